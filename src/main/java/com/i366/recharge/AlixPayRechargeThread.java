/*
 * Carries out one Alipay payment on a background thread. It builds the order string from the item
 * and order id, appends the URL-encoded signature, and runs the SDK's PayTask. If the agreement
 * accepts the SDK result, it opens a socket to the item's server, sends the agreement's
 * confirmation packet and parses the reply into a paid or not-paid verdict. The outcome is posted
 * through the handler to the listener unless onCloseThread came first, and the socket is shared
 * with the close path under this object's lock.
 */
package com.i366.recharge;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.i366.recharge.data.AlixPayItem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import org.i366.logic.TextLogic;

/**
 * @ClassName: AlixPayRechargeThread 
 * @Description: 支付宝支付付款线程
 */
public class AlixPayRechargeThread extends Thread {

	/**********************变量申明**********************/
	private Activity mActivity;
	private Handler handler;
	private AlixPayItem item;
	private String orderId;
	private String sign;
	private Socket mSocket;
	private boolean isCloseThread;
	private OnRechargeListener listener;
	private RechargeAgreement mAgreement;
	
	
	/**********************初始化**********************/
	public AlixPayRechargeThread(Activity mActivity, Handler handler, AlixPayItem item,String orderId,String sign, OnRechargeListener listener){
		
		this.mActivity = mActivity;
		this.handler = handler;
		this.item = item;
		this.orderId = orderId;
		this.sign = sign;
		this.listener = listener;
		mAgreement = RechargeAgreement.getInstance(mActivity);
		isCloseThread = false;
	}

	
	/**********************服务函数实现**********************/
	@Override
	public void run() {
		super.run();
	
		String money = TextLogic.getIntent().getAlixPayMoney(item.getChargeamount());//人民币充值金额,默认单位为元 支付宝按元来计算
		String address = "http://" + item.getAlixNip() + ":" + item.getAlixNport();
		String signData = mAgreement.getAlixPaySign(orderId, money, item.getProductName(), item.getProductDesc(), address);

		DataOutputStream dos = null;
		DataInputStream dis = null;
		byte[] rdVal;//通讯后的返回数据
		boolean isPay = false;
		
		try {
			
			// The signature is percent-encoded as UTF-8 before it is quoted into the order string,
			// giving signData&sign="…"&sign_type="RSA".
			sign = URLEncoder.encode(sign, "utf-8");
			String resultInfo = signData + "&sign=\"" + sign + "\"&" + "sign_type=\"RSA\"";
		
			PayTask payTask = new PayTask(mActivity);
			// The SDK's result string decides whether the server is asked to confirm at all.
			String result = payTask.pay(resultInfo);
			//判断支付宝客户端是否异常，一般异常就返回requestResult = false;
			boolean requestResult = mAgreement.onRevAlixPayRecharge(result);
			if (requestResult) {
				
				mSocket = new Socket(item.getAlixMip(), item.getAlixMport());
				//填写通讯信息
				byte[] sendContent = mAgreement.onGetAlixPayRecharge();
				// If no packet can be built, isPay stays false and failure is reported without any
				// read.
				if (sendContent != null) {
					
					dos = new DataOutputStream(mSocket.getOutputStream());	
					dos.write(sendContent, 0, sendContent.length);
					
					dis = new DataInputStream(mSocket.getInputStream());
					rdVal = mAgreement.onRecvByteArray(dis);
					if (rdVal != null) {
						
						//返回的支付结果 ture 支付成功，false 支付失败
						isPay = mAgreement.onRevAlixPayRecharge(rdVal);
					}
				}
				
				// Reached with isPay false when the packet or the reply bytes are null.
				onPayComplete(isPay);
			}else {
				
				onPayComplete(false);
			}
		} catch (UnknownHostException e) {
			
			// Any connect, write or read failure, including one caused by onCloseThread closing
			// the socket, reports failure; the callback is then skipped if the thread was closed.
			onPayComplete(false);
		} catch (IOException e) {
			
			onPayComplete(false);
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
		
		// The flag is set before the close so that run's later onPayComplete posts nothing.
		// Closing the socket from another thread makes a blocked read in run fail.
		isCloseThread = true;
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
					mSocket.close(); mSocket = null;
				} catch (IOException e){}
			}
		}
	}
	
	private void onPayComplete(final boolean isSuccess) {
		
		//当关闭线程后，不再进行回调
		if (!isCloseThread && listener != null) {
			
			// Posting runs the listener call on the handler's thread, not this one.
			handler.post(new Runnable() {
				public void run() {
					
					if (isSuccess)
						listener.onPaySuccess();
					else
						listener.onPayFailure();
				}
			});
		}
	}
}
