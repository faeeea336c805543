/*
 * Runs one CupPay recharge-status check on a background thread. It posts a JSON request with
 * request code 101 to the item's cup_url and re-posts every 10 seconds while the parsed status is
 * 1. A final status of 0 reports onPaySuccess, and any other status reports onPayFailure, as does
 * an empty request JSON. onCloseThread suppresses both callbacks and disconnects the shared
 * CupPayHttps instance.
 */
package com.i366.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.i366.recharge.data.CupPayItem;

public class CupPayRechargeThread extends Thread {
    private RechargeAgreement mAgreement;
    private CupPayHttps mCupPayHttps;
    private String orderId;
    private CupPayItem item;
    private boolean isCloseThread;
    private OnRechargeListener listener;

    public CupPayRechargeThread(Context mContext, String orderId, CupPayItem item, OnRechargeListener listener) {
        this.item = item;
        this.orderId = orderId;
        this.listener = listener;
        mAgreement = RechargeAgreement.getInstance(mContext);
        mCupPayHttps = CupPayHttps.getInstance(mContext);
        isCloseThread = false;
    }

    @Override
    public void run() {
        super.run();
        int status = -1;
        String json = mAgreement.getCupPayJson(101, orderId, item.getMoney(), item.getProductName());
        if(!TextUtils.isEmpty(json)){
            // Poll every 10 seconds while the recharge is still pending
            do{
                final String strResult = mCupPayHttps.postHttpsData(item.getCup_url(), json);
                // onRevCupPayRecharge gives recharge_status only when response_code is 201, and -1
                // otherwise. A malformed or empty reply therefore ends the loop as a failure
                // instead of polling forever.
                status = mAgreement.onRevCupPayRecharge(strResult);
                if(status==1){
                    try{Thread.sleep(10*1000);}catch(InterruptedException e){}
                }
            }while(status==1);
            if(status==0){
                if(!isCloseThread&&listener!=null){
                    listener.onPaySuccess();
                }
            }else{
                if(!isCloseThread&&listener!=null){
                    listener.onPayFailure();
                }
            }
        }else{
            if(!isCloseThread&&listener!=null){
                listener.onPayFailure();
            }
        }
    }

    protected void onCloseThread(){
        isCloseThread = true;
        mCupPayHttps.onDisconnect();
    }
}
