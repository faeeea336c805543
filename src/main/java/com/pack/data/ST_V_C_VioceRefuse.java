/*
 * Holds a refusal of a voice invitation: a one-char reason code, both parties' user and server
 * ids, and a text reason. refused_reason_str has a getter but no setter, so within this class it
 * keeps its "" default.
 */
package com.pack.data;

public class ST_V_C_VioceRefuse {
	private char refuse_reason='\0';						
	private int own_id=0;
	private int own_server_id=0;
	private int target_id=0;			
	private int target_server_id=0;	
	private String refused_reason_str="";	//sizeof 20
	
	public char getRefuse_reason() {
		return refuse_reason;
	}
	public void setRefuse_reason(char refuse_reason) {
		this.refuse_reason = refuse_reason;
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
	public String getRefused_reason_str() {
		return refused_reason_str;
	}
	
}
