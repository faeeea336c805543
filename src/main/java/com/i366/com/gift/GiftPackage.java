/*
 * Builds and queues the TCP requests for the chatting gift list and for sending a gift, and merges
 * list replies into a GiftData. The list arrives in batches: each reply is stored and, until the
 * server flags the end, triggers a request for the next batch. A single shared instance keeps the
 * application object and protocol encoder.
 */
package com.i366.com.gift;

import android.content.Context;

import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_ChattingGiftInfoList;
import com.pack.data.ST_V_C_SendChattingGift;

import org.i366.data.I366Application;

public class GiftPackage {

	private static GiftPackage mPackage;
	private I366Application mApp;
	private Protocol mProtocol;

	private GiftPackage(Context mContext) {
		mApp = (I366Application) mContext.getApplicationContext();
		mProtocol = Protocol.getIntent();
	}

	/**
	 * The first caller's context fixes the instance; contexts passed later are ignored.
	 */
	public static GiftPackage getInstance(Context mContext) {
		if (mPackage == null) {
			mPackage = new GiftPackage(mContext);
		}
		return mPackage;
	}

	protected void onGetChattingGiftInfo(int start_idx) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ChattingGiftInfoList pInData = new ST_V_C_ChattingGiftInfoList();
		pInData.setStart_idx(start_idx);
		mProtocol.VideoClient_Create_ReqGetChattingGiftInfo(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	protected boolean onRevGetChattingGiftInfo(GiftData mGiftData, ST_V_C_ChattingGiftInfoList obj) {
		if (obj.getStatus() == 0) {
			// A reply starting at index 0 begins a fresh load, so previous ids are dropped; later
			// batches append.
			if (obj.getStart_idx() == 0)
				mGiftData.clearGiftList();

			for (int i = 0; i < obj.getSent_num(); i++) {
				int gift_id = obj.getGift_id()[i];
				GiftItem mItem = mGiftData.getGiftMap(gift_id);
				mItem.setGift_name(obj.getGift_name()[i]);
				mItem.setGift_pic_name(obj.getGift_pic_name()[i]);
				mItem.setGift_price(obj.getGift_price_cents()[i]);
				mGiftData.addGiftList(gift_id);
			}
			if (obj.getSent_all_flag() == 0) {
				// The next batch starts at the count received so far, e.g. after 20 ids the
				// request asks from index 20.
				onGetChattingGiftInfo(mGiftData.getGiftListSize());
				return false;
			} else {
				return true;
			}
		} else {
			// A non-zero status stops loading without a further request and reports not done.
			return false;
		}
	}

	public void onSendChattingGift(int gift_id, int receiver, int receiver_type) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_SendChattingGift pInData = new ST_V_C_SendChattingGift();
		pInData.setGift_id(gift_id);
		pInData.setReceiver(receiver);
		// One gift per call, sent by the signed-in user.
		pInData.setSend_num(1);
		pInData.setSender(mApp.getUserInfo().getUser_id());
		pInData.setState((char) 1);
		pInData.setSend_type((char) 10);
		pInData.setReceiver_type((char) receiver_type);
		mProtocol.VideoClient_Create_ReqSendChattingGift(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
}
