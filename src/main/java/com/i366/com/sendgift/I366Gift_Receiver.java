/*
 * Forwards gift-related broadcast results to one I366Gift_GridView. onReceive only acts on intents
 * whose action is REV_SEND_GIFT_STRING, and it reads an int protocol code from the DATA_TYPE
 * extra. For each recognised code it takes a Serializable payload from the DATA_STRING extra,
 * checks its type, and passes it to the matching view method. Code 367 carries no payload and only
 * triggers showMoney.
 */
package com.i366.com.sendgift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.i366.unpackdata.ST_V_C_ChattingGiftInfoList;
import com.i366.unpackdata.ST_V_C_PerLedouGiftInfoList;
import com.i366.unpackdata.ST_V_C_ReceiveChattingGiftNotice;
import com.i366.unpackdata.ST_V_C_ReqGetRollingStringText;
import com.i366.unpackdata.ST_V_C_SendChattingGift;
import com.i366.unpackdata.ST_V_C_SenfGift;

import java.io.Serializable;

public class I366Gift_Receiver extends BroadcastReceiver{

	public final static String REV_SEND_GIFT_STRING = "com.i366.com.sendgift.gift";
	/**
	 * Senders must use these exact extra keys: the protocol code is read under DATA_TYPE and the
	 * payload under DATA_STRING.
	 */
	public final static String DATA_TYPE = "Protocol";
	public final static String DATA_STRING = "data";

	
	private I366Gift_GridView i366Gift_GridView;
	
	/**
	 * The constructor is protected, so only this package or subclasses can create the receiver.
	 * The view given here receives every dispatch.
	 */
	protected I366Gift_Receiver(I366Gift_GridView gift) {
		this.i366Gift_GridView = gift;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(REV_SEND_GIFT_STRING.equals(action)) {
			// The default value 0 matches no case, so an intent without a protocol code is
			// ignored.
			int protocType = intent.getIntExtra(DATA_TYPE, 0);
			switch(protocType) {	
			case 367:
				i366Gift_GridView.showMoney();
				break;
			case 122:
				// instanceof is false for null, so a missing or wrongly typed payload falls
				// through to break and nothing is called.
				Serializable OSendGift = intent.getSerializableExtra(DATA_STRING);
				if(OSendGift instanceof ST_V_C_SenfGift) {
					i366Gift_GridView.reqSendChattingGift((ST_V_C_SenfGift)OSendGift);
				}
				break;
			case 901:
				Serializable OgetSendGift_Log = intent.getSerializableExtra(DATA_STRING);
				if(OgetSendGift_Log instanceof ST_V_C_ReqGetRollingStringText) {
					i366Gift_GridView.RevGetSendGiftLog((ST_V_C_ReqGetRollingStringText)OgetSendGift_Log);
				}
				break;
			case 974:
				Serializable OReqGiftInfo = intent.getSerializableExtra(DATA_STRING);
				if(OReqGiftInfo instanceof ST_V_C_ChattingGiftInfoList) {
					i366Gift_GridView.reqGetChattingGiftInfo((ST_V_C_ChattingGiftInfoList)OReqGiftInfo);
				}
				break;
			case 977:
				Serializable OPerLedouGiftInfo = intent.getSerializableExtra(DATA_STRING);
				if(OPerLedouGiftInfo instanceof ST_V_C_PerLedouGiftInfoList) {
					i366Gift_GridView.reqGetPersonalLedouGiftInfo((ST_V_C_PerLedouGiftInfoList)OPerLedouGiftInfo);
				}
				break;
			case 975://大礼物
				Serializable OBigGift = intent.getSerializableExtra(DATA_STRING);
				if(OBigGift instanceof ST_V_C_SendChattingGift) {
					// This calls the reqSendChattingGift overload for ST_V_C_SendChattingGift, not
					// the one used for code 122.
					i366Gift_GridView.reqSendChattingGift((ST_V_C_SendChattingGift)OBigGift);
				}
				break;
			case 976://收到礼物通知
				Serializable OBigGiftNotice = intent.getSerializableExtra(DATA_STRING);
				if(OBigGiftNotice instanceof ST_V_C_ReceiveChattingGiftNotice) {
					i366Gift_GridView.onReceiveChattingGiftNotice((ST_V_C_ReceiveChattingGiftNotice)OBigGiftNotice);
				}
				break;
			default:
				break;
			}
		}	
	
	}

}
