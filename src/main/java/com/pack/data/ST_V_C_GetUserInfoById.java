/*
 * Holds a user's profile and moves part of it through an Android Parcel. Gift and photo names are
 * kept as packed byte buffers of 80 bytes per entry. getGiftname and getPhtotname decode them into
 * strings on demand, bounded by num and pnamelistnum. writeToParcel and CREATOR must keep the same
 * field order. Only 21 fields travel, so every other field comes back at its constructor default
 * after a round trip.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_GetUserInfoById implements Parcelable
{
	/**
	 * Sizes both viptypes and vip_expire_times, so those two arrays always have 64 slots whatever
	 * vip_types_len says.
	 */
	private final int enum_api_vip_types_len = 64;
	/**
	 * Sizes mbtypes; mb_types_len is a separate count and does not change the array length.
	 */
	private final int enum_api_mb_types_len = 64;
	
	private int ownerid=0;
	private int tagid=0;
	private char visitflg=0;
	private char photoflag=0;
	private char recvgiftflg=0;
	private char giftflg=0;
	private char recieve_push_flag;
	/**
	 * Starts at 6 in both the initializer and the constructor; setGetpicnum is the only way to
	 * change it.
	 */
	private int getpicnum=6;
	private char status=0;
	private char sex=0;
	private String PicName="";
	private String NickName="";
	private String city="";
	private String mood="";
	private String company="";
	private String hobby="";
	private String school="";
	private int iyear=0;
	private int imonth=0;
	private int iday=0;
	private int lv=0;
	private int suptnum=0;
	private int visitornum=0;
	private int photonum=0;
	private int recvgiftnum=0;
	private int giftnum=0;
	private String notename="";
	private int num=0;
	private int pnamelistnum=0;
	/**
	 * Six gift names of 80 bytes each (6 × 80 = 480); each name is 40 big-endian 16-bit chars, and
	 * getGiftname relies on this size.
	 */
	private byte[] giftname = new byte[480];
	/**
	 * Twenty photo names of 80 bytes each (20 × 80 = 1600), with the same 40-char big-endian
	 * layout as giftname.
	 */
	private byte[] phtotname = new byte[1600];
	private int idou_dec =0;
	private int score=0;
	private String job ="";
	private int lost_score_sum=0;
	private int wealth_index_num=0;
	private int recv_gift_wealth_sum=0;
	private String notes="";
	private String BigPicName="";
	private int real_recv_gift_sum = 0;
	private int real_gift_num = 0;
	private int vip_types_len = 0;
	private byte[] viptypes = new byte[enum_api_vip_types_len];
	private int mb_types_len = 0;
	private byte[] mbtypes = new byte[enum_api_mb_types_len];
	private int add_friend_flag = 0;
	private int vip_expire_times[] = new int[enum_api_vip_types_len] ;
	
	private int wealth_level = 0;
	private int lemi = 0;
	private int consume_ledou = 0;
	
	private int light_day;
	private int light_week;
	private int light_month;
	private int follower_num;
	private int bookmark_flag = 0;
	private int is_accept_invite = 0;
	
	//音视频增加的字段
	private int light_total_number = 0; //累计亮灯数
	private int video_intro_sec	= 0;			//视频介绍时长
	private String video_preview_pic	= "";		// 视频预览图
	private String video_intro_url	= "";
	
	/**
	 * Sets each field to the value its declaration already gives. light_day, light_week,
	 * light_month and follower_num are not listed and stay at Java's default of 0.
	 */
	public ST_V_C_GetUserInfoById()
	{
		ownerid=0;
		tagid=0;
		visitflg=0;
		photoflag=0;
		recvgiftflg=0;
		giftflg=0;
		recieve_push_flag=0;
		getpicnum=6;
		status=0;
		sex=0;
		PicName="";
		NickName="";
		city="";
		mood="";
		company="";
		hobby="";
		school="";
		iyear=0;
		imonth=0;
		iday=0;
		lv=0;
		suptnum=0;
		visitornum=0;
		photonum=0;
		recvgiftnum=0;
		giftnum=0;
		notename="";
		num=0;
		pnamelistnum=0;

		idou_dec =0;
		score=0;
		job ="";
		lost_score_sum=0;
		
		wealth_index_num=0;
		recv_gift_wealth_sum=0;
		notes="";
		BigPicName="";
		
		real_recv_gift_sum = 0;
		real_gift_num = 0;
		vip_types_len =0;
		mb_types_len = 0;
		add_friend_flag = 0;
		
		wealth_level = 0;
		lemi = 0;
		consume_ledou = 0;
		
		bookmark_flag = 0;
		
		light_total_number = 0; 
		video_intro_sec = 0;
		video_preview_pic = "";
		video_intro_url = "";
	}

	public char getStatus() {
		return status;
	}
	public char getSex() {
		return sex;
	}
	public String getPicName() {
		return PicName;
	}
	public String getNickName() {
		return NickName;
	}
	public String getCity() {
		return city;
	}
	public String getMood() {
		return mood;
	}
	public int getIyear() {
		return iyear;
	}
	public int getImonth() {
		return imonth;
	}
	public int getIday() {
		return iday;
	}
	public int getLv() {
		return lv;
	}
	public int getSuptnum() {
		return suptnum;
	}
	public int getVisitornum() {
		return visitornum;
	}
	public int getPhotonum() {
		return photonum;
	}
	public int getRecvgiftnum() {
		return recvgiftnum;
	}
	public int getGiftnum() {
		return giftnum;
	}
	public String getNotename() {
		return notename;
	}
	public int getNum() {
		return num;
	}
	public int getTagid() {
		return tagid;
	}
	/**
	 * Decodes up to six gift names from giftname; the count comes from num, not from giftnum.
	 */
	public String[] getGiftname() {
		// Clamps to 6 because the buffer holds exactly six 80-byte slots; for example, num = 9
		// yields 6 strings and num = 0 yields an empty array.
		int num=(this.num>6)?6:this.num;
		String[] string = new String[num];
		char[] data = new char[40*2];
		for(int i=0;i<num;i++)
		{
			for(int j=0;j<40;j++)
			{
				// Each char is two bytes, high byte first: bytes 0x00 0x41 give (0x00 << 8) + 0x41
				// = 0x41, the char 'A'. Masking with 0xff stops a negative byte from
				// sign-extending into the high bits.
				int high=giftname[i*80+j*2] & 0xff ;
				high = high << 8;
				int low=giftname[i*80+j*2+1] & 0xff;
				int number = high + low;
				// data is reused for every entry, but each pass overwrites all 40 chars, so
				// nothing carries over from the previous name.
				data[j]=(char)number;
			}
			// trim drops leading and trailing chars at or below a space, which removes the NUL
			// padding after a shorter name.
			string[i] = new String(data).trim();
		}
		return string;
	}
	
	public char getBlood() {
		return blood;
	}
	public char getLovestate() {
		return lovestate;
	}
	public String getCompany() {
		return company;
	}
	public String getHobby() {
		return hobby;
	}
	public String getSchool() {
		return school;
	}
	public int getPnamelistnum() {
		return pnamelistnum;
	}
	/**
	 * Uses the same decoding as getGiftname over the 20-slot photo buffer, counted by pnamelistnum
	 * and clamped to 20. Entry i starts at byte i × 80, so entry 19 spans bytes 1520–1599.
	 */
	public String[] getPhtotname() {
		int num=(this.pnamelistnum>20)?20:this.pnamelistnum;
		String[] string = new String[num];
		char[] data=new char[40*2];
		for(int i=0;i<num;i++)
		{
			for(int j=0;j<40;j++)
			{
				int high=phtotname[i*80+j*2] & 0xff ;
				high = high << 8;
				int low=phtotname[i*80+j*2+1] & 0xff;
				int number = high + low;
				data[j]=(char)number;
			}
			string[i] = new String(data).trim();
		}
		return string;
	}
	public void setOwnerid(int ownerid) {
		this.ownerid = ownerid;
	}
	public void setTagid(int tagid) {
		this.tagid = tagid;
	}
	public void setVisitflg(char visitflg) {
		this.visitflg = visitflg;
	}
	public void setPhotoflag(char photoflag) {
		this.photoflag = photoflag;
	}
	public void setRecvgiftflg(char recvgiftflg) {
		this.recvgiftflg = recvgiftflg;
	}
	public void setGiftflg(char giftflg) {
		this.giftflg = giftflg;
	}
	public void setGetpicnum(int getpicnum) {
		this.getpicnum = getpicnum;
	}
	/**
	 * blood and lovestate have getters but no setters and are not parcelled, so they keep their
	 * initial 0.
	 */
	private char blood=0;
	private char lovestate=0;

	public int getIdou_dec() {
		return idou_dec;
	}
	public int getScore() {
		return score;
	}
	public String getJob() {
		return job;
	}
	public int getLost_score_sum() {
		return lost_score_sum;
	}
	public int getWealth_index_num() {
		return wealth_index_num;
	}
	public int getRecv_gift_wealth_sum() {
		return recv_gift_wealth_sum;
	}
	public String getNotes() {
		return notes;
	}
	public String getBigPicName() {
		return BigPicName;
	}
	public int getReal_recv_gift_sum() {
		return real_recv_gift_sum;
	}
	public int getReal_gift_num() {
		return real_gift_num;
	}

	public int getVip_types_len() {
		return vip_types_len;
	}
	/**
	 * Returns the internal array itself, so changes a caller makes show up in this object;
	 * getMbtypes and getVip_expire_times behave the same way.
	 */
	public byte [] getViptypes() {
		return viptypes;
	}

	public int getMb_types_len() {
		return mb_types_len;
	}
	public byte [] getMbtypes() {
		return mbtypes;
	}
	public int getAdd_friend_flag() {
		return add_friend_flag;
	}
	public int[] getVip_expire_times() {
		return vip_expire_times;
	}
	public char getRecieve_push_flag() {
		return recieve_push_flag;
	}
	public int getWealth_level() {
		return wealth_level;
	}
	public int getLemi() {
		return lemi;
	}
	public int getConsume_ledou() {
		return consume_ledou;
	}
	
	public int getLight_day()
	{
		return light_day;
	}
	
	public int getLight_week()
	{
		return light_week;
	}
	
	public int getLight_month()
	{
		return light_month;
	}
	
	public int getFollower_num()
	{
		return follower_num;
	}
	
	public int getBookmark_flag()
	{
		return bookmark_flag;
	}
	
	public int getIs_accept_invite()
	{
		return is_accept_invite;
	}

	public int getLight_total_number()
	{
		return light_total_number;
	}
	
	public void setLight_total_number(int light_total_number)
	{
		this.light_total_number = light_total_number;
	}
	
	public int getVideo_intro_sec()
	{
		return video_intro_sec;
	}
	
	public void setVideo_intro_sec(int video_intro_sec)
	{
		this.video_intro_sec = video_intro_sec;
	}
	
	public String getVideo_preview_pic()
	{
		return video_preview_pic;
	}
	
	public void setVideo_preview_pic(String video_preview_pic)
	{
		this.video_preview_pic = video_preview_pic;
	}
	
	public String getVideo_intro_url()
	{
		return video_intro_url;
	}
	
	public void setVideo_intro_url(String video_intro_url)
	{
		this.video_intro_url = video_intro_url;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes only a subset of the fields; city, mood, score, viptypes and the rest are not
	 * carried, so a copy built by CREATOR holds their defaults. Parcel reads are positional, so
	 * this order must match createFromParcel exactly.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(tagid);
		dest.writeString(NickName);
		dest.writeString(PicName);
		dest.writeString(BigPicName);
		dest.writeInt(idou_dec);
		// sex is widened to an int here and cast back to char on read.
		dest.writeInt(sex);
		dest.writeInt(consume_ledou);
		dest.writeInt(giftnum);
		dest.writeInt(light_day);
		dest.writeInt(light_week);
		dest.writeInt(light_month);
		dest.writeInt(follower_num);
		dest.writeInt(bookmark_flag);
		dest.writeInt(is_accept_invite);
		dest.writeInt(recvgiftnum);
		dest.writeInt(num);
		// writeByteArray also records the length, and the receiving side checks it against the
		// 480-byte buffer.
		dest.writeByteArray(giftname);
		dest.writeInt(light_total_number);
		dest.writeInt(video_intro_sec);
		dest.writeString(video_preview_pic);
		dest.writeString(video_intro_url);
	}
	public  static final Parcelable.Creator<ST_V_C_GetUserInfoById> CREATOR = new Parcelable.Creator<ST_V_C_GetUserInfoById>() 
	{
		
		@Override
		public ST_V_C_GetUserInfoById createFromParcel(Parcel source) 
		{
			// Starts from the no-arg constructor, so every field that is not parcelled gets its
			// default, for example getpicnum 6 and empty strings.
			ST_V_C_GetUserInfoById STGI = new ST_V_C_GetUserInfoById();
			STGI.tagid = source.readInt();
			STGI.NickName = source.readString();
			STGI.PicName = source.readString();
			STGI.BigPicName = source.readString();
			STGI.idou_dec = source.readInt();
			STGI.sex = (char)source.readInt();

			STGI.consume_ledou = source.readInt();
			STGI.giftnum = source.readInt();
			
			STGI.light_day = source.readInt();
			STGI.light_week = source.readInt();
			STGI.light_month = source.readInt();
			STGI.follower_num = source.readInt();
			STGI.bookmark_flag = source.readInt();
			
			STGI.is_accept_invite = source.readInt();
			
			STGI.recvgiftnum = source.readInt();
			STGI.num = source.readInt();
			// Fills the preallocated 480-byte buffer in place; any other written length makes the
			// read fail.
			source.readByteArray(STGI.giftname);
			
			STGI.light_total_number = source.readInt();
			STGI.video_intro_sec = source.readInt();
			STGI.video_preview_pic = source.readString();
			STGI.video_intro_url = source.readString();
			
			return STGI;
		}
		
		@Override
		public ST_V_C_GetUserInfoById[] newArray(int size) 
		{
			return new ST_V_C_GetUserInfoById[size];
		}
	};
	
}
