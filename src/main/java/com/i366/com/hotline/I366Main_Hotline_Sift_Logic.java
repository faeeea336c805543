/*
 * Links the sift screen to the network and the shared hotline data. It builds consultant-list
 * requests for the screen's order type and queues them on the TCP manager. When a reply reports
 * success, it copies the cached list for that order type into the screen's own list and tells the
 * activity which views to show. It also refills on restart, drops unfollowed consultants after a
 * profile screen returns, and opens the right profile screen on item click.
 */
package com.i366.com.hotline;

import android.content.Intent;

import com.i366.com.hotline.data.I366Main_Hotline_Information;
import com.i366.com.hotline.data.I366Main_Hotline_MyInfo;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ConsultantInfoChanged;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantList;

import org.i366.data.I366_Data;

public class I366Main_Hotline_Sift_Logic {
	
	/***************************
	 * 參數
	 ***************************/
	private I366_Data i366Data;
	
	/***************************
	 * 对象
	 ***************************/
	private I366Main_Hotline_Sift sift;
	private I366Main_Hotline_Data_UI hotlineData;
	
	public I366Main_Hotline_Sift_Logic(I366Main_Hotline_Sift sift, I366Main_Hotline_Data_UI hotlineData) {
		this.sift = sift;
		this.hotlineData = hotlineData;
		i366Data = (I366_Data) sift.getApplication();
	}
	
	/**
	 * 动态刷新
	 *
	 * @param start_cid The start_cid
	 */
	protected void refreshData(int start_cid) {
		getConsultantList(start_cid);
	}
	
	/**
	 * 获取会诊师列表
	 *
	 * @param start_cid The start_cid
	 */
	private void getConsultantList(int start_cid) {
		// start_cid is the offset: 0 reloads and the list size loads more. The order type comes
		// from hotlineData, and the last two arguments are always 0 here.
		OUT_REQUEST_DATA outData = i366Data.getPackage().getConsultantList(start_cid, hotlineData.getOrder_type(), 0, 0);
		i366Data.getTcpManager().addDataItem(outData);
	}
	
	protected void reqConsultantInfoHasChanged(ST_V_C_ConsultantInfoChanged data) {//处理单个刷新接口
		sift.notifyOneDataSetChanged(data.getConsultant_id());
	}
	
	
	/**
	 * 非动态刷新
	 *
	 * @param data The data
	 */
	protected void reqGetBookMarkConsultantList(ST_V_C_ReqGetConsultantList data) {
		// A non-zero status is ignored entirely, so the list, the footer and a running pull
		// animation all stay as they were.
		if (data.getStatus() == 0) {//成功
			hotlineData.clearArrayList();
			// The items are copied from the application-wide cache for this order type, not read
			// from the reply object.
			hotlineData.addAllArrayList(i366Data.getI366Main_Hotline_Data().getArrayList(hotlineData.getOrder_type()));
			sift.notifyDataSetChanged();
			// A reply for another order type still refreshes the list here but does not end the
			// pull animation. Only a reply matching this screen's type ends it.
			if (hotlineData.getOrder_type() == data.getServer_order_type()) {//当前数据是想要的 回收PullView
				sift.onRefreshComplete();
			}
			if (hotlineData.getArrayListSize() == 0) {
				sift.showNotData();
			} else {
				sift.showData();
			}
			if (data.getSent_all_flag() == 1) {
				sift.onCancelFooterView();
			} else {
				sift.onShowFooterView();
			}
		}
		
	}
	
	/**
	 * Activity onRestart 调用
	 */
	protected void onRestartData() {
		// An empty local list is refilled from the cache when the cache has items for this order
		// type; otherwise the empty layout is shown.
		if (hotlineData.getArrayListSize() == 0) {
			if (i366Data.getI366Main_Hotline_Data().getArrayListSize(hotlineData.getOrder_type()) > 0) {
				hotlineData.clearArrayList();
				hotlineData.addAllArrayList(i366Data.getI366Main_Hotline_Data().getArrayList(hotlineData.getOrder_type()));
				sift.notifyDataSetChanged();
				sift.showData();
			} else {
				sift.showNotData();
			}
		} else {
			sift.showData();
		}
	}
	
	/**
	 * Activity onActivityResult 调用
	 *
	 * @param data The data from ruturn
	 */
	protected void onActivityResult(Intent data) {
		if (data != null) {
			if (i366Data.getI366Hotline_Logic().isOrderAttention()) {//当前是关注列表的时候
				// A missing userid reads as 0. A missing Bookmark_flag also reads as 0, so it is
				// treated as an unfollow.
				int UserId = data.getIntExtra("userid", 0);
				if (hotlineData.containsArrayList(UserId)) {//存在数据列里面
					int Bookmark_flag = data.getIntExtra("Bookmark_flag", 0);
					if (Bookmark_flag == 0) {//表示取消了关注
						hotlineData.removeArrayList(UserId);
						sift.notifyDataSetChanged();
						if (hotlineData.getArrayListSize() == 0) {
							// Once the last entry is removed, the cache for this order type is
							// cleared too. Without this, onRestartData would refill the list with
							// the unfollowed consultants.
							i366Data.getI366Main_Hotline_Data().clearArrayList(hotlineData.getOrder_type());
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * 点击进入会诊师个人信息
	 *
	 * @param position The position
	 */
	protected void onItemClick(int position) {
		Intent intent;
		int userID = hotlineData.getArrayListItem(position);
		// The user's own id opens the own-info screen with no extra. Any other id opens the
		// information screen with USER_ID, and results return through the activity's
		// onActivityResult.
		if (userID == i366Data.myData.getiUserID()) {//自己
			intent = new Intent(sift, I366Main_Hotline_MyInfo.class);
		} else {
			intent = new Intent(sift, I366Main_Hotline_Information.class);
			intent.putExtra("USER_ID", userID);
		}
		sift.startActivityForResult(intent, 1);
	}
	
}
