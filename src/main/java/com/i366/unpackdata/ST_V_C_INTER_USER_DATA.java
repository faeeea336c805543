package com.i366.unpackdata;

/**
 * Media or chat data passed between two users in a call (type 60), through the relay or
 * peer to peer. user_data starts with its kind: 26 video, 27 audio, 30 chat, 31 I-frame index,
 * 32 I-frame request.
 */
public class ST_V_C_INTER_USER_DATA {

	private int data_owner = 0;		// sender's user id
	private int target_user_id = 0;
	private int v_data_svr_id = 0;	// target's server id
	public byte[] user_data = new byte[0];

	public int getData_owner() {
		return data_owner;
	}
}
