/*
 * Writes call records into the local message store and tells the top screen to refresh. Video and
 * voice calls use separate methods with matching layouts. In each, the type argument picks the
 * text and duration, and the insert is followed by message 90 carrying the peer id.
 */
package com.i366.invite;

import android.os.Handler;
import android.os.Message;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.ui.manager.HandlerManager;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.sql.SqlData;

public class I366Invite_SQL {	
	private I366_Data i366Data;
	private SqlData sqlData;
	
	public I366Invite_SQL(I366_Data i366Data) {
		super();
		this.i366Data = i366Data;
		sqlData = new SqlData(i366Data);
	}
	
	public void insert_Video_Message(int type,int iDuration,int iRead,int iOut){
		// Uses the peer id from the current shared invite data.
		insert_Video_Message(i366Data.getInvite_Data().getiUserID(),type,iDuration,iRead,iOut);
	}
	
	public void insert_Video_Message(int iUserID,int type,int iDuration,int iRead,int iOut){
		ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
		// Types 0, 3 and 4 store the real duration. Type 1 stores -2 and type 2 stores -1, each
		// with its refusal text. Any other type leaves the text and duration unset.
		switch (type) {
		case 0:
		case 3:
		case 4:
			smsData.setStr_txt(i366Data.getString(R.string.i366mesage_video_message));
			smsData.setDuration(iDuration);
			break;
		case 1://我拒绝
			smsData.setDuration(-2);
			smsData.setStr_txt(i366Data.getString(R.string.i366mesage_video_message_refuse_me));
			break;
		case 2://他拒绝
			smsData.setDuration(-1);
			smsData.setStr_txt(i366Data.getString(R.string.i366mesage_video_message_refuse_other));
			break;
		default:
			break;
		}		
		smsData.setiType(4);
//      1阅读，0未读（默认为0），2发送中，3发送失败
		smsData.setiRead(iRead);
		smsData.setiOut(iOut);
		smsData.setiUserID(iUserID);
		// The timestamp is the server time minus iDuration, which gives the call start: a
		// 30-second call ending at server time 1000 is stored at 970. Refusals also subtract the
		// passed iDuration, while their duration field holds -1 or -2.
		smsData.setiTime(i366Data.getServerTime()-iDuration);

		sqlData.insertClass.insertMessage(smsData);
		
		Handler handler = new HandlerManager().getTopHandler();
		if(handler != null){
			// The message has what 90, arg1 -1 and arg2 set to the peer id. Without a registered
			// handler, the row is still written but no screen is told.
			Message msg = handler.obtainMessage(90,-1,iUserID);
			handler.sendMessage(msg);

		}
	}
	
	public void insertVoiceCallMsg(int iUserID,int type,int iDuration,int iRead,int iOut){
		ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
		// Same mapping as the video method, with type 5 added to the plain cases and message type
		// 7 instead of 4.
		switch (type) {
		case 0:
		case 3:
		case 4:
		case 5: 
			smsData.setStr_txt(i366Data.getString(R.string.i366mesage_video_call_message));
			smsData.setDuration(iDuration);
			break;
		case 1://我拒绝
			smsData.setDuration(-2);
			smsData.setStr_txt(i366Data.getString(R.string.i366mesage_video_call_message_refuse_me));
			break;
		case 2://他拒绝
			smsData.setDuration(-1);
			smsData.setStr_txt(i366Data.getString(R.string.i366mesage_video_call_message_refuse_other));
			break;
		default:
			break;
		}		
		smsData.setiType(7);
		smsData.setiOut(iOut);
//      1阅读，0未读（默认为0），2发送中，3发送失败
		smsData.setiRead(iRead);
		smsData.setiUserID(iUserID);
		smsData.setiTime(i366Data.getServerTime()-iDuration);
		sqlData.insertClass.insertMessage(smsData);
		
		Handler handler = new HandlerManager().getTopHandler();
		if(handler != null){
			Message msg = handler.obtainMessage(90,-1,iUserID);
			handler.sendMessage(msg);

		}
	}
	
	public void insertOneUserData(){
		// Looks up the current invite peer in the friend map and stores that friend's row.
		Friend_Data friend_Data = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(i366Data.getInvite_Data().getiUserID());
		sqlData.insertClass.insertOneUserData(friend_Data);
	}
	
}
