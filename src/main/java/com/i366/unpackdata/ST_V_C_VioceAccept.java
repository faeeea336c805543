/*
 * Describes accepting a call between two users, each identified by a user id and a server id. It
 * also carries the session key, invite type, free-card use, network type and start frame count.
 * Further fields cover consultant price, UDP P2P support, P2P service type, audio codec and sample
 * rate, and a list of video types. Every field except consultant_service_price has both a getter
 * and a setter; that one has only a setter. The class shares the invite message's fields except
 * the inviter's sex, age, name and picture.
 */
package com.i366.unpackdata;

public class ST_V_C_VioceAccept {
	private int own_id				 	=  0	;    //own_id  4 自己的id
	private int own_server_id 			=  0	;//own_server_id    4 自己的服务器id
	private int target_id			 	=  0	;//target_id    4 目标对象的id
	private int target_server_id		=  0	;//target_server_id    4目标用户服务器id
	private String session_key				=  ""	;//session_key    32通话链接sessionkey 用于找回
	private int invite_type	 			=  0	;  //# 邀请对方接受的类型1.呼邀 4.倒呼  5.咨询师倒呼	6 约依聊天中发起邀请 7.约依视频中发起邀
	private int use_free_card_type		=  0    ;   // 是否使用体验卡  0 不使用 1使用
	private int net_type		= 0     ;   // 0 2G    1 3G/wifi
	private int start_frame_num     = 0     ;   //视频达到多少帧就开始接通文字
	private int consultant_service_price=0	;   //咨询师视频价格
	private int is_support_udp_p2p=0;
	/**
	 * Being a char, the codec id holds unsigned 16-bit values from 0 to 65535.
	 */
	private char audioCodecId=0;		//音频编码id
	private int audioSampleRate=0;		//音频采样率
	/**
	 * videoTypeNum and videoTypeList are set separately. Nothing ties the count to the array's
	 * length, which defaults to 20 bytes.
	 */
	private int videoTypeNum=0;
	private byte []videoTypeList=new byte[20];
	
	private int p2p_service_type=0;
	public int getVideoTypeNum() {
		return videoTypeNum;
	}

	public void setVideoTypeNum(int videoTypeNum) {
		this.videoTypeNum = videoTypeNum;
	}

	public byte[] getVideoTypeList() {
		return videoTypeList;
	}

	/**
	 * Stores the caller's array reference itself, replacing the 20-byte default, so later changes
	 * to that array show through getVideoTypeList.
	 */
	public void setVideoTypeList(byte[] videoTypeList) {
		this.videoTypeList = videoTypeList;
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

	public int getOwn_id() {
		return own_id;
	}

	public void setOwn_id(int own_id) {
		this.own_id = own_id;
	}

	public int getOwn_server_id() {
		return own_server_id;
	}

	public void setOwn_server_id(int own_server_id) {
		this.own_server_id = own_server_id;
	}

	public int getTarget_id() {
		return target_id;
	}

	public void setTarget_id(int target_id) {
		this.target_id = target_id;
	}

	public int getTarget_server_id() {
		return target_server_id;
	}

	public void setTarget_server_id(int target_server_id) {
		this.target_server_id = target_server_id;
	}

	public String getSession_key() {
		return session_key;
	}

	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}

	public int getInvite_type() {
		return invite_type;
	}

	public void setInvite_type(int invite_type) {
		this.invite_type = invite_type;
	}

	/**
	 * This getter and setter are named use_free_card_flag but read and write use_free_card_type.
	 */
	public int getUse_free_card_flag() {
		return use_free_card_type;
	}

	public void setUse_free_card_flag(int use_free_card_flag) {
		this.use_free_card_type = use_free_card_flag;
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

	public void setConsultant_service_price(int consultant_service_price) {
		this.consultant_service_price = consultant_service_price;
	}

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
