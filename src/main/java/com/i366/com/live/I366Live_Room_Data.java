/*
 * Holds the in-memory state of one live room: the users on mic, the audience, three fan rankings,
 * tags, image names and capped public and private chat histories, plus a bitmap cache, a default
 * car bitmap, a file downloader and a two-thread executor. Callers change the lists through add,
 * remove and clear methods and read them by size and index. The getters return the live lists and
 * map, so outside changes show up here. recycle releases bitmaps, and onStopI366FileDownload stops
 * the downloader, shuts down the executor and empties several collections.
 */
package com.i366.com.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.i366.com.R;
import com.i366.file.I366FileDownload;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class I366Live_Room_Data {
	
	private Context context;
	
	private ArrayList<Integer> mMicList;//上麦用户列表
	private Bitmap defaultCar;
	
	private ArrayList<Integer> mAudienceList;//观众列表
	private LinkedHashMap<Integer, RoomMemberData> mAudienceMap; // 观众列表
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;//图片缓存列表
	
	private ArrayList<I366Live_Room_Tag> tag_list;
	private ArrayList<String> Image_list;
	
	private ArrayList<Live_Chat_Data> mPublicChatList;//公共聊天列表
	private ArrayList<Live_Chat_Data> mPrivateChatList;//私聊列表
	
	/**
	 * Once a chat list reaches its cap, each add drops index 0 first, so the list keeps only the
	 * newest entries.
	 */
	private final int PublicChatMax = 30;//公聊最大显示条数为30
	private final int PrivateChatMax = 50;//私聊聊最大显示条数为50
	
	private I366FileDownload i366FileDownload;
	private ExecutorService executorService;
	
	private boolean isBookMarked;//是否已收藏
	private int guestNum;//游客人数
	private boolean isShowFooter;//是否显示了底部选项栏
	
	//粉丝列表
	private ArrayList<Integer> mDayFansList;//日榜列表
	private ArrayList<Integer> mMonthFansList;//月榜列表
	private ArrayList<Integer> mSuperFansList;//至尊列表
	
	/** 天榜 */
	protected static final int Fans_Type_Day = 1;
	/** 月榜 */
	protected static final int Fans_Type_Month = 2;
	/** 至尊 */
	protected static final int Fans_Type_Super = 3;
	
	public I366Live_Room_Data(Context context) {
		
		this.context = context;
		mMicList = new ArrayList<Integer>(10);
		
		mPublicChatList = new ArrayList<Live_Chat_Data>(10);
		mPrivateChatList = new ArrayList<Live_Chat_Data>(10);
		
		mAudienceList = new ArrayList<Integer>(10);
		
		tag_list = new ArrayList<I366Live_Room_Tag>(10);
		Image_list = new ArrayList<String>(10);
		
		mDayFansList = new ArrayList<Integer>(10);
		mSuperFansList = new ArrayList<Integer>(10);
		mMonthFansList = new ArrayList<Integer>(10);
		
		//阴魂不散的空的私聊
		Live_Chat_Data data = new Live_Chat_Data();
		data.setChat_type(6);
		this.mPrivateChatList.add(data);
		data = new Live_Chat_Data();
		data.setChat_type(8);
		this.mPrivateChatList.add(data);
		
		// Both maps use capacity 5 and load factor 1 and keep insertion order.
		mAudienceMap = new LinkedHashMap<Integer, RoomMemberData>(5,1f);
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5,1.0f);
		
		i366FileDownload = new I366FileDownload();
		// Executor with two fixed threads, handed out by getExecutorService. After
		// onStopI366FileDownload calls shutdownNow, it rejects new tasks.
		executorService = Executors.newFixedThreadPool(2);
		
		isBookMarked = false;
		isShowFooter = false;
		guestNum = 0;
	}
	
	/**
	 * Takes an Integer, so List.remove(Object) removes the matching user id. An int argument would
	 * instead remove by position.
	 */
	public void removeMicUser(Integer userId){
		mMicList.remove(userId);
	}
	
	public ArrayList<Integer> getMicList(){
		return mMicList;
	}
	
	public int getMicListSize(){
		return mMicList.size();
	}
	
	public int getMicListItem(int position){
		// Unboxes the stored id and throws IndexOutOfBoundsException for a position outside
		// 0..size-1.
		return mMicList.get(position);
	}
	
	public void addMicList(int userId){
		 // No duplicate check, unlike addAudienceList, so the same user id can appear twice.
		 mMicList.add(userId);
	}
	
	protected boolean containsMicList(int userId) {
		return mMicList.contains(userId);
	}
	
	public void clearMicList(){
		mMicList.clear();
	}
	
	public Bitmap getDefaultCar() {
		// Decodes lazily and decodes again after recycle() has recycled or nulled the bitmap.
		if (defaultCar == null || defaultCar.isRecycled()) {
			defaultCar = BitmapFactory.decodeResource(context.getResources(), R.drawable.i366live_room_car_default);
		}
        return defaultCar;
	}

	public ArrayList<Integer> getAudienceList(){
		return mAudienceList;
	}
	
	public int getAudienceListItem(int position){
		return mAudienceList.get(position);
	}
	
	public void addAudienceList(int userId){
		// Linear contains scan keeps each audience id at most once.
		if (!mAudienceList.contains(userId)) {
			mAudienceList.add(userId);
		}
	}
	
	public int getAudienceListSize(){
		return mAudienceList.size();
	}
	
	public void removeAudienceList(Integer userId){
		// Integer argument removes by value, as in removeMicUser.
		mAudienceList.remove(userId);
	}
	
	public void clearAudienceList(){
		mAudienceList.clear();
	}
	
	public ArrayList<Live_Chat_Data> getPublicChatList(){
		return mPublicChatList;
	}
	
	public Live_Chat_Data getPublicChatListItem(int position){
		return mPublicChatList.get(position);
	}
	
	public int getPublicChatListSize(){
		return mPublicChatList.size();
	}
	
	public void removePublicChatList(int position){
		// Removes by index, not by chat object.
		mPublicChatList.remove(position);
	}
	
	//公聊增加列表
	public void addPublicChatList(Live_Chat_Data chat_data){
		// Uses equality, so the cap holds only while the list grows through this method alone.
		// With 30 entries, an add removes index 0 and leaves 30 again.
		if (mPublicChatList.size() == PublicChatMax) {
			mPublicChatList.remove(0);
		}
		mPublicChatList.add(chat_data);
	}
	
	public void clearPublicChatList(){
		mPublicChatList.clear();
	}
	
	public ArrayList<Live_Chat_Data> getPrivateChatList(){
		return mPrivateChatList;
	}
	
	public int getPrivateChatListSize(){
		return mPrivateChatList.size();
	}
	
	public Live_Chat_Data getPrivateChatListItem(int position){
		return mPrivateChatList.get(position);
	}
	
	public void removePrivateChatList(int position){
		mPrivateChatList.remove(position);
	}
	
	public void addPrivateChatList(Live_Chat_Data chat){
		// The same rule with a cap of 50. With 50 entries, the oldest goes and the count stays 50.
		if (mPrivateChatList.size() == PrivateChatMax) {
			mPrivateChatList.remove(0);
		}
		mPrivateChatList.add(chat);
	}
	
	public void clearPrivateChatList(){
		mPrivateChatList.clear();
	}
	
	/**
	 * Returns the live cache map for callers to fill. Soft references let the collector reclaim
	 * bitmaps under memory pressure.
	 */
	public LinkedHashMap<String, SoftReference<Bitmap>> getImageCache(){
		return imageCache;
	}
	
	public void clearImageCache(){
		imageCache.clear();
	}
	
	public ArrayList<I366Live_Room_Tag> getTag_list() {
		return tag_list;
	}
	
	public void clearTag_list(){
		tag_list.clear();
	}
	
	public void addTag_list(I366Live_Room_Tag tag){
		tag_list.add(tag);
	}

	public ArrayList<String> getImage_list() {
		return Image_list;
	}
	
	public int getImage_listSize(){
		return Image_list.size();
	}
	
	public String getImage_listItem(int position){
		return Image_list.get(position);
	}
	
	public void clearImage_list(){
		Image_list.clear();
	}
	
	public void addImage_list(String image){
		Image_list.add(image);
	}
	
	public void recycle(){
		try {
			// Recycles each bitmap still held by a soft reference, then empties the map. If the
			// map changes during iteration, the exception skips the remaining recycling and the
			// clear, but the default car is still released below.
			Set<String> keySet = imageCache.keySet();
			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				String picName = (String) iterator.next();
				SoftReference<Bitmap> softReference = imageCache.get(picName);
				if (softReference != null) {
					if (softReference.get() != null) {
						Bitmap bitmap = softReference.get();
						bitmap.recycle();
					}
				}
			}
			clearImageCache();
		} catch (ConcurrentModificationException e) {
		}
		if (defaultCar != null) {
			// Nulling after recycling makes getDefaultCar decode a fresh bitmap on its next call.
			defaultCar.recycle();
			defaultCar = null;
		}
	}
	
	public I366FileDownload getI366FileDownload(){
		return i366FileDownload;
	}
	
	public void onStopI366FileDownload(){
		// Stops the downloader, then interrupts running executor tasks before clearing state. The
		// mic list, the fan lists and the image cache are left as they are.
		i366FileDownload.OnStop();
		executorService.shutdownNow();
		mAudienceMap.clear();
		mPublicChatList.clear();
		mPrivateChatList.clear();
		mAudienceList.clear();
		tag_list.clear();
		Image_list.clear();
	}
	
	public ExecutorService getExecutorService(){
		return executorService;
	}
	
	public RoomMemberData getAudienceMap(int user_id) {
		// Get-or-create: an unknown id gets a new RoomMemberData with only its user id set. It is
		// stored, so later calls return the same object.
		RoomMemberData roomMemberData = mAudienceMap.get(user_id);
		if (roomMemberData == null) {
			roomMemberData = new RoomMemberData();
			roomMemberData.setUser_id(user_id);
			mAudienceMap.put(user_id, roomMemberData);
		}
		return roomMemberData;
	}
	
	/*
	 *直播间 是否已收藏
	 */
	public void setBookMarked(boolean isBookMarked) {
		this.isBookMarked = isBookMarked;
	}
	
	/*
	 *直播间 获取是否已收藏
	 */
	public boolean isBookMarked() {
		return isBookMarked;
	}
	
	public int getGuestNum() {
		return guestNum;
	}

	public void setGuestNum(int guestNum) {
		this.guestNum = guestNum;
	}
	
	public boolean isShowFooter() {
		return isShowFooter;
	}

	public void setShowFooter(boolean isShowFooter) {
		this.isShowFooter = isShowFooter;
	}
	
	/*
	 * 获取粉丝榜列表大小
	 */
	public int getFansListSize(int fans_type) {
		// Any fans_type other than 1, 2 or 3 falls through the switch and returns 0.
		int size = 0;
		
		switch (fans_type) {
		case Fans_Type_Day:
			size = mDayFansList.size();
			break;
		case Fans_Type_Month:
			size = mMonthFansList.size();
			break;
		case Fans_Type_Super:
			size = mSuperFansList.size();
			break;
		}
		
		return size;
	}
	
	/*
	 * 获取粉丝榜列表具体项
	 */
	public int getFansListItem(int fans_type, int position) {
		// An unknown fans_type returns 0 as the user id. A bad position for a known type throws.
		int user_id = 0;
		
		switch (fans_type) {
		case Fans_Type_Day:
			user_id = mDayFansList.get(position);
			break;
		case Fans_Type_Month:
			user_id = mMonthFansList.get(position);
			break;
		case Fans_Type_Super:
			user_id = mSuperFansList.get(position);
			break;
		}
		
		return user_id;
	}
	
	/*
	 * 直播间 添加天榜列表 ID
	 */
	public void addDayFansList(int user_id) {
		// No duplicate check. Ids keep the order they were added in, and the same holds for the
		// month and super lists.
		mDayFansList.add(user_id);
	}

	/*
	 * 直播间 清空天榜列表 ID
	 */
	public void clearDayFansList() {
		mDayFansList.clear();
	}
	
	/*
	 * 直播间 添加月榜列表 ID
	 */
	public void addMonthFansList(int user_id) {
		mMonthFansList.add(user_id);
	}
	
	/*
	 * 直播间 清空月榜列表 ID
	 */
	public void clearMonthFansList() {
		mMonthFansList.clear();
	}
	
	/*
	 * 直播间 添加至尊列表 ID
	 */
	public void addSuperFansList(int user_id) {
		mSuperFansList.add(user_id);
	}
	
	/*
	 * 直播间 清空至尊列表 ID
	 */
	public void clearSuperFansList() {
		mSuperFansList.clear();
	}

}
