package com.i366.com;

import android.app.Activity;
import android.os.Bundle;

import org.i366.data.I366Application;

/**
 * The Activity twin of MyFragmentActivity: every instance is pushed onto the application's exit
 * stack when created and popped when destroyed, so log-out can close it.
 */
public class MyActivity extends Activity{
	private I366Application mApp;
	
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (I366Application)getApplication();
		mApp.getExitOrAnnul().push(this);
	}
	
	@SuppressWarnings("static-access")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApp.getExitOrAnnul().pop(this);
	}
	
}
