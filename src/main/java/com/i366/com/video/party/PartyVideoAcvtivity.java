/*
 * Runs the party audio call screen. onCreate inflates the layout, and init wires the five buttons
 * to a single UserVideoListener, then builds PartyVideoLogic, which starts the call clock and
 * registers the receiver that brings server events back here. Button clicks, gift-menu choices,
 * dialog buttons, game callbacks and voice-level callbacks all reach that listener, which forwards
 * them to VideoHelper, VideoGameMenu, VideoGame or PartyVideoLogic. The call ends through
 * onDestroyedCamera or onDestroy. The isFinish flag, checked under this activity's lock, makes the
 * receiver unregister and the camera release happen once only.
 */
package com.i366.com.video.party;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.com.gift.GiftItem;
import com.i366.com.gift.GiftViewMenu;
import com.i366.com.invite.InviteManager;
import com.i366.com.user.UserPackage;
import com.i366.com.video.VideoGame;
import com.i366.com.video.VideoGameMenu;
import com.i366.com.video.VideoGiftMove;
import com.i366.com.video.VideoHelper;
import com.i366.dialog.PromptDialog;
import com.i366.view.GiftMoveView;
import com.media.AmrHelper;

import org.i366.system.AndroidSystem;

public class PartyVideoAcvtivity extends MyActivity{
	
	/**
	 * One object is the click handler and the callback for the gift menu, prompt dialog, game
	 * menu, game rounds and voice encoder, so every UI event passes through UserVideoListener.
	 */
	private UserVideoListener listener;
	private TextView video_time_text;
	private ImageView video_close_image;
	private ImageView video_follow_image;
	private ImageView video_audio_image;
	private ImageView video_audio_switch_image;
	private ImageView video_gift_image;
	private ImageView amr_encod_image;
	
	private GiftViewMenu mGiftViewMenu;
	private PromptDialog mPromptDialog;
	private VideoGameMenu mGameMenu;
	private VideoGiftMove mVideoGiftMove;
	private VideoHelper mVideoHelper;
	private VideoGame mVideoGame;
	private PartyVideoLogic mLogic;
	/**
	 * Set once teardown starts and only touched inside blocks synchronized on this activity. This
	 * stops onDestroy and onDestroyedCamera from both unregistering the receiver, which Android
	 * rejects the second time, or both releasing the camera.
	 */
	private boolean isFinish;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result says whether the translucent status bar was applied, and init uses it to show
		// or hide the status-bar spacer image.
		boolean isStatus=AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_party_audio);
		init(isStatus);
	}
	
	@Override
	protected void onDestroy() {
		synchronized (this) {
			if(!isFinish){
				isFinish=true;
				mLogic.onUnRegisterReceiver();
				mVideoHelper.onDestroyedCamera();
			}
		}
		// These two steps run on every destroy, even when onDestroyedCamera already did the
		// guarded teardown.
		mGiftViewMenu.onDismissMenu();
		mVideoGame.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isReponse=false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key only opens the confirm dialog and returns false without calling super,
			// so the default back handling is skipped. The screen closes only if the user confirms
			// in onPromptRightListener.
			mPromptDialog.showDialog("", R.string.close_video_prompt, R.string.cancel_text, R.string.ok_text);
			return isReponse;

		default:
			isReponse=super.onKeyDown(keyCode, event);
			break;
		}
		return isReponse;
	}
	
	private void init(boolean isStatus){
		ImageView status_bar_image=(ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus?View.VISIBLE:View.GONE);
		video_time_text=(TextView) findViewById(R.id.video_time_text);
		video_close_image=(ImageView) findViewById(R.id.video_close_image);
		video_follow_image=(ImageView) findViewById(R.id.video_follow_image);
		video_audio_image=(ImageView) findViewById(R.id.video_audio_image);
		video_audio_switch_image=(ImageView) findViewById(R.id.video_audio_switch_image);
		video_gift_image=(ImageView) findViewById(R.id.video_gift_image);
		amr_encod_image=(ImageView) findViewById(R.id.amr_encod_image);
		LinearLayout video_game_layout=(LinearLayout) findViewById(R.id.video_game_layout);
		RelativeLayout video_bottom_layout=(RelativeLayout) findViewById(R.id.video_bottom_layout);
		TextView video_game_name_text=(TextView) findViewById(R.id.video_game_name_text);
		
		LinearLayout gift_animation_layout=(LinearLayout) findViewById(R.id.gift_animation_layout);
		ImageView gift_head_image=(ImageView) findViewById(R.id.gift_head_image);
		ImageView gift_animation_pic_image=(ImageView) findViewById(R.id.gift_animation_pic_image);
		TextView gift_user_text=(TextView) findViewById(R.id.gift_user_text);
		TextView gift_content_text=(TextView) findViewById(R.id.gift_content_text);
		GiftMoveView gift_move_text=(GiftMoveView) findViewById(R.id.gift_move_text);
		mVideoGiftMove=new VideoGiftMove(this, gift_move_text, gift_animation_layout, gift_head_image, gift_animation_pic_image, gift_user_text, gift_content_text);
		
		listener=new UserVideoListener();
		video_close_image.setOnClickListener(listener);
		video_follow_image.setOnClickListener(listener);
		video_audio_image.setOnClickListener(listener);
		video_audio_switch_image.setOnClickListener(listener);
		video_gift_image.setOnClickListener(listener);
		mGiftViewMenu=new GiftViewMenu(this, video_bottom_layout,listener);
		mPromptDialog = new PromptDialog(this,listener);
		// PartyVideoLogic must exist before the game menu, game and helper, because they take its
		// picture info, invite info and nickname. Its constructor also starts the one-second
		// timer.
		mLogic=new PartyVideoLogic(this);
		mGameMenu=new VideoGameMenu(this, findViewById(R.id.game_status_layout), findViewById(R.id.select_layout), listener, mLogic.getPicInfo(),false);
		mVideoGame=new VideoGame(this, video_game_layout, video_game_name_text, mLogic.getInviteInfo(), mLogic.getNick_name(),false,listener);
		mVideoHelper=new VideoHelper(this, null, null, true,mLogic.getInviteInfo());
		mVideoHelper.setOnAmrEncodListener(listener);
		// The receiver is registered last because its handlers call getVideoGame() and other
		// members that must already be built.
		mLogic.onRegisterReceiver();
		// Brings both audio icons in line with the helper's starting state.
		onShowAudio(mVideoHelper.isAmrOff());
		onShowSwitch(mVideoHelper.isStream());
	}
	
	/**
	 * 设置声音幅度
	 * @param resId
	 */
	protected void onShowAmrEncod(final int resId) {
		// Posting to the view runs the change on the UI thread, whichever thread reports the voice
		// level.
		amr_encod_image.post(new Runnable() {
			
			@Override
			public void run() {
				amr_encod_image.setImageResource(resId);
			}
		});
	}
	
	protected VideoGame getVideoGame(){
		return mVideoGame;
	}
	
	protected void onShowTime(String time){
		video_time_text.setText(time);
	}
	
	public void onShowAudio(boolean isAudio){
		// A true argument, passed from isAmrOff(), shows the "closed" icon, and false shows the
		// "open" icon.
		video_audio_image.setImageResource(isAudio?R.drawable.video_audio_close_icon:
			R.drawable.video_audio_open_icon);
	}
	
	public void onShowSwitch(boolean isAudio){
		video_audio_switch_image.setImageResource(isAudio?R.drawable.video_audio_switch_icon:
			R.drawable.video_audio_switch_1_icon);
	}
	
	protected void onStartGiftAnimation(String user_pic,int gift_id){
		// Resolves the gift id against the gift menu's catalogue. The logic calls this after the
		// server confirms a gift this user sent, passing the peer's picture.
		GiftItem item=mGiftViewMenu.getGiftData().getGiftMap(gift_id);
		mVideoGiftMove.onRevGift(user_pic, item);
	}
	
	protected void onStartGiftAnimation(String user_name,String user_pic,String gift_pic,String text){
		// Used for gifts received from the peer. The logic has already trimmed the text and
		// stripped its highlight tags.
		mVideoGiftMove.onSendGift(user_name, user_pic, gift_pic, text);
	}
	
	protected void onSetUserStatus(int user_status){
		mGameMenu.onSetUserStatus(user_status);
	}
	
	/**
	 * Reached from the confirm button, a peer hang-up, a heartbeat timeout or going offline.
	 * Synchronization plus isFinish makes only the first caller tear down.
	 */
	protected synchronized void onDestroyedCamera(){
		if(!isFinish){
			isFinish=true;
			// Camera release waits 1000 ms on the close button's message queue, while the steps
			// below and finish() run at once.
			video_close_image.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mVideoHelper.onDestroyedCamera();
				}
			}, 1000);
			mGiftViewMenu.onDestroy();
			UserPackage.getIntent(this).onGetUserInfoById();
			InviteManager.getInstance(getApplicationContext()).onGotUserVideoVote(this);
			mLogic.onUnRegisterReceiver();
			finish();
		}
		
	}

	class UserVideoListener implements View.OnClickListener,GiftViewMenu.OnGiftViewListener,PromptDialog.OnPromptListener,VideoGameMenu.OnGameClickListener,VideoGame.OnGameRoundListener,AmrHelper.OnAmrEncodListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.video_audio_image:
				// Toggles the state first, then reads it back so the icon and toast reflect the
				// new value.
				mVideoHelper.onSwitchStreamOff();
				onShowAudio(mVideoHelper.isAmrOff());
				mLogic.onShowToast(mVideoHelper.isAmrOff()?R.string.video_audio_open:R.string.video_audio_close);
				break;
			case R.id.video_audio_switch_image:
				mVideoHelper.onSwitchStream();
				onShowSwitch(mVideoHelper.isStream());
				mLogic.onShowToast(mVideoHelper.isStream()?R.string.video_audio_stream_close:R.string.video_audio_stream_open);
				break;
			case R.id.video_gift_image:
				mGiftViewMenu.onShowMenu();
				break;
			case R.id.video_close_image:
				mPromptDialog.showDialog("", R.string.close_user_video_prompt, R.string.cancel_text, R.string.ok_text);
				break;
			case R.id.video_follow_image:
				// The followed icon is set at once, without waiting for any reply to the bookmark
				// request.
				video_follow_image.setImageResource(R.drawable.audio_follow_open_icon);
				mLogic.onBookmarkSomebody();
				break;

			default:
				break;
			}
		}

		@Override
		public void onSendGift(GiftItem item) {
			// Passes receiver type 10. The logic checks the balance before anything is sent.
			mLogic.onSendChattingGift(item, 10);
		}

		@Override
		public void onRevSendGift() {

			
		}

		@Override
		public void onPromptLeftListener(String tag) {
			mPromptDialog.cancelDialog();
			
		}

		@Override
		public void onPromptRightListener(String tag) {
			mPromptDialog.cancelDialog();
			// The close-button dialog and the back-key dialog share this listener and their tag is
			// not checked, so confirming either one ends the call.
			onDestroyedCamera();
		}

		@Override
		public boolean onGameClick(int select) {
			return mVideoGame.onVideoGame(select);
		}

		@Override
		public void onGameRound(int index) {
			mGameMenu.onInitGameRound(index);
		}

		@Override
		public void onGameBack() {
			// Resets this user's own game status to 0 when a game round is backed out of.
			mGameMenu.onSetMineStatus(0);
		}

		@Override
		public void onAmrEncod(boolean isStreng, double amrEncod) {
			mLogic.onAmrEncod(isStreng, amrEncod);
		}

		@Override
		public void onSetClickable() {
			mGameMenu.onSetClickable();
		}
		
	}

}
