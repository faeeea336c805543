/*
 * Holds the fields of an accept reply to a voice or video invitation: both parties' user and
 * server ids, the session key, the service kind, the network mode and the audio and video
 * capabilities. It is a plain holder with getters and setters and no logic, so nothing checks
 * ranges or links fields; callers must keep related fields consistent, for example start_frame_num
 * only matters when net_type is 1.
 */
package com.pack.data;

public class ST_V_C_VioceAccept {
	private int own_id=0;
	private int own_server_id=0;
	private int target_id=0;			
	private int target_server_id=0;		
	/**
	 * Starts as "" rather than null, so getSession_key on an unset object returns an empty string;
	 * the note gives its fixed width of 20.
	 */
	private String session_key="";	//sizeof 20								
	/**
	 * Read as the flags listed below, so 0x2 asks for audio, 0x4 for video, and 0x6 would carry
	 * both bits.
	 */
	private int invite_type=0;		
	/*0x00000001:聊天;
	0x00000002:sip音频服务;
	0x00000004:sip 视频服务;
	
	0x00000010:占卜服务;
	0x00000020:客服服务;	
	
	* */
	private int use_free_card_type=0;	                                           				
	private int net_type=0;					//0:p2p服务			1:中心转发服务		2:utp服务
	private int start_frame_num=0;				//当net_type==1时有效，这里是中心音视频服务的起始包序号										
	/**
	 * By the note, mg is 1*60*60*100 = 360000, so a stored 360500 means monthly billing with value
	 * 500; 0xffffffff fits this signed int only as -1.
	 */
	private int consultant_service_price=0;		//咨询服务中，请求方的每分钟扣费。其它情况这个值忽略
											//0xffffffff表示这个值无效，请忽略																        		
											//当这个值>=mg=1*60*60*100是，按月收费。这时实际值Value=(mg-1*60*60*100) 
	
	private char audioCodecId='\0'; 				///音频编码ID
	private int audioSampleRate=0;				///音频抽样率 8000 一秒种8000个样本
	
	private int is_support_udp_p2p=0;		///是否支持udp p2p服务
	private int p2p_service_type=0;		///同一内网
										///公网服务端udp p2p	
	private int videoTypeNum=0;
	/**
	 * Fixed 20-byte buffer whose meaningful entry count is videoTypeNum; setVideoTypeList stores
	 * the caller's array reference, not a copy, so later changes to that array show here.
	 */
	private byte[] videoTypeList=new byte[20];
	
	public int getVideoTypeNum() {
		return videoTypeNum;
	}
	public void setVideoTypeNum(int videoTypeNum) {
		this.videoTypeNum = videoTypeNum;
	}
	public byte[] getVideoTypeList() {
		return videoTypeList;
	}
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
	 * Named as a flag but reads and writes the use_free_card_type field.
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
