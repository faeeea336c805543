/*
 * Holds one party user's profile and travels between components as a Parcelable. Fields start at 0
 * or an empty string, and the gift list starts empty, so a fresh item, such as one made by
 * PartyData.getPartyMap, shows blank values rather than nulls. writeToParcel and
 * CREATOR.createFromParcel handle fields in exactly the same order and with the same types, so any
 * field added or moved must change both in step or later values are read into the wrong fields.
 */
package com.i366.com.party;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PartyItem implements Parcelable
{
	private int				user_id				= 0;
	private int				is_accept_invite	= 0;
	private int				status				= 0;
	private int				server_id			= 0;
	/**
	 * PartyAdapter treats 2 as female and any other value, including this default 0, as male.
	 */
	private int				sex					= 0;
	private int				consume_ledou		= 0;
	private String			nick_name			= "";
	/**
	 * Small picture, loaded as the rounded head image and used as the fallback when the big
	 * picture fails.
	 */
	private String			pic_url				= "";
	/**
	 * PartyAdapter uses this as both the loading tag and the URL of the big row image;
	 * onLoadingFailed compares tags against it.
	 */
	private String			big_pic_url			= "";
	private int				light_day			= 0;
	private int				light_week			= 0;
	private int				light_month			= 0;
	private int 			follower_num  		= 0;
	private int				bookmark_flag		= 0;
	/**
	 * Stored apart from mGiftList; nothing in this class keeps the two counts equal.
	 */
	private int				gift_num			= 0;
	/**
	 * Created with the object so createFromParcel can fill it in place with readStringList.
	 */
	private ArrayList<String>	mGiftList			= new ArrayList<String>();
	/**
	 * PartyAdapter turns this total into a light level and then into an icon index.
	 */
	private int				light_total			= 0;
	private int				video_intro			= 0;
	private String			video_intro_url		= "";
	private String			video_preview_pic	= "";

	public int getUser_id()
	{
		return user_id;
	}

	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}

	public int getIs_accept_invite()
	{
		return is_accept_invite;
	}

	public void setIs_accept_invite(int is_accept_invite)
	{
		this.is_accept_invite = is_accept_invite;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public int getServer_id()
	{
		return server_id;
	}

	public void setServer_id(int server_id)
	{
		this.server_id = server_id;
	}

	public int getSex()
	{
		return sex;
	}

	public void setSex(int sex)
	{
		this.sex = sex;
	}

	public int getConsume_ledou()
	{
		return consume_ledou;
	}

	public void setConsume_ledou(int consume_ledou)
	{
		this.consume_ledou = consume_ledou;
	}

	public String getNick_name()
	{
		return nick_name;
	}

	public void setNick_name(String nick_name)
	{
		this.nick_name = nick_name;
	}

	public String getPic_url()
	{
		return pic_url;
	}

	public void setPic_url(String pic_url)
	{
		this.pic_url = pic_url;
	}

	public String getBig_pic_url()
	{
		return big_pic_url;
	}

	public void setBig_pic_url(String big_pic_url)
	{
		this.big_pic_url = big_pic_url;
	}

	public int getLight_day()
	{
		return light_day;
	}

	public void setLight_day(int light_day)
	{
		this.light_day = light_day;
	}

	public int getLight_week()
	{
		return light_week;
	}

	public void setLight_week(int light_week)
	{
		this.light_week = light_week;
	}

	public int getLight_month()
	{
		return light_month;
	}

	public void setLight_month(int light_month)
	{
		this.light_month = light_month;
	}

	public int getFollower_num()
	{
		return follower_num;
	}

	public void setFollower_num(int follower_num)
	{
		this.follower_num = follower_num;
	}

	public int getBookmark_flag()
	{
		return bookmark_flag;
	}

	public void setBookmark_flag(int bookmark_flag)
	{
		this.bookmark_flag = bookmark_flag;
	}

	public int getGift_num()
	{
		return gift_num;
	}

	public void setGift_num(int gift_num)
	{
		this.gift_num = gift_num;
	}
	
	public int getLight_total()
	{
		return light_total;
	}

	public void setLight_total(int light_total)
	{
		this.light_total = light_total;
	}

	public int getVideo_intro()
	{
		return video_intro;
	}

	public void setVideo_intro(int video_intro)
	{
		this.video_intro = video_intro;
	}

	public String getVideo_intro_url()
	{
		return video_intro_url;
	}

	public void setVideo_intro_url(String video_intro_url)
	{
		this.video_intro_url = video_intro_url;
	}

	public String getVideo_preview_pic()
	{
		return video_preview_pic;
	}

	public void setVideo_preview_pic(String video_preview_pic)
	{
		this.video_preview_pic = video_preview_pic;
	}

	/**
	 * Returns the live list, so callers' changes alter this item directly.
	 */
	public ArrayList<String> getGiftList()
	{
		return mGiftList;
	}

	public String getGiftListItem(int index)
	{
		return mGiftList.get(index);
	}

	public int getGiftListSize()
	{
		return mGiftList.size();
	}

	public void addGiftList(String gift_pic)
	{
		mGiftList.add(gift_pic);
	}

	public void clearGiftList()
	{
		mGiftList.clear();
	}

	/**
	 * Reads fields in the same order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<PartyItem> CREATOR = new Parcelable.Creator<PartyItem>()
																{
																	public PartyItem createFromParcel(Parcel source)
																	{
																		PartyItem item = new PartyItem();
																		item.user_id = source.readInt();
																		item.is_accept_invite = source.readInt();
																		item.status = source.readInt();
																		item.server_id = source.readInt();
																		item.sex = source.readInt();
																		item.consume_ledou = source.readInt();
																		item.nick_name = source.readString();
																		item.pic_url = source.readString();
																		item.big_pic_url = source.readString();
																		item.light_day = source.readInt();
																		item.light_week = source.readInt();
																		item.light_month = source.readInt();
																		item.follower_num = source.readInt();
																		item.bookmark_flag = source.readInt();
																		item.gift_num = source.readInt();
																		// Fills the new item's empty list with the written
																		// strings, keeping its place in the sequence between
																		// gift_num and light_total.
																		source.readStringList(item.mGiftList);
																		item.light_total = source.readInt();
																		item.video_intro = source.readInt();
																		item.video_intro_url = source.readString();
																		item.video_preview_pic = source.readString();
																		return item;
																	}

																	public PartyItem[] newArray(int size)
																	{return new PartyItem[size];}
																};

	@Override
	public int describeContents()
	{
		// No special contents such as file descriptors are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(user_id);
		dest.writeInt(is_accept_invite);
		dest.writeInt(status);
		dest.writeInt(server_id);
		dest.writeInt(sex);
		dest.writeInt(consume_ledou);
		// The string setters accept null, and Parcel writes and reads null strings, so a null set
		// here comes back as null rather than the empty default.
		dest.writeString(nick_name);
		dest.writeString(pic_url);
		dest.writeString(big_pic_url);
		dest.writeInt(light_day);
		dest.writeInt(light_week);
		dest.writeInt(light_month);
		dest.writeInt(follower_num);
		dest.writeInt(bookmark_flag);
		dest.writeInt(gift_num);
		dest.writeStringList(mGiftList);
		dest.writeInt(light_total);
		dest.writeInt(video_intro);
		dest.writeString(video_intro_url);
		dest.writeString(video_preview_pic);
	}
}
