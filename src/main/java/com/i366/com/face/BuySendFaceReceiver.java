/*
 * Abstract broadcast receiver that turns buy-face and send-face intents into one callback. A buy
 * intent passes its status and faceId extras, and a send intent passes its status with faceId 0.
 * Other actions are ignored. A missing extra reads as 0, so a subclass cannot tell it apart from a
 * real 0.
 */
package com.i366.com.face;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BuySendFaceReceiver extends BroadcastReceiver {

	
    public static final String REV_BUYFACE = "com.i366.com.face.buyface";
    /** 表情包ID */
    public static final String REV_FACEID_STRING = "faceId";
	public static final String REV_STATUS_STRING = "status";
	
	public static final String REV_SENDFACE = "com.i366.com.face.sendface";
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(REV_BUYFACE.equals(intent.getAction())){
			int status=intent.getIntExtra(REV_STATUS_STRING, 0);
			int faceId=intent.getIntExtra(REV_FACEID_STRING, 0);
			onBuyFaceCallback(status, faceId);
		}else if(REV_SENDFACE.equals(intent.getAction())){
			int status=intent.getIntExtra(REV_STATUS_STRING, 0);
			onBuyFaceCallback(status, 0);
		}
		
	}
	
	public abstract void onBuyFaceCallback(int status,int faceId);
}
