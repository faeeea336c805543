/*
 * Wraps a themed dialog that shows download progress as a percentage label and a bar from 0 to
 * 100. Both the cancel text and the back key report to the OnCancelListener with the tag saved by
 * the showDialog call that opened the dialog. Tapping the cancel text does not close the dialog by
 * itself; the owner closes it through cancelDialog. onShowProgress keeps the label and the bar in
 * step.
 */
package com.i366.com.update;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.R;

public class UpdateDialog {
	private Context mContext;
	private MyDialog mDialog;
	private ProgressBar dialog_progressbar;
	private TextView dialog_prompt_text;
	private OnCancelListener mListener;
	/**
	 * The tag passed back to the cancel listener, so the owner can tell which showing was
	 * cancelled.
	 */
	private String tag;
	
	public UpdateDialog(Context mContext,OnCancelListener mListener){
		this.mContext = mContext;
		this.mListener = mListener;
		initView();
	}
	private void initView(){
		mDialog = new MyDialog(mContext, R.style.MYdialog);
		View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_progressbar, null);
		dialog_prompt_text = (TextView)mView.findViewById(R.id.dialog_prompt_text);
		dialog_progressbar = (ProgressBar)mView.findViewById(R.id.dialog_progressbar);
		
		PromptListener listener = new PromptListener();
		
		TextView dialog_text = (TextView)mView.findViewById(R.id.dialog_text);
		dialog_text.setOnClickListener(listener);
		dialog_text.setText(R.string.cancel_text);
		
		dialog_progressbar.setMax(100);   
		dialog_progressbar.setProgress(0);
		mDialog.setContentView(mView);
	}
	
	/**
	 * If the dialog is already showing, the call is ignored and the earlier tag is kept.
	 */
	public void showDialog(String tag){
		if(!mDialog.isShowing()){
			this.tag = tag;
			mDialog.show();
		}
		
	}
	public void cancelDialog(){
		mDialog.cancel();
	}
	
	public void onShowProgress(int progress){
		// For example, progress 42 shows "42%" and sets the bar to 42 of 100. The text is not
		// clamped to that range.
		dialog_prompt_text.setText(new StringBuilder().append(progress).append("%").toString());
		dialog_progressbar.setProgress(progress);
	}
	public interface OnCancelListener{
		public void onCancelListener(String tag);
	}
	
	class PromptListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			// The cancel text is the only view given this listener.
			case R.id.dialog_text:
				if(mListener != null){
					mListener.onCancelListener(tag);
				}
				
				break;
			}
		}
		
	}
	class MyDialog extends Dialog{

		public MyDialog(Context context, int theme) {
			super(context, theme);
		}
		/**
		 * The back key notifies the listener and then still falls through to the default Dialog
		 * handling.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if(mListener != null){
					mListener.onCancelListener(tag);
				}
				break;
			}

			return super.onKeyDown(keyCode, event);
		}
	 
	}
}
