/*
 * A request to delete a consultant photo. The caller sets the user and photo ids, and reads back a
 * char status along with the server's own copies of both ids.
 */
package com.pack.data;

public class ST_V_C_ReqDeleteConsultantPhoto
{

	private int user_id = 0;
	private int photo_id = 0;

	private char status = 0;
	private int server_user_id = 0;
	private int server_photo_id = 0;

	public char getStatus()
	{
		return status;
	}

	public int getServer_user_id()
	{
		return server_user_id;
	}

	public int getServer_photo_id()
	{
		return server_photo_id;
	}

	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}

	public void setPhoto_id(int photo_id)
	{
		this.photo_id = photo_id;
	}

}
