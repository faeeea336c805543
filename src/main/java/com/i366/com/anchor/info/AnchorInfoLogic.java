/*
 * Holds the state behind the profile screen and turns it into calls on AnchorInfoActivity. The
 * ConsultantItem read from the intent extra "consultant_info" is the single record that every
 * method reads, and several methods update it. onSetConsultantInfo renders that record in full.
 * onInitData registers a receiver, renders the intent copy at once, then asks AnchorPackage for
 * fresh data; broadcast replies are merged into the same record and shown again. Video playback
 * runs on the activity's VideoView under an isPlaying flag, and the photo and gift lists are the
 * very objects the activity's adapters display.
 */
package com.i366.com.anchor.info;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.i366.com.R;
import com.i366.com.anchor.AnchorPackage;
import com.i366.com.anchor.AnchorPhotoBigActivity;
import com.i366.com.anchor.PhotoItem;
import com.i366.com.anchor.report.AnchorReportActivity;
import com.i366.com.consultant.ConsultantItem;
import com.i366.com.gift.anchor.AnchorGiftActivity;
import com.i366.com.invite.InviteManager;
import com.i366.com.pic.PicData;
import com.i366.com.pic.PicItem;
import com.pack.data.ST_V_C_ConsultantInfoChanged;
import com.pack.data.ST_V_C_ReqGetConsultantInfo;

import java.util.ArrayList;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;
import org.i366.logic.TextLogic;

/**
 * 女神详情逻辑
 */
public class AnchorInfoLogic {

	// 上下文对象
	private AnchorInfoActivity mActivity;
	/**
	 * Belongs to the activity's layout; this class only starts, stops and resets it.
	 */
	private VideoView mVideoView;
	// 数据类
	private I366Application mApp;
	// 广播
	private AnchorInfoReceiver mReceiver;
	// 列表数据
	private ArrayList<PhotoItem> mPhotoList;
	/**
	 * These lists are handed to the adapters, so they are only cleared and refilled, never
	 * replaced; a new list object would no longer reach the grids.
	 */
	private ArrayList<String> mGiftList;
	// 女神基本信息
	private ConsultantItem mItem;
	// 女神包
	private AnchorPackage mPackage;
	// 提示框
	private I366Toast mToast;
	// 是否正在播放视频
	private boolean isPlaying;

	public AnchorInfoLogic(AnchorInfoActivity mActivity, VideoView mVideoView) {
		this.mActivity = mActivity;
		this.mVideoView = mVideoView;
		this.mApp = (I366Application) mActivity.getApplication();
		mPhotoList = new ArrayList<PhotoItem>();
		mGiftList = new ArrayList<String>();
		// Every later method dereferences mItem, so the intent must carry this extra.
		mItem = (ConsultantItem) mActivity.getIntent().getParcelableExtra("consultant_info");
		mPackage = AnchorPackage.getIntent(mApp);
		mToast = I366Toast.getToast(mActivity);
	}

	/**
	 * 获取照片列表
	 * 
	 * @return
	 */
	protected ArrayList<PhotoItem> getPathList() {
		return mPhotoList;
	}

	/**
	 * 获取礼物列表
	 * 
	 * @return
	 */
	protected ArrayList<String> getGiftList() {
		return mGiftList;
	}

	/**
	 * 注册广播
	 */
	protected void onRegisterReceiver() {
		mReceiver = new AnchorInfoReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.i366.com.receiver.Action");
		// On Android 13 and later the receiver is registered as not exported, so other apps cannot
		// send to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, mFilter);
		}
	}

	/**
	 * 注销广播
	 */
	protected void onUnRegisterReceiver() {
		// mReceiver is set only in onRegisterReceiver, so onInitData must have run before this.
		mActivity.unregisterReceiver(mReceiver);
	}

	/**
	 * 打开页面初始化数据
	 */
	protected void onInitData() {
		onRegisterReceiver();
		// The cached record is shown first, so the screen is not empty while the request is
		// pending. The reply comes back as broadcast type 922.
		onSetConsultantInfo();
		mPackage.getConsultantInfo(mItem.getUser_id());
	}

	/**
	 * 设置女神数据
	 */
	private void onSetConsultantInfo() {
		// 计算平均评分
		float num = mItem.getService_sum();
		float score = mItem.getService_score();
		// 默认魅力值
		float charm = 8.0F;
		if (num > 0 && score > 0) {
			// The average is the total score divided by the number of services: 45 over 10 gives
			// 4.5. If either value is 0 or less, the default of 8.0 is kept.
			charm = score / num;
		}
		// 魅力值
		mActivity.onShowCharm("" + TextLogic.getIntent().getFormatCharm(charm));
		// 设置关注数
		mActivity.onShowFollowNum("" + mItem.getFollower());
		mActivity.onShowFollow(mItem.getBookmark_flag() == 1);
		// 设置昵称
		mActivity.onShowName(mItem.getNick_name());
		// 设置心情
		mActivity.onShowMood(mItem.getMood());
		// 礼物数量
		mActivity.onShowGiftSize("" + mItem.getGift_size());
		// 女神等级
		mActivity.onShowLevel(mPackage.getLevel(mItem.getLevel()));
		// 设置照片
		mPhotoList.clear();
		// Clearing and refilling keeps the same list instance that the photo adapter holds.
		mPhotoList.addAll(mItem.getPhotoList());
		mActivity.onNotifyPhotoSetChanged();
		// 设置礼物墙
		mGiftList.clear();
		mGiftList.addAll(mItem.getGiftList());
		mActivity.onNotifyGiftSetChanged();
		// Without an intro video, the large photo is loaded with the head URL as its fallback tag,
		// type 116 and width 640, and the play button is hidden. Otherwise the video preview
		// picture and the play button are shown.
		if (TextUtils.isEmpty(mItem.getVideo_intro_url())) {
			mActivity.displayImage(mItem.getBig_url(), mItem.getUrl(), (short) 116, 640.0f);
			mActivity.onShowVisibility(View.GONE);
		} else {
			mActivity.displayVideoImage(mItem.getVideo_preview_pic());
			mActivity.onShowVisibility(View.VISIBLE);
		}

		// 显示是否可以邀请视频
		if (mApp.getUserInfo().getUser_id() != mItem.getUser_id() && mItem.getStatus() != 0
				&& mItem.getStatus() != 255 && mItem.getIs_service() != 0) {
			mActivity.onShowInvite(true);
		} else {
			mActivity.onShowInvite(false);
		}
	}

	/**
	 * 点击照片
	 * 
	 * @param index
	 */
	protected void onItemClickPhoto(int index) {
		PicData data = new PicData();
		data.setIndex(index);
		// Every photo goes into the viewer data, with index marking the tapped one. The local
		// mItem shadows the field, which is why the user id below is read through this.mItem.
		for (int i = 0; i < mPhotoList.size(); i++) {
			PhotoItem item = mPhotoList.get(i);
			PicItem mItem = new PicItem();
			mItem.setSmall_pic_url(item.getUrl());
			mItem.setBig_pic_url(item.getBig_url());
			mItem.setPic_id(item.getPhoto_id());
			data.addImageUrl(mItem);
		}

		Intent intent = new Intent(mActivity, AnchorPhotoBigActivity.class);
		intent.putExtra("picData", data);
		intent.putExtra("user_id", this.mItem.getUser_id());
		intent.putExtra("display_type", (short) 126);
		// The viewer is started with request code 1.
		mActivity.startActivityForResult(intent, 1);
	}

	/**
	 * 点击礼物
	 * 
	 * @param position
	 */
	protected void onItemClickGift(int position) {
		Intent intent = new Intent(mActivity, AnchorGiftActivity.class);
		intent.putExtra("consultant_info", mItem);
		mActivity.startActivity(intent);
	}

	/**
	 * 邀请视频
	 */
	protected void onInvite() {
		// The invite goes ahead when the balance is at least the service price, so an exactly
		// equal balance is enough.
		if (mApp.getUserInfo().getMoney() >= mItem.getService_price()) {
			InviteManager
					.getInstance(mActivity)
					.onGotConsulInviteVideo(mItem);
		} else {
			mToast.showToast(R.string.invite_refuse_not_money);
		}
	}

	/**
	 * 举报
	 */
	protected void onReport() {
		Intent intent = new Intent(mActivity, AnchorReportActivity.class);
		intent.putExtra("user_id", mItem.getUser_id());
		mActivity.startActivity(intent);
	}

	/**
	 * 接收查询女神信息
	 */
	protected void onRevGetConsultantInfo(Parcelable parcelable) {
		if (parcelable instanceof ST_V_C_ReqGetConsultantInfo) {
			ST_V_C_ReqGetConsultantInfo obj = (ST_V_C_ReqGetConsultantInfo) parcelable;
			// The package merges the reply into mItem, then the whole screen is redrawn, including
			// the head image and both lists.
			mPackage.onRevGetConsultantInfo(obj, mItem);
			onSetConsultantInfo();
		}
	}

	/**
	 * 接收女神信息被改变
	 */
	protected void onRevChangedStatus(Parcelable parcelable) {
		if (parcelable instanceof ST_V_C_ConsultantInfoChanged) {
			ST_V_C_ConsultantInfoChanged obj = (ST_V_C_ConsultantInfoChanged) parcelable;
			// Only the invite button is re-evaluated here; the other fields stay as last rendered.
			mPackage.onRevChangedStatus(mItem, obj);
			// 显示是否可以邀请视频
			if (mApp.getUserInfo().getUser_id() != mItem.getUser_id() && mItem.getStatus() != 0
					&& mItem.getStatus() != 255 && mItem.getIs_service() != 0) {
				mActivity.onShowInvite(true);
			} else {
				mActivity.onShowInvite(false);
			}
		}
	}

	/**
	 * 关注
	 */
	protected void onFollow() {
		// The record and the screen change before the request is sent. For example, with flag 1
		// and 12 followers, a tap sets the flag to 0, shows 11 and sends 0.
		if (mItem.getBookmark_flag() == 1) {
			// 取消关注
			mItem.setBookmark_flag(0);
			mItem.setFollower(mItem.getFollower() - 1);
			mActivity.onShowFollowNum("" + mItem.getFollower());
			mActivity.onShowFollow(false);
			mPackage.onBookmarkConsultant(mItem.getUser_id(), 0);
		} else {
			// 关注
			mItem.setBookmark_flag(1);
			mItem.setFollower(mItem.getFollower() + 1);
			mActivity.onShowFollowNum("" + mItem.getFollower());
			mActivity.onShowFollow(true);
			mPackage.onBookmarkConsultant(mItem.getUser_id(), 1);
		}
		// 返回页面
		Intent data = new Intent();
		data.putExtra("consultant_info", mItem);
		// Each tap overwrites the result, so the caller receives code 10010 with the latest record
		// when this screen closes.
		mActivity.setResult(10010, data);
	}

	/**
	 * 播放视频
	 */
	protected void onPlayVideo() {
		if (!isPlaying) {
			isPlaying = true;
			mVideoView.setVisibility(View.VISIBLE);
			// This only loads the path; playback actually starts in the activity's onPrepared.
			mVideoView.seekTo(0);
			mVideoView.setVideoPath(mItem.getVideo_intro_url());
			mVideoView.requestFocus();
		}
	}

	/**
	 * 停止播放视频
	 */
	protected void onStopVideo() {
		isPlaying = false;
		mVideoView.setVisibility(View.GONE);
		mVideoView.seekTo(0);
		// Stopping playback and clearing the path leaves nothing loaded, so onPlayVideo sets the
		// path again the next time.
		mVideoView.stopPlayback();
		mVideoView.setVideoPath("");
		// The play button reappears only when there is an intro video to play.
		if (TextUtils.isEmpty(mItem.getVideo_intro_url())) {
			mActivity.onShowVisibility(View.GONE);
		} else {
			mActivity.onShowVisibility(View.VISIBLE);
		}
	}
}
