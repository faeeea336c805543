/*
 * Holds the state and server traffic behind the party call screen. The constructor reads the
 * peer's InviteInfo from the activity's intent and starts a Timer that ticks every second and
 * posts to a Handler, so the elapsed-time display and heartbeat checks run on the thread that
 * built this object. PartyVideoReceiver calls the onRev methods for each incoming broadcast. Where
 * relevant they filter by the peer's user id, update the balance or heartbeat time and call back
 * into the activity or its VideoGame. onUnRegisterReceiver stops the timer and the receiver
 * together.
 */
package com.i366.com.video.party;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;

import com.i366.com.R;
import com.i366.com.gift.GiftItem;
import com.i366.com.gift.GiftPackage;
import com.i366.com.invite.InviteInfo;
import com.i366.com.login.LoginActivity;
import com.i366.com.user.UserPackage;
import com.i366.com.video.PicInfo;
import com.i366.com.video.VideoPackage;
import com.pack.data.ST_V_C_BeLightNofity;
import com.pack.data.ST_V_C_HeartbeatTogether;
import com.pack.data.ST_V_C_InvitePlayRPSGame;
import com.pack.data.ST_V_C_ReceiveChattingGiftNotice;
import com.pack.data.ST_V_C_SendChattingGift;
import com.pack.data.V_C_ConfirmGameSubject;
import com.pack.data.V_C_GameSubjectInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;
import org.i366.logic.DateLogic;

public class PartyVideoLogic {
	
	private PartyVideoAcvtivity mActivity;
	private InviteInfo mInfo;
	private I366Toast mToast;
	private I366Application mApp;
	private DateLogic mDateLogic;
	private Timer mTimer;
	/**
	 * Created on the constructing thread, the UI thread when built from the activity's init, so
	 * posted ticks touch views there.
	 */
	private Handler handler = new Handler();
	/**
	 * Call start in whole seconds since the epoch, and the base for the elapsed-time display.
	 */
	private long sys_time;
	/**
	 * Second when the peer's last heartbeat arrived. It starts at call start, so the peer gets the
	 * full 70-second window before its first heartbeat.
	 */
	private long rev_heart_time;
	private long send_heart_time;
	
	private PartyVideoReceiver mReceiver;
	/**
	 * Eight voice-level icons indexed by onAmrEncod. Index 0 is also used whenever isStreng is
	 * true.
	 */
	private final int res_ids[]={R.drawable.amr_encod_0,R.drawable.amr_encod_1,R.drawable.amr_encod_2,R.drawable.amr_encod_3,R.drawable.amr_encod_4,R.drawable.amr_encod_5,R.drawable.amr_encod_6,R.drawable.amr_encod_7};

	public PartyVideoLogic(PartyVideoAcvtivity mAvtivity) {
		this.mActivity=mAvtivity;
		this.mInfo=mAvtivity.getIntent().getParcelableExtra("invite_info");
		this.mToast=I366Toast.getToast(mAvtivity);
		this.mApp=(I366Application) mAvtivity.getApplication();
		this.mDateLogic=DateLogic.getIntent();
		this.mTimer=new Timer();
		// The timer starts here, before onRegisterReceiver is called.
		onStartTime();
	}
	
	protected String getNick_name(){
		return mApp.getUserInfo().getNick_name();
	}
	
	protected PicInfo getPicInfo(){
		// This local PicInfo shadows the field mInfo, so this.mInfo is the peer's InviteInfo and
		// supplies the user picture.
		final PicInfo mInfo=new PicInfo();
		mInfo.mine_url=mApp.getUserInfo().getPic_url();
		mInfo.mine_type=43;
		mInfo.user_url=this.mInfo.getPic_name();
		mInfo.user_type=43;
		return mInfo;
	}
	
	protected InviteInfo getInviteInfo(){
		return mInfo;
	}
	
	protected void onRegisterReceiver() {
		this.mReceiver = new PartyVideoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		filter.addAction("com.i366.com.offline.Action");
		// On API 33 and above the export flag is passed, and RECEIVER_NOT_EXPORTED limits delivery
		// to broadcasts from inside the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.mActivity.registerReceiver(mReceiver, filter);
		}
	}

	protected void onUnRegisterReceiver() {
		// Cancels the timer together with the receiver, so no further ticks send heartbeats or
		// trigger another timeout teardown once the call ends.
		mTimer.cancel();
		this.mActivity.unregisterReceiver(mReceiver);
	}
	
	protected void onStartTime() {
		sys_time = System.currentTimeMillis() / 1000;
		rev_heart_time = sys_time;
		send_heart_time = sys_time;
		mActivity.onShowTime("00:00:00");
		// The first tick comes after 100 ms, then one every 1000 ms. TimerTask runs on the Timer's
		// own thread, so the work is posted to handler.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						long new_time = System.currentTimeMillis() / 1000;
						long time = new_time - sys_time;
						// Elapsed whole seconds: a start at 1000 read at 1065 gives 65, which
						// DateLogic formats for the display.
						mActivity.onShowTime(mDateLogic.getKeepTime((int) time));
						onTimeRevHeart(new_time);
						onTimeSendHeart(new_time);
					}
				});
			}
		}, 100, 1 * 1000);
	}
	
	private void onTimeRevHeart(long new_time) {
		// The comparison is strict. With the last heartbeat at 1000, the tick at 1070 passes and
		// the tick at 1071 ends the call; each received heartbeat moves the window.
		if (new_time - rev_heart_time > 70) {
			// 挂断
			mToast.showToast("网络异常");
			mActivity.onDestroyedCamera();
		}
	}

	private void onTimeSendHeart(long new_time) {
		// Starting at 1000, the first heartbeat goes out at 1031 and the next at 1062, because
		// send_heart_time moves each time.
		if (new_time - send_heart_time > 30) {
			send_heart_time = new_time;
			VideoPackage.getIntent(mActivity).onSendHeartbeatTogether(mInfo.getUser_id(), mInfo.getServer_id());
		}
	}
	
	protected void onRevInviteVideoGame(Parcelable parcelable){
		if (parcelable instanceof ST_V_C_InvitePlayRPSGame) {
			ST_V_C_InvitePlayRPSGame obj=(ST_V_C_InvitePlayRPSGame) parcelable;
			// Only invites whose target is this call's peer are passed on, and the same holds for
			// accepts below.
			if(mInfo.getUser_id()==obj.getTarget_user_id()){
				mActivity.getVideoGame().onRevInviteVideoGame(obj.getRps_game_item_level());
			}
		}
	}
	
	protected void onRevAcceptVideoGame(Parcelable parcelable){
		if (parcelable instanceof ST_V_C_InvitePlayRPSGame) {
			ST_V_C_InvitePlayRPSGame obj=(ST_V_C_InvitePlayRPSGame) parcelable;
			if(mInfo.getUser_id()==obj.getTarget_user_id()){
				mActivity.getVideoGame().onRevAcceptVideoGame(obj.getRps_game_item_level());
			}
		}
	}
	
	protected void onRevTruthOrDareGame(Parcelable parcelable){
		if (parcelable instanceof V_C_ConfirmGameSubject) {
			V_C_ConfirmGameSubject obj=(V_C_ConfirmGameSubject) parcelable;
			// Truth-or-dare messages carry no user-id check and go straight to VideoGame.
			mActivity.getVideoGame().onRevTruthOrDareGame(obj);
		}
	}
	
	protected void onRevGetRandomGameSubjectInfo(Parcelable parcelable){
		if (parcelable instanceof V_C_GameSubjectInfo) {
			V_C_GameSubjectInfo obj=(V_C_GameSubjectInfo) parcelable;
			mActivity.getVideoGame().onRevPlayTruthOrDareGame(obj);
		}
	}
	
	protected void onRevFinishAnswerSubject(int user_id){
		// A finished answer from the peer sets the game menu's user status back to 0.
		if(user_id==mInfo.getUser_id()){
			mActivity.onSetUserStatus(0);
		}
	}
	
	protected void onRevShowSubjectAnswerByIdou(int status){
		mActivity.getVideoGame().onRevShowSubjectAnswerByIdou(status);
	}
	
	/**
	 * 发送礼物
	 */
	protected void onSendChattingGift(GiftItem item,int receiver_type){
		// The balance is checked locally against the price. The server's verdict arrives later as
		// a broadcast handled in onRevSendGift.
		if(mApp.getUserInfo().getMoney()>=item.getGift_price()){
			GiftPackage.getInstance(mActivity).onSendChattingGift(item.getGift_id(), mInfo.getUser_id(), receiver_type);
		}else{
			mToast.showToast(R.string.send_gift_money_failure);
		}
	}
	
	protected void onRevOnline(){
		mToast.showToast("对方已挂断");
		mActivity.onDestroyedCamera();
	}
	
	protected void onShowToast(int resId){
		mToast.showToast(resId);
	}
	
	protected void onRevSendGift(Parcelable parcelable){
		if (parcelable instanceof ST_V_C_SendChattingGift) {
			ST_V_C_SendChattingGift obj=(ST_V_C_SendChattingGift) parcelable;
			switch (obj.getStatus()) {
			case 0:
				// On status 0 the local balance is replaced with the sender's remaining figure
				// from the server, not reduced locally.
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
	
	protected void onRevReceiveGift(Parcelable parcelable){
		if (parcelable instanceof ST_V_C_ReceiveChattingGiftNotice) {
			ST_V_C_ReceiveChattingGiftNotice obj=(ST_V_C_ReceiveChattingGiftNotice) parcelable;
			mApp.getUserInfo().setMoney(obj.getReceiver_left_ledou());
			// Both strings are trimmed and the highlight tags removed before display. The balance
			// above is taken from the server's receiver figure.
			mActivity.onStartGiftAnimation(mInfo.getNick_name(),mInfo.getPic_name(), obj.getGift_pic_name().trim(), obj.getNotice_text().trim().replace("</highlight>", "").replace("<highlight>", ""));
		}
	}
	
	protected void onRevSomebody(Parcelable parcelable){
		if (parcelable instanceof ST_V_C_BeLightNofity) {
			ST_V_C_BeLightNofity obj=(ST_V_C_BeLightNofity) parcelable;
			if(obj.getHandler_id()==mInfo.getUser_id()){
				// The toast text depends on whether VideoGame's result is -1.
				if(mActivity.getVideoGame().getResultGame()==-1){
					mToast.showToast("精彩表现获得点亮+1");
				}else{
					mToast.showToast("石头剪刀布获胜点亮+1");
				}
			}
		}
	}
	
	protected void onHandleCltChattingScreen(int state){
		VideoPackage.getIntent(mApp).onHandleCltChattingScreen(mInfo.getUser_id(), mInfo.getServer_id(), state);
	}
	
	protected void onRevReceiveHeartbeatTogether(Parcelable parcelable){
		if (parcelable instanceof ST_V_C_HeartbeatTogether) {
			ST_V_C_HeartbeatTogether obj=(ST_V_C_HeartbeatTogether) parcelable;
			if(obj.getTarget_user_id()==mInfo.getUser_id()){
				// Refreshes the timeout window only for heartbeats from this call's peer.
				rev_heart_time=System.currentTimeMillis() / 1000;
			}
		}
	}
	
	protected void onOffLine() {
		// The call ends first, which unregisters the receiver and finishes the screen, then login
		// is annulled and the login screen opens with auto-login off and the kick-out flag set.
		mActivity.onDestroyedCamera();
		mApp.getExitOrAnnul().onAnnulToLogin();
		Intent intent = new Intent(mActivity, LoginActivity.class);
		intent.putExtra("auto_login", false);
		intent.putExtra("key_tick_out", true);
		mActivity.startActivity(intent);
	}
	
	protected void onBookmarkSomebody(){
		UserPackage.getIntent(mApp).onBookmarkSomebody(mInfo.getUser_id(), 1);
		// The success toast is shown right after the request is sent, without a reply.
		mToast.showToast("关注成功");
	}
	
	/**
	 * 设置声音
	 * @param isStreng
	 * @param amrEncod
	 */
	protected void onAmrEncod(boolean isStreng, double amrEncod) {
		// Maps the level to an icon. The offset value is floored at 2, also when it is NaN, since
		// !(NaN > 2) holds. For example 10 gives 2 and index 1, 30 gives 10 and index 5, and 40
		// gives 20 and index 10, capped at 7. So the non-isStreng path never shows index 0.
		double i = amrEncod - 20;
		if (!(i > 2)) {
			i = 2;
		}
		int index = (int) (i / 2);
		if (!isStreng) {
			if (index > res_ids.length - 1) {
				index = res_ids.length - 1;
			}
			mActivity.onShowAmrEncod(res_ids[index]);
		} else {
			mActivity.onShowAmrEncod(res_ids[0]);
		}
	}

}
