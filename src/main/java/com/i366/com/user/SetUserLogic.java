/*
 * Fills the user settings screen from the user info cached in the application and keeps it
 * current. onInitData draws the cached values, registers SetUserReceiver and asks the server for
 * fresh user info. When the reply for the current user arrives, the whole screen is redrawn from
 * the cache. The class also draws the light count as digit images and opens the level-light
 * screen. It runs the head-picture flow as well: a chosen path starts SetUserHeadActivity, and
 * that activity's result code decides what gets refreshed.
 */
package com.i366.com.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i366.com.R;
import com.pack.data.ST_V_C_GetUserInfoById;

import java.util.ArrayList;

import org.i366.data.I366Application;
import org.i366.logic.FileLogic;
import org.i366.logic.TextLogic;

public class SetUserLogic {

	private I366Application mApp;
	private TextLogic mTextLogic;
	private UserPackage mPackage;
	private SetUserActivity mActivity;
	private SetUserReceiver mReceiver;
	private ArrayList<String> mGiftList;

	public SetUserLogic(SetUserActivity mActivity) {
		this.mActivity = mActivity;
		mApp = (I366Application) mActivity.getApplication();
		mPackage = UserPackage.getIntent(mApp);
		mTextLogic = new TextLogic();
		mGiftList = new ArrayList<String>();
	}

	protected ArrayList<String> getGiftList() {
		return mGiftList;
	}

	protected void onRegisterReceiver() {
		mReceiver = new SetUserReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}

	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}

	/**
	 * The receiver is registered before the request is sent, so the reply broadcast has somewhere
	 * to land. An empty picture URL makes the activity show its dialog.
	 */
	protected void onInitData() {
		onSetData();
		onRegisterReceiver();
		mPackage.onGetUserInfoById();
		if (TextUtils.isEmpty(mApp.getUserInfo().getPic_url())) {
			mActivity.onShowDialog();
		}
	}

	private void onSetData() {
		onShowMoney();
		mActivity.onShowName(mApp.getUserInfo().getNick_name());
		mActivity.onShowUserId(mActivity.getString(R.string.user_id_text, mApp
				.getUserInfo().getUser_id()));
		mActivity.onShowSex(mApp.getUserInfo().getSex());
		mActivity.onShowGiftSize(mApp.getUserInfo().getGift_num());
		mActivity.displayImage(mApp.getUserInfo().getPic_url());
		mActivity.displayVideoImage(mApp.getUserInfo().getBig_pic_url());
		// show_levels divides both the consumed amount and info[2] by 100 with integer division,
		// so 2500 and 10000 give "25/100". While info[2] is above info[1], the next level is
		// info[0] + 1 and progress is the amount as a percentage of info[2], so 2500 of 10000
		// gives 25. Otherwise progress is full and the next level equals the current one.
		int next_level;
		int progress;
		int Lels;
		int[] info = mApp.getLevelInfo().getLevelInfo(
				mApp.getUserInfo().getConsume_ledou());
		Lels = mApp.getUserInfo().getConsume_ledou();
		String show_levels = (Lels / 100) + "/" + (info[2] / 100);
		if (info[2] > info[1]) {
			next_level = info[0] + 1;
			progress = (Lels * 100) / (info[2]);
		} else {
			progress = 100;
			next_level = info[0];
		}
		mActivity.onShowLevel(info[0], next_level, show_levels, progress);
		mGiftList.clear();
		mGiftList.addAll(mApp.getUserInfo().getGiftList());
		mActivity.onNotifyGiftSetChanged();

		// The light level is 1-based. It is turned into an index into LevelInfo.resIds and clamped
		// to 0..length-1: level 0 becomes -1 and is then raised to 0, and a level past the table
		// maps to the last entry.
		int level;
		LevelLightItem mLightItem = mApp.getLevelInfo().getLightLevelInfo(
				mApp.getUserInfo().getLight_total());
		if (mLightItem.getLevel() - 1 < LevelInfo.resIds.length) {
			level = mLightItem.getLevel() - 1;
		} else {
			level = LevelInfo.resIds.length - 1;
		}
		level = level >= 0 ? level : 0;
		mActivity.onShowLight(LevelInfo.resIds[level], mApp.getUserInfo()
				.getLight_day(), mApp.getUserInfo().getLight_week(), mApp
				.getUserInfo().getLight_month(), mApp.getUserInfo()
				.getLight_total());
		mActivity.onShowFollow(mApp.getUserInfo().getFollower_num());
	}

	/**
	 * Money is held in hundredths, so 12345 becomes 123.45 before formatting.
	 */
	protected void onShowMoney() {
		mActivity.onShowMoney(mTextLogic.getFormatMoney((float) (mApp
				.getUserInfo().getMoney() / 100.00f)));
	}

	/**
	 * Any number of 100000 or more is drawn as one fixed image. Smaller numbers are split by
	 * getNumber and drawn one image per element, walking the array from its last element to its
	 * first. An element outside res_nums falls back to image 0.
	 */
	protected void onSetLight(LinearLayout light_layout, int number) {
		light_layout.removeAllViews();
		View mView;
		if (number >= 100000) {
			mView = View.inflate(mActivity, R.layout.light_image_item, null);
			ImageView image = (ImageView) mView.findViewById(R.id.image);
			image.setImageResource(R.drawable.hundred_thousand);
			light_layout.addView(mView);
		} else {
			int[] nums = mTextLogic.getNumber(number);
			int res;
			for (int i = nums.length - 1; i >= 0; i--) {
				mView = View.inflate(mActivity, R.layout.light_image_item, null);
				ImageView image = (ImageView) mView.findViewById(R.id.image);
				res = nums[i] < mTextLogic.res_nums.length ? nums[i] : 0;
				image.setImageResource(mTextLogic.res_nums[res]);
				light_layout.addView(mView);
			}
		}

	}

	protected void onGotLeveLight() {
		Intent intent = new Intent(mActivity, LeveLightActivity.class);
		intent.putExtra("user_id", mApp.getUserInfo().getUser_id());
		intent.putExtra("image-path", mApp.getUserInfo()
				.getPic_url());
		intent.putExtra("light_number", mApp.getUserInfo()
				.getLight_total());
		mActivity.startActivity(intent);
	}

	/**
	 * Replies for other users are ignored. onSetData redraws from the application's cached user
	 * info, not from the reply object.
	 */
	protected void onRevGetUserInfoById(Parcelable mParcelable) {
		if (mParcelable instanceof ST_V_C_GetUserInfoById) {
			ST_V_C_GetUserInfoById obj = (ST_V_C_GetUserInfoById) mParcelable;
			if (obj.getTagid() == mApp.getUserInfo().getUser_id()) {
				onSetData();
			}
		}
	}

	/**
	 * Request 20008 turns the URI in data into a file path and is skipped when data is null.
	 * Request 20009 uses the fixed FileLogic.PIC_FILE_TEMP path, and only on RESULT_OK. Request
	 * 20010 is the return from SetUserHeadActivity: 10005 redraws both images and 10006 redraws
	 * the name.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 20008) {
			if (data != null) {
				Uri uri = data.getData();
				String path = FileLogic.getIntent().getFilePath(mApp, uri);
				onStartHead(path);
			}
		} else if (requestCode == 20009) {
			if (resultCode == Activity.RESULT_OK) {
				onStartHead(FileLogic.PIC_FILE_TEMP);
			}
		} else if (requestCode == 20010) {
			switch (resultCode) {
			case 10005:
				mActivity.displayImage(mApp.getUserInfo().getPic_url());
				mActivity.displayVideoImage(mApp.getUserInfo().getBig_pic_url());
				break;
			case 10006:
				mActivity.onShowName(mApp.getUserInfo().getNick_name());
				break;
			}
			// Any result code from 20010 is passed on as this activity's own result, so its caller
			// can react to the change too.
			mActivity.setResult(resultCode);
		}
	}

	/**
	 * Uses request code 20010, which onActivityResult handles.
	 */
	private void onStartHead(String path) {
		Intent intent = new Intent(mActivity, SetUserHeadActivity.class);
		intent.putExtra("image-path", path);
		mActivity.startActivityForResult(intent, 20010);
	}

}
