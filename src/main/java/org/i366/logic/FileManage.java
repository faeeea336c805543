package org.i366.logic;

import android.content.Context;

import java.io.File;

/**
 * Deleting and copying files of the older screens. Deleting is FileLogic's; copying one file is
 * I366Logic_File's copyFolder.
 */
public class FileManage extends I366Logic_File {

	/**
	 * Deletes the file, or the folder with everything under it. A missing file does nothing.
	 */
	public void deleteFile(File file) {
		FileLogic.getIntent().deleteFile(file.getPath(), true);
	}

	public void deleteFile(String path) {
		FileLogic.getIntent().deleteFile(path, true);
	}

	/**
	 * Copies the file at fromPath to toPath, replacing what is there. A missing source does
	 * nothing. The context is not needed for files on storage.
	 */
	public void copyFile(Context mContext, String fromPath, String toPath) {
		copyFolder(fromPath, toPath);
	}
}
