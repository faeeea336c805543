/*
 * Holds fixed values for WeChat pay requests, pay result codes, and broadcast action names paired
 * with their value keys.
 */
package com.i366.com.wxapi;

public class WeiXinConstants {
	
	public static final String partnerId = "YOUR_WEIXIN_PARTNER_ID";
	public static final String packageValue = "Sign=WXPay";
	
	/**
	 * These are pay result codes: 0 for success, -1 for error and -2 for cancel.
	 */
	public static final int PAY_RET_OK = 0;
	public static final int PAY_RET_ERROR = -1;
	public static final int PAY_RET_CANCEL = -2;
	
	
	/************************************************Action*****************************************************/
	public static final String ACTION_PAY_RET = "action.pay.weixin.ret";
	public static final String VALUE_PAY_RET = "pay.ret";
	
	public static final String ACTION_RECHARGE_RET = "action.recharge.weixin.ret";
	public static final String VALUE_RECHARGE_RET = "recharge.ret";
}
