/*
 * Builds a reusable two-choice dialog with a title, a prompt and left and right texts, and reports
 * which side was tapped to OnPromptListener together with the tag given to showDialog. Picking a
 * side does not close the dialog, so the listener is expected to call cancelDialog when done.
 * Touching outside cancels it without any callback.
 */
package com.i366.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.i366.com.R;

public class PromptDialog {
	private Context mContext;
	private Dialog mDialog;
	private TextView dialog_prompt_text;
	private TextView title_text;
	private TextView dialog_left_text;
	private TextView dialog_right_text;
	private OnPromptListener mListener;
	/**
	 * Stored on each show and echoed back to the callbacks, letting one listener tell several
	 * prompts apart.
	 */
	private String tag;

	public PromptDialog(Context mContext, OnPromptListener mListener) {
		this.mContext = mContext;
		this.mListener = mListener;
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mDialog = new Dialog(mContext, R.style.MYdialog);
		LayoutInflater mInflater=LayoutInflater.from(mContext);
		View mView = mInflater.inflate(R.layout.dialog_prompt, null);
		dialog_prompt_text = (TextView) mView
				.findViewById(R.id.dialog_prompt_text);
		title_text = (TextView) mView.findViewById(R.id.title_text);
		dialog_left_text = (TextView) mView.findViewById(R.id.dialog_left_text);
		dialog_right_text = (TextView) mView
				.findViewById(R.id.dialog_right_text);
		PromptListener listener=new PromptListener();
		dialog_left_text.setOnClickListener(listener);
		dialog_right_text.setOnClickListener(listener);
		mDialog.setContentView(mView);
		mDialog.setCanceledOnTouchOutside(true);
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
	public void showDialog(String tag,String promt,int left,int right) {
		// Does nothing while already shown, so the first caller's texts and tag stay.
		if (!mDialog.isShowing()) {
			this.tag=tag;
			dialog_prompt_text.setText(promt);
			// left and right are string resource ids here.
			dialog_left_text.setText(left);
			dialog_right_text.setText(right);
			mDialog.show();
		}
	}
	/**
	 * 显示dialog
	 */
	public void showDialog(String tag,String promt,String left,String right) {
		if (!mDialog.isShowing()) {
			this.tag=tag;
			dialog_prompt_text.setText(promt);
			dialog_left_text.setText(left);
			dialog_right_text.setText(right);
			mDialog.show();
		}
	}
	/**
	 * 显示dialog
	 */
	public void showDialog(String tag,String title,String promt,String left,String right) {
		if (!mDialog.isShowing()) {
			this.tag=tag;
			// Only this overload sets the title; the others leave whatever title the layout or an
			// earlier call put there.
			title_text.setText(title);
			dialog_prompt_text.setText(promt);
			dialog_left_text.setText(left);
			dialog_right_text.setText(right);
			mDialog.show();
		}
	}
	/**
	 * 显示dialog
	 */
	public void showDialog(String tag,int promt,int left,int right) {
		// All three of prompt, left and right are resource ids.
		if (!mDialog.isShowing()) {
			this.tag=tag;
			dialog_prompt_text.setText(promt);
			dialog_left_text.setText(left);
			dialog_right_text.setText(right);
			mDialog.show();
		}
	}

	class PromptListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Switches on view id because one listener object serves both texts.
			switch (v.getId()) {
			case R.id.dialog_left_text:
				if (mListener != null) {
					mListener.onPromptLeftListener(tag);
				}
				break;
			case R.id.dialog_right_text:
				if (mListener != null) {
					mListener.onPromptRightListener(tag);
				}
				break;
			default:
				break;
			}
		}
	}

	public interface OnPromptListener {
		/**
		 * 回调方法
		 */
		public void onPromptLeftListener(String tag);

		public void onPromptRightListener(String tag);
	}
}
