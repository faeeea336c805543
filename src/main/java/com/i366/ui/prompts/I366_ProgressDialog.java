/*
 * Shows a spinner-and-message dialog placed at 5/16 of a cached screen height, and handles the
 * back key according to a mode fixed at construction. init caches the screen height once in shared
 * application data, computes iheight, inflates the view and then builds the inner dialog. That
 * dialog reads iheight in its constructor, so the height must be computed first. The start, stop
 * and text methods all act on that single dialog instance.
 */
package com.i366.ui.prompts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.R;
import com.pack.LoginService;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;

public class I366_ProgressDialog {
	/**
	 * These constants are the allowed values for the stopService mode passed to the constructors.
	 */
	public static final int Type_DismissDialog_Exit = 0;
	public static final int Type_DismissDialog_FinishActivity = 1;
	public static final int Type_Nothing = 2;
	public static final int Type_DismissDialog = 3;

	private int iheight;
	private I366_Data i366Data;
	private Activity mActivity;
	private ProgessDialog mDialog;
	private TextView mMessageView;
	/**
	 * Type_Nothing, or any value not handled in onKeyDown, leaves the dialog open when back is
	 * pressed.
	 */
	private int stopService = 0; //0 停止服务，1 退出activity，2 不操作，3 关闭对话框

	/**
	 * iMessage is a string resource id that is shown as the message.
	 */
	public I366_ProgressDialog(Activity activity,int iMessage,int stopService){
		this.mActivity = activity;
		this.stopService = stopService;
		init(iMessage, null);
	}

	/**
	 * Passes -1 as a sentinel so that init uses the given string instead of a resource id.
	 */
	public I366_ProgressDialog(Activity activity,String str_Message,int stopService){
		this.mActivity = activity;
		this.stopService = stopService;
		init(-1, str_Message);
	}
	private void init(int iMessage,String str_Message){

		i366Data = (I366_Data) mActivity.getApplicationContext();
		// The height is measured only while the cached value is 0. If the display reports 0, it
		// falls back to 480dp converted to pixels.
		if (i366Data.S_DATA.getiHeight() == 0) {
			int iHegiht = mActivity.getWindowManager().getDefaultDisplay().getHeight();
			if(iHegiht == 0){
				iHegiht = new I366Logic(mActivity).dip2px(480);
			}
			i366Data.S_DATA.setiHeight(iHegiht);
		}

		// Example: a cached height of 1280 gives 1280*5/16 = 400 pixels as the dialog's y offset.
		iheight = (i366Data.S_DATA.getiHeight() * 5) / 16;

		View view = LayoutInflater.from(mActivity).inflate(R.layout.progress_dialog, null);
		ProgressBar mProgressBar = (ProgressBar) view.findViewById(R.id.progressdialog);
		mProgressBar.setVisibility(View.VISIBLE);

		mMessageView = (TextView) view.findViewById(R.id.message);
		// Because -1 is the sentinel, a resource id of -1 can never be shown through the int
		// constructor.
		if(iMessage == -1){
			this.mMessageView.setText(str_Message);
		}else{
			this.mMessageView.setText(iMessage);
		}

		view.setFocusableInTouchMode(false);
		// This must run after iheight is set, because the inner dialog's constructor copies
		// iheight into the window position.
		mDialog = new ProgessDialog(mActivity, view);
		mDialog.setCanceledOnTouchOutside(false);

	}

	public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
		mDialog.setOnDismissListener(onDismissListener);
	}
	//开启
	public void startDialog(){
		if(mDialog != null){
			// Skips showing when the dialog is already up or the activity is finishing, since
			// showing a dialog on a finishing activity's window can fail.
			if(!mDialog.isShowing() && !mActivity.isFinishing()){
				mDialog.show();
			}
		}
	}
	//结束
	public void stopDialog(){
		if(mDialog != null){
			// cancel also dismisses the dialog, so any registered dismiss listener fires.
			mDialog.cancel();
		}
	}

	public boolean isShowing(){
		return (mDialog != null)?mDialog.isShowing():false;
	}
	
	//点击外部取消
	public void setTouchCancel(boolean isCancel){
		mDialog.setCanceledOnTouchOutside(isCancel);
	}

	// 设置文本 
	public void setDialogText(int iText){
		this.mMessageView.setText(iText);
	}

	public void setDialogText(String str_Text){
		this.mMessageView.setText(str_Text);
	}

	// 设置状态取消监听 
	public void setDismissListener(DialogInterface.OnDismissListener onDismissListener){
		this.mDialog.setOnDismissListener(onDismissListener);
	}


	
	

	class ProgessDialog extends Dialog {

		protected ProgessDialog(Context context, View progressView) {
			super(context, R.style.MYdialog);
			setContentView(progressView);
			Window mwindow = getWindow();
			WindowManager.LayoutParams lp = mwindow.getAttributes();
			lp.x = 0;
			lp.y = iheight; // 新位置Y坐标
			mwindow.setAttributes(lp);
		}

		// 按返回键取消加载动画
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// onKeyDown returns true for every key, so all key-down events are consumed while the
			// dialog has focus, not just back.
			if(keyCode == KeyEvent.KEYCODE_BACK){
				switch (stopService) {
				case Type_DismissDialog_Exit:
					// Stops the login service and then kills the app's own process, which ends the
					// whole application.
					mActivity.stopService(new Intent(mActivity,LoginService.class));
					Process.killProcess(Process.myPid()); 
					break;
				case Type_DismissDialog_FinishActivity:
					dismiss();
					mActivity.finish();
					break;
				case Type_DismissDialog:
					dismiss();
					break;
				}
			}
			return true;
		}
	}
}
