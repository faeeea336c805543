/*
 * Uploads a recorded video intro and its picture, then reports them to the server. onSubmit builds
 * two items in a fixed order, video then picture, and starts the HTTP upload. When exactly two
 * items come back, onHttpResult sends their upload names and the stored time through UserPackage.
 * The server's answer arrives through SetUserRecorderReceiver as onRevUploadVideoIntroInfo, which
 * closes the screen on success.
 */
package com.i366.com.user;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;

import com.i366.com.upload.LoadItem;
import com.pack.data.ST_V_C_UploadVideoIntro;

import java.util.ArrayList;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;

public class SetUserRecorderLogic {

	private I366Toast mToast;
	private I366Application mApp;
	private SetUserRecorderActivity mActivity;
	private SetUserRecorderReceiver mReceiver;
	/**
	 * Duration from onSubmit, kept until onHttpResult sends it with the upload names.
	 */
	private int time;

	public SetUserRecorderLogic(SetUserRecorderActivity mActivity) {
		this.mActivity = mActivity;
		mToast = I366Toast.getToast(mActivity);
		mApp = (I366Application) mActivity.getApplication();
	}

	protected void onRegisterReceiver() {
		mReceiver = new SetUserRecorderReceiver(this);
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

	protected void onSubmit(String path, String pic_path, int time) {
		this.time = time;
		mActivity.onShowProgressDialog();
		ArrayList<LoadItem> mLoads = new ArrayList<LoadItem>();
		LoadItem item = new LoadItem();
		item.setFile_path(path);
		item.setMime_type("video/mpeg4");
		mLoads.add(item);
		LoadItem item1 = new LoadItem();
		item1.setFile_path(pic_path);
		item1.setMime_type("image/jpeg");
		mLoads.add(item1);
		mActivity.onHttpLoader(mApp.getUserInfo().getUser_id(), mLoads);
	}

	protected void onHttpResult(boolean result, ArrayList<LoadItem> mLoadList) {
		// Index 0 is sent as the video name and index 1 as the picture name, taking the list to be
		// in the order onSubmit built it. Any failure or other count closes the dialog with a
		// failure toast.
		if (result && mLoadList.size() == 2) {
			UserPackage.getIntent(mApp).onUploadVideoIntroInfo(time,
					mLoadList.get(0).getUp_name(),
					mLoadList.get(1).getUp_name());
		} else {
			mActivity.onCancelProgressDialog();
			mToast.showToast("上传失败");
		}
	}

	protected void onRevUploadVideoIntroInfo(Parcelable parcelable) {
		if (parcelable instanceof ST_V_C_UploadVideoIntro) {
			ST_V_C_UploadVideoIntro obj = (ST_V_C_UploadVideoIntro) parcelable;
			// Replies with any other video flag are ignored and leave the dialog open. With flag
			// 1, status 0 is success and closes the screen; any other status shows a failure and
			// keeps the screen open.
			if (obj.getVideo_flag() == 1) {
				mActivity.onCancelProgressDialog();
				if (obj.getStatus() == 0) {
					mToast.showToast("上传成功");
					mActivity.finish();
				} else {
					mToast.showToast("上传失败");
				}
			}
		}
	}

}
