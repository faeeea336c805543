/*
 * Forwards broadcasts on the app's shared action to PartyInfoLogic by their integer type: 2004 for
 * an online user change, 367 for the user info reply and 36 for the user status list. The data
 * extra is passed on as is, and each logic method checks its class. Other types are ignored.
 */
package com.i366.com.party.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PartyInfoReceiver extends BroadcastReceiver{
	private PartyInfoLogic mLogic;
	public PartyInfoReceiver(PartyInfoLogic mLogic){
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		 if("com.i366.com.receiver.Action".equals(intent.getAction())){
			 // A missing type extra defaults to 0, which matches no case and is ignored.
			 switch (intent.getIntExtra("com.i366.com.receiver.type", 0)) {
				case 2004:// 在线用户状态通知
					mLogic.onRevNotifyOnlineUserCase(intent.getParcelableExtra("com.i366.com.receiver.data"));
					break;
				case 367:// 获取用户信息
					mLogic.onRevGetUserInfoById(intent.getParcelableExtra("com.i366.com.receiver.data"));
					break;
					
				case 36:// 用户状态列表
					mLogic.onRevGetUserStatusList(intent.getParcelableExtra("com.i366.com.receiver.data"));
					break;
				default:
					break;
			}
		 }
	}

	
}
