/*
 * Shows a splash screen of swipeable pages, then opens the login screen after three seconds and
 * closes itself. During creation it stores the screen size in the shared application data, starts
 * an I366Logic_Location with this activity's handler and starts the push service. It also copies
 * any push payload or system messages carried by the launching intent into shared state or the
 * message center. Touches go to a GestureDetector whose fling callback pages the ViewFlipper, and
 * onDestroy cancels the pending login launch.
 */
package com.i366.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.i366.com.logging_in.I366Login;
import com.i366.com.msgcenter.FillMsgCenterList;
import com.i366.com.msgcenter.MessageCenterData;
import com.i366.com.system_settings.I366System;
import com.i366.location.I366Logic_Location;
import com.i366.pushjni.Constants;
import com.i366.pushjni.PushData;
import com.i366.pushjni.ServiceManager;
import com.i366.ui.manager.ScreenManager;

import java.io.Serializable;

import org.i366.data.I366_Data;
import org.i366.filedata.I366AndroidSystem;

public class Welcome extends Activity implements GestureDetector.OnGestureListener {

	/**
	 * Created on the main thread; it runs the delayed login task and is also handed to the
	 * location logic.
	 */
	private Handler handler = new Handler();
	private ViewFlipper viewFlipper;
	private GestureDetector detector;
	private Animation leftInAnimation;
	private Animation leftOutAnimation;
	private Animation rightInAnimation;
	private Animation rightOutAnimation;
	/**
	 * Index of the flipper child on screen; onFling moves it in step with showNext and
	 * showPrevious and keeps it within 0 to maxPage - 1.
	 */
	private int indexPage = 0;
	private int maxPage;
	private I366_Data i366Data;
	/**
	 * Set true when the stored version code differs from the installed one, or when the user flips
	 * a page.
	 */
	private boolean isFilp;
	private ScreenManager screenManager;
	/**
	 * Kept in a field so onDestroy can remove it from the handler.
	 */
	private Runnable startLoginTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenManager = new ScreenManager();
		screenManager.pushActivity(this);
		// The application object is cast to the shared data holder that other screens also read.
		i366Data = (I366_Data) getApplication();
		setContentView(R.layout.welcome19);
		// init looks up views, so it must run after setContentView.
		init();
		delayStart();
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending launch so that leaving during the three-second wait does not open
		// the login screen from a destroyed activity.
		handler.removeCallbacks(startLoginTask);
		screenManager.popActivity(this);
		screenManager = null;
		super.onDestroy();
	}

	private void delayStart() {
		startLoginTask = new Runnable() {

			@Override
			public void run() {
				startLogin();
			}
		};
		// The delay is 3 * 1000 = 3000 milliseconds.
		handler.postDelayed(startLoginTask, 3 * 1000);
	}

	private void startLogin() {
		Intent intent = new Intent(this, I366Login.class);
		// Forwards every extra of the launching intent, including the push payload that pushData
		// puts back for message type 60.
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		// Finishing here keeps Back on the login screen from returning to the splash.
		finish();
	}

	private void init() {
		I366System system = new I366System(this, 0);
		// The notice view is hidden only when getNetType returns 4; for any other value it keeps
		// its layout visibility.
		if (system.getNetType() == 4) {
			this.findViewById(R.id.welcome_init_net_notice).setVisibility(View.INVISIBLE);
		}

		SharedPreferences spf = this.getSharedPreferences("Status", Context.MODE_PRIVATE);
		// Defaults to 0 when nothing is stored, so a first launch counts as changed unless the
		// installed version code is also 0.
		int vc = spf.getInt("VersionCode", 0);
		I366AndroidSystem androidSystem = new I366AndroidSystem(this);
		int lvc = androidSystem.getiVersionCode();
		// Example: stored 5 and installed 6 sets isFilp and stores 6, so the next launch with
		// version 6 leaves isFilp false.
		if (vc != lvc) {
			isFilp = true;
			SharedPreferences.Editor editor = spf.edit();
			editor.putInt("VersionCode", lvc);
			editor.commit();
		}

		I366Logic_Location i366LogicLocation = new I366Logic_Location();
		i366LogicLocation.start(this, handler);
		Display display = getWindowManager().getDefaultDisplay();
		i366Data.S_DATA.setiHeight(display.getHeight());
		i366Data.S_DATA.setiWidth(display.getWidth());
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFilpper);

		detector = new GestureDetector(this);
		// The page count bounds onFling; with 3 children the valid indexes are 0, 1 and 2.
		maxPage = viewFlipper.getChildCount();

		ServiceManager serviceManager = new ServiceManager(this);
		serviceManager.startService();

		pushData();

		leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
		leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.left_out);
		rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.right_in);
		rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.right_out);
	}

	private void pushData() {
		Intent intent = getIntent();
		Serializable serializable = intent.getSerializableExtra(Constants.NAME_STRING);
		if (serializable instanceof PushData) {
			PushData data = (PushData) serializable;
			// Type 60 puts the payload back into this activity's intent under the same key, so
			// startLogin passes it on; any other type copies the sender fields into the invite
			// data.
			if (data.getMessage_type() == 60) {
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(Constants.NAME_STRING, data);
				intent.putExtras(mBundle);
			} else {
				i366Data.getInvite_Data().setiServerID(data.getSender_server_id());
				i366Data.getInvite_Data().setiUserID(data.getSender_id());
				i366Data.getInvite_Data().setSession_key(data.getSession_key());
				i366Data.getInvite_Data().setNickName(data.getSender_nickname());
				i366Data.getInvite_Data().setUse_free_card_flag(data.getUse_free_card_flag());
				if (data.getMessage_type() == 20) {
					i366Data.getInvite_Data().setIsPushType(1);
				} else if (data.getMessage_type() == 30) {
					i366Data.getInvite_Data().setIsPushType(2);
				} else if (data.isDecline()) {
					i366Data.getInvite_Data().setIsPushType(7);
				} else if (data.getMessage_type() == 40) {
					i366Data.getInvite_Data().setIsPushType(4);
				} else if (data.getMessage_type() == 50) {
					i366Data.getInvite_Data().setIsPushType(3);
				}
			}
		}
		// A null array or an empty string is skipped; each other string becomes a type 1
		// system-notice entry stamped with the server time.
		String sysMsgs[] = intent.getStringArrayExtra(Constants.NAME_SYSM);
		if (sysMsgs != null) {
			for (int i = 0; i < sysMsgs.length; i++) {
				if (!TextUtils.isEmpty(sysMsgs[i])) {
					MessageCenterData mData = new MessageCenterData();
					mData.setStr_Msg(sysMsgs[i]);
					mData.setInt_Type(1);
					mData.setStr_Title(getResources().getString(R.string.i366more_msg_center_system_notice));
					mData.setLong_Date(i366Data.getServerTime());
					// A new FillMsgCenterList is built for each message and no reference is kept.
					new FillMsgCenterList(this, mData, true);
				}
			}
		}

	}

	public boolean onTouchEvent(MotionEvent me) {
		// Returns the detector's result, which is true only when onFling changes the page.
		return detector.onTouchEvent(me);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean flag = false;
		// A rightward swipe (start x less than end x) goes back one page unless already on page 0;
		// equal x values match neither branch and return false.
		if (e1.getX() < e2.getX() && indexPage > 0) {
			isFilp = true;
			viewFlipper.setInAnimation(leftInAnimation);
			viewFlipper.setOutAnimation(rightOutAnimation);
			viewFlipper.showPrevious();// 显示前一个
			indexPage--;
			flag = true;
		} else if (e1.getX() > e2.getX() && indexPage < maxPage - 1) {
			isFilp = true;
			viewFlipper.setInAnimation(rightInAnimation);
			viewFlipper.setOutAnimation(leftOutAnimation);
			viewFlipper.showNext();// 显示下一个
			indexPage++;
			flag = true;
		}

		return flag;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
