/*
 * Wraps a WeChat SDK handle built from a Context to check whether the WeChat app is installed and
 * new enough, to launch a payment from a server's recharge reply, and to start an OAuth login.
 * Both request paths register the app id on the handle right before sending.
 */
package com.i366.com.wxapi;

import android.content.Context;

import com.i366.net.NetworkData;
import com.i366.recharge.OnRechargeListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WeiXinApi {
	private IWXAPI api;
	public WeiXinApi(Context mContext){
		// The handle is created without an app id. Each send path supplies it through registerApp
		// instead.
		api = WXAPIFactory.createWXAPI(mContext, null);
		
	}

	public boolean isWXAppInstalled(){
		return api.isWXAppInstalled();
	}
	
	public boolean isWXAppSupportAPI(){
		// minimum WeChat SDK level that supports payment
		return api.getWXAppSupportAPI() >= 570425345;
	}
	
	/**
	 * `ret` is a JSON reply from the server. Status 0 sends a PayReq, status 2 reports failure,
	 * and any other status does nothing. A reply that fails to parse or lacks a key throws, so it
	 * also reports failure; the listener may be null in both failure cases.
	 */
	public void reqWXPay(String ret,OnRechargeListener mRechargeListener){
		try{
			JSONObject jsonObj = new JSONObject(ret);
			int recharge_status = jsonObj.getInt("recharge_status");
			if(recharge_status == 0){
				PayReq req = new PayReq();
				// Only the prepay id, nonce, timestamp and sign come from the server reply; the
				// app id, partner id and package value are fixed.
				req.appId = NetworkData.weixin_three_party_client_id;
				req.partnerId = WeiXinConstants.partnerId;
				req.prepayId = jsonObj.getString("prepayid");
				req.nonceStr = jsonObj.getString("noncestr");
				req.timeStamp = jsonObj.getString("timestamp");
				req.packageValue = WeiXinConstants.packageValue;
				req.sign = jsonObj.getString("sign");
				req.extData = "app data";
				
				api.registerApp(NetworkData.weixin_three_party_client_id);
				api.sendReq(req);
			}else if(recharge_status == 2){
				if(mRechargeListener != null){
					mRechargeListener.onPayFailure();
				}
			}
		}catch(Exception e){
			if(mRechargeListener != null){
				mRechargeListener.onPayFailure();
			}
		}
	}
	
	/**
	 * Asks WeChat for an authorization with the user-info scope. The fixed state string travels
	 * along with the request.
	 */
	public void reqWXLogin(){
	    final SendAuth.Req req = new SendAuth.Req();
	    req.scope = "snsapi_userinfo";
	    req.state = "lelechat";
	    api.registerApp(NetworkData.weixin_three_party_client_id);
	    api.sendReq(req);
	}

}
