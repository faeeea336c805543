package com.i366.com.anchor.record;

import android.content.Context;

import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_ReqClearCltServiceRecord;
import com.pack.data.ST_V_C_ReqCltServiceRecord;

import org.i366.data.I366Application;
import org.i366.logic.DateLogic;

/****
 * 主播 -> 我的互动记录 封包/解包
 * 
 *
 */
public class AnchorRecordPackage {

	private static AnchorRecordPackage mPackage;
	
	private I366Application mApp;
	private Protocol mProtocol;
	private DateLogic mDateLogic;
	
	private AnchorRecordPackage(Context mContext){
		mApp = (I366Application) mContext.getApplicationContext();
		mProtocol = Protocol.getIntent();
		mDateLogic = DateLogic.getIntent();
	}
	public static AnchorRecordPackage getIntent(Context mContext){
		if (mPackage == null) {
			mPackage = new AnchorRecordPackage(mContext);
		}
		return mPackage;
	}
	
	/**请求服务记录*/
	public void onGetServiceRecord(int start_num){
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqCltServiceRecord pInData = new ST_V_C_ReqCltServiceRecord();
		pInData.setUser_id(mApp.getUserInfo().getUser_id());
		pInData.setStart_num(start_num);
		mProtocol.VideoClient_Create_ReqGetConsultantServiceRecord(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	/**接收服务记录*/
	protected void onRevGetServiceRecord(ST_V_C_ReqCltServiceRecord obj,RecordData mRecordData) {
		if (obj.getStatus() == 0) {
			if (obj.getStart_num() == 0) {
				mRecordData.clearRecordData();
			}
			for (int i=0;i<obj.getSent_num();i++) {
				
				int record_id = obj.getRecord_id()[i];
				RecordItem item = mRecordData.getRecordMap(record_id);
				
				int start_time = obj.getService_start_time()[i];
				String date = mDateLogic.getDate(start_time * 1000L, "yyyy-MM-dd");
				
				mRecordData.addRecordListItem(date,record_id);
				mRecordData.addTimeList(date);
				item.setStart_time(start_time);
				item.setAppraise_type(obj.getReview_flag()[i]);
				item.setKeep_time( obj.getService_keey_time()[i] - start_time);
				item.setMoney(obj.getGet_money()[i]);
				item.setPic_name(obj.getTarget_small_head_pic()[i].trim());
				item.setUser_name(obj.getTarget_nickname()[i].trim());
				item.setDate(date);
				
			}
		}
	}
	
	/**清空服务记录*/
	protected void onClearServiceRecord() {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqClearCltServiceRecord pInData = new ST_V_C_ReqClearCltServiceRecord();
		pInData.setState('\u0002');
		mProtocol.VideoClient_Create_ReqClearConsultantServiceRecord(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
	/**删除一条服务记录
	 * @param record_id
	 */
	protected void onRemoveServiceRecord(int record_id) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		ST_V_C_ReqClearCltServiceRecord pInData = new ST_V_C_ReqClearCltServiceRecord();
		pInData.setRecord_id(record_id);
		pInData.setState('\u0001');
		mProtocol.VideoClient_Create_ReqClearConsultantServiceRecord(pInData, outData);
		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}
	
}
