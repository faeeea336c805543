/*
 * Connects the received-gift screen, its gift list model and the app-wide cache and TCP request
 * queue. isData either queues a request for the gift list or, when the cache looks complete,
 * copies the cached gifts into the list; reqGiftInfo always does that copy. sendORexchange queues
 * a transfer for the screen's selected gift and count. reqGiftTranstoCoins applies the server's
 * answer: it lowers the gift's count, drops the gift once none are left, and queues a user info
 * request. Each path that changes the list ends with isNoGoods and a refresh, so the empty view or
 * the grid matches the list.
 */
package com.i366.com.gift;

import com.i366.com.R;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;

/**
 * 我的收礼盒_参数页
 */
public class I366My_Receive_Gift_Logic {
	private I366My_Receive_Gift i366My_Receive_Gift;
	private I366My_Gift_Data i366My_Gift_Data;
	private I366_Data i366Data;

	public I366My_Receive_Gift_Logic(I366My_Receive_Gift i366My_Receive_Gift,
			I366My_Gift_Data i366My_Gift_Data) {
		this.i366My_Receive_Gift = i366My_Receive_Gift;
		this.i366My_Gift_Data = i366My_Gift_Data;
		this.i366Data = (I366_Data) i366My_Receive_Gift.getApplication();
	}

	/**
	 * 判断有无礼物
	 */
	public void isNoGoods() {
		if (i366My_Gift_Data.getMyGiftListSize() == 0) {
			i366My_Receive_Gift.setNoGiftGrid();
		} else {
			i366My_Receive_Gift.setGiftGrid();
		}
	}

	/**
	 * 判断是否有数据
	 */
	public void isData() {
		// 判断缓存数据是否存在
		int size = i366Data.getMyReceiveGift().size();
		// The cache counts as stale when it is empty or its size differs from the received-gift
		// total in myData. For example, 5 cached gifts against a total of 6 sends a request, and
		// the list is left as it is.
		if (size == 0 || size != i366Data.myData.getReal_recv_gift_sum()) {
			// 向服务器请求礼物信息
			OUT_REQUEST_DATA outData = i366Data.getPackage()
					.getPersonalGiftInfo(0, 1);
			i366Data.getTcpManager().addDataItem(outData);
		} else {
			i366My_Gift_Data.clearMyGiftListSize();
			i366My_Gift_Data
					.addAllMyGiftList(i366Data.getMyReceiveGift());
			isNoGoods();
			i366My_Receive_Gift.notifyGiftSetChanged();
		}
	}

	/**
	 * 礼物转换成金币的请求结果
	 * 
	 * @param result
	 * @param exchangeValue
	 */
	public void reqGiftTranstoCoins(int result, int exchangeValue) {
		i366My_Receive_Gift.stopDialog();
		if (result == 0) {
			String notice = i366My_Receive_Gift.getString(
					R.string.success_exchange, "" + exchangeValue / 100f);
			i366Data.getI366_Toast().showToast(notice);

			// 移除成功之后,将个数减完,然后移除该礼物
			int giftNum = i366My_Receive_Gift.getProgress();
			GiftInfoData data = i366My_Receive_Gift.getData();
			if (data != null) {
				// The screen's current progress value is the number exchanged. For example, 3
				// received with 2 exchanged leaves 1, and the gift stays in the list; only an
				// exact 0 removes it.
				int number = data.getiReceivenum() - giftNum;
				data.setiReceivenum(number);
				if (number == 0) {
					// 移除缓存
					i366Data.getMyReceiveGift().remove(
							Integer.valueOf(data.getIgiftid()));
					// The gift is removed from both the app cache and this screen's list, so a
					// later isData or reqGiftInfo does not bring it back.
					i366My_Gift_Data.removeMyGiftListSize(data.getIgiftid());
				}
			}
			// This runs even when no gift is selected, so the view still matches the list.
			isNoGoods();
			i366My_Receive_Gift.notifyGiftSetChanged();
			// 请求我的更多里面的金币数量
			OUT_REQUEST_DATA outData = i366Data.getPackage().user_info_by_id(
					i366Data.myData.getiUserID(), 1, 1, 1, 1);
			i366Data.getTcpManager().addDataItem(outData);
		} else {
			i366Data.getI366_Toast().showToast(R.string.exchange_fail);
		}
	}

	/**
	 * 请求礼物信息
	 */
	public void reqGiftInfo() {
		i366My_Gift_Data.clearMyGiftListSize();
		i366My_Gift_Data.addAllMyGiftList(i366Data.getMyReceiveGift());
		isNoGoods();
		i366My_Receive_Gift.notifyGiftSetChanged();
	}

	public void sendORexchange() {
		// The gift id and count come from the screen's current selection and progress.
		// reqGiftTranstoCoins reads them again when the result arrives to adjust the count.
		int giftId = i366My_Receive_Gift.getData().getIgiftid();
		int giftNum = i366My_Receive_Gift.getProgress();
		// 兑换的逻辑
		OUT_REQUEST_DATA outData = i366Data.getPackage().trans_gift(giftId,
				giftNum, 1);
		i366Data.getTcpManager().addDataItem(outData);
	}
}
