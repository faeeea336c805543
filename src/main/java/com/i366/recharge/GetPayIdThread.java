/*
 * Obtains a pay order id over a raw TCP socket on a worker thread and turns it into a RechargeInfo
 * for the listener. run opens the socket, initializes the native recharge library for user_id,
 * sends the pay-id request packet and reads one length-framed reply through RechargeAgreement. On
 * a non-empty order id it fills in the AlixPay and Weixin channels, the charge amount, the order
 * id and the money. The result, or null on any failure, is posted to the handler's thread as
 * onPayIdSuccess or onPayIdFailure. onCloseThread can run concurrently, so the socket field is
 * guarded by the object lock and the volatile isClearPayId flag stops both further work and
 * callbacks.
 */
package com.i366.recharge;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.i366.recharge.data.RechargeInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class GetPayIdThread extends Thread {
    private RechargeAgreement mAgreement;
    private OnRechargeListener listener;
    private int user_id;
    private int chargeamount;
    private String productNumber;
    private int money;
    private int dstPort;
    private String dstName;
    private Socket mSocket;
    private volatile boolean isClearPayId;
    private Handler handler;

    public GetPayIdThread(Context mContext, String dstName, int dstPort, int user_id, int chargeamount, String productNumber, int money, Handler handler, OnRechargeListener listener) {
        this.dstName = dstName;
        this.dstPort = dstPort;
        this.user_id = user_id;
        this.chargeamount = chargeamount;
        this.productNumber = productNumber;
        this.money = money;
        this.handler = handler;
        this.listener = listener;
        mAgreement = RechargeAgreement.getInstance(mContext);
        isClearPayId = false;
    }

    @Override
    public void run() {
        super.run();
        DataOutputStream mDataOutputStream = null;
        DataInputStream mDataInputStream = null;
        try{
            Socket socket = new Socket(dstName, dstPort);
            // The socket is published under the lock so that onCloseSocket, running on a
            // CloseThread, can close it and unblock a pending read.
            synchronized (this) {
                mSocket = socket;
            }
            // If onCloseThread ran before the socket was published, CloseThread found nothing to
            // close, so this check stops here. The finally block still closes the new socket.
            if(isClearPayId){
                return;
            }
            mSocket.setSendBufferSize(1024);
            mSocket.setReceiveBufferSize(1024*65);
            mSocket.setTcpNoDelay(true);
            mSocket.setTrafficClass(20);
            // onInitLib must come first, because onRechargeSetPayId returns null unless the
            // library initialized. A null packet skips the exchange, and the thread reports
            // failure.
            mAgreement.onInitLib(user_id);
            byte[] send_data = mAgreement.onRechargeSetPayId(chargeamount, productNumber);
            RechargeInfo mInfo = null;
            if(send_data!=null){
                mDataOutputStream = new DataOutputStream(mSocket.getOutputStream());
                mDataOutputStream.write(send_data, 0, send_data.length);
                mDataInputStream = new DataInputStream(mSocket.getInputStream());
                byte[] rev_data = mAgreement.onRecvByteArray(mDataInputStream);
                if(rev_data!=null){
                    String orderId = mAgreement.onRechargeGetPayId(rev_data);
                    if(!TextUtils.isEmpty(orderId)){
                        mInfo = new RechargeInfo();
                        mAgreement.onGetAlixPay(mInfo);
                        mAgreement.onGetWeixinPay(mInfo, chargeamount);
                        mInfo.getAlixPay().setChargeamount(chargeamount);
                        mInfo.setOrderId(orderId);
                        mInfo.setMoney(money);
                    }
                }
            }
            onPayComplete(mInfo);
        }catch(UnknownHostException e){
            onPayComplete(null);
        }catch(IOException e){
            onPayComplete(null);
        }finally{
            if(mDataOutputStream!=null){
                try{mDataOutputStream .close();}catch(IOException e){}
            }
            if(mDataInputStream!=null){
                try{mDataInputStream.close();}catch(IOException e){}
            }
            onCloseSocket();
        }
    }

    protected void onCloseThread(){
        isClearPayId = true;
        new CloseThread().start();
    }

    class CloseThread extends Thread{

        @Override
        public void run() {
            super.run();
            onCloseSocket();
        }

    }

    private void onCloseSocket(){
        synchronized (this) {
            if(mSocket!=null){
                try{
                    mSocket.close();
                    // Nulling the field makes a second close, from run's finally block or from
                    // CloseThread, do nothing.
                    mSocket = null;
                }catch(IOException e){}
            }
        }
    }

    private void onPayComplete(final RechargeInfo mInfo){
        if(!isClearPayId&&listener!=null){
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if(mInfo!=null){
                        listener.onPayIdSuccess(mInfo);
                    }else{
                        listener.onPayIdFailure();
                    }
                }

            });
        }
    }
}
