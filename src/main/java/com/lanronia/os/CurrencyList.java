package com.lanronia.os;

import com.lanronia.common.codec.TextDecoder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 货币列表
 * <br/><br/>
 *
 */
public class CurrencyList implements Serializable {
	
	/**
	 * Stays null until the first entry is added, so readers must treat a null list as empty.
	 */
	private  String 		currencyName;
	private  ArrayList 		items;
	
	/**
	 * 按需创建项目列表
	 */
	private synchronized void ensureItems(){
		if(items == null){
			items = new ArrayList();
		}
	}
	
	/**
	 * 设置货币名称
	 * @param currencyName 货币名称
	 */
	void setCurrencyName(String currencyName){
		// A null decode result or any thrown error leaves the previous name unchanged.
		try{
			currencyName = TextDecoder.decode(currencyName);
    		if(currencyName!=null){
    			this.currencyName = currencyName;
    		}     
    	}catch(Throwable e){}	 
	}
	
	/**
	 * 增加货币项目
	 * @param item 货币项目
	 * @return true:成功  false:失败
	 */
	boolean addItem(CurrencyEntry item){
		boolean bSuccess;
		// Null entries are never stored.
		if(item == null){
			bSuccess = false;
		}else{
			ensureItems();
			bSuccess = items.add(item);
		}
		return bSuccess;
	}
	
	/**
	 * 获取指定货币项目
	 * @param index 项目下标
	 * @return 货币项目
	 */
	public CurrencyEntry get(int index){
		CurrencyEntry item;
		// A negative or out-of-range index, or a list never created, yields null instead of
		// throwing.
		if(items == null || index < 0 || index >= items.size()){
			item = null;
		}else{
			item = (CurrencyEntry)items.get(index);
		}
		return item;
	}
	
	/**
	 * 获取货币名称
	 * @return 货币名称
	 */
	public String getCurrencyName() {
		return currencyName;
	}
	
	/**
	 * 判断货币列表是否为空
	 * @return true:空  false:非空
	 */
	public boolean isEmpty() {
		return size()<=0;
	}
	
	/**
	 * 获取货币列表项目个数
	 * @return 项目个数
	 */
	public int size() {
		return items == null ?  0 : items.size();
	}
}
