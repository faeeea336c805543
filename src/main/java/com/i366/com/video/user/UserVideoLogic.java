/*
 * Runs one video chat session with the invited user whose InviteInfo arrives in the activity's
 * intent. The constructor starts a one-second Timer whose ticks are posted through the Handler to
 * the main thread, where they refresh the elapsed-time display and run both heartbeat checks.
 * UserVideoReceiver calls the onRev* methods, which filter parcels by type and usually by the
 * peer's user id before forwarding to the activity, its video game, or the stored money balance.
 * Reporting is a chain: onSetBitmapPath saves a snapshot, onReport asks for a picture name,
 * onRevGetNewPicName uploads the saved file, onUpLoadComplete sends the report, and
 * onRevReportUser closes the dialog.
 */
package com.i366.com.video.user;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;

import com.i366.com.R;
import com.i366.com.gift.GiftItem;
import com.i366.com.gift.GiftPackage;
import com.i366.com.invite.InviteInfo;
import com.i366.com.login.LoginActivity;
import com.i366.com.upload.LoadItem;
import com.i366.com.video.PicInfo;
import com.i366.com.video.VideoPackage;
import com.pack.data.ST_V_C_BeLightNofity;
import com.pack.data.ST_V_C_HeartbeatTogether;
import com.pack.data.ST_V_C_HotlineChattingChargeReq;
import com.pack.data.ST_V_C_InvitePlayRPSGame;
import com.pack.data.ST_V_C_SendChattingGift;
import com.pack.data.V_C_ConfirmGameSubject;
import com.pack.data.V_C_GameSubjectInfo;
import com.pack.data.V_C_ReqGetNewPicName;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;
import org.i366.logic.DateLogic;
import org.i366.logic.FileLogic;

public class UserVideoLogic {
	/**
	 * Owning activity; every UI change and the video-game delegate go through it.
	 */
	private UserVideoAcvtivity mActivity;
	private InviteInfo mInfo;
	private I366Toast mToast;
	private I366Application mApp;
	private DateLogic mDateLogic;
	private Timer mTimer;
	/**
	 * Temp file written by onSetBitmapPath and read later by onRevGetNewPicName, so the snapshot
	 * must be saved before the picture-name reply arrives.
	 */
	private String path;
	/**
	 * The three times below are epoch seconds; sys_time marks the session start shown as elapsed
	 * time.
	 */
	private long sys_time;
	private long rev_heart_time;
	private long send_heart_time;
	private Handler handler = new Handler();
	private UserVideoReceiver mReceiver;

	/**
	 * The constructor already starts the timer, so a second call to onStartTime would add a second
	 * repeating task to the same Timer.
	 */
	public UserVideoLogic(UserVideoAcvtivity mAvtivity) {
		mActivity = mAvtivity;
		mInfo = mAvtivity.getIntent().getParcelableExtra("invite_info");
		mToast = I366Toast.getToast(mAvtivity);
		mApp = (I366Application) mAvtivity.getApplication();
		mDateLogic = DateLogic.getIntent();
		mTimer = new Timer();
		onStartTime();
	}

	protected String getNick_name() {
		return mApp.getUserInfo().getNick_name();
	}

	/**
	 * Pairs the local user's picture with the peer's picture name, each with its own fixed type
	 * code.
	 */
	protected PicInfo getPicInfo() {
		PicInfo mInfo = new PicInfo();
		mInfo.mine_url = mApp.getUserInfo().getPic_url();
		mInfo.mine_type = 43;
		mInfo.user_url = this.mInfo.getPic_name();
		mInfo.user_type = 111;
		return mInfo;
	}

	protected InviteInfo getInviteInfo() {
		return mInfo;
	}

	/**
	 * On API 33 and above the receiver is registered as not exported, so only broadcasts from this
	 * app reach it.
	 */
	protected void onRegisterReceiver() {
		mReceiver = new UserVideoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		filter.addAction("com.i366.com.offline.Action");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}

	/**
	 * Cancelling the Timer is permanent: java.util.Timer throws IllegalStateException if schedule
	 * is called after cancel.
	 */
	protected void onUnRegisterReceiver() {
		mTimer.cancel();
		mActivity.unregisterReceiver(mReceiver);
	}

	protected void onStartTime() {
		sys_time=System.currentTimeMillis()/1000;
		rev_heart_time=sys_time;
		send_heart_time=sys_time;
		mActivity.onShowTime("00:00:00");
		// The TimerTask runs on the Timer's own thread, so the work is posted to the Handler to
		// reach the main thread, where the activity UI and heartbeat fields are touched; first
		// tick after 100 ms, then every 1000 ms.
		mTimer.schedule(new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						long new_time = System.currentTimeMillis() / 1000;
						// Elapsed seconds since start, e.g. start 1000 and now 1065 gives 65,
						// which getKeepTime formats for display.
						long time = new_time - sys_time;
						mActivity.onShowTime(mDateLogic.getKeepTime((int) time));
						onTimeRevHeart(new_time);
						onTimeSendHeart(new_time);
					}
				});
			}
		}, 100, 1000);
	}
	
	/**
	 * If no peer heartbeat has been recorded for more than 70 seconds, the session is ended with a
	 * network-error toast.
	 */
	private void onTimeRevHeart(long new_time){
		if(new_time-rev_heart_time>70){
			mToast.showToast("网络异常");
			mActivity.onDestroyedCamera();
		}
	}
	/**
	 * Sends a heartbeat once more than 30 seconds have passed, e.g. last send 1000, tick 1031
	 * sends and moves the mark to 1031.
	 */
	private void onTimeSendHeart(long new_time){
		if(new_time-send_heart_time>30){
			send_heart_time=new_time;
			VideoPackage.getIntent(mActivity).onSendHeartbeatTogether(mInfo.getUser_id(), mInfo.getServer_id());
		}
	}

	protected void onRevInviteVideoGame(Parcelable parcelable) {
		if (parcelable instanceof ST_V_C_InvitePlayRPSGame) {
			ST_V_C_InvitePlayRPSGame obj = (ST_V_C_InvitePlayRPSGame) parcelable;
			// Game events are applied only when their target is the current peer.
			if (mInfo.getUser_id() == obj.getTarget_user_id()) {
				mActivity.getVideoGame().onRevInviteVideoGame(obj.getRps_game_item_level());
			}
		}
	}

	protected void onRevAcceptVideoGame(Parcelable parcelable) {
		if (parcelable instanceof ST_V_C_InvitePlayRPSGame) {
			ST_V_C_InvitePlayRPSGame obj = (ST_V_C_InvitePlayRPSGame) parcelable;
			if (mInfo.getUser_id() == obj.getTarget_user_id()) {
				mActivity.getVideoGame().onRevAcceptVideoGame(obj.getRps_game_item_level());
			}
		}
	}

	protected void onRevTruthOrDareGame(Parcelable parcelable) {
		if (parcelable instanceof V_C_ConfirmGameSubject) {
			V_C_ConfirmGameSubject obj = (V_C_ConfirmGameSubject) parcelable;
			mActivity.getVideoGame().onRevTruthOrDareGame(obj);
		}
	}

	protected void onRevGetRandomGameSubjectInfo(Parcelable parcelable) {
		if (parcelable instanceof V_C_GameSubjectInfo) {
			V_C_GameSubjectInfo obj = (V_C_GameSubjectInfo) parcelable;
			mActivity.getVideoGame().onRevPlayTruthOrDareGame(obj);
		}
	}

	protected void onRevFinishAnswerSubject(int user_id) {
		// Status 0 is set only when the peer is the one who finished answering.
		if ((user_id == mInfo.getUser_id())) {
			mActivity.onSetUserStatus(0);
		}
	}

	protected void onRevShowSubjectAnswerByIdou(int status) {
		mActivity.getVideoGame().onRevShowSubjectAnswerByIdou(status);
	}

	protected void onReport() {
		mActivity.onShowProgressDialog();
		VideoPackage.getIntent(mActivity).onGetNewPicName();
	}

	/**
	 * The balance is checked locally before the request; the server's answer arrives later through
	 * onRevSendGift.
	 */
	protected void onSendChattingGift(GiftItem item) {
		if (mApp.getUserInfo().getMoney() >= item.getGift_price()) {
			GiftPackage.getInstance(mActivity).onSendChattingGift(item.getGift_id(), mInfo.getUser_id(), 30);
		} else {
			mToast.showToast(R.string.send_gift_money_failure);
		}
	}

	protected void onRevOnline() {
		mToast.showToast("对方已挂断");
		mActivity.onDestroyedCamera();
	}

	protected void onShowToast(int resId) {
		mToast.showToast(resId);
	}

	protected void onRevChattingCharge(Parcelable parcelable) {
		if (parcelable instanceof ST_V_C_HotlineChattingChargeReq) {
			ST_V_C_HotlineChattingChargeReq obj = (ST_V_C_HotlineChattingChargeReq) parcelable;
			// A charge request of type 1 is agreed to; for any type the balance becomes the
			// leftover minus the service price, e.g. 500 left and price 20 gives 480.
			if (obj.getConsultant_id() == mInfo.getUser_id()) {
				if (obj.getRequest_type() == 1) {
					VideoPackage.getIntent(mActivity).onConsultAgreeChattingHotlineCharge(obj.getService_id());
				}
				mApp.getUserInfo().setMoney(obj.getClient_leftover_idou() - mInfo.getService_price());
			}
		}
	}

	protected void onReceiveHandupNotice() {
		mToast.showToast("乐豆不足");
		mActivity.onDestroyedCamera();
	}

	protected void onSetBitmapPath(Bitmap mBitmap) {
		// The file name is the current millisecond time, so each snapshot gets a new name.
		File file=FileLogic.getIntent().onWriteFile(FileLogic.PIC_TEMP_FILE,System.currentTimeMillis()+"" ,100, mBitmap);
		path=file.getPath();
	}

	protected void onRevGetNewPicName(Parcelable mParcelable) {
		// Replies that arrive while the activity is not showing are dropped; only the first
		// returned name is used.
		if (mActivity.isShowing() && mParcelable instanceof V_C_ReqGetNewPicName) {
			V_C_ReqGetNewPicName obj = (V_C_ReqGetNewPicName) mParcelable;
			String[] fileName = obj.getArrPicName();
			if (fileName.length > 0) {
				ArrayList<LoadItem> mLoadList = new ArrayList<LoadItem>();
				LoadItem item = new LoadItem();
				item.setDstName(obj.getArrFileserverIp().trim());
				item.setDstPort(obj.getiFileserverPort());
				item.setFile_path(path);
				item.setUp_name(fileName[0]);
				item.setType((short) 0x84);
				mLoadList.add(item);
				mActivity.onDisplayLoader(mLoadList);
			}
		}
	}

	protected void onUpLoadFailed() {
		mActivity.onCancelProgressDialog();
		mToast.showToast(R.string.report_failure);
	}

	protected void onUpLoadComplete(ArrayList<LoadItem> mLoadList) {
		// Only the first upload item is reported; an empty list leaves the progress dialog open.
		if (mLoadList.size() > 0) {
			LoadItem item = mLoadList.get(0);
			VideoPackage.getIntent(mActivity).onReportConsultant(mInfo.getUser_id(), 6, 1, "",item.getUp_name() );
		}
	}

	protected void onRevReportUser(int result) {
		mActivity.onCancelProgressDialog();
		if (result == 0) {
			mToast.showToast(R.string.report_success);
		} else {
			mToast.showToast(R.string.report_failure);
		}
	}

	protected void onRevSendGift(Parcelable parcelable) {
		if (parcelable instanceof ST_V_C_SendChattingGift) {
			ST_V_C_SendChattingGift obj = (ST_V_C_SendChattingGift) parcelable;
			// Status 0 is success and takes the server's remaining balance; 4 is insufficient
			// money; any other value is a generic failure.
			switch (obj.getStatus()) {
			case 0:
				mApp.getUserInfo().setMoney(obj.getSender_left_ledou());
				mToast.showToast(R.string.send_gift_success);
				mActivity.onStartGiftAnimation(mInfo.getPic_name(), obj.getGift_id());
				break;
			case 4:
				mToast.showToast(R.string.send_gift_money_failure);
				break;

			default:
				mToast.showToast(R.string.send_gift_failure);
				break;
			}
		}
	}

	protected void onRevSomebody(Parcelable parcelable) {
		if (parcelable instanceof ST_V_C_BeLightNofity) {
			ST_V_C_BeLightNofity obj = (ST_V_C_BeLightNofity) parcelable;
			if (obj.getHandler_id() == mInfo.getUser_id()) {
				// A result of -1 from the video game selects the first message; any other result
				// selects the second.
				if(mActivity.getVideoGame().getResultGame()==-1){
					mToast.showToast("精彩表现获得点亮+1");						
				}else{
					mToast.showToast("石头剪刀布获胜点亮+1");
				}
			}
		}
	}

	protected void onHandleCltChattingScreen(int state) {
		VideoPackage.getIntent(mApp).onHandleCltChattingScreen(mInfo.getUser_id(), mInfo.getServer_id(), state);
	}
	
	protected void onRevReceiveHeartbeatTogether(Parcelable parcelable){
		if(parcelable instanceof ST_V_C_HeartbeatTogether){
			ST_V_C_HeartbeatTogether obj=(ST_V_C_HeartbeatTogether)parcelable;
			if(obj.getTarget_user_id()==mInfo.getUser_id()){
				// Refreshing this time keeps onTimeRevHeart from ending the session.
				rev_heart_time=System.currentTimeMillis()/1000;
			}
		}
	}
	
	/**
	 * Ends the session and opens the login screen with auto-login off and the kicked-out flag set.
	 */
	protected void onOffLine(){
		mActivity.onDestroyedCamera();
		mApp.getExitOrAnnul().onAnnulToLogin();
		Intent intent = new Intent(mActivity, LoginActivity.class);
		intent.putExtra("auto_login", false);
		intent.putExtra("key_tick_out", true);
		mActivity.startActivity(intent);
	}
}
