/*
 * Identifies a call cancellation by the user and server ids of both parties, own and target, each
 * with a getter and setter and defaulting to 0.
 */
package com.i366.unpackdata;

public class ST_V_C_VioceCancel {
	private int own_id				 	=  0	;    //own_id  4 自己的id
	private int own_server_id 			=  0	;//own_server_id    4 自己的服务器id
	private int target_id			 	=  0	;//target_id    4 目标对象的id
	/**
	 * Uses the same four id fields, in the same order, as the start of the invite and accept
	 * messages.
	 */
	private int target_server_id		=  0	;//target_server_id    4目标用户服务器id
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
	
	
}
