/*
 * Forwards new-picture-name replies from this app's broadcast to PicLoaderLogic.
 */
package com.i366.com.upload.pic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.pack.data.V_C_ReqGetNewPicName;

public class PicLoaderReceiver extends BroadcastReceiver{

	private PicLoaderLogic mLogic;
	
	public PicLoaderReceiver(PicLoaderLogic mLogic){
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("com.i366.com.receiver.Action".equals(action)){
			// A missing type reads as 0 and matches no case; only 368 is handled.
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (type) {
			case 368:
				Parcelable mParcelable = intent.getParcelableExtra("com.i366.com.receiver.data");
				// The instanceof check drops a null payload or a payload of any other type.
				if(mParcelable instanceof V_C_ReqGetNewPicName){
					mLogic.onRevGetNewPicName((V_C_ReqGetNewPicName)mParcelable);
				}
				break;
			}
		}
	}
	
}
