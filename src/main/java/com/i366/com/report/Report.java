/*
 * Activity where the user picks one of five report reasons, can type up to 140 characters, and
 * submits the report over TCP. Intent extras choose the request: a hotline report with text, a
 * photo-wall picture report, or a plain report on a user. Replies reach Report_Handler, which is
 * pushed on the HandlerManager for the activity's life. On success, any report that is not a
 * hotline report also removes the user from friends and blacklists them locally and on the server,
 * then the activity sets its result code and finishes.
 */
package com.i366.com.report;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;

/**
 * 举报界面
 * 
 */
public class Report extends MyActivity {
	private final int maxLen = 140;
	public final static String HOTLINE_STRING = "isHotLine";
	public final static int REQUEST_CODE = 2000;
	/**
	 * Works out to 2000 * 100 + 1 = 200001; the caller sees it as the result code after a
	 * successful report.
	 */
	public final static int RESULT_CODE_REPORT_SUCCEED = REQUEST_CODE * 100 + 1;
	private I366_Data i366Data;
	private final Report_Handler handler = new Report_Handler();
	private HandlerManager handlerManager;
	private TextView[] report_tv;
	private EditText input_content;
	private TextView input_lenth;
	private I366_ProgressDialog mProgressDialog;
	private boolean isPic, isHotLine;
	/** 选中的举报类型，1-5 */
	private int reportWhich = 1;
	/** 用户id */
	private int userId;
	/**
	 * Holds the last accepted text; over-long input is cut down to it.
	 */
	private String tempStr = "";
	private int picId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handlerManager = new HandlerManager();
		// Registered here and popped in onDestroy; onRestart re-checks that it is still on top so
		// replies keep reaching this activity.
		handlerManager.pushHandler(handler);
		setContentView(R.layout.report);
		i366Data = (I366_Data) getApplication();
		userId = getIntent().getIntExtra("UserId", 0);
		isPic = getIntent().getBooleanExtra("IsPic", false);
		isHotLine = getIntent().getBooleanExtra(HOTLINE_STRING, false);
		// PicId is used only when IsPic is set, and hotline mode takes precedence over both.
		picId = getIntent().getIntExtra("PicId", 0);
		init();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		handlerManager.compareTopHandler(handler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handlerManager.popHandler(handler);
	}

	private void init() {
		mProgressDialog = new I366_ProgressDialog(Report.this,
				R.string.loadingdialog, 1);
		report_tv = new TextView[5];
		report_tv[0] = (TextView) findViewById(R.id.report_tv_1);
		report_tv[1] = (TextView) findViewById(R.id.report_tv_2);
		report_tv[2] = (TextView) findViewById(R.id.report_tv_3);
		report_tv[3] = (TextView) findViewById(R.id.report_tv_4);
		report_tv[4] = (TextView) findViewById(R.id.report_tv_5);
		input_content = (EditText) findViewById(R.id.input_content);
		input_lenth = (TextView) findViewById(R.id.input_lenth);
		ReportListener listener = new ReportListener();
		findViewById(R.id.back).setOnClickListener(listener);
		findViewById(R.id.submit).setOnClickListener(listener);
			for (int i = 0; i < report_tv.length; i++) {
				report_tv[i].setOnClickListener(listener);
			}
		input_content.addTextChangedListener(listener);
		if (isHotLine) {
			findViewById(R.id.notice_tv).setVisibility(View.GONE);
			findViewById(R.id.hotline_report_llayout).setVisibility(
					View.VISIBLE);
			// Only hotline mode shows the counter at start, reading the full 140.
			showInpurLen(maxLen);
		} else {
			findViewById(R.id.notice_tv).setVisibility(View.VISIBLE);
			findViewById(R.id.hotline_report_llayout).setVisibility(View.GONE);
		}
	}

	private void showSelection(int which) {
		reportWhich = which;
		for (int i = 0; i < report_tv.length; i++) {
			report_tv[i].setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.report_no, 0);
			// Reasons are 1-based and views 0-based: showSelection(3) marks only report_tv[2] and
			// resets the other four.
			if (i == reportWhich - 1) {
				report_tv[i].setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.report_yes, 0);
			}
		}
	}

	private class ReportListener implements View.OnClickListener,
			TextWatcher {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.submit:
				// The loading dialog stays up until Report_Handler gets a reply.
				mProgressDialog.startDialog();
				if (isHotLine) {
					OUT_REQUEST_DATA outData = i366Data.getPackage()
							.portConsultant(userId, reportWhich,
									1,
									getReportText(), "");
					i366Data.getTcpManager().addDataItem(outData);
				} else if (isPic) {
					OUT_REQUEST_DATA outData = i366Data.getPackage()
							.Inform_photoWall(picId, reportWhich);
					i366Data.getTcpManager().addDataItem(outData);

				} else {
					OUT_REQUEST_DATA outData = i366Data.getPackage()
							.portConsultant(userId, reportWhich,
									3,
									getReportText(), "");
					i366Data.getTcpManager().addDataItem(outData);

				}
				break;
			case R.id.report_tv_1:
				showSelection(1);
				break;
			case R.id.report_tv_2:
				showSelection(2);
				break;
			case R.id.report_tv_3:
				showSelection(3);
				break;
			case R.id.report_tv_4:
				showSelection(4);
				break;
			case R.id.report_tv_5:
				showSelection(5);
				break;

			default:
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(final CharSequence s, int start,
				int before, int count) {
			final String str = s.toString();
			// The check is posted to run after the current edit finishes; the setText calls inside
			// it fire this watcher again with the corrected text.
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Whitespace-only input such as "   " (3 vs 0 after trim) is cleared and the
					// counter reset to 140; an empty string has equal lengths and falls to the
					// else branch, which also shows 140.
					if (str.length() != str.trim().length()
							&& str.trim().length() == 0) {
						showInpurLen(maxLen);
						input_content.setText("");
					} else {
						// For example, 145 characters are cut to the first 140, the counter shows
						// 0, the cursor moves to the end and a limit toast appears; the re-fired
						// check then sees exactly 140 and shows 0 again.
						if (str.length() > maxLen) {
							tempStr = str.substring(0, maxLen);
							showInpurLen(0);
							input_content.setText(tempStr);
							input_content.setSelection(input_content.getText()
									.length());
							i366Data.getI366_Toast().showToast(
									R.string.inputLimit);
						} else {
							tempStr = str;
							showInpurLen(maxLen - str.length());
						}
					}
				}
			});

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	private String getReportText() {
		// Leading and trailing spaces are not sent.
		return input_content.getText().toString().trim();
	}

	/**
	 * 显示输入长度提示
	 */
	private void showInpurLen(int num) {
		// The number is placed before the localized notice text.
		input_lenth.setText(num
				+ getString(R.string.i366_edit_text_context_lenth_notice));
	}

	private class Report_Handler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// All three reply codes are handled the same way; arg1 of 0 means success.
			case 150:
			case 335: // 实时投诉
			case 885: // 图片举报
				if (msg.arg1 == 0) {
					// Hotline reports skip all friend and blacklist changes.
					if (!isHotLine) {
						I366UserManager i366UserManager = new I366UserManager();
						i366UserManager.removeFriend(i366Data, userId);
						i366UserManager.addBlackFried(i366Data, userId);
						// The friend entry is looked up after removeFriend, so it must still be in
						// the friend map at this point.
						i366Data
								.getI366MainFriendData()
								.getFriendData()
								.getFriendMapItem(userId)
								.setAlpha("\u9ed1");
						OUT_REQUEST_DATA outData = i366Data.getPackage()
								.addToBlackList(userId);
						i366Data.getTcpManager().addDataItem(outData);
					}
					mProgressDialog.stopDialog();
					i366Data.getI366_Toast().showToast(R.string.report_success);
					setResult(RESULT_CODE_REPORT_SUCCEED);
					// Only a success closes the screen and reports the result code; a failure
					// keeps the user's input so they can submit again.
					finish();
				} else {
					mProgressDialog.stopDialog();
					i366Data.getI366_Toast().showToast(R.string.report_failure);
				}
				break;

			default:
				break;
			}
		}
	}
}
