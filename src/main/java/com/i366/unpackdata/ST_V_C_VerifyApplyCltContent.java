package com.i366.unpackdata;

/**
 * Checks a consultant application's content (type 1108). The older request also sends the phone
 * number and its check code, which the newer class lacks; both are written by name.
 */
public class ST_V_C_VerifyApplyCltContent extends com.pack.data.ST_V_C_VerifyApplyCltContent {

	private String phone_number = "";
	private String check_code = "";
}
