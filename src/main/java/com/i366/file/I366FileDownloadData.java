package com.i366.file;

/**
 * A file the file server sent back: its name ("" when the reply carried none) and its content
 * (null when the reply carried none).
 */
public class I366FileDownloadData {

	private String name = "";
	private byte[] data;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
