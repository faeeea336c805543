/*
 * Wraps one TCP socket to the push server. Connect replaces any earlier socket, send writes a byte
 * range in chunks, and OnRecv fills a buffer completely or reports failure. Errors never escape
 * send or OnRecv; they become a false result. Calls made before Connect also end in that branch,
 * through NullPointerException.
 */
package com.i366.pushjni;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class I366PushSocket {
	private Socket mSocket;
	private DataInputStream dataInputStream;

	protected void Connect(String dstName, int dstPort)
			throws UnknownHostException, IOException {
		OnClose();
		mSocket = new Socket(dstName, dstPort);
		mSocket.setSendBufferSize(1024);
		mSocket.setReceiveBufferSize(64 * 1024 + 1024);
		mSocket.setTcpNoDelay(true);
		mSocket.setTrafficClass(0x14);
		BufferedInputStream inputStream = new BufferedInputStream(
				mSocket.getInputStream());
		this.dataInputStream = new DataInputStream(inputStream);
	}

	protected boolean send(byte[] RequestData, int dataStartPos,
			int nDataLenByte) {// 发送數據
		boolean isOk = false;

		try {
			OutputStream outputStream = mSocket.getOutputStream();

			int nCount = 0;
			// Example: 3000 bytes go out as 1400, 1400 and 200, each chunk followed by a flush.
			int nMaxCount = 1400;// 每次最多发送1400字节
			int sendLen = dataStartPos;

			while (nDataLenByte > 0) {
				if (nDataLenByte > nMaxCount) {
					outputStream.write(RequestData, sendLen, nMaxCount);
					nCount = nMaxCount;
				} else {
					outputStream.write(RequestData, sendLen, nDataLenByte);
					nCount = nDataLenByte;
				}
				outputStream.flush();
				nDataLenByte -= nCount;
				sendLen += nCount;
			}
			isOk = true;
		} catch (IOException e) {// 一般I/O例外
		} catch (NullPointerException e) {// 一般例外
		}

		return isOk;
	}

	protected boolean OnRecv(byte[] data, int offset) {
		boolean isOk = false;

		try {
			int nSize = data.length;
			int nTempReadSize = offset;
			int nState = 0;

			// Reads until the buffer is full from offset to its end. A read that returns 0 or -1
			// (end of stream) gives false and leaves the buffer only partly filled.
			while (nTempReadSize < nSize) {
				nState = dataInputStream.read(data, nTempReadSize, nSize
						- nTempReadSize);

				if (nState > 0) {
					nTempReadSize += nState;
				} else {
					return isOk;
				}
			}

			isOk = true;
		} catch (IOException e) {// 一般I/O例外
		} catch (NullPointerException e) {// 一般例外
		}

		return isOk;
	}

	protected void OnClose() {// 关闭数据连接
		if(dataInputStream!= null){
			try {
				dataInputStream.close();
			} catch (IOException e) {
			}
			dataInputStream = null;
		}

		if(mSocket != null){
			try {
				mSocket.close();
			} catch (IOException e) {
			}
			mSocket = null;
		}
	}
}
