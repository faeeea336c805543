/*
 * Keeps the friend-related collections: the friend ID list, the blacklist, the recommended-friend
 * list with its page size, and a map from user ID to Friend_Data. The lists hold only IDs, and
 * details are looked up in the map. getFriendMapItem creates and stores a blank record for an
 * unknown ID, so lookups never return null but can grow the map.
 */
package com.i366.com.friends;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class I366FriendData{
	private ArrayList<Integer> friend_Datas=new ArrayList<Integer>(1);	
	private ArrayList<Integer> mBlackList=new ArrayList<Integer>(1);
	/**
	 * A LinkedHashMap keeps insertion order; with load factor 1.0 it resizes only when the entry
	 * count exceeds its capacity.
	 */
	private LinkedHashMap<Integer, Friend_Data > frinedMap = new LinkedHashMap<Integer, Friend_Data >(10, (float)1.0);
	private ArrayList<Integer> recomendList=new ArrayList<Integer>(1); // 推荐好友列表
	/**
	 * Page size for loading recommendations; clearRecomendFriendList resets it to 20.
	 */
	private int recomendCount=20; // 每次加载的条数
	
	// 推荐好友列表
	
	// 获取好友推荐列表条数
	public int getRecomendFriendListSize() {
		return recomendList.size();
	}

	// 通过索引获取好友推荐列表中用户信息
	public int getRecomendFriendUserId(int index) {
		// An out-of-range index returns 0 instead of throwing.
		return index>=0&&index<getRecomendFriendListSize()? recomendList.get(index) : 0;
	}
	public void addRecomendFriendData(int UserId){
		
		// Duplicate IDs are ignored, so each recommended ID appears once.
		if(!recomendList.contains(UserId))
		{
			recomendList.add(UserId);
		}
	}
	public void clearRecomendFriendList() {
		recomendList.clear();
		recomendCount = 20;
	}
	public int getRecomendCount() {
		return recomendCount;
	}
	public void setRecomendCount(int recomendCount) {
		this.recomendCount = recomendCount;
	}
	/**
	 * 获取好友列表信息.
	 * @return
	 */
	public ArrayList<Integer> getFriendDatas() {
		return friend_Datas;
	}
	/**
	 * Passing an Integer selects ArrayList.remove(Object), which removes by value. The int
	 * overload below removes by position instead and throws if the index is out of range.
	 */
	public boolean removeFriendDatas(Integer UserId)
	{
		return friend_Datas.remove(UserId);
	}
	public void removeFriendDatas(int index)
	{
		friend_Datas.remove(index);
	}
	public Integer getFriendDatasItem(int index)
	{
		return friend_Datas.get(index);
	}
	public int getFriendDatasSize()
	{
		return friend_Datas.size();
	}
	public boolean addFriendDatas(int UserId)
	{
		// Returns false without adding when the ID is already present, so the list holds each ID
		// once.
		if(!friend_Datas.contains(UserId))
			return friend_Datas.add(UserId);
		return false;
	}
	public void addFriendDatas(int index,int UserId)
	{
		// A duplicate ID is silently skipped. A fresh ID at an index beyond the size throws
		// IndexOutOfBoundsException.
		if(!friend_Datas.contains(UserId)){
			friend_Datas.add(index, UserId);
		}
	}
	public void clearFriendDatas()
	{
		friend_Datas.clear();
	}
	/**
	 * 获取黑名单好友列表.
	 * @return
	 */
	public ArrayList<Integer> getBlackList() {
		return mBlackList;
	}
	public int getBlackListItem(int index)
	{
		return mBlackList.get(index);
	}
	public int getBlackListSize()
	{
		return mBlackList.size();
	}
	public boolean addBlackList(int UserId)
	{
		// Unlike the friend list, there is no contains check here, so the same ID can be added
		// more than once.
		return mBlackList.add(UserId);
	}
	public void clearBlackList()
	{
		mBlackList.clear();
		
	}
	public boolean removeBlackList(Integer UserId)
	{
		// Removes by value because the argument is an Integer; removeBlackList(int) removes by
		// position.
		return mBlackList.remove(UserId);
	}
	public void removeBlackList(int index)
	{
		mBlackList.remove(index);
	}
	
	/**
	 * 获取好友数据表
	 * @return LinkedHashMap<Integer, Friend_Data>
	 */
	public LinkedHashMap<Integer, Friend_Data > getFrinedMap(){
		return frinedMap;	
	}
	/**
	 * 获取好友数据，不存在时新建并加入
	 */
	public Friend_Data getFriendMapItem(int UserId) {
		// Missing entries are created with only the user ID set and then stored, so callers always
		// get a record, even for an ID never loaded.
		Friend_Data mData = frinedMap.get(UserId);
		if(mData==null)
		{
			mData = new Friend_Data();
			mData.setiUserID(UserId);
			putFrinedMapItem(UserId, mData);
		}
		return mData;
	}

	protected void putFrinedMapItem(int UserId , Friend_Data data) {
		frinedMap.put(UserId, data);
	}
	
	public void clearFrinedMap()
	{
		frinedMap.clear();
	}
	
	protected void removeFrinedMapItem(int UserId){
		frinedMap.remove(UserId);
	}
	
	protected boolean containsFrinedMapItem(int UserId) {
		return frinedMap.containsKey(UserId);
	}
}
