/*
 * Keeps a local copy of a server XML file in step with the server and parses it. down reuses the
 * file when its length matches the server's Content-Length, and otherwise downloads it on a new
 * thread; each download outcome then parses whatever is at the path. MyPerserCall sits between the
 * parser and the caller's callback, passing records on only when the parsed version equals the
 * requested one.
 */
package org.i366.xmlopreate;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.i366.downtool.IDownLoad;
import org.i366.downtool.StartDown;

public class XmlDown {
	private XmlPerser perser;
	private XMLPerserCallBack callBack;

	private int version;
	private String filePath;
	private String url;
	private boolean isDown = false;

	public XmlDown(XmlPerser perser, XMLPerserCallBack callBack) {
		this.perser = perser;
		this.callBack = callBack;
		// Routes the parser's reports through the version check below instead of straight to
		// callBack.
		this.perser.setXMLPerserCallBack(new MyPerserCall());
	}

	/**
	 * 
	 * @param url
	 *            下载的完整的url地址
	 * @param version
	 * @param filePath
	 *            下载到本地的完整的路径
	 */
	public void down(String url, int version, String filePath) {
		this.filePath = filePath;
		// version and url are stored before either path is taken.
		this.version = version;
		this.url = url;
		File f = new File(filePath);
		if (!f.exists()) {
			downXml(url, filePath);
		} else {
			// 检查文件的完整性
			int fileSize = (int) f.length();
			int fileDownSize = downFileLength(url);
			// A failed length request returns 0, so any nonempty cached file is downloaded again.
			if (fileSize != fileDownSize) {
				downXml(url, filePath);
			}else{//下载的文件完整
				perser.readXml(filePath);
			}
		}
	}

	/**
	 * 得到要下载的文件总长度
	 * 
	 * @param downUrl
	 * @return 失败返回0；否则返回文件的字节数
	 */
	private int downFileLength(String downUrl) {
		int fileLen = 0;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(downUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(1000 * 10);
			conn.connect();
			if (conn.getResponseCode() == 200) {
				fileLen = conn.getContentLength();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return fileLen;
	}

	private void downXml(final String url, final String filePath) {
		// isDown is never reset, so after any download perserAll forwards regardless of version
		// and cannot start another download.
		isDown = true;
		File f = new File(filePath);
		if (f.exists()) {
			f.delete();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				StartDown downTool = new StartDown(new MyDownCall());
				int downId = downTool.prepareDown(0, url, filePath);
				// A nonzero id is treated as failure, and completion is reported without parsing.
				if (downId != 0) {
					//下载失败
					if (callBack != null) {
						callBack.perserAll();
					}
				}
			}
		}).start();
	}

	private class MyDownCall implements IDownLoad {

		@Override
		public void stop(String fileName, int id) {
			// 停止下载，进行解析
			perser.readXml(filePath);
		}

		@Override
		public void downError(String fileName, int id) {
			// 下载出错，进行解析
			perser.readXml(filePath);
		}

		@Override
		public void downLength(String fileName, int len, int downLen,
				int allLen, int id) {

		}

		@Override
		public void downComplete(String fileName, int id) {
			// 下载完成，进行解析
			perser.readXml(filePath);
		}

	}

	private class MyPerserCall implements XMLPerserCallBack {

		@Override
		public void perserOneElement() {
			if (!isDown) {
				perser.setVersion_loc(perser.getVersion());
			}
			if (version == perser.getVersion()) {
				if (callBack != null) {
					callBack.perserOneElement();
				}
			}
		}

		@Override
		public void perserAll() {
			// Example: requested version 5, cached file parsed as 4 and no download yet, so the
			// file is fetched again and its later parse forwards.
			if (isDown || version == perser.getVersion()) {
				if (callBack != null) {
					callBack.perserAll();
				}
			} else {// 服务器版本和本地下载完的版本不相等
				downXml(url, filePath);
			}
		}

	}

}
