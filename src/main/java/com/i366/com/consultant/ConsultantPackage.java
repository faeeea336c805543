/*
 * Builds consultant-related requests, encodes them through the shared Protocol object and queues
 * the bytes on the application's TCP manager, then applies server replies to a ConsultantData
 * cache passed in by the caller. A list reply clears or extends the cached list and at once sends
 * a user status request for the same ids. The status reply, change notices and info replies only
 * update consultants already in the cached list. One lazily created instance is shared through
 * getIntent, though the constructor is also public.
 */
package com.i366.com.consultant;

import android.content.Context;

import com.i366.com.anchor.PhotoItem;
import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_ConsultantInfoChanged;
import com.pack.data.ST_V_C_ReqGetConsultantInfo;
import com.pack.data.ST_V_C_ReqGetConsultantList;
import com.pack.data.ST_V_C_UpdateReceiveConsultantStatus;
import com.pack.data.V_C_ReqUserStatusList;
import com.pack.data.V_C_ResUserStatusList;

import org.i366.data.I366Application;

public class ConsultantPackage {

	private I366Application mApp;
	private Protocol mProtocol;
	/**
	 * Created on the first getIntent call and then reused for the rest of the process.
	 */
	private static ConsultantPackage mConsultantPackage;

	public ConsultantPackage(Context mContext) {
		// The application context is kept rather than the passed Context, so the shared instance
		// does not hold on to an activity.
		mApp = (I366Application) mContext.getApplicationContext();
		mProtocol = Protocol.getIntent();
	} // function ConsultantPackage

	/**
	 * The Context is used only on the first call; later calls return the existing instance and
	 * ignore it.
	 */
	public static ConsultantPackage getIntent(Context mContext) {
		if (mConsultantPackage == null)
			mConsultantPackage = new ConsultantPackage(mContext);

		return mConsultantPackage;
	} // function getIntent

	/**
	 * Get the Consultant list.
	 * */
	public void onGetConsultantList(int user_id, int start_idx, int order_type) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqGetConsultantList pInData = new ST_V_C_ReqGetConsultantList();

		pInData.setUser_id(user_id);
		pInData.setStart_idx(start_idx);
		pInData.setOrder_type(order_type);
		// Service type and category are sent as 0 on every list request.
		pInData.setService_type(0);
		pInData.setConsultant_category(0);

		mProtocol.VideoClient_Create_ReqGetConsultantList(pInData, outData);

		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	} // function onGetConsultantList

	/**
	 * Received the Consultant list.
	 * */
	public boolean onRevGetConsultantList(ConsultantData mConsultant,
			ST_V_C_ReqGetConsultantList obj) {
		// Stays true when the reply status is non-zero or the server marks the list as fully sent.
		// False means more pages remain.
		boolean isResult = true;
		if (obj.getStatus() == 0)/* 獲得更多主播列表 */
		{
			/* 清掉所有的Key */
			if (obj.getServer_start_idx() == 0) {
				// A server start index of 0 marks a fresh first page, so the cached order is
				// rebuilt; later pages append to it.
				mConsultant.clearConsultantList();
			}

			// Ids are collected for the follow-up status request. Each reply array is read at
			// indexes 0 to sent_num - 1.
			int[] user_ids = new int[obj.getSent_num()];
			for (int i = 0; i < obj.getSent_num(); i++) {
				int user_id = obj.getConsultant_id()[i];
				user_ids[i] = user_id;

				ConsultantItem item = mConsultant.getConsultantMap(user_id);
				item.setIs_service(obj.getService_active()[i]);
				item.setNick_name(obj.getNickname()[i].trim());
				item.setUrl(obj.getSmall_head_pic()[i]);
				item.setBig_url(obj.getBig_head_pic()[i]);
				item.setService_price(obj.getVideo_service_price()[i]);
				item.setLevel(obj.getConsultant_level()[i]);
				item.setFollower(obj.getFollowers()[i]);
				item.setVideo_intro(obj.getVideo_intro_sec()[i]);
				item.setVideo_intro_url(obj.getVideo_intro_url()[i].trim());
				item.setVideo_preview_pic(obj.getVideo_preview_pic()[i].trim());

				// An id seen again keeps its single list position, while its item fields are
				// overwritten with the newer data.
				if (mConsultant.containsConsultantList(user_id) == false) {
					mConsultant.addConsultantList(user_id);
				}
			}

			/* Request the user status list. */
			onGetUserStatusList(obj.getServer_order_type(), user_ids);

			if (obj.getSent_all_flag() != 1) {
				isResult = false;
			}
		}
		return isResult;
	} // function onRevGetConsultantList

	/**
	 * Request the user status list.
	 * */
	private void onGetUserStatusList(int order_type, int[] user_ids) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		V_C_ReqUserStatusList reqUserStatusList = new V_C_ReqUserStatusList();

		reqUserStatusList.setiMoodFlg(1);
		reqUserStatusList.setiPicNameFlg(1);
		reqUserStatusList.setArrUsId(user_ids);
		// The count is taken from the array, so it always matches the ids sent.
		reqUserStatusList.setiUsNum(user_ids.length);
		reqUserStatusList.setiClientFlgIdx(0);
		reqUserStatusList.setiClientFlg(order_type);
		reqUserStatusList.setClient_req_type(20);

		mProtocol.VideoClient_Create_ReqUserStatusList(reqUserStatusList,
				outData);

		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	} // function onGetUserStatusList

	/**
	 * Received the user status list.
	 * */
	public void onRevGetUserStatusList(ConsultantData mConsultant,
			V_C_ResUserStatusList obj) {
		for (int i = 0; i < obj.getiUsNum(); i++) {
			int user_id = obj.getUsid()[i];

			// Statuses for ids missing from the cached list are dropped, for example after a new
			// first page cleared it.
			if (mConsultant.containsConsultantList(user_id) == true) {
				ConsultantItem item = mConsultant.getConsultantMap(user_id);
				item.setStatus(obj.getiUserStatus()[i]);
			} // if
		}
	} // fuction onRevGetUserStatusList

	/**
	 * Update receive consultant status. 
	 * */
	public void onUpdateRecvConsultantStatus() {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_UpdateReceiveConsultantStatus pInData = new ST_V_C_UpdateReceiveConsultantStatus();

		// Uses the logged-in user's id. The open flag is always 1, so this call only ever switches
		// receiving on.
		pInData.setUser_id(mApp.getUserInfo().getUser_id());
		pInData.setOpen_flag(1);

		mProtocol.VideoClient_Create_ReqUpdateRecvConsultantStatus(pInData,
				outData);

		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	} // function onUpdateRecvConsultantStatus

	/**
	 * Received the changed status.
	 * */
	public void onRevChangedStatus(ConsultantData mConsultant,
			ST_V_C_ConsultantInfoChanged obj) {
		/*
		 * 如果服務器傳過來的主播ID不周本地緩存, 直接過濾掉這條信息.
		 */
		if (mConsultant.containsConsultantList(obj.getConsultant_id())) {
			ConsultantItem item = mConsultant.getConsultantMap(obj
					.getConsultant_id());
			// Type 1 maps change codes to item status: 4→5, 6→0, 7→1, 8 and 9 leave it unchanged,
			// and any other code →1. Type 2 sets the service flag: 1→1, 2→0, others ignored. Any
			// other type changes nothing.
			if (obj.getChanged_type() == 1) {
				switch (obj.getChanged_status()) {
				case 4:
					item.setStatus(5);
					break;
				case 6:
					item.setStatus(0);
					break;
				case 7:
					item.setStatus(1);
					break;
				case 8:
				case 9:
					// status stays unchanged
					break;
				default:
					item.setStatus(1);
					break;
				}

			} else if (obj.getChanged_type() == 2) // user.isService status
				// modify
			{
				switch (obj.getChanged_status()) {
				case 1:
					item.setIs_service(1);
					break;
				case 2:
					item.setIs_service(0);
					break;
				default:
					break;
				}
			} // if
		} // if
	} // function onRevChangedStatus

	/**
	 * Received the consultant info.
	 * */
	public void onRevGetConsultantInfo(ConsultantData mConsultant,
			ST_V_C_ReqGetConsultantInfo obj) {
		// Info for a consultant not in the cached list is discarded.
		if (mConsultant.containsConsultantList(obj.getConsultant_id())) {
			ConsultantItem mItem = mConsultant.getConsultantMap(obj
					.getConsultant_id());

			mItem.setIs_service(obj.getService_active());
			mItem.setNick_name(obj.getNickname().trim());
			mItem.setUrl(obj.getSmall_head_pic().trim());
			mItem.setBig_url(obj.getBig_head_pic().trim());
			mItem.setFollower(obj.getFollowers());
			mItem.setMood(obj.getMy_notice().trim());
			// The photo list is emptied before the loop refills it, so repeated info replies do
			// not stack duplicate photos.
			mItem.clearPhotoList();
			mItem.setLevel(obj.getConsultant_level());
			mItem.setWeekly_score(obj.getWeekly_service_score());
			mItem.setService_score(obj.getClt_service_score());
			mItem.setService_sum(obj.getClt_service_sum());
			mItem.setBookmark_flag(obj.getBookmark_flag());
			mItem.setVideo_intro(obj.getVideo_intro_sec());
			mItem.setVideo_intro_url(obj.getVideo_intro_url().trim());
			mItem.setVideo_preview_pic(obj.getVideo_preview_pic().trim());

			for (int i = 0; i < obj.getPhoto_num(); i++) {
				PhotoItem photo = new PhotoItem();
				photo.setPhoto_id(obj.getPhoto_id()[i]);
				photo.setBig_url(obj.getPhoto()[i].trim());
				photo.setUrl(obj.getPrew_photo()[i].trim());
				mItem.addPhotoList(photo);
			}

			// The stored gift total comes from its own field, not from the number of gift pictures
			// added below. The picture list is cleared and rebuilt the same way as the photos.
			mItem.setGift_size(obj.getReceive_gift_total());
			mItem.clearGiftList();
			for (int i = 0; i < obj.getReceive_gift_list_size(); i++) {
				mItem.addGiftList(obj.getReceive_gift_pic()[i]);
			}
		}
	} // function onRevGetConsultantInfo

}
