/*
 * Pairs an outgoing text message with its reply. The caller sets the target id, text and session
 * id, and reads back the status, session id and system time through getters.
 */
package com.i366.unpackdata;

public class ST_V_C_SendInstantMessageInfo {
	
	private int target_id		=	0;			//目标id
	

	private String send_text		=	"";			//发送内容
	

	private char status=0;			//返回state  1
	private int session_id		=	0;			//会话id

	public char getStatus() {
	
		return status;
	}
	
	public void setTarget_id(int target_id) {
	
		this.target_id = target_id;
	}


	public void setSend_text(String send_text) {
	
		this.send_text = send_text;
	}


	public int getSession_id() {
		
		return session_id;
	}

	public void setSession_id(int session_id) {
	
		this.session_id = session_id;
	}

	public int getSys_time() {
	
		return sys_time;
	}

	/**
	 * Although it is declared below the methods, Java sets it to 0 during construction, before
	 * getSys_time can be called.
	 */
	private int sys_time		=	0;			//系统时间
	
}
