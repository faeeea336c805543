package com.i366.file;

import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one file per call, on the caller's thread: downloads over HTTP or from the file server,
 * uploads to the file server. Each file-server call opens its own connection and closes it, so
 * loader threads never share a socket.
 */
public class FileLoader {

	private static FileLoader mFileLoader;

	private FileLoader() {
		super();
	}

	public synchronized static FileLoader getInstance() {
		if (mFileLoader == null) {
			mFileLoader = new FileLoader();
		}
		return mFileLoader;
	}

	/**
	 * HTTP GET of url. Returns the whole body, or null on any failure.
	 */
	public byte[] onDownLoadHttpFile(String url) {
		return new I366HttpURL().download(url);
	}

	/**
	 * HTTP GET of url, reporting bytes read so far against the length to the listener through
	 * the loader after every read. Returns the whole body, or null on any failure.
	 */
	public byte[] onDownLoadHttpFile(ImageLoader mLoader, String url, ImageOptions options,
			ImageLoadingListener listener) {
		DataInputStream in = null;
		try {
			HttpURLConnection urlConn = (HttpURLConnection) new URL(url).openConnection();
			urlConn.connect();
			if (urlConn.getResponseCode() == 200) {
				in = new DataInputStream(urlConn.getInputStream());
				int len = urlConn.getContentLength();
				if (len < 0) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) >= 0) {
						out.write(buf, 0, n);
						mLoader.onShowUpdata(listener, options.getTag(), out.size(), len);
					}
					return out.toByteArray();
				}
				byte[] data = new byte[len];
				int offset = 0;
				while (offset < len) {
					int bytesRead = in.read(data, offset, data.length - offset);
					if (bytesRead < 0) {
						break;
					}
					offset += bytesRead;
					mLoader.onShowUpdata(listener, options.getTag(), offset, len);
				}
				if (offset == len) {
					return data;
				}
				urlConn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e2) {
				}
			}
		}
		return null;
	}

	/**
	 * Asks the file server for the file called name. Returns its content, or null when the
	 * server refuses or the connection fails.
	 */
	public byte[] onDownLoadTcpFile(String dstName, int dstPort, String name, short type) {
		byte[] data = onSendTcp(dstName, dstPort, FileAgreement.getInstance().downPic(name, type));
		if (data != null) {
			return FileAgreement.getInstance().downPicData(data);
		}
		return null;
	}

	/**
	 * Sends the file at file_path to the file server under up_name. True when the server
	 * answers with status 1.
	 */
	public boolean onUpLoadTcpFile(String dstName, int dstPort, String up_name, String file_path,
			short type) {
		byte[] send = FileAgreement.getInstance().upload(up_name, file_path, type);
		if (send != null) {
			byte[] data = onSendTcp(dstName, dstPort, send);
			if (data != null) {
				return FileAgreement.getInstance().loadData(data);
			}
		}
		return false;
	}

	/**
	 * Sends one request and reads one reply: the 14-byte header, then the rest of the length the
	 * header gives. Null if sending or reading fails.
	 */
	private byte[] onSendTcp(String dstName, int dstPort, byte[] send) {
		I366TcpConnect mConnect = new I366TcpConnect();
		try {
			mConnect.Connect(dstName, dstPort);
			if (mConnect.send(send)) {
				byte[] title = new byte[14];
				if (mConnect.OnRecv(title, 0) == title.length) {
					int size = FileAgreement.getInstance().getFileSize(title);
					if (size > title.length) {
						byte[] data = new byte[size];
						System.arraycopy(title, 0, data, 0, title.length);
						if (mConnect.OnRecv(data, title.length) == size) {
							return data;
						}
					}
				}
			}
		} finally {
			mConnect.OnClose();
		}
		return null;
	}
}
