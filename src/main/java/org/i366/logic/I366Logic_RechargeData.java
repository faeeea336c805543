/*
 * Holds recharge channel maps in the order added, plus the current order id, which is an empty
 * string until set. getChannelList returns the live list, so caller changes and cleanChannelList
 * act on the same instance.
 */
package org.i366.logic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class I366Logic_RechargeData {

	/** 通道列表 **/
	private List<Map<String, Object>> channelList = new ArrayList<Map<String, Object>>();

	//订单id
	public String chargeOrder = "";

	public void addChannelList(Map<String, Object> mMap){
		channelList.add(mMap);
	}

	/** 获取通道列表  **/
	public List<Map<String, Object>> getChannelList() {
		return channelList;
	}

	/**
	 * 清空
	 */
	public void cleanChannelList(){
		channelList.clear();
	}
	
	/**
	 * 保存订单id
	 * @param chargeOrder
	 */
	public void setOrderId(String chargeOrder){
		this.chargeOrder = chargeOrder;
	}
	/**
	 * 取出订单id
	 */
	public String getOrderId(){
		return this.chargeOrder;
	}
}
