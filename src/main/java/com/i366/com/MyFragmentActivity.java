/*
 * Base activity that adds each instance to the application's getExitOrAnnul() stack when created
 * and removes it when destroyed. It also keeps a name that subclasses set through onActivityName
 * and carries that name through saved state. When the system restores saved state, every branch
 * finishes this activity. If the saved name matches I366MainActivity's simple name, it first
 * starts the main screen when the app reports a login, or the login screen with auto_login set
 * otherwise.
 */
package com.i366.com;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.i366.com.login.LoginActivity;
import com.i366.com.main.I366MainActivity;

import org.i366.data.I366Application;

public class MyFragmentActivity extends FragmentActivity{
	private I366Application mApp;
	/*Activity的名字*/
	private String Name = "";
	
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (I366Application)getApplication();
		mApp.getExitOrAnnul().push(this);
	}
	
	protected void onActivityName(String Name){
		this.Name = Name;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@SuppressWarnings("static-access")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pops the same instance that onCreate pushed, so the stack holds only activities that are
		// still alive.
		mApp.getExitOrAnnul().pop(this);
	}
	
	@SuppressWarnings("static-access")
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		mApp = (I366Application)getApplication();
		outState.putString("Name", Name);
		super.onSaveInstanceState(outState);
	}

	@SuppressWarnings("static-access")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.Name = savedInstanceState.getString("Name");
		// Name stays "" unless a subclass called onActivityName before state was saved, so such
		// activities simply finish here.
		if(!Name.equals(I366MainActivity.class.getSimpleName())){
			finish();
		}else{
			if(mApp.isLogin()){
				Intent intent = new Intent(this,I366MainActivity.class);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(this,LoginActivity.class);
				intent.putExtra("auto_login",true);
				startActivity(intent);
				finish();
			}
		}
	}
	
}
