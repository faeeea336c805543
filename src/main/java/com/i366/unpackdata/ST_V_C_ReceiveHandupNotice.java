package com.i366.unpackdata;

/**
 * @ClassName: ST_V_C_ReceiveHandupNotice 
 * @Description: TODO(接收“挂断停止扣费 ”消息返回体)
 */
public class ST_V_C_ReceiveHandupNotice {
	private int client_id=0;
	private int consultant_id=0;
	/**
	 * None of the three values has a setter; callers only read them.
	 */
	private int handup_reason=0; 
	/**
	 * @return the client_id
	 */
	public int getClient_id() {
		return client_id;
	}
	/**
	 * @return the consultant_id
	 */
	public int getConsultant_id() {
		return consultant_id;
	}
	/**
	 * @return the handup_reason
	 */
	public int getHandup_reason() {
		return handup_reason;
	}
}
