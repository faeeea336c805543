/*
 * Bridges the exchange reply into the screen. On the SCORE_EXCHANGE_LEDOU action, it checks the
 * data extra's type and, when that is ST_V_C_ReqScoreExLeDou, reloads the owning activity's wealth
 * and bar.
 */
package com.i366.com.exchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.i366.unpackdata.ST_V_C_ReqScoreExLeDou;

import java.io.Serializable;

public class I366Exchange_Score_Receiver extends BroadcastReceiver 
{
	public static final String SCORE_EXCHANGE_LEDOU = "com.i366.com.exchange.SCORE_EXCHANGE_LEDOU";
	public static final String I366EXCHANGE_SCORE_DATA = "com.i366.com.exchange.data";
	private I366Exchange_Score i366Exchange_Score;
	
	public I366Exchange_Score_Receiver(I366Exchange_Score i366Exchange_Score)
	{
		this.i366Exchange_Score = i366Exchange_Score;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(SCORE_EXCHANGE_LEDOU.equals(intent.getAction()))
		{
			Serializable mSerializable = intent.getSerializableExtra(I366EXCHANGE_SCORE_DATA);
			// Other payloads or a missing extra are ignored.
			if(mSerializable instanceof ST_V_C_ReqScoreExLeDou)
			{
				i366Exchange_Score.initData();
			}
			
		}
	}
	
}
