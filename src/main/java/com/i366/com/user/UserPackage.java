/*
 * Builds user-related requests for the server and applies the server's replies to local state.
 * Each request method follows the same path: fill a request object, have the shared Protocol
 * serialize it into an OUT_REQUEST_DATA, then queue the bytes on the application's TCP manager.
 * Each reply handler copies fields into the cached user info, a PartyItem or the level info, and
 * applies a reply only when its ids match. A single shared instance is reached through getIntent.
 * The party variant of the user-info reply sends a follow-up status request whose answer comes
 * back through onRevGetUserStatusList.
 */
package com.i366.com.user;

import android.content.Context;

import com.i366.com.party.PartyItem;
import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_ConsumeLedouLevelList;
import com.pack.data.ST_V_C_GetUserInfoById;
import com.pack.data.ST_V_C_LightLevelList;
import com.pack.data.ST_V_C_MY_INFO;
import com.pack.data.ST_V_C_ReqBookmarkSomebody;
import com.pack.data.ST_V_C_UploadVideoIntro;
import com.pack.data.V_C_ReqGetNewPicName;
import com.pack.data.V_C_ReqUserStatusList;
import com.pack.data.V_C_ResUserStatusList;

import org.i366.data.I366Application;

public class UserPackage {

	/**
	 * Shared instance; the Context passed on the first getIntent call fixes mApp for the life of
	 * the process.
	 */
	private static UserPackage mPackage;
	private I366Application mApp;
	private Protocol mProtocol;
	
	/**
	 * The application context is cast to I366Application, so a Context whose application is
	 * another type throws ClassCastException here.
	 */
	private UserPackage(Context mContext)
	{
		mApp = (I366Application) mContext.getApplicationContext();
		mProtocol = Protocol.getIntent();
	}
	
	/**
	 * Lazy creation without synchronization; every later call returns the same instance and
	 * ignores its argument.
	 */
	public static UserPackage getIntent(Context mContext)
	{
		if (mPackage == null)
		{
			mPackage = new UserPackage(mContext);
		}
		return mPackage;
	}
	
	// 获取用户图片命名数量
	public void onGetNewPicName()
	{
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		V_C_ReqGetNewPicName pInData = new V_C_ReqGetNewPicName();
		pInData.setType(1);
		pInData.setiProductid(1);
		pInData.setIgetnum(2);
		mProtocol.VideoClient_Create_ReqGetNewPicName(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	// 头像更新
	public void onUpdateUserInfoHead(String big_name,String smill_name)
	{
		// The update carries the whole profile record, so unchanged fields are refilled from the
		// cached user info and only the two head picture names come from the arguments. Nothing
		// here changes the cached user info; in this class only onRevGetUserInfoById writes it.
		ST_V_C_MY_INFO myinfo = new ST_V_C_MY_INFO();
		myinfo.setUserID(mApp.getUserInfo().getUser_id());
		// Age and sex are narrowed to char, so values outside 0..65535 wrap.
		myinfo.setAge((char)mApp.getUserInfo().getAge());
		myinfo.setSex((char)mApp.getUserInfo().getSex());
		myinfo.setNickName(mApp.getUserInfo().getNick_name());
		myinfo.setArrMood(mApp.getUserInfo().getMood());
		myinfo.setArrHeadName(smill_name);
		myinfo.setiHeadPic(0);
		myinfo.setArrbigpicname(big_name);
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClient_UpdateMyInfo(myinfo, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	
	// 头像昵称修改
	public void onUpdateUserInfo(String nick_name,String big_name,String smill_name)
	{
		// Same full-record update as onUpdateUserInfoHead, with the nickname also taken from the
		// argument.
		ST_V_C_MY_INFO myinfo = new ST_V_C_MY_INFO();
		myinfo.setUserID(mApp.getUserInfo().getUser_id());
		myinfo.setAge((char)mApp.getUserInfo().getAge());
		myinfo.setSex((char)mApp.getUserInfo().getSex());
		myinfo.setNickName(nick_name);
		myinfo.setArrMood(mApp.getUserInfo().getMood());
		myinfo.setArrHeadName(smill_name);
		myinfo.setiHeadPic(0);
		myinfo.setArrbigpicname(big_name);
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClient_UpdateMyInfo(myinfo, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	// 昵称修改
	public void onUpdateUserInfoName(String user_name)
	{
		ST_V_C_MY_INFO myinfo = new ST_V_C_MY_INFO();
		myinfo.setUserID(mApp.getUserInfo().getUser_id());
		myinfo.setAge((char)mApp.getUserInfo().getAge());
		myinfo.setSex((char)mApp.getUserInfo().getSex());
		myinfo.setNickName(user_name);
		myinfo.setArrMood(mApp.getUserInfo().getMood());
		// The current picture names are resent unchanged, so a nickname change keeps the existing
		// head.
		myinfo.setArrHeadName(mApp.getUserInfo().getPic_url());
		myinfo.setiHeadPic(0);
		myinfo.setArrbigpicname(mApp.getUserInfo().getBig_pic_url());
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClient_UpdateMyInfo(myinfo, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	// 性别修改
	public void onUpdateUserInfoSex(int sex)
	{
		ST_V_C_MY_INFO myinfo = new ST_V_C_MY_INFO();
		myinfo.setUserID(mApp.getUserInfo().getUser_id());
		myinfo.setAge((char)mApp.getUserInfo().getAge());
		// The int argument is narrowed to char with no range check.
		myinfo.setSex((char)sex);
		myinfo.setNickName(mApp.getUserInfo().getNick_name());
		myinfo.setArrMood(mApp.getUserInfo().getMood());
		myinfo.setArrHeadName(mApp.getUserInfo().getPic_url());
		myinfo.setiHeadPic(0);
		myinfo.setArrbigpicname(mApp.getUserInfo().getBig_pic_url());
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClient_UpdateMyInfo(myinfo, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	// 获取个人信息
	public void onGetUserInfoById()
	{
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_GetUserInfoById pInData = new ST_V_C_GetUserInfoById();
		// Owner and target are both the own id, so the reply passes the id check in the
		// one-argument onRevGetUserInfoById.
		pInData.setOwnerid(mApp.getUserInfo().getUser_id());
		pInData.setTagid(mApp.getUserInfo().getUser_id());
		pInData.setGiftflg((char)1);
		pInData.setPhotoflag((char)1);
		pInData.setRecvgiftflg((char)1);
		pInData.setVisitflg((char)1);
		pInData.setGetpicnum(6);
		mProtocol.VideoClient_Create_ReqGetUserInfoById(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	// 获取个人信息
	public void onGetUserInfoById(int user_id)
	{
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_GetUserInfoById pInData = new ST_V_C_GetUserInfoById();
		pInData.setOwnerid(mApp.getUserInfo().getUser_id());
		// Only the target differs from the no-argument overload; the owner is still the logged-in
		// user.
		pInData.setTagid(user_id);
		pInData.setGiftflg((char)1);
		pInData.setPhotoflag((char)1);
		pInData.setRecvgiftflg((char)1);
		pInData.setVisitflg((char)1);
		pInData.setGetpicnum(6);
		mProtocol.VideoClient_Create_ReqGetUserInfoById(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	// 获取个人信息返回
	public void onRevGetUserInfoById(ST_V_C_GetUserInfoById obj)
	{
		// Replies about any other user are ignored here. Each string is trimmed, so a null string
		// field in the reply would throw NullPointerException.
		if (mApp.getUserInfo().getUser_id() == obj.getTagid())
		{
			mApp.getUserInfo().setNick_name(obj.getNickName().trim());
			mApp.getUserInfo().setBig_pic_url(obj.getBigPicName().trim());
			mApp.getUserInfo().setPic_url(obj.getPicName().trim());
			mApp.getUserInfo().setMoney(obj.getIdou_dec());
			mApp.getUserInfo().setSex(obj.getSex());
			mApp.getUserInfo().setConsume_ledou(obj.getConsume_ledou());
			mApp.getUserInfo().setGift_num(obj.getRecvgiftnum());
			mApp.getUserInfo().setLight_day(obj.getLight_day());
			mApp.getUserInfo().setLight_week(obj.getLight_week());
			mApp.getUserInfo().setLight_month(obj.getLight_month());
			mApp.getUserInfo().setFollower_num(obj.getFollower_num());
			mApp.getUserInfo().setIs_accept_invite(obj.getIs_accept_invite());
			mApp.getUserInfo().setVideo_intro(obj.getVideo_intro_sec());	
			mApp.getUserInfo().setVideo_intro_url(obj.getVideo_intro_url().trim());
			mApp.getUserInfo().setVideo_preview_pic(obj.getVideo_preview_pic().trim());
			mApp.getUserInfo().setLight_total(obj.getLight_total_number());
			String[] giftname = obj.getGiftname();
			// The list is cleared before refilling so it mirrors the reply exactly; duplicate
			// names are kept.
			mApp.getUserInfo().clearGiftList();
			for (int i = 0;i < giftname.length; i++)
			{
				mApp.getUserInfo().addGiftList(giftname[i]);
			}
		}
	}
	
	// 获取个人信息返回
	public void onRevGetUserInfoById(ST_V_C_GetUserInfoById obj,PartyItem mPartyItem)
	{
		// Applies only when the reply is about this party item. Unlike the own-profile variant, it
		// sets the bookmark flag and skips the money field.
		if (mPartyItem.getUser_id() == obj.getTagid())
		{
			mPartyItem.setNick_name(obj.getNickName().trim());
			mPartyItem.setBig_pic_url(obj.getBigPicName().trim());
			mPartyItem.setPic_url(obj.getPicName().trim());
			mPartyItem.setSex(obj.getSex());
			mPartyItem.setConsume_ledou(obj.getConsume_ledou());
			mPartyItem.setGift_num(obj.getRecvgiftnum());
			mPartyItem.setLight_day(obj.getLight_day());
			mPartyItem.setLight_week(obj.getLight_week());
			mPartyItem.setLight_month(obj.getLight_month());
			mPartyItem.setFollower_num(obj.getFollower_num());
			mPartyItem.setIs_accept_invite(obj.getIs_accept_invite());
			mPartyItem.setBookmark_flag(obj.getBookmark_flag());
			mPartyItem.setVideo_intro(obj.getVideo_intro_sec());	
			mPartyItem.setVideo_intro_url(obj.getVideo_intro_url().trim());
			mPartyItem.setVideo_preview_pic(obj.getVideo_preview_pic().trim());
			mPartyItem.setLight_total(obj.getLight_total_number());
			String[] giftname = obj.getGiftname();
			mPartyItem.clearGiftList();
			for (int i = 0;i < giftname.length; i++)
			{
				mPartyItem.addGiftList(giftname[i]);
			}
			// After the profile is filled, a status request for this single user is sent with
			// order type 0; its reply is applied by onRevGetUserStatusList.
			int[] users = new int[1];
			users[0] = mPartyItem.getUser_id();
			onGetUserStatusList(0, users);
		}
	}
	
	// 接受等级列表返回
	public void onRevGetLevelList(ST_V_C_ConsumeLedouLevelList obj)
	{
		// Only a zero status updates the level info; otherwise the previous arrays stay. The first
		// list_size entries are copied, for example list_size 3 copies indices 0 to 2, and
		// arraycopy throws if a reply array is shorter.
		if (obj.getStatus() == 0)
		{
			int[] consumes = new int[obj.getList_size()];
			int[] levels = new int[obj.getList_size()];
			
			System.arraycopy(obj.getUser_level(), 0, levels, 0, obj.getList_size());
			System.arraycopy(obj.getConsume_ledou(), 0, consumes, 0, obj.getList_size());
			
			mApp.getLevelInfo().setConsumes(consumes);
			mApp.getLevelInfo().setLevels(levels);
			// Sorting is called only after both arrays have been replaced.
			mApp.getLevelInfo().onSortConsumes();
		}
	}
	
	// 获取等级列表
	public void onGetLevelList()
	{
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		// The request object is sent as constructed, with no fields set.
		ST_V_C_ConsumeLedouLevelList pInData = new ST_V_C_ConsumeLedouLevelList();
		mProtocol.VideoClient_Create_GetConsumeLedouLevelList(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	// 获取点亮等级列表
	public void onGetLightLevelList()
	{
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_LightLevelList pInData = new ST_V_C_LightLevelList();
		mProtocol.VideoClient_Create_GetLightLevelList(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	// 接受等级列表返回
	public void onRevGetLightLevelList(ST_V_C_LightLevelList obj)
	{
		// Same rule as onRevGetLevelList: only a zero status replaces the arrays, and all three
		// arrays are cut to list_size.
		if (obj.getStatus() == 0)
		{
			int[] number = new int[obj.getList_size()];
			int[] levels = new int[obj.getList_size()];
			String[] nick_name = new String[obj.getList_size()];
			System.arraycopy(obj.getLight_level(), 0, levels, 0, obj.getList_size());
			System.arraycopy(obj.getLight_number(), 0, number, 0, obj.getList_size());
			System.arraycopy(obj.getLight_nick_name(), 0, nick_name, 0, obj.getList_size());
			mApp.getLevelInfo().setLight_level(levels);
			mApp.getLevelInfo().setLight_number(number);
			mApp.getLevelInfo().setLight_name(nick_name);
			// Sorting runs only after all three arrays have been set.
			mApp.getLevelInfo().onSortLight();
		}
	}
	
	// 关注某人
	public void onBookmarkSomebody(int target_uid,int add_del_flag)
	{
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqBookmarkSomebody pInData = new ST_V_C_ReqBookmarkSomebody();
		pInData.setUser_id(mApp.getUserInfo().getUser_id());
		pInData.setTarget_uid(target_uid);
		// The flag is passed through unchanged; its values are not checked here.
		pInData.setAdd_del_flag(add_del_flag);
		mProtocol.VideoClient_Create_ReqBookmarkSomebody(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
			// 查询多用户状态信息列表
	private void onGetUserStatusList(int order_type,int[] user_ids)
	{

		// Its only caller is the party variant of onRevGetUserInfoById. The user count comes from
		// the array length so it always matches the ids sent; the index 0 and request type 20 are
		// fixed.
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		V_C_ReqUserStatusList reqUserStatusList = new V_C_ReqUserStatusList();		
		reqUserStatusList.setiMoodFlg(1);
		reqUserStatusList.setiPicNameFlg(1);
		reqUserStatusList.setArrUsId(user_ids);
		reqUserStatusList.setiUsNum(user_ids.length);
		reqUserStatusList.setiClientFlgIdx(0);
		reqUserStatusList.setiClientFlg(order_type);
		reqUserStatusList.setClient_req_type(20);
		mProtocol.VideoClient_Create_ReqUserStatusList(reqUserStatusList,outData);		
		// The first argument is true here, while most other requests in this class pass false.
		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	}
	
	// 状态列表返回
	public void onRevGetUserStatusList(PartyItem mPartyItem,V_C_ResUserStatusList obj)
	{
		// Walks the reply's parallel arrays by index. If the item's id appears more than once the
		// last entry wins; if it never appears, status and server id stay unchanged.
		for (int i = 0;i < obj.getiUsNum(); i++)
		{
			int user_id = obj.getUsid()[i];
			if (mPartyItem.getUser_id() == user_id)
			{
				mPartyItem.setStatus(obj.getiUserStatus()[i]);
				mPartyItem.setServer_id(obj.getiServerId()[i]);
			}
		}
	}
	// 上传视频介绍信息
	public void onUploadVideoIntroInfo(int time,String url,String pic_url)
	{
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_UploadVideoIntro pInData = new ST_V_C_UploadVideoIntro();
		// The flag is fixed at 1; the duration, video url and preview picture come from the
		// arguments.
		pInData.setVideo_flag(1);
		pInData.setVideo_intro_sec(time);
		pInData.setVideo_intro_url(url);
		pInData.setVideo_preview_pic(pic_url);
		mProtocol.VideoClient_Create_ReqUploadVideoIntroInfo(pInData, outData);
		mApp.getTcpManager().onAddSendData(true, outData.GetByteBufferBytes());
	}
}
