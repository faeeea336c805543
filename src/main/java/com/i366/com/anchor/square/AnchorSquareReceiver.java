/*
 * Routes broadcasts with the shared action to AnchorSquareLogic by their integer type extra,
 * handing over the parcelable data extra; the logic's instanceof checks discard payloads of other
 * types.
 */
package com.i366.com.anchor.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * 主播钻石兑换Receiver
 *
 */
public class AnchorSquareReceiver extends BroadcastReceiver {
	
	private AnchorSquareLogic mLogic;

	public AnchorSquareReceiver(AnchorSquareLogic mLogic) {
		this.mLogic=mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type extra defaults to 0, which matches no case, so the broadcast is
			// ignored.
			int type=intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (type) {
			case 878: //兑换申请返回
				mLogic.onRevExchangeMoney(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 880: //兑换信息返回
				mLogic.onRevGetPersonalIDouExchangeInfo(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 881: //修改兑换申请返回
				mLogic.onRevUpdateExchangeMoney(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			}
		}
	}

}
