/*
 * Downloads one file through StartDown and reports the result to a DownOverCall. The report comes
 * at once when the download cannot be prepared, or later through the inner IDownLoad callbacks.
 * Only the latest file name is kept, so every callback reports the name given to the most recent
 * down call.
 */
package org.i366.picopreate;

import org.i366.downtool.IDownLoad;
import org.i366.downtool.StartDown;

public class FileDown {
	private DownOverCall downOver;
	private StartDown startDown;
	private String bmpName;

	public interface DownOverCall {
		public void downOver(boolean result, String filePath, String bmpName);
	}

	public FileDown(DownOverCall _down) {
		downOver = _down;
		startDown = new StartDown(new MyDownLoadCall());
	}

	public void down(String url, String filePath, String fileName) {
		bmpName = fileName;
		// The download id is always 0. A nonzero return from prepareDown counts as an immediate
		// failure.
		int b = startDown.prepareDown(0, url, filePath);
		if (null != downOver && 0 != b) {
			downOver.downOver(false, filePath, fileName);
		}
	}

	public void stopDown() {
		startDown.stopDown();
	}
	private class MyDownLoadCall implements IDownLoad {
		@Override
		public void stop(String filePath, int downId) {
			if (null != downOver) {
				downOver.downOver(false, filePath,bmpName);
			}
		}

		@Override
		public void downError(String filePath, int downId) {
			if (null != downOver) {
				downOver.downOver(false, filePath,bmpName);
			}
		}

		/**
		 * Progress reports are ignored.
		 */
		@Override
		public void downLength(String filePath, int len, int downLen,
				int size, int downId) {

		}

		@Override
		public void downComplete(String filePath, int downId) {
			if (null != downOver) {
				downOver.downOver(true, filePath, bmpName);
			}
		}
	}

}
