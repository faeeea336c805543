/*
 * Keeps app-wide lists of emoticon pack ids (owned, expired and shop), hidden face URLs, and a map
 * from pack id to its I366Face_Data_Pack_Data created on first lookup. reqGetPersonalEmoticonInfo
 * consumes one page of the personal-pack reply. It sorts each id into the owned or expired list
 * and fills that id's pack. It then either queues a request for the next page on the TCP manager
 * or, after the last page, has the SQL layer query the stored packs into this object.
 * addMyFaceList and addExpireyFaceList move an id between the two lists so it sits in only one of
 * them.
 */
package com.i366.com.face;

import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReqPersonalEmoticonInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.sql.SqlData;

public class I366Face_Data {

	private ArrayList<Integer> myFaceList = new ArrayList<Integer>(10);
	private ArrayList<Integer> myExpireFaceList = new ArrayList<Integer>(10);
	private ArrayList<Integer> shopFaceList = new ArrayList<Integer>(10);
	private ArrayList<String> hideFaceList = new ArrayList<String>(10);

	/**
	 * Insertion-ordered; entries are added by getFaceMap and never removed here.
	 */
	private LinkedHashMap<Integer, I366Face_Data_Pack_Data> faceMap = new LinkedHashMap<Integer, I366Face_Data_Pack_Data>(5, 1.0f);

	private I366_Data i366Data;
	private SqlData mSqlData;
	public I366Face_Data(I366_Data data) {
		i366Data = data;
		mSqlData = new SqlData(i366Data);
	}

	public ArrayList<Integer> getExpireFaceList() {
		return myExpireFaceList;
	}
	
	public int getExpireyFaceListItem(int position) {
		// Out-of-range positions give 0 instead of throwing, as in the other two list getters.
		return (position >= 0 && position < getExpireyFaceListSize()) ? myExpireFaceList.get(position) : 0;
	}
	
	public int getExpireyFaceListSize() {
		return myExpireFaceList.size();
	}
	
	public void addExpireyFaceList(int position) {
		if (!containsExpireyFaceList(position)) {
			myExpireFaceList.add(position);
			// Integer.valueOf makes this remove by value; a plain int would call remove(int) and
			// drop the element at that index.
			myFaceList.remove(Integer.valueOf(position)); // 移除myfacelist 
		}
	}

	public boolean containsExpireyFaceList(int position) {
		return myExpireFaceList.contains(position);
	}
	
	public void removeExpireyFaceList(Integer position) {
		// The parameter is Integer, so remove(Object) deletes the matching id, not an index.
		myExpireFaceList.remove(position);
	}

	public void clearExpireyFaceList() {
		myExpireFaceList.clear();
	}
	
	public ArrayList<Integer> getMyFaceList() {
		return myFaceList;
	}
	
	public int getMyFaceListItem(int position) {
		return (position >= 0 && position < getMyFaceListSize()) ? myFaceList.get(position) : 0;
	}
	
	public int getMyFaceListSize() {
		return myFaceList.size();
	}
	
	public void addMyFaceList(int id) {
		if (!containsMyFaceList(id)) {
			myFaceList.add(id);
			
			myExpireFaceList.remove(Integer.valueOf(id));// 移除myExpireFacelist
		}
	}
	
	public void addAllMyFaceList(ArrayList<Integer> list) {
		// The bulk add skips both the duplicate check and the removal from the expired list.
		myFaceList.addAll(list);
	}
	
	public boolean containsMyFaceList(int position) {
		return myFaceList.contains(position);
	}

	public void removeMyFaceList(Integer id) {
		myFaceList.remove(id);
	}

	public void clearMyFaceList() {
		myFaceList.clear();
	}

	public ArrayList<Integer> getShopFaceList() {
		return shopFaceList;
	}

	public int getShopFaceListItem(int position) {
		return (position >= 0 && position < getShopFaceListSize()) ? shopFaceList.get(position) : 0;
	}

	public int getShopFaceListSize() {
		return shopFaceList.size();
	}

	public void clearShopFaceList() {
		shopFaceList.clear();
	}

	public void addShopFaceList(int id) {
		shopFaceList.add(id);
	}

	/**
	 * Never returns null: an unknown id gets a new pack with only its faceId set, stored for later
	 * calls.
	 */
	public I366Face_Data_Pack_Data getFaceMap(int id) {
		I366Face_Data_Pack_Data pack = faceMap.get(id);
		if (pack == null) {
			pack = new I366Face_Data_Pack_Data();
			pack.setFaceId(id);
			faceMap.put(id, pack);
		}
		return pack;
	}

	public ArrayList<String> getHideFaceList() {
		return hideFaceList;
	}

	public void clearHideFaceList() {
		hideFaceList.clear();
	}

	public void addHideFaceList(String hidefaceUrl) {
		hideFaceList.add(hidefaceUrl);
	}

	public boolean containsHideFaceList(String hidefaceUrl) {
		return hideFaceList.contains(hidefaceUrl);
	}
	
	
	@SuppressWarnings("static-access")
	public void reqGetPersonalEmoticonInfo(ST_V_C_ReqPersonalEmoticonInfo st) {
		// Replies with a non-zero status are ignored entirely.
		if (st.getStatus() == 0x00) {
			if (st.getStart_num() == 0) { // 第一页 清数据
				clearMyFaceList();
				clearExpireyFaceList();
			}
			// Every per-pack array is read at indexes 0 to sent_num - 1, so each must hold at
			// least sent_num entries.
			for (int i = 0; i < st.getSent_num(); i++) {
				// Expiry compares the pack's expire time with the server time at the same index;
				// equal values count as still valid.
				if (st.getExp_package_expire_time()[i] < st.getSystem_db_time()[i]) { // 过期表情包
					addExpireyFaceList(st.getExp_package_id()[i]);
				} else {// 有效范
					addMyFaceList(st.getExp_package_id()[i]);
				}
				I366Face_Data_Pack_Data pack = getFaceMap(st.getExp_package_id()[i]);
				// Type 1 marks the pack dynamic; each diamond flag sets its Free field only when
				// it equals 1.
				pack.setDynamic(st.getExp_package_type()[i] == 1);
				pack.setFaceName(st.getExp_package_name()[i]);
				pack.setFaceNum(st.getExp_package_inc_num()[i]);
				pack.setFacePrice(st.getExp_package_price()[i]);
				pack.setDownUrl(st.getExp_package_download_url()[i]);
				pack.setDownload_version(st.getExp_download_version()[i]);
				pack.setFaceExpireTime(st.getExp_package_expire_time()[i]);
				pack.setFaceEffectiveTime(st.getExp_package_valid_time()[i]);
				pack.setFaceSize(st.getExp_package_real_size()[i]);
				pack.setRedFree(st.getExp_package_red_diamond_flag()[i] == 1);
				pack.setBlueFree(st.getExp_package_blue_diamond_flag()[i] == 1);
				pack.setGreenFree(st.getExp_package_green_diamond_flag()[i] == 1);
				
			}
			// When the flag is 1, another request goes out starting after the packs received so far.
			// Otherwise the packs are read from the database.
			if (st.getSent_all_flag() == 1) {
				// The next start is this page's offset plus its count, e.g. start 20 with 10 sent
				// asks from 30.
				OUT_REQUEST_DATA outRequestData = i366Data.getPackage().GetPersonalEmoticonInfo(st.getStart_num() + st.getSent_num());
				i366Data.getTcpManager().addDataItem(outRequestData);
			} else {
				mSqlData.queryClass.queryFaceMyPack(this);
			}
		}
	}
	
}
