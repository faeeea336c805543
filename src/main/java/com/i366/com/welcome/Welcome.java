/*
 * Splash screen that prepares the app on launch and opens the login screen after three seconds.
 * onCreate caches the Application as the shared I366_Data. init resets preferences when the
 * version code changes, starts the location and push services, records the screen size and copies
 * push or system-message extras into shared state. delayStart then posts startLogin, which passes
 * the launch extras on to I366Login; onDestroy drops the pending post.
 */
package com.i366.com.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.i366.com.R;
import com.i366.com.logging_in.I366Login;
import com.i366.com.msgcenter.FillMsgCenterList;
import com.i366.com.msgcenter.MessageCenterData;
import com.i366.location.I366Logic_Location;
import com.i366.pushjni.Constants;
import com.i366.pushjni.PushData;
import com.i366.pushjni.ServiceManager;
import com.i366.ui.manager.MyActivity;

import java.io.Serializable;

import org.i366.data.I366_Data;
import org.i366.filedata.I366AndroidSystem;

public class Welcome extends MyActivity {

	private Handler handler = new Handler();
	private Runnable loginTask;
	private I366_Data i366Data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		i366Data = (I366_Data) getApplication();
		setContentView(R.layout.welcome19);
		init();
		delayStart(); 
	}
	private void delayStart() {
		loginTask = new Runnable() {
			@Override
			public void run() {
				startLogin();
			}
		};
		// The Runnable is kept in loginTask so that onDestroy can remove it; closing early then
		// never opens the login screen.
		handler.postDelayed(loginTask, 3000);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(loginTask);
		super.onDestroy();
	}

	private void startLogin() {

		Intent intent = new Intent(this, I366Login.class);
		
		// Extras are passed on whole, so push payloads also reach the login screen.
		if(this.getIntent().getExtras()!=null)
		{
			intent.putExtras(this.getIntent().getExtras());
		}
			
		startActivity(intent);
		finish();
	}

	private void init() {

		/* 如果新版本清除配置文件 */
		SharedPreferences spf = getSharedPreferences("Status", 0);
		// A missing key reads as 0, so a first install with a non-zero version code takes the
		// reset path too.
		int ver = spf.getInt("VersionCode", 0);
		int cVer = new I366AndroidSystem(this).getiVersionCode();
		if (ver != cVer) {
			SharedPreferences.Editor editor = spf.edit();
			// clear wipes every key, including VersionCode, so the current code is written back;
			// otherwise every launch would reset again.
			editor.clear();
			editor.commit();
			editor.putInt("VersionCode", cVer);
			editor.commit();
			this.initNewGuide();
		}
		/* 启动定位服务 */
		new I366Logic_Location().start(this, handler);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		i366Data.S_DATA.setiHeight(dm.heightPixels);
		i366Data.S_DATA.setiWidth(dm.widthPixels);
		
		ServiceManager serviceManager = new ServiceManager(Welcome.this);
		serviceManager.startService();
		
		this.pushData();		
	}

	private void initNewGuide() {
		SharedPreferences spf = getSharedPreferences("NewGuide", 0);
		SharedPreferences.Editor editor = spf.edit();
		editor.clear();
		editor.commit();
	}

	private void pushData() {

		Intent intent = this.getIntent();
		Serializable Extras_Message = intent.getSerializableExtra(Constants.NAME_STRING);
		if(Extras_Message instanceof PushData)
		{		
			PushData data =  (PushData) Extras_Message;
			// Type 60 payloads are skipped. Every other type copies the sender's IDs, session key,
			// nickname and free-card flag into the invite data.
			if (data.getMessage_type() != 60) {				
				i366Data.getInvite_Data().setiServerID(data.getSender_server_id());
				i366Data.getInvite_Data().setiUserID(data.getSender_id());
				i366Data.getInvite_Data().setSession_key(data.getSession_key());
				i366Data.getInvite_Data().setNickName(data.getSender_nickname());
				i366Data.getInvite_Data().setUse_free_card_flag(data.getUse_free_card_flag());
				
				// The decline test runs before the 40 and 50 tests, so a declined type-40 message
				// gets 7, not 4; unlisted types leave the push type unset.
				if(data.getMessage_type()==20)
				{						
					i366Data.getInvite_Data().setIsPushType(1);
				}
				else if(data.getMessage_type()==30)
				{
					i366Data.getInvite_Data().setIsPushType(2);
				}
				else if(data.isDecline())
				{
					i366Data.getInvite_Data().setIsPushType(7);
				}
				else if(data.getMessage_type()==40)
				{
					i366Data.getInvite_Data().setIsPushType(4);
				}
				else if(data.getMessage_type()==50)
				{
					i366Data.getInvite_Data().setIsPushType(3);
				}
				
			}
		}
		
		String[] sysMsg = intent.getStringArrayExtra(Constants.NAME_SYSM);
		if (sysMsg != null) {
						
			for(int i=0; i<sysMsg.length; i++)
			{
				// Each non-empty string becomes a type-1 system notice stamped with server time.
				if(!TextUtils.isEmpty(sysMsg[i]))
				{					
					MessageCenterData mData = new  MessageCenterData();
					mData.setStr_Msg(sysMsg[i]);
					mData.setInt_Type(1);
					mData.setStr_Title(getString(R.string.i366more_msg_center_system_notice));
					mData.setLong_Date(i366Data.getServerTime());
					
					new FillMsgCenterList(this, mData, true);
					
				}				
			}
		}

	}

}
