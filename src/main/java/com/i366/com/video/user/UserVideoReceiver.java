/*
 * Routes app broadcasts to the UserVideoLogic that created it. Broadcasts with the receiver action
 * are dispatched on an integer type extra, passing either the parcel in the data extra or the int
 * in the result extra. The offline action ends the session through onOffLine.
 */
package com.i366.com.video.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserVideoReceiver extends BroadcastReceiver {
	private UserVideoLogic mLogic;

	public UserVideoReceiver(UserVideoLogic mLogic) {
		this.mLogic = mLogic;
	}

	public void onReceive(Context mContext, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type reads as 0, which matches no case and is ignored.
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (type) {
			case 368:
				mLogic.onRevGetNewPicName(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 975:
				mLogic.onRevSendGift(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 885:
				// A missing result reads as 0, which onRevReportUser treats as success.
				mLogic.onRevReportUser(intent.getIntExtra("com.i366.com.receiver.result", 0));
				break;
			case 1128:
				mLogic.onRevSomebody(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 1111:
				mLogic.onRevInviteVideoGame(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 1134:
				mLogic.onRevTruthOrDareGame(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 1113:
				mLogic.onRevAcceptVideoGame(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 1132:
				mLogic.onRevGetRandomGameSubjectInfo(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 1135:
				// Here the result extra carries the id of the user who finished answering, not a
				// status.
				mLogic.onRevFinishAnswerSubject(intent.getIntExtra("com.i366.com.receiver.result", 0));
				break;
			case 1136:
				mLogic.onRevShowSubjectAnswerByIdou(intent.getIntExtra("com.i366.com.receiver.result", 0));
				break;
			case 872:
				mLogic.onRevChattingCharge(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 879:
				// These two cases carry no data; both end the session.
				mLogic.onReceiveHandupNotice();
				break;
			case 1138:
				mLogic.onRevReceiveHeartbeatTogether(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 17:
				mLogic.onRevOnline();
				break;
			default:
				break;
			}
		}else if("com.i366.com.offline.Action".equals(intent.getAction())){
			mLogic.onOffLine();
		}
	}
}
