/*
 * Shows loading progress in a non-cancelable dialog with a progress bar from 0 to 100 and matching
 * percentage text. Its cancel button reports to DialogCancelClickListener, which then decides
 * whether to close it.
 */
package com.i366.com.live.initloading;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.R;

/**
 * 直播加载界面 显示加载进度
 */
class I366LiveLoadingDailog extends Dialog {

	private TextView tv2;
	private ProgressBar proBar;
	private DialogCancelClickListener listener;

	public I366LiveLoadingDailog(Context context,
			DialogCancelClickListener listener) {
		super(context, R.style.MYdialog);
		this.listener = listener;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.i366dialog_one_progressbar, null);
		setContentView(view);

		// The back key cannot dismiss it, so it closes only through the cancel button path or when
		// the owner cancels it.
		setCancelable(false);

		TextView tv1 = (TextView) view.findViewById(R.id.message_text_4_1);
		tv2 = (TextView) view.findViewById(R.id.message_text_4_2);
		proBar = (ProgressBar) view.findViewById(R.id.progressbar_4);

		tv1.setText(R.string.i366loading);
		proBar.setMax(100);

		view.findViewById(R.id.cancel_button_4).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a listener, the button just closes the dialog.
						if (listener != null) {
							listener.cancelClick();
						} else {
							I366LiveLoadingDailog.this.cancel();
						}
					}
				});

		updateLoadingProgress(0);
	}

	/**
	 * Expects a percentage from 0 to 100 to match setMax(100); the size parameter holds that
	 * percentage.
	 */
	public void updateLoadingProgress(int size) {
		proBar.setProgress(size);
		tv2.setText(size + "%");
	}

	public interface DialogCancelClickListener {
		public void cancelClick();
	}
}
