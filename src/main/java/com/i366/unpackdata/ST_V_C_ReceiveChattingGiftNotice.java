package com.i366.unpackdata;

import java.io.Serializable;

/**
 * @ClassName: ST_V_C_ReceiveChattingGiftNotice 
 * @Description: TODO(收到“礼品发送消息 ”返回体)
 */
public class ST_V_C_ReceiveChattingGiftNotice implements Serializable{
	/**
	 * The fixed serial id keeps instances serialized before a field change readable; new fields
	 * come back with defaults.
	 */
	private static final long serialVersionUID = 1L;
	

	
	private int system_time=0;             // 服务器发消息时的时间
	private int sender_id=0;               // 发送者的用户
	private int receiver_left_ledou=0;     // 发送发送完该乐豆答案后，自己剩余乐豆个数
	/**
	 * Both strings start as empty strings rather than null.
	 */
	private String notice_text="";    // 通知消息的文字
	private String gift_pic_name="";
	private int send_num=0;
	private int gifts_exchange_ledou=0;
	
	
	
	


	/**
	 * @return the system_time
	 */
	public int getSystem_time() {
		return system_time;
	}



	





	/**
	 * @return the notice_text
	 */
	public String getNotice_text() {
		return notice_text;
	}







	/**
	 * @return the gift_pic_name
	 */
	public String getGift_pic_name() {
		return gift_pic_name;
	}



	/**
	 * @return the sender_id
	 */
	public int getSender_id() {
		return sender_id;
	}



	/**
	 * @return the receiver_left_ledou
	 */
	public int getReceiver_left_ledou() {
		return receiver_left_ledou;
	}



	/**
	 * @return the gifts_exchange_ledou
	 */
	public int getGifts_exchange_ledou() {
		return gifts_exchange_ledou;
	}



	/**
	 * @return the send_num
	 */
	public int getSend_num() {
		return send_num;
	}




	
	
}
