/*
 * Shares shop state across screens: category ids, per-category records, gift records by id, and
 * the goods the user has picked to buy. The buy list keeps the order of ids and the buy map keeps
 * a count for each one, and the add and remove methods change both together. Category and gift
 * lookups create and store an empty record on a miss, so callers never receive null from them.
 */
package com.i366.com.shop;

import com.i366.unpackdata.GiftInfoData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.i366.data.ST_V_C_I_Beans_Shop;

/**
 * 数据类
 */
public class I366Shop_Gift_Data {

	/**
	 * Category id of the points shop; the group screen compares selected categories with it to
	 * choose which child page to host.
	 */
	public static final int Score_Item = 9999; // 积分

	private ArrayList<Integer> itemList = new ArrayList<Integer>(10); // 商城,商品类分类.
	private ArrayList<Integer> buyGiftList = new ArrayList<Integer>(10); // 购买的商品列表

	// key id,value: 数据类
	private LinkedHashMap<Integer, ST_V_C_I_Beans_Shop> itemMap = new LinkedHashMap<Integer, ST_V_C_I_Beans_Shop>(5, 5);
	private LinkedHashMap<Integer, GiftInfoData> giftMap = new LinkedHashMap<Integer, GiftInfoData>(5, 5);
	private LinkedHashMap<Integer, Integer> buyGiftMap = new LinkedHashMap<Integer, Integer>(5, 5);

	public int getBuyGiftSize(int gid) {
		// An id with no count yields 0 rather than null.
		return buyGiftMap.get(gid) == null ? 0 : buyGiftMap.get(gid);
	}

	public ArrayList<Integer> getBuyGiftList() {
		return buyGiftList;
	}

	public int getBuyGiftList(int position) {
		return buyGiftList.get(position);
	}

	public int getBuyGiftListSize() {
		return buyGiftList.size();
	}

	/**
	 * Only a new id is added, with a count of 1; adding an id already in the list leaves its count
	 * unchanged.
	 */
	public void addBuyGiftList(int id) {
		if (!containsBuyGiftList(id)) {
			buyGiftList.add(id);
			buyGiftMap.put(id, 1);
		}
	}

	/**
	 * Counts are set only for ids already in the list, so a count never exists without a list
	 * entry.
	 */
	public void addBuyGiftListSize(int id, int size) {
		if (containsBuyGiftList(id)) {
			buyGiftMap.put(id, size);
		}
	}

	public boolean containsBuyGiftList(int id) {
		return buyGiftList.contains(id);
	}

	public void removeBuyGiftList(Integer id) {
		// The parameter is an Integer, so this removes the matching value rather than the element
		// at that index.
		buyGiftList.remove(id);
		buyGiftMap.remove(id);
	}

	public void clearBuyGiftList() {
		buyGiftList.clear();
		buyGiftMap.clear();
	}

	/**
	 * 商品分类
	 * 
	 * @return
	 */
	public ArrayList<Integer> getItemList() {
		return itemList;
	}

	public int getItemListSize() {
		return itemList.size();
	}

	public void addItemList(int id) {
		itemList.add(id);
	}

	public void clearItemList() {
		itemList.clear();
	}

	/**
	 * @param id
	 * @return
	 */
	public ST_V_C_I_Beans_Shop getItemMap(int id) {
		// On a miss, a new record carrying only the id is stored and returned, so repeated calls
		// yield the same instance.
		ST_V_C_I_Beans_Shop data = itemMap.get(id);
		if (data == null) {
			data = new ST_V_C_I_Beans_Shop();
			data.setItemid(id);
			itemMap.put(id, data);
		}
		return itemMap.get(id);
	}

	/**
	 * 礼品数据
	 * 
	 * @param id
	 * @return
	 */
	public GiftInfoData getGiftMap(int id) {
		GiftInfoData giftinfodata = giftMap.get(id);
		if (giftinfodata == null) {
			giftinfodata = new GiftInfoData();
			giftinfodata.setIgiftid(id);
			giftMap.put(id, giftinfodata);
		}
		return giftinfodata;
	}

}
