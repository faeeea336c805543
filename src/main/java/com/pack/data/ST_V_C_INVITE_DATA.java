/*
 * Mutable holder for one video invitation: who sent it, which user and video service it targets,
 * whether it was accepted, and the stream settings (network type, video types, pack type, UDP
 * count, start/stop, I-frame detection, session key, audio codec and rate). It is a plain object,
 * not Parcelable, with nothing beyond getters and setters. The owner ID, GS index, sex, nickname,
 * age, city and head-file fields have getters but no setters in this class.
 */
package com.pack.data;

public class ST_V_C_INVITE_DATA {
    
    private int owner_user_id;													//主播用户ID, 最基本的身份
	private int owner_user_GS_ID; 												//处在GS上为主播用户的第几个的数据
	private int taget_user_id=0;												//如果有两个正在视频,要知道是被哪个主播叫走了(同时两个主播在邀请同一个人,此时被这个人关闭一个视频的时候,就需要进行辨识)
	private int v_data_GS_ID=0;													//对应的视频服务ID
	
	//视频聊天PK支持的数据
	private char AcceptFlag=0; 															//0:未响应,1:响应同意,2:响应不同意
	private int Sex=0;																		//0 - ?	    1 - 男	  2 - 女		
	private String NickName="";														//主播的昵称
	private int iOwnAge=0;																//主播的年龄
	private String arrOwnCity="";														//主播的地址
	private String arrOwnHeadName="";												//Jpg文件存放的位置
	
	public int getTaget_user_id() {
		return taget_user_id;
	}

	public void setTaget_user_id(int taget_user_id) {
		this.taget_user_id = taget_user_id;
	}

	public char getAcceptFlag() {
		return AcceptFlag;
	}

	public void setAcceptFlag(char acceptFlag) {
		AcceptFlag = acceptFlag;
	}

	public int getOwner_user_id() {
		return owner_user_id;
	}

	public int getOwner_user_GS_ID() {
		return owner_user_GS_ID;
	}
	public void setV_data_GS_ID(int v_data_GS_ID) {
		this.v_data_GS_ID = v_data_GS_ID;
	}
	public int getSex() {
		return Sex;
	}
	
	public String getNickName() {
		return NickName;
	}
	/**
	 * Returns iOwnAge, and getCity below returns arrOwnCity, so the accessor names do not match
	 * the field names.
	 */
	public int getAge() {
		return iOwnAge;
	}
	public String getCity() {
		return arrOwnCity;
	}
	
	/**
	 * Defaults to 1, as iStart does further down, while the other stream flags and counters start
	 * at 0.
	 */
	private char netType=1;
	private int videoTypeNum=0;
	/**
	 * Starts as a 20-byte array. setVideoTypeList stores the caller's array itself and the getter
	 * hands out the same reference, so edits on either side are shared. videoTypeNum is not
	 * checked against this array's length.
	 */
	private byte videoTypeList[]=new byte[20];
	
	public char getNetType() {
		return netType;
	}
	public void setNetType(char netType) {
		this.netType = netType;
	}
	
	public int getVideoTypeNum() {
		return videoTypeNum;
	}
	
	public void setVideoTypeNum(int videoTypeNum) {
		this.videoTypeNum = videoTypeNum;
	}
	
	public byte[] getVideoTypeList() {
		return videoTypeList;
	}
	
	public void setVideoTypeList(byte videoTypeList[]) {
		this.videoTypeList = videoTypeList;
	}
	
	public String getArrOwnHeadName() {
		return arrOwnHeadName;
	}
	
	private char PackType=0;					//0: 标准协议	1:rtmp协议
	private char UdpNum=0;					//实际发送的UDP包的数量
	
	public char getPackType() {
		return PackType;
	}
	
	public void setPackType(char packType) {
		PackType = packType;
	}
	
	public char getUdpNum() {
		return UdpNum;
	}
	
	public void setUdpNum(char udpNum) {
		UdpNum = udpNum;
	}
	
	private char iStart=1; 						//请求同意(1)/请求服务器停止(2)
	private char bIFrameDetect=0;
	
	public void setiStart(char iStart) {
		this.iStart = iStart;
	}
	
	public char getiStart() {
		return iStart;
	}
	
	
	public void setbIFrameDetect(char bIFrameDetect) {
		this.bIFrameDetect = bIFrameDetect;
	}
	
	public char getbIFrameDetect() {
		return bIFrameDetect;
	}

	private String session_key="";

	
	public String getSession_key() {
		return session_key;
	}
	
	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}
	
	/**
	 * Both stay at 0 until their setters run; nothing else in the class derives or validates them.
	 */
	private char audioCodecId=0;
	private int audioSampleRate=0;
	
	
	public char getAudioCodecId() {
		return audioCodecId;
	}
	
	public int getAudioSampleRate() {
		return audioSampleRate;
	}
	
	public void setAudioCodecId(char audioCodecId) {
		this.audioCodecId = audioCodecId;
	}
	
	public void setAudioSampleRate(int audioSampleRate) {
		this.audioSampleRate = audioSampleRate;
	}
}
