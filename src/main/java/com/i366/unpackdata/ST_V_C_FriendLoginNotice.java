/*
 * Exposes a friend login notice through getters: the friend's id, platform, server id and branch.
 */
package com.i366.unpackdata;

public class ST_V_C_FriendLoginNotice
{
	private int friend_id = 0;
	private int friend_plat = 0;
	private int friend_server_id = 0;
	private int friend_branch = 0;
	
	public int getFriend_id(){
		return friend_id;
	}
	
	public int getFriend_plat(){
		return friend_plat;
	}
	
	public int getFriend_server_id(){
		return friend_server_id;
	}
	
	public int getFriend_branch(){
		return friend_branch;
	}
}
