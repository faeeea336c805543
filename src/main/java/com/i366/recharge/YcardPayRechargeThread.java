/*
 * Performs a Ycard recharge over a plain socket. It connects to the host and port in YcardInfo,
 * writes the request bytes built by RechargeAgreement, reads one reply and reports success or
 * failure to the listener. onCloseThread may run on another thread: it sets the volatile flag that
 * silences callbacks and closes the shared socket, which ends a blocked read. The socket is
 * guarded by this object's lock, and the finally block closes the streams and the socket on every
 * path.
 */
package com.i366.recharge;

import android.content.Context;

import com.i366.recharge.data.YcardInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class YcardPayRechargeThread extends Thread{
	private YcardInfo mInfo;
	private Socket mSocket;
	
	private OnRechargeListener listener;
	private RechargeAgreement mAgreement;
	/**
	 * Volatile, so a flag set by onCloseThread on another thread is seen by run.
	 */
	private volatile boolean isCloseThread;

	public YcardPayRechargeThread(Context mContext, YcardInfo mInfo, final OnRechargeListener listener) {
		this.mInfo = mInfo;
		this.listener = listener;
		mAgreement = RechargeAgreement.getInstance(mContext);
		isCloseThread = false;
	}

	@Override
	public void run() {
		super.run();
		DataOutputStream output = null;
		DataInputStream input = null;
		try {
			Socket socket = new Socket(mInfo.getDstName(), mInfo.getDstPort());
			// The socket is published under the lock so onCloseSocket sees it. If a close request
			// came first, the check below returns, and the finally block still closes it.
			synchronized (this)
			{
				mSocket = socket;
			}
			if(isCloseThread){
				return;
			}
			byte[] sendData = mAgreement.onGetYcardPayRecharge(mInfo);
			if(sendData != null){
				output = new DataOutputStream(mSocket.getOutputStream());
				output.write(sendData, 0, sendData.length);
				input = new DataInputStream(mSocket.getInputStream());
				// This blocks until a reply arrives. A close from CloseThread makes it throw
				// IOException, which is not reported because the flag is already set.
				byte[] receiveData = mAgreement.onRecvByteArray(input);
				if(receiveData != null){
					boolean result = mAgreement.onRevYcardPayRecharge(receiveData);
					if(result){
						//支付成功
						if(!isCloseThread && listener!=null){
							listener.onPaySuccess();
						}
					}else{
						//支付失败
						if(!isCloseThread && listener!=null){
							listener.onPayFailure();
						}
					}
				}else if(!isCloseThread && listener != null){
					listener.onPayFailure();
				}
			}else if(!isCloseThread && listener != null){
				listener.onPayFailure();
			}
		} catch (UnknownHostException e) {
			// Connection and I/O errors are reported as onPaySignFailure, while a rejected or
			// empty reply uses onPayFailure.
			if(!isCloseThread && listener != null){
				listener.onPaySignFailure();
			}
		} catch (IOException e) {
			if(!isCloseThread && listener != null){
				listener.onPaySignFailure();
			}
		}finally
		{
			if(output != null)
			{
				try
				{
					output.close();
				}
				catch (IOException e){}
			}
			if(input != null)
			{
				try
				{
					input.close();
				}
				catch (IOException e){}
			}
			
			onCloseSocket();
		}
	}
	
	protected void onCloseThread()
	{
		isCloseThread = true;
		// The flag is set before the socket is closed, so any exception that the close causes in
		// run is not passed to the listener.
		new CloseThread().start();
	}
	private void onCloseSocket()
	{
		synchronized (this) 
		{
			if(mSocket != null)
			{
				try
				{
					mSocket.close();
					// Setting the field to null lets both the finally block and CloseThread call
					// this without closing twice.
					mSocket = null;
				}catch (IOException e){}
			}
		}
	}
	class CloseThread extends Thread
	{
		@Override
		public void run()
		{
			super.run();
			onCloseSocket();
		}
	}

}
