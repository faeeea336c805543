/*
 * Static helpers that send messages to the Android error or info log when isTest is set. They also
 * append text to a file given by path or File: each opens an append stream, writes the text's
 * platform-default bytes and closes the stream.
 */
package org.i366.log;

import android.content.Context;
import android.util.Log;

import com.i366.com.crop.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class I366Log {

	private static final boolean isTest = true;
	private static FileOutputStream mOutputStream;

	public static void showErrorLog(String tag, String msg) {
		if (isTest) {
			Log.e(tag, msg);
		}
	}

	public static void showErrorLog(String tag, String msg, Throwable tr) {
		if (isTest) {
			Log.e(tag, msg, tr);
		}
	}

	public static void showInfoLog(String tag, String msg) {
		if (isTest) {
			Log.i(tag, msg);
		}
	}

	/**
	 * Creates the file first if missing; a missing parent directory makes creation throw, which is
	 * only printed.
	 */
	public static void writeFile(Context mContext, String path, String text) {
		FileOutputStream out = null;
		try {
			File mFile = new File(path);
			if (!mFile.exists()) {
				mFile.createNewFile();
			}
			out = new FileOutputStream(mFile, true);
			mOutputStream = out;
			out.write(text.getBytes());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Util.closeSilently(out);
		}
	}

	/**
	 * Appends to mFile; unlike the path form, it relies on the stream constructor to create the
	 * file.
	 */
	public static void writeFile(Context mContext, File mFile, String text) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(mFile, true);
			mOutputStream = out;
			out.write(text.getBytes());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Util.closeSilently(out);
		}
	}

}
