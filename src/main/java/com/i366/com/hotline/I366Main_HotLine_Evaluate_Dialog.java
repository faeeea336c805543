/*
 * Shows a non-cancelable rating dialog for a hotline consultant. The user picks one of three
 * ratings and may tick a follow checkbox. Submitting queues a request through the TCP manager,
 * broadcasts when the box is ticked, then closes the dialog and finishes the host Activity. The
 * constructor builds the view, but nothing appears until showDialog(serviceId) records the service
 * id sent with the rating. evaluateFlag is shared between the click listener and showEvaluate,
 * which redraws the three marks from it. The invite manager's media state is set to 7 while the
 * dialog shows and back to 0 when it closes.
 */
package com.i366.com.hotline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.ui.dialog.AddDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;

/**
 * 热线咨询师评价
 */
public class I366Main_HotLine_Evaluate_Dialog {

	/**
	 * The listener is created before initView2 because initView2 attaches it to the clickable rows
	 * and the submit text; creating it later would register null listeners.
	 */
	public I366Main_HotLine_Evaluate_Dialog(Activity mActivity, int userId) {
		this.mActivity = mActivity;
		this.userId = userId;

		i366_Data = (I366_Data) mActivity.getApplication();

		addDialog = new AddDialog(mActivity);

		listener = new Dialog_Listener();

		dialog = new Dialog(mActivity, R.style.MYdialog);
		dialog.setCancelable(false);

		initView2();
	}

	/**
	 * The media state is reset only if the rating dialog is still on screen, because cancelDialog
	 * already resets it on the submit path. Once dialog is null, showDialog does nothing, so the
	 * instance cannot be reused.
	 */
	public void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			i366_Data.getI366InviteManager().setMediaStarts(0);
		}
		dialog = null;
		addDialog.onDestroy();
		addDialog = null;
		listener = null;
	}

	private Activity mActivity;

	private I366_Data i366_Data;

	private Dialog_Listener listener;

	private Dialog dialog;

	private ImageView good_img, medium_img, poor_img;

	private CheckBox attention;

	private void initView2() {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.i366main_hotline_evaluate_attention_dialog, null);

		good_img = (ImageView) view.findViewById(R.id.hotline_evaluate_good_img);
		medium_img = (ImageView) view.findViewById(R.id.hotline_evaluate_medium_img);
		poor_img = (ImageView) view.findViewById(R.id.hotline_evaluate_poor_img);
		attention = (CheckBox) view.findViewById(R.id.attention);

		view.findViewById(R.id.hotline_evaluate_poor_llayout).setOnClickListener(listener);
		view.findViewById(R.id.hotline_evaluate_good_llayout).setOnClickListener(listener);
		view.findViewById(R.id.hotline_evaluate_medium_llayout).setOnClickListener(listener);

		view.findViewById(R.id.hotline_evaluate_submit_text).setOnClickListener(listener);

		dialog.setContentView(view);
		showEvaluate();
	}

	/**
	 * evaluateFlag starts at 10, so the good row is preselected; 10, 20 and 30 match the good,
	 * medium and poor rows set in Dialog_Listener.
	 */
	private int evaluateFlag = 10, userId, serviceId;

	/**
	 * If the dialog is already showing, only serviceId is updated.
	 */
	public void showDialog(int serviceId) {
		this.serviceId = serviceId;
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
			i366_Data.getI366InviteManager().setMediaStarts(7);
		}
	}

	private void cancelDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		i366_Data.getI366InviteManager().setMediaStarts(0);
		mActivity.finish();
	}

	/**
	 * The checkbox state goes into the same request as 1 or 0. The follow broadcast is sent only
	 * when the box is checked, and cancelDialog then finishes the Activity either way.
	 */
	private void submit() {
		OUT_REQUEST_DATA data = i366_Data.getPackage().getConsultantService(
				userId, evaluateFlag, serviceId, attention.isChecked() ? 1 : 0);
		i366_Data.getTcpManager().addDataItem(data);

		if (attention.isChecked()) {
			Intent intent3 = new Intent("I366Main_Hotline_Information_Receiver");
			intent3.putExtra("Type", 1);
			mActivity.sendBroadcast(intent3);
		}
		cancelDialog();
	}

	/**
	 * All three marks are cleared first so that exactly one is marked; a flag other than 10, 20 or
	 * 30 would leave none marked.
	 */
	private void showEvaluate() {
		good_img.setImageResource(R.drawable.report_no);
		medium_img.setImageResource(R.drawable.report_no);
		poor_img.setImageResource(R.drawable.report_no);

		if (evaluateFlag == 10) {
			good_img.setImageResource(R.drawable.report_yes);

		} else if (evaluateFlag == 20) {
			medium_img.setImageResource(R.drawable.report_yes);

		} else if (evaluateFlag == 30) {
			poor_img.setImageResource(R.drawable.report_yes);
		}

	}

	/**
	 * The prompt's OK and cancel buttons report back to Dialog_Listener as ok_button_2 and
	 * cancel_button_2, which bookmark the consultant or just finish the Activity.
	 */
	public void showAttention() {
		addDialog.showDialog_TwoButton_TwoText(0,
				R.string.i366hotline_evaluate_attention_notice,
				R.string.i366hotline_evaluate_attention_ok, 0, listener, false);
	}

	private AddDialog addDialog;

	class Dialog_Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hotline_evaluate_good_llayout:
				evaluateFlag = 10;
				showEvaluate();
				break;
			case R.id.hotline_evaluate_medium_llayout:
				evaluateFlag = 20;
				showEvaluate();
				break;
			case R.id.hotline_evaluate_poor_llayout:
				evaluateFlag = 30;
				showEvaluate();
				break;
			case R.id.hotline_evaluate_submit_text:
				submit();
				break;
			// OK closes the prompt, queues a bookmark request for userId with value 1, then
			// finishes the Activity.
			case R.id.ok_button_2:
				addDialog.cancel();
				// 关注
				OUT_REQUEST_DATA data = i366_Data.getPackage()
						.bookmarkConsultant(userId, 1);
				i366_Data.getTcpManager().addDataItem(data);
				mActivity.finish();

				break;
			case R.id.cancel_button_2:
				addDialog.cancel();
				mActivity.finish();
				break;

			default:
				break;
			}

		}

	}
}
