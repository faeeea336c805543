/*
 * Holds the data and actions behind SetAnchorActivity. It reads the consultant record cached on
 * I366Application and pushes each field to the screen. The photo and gift lists are the same
 * ArrayList objects the activity's adapters show, so they are cleared and refilled in place and
 * followed by a notify call. onInitData registers SetAnchorReceiver, shows the cached data, then
 * asks the server for fresh info; the reply comes back through the receiver and runs
 * onSetConsultantInfo again. onActivityResult sends picker results on to crop and upload screens,
 * and applies result codes from child screens as partial refreshes.
 */
package com.i366.com.anchor;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Parcelable;

import com.i366.com.R;
import com.i366.com.anchor.pic.SetAnchorHeadActivity;
import com.i366.com.anchor.pic.SetAnchorPhotoActivity;
import com.i366.com.gift.anchor.AnchorGiftActivity;
import com.i366.com.pic.PicData;
import com.i366.com.pic.PicItem;
import com.pack.data.ST_V_C_ReqGetConsultantInfo;

import java.util.ArrayList;

import org.i366.data.I366Application;
import org.i366.logic.FileLogic;
import org.i366.logic.TextLogic;

/**
 *	主播 V主页
 *
 */
public class SetAnchorLogic {
	private SetAnchorActivity mActivity;
	private I366Application mApp;
	private TextLogic mTextLogic;
	private SetAnchorReceiver mReceiver;
	/**
	 * This instance is handed to the photo adapter, so it must only be changed in place, never
	 * reassigned.
	 */
	private ArrayList<PhotoItem> mPhotoList;//图片数据
	private ArrayList<String> mGiftList;//礼物数据
	private AnchorPackage mPackage;
	public SetAnchorLogic(SetAnchorActivity mActivity) {
		super();
		
		this.mActivity = mActivity;
		this.mApp=(I366Application)mActivity.getApplication();
		this.mPhotoList=new ArrayList<PhotoItem>();
		this.mGiftList=new ArrayList<String>();
		this.mPackage=AnchorPackage.getIntent(mApp);
		this.mTextLogic=TextLogic.getIntent();
	}

	protected ArrayList<PhotoItem> getPathList()
	{
		return mPhotoList;
	}
	
	protected ArrayList<String> getGiftList()
	{
		return mGiftList;
	}
	
//注册广播
	protected void onRegisterReceiver()
	{
		// A new receiver is created on each call. onUnRegisterReceiver only removes the one stored
		// last.
		this.mReceiver=new SetAnchorReceiver(this);
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		this.mActivity.registerReceiver(this.mReceiver, filter);
	}
	protected void onUnRegisterReceiver()
	{
		this.mActivity.unregisterReceiver(this.mReceiver);
	}
	
	protected void onInitData()
	{
		onRegisterReceiver();
		
		onSetConsultantInfo();
		
		this.mPackage.getConsultantInfo(this.mApp.getConsultantItem().getUser_id());
	}
	
	protected void onSetConsultantInfo()
	{
		float num=this.mApp.getConsultantItem().getService_sum();
		float score=this.mApp.getConsultantItem().getService_score();
		
		// Charm falls back to 8 unless both the service count and the score are positive. For
		// example, a score of 45 over 9 services gives 5.
		float charm=8;
		if (num>0 && score>0)
		{
			charm=score/num;
		}
		this.mActivity.onShowCharm(""+TextLogic.getIntent().getFormatCharm(charm));
		
		this.mActivity.onShowName(this.mApp.getConsultantItem().getNick_name());
		
		this.mActivity.onShowFollow(""+this.mApp.getConsultantItem().getFollower());
		
		// Money is stored in hundredths. For example, 12345 becomes 123.45 before formatting, and
		// then the unit text is appended.
		this.mActivity.onShowMoney(this.mTextLogic.getFormatMoney(this.mApp.getUserInfo().getMoney()/100f)+"乐豆");
		
		this.mActivity.onShowMood(this.mApp.getConsultantItem().getMood());
		
		this.mActivity.onShowWeekScore(""+this.mApp.getConsultantItem().getWeekly_score());
		
		this.mActivity.onShowGiftSize(""+this.mApp.getConsultantItem().getGift_size());
		
		// The level icon is always level_1_icon, whatever the consultant data holds.
		this.mActivity.onShowLevel(R.drawable.level_1_icon);
		
		this.mPhotoList.clear();
		this.mPhotoList.addAll(this.mApp.getConsultantItem().getPhotoList());
		this.mActivity.onNotifyPhotoSetChanged();
		
		this.mGiftList.clear();
		this.mGiftList.addAll(this.mApp.getConsultantItem().getGiftList());
		this.mActivity.onNotifyGiftSetChanged();
		
		this.mActivity.displayImage(this.mApp.getConsultantItem().getUrl());
		
		this.mActivity.displayVideoImage(this.mApp.getConsultantItem().getVideo_preview_pic());
		
		// is_service 1 puts the slip on the right (false), and any other value puts it on the
		// left.
		this.mActivity.onShowService(this.mApp.getConsultantItem().getIs_service()==1?false:true);
	}
	
	
	/**
	 * 点击图片
	 * @param position
	 */
	protected void onItemClickPhoto(int position)
	{
		// A position past the last photo opens the picture menu to add a photo, instead of opening
		// the viewer.
		if (mPhotoList.size()>position) {
			PicData data=new PicData();
			data.setIndex(position);
			// Every PhotoItem is copied into a PicItem, so the viewer gets the whole list and
			// starts at the tapped index.
			for (int i = 0; i < mPhotoList.size(); i++) {
				PhotoItem item=mPhotoList.get(i);
				PicItem mItem=new PicItem();
				mItem.setSmall_pic_url(item.getUrl());
				mItem.setBig_pic_url(item.getBig_url());
				mItem.setPic_id(item.getPhoto_id());
				data.addImageUrl(mItem);
			}
			Intent intent=new Intent(mActivity,AnchorPhotoBigActivity.class);
			intent.putExtra("picData", data);
			intent.putExtra("display_type", (short)126);
			mActivity.startActivityForResult(intent, 1);
		}else{
			
			mActivity.onShowBitmapMenu();
		}
	}
	
	protected void onItemClickGift(int position)
	{
		Intent intent=new Intent(mActivity,AnchorGiftActivity.class);
		mActivity.startActivity(intent);
	}
	
	protected void name()
	{
		
	}
	/**
	 * 是否设置视频可以点播
	 * @param isLeft
	 */
	protected void onServiceChanged(boolean isLeft)
	{
		// Inverse of the mapping in onSetConsultantInfo: left stores 0 and right stores 1. The
		// cached record is changed before the update is sent.
		mApp.getConsultantItem().setIs_service(isLeft==true?0:1);
		
		mPackage.onUpdateConsultantInfoService(mApp.getConsultantItem());
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// For 20011 and 20013, a null data means nothing was picked. The chosen Uri is turned into
		// a file path and passed to the head or photo screen under request 20015.
		if(requestCode==20011){//更换头像
			if (data!=null) {
				Uri mUri=data.getData();
				String path=FileLogic.getIntent().getFilePath(mApp, mUri);
				Intent intent=new Intent(mActivity,SetAnchorHeadActivity.class);
				intent.putExtra("image-path", path);
				mActivity.startActivityForResult(intent, 20015);
			}
			
		}else if (requestCode==20012) {
			// For 20012 and 20014, the image is read from the fixed temp file, so only RESULT_OK
			// matters here.
			if (resultCode==Activity.RESULT_OK) {
				Intent intent=new Intent(mActivity,SetAnchorHeadActivity.class);
				intent.putExtra("image-path", FileLogic.PIC_FILE_TEMP);
				mActivity.startActivityForResult(intent, 20015);
			}
		}else if (requestCode==20013) {
			if (data!=null) {
				Uri mUri=data.getData();
				String path=FileLogic.getIntent().getFilePath(mApp, mUri);
				Intent intent=new Intent(mActivity,SetAnchorPhotoActivity.class);
				intent.putExtra("image-path", path);
				mActivity.startActivityForResult(intent, 20015);
			}
		}else if (requestCode==20014) {
			if (resultCode==Activity.RESULT_OK) {
				Intent intent=new Intent(mActivity,SetAnchorPhotoActivity.class);
				intent.putExtra("image-path", FileLogic.PIC_FILE_TEMP);
				mActivity.startActivityForResult(intent, 20015);
			}
		}else{
			// Requests 1 and 20015 both land here and are told apart only by result code. Result
			// 10003 rebuilds the app's cached photo list from the viewer's PicData, so deletions
			// there are reflected in the cache and on screen.
			if (resultCode==10003) {//查看大照片
				PicData mPicData=(PicData)data.getParcelableExtra("picData");
				mApp.getConsultantItem().clearPhotoList();
				for (int i = 0; i < mPicData.getImageUrlsSize(); i++) {
					PicItem mItem=mPicData.getImageUrlsItem(i);
					PhotoItem item=new PhotoItem();
					item.setUrl(mItem.getSmall_pic_url());
					item.setBig_url(mItem.getBig_pic_url());
					item.setPhoto_id(mItem.getPic_id());
					mApp.getConsultantItem().addPhotoList(item);
				}
				mPhotoList.clear();
				mPhotoList.addAll(mApp.getConsultantItem().getPhotoList());
				mActivity.onNotifyPhotoSetChanged();
				
				
			}else if (resultCode==10004) {
				mActivity.onShowMood(mApp.getConsultantItem().getMood());
			}else if (resultCode==10008) {
				// Result 10008 carries no payload; the list is re-read from the app cache.
				mPhotoList.clear();
				mPhotoList.addAll(mApp.getConsultantItem().getPhotoList());
				mActivity.onNotifyPhotoSetChanged();
				
			}else if (resultCode==10009) {
				mActivity.displayImage(mApp.getConsultantItem().getUrl());
			}else if (resultCode==10012) {
				mActivity.displayVideoImage(mApp.getConsultantItem().getVideo_preview_pic());
			}
			
			
		}
		
	}
	
	/**
	 * 获取顾问信息
	 * @param data
	 */
	protected void onRevGetConsultantInfo(Parcelable data)
	{
		if (data instanceof ST_V_C_ReqGetConsultantInfo) {
			ST_V_C_ReqGetConsultantInfo obj=(ST_V_C_ReqGetConsultantInfo)data;
			// The refresh happens only when the reply's consultant id matches the logged-in user's
			// id.
			if (obj.getConsultant_id()==this.mApp.getUserInfo().getUser_id()) {
				onSetConsultantInfo();
			}
		}
	}
	
	protected void onGotAnchorRecorder(){
		Intent intent=new Intent(mActivity,SetAnchorRecorderActivity.class);
		// The recorder screen gets the current intro video URL and preview picture. Any result
		// comes back under request 1.
		intent.putExtra("video_url", mApp.getConsultantItem().getVideo_intro_url());
		intent.putExtra("pic_url", mApp.getConsultantItem().getVideo_preview_pic());
		mActivity.startActivityForResult(intent, 1);
	}
}
