package com.i366.unpackdata;

/**
 * @ClassName: ST_V_C_PushTargetMsg 
 * @Description: (定目标推送返回体)
 * 				0；系统内部消息由服务器直接处理，不需要下发客户端
	10：APP消息，需要消息盒子客户端与APP客户端协同处理，消息盒子收到后重发给APP客户端，APP客户端处理，
		APP客户端处理完成后发给消息盒子客户端不需要消息盒子客户端再处理。
	20：Windows消息，需要消息盒子客户端与Windows客户端协同处理
	30：Html页面消息，消息盒子收到此消息后启动浏览器页面完成任务
	100：黑名单压缩包地址更新通知
 */
public class ST_V_C_PushTargetMsg {
	/**
	 * Equals type 100 in the class comment. Compare msg_type against this constant rather than the
	 * bare number.
	 */
	public static final int TARGET_MSG_TYPE_ADD_USER_TO_BLACK_LIST = 100;//黑名单压缩包地址更新通知
	private int owner_id=0;
	private int msg_type=0;
	
	/**
	 * @return the owner_id
	 */
	public int getOwner_id() {
		return owner_id;
	}
	/**
	 * @return the msg_type
	 */
	public int getMsg_type() {
		return msg_type;
	}
}
