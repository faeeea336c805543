package com.i366.file;

/**
 * A file the file server sent back: its name and its content.
 */
public class FileItem {
	private String name;
	private byte[] data;

	public void setName(String name) {
		this.name = name;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
