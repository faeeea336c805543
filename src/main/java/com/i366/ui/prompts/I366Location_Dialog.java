/*
 * Wraps a themed two-button dialog that asks whether to enable location. Confirming stores the
 * setting through I366System for the current user and then forwards the click to the caller's
 * listener, while cancelling only forwards it. When show() received true, Back closes the dialog
 * and finishes the host activity.
 */
package com.i366.ui.prompts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.system_settings.I366System;

import org.i366.data.I366_Data;

/**
 * 定位   弹出框
 * 
 */
public class I366Location_Dialog {
	// context
	private Activity mActivity;
	// 弹出框
	private MyDiaLog dialog;
	private boolean iskeycode_back;
	// 设置
	private I366System i366System;

	public I366Location_Dialog(Activity activity,
			final View.OnClickListener onClickListener) {
		this.mActivity = activity;
		// The cast requires the activity's Application to be I366_Data, and the settings object is
		// bound to the user ID read at construction time.
		i366System = new I366System(activity,
				((I366_Data) activity.getApplication()).myData.getiUserID());
		LayoutInflater inflater = LayoutInflater.from(activity);
		dialog = new MyDiaLog(activity, R.style.MYdialog);
		View layout = inflater.inflate(R.layout.i366dialog_two_text_two_button,
				null);
		TextView message_text_2 = (TextView) layout
				.findViewById(R.id.message_text_2);
		LinearLayout cancel_button = (LinearLayout) layout
				.findViewById(R.id.cancel_button_2);
		LinearLayout ok_button = (LinearLayout) layout
				.findViewById(R.id.ok_button_2);
		message_text_2.setText(R.string.i366set_location_whether_open);
		// Neither button handler here closes the dialog; the caller's listener receives both
		// clicks along with the tapped view.
		cancel_button.setOnClickListener(onClickListener);
		ok_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Location is switched on only when the user confirms.
				i366System.setOpenLocation(true);
				onClickListener.onClick(v);
			}
		});
		dialog.setContentView(layout);
	}

	public boolean isShowing() {
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

	public void show(boolean iskeycode_back) {
		this.iskeycode_back = iskeycode_back;
		// The flag above is updated even if the dialog is already visible. The location setting is
		// written only when the user confirms.
		if (dialog != null && !isShowing()) {
			dialog.show();
		}
	}

	public void cancel() {
		if (dialog != null) {
			dialog.cancel();
		}
	}

	class MyDiaLog extends Dialog {

		public MyDiaLog(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean is = true;
			if (keyCode == KeyEvent.KEYCODE_BACK && iskeycode_back) {
				is = false;
				// Inside MyDiaLog this resolves to Dialog.cancel() on this dialog, not the outer
				// cancel(). Returning false after finishing the activity reports the key as
				// unhandled.
				cancel();
				mActivity.finish();
			} else {
				is = super.onKeyDown(keyCode, event);
			}
			return is;
		}
	}
}
