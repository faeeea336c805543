/*
 * Holds the settings for one file transfer: a type code, destination host and port, local path,
 * upload name and MIME type. Every field starts as 0 or "" except mime_type, which stays null
 * until set. UpLoader reads host, port, name, path and type. UpHttpLoader reads the path and MIME
 * type, and it sets the upload name to the returned URL.
 */
package com.i366.com.upload;

public class LoadItem {
	 private short type=0;
	 private String dstName="";
	 private int dstPort=0;
	 private String file_path="";
	 private String up_name="";
	 private String mime_type;
	 
	public short getType() {
		return type;
	}
	public void setType(short type) {
		this.type = type;
	}
	public String getDstName() {
		return dstName;
	}
	public void setDstName(String dstName) {
		this.dstName = dstName;
	}
	public int getDstPort() {
		return dstPort;
	}
	public void setDstPort(int dstPort) {
		this.dstPort = dstPort;
	}

	public String getFile_path() {
		return file_path;
	}
	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}
	public String getUp_name() {
		return up_name;
	}
	public void setUp_name(String up_name) {
		this.up_name = up_name;
	}

	public String getMime_type() {
		return mime_type;
	}
	public void setMime_type(String mime_type) {
		this.mime_type = mime_type;
	}

}
