/*
 * Holds the details of one invite session: peer user and server ids, price, session key, display
 * name and picture, p2p capability, follow data and a charge service id. It passes them between
 * components through Android's Parcel mechanism. Every field starts at zero, an empty string or
 * false, so an instance read before any setter runs holds those defaults. writeToParcel and
 * CREATOR.createFromParcel must visit the fields in the same order and with the same types,
 * because a Parcel is read back strictly in sequence.
 */
package com.i366.com.invite;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteInfo implements Parcelable {

	private int user_id = 0;
	private int server_id = 0;
	private int service_price = 0;
	private int net_type = 0;
	private int start_frame_num = 0;
	/**
	 * Written with writeString and read with readString, so a null set here travels as null and
	 * comes back as null, not as the empty default.
	 */
	private String session_key = "";
	
	
	private String nick_name = "";
	private String pic_name = "";
	private int is_support_udp_p2p = 0;
	private int p2p_service_type = 0;
	
	
	private int follower = 0; //关注数量
	private int bookmark_flag = 0; //是否关注
	/**
	 * InviteManager fills this from charge notices, and a value above zero is what sends a
	 * finished consult session to the vote screen.
	 */
	private int service_key_id = 0;
	/**
	 * Travels through the Parcel as int 1 or 0, because the write below has no boolean form.
	 */
	private boolean user_invite_flag = false;

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	
	public int getServer_id() {
		return server_id;
	}

	public void setServer_id(int server_id) {
		this.server_id = server_id;
	}
	
	public int getService_price() {
		return service_price;
	}

	public void setService_price(int service_price) {
		this.service_price = service_price;
	}

	public int getNet_type() {
		return net_type;
	}

	public void setNet_type(int net_type) {
		this.net_type = net_type;
	}

	public int getStart_frame_num() {
		return start_frame_num;
	}

	public void setStart_frame_num(int start_frame_num) {
		this.start_frame_num = start_frame_num;
	}

	public String getSession_key() {
		return session_key;
	}

	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	
	public String getPic_name() {
		return pic_name;
	}

	public void setPic_name(String pic_name) {
		this.pic_name = pic_name;
	}
	
	public int getIs_support_udp_p2p() {
		return is_support_udp_p2p;
	}

	public void setIs_support_udp_p2p(int is_support_udp_p2p) {
		this.is_support_udp_p2p = is_support_udp_p2p;
	}

	public int getP2p_service_type() {
		return p2p_service_type;
	}

	public void setP2p_service_type(int p2p_service_type) {
		this.p2p_service_type = p2p_service_type;
	}
	
	public int getFollower() {
		return follower;
	}

	public void setFollower(int follower) {
		this.follower = follower;
	}

	public int getBookmark_flag() {
		return bookmark_flag;
	}

	public void setBookmark_flag(int bookmark_flag) {
		this.bookmark_flag = bookmark_flag;
	}
	
	public int getService_key_id() {
		return service_key_id;
	}

	public void setService_key_id(int service_key_id) {
		this.service_key_id = service_key_id;
	}
	
	public boolean isUser_invite_flag() {
		return user_invite_flag;
	}

	public void setUser_invite_flag(boolean user_invite_flag) {
		this.user_invite_flag = user_invite_flag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(user_id);
		dest.writeInt(server_id);
		dest.writeInt(service_price);
		dest.writeInt(net_type);
		dest.writeInt(start_frame_num);
		dest.writeString(session_key);
		dest.writeString(nick_name);
		dest.writeString(pic_name);
		dest.writeInt(is_support_udp_p2p);
		dest.writeInt(p2p_service_type);
		dest.writeInt(follower);
		dest.writeInt(bookmark_flag);
		dest.writeInt(service_key_id);
		dest.writeInt(user_invite_flag ? 1 : 0);
	}
	
	/**
	 * Android finds this field by its exact name when rebuilding the object from a Parcel, for
	 * example when an activity reads the "invite_info" extra.
	 */
	public static final Parcelable.Creator<InviteInfo> CREATOR = new Parcelable.Creator<InviteInfo>() {

		public InviteInfo createFromParcel(Parcel source) {
			// Starts from a default instance and then overwrites every field in write order. A
			// field added to only one of the two lists shifts every later read, so a string would
			// be read where an int was written.
			InviteInfo item = new InviteInfo();
			item.user_id = source.readInt();
			item.server_id = source.readInt();
			item.service_price = source.readInt();
			item.net_type = source.readInt();
			item.start_frame_num = source.readInt();
			item.session_key = source.readString();
			item.nick_name = source.readString();
			item.pic_name = source.readString();
			item.is_support_udp_p2p = source.readInt();
			item.p2p_service_type = source.readInt();
			item.follower = source.readInt();
			item.bookmark_flag = source.readInt();
			item.service_key_id = source.readInt();
			// Only an exact 1 reads back as true; any other int gives false.
			item.user_invite_flag = source.readInt() == 1 ? true : false;
			return item;
		}

		// Returns an array of nulls of the requested size, for Parcel code that reads arrays of
		// this type.
		public InviteInfo[] newArray(int size) {
			return new InviteInfo[size];
		}
	};

}
