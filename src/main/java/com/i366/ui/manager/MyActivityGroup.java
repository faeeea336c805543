/*
 * ActivityGroup counterpart of MyActivity, with the same lifecycle behaviour: it registers in the
 * shared ScreenManager stack, honours the keep-screen-on preference, calls cancelNoty on resume
 * and infoNotify on stop, and saves and restores state. It has no notify flag, so infoNotify runs
 * whenever the app is in the background at onStop. When reading the screen size on restore, it
 * uses the default display's width and height rather than DisplayMetrics.
 */
package com.i366.ui.manager;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.i366.com.logging_in.LoginData;
import com.pack.LoginService;
import com.pack.NewContext;

import org.i366.data.I366_Data;
import org.i366.filedata.I366PushSharedPreference;
import org.i366.logic.I366Logic;

public class MyActivityGroup extends ActivityGroup {

	/** 管理全部活动窗口 */
	private ScreenManager screenManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenManager = new ScreenManager();
		screenManager.pushActivity(this);
		I366PushSharedPreference i366Push = new I366PushSharedPreference(this);
		if (i366Push.isService_active()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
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
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unlike MyActivity, there is no flag here to turn this notification off.
		if (!new I366Logic(this).isAppOnForeground()) {
			((I366_Data) getApplication()).i366Notification.infoNotify(this);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		I366_Data i366Data = (I366_Data) getApplication();
		// The keys are written in a different order than in MyActivity, but they are the same
		// keys, so the two classes share one saved-state layout.
		outState.putInt("LAND_DATA", i366Data.getI366Login_Data().getRowId());
		outState.putInt("UserID", i366Data.myData.getiUserID());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		I366_Data i366Data = (I366_Data) getApplication();
		i366Data.myData.setiUserID(savedInstanceState.getInt("UserID"));
		LoginData landData = new LoginData(this);
		landData.getLandData();
		// The saved row id is applied after getLandData has run.
		i366Data.getI366Login_Data().setRowId(savedInstanceState.getInt("LAND_DATA"));
		//高度 y
		i366Data.S_DATA.setiHeight(getWindowManager().getDefaultDisplay().getHeight());
		//宽度 x
		i366Data.S_DATA.setiWidth(getWindowManager().getDefaultDisplay().getWidth());
		
		NewContext newContext = new NewContext(this);
		newContext.readShare();		
		// LoginService is started last, after all restored values are in place.
		startService(new Intent(this, LoginService.class));
	}

}
