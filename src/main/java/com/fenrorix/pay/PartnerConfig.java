/*
 * Static merchant settings plus the asset name of the bundled payment plugin package.
 */
package com.fenrorix.pay;

/**
 * 常量
 */
public class PartnerConfig {

	/**
	 * Asset file that SellerPayHelper copies into the cache directory when the payment app is not
	 * installed.
	 */
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin223_0309.apk";

	// 合作者身份ID
	public static final String PARTNER = "YOUR_PARTNER_ID";
	public static final String PARTNER2 = "YOUR_PARTNER2_ID";
	public static final String PARTNER3 = "YOUR_PARTNER3_ID";
	public static final String PARTNER3_CODE = "YOUR_PARTNER3_CODE";

	// 卖家支付宝账户
	public static final String SELLER = "YOUR_SELLER_ID";

    public static final String RSA_PRIVATE2 = "YOUR_RSA_PRIVATE_KEY";

	public static final String PROVIDER_ID = "YOUR_PROVIDER_ID";

	public static final String SP_ID = "YOUR_SP_ID";
}
