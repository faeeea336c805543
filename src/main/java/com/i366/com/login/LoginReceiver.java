/*
 * Dispatches the broadcasts LoginLogic registers it for to LoginLogic, first by action and then,
 * for three actions, by the int type extra. Unmatched actions or types are dropped silently.
 */
package com.i366.com.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginReceiver extends BroadcastReceiver {

	private LoginLogic mLogic;
	
	public LoginReceiver(LoginLogic mLogic){
		this.mLogic=mLogic;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.i366.com.receiver.Action".equals(intent.getAction())){
			// A missing type reads as 0, which matches no case.
			int Type=intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (Type) {
			case 23:
				// onRevLogin ignores any parcel that is not ST_V_C_LOG_IN.
				mLogic.onRevLogin(intent.getParcelableExtra("com.i366.com.receiver.data"));
				break;
				
			default:
				break;
			}
		}else if("com.i366.com.connect.Action".equals(intent.getAction())){
			mLogic.onRevConnectFailed();
		}else if("com.i366.com.weixin.login.Action".equals(intent.getAction())){
			// An absent errCode reads as 0, which onRevWXCode treats as success.
			mLogic.onRevWXCode(intent.getIntExtra("errCode", 0), intent.getStringExtra("wx_Code"));
		}else if("com.i366.com.receiver.address.Action".equals(intent.getAction())){
			int Type=intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (Type) {
			// 201 and 601 match the land types set by onGetTencentLoginAddr and onGetWxLoginAddr.
			case 201:
				mLogic.onRevTencentLoginAddr();
				break;
				
			case 601:
				mLogic.onRevWXLoginAddr();
				break;
				
			default:
				break;
			}
		}else if("com.i366.com.weixin.token.Action".equals(intent.getAction())){//微信token失败广播
			int Type=intent.getIntExtra("com.i366.com.receiver.type", 0);
			switch (Type) {
			case 30004:// 微信GetToken失败
				mLogic.onRevWXLoginErr();
				break;
				
			case 30005:// 微信刷新token失败
				mLogic.onRevWXRefreshErr();
				break;

			default:
				break;
			}
		}
		
		
	}

}
