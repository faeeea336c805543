package com.i366.rechargejni;

/**
 * What I366Recharge and I366UPPayPluginEx report, from their worker threads: implementations
 * post to their own handler before touching views.
 */
public interface RechargeInterface {

	/**
	 * The pay id arrived and RechargeData holds the channels offered for this product. Screens
	 * that keep the product and price themselves implement the short form below instead.
	 */
	default void reqRechargeCodeSuccess(String productName, int costMoney, int VipType) {
		reqRechargeCodeSuccess(VipType);
	}

	/** Short form of the pay-id report: only the membership type. */
	default void reqRechargeCodeSuccess(int VipType) {
	}

	/** The server signed the order string of channel sign_iType. */
	void reqSignData(int sign_iType, String mSign);

	/** UnionPay gave the transaction number to pay with. */
	void reqRechargeTransNumber(String trans_number);

	void reqRechargeSuccess();

	/**
	 * isRecharge false: no pay id could be obtained; true: the payment itself failed.
	 */
	void reqRechargeFailure(boolean isRecharge);
}
