/*
 * Keeps a user's free cards in an insertion-ordered LinkedHashMap keyed by card type. It answers
 * two queries: how many cards are held at a given priority number, and which owned card has the
 * highest priority. Both walk the map through getLinkedHashMapItem, which creates and inserts an
 * entry for a missing key.
 */
package com.i366.com.hotline;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class I366Hotline_FreedomCard {
	
	//-------------------------
	// 用户免费卡列表信息（有序）
	private LinkedHashMap<Integer, FreedomCardData>   
				mLinkedHashMap = new LinkedHashMap<Integer, FreedomCardData>(5, 1);
	
	//-------------------------	
	
	public I366Hotline_FreedomCard() {
		
	}
	
	/**
	 * 获取免费卡列表
	 */
	public LinkedHashMap<Integer, FreedomCardData> getLinkedHashMap() {
		return mLinkedHashMap;
	}
	
	/**
	 * 获取指定节点，不存在时新建并加入列表
	 * @param key
	 * @return
	 */
	public FreedomCardData getLinkedHashMapItem(int key) {
		// A missing key gets a new entry typed with that key and stored, so later calls return
		// that same object.
		FreedomCardData mData = mLinkedHashMap.get(key);
		if (mData==null) {
			mData = new FreedomCardData();
			mData.setFree_card_type(key);
			
			mLinkedHashMap.put(key, mData);
		}
		return mData;
	}
	
	/**
	 * 添加节点
	 * @param key
	 * @param data
	 */
	public void putLinkedHashMapItem(int key, FreedomCardData data) {
		mLinkedHashMap.put(key, data);
	}
	
	/**
	 * 根据免费卡优先级数，获取对应免费卡张数
	 * @param free_card_mean
	 * @return
	 */
	public int getFreedomCardNUM(int free_card_mean) {
		
		Set<Integer> mKeyData = mLinkedHashMap.keySet();
		Iterator<Integer> mKey = mKeyData.iterator();
		
		while (mKey.hasNext()) {
			Integer key = mKey.next();
			FreedomCardData  mData = getLinkedHashMapItem(key);
			if (mData.getFree_card_mean() == free_card_mean) {
				return mData.getFree_card_sum();
			}
		}
		return 0;
	}
	
	/**
	 * 返回用户拥有免费卡中优先级最高的
	 * @return
	 */
	public FreedomCardData getFreedomCardMax() {
		
		// Starts from a default card with priority 0, so only an entry with priority above 0 and
		// at least one card can win. If none does, this unstored default is returned.
		FreedomCardData  mCardData = new FreedomCardData();
		
		Set<Integer> mKeyData = mLinkedHashMap.keySet();
		Iterator<Integer> mKey = mKeyData.iterator();
		
		while (mKey.hasNext()) {
			Integer key = mKey.next();
			FreedomCardData mData = getLinkedHashMapItem(key);
			
			// The strict > keeps the earlier entry when two share the top priority.
			if ( mData.getFree_card_mean() > mCardData.getFree_card_mean() && mData.getFree_card_sum() > 0) {
				mCardData = mData;
			}
		}
		return mCardData;
	}
	
	
	

}
