/*
 * Routes broadcasts with the app's action to MsgLogic. Type 90 reloads the history from the
 * database, and type 2001 carries one new message as a Parcelable extra. Other types, including a
 * missing type that defaults to 0, are ignored.
 */
package com.i366.com.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MsgReceiver extends BroadcastReceiver
{

	private MsgLogic mLogic;

	public MsgReceiver(MsgLogic mLogic)
	{
		this.mLogic = mLogic;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ("com.i366.com.receiver.Action".equals(intent.getAction()))
		{
			switch (intent.getIntExtra("com.i366.com.receiver.type", 0))
			{
			case 90:
				mLogic.onRevReadEmailList();

				break;
			case 2001: // 新消息

				// A null extra, or one that is not a MsgItem, fails the instanceof check in
				// onRevMsg and is dropped.
				mLogic.onRevMsg(intent.getParcelableExtra("com.i366.com.receiver.data"));

				break;
			}
		}

	}

}
