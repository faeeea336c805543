/*
 * Ends or rejects the app's current call when the device's own phone leaves the idle state. The
 * media-start value, read through I366Invite, picks the action. Outgoing and incoming calls are
 * cancelled or refused, taking the audio or video path according to the hotline flag of the shared
 * invite data, and active calls are hung up.
 */
package com.i366.invite;

import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.i366.ui.manager.HandlerManager;

import org.i366.data.I366_Data;

/**
 * 监听电话
 */  
public class I366InvitePhoneStateListener extends PhoneStateListener {
	
	private I366_Data i366Data;
	private I366InviteLogic i366InviteLogic;
	private I366Invite i366Invite;
	
	public I366InvitePhoneStateListener(I366_Data i366Data,I366Invite i366Invite,I366InviteLogic i366InviteLogic) {
		super();
		this.i366Data = i366Data;
		this.i366InviteLogic = i366InviteLogic;
		this.i366Invite = i366Invite;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);	
	    // A change back to idle does nothing here.
	    if(state != TelephonyManager.CALL_STATE_IDLE){	//本机电话不在空闲状态
			switch(i366Invite.getMediaStarts()){
			case 0://没有进行中的通话，不处理
				// With no call under way, the method returns before the top screen is notified.
				return;
			case 1://结束呼出的 视频 or 语音
				if(i366Data.getInvite_Data().isHotlineInvitor()){
					i366InviteLogic.cancel_audio();
				}else{
					i366InviteLogic.cancel_video();
				}
				break;
			case 2://拒绝 视频 or 语音
				if(i366Data.getInvite_Data().isHotlineInvitor()){
					i366InviteLogic.refuse_Audio(4);
				}else{
					i366InviteLogic.refuse_Video(100);
				}
				break;
			case 3:	//执行视频主动挂机
			case 6:	
				i366InviteLogic.onHangUp();
				break;
			case 4://主动挂机语音
				i366InviteLogic.cancel_audio();
				break;				
			case 5://被动挂机语音
				i366InviteLogic.refuse_Audio(4);
				break;
			}  
			// Sent for every non-idle change while a call is started, including media-start values
			// that match no case.
			Handler handler = new HandlerManager().getTopHandler();
			if(handler != null){
				handler.sendEmptyMessage(10033);
			}
	    }
	}
	
	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {		//信号强弱变化
		super.onSignalStrengthsChanged(signalStrength);
	}
}
