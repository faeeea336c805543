/*
 * Sits between the activity and the network. It sends record requests through the shared
 * AnchorRecordPackage and registers the receiver, turns the replies into RecordData updates, and
 * tells the activity to redraw. Clearing and single deletion change RecordData locally right after
 * the request is sent, without waiting for a reply.
 */
package com.i366.com.anchor.record;

import android.content.IntentFilter;
import android.os.Parcelable;

import com.pack.data.ST_V_C_ReqCltServiceRecord;

/***
 * 主播 -> 我的互动记录
 * 
 *
 */
public class AnchorRecordLogic {

	private AnchorRecordActivity mActivity;
	private AnchorRecordPackage mPackage;
	private RecordData mRecordData;
	private AnchorRecordReceiver mReceiver;
	
	public AnchorRecordLogic(AnchorRecordActivity mActivity){
		this.mActivity = mActivity;
		mPackage = AnchorRecordPackage.getIntent(mActivity);
		
		mRecordData = new RecordData();
	}
	
	/**注册广播接收者*/
	protected void onRegisterReceiver(){
		mReceiver = new AnchorRecordReceiver(AnchorRecordLogic.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		filter.addAction("com.i366.com.connect.Action");
		mActivity.registerReceiver(mReceiver,filter);
	}
	
	/**反注册广播接收者*/
	protected void onUnRegisterReceiver(){
		mActivity.unregisterReceiver(mReceiver);
	}
	
	protected RecordData getRecordData() {
		return mRecordData;
	}
	
	/**刷新数据*/
	protected void onHeadLoading(){
		// A start offset of 0 asks for the beginning, and the reply handler then clears the old
		// data before filling it again.
		mPackage.onGetServiceRecord(0);
	}
	
	protected void onRevClearServiceRecord(Parcelable parcelable){
		
	}
	protected void onRevGetServiceRecord(Parcelable parcelable){
		// Broadcasts with any other payload type are ignored, so the list and the refresh
		// indicator stay as they are.
		if (parcelable instanceof ST_V_C_ReqCltServiceRecord) {
			ST_V_C_ReqCltServiceRecord obj = (ST_V_C_ReqCltServiceRecord)parcelable;
			mPackage.onRevGetServiceRecord(obj, mRecordData);
			mActivity.onNotifyDataSetChanged();
			mActivity.onRefreshComplete();
		}
	}

	/**清空互动记录*/
	protected void onCancelRecord() {
		mPackage.onClearServiceRecord();
		mRecordData.clearRecordData();
		mActivity.onNotifyDataSetChanged();
	}

	/**删除一条互动记录
	 * @param tag
	 */
	protected void onRemoveRecord(String tag) {
		// The tag comes from the dialog as "remove_" plus the id, so "remove_57" becomes 57. A tag
		// that does not parse does nothing.
		String str = tag.replace("remove_", "");
		try {
			int record_id = Integer.valueOf(str);
			mPackage.onRemoveServiceRecord(record_id);
			
			RecordItem item = mRecordData.getRecordMap(record_id);
			// The item stays in the record map. Only its id leaves its date's list, which is
			// enough to drop it from the displayed rows.
			mRecordData.removeRecordListItem(item.getDate(),record_id);
			mActivity.onNotifyDataSetChanged();
			mActivity.onNotifyDataSetChanged();
		} catch (NumberFormatException e) {
		}
	}
	
	
}
