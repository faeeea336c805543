/*
 * Tells the call logic in this package whether a call may be placed and which settings apply. It
 * reads the phone state, the user's lists and the system settings of the signed-in user.
 */
package com.i366.invite;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.i366.com.system_settings.I366Sysrem_Logic;
import com.i366.com.system_settings.I366System;
import com.i366.ui.prompts.I366Log;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;

public class I366InviteManager_Logic {
	
	private final String Tag = "I366InviteManager_Logic";
	
	private I366_Data i366Data;
	private I366UserManager i366UserManager;
	
	protected I366InviteManager_Logic(I366_Data i366Data) {
		super();
		this.i366Data = i366Data;
		i366UserManager = new I366UserManager();
	}
	
	
	/**
	 * 是否通话中
	 */
	private boolean isCallState(){					
		// Returns true only for CALL_STATE_IDLE; ringing or off hook gives false.
		TelephonyManager manger = (TelephonyManager)i366Data.getSystemService(Context.TELEPHONY_SERVICE);
		I366Log.showErrorLog(Tag, "CallState is : " + manger.getCallState());
		if(manger.getCallState() == TelephonyManager.CALL_STATE_IDLE){
			return true;
		}
		return false;
	}
	
	/**
	 * 是否骚扰
	 */
	private boolean isHarass(){	
		// Returns false when the peer is blacklisted, when the harass check on the peer's id and
		// sex matches, or when night mode is on for the own user. It returns true only when none
		// of these applies.
		if(i366UserManager.isBlackFriend(i366Data, i366Data.getInvite_Data().getiUserID()) ){	//是否为黑名单用户
			return false;
		}
		if(i366UserManager.isHarass(i366Data, i366Data.getInvite_Data().getiUserID(), i366Data.getInvite_Data().getiSex()) ){	//是否被骚扰
			return false;
		}
		if(new I366Sysrem_Logic().isNightMode(i366Data, i366Data.myData.getiUserID())){	//夜间模式
			return false;
		}
		return true;
	}

	//是否可以呼出
	protected boolean isInvite(){
		// isHarass is evaluated twice: once for this log line and once for the result.
		I366Log.showErrorLog(Tag, "isHarass is : " + isHarass());
		return isCallState() && isHarass();
	}
	
	//是否屏蔽视频
	protected boolean isShielding_video(){
		return new I366System(i366Data, i366Data.myData.getiUserID()).isShielding_video();
	}
	
	//是否屏蔽语音
	protected boolean isShielding_voice(){
		return new I366System(i366Data, i366Data.myData.getiUserID()).isShielding_voice();
	}
	
	protected int getiStart(){
		// A net type of 4 gives a start value of 5; any other type gives 3.
		if(getNetType() == 4){
			return 5;
		}else{
			return 3;
		}
	}
	protected int getNetType(){
		return new I366System(i366Data, i366Data.myData.getiUserID()).getNetType();
	}

}
