/*
 * A serializable carrier for the fields of one push message. VideoCall reads it from an Intent
 * extra, fills its call screen from it, and passes it on in a broadcast or to the Welcome
 * activity. Every field starts at a non-null default: empty strings, zeros, false, and 1 for
 * iNumber. The setters store whatever they are given without checks, so passing null replaces an
 * empty-string default. None of the getters or setters share state or depend on call order.
 */
package com.i366.pushjni;

import java.io.Serializable;

public class PushData implements Serializable{
	/**
	 * A fixed UID keeps the serialization check from depending on a computed class hash. Instances
	 * passed through Intent extras can then be read back after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * VideoCall picks its title, icons and hang-up label for the values 20, 30, 40 and 50. Only 40
	 * and 50 make its hang-up button forward this object with isDecline set.
	 */
	private int message_type = 0;//消息类型
	private String message = "";//验证消息
	private int app_id = 0;//应用程序ID
	private String platform="";//客户端平台
	private int receiver_id = 0;//接受者编号
	private int sender_id = 0;//发送者编号
	private String sender_nickname = "";//nick
	private String sender_headpic_name = "";//名字
	/**
	 * VideoCall copies this and file_server_port into NetworkData.TcpPicAddress/TcpPicPort before
	 * it loads the sender's head picture.
	 */
	private String file_server_ip = "";
	private int file_server_port = 0;
	/**
	 * VideoCall shows the male default head only for exactly 1. Every other value, including the
	 * default 0, gets the female head.
	 */
	private int sender_sex = 0;//1:男，其他:女
	private String push_time = "";
	private int sender_server_id = 0;
	private String session_key="";
	/**
	 * Starts at 1, not 0, unlike the other int fields.
	 */
	private int iNumber=1;//消息条数，在购买包月会员的时候，收到了某用户发来的消息条数，iNumber=未领取的消息条数
	/**
	 * The accessors are isDecline()/setDecline(). VideoCall sets this to true when hanging up on
	 * message types 40 or 50.
	 */
	private boolean isDecline = false;     //是否拒绝 true 拒绝  false  不拒绝
	private int use_free_card_flag = 0;//呼入站内信语音/视频通话扣款标记
	private int room_id = 0;//房间ID号
	private String bls_ip = "";//后台服务器地址
	private int bls_port = 0;//后台服务器端口号
	private int LiveStartTime=0;//主播开播时间
	
	/**
	 * Leaves every field at its declared default.
	 */
	public PushData(){
		
	}

	public int getMessage_type() {
		return message_type;
	}

	public void setMessage_type(int messageType) {
		message_type = messageType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getApp_id() {
		return app_id;
	}

	public void setApp_id(int appId) {
		app_id = appId;
	}


	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public int getReceiver_id() {
		return receiver_id;
	}

	public void setReceiver_id(int receiverId) {
		receiver_id = receiverId;
	}

	public int getSender_id() {
		return sender_id;
	}

	public void setSender_id(int senderId) {
		sender_id = senderId;
	}

	public String getSender_nickname() {
		return sender_nickname;
	}

	public void setSender_nickname(String senderNickname) {
		sender_nickname = senderNickname;
	}

	public String getSender_headpic_name() {
		return sender_headpic_name;
	}

	public void setSender_headpic_name(String senderHeadpicName) {
		sender_headpic_name = senderHeadpicName;
	}

	public String getFile_server_ip() {
		return file_server_ip;
	}

	public void setFile_server_ip(String fileServerIp) {
		file_server_ip = fileServerIp;
	}

	public int getFile_server_port() {
		return file_server_port;
	}

	public void setFile_server_port(int fileServerPort) {
		file_server_port = fileServerPort;
	}

	public int getSender_sex() {
		return sender_sex;
	}

	public void setSender_sex(int senderSex) {
		sender_sex = senderSex;
	}

	public String getPush_time() {
		return push_time;
	}

	public void setPush_time(String pushTime) {
		push_time = pushTime;
	}

	public int getSender_server_id() {
		return sender_server_id;
	}

	public void setSender_server_id(int senderServerId) {
		sender_server_id = senderServerId;
	}

	public String getSession_key() {
		return session_key;
	}

	public void setSession_key(String sessionKey) {
		session_key = sessionKey;
	}
	public int getiNumber() {
		return iNumber;
	}

	public void setiNumber(int iNumber) {
		this.iNumber = iNumber;
	}

	public boolean isDecline() {
		return isDecline;
	}

	public void setDecline(boolean isDecline) {
		this.isDecline = isDecline;
	}
	
	public int getUse_free_card_flag() {
		return use_free_card_flag;
	}

	public void setUse_free_card_flag(int use_free_card_flag) {
		this.use_free_card_flag = use_free_card_flag;
	}
	
	public int getRoom_id() {
		return room_id;
	}

	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}
	
	public String getBls_ip() {
		return bls_ip;
	}

	public void setBls_ip(String bls_ip) {
		this.bls_ip = bls_ip;
	}

	public int getBls_port() {
		return bls_port;
	}

	public void setBls_port(int bls_port) {
		this.bls_port = bls_port;
	}

	public int getLiveStartTime() {
		return LiveStartTime;
	}

	public void setLiveStartTime(int liveStartTime) {
		LiveStartTime = liveStartTime;
	}
	
}
