/*
 * Turns each JSON reply string from the native layer into an app broadcast, choosing the action
 * from its protocol field and attaching both that number and the raw string as extras.
 */
package com.welsalor.broadcastjni;

import android.content.Context;
import android.content.Intent;

import com.i366.ui.prompts.I366Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResolveJson {
	private static final String Tag = "ResolveJson";
	private Context mContext;
	public ResolveJson(Context context){
		mContext = context;
	}
	protected void parseJson(String strResult){
		try {
			I366Log.showErrorLog(Tag,strResult);
			JSONTokener jsonParser = new JSONTokener(strResult);
			int protocol = ((JSONObject) jsonParser.nextValue()).getInt("protocol");
			// Each reply goes to the receiver of its screen: the hall's lists, the loading's
			// misc info, and the room's traffic.
			String action = "com.i366.com.live.rev_live_room";
			// Example: protocol 103 goes to the room-list action, 101 goes to misc info, and any
			// other number, such as 200, keeps the room action.
			switch (protocol) {
			case 100:
			case 103:
				action = "com.i366.com.live.rev_room_list";
				break;
			case 101:
				action = "com.i366.com.welcom.miscinfo";
				break;
			default:
				break;
			}
			mContext.sendBroadcast(new Intent(action).putExtra("Protocol", protocol).putExtra("jsonString", strResult));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
