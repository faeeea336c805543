/*
 * Holds a UDP address request: the address and user_id have getters and setters, while
 * NewUdpAddressWithPort and voice_chatting_flag have getters only and are never assigned in this
 * class, so they stay empty and 0 here.
 */
package com.pack.data;

public class ST_V_C_GET_UDP_ADD
{
	private String UdpAddressWithPort = "" ;                   
	private int user_id = 0 ;                   	   //指定用户（0表示忽略，全部有效）请求地址的用户ID    
	private String NewUdpAddressWithPort = "" ;
	private int voice_chatting_flag = 0; //聊天是否已经开始计费(0没有开始计费，1已经开始计费)
	
	public String getUdpAddressWithPort()
	{
		return UdpAddressWithPort;
	}
	public void setUdpAddressWithPort(String udpAddressWithPort)
	{
		UdpAddressWithPort = udpAddressWithPort;
	}
	public int getUser_id()
	{
		return user_id;
	}
	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}
	public String getNewUdpAddressWithPort()
	{
		return NewUdpAddressWithPort;
	}
	public int getVoice_chatting_flag()
	{
		return voice_chatting_flag;
	}
	
	
}
