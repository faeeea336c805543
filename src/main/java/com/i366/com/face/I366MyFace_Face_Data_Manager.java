/*
 * Keeps per-pack face data for the user's emoji: a map from pack ID to face data keyed by string,
 * a string list per pack, hidden and shown lists per pack, and a most-recent-first list of used
 * faces. Lookups never return null. A missing pack or position gives a new empty list, map or data
 * object that is not stored, so changes to it are lost unless put back.
 */
package com.i366.com.face;

import java.util.ArrayList;
import java.util.LinkedHashMap;

//我的表情数据处理
public class I366MyFace_Face_Data_Manager
{
	private LinkedHashMap<Integer,LinkedHashMap<String,I366Face_Data_Face_Data>> faceMap = new LinkedHashMap<Integer, LinkedHashMap<String,I366Face_Data_Face_Data>>(1,1.0f);
	private LinkedHashMap<Integer,ArrayList<String>> faceIds = new LinkedHashMap<Integer, ArrayList<String>>(1,1.0f);
	private ArrayList<I366Face_Data_Face_Data> recentlyFaceData = new ArrayList<I366Face_Data_Face_Data>();
	
	private LinkedHashMap<Integer,ArrayList<String>> hideFace = new LinkedHashMap<Integer, ArrayList<String>>(1,1.0f);
	private LinkedHashMap<Integer,ArrayList<String>> showFace = new LinkedHashMap<Integer, ArrayList<String>>(1,1.0f);
	public void addFaceData(Integer pid,LinkedHashMap<String,I366Face_Data_Face_Data> smallMap)
	{
		faceMap.put(pid, smallMap);
	}
	public LinkedHashMap<String,I366Face_Data_Face_Data> getFaceDataMap(Integer pid)
	{
		return faceMap.get(pid) != null ? faceMap.get(pid) : new LinkedHashMap<String, I366Face_Data_Face_Data>(1,1.0f);
	}
	public void addFaceIdListData(Integer pid,ArrayList<String> faceIdList)
	{
		faceIds.put(pid, faceIdList);
	}
	public ArrayList<String> getFaceUrlList(Integer pid)
	{
		return faceIds.get(pid) != null ? faceIds.get(pid) : new ArrayList<String>(1);
	}
	public int getFaceIdSize(Integer pid)
	{
		return getFaceUrlList(pid).size();
	}
	public I366Face_Data_Face_Data getFaceData(int pid,String fUrl)
	{
		I366Face_Data_Face_Data data;
		LinkedHashMap<String,I366Face_Data_Face_Data> lMap = faceMap.get(pid);
		if(lMap != null)
		{
			// An unknown pack or key yields a new blank object, not one stored in faceMap.
			data = lMap.get(fUrl) != null ? lMap.get(fUrl) : new I366Face_Data_Face_Data();
		}
		else
		{
			data = new I366Face_Data_Face_Data();
		}
		return data;
	}
	public void addRecentlyFaceData(I366Face_Data_Face_Data data)
	{
		recentlyFaceData.add(data);
	}
	public void addRecentlyFaceData(int postion,I366Face_Data_Face_Data data)
	{
		recentlyFaceData.add(postion,data);
	}
	public int getRecentlyFaceSize()
	{
		return recentlyFaceData.size();
	}
	public I366Face_Data_Face_Data getRecentlyFaceData(int postion)
	{
		// Out-of-range positions return a new blank object instead of throwing.
		return postion >= 0 && postion < getRecentlyFaceSize() ? recentlyFaceData.get(postion) : new I366Face_Data_Face_Data();
	}
	public void removeRecentlyFaceData(I366Face_Data_Face_Data data)
	{
		recentlyFaceData.remove(data);
	}
	public void removeRecentlyFaceData(int postion)
	{
		if(postion >= 0 && postion < getRecentlyFaceSize())
		{
			recentlyFaceData.remove(postion);
		}
	}
	public void updateListData(I366Face_Data_Face_Data data)
	{
		// Moves a used face to the front. Flag 0 matches by trimmed name; any other flag matches
		// by pack ID and by the trimmed stored URL equalling the new URL as given. For example,
		// [A,B,C] with a match on B becomes [new B,A,C]. With no match, the face is inserted at
		// the front, making four items.
		if(data.getFlag() == 0)
		{
			String name = data.getfName();
			for(int i = 0 ; i < getRecentlyFaceSize() ; i++)
			{
				I366Face_Data_Face_Data tdata = getRecentlyFaceData(i);
				if(tdata.getfName().trim().equals(name.trim()))
				{
					// Removal uses the object's equals, and the loop returns at once, so the
					// altered list is not walked further.
					removeRecentlyFaceData(tdata);
					addRecentlyFaceData(0,data);
					return;
				}
			}
		}
		else
		{
			int pid = data.getPid();
			String fUrl = data.getfUrl();
			for(int i = 0 ; i < getRecentlyFaceSize() ; i++)
			{
				I366Face_Data_Face_Data tdata = getRecentlyFaceData(i);
				if(tdata.getPid() == pid && tdata.getfUrl().trim().equals(fUrl))
				{
					removeRecentlyFaceData(tdata);
					addRecentlyFaceData(0,data);
					return;
				}
			}
		}
		addRecentlyFaceData(0,data);
	}
	//设置屏蔽表情
	public void addHideFace(Integer pid,String fUrl)
	{
		// Toggles the URL: one already hidden is unhidden, otherwise it is hidden. The put matters
		// on first use, when getHideFaceList returned a new unstored list.
		ArrayList<String> list = getHideFaceList(pid);
		if(list.contains(fUrl))
		{
			list.remove(fUrl);
		}
		else
		{
			list.add(fUrl);
		}
		hideFace.put(pid, list);
	}
	public ArrayList<String> getHideFaceList(Integer pid)
	{
		return hideFace.get(pid) != null ? hideFace.get(pid) : new ArrayList<String>(1);
	}
	//设置显示表情
	public void addShowFace(Integer pid,String fUrl)
	{
		// Removes the URL from the hidden list in place if that list exists, then adds it to the
		// shown list once.
		ArrayList<String> list = getHideFaceList(pid);
		if(list.contains(fUrl))
		{
			list.remove(fUrl);
		}
		ArrayList<String> showList = getShowFaceList(pid);
		if(!showList.contains(fUrl))
		{
			showList.add(fUrl);
		}
		showFace.put(pid, showList);
	}
	public ArrayList<String> getShowFaceList(Integer pid)
	{
		return showFace.get(pid) != null ? showFace.get(pid) : new ArrayList<String>(1);
	}
}
