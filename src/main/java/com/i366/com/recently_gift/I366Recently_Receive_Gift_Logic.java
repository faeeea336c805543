/*
 * Requests a user's recently received gifts over the shared TCP manager. It turns the decoded
 * reply into RecentlyGiftData entries that are appended to the shared
 * I366Recently_Receive_Gift_Data.
 */
package com.i366.com.recently_gift;

import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_MyRecentlyGiftList;

import org.i366.data.I366_Data;

public class I366Recently_Receive_Gift_Logic {
	private I366_Data i366Data;
	private I366Recently_Receive_Gift_Data	i366Recently_Receive_Gift_Data;
	public I366Recently_Receive_Gift_Logic(I366_Data _i366_Data, 
			I366Recently_Receive_Gift_Data _i366Recently_Receive_Gift_Data){
		i366Recently_Receive_Gift_Data = _i366Recently_Receive_Gift_Data;
		i366Data = _i366_Data;
	}
	protected void getRecvGift(int UserId){
		// Builds a request packet asking for at most 50 records and queues it; the reply comes
		// back later as an ST_V_C_MyRecentlyGiftList.
		OUT_REQUEST_DATA	outData = i366Data.getPackage().myrecently_recv_gift(UserId,50);
		i366Data.getTcpManager().addDataItem(outData);

		}

	public void setRecentlyRecvGift(ST_V_C_MyRecentlyGiftList _obj){
		// Reads the reply's parallel arrays at the same index for iMsgNum entries and appends
		// without clearing first. With iMsgNum 3 and 2 entries already held, the list ends with 5.
		for(int i = 0;i < _obj.getiMsgNum();i++){
			RecentlyGiftData _RecentlyGiftData = new RecentlyGiftData();
			_RecentlyGiftData.setSTime(_obj.getSTime()[i]);//设置时间
			_RecentlyGiftData.setStr_GiftName(_obj.getGiftname()[i].trim());//设置礼物名称
			_RecentlyGiftData.setStr_NickName(_obj.getIsendname()[i].trim());//设置赠送人的昵称
			_RecentlyGiftData.setStr_GiftPicName(_obj.getGiftpic()[i].trim());//设置礼物图片的名字
			_RecentlyGiftData.setUserId(_obj.getiSendid()[i]);//赠送人的Id
			_RecentlyGiftData.setSend_num(_obj.getSend_num()[i]);//赠送的个数
			i366Recently_Receive_Gift_Data.addRecentlyGiftDatasList(_RecentlyGiftData);
		}
	}
}
