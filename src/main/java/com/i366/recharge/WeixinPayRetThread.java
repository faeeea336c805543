/*
 * Polls a payment URL for the recharge status of a WeChat order and broadcasts the final status.
 * The request JSON is built once with code 101 and posted repeatedly; paserRet reads
 * recharge_status from each reply and sets isClose when the status is 0 or 2. The loop then sends
 * "action.recharge.weixin.ret" with the status under "recharge.ret".
 */
package com.i366.recharge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.i366.recharge.data.WeixinPayItem;

import org.json.JSONObject;

public class WeixinPayRetThread extends Thread{
	
	private Context mContext;
	private boolean isClose;
	private WeixinPayItem item;
	private RechargeAgreement mAgreement;
	private CupPayHttps mPayHttps;
	
	public WeixinPayRetThread(Context mContext, WeixinPayItem item){
		this.mContext = mContext;
		this.item = item;
		mAgreement = RechargeAgreement.getInstance(mContext);
		mPayHttps = CupPayHttps.getInstance(mContext);
		isClose = false;
	}
	
	@Override
	public void run() {
		String json = mAgreement.getCupPayJson(101, item.getOrderId(), item.getMoney(), item.getProductName());
		// poll the recharge result every 30 seconds until a final status arrives
		while(!isClose){
			try {
				if(!TextUtils.isEmpty(json)){
					String ret = mPayHttps.postHttpsData(item.getPayUrl(), json);
					int status = paserRet(ret);
					// isClose is only set here by paserRet, so a broadcast is sent only for status
					// 0 or 2.
					if(isClose){
						Intent intent = new Intent();
						intent.setAction("action.recharge.weixin.ret");
						intent.putExtra("recharge.ret", status);
						mContext.sendBroadcast(intent);
					}else{
						sleep(30*1000);
					}
				}else{
					// An empty request ends the thread without any broadcast.
					isClose = true;
				}
			} catch (InterruptedException e) {
			}
		}
	}
	private int paserRet(String json){
		// If parsing fails, including on a null reply, the status stays 1 and isClose is
		// unchanged, so polling continues.
		int status = 1;
		try {
			JSONObject obj = new JSONObject(json);
			status = obj.getInt("recharge_status");
			switch(status){
			case 0:
				isClose = true;
				break;
			case 2:
				isClose = true;
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
		
		return status;
	}
}
