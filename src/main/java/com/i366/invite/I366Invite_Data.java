/*
 * Holds the parameters of one video or voice call: peer identity, server and session, codec and
 * transport values, billing flags and display data. The app keeps one shared instance; callers
 * build another and copy it in with setData. setNull resets the transport and session part between
 * calls. Fields are plain values with getters and setters, except that getiStart substitutes a
 * default.
 */
package com.i366.invite;

import java.io.Serializable;

/**
 * 	视屏通话的视屏参数
 */
public class I366Invite_Data implements Serializable{
	
	/**
	 * Fixed version id for Java serialization of this class.
	 */
	private static final long serialVersionUID = 1L;
	
	public static final int PushVideo_Type = 1;	//推开视频
	public static final int PushVoice_Type = 2;	//语音界面点击拨打
	public static final int Hotline_PushVideo_Type = 3;	//推开视频公开模式
	public static final int Hotline_PushVoice_Type = 4;	//语音界面点击拨打公开模式
	public static final int FromPushVideo_Type = 5;	//接电话推开视频
	public static final int FromPushVoice_Type = 6;	//接电话语音
	public static final int Decline_Type = 7;		//残忍的拒绝

	
	private int NetType = 0;	// ：连接类型
	public int getNetType() {
		return NetType;
	}
	public void setNetType(int netType) {
		NetType = netType;
	}

	private int VideoTypeNum = 0;
	
	public int getVideoTypeNum() {
		return VideoTypeNum;
	}
	public void setVideoTypeNum(int videoTypeNum) {
		VideoTypeNum = videoTypeNum;
	}

	/**
	 * A 20-byte array is present from the start. The getter returns this array itself and the
	 * setter stores the given reference, so changes made through either are shared.
	 */
	private byte[] VideoTypeList = new byte[20];	
	public byte[] getVideoTypeList() {
		return VideoTypeList;
	}
	public void setVideoTypeList(byte[] videoTypeList) {
		VideoTypeList = videoTypeList;
	}
	private int iPackType = 0;
	public int getiPackType() {
		return iPackType;
	}
	public void setiPackType(int iPackType) {
		this.iPackType = iPackType;
	}
	
	private int iUdpNum = 0;//通道数；
	public int getiUdpNum() {
		return iUdpNum;
	}
	public void setiUdpNum(int iUdpNum) {
		this.iUdpNum = iUdpNum;
	}
	private int iStart = 0;
	public int getiStart() {
		// Values below 1, including the default 0, read as 3; a stored 5 reads as 5.
		if(iStart < 1){
			return 3;
		}
		return iStart;
	}
	public void setiStart(int iStart) {
		this.iStart = iStart;
	}	
	
	
	
	private int bIFrameDetect = 0;
	public int getbIFrameDetect() {
		return bIFrameDetect;
	}
	public void setbIFrameDetect(int bIFrameDetect) {
		this.bIFrameDetect = bIFrameDetect;
	}	
	
	private int iServerID = 0;
	public int getiServerID() {
		return iServerID;
	}
	public void setiServerID(int iServerID) {
		this.iServerID = iServerID;
	}	

	private int iUserID;	//用户ID	
	/**
	 * Read and written only through getAcceptFlag and setAcceptFlag; setNull and setData leave it
	 * untouched.
	 */
	private int AcceptFlag;	
	public int getiUserID() {
		return iUserID;
	}
	public void setiUserID(int iUserID) {
		this.iUserID = iUserID;
	}

	
	private String session_key = "";
 
	public String getSession_key() {
		return session_key;
	}
	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}
	
	//推送类型
	private int isPushType = 0;

	
	public int getIsPushType() {
		return isPushType;
	}
	public void setIsPushType(int isPushType) {
		this.isPushType = isPushType;
	}
	
	public int getAcceptFlag() {
		return AcceptFlag;
	}
	public void setAcceptFlag(int acceptFlag) {
		AcceptFlag = acceptFlag;
	}
	
	private int iSex;
	
	
	
	public int getiSex() {
		return iSex;
	}
	public void setiSex(int iSex) {
		this.iSex = iSex;
	}
	

	private int invite_type = 0;//0是点对点，>0是热线(有TYPE的是热线)

	public int getInvite_type() {
		return invite_type;
	}
	public void setInvite_type(int invite_type) {
		this.invite_type = invite_type;
	}	
	
	private int use_free_card_flag= 0;//是否由体验卡，0没有，1有
	
	public int getUse_free_card_flag() {
		return use_free_card_flag;
	}
	public void setUse_free_card_flag(int use_free_card_flag) {
		this.use_free_card_flag = use_free_card_flag;
	}
	
	private int service_id = 0;//服务ID
	
	public int getService_id() {
		return service_id;
	}
	public void setService_id(int service_id) {
		this.service_id = service_id;
	}
	
	private int consultant_service_price = 0;//服务价格
	
	public int getConsultant_service_price() {
		return consultant_service_price;
	}
	public void setConsultant_service_price(int consultant_service_price) {
		this.consultant_service_price = consultant_service_price;
	}
	
	private String NickName = "";//呼出联系人名字
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	
	private String picName = "";//图片地址
	public String getPicName() {
		return picName;
	}
	public void setPicName(String picName) {
		this.picName = picName;
	}
	
	/**
	 * Starts at 1, and setNull restores it to 1, not 0.
	 */
	private int need_ledou_flag = 1;//是否计费0不计费1计费2不计费但统计次数
	public int getNeed_ledou_flag() {
		return need_ledou_flag;
	}
	public void setNeed_ledou_flag(int need_ledou_flag) {
		this.need_ledou_flag = need_ledou_flag;
	}
	
	private boolean isInvited = false;
	public void setInvited(boolean isInvited) {
		this.isInvited = isInvited;
	}
	public boolean isInvited() {
		return isInvited;
	}
	
	private int audioCodecId = 0;
	public int getAudioCodecId() {
		return audioCodecId;
	}
	public void setAudioCodecId(int audioCodecId) {
		this.audioCodecId = audioCodecId;
	}
	
	private int audioSampleRate = 0;
	public int getAudioSampleRate() {
		return audioSampleRate;
	}
	public void setAudioSampleRate(int audioSampleRate) {
		this.audioSampleRate = audioSampleRate;
	}
	
	/**
	 * The phone state listener reads this to choose the audio path over the video path when it
	 * cancels or refuses a call.
	 */
	private boolean isHotlineInvitor = false;

	public boolean isHotlineInvitor() {
		return isHotlineInvitor;
	}
	public void setHotlineInvitor(boolean isHotlineInvitor) {
		this.isHotlineInvitor = isHotlineInvitor;
	}	
	
	private boolean isToast = false;
	public void setToast(boolean isToast) {
		this.isToast = isToast;
	}
	public boolean isToast() {
		return isToast;
	}
	
	private int is_support_udp_p2p = 0;	
	public int getIs_support_udp_p2p() {
		return is_support_udp_p2p;
	}
	public void setIs_support_udp_p2p(int is_support_udp_p2p) {
		this.is_support_udp_p2p = is_support_udp_p2p;
	}
	
	private int p2p_service_type = 0;	
	public int getP2p_service_type() {
		return p2p_service_type;
	}
	public void setP2p_service_type(int p2p_service_type) {
		this.p2p_service_type = p2p_service_type;
	}
	
	private int consultant_level = 0;	
	public int getConsultant_level() {
		return consultant_level;
	}
	public void setConsultant_level(int consultant_level) {
		this.consultant_level = consultant_level;
	}
	
	private int iOut = 0;
	public void setiOut(int iOut) {
		this.iOut = iOut;
	}
	public int getiOut() {
		return iOut;
	}
		
	/**
	 * Resets only some fields. Peer id, server id, service id and price, push type, sex, invited
	 * flag, sample rate, both p2p fields, iOut, accept flag and the video type array all keep
	 * their values. need_ledou_flag goes back to 1, and the strings go back to empty, not null.
	 */
	public void setNull(){
		NetType = 0;
		VideoTypeNum = 0;
		iPackType = 0;
		iUdpNum = 0;
		iStart = 0;
		bIFrameDetect = 0;
		session_key = "";
		invite_type = 0;
		use_free_card_flag =0;
		NickName = "";
		picName = "";
		isHotlineInvitor = false;
		need_ledou_flag = 1;
		audioCodecId = 0;
		isToast = false;
		consultant_level = 0;
	}
	
	/**
	 * Copies through the getters, so an iStart of 0 in the source arrives here as 3. The video
	 * type list, accept flag, sex, both p2p fields and iOut are not copied. A null argument throws
	 * NullPointerException.
	 */
	public void setData(I366Invite_Data invite_Data){
		isHotlineInvitor = invite_Data.isHotlineInvitor();
		NetType = invite_Data.getNetType();//网络类型
		VideoTypeNum = invite_Data.getVideoTypeNum();
		iPackType = invite_Data.getiPackType();
		iUdpNum = invite_Data.getiUdpNum();
		iStart = invite_Data.getiStart();
		bIFrameDetect = invite_Data.getbIFrameDetect();
		iServerID= invite_Data.getiServerID();//服务器ID
		session_key = invite_Data.getSession_key();	//会话KEY
		isPushType = invite_Data.getIsPushType();
		invite_type = invite_Data.getInvite_type();
		use_free_card_flag = invite_Data.getUse_free_card_flag();
		consultant_service_price = invite_Data.getConsultant_service_price();
		service_id = invite_Data.getService_id();
		NickName = invite_Data.getNickName();
		picName = invite_Data.getPicName();
		need_ledou_flag = invite_Data.getNeed_ledou_flag();
		isInvited = invite_Data.isInvited();
		audioCodecId = invite_Data.getAudioCodecId();
		audioSampleRate = invite_Data.getAudioSampleRate();
		isToast = invite_Data.isToast();
		iUserID = invite_Data.getiUserID();
		consultant_level = invite_Data.getConsultant_level();
	}
	
}
