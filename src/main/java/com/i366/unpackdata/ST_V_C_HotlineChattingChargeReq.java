/*
 * Holds six int values, each starting at zero and read only through its getter; no method in the
 * class assigns any of them.
 */
package com.i366.unpackdata;

/**
 * 热线聊天请求消息收费
 *
 */
public class ST_V_C_HotlineChattingChargeReq {

	private int consultant_id = 0 ; //咨询师ID ,=0 ,为公共热线聊天频道发起
	private int service_id = 0 ; //服务ID
	private int client_leftover_idou = 0 ; //客户端余额iDou
	private int request_type = 0 ; //请求类型
	
	private int notify_type = 0 ;//发起
	
	
	private int client_leftover_lemi = 0 ; //客户端余额乐觅币
	
	public int getConsultant_id() {
		return consultant_id;
	}
	
	public int getService_id() {
		return service_id;
	}
	
	public int getClient_leftover_idou() {
		return client_leftover_idou;
	}

	public int getNotify_type() {
		return notify_type;
	}

	public int getRequest_type() {
		return request_type;
	}

	public int getClient_leftover_lemi() {
		return client_leftover_lemi;
	}

}
