/*
 * Drives the intro-video upload. onSubmit builds a two-item list, video then picture, and starts
 * the HTTP upload. onHttpResult takes the uploaded names and asks AnchorPackage to record them,
 * and the broadcast reply lands in onRevUploadVideoIntroInfo. The time, url and pic_url fields
 * carry values between these steps, so they hold the last submission's data until its reply
 * arrives.
 */
package com.i366.com.anchor;

import android.content.IntentFilter;
import android.os.Parcelable;

import com.i366.com.upload.LoadItem;
import com.pack.data.ST_V_C_UploadVideoIntro;

import java.util.ArrayList;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;

public class SetAnchorRecorderLogic {
	private SetAnchorRecorderActivity mActivity;
	private SetAnchorRecorderReceiver mReceiver;
	private I366Application mApp;
	private I366Toast mToast;
	private int time;
	private String url,pic_url;
	public SetAnchorRecorderLogic(SetAnchorRecorderActivity mActivity){
		this.mActivity = mActivity;
		mToast = I366Toast.getToast(mActivity);
		mApp = (I366Application) mActivity.getApplication();
	}
	
	protected void onRegisterReceiver(){
		mReceiver = new SetAnchorRecorderReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		mActivity.registerReceiver(mReceiver, filter);
	}

	protected void onUnRegisterReceiver(){
		mActivity.unregisterReceiver(mReceiver);
	}
	
	protected void onSubmit(String path ,String pic_path,int time) {
		this.time = time;
		mActivity.onShowProgressDialog();
		ArrayList<LoadItem> mLoads = new ArrayList<LoadItem>();
		LoadItem item = new LoadItem();
		item.setFile_path(path);
		item.setMime_type("video/mpeg4");
		mLoads.add(item);		
		item = new LoadItem();
		item.setFile_path(pic_path);
		item.setMime_type("image/jpeg");
		mLoads.add(item);	
		mActivity.onHttpLoader(mApp.getUserInfo().getUser_id(), mLoads);
	}
	
	
	protected void onHttpResult(boolean status, ArrayList<LoadItem> mLoadList) {
		// Reads index 0 as the video name and index 1 as the picture name, the order onSubmit
		// added them. Any count other than 2 is treated as a failure.
		if(status && mLoadList.size() == 2){
			url = mLoadList.get(0).getUp_name();
			pic_url = mLoadList.get(1).getUp_name();
			// The dialog stays open here; it closes only when the matching broadcast reply
			// arrives.
			AnchorPackage.getIntent(mApp).onUploadVideoIntroInfo(time, url,pic_url);
		}
		else{
			mActivity.onCancelProgressDialog();
			mToast.showToast("上传失败");
		}
	}

	protected void onRevUploadVideoIntroInfo(Parcelable parcelable) {
		if(parcelable instanceof ST_V_C_UploadVideoIntro){
			ST_V_C_UploadVideoIntro obj = (ST_V_C_UploadVideoIntro) parcelable;
			// Replies with any other video_flag are ignored and leave the dialog showing.
			if(obj.getVideo_flag() == 2){
				mActivity.onCancelProgressDialog();
				if(obj.getStatus() == 0){
					mToast.showToast("上传成功");
					mApp.getConsultantItem().setVideo_intro(time);
					mApp.getConsultantItem().setVideo_intro_url(url);
					mApp.getConsultantItem().setVideo_preview_pic(pic_url);
					// Returns result code 10012 to the starting activity before closing.
					mActivity.setResult(10012);
					mActivity.finish();
				}else
					mToast.showToast("上传失败");
			}
		}
	}
}
