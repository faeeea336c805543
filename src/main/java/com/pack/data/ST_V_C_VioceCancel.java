/*
 * Holds the user ids and server ids of the caller and the target for a cancelled voice invitation,
 * with plain getters and setters and every field starting at 0.
 */
package com.pack.data;

public class ST_V_C_VioceCancel {
	private int own_id=0;
	private int own_server_id=0;
	private int target_id=0;			
	private int target_server_id=0;		
											
	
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
