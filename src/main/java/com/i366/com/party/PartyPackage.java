/*
 * Builds outgoing requests with Protocol and queues their bytes on the application's TCP manager,
 * and applies matching replies to a PartyData supplied by the caller. Replies that carry profiles
 * fill the PartyItems returned by PartyData.getPartyMap, then send a status request for the same
 * IDs; the status reply later sets each item's status and server ID. The random list reply only
 * stores IDs, and the profile reply must then be requested page by page with
 * onGetUserInfoByIDList. One instance is shared through getIntent.
 */
package com.i366.com.party;

import android.content.Context;

import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_GetRandomUserlist;
import com.pack.data.ST_V_C_GetUserInfoById;
import com.pack.data.ST_V_C_GetUserListInfo;
import com.pack.data.ST_V_C_MyBookmarkUserList;
import com.pack.data.ST_V_C_NotifyOnlineUserCase;
import com.pack.data.ST_V_C_ReqUserInfoList;
import com.pack.data.ST_V_C_SearchUserInfo;
import com.pack.data.ST_V_C_SetAccpetInviteFlag;
import com.pack.data.V_C_ReqUserStatusList;
import com.pack.data.V_C_ResUserStatusList;

import java.util.ArrayList;

import org.i366.data.I366Application;

public class PartyPackage {

	/**
	 * Shared instance, created on the first getIntent call and reused afterwards.
	 */
	private static PartyPackage mConsultantPackage;

	/**
	 * Protocol，这个协议管家，管理着通信数据的使用与构建
	 */
	private Protocol mProtocol;
	/**
	 * I366Application，应用程序的基本信息，可以贯穿于整个程序
	 */
	private I366Application mApp;

	public PartyPackage(Context context) {
		mApp = (I366Application) context.getApplicationContext();
		mProtocol = Protocol.getIntent();
	}

	/**
	 * Only the first call's context is used; later calls ignore their argument and return the same
	 * instance.
	 */
	public static PartyPackage getIntent(Context context) {
		if (mConsultantPackage == null) {
			mConsultantPackage = new PartyPackage(context);
		}
		return mConsultantPackage;
	}
	
	/**
	 * 发送随机获取用户列表请求
	 * @param sex
	 */
	public void onGetRandomUserlist(int sex){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_GetRandomUserlist pInData = new ST_V_C_GetRandomUserlist();
		pInData.setOwnerid(mApp.getUserInfo().getUser_id());
		// Asks for 200 user IDs; the menu index is sent as a char.
		pInData.setGetnum(200);
		pInData.setSex((char)sex);
		mProtocol.VideoClient_Create_ReqGetRandomUserlist(pInData, outData);
		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	}
	
	/**
	 * 接收随机获取用户列表
	 * @param mPartyData
	 * @param obj
	 */
	public void onRevGetRandomUserlist(PartyData mPartyData, ST_V_C_GetRandomUserlist obj){
		// Replaces the whole ID list, reading getGetnum entries from getArrUsId, so the reply's
		// count must not exceed that array's length.
		mPartyData.clearPartyList();
		for (int i = 0; i < obj.getGetnum(); i++) {
			mPartyData.addPartyList(obj.getArrUsId()[i]);
		}
	}
	
	/**
	 * 发送通过会员ID列表获取用户基本资料
	 * @param mUserList
	 * @param index
	 * @param length
	 */
	public void onGetUserInfoByIDList(ArrayList<Integer> mUserList, int index, int length){
		int[] user_ids;
		// A full page is sent when enough IDs remain, otherwise only the rest, and nothing at all
		// when index is at or past the end: with 35 IDs, length 10 and index 30, 5 IDs go; with
		// index 35 the method returns.
		if(mUserList.size() >= index + length){
			user_ids = new int[length];
		}else{
			if(mUserList.size() - index <= 0) return;
			user_ids = new int[mUserList.size() - index];
		}
		for (int i = 0; i < user_ids.length; i++) {
			user_ids[i] = mUserList.get(index + i);
		}
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqUserInfoList pInData = new ST_V_C_ReqUserInfoList();
		pInData.setUser_size(user_ids.length);
		pInData.setUser_list(user_ids);
		// The start offset travels as the client flag and comes back in the reply, which uses it
		// to place the page.
		pInData.setClient_flag(index);
		mProtocol.VideoClient_Create_ReqGetUserInfoByIDList(pInData, outData);
		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	}
	
	/**
	 * 接收通过会员ID列表获取用户基本资料
	 * @param mPartyData
	 * @param mUserList
	 * @param obj
	 * @return
	 */
	public boolean onRevGetUserInfoByIDList(PartyData mPartyData, ArrayList<Integer> mUserList, ST_V_C_GetUserListInfo obj){
		String[] PicName = obj.getArrPicName();
		String[] BigPicName = obj.getArrBigPicName();
		String[] nickName = obj.getArrName();		
		String[] preview_pic = obj.getVideo_preview_pic();
		String[] intro_url = obj.getVideo_intro_url();
		
		int index = obj.getClient_flag();
		// Offset 0 marks a first page, so the shown list is emptied before this page is appended.
		if(index == 0) mUserList.clear();
		
		int[] user_ids = new int[obj.getUser_size()];
		for (int i = 0; i < obj.getUser_size(); i++) {
			int user_id = obj.getUsid()[i];
			user_ids[i] = user_id;
			PartyItem item = mPartyData.getPartyMap(user_id);
			item.setSex(obj.getiSex()[i]);
			item.setIs_accept_invite(obj.getIs_accept_invite()[i]);
			item.setLight_week(obj.getLight_week_sum()[i]);
			item.setNick_name(nickName[i].trim());
			item.setPic_url(PicName[i].trim());
			item.setBig_pic_url(BigPicName[i].trim());
			item.setLight_total(obj.getLight_total_number()[i]);
			item.setVideo_intro(obj.getVideo_intro_sec()[i]);
			item.setVideo_intro_url(intro_url[i].trim());
			item.setVideo_preview_pic(preview_pic[i].trim());
			// The ID appended comes from PartyData's list at offset index plus i, not from the
			// reply, so display order follows the random list; positions beyond that list are
			// skipped.
			if((index + i) < mPartyData.getPartyListSize()){
				mUserList.add(mPartyData.getPartyListItem(index + i));
			}
		}
		onGetUserStatusList(0, user_ids);
		// True only for the first page, which tells the caller to reset the scroll position.
		return index == 0;
	}

	/**
	 * 接收查询用户状态结果
	 * @param mPartyData
	 * @param mUserList
	 * @param obj
	 */
	public void onRevGetUserStatusList(PartyData mPartyData, ArrayList<Integer> mUserList, V_C_ResUserStatusList obj){
		for (int i = 0; i < obj.getiUsNum(); i++) {
			int user_id = obj.getUsid()[i];
			// Only IDs already in the shown list are updated; statuses for other IDs are ignored.
			if(mUserList.contains(user_id)){
				PartyItem item = mPartyData.getPartyMap(user_id);
				item.setStatus(obj.getiUserStatus()[i]);
				item.setServer_id(obj.getiServerId()[i]);
			}
		}
	}
	
	/**
	 * 接通过会员ID获取用户基本资料
	 * @param mPartyData
	 * @param obj
	 */
	public void onRevGetUserInfoById(PartyData mPartyData, ST_V_C_GetUserInfoById obj){
		// Only users present in PartyData's ID list are updated.
		if(mPartyData.containsPartyList(obj.getTagid())){
			PartyItem item = mPartyData.getPartyMap(obj.getTagid());
			item.setNick_name(obj.getNickName().trim());
			item.setBig_pic_url(obj.getBigPicName().trim());
			item.setPic_url(obj.getPicName().trim());
			item.setSex(obj.getSex());
			item.setConsume_ledou(obj.getConsume_ledou());
			item.setGift_num(obj.getGiftnum());
			item.setLight_day(obj.getLight_day());
			item.setLight_week(obj.getLight_week());
			item.setLight_month(obj.getLight_month());
			item.setFollower_num(obj.getFollower_num());
			item.setIs_accept_invite(obj.getIs_accept_invite());
			item.setBookmark_flag(obj.getBookmark_flag());
			item.setLight_total(obj.getLight_total_number());
			item.setVideo_intro(obj.getVideo_intro_sec());		
			item.setVideo_intro_url(obj.getVideo_intro_url().trim());
			item.setVideo_preview_pic(obj.getVideo_preview_pic().trim());
			String[] giftname = obj.getGiftname();
			// The gift list is emptied first so names from an earlier reply do not remain.
			item.clearGiftList();
			for (int i = 0; i < giftname.length; i++) {
				item.addGiftList(giftname[i]);
			}
		}
	}

	/**
	 * 发送设置接受网络视频的标志
	 * @param flag
	 */
	public void onSetAcceptInviteVideoFlag(int flag){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_SetAccpetInviteFlag pInData = new ST_V_C_SetAccpetInviteFlag();
		pInData.setFlag(flag);
		mProtocol.VideoClient_Create_ReqSetAcceptInviteVideoFlag(pInData, outData);
		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	}
	
	/**
	 * 发送通过关键字搜索用户基本资料
	 * @param key_words
	 * @param client_flag
	 */
	public void onSearchUserInfo(String key_words, int client_flag){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_SearchUserInfo pInData = new ST_V_C_SearchUserInfo();
		// Each search asks for a fixed 20 results.
		pInData.setSearch_num(20);
		pInData.setKey_words(key_words);
		pInData.setClient_flag(client_flag);
		mProtocol.VideoClient_Create_KeywordsSearchUserInfo(pInData, outData);
		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	}
	
	/**
	 * 接收通过关键字搜索用户基本资料
	 * @param mPartyData
	 * @param obj
	 */
	public void onRevSearchUserInfo(PartyData mPartyData, ST_V_C_SearchUserInfo obj){
		// The ID list is cleared even when the search returns nobody; a status request is sent
		// only when users came back.
		mPartyData.clearPartyList();
		if(obj.getUser_size() > 0){
			String[] PicName = obj.getArrPicName();
			String[] BigPicName = obj.getArrBigPicName();
			String[] nickName = obj.getArrName();
			String[] preview_pic = obj.getVideo_preview_pic();
			String[] intro_url = obj.getVideo_intro_url();
			
			int[] user_ids = new int[obj.getUser_size()];
			for (int i = 0; i < obj.getUser_size(); i++) {
				int user_id = obj.getUsid()[i];
				user_ids[i] = user_id;
				PartyItem item = mPartyData.getPartyMap(user_id);
				item.setSex(obj.getiSex()[i]);
				item.setIs_accept_invite(obj.getIs_accept_invite()[i]);
				item.setLight_week(obj.getLight_week_sum()[i]);
				item.setNick_name(nickName[i].trim());
				item.setPic_url(PicName[i].trim());
				item.setBig_pic_url(BigPicName[i].trim());
				item.setLight_total(obj.getLight_total_number()[i]);
				item.setVideo_intro(obj.getVideo_intro_sec()[i]);
				item.setVideo_intro_url(intro_url[i].trim());
				item.setVideo_preview_pic(preview_pic[i].trim());
				// Unlike the ID list reply, search results go straight into PartyData's list, in
				// reply order.
				mPartyData.addPartyList(user_id);
			}
			onGetUserStatusList(0, user_ids);
		}
	}
	
	/**
	 * 发送获取我的收藏用户列表请求
	 * @param start_idx
	 * @param get_num
	 */
	public void onGetMyBookmarkUserList(int start_idx, int get_num){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_MyBookmarkUserList pInData = new ST_V_C_MyBookmarkUserList();
		pInData.setStart_idx(start_idx);
		pInData.setGet_num(get_num);
		mProtocol.VideoClient_Create_ReqGetMyBookmarkUserList(pInData, outData);
		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	}
	
	/**
	 * 接收我的收藏用户列表，状态非0时返回true，否则加入列表并返回false
	 * @param mPartyData
	 * @param obj
	 * @return
	 */
	public boolean onRevGetMyBookmarkUserList(PartyData mPartyData, ST_V_C_MyBookmarkUserList obj){
		// A non-zero status returns true and leaves the data untouched; start index 0 clears the
		// list, while later pages append to it.
		if(obj.getStatus() != '\0') return true;
		if(obj.getStart_idx() == 0) mPartyData.clearPartyList();
		String[] PicName = obj.getArrPicName();
		String[] BigPicName = obj.getArrBigPicName();
		String[] nickName = obj.getArrName();		
		String[] preview_pic = obj.getVideo_preview_pic();
		String[] intro_url = obj.getVideo_intro_url();
		
		// The count comes from the reply's get_num, and every array below is read up to that
		// count.
		int[] user_ids = new int[obj.getGet_num()];
		for (int i = 0; i < obj.getGet_num(); i++) {
			int user_id = obj.getUsid()[i];
			user_ids[i] = user_id;
			PartyItem item = mPartyData.getPartyMap(user_id);
			item.setSex(obj.getiSex()[i]);
			item.setIs_accept_invite(obj.getIs_accept_invite()[i]);
			item.setLight_week(obj.getLight_week_sum()[i]);
			item.setNick_name(nickName[i].trim());
			item.setPic_url(PicName[i].trim());
			item.setBig_pic_url(BigPicName[i].trim());
			// Every item from this reply is marked bookmarked with flag 1.
			item.setBookmark_flag(1);
			item.setLight_total(obj.getLight_total_number()[i]);
			item.setVideo_intro(obj.getVideo_intro_sec()[i]);
			item.setVideo_intro_url(intro_url[i].trim());
			item.setVideo_preview_pic(preview_pic[i].trim());
			mPartyData.addPartyList(user_id);
		}
		onGetUserStatusList(0, user_ids);
		return false;
	}
	
	/**
	 * 发送查询当前用户状态列表
	 * @param order_type
	 * @param user_ids
	 */
	private void onGetUserStatusList(int order_type, int[] user_ids) {	
			// order_type is sent as the client flag, and every caller in this class passes 0; the
			// client index, mood flag, picture flag and request type are fixed values.
			OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
			V_C_ReqUserStatusList reqUserStatusList = new V_C_ReqUserStatusList();
			reqUserStatusList.setiMoodFlg(1);
			reqUserStatusList.setiPicNameFlg(1);
			reqUserStatusList.setArrUsId(user_ids);
			reqUserStatusList.setiUsNum(user_ids.length);
			reqUserStatusList.setiClientFlgIdx(0);
			reqUserStatusList.setiClientFlg(order_type);
			reqUserStatusList.setClient_req_type(20);
			mProtocol.VideoClient_Create_ReqUserStatusList(reqUserStatusList, outData);
			mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());

	}
	
	/**
	 * 接收查询当前用户状态列表
	 * @param mPartyData
	 * @param obj
	 */
	public void onRevGetUserStatusList(PartyData mPartyData, V_C_ResUserStatusList obj){
		// Unlike the overload taking a list, this one accepts any ID present in PartyData's list.
		for (int i = 0; i < obj.getiUsNum(); i++) {
			int user_id = obj.getUsid()[i];
			if(mPartyData.containsPartyList(user_id)){
				PartyItem item = mPartyData.getPartyMap(user_id);
				item.setStatus(obj.getiUserStatus()[i]);
				item.setServer_id(obj.getiServerId()[i]);
			}
		}
	}
	
	/**
	 * 接收在线用户通知
	 * @param mPartyData
	 * @param obj
	 */
	public void onRevNotifyOnlineUserCase(PartyData mPartyData, ST_V_C_NotifyOnlineUserCase obj){
		// Only case type 10 is handled, and only for users in the list; it sets the accept-invite
		// flag from the case status.
		if (obj.getCase_type() == 10 && mPartyData.containsPartyList(obj.getCase_user_id())) {
			PartyItem item = mPartyData.getPartyMap(obj.getCase_user_id());
			item.setIs_accept_invite(obj.getCase_status());
		}
	}
	
}
