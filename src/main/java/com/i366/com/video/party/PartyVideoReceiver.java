/*
 * Routes the two actions PartyVideoLogic registers for. For the receiver action, the integer type
 * extra chooses which logic handler gets the attached data parcelable or result int, and the
 * offline action calls onOffLine.
 */
package com.i366.com.video.party;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PartyVideoReceiver extends BroadcastReceiver {
	
	private PartyVideoLogic mLogic;
	
	public PartyVideoReceiver(PartyVideoLogic mLogic){
		this.mLogic=mLogic;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.i366.com.receiver.Action".equals(intent.getAction())) {
			// A missing type reads as 0, which matches no case and is ignored.
			int type = intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (type) {
			
			case 1111:
				mLogic.onRevInviteVideoGame(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
				
			case 1113:
				mLogic.onRevAcceptVideoGame(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
				
			case 1134:
				mLogic.onRevTruthOrDareGame(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;

			case 1132:
				mLogic.onRevGetRandomGameSubjectInfo(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;

			case 1135:
				// This type and the next carry an int result instead of a parcelable, read as 0
				// when absent.
				mLogic.onRevFinishAnswerSubject(intent.getIntExtra("com.i366.com.receiver.result", 0));
				break;
				
			case 1136:
				mLogic.onRevShowSubjectAnswerByIdou(intent.getIntExtra("com.i366.com.receiver.result", 0));
				break;
				
			case 975:
				mLogic.onRevSendGift(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
				
			case 976:
				mLogic.onRevReceiveGift(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
				
			case 1128:
				mLogic.onRevSomebody(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
				
			case 1138:
				mLogic.onRevReceiveHeartbeatTogether(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
				
			case 17:
				// Type 17 makes the logic report that the peer hung up and end the call.
				mLogic.onRevOnline();
				break;

			default:
				break;
			}
			
		}else if("com.i366.com.offline.Action".equals(intent.getAction())){
			// Offline ends the call and sends the user back to the login screen.
			mLogic.onOffLine();
		}
		
	}
	

}
