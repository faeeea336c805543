/*
 * Shows a bitmap prompt with left and right choices and reports which was tapped, with the
 * caller's tag, to OnReportListener. Taps do not close the dialog; cancelDialog does, and it also
 * recycles the bitmap held in promt.
 */
package com.i366.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;

/**
 * 提示框
 */
public class VideoReportDialog {
	private Context mContext;
	private Dialog mDialog;
	private ImageView dialog_prompt_image;
	private TextView dialog_left_text;
	private TextView dialog_right_text;
	private OnReportListener mListener;
	/**
	 * Set only by the String-label overload; cancelDialog recycles it and clears it to null.
	 */
	private Bitmap promt;
	private String tag;

	public VideoReportDialog(Context mContext, OnReportListener mListener) {
		this.mContext = mContext;
		this.mListener = mListener;
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mDialog = new Dialog(mContext, R.style.MYdialog);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View mView = mInflater.inflate(R.layout.dialog_report_prompt, null);
		dialog_prompt_image = (ImageView) mView
				.findViewById(R.id.dialog_prompt_image);
		dialog_left_text = (TextView) mView.findViewById(R.id.dialog_left_text);
		dialog_right_text = (TextView) mView
				.findViewById(R.id.dialog_right_text);
		PromptListener listener = new PromptListener();
		dialog_left_text.setOnClickListener(listener);
		dialog_right_text.setOnClickListener(listener);
		mDialog.setContentView(mView);
		mDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 取消dialog
	 */
	public void cancelDialog() {
		if (promt != null) {
			// The image view is cleared before recycling so it does not keep drawing a recycled
			// bitmap.
			dialog_prompt_image.setImageBitmap(null);
			promt.recycle();
			promt = null;
		}
		mDialog.cancel();
	}

	/**
	 * 显示dialog
	 */
	public void showDialog(String tag, Bitmap promt, int left, int right) {
		// Shows the bitmap without storing it in promt, so cancelDialog will not recycle this one.
		if (!mDialog.isShowing()) {
			this.tag = tag;
			dialog_prompt_image.setImageBitmap(promt);
			// left and right are string resource ids in this overload.
			dialog_left_text.setText(left);
			dialog_right_text.setText(right);
			mDialog.show();
		}
	}

	/**
	 * 显示dialog
	 */
	public void showDialog(String tag, Bitmap promt, String left, String right) {
		if (!mDialog.isShowing()) {
			this.tag = tag;
			// Kept so cancelDialog can recycle it later.
			this.promt = promt;
			dialog_prompt_image.setImageBitmap(promt);
			dialog_left_text.setText(left);
			dialog_right_text.setText(right);
			mDialog.show();
		}
	}

	class PromptListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Left and right taps go to separate callbacks; touching outside cancels with no
			// callback and no recycling.
			switch (v.getId()) {
			case R.id.dialog_left_text:
				if (mListener != null) {
					mListener.onReportLeftListener(tag);
				}
				break;
			case R.id.dialog_right_text:
				if (mListener != null) {
					mListener.onReportRightListener(tag);
				}
				break;
			default:
				break;
			}
		}
	}

	public interface OnReportListener {
		/**
		 * 回调方法
		 */
		public void onReportLeftListener(String tag);

		public void onReportRightListener(String tag);
	}
}
