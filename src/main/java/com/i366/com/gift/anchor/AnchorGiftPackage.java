/*
 * Builds the gift-log request and turns the reply into GiftItem rows. One instance is created
 * lazily and kept in a static field; it holds the application context of the first caller.
 * Protocol serialises each request into an OUT_REQUEST_DATA, whose bytes are queued on the app's
 * TCP manager.
 */
package com.i366.com.gift.anchor;

import android.content.Context;

import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_ConsultantReceiveGiftList;

import org.i366.data.I366Application;

public class AnchorGiftPackage {
	private static AnchorGiftPackage mPackage;

	private I366Application mApp;
	private Protocol mProtocol;
	
	private AnchorGiftPackage(Context mContext) {
		mApp = (I366Application)mContext.getApplicationContext();
		mProtocol = Protocol.getIntent();
	}
	
	public static AnchorGiftPackage getIntent(Context mContext){
		if(mPackage == null){
			mPackage = new AnchorGiftPackage(mContext);
		}
		
		return mPackage;
	}
	
	protected void onGetConsultantReceiveGiftLog(int user_id,int start_num){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ConsultantReceiveGiftList pInfoData = new ST_V_C_ConsultantReceiveGiftList();
		pInfoData.setUser_id(user_id);
		pInfoData.setStart_num(start_num);
		mProtocol.VideoClient_Create_ReqGetConsultantReceiveGiftLog(pInfoData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	protected void onRevGetReceiveGiftLog(GiftData mGiftData,ST_V_C_ConsultantReceiveGiftList obj){
		// Replaces the list rather than appending to it, so each reply shows only its own records;
		// a sent count of zero leaves the list empty.
		mGiftData.clearGiftList();
		// Reads the reply's parallel arrays at the same index, so each array needs at least
		// getSent_num entries.
		for(int i=0;i<obj.getSent_num();i++){
			GiftItem item = new GiftItem();
			item.setSender_id(obj.getSender_id()[i]);
			item.setSender_name(obj.getSender_name()[i]);
			item.setSend_gift_num(obj.getSend_gift_num()[i]);
			item.setSend_time(obj.getSend_time()[i]);
			item.setGift_name(obj.getGift_name()[i]);
			item.setGift_pic_name(obj.getGift_pic_name()[i]);
			mGiftData.addGiftList(item);
		}
	}
}
