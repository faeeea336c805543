/*
 * Fetches a payment signature from the item's server on a background thread. It builds the order
 * string, sends it in a sign-request packet with code 200, and parses the reply into a signature.
 * The signature is posted through the handler to the listener, as success when it is non-empty and
 * as failure otherwise, unless onCloseThread came first. The socket is closed under this object's
 * lock, either by run's finally or by a separate close thread.
 */
package com.i366.recharge;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.i366.recharge.data.AlixPayItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import org.i366.logic.TextLogic;

/**
 * @ClassName: AlixPaySignThread 
 * @Description: 获取签名信息线程
 */
public class AlixPaySignThread extends Thread{

	/**********************变量申明**********************/
	private Handler handler;
	private String orderId;
	private AlixPayItem item;
	private Socket mSocket;
	private boolean isCloseThread;
	private OnRechargeListener listener;
	private RechargeAgreement mAgreement; 
	
	
	/**********************初始化**********************/
	public AlixPaySignThread(Context mContext, Handler handler, String orderId, AlixPayItem item, OnRechargeListener listener){
		
		this.handler = handler;
		this.orderId = orderId;
		this.item = item;
		this.listener = listener;
		mAgreement = RechargeAgreement.getInstance(mContext);
		isCloseThread = false;
	}
	
	
	/**********************服务函数实现**********************/
	@Override
	public void run() {
		super.run();
		
		String money = TextLogic.getIntent().getAlixPayMoney(item.getChargeamount());//人民币充值金额,默认单位为元
		String address = "http://" + item.getAlixNip() + ":" + item.getAlixNport();
		String signData = mAgreement.getAlixPaySign(orderId, money, item.getProductName(), item.getProductDesc(), address);
		
		DataOutputStream dos = null;
		DataInputStream dis = null;
		byte[] rdVal;//通讯后的返回数据
		String mSign = null;//异常情况下，返回签名信息为空
		
		try {
			mSocket = new Socket(item.getAlixMip(), item.getAlixMport());
			//填写通讯信息
			byte[] sendContent = mAgreement.onCreateSignDataReqPacket(200, signData);
			if (sendContent != null) {
				
				dos = new DataOutputStream(mSocket.getOutputStream());	
				dos.write(sendContent, 0, sendContent.length);
				
				dis = new DataInputStream(mSocket.getInputStream());
				rdVal = mAgreement.onRecvByteArray(dis);
				if (rdVal != null) {
					
					mSign = mAgreement.onRechargeGetSigned(rdVal);
				}
			}
			
			// Reached with mSign still null when no packet can be built or no reply bytes arrive,
			// and the callback turns that into failure.
			onPaySignComplete(mSign);
		} catch (UnknownHostException e) {
			
			onPaySignComplete(null);
		} catch (IOException e) {
			
			onPaySignComplete(null);
		} finally {
			
			// Each stream is closed in its own try, so one failing close does not skip the rest or
			// the socket.
			try {
				if (dos != null) dos.close();
			}catch (IOException e2) {}
			try {
				if (dis != null) dis.close();
			}catch (IOException e2) {}
			
			//关闭socket
			onCloseSocket();
		}
	}
	
	/**
	 * @Description: 关闭线程
	 */
	protected void onCloseThread(){
		
		isCloseThread = true;
		// Closing on a separate thread lets the caller return at once while a blocked read in run
		// is made to fail; the flag set first keeps that failure from reaching the listener.
		new CloseThread().start();
	}
	
	
	/**********************其他函数实现**********************/
	class CloseThread extends Thread{
		
		@Override
		public void run() {
			super.run();
			
			onCloseSocket();
		}
		
	}
	
	/*
	 * 关闭socket
	 */
	private void onCloseSocket() {
		
		// Holding the lock makes the check, close and null one step, so run's finally and
		// CloseThread never both close the socket.
		synchronized (this) {
			if (mSocket != null) {
				try {
					mSocket.close();	mSocket = null;
				} catch (IOException e){}
			}
		}
	}
	
	private void onPaySignComplete(final String mSign) {
		
		//当关闭线程后，不再进行回调
		if (!isCloseThread && listener != null) {
			
			handler.post(new Runnable() {
				
				public void run() {
					
					// TextUtils.isEmpty treats both null and an empty string as failure.
					if (!TextUtils.isEmpty(mSign)) {
						listener.onPaySignSuccess(200, mSign);
					} else {
						listener.onPaySignFailure();
					}
				}
			});
		}
	}
}
