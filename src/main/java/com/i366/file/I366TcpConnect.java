package com.i366.file;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class I366TcpConnect {
	
	public static final int Disconnect = -1;
	public static final int Connection = 1;
	
	private String dstName;
	private int dstPort;
	private Socket mSocket;
	private DataInputStream dataInputStream;

	public void Connect(String dstName, int dstPort) {
		try {
			this.dstName = dstName;
			this.dstPort = dstPort;
			OnClose();
			mSocket = new Socket(dstName, dstPort);
			mSocket.setSendBufferSize(1024);// 1 kb
			mSocket.setReceiveBufferSize(64 * 1024 + 1024);// 65 kb
			mSocket.setTcpNoDelay(true);// 关闭Nagle算法，不缓存数据
			mSocket.setTrafficClass(20);// 低延迟、高可靠
			BufferedInputStream in = new BufferedInputStream(mSocket.getInputStream());
			dataInputStream = new DataInputStream(in);
		} catch (UnknownHostException e) {

		} catch (IOException e) {

		}
	}
	/**
	 * 发送，失败时重连后再发送一次
	 * @Title: send 
	 * @param @param send
	 * @return boolean TRUE表示发送成功
	 */
	public boolean send(byte[] send){
		boolean isSend = false;
		try {
			isSend = sendData(send);
		} catch (IOException|NullPointerException e1) {
			isSend = OnResend(send, dstName, dstPort);
		}
		return isSend;
	}
	
	private boolean sendData(byte[] send) throws IOException, NullPointerException{// 连接是否断开or能否发送
		try {
			OutputStream outputStream = mSocket.getOutputStream();// 获得输出流
			int iSize = send.length, iCount = 0, iRead = 1400, iSend = 0;// 分包发送
			// 发送包
			while (iSize > 0) {
				if (iSize > iRead) {
					outputStream.write(send, iCount, iRead);
				} else {
					outputStream.write(send, iCount, iSize);
				}
				outputStream.flush();
				iCount += iRead;
				iSize -= iRead;
			}
			return true;
		} catch (IOException e1) {
			throw e1;
		} catch (NullPointerException e) {
			throw e;
		}
	}
	
	private boolean OnResend(byte[] send, String dstName, int dstPort) {
		boolean isFlag = false;
		try {
			// 重连
			Connect(dstName, dstPort);
			isFlag = sendData(send);
		} catch (NullPointerException e) {
		} catch (IOException e1) {
		}
		return isFlag;
	}
	
	/**
	* @Title: OnRecv 开始接收
	* @param  bBuffer 接收数据的缓冲区，读满为止
	* @param  iPos 开始写入的位置
	* @return int 已读到的位置，连接断开返回-1
	 */
	public int OnRecv(byte[] bBuffer, int iPos) {// 接收数据
		try {
			int iSize = bBuffer.length, iLen = 0;
			while (iPos < iSize) {
				iLen = dataInputStream.read(bBuffer, iPos, iSize - iPos);
				if (iLen <= 0) {
					return -1;
				}
				iPos += iLen;
			}
		} catch (IOException e) {
			// 连接被断开返回-1；本端已关闭（取消发送）时仍返回已读到的位置
			Socket socket = mSocket;
			return socket == null || socket.isClosed() ? iPos : -1;
			
		}catch (NullPointerException e) {
			
		}
		return iPos;
	}
	
	/**
	 * 判断连接是否断开
	* @Title: OnConnected 
	* @param dstName
	* @param dstPort
	* @return int Disconnect表示断开
	 */
	public int OnConnected(String dstName, int dstPort){
		if(mSocket == null || mSocket.isClosed() || !this.dstName.equals(dstName) || this.dstPort != dstPort){
			return Disconnect;
		}
		return Connection;
	}
	
	/**
	 * 关闭Tcp连接
	* @Title: OnClose 
	* @return void
	 */
	public void OnClose(){
		if(dataInputStream != null){
			try {
				dataInputStream.close();
				dataInputStream = null;
			} catch (IOException e) {
				
			}
		}
		
		if(mSocket != null){
			try {
				mSocket.close();// 关闭SOCKET
				mSocket = null;
			} catch (IOException e) {
				
			}
		}
	}
}
