/*
 * Runs the consultant side of a one-to-one video call for the activity that owns it. The
 * constructor reads the invite from the activity's intent and starts a one-second ticker that
 * updates the call clock and both sends and checks heartbeats. Server notices arrive through
 * ConsultVideoReceiver, whose onReceive calls the onRev methods; these filter by the invited
 * user's id and pass the data on to the activity or its video game. Reporting is a chain:
 * onSetBitmapPath stores a snapshot path, onReport asks for an upload name, onRevGetNewPicName
 * hands an upload item to the activity, onUpLoadComplete sends the report, and onRevReportUser
 * shows its answer. onUnRegisterReceiver stops the ticker and the receiver together.
 */
package com.i366.com.video.consult;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;

import com.i366.com.R;
import com.i366.com.invite.InviteInfo;
import com.i366.com.login.LoginActivity;
import com.i366.com.upload.LoadItem;
import com.i366.com.video.PicInfo;
import com.i366.com.video.VideoPackage;
import com.pack.data.ST_V_C_BeLightNofity;
import com.pack.data.ST_V_C_HeartbeatTogether;
import com.pack.data.ST_V_C_HotlineChattingChargeReq;
import com.pack.data.ST_V_C_InvitePlayRPSGame;
import com.pack.data.ST_V_C_ReceiveChattingGiftNotice;
import com.pack.data.ST_V_C_ReqHandleCltScr;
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

public class ConsultVideoLogic {
	private ConsultVideoAcvtivity mActivity;
	private ConsultVideoReceiver mReceiver;
	private InviteInfo mInfo;
	private I366Toast mToast;
	private DateLogic mDateLogic;
	private I366Application mApp; 
	private Timer mTimer;
	/**
	 * Path of the last snapshot written by onSetBitmapPath and read by onRevGetNewPicName; it
	 * stays null until a snapshot is written.
	 */
	private String path;
	/**
	 * Epoch seconds at call start, the base of the elapsed time shown each tick.
	 */
	private long sys_time;
	/**
	 * Epoch seconds of the last heartbeat from the invited user, reset by
	 * onRevReceiveHeartbeatTogether and checked each tick.
	 */
	private long rev_heart_time;
	/**
	 * Epoch seconds of the last heartbeat this side sent, used to space the sends out.
	 */
	private long send_heart_time;
	/**
	 * Bound to the looper of the thread that builds this object, so timer ticks run there instead
	 * of on the Timer thread.
	 */
	private Handler handler=new Handler();
	public ConsultVideoLogic(ConsultVideoAcvtivity mAvtivity){
		mActivity=mAvtivity;
		// The intent must carry "invite_info", because most methods here dereference mInfo.
		mInfo=mAvtivity.getIntent().getParcelableExtra("invite_info");
		mToast=I366Toast.getToast(mAvtivity);
		mApp=(I366Application)mAvtivity.getApplication(); 
		mDateLogic=DateLogic.getIntent();
		mTimer=new Timer();
		onStartTime();
	}
	protected String getNick_name() {
		return mApp.getConsultantItem().getNick_name();
	}
	protected PicInfo getPicInfo(){
		// This local mInfo shadows the field, so the peer's picture is read through this.mInfo.
		PicInfo mInfo=new PicInfo();
		mInfo.mine_url=mApp.getConsultantItem().getUrl();
		mInfo.mine_type=111;
		mInfo.user_url=this.mInfo.getPic_name();
		mInfo.user_type=43;
		return mInfo;
	}
	protected InviteInfo getInviteInfo(){
		return mInfo;
	}
	protected void onRegisterReceiver() {
		mReceiver=new ConsultVideoReceiver(this);
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		filter.addAction("com.i366.com.offline.Action");
		// From API 33 on, the receiver is registered with the not-exported flag, so it only takes
		// the app's own broadcasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}
	protected void onUnRegisterReceiver() {
		// A cancelled java.util.Timer rejects new tasks, so onStartTime cannot be run again after
		// this.
		mTimer.cancel();
		mActivity.unregisterReceiver(mReceiver);
	}
	protected void onStartTime(){
		// All call times here are whole seconds, so the gaps checked below are in seconds.
		sys_time=System.currentTimeMillis()/1000;
		rev_heart_time=sys_time;
		send_heart_time=sys_time;
		mActivity.onShowTime("00:00:00");
		// The first tick comes after 100 ms and then one every 1000 ms.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						long new_time=System.currentTimeMillis()/1000;
						// For example, sys_time 1000 and new_time 1075 give 75 seconds, which
						// getKeepTime formats for display.
						long time=new_time-sys_time;
						mActivity.onShowTime(mDateLogic.getKeepTime((int) time));
						onTimeRevHeart(new_time);
						onTimeSendHeart(new_time);
					}
				});
			}
		}, 100,1000);
	}
	private void onTimeRevHeart(long new_time) {
		// Trips when more than 70 seconds pass without a heartbeat, for example at 1071 after one
		// at 1000. rev_heart_time is not reset here, so this repeats on every tick until a
		// heartbeat arrives or the timer is cancelled.
		if((new_time-rev_heart_time)>70){
			mToast.showToast("网络异常");
			mActivity.onDestroyedCamera();
		}
	}
	private void onTimeSendHeart(long new_time){
		// Strictly more than 30 seconds, so the first send comes at the tick 31 seconds after
		// start. The time is stored before sending, which spaces the next send from this one.
		if((new_time-send_heart_time)>30){
			send_heart_time=new_time;
			VideoPackage.getIntent(mActivity).onSendHeartbeatTogether(mInfo.getUser_id(), mInfo.getServer_id());
		}
	}
	protected void onRevInviteVideoGame(Parcelable parcelable){
		if(parcelable instanceof ST_V_C_InvitePlayRPSGame){
			ST_V_C_InvitePlayRPSGame obj=(ST_V_C_InvitePlayRPSGame)parcelable;
			// Only invites aimed at the invited user reach the game.
			if(mInfo.getUser_id()==obj.getTarget_user_id()){
				mActivity.getVideoGame().onRevInviteVideoGame(obj.getRps_game_item_level());
			}
		}
	}
	protected void onRevAcceptVideoGame(Parcelable parcelable){
		if(parcelable instanceof ST_V_C_InvitePlayRPSGame){
			ST_V_C_InvitePlayRPSGame obj=(ST_V_C_InvitePlayRPSGame)parcelable;
			if(mInfo.getUser_id()==obj.getTarget_user_id()){
				mActivity.getVideoGame().onRevAcceptVideoGame(obj.getRps_game_item_level());
			}
		}
	}
	protected void onRevTruthOrDareGame(Parcelable parcelable){
		if(parcelable instanceof V_C_ConfirmGameSubject){
			V_C_ConfirmGameSubject obj=(V_C_ConfirmGameSubject)parcelable;
			mActivity.getVideoGame().onRevTruthOrDareGame(obj);
		}
	}
	protected void onRevGetRandomGameSubjectInfo(Parcelable parcelable){
		if(parcelable instanceof V_C_GameSubjectInfo){
			V_C_GameSubjectInfo obj=(V_C_GameSubjectInfo)parcelable;
			mActivity.getVideoGame().onRevPlayTruthOrDareGame(obj);
		}
	}
	protected void onRevFinishAnswerSubject(int user_id){
		// The user id comes from the broadcast's result extra.
		if(user_id==mInfo.getUser_id()){
			mActivity.onSetUserStatus(0);
		}
	}
	protected void onRevShowSubjectAnswerByIdou(int status) {
		mActivity.getVideoGame().onRevShowSubjectAnswerByIdou(status);
	}
	protected void onReport(){
		mActivity.onShowProgressDialog();
		VideoPackage.getIntent(mActivity).onGetNewPicName();
	}
	protected void onRevOnline(){
		mToast.showToast("对方已挂断");
		mActivity.onDestroyedCamera();
	}
	protected void onRevChattingCharge(Parcelable parcelable){
		if(parcelable instanceof ST_V_C_HotlineChattingChargeReq){
			ST_V_C_HotlineChattingChargeReq obj=(ST_V_C_HotlineChattingChargeReq)parcelable;
			// Only request type 1 from this consultant is agreed to automatically.
			if(obj.getConsultant_id()==mInfo.getUser_id()&&obj.getRequest_type()==1){
				VideoPackage.getIntent(mActivity).onConsultAgreeChattingHotlineCharge(obj.getService_id());
			}
		}
	}
	protected void onSetBitmapPath(Bitmap mBitmap){
		// The snapshot is named by the current time in milliseconds, so each call writes a new
		// file.
		File file=FileLogic.getIntent().onWriteFile(FileLogic.PIC_TEMP_FILE, String.valueOf(System.currentTimeMillis()),100, mBitmap);
		path=file.getPath();
	}
	protected void onRevGetNewPicName(Parcelable mParcelable){
		// The answer is ignored unless the activity is showing.
		if(mActivity.isShowing()){
			if(mParcelable instanceof V_C_ReqGetNewPicName){
				V_C_ReqGetNewPicName obj=(V_C_ReqGetNewPicName)mParcelable;
				String[] fileName=obj.getArrPicName();
				// Only the first returned name is used; an empty array builds no upload.
				if(fileName.length>0){
					ArrayList<LoadItem> mLoadList=new ArrayList<LoadItem>();
					LoadItem item=new LoadItem();
					item.setDstName(obj.getArrFileserverIp().trim());
					item.setDstPort(obj.getiFileserverPort());
					item.setFile_path(path);
					item.setUp_name(fileName[0]);
					item.setType((short) 132);
					mLoadList.add(item);
					mActivity.onDisplayLoader(mLoadList);
				}
			}
		}
	}
	protected void onUpLoadFailed(){
		mActivity.onCancelProgressDialog();
		mToast.showToast(R.string.report_failure);
	}
	protected void onUpLoadComplete(ArrayList<LoadItem> mLoadList){
		// An empty list sends no report.
		if(mLoadList.size()>0){
			LoadItem item=mLoadList.get(0);
			VideoPackage.getIntent(mActivity).onReportConsultant(mInfo.getUser_id(), 6, 2, "", item.getUp_name());
		}
	}
	protected void onRevReportUser(int result){
		mActivity.onCancelProgressDialog();
		if(result==0){
			mToast.showToast(R.string.report_success);
		}else{
			mToast.showToast(R.string.report_failure);
		}
	}
	protected void onRevReceiveGift(Parcelable parcelable){
		if(parcelable instanceof ST_V_C_ReceiveChattingGiftNotice){
			ST_V_C_ReceiveChattingGiftNotice obj=(ST_V_C_ReceiveChattingGiftNotice)parcelable;
			// The sender's remaining balance from the notice replaces the stored money value.
			mApp.getUserInfo().setMoney(obj.getReceiver_left_ledou());
			mActivity.onStartGiftAnimation(mInfo.getNick_name(), mInfo.getPic_name(), obj.getGift_pic_name().trim(),
					obj.getNotice_text().trim().replace("</highlight>","").replace("<highlight>", ""));
		}
	}
	protected void onRevChattingScreen(Parcelable parcelable){
		if(parcelable instanceof ST_V_C_ReqHandleCltScr){
			ST_V_C_ReqHandleCltScr obj=(ST_V_C_ReqHandleCltScr)parcelable;
			if(obj.getSender_id()==mInfo.getUser_id()){
				// State 2 also shows the camera-closed toast; every state is passed on to the
				// activity.
				if(obj.getState()==2){
					mToast.showToast(R.string.video_user_camera_close);
				}
				mActivity.setChattingScreen(obj.getState());
			}
		}
	}
	protected void onRevSomebody(Parcelable parcelable){
		if(parcelable instanceof ST_V_C_BeLightNofity){
			ST_V_C_BeLightNofity obj=(ST_V_C_BeLightNofity)parcelable;
			if(obj.getHandler_id()==mInfo.getUser_id()){
				// A game result of -1 selects the first toast, and any other result selects the
				// second.
				if(mActivity.getVideoGame().getResultGame()==-1){
					mToast.showToast("精彩表现获得点亮+1");
				}else{
					mToast.showToast("石头剪刀布获胜点亮+1");
				}
			}
		}
	}
	protected void onRevReceiveHeartbeatTogether(Parcelable parcelable){
		if(parcelable instanceof ST_V_C_HeartbeatTogether){
			ST_V_C_HeartbeatTogether obj=(ST_V_C_HeartbeatTogether)parcelable;
			if(obj.getTarget_user_id()==mInfo.getUser_id()){
				// Resetting this restarts the 70-second watchdog in onTimeRevHeart.
				rev_heart_time=System.currentTimeMillis()/1000;
			}
		}
	}
	protected void onOffLine(){
		// The camera is closed first, then the app session is annulled, then the login screen
		// opens with auto-login off and the kicked-out flag set.
		mActivity.onDestroyedCamera();
		mApp.getExitOrAnnul().onAnnulToLogin();
		Intent intent=new Intent(mActivity,LoginActivity.class);
		intent.putExtra("auto_login", false);
		intent.putExtra("key_tick_out", true);
		mActivity.startActivity(intent);
	}
	protected void onShowToast(int resId){
		mToast.showToast(resId);
	}
}
