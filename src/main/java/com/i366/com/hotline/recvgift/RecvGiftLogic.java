/*
 * Connects the received-gift screen to the network layer. On construction it sets the title and
 * requests the first page. getRecvGiftData requests later pages, using the current row count as
 * the offset. addGiftData turns a reply's parallel arrays into rows and tells the activity to
 * redraw; when the reply's flag is 0, it also cancels the footer.
 */
package com.i366.com.hotline.recvgift;

import com.i366.com.R;
import com.i366.com.hotline.I366HotlineItemData;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ConsultantReceiveGiftList;

import org.i366.data.I366_Data;

public class RecvGiftLogic {

	private int userId;
	private ActivityHotlineRecvGift recvGift;
	private RecvGiftDataManager dataManager;
	private I366_Data i366Data;
	private int sentFlag;

	protected RecvGiftLogic(ActivityHotlineRecvGift recvGift, int userId, RecvGiftDataManager dataManager) {
		this.recvGift = recvGift;
		this.userId = userId;
		this.dataManager = dataManager;
		i366Data = (I366_Data) recvGift.getApplication();
		showTitle();
		getRecvGiftData();
	}
	private void showTitle() {
		String title;
		// A match with the hotline item's user id gives the square title; otherwise the nickname
		// comes from the hotline data map entry for userId, which must exist.
		if (userId==i366Data.i366HotlineItemData.getiUserID()) {
			title = recvGift.getString(R.string.i366hotline_recv_gift, recvGift.getString(R.string.i366main_square));
		}else{
			I366HotlineItemData item = i366Data.getI366Main_Hotline_Data().getDataMapItem(userId);
			title = recvGift.getString(R.string.i366hotline_recv_gift, item.getNickName());
		}
		recvGift.shwTitle(title);
	}

	protected boolean isMine() {
		return userId == i366Data.i366HotlineItemData.getiUserID();
	}

	protected void getRecvGiftData() {
		// The offset is the current row count: 0 for the first request, and 20 once 20 rows are
		// held.
		OUT_REQUEST_DATA out = i366Data.getPackage().ReqGetConsultantReceiveGiftLog(userId, dataManager.getGiftListSize());
		i366Data.getTcpManager().addDataItem(out);
	}

	protected void addGiftData(ST_V_C_ConsultantReceiveGiftList list) {
		// getSent_num rows are read by index from parallel arrays, so each array needs at least
		// that many entries.
		int num = list.getSent_num();
		RecvGiftData data;
		for (int i = 0; i < num; i++) {
			data = new RecvGiftData();
			data.setSender_id(list.getSender_id()[i]);
			data.setSender_name(list.getSender_name()[i]);
			data.setSend_gift_num(list.getSend_gift_num()[i]);
			data.setSend_time(list.getSend_time()[i]);
			data.setGift_name(list.getGift_name()[i]);
			data.setGift_pic_name(list.getGift_pic_name()[i]);
			dataManager.addGiftData(data);
		}
		recvGift.notifyGiftAdapter();
		// A flag of 0 cancels the footer view; any other value leaves it in place.
		sentFlag = list.getSent_all_flag();
		if (sentFlag == 0) {
			recvGift.onCancelFooterView();
		}
	}
	
	public int getSentFlag() {
		return sentFlag;
	}
}
