/*
 * Tracks face packs with a map from pack ID to pack data and three ID lists: all packs in the
 * order added, received packs, and the user's own packs. An unknown key or bad position returns a
 * new blank pack or 0 rather than null or an exception.
 */
package com.i366.com.face;

import java.util.ArrayList;
import java.util.LinkedHashMap;

//获取表情数据处理
public class I366MyFace_Pack_Data_Manager
{
	//hashmap数据
	private LinkedHashMap<Integer,I366Face_Data_Pack_Data> packMap;
	//套装ID列表
	private ArrayList<Integer> packIds;
	//收到的套装ID列表
	private ArrayList<Integer> recvPackIds;
	//我的套装ID
	private ArrayList<Integer> myPackIds;
	public I366MyFace_Pack_Data_Manager()
	{
		packMap = new LinkedHashMap<Integer, I366Face_Data_Pack_Data>(1,1.0f);
		packIds = new ArrayList<Integer>(1);
		recvPackIds = new ArrayList<Integer>(1);
		myPackIds = new ArrayList<Integer>(1);
	}
	//添加套装数据
	public void addPackData(Integer packId,I366Face_Data_Pack_Data data)
	{
		// The ID is appended on every call, so adding a pack twice lists it twice while the map
		// keeps only the latest data.
		packIds.add(packId);
		packMap.put(packId, data);
	}
	//获取套装数据
	public I366Face_Data_Pack_Data getPackData(Integer key)
	{
		return packMap.get(key) != null ? packMap.get(key) : new I366Face_Data_Pack_Data();
	}
	//获取packId
	public int getPackId(int postion)
	{
		return postion >= 0 && postion < packIds.size() ? packIds.get(postion).intValue() : 0;
	}	
	//添加recv套装ID
	public void addRecvPackIds(Integer packId)
	{
		recvPackIds.add(packId);
	}
	//获取recv套装个数
	public int getRecvPackSize()
	{
		return recvPackIds.size();
	}
	//判断当前是否存在recv套装
	public boolean isRecvPack(Integer packId)
	{
		return recvPackIds.contains(packId);
	}
	//删除recv套装ID
	public void removeRecvPack(Integer packId)
	{
		// The Integer parameter selects remove(Object), so the first occurrence of this ID is
		// removed rather than an index.
		recvPackIds.remove(packId);
	}
	//添加我的套装ID
	public void addMyPackIds(Integer packId)
	{
		myPackIds.add(packId);
	}
	//获取我的套装个数
	public int getMyPackSize()
	{
		return myPackIds.size();
	}
	//获取我的套装某一个ID
	public Integer getMyPackId(int postion)
	{
		return postion >= 0 && postion < getMyPackSize() ?  myPackIds.get(postion) : Integer.valueOf(0);
	}
	//删除我的套装某一个ID
	public void removeMyPack(Integer packId)
	{
		myPackIds.remove(packId);
	}
}
