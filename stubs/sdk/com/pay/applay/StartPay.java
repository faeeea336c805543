/* Stand-in for the pay starter (com.pay.applay.StartPay) of the Alipay and UnionPay clients. */
package com.pay.applay;

public class StartPay {

	public StartPay(AlixpayInterface pay) {
		pay.defray();
	}
}
