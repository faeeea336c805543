/*
 * A busy dialog that shows a message, given as a resource id or a string, under the caller's tag.
 * Back presses are reported to CancelListener with that tag, and the dialog itself is closed from
 * code, such as through cancelDialog.
 */
package com.i366.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.i366.com.R;

public class ProgressDialog extends Dialog {
	private LayoutInflater mInflater;
	private TextView msg_text;
	private CancelListener mListener;
	private ProgressListener listener;
	private String tag;

	public ProgressDialog(Context context, CancelListener listener) {
		super(context, R.style.MYdialog);
		this.mListener = listener;
		mInflater = LayoutInflater.from(context);
		init();
	}

	private void init() {
		View mView = mInflater.inflate(R.layout.dialog_progress, null);
		msg_text = (TextView) mView.findViewById(R.id.dialog_message_text);
		mView.setFocusableInTouchMode(false);
		// Touches outside do not close it either.
		setCanceledOnTouchOutside(false);
		setContentView(mView);
		listener = new ProgressListener();
		setOnDismissListener(listener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mListener != null) {
				mListener.onCancel(tag);
			}
		}
		// Returning true consumes every key, so back never closes the dialog by itself and the
		// caller decides.
		return true;
	}

	public void cancelDialog() {
		cancel();
	}

	public void showDialog(String tag, int resid) {
		// While showing, a second call changes neither the message nor the tag.
		if (!isShowing()) {
			this.tag = tag;
			msg_text.setText(resid);
			show();
		}
	}

	public void showDialog(String tag, String text) {
		if (!isShowing()) {
			this.tag = tag;
			msg_text.setText(text);
			show();
		}
	}

	class ProgressListener implements OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
		}

	}

	public interface CancelListener {
		public void onCancel(String tag);
	}
}
