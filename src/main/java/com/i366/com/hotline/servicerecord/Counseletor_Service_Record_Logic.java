/*
 * Sends record requests and deletions to the server, turns record replies into state in the shared
 * data manager, and then updates the activity. Requests are packed by the application's packet
 * builder and queued on its TCP manager. Replies come back through the activity's handler into
 * reqGetConsultantServiceRecord. Deletions update the local list at once, without waiting for a
 * reply. setDeleteRecordId must be called before removeConsultantServiceRecord so that the chosen
 * record id is known.
 */
package com.i366.com.hotline.servicerecord;

import com.i366.com.R;
import com.i366.ui.prompts.I366Log;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReqCltServiceRecord;

import org.i366.data.I366_Data;

/******************************************************************************
 * 女神的服务记录逻辑器  
 ******************************************************************************/
public class Counseletor_Service_Record_Logic {
	private static final String Tag = "Counseletor_Service_Record_Logic";

	private I366_Data i366Data;

	private Counseletor_Service_Record counseletor_Service_Record;

	private Counseletor_Service_Record_Data_Manager manager;

	public Counseletor_Service_Record_Logic(
			Counseletor_Service_Record counseletor_Service_Record,
			Counseletor_Service_Record_Data_Manager manager) {
		super();
		this.counseletor_Service_Record = counseletor_Service_Record;
		this.manager = manager;
		i366Data = (I366_Data) counseletor_Service_Record.getApplication();
	}

	protected void GetConsultantServiceRecord(int start_record_id) {
		OUT_REQUEST_DATA out_REQUEST_DATA = i366Data.getPackage()
				.GetConsultantServiceRecord(start_record_id);
		// Only queues the request; the result arrives later as a message to the activity's
		// handler.
		i366Data.getTcpManager().addDataItem(out_REQUEST_DATA);
	}

	protected void reqGetConsultantServiceRecord(
			ST_V_C_ReqCltServiceRecord reqRecord) {
		// Status 0 is the only case that changes data, but every reply still ends the refresh and
		// resets the empty view.
		if (reqRecord.getStatus() == 0) {
			// A start of 0 marks a first page, so older ids are dropped before the new ones are
			// added.
			if (reqRecord.getStart_num() == 0) {
				manager.clearCounseletorList();
			}
			Counseletor_Service_Record_Data data = null;
			// The reply holds parallel arrays, and index i across them describes one record.
			for (int i = 0; i < reqRecord.getSent_num(); i++) {
				manager.addCounseletorList(reqRecord.getRecord_id()[i]);
				data = manager.getCounseletorMap(reqRecord.getRecord_id()[i]);
				data.setUserId(reqRecord.getTarget_id()[i]);
				data.setUserSex(reqRecord.getTarget_sex()[i]);
				data.setUserName(reqRecord.getTarget_nickname()[i]);
				data.setPicName(reqRecord.getTarget_small_head_pic()[i]);
				data.setServiceType(reqRecord.getService_type()[i]);
				data.setStartTime(reqRecord.getService_start_time()[i]);
				// Duration is end time minus start time, e.g. 1180 minus 1000 gives 180.
				data.setKeeptime(reqRecord.getService_keey_time()[i]
						- reqRecord.getService_start_time()[i]);
				data.setIncome(reqRecord.getGet_money()[i]);
				data.setFreeCardType(reqRecord.getUse_free_card_flag()[i]);
				data.setAppraiseType(reqRecord.getReview_flag()[i]);
				data.setService_price(reqRecord.getService_price()[i]);
				I366Log.showErrorLog(Tag, "getService_price is "+reqRecord.getService_price()[i]);
			}
			// Flag 1 shows the footer; any other value hides it.
			if (reqRecord.getSent_all_flag() == 1) {
				counseletor_Service_Record.onShowFooterView();
			} else {
				counseletor_Service_Record.onCancelFooterView();
			}
		}
		 counseletor_Service_Record.notifyDataSetChanged();
		 counseletor_Service_Record.onRefreshComplete();
		 if (manager.getCounseletorListSize() > 0) {
			 counseletor_Service_Record.hasRecord();
		 } else {
			 counseletor_Service_Record.hasNotRecord();
     }
	}

	/** 清空所有记录 */
	protected void clearConsultantServiceRecord() {
		if (manager.getCounseletorListSize() > 0) {
			// Clear-all sends the first listed id with state 2, then empties the local list
			// without waiting for a reply.
			ClearConsultantServiceRecord(manager.getCounseletorListItem(0),
					2);
			manager.clearCounseletorList();
			counseletor_Service_Record.notifyDataSetChanged();
			counseletor_Service_Record.hasNotRecord();

		} else {
			i366Data.getI366_Toast().showToast(
					R.string.i366counselor_service_no_record);
		}

	}
	/** 清空单条记录 */
	protected void removeConsultantServiceRecord() {
		// Single delete sends state 1 with the id saved by setDeleteRecordId, then removes that id
		// from the list by value.
		ClearConsultantServiceRecord(deleteRecordId,
				1);
		manager.removeCounseletorList(Integer.valueOf(deleteRecordId));
		counseletor_Service_Record.notifyDataSetChanged();
		if (manager.getCounseletorListSize() > 0) {
			counseletor_Service_Record.hasRecord();
		} else {
			counseletor_Service_Record.hasNotRecord();
		}
	}

	private void ClearConsultantServiceRecord(int record_id, int state) {
		OUT_REQUEST_DATA out_REQUEST_DATA = i366Data.getPackage()
				.ClearConsultantServiceRecord(record_id, state);
		i366Data.getTcpManager().addDataItem(out_REQUEST_DATA);
	}

	/**
	 * Stays -1 until a long press stores an id.
	 */
	private int deleteRecordId = -1;
	public void setDeleteRecordId(int position) {
		// Turns the row position into its record id at the time of the long press.
		deleteRecordId = manager.getCounseletorListItem(position);
	}
	
	

}
