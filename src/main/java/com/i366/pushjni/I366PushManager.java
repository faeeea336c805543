/*
 * Runs the client side of a push connection. pushLogin checks connectivity, tears down any earlier
 * session and hands the credentials to I366PushAgreement. It then starts an I366PushThread, which
 * calls back into this object to connect, exchange packets and read messages. Socket I/O goes
 * through one shared I366PushSocket, while the agreement object builds and checks packet content.
 * onClose is the single teardown path, used both before a new login and for a matching user id.
 */
package com.i366.pushjni;

import com.i366.com.system_settings.I366System;
import com.i366.ui.prompts.I366Log;

import java.io.IOException;
import java.net.UnknownHostException;

public class I366PushManager implements PushManager{
	private static final String Tag = "I366PushManager";

	private NotificationService notificationService;
	private I366PushSocket i366PushSocket;
	private I366PushAgreement i366PushAgreement;
	private I366PushThread i366PushThread;
	
	private String pushServerIp;
	private int pushServerPort;
	private int user_id;
	private String pwd;
	
	/**
	 * Fixed size of the header at the start of every received packet; the header carries the body
	 * length.
	 */
	private final int PackageFirstHeadTagLen = 32;

	public I366PushManager(NotificationService notificationService) {
		this.i366PushSocket = new I366PushSocket();
		this.i366PushAgreement = new I366PushAgreement(notificationService, this);
		this.notificationService = notificationService;
	}

	@Override
	public void pushLogin(int user_id, String pwd, int timeToNow) {
		I366System i366System = new I366System(notificationService, user_id);
		if(i366System.isConnectInternet()){
			// Closing first stops and joins any earlier thread before a second one is created.
			onClose(0);
			
			this.user_id = user_id;
			this.pwd = pwd;
			
			i366PushAgreement.initLib(user_id, pwd, timeToNow);
			i366PushThread = new I366PushThread(this);
			i366PushThread.start();	
		}
	}

	@Override
	public boolean onConnect(String dstName, int dstPort) {
		boolean isOk = false;

		try{
			i366PushSocket.Connect(dstName, dstPort);
			isOk = true;
		}catch(UnknownHostException e){
		}catch (IOException e) {//一般I/O例外
		}catch (NullPointerException e){//一般例外
		}
		
		return isOk;
	}

	@Override
	public boolean onRecvAddr() {
		// The && chain stops at the first step that fails, so these packets are exchanged in this
		// order and a later one is never tried after an earlier one failed.
		return i366PushAgreement.isBAHandshakePkt() && i366PushAgreement.isBAQuestionPkt() && 
				i366PushAgreement.isBAAuthorizedPkt() && i366PushAgreement.isBAIPPortReqRspPkt();
	}

	@Override
	public boolean onLogin() {
		return i366PushAgreement.isPAHandshakePkt() && i366PushAgreement.isPAQuestionPkt() &&
				i366PushAgreement.isPAAuthorizedPkt();
	}
	
	@Override
	public boolean onHeartBeat() {
		return i366PushAgreement.isHeartBeatPkt();
	}
	
	@Override
	public boolean onReConnection() {
		return i366PushAgreement.onReConnection(user_id, pwd);
	}

	@Override
	public void stopReConnection() {
		i366PushAgreement.stopReConnection();
	}

	@Override
	public void onClose(int UserId) {
		// A user id of zero acts as a wildcard that closes whatever session is open.
		if(user_id == UserId || UserId == 0) {
			if(i366PushThread != null){
				i366PushThread.onClose();
			}
			stopReConnection();
			// The socket is closed before join because the thread may be blocked in a read;
			// closing makes that read fail, so the thread can leave its loop and end.
			i366PushSocket.OnClose();
			
			if(i366PushThread != null){
				try {
					i366PushThread.join();
				} catch (InterruptedException e) {
				}
			}
			
			user_id = 0;
			pwd = "";
		}
	}

	@Override
	public boolean onRecvPushMessage() {
		return i366PushAgreement.getPushMessage();
	}
	
	@Override
	public byte[] onRecvData() {
		//第1次读取数据，包头（前32字节，包含包的SIZE信息）
		byte[] SmallBuffer = new byte[PackageFirstHeadTagLen];		
		if(i366PushSocket.OnRecv(SmallBuffer, 0)){
			// Example: a header announcing 100 body bytes yields a 132-byte buffer, and the second
			// read fills bytes 32 to 131. A size of zero or less, or of 20480 or more, is rejected
			// and null is returned.
			int nPackageInfoSize = i366PushAgreement.GetPackageSizeInfo(SmallBuffer);
			if(nPackageInfoSize > 0 && nPackageInfoSize <20*1024){//如果第1次传输接到有效数据时
				//根据包内以获取的长度信息来接收 第2次接收包体
				byte[] m_pRecvBuffer = new byte[PackageFirstHeadTagLen + nPackageInfoSize];
				System.arraycopy(SmallBuffer, 0, m_pRecvBuffer, 0, PackageFirstHeadTagLen);//将数据copy到新的BUFFER中
				
				//第2次读取数据，包体
				if(i366PushSocket.OnRecv(m_pRecvBuffer, PackageFirstHeadTagLen)){
					return m_pRecvBuffer;
				}
				I366Log.showErrorLog(Tag, "i366PushSocket.OnRecv(data, PackageFirstHeadTagLen)");
			}
			I366Log.showErrorLog(Tag, "size is " + nPackageInfoSize);
		}else{
			I366Log.showErrorLog(Tag, "i366PushSocket.OnRecv is false");
		}
		return null;
	}

	@Override
	public boolean onSendData(byte[] data, int offset, int dataLen) {
		return i366PushSocket.send(data, 0, dataLen);
	}

	@Override
	public String getPushServerIp() {
		return pushServerIp;
	}
	@Override
	public void setPushServerIp(String pushServerIp) {
		this.pushServerIp = pushServerIp;
	}

	@Override
	public int getPushServerPort() {
		return pushServerPort;
	}
	@Override
	public void setPushServerPort(int pushServerPort) {
		this.pushServerPort = pushServerPort;
	}
}
