/*
 * Describes one online gift notice: the gift (id, price, count, name, unit, thumbnail) and both
 * sides (ids, names, types and three VIP values each). Every field has only a getter and starts at
 * 0 or an empty string, so a fresh instance reports those defaults. It is Serializable with
 * serialVersionUID 1, so changing fields alters its stream form.
 */
package com.i366.unpackdata;

import java.io.Serializable;

public class ST_V_C_SendGiftNoticeOnline  implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int gift_price	=0	;			//礼物价格
	private int send_num	=0	;           //礼物数量
	private int gift_id     = 0 ;           //礼物Id
	/**
	 * String fields default to "" rather than null, so their getters return a non-null value on a
	 * fresh instance.
	 */
	private String gift_pic  = "";           //礼物缩略图
	private int sender_id   = 0 ;            //发送者id
	private int receiver_id = 0 ;            //接受者id
	private String src_name = "" ;           //发送者名字
	private String dst_name = "" ;           //接受者名字
	private String gift_name = "" ;          //礼物名字
	private String gift_unit = "" ;          //礼物单位
	/**
	 * The src_* fields describe the sender and the dst_* fields the receiver, and each side keeps
	 * its three VIP ints as separate values.
	 */
	private int src_type      = 0 ;          //发起者身份
	private int dst_type      = 0 ;          //接受者身份
	private int src_green_vip = 0 ;          //绿色VIP
	private int src_blue_vip  = 0 ;          //蓝色VIP
	private int src_red_vip   = 0 ;          //红色VIP
	
	private int dst_green_vip = 0 ;          //绿色VIP
	private int dst_blue_vip  = 0 ;          //蓝色VIP
	private int dst_red_vip   = 0 ;          //红色VIP
	

	public int getGift_price() {
	
		return gift_price;
	}

	public int getSend_num() {
	
		return send_num;
	}

	public int getGift_id() {
	
		return gift_id;
	}

	public String getGift_pic() {
	
		return gift_pic;
	}

	public int getSender_id() {
	
		return sender_id;
	}

	public int getReceiver_id() {
	
		return receiver_id;
	}

	public String getSrc_name() {
	
		return src_name;
	}

	public String getDst_name() {
	
		return dst_name;
	}

	public String getGift_name() {
	
		return gift_name;
	}

	public String getGift_unit() {
	
		return gift_unit;
	}

	public int getSrc_type() {
	
		return src_type;
	}

	public int getDst_type() {
	
		return dst_type;
	}

	public int getSrc_green_vip() {
	
		return src_green_vip;
	}

	public int getSrc_blue_vip() {
	
		return src_blue_vip;
	}

	public int getSrc_red_vip() {
	
		return src_red_vip;
	}

	public int getDst_green_vip() {
	
		return dst_green_vip;
	}

	public int getDst_blue_vip() {
	
		return dst_blue_vip;
	}

	public int getDst_red_vip() {
	
		return dst_red_vip;
	}
	
}
