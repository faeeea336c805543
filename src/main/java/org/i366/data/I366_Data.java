/*
 * Acts as the application object that owns the app's shared state. onCreate builds one instance
 * each of many data managers, a two-thread pool and a Timer, and registers the inner push
 * receiver, and screens reach these through getters that return the live objects, so lists and
 * maps are shared and mutable. A timer task keeps a server clock that getServerTime reads. Friend
 * touches and friend requests are recorded per user in maps, with a timer task started to watch
 * each map. File paths are built from V_C_Client constants and, for per-user folders, the
 * logged-in user id in myData.
 */
package org.i366.data;

import android.content.IntentFilter;

import com.welsalor.broadcastjni.I366BCClientManager;
import com.i366.broadcastreceiver.PushBroadcastInnerReceiver;
import com.i366.com.car.I366Car_Data;
import com.i366.com.casual_look.I366Casual_look_Data;
import com.i366.com.casual_look.I366Casual_look_Status;
import com.i366.com.chatmessage.I366ChatMessage_DownLoad_UpLoad;
import com.i366.com.chattheme.ChatThemeLocData;
import com.i366.com.face.I366Face_Data;
import com.i366.com.face.I366MyFace_Data_Manager;
import com.i366.com.friends.I366MainFriendData;
import com.i366.com.gift.I366Gift_Data;
import com.i366.com.helper.I366UseHelper_Data_Manager;
import com.i366.com.hotline.I366HotlineItemData;
import com.i366.com.hotline.I366Hotline_FreedomCard;
import com.i366.com.hotline.I366Hotline_Logic;
import com.i366.com.hotline.I366Main_Hotline_Data;
import com.i366.com.hotline.ad.Ad_Data_Manager;
import com.i366.com.hotline.data.I366Main_Hotline_Photo_Data;
import com.i366.com.hotline.tag.I366Main_Hotline_Consultant_Data;
import com.i366.com.live.startnotice.Notice_Message_Manager;
import com.i366.com.logging_in.I366Login_Data;
import com.i366.com.msgcenter.MessageCenterData;
import com.i366.com.nearby.I366Nearby_Friend_Status;
import com.i366.com.shop.I366Shop_Gift_Data;
import com.i366.com.system_settings.I366System;
import com.i366.invite.I366InviteManager;
import com.i366.invite.I366Invite_Data;
import com.i366.login.APP_INFO_PACKAGE;
import com.i366.manager.msg_list.ChatMessageListManager;
import com.i366.manager.msg_list.RecentlyMessageManager;
import com.i366.media.Video_Manager;
import com.i366.net.I366TcpManager;
import com.i366.net.I366TcpStart;
import com.i366.net.TcpManager;
import com.i366.net.UdpSocketManager;
import com.i366.rechargejni.RechargeData;
import com.i366.timer.FriendTouch_TimerTask;
import com.i366.timer.MyAddFriend_TimerTask;
import com.i366.timer.MyTime_TimerTask;
import com.i366.timer.TcpSyncSignalType;
import com.i366.ui.dialog.SignData;
import com.i366.ui.prompts.I366_Notification;
import com.i366.ui.prompts.I366_Toast;
import com.i366.unpackdata.I366_Album_DetailInfo;
import com.i366.unpackdata.ST_V_C_DATA;
import com.youmi.YoumiAd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.i366.filedata.CreateInitFileFolder;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_RechargeData;

/**
 * Every field except mYoumiAd, mTask and the two throttle tasks is created in onCreate, so the
 * getters return null before the application has been created.
 */
public class I366_Data extends I366Application {

	/** Thread **/
	private ExecutorService setExecutorService;
	/** 时间线程 **/
	private Timer timer;
	/** talk时间线程 **/
	private MyTime_TimerTask mTask;
	
	/** Server获取通过时间间隔　**/
	private FriendTouch_TimerTask friendTouchTimerTask;
	/**
	 * Like friendTouchTimerTask, this is replaced by a new task whenever it is null or reports
	 * isStop, because a java.util.Timer will not schedule the same TimerTask instance twice.
	 */
	private MyAddFriend_TimerTask addFriendRequestTimerTask;
	/** 版本检测 **/
	public boolean isCheckVersion;
	/** 是否激活 **/
	public boolean isActivation;
	public I366_Notification i366Notification;
	/** 用户在详细资料界面时更新 **/
	public int userIdInDetailInfo;
	
	/** 隐身 **/
	public boolean video_Other_Close_Camare = true; //视频中对方是否已关闭摄像头，默认为开始摄像，提高体验
	/** 消息通知 **/
	public boolean isNewMsg = false;
	/** 签到 **/
	private SignData signData;
	/** 心情 **/
	private I366MyFace_Data_Manager face_Data_Manager;
	private Ad_Data_Manager ad_Data_Manager;
	private ChatThemeLocData 	chatThemeLocData;
	/** 邀请好友 **/
	private I366Invite_Data invite_Data;
	/** 应用程序包名、渠道Id **/
	private APP_INFO_PACKAGE mPackage;
	/** Online **/
	public boolean isInI366AppRecommend;
	/** 消息、好友邀请、好友 **/
	private ChatMessageListManager chatMessageManager;
	public SharedPreferenceData S_DATA;
	private RecentlyMessageManager recently_Msg_Manager_;
	/** 消息中心 好友管理申请 **/
	private ArrayList<MessageCenterData> mcList;
	/** 有米广告 **/
	private YoumiAd mYoumiAd;

	/** Login **/
	private I366Login_Data i366Login_Data;
	/**
	 * Created empty in onCreate; its getiUserID is part of every per-user folder path built below.
	 */
	public ST_V_C_DATA myData;
	
	private LinkedHashMap<Integer, ST_V_C_DATA> userData_LinkeMap;
	/*
	 * Face information
	 */
	private ArrayList<Integer> INFO_LIST;
	/**
	 * Keyed by photo id; getInfoMap hides missing keys by handing back a fresh detail object.
	 */
	private LinkedHashMap<Integer, I366_Album_DetailInfo> INFO_MAP;
	
	private I366Gift_Data i366Gift_Data;
	/** 我收到的礼物列表　**/
	private ArrayList<Integer> MY_RECEIVE_GIFT;
	
	/** 商城购买礼物　**/
	private I366Shop_Gift_Data i366Shop_Gift_Data;
	
	private RechargeData mRechargeData;
	/**
	 * Maps a user id to the getServerTime value at which a touch was sent; while a key is present,
	 * isFriendTouch reports false for that user.
	 */
	private LinkedHashMap<Integer, Long> FriendTouch;
	/**
	 * Maps a user id to the mTask time at which a friend request was sent; isAddFriendRequest
	 * checks membership here.
	 */
	private LinkedHashMap<Integer, Long> addFriendRequest;
	/** 我的好友 **/
	private I366MainFriendData i366MainFriendData;
	private I366Casual_look_Data i366Casual_look_Data;
	private I366Casual_look_Status i366Casual_look_Status;
	/** 奖励金额 **/
	public int Apply_need_score;
	private int locationSizeWidth;
	private int locationSizeHeight;
	
	/**
	 * Default snapshot size in dip, converted to pixels by getLocationSizeWidth and
	 * getLocationSizeHeight while the pixel fields are zero.
	 */
	private final int locationSizeWidthDip = 240;
	private final int locationSizeHeightDip = 160;
	
	/** 邀请记录 **/
	private I366InviteManager i366InviteManager;
	/** 帮助使用　**/
	private I366UseHelper_Data_Manager helper_Data_Manager;
	/** 充值　**/
	public I366Logic_RechargeData rechargeData;
	/** Hotline**/
	private I366Hotline_Logic i366Hotline_Logic;
	public I366HotlineItemData i366HotlineItemData;
	private I366Main_Hotline_Data i366Main_Hotline_Data;
	private I366Hotline_FreedomCard i366Hotline_FreedomCard;
	private I366Main_Hotline_Consultant_Data counselor_Service_Data;
	public String customerKey;
	/** Face **/
	private I366Face_Data i366Face_Data;
	/** 在线聊天记录 **/
	private I366ChatMessage_DownLoad_UpLoad chatMessage_DownLoad_UpLoad;
	/** TCP参数信息**/
	public String uid;
	public String token;
	/** TCP使用 **/
	private I366TcpStart mTcpStart;
	/** Sync **/
	private TcpSyncSignalType signalType;
	private I366BCClientManager i366bcClientManager;
	/** UDP media transports and the received video frames **/
	private UdpSocketManager mUdpSocketManager;
	private Video_Manager mVideoManager;
	/** Cars, the nearby sex filter and the live start notices **/
	private I366Car_Data i366Car_Data;
	private I366Nearby_Friend_Status i366Nearby_Friend_Status;
	private Notice_Message_Manager notice_Message_Manager;
	/** Face　**/
	private ArrayList<I366Main_Hotline_Photo_Data> mHotline_Photo_Datas;
	
	public I366_Data(){}
	
	@Override
	public void onCreate() {
		// The crash handler, the AIO API, the login flag and the TCP manager (an I366TcpManager, from
		// onCreateTcpManager) are made once, by I366Application.
		super.onCreate();
		// The returned toast is discarded; the call is made so that I366_Toast.getI366Toast runs
		// with this application during startup.
		getI366_Toast();
		i366Casual_look_Data = new I366Casual_look_Data();
		ad_Data_Manager = new Ad_Data_Manager();
		signData = new SignData();
		face_Data_Manager = new I366MyFace_Data_Manager();
		chatThemeLocData = new ChatThemeLocData(this);
		invite_Data = new I366Invite_Data();
		chatMessageManager = new ChatMessageListManager();
		recently_Msg_Manager_ = new RecentlyMessageManager();
		S_DATA = new SharedPreferenceData();
		
		// A capacity of 1 only sizes the initial backing storage; these lists and maps still grow
		// as entries are added.
		mcList = new ArrayList<MessageCenterData>(1);
		i366Login_Data = new I366Login_Data();
		userData_LinkeMap = new LinkedHashMap<Integer, ST_V_C_DATA>(1, 1);
		
		INFO_LIST = new ArrayList<Integer>(1);
		INFO_MAP = new LinkedHashMap<Integer, I366_Album_DetailInfo>(1);
		i366Gift_Data = new I366Gift_Data();
		MY_RECEIVE_GIFT = new ArrayList<Integer>(1);
		i366Shop_Gift_Data = new I366Shop_Gift_Data();
		i366MainFriendData = new I366MainFriendData(this);
		// Two worker threads serve every task submitted through getSetExecutorService; further
		// tasks wait in the pool's queue.
		setExecutorService = Executors.newFixedThreadPool(2);
		// This single Timer thread runs the server clock task and both throttle tasks, so a slow
		// task delays the others.
		timer = new Timer();
		i366Casual_look_Status = new I366Casual_look_Status();
		i366Notification = new I366_Notification(this);
		
		// The requested capacity of 15 rounds up to 16, and with load factor 1 the table resizes
		// only after 16 entries, while the addFriendRequest map uses the default 0.75 and resizes
		// after 12.
		FriendTouch = new LinkedHashMap<Integer, Long>(15, 1);
		addFriendRequest = new LinkedHashMap<Integer, Long>(15);
		
		i366InviteManager = new I366InviteManager(this);
		
		helper_Data_Manager = new I366UseHelper_Data_Manager();
		/**　充值 **/
		rechargeData = new I366Logic_RechargeData();
		i366HotlineItemData = new I366HotlineItemData();
		chatMessage_DownLoad_UpLoad = new I366ChatMessage_DownLoad_UpLoad(this);
		
		/** Hotline **/
		i366Main_Hotline_Data = new I366Main_Hotline_Data();
		// Built after i366Main_Hotline_Data because it receives that object, so the logic and
		// getI366Main_Hotline_Data callers work on the same instance.
		i366Hotline_Logic = new I366Hotline_Logic(this, i366Main_Hotline_Data);
		mHotline_Photo_Datas = new ArrayList<I366Main_Hotline_Photo_Data>();
		/** 包日咨询 **/
		i366Hotline_FreedomCard = new I366Hotline_FreedomCard();
		
		/** 上传显示的咨询师---选择聊天咨询师 **/
		counselor_Service_Data = new I366Main_Hotline_Consultant_Data(this);
		
		/** FaceData　**/
		i366Face_Data = new I366Face_Data(this);
		
		mTcpStart = new I366TcpStart();
		mPackage = new APP_INFO_PACKAGE(this);
		
		signalType = new TcpSyncSignalType();
		i366bcClientManager = new I366BCClientManager(this);
		
		registerReceiver();
		
		myData = new ST_V_C_DATA();
		
		mRechargeData = new RechargeData();
		
		mUdpSocketManager = new UdpSocketManager(this);
		mVideoManager = new Video_Manager();
		i366Car_Data = new I366Car_Data();
		i366Nearby_Friend_Status = new I366Nearby_Friend_Status();
		notice_Message_Manager = new Notice_Message_Manager(this);
		
		/** 创建本地文件夹 **/
		new CreateInitFileFolder(this); 
	}
	
	public I366Casual_look_Data getI366Casual_look_Data() {
		return i366Casual_look_Data;
	}
	
	public Ad_Data_Manager getAd_Data_Manager() {
		return ad_Data_Manager;
	}
	
	public YoumiAd getYoumiAd() {
		// Created lazily on first use, so the ad object is only built if some caller asks for it.
		if(mYoumiAd == null) {
			mYoumiAd = new YoumiAd(this);
		}
		return mYoumiAd;
	}
	
	public void onYoumiAdAppExit() {
		// Does nothing if getYoumiAd was never called, so no ad object is created just to exit.
		if(mYoumiAd != null) {
			mYoumiAd.onAppExit();
		}
	}
	
	public I366UseHelper_Data_Manager getHelper_Data_Manager() {
		return helper_Data_Manager;
	}
	
	public SignData getSignData() {
		return signData;
	}
	
	public I366_Toast getI366_Toast() {
		return I366_Toast.getI366Toast(this);
	}
	
	public I366MyFace_Data_Manager getMyFace_Data_Manager() {
		return face_Data_Manager;
	}
	
	public I366Face_Data getI366Face_Data() {
		return i366Face_Data;
	}
	
	public ChatThemeLocData getChatThemeLocData() {
		return chatThemeLocData;
	}
	
	public I366Main_Hotline_Consultant_Data getCounselor_Service_Data() {
		return counselor_Service_Data;
	}
	
	private void registerReceiver(){
		// Registration continues only when getCurProcessName, given the package name, returns
		// true; otherwise the method returns without registering anything.
		boolean isCurProcess = new I366System(this, 0).getCurProcessName(this, getPackageName());
		if(!isCurProcess)return;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.PUSHINNERMESSAGE");
		PushBroadcastInnerReceiver pushBroadcastReceiver =new PushBroadcastInnerReceiver(this);
		// The receiver is built with this application and listens only for the single
		// PUSHINNERMESSAGE action added to the filter above.
		registerReceiver(pushBroadcastReceiver, intentFilter);
	}
	
	/**
	 * 返回充值功能总体数据对象
	 */
	public RechargeData getRechargeData(){
		return mRechargeData;
	}
	
	/**
	 * 返回聊天历史记录(概要)数据对象类
	 */
	public I366ChatMessage_DownLoad_UpLoad getChatMessage_DownLoad_UpLoad(){
		return chatMessage_DownLoad_UpLoad;
	}
	
	/**
	 * Signal 同步类　
	 */
	public TcpSyncSignalType getSignalType(){
		return signalType;
	}
	
	public int getLocationSizeWidth() {
		// While the field is zero, the result is recomputed on every call by a new I366Logic
		// converting the 240 dip constant through dip2px; the height getter does the same with 160
		// dip.
		if(locationSizeWidth == 0) {
			I366Logic i366Logic = new I366Logic(this);
			return i366Logic.dip2px(locationSizeWidthDip);
		}
		
		return locationSizeWidth;
	} 
	public int getLocationSizeHeight() {
		if(locationSizeHeight == 0) {
			I366Logic i366Logic = new I366Logic(this);
			return i366Logic.dip2px(locationSizeHeightDip);
		}
		
		return locationSizeHeight;
	}
	
	public ArrayList<MessageCenterData> getMcList() {
		return mcList;
	}
	public void addMcList(MessageCenterData object) {
		mcList.add(object);
	}
	public void addMcList(int index, MessageCenterData object) {
		mcList.add(index, object);
	}
	public I366Login_Data getI366Login_Data() {
		return i366Login_Data;
	}
	
	public LinkedHashMap<Integer, ST_V_C_DATA> getUserData_LinkeMap() {
		return userData_LinkeMap;
	}
	
	/** Face information **/
	public ArrayList<Integer> getInfoList() {
		return INFO_LIST;
	}
	public void addInfoList(Integer PhotoId) {
		INFO_LIST.add(PhotoId);
	}
	public void addInfoList(int index, Integer PhotoId) {
		INFO_LIST.add(index, PhotoId);
	}
	public I366_Album_DetailInfo getInfoMap(int PhotoId) {
		// For an unknown id, a new empty detail object is returned but not stored, so changes to
		// it are lost unless the caller passes it to putInfoList.
		I366_Album_DetailInfo object =  INFO_MAP.get(PhotoId);
		if(object == null) {
			object = new I366_Album_DetailInfo();
		}
		return object;
	};
	/**
	 * Writes into INFO_MAP, not INFO_LIST, replacing any detail already stored for that photo id.
	 */
	public void putInfoList(Integer PhotoId, I366_Album_DetailInfo object) {
		INFO_MAP.put(PhotoId, object);
	}
	
	public void removePhotoInfo(int PhotoId){
		INFO_MAP.remove(PhotoId);
	}
	
	/** 返回商城礼物属性 **/
	public I366Gift_Data getI366Gift_Data() {
		return i366Gift_Data;
	}
	/** 返回我收到的礼物列表　**/
	public ArrayList<Integer> getMyReceiveGift() {
		return MY_RECEIVE_GIFT;
	}
	/** 添加　**/
	public void addMyReceiveGift(int giftId){
		MY_RECEIVE_GIFT.add(giftId);
	}
	/** 返回商城礼物属性**/
	public I366Shop_Gift_Data getI366Shop_Gift_Data(){
		return i366Shop_Gift_Data;
	}
	/** 返回提交线程池 **/
	public ExecutorService getSetExecutorService() {
		return setExecutorService;
	}
	public Timer getTimer(){
		return timer;
	}
	/**
	 * 设置toker服务器时间
	 * @param time
	 */
	public void setServerTime(long time) {
		// The first call creates the clock task and schedules it to tick every 1000 ms after a
		// 1000 ms delay, and later calls only reset the task's time, so one clock task runs at
		// most.
		if (mTask == null) {
			mTask = new MyTime_TimerTask(time, 1);
			timer.schedule(mTask, 1000, 1000);
		} else {
			mTask.setServerTime(time);
		}
	}
	/**
	 * 获取talk时间方法
	 * @return
	 */
	public long getServerTime() {
		if (mTask != null) {
			return mTask.getTime();
		} else {
			// Before any server time has been set, this falls back to the device clock in whole
			// seconds, for example 12,345 ms gives 12.
			return System.currentTimeMillis() / 1000;
		}
	}
	/** The application's one TCP manager is an I366TcpManager, so both generations share one socket. */
	@Override
	protected TcpManager onCreateTcpManager() {
		return new I366TcpManager(this);
	}
	/** 返回I366TCP操作管理 **/
	@Override
	public I366TcpManager getTcpManager() {
		// The cast holds because onCreateTcpManager supplies an I366TcpManager as this
		// application's manager.
		return (I366TcpManager) super.getTcpManager();
	}
	/**　返回程序包　**/
	public synchronized APP_INFO_PACKAGE getPackage() {
		return mPackage;
	}
	
	/** 返回触摸是否可以发送**/
	public boolean isFriendTouch(int UserId) {
		// A user may be touched only when no entry for that user is in the map; nothing here
		// removes an entry, so the gap depends on what clears the map.
		return !FriendTouch.containsKey(UserId); 
	}
	/** 添加用户触摸 **/
	public void addFriendTouch(int UserId) {
		if(FriendTouch == null) {
			FriendTouch = new LinkedHashMap<Integer, Long>(15, 1);
		}
		// Recording the user with the current server time; putting the same user again overwrites
		// the earlier time rather than adding a second entry.
		FriendTouch.put(UserId, getServerTime());
		// A stopped or missing task is replaced by a new one on the shared Timer, with a 100 ms
		// delay and a 1000 ms period, and the new task is given this application so it can reach
		// the map.
		if(friendTouchTimerTask == null || friendTouchTimerTask.isStop()) {
			friendTouchTimerTask = new FriendTouch_TimerTask(this);
			timer.schedule(friendTouchTimerTask, 100, 1000);
		}
	}
	
	/** 返回好友触摸 **/
	public LinkedHashMap<Integer, Long> getFriendTouch() {
		return FriendTouch;
	}
	/** 判断是否有正在申请的好友 **/
	public boolean isAddFriendRequest(int UserId) {
		return addFriendRequest.containsKey(UserId); 
	}
	/** 添加好友申请 **/
	public void addFriendRequest(int UserId) {
		// Reads mTask directly instead of going through getServerTime, so setServerTime must have
		// run before any friend request is added.
		addFriendRequest.put(UserId, mTask.getTime());
		if(addFriendRequestTimerTask == null || addFriendRequestTimerTask.isStop()) {
			addFriendRequestTimerTask = new MyAddFriend_TimerTask(this);
			timer.schedule(addFriendRequestTimerTask, 100, 1000);
		}
	}
	
	/** 返回好友申请列表 **/
	public LinkedHashMap<Integer, Long> getAddFriendRequest() {
		return addFriendRequest;
	}
	/** 返回TCP 服务器状态通知　**/
	public I366TcpStart getTcpStart(){
		return mTcpStart;
	}
	
	/** 返回邀请好友管理类　**/
	public I366InviteManager getI366InviteManager() {
		return i366InviteManager;
	}
	/**　返回主页消息数据包装类 **/
	public ChatMessageListManager getChatMessageManager(){
		// If the field were null, a fresh manager would be returned on each call and not stored,
		// so callers would not share its state.
		return chatMessageManager==null?new ChatMessageListManager():chatMessageManager;
	}
	
	/**　返回主页最近消息数据包装类　**/
	public RecentlyMessageManager getI366Main_Recently_MsgData_Manager(){
		return recently_Msg_Manager_==null?new RecentlyMessageManager():recently_Msg_Manager_;
	}
	
	/** 返回我的好友  **/
	public I366MainFriendData getI366MainFriendData() {
		return i366MainFriendData;
	}
	
	/** 返回状态数据管理类 **/
	public I366Casual_look_Status getI366Casual_look_Status() {
		return i366Casual_look_Status;
	}
	
	public I366Invite_Data getInvite_Data() {
		return invite_Data;
	}
	
	//返回Hotline 类数据
	public I366Main_Hotline_Data getI366Main_Hotline_Data(){
		return i366Main_Hotline_Data;
	}
	
	public I366Hotline_Logic getI366Hotline_Logic(){
		return i366Hotline_Logic;
	}
	
	/**　返回广播客户端管理类　**/
	public I366BCClientManager getI366BCClientManager(){
		return i366bcClientManager;
	}
	
	/** 返回帮助文件备份路径 **/
	public String getHelperFileFolder() {
		return V_C_Client.I366_FILE_HELPER_FILE;
	}
	
	/** 返回我的头像文件路径 **/
	public String getMyAvatarFileFolder() {
		// For a user id of 1001 this gives I366_FILE_USER_FILE followed by 1001/friend/img/; the
		// id comes from myData at call time.
		return V_C_Client.I366_FILE_USER_FILE + myData.getiUserID() + "/friend/img/";
	}
	/** 返回登录头像文件路径 **/
	public String getLoginAvatarFileFolder(String userId) {
		return V_C_Client.I366_FILE_USER_FILE + userId + "/friend/img/";
	}
	
	/** 返回我的照片文件路径 **/
	public String getMyPictureFileFolder() {
		return V_C_Client.I366_FILE_USER_FILE + myData.getiUserID() + "/myself/img/";
	}
	
	/** 返回我的音频文件路径 **/
	public String getMyAudioFileFolder() {
		return V_C_Client.I366_FILE_USER_FILE + myData.getiUserID() + "/myself/audio/";
	}
	
	/** 返回公共路径 **/
	public String getCommonFileFolder() {
		return V_C_Client.I366_FILE_PIC_COMMON_FILE_PIC;
	}
	
	/** 返回公共路径 **/
	public String getTempFileFolder() {
		return V_C_Client.I366_FILE_PIC_TEMP_FILE_PIC;
	}
	
	/** 返回下载临时路径 **/
	public String getTempDownFileFolder(){
		return V_C_Client.I366_FILE_PIC_TEMP_FILE_DOWN;
	}
	
	/** 解压缩后Face文件路径 **/
	public String getZipUnZipFaceFileFolder(){
		// Derived from the download temp folder, so moving that folder moves the unzip and config
		// paths built below with it.
		return getTempDownFileFolder()+"unzip/face/";
	}
	
	/** 解压缩后Theme文件路径 **/
	public String getZipUnZipThemeFileFolder(){
		return getTempDownFileFolder()+"unzip/theme/";
	}
	
	/** 返回礼物特效配制文件路径 **/
	public String getGiftEfficXmlFilePath(){
		return getTempDownFileFolder()+"gifteff";
	}
	
	/** 返回车位置属性文件路径 **/
	public String getCarXmlFilePath(){
		return getTempDownFileFolder()+"cardata";
	}
	
	/** 返回崩溃保存文件路径  **/
	public String getExeptionFilePath(){
		return V_C_Client.I366_FILE_EXCEPTION_FILE_PATH;
	}
	
	public ArrayList<I366Main_Hotline_Photo_Data> getHotline_Photo_Datas() {
		return mHotline_Photo_Datas;
	}
	
	public void clearHotline_Photo_Datas() {
		mHotline_Photo_Datas.clear();
	}
	
	public void addHotline_Photo_Datas(I366Main_Hotline_Photo_Data object){
		mHotline_Photo_Datas.add(object);
	}
	
	public I366Main_Hotline_Photo_Data getHotline_Photo_DatasItem(int index){
		// Despite the name, the item is removed, so the list shrinks by one and the same index
		// then refers to the next element.
		return mHotline_Photo_Datas.remove(index);
	}
	
	public int getHotline_Photo_DatasSize(){
		return mHotline_Photo_Datas.size();
	}
	
	public I366Hotline_FreedomCard getI366Hotline_FreedomCard() {
		return i366Hotline_FreedomCard;
	}
	
	/** The video and audio UDP transports of a call **/
	public UdpSocketManager getUdpSocketManager() {
		return mUdpSocketManager;
	}
	
	/** Video frames received over UDP **/
	public Video_Manager getVideoManager() {
		return mVideoManager;
	}
	
	/** The car catalogue and the owned and shop car lists **/
	public I366Car_Data getI366Car_Data() {
		return i366Car_Data;
	}
	
	/** The sex filter of the nearby list **/
	public I366Nearby_Friend_Status getI366Nearby_Friend_Status() {
		return i366Nearby_Friend_Status;
	}
	
	/** Live room start notices **/
	public Notice_Message_Manager getNotice_Message_Manager() {
		return notice_Message_Manager;
	}
}
