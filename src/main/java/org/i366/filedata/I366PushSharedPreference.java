/*
 * Stores push-related values (user ID, password, a time value and a service-active flag) in the
 * "push_pref" preferences file. A single editor is made in the constructor and reused by every
 * setter. Each setter commits at once and returns commit()'s result. The getters return 0, "", 0
 * and false when a key is absent.
 */
package org.i366.filedata;

import android.content.Context;
import android.content.SharedPreferences;

public class I366PushSharedPreference {

	private SharedPreferences mSharedPreferences;
	
	/**
	 * This one editor is shared by all setters, so each commit also writes any change another
	 * setter has put but not yet committed.
	 */
	private SharedPreferences.Editor sp_editor;
	//表格名称
	private static final String PREFERENCESNAME = "push_pref";
	//类型
	private static final String USERID_TYPE_STRING = "UserId";
	private static final String PASSWORD_STRING = "Password";
	private static final String TIMETONOW_STRING = "timeToNow";
	private final String Service_active = "service_active";
	
	public I366PushSharedPreference(Context mContext) {
		mSharedPreferences = mContext.getSharedPreferences(PREFERENCESNAME,0);
		sp_editor = mSharedPreferences.edit();
		
	}
	public int getUserID() {
		return mSharedPreferences.getInt(USERID_TYPE_STRING, 0);
	}
	
	/**
	 * commit() writes synchronously and returns false when the write fails.
	 */
	public boolean setUserID(int UserId) {
		sp_editor.putInt(USERID_TYPE_STRING, UserId);
		return sp_editor.commit();
	}
	
	public String getPassword() {
		return mSharedPreferences.getString(PASSWORD_STRING, "");
	}
	
	public boolean setPassword(String Password) {
		sp_editor.putString(PASSWORD_STRING, Password);
		return sp_editor.commit();
	}
	
	public boolean setTimeToNow(int timeToNow) {
		sp_editor.putInt(TIMETONOW_STRING, timeToNow);
		return sp_editor.commit();
	}
	
	public int getTimeToNow() {
		return mSharedPreferences.getInt(TIMETONOW_STRING, 0);
	}
	//service
	public boolean setService_active(boolean service_active) {
		sp_editor.putBoolean(Service_active, service_active);
		return sp_editor.commit();
	}
	public boolean isService_active() {
		return mSharedPreferences.getBoolean(Service_active, false);
	}		
}
