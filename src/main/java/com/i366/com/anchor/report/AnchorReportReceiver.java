/*
 * Listens for the app's shared receiver action and forwards the report result to
 * AnchorReportLogic. Only type 885 is handled, and its result extra defaults to 0 when absent.
 */
package com.i366.com.anchor.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AnchorReportReceiver extends BroadcastReceiver {

	private AnchorReportLogic mLogic;
	
	public AnchorReportReceiver(AnchorReportLogic mLogic){
		this.mLogic = mLogic;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if("com.i366.com.receiver.Action".equals(action)){
			
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (type) {
			
			//举报
			case 885:
				
				mLogic.onRevReportUser(intent.getIntExtra("com.i366.com.receiver.result", 0));
				break;

			default:
				break;
			}
		}
	}

}
