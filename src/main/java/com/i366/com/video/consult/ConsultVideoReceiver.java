/*
 * Turns the app's internal broadcasts into calls on one ConsultVideoLogic. For the receiver action
 * it switches on an integer type extra, and each known type hands its data or result extra to a
 * single onRev method. The offline action leads to onOffLine. Unknown types and other actions are
 * ignored.
 */
package com.i366.com.video.consult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConsultVideoReceiver extends BroadcastReceiver {

	private ConsultVideoLogic mLogic;
	public ConsultVideoReceiver(ConsultVideoLogic mLogic){
		this.mLogic=mLogic;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.i366.com.receiver.Action".equals(intent.getAction())){
			// A missing type extra reads as 0, which matches no case.
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
			///咨询顾问男性发起单聊等级（石头剪刀布）
			case 1111:
				mLogic.onRevInviteVideoGame(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
				////咨询顾问男性发起单聊等级（石头剪刀布）的接受邀请
			case 1113:
				mLogic.onRevAcceptVideoGame(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
				///确认真心话大冒险的问题
			case 1134:
				mLogic.onRevTruthOrDareGame(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
				//随机获取真心话大冒险信息
			case 1132:
				mLogic.onRevGetRandomGameSubjectInfo(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
				///完成真心话大冒险
			case 1135:
				// A missing result reads as 0, which is then compared with the invited user's id.
				mLogic.onRevFinishAnswerSubject(intent.getIntExtra("com.i366.com.receiver.result", 0));
				break;
				////显示真心话大冒险，倾听者做出事否实现。
			case 1136:
				mLogic.onRevShowSubjectAnswerByIdou(intent.getIntExtra("com.i366.com.receiver.result", 0));
				break;
			case 1128:
				mLogic.onRevSomebody(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
				/**举报用户*/
			case 885:
				// A missing result reads as 0, which onRevReportUser treats as success.
				mLogic.onRevReportUser(intent.getIntExtra("com.i366.com.receiver.result", 0));
				break;
				///心跳
			case 1138:
				mLogic.onRevReceiveHeartbeatTogether(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
				/*获取图片*/
			case 368:
				mLogic.onRevGetNewPicName(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 872:
				mLogic.onRevChattingCharge(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 969:
				mLogic.onRevChattingScreen(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			case 976:
				mLogic.onRevReceiveGift(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
			// This type carries no extra; onRevOnline shows the hang-up toast and closes the
			// camera.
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
