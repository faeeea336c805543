/*
 * Lets the user edit one short text, whose kind comes from the TYPE extra: init picks the title,
 * hint and character limit for that kind and fills the EditText with the trimmed earlier text, cut
 * to the limit. One listener watches every change, keeps tempStr within the limit and updates the
 * remaining-character counter. For every type except PhotoDesc, leaving hands tempStr back through
 * setResult. For PhotoDesc, saving queues a request on the TCP manager, and the screen closes only
 * when the handler receives message 334 with arg1 0. The handler is pushed onto the HandlerManager
 * in onCreate, checked against it in onResume and popped in onDestroy.
 */
package com.i366.com;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.ui.dialog.AddDialog;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.I366_Album_DetailInfo;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;

public class I366Edit_Context_Activity extends MyActivity {

	public final static String CONTENT = "CONTENT";

	public final static String RETURN_STR_ISNOTMODIFY = "modify";

	public final static String RETURN_STR = "StringData";

	public final static String TYPE = "TYPE";

	public final static int requestCode = 10001;

	/**
	 * Every exit that returns data passes this value to setResult, whatever the type.
	 */
	public final static int resultCode = 10002;

	/**
	 * These values are read from the TYPE extra, and each one picks its own limit in init: 49, 12,
	 * 12, 12, 20, 500 and 30 characters.
	 */
	public final static int Mood = 0; // 发表说说

	public final static int Hobby = 1; // 兴趣爱好

	public final static int Job = 2; // 职业

	public final static int School = 3; // 毕业学院

	public final static int PhotoDesc = 4; // 图片描述

	public final static int Notes = 5; // 编辑日记

	public final static int InternalMonologue = 6; // 发表独白

	private I366_Data i366Data; // 全局应用数据

	private Button data_save_btn; // 保存按钮

	private EditText et; // 编辑框

	private TextView data_textlen_text; // 剩余限制的字符数

	private String myPreStr; // 原内容

	private String tempStr; // 当前编辑内容

	private int picId; // 图片ID

	private int type; // 类型

	private int maxLen; // 限制的字符数

	private I366Edit_Context_Handler handler;

	private HandlerManager handlerManager;

	private AddDialog addDialog;

	private I366_ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is made and registered before init, because the text watcher posts its work
		// to it and save replies arrive through it.
		handler = new I366Edit_Context_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		setContentView(R.layout.i366personal_data_signature);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		handlerManager.compareTopHandler(handler);
	}

	@Override
	protected void onDestroy() {
		mProgressDialog.stopDialog();
		handlerManager.popHandler(handler);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back(), so the result is set or the save dialog is shown
		// instead of a plain finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void init() {
		i366Data = (I366_Data) getApplication();
		addDialog = new AddDialog(this);
		mProgressDialog = new I366_ProgressDialog(this,
				R.string.loadingdialog, 1);
		ImageView i366personal_data_signature_back_image = (ImageView) findViewById(R.id.i366personal_data_signature_back_image);
		TextView titleTv = (TextView) findViewById(R.id.i366personal_data_signature_title_text);
		data_save_btn = (Button) findViewById(R.id.i366personal_data_signature_save_btn);
		// Hidden at first, and only the PhotoDesc branch of the text watcher ever shows it.
		data_save_btn.setVisibility(View.INVISIBLE);
		et = (EditText) findViewById(R.id.i366personal_data_signature_edit);
		data_textlen_text = (TextView) this
				.findViewById(R.id.i366personal_data_signature_textlen_text);
		// With no TYPE extra the default 0 selects Mood.
		type = getIntent().getIntExtra(TYPE, 0);
		switch (type) {
		case Mood:
			titleTv.setText(R.string.i366friend_data_detail_info_my_mood);
			et.setHint(R.string.i366main_personal_say_something);
			myPreStr = getIntent().getStringExtra(CONTENT);
			maxLen = 49;
			break;

		case Hobby:
			titleTv.setText(R.string.i366friend_data_detail_info_hobby);
			et.setHint(R.string.i366friend_data_detail_info_hobby_hint);
			myPreStr = getIntent().getStringExtra(CONTENT);
			maxLen = 12;
			break;

		case Job:
			titleTv.setText(R.string.i366friend_data_detail_info_profession);
			et.setHint(R.string.i366friend_data_detail_info_profession_hint);
			myPreStr = getIntent().getStringExtra(CONTENT);
			maxLen = 12;
			break;

		case School:
			titleTv.setText(R.string.i366friend_data_detail_info_school);
			et.setHint(R.string.i366friend_data_detail_info_school_hint);
			myPreStr = getIntent().getStringExtra(CONTENT);
			maxLen = 12;
			break;

		case PhotoDesc:
			data_save_btn.setText(R.string.complete);
			titleTv.setText(R.string.photo_caption);
			et.setHint(R.string.i366main_personal_say_something);
			// PhotoDesc reads its earlier text from the album info held in application data, keyed
			// by the iPhotoId extra, and not from CONTENT.
			picId = getIntent().getIntExtra("iPhotoId", 0);
			I366_Album_DetailInfo info = i366Data.getInfoMap(picId);
			myPreStr = info.getStr_comment();
			maxLen = 20;
			break;

		case Notes:
			titleTv.setText(R.string.i366friend_data_detail_info_scribble);
			et.setHint(R.string.i366main_personal_say_something);
			myPreStr = getIntent().getStringExtra(CONTENT);
			maxLen = 500;
			break;
		case InternalMonologue:
			titleTv.setText(R.string.i366friend_data_detail_info_my_mood);
			et.setHint(R.string.i366main_personal_say_something);
			myPreStr = getIntent().getStringExtra(CONTENT);
			maxLen = 30;
			break;
		}
		// With a limit of 12, an earlier text of 16 characters after trimming keeps its first 12,
		// and the counter shows 0.
		myPreStr = myPreStr.trim();
		if (maxLen < myPreStr.length()) {
			tempStr = myPreStr.substring(0, maxLen);
		} else {
			tempStr = myPreStr;
		}
		showInputNum(maxLen - tempStr.length());
		et.setText(tempStr);
		et.setSelection(et.getText().length());
		I366Edit_Context_Listener listener = new I366Edit_Context_Listener();
		i366personal_data_signature_back_image.setOnClickListener(listener);
		// The watcher is added after setText, so filling in the earlier text does not run it.
		et.addTextChangedListener(listener);
		data_save_btn.setOnClickListener(listener);
	}

	private void showIfSaveDialog() {
		// Shown only from back() for PhotoDesc when the text differs from the original. Save on a
		// photo sends the request and waits for the handler to close the screen; on any other type
		// it returns the text at once. Give up closes without a result.
		addDialog.showDialog_TwoButton_TwoText(0, R.string.issave,
				R.string.i366friend_data_detail_info_save, R.string.giveup,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addDialog.cancel();
						switch (v.getId()) {
						case R.id.ok_button_2:
							if (type == PhotoDesc) {
								savePicDesc();
							} else {
								Intent intent = new Intent();
								intent.putExtra(RETURN_STR, tempStr);
								intent.putExtra(TYPE, type);
								setResult(resultCode, intent);
								finish();
							}
							break;
						case R.id.cancel_button_2:
							finish();
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * Builds the request from picId and tempStr and queues it, but does not finish; closing is
	 * left to the handler's reply.
	 */
	private void savePicDesc() {
		OUT_REQUEST_DATA outData = i366Data.getPackage()
				.descriptionPhotoWall(picId, tempStr);
		i366Data.getTcpManager().addDataItem(outData);
	}

	private class I366Edit_Context_Listener implements View.OnClickListener,
			TextWatcher {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.i366personal_data_signature_back_image:
				back();
				break;
			case R.id.i366personal_data_signature_save_btn:
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				if (type == PhotoDesc) {
					savePicDesc();
				}
				break;
			}
		}

		public void onTextChanged(final CharSequence s, int start,
				int before, int count) {
			// The work is posted to run after the callback, because setText inside it starts the
			// watcher again; that second pass sees text within the limit and only records it.
			handler.post(new Runnable() {

				@Override
				public void run() {
					String text = s.toString();
					int contextLen = text.length();
					// 只输入空白字符时清空
					if (contextLen != text.trim().length()
							&& text.trim().length() == 0) {
						tempStr = "";
						et.setText(tempStr);
						showInputNum(maxLen);
					} else {
						// With a limit of 20, pasting 25 characters keeps the first 20, moves the
						// cursor to the end, shows the limit toast and sets the counter to 0.
						if (contextLen > maxLen) {
							tempStr = text.substring(0, maxLen);
							et.setText(tempStr);
							et.setSelection(et.getText().length());
							i366Data.getI366_Toast().showToast(
									R.string.inputLimit);
						} else {
							tempStr = text;
						}
						showInputNum(maxLen - tempStr.length());
					}
					if (type == PhotoDesc) {
						// The compare is against the trimmed original, so restoring the original
						// text hides the save button again.
						if (!tempStr.equals(myPreStr)) {
							data_save_btn.setVisibility(View.VISIBLE);
						} else {
							data_save_btn.setVisibility(View.INVISIBLE);
						}
					}
				}
			});
		}

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
	}

	private void back() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
		if (type != PhotoDesc) {
			Intent intent = new Intent();
			intent.putExtra(RETURN_STR, tempStr);
			intent.putExtra(TYPE, type);
			// The "modify" extra is true when the text equals the trimmed original, that is, when
			// nothing changed.
			intent.putExtra(RETURN_STR_ISNOTMODIFY, tempStr.equals(myPreStr));
			setResult(resultCode, intent);
			finish();
		} else {
			// For PhotoDesc, a visible save button means there are unsaved changes, so the user is
			// asked first.
			if (data_save_btn.getVisibility() == View.VISIBLE) {
				showIfSaveDialog();
			} else {
				finish();
			}
		}
	}

	private void showInputNum(int num) {
		// With a limit of 12 and 5 characters typed, this shows 7 followed by the notice string.
		data_textlen_text.setText(new StringBuilder(String.valueOf(num))
				.append(getString(R.string.i366_edit_text_context_lenth_notice))
				.toString());
	}

	private class I366Edit_Context_Handler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 334:
				// Only arg1 0 closes the screen: it shows a toast, writes tempStr into the album
				// info for picId, returns the text and type, and finishes. Any other arg1 leaves
				// the screen open.
				if (msg.arg1 == 0) {
					if (type == PhotoDesc) {
						i366Data.getI366_Toast().showToast(
								R.string.description_success);
					} else {
						i366Data.getI366_Toast().showToast(
								R.string.setsuccessful);
					}
					I366_Album_DetailInfo info = i366Data.getInfoMap(picId);
					info.setStr_comment(tempStr);
					Intent i = new Intent();
					i.putExtra(RETURN_STR, tempStr);
					i.putExtra(TYPE, type);
					setResult(resultCode, i);
					finish();
				}
				break;
			}
		}
	}
}
