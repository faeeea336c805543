/*
 * Screen where a user picks a report reason and types an explanation, then submits a report about
 * another user. init wires one AnchorReportListener to the back, submit and reason buttons, to the
 * popup's label picks and to the progress dialog's cancel. AnchorReportLogic checks and sends the
 * request, and AnchorReportPopup shows the reason grid. The logic's broadcast receiver is
 * registered in init and must be unregistered in onDestroy. While a request is in flight, the
 * logic calls back into the progress dialog methods at the end of this class.
 */
package com.i366.com.anchor.report;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.dialog.ProgressDialog;
import com.i366.view.ChildGridView;

import org.i366.logic.TextLogic;
import org.i366.system.AndroidSystem;

/**
 *	经纪人举报主播
 */
public class AnchorReportActivity extends MyActivity{

	private AnchorReportLogic mLogic;
	private AnchorReportPopup mPopup;
	private TextView report_type_text;			//举报原因
	private EditText create_daily_edit;			//举报说明
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Passed on to init, where it makes the status bar spacer image visible or gone.
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		
		setContentView(R.layout.activity_anchor_report);
		
		init(isStatus);
	}
	
	@Override
	protected void onDestroy() {
		
		// Pairs with onRegisterReceiver in init; skipping it would leave the receiver registered
		// against a finished activity.
		mLogic.onUnRegisterReceiver();
		
		super.onDestroy();
	}
	
	private void init(boolean isStatus){
		
		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		
		report_type_text = (TextView) findViewById(R.id.report_type_text);
		create_daily_edit = (EditText) findViewById(R.id.create_daily_edit);
		ImageView report_lebel_triangle = (ImageView) findViewById(R.id.report_lebel_triangle);
		LinearLayout report_lebel_layout = (LinearLayout) findViewById(R.id.report_lebel_layout);
		ChildGridView report_lebel_grid = (ChildGridView) findViewById(R.id.report_lebel_grid);
		ImageView report_arrow_image = (ImageView) findViewById(R.id.report_arrow_image);
		
		AnchorReportListener listener = new AnchorReportListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.submit_text).setOnClickListener(listener);
		findViewById(R.id.report_content_layout).setOnClickListener(listener);
		
		mProgressDialog = new ProgressDialog(this, listener);
		mLogic = new AnchorReportLogic(this);
		mPopup = new AnchorReportPopup(this, listener, report_lebel_triangle, report_lebel_layout,	report_lebel_grid,	report_arrow_image);
		
		mLogic.onRegisterReceiver();
		// The popup's isShow starts false, so this opens the reason grid as soon as the screen
		// appears.
		mPopup.onShow(false);
	}
	
	class AnchorReportListener implements View.OnClickListener, AnchorReportPopup.OnSelecteListener , ProgressDialog.CancelListener{

		@Override
		public void onClick(View v) {
			// Every click first hides the soft keyboard before acting on the clicked view.
			TextLogic.getIntent().hideKeyBroad(getApplicationContext(), report_type_text);
			
			switch (v.getId()) {
			case R.id.back_text:
				
				finish();
				break;
				
			case R.id.submit_text:
				
				mLogic.onReportConsultant(create_daily_edit.getText().toString());
				break;
				
			case R.id.report_content_layout:
				
				mPopup.onShow(false);
				break;

			default:
				break;
			}
		}
		
		@Override
		public void onSelected(int position, String lebel) {
			report_type_text.setText(lebel);
			// Positions are zero-based, so adding 1 keeps 0 free as the no-reason-chosen value
			// that onReportConsultant rejects; position 0 is sent as type 1.
			mLogic.setReport_type(position + 1);
		}
		
		@Override
		public void onCancel(String tag) {
			
			mProgressDialog.cancelDialog();
		}
		
	}
	
	protected void onShowProgressDialog(){
		mProgressDialog.showDialog("", R.string.audir_processing);
	}
	
	protected void onCancelProgressDialog(){
		mProgressDialog.cancelDialog();
	}
	
	protected boolean isShowing(){
		return mProgressDialog.isShowing();
	}
}
