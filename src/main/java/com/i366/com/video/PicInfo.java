/*
 * Plain data holder pairing a short type code and a URL for each of the mine and user sides.
 */
package com.i366.com.video;

public class PicInfo {

	public short mine_type;
	public short user_type;
	public String mine_url;
	public String user_url;
}
