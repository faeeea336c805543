package org.i366.downtool;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads bytes from..end of a URL into the file at the same offset, so a partial file is
 * continued where it stopped. Progress, completion, failure and stop go to IDownLoad on this
 * thread, each with the file path and the caller's type.
 */
public class DownLoadThread extends Thread {

	private int iType;
	private int from;
	private int end;
	private String url;
	private String path;
	private IDownLoad iDownLoad;
	private volatile boolean isStop;

	public void setDownParams(int iType, int from, int end, String url, String path,
			IDownLoad iDownLoad) {
		this.iType = iType;
		this.from = from;
		this.end = end;
		this.url = url;
		this.path = path;
		this.iDownLoad = iDownLoad;
	}

	/**
	 * Ends the download after the block being read; the part written stays in the file.
	 */
	public void stopDown() {
		isStop = true;
	}

	@Override
	public void run() {
		super.run();
		HttpURLConnection conn = null;
		RandomAccessFile file = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(30 * 1000);
			if (from > 0) {
				conn.setRequestProperty("Range", "bytes=" + from + "-" + (end - 1));
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				iDownLoad.downError(path, iType);
				return;
			}
			// A server that ignores Range sends the whole file: start again from 0.
			int downLen = code == HttpURLConnection.HTTP_PARTIAL ? from : 0;
			file = new RandomAccessFile(path, "rw");
			file.seek(downLen);
			in = conn.getInputStream();
			byte[] buffer = new byte[4 * 1024];
			int len;
			while (!isStop && downLen < end && (len = in.read(buffer)) != -1) {
				file.write(buffer, 0, len);
				downLen += len;
				iDownLoad.downLength(path, len, downLen, end, iType);
			}
			if (isStop) {
				iDownLoad.stop(path, iType);
			} else if (downLen >= end) {
				iDownLoad.downComplete(path, iType);
			} else {
				iDownLoad.downError(path, iType);
			}
		} catch (IOException e) {
			iDownLoad.downError(path, iType);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (file != null) {
					file.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
