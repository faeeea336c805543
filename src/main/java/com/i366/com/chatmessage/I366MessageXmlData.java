/*
 * Holds the fields parsed from one chat message XML, or set before building one. Every field
 * starts at 0, "" or false, and parserXml only sets the fields whose keys appear, so a default
 * cannot be told apart from a value the sender wrote as zero or empty. Strings filled by the
 * parser are never null, since a missing text value is stored as "". No method checks that the
 * fields fit the message kind held in iType.
 */
package com.i366.com.chatmessage;

/**
 * xml数据
 */
public class I366MessageXmlData {
	 /**
	  * Message kind: I366MessageXml writes 1 for a location and 2 for an emoticon package.
	  */
	 private int iType 		   	= 0;

	 /**
	  * Kept as the trimmed text from the XML, not as a number, so the sender's formatting is
	  * preserved.
	  */
	 private String latitude	= "";     //纬度
	 
	 private String longitude	= "";      //经度
	 
	 private String address 	= "";      //地址
	 
	 //------------------------------- 发送人信息(begin) -------------------------------------
	 private int sender_id 		= 0;      //发送方id
	 
	 /**
	  * Filled only by parsing; neither builder writes sender sex, name or picture.
	  */
	 private int sender_sex 	= 0;      //发方性别
	 
	 private String sender_name = "";     //发方名字
	 
	 private String sender_pic  = "";      //发方头像
	 //------------------------------- 发送人信息 (end )-------------------------------------

	 
	 //------------------------------- 邀请包信息 （begin）----------------------------------
	 private int pag_id         = 0;      //包编号

	 /**
	  * Package fields are written by toEmoXml and read back by key, each parsed with
	  * Integer.valueOf.
	  */
	 private int pag_inc_num    = 0;      //数量
	 
	 private int pag_type       = 0;      //包类型
	 
	 private int pag_price      = 0;      //包价格
	 
	 private int pag_valid_time	= 0;      //有效时间
	 
	 private int pag_real_size 	= 0;      //包内文件大小
	 
	 private int url_version    = 0;      //url版本号
	 
	 /**
	  * Filled only from incoming XML; toEmoXml does not write sysdate or expire_date.
	  */
	 private int sysdate        = 0;      //服务器时间
	 
	 private int expire_date    = 0;      //过期时间
	 
	 private String pag_name    = "";     //包名称
	 
	 /**
	  * Filled only from incoming XML; neither builder writes it.
	  */
	 private String notice_msg  = "";     //没有购买时的提示信息
	 
	 private String pag_download_url = "";//包下载地址
	 
	 private String emo_url ="";			//发送的Icon 地址
	 private String emo_name  = "";         //icon名称
	 //------------------------------- 邀请包信息 （end）----------------------------------

	 private boolean green_vip =false;		//是否绿钻
	 /**
	  * Each vip flag is true only when the XML value is exactly 1.
	  */
	 private boolean bule_vip = false;		//是否蓝钻
	 private boolean red_vip  = false;		//是否粉钻

	 /**扩展出现的新的属性**/
	 private String message="";   
	 /**
	  * Filled from the message key of the extension entries; stays "" when that key is absent.
	  */
	 public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Filled from the add_scores key; stays 0 when that key is absent.
	 */
	public int getScores() {
		return scores;
	}
	public void setScores(int scores) {
		this.scores = scores;
	}

	/**
	 * Declared after its accessors, which Java allows, so it shares the extension block with
	 * message.
	 */
	private int scores =0;
	 
	/**扩展结束**/
	
	public int getiType() {
		return iType;
	}
	public void setiType(int iType) {
		this.iType = iType;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getSender_id() {
		return sender_id;
	}
	/**
	 * Set from either the sender or the sender_id key, whichever comes later in the XML.
	 */
	public void setSender_id(int sender) {
		this.sender_id = sender;
	}
	public int getSender_sex() {
		return sender_sex;
	}
	public void setSender_sex(int sender_sex) {
		this.sender_sex = sender_sex;
	}
	public String getSender_name() {
		return sender_name;
	}
	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}
	public String getSender_pic() {
		return sender_pic;
	}
	public void setSender_pic(String sender_pic) {
		this.sender_pic = sender_pic;
	}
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
	public int getSysdate() {
		return sysdate;
	}
	public void setSysdate(int sysdate) {
		this.sysdate = sysdate;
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
	public String getNotice_msg() {
		return notice_msg;
	}
	public void setNotice_msg(String notice_msg) {
		this.notice_msg = notice_msg;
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
	public String getEmo_name() {
		return emo_name;
	}
	public void setEmo_name(String emo_name) {
		this.emo_name = emo_name;
	}
	public boolean isGreen_vip() {
		return green_vip;
	}
	public void setGreen_vip(boolean green_vip) {
		this.green_vip = green_vip;
	}
	public boolean isBule_vip() {
		return bule_vip;
	}
	public void setBule_vip(boolean bule_vip) {
		this.bule_vip = bule_vip;
	}
	public boolean isRed_vip() {
		return red_vip;
	}
	public void setRed_vip(boolean red_vip) {
		this.red_vip = red_vip;
	}
}
