/*
 * Wraps one blocking TCP socket. onConnect opens it with a buffered data input stream, onSend
 * writes and flushes, OnRecv fills a buffer completely, and OnClose releases both. Connect, send
 * and close synchronize on a static lock shared by every subclass instance, while receive takes no
 * lock, so a blocked read does not hold the lock. Failures are reported as false instead of
 * thrown, and a failed connect also calls the subclass hook onConnectException.
 */
package com.i366.net;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public abstract class TcpConnect {

	/** 发送数据,停止线程,必须锁对象 */
	private static final byte[] _writeLock = new byte[0];
	/** 输入流 */
	private DataInputStream dataInputStream;
	/** Socket */
	private Socket mSocket;

	/**
	 * 连接服务器
	 * 
	 * @param dstName
	 *            服务器地址
	 * @param dstPort
	 *            服务器端口号
	 * @return true连接成功 false连接失败
	 */
	public boolean onConnect(String dstName, int dstPort) {
		synchronized (_writeLock) {
			try {
				mSocket = new Socket(dstName, dstPort);
				BufferedInputStream in = new BufferedInputStream(
						mSocket.getInputStream());
				dataInputStream = new DataInputStream(in);
				return true;
			} catch (IOException e) {
				onConnectException();
				return false;
			}
		}
	}

	/**
	 * TCP发送数据
	 * 
	 * @param buffer 数据
	 * @param offset 要写入数据的开始位置
	 * @param length 要写入的类型字节个数
	 * @return true发送成功 false发送失败
	 */
	public boolean onSend(byte[] buffer, int offset, int length) {
		synchronized (_writeLock) {
			try {
				OutputStream mOutputStream = this.mSocket.getOutputStream();
				mOutputStream.write(buffer, offset, length);
				mOutputStream.flush();
				return true;
			} catch (IOException e) {
				return false;
			} catch (NullPointerException e) {
				return false;
			}
		}

	}

	/**
	 * TCP接收数据,读满数据对象为止
	 * 
	 * @param temp
	 *            数据对象
	 * @param offset
	 *            开始写入的位置
	 * @return true读取成功 false读取失败
	 */
	public boolean OnRecv(byte[] temp, int offset) {
		try {
			int len = temp.length;
			while (offset < len) {
				int recv_bytes = this.dataInputStream.read(temp, offset, len - offset);
				// read returns -1 at end of stream, so a server close partway through a packet
				// fails the whole read.
				if (recv_bytes < 0) {
					return false;
				}
				offset += recv_bytes;
			}
			return true;
		} catch (IOException e) {
			return false;
		} catch (NullPointerException e) {
			return false;
		}
	}

	/** 关闭TCP连接 */
	public void OnClose() {
		synchronized (_writeLock) {
			try {
				mSocket.close();
				dataInputStream.close();
				mSocket = null;
				dataInputStream = null;
			} catch (IOException e) {
			} catch (NullPointerException e) {
				
			}
		}
	}

	/**
	 * Having no socket yet, or one already released by OnClose, counts as closed.
	 */
	public boolean isClosed() {
		if (mSocket != null) {
			return mSocket.isClosed();
		}
		return true;
	}

	/**
	 * 连接异常
	 */
	public abstract void onConnectException();

}
