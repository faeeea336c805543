/*
 * Base activity that adds itself to the static ScreenManager stack when created and removes itself
 * when destroyed. While the push preference reports the service active, it keeps the screen on. It
 * calls cancelNoty when resumed in the foreground and infoNotify when stopped in the background.
 * It saves the user id and login row id and, on restore, writes them back, reloads login data,
 * screen size and shared settings, then starts LoginService.
 */
package com.i366.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.i366.com.logging_in.LoginData;
import com.pack.LoginService;
import com.pack.NewContext;

import org.i366.data.I366_Data;
import org.i366.filedata.I366PushSharedPreference;
import org.i366.logic.I366Logic;

public class MyActivity extends Activity {

	/** 管理全部活动窗口 */
	private ScreenManager screenManager;
	/**
	 * Set to true in onCreate; a subclass calls setNotify(false) to skip the infoNotify call in
	 * onStop.
	 */
	private boolean isNotify;					//是否执行 通知
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each activity makes its own ScreenManager, but the stack inside is static, so all
		// activities register in one shared stack.
		screenManager = new ScreenManager();
		screenManager.pushActivity(this);
		I366PushSharedPreference i366Push = new I366PushSharedPreference(this);
		if (i366Push.isService_active()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		this.isNotify = true;
	}
	
	protected void setNotify(boolean isNotify) {
		this.isNotify = isNotify;
	}
	
	@Override
	protected void onDestroy() {
		screenManager.popActivity(this);
		((I366_Data) getApplication()).i366Notification.cancelNoty();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		I366Logic logic = new I366Logic(this);
		if (logic.isAppOnForeground()) {
			I366_Data I_DATA = ((I366_Data)getApplication());
			I_DATA.i366Notification.cancelNoty();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		I366_Data I_DATA = ((I366_Data)getApplication());
		// Both tests must pass: the app has left the foreground, and this activity has not turned
		// notification off.
		if (!new I366Logic(this).isAppOnForeground() && isNotify) {
			I_DATA.i366Notification.infoNotify(this);
		}			
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read back in onRestoreInstanceState.
		I366_Data i366Data = (I366_Data) getApplication();
		outState.putInt("UserID", i366Data.myData.getiUserID());
		outState.putInt("LAND_DATA", i366Data.getI366Login_Data().getRowId());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		I366_Data i366Data = (I366_Data) getApplication();
		i366Data.myData.setiUserID(savedInstanceState.getInt("UserID"));
		// getLandData runs before the saved row id is written, so the restored value is the one
		// that remains.
		LoginData landData = new LoginData(this);
		landData.getLandData();
		i366Data.getI366Login_Data().setRowId(savedInstanceState.getInt("LAND_DATA"));
		DisplayMetrics dm = getResources().getDisplayMetrics();//获取得到屏幕各项参数
		//高度 y
		i366Data.S_DATA.setiHeight(dm.heightPixels);
		//宽度 x
		i366Data.S_DATA.setiWidth(dm.widthPixels);
		NewContext newContext = new NewContext(this);
		newContext.readShare();		
		// The service is started only after the user id, login data, screen size and shared
		// settings have been restored.
		startService(new Intent(this, LoginService.class));
	}
	
	/** 管理全部活动窗口 */
	public ScreenManager getScreenManager() {
		return screenManager;
	}

}
