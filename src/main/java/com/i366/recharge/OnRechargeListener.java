/*
 * Callback contract through which the recharge threads report pay id, sign, transaction-number and
 * final pay results, each as a success and failure pair.
 */
package com.i366.recharge;

import com.i366.recharge.data.RechargeInfo;

public interface OnRechargeListener {

    public void onPaySuccess();
    public void onPayFailure();
    public void onPayIdSuccess(RechargeInfo mInfo);
    public void onPayIdFailure();
    public void onPaySignSuccess(int iType, String signed_str);
    public void onPaySignFailure();
    public void onPayTransNumberSuccess(String trans_number);
    public void onPayTransNumberFailure();
}
