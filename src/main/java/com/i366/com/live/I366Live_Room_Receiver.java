/*
 * Receives broadcast intents and forwards each one to the room logic object given at construction.
 * For the room-data action it reads a JSON string extra and an integer protocol code extra, then
 * calls the Rev handler that matches the code with the JSON string. The login-key, invite, connect
 * and error actions carry no payload and each call a single no-argument method. Intents with any
 * other action, an empty JSON string or an unlisted code are dropped without any call.
 */
package com.i366.com.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class I366Live_Room_Receiver extends BroadcastReceiver {

	public static final String REV_INVITE = "com.i366.com.live.invite";

	public static final String REV_LIVE_ROOM = "com.i366.com.live.rev_live_room";

	public static final String REV_LIVE_ROOM_CONNECT = "com.i366.com.live.rev_live_room_connect";

	public static final String REV_LIVE_ROOM_ERROR = "com.i366.com.live.rev_live_room_error";

	public static final String REV_BroadcastLoginKey = "com.i366.com.live.ReqBroadcastLoginKey";

	/**
	 * Intent extra key for the integer protocol code; a missing extra reads as 0, which matches no
	 * case and is ignored.
	 */
	public static final String DATA_TYPE = "Protocol";

	/**
	 * Intent extra key for the JSON payload, which is passed unchanged to the chosen handler.
	 */
	public static final String DATA_STRING = "jsonString";

	private I366Live_Room_Logic i366Live_Room_Logic;

	public I366Live_Room_Receiver(I366Live_Room_Logic i366Live_Room_Logic) {
		this.i366Live_Room_Logic = i366Live_Room_Logic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Reads the field once so every branch below uses the same logic instance.
		I366Live_Room_Logic i366Live_Room_Logic = this.i366Live_Room_Logic;
		if (REV_LIVE_ROOM.equals(intent.getAction())) {
			String jsonString = intent.getStringExtra(DATA_STRING);
			// A missing or empty payload is dropped before the code is even read, so no handler
			// ever receives an empty string.
			if (!TextUtils.isEmpty(jsonString)) {
				int Protocol = intent.getIntExtra(DATA_TYPE, 0);
				// The code alone picks the handler, e.g. an intent with code 220 and a JSON string
				// calls RevSendGiftBroadcast with that string.
				switch (Protocol) {
				case 105:
					i366Live_Room_Logic.RevRoomRank(jsonString);
					break;
				case 200:
					i366Live_Room_Logic.RevUserJoinRoom(jsonString);
					break;
				case 201:
					i366Live_Room_Logic.RevJoinRoomBroadcast(jsonString);
					break;
				case 202:
					i366Live_Room_Logic.RevLeaveRoomBroadcast(jsonString);
					break;
				case 203:
					i366Live_Room_Logic.RevAnchorStateChange(jsonString);
					break;
				case 210:
					i366Live_Room_Logic.RevRoomMessage(jsonString);
					break;
				case 220:
					i366Live_Room_Logic.RevSendGiftBroadcast(jsonString);
					break;
				case 221:
					i366Live_Room_Logic.RevSendGiftResult(jsonString);
					break;
				case 240:
					i366Live_Room_Logic.RevRoomMemberList(jsonString);
					break;
				case 241:
					i366Live_Room_Logic.RevBookmarkRoom(jsonString);
					break;
				case 243:
					i366Live_Room_Logic.RevOnlineNumberUpdate(jsonString);
					break;
				case 244:
					i366Live_Room_Logic.RevGetSendGiftLog(jsonString);
					break;
				case 245:
					i366Live_Room_Logic.RevRoomShutdown(jsonString);
					break;
				case 248:
					i366Live_Room_Logic.RevHongBaoUpdate(jsonString);
					break;
				case 250:
					i366Live_Room_Logic.RevKickUser(jsonString);
					break;
				case 251:
					i366Live_Room_Logic.RevKickUserResult(jsonString);
					break;
				case 260:
					i366Live_Room_Logic.RevMemberShutUp(jsonString);
					break;
				
				case 261:
					i366Live_Room_Logic.RevShutUpResult(jsonString);
					break;
				case 271:
					i366Live_Room_Logic.RevGetMicrophoneResult(jsonString);
					break;
				case 273:
					i366Live_Room_Logic.RevGiveUpMicrophoneResult(jsonString);
					break;
					
				case 274:
					i366Live_Room_Logic.RevMicrophoneUserList(jsonString);
					break;
				case 275:
					i366Live_Room_Logic.RevMicrophoneControl(jsonString);
					break;
				case 502:
					i366Live_Room_Logic.RevAnchorInfoUpdate(jsonString);
					break;
				// Codes not listed, including the default 0, are ignored.
				default:
					break;
				}
			}

		}else if(REV_BroadcastLoginKey.equals(intent.getAction())){
			// The remaining actions only signal an event, so no extras are read.
			i366Live_Room_Logic.RevBroadcastLoginKey();
		}else if(REV_INVITE.equals(intent.getAction())){
			i366Live_Room_Logic.RevFinish();
		}else if(REV_LIVE_ROOM_CONNECT.equals(intent.getAction())){
			i366Live_Room_Logic.onConnect();
		}else if(REV_LIVE_ROOM_ERROR.equals(intent.getAction())){
			i366Live_Room_Logic.onError();
		}

	}
}
