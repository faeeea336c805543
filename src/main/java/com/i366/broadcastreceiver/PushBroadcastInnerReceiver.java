/*
 * Handles the inner push broadcast: each non-empty system message becomes a message-center entry
 * stamped with server time. A PushData extra is copied into the shared invite data with a push
 * type chosen from its message type. If I366Main isn't on the stack, the stack is cleared and the
 * app either reopens I366Main, acts on the invite at once, or relaunches Welcome with the same
 * extras. Otherwise a login is started.
 */
package com.i366.broadcastreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.com.logging_in.I366Logic_Land;
import com.i366.com.logging_in.LoginData;
import com.i366.com.main.I366Main;
import com.i366.com.msgcenter.FillMsgCenterList;
import com.i366.com.msgcenter.MessageCenterData;
import com.i366.com.welcome.Welcome;
import com.i366.pushjni.PushData;
import com.i366.ui.manager.ScreenManager;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import java.io.Serializable;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;

public class PushBroadcastInnerReceiver extends BroadcastReceiver{

	private I366_Data i366Data;
	
	public PushBroadcastInnerReceiver(I366_Data i366Data){
		this.i366Data = i366Data;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PUSHINNERMESSAGE")) {
			
			// Null when the broadcast carries no system messages; null or empty elements are
			// skipped below.
			String[] mSystemMessage = intent.getStringArrayExtra(com.i366.pushjni.Constants.NAME_SYSM);
			
			if (mSystemMessage != null) {
				for (int i = 0; i < mSystemMessage.length; i++) {
					if (!TextUtils.isEmpty(mSystemMessage[i])){
						MessageCenterData mData = new MessageCenterData();
						mData.setStr_Msg(mSystemMessage[i]);
						mData.setInt_Type(1);
						mData.setStr_Title(context.getResources().getString(R.string.i366more_msg_center_system_notice));
						mData.setLong_Date(i366Data.getServerTime());
						new FillMsgCenterList(context, mData, true);
					}
				}
			}
			
			Serializable mSerializable = intent.getSerializableExtra(com.i366.pushjni.Constants.NAME_STRING);
			
			// instanceof is false for null, so a broadcast without this extra skips all invite
			// handling.
			if (mSerializable instanceof PushData){
				PushData mPushData = (PushData) mSerializable;
				
				i366Data.getInvite_Data().setiServerID(mPushData.getSender_server_id());
				i366Data.getInvite_Data().setiUserID(mPushData.getSender_id());
				i366Data.getInvite_Data().setSession_key(mPushData.getSession_key());
				i366Data.getInvite_Data().setNickName(mPushData.getSender_nickname());
				i366Data.getInvite_Data().setUse_free_card_flag(mPushData.getUse_free_card_flag());
				
				// Mapping: 20 gives 1, 30 gives 2, declined gives 7, 40 gives 4, 50 gives 3.
				// Declined is checked before 40 and 50, so a declined 40 or 50 becomes 7; other
				// types leave the push type unchanged.
				if (mPushData != null && mPushData.getMessage_type() == 20){
					i366Data.getInvite_Data().setIsPushType(1);
				} else if (mPushData != null && mPushData.getMessage_type() == 30){
					i366Data.getInvite_Data().setIsPushType(2);
				} else if (mPushData.isDecline()){
					i366Data.getInvite_Data().setIsPushType(7);
				} else if (mPushData != null && mPushData.getMessage_type() == 40){
					i366Data.getInvite_Data().setIsPushType(4);
				} else if (mPushData != null && mPushData.getMessage_type() == 50){
					i366Data.getInvite_Data().setIsPushType(3);
				}
				
				ScreenManager mScreenManager = new ScreenManager();
				
				if (mScreenManager.getActivity("I366Main") == null){
					// The top activity is taken before popAllActivity so it can still launch the
					// next screen.
					Activity mTopActivity = mScreenManager.getActivityTop();
					mScreenManager.popAllActivity();
					
					if (mTopActivity != null){
						// Any TCP start state other than 3 reloads login data and opens I366Main
						// with the Welcome flag; state 3 acts on the invite here.
						if (i366Data.getTcpStart().getiTcpStart() != 3){
							LoginData mLoginData = new LoginData(context);
							mLoginData.getLandData();
							Intent intent1 = new Intent(mTopActivity, I366Main.class);
							intent1.putExtra("Welcome", true);
							mTopActivity.startActivity(intent1);
						} else {
							// Type 20 sets push type 5 and accepts with onAccept(0). Type 30 sets
							// 6 and opens the sender's detail screen. An undeclined 40 sets 5 and
							// accepts with onAccept(3); other types do nothing.
							if (mPushData.getMessage_type() == 20){
								i366Data.getInvite_Data().setIsPushType(5);
								i366Data.getI366InviteManager().setMediaStarts(2);
								i366Data.getI366InviteManager().onAccept(0);
							} else if (mPushData.getMessage_type() == 30) {
								i366Data.getInvite_Data().setIsPushType(6);
								i366Data.getI366InviteManager().setMediaStarts(5);
								Intent mIntent = new Intent(context,I366Detail_Info.class);
								mIntent.putExtra("ISFROMPUSH", true);
								mIntent.putExtra("UserId", i366Data.getInvite_Data().getiUserID());
								// NEW_TASK is needed because the start comes from the receiver's
								// context, not an activity.
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
								context.startActivity(mIntent);
							} else if (!mPushData.isDecline()){
								if (mPushData.getMessage_type() == 40){
									i366Data.getInvite_Data().setIsPushType(5);
									i366Data.getI366InviteManager().setMediaStarts(2);
									i366Data.getI366InviteManager().onAccept(3);
								}
							}
						}
					} else {
						// With no activity to start from, the list is cleared and Welcome is
						// launched from the application object, carrying the push data and system
						// messages forward.
						i366Data.getMcList().clear();
						Intent mIntent = new Intent(i366Data, Welcome.class);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(com.i366.pushjni.Constants.NAME_STRING, mPushData);
						mIntent.putExtras(mBundle);
						mIntent.putExtra(com.i366.pushjni.Constants.NAME_SYSM, intent.getStringArrayExtra(com.i366.pushjni.Constants.NAME_SYSM));
						i366Data.startActivity(mIntent);
					}
				} else {
					// A known login address means a socket connect with a freshly built land
					// request; otherwise it falls back to onLogin(true).
					if (!TextUtils.isEmpty(NetworkData.TcpLoginAddress)) {
						OUT_REQUEST_DATA mOut_Request_Data = new I366Logic_Land(i366Data).getLand_DATA();
						i366Data.getTcpManager().toSocket(true, NetworkData.TcpLoginAddress, NetworkData.TcpLoginPort, mOut_Request_Data);
					} else {
						i366Data.getTcpManager().onLogin(true);
					}
				}
			}
		}
	}

}
