/*
 * Fakes an upload screen: a worker thread posts a one-step progress increment to the main-thread
 * handler every 200 ms until the bar reaches its maximum or the activity is destroyed. When the
 * bar is full, submitResult(0) shows the success toast, clears the global verified flag, opens the
 * verification screen with the upload-ok extra, returns result 12290 with "upload_resault" true,
 * and finishes. The back key is swallowed while this runs.
 */
package com.i366.com.hotline.data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;

import org.i366.data.I366_Data;

public class I366Main_Hotline_Apply_Upload extends MyActivity{
	private I366_Data i366Data;
	private HandlerManager manager;
	private MyHandler handler = new MyHandler();

	private ProgressBar uploadBar;
	/**
	 * Marked volatile so the worker thread sees the value set in onDestroy and ends its loop.
	 */
	private volatile boolean destroyed;
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		i366Data = (I366_Data) getApplication();
		
		manager = new HandlerManager();

		manager.pushHandler(handler);
		setContentView(R.layout.i366main_hotline_apply_upload);
		init();
	}

	@Override
	protected void onRestart() {
		manager.compareTopHandler(handler);
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// Drops progress runnables still queued before the handler is unregistered, so none touch
		// the bar after teardown.
		handler.removeCallbacksAndMessages(null);
		manager.popHandler(handler);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 上传过程中屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void init() {
		uploadBar = (ProgressBar) findViewById(R.id.uplaod_probar);
		findViewById(R.id.back_image).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
		// 模拟上传进度，每200毫秒前进一格
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				while (!destroyed && uploadBar.getProgress() < uploadBar
						.getMax()) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							// A step posted before destruction can still run after it, so it
							// returns without touching the bar.
							if (destroyed) {
								return;
							}
							int pro = uploadBar.getProgress();
							updateProgress(pro + 1);

						}
					});
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	private void updateProgress(int progress) {
		uploadBar.setProgress(progress);
		// Reads back the bar's own value, which ProgressBar clamps to its maximum, rather than the
		// argument.
		if (uploadBar.getProgress() == uploadBar.getMax()) {
			submitResult(0);
		}
	}

	private void submitResult(int result) {
		if (result == 0) {
			i366Data.getI366_Toast().showToast(R.string.i366hotline_apply_result_ok);
			i366Data.i366HotlineItemData.setVerified(0);
			Intent intent = new Intent(I366Main_Hotline_Apply_Upload.this,
					I366Main_HotLine_Verification.class);
			intent.putExtra(I366Main_HotLine_Verification.intentData_isUpLoad_Ok, true);
			startActivity(intent);
			Intent intent2 = new Intent();
			intent2.putExtra("upload_resault", true);
			setResult(12290, intent2);
			finish();

		} else {
			i366Data.getI366_Toast().showToast(R.string.i366hotline_apply_result_fail);
		}

	}
}
