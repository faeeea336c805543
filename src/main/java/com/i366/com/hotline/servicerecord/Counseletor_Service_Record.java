/*
 * Shows service records in a pull-to-refresh list and lets the user delete one record or clear
 * them all. Pulling the header or the footer asks the logic object to send a record request. The
 * reply comes back as a message on the inner handler. The logic then fills the shared data manager
 * and calls back into this activity to redraw the adapter, end the refresh, toggle the footer and
 * switch between the list and the empty view. One data manager instance is given to both the logic
 * and the adapter, so they see the same record list. Deletion goes through a two-button dialog
 * whose buttons report back to the shared listener.
 */
package com.i366.com.hotline.servicerecord;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_ReqCltServiceRecord;
import com.listener.OnFooterRefreshListener;
import com.listener.OnHeaderRefreshListener;

/******************************************************************************
 * 我的服务记录
 ******************************************************************************/
public class Counseletor_Service_Record extends MyActivity {

	private Record_Listener listener;

	private ListView record_lv;

	private RelativeLayout no_record;

	private Button clear;

	private I366Pull_Refresh_Layout record_pull;

	private Counseletor_Service_Record_Adapter adapter;

	private Counseletor_Service_Record_Logic logic;

	private Counseletor_Service_Record_Data_Manager data_Manager;

	/**
	 * Decides what the dialog's OK button does: true clears every record, false deletes the one
	 * chosen by a long press.
	 */
	private boolean isClearRecord;

	private AddDialog addDialog;

	private Counseletor_Service_Record_Handler handler;

	private HandlerManager handlerManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is pushed onto the manager here and popped in onDestroy, so the two calls
		// must stay paired.
		handlerManager = new HandlerManager();
		handler = new Counseletor_Service_Record_Handler();
		handlerManager.pushHandler(handler);
		setContentView(R.layout.counselor_service_record);

		// init must run after setContentView, because it looks up views in that layout.
		init();
	}

	@Override
	protected void onRestart() {
		handlerManager.compareTopHandler(handler);
		// Redraws the rows on return, since onStop recycled and dropped the cached avatar bitmaps.
		notifyDataSetChanged();
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Recycles every cached avatar bitmap while the screen is hidden.
		data_Manager.recycle();
	}

	@Override
	protected void onDestroy() {
		handlerManager.popHandler(handler);
		data_Manager.onStopI366FileDownload();
		super.onDestroy();
	}

	private void init() {
		listener = new Record_Listener();
		// The logic and the adapter share one data manager, so it must exist before either of them
		// is built.
		data_Manager = new Counseletor_Service_Record_Data_Manager();
		logic = new Counseletor_Service_Record_Logic(this, data_Manager);

		findViewById(R.id.back_image).setOnClickListener(listener);

		clear = (Button) findViewById(R.id.clear);
		record_pull = (I366Pull_Refresh_Layout) findViewById(R.id.counseletor_service_record_pull_list_layout);
		record_lv = (ListView) findViewById(R.id.counseletor_service_record_list);
		no_record = (RelativeLayout) findViewById(R.id.counseletor_service_no_record_layout);

		record_pull.setOnHeaderRefreshListener(listener);
		record_pull.setOnFooterRefreshListener(listener);
		adapter = new Counseletor_Service_Record_Adapter(this, record_lv,
				data_Manager);
		record_lv.setAdapter(adapter);
		// The footer stays hidden until a record reply sets it through onShowFooterView or
		// onCancelFooterView.
		record_pull.onCancelFooterView();
		addDialog = new AddDialog(this);

		clear.setOnClickListener(listener);
		// INVISIBLE keeps the button's space in the layout; hasRecord shows it once records exist.
		clear.setVisibility(View.INVISIBLE);
		// A transparent selector, so pressed rows get no highlight.
		record_lv.setSelector(new ColorDrawable(0));
		record_pull.onHeaderView(true);
	}

	protected void onShowFooterView() {
		record_pull.onShowFooterView();
	}

	protected void onCancelFooterView() {
		record_pull.onCancelFooterView();
	}

	protected void onRefreshComplete() {
		record_pull.onRefreshComplete();
	}

	protected void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	protected void hasRecord() {
		record_pull.setVisibility(View.VISIBLE);
		no_record.setVisibility(View.GONE);
		clear.setVisibility(View.VISIBLE);
	}

	protected void hasNotRecord() {
		record_pull.setVisibility(View.GONE);
		no_record.setVisibility(View.VISIBLE);
		clear.setVisibility(View.INVISIBLE);
	}

	private class Record_Listener implements View.OnClickListener,
			OnHeaderRefreshListener, OnFooterRefreshListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.back_image:
				Counseletor_Service_Record.this.finish();
				break;
			case R.id.clear:
				// Opens the clear-all dialog; single deletes start from onItemLongClick instead.
				showDeleteDialog(true);
				break;
			// The two dialog button ids arrive here because showDeleteDialog passes this listener
			// to the dialog.
			case R.id.cancel_button_2:
				addDialog.cancel();
				break;
			case R.id.ok_button_2:
				if (isClearRecord) {
					logic.clearConsultantServiceRecord();
				} else {
					logic.removeConsultantServiceRecord();
				}
				addDialog.cancel();
				break;
			default:
				break;
			}
		}

		@Override
		public void onFooterRefresh(I366Pull_Refresh_Layout view) {
			// Loads the next page, passing the number of records already held as the start value.
			logic.GetConsultantServiceRecord(data_Manager
					.getCounseletorListSize());
		}

		@Override
		public void onHeaderRefresh(I366Pull_Refresh_Layout view) {
			// A start of 0 makes the reply handler empty the list before adding, so a header pull
			// replaces the whole list.
			logic.GetConsultantServiceRecord(0);

		}

	}

	private void showDeleteDialog(boolean hasDialog) {
		isClearRecord = hasDialog;
		if (hasDialog) {
			addDialog.showDialog_TwoButton_TwoText(0,
					R.string.i366counselor_service_record_delete_all_notice,
					R.string.clear, 0, listener);
		} else {
			addDialog.showDialog_TwoButton_TwoText(0,
					R.string.i366counselor_service_record_delete_one_notice,
					R.string.delete, 0, listener);
		}
	}

	protected void onItemLongClick(int position) {
		isClearRecord = false;
		// The record id is taken from the row position now, so the dialog acts on that record even
		// if the list changes before OK is pressed.
		logic.setDeleteRecordId(position);
		showDeleteDialog(false);
	}

	private class Counseletor_Service_Record_Handler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 女神服务记录
			case 958:
				// The type check drops messages with this code whose payload is not a record
				// reply.
				if (msg.obj instanceof ST_V_C_ReqCltServiceRecord) {
					logic.reqGetConsultantServiceRecord((ST_V_C_ReqCltServiceRecord) msg.obj);
				}
				break;
			default:
				break;
			}
		}

	}

}
