/*
 * An Android activity that shows the signed-in user's profile and lets the user edit it. It finds
 * its views, builds three grid adapters over one shared data manager, and hands almost every
 * action to a logic object, which writes values back through this class's package-private setters
 * and reads them through its getters. Server replies arrive as messages on a handler that is
 * registered with a HandlerManager for the activity's lifetime. Unsaved edits are tracked only by
 * whether the save button is visible. The back key and the back image both go through the logic's
 * backSave instead of closing the screen directly.
 */
package com.i366.com.userdata;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.dialog.DialogTipsBinding;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.ST_V_C_GetPhotoWallInfo;
import com.i366.unpackdata.ST_V_C_VistorInfoList;
import com.i366.view.EllipsizingTextView;

import java.util.Calendar;

import org.i366.data.I366_Data;
import org.i366.logic.I366SetBar;

/**
 * 个人资料界面
 * 
 */
public class I366User_Data_Personal_Data extends MyActivity {

	/**
	 * Its visibility is the screen's only "unsaved changes" flag: showOrHideSaveBtn sets it and
	 * isNeedSave reads it.
	 */
	private TextView user_data_save_btn;
	private GridView user_data_photo_grid;
	private GridView user_data_visitor_grid;
	private GridView user_data_gift_grid;

	private ImageView user_data_avatar_image;
	private TextView user_data_id_tv;
	private TextView user_data_sex;
	private EditText user_data_name_edit;
	private EllipsizingTextView user_data_mood_tv;
	private TextView user_data_photo_num_tv;
	private LinearLayout user_data_photo_has_llayout, user_data_photo_no_llayout;
	private TextView user_data_visitor_num_tv;
	private LinearLayout user_data_visitor_has_llayout, user_data_visitor_no_llayout;
	private TextView user_data_gift_num_tv;
	private LinearLayout user_data_gift_has_llayout, user_data_gift_no_llayout;
	private TextView user_data_level_tv;
	private TextView user_data_level_experience_tv;
	private ProgressBar user_data_level_pro;
	private EllipsizingTextView user_data_hobby_tv;
	private EllipsizingTextView user_data_scribble_display_tv;
	private TextView user_data_birthday_display_tv;
	private TextView user_data_bloodtype_display_tv;
	private TextView user_data_birth_place_display_tv;
	private EllipsizingTextView user_data_profession_tv;
	private EllipsizingTextView user_data_school_tv;

	/**
	 * Receives this activity, the shared manager and the privilege container; user actions and
	 * handler messages are forwarded to it, and it updates the views through the setters below.
	 */
	private I366User_Data_Personal_Data_Logic logic;
	/**
	 * Shared by the logic and all three adapters; onDestroy recycles it and stops its file
	 * downloads.
	 */
	private I366User_Data_Personal_Data_Maneger data_Maneger;
	private I366User_Data_Personal_Data_Photo_Adapter data_Photo_Adapter;
	private I366User_Data_Personal_Data_Visitor_Adapter data_Visitor_Adapter;
	private I366User_Data_Personal_Data_Gift_Adapter data_Gift_Adapter;
	private I366User_Data_Personal_Dialog data_Personal_Dialog;
	private I366_Data i366Data;
	private I366User_Data_Personal_Data_Handler handler;
	private HandlerManager handlerManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is pushed onto a new HandlerManager before the layout exists and is popped
		// again in onDestroy.
		handler = new I366User_Data_Personal_Data_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);

		setContentView(R.layout.i366user_data_personal_data);
		// init must follow setContentView, because every findViewById call in it needs the
		// inflated layout.
		init();
	}

	@Override
	protected void onRestart() {
		// Runs each time the activity returns to the foreground, before the refresh below.
		handlerManager.compareTopHandler(handler);

		// 修改头像返回
		logic.setUserAvatar(user_data_avatar_image);
		// Avatar, photo wall and privilege countdown are refreshed on return because another
		// screen may have changed them while this one was stopped.
		logic.setUserPhoto();
		logic.setUserPrivilegeCutdownTime();
		notifyPhotoSetChanged();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// The manager is released before the handler is popped.
		data_Maneger.recycle();
		data_Maneger.onStopI366FileDownload();
		handlerManager.popHandler(handler);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10001 is routed by result code: 10002 goes to setChangeData and 1200 to
		// setChangeBirthPlaceData. Any other request, or request 10001 returning RESULT_OK, goes
		// to takeAvatar. Other result codes, such as RESULT_CANCELED, are ignored.
		if (requestCode == 10001 && resultCode == 10002) {
			logic.setChangeData(data);
		} else if (requestCode == 10001 && resultCode == 1200) {
			logic.setChangeBirthPlaceData(data);
		} else if (resultCode == RESULT_OK) {
			logic.takeAvatar(requestCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With unsaved changes, back runs backSave and returns true without calling super, so the
		// key alone does not finish the activity.
		boolean isBack = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && isNeedSave()) {
			logic.backSave();
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	/********************************************** private **********************************************/
	private void init() {
		i366Data = (I366_Data) getApplication();
		// A single listener instance serves clicks, text changes, touches, dialog dismissal, date
		// picking and grid item clicks.
		MyListener listener = new MyListener();

		user_data_save_btn = (TextView) findViewById(R.id.user_data_save_btn);
		user_data_avatar_image = (ImageView) findViewById(R.id.user_data_avatar_image);
		user_data_id_tv = (TextView) findViewById(R.id.user_data_id_tv);
		user_data_sex = (TextView) findViewById(R.id.user_data_sex);
		user_data_name_edit = (EditText) findViewById(R.id.user_data_name_edit);
		// The name field starts without a cursor; touching it turns the cursor on in onTouch.
		showOrHideEditTextCursor(false);
		user_data_mood_tv = (EllipsizingTextView) findViewById(R.id.user_data_signature_tv);
		user_data_mood_tv.setMaxLines(3);
		user_data_photo_num_tv = (TextView) findViewById(R.id.user_data_photo_num_tv);
		user_data_photo_has_llayout = (LinearLayout) findViewById(R.id.user_data_photo_has_llayout);
		user_data_photo_no_llayout = (LinearLayout) findViewById(R.id.user_data_photo_no_llayout);
		user_data_photo_grid = (GridView) findViewById(R.id.user_data_photo_grid);
		user_data_visitor_num_tv = (TextView) findViewById(R.id.user_data_visitor_num_tv);
		user_data_visitor_has_llayout = (LinearLayout) findViewById(R.id.user_data_visitor_has_llayout);
		user_data_visitor_no_llayout = (LinearLayout) findViewById(R.id.user_data_visitor_no_llayout);
		user_data_visitor_grid = (GridView) findViewById(R.id.user_data_visitor_grid);
		user_data_gift_num_tv = (TextView) findViewById(R.id.user_data_gift_num_tv);
		user_data_gift_has_llayout = (LinearLayout) findViewById(R.id.user_data_gift_has_llayout);
		user_data_gift_no_llayout = (LinearLayout) findViewById(R.id.user_data_gift_no_llayout);
		user_data_gift_grid = (GridView) findViewById(R.id.user_data_gift_grid);
		user_data_level_tv = (TextView) findViewById(R.id.user_data_level_tv);
		user_data_level_pro = (ProgressBar) findViewById(R.id.user_data_level_pro);
		user_data_level_experience_tv = (TextView) findViewById(R.id.user_data_level_experience_tv);
		// Kept local, because only the logic object uses it.
		LinearLayout user_data_member_privilege_container = (LinearLayout) findViewById(R.id.user_data_member_privilege_container);
		user_data_hobby_tv = (EllipsizingTextView) findViewById(R.id.user_data_hobby_tv);
		user_data_hobby_tv.setMaxLines(16);
		user_data_scribble_display_tv = (EllipsizingTextView) findViewById(R.id.user_data_scribble_display_tv);
		user_data_scribble_display_tv.setMaxLines(30);
		user_data_birthday_display_tv = (TextView) findViewById(R.id.user_data_birthday_display_tv);
		user_data_bloodtype_display_tv = (TextView) findViewById(R.id.user_data_bloodtype_display_tv);
		user_data_birth_place_display_tv = (TextView) findViewById(R.id.user_data_birth_place_display_tv);
		user_data_profession_tv = (EllipsizingTextView) findViewById(R.id.user_data_profession_tv);
		user_data_profession_tv.setMaxLines(16);
		user_data_school_tv = (EllipsizingTextView) findViewById(R.id.user_data_school_tv);
		user_data_school_tv.setMaxLines(16);

		// The grids are made non-focusable so they do not take focus from the other views on the
		// screen.
		user_data_photo_grid.setFocusable(false);
		user_data_visitor_grid.setFocusable(false);
		user_data_gift_grid.setFocusable(false);

		data_Maneger = new I366User_Data_Personal_Data_Maneger();
		// A fully transparent drawable, shared as the selector of all three grids, so pressed
		// items show no highlight.
		ColorDrawable cd = new ColorDrawable(0x00000000);

		// The dialog gets the listener, so its dismissal reaches onDismiss, which reads the
		// dialog's type and chosen index.
		data_Personal_Dialog = new I366User_Data_Personal_Dialog(this, listener);

		data_Photo_Adapter = new I366User_Data_Personal_Data_Photo_Adapter(this, data_Maneger, user_data_photo_grid);
		user_data_photo_grid.setAdapter(data_Photo_Adapter);
		user_data_photo_grid.setSelector(cd);

		data_Visitor_Adapter = new I366User_Data_Personal_Data_Visitor_Adapter(this, data_Maneger, user_data_visitor_grid);
		user_data_visitor_grid.setAdapter(data_Visitor_Adapter);
		user_data_visitor_grid.setSelector(cd);

		data_Gift_Adapter = new I366User_Data_Personal_Data_Gift_Adapter(this, data_Maneger, user_data_gift_grid);
		user_data_gift_grid.setAdapter(data_Gift_Adapter);
		user_data_gift_grid.setSelector(cd);

		// Built after the manager and adapters, since it takes the manager and the privilege
		// container.
		logic = new I366User_Data_Personal_Data_Logic(this, data_Maneger, user_data_member_privilege_container);

		findViewById(R.id.user_data_back_img).setOnClickListener(listener);
		findViewById(R.id.user_data_upload_pic).setOnClickListener(listener);
		findViewById(R.id.user_data_signature_bg_llayout).setOnClickListener(listener);
		findViewById(R.id.user_data_hobby_bg_llayout).setOnClickListener(listener);
		findViewById(R.id.user_data_scribble_bg_llayout).setOnClickListener(listener);
		findViewById(R.id.user_data_birthday_bg_tv).setOnClickListener(listener);
		findViewById(R.id.user_data_bloodtype_bg_tv).setOnClickListener(listener);
		findViewById(R.id.user_data_birth_place_bg_tv).setOnClickListener(listener);
		findViewById(R.id.user_data_profession_bg_llayout).setOnClickListener(listener);
		findViewById(R.id.user_data_school_bg_llayout).setOnClickListener(listener);
		user_data_sex.setOnClickListener(listener);
		user_data_save_btn.setOnClickListener(listener);
		user_data_avatar_image.setOnClickListener(listener);
		user_data_photo_grid.setOnItemClickListener(listener);
		user_data_visitor_grid.setOnItemClickListener(listener);
		user_data_gift_grid.setOnItemClickListener(listener);
		user_data_name_edit.addTextChangedListener(listener);
		user_data_name_edit.setOnTouchListener(listener);

		// The profile request is sent only after every listener is attached; its results come back
		// as handler messages.
		logic.getMyDataFromServer();
		setUserId();
	}

	/**
	 * The button shows when any field changed or the name changed: (0, false) hides it, while (0,
	 * true) and (2, false) both show it.
	 */
	void showOrHideSaveBtn(int changeSize, boolean nameModify) {
		if (changeSize == 0 && nameModify == false) {
			user_data_save_btn.setVisibility(View.GONE);
		} else {
			user_data_save_btn.setVisibility(View.VISIBLE);
		}
	}

	boolean isNeedSave() {
		return user_data_save_btn.getVisibility() == View.VISIBLE;
	}

	/********************************************** get set method **********************************************/
	private void setUserId() {
		// Concatenating with "" turns the numeric id into text.
		user_data_id_tv.setText("" + i366Data.myData.getiUserID());
	}

	protected void setUserSex(int sex) {
		// A value of 1 picks the man icon and any other value picks the women icon; the down arrow
		// is always drawn on the right.
		int left = sex == 1 ? R.drawable.mydata_man_logo : R.drawable.mydata_women_logo;
		int right = R.drawable.btn_bg_arrow_down;
		user_data_sex.setCompoundDrawablesWithIntrinsicBounds(left, 0, right, 0);
	}

	protected EditText getUserNameEditText() {
		return user_data_name_edit;
	}

	void showOrHideEditTextCursor(boolean isShow) {
		user_data_name_edit.setCursorVisible(isShow);
	}

	void setUserName(String name, boolean isEnd) {
		// setText also fires onTextChanged, so filling the name programmatically still reaches
		// logic.modifyUserName.
		user_data_name_edit.setText(name);
		if (isEnd) {
			// With isEnd, the caret moves to the end: for "abc" the selection becomes 3.
			user_data_name_edit.setSelection(user_data_name_edit.getText().length());
		}
	}

	String getUserName() {
		// The getters return trimmed text, so leading or trailing spaces never reach the logic.
		return user_data_name_edit.getText().toString().trim();
	}

	void setUserMood(String mood) {
		user_data_mood_tv.setTextString(mood);
	}

	String getUserMood() {
		return user_data_mood_tv.getText().toString().trim();
	}

	void setUserLevel(int lev) {
		user_data_level_tv.setText(getString(R.string.person_level, lev));
	}

	void setUserLevelExp(int lev, int lostScore) {
		I366SetBar i366SetBar = new I366SetBar();
		// The returned array is used as [progress, maximum].
		int[] arrLevelScore = i366SetBar.setLevelBar(i366Data, lev, lostScore);
		// For a result of {120, 300}, the label reads "120 / 300" and the bar is filled to 120 out
		// of 300.
		user_data_level_experience_tv.setText(new StringBuilder(String.valueOf(arrLevelScore[0])).append(" / ").append(arrLevelScore[1]).toString());
		user_data_level_pro.setMax(arrLevelScore[1]);
		user_data_level_pro.setProgress(arrLevelScore[0]);
	}

	void setUserHobby(String hobby) {
		user_data_hobby_tv.setTextString(hobby);
	}

	String getUserHobby() {
		return user_data_hobby_tv.getText().toString().trim();
	}

	void setUserNotes(String notes) {
		user_data_scribble_display_tv.setTextString(notes);
	}

	String getUserNotes() {
		return user_data_scribble_display_tv.getText().toString().trim();
	}

	void setUserBirthDay(String birthday) {
		user_data_birthday_display_tv.setText(birthday);
	}

	void setUserBlood(String blood) {
		user_data_bloodtype_display_tv.setText(blood);
	}

	void setUserBirthPlace(String place) {
		user_data_birth_place_display_tv.setText(place);
	}

	String getUserBirthPlace() {
		return user_data_birth_place_display_tv.getText().toString().trim();
	}

	void setUserJob(String job) {
		user_data_profession_tv.setTextString(job);
	}

	String getUserJob() {
		return user_data_profession_tv.getText().toString().trim();
	}

	void setUserSchool(String school) {
		user_data_school_tv.setTextString(school);
	}

	String getUserSchool() {
		return user_data_school_tv.getText().toString().trim();
	}

	ImageView getUserAvatarImge() {
		return user_data_avatar_image;
	}

	void setPhotoNum(int photoNum) {
		user_data_photo_num_tv.setText("" + photoNum);
	}

	/**
	 * Only the "has" branch refreshes the grid; the "no" branch just swaps which layout is
	 * visible. The visitor and gift pairs below work the same way.
	 */
	void hasPhoto() {
		user_data_photo_has_llayout.setVisibility(View.VISIBLE);
		user_data_photo_no_llayout.setVisibility(View.GONE);
		notifyPhotoSetChanged();
	}

	void noPhoto() {
		user_data_photo_has_llayout.setVisibility(View.GONE);
		user_data_photo_no_llayout.setVisibility(View.VISIBLE);
	}

	private void notifyPhotoSetChanged() {
		// Setting the adapter again makes the grid rebuild its item views before the data-change
		// notification.
		user_data_photo_grid.setAdapter(data_Photo_Adapter);
		data_Photo_Adapter.notifyDataSetChanged();
	}

	void setVisitorNum(int visitorNum) {
		user_data_visitor_num_tv.setText("" + visitorNum);
	}

	void hasVisitor() {
		user_data_visitor_has_llayout.setVisibility(View.VISIBLE);
		user_data_visitor_no_llayout.setVisibility(View.GONE);
		notifyVisitorSetChanged();
	}

	void noVisitor() {
		user_data_visitor_has_llayout.setVisibility(View.GONE);
		user_data_visitor_no_llayout.setVisibility(View.VISIBLE);
	}

	private void notifyVisitorSetChanged() {
		user_data_visitor_grid.setAdapter(data_Visitor_Adapter);
		data_Visitor_Adapter.notifyDataSetChanged();
	}

	void setGiftNum(int giftnum) {
		user_data_gift_num_tv.setText("" + giftnum);
	}

	void hasGift() {
		user_data_gift_has_llayout.setVisibility(View.VISIBLE);
		user_data_gift_no_llayout.setVisibility(View.GONE);
		notifyGiftSetChanged();
	}

	void noGift() {
		user_data_gift_has_llayout.setVisibility(View.GONE);
		user_data_gift_no_llayout.setVisibility(View.VISIBLE);
	}

	/********************************************** hide KeyBroad **********************************************/
	public void hideKeyBroad() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the name field's window token, which belongs to the same window as every other view
		// on the screen.
		imm.hideSoftInputFromWindow(user_data_name_edit.getWindowToken(), 0);
	}

	/********************************************** 礼物 **********************************************/
	private void notifyGiftSetChanged() {
		user_data_gift_grid.setAdapter(data_Gift_Adapter);
		data_Gift_Adapter.notifyDataSetChanged();
	}

	/****************************************************** Handler ******************************************************/
	@SuppressLint("HandlerLeak")
	private class I366User_Data_Personal_Data_Handler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Dispatches on msg.what. Messages 364 and 800 carry their payload in obj, which is
			// cast to the matching unpacked type, and message 8 carries the save result in arg1.
			// Messages 367 and 813 only trigger a refresh from data the logic already has, and
			// unknown codes are ignored.
			switch (msg.what) {
			case 364:
				// V_C_VistorInfoList：访问者列表
				logic.setUserVisitor((ST_V_C_VistorInfoList) msg.obj);
				break;
			case 813:
				logic.setUserPrivilegeCutdownTime();
				break;
			case 8:
				// 个人资料保存结果
				logic.saveDataResult(msg.arg1);
				break;
			case 367:
				logic.setUserData();
				break;
			case 800:
				// ST_V_C_GetPhotoWallInfo：照片墙
				logic.setUserPhoto((ST_V_C_GetPhotoWallInfo) msg.obj);
				break;
			}

			// The base handler is called for every message, whether or not it matched a case.
			super.handleMessage(msg);
		}

	}

	/****************************************************** Listener ******************************************************/
	private class MyListener implements View.OnClickListener, TextWatcher, View.OnTouchListener, DialogInterface.OnDismissListener,
			DatePickerDialog.OnDateSetListener, AdapterView.OnItemClickListener {

		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id; the sex and blood-type editors share one
			// dialog, whose dismissal is handled in onDismiss.
			switch (v.getId()) {
			case R.id.user_data_back_img:
				// 返回
				logic.backSave();
				break;
			case R.id.user_data_avatar_image:
				hideKeyBroad();
				// Experience accounts get the binding tips dialog instead of the avatar editor;
				// photo upload below is gated the same way.
				if (i366Data.myData.isExperience()) {
					DialogTipsBinding d = new DialogTipsBinding(I366User_Data_Personal_Data.this, null);
					d.showDialog();
				} else {
					logic.modifyAvatar();
				}
				break;
			case R.id.user_data_profession_bg_llayout:
				logic.modifyJob();
				break;
			case R.id.user_data_school_bg_llayout:
				logic.modifySchool();
				break;
			case R.id.user_data_hobby_bg_llayout:
				logic.modifyHobby();
				break;
			case R.id.user_data_scribble_bg_llayout:
				logic.modifyNotes();
				break;

			case R.id.user_data_save_btn:
				// 发送保存
				logic.saveData();
				break;
			case R.id.user_data_upload_pic:
				if (i366Data.myData.isExperience()) {
					DialogTipsBinding d = new DialogTipsBinding(I366User_Data_Personal_Data.this, null);
					d.showDialog();
				} else {
					logic.upLoadPic();
				}
				break;
			case R.id.user_data_sex:
				logic.modifySex(data_Personal_Dialog);
				break;
			case R.id.user_data_signature_bg_llayout:
				logic.modifyMood();
				break;
			case R.id.user_data_birthday_bg_tv:
				// Passes this listener so that the chosen date comes back through onDateSet.
				logic.modifyBirthDay(this);
				break;
			case R.id.user_data_bloodtype_bg_tv:
				logic.modifyBlood(data_Personal_Dialog);
				break;
			case R.id.user_data_birth_place_bg_tv:
				logic.modifyBirthPlace();
				break;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(final CharSequence s, int start, int before, int count) {
			// Posting defers modifyUserName until this text change has finished, and it runs on
			// the handler's thread; s is final so the Runnable can capture it.
			handler.post(new Runnable() {

				@Override
				public void run() {
					logic.modifyUserName(s.toString());
				}
			});
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the finger-up event acts: touching the name field focuses it, shows the cursor
			// and puts the caret at the end of the text.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				switch (v.getId()) {
				case R.id.user_data_name_edit:
					getUserNameEditText().requestFocus();
					showOrHideEditTextCursor(true);
					getUserNameEditText().setFocusableInTouchMode(true);
					getUserNameEditText().setSelection(getUserNameEditText().getText().length());
					break;
				default:
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getUserNameEditText().getWindowToken(), 0);
					showOrHideEditTextCursor(false);
					break;
				}
			}

			// Returning false leaves the event to the EditText, so its normal touch handling and
			// keyboard still work.
			return false;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			// Type 2 means the blood-type dialog and type 1 the sex dialog; any other type leaves
			// the profile unchanged.
			int iType = data_Personal_Dialog.getiType();
			if (iType == 2) {
				logic.setUserBlood(data_Personal_Dialog.getIndex());
			} else if (iType == 1) {
				logic.setUserSex(data_Personal_Dialog.getIndex());
			}
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar c = Calendar.getInstance();
			// Server time is in seconds; multiplying by 1000L makes the product long, so the
			// milliseconds do not overflow int.
			c.setTimeInMillis(i366Data.getServerTime() * 1000L);
			int currentyear = c.get(Calendar.YEAR);
			// Calendar and DatePicker both count months from 0, so they are compared directly
			// here, and only the value passed to the logic gets +1 (January arrives as 0 and is
			// passed as 1).
			int currentmonth = c.get(Calendar.MONTH);
			int currentday = c.get(Calendar.DAY_OF_MONTH);
			// 限制年龄最小值设置为1930
			if (year < 1930) {
				i366Data.getI366_Toast().showToast((R.string.yearmin));
			} else if (year > currentyear || (year == currentyear && monthOfYear > currentmonth) || (year == currentyear && monthOfYear == currentmonth && dayOfMonth > currentday)) {
				i366Data.getI366_Toast().showToast((R.string.selectedate));
			} else {
				logic.setUserBrithDay(year, monthOfYear + 1, dayOfMonth);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Dispatches on the grid's id; only the photo grid passes the tapped position on to
			// the logic.
			switch (parent.getId()) {
			case R.id.user_data_photo_grid:
				logic.cheakMyPhoto(position);
				break;
			case R.id.user_data_gift_grid:
				logic.cheakMyGift();
				break;
			case R.id.user_data_visitor_grid:
				logic.cheakMyVisitor();
				break;
			}

		}
	}

}
