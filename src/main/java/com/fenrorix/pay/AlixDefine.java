/*
 * String keys and values for the payment JSON messages; the version check in SellerPayHelper uses
 * action, actionUpdate, data, platform, VERSION and partner to build {action: update, data:
 * {platform, version, partner}}.
 */
package com.fenrorix.pay;

/**
 * 支付宝相关参数
 */
final class AlixDefine {

	public final static String URL = "URL";

	public final static String split = "&";

	public final static String VERSION = "version";

	public final static String partner = "partner";

	public final static String sign_type = "sign_type";

	public final static String sign = "sign";

	public final static String AlixPay = "AlixPay";

	public final static String charset = "charset";

	public final static String data = "data";

	public final static String action = "action";

	/**
	 * Value paired with the action key when asking the server whether the bundled plugin needs
	 * updating.
	 */
	public final static String actionUpdate = "update";

	public static final String USER_AGENT = "user_agent";

	public static final String DEVICE = "device";

	public static final String KEY = "key";

	public static final String SID = "sid";

	public static final String IMEI = "imei";

	public static final String IMSI = "imsi";

	public static final String platform = "platform";

}
