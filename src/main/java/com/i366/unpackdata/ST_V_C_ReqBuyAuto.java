/*
 * Request and reply for buying a mount. The caller sets auto_id and room_id; status and le_dou are
 * reply values only read here; session_id has both a getter and a setter. The fixed
 * serialVersionUID keeps the serialized form tied to this class's fields.
 */
package com.i366.unpackdata;

import java.io.Serializable;

// 说明= 购买坐骑响应包
public class ST_V_C_ReqBuyAuto implements Serializable {
	private static final long serialVersionUID = 1L;
	private int auto_id = 0; // 请求：坐骑ID
	private int session_id = 0; // 返回：SessionID
	private char status = 0; // 返回:请求是否成功：0-成功；1-报文解析错误;
								// 2-未登陆；card_typeID格式错误；3-金额不足；4-不允许7天坐骑（vip）；5-数据库错误
	private int le_dou = 0; //消耗的乐豆数
	private int room_id = 0;

	/**
	 * Resets all five fields to zero, the same values their initializers already give.
	 */
	public ST_V_C_ReqBuyAuto() {
		auto_id = 0; // !<-- 坐骑ID
		session_id = 0; // !<-- sessionID
		status = 0; // !<-- 状态
		le_dou = 0; // !<-- 返回消耗的乐豆数
		room_id = 0;//房间ID
	}

	public int getSession_id() {
		return session_id;
	}

	public void setSession_id(int session_id) {
		this.session_id = session_id;
	}

	public char getStatus() {
		return status;
	}

	public int getLe_dou() {
		return le_dou;
	}

	public void setAuto_id(int id) {
		this.auto_id = id;
	}
	public void setRoom_id(int id) {
		this.room_id = id;
	}
}
