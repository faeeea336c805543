/*
 * Records uncaught exceptions in an Android process. The constructor installs itself as the
 * default thread handler, keeps the previous handler and makes the log directory. On a crash the
 * stack trace is logged and written with a timestamp to a new file in that directory. It is then
 * passed to the earlier handler, if any, and the process is killed.
 */
package org.i366.exception;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.i366.log.I366Log;
import org.i366.logic.DateLogic;
import org.i366.logic.FileLogic;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String Tag = "CrashHandler";

	/**
	 * 上下文
	 */
	private Context mContext;

	private DateLogic mDateLogic;

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private File dirFile;

	/**
	 * 构造函数
	 * 
	 * @param mContext
	 */
	public CrashHandler(Context mContext) {
		this.mContext = mContext;
		mDateLogic = DateLogic.getIntent();

		// Must be read before the next line replaces it, or the earlier handler would be lost.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);

		dirFile = new File(FileLogic.EXCEPTION_FILE);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		String error = getErrorInfo(ex);
		I366Log.showErrorLog(Tag, "error is " + error);
		try {
			// createTempFile adds a unique middle part to the name, so each crash gets its own
			// Exception*.log file.
			File file = File.createTempFile("Exception", ".log", dirFile);
			String text = mDateLogic.getDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm") + '\n' + error + '\n';
			I366Log.writeFile(mContext, file, text);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private String getErrorInfo(Throwable throwable) {
		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		throwable.printStackTrace(pw);
		pw.close();
		String error = writer.toString();
		return error;
	}

}
