/*
 * Shows one of five exchange panels in a single container and passes server replies on to the
 * logic object. onCreate registers its handler with a HandlerManager, then init builds the view
 * and logic helpers and calls setPersonalIDouExchangeInfo. Messages 878, 881 and 880 hand typed
 * payloads to the logic, and 880 also swaps the pull-to-refresh layout for the container. The back
 * key and the back image both go through backSave, which asks for confirmation only while the
 * submit panel is shown and something has been typed.
 */
package com.i366.com.exchange;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.i366.com.R;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_IDou_Exchange_Money;
import com.i366.unpackdata.ST_V_C_Pesonal_IDou_Exchange_Info;
import com.i366.unpackdata.ST_V_C_Update_IDou_Exchange_Money;

public class I366Square_Exchange_IBeans extends MyActivity {
	private HandlerManager handlerManager;

	private I366Square_Exchange_Handler handler;
	private I366Square_Exchange_IBeans_View iBeans_Views;
	private I366Square_Exchange_IBeans_Logic iBeans_Logic;

	private I366Pull_Refresh_Layout pull_list_layout;
	private LinearLayout iBean_View_Container;
	private AddDialog addDialog;

	/**
	 * True only while the submit panel is shown; every other show method resets it.
	 */
	private boolean isApply = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new I366Square_Exchange_Handler();

		handlerManager = new HandlerManager();
		// The same handler is compared in onRestart and popped in onDestroy, so its registration
		// spans the activity's life.
		handlerManager.pushHandler(handler);

		setContentView(R.layout.i366square_exchange_ibeans);
		init();
	}

	@Override
	protected void onRestart() {
		handlerManager.compareTopHandler(handler);
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		handlerManager.popHandler(handler);
		super.onDestroy();
	}

	private void init() {
		I366Square_Exchange_IBeans_Listener listener = new I366Square_Exchange_IBeans_Listener();
		findViewById(R.id.back_image).setOnClickListener(listener);

		iBeans_Views = new I366Square_Exchange_IBeans_View(this, listener);
		iBeans_Logic = new I366Square_Exchange_IBeans_Logic(this, iBeans_Views);

		iBean_View_Container = (LinearLayout) findViewById(R.id.i366square_exchange_ibeans_layout);
		pull_list_layout = (I366Pull_Refresh_Layout) findViewById(R.id.i366square_exchange_ibeans_pull_list_layout);

		addDialog = new AddDialog(this);

		pull_list_layout.onCancelFooterView();
		pull_list_layout.onHeaderView(false);

		// Called only after the container, pull layout and dialog fields are assigned.
		iBeans_Logic.setPersonalIDouExchangeInfo();
	}

	protected boolean isModify() {
		return iBeans_Logic.isModify();
	}

	protected void showSubmitView() {
		isApply = true;
		// Each show method empties the container before adding its panel, so one panel is visible
		// at a time.
		iBean_View_Container.removeAllViews();
		iBean_View_Container.addView(iBeans_Views.getSubmitView());
	}

	protected void showSubmittedView() {
		isApply = false;
		iBean_View_Container.removeAllViews();
		iBean_View_Container.addView(iBeans_Views.getSubmittedView());
	}

	protected void showProcessingView() {
		isApply = false;
		iBean_View_Container.removeAllViews();
		iBean_View_Container.addView(iBeans_Views.getProcessingView());
	}

	protected void showRemitSuccess() {
		isApply = false;
		iBean_View_Container.removeAllViews();
		iBean_View_Container.addView(iBeans_Views.getRemitSuccessView());
	}

	protected void showRemitFailed() {
		isApply = false;
		iBean_View_Container.removeAllViews();
		iBean_View_Container.addView(iBeans_Views.getRemitFailedView());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backSave();
			// The back key is not passed to super.onKeyDown, so leaving the screen is decided by
			// backSave.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backSave() {
		boolean isInput = judgeIsInput();
		boolean isModify = isModify();
		// Finishes at once unless the submit panel is showing and input exists; the dialog text
		// depends on whether the logic reports a modification.
		if (!isApply || !isInput) {
			finish();
		} else {
			addDialog
					.showDialog_TwoButton_TwoText(
							0,
							isModify ? R.string.i366exchange_giveup_modify_notice
									: R.string.i366exchange_giveup_notice,
							R.string.giveup,
							R.string.cancel, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									addDialog.cancel();
									// The same listener serves both dialog buttons: the dialog
									// closes either way, and only ok_button_2 finishes the
									// activity.
									if (v.getId() == R.id.ok_button_2) {
										finish();
									}
								}
							});
		}
	}

	private boolean judgeIsInput() {
		return iBeans_Logic.judgeIsInput();
	}

	private class I366Square_Exchange_IBeans_Listener implements
			View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_image:
				// backSave runs 260 ms later, after the keyboard hide call below has already run.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						backSave();
					}
				}, 260);
				iBeans_Views.hideKeyBorad();
				break;
			case R.id.i366square_exchange_ibeans_submit_button:// 提交申请
				iBeans_Logic.setSubmit();
				break;
			case R.id.i366square_exchange_ibeans_resubmit_button:// 重新提交
				iBeans_Logic.setModify();
				break;
			// The failed and success buttons both call setReSubmit, while the resubmit button
			// calls setModify.
			case R.id.i366square_exchange_ibeans_failed_button:// 重新提交
				iBeans_Logic.setReSubmit();
				break;
			case R.id.i366square_exchange_ibeans_success_button:// 继续兑换
				iBeans_Logic.setReSubmit();
				break;
			}
		}
	}

	private class I366Square_Exchange_Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 878:
				// Each case checks the payload type, so a message carrying another object is
				// ignored.
				if (msg.obj instanceof ST_V_C_IDou_Exchange_Money) {
					ST_V_C_IDou_Exchange_Money exchange_Money = (ST_V_C_IDou_Exchange_Money) msg.obj;
					iBeans_Logic.reqIDouExchangeMoney(exchange_Money);
				}
				break;
			case 881:
				if (msg.obj instanceof ST_V_C_Update_IDou_Exchange_Money) {
					ST_V_C_Update_IDou_Exchange_Money update_Money = (ST_V_C_Update_IDou_Exchange_Money) msg.obj;
					iBeans_Logic.reqUpdateIDouExchangeMoney(update_Money);
				}
				break;
			case 880:
				if (msg.obj instanceof ST_V_C_Pesonal_IDou_Exchange_Info) {
					// Reply 880 hides the pull layout, shows the container and ends the header
					// refresh before the logic gets the info.
					pull_list_layout.setVisibility(View.GONE);
					iBean_View_Container.setVisibility(View.VISIBLE);
					pull_list_layout.onHeaderRefreshComplete();
					pull_list_layout.onCancelHeaderView();

					ST_V_C_Pesonal_IDou_Exchange_Info exchange_Info = (ST_V_C_Pesonal_IDou_Exchange_Info) msg.obj;
					iBeans_Logic.getPersonalIDouExchangeInfo(exchange_Info);
				}
				break;

			}
		}
	}

}
