/*
 * Holds one received-gift record, filled from a server reply page: sender id and name, gift name,
 * picture name, count and send time.
 */
package com.i366.com.hotline.recvgift;

public class RecvGiftData {

	/**
	 * 发送者id
	 */
	private int sender_id;
	/**
	 * 发送时间
	 */
	private long send_time;
	/**
	 * 发送数量
	 */
	private int send_gift_num;
	/**
	 * 发送者昵称
	 */
	private String sender_name;

	/**
	 * 礼品名称
	 */
	private String gift_name;
	/**
	 * 礼品图片名称
	 */
	private String gift_pic_name;

	/**
	 * Every field starts at zero or empty text, so the default record that the manager returns for
	 * an out-of-range position renders without null strings.
	 */
	protected RecvGiftData() {
		sender_id = 0;
		send_time = 0;
		send_gift_num = 0;
		sender_name = "";
		gift_name = "";
		gift_pic_name = "";
	}

	/**
	 * 发送者id
	 */
	public int getSender_id() {
		return sender_id;
	}

	public void setSender_id(int sender_id) {
		this.sender_id = sender_id;
	}

	/**
	 * Send time as received; the adapter multiplies it by 1000 before formatting.
	 */
	public long getSend_time() {
		return send_time;
	}

	public void setSend_time(long send_time) {
		this.send_time = send_time;
	}

	/**
	 * 发送数量
	 */
	public int getSend_gift_num() {
		return send_gift_num;
	}

	public void setSend_gift_num(int send_gift_num) {
		this.send_gift_num = send_gift_num;
	}

	/**
	 * 发送者昵称
	 */
	public String getSender_name() {
		return sender_name;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}

	/**
	 * 礼品名称
	 */
	public String getGift_name() {
		return gift_name;
	}

	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}

	/**
	 * 礼品图片名称
	 */
	public String getGift_pic_name() {
		return gift_pic_name;
	}

	public void setGift_pic_name(String gift_pic_name) {
		this.gift_pic_name = gift_pic_name;
	}

}
