/*
 * Runs the profile screen for one user, and works through the screen object `friend_Data` and the
 * shared cache `data_Maneger`. The constructor seeds `userData` from a local `Friend_Data` and
 * draws a first header. `getUserDataFromServer` then queues TCP requests for details, visitors and
 * photos. `getUserData`, `setVisitor` and `setPhoto` each take one decoded reply and merge it into
 * `userData` or into `data_Maneger`'s lists. `setUserData` is meant to run after the detail reply
 * and pushes every field to the view. Click handlers launch other activities keyed by `userId`.
 * The agree and refuse handlers answer a friend application, record it in the local database and,
 * when refusing, close the screen.
 */
package com.i366.com.userdata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.com.friends.Friend_Data;
import com.i366.com.lookpic.AvastarImgViewer;
import com.i366.com.lookpic.friendalbum.I366Friends_Album_Detail;
import com.i366.com.recently_gift.I366Recently_Receive_Gift;
import com.i366.com.recently_visitor.I366Recently_Visitor;
import com.i366.ui.dialog.Add_Friend_Dialog;
import com.i366.unpackdata.I366_Album_DetailInfo;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_DATA;
import com.i366.unpackdata.ST_V_C_GetPhotoWallInfo;
import com.i366.unpackdata.ST_V_C_GetUeserInfoById;
import com.i366.unpackdata.ST_V_C_VistorInfoList;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;
import org.i366.logic.I366UserManager;
import org.i366.sql.SqlData;

public class I366User_Data_Friend_Data_Logic {

	/**
	 * The user whose profile this is. Replies for any other user are dropped by comparing their
	 * ids against this value or against `userData`'s id.
	 */
	private int userId;
	private I366User_Data_Friend_Data friend_Data;
	private I366User_Data_Friend_Data_Maneger data_Maneger;
	
	private I366_Data i366Data;
	private I366Logic i366Logic;
	private I366Logic_Date i366LogicDate;
	private I366UserManager i366UserManager;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private SqlData sqlData;
	
	private I366User_Data_Friend_Data_Member_Item member_Item;
	private ST_V_C_DATA userData;
	private Add_Friend_Dialog add_Friend_Apply_Dialog;
	
	private String fileFolder;
	private String disFolder;
	
	/**
	 * Set by the first agree or refuse tap, so a second tap does not send another response packet.
	 */
	private boolean isDealed = false;
	/**
	 * True only while a real bitmap, not the sex placeholder, is on the avatar view. `showHDHead`
	 * opens the viewer only when it is true.
	 */
	private boolean isAvatarShow = false;	
	
	/**
	 * Request and result codes for the screen's caller. `refuse` sets `resultCode_Refuse` before
	 * finishing.
	 */
	public static final int requestCode = 10;
	public static final int resultCode_Agree = 101;
	public static final int resultCode_Refuse = 102;

	public I366User_Data_Friend_Data_Logic(final I366User_Data_Friend_Data friend_Data,
			int userId, final I366User_Data_Friend_Data_Maneger data_Maneger,
			Friend_Data fData, LinearLayout container) {
		this.friend_Data = friend_Data;
		this.data_Maneger = data_Maneger;
		this.userId = userId;
		// Relies on the application object being an `I366_Data`; otherwise this cast throws.
		i366Data = (I366_Data)friend_Data.getApplication();
		i366Logic = new I366Logic(friend_Data);
		i366LogicDate = new I366Logic_Date(friend_Data);
		i366UserManager = new I366UserManager();
		// The loader uses `data_Maneger`'s downloader and image cache, so avatars loaded here
		// share that cache.
		i366Pic_Async_Loader = new I366Pic_Async_Loader(friend_Data, data_Maneger.getI366FileDownload(), data_Maneger.getImageCache());
		sqlData = new SqlData(friend_Data);
		userData = new ST_V_C_DATA();
		// When the dialog reports true through its callback, the menu and button state is worked
		// out again by `showOrNotPopupWindow`.
		add_Friend_Apply_Dialog = new Add_Friend_Dialog(friend_Data, new Add_Friend_Dialog.AddBalckFriend() {			
			@Override
			public void isAddBalck(boolean isAdd) {
				if(isAdd) {
					showOrNotPopupWindow();
				}
			}
		});
		
		// `userData` must be seeded before `member_Item` and `setInitUserData` read it, or the
		// first render would show empty fields.
		userData.setDate(fData);
		member_Item = new I366User_Data_Friend_Data_Member_Item(friend_Data, userData ,container);
		setInitUserData();
	}
	
	//从服务器取数据
	protected void getUserDataFromServer() {
		// The detail request is always sent. The visitor and photo requests are skipped when
		// `data_Maneger` already holds entries, so cached lists are reused.
		getUserDeailData();
		getUserVistorData();
		getUserPhotoData();
	}
	
	//获取用户详细资料
	private void getUserDeailData() {
		OUT_REQUEST_DATA outData = i366Data.getPackage().user_info_by_id(userId, 1, 1, 1, 1);
		i366Data.getTcpManager().addDataItem(outData);	
	}	
	
	//获取用户相册数据
	private void getUserPhotoData() {
		if(data_Maneger.getInfoListSize() == 0) {
			// Requests the first 4 photo-wall entries, starting at index 0.
			OUT_REQUEST_DATA outData = i366Data.getPackage().getPhotoWall(userId, 0, 4);
			i366Data.getTcpManager().addDataItem(outData);
		}

	}
	
	//获取用户最近游客数据
	private void getUserVistorData() {
		if(data_Maneger.getRecentlyList_Size() == 0) {
			// Requests up to 50 visitors from index 0. The same 50 is the threshold `setVisitor`
			// uses to decide which count to show.
			OUT_REQUEST_DATA outData = i366Data.getPackage().vistor_info(userId, 0, 50);
			i366Data.getTcpManager().addDataItem(outData);
		}
	}
	
	//获取用户信息
	protected void getUserData(ST_V_C_GetUeserInfoById obj) {
		// Compared with `userData`'s id, seeded from `Friend_Data`, rather than with `userId`. A
		// reply for another user leaves everything unchanged.
		if(obj.getTagid() == userData.getiUserID()) {
			userData.setiUserID(obj.getTagid());
			// The `trim` calls assume the reply's strings are non-null.
			userData.setStr_Notes(obj.getNotes().trim());
			userData.setStr_City(obj.getCity().trim());
			userData.setiDay(obj.getIday());
			userData.setiMonth(obj.getImonth());
			userData.setiYear(obj.getIyear());
			// Age is worked out from the birth year rather than taken from the reply.
			userData.setiAge(i366LogicDate.getiAge(obj.getIyear()));
			userData.setiLv(obj.getLv());
			userData.setiBlood(obj.getBlood());
			userData.setStr_Hobby(obj.getHobby().trim());
			userData.setStr_School(obj.getSchool().trim());
			userData.setStr_Job(obj.getJob().trim());
			userData.setStr_Mood(obj.getMood().trim());
			userData.setiScore(obj.getScore());
			userData.setiMoney(obj.getIdou_dec());
			userData.setStr_NickName(obj.getNickName().trim());
			userData.setStr_NoteName(obj.getNotename().trim());
			userData.setStr_BigPicName(obj.getBigPicName().trim());
			userData.setStr_PicName(obj.getPicName().trim());
			userData.setRecvgiftnum(obj.getRecvgiftnum());
			userData.setiSex(obj.getSex());
			userData.setPhotonum(obj.getPhotonum());
			userData.setLost_score_sum(obj.getLost_score_sum());
			userData.setVisitornum(obj.getVisitornum());
			userData.setStr_Giftname(obj.getGiftname());
			userData.setStr_Photoname(obj.getPhtotname());
			userData.setReal_recv_gift_sum(obj.getReal_recv_gift_sum());
			// A negative gift count is clamped, so -1 is stored as 0.
			userData.setReal_gift_num(obj.getReal_gift_num() < 0 ? 0 : obj.getReal_gift_num());
			userData.setAddFriend_Flag(obj.getAdd_friend_flag());
			// The integral flag is reset, so it ends as 1 only if this reply lists VIP type 1. The
			// green, blue and red flags below are only ever set to true here, never cleared.
			userData.setIntegral_Flag(0);
			int j;
			//积分信息、VIP信息
			for(j = 0; j < obj.getVip_types_len(); j++) {
				switch (obj.getViptypes()[j]) {
				case 1:
					userData.setIntegral_Flag(1);
					userData.setVip_expire_time(obj.getVip_expire_times()[j]);
					break;

				case 2:
					userData.setVip_green(true);
					userData.setVip_green_time(obj.getVip_expire_times()[j]);
					break;
					
				case 3:
					userData.setVip_blue(true);
					userData.setVip_blue_time(obj.getVip_expire_times()[j]);
					break;
					
				case 4:
					userData.setVip_red(true);
					userData.setVip_red_time(obj.getVip_expire_times()[j]);
					break;
					
				default:
					break;
				}
			}
			//绑定数据
			for(j = 0; j < obj.getMb_types_len(); j++) {
				// Bind type 2 sets the Tencent flag and type 1 the Sina flag. Other values are
				// ignored, and neither flag is cleared here.
				if(obj.getMbtypes()[j] == 2){
					userData.setMb_Tencent(true);//绑定腾讯微博
				}else if(obj.getMbtypes()[j] == 1){
					userData.setMb_Sina(true);//绑定新浪微博
				}
			}
			// Pushes the merged record into the app-wide friend data, so other screens see the
			// fresh details.
			i366Data.getI366MainFriendData().updatedFriends(userData);
		}
	}
	
	//判断对象是否是好友
	protected boolean judgeIsFriend(){
		// Delegates the friendship test to `I366UserManager` against the app's friend data.
		if(i366UserManager.isFriend(i366Data, userId)) {
			return true;
		}
			return false;
	}
	
	//显示隐藏发消息、加好友、举报菜单栏
	protected void showOrNotPopupWindow(){
		//判断是否来着别的页面的参数做判断
		if(friend_Data.isFromAddFriendApply()) {
			// Both branches set the popup to true. When the screen comes from an add-friend
			// application, the menu is shown and the friend or stranger state is left as it is.
			if(friend_Data.isFromAddFriendApply()){
				//如果参数来自别的页面
				friend_Data.setPopupWindow(true);
			}else{
				friend_Data.setPopupWindow(true);
			}
		}else{
			//参数不是来自别的页面做判断
			if(i366UserManager.isMyUserId(i366Data, userId)) {
				//如果进入的是自己，使右下角的按钮为编辑资料状态
				friend_Data.judgeIsFriend(true);
				// Own profile: the button goes to its friend state and the menu stays hidden.
				friend_Data.setPopupWindow(false);
			}else{
				//陌生人、好友
				if(userId == 10000) {
					//小秘书
					friend_Data.judgeIsFriend(true);
					// The fixed id 10000 is handled like the user's own profile, with no menu.
					friend_Data.setPopupWindow(false);
				}else{
					//判断是否是好友
					if(i366UserManager.isFriend(i366Data, userId)) {
						//属于好友中的一员
						//如果是好友，使右下角的按钮为发消息状态
						friend_Data.judgeIsFriend(true);
						// Friend: the button goes to its friend state and the menu is shown.
						friend_Data.setPopupWindow(true);
					}else{
						//"陌生人状态"
						//如果不是好友，使右下角的按钮为加好友状态
						friend_Data.judgeIsFriend(false);
						// Stranger: the button goes to its add-friend state and the menu is shown.
						friend_Data.setPopupWindow(true);
					}
				}
			}
		}
	}
	
	//获取用户昵称
	protected String getUserName() {
		// Fallback order is note name, then nickname, then the numeric id. For example, an empty
		// note and the nickname "Tom" give "Tom", and both empty with id 123 give "123".
		String name = userData.getStr_NoteName().trim();
		if(TextUtils.isEmpty(name)) {
			name = userData.getStr_NickName().trim();
		}
		if(TextUtils.isEmpty(name)) {
			name = userId + "";
		}
		return name;
	}
	
	//获取用户昵称
	protected String getUserName(String name) {
		// Stores the given name untrimmed as the note name, then applies the same fallback. A null
		// argument counts as empty.
		userData.setStr_NoteName(name);
		if(TextUtils.isEmpty(name)) {
			name = userData.getStr_NickName().trim();
		}
		
		if(TextUtils.isEmpty(name)) {
			name = userId + "";
		}
		return name;
	}
	
	//获取用户年龄
	private int getUserAge() {
		// Recomputes age from the birth year. `getUserAge2` returns the stored age instead;
		// `setInitUserData` uses the stored one and `setUserData` the recomputed one.
		return i366LogicDate.getiAge(userData.getiYear());
	}
	private int getUserAge2() {
		return userData.getiAge();
	}
	
	//获取用户小头像名称
	private String getUserAvatarName() {
		// A null or empty name becomes "", so callers never receive null.
		String name = userData.getStr_PicName();
		if(TextUtils.isEmpty(name)) {
			name = "";
		}
		return name;
	}
	
	//获取用户高清头像名称
	private String getUserHDAvatarName() {
		String name = userData.getStr_BigPicName();
		if(TextUtils.isEmpty(name)) {
			name = "";
		}
		return name;
	}
	
	//获取用户性别
	private int getUserSexFlag() {
		int sex = userData.getiSex();
		return sex;
	}
	//获取用户星座
	private String getUserConstellation() {
		// Only element 1 of the array that `getConstellation` returns is used.
		String Cons = i366LogicDate.getConstellation(userData.getiMonth(), userData.getiDay())[1];
		return Cons;
	}
	//获取用户情绪
	private String getUserMood() {
		String mood = userData.getStr_Mood();
		return mood;
	}
	
	//获取用户级别
	private int getUserLevel() {
		int lev = userData.getiLv();
		return lev;
	}
	
	//获取用户爱好
	private String getUserHobby() {
		String hobby = userData.getStr_Hobby();
		return hobby;
	}
	
	//获取用户备注
	private String getUserNotes() {
		String notes = userData.getStr_Notes();
		return notes;
	}
	
	//获取用户生日
	private String getUserBrithDay() {
		String bir = i366LogicDate.getBirth_Date(userData.getiYear(), userData.getiMonth(), userData.getiDay());
		return bir;
	}
	
	//获取用户血型 值
	private int getUserBloodFlag() {
		int b = userData.getiBlood();
		return b;
	}
	
	//获取用户血型
	private String getUserBlood() {
		// Turns the numeric blood value into display text through `I366Logic`.
		String b = i366Logic.getBlood(getUserBloodFlag());
		return b;
	}
	
	//获取用户出生地
	private String getUserBirthPlace() {
		String bp = userData.getStr_City();
		return bp;
	}
	
	//获取用户职业
	private String getUserJob() {
		String job = userData.getStr_Job();
		return job;
	}
	
	//获取用户学校
	private String getUserSchool() {
		String school = userData.getStr_School();
		return school;
	}

	//获取头像获取地址、存储地址
	private void getAvataPicPath() {
		// The two folders handed to the avatar loader swap roles depending on whether the user is
		// a friend.
		if(judgeIsFriend()) {
			fileFolder = i366Data.getMyAvatarFileFolder();
			disFolder = i366Data.getTempFileFolder();
		}else{
			fileFolder = i366Data.getTempFileFolder();
			disFolder = i366Data.getMyAvatarFileFolder();
		}
	}	
	
	//设置用户小头像
	private void setUserAvata(final ImageView img) {
		// Cleared first, so the flag stays false while only the placeholder is shown.
		isAvatarShow = false;
		getAvataPicPath();
		int resId;
		// Sex value 1 picks the male placeholder; every other value, including 0, picks the female
		// one.
		if(getUserSexFlag() == 1) {
			resId = R.drawable.loaddata_avatar_men;
		}else{
			resId = R.drawable.loaddata_avatar_women;
		}
		
		final String picName = getUserAvatarName();
		if(TextUtils.isEmpty(picName)) {
			img.setImageResource(resId);
		}else{
			// The avatar is requested as a 75 dp square with 4 dp rounding, both converted to
			// pixels.
			int width = i366Logic.dip2px(75);
			int round_p = i366Logic.dip2px(4);		
			//磁盘获取头像
			Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(
					new I366BitmapData (
							fileFolder,
							disFolder,
							picName, 
							0, 
							width,
							width,
							round_p,
							(short)0x2B,
							true, 
							new Handler(), 
							new I366DisCallback() {
									// Runs later when an asynchronous load finishes, through the
									// `Handler` created on the calling thread. A null result
									// leaves the placeholder in place.
									@Override
									public void imageLoaded(Bitmap imageBitmap,
											String filename, int index) {
										if(imageBitmap != null) {
											img.setImageBitmap(imageBitmap);
											isAvatarShow = true;
										}
									}
								})
					);
			// A non-null return means the image was available at once. Otherwise the placeholder
			// shows until the callback fires.
			if(bitmap != null) {
				img.setImageBitmap(bitmap);
				isAvatarShow = true;
			}else{
				img.setImageResource(resId);
			}
		}
	}
	
	//设置相册数据
	protected void setPhoto(ST_V_C_GetPhotoWallInfo obj) {
		// The photo list changes only for a status-0 reply about this user. Start index 0 means a
		// first page, which clears the list; later pages append. The counters below are updated
		// whatever the status.
		if(obj.getStatus() == 0){
			if(obj.getUser_id() == userId) {
				if(obj.getStart_num() == 0) {
					data_Maneger.clearInfoList();
				}			
				for(int i = 0; i < obj.getGet_num(); i++) {		
					// Each entry is fetched by photo id, refilled, and stored again.
					// `addInfoListItem` keeps the display order as the ids arrive.
					I366_Album_DetailInfo info = data_Maneger.getInfoMapItem(obj.getPhoto_id()[i]);
					info.setStr_photoName(obj.getPhoto_name()[i].trim());
					info.setStr_previewName(obj.getPreview_photo_name()[i].trim());
					info.setUpload_time(obj.getUpload_time()[i]);
					info.setiPhotoId(obj.getPhoto_id()[i]);
					info.setStr_comment(obj.getPhoto_comment()[i].trim());
					data_Maneger.putInfoMapItem(obj.getPhoto_id()[i], info);
					data_Maneger.addInfoListItem(obj.getPhoto_id()[i]);
				}
			}
		}
		
		// The empty and non-empty state and the shown count come from `photonum` in the detail
		// reply, not from how many photos were fetched.
		if(userData.getPhotonum() == 0) {
			friend_Data.noPhoto();
		}else{
			friend_Data.hasPhoto();
		}
		friend_Data.setPhotoNum(userData.getPhotonum());
	}
	
	//设置游客数据
	protected void setVisitor(ST_V_C_VistorInfoList obj) {
		setVistorInfo(obj);
		// The total comes from the detail reply. If it is 50 or less, the shown number becomes the
		// count in this reply. For example, a total of 120 shows 120, while a total of 30 with 28
		// fetched shows 28.
		int visitorNum = userData.getVisitornum();	
		if(visitorNum > 0) {
			//50个以上时保留总数，否则取本次获取的数量
			if(visitorNum <= 50) {
				visitorNum = obj.getIgetnum();
			}
			friend_Data.hasVisitor();
		}else{
			friend_Data.noVisitor();
		}
		friend_Data.setVisitorNum(visitorNum);
	}
	
	//设置最近游客信息
	private void setVistorInfo(ST_V_C_VistorInfoList obj) {
		// The cached visitor list is rebuilt from scratch and holds at most the first 5 visitors
		// of the reply.
		data_Maneger.clearRecentlyList();
		String[] PicNames = obj.getPicname();
		String[] Nicknames = obj.getNickname();
		String[] Citys = obj.getCity();
		
		int size = 5;
		if(obj.getIgetnum() > 5) {
			//如果来访的用户大于5个，取前面的5个来访用户
			size = 5; 
		}else {
			//如果来访的用户小于等于5个，显示</=5个来访用户
			size = obj.getIgetnum(); 
		}
		
		for(int i = 0; i < size; i++) {
			data_Maneger.addRecentlyList(obj.getUsids()[i]);
			// Each visitor's record is fetched from `data_Maneger` by id and updated in place.
			ST_V_C_DATA data = data_Maneger.getUserData(obj.getUsids()[i]);
			data.setiUserID(obj.getUsids()[i]);
			data.setiSex(obj.getSex()[i]);
			data.setiLv(obj.getLv()[i]);
			data.setiAge(obj.getAge()[i]);
			data.setStr_NickName(Nicknames[i].trim());
			data.setStr_City(Citys[i].trim());
			data.setiRecentlytime(obj.getVistime()[i]);
			// The current user's own entry takes the local avatar name instead of the one in the
			// reply.
			if(obj.getUsids()[i] != i366Data.myData.getiUserID()) {
				data.setStr_PicName(PicNames[i].trim());
			}else{
				data.setStr_PicName(i366Data.myData.getStr_PicName());
			}
		}
	}
	
	//设置获得的礼物
	private void setGift() {
		// The gift count is shown even when it is zero. When it is positive, the gift list is
		// replaced by every name in `Str_Giftname`.
		int giftnum = userData.getRecvgiftnum();
		String[] arr = userData.getStr_Giftname();
		friend_Data.setGiftNum(giftnum);
		if(giftnum > 0) {
			data_Maneger.clearGiftList();
			for(String giftName : arr) {
				data_Maneger.addGiftList(giftName);
			}
			friend_Data.hasGift();
		}else{
			friend_Data.noGift();
		}
	}
	
	//设置初始的用户数据
	protected void setInitUserData() {
		// Uses the same header steps as `setUserData`, but with the stored age and an empty
		// constellation, and fills no detail fields. It needs only the fields seeded from
		// `Friend_Data`.
		friend_Data.setUserName(getUserName());
		setUserAvata(friend_Data.getUserAvatarImge());
		friend_Data.setUserId();
		friend_Data.setBindingFlag(userData.isMb_Tencent(), userData.isMb_Sina(), userData.getIntegral_Flag());
		friend_Data.setUserSex_Age_Con(getUserSexFlag(), getUserAge2(), "");
		friend_Data.setUserLevel(getUserLevel());
		member_Item.showMenbers();
		friend_Data.setUserMood(getUserMood());
	}
	
	//设置用户数据
	protected void setUserData() {
		// Full render, meant to run after `getUserData` has merged a detail reply.
		friend_Data.setUserName(getUserName());
		setUserAvata(friend_Data.getUserAvatarImge());
		friend_Data.setUserId();
		friend_Data.setBindingFlag(userData.isMb_Tencent(), userData.isMb_Sina(), userData.getIntegral_Flag());
		friend_Data.setUserSex_Age_Con(getUserSexFlag(), getUserAge(), getUserConstellation());
		friend_Data.setUserLevel(getUserLevel());
		member_Item.showMenbers();
		friend_Data.setUserMood(getUserMood());
		friend_Data.setUserHobby(getUserHobby());
		friend_Data.setUserNotes(getUserNotes());
		friend_Data.setUserBirthday(getUserBrithDay());
		friend_Data.setUserBlood(getUserBlood());
		friend_Data.setUserBirthPlace(getUserBirthPlace());
		friend_Data.setUserJob(getUserJob());
		friend_Data.setUserSchool(getUserSchool());
		setGift();
	}

	//点击查看相册
	protected void cheakUserPhoto(int pos) {
		Photo_TimeLine_Data data = new Photo_TimeLine_Data();
		data.setUserId(userId);
		data.setSex(userData.getiSex());
		data.setBigPicName(userData.getStr_BigPicName());
		data.setPrePicName(userData.getStr_PicName());
		
		// Position 3 opens the timeline screen with only the user and avatar data. Any other
		// position opens the album viewer with all cached photos in list order, starting at `pos`.
		if(pos != 3) {
			// Three parallel arrays sized from the cached list. Index `i` in each refers to the
			// same photo id.
			int[] photoIds = new int[data_Maneger.getInfoListSize()];
			String[] photoNames = new String[data_Maneger.getInfoListSize()];
			String[] previewNames = new String[data_Maneger.getInfoListSize()];				
			for(int i = 0; i < photoIds.length; i++) {
				photoIds[i] = data_Maneger.getInfoListItem(i);
				photoNames[i] = data_Maneger.getInfoMapItem(photoIds[i]).getStr_photoName();
				previewNames[i] = data_Maneger.getInfoMapItem(photoIds[i]).getStr_previewName();
			}
			
			data.setPosition(pos);
			data.setPhotoIds(photoIds);
			data.setPhotoNames(photoNames);
			data.setPreviewNames(previewNames);
			
			Intent intent = new Intent(friend_Data, I366Friends_Album_Detail.class);
			Bundle b = new Bundle();
			b.putSerializable("Photo_TimeLine_Data", data);
			intent.putExtras(b);
			friend_Data.startActivity(intent);			
		}else {
			Intent intent = new Intent(friend_Data, I366User_Data_Friend_Data_Photo_TimeLine.class);
			Bundle b = new Bundle();
			b.putSerializable("Photo_TimeLine_Data", data);
			intent.putExtras(b);
			friend_Data.startActivity(intent);
		}
	}

	//点击查看最近游客
	protected void cheakUserVisitor() {
		// The visitor and gift screens receive only the user id under "UserId".
		Intent intent = new Intent(friend_Data, I366Recently_Visitor.class);
		intent.putExtra("UserId", userId);
		friend_Data.startActivity(intent);
	}
	
	//点击查看礼物
	protected void cheakUserGift() {
		Intent intent = new Intent(friend_Data, I366Recently_Receive_Gift.class);
		intent.putExtra("UserId", userId);
		friend_Data.startActivity(intent);
	}

	//监听添加好友的回应消息
	protected void addFriendMsg(int userId, int msgType) {
		// Only messages about this profile's user are handled. Types 3, 4, 6, 8 and 13 switch the
		// screen to friend state, remove the user from the blacklist and show a success toast.
		// Types 5 and 7 show a not-invited toast and reset the dialog's already-added state. Every
		// other type is ignored.
		if(this.userId == userId) {
			if(msgType == 3 || msgType == 8 || msgType == 4 ||
					msgType == 6 || msgType == 13) {
				//收到这些消息时作加好友确认操作
				friend_Data.judgeIsFriend(true);
				friend_Data.setPopupWindow(true);
				
				i366UserManager.removeBlackFriend(i366Data, userId);	
				i366Data.getI366_Toast().showToast(R.string.add_ok);
			}else if(msgType == 5 || msgType == 7) {
				i366Data.getI366_Toast().showToast(R.string.noinvited);
				add_Friend_Apply_Dialog.initIsAlreadyAddState(false);
			}
		}
	}
	
	//自动大字体
	protected void showTextSize() {
		// The screen width is cached in `S_DATA`. If it was never stored, the current pixel width
		// is used, or the pixel size of 320 dp when that reads 0.
		if(i366Data.S_DATA.getiWidth() == 0) {
			//屏幕宽度未记录时取当前显示宽度,为0时取320dp对应的值
			
			int p = friend_Data.getResources().getDisplayMetrics().widthPixels;
			if(p == 0) {
				p = i366Logic.dip2px(320);
			}
			i366Data.S_DATA.setiWidth(p);
		}
		
		// This compares a pixel width against 320. Anything narrower switches the screen to text
		// size 13.
		if(i366Data.S_DATA.getiWidth() < 320) {
			//小屏幕时调整字体大小
			friend_Data.showSize(13);
		}
	}
	
	//发送信息按钮监听
	protected void sendMessage(boolean isFromInfo) {
		
		// When the profile was opened from the chat page, finishing returns to it instead of
		// opening a second chat.
		if(isFromInfo) {
			//如果是从信息页面进入，直接finish
			friend_Data.finish();
		}else {			
			// A blacklisted user gets a warning toast instead of a chat screen.
			if(!i366UserManager.isBlackFriend(i366Data, userId)) {
				Intent intent = new Intent(friend_Data, I366Detail_Info.class);
				intent.putExtra("UserId", userId);
				intent.putExtra("INTOFROMDATA", true);
				friend_Data.startActivity(intent);
			}else{
				i366Data.getI366_Toast().showToast(R.string.sendsmswarm);
			}
		}
	}
	
	//添加好友按钮监听
	protected void addFriend() {
		// Passes the add-friend flag taken from the last detail reply, which is 0 or unset until
		// that reply arrives.
		add_Friend_Apply_Dialog.AddFriend(userId, userData.getAddFriend_Flag());
	}

	//举报按钮成功监听
	protected void reportSuccess() {
		// Goes straight to `refuse` without checking or setting `isDealed`.
		refuse();
	}
	
	//拒绝按钮监听
	protected void refuseAdd() {
		if(!isDealed) {
			isDealed = true;
			refuse();
		}
	}
	
	//拒绝的连带事件
	private void refuse() {
		// Sends response code 2 with the "ApplyState" extra from the launching intent (0 if
		// absent), marks the application as not accepted in the local database, sets the refuse
		// result and closes the screen.
		OUT_REQUEST_DATA outData = i366Data.getPackage().ponseEmail(2, userId, friend_Data.getIntent().getIntExtra("ApplyState", 0));
		i366Data.getTcpManager().addDataItem(outData);
		//标注为已处理状态
		sqlData.upDateClass.updateFriendApplyStatus(userId, false);
		friend_Data.setResult(resultCode_Refuse);
		friend_Data.finish();
	}
	
	//同意按钮监听
	protected void agreeAdd() {
		if(!isDealed) {
			isDealed = true;	
			//标注为已处理状态
			sqlData.upDateClass.updateFriendApplyStatus(userId, true);
			//删除黑名单列表中的用户
			if(new I366UserManager().isBlackFriend(i366Data, userId)) {
				i366Data.getI366MainFriendData().getFriendData().removeBlackList(Integer.valueOf(userId));
			}
			//增加好友
			i366Data.getI366MainFriendData().addFriends(
					i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId));
			
			// Response code 1 accepts the application, using the same "ApplyState" extra as
			// `refuse`.
			OUT_REQUEST_DATA outData = i366Data.getPackage().ponseEmail(1, userId, friend_Data.getIntent().getIntExtra("ApplyState", 0));
			i366Data.getTcpManager().addDataItem(outData);
			
			// Asks the server for the status of this single new friend.
			OUT_REQUEST_DATA outData2 = i366Data.getPackage().ReqUserStatusList(
					new int[]{userId}, 0, 0, 10);
			i366Data.getTcpManager().addDataItem(outData2);
			
			//编辑备注名
			friend_Data.editNoteName();
		}
	}

	protected boolean isAvatarShow() {
		return isAvatarShow;
	}

	protected void setAvatarShow(boolean isAvatarShow) {
		this.isAvatarShow = isAvatarShow;
	}

	//显示高清头像
	protected void showHDHead() {
		// The viewer opens only when a real avatar is shown. The HD name is added only when it is
		// non-empty, and the preview name, user id and a false from-type flag are always added.
		if(isAvatarShow) {
			Intent intent = new Intent(friend_Data, AvastarImgViewer.class);
			if(!TextUtils.isEmpty(getUserHDAvatarName())) {
				intent.putExtra(AvastarImgViewer.STR_BigPicName, getUserHDAvatarName());
			}
			intent.putExtra(AvastarImgViewer.STR_PrePicName, getUserAvatarName());
			intent.putExtra(AvastarImgViewer.STR_UserId, userData.getiUserID());
			intent.putExtra(AvastarImgViewer.STR_FROM_TYPE, false);
			friend_Data.startActivity(intent);
			
			// Blocks the calling thread for 200 ms after starting the viewer activity.
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	
	//监听备注名修改结果，刷新名字
	protected void showUserName() {
		// Clears the stored note name, so the displayed name falls back to the nickname and then
		// to the id.
		userData.setStr_NoteName("");
		friend_Data.setUserName(getUserName());
	}
}
