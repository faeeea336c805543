/*
 * Models one chat message, holding its type, direction, send state, read flags, text and file
 * names, date parts, and extra data for gifts, locations and emoticon packs, mostly as getter and
 * setter pairs. The int fields iType, iOut, iState, iRead and iSeparator have matching public
 * constants declared below. setData is the one method with logic: it copies a subset of fields
 * from another message into this one.
 */
package org.i366.data;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ST_V_C_SMSMessage implements Serializable {
	
	/**
	 * The dynamic and VIP flags all default to false, and setData does not copy any of them.
	 */
	private boolean isDynamic = false;
	public boolean isDynamic() {
		return isDynamic;
	}

	public void setDynamic(boolean isDynamic) {
		this.isDynamic = isDynamic;
	}

	public boolean isGreenVip() {
		return isGreenVip;
	}

	public void setGreenVip(boolean isGreenVip) {
		this.isGreenVip = isGreenVip;
	}

	public boolean isBlueVip() {
		return isBlueVip;
	}

	public void setBlueVip(boolean isBlueVip) {
		this.isBlueVip = isBlueVip;
	}

	public boolean isRedVip() {
		return isRedVip;
	}

	public void setRedVip(boolean isRedVip) {
		this.isRedVip = isRedVip;
	}

	private boolean isGreenVip = false;
	
	private boolean isBlueVip = false;
	
	private boolean isRedVip = false;

	/**
	 * Location fields default to empty strings; latitude and longitude are kept as strings, with
	 * no parsing or range check here, and setData copies none of the three.
	 */
	private String locationUrl = "";
	
	public String getLocationUrl() {
		return locationUrl;
	}

	public void setLocationUrl(String locationUrl) {
		this.locationUrl = locationUrl;
	}

	private String locationLatitude = "";
	
	public String getLocationLatitude() {
		return locationLatitude;
	}

	public void setLocationLatitude(String locationLatitude) {
		this.locationLatitude = locationLatitude;
	}
	
	private String locationLongitude = "";
	
	public String getLocationLongitude() {
		return locationLongitude;
	}

	public void setLocationLongitude(String locationLongitude) {
		this.locationLongitude = locationLongitude;
	}

	/**
	 * setData does not copy hasRecord, though it does copy applyState below.
	 */
	private boolean hasRecord = false;
	
	public boolean isHasRecord() {
		return hasRecord;
	}

	public void setHasRecord(boolean hasRecord) {
		this.hasRecord = hasRecord;
	}

	private int applyState = 0;
	
	public int getApplyState() {
		return applyState;
	}

	public void setApplyState(int applyState) {
		this.applyState = applyState;
	}
	
	
	
	/**
	 * Fixes the serialized class version; changing it makes instances serialized earlier fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Direction codes for iOut; its default 0 equals MSG_I_SEND.
	 */
	public static final int  MSG_I_SEND=0; 		// 自己发送
	public static final int  MSG_I_RECEIV=1;   // 自己收到
	public static final int  MSG_TYPE_NO_SUPPORT=-1; // 不支持的消息类型
	/**
	 * Type codes for iType: 13 has no constant, -1 marks an unsupported type, and a new message
	 * defaults to 0, MSG_TYPE_TEXT.
	 */
	public static final int  MSG_TYPE_TEXT=0;  // 文本消息
	public static final int  MSG_TYPE_PIC_FILE=1; // 截图还有发送的类型
	public static final int  MSG_TYPE_VOICE_FILE=2; // 语音
	public static final int  MSG_TYPE_GIFT=3; // 礼物消息
	public static final int  MSG_TYPE_VIDEO=4;
	public static final int  MSG_TYPE_FRIEND_ADDPLY=5; // 请求添加为好友
	public static final int  MSG_TYPE_MSGCENTER=6; // 消息中心回复
	public static final int  MSG_TYPE_VOICE_CALL=7; // 语音通话
	public static final int  MSG_TYPE_LOCATION=8; // 位置
	public static final int  MSG_TYPE_GETREWARD=9; // 获得乐币
	public static final int  MSG_TYPE_LEAVE_MSG=10; // 留言
	public static final int  MSG_TYPE_INVITE_VIDEO=11; // 视频邀请
	public static final int  MSG_TYPE_INVITE_VOICE=12; // 语音邀请
	public static final int  MSG_TYPE_EMOTICON=14; // 图片消息
	public static final int  MSG_TYPE_EXP_PACKEAGE=15; // 表情包 消息类型
	public static final int  MSG_TYPE_XML=16; // xml 类型消息
	public static final int  MSG_TYPE_FRIEND_RECOMEND=17;//发送好友推荐
	/**
	 * State codes for iState. The field's comment names only 0 and 1, but values 2 to 5 mark
	 * sending, uploading and downloading in progress.
	 */
	public static final int MSG_STATE_SUCCESS = 0;
	public static final int MSG_STATE_FAIL = 1;
	public static final int MSG_STATE_SENDING_FILE=2;
	public static final int MSG_STATE_UPLOADING_FILE=3; //正在上传中
	public static final int MSG_STATE_DOWNLOADING_FILE=4;
	public static final int MSG_STATE_SENDING_TEXT=5; //正在发送中
	/**
	 * These match iRead, where 0 is read and 1 unread; iVoice_Read, per its comment, uses the
	 * reverse, 0 unread and 1 read.
	 */
	public static final int MSG_READ_IS = 0;
	public static final int MSG_READ_NO = 1;
	/**
	 * Codes for iSeparator: 0 means a separator, 1 none. The field defaults to 1, so a new message
	 * starts as MSG_SEPARATOR_NO.
	 */
	public static final int MSG_SEPARATOR_HAS = 0;
	public static final int MSG_SEPARATOR_NO = 1;
	
	
	//私信看谁回复过
	public static final int MSG_RECENTLY_MSG=0; 
	//私信看谁加我好友
	public static final int MSG_RECENTLY_FRIEND_APPLY=1; 
	//给我私信的辅导员
	public static final int MSG_RECENTLY_COUNSELOR=2; 
	//直播预告
	public static final int MSG_RECENTLY_LIVE_NOTICE=3; 
	
	
	private int iUserID = 0;//对方ID 
	
	/**
	 * setData copies this id too, so after a copy both objects carry the same id.
	 */
	private long _ID = 0; // 自增型ID 用于与数据库对应修改，避免多次查找；
	
	private int iType = 0; // 消息类型:所有
	
	private long iTime = 0; // 消息时间:所有
	
	private String str_picName = ""; // 图片名字:所有
	
	private String str_voiceName = ""; // 声音 名字:所有
	
	private String str_txt = ""; // 文本:所有
	
	private int duration = 0; // 声音时限:只有声音消息
	
	private boolean isVoice_Play = false; // 声音播放状态: 只有声音消息
	
	private int iVoice_Read = 0; // 声音播放状态:0未读，1已读:只有声音消息
	
	private int iState = 0; // 文件消息状态:只有自己发的消息:0成功,1失败
	
	private int iOut = 0; // 消息方向:0自己发送，1自己收到:所有

	private String str_Path= ""; // 文件路径 只有收发文件消息需要
	
	private int iSeparator = 1; // 分割线标账:所有
	
	private String str_Separator = ""; // 分割线标账:所有;
	
	/**
	 * The date parts are stored apart from iTime, and nothing in this class derives one from the
	 * other; whoever sets iTime must also set these three.
	 */
	private int iYear = 0; // 年份:所有
	
	private int iMonth = 0; // 月份:所有
	
	private int iDay = 0; // 日期:所有
	
	private Bitmap bitmap = null;
	
	//礼物专用参数
	private int iGiftid = 0;
	
	//已读标志 用于查看是否是谁给我私信过 在私信列表里面显示小红点用的
	private int iRead = 0; 	// 0为已读，1为未读
	
	/**
	 * Independent of iRead: nothing here keeps the unread count and the unread flag consistent.
	 */
	private int iReadNum = 0;  // 私信未读数
	
	//int值 看谁 回复过 播放时间
	private int playTime = 0;
	
	/**
	 * setData copies none of the emoticon-pack fields from here through emo_url.
	 */
	private int pag_id = 0;
	
	private int pag_inc_num = 0;
	
	private int pag_type = 0;
	
	private int pag_price = 0;
	
	private int pag_valid_time = 0;
	
	private int pag_real_size = 0; 
	
	private int url_version = 0;
	
	private int expire_date = 0;
	
	private String pag_name = ""; //表情包名字
	
	private String pag_download_url = ""; //表情包下载地址
	
	private String emo_url = ""; //表情地址
	

	public int getPag_id() {
		return pag_id;
	}


	public void setPag_id(int pag_id) {
		this.pag_id = pag_id;
	}


	public int getPag_inc_num() {
		return pag_inc_num;
	}


	public void setPag_inc_num(int pag_inc_num) {
		this.pag_inc_num = pag_inc_num;
	}


	public int getPag_type() {
		return pag_type;
	}


	public void setPag_type(int pag_type) {
		this.pag_type = pag_type;
	}


	public int getPag_price() {
		return pag_price;
	}


	public void setPag_price(int pag_price) {
		this.pag_price = pag_price;
	}


	public int getPag_valid_time() {
		return pag_valid_time;
	}


	public void setPag_valid_time(int pag_valid_time) {
		this.pag_valid_time = pag_valid_time;
	}


	public int getPag_real_size() {
		return pag_real_size;
	}


	public void setPag_real_size(int pag_real_size) {
		this.pag_real_size = pag_real_size;
	}


	public int getUrl_version() {
		return url_version;
	}


	public void setUrl_version(int url_version) {
		this.url_version = url_version;
	}


	public int getExpire_date() {
		return expire_date;
	}


	public void setExpire_date(int expire_date) {
		this.expire_date = expire_date;
	}


	public String getPag_name() {
		return pag_name;
	}


	public void setPag_name(String pag_name) {
		this.pag_name = pag_name;
	}


	public String getPag_download_url() {
		return pag_download_url;
	}


	public void setPag_download_url(String pag_download_url) {
		this.pag_download_url = pag_download_url;
	}


	public String getEmo_url() {
		return emo_url;
	}


	public void setEmo_url(String emo_url) {
		this.emo_url = emo_url;
	}


	public int getiUserID() {
		return iUserID;
	}


	public void setiUserID(int iUserID) {
		this.iUserID = iUserID;
	}


	public long get_ID() {
		return _ID;
	}


	public void set_ID(long _id) {
		_ID = _id;
	}


	public int getiType() {
		return iType;
	}


	public void setiType(int iType) {
		this.iType = iType;
	}


	public long getiTime() {
		return iTime;
	}


	public void setiTime(long itime) {
		iTime = itime;
	}


	public String getStr_picName() {
		return str_picName;
	}


	public void setStr_picName(String strPicName) {
		str_picName = strPicName;
	}


	public String getStr_voiceName() {
		return str_voiceName;
	}


	public void setStr_voiceName(String strVoiceName) {
		str_voiceName = strVoiceName;
	}


	public String getStr_txt() {
		return str_txt;
	}


	public void setStr_txt(String strTxt) {
		str_txt = strTxt;
	}


	public int getDuration() {
		return duration;
	}


	public void setDuration(int duration) {
		this.duration = duration;
	}


	public boolean getVoicePlay() {
		return isVoice_Play;
	}


	public void setVoicePlay(boolean isVoicePlay) {
		isVoice_Play = isVoicePlay;
	}


	public int getiVoiceRead() {
		return iVoice_Read;
	}


	public void setiVoiceRead(int iVoice_Read) {
		this.iVoice_Read = iVoice_Read;
	}


	public int getiState() {
		return iState;
	}


	public void setiState(int iState) {
		this.iState = iState;
	}


	public int getiOut() {
		return iOut;
	}


	public void setiOut(int iOut) {
		this.iOut = iOut;
	}


	public String getStr_path() {
		return str_Path;
	}


	public void setStr_path(String strPath) {
		str_Path = strPath;
	}


	public int getiSeparator() {
		return iSeparator;
	}


	public void setiSeparator(int iSeparator) {
		this.iSeparator = iSeparator;
	}


	public String getStr_separator() {
		return str_Separator;
	}


	public void setStr_separator(String str_Separator) {
		this.str_Separator = str_Separator;
	}


	public int getiYear() {
		return iYear;
	}


	public void setiYear(int iYear) {
		this.iYear = iYear;
	}


	public int getiMonth() {
		return iMonth;
	}


	public void setiMonth(int iMonth) {
		this.iMonth = iMonth;
	}


	public int getiDay() {
		return iDay;
	}


	public void setiDay(int iDay) {
		this.iDay = iDay;
	}


	public Bitmap getBitmap() {
		return bitmap;
	}


	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}


	public int getiGiftid() {
		return iGiftid;
	}


	public void setiGiftid(int iGiftid) {
		this.iGiftid = iGiftid;
	}


	/**
	 * Unlike most pairs in this class, the setter for iRead comes before the getter; the behaviour
	 * is the same plain assignment.
	 */
	public void setiRead(int iRead) {
		this.iRead = iRead;
	}


	public int getiRead() {
		return iRead;
	}


	public void setiReadNum(int iReadNum) {
		this.iReadNum = iReadNum;
	}


	public int getiReadNum() {
		return iReadNum;
	}


	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}


	public int getPlayTime() {
		return playTime;
	}


	/**
	 * Copies the listed fields from data into this object. The dynamic and VIP flags, location
	 * fields, hasRecord and every pag_, url_version, expire_date and emo_url field keep their
	 * current values. A null data throws NullPointerException at the first call.
	 */
	public void setData(ST_V_C_SMSMessage data){
		set_ID(data.get_ID());
		setApplyState(data.getApplyState());
		// Copies the reference, so both messages then share one Bitmap object.
		setBitmap(data.getBitmap());
		setDuration(data.getDuration());
		setiDay(data.getiDay());
		setiGiftid(data.getiGiftid());
		setiMonth(data.getiMonth());
		setiOut(data.getiOut());
		setiRead(data.getiRead());
		setiReadNum(data.getiReadNum());
		setiSeparator(data.getiSeparator());
		setiState(data.getiState());
		setiTime(data.getiTime());
		setiType(data.getiType());
		setiUserID(data.getiUserID());
		setiVoiceRead(data.getiVoiceRead());
		setiYear(data.getiYear());
		setPlayTime(data.getPlayTime());
		setStr_path(data.getStr_path());
		setStr_picName(data.getStr_picName());
		setStr_separator(data.getStr_separator());
		setStr_txt(data.getStr_txt());
		setStr_voiceName(data.getStr_voiceName());
		setVoicePlay(data.getVoicePlay());
	}
}
