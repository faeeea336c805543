/*
 * Builds the ranking and advertisement requests and sends them through the application's TCP
 * manager. When responses come back, it copies their arrays into a RankingData supplied by the
 * caller. One instance is shared process-wide, and its application and Protocol references are
 * taken when the first getIntent call creates it.
 */
package com.i366.com.ranking;

import android.content.Context;

import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_AdvertisementList;
import com.pack.data.ST_V_C_LightUserRankingList;

import org.i366.data.I366Application;

/**
 * 排行榜打包
 * 
 */
public class RankingPackage {
	private static RankingPackage mPackage;
	private I366Application mApp;
	private Protocol mProtocol;

	private RankingPackage(Context mContext) {
		super();
		this.mApp = (I366Application) mContext.getApplicationContext();
		this.mProtocol = Protocol.getIntent();
	}

	public static RankingPackage getIntent(Context mContext) {
		// Created on the first call; contexts passed to later calls are ignored.
		if (mPackage == null) {
			mPackage = new RankingPackage(mContext);
		}
		return mPackage;
	}

	/**
	 * 获得灯光加分的排行榜
	 * 
	 * @param rank_type
	 *            1-日排行,2-周排行,3-月排行
	 */
	public void onGetLightUserRankingList(int rank_type) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_LightUserRankingList pInData = new ST_V_C_LightUserRankingList();
		pInData.setRank_type(rank_type);// 1-日排行,2-周排行,3-月排行
		mProtocol.VideoClient_Create_ReqGetLightUserRankingList(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	/**
	 * 获得灯光加分的排行榜
	 * 
	 * @param obj
	 */
	public void onRevGetLightUserRankingList(RankingData mRankingData, ST_V_C_LightUserRankingList obj) {
		// The type's list is cleared and its loaded flag set before the status check. A failed
		// response therefore still leaves that type marked loaded with an empty list. Unknown
		// types return with nothing changed.
		switch (obj.getRank_type()) {
		case 1:// 日排行
			mRankingData.clearDayList();
			mRankingData.setDayflag(true);
			break;
		case 2:// 周排行
			mRankingData.clearWeekList();
			mRankingData.setWeekflag(true);
			break;
		case 3:// 月排行
			mRankingData.clearMonthList();
			mRankingData.setMonthflag(true);
			break;
		default:
			return;
		}

		if (obj.getStatus() == 0) {// 请求成功
			String PicName[] = obj.getArrPicName();
			String nickName[] = obj.getArrName();
			// Reads get_num entries from each parallel array; for example, get_num 3 reads indexes
			// 0 to 2 of the ids, sexes, ledou, names, pictures and scores. A user keeps one
			// RankingItem across types, and each type stores its score in its own field.
			for (int i = 0; i < obj.getGet_num(); i++) {
				int user_id = obj.getUsid()[i];
				RankingItem item = mRankingData.getRankingMap(user_id);
				item.setSex(obj.getiSex()[i]);
				item.setConsume_ledou(obj.getConsume_ledou()[i]);
				item.setUser_name(nickName[i].trim());// 昵称
				item.setUser_pic(PicName[i].trim());// 头像地址
				switch (obj.getRank_type()) {
				case 1:// 日排行
					item.setLight_day(obj.getLight_current_num()[i]);// 加分
					mRankingData.addDayList(user_id);
					break;
				case 2:// 周排行
					item.setLight_week(obj.getLight_current_num()[i]);// 加分
					mRankingData.addWeekList(user_id);
					break;
				case 3:// 月排行
					item.setLight_month(obj.getLight_current_num()[i]);// 加分
					mRankingData.addMonthList(user_id);
					break;
				}
			}
		}

	}

	/**
	 * 获取广告列表
	 */
	public void onGetAdvertisementList() {
		OUT_REQUEST_DATA mDataPacket = new OUT_REQUEST_DATA();
		ST_V_C_AdvertisementList pInData = new ST_V_C_AdvertisementList();
		// Requests advert type 3.
		pInData.setAd_type(3);// 广告类型
		mProtocol.VideoClient_Create_ReqGetAdvertisementList(pInData, mDataPacket);
		mApp.getTcpManager().onAddSendData(false, mDataPacket.GetByteBufferBytes());
	}

	/**
	 * 广播获取广告列表
	 * 
	 * @param obj
	 */
	public void onRevGetAdvertisementList(RankingData mRankingData, ST_V_C_AdvertisementList obj) {
		String link_url[] = obj.getAd_link_url();
		String pic_url[] = obj.getAd_pic_url();
		String title[] = obj.getAd_title();
		// Appends to the existing advert list without clearing it; RankingLogic.onRefreshHeadView
		// clears all cached data before requesting again.
		for (int i = 0; i < obj.getList_size(); i++) {
			AdvertItem item = new AdvertItem();
			item.setLink_url(link_url[i]);
			item.setPic_url(pic_url[i]);
			item.setTitle(title[i]);
			mRankingData.addAdvertList(item);
		}
	}
}
