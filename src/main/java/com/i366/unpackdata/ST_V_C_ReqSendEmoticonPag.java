package com.i366.unpackdata;

/**
* 
* 描述：发送表情包在响应时的C2S数据包 返回状态 status    : unsigned char类型,1个字节,0: 成功;  1：表情包有更新；
* 
* */ 
public class ST_V_C_ReqSendEmoticonPag {
	
	private int exp_package_id 				= 0;
	private int receiver_id					= 0;

	//返回状态 status    : unsigned char类型,1个字节,0: 成功;  1：表情包有更新；
	private char status 					= 0x0;
	
	//用户当前可用乐豆数量
	private int le_dou						= 0;
	public char getStatus() {
		return status;
	}
	public int getLe_dou() {
		return le_dou;
	}
	/**
	 * Only these two values go out with the request. status and le_dou come from the reply and
	 * have no setters.
	 */
	public void setExp_package_id(int exp_package_id) {
		this.exp_package_id = exp_package_id;
	}
	public void setReceiver_id(int receiver_id) {
		this.receiver_id = receiver_id;
	}
	
	
	
	
}
