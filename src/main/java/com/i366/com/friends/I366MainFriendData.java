/*
 * Keeps the client's friend and blacklist records in an I366FriendData store and fills them from
 * server reply packets. It also queues follow-up requests on the TCP manager reached through
 * I366_Data. Friend-list and blacklist replies arrive page by page: each page is merged into
 * per-user Friend_Data entries, and only the last page triggers batched status or profile
 * requests, a re-sort and, for friends, a recount of recommended users. getSpells derives
 * spellings and a one-character alpha key from the note name or nickname, and that key drives
 * where a friend is inserted or sorted. The other handlers patch single entries from profile,
 * status, login-notice and note-name updates.
 */
package com.i366.com.friends;

import android.text.TextUtils;

import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_DATA;
import com.i366.unpackdata.ST_V_C_FriendLoginNotice;
import com.i366.unpackdata.ST_V_C_GetBlackList;
import com.i366.unpackdata.ST_V_C_GetUeserInfoById;
import com.i366.unpackdata.ST_V_C_ReqFriendListV480;
import com.i366.unpackdata.ST_V_C_ResUserInfoList;
import com.i366.unpackdata.V_C_ResUserStatusList;

import java.util.Collections;
import java.util.regex.Pattern;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Date;
import org.i366.logic.I366UserManager;

public class I366MainFriendData {

	/**
	 * Shared store of ordered friend ids, blacklist ids and the id-to-Friend_Data map. It is
	 * exposed through getFriendData and read back in addData via i366Data.getI366MainFriendData().
	 */
	private I366FriendData mFriendData;
	private I366_Data i366Data;
	/**
	 * Turns a name into a two-element array: index 0 is stored as the full spelling and index 1 as
	 * the initials.
	 */
	private CnToSpell mCnToSpell;
	private I366UserManager i366UserManager;
	private I366Logic_Date i366LogicDate;
	
	public I366MainFriendData(I366_Data i366Data) {
		this.i366Data = i366Data;
		mCnToSpell = new CnToSpell();
		mFriendData = new I366FriendData();
		i366UserManager = new I366UserManager();
		// Used only in setData, to turn a birth year into an age.
		i366LogicDate = new I366Logic_Date(i366Data);
	}

	/**
	 * Handles one page of the friend list. A non-zero status leaves the store untouched and sends
	 * no follow-up request.
	 */
	public void addData(ST_V_C_ReqFriendListV480 obj) {

		if (obj.getStatus() == 0) {
			// A start uid of 0 marks the first page, so the list is rebuilt from empty; later
			// pages only append.
			if (obj.getServer_start_uid() == 0) {
				mFriendData.clearFriendDatas();
			}
			int i = 0;
			for (i = 0; i < obj.getSent_num(); i++) {

				// Every per-friend array in the packet is parallel, so index i describes the same
				// user in each of them.
				mFriendData.addFriendDatas(obj.getFriend_id()[i]);
				Friend_Data data = mFriendData.getFriendMapItem(obj.getFriend_id()[i]);
				data.setiUserID(obj.getFriend_id()[i]);
				data.setiSex(obj.getSex()[i]);
				data.setiVistime(obj.getLogout_time()[i]);
				//新浪微博
				data.setSina_weibo(obj.getSina_weibo()[i]);
				//腾讯微博
				data.setTencent_weibo(obj.getTencent_weibo()[i]);
				data.setiAge(obj.getAge()[i]);
				data.setiLv(obj.getScore_level()[i]);
				data.setNickName(obj.getNick_name()[i]);
				data.setNoteName(obj.getDisplay_name()[i]);
				data.setPicName(obj.getSmall_head_pic()[i]);
				data.setMood(obj.getMood()[i]);
				// Only the three colour flags are reset before the loop, so a colour no longer
				// reported is cleared. Score VIP is only ever set here, never cleared.
				data.setVip_green(false);
				data.setVip_blue(false);
				data.setVip_red(false);
				for (int j = 0; j < obj.getVip_list_size()[i]; j++) {
					switch (obj.getVip_type()[i][j]) {
					case 1:
						//积分会员
						data.setScore_vip(1);
						break;
					case 2:
						//绿钻
						data.setVip_green(true);
						break;
					case 3:
						//蓝钻
						data.setVip_blue(true);
						break;
					case 4:
						//红钻
						data.setVip_red(true);
						break;
					default:
						break;
					}
				}
				// Called after the nickname and note name are set, because the alpha key is
				// derived from them.
				getSpells(data);
			}
			
			//1:不再发送  其他:请求下一页
			if(obj.getAll_sent_flag() != 1 && obj.getSent_num() > 0){
				OUT_REQUEST_DATA outData = i366Data.getPackage().getFriendListV460(obj.getFriend_id()[obj.getSent_num() - 1]);
				i366Data.getTcpManager().addDataItem(outData);
				return ;
			}
			
			//好友列表刷新完成 重新获取状态列表
			int [] UserIds = new int[mFriendData.getFriendDatasSize()];
			for(i = 0;i < mFriendData.getFriendDatasSize(); i++){
				UserIds[i] = mFriendData.getFriendDatasItem(i);
			}
			
			// Statuses are requested in list order before sorting; sorting does not change which
			// ids were sent.
			getUserStatusList(UserIds);
			onCompare();
			
			//统计系统推荐的用户中尚未成为好友的人数
			int rFriendSize = i366Data.getI366MainFriendData().getFriendData().getRecomendFriendListSize();
			if (rFriendSize > 0) {
				// Starts from the total and subtracts each recommended user who is already a
				// friend. For example, 5 recommended with 2 already friends stores 3.
				int count = rFriendSize;
				for (i = 0; i < rFriendSize; i++) {
					int userId = i366Data.getI366MainFriendData().getFriendData().getRecomendFriendUserId(i);
					if (i366UserManager.isFriend(i366Data, userId)) {
						count--;
					}
				}
				i366Data.getI366MainFriendData().getFriendData().setRecomendCount(count);
			} 
			
			//读取邮件列表
			OUT_REQUEST_DATA outData = i366Data.getPackage().ReadEmailList();
			i366Data.getTcpManager().addDataItem(outData);
		}
	}
	
	/**
	 * 接受黑名单
	 * @param obj
	 */
	public void addBlackList(ST_V_C_GetBlackList obj){
		
		// A start index of 0 marks the first blacklist page, so the old blacklist is dropped.
		if(obj.getClient_send_start_idx() == 0){
			mFriendData.clearBlackList();
		}
		
		int i;
		//服务端发来的黑名单好友id列表
		for(i = 0;i < obj.getServer_send_num();i++){
			Friend_Data data = mFriendData.getFriendMapItem(obj.getBad_friend_id()[i]);
			data.setiUserID(obj.getBad_friend_id()[i]);
			// Blacklisted entries get this fixed marker as their alpha instead of a letter from
			// getSpells.
			data.setAlpha("黑");
			mFriendData.addBlackList(obj.getBad_friend_id()[i]);
		}
		
		//不再等待黑名单数据包
		if(obj.getServer_send_num() != 200){
			//在此将黑名单的所有用户昵称头像心情等信息收集起来
			int size = mFriendData.getBlackListSize();
			int[] UserID = new int[size];
			for(i = 0;i < size;i++){
				UserID[i] = mFriendData.getBlackListItem(i);
			}
			
			// Profile and status requests go out in chunks of at most 60 ids, one of each per
			// chunk. For example, 130 ids become chunks of 60, 60 and 10.
			if(size > 60){
				for(int offset = 0;offset < size; offset += 60){
					int[] UserID1;
					if(size - offset > 60){
						UserID1 = new int[60];
						System.arraycopy(UserID, offset, UserID1, 0, 60);
					}else{
						UserID1 = new int[size - offset];
						System.arraycopy(UserID, offset, UserID1, 0, size - offset);
					}
					OUT_REQUEST_DATA outData = i366Data.getPackage().ReqUserInfoList(UserID1, 0);
					i366Data.getTcpManager().addDataItem(outData);
					outData = i366Data.getPackage().ReqUserStatusList(UserID1, 0, 0, 10);
					i366Data.getTcpManager().addDataItem(outData);
				}
			}else {
				OUT_REQUEST_DATA outData = i366Data.getPackage().ReqUserInfoList(UserID, 0);
				i366Data.getTcpManager().addDataItem(outData);
				outData = i366Data.getPackage().ReqUserStatusList(UserID, 0, 0, 10);
				i366Data.getTcpManager().addDataItem(outData);
			}
			// Returns so that no next-page request is sent after the last page.
			return;
		}
		
		//获取下一页黑名单
		OUT_REQUEST_DATA outData = i366Data.getPackage().getBlackList(obj.getBad_friend_id()[199]);
		i366Data.getTcpManager().addDataItem(outData);
	}
	

	/**
	 * 加载UserInfo信息 
	 */
	public void setUserInfo(int[] UserID){
		// Uses the same 60-id chunking as the blacklist path. An empty array takes the else branch
		// and still sends one request.
		int size = UserID.length;
		if(size > 60){
			for(int offset = 0;offset < size; offset += 60){
				int[] UserID1;
				if(size - offset > 60){
					UserID1 = new int[60];
					System.arraycopy(UserID, offset, UserID1, 0, 60);
				}else{
					UserID1 = new int[size - offset];
					System.arraycopy(UserID, offset, UserID1, 0, size - offset);
				}
				OUT_REQUEST_DATA outData = i366Data.getPackage().ReqUserInfoList(UserID1, 0);
				i366Data.getTcpManager().addDataItem(outData);
			}
		}else {
			OUT_REQUEST_DATA outData = i366Data.getPackage().ReqUserInfoList(UserID, 0);
			i366Data.getTcpManager().addDataItem(outData);
		}
	}
	
	/**
	 * Spellings are updated only for non-empty names, so an empty name keeps its earlier
	 * spellings. The alpha key is recomputed every time.
	 */
	public void getSpells(Friend_Data data) {
		/* 转成全拼，设置昵称大写首字母
		 * */
		if (!TextUtils.isEmpty(data.getNickName())) {
			String [] sprll = mCnToSpell.getSpells(data.getNickName());
			data.setNickSpells(sprll[0]);
			data.setNickInitial(sprll[1]);
		}

		/*转成全拼，设置好友备注大写首字母
		 * */
		if (!TextUtils.isEmpty(data.getNoteName())) {
			String [] sprll = mCnToSpell.getSpells(data.getNoteName());
			data.setNoteSpells(sprll[0]);
			data.setNoteInitial(sprll[1]);
		}
		data.setAlpha(setAlpha(data));
	}
	
	/**开始排序
	 * 
	 */
	private void onCompare() {
		try {
			// The order comes from FriendComparator. Any exception thrown while sorting is caught
			// and ignored.
			Collections.sort(mFriendData.getFriendDatas(), new FriendComparator(i366Data));
		} catch (Exception e) {
			
		}
	}  
	// 设置字母顺序
	private String setAlpha(final Friend_Data data) {
		/**
		 * 好友备注拼音
		 */
		if (!TextUtils.isEmpty(data.getNoteSpells())) {
			// The note name's spelling wins over the nickname's. For example, note spelling
			// "Zhang" with nickname spelling "amy" gives "Z".
			return getAlpha(data.getNoteSpells(), data.getiUserID());
		} else if (!TextUtils.isEmpty(data.getNickSpells())) {
			/**
			 * 好友昵称拼音
			 */
			return getAlpha(data.getNickSpells(), data.getiUserID());
		} else {
			// Used when neither spelling is set.
			return "#";
		}	
	}  
	
	/**
	 * 获取用户是否在线的状态列表
	 * @param UserIds
	 */
	public void getUserStatusList(int[] UserIds){
		// Status requests are chunked at 200 ids, e.g. 450 ids give 200, 200 and 50. For 200 or
		// fewer, the guard checks the store's friend count, not UserIds, so an empty friend list
		// sends nothing.
		int size = UserIds.length;
		if(size > 200){
			for(int offset = 0;offset < size; offset += 200){
				int[] UserID1;
				if(size - offset > 200){
					UserID1 = new int[200];
					System.arraycopy(UserIds, offset, UserID1, 0, 200);
				}else{
					UserID1 = new int[size - offset];
					System.arraycopy(UserIds, offset, UserID1, 0, size - offset);
				}
				OUT_REQUEST_DATA outData = i366Data.getPackage().ReqUserStatusList(UserID1, 0, 0, 10);
				i366Data.getTcpManager().addDataItem(outData);
			}
		}else {
			if (mFriendData.getFriendDatasSize() > 0) {
				OUT_REQUEST_DATA outData = i366Data.getPackage().ReqUserStatusList(UserIds, 0, 0, 10);
				i366Data.getTcpManager().addDataItem(outData);
			}
			
		}
	}

	
	protected String getAlpha(String str, int userid) {  
		String sortStr;
		String sortKey;
		if (TextUtils.isEmpty(str)) {
			return "#";
		}else {
			// Takes the first character of the trimmed string. An ASCII letter is upper-cased and
			// anything else maps to "#": "li lei" gives "L", "3abc" gives "#".
			sortKey = str.trim().substring(0, 1).charAt(0) + "";
	        // 正则表达式，判断首字母是否是英文字母  
	        Pattern pattern = Pattern.compile("^[A-Za-z]+$");  
	        if (pattern.matcher(sortKey).matches()) {  
	            sortStr = sortKey.toUpperCase();
	        } else {  
	        	sortStr = "#";
	        }  
		}
		return sortStr;  
	}
	
	/**
	 * 接收黑名单昵称和头像信息
	 * @param obj
	 */
	public void setBlackData(ST_V_C_ResUserInfoList obj) {
		int i;
		String[] mood = obj.getArrMood();
		String[] PicName = obj.getArrPicName();
		String[] nickName = obj.getArrName();
		// Only ids that are blacklisted or already present in the map are updated; any other id in
		// the reply is skipped. The text fields are trimmed before they are stored.
		for (i = 0; i < obj.getiUsNum(); i++) {
			if (
					(i366UserManager.isBlackFriend(i366Data, obj.getUsid()[i])) ||
					(mFriendData.containsFrinedMapItem(obj.getUsid()[i]))
				) {
				Friend_Data data = mFriendData.getFriendMapItem(obj.getUsid()[i]);

				data.setiUserID(obj.getUsid()[i]);
				data.setiSex(obj.getiSex()[i]);
				data.setiVistime(obj.getUplbstime()[i]);
				data.setNickName(nickName[i].trim());
				data.setPicName(PicName[i].trim());
				data.setMood(mood[i].trim());
				data.setiAge(obj.getiAge()[i]);
				data.setiLv(obj.getiLv()[i]);
				data.setiVistime(obj.getUplbstime()[i]);
				int j;
				// VIP and microblog flags are reset first, so a type missing from the reply clears
				// an earlier flag.
				data.setVip_green(false);
				data.setVip_blue(false);
				data.setVip_red(false);
				data.setTencent_weibo(0);
				data.setSina_weibo(0);
				for (j = 0; j < obj.getVipTypesLen()[i]; j++) {
					switch (obj.getArrVipTypes()[i][j]) {
					case 1:
						//积分会员
						data.setScore_vip(1);
						break;
					case 2:
						//绿钻
						data.setVip_green(true);
						break;
					case 3:
						//蓝钻
						data.setVip_blue(true);
						break;
					case 4:
						//红钻
						data.setVip_red(true);
						break;
					default:
						break;
					}
				}
				// Microblog code 2 sets the Tencent flag and 1 sets the Sina flag; other codes are
				// ignored after the reset above.
				for(j = 0;j < obj.getMbTypesLen()[i];j++){
					if(obj.getArrMBTypes()[i][j] == 2){
						data.setTencent_weibo(1);
					}else if(obj.getArrMBTypes()[i][j] == 1){
						data.setSina_weibo(1);
					}
				}
			}
		}
	}
	
	/**
	 * 更新好友和黑名单用户的在线状态
	 * @param obj
	 */
	public void setStatusList(
			V_C_ResUserStatusList obj
			) {
		int i;
		// Only friends and blacklisted users are updated; statuses for any other id are dropped.
		for (i = 0; i < obj.getiUsNum(); i++) {
			if (i366UserManager.isBlackFriend(i366Data, obj.getUsid()[i]) || 
					i366UserManager.isFriend(i366Data, obj.getUsid()[i])) {
				Friend_Data data = mFriendData.getFriendMapItem(obj.getUsid()[i]);
				data.setiStatus(obj.getiUserStatus()[i]);
				data.setLele_branch(obj.getLele_branch()[i]);
			}
		}
	}
	public void addFriends(ST_V_C_DATA mData){
		// Ignores ids that are already friends. The last-visit time is stamped with the current
		// server time.
		if (!i366UserManager.isFriend(i366Data, mData.getiUserID())) {
			Friend_Data data = mFriendData.getFriendMapItem(mData.getiUserID());
			
			data.setiUserID(mData.getiUserID());
			data.setiSex(mData.getiSex());
			data.setiStatus(mData.getiStatus());
			data.setiVistime(i366Data.getServerTime());
			data.setMood(mData.getStr_Mood());
			data.setNickName(mData.getStr_NickName());
			data.setNoteName(mData.getStr_NoteName());
			data.setiLv(mData.getiLv());
			data.setiAge(mData.getiAge());
			getSpells(data);
			//获取初始应该添加到的位置
			for(int i = 0;i < mFriendData.getFriendDatasSize(); i++){
				int UserId = mFriendData.getFriendDatasItem(i);
				Friend_Data data2 = mFriendData.getFriendMapItem(UserId);
				if(data.getAlpha().compareTo(data2.getAlpha()) <= 0){
					mFriendData.addFriendDatas(i, data.getiUserID());
					return;
				}
			}
			mFriendData.addFriendDatas(data.getiUserID());
			onCompare();
		}
	}
	
	public void addFriends(Friend_Data data){
		getSpells(data);
		//访问时间为0时向服务器获取好友信息
		if(data.getiVistime() == 0){
			setUserInfo(new int[]{data.getiUserID()});
		}
		// Unlike the other overload, an alpha of "#" is appended at the end here, and this path
		// never re-sorts.
		if(!data.getAlpha().equals("#")){
			for(int i = 0;i < mFriendData.getFriendDatasSize(); i++){
				int UserId = mFriendData.getFriendDatasItem(i);
				Friend_Data data2 = mFriendData.getFriendMapItem(UserId);
				if(data.getAlpha().compareTo(data2.getAlpha()) <= 0){
					mFriendData.addFriendDatas(i, data.getiUserID());
					return;
				}
			}
		}else {
			mFriendData.addFriendDatas(data.getiUserID());
			return;
		}
		mFriendData.addFriendDatas(data.getiUserID());
	}
	
	/**
	 * Overwrites the profile fields in place, including the picture name. It does not recompute
	 * spellings or re-sort the list.
	 */
	public void updatedFriends(ST_V_C_DATA mData) {
		Friend_Data data = mFriendData.getFriendMapItem(mData.getiUserID());
		
		data.setiUserID(mData.getiUserID());
		data.setiSex(mData.getiSex());
		data.setiStatus(mData.getiStatus());
		data.setMood(mData.getStr_Mood());
		data.setNickName(mData.getStr_NickName());
		data.setNoteName( mData.getStr_NoteName());
		data.setiLv(mData.getiLv());
		data.setiAge(mData.getiAge());
		data.setPicName(mData.getStr_PicName());
	}
	/**
	 * 获取好友登陆登出通知
	 * @param LOGIN_NOTICE	通知包
	 * @param obj	数据包
	 */
	public void reqFriendLoginNotice(int LOGIN_NOTICE, ST_V_C_FriendLoginNotice obj) {
		final Friend_Data data = mFriendData.getFriendMapItem(obj.getFriend_id());
		// Code 2002 sets status 1; code 2003 sets status 0 and stamps the visit time. Any other
		// code only updates the branch value.
		if (LOGIN_NOTICE == 2002) {
			data.setiStatus(1);
		}else if (LOGIN_NOTICE == 2003) {
			data.setiStatus(0);
			data.setiVistime(i366Data.getServerTime());
		}
		data.setLele_branch(obj.getFriend_branch());
	}

	public I366FriendData getFriendData() {
		return mFriendData;
	}

	public void setData(final ST_V_C_GetUeserInfoById obj) {
		// Only friends, blacklisted users, applicants or the current user are stored; any other
		// profile is dropped.
		if (i366UserManager.isFriend(i366Data, obj.getTagid()) ||
				i366UserManager.isBlackFriend(i366Data, obj.getTagid()) ||
				i366UserManager.isApply(i366Data, obj.getTagid()) ||
				i366Data.myData.getiUserID() == obj.getTagid()) {
			/* 判断是否是好友，否则添加一个新的 */
			Friend_Data data = mFriendData.getFriendMapItem(obj.getTagid());
			data.setiUserID(obj.getTagid());
			data.setiSex(obj.getSex());
			data.setNickName(obj.getNickName().trim());
			data.setNoteName(obj.getNotename().trim());
			//设置头像名称
			data.setPicName(obj.getPicName().trim());
			data.setiLv(obj.getLv());
			// The age is computed from the birth year rather than taken from the packet.
			data.setiAge(i366LogicDate.getiAge(obj.getIyear()));
			data.setMood(obj.getMood().trim());
			
			int j;
			//vip
			data.setVip_green(false);
			data.setVip_blue(false);
			data.setVip_red(false);
			data.setTencent_weibo(0);
			data.setSina_weibo(0);
			for (j = 0; j < obj.getVip_types_len(); j++) {
				switch (obj.getViptypes()[j]) {
				case 1:
					//积分会员
					data.setScore_vip(1);
					break;
				case 2:
					//绿钻
					data.setVip_green(true);
					break;
				case 3:
					//蓝钻
					data.setVip_blue(true);
					break;
				case 4:
					//红钻
					data.setVip_red(true);
					break;
				default:
					break;
				}
			}
			//weibo
			for(j = 0;j < obj.getMb_types_len();j++){
				if(obj.getMbtypes()[j] == 2){
					data.setTencent_weibo(1);
				}else if(obj.getMbtypes()[j] == 1){
					data.setSina_weibo(1);
				}
			}
			if (i366Data.myData.getiUserID() != obj.getTagid()) {
				if (!i366UserManager.isBlackFriend(i366Data, obj.getTagid())) {
					getSpells(data);
				}
			}
			/* 开始排序 */
			onCompare();
		}
	}

	/* 给好友添加备注 */
	public void displayName(String noteStr, int UserId) {
		Friend_Data data = mFriendData.getFriendMapItem(UserId);
		data.setNoteName(noteStr);
		data.setNoteSpells("");
		getSpells(data);
		onCompare();
		OUT_REQUEST_DATA outData = i366Data.getPackage().displayName(UserId, noteStr);
		i366Data.getTcpManager().addDataItem(outData);
	}
	
	/* 删除MapData */
	public void removeData(int UserId) {
		// An entry is removed only when the id is neither a friend, nor blacklisted, nor the
		// current user, so entries still in use survive.
		if (!i366UserManager.isFriend(i366Data, UserId)) {
			if (!i366UserManager.isBlackFriend(i366Data, UserId)) {
				if (i366Data.myData.getiUserID() != UserId) {
					mFriendData.removeFrinedMapItem(UserId);
				}
			}
		}
	}
}
