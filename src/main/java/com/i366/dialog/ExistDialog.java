/*
 * Wraps a themed single-action dialog whose prompt text and one clickable text are filled in by
 * showDialog. The caller's tag is kept in a field and handed to OnExistListener both when that
 * text is clicked and when the back key is pressed, so one listener can serve several prompts. The
 * dialog view is built once in the constructor and reused for every show.
 */
package com.i366.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.i366.com.R;

public class ExistDialog {
	private Context mContext;
	private MyDialog mDialog;
	private TextView dialog_prompt_text;
	private TextView dialog_text;
	private OnExistListener mListener;
	/**
	 * Set by showDialog and read by both callbacks; it keeps its old value while the dialog is
	 * already showing.
	 */
	private String tag; 
	public ExistDialog(Context mContext, OnExistListener mListener) {
		this.mContext = mContext;
		this.mListener = mListener;
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mDialog = new MyDialog(mContext, R.style.MYdialog);
		LayoutInflater mInflater=LayoutInflater.from(mContext);
		View mView = mInflater.inflate(R.layout.dialog_exist_prompt, null);
		dialog_prompt_text = (TextView) mView
				.findViewById(R.id.dialog_prompt_text);
		dialog_text = (TextView) mView.findViewById(R.id.dialog_text);
		PromptListener listener=new PromptListener();
		dialog_text.setOnClickListener(listener);
		mDialog.setContentView(mView);
	}
	/**
	 * 取消dialog
	 */
	public void cancelDialog() {
		mDialog.cancel();
	}
	/**
	 * 显示dialog
	 */
	public void showDialog(String tag,String promt,int left) {
		// Hides the soft keyboard 100 ms later on the view's thread, and does so even when the
		// dialog is already up and the rest of the call is skipped.
		dialog_text.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(dialog_text.getWindowToken(), 0); // 强制隐藏键盘
				
			}
		}, 100);
		if (!mDialog.isShowing()) {
			this.tag=tag;
			dialog_prompt_text.setText(promt);
			// left is a string resource id, not text.
			dialog_text.setText(left);
			mDialog.show();
		}
	}
	public void showDialog(String tag,int promt,int left) {
		dialog_text.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(dialog_text.getWindowToken(), 0); // 强制隐藏键盘
				
			}
		}, 100);
		if (!mDialog.isShowing()) {
			this.tag=tag;
			dialog_prompt_text.setText(promt);
			dialog_text.setText(left);
			mDialog.show();
		}
	}

	class PromptListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_text:
				if (mListener != null) {
					mListener.onExistLeftListener(tag);
				}
				break;
			default:
				break;
			}
		}
	}

	public interface OnExistListener {
		/**
		 * 回调方法
		 */
		public void onExistLeftListener(String tag);
	}

	class MyDialog extends Dialog {

		public MyDialog(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (mListener != null) {
					mListener.onExistLeftListener(tag);
				}
				break;

			default:
				break;
			}
			// Passes the key on after notifying, so back still gets the base Dialog handling.
			return super.onKeyDown(keyCode, event);
		}
	}
}
