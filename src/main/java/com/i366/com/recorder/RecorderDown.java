/*
 * Fetches a file by URL on a new thread, caches it in the picture folder under the MD5 of the URL,
 * and hands the local path to the listener.
 */
package com.i366.com.recorder;

import com.i366.file.FileLoader;

import java.io.File;

import org.i366.logic.FileLogic;
import org.i366.logic.TextLogic;

public class RecorderDown {

	public static void onDownLoad(final String url,final OnDownLoadListener listener) {
		new Thread() {
			public void run() {
				String name = TextLogic.getIntent().getMD5(url);
				String path = FileLogic.PIC_FILE + name;
				File mFile = new File(path);
				if (!mFile.exists()) {
					byte[] data = FileLoader.getInstance().onDownLoadHttpFile(
							url);
					if (data != null) {
						FileLogic.getIntent().onWriteFile(
								FileLogic.PIC_FILE, name, data);
					}
				}
				// The listener runs on the worker thread and gets the path even when the download
				// returned null, so the file may not exist.
				listener.onDownLoad(path);
			}
		}.start();
	}

	public interface OnDownLoadListener {
		public void onDownLoad(String path);
	}
	
}
