/*
 * Holds one chatting-gift exchange. The caller fills in the sender, receiver, gift id, count and
 * party types through setters, then reads back state, status, count, gift id and the sender's
 * remaining ledou. The class is Serializable with a fixed serialVersionUID, so renaming or
 * retyping fields changes its serialized form.
 */
package com.i366.unpackdata;

import java.io.Serializable;

public class ST_V_C_SendChattingGift implements Serializable {

	
	private static final long serialVersionUID = 1L;
	
	
	

	private char state = 0;			//结果
	

	private int sender = 0;			//发送端id

	private int receiver = 0;		//接收端id

	private int gift_id = 0;		//礼物id
	private int send_num = 0;		//礼物数量

	/**
	 * Kept apart from state, and it has a getter but no setter, so it reads 0 unless it is
	 * assigned by some means other than these methods.
	 */
	private char status = 0;	

	private char sender_type = 0;	

	private int sender_left_ledou = 0;	

	private char receiver_type = 0;	
	
	public char getState() {
	
		return state;
	}
	
	public void setState(char state) {
	
		this.state = state;
	}

	public char getStatus() {
	
		return status;
	}
	
	public void setSender(int sender) {
	
		this.sender = sender;
	}

	public void setReceiver(int receiver) {
	
		this.receiver = receiver;
	}

	public void setGift_id(int gift_id) {
	
		this.gift_id = gift_id;
	}

	public void setSend_num(int send_num) {
	
		this.send_num = send_num;
	}

	public int getSender_left_ledou() {
	
		return sender_left_ledou;
	}

	public int getSend_num() {
	
		return send_num;
	}

	public int getGift_id() {
	
		return gift_id;
	}
	
	/**
	 * Writes sender_type, even though the setter is named setSend_type.
	 */
	public void setSend_type(char send_type) {
	
		this.sender_type = send_type;
	}
	
	public void setReceiver_type(char receiver_type) {
	
		this.receiver_type = receiver_type;
	}
	
	
	
}
