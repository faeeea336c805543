/*
 * Builds the request for a user's recently received gifts and turns the reply into GiftItems. A
 * single shared instance keeps the Protocol encoder and the application, which holds the TCP
 * manager. Requests are encoded into an OUT_REQUEST_DATA and handed to that manager as bytes.
 */
package com.i366.com.gift.user;

import android.content.Context;

import com.i366.com.gift.anchor.GiftData;
import com.i366.com.gift.anchor.GiftItem;
import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_GiftMessage;
import com.pack.data.ST_V_C_MyRecentlyGiftList;

import org.i366.data.I366Application;

public class UserGiftPackage {

	private static UserGiftPackage mPackage;

	private Protocol mProtocol;
	private I366Application mApp;

	private UserGiftPackage(Context mContext) {
		this.mApp = (I366Application) mContext.getApplicationContext();
		this.mProtocol = Protocol.getIntent();
	}

	/**
	 * Built once from the first context given; later contexts are ignored. Only the application
	 * context is kept.
	 */
	public static UserGiftPackage getIntent(Context mContext) {
		if (mPackage == null) {
			mPackage = new UserGiftPackage(mContext);
		}

		return mPackage;
	}

	/**
	 * 取接收礼物列表
	 * 
	 * @param UserID
	 */
	public void onGetMyRecentlyRecvGift(int UserID, int iGetNum) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_GiftMessage pInData = new ST_V_C_GiftMessage();
		pInData.setiUsid(UserID);
		pInData.setiGetNum(iGetNum);
		// The encoded bytes are queued on the app's TCP manager; the reply is expected back as a
		// broadcast, not as a return value.
		pInData.setIpictype(0);

		mProtocol.VideoClient_Create_GetMyRecentlyRecvGift(pInData, outData);
		mApp.getTcpManager()
				.onAddSendData(false, outData.GetByteBufferBytes());
	}

	/**
	 * 取接收礼物列表应答
	 * 
	 * @param mGiftData
	 * @param obj
	 */
	protected void onRevGetMyRecentlyRecvGift(GiftData mGiftData,
			ST_V_C_MyRecentlyGiftList obj) {

		// The old list is cleared before filling, so each reply replaces the list rather than
		// adding to it; a count of zero leaves it empty.
		mGiftData.clearGiftList();

		// The reply holds parallel arrays, and index i of each belongs to the same gift. Each
		// array must have at least getiMsgNum() entries.
		for (int i = 0; i < obj.getiMsgNum(); i++) {
			GiftItem item = new GiftItem();
			item.setSender_id(obj.getiSendid()[i]);
			item.setSender_name(obj.getIsendname()[i]);
			item.setSend_gift_num(obj.getSend_num()[i]);
			item.setSend_time(obj.getSTime()[i]);

			// The gift name and picture path are trimmed, because the picture path becomes the
			// image cache key and URI.
			item.setGift_name(obj.getGiftname()[i].trim());
			item.setGift_pic_name(obj.getGiftpic()[i].trim());

			mGiftData.addGiftList(item);
		}

	}
}
