/*
 * Shows a host's interaction records as an expandable list grouped by date, and lets the user
 * refresh it, clear every record, or delete one record after a confirm dialog. init wires the
 * views to one shared listener, builds AnchorRecordLogic and the adapter, registers the broadcast
 * receiver and then starts the header refresh. onDestroy unregisters the receiver. The logic calls
 * back into onNotifyDataSetChanged and onRefreshComplete after a server reply or a local edit. The
 * dialog tag carries the action: "cancel" clears everything, and "remove_" plus a record id
 * deletes one record.
 */
package com.i366.com.anchor.record;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.dialog.PromptDialog;
import com.i366.view.CustomListView;
import com.i366.view.IphoneTreeView;

import org.i366.system.AndroidSystem;

/****
 * 主播 -> 我的互动记录
 * 
 *
 */
public class AnchorRecordActivity extends MyActivity {

	private IphoneTreeView data_list;
	private PromptDialog mPromptDialog;
	
	private AnchorRecordAdapter mAdapter;
	private AnchorRecordLogic mLogic;
	
	/**刷新数据列表*/
	protected void onNotifyDataSetChanged(){
		// Setting the adapter again makes the list rebuild from the current RecordData. Each group
		// is then expanded so every day's records show without a tap.
		data_list.setAdapter(mAdapter);
		for (int i=0;i<mAdapter.getGroupCount();i++) {
			data_list.expandGroup(i);
		}
	}
	/**刷新数据列表完成*/
	protected void onRefreshComplete(){
		data_list.onRefreshComplete();
	}
	/**弹出删除互动记录的对话框*/
	protected void onRemoveDialog(int record_id) {
		mPromptDialog.showDialog("remove_" + record_id ,R.string.service_record_remove,R.string.cancel_text,R.string.ok_text);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned flag says whether the translucent status bar took effect, and init uses it
		// to show or hide the status bar spacer image.
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_anchor_record);
		init(isStatus);
	}
	
	@Override
	protected void onDestroy() {
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}
	
	private void init(boolean isStatus) {
		
		ImageView status_bar_image = (ImageView)findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus?View.VISIBLE:View.GONE);
		
		data_list = (IphoneTreeView)findViewById(R.id.data_list);
		data_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		data_list.setTitleView(View.inflate(this, R.layout.list_record_group, null));
		data_list.setGroupIndicator(null);
		
		AnchorRecordListener listener = new AnchorRecordListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.cancel_text).setOnClickListener(listener);
		data_list.setOnRefreshListner(listener);
		mPromptDialog = new PromptDialog(this, listener);
		
		mLogic = new AnchorRecordLogic(this);
		mAdapter = new AnchorRecordAdapter(this,mLogic,data_list);
		data_list.setAdapter(mAdapter);
		
		// Registration comes before the refresh below so that replies to requests sent from here
		// on reach mLogic.
		mLogic.onRegisterReceiver();
		data_list.onRefreshHeadView(true);
		
	}
	
	/**
	 * One object serves the back and clear buttons, the pull-to-refresh callback and both dialog
	 * buttons. For the right button, the dialog tag is the only thing that tells the actions
	 * apart.
	 */
	class AnchorRecordListener implements View.OnClickListener,CustomListView.OnRefreshListner,PromptDialog.OnPromptListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			case R.id.cancel_text:
				// Only the dialog's right button acts on this, and the tag "cancel" routes it to
				// onCancelRecord.
				mPromptDialog.showDialog("cancel" ,R.string.service_record_cancel,R.string.cancel_text,R.string.ok_text);
				break;
			}
		}

		@Override
		public void onHeadLoading() {
			mLogic.onHeadLoading();
		}

		@Override
		public void onPromptLeftListener(String tag) {
			AnchorRecordActivity.this.mPromptDialog.cancelDialog();
		}

		@Override
		public void onPromptRightListener(String tag) {
			AnchorRecordActivity.this.mPromptDialog.cancelDialog();
			if (tag.equals("cancel")) {
				mLogic.onCancelRecord();
			}else if (tag.startsWith("remove_")) {
				// The full tag is passed on. AnchorRecordLogic strips the prefix and parses the id
				// itself.
				mLogic.onRemoveRecord(tag);
			}
		}
		
	}
	
}
