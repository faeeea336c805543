/*
 * Fetches a CupPay transaction number once on a background thread. It posts a JSON request with
 * request code 100 to the item's cup_url and parses trans_number from the reply. A non-empty
 * number goes to onPayTransNumberSuccess. An empty request JSON, or a reply without response_code
 * 200 and recharge_status 0, gives onPayTransNumberFailure. onCloseThread suppresses both
 * callbacks and disconnects the shared CupPayHttps.
 */
package com.i366.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.i366.recharge.data.CupPayItem;

public class CupPayTransNumberThread extends Thread {
    private RechargeAgreement mAgreement;
    private CupPayHttps mCupPayHttps;
    private String orderId;
    private CupPayItem item;
    private boolean isCloseThread;
    private OnRechargeListener listener;

    public CupPayTransNumberThread(Context mContext, String orderId, CupPayItem item, OnRechargeListener listener) {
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
        String json = mAgreement.getCupPayJson(100, orderId, item.getMoney(), item.getProductName());
        if(!TextUtils.isEmpty(json)){
            String strResult = mCupPayHttps.postHttpsData(item.getCup_url(), json);
            // Null here covers both a rejected reply and a parse error, because
            // onRevCupPayTransNumber catches its exceptions and returns null.
            String trans_number = mAgreement.onRevCupPayTransNumber(strResult);
            if(!TextUtils.isEmpty(trans_number)){
                if(!isCloseThread&&listener!=null){
                    listener.onPayTransNumberSuccess(trans_number);
                }
            }else{
                if(!isCloseThread&&listener!=null){
                    listener.onPayTransNumberFailure();
                }
            }
        }else{
            if(!isCloseThread&&listener!=null){
                listener.onPayTransNumberFailure();
            }
        }
    }

    protected void onCloseThread(){
        isCloseThread = true;
        mCupPayHttps.onDisconnect();
    }
}
