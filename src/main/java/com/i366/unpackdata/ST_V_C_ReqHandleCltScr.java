/*
 * Holds a touch-screen request and reply between users. The setters record the target user, target
 * server and state, and the getters return the state, sender id and status; all fields start at
 * zero.
 */
package com.i366.unpackdata;

public class ST_V_C_ReqHandleCltScr{
	private int target_user_id=0; //触屏被请求的用户Id
	private int target_server_id=0; //触屏目标所在的服务器ID
	private char state=0; //状态 0=正在通话 1=请求触屏 2=接受了触屏 3=拒绝了触屏 4=结束触屏
	private int sender_id=0; //操作的发出者ID
	private char status=0; //应答码 0=成功
	
	public char getState() {
		return state;
	}
	
	public int getSender_id() {
		return sender_id;
	}

	public char getStatus() {
		return status;
	}
	
	/**
	 * 需要触屏的用户ID
	 */
	public void setTarget_user_id(int target_user_id)
	{
		this.target_user_id = target_user_id;		
	}
	/**
	 * 触屏用户所在的服务器ID
	 */
	public void setTarget_server_id(int target_server_id){
		this.target_server_id = target_server_id;
	}
	
	/**
	 * 状态设置
	 */
	public void setState(char state){
		this.state = state;
	}

}
