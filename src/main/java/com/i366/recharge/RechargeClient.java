/*
 * Holds fixed payment-provider constants and, through one lazily created shared instance, reads
 * recharge product data (bean counts, prices, product text and a code list) from the app's Android
 * resources. getInstance must be called before any getter, and only the Context from the first
 * call is used.
 */
package com.i366.recharge;

import android.content.Context;
import android.content.res.Resources;

import com.i366.com.R;

public class RechargeClient {
	// 商户PID
	public static final String PARTNER = "YOUR_PARTNER_ID";
	// 商户收款帐号
	public static final String SELLER = "YOUR_SELLER_ID";
	// 商户ID
	public static final String PROVIDER_ID = "YOUR_PROVIDER_ID";
	
	public static final String PARTNER2 = "YOUR_PARTNER2_ID";
	// 商户私钥
	public static final String RSA_PRIVATE2 = "YOUR_RSA_PRIVATE_KEY";
	
	public static final String PARTNER3 = "YOUR_PARTNER3_ID";
	public static final String PARTNER3_CODE = "YOUR_PARTNER3_CODE";
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin223_0309.apk";
	
	public static final String SP_ID = "YOUR_SP_ID";
	
	private static RechargeClient mRecharge;
	
	private Resources mResources;
	
	private final boolean isTemp = false;
	
	private RechargeClient(Context mContext){
		// Resources come from the application context, so the cached instance does not keep the
		// passed Context itself.
		mResources = mContext.getApplicationContext().getResources();
	}
	
	public static RechargeClient getInstance(Context mContext){
		// The check is not synchronized, and once an instance exists any later Context argument is
		// ignored.
		if(mRecharge == null){
			mRecharge = new RechargeClient(mContext);
		}
		return mRecharge;
	}
	public int[] getIbeans() {
		return mResources.getIntArray(R.array.ibeans);
	}
	
	public int[] getIbeansMoney() {
		return mResources.getIntArray(R.array.ibeans_money);
	}
	public String getIbeansProduct(int ibeans){
		// The count is passed as a format argument to the ibeans string resource, so 100 is
		// substituted into that string's placeholder.
		return mResources.getString(R.string.ibeans, ibeans);
	}
	public String getProductdesc() {
		return mResources.getString(R.string.productdesc);
	}
	public String[] getIdouSerial() {
		return mResources.getStringArray(R.array.icode_array);
	}
	
}
