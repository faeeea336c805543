/*
 * Keeps in-memory app state shared across screens: gift and task timers, status bar height, screen
 * size, the last location fix, doodle editor choices with cached strokes, and first-visit flags
 * for several screens. Each value is a plain field behind a getter and setter, and the class
 * itself writes nothing to storage. The doodle stroke list is the only member that is not a simple
 * value; it is owned by this object and refilled in place.
 */
package org.i366.data;

import com.i366.com.doodle.DrawPath;

import java.util.ArrayList;

public class SharedPreferenceData {

	private long timeOfGetRobGift = 0;
	
	private int iStatusBarHeight = 0 ;
	
	/**
	 * Created once and never reassigned, so every caller of getDoodleCacheImgPath sees the same
	 * list instance.
	 */
	private ArrayList<DrawPath> doodleCacheImgPath = new ArrayList<DrawPath>();
	/**
	 * The three doodle indexes stay at -1 until their setter is called, so a caller can tell that
	 * no choice has been stored yet.
	 */
	private int doodleColorIndex = -1;
	private int doodlePaintSizeIndex = -1;
	private int doodleEraserSizeIndex = -1;
	private int iWidth = 0;
    private int iHeight = 0;
	/**
	 * Latitude and longitude stay 0 until set; isLocation records whether they hold a real fix.
	 */
	private double iLat = 0;
	private double iLng = 0;
	private boolean isLocation = false;// 是否已定位
	
	private long onlineGiftBagStartTime = 0;// 在线礼包开始时间
	private int taskCompleteNum = 0;
	private int onlineTimer = 0;
	
	/**
	 * The first-visit flags start as false, Java's default, and change only through their setters.
	 */
	private boolean isFristLocation;
	private boolean isFristInRecently;
	private boolean isFristInFriends;
	/**
	 * Read and written through isFristInMyFriends and setFristInMyFriends, not through an accessor
	 * with its own name.
	 */
	private boolean isFristInFriends2;
	private boolean isFristInHotLine;
	private boolean isFristInInfo;
	
	/**
	 * Starts as true, unlike the other flags.
	 */
	private boolean isNotNoticeOpenServiec = true;
	public int getOnlineTimer() {
		return onlineTimer;
	}

	public void setOnlineTimer(int onlineTimer) {
		this.onlineTimer = onlineTimer;
	}

	public int getTaskCompleteNum() {
		return taskCompleteNum;
	}

	public void setTaskCompleteNum(int taskCompleteNum) {
		this.taskCompleteNum = taskCompleteNum;
	}

	public long getTimeOfGetRobGift() {
		return timeOfGetRobGift;
	}
	
	public void setTimeOfGetRobGift(long time) {
		this.timeOfGetRobGift = time;
	}

	/**
	 * The elements are copied into the owned list, so later changes to the caller's list do not
	 * reach it. The cache passed in must not be the list returned by the getter, because clear()
	 * runs before addAll(). Null throws only after the list has already been cleared.
	 */
	public void setDoodleCacheImgPath(ArrayList<DrawPath> cache){
		this.doodleCacheImgPath.clear();
		this.doodleCacheImgPath.addAll(cache);
	}
	
	/**
	 * Returns the internal list itself, not a copy, so changes made by the caller change the
	 * stored strokes.
	 */
	public ArrayList<DrawPath> getDoodleCacheImgPath(){
		return doodleCacheImgPath;
	}
	
	public void setDoodleColorIndex(int indext){
		this.doodleColorIndex = indext;
	}
	
	public int getDoodleColorIndex(){
		return doodleColorIndex;
	}
	

	public void setDoodlePaintSizeIndex(int indext){
		this.doodlePaintSizeIndex = indext;
	}
	
	public int getDoodlePaintSizeIndex(){
		return doodlePaintSizeIndex;
	}
	
	public void setDoodleEraserSizeIndex(int indext){
		this.doodleEraserSizeIndex = indext;
	}
	
	public int getDoodleEraserSizeIndex(){
		return doodleEraserSizeIndex;
	}

	
	public int getiWidth() {
		return iWidth;
	}

	public void setiWidth(int iWidth) {
		this.iWidth = iWidth;
	}

	public int getiHeight() {
		return iHeight;
	}

	public void setiHeight(int iHeight) {
		this.iHeight = iHeight;
	}

	public double getiLat() {
		return iLat;
	}

	public double getiLng() {
		return iLng;
	}

	public void setiLat(double iLat) {
		this.iLat = iLat;
	}

	public void setiLng(double iLng) {
		this.iLng = iLng;
	}
	
	
	public int getiStatusBarHeight() {
		return iStatusBarHeight;
	}

	public void setiStatusBarHeight(int iStatusBarHeight) {
		this.iStatusBarHeight = iStatusBarHeight;
	}

	public boolean isLocation() {
		return isLocation;
	}

	public void setLocation(boolean isLocation) {
		this.isLocation = isLocation;
	}
	

	public boolean isFristLocation() {
		return isFristLocation;
	}

	public void setFristLocation(boolean isFristLocation) {
		this.isFristLocation = isFristLocation;
	}

	public boolean isFristInRecently() {
		return isFristInRecently;
	}

	public void setFristInRecently(boolean isFristInRecently) {
		this.isFristInRecently = isFristInRecently;
	}

	public boolean isFristInFriends() {
		return isFristInFriends;
	}

	public void setFristInFriends(boolean isFristInFriends) {
		this.isFristInFriends = isFristInFriends;
	}
	
	public boolean isFristInMyFriends() {
		return isFristInFriends2;
	}

	public void setFristInMyFriends(boolean isFristInMyFriends) {
		this.isFristInFriends2 = isFristInMyFriends;
	}

	public boolean isFristInHotLine() {
		return isFristInHotLine;
	}

	public void setFristInHotLine(boolean isFristInHotLine) {
		this.isFristInHotLine = isFristInHotLine;
	}

	public boolean isFristInInfo() {
		return isFristInInfo;
	}

	public void setFristInInfo(boolean isFristInInfo) {
		this.isFristInInfo = isFristInInfo;
	}
	
	public long getOnlineGiftBagStartTime() {
		return onlineGiftBagStartTime;
	}

	public void setOnlineGiftBagStartTime(long onlineGiftBagStartTime) {
		this.onlineGiftBagStartTime = onlineGiftBagStartTime;
	}
	public boolean isNotNoticeOpenServiec() {
		return isNotNoticeOpenServiec;
	}

	public void setNotNoticeOpenServiec(boolean isNotNoticeOpenServiec) {
		this.isNotNoticeOpenServiec = isNotNoticeOpenServiec;
	}

}
