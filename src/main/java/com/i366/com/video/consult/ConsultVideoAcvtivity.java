/*
 * Runs the screen for a consult video call, with the user's own camera view and the peer's view on
 * two SurfaceViews. One inner listener object receives the clicks, dialog buttons, upload results
 * and game callbacks, and passes them on to VideoHelper (camera and stream), ConsultVideoLogic
 * (business actions) and the game and menu helpers. init builds the views first, then the logic
 * object, then the helpers that read data from it, and finally registers the receiver. Hanging up,
 * from the back key or the close image, goes through a prompt to onDestroyedCamera, which shares
 * its one-shot isFinish guard with onDestroy.
 */
package com.i366.com.video.consult;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.com.invite.InviteManager;
import com.i366.com.upload.LoadItem;
import com.i366.com.upload.UpLoader;
import com.i366.com.user.UserPackage;
import com.i366.com.video.VideoGame;
import com.i366.com.video.VideoGameMenu;
import com.i366.com.video.VideoGiftMove;
import com.i366.com.video.VideoHelper;
import com.i366.com.video.VideoMoreMenu;
import com.i366.dialog.ProgressDialog;
import com.i366.dialog.PromptDialog;
import com.i366.dialog.VideoReportDialog;
import com.i366.view.GiftMoveView;

import java.util.ArrayList;

import org.i366.logic.PictureLogic;
import org.i366.system.AndroidSystem;

/*
 * 视频主页面
 */
public class ConsultVideoAcvtivity extends MyActivity {
	
	private SurfaceView video_mine_surface,video_friend_surface;
	private ImageView video_mine_show_open_image,video_mine_show_close_image,video_close_image,video_more_image;
	private RelativeLayout video_top_layout;
	private TextView video_time_text;
	private LinearLayout video_bottom_layout;
	/**
	 * False while the top and bottom bars are shown; onStartButtonAnimation flips it after each
	 * slide.
	 */
	private boolean isGone;//判断布局的隐藏显示
	private VideoMoreMenu mVideoMoreMenu;
	private UserVideoListener listener;
	private VideoHelper mVideoHelper;
	
	private VideoGameMenu mGameMenu;
	private VideoGame mVideoGame;
	private VideoGiftMove mVideoGiftMove;
	

	
	/**
	 * Created in init before the game menu, VideoGame and VideoHelper, because those take its
	 * picture, invite and nick name data.
	 */
	private ConsultVideoLogic mLogic;
	private ProgressDialog mProgressDialog;
	private VideoReportDialog mReportDialog;
	private PromptDialog mPromptDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result decides whether the status bar placeholder image is shown in init.
		boolean isSetStatus=AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_user_video);
		init(isSetStatus);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean ret=false;
		// The back key never reaches super here, so it does not close the screen; it only opens
		// the close prompt, and the call ends only through that prompt's right button.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			 mPromptDialog.showDialog("", R.string.close_video_prompt, R.string.cancel_text, R.string.ok_text);
		}else{
			ret=super.onKeyDown(keyCode, event);	
		}
		 return ret;  
	}
	

	@Override
	protected void onDestroy() {
		mLogic.onUnRegisterReceiver();
		mVideoGame.onDestroy();
		mVideoMoreMenu.dismissMenu();
		// Shares isFinish with onDestroyedCamera, so the camera is released here only when the
		// activity is destroyed without the hang-up path having run first.
		if(!isFinish){
			isFinish=true;
			mVideoHelper.onDestroyedCamera();
		}
		super.onDestroy();
	}
	private void init(boolean isSetStatus){
		ImageView status_bar_image=(ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isSetStatus?View.VISIBLE:View.GONE);
		video_mine_surface=(SurfaceView) findViewById(R.id.video_mine_surface);
		video_friend_surface=(SurfaceView) findViewById(R.id.video_friend_surface);
		// Puts the own surface above the peer surface, so the small own window stays visible on
		// top of the full-size peer video.
		video_mine_surface.setZOrderMediaOverlay(true);
		video_mine_show_open_image=(ImageView) findViewById(R.id.video_mine_show_open_image);
		video_mine_show_close_image=(ImageView) findViewById(R.id.video_mine_show_close_image);
		video_top_layout=(RelativeLayout) findViewById(R.id.video_top_layout);
		video_bottom_layout=(LinearLayout) findViewById(R.id.video_bottom_layout);
		video_time_text=(TextView) findViewById(R.id.video_time_text);
		video_close_image=(ImageView) findViewById(R.id.video_close_image);
		video_more_image=(ImageView) findViewById(R.id.video_more_image);
		
		LinearLayout video_game_layout=(LinearLayout) findViewById(R.id.video_game_layout);
		TextView video_game_name_text=(TextView) findViewById(R.id.video_game_name_text);
		
		LinearLayout gift_animation_layout=(LinearLayout) findViewById(R.id.gift_animation_layout);
		ImageView gift_head_image=(ImageView) findViewById(R.id.gift_head_image);
		ImageView gift_animation_pic_image=(ImageView) findViewById(R.id.gift_animation_pic_image);
		TextView gift_user_text=(TextView) findViewById(R.id.gift_user_text);
		TextView gift_content_text=(TextView) findViewById(R.id.gift_content_text);
		GiftMoveView gift_move_text=(GiftMoveView) findViewById(R.id.gift_move_text);
		gift_user_text.setVisibility(View.VISIBLE);
		mVideoGiftMove=new VideoGiftMove(this, gift_move_text, gift_animation_layout, gift_head_image, gift_animation_pic_image, gift_user_text, gift_content_text);
		listener=new UserVideoListener();
		video_close_image.setOnClickListener(listener);
		video_more_image.setOnClickListener(listener);
		
		video_mine_show_open_image.setOnClickListener(listener);
		video_mine_show_close_image.setOnClickListener(listener);
		// INVISIBLE hides the gift button but keeps its space in the bottom layout.
		findViewById(R.id.video_gift_image).setVisibility(View.INVISIBLE);
		mVideoMoreMenu=new VideoMoreMenu(this, video_bottom_layout, false, listener);
		video_friend_surface.setOnClickListener(listener);
		video_mine_surface.setOnClickListener(listener);
		
		mPromptDialog=new PromptDialog(this, listener);
		mReportDialog=new VideoReportDialog(this, listener);
		mProgressDialog=new ProgressDialog(this, listener);
		
		// Size and margin of the small own window (90 by 120 dp, 12 dp from the top and right),
		// converted to pixels once and used by setChattingMineVideo.
		width=PictureLogic.getIntent().dip2px(this,90.0F);
		height=PictureLogic.getIntent().dip2px(this,120.0F);
		Margin=PictureLogic.getIntent().dip2px(this,12.0F);
		
		// Must come before the helpers below, which read its invite info, picture info and nick
		// name.
		mLogic=new ConsultVideoLogic(this);
		mGameMenu=new VideoGameMenu(this, findViewById(R.id.video_game_status),
				findViewById(R.id.video_game_select), listener, mLogic.getPicInfo(), true);
	
		mVideoGame=new VideoGame(this, video_game_layout, video_game_name_text,
				mLogic.getInviteInfo(), mLogic.getNick_name(), true, listener);
		
		mVideoHelper=new VideoHelper(this, video_mine_surface, video_friend_surface, true, mLogic.getInviteInfo());
		// The menu's switch icon starts out showing the helper's current stream mode.
		mVideoMoreMenu.onShowSwitch(mVideoHelper.isStream());
		mLogic.onRegisterReceiver();
		// Starts in state 2, so the own surface fills the screen and both toggle images are
		// hidden.
		setChattingScreen(2);
	}
	
	private int width,height,Margin;


	protected void onShowTime(String time) {
		video_time_text.setText(time);
	}
	protected void onShowProgressDialog() {
		mProgressDialog.showDialog("", R.string.audir_processing);
	}
	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}
	protected boolean isShowing() {
		return mProgressDialog.isShowing();
	}
	/**
	 * The Handler is bound to the calling thread's looper; the results come back through the
	 * listener's onUpLoadComplete or onUpLoadFailed, which forward them to mLogic.
	 */
	protected void onDisplayLoader(ArrayList<LoadItem> mLoadList) {
		UpLoader.getInstance(this).displayLoader(mLoadList, new Handler(), listener);
	}
	private void onStartButtonAnimation(){
		Animation video_out=null;
		Animation video_top_out=null;
		// While the bars are visible they slide out, and close and more stop taking clicks so they
		// can't be tapped while off screen; otherwise they slide back in and clicks are restored.
		if(!isGone){
			video_out=AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_bottom_out);
			video_top_out=AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_top_out);
			video_close_image.setClickable(false);		
			video_more_image.setClickable(false);	
			
		}else{
			video_out=AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_bottom_in);
			video_top_out=AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_top_in);
			video_close_image.setClickable(true);	
			video_more_image.setClickable(true);	
		}			
		// The view animations don't move the layouts themselves, so fillAfter keeps them at the
		// end position once the slide finishes.
		video_out.setFillEnabled(true);
		video_out.setFillAfter(true);
		video_bottom_layout.startAnimation(video_out);
		video_top_out.setFillEnabled(true);
		video_top_out.setFillAfter(true);
		video_top_layout.startAnimation(video_top_out);
		// Equivalent to isGone = !isGone.
		isGone = !isGone ? true : false;
	}
	protected void onStartGiftAnimation(String user_name, String user_pic,String gift_pic, String text){
		mVideoGiftMove.onSendGift(user_name, user_pic, gift_pic, text);
	}
	protected void onSetUserStatus(int user_status){
		mGameMenu.onSetUserStatus(user_status);
	}
	/**
	 * One-shot guard, so the hang-up steps run at most once whichever of this method and onDestroy
	 * comes first.
	 */
	private boolean isFinish;
	protected void onDestroyedCamera(){
		if(!isFinish){
			isFinish=true;
			// The camera is released now and again 1000 ms later through the top layout's message
			// queue, after finish has already been requested.
			video_top_layout.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mVideoHelper.onDestroyedCamera();
				}
			}, 1000);
			mVideoHelper.onDestroyedCamera();
			UserPackage.getIntent(this).onGetUserInfoById();
			InviteManager.getInstance(getApplicationContext()).onSetConsultHangUp();
			finish();	
		}
	}
	/**
	 * state 2 means the own video fills the screen; for any other state, mine_state picks the
	 * layout, with 2 meaning full screen and anything else the small corner window.
	 */
	private int state,mine_state;
	protected void setChattingScreen(int state) {
		this.state=state;
		if(state==2){
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_mine_surface.getLayoutParams();
			layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutParams.topMargin = 0;
			layoutParams.rightMargin = 0;				
			video_mine_surface.setLayoutParams(layoutParams);	
			video_mine_show_open_image.setVisibility(View.GONE);
			video_mine_show_close_image.setVisibility(View.GONE);
		}else{
			// When leaving state 2, the remembered mine_state is applied again; for example, state
			// 1 with mine_state 0 gives the 90 by 120 dp corner window.
			setChattingMineVideo(mine_state);
		}
		
	}
	protected void setChattingMineVideo(int mine_state) {
		this.mine_state=mine_state;
		// While state is 2 this only records mine_state, so a later setChattingScreen call with
		// another state can apply it.
		if(state!=2){
			if(mine_state==2){
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_mine_surface.getLayoutParams();
				layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
				layoutParams.topMargin = 0;
				layoutParams.rightMargin = 0;				
				video_mine_surface.setLayoutParams(layoutParams);	
				video_mine_show_open_image.setVisibility(View.GONE);	
				// Full-screen own video shows the close image, which shrinks it back to the corner
				// through setChattingMineVideo(1).
				video_mine_show_close_image.setVisibility(View.VISIBLE);
			}else{
				// 自己的画面缩成右上角的小窗
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_mine_surface.getLayoutParams();
				layoutParams.width = width;
				layoutParams.height = height;
				layoutParams.topMargin = Margin;
				layoutParams.rightMargin = Margin;				
				video_mine_surface.setLayoutParams(layoutParams);	
				video_mine_show_open_image.setVisibility(View.VISIBLE);	
				video_mine_show_close_image.setVisibility(View.GONE);
			}
		}
	
	}
	protected VideoGame getVideoGame(){
		return mVideoGame;
	}
	/**
	 * A single instance serves every view, dialog, menu, uploader and game callback on this
	 * screen, so each button is told apart by view id or by the callback called.
	 */
	class UserVideoListener implements View.OnClickListener,VideoGameMenu.OnGameClickListener, 
	PromptDialog.OnPromptListener,VideoReportDialog.OnReportListener,  
	ProgressDialog.CancelListener,UpLoader.OnLoadingListener, VideoGame.OnGameRoundListener{
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.video_close_image:
				 mPromptDialog.showDialog("", R.string.close_video_prompt, R.string.cancel_text, R.string.ok_text);
				break;
			case R.id.video_more_image:
				mVideoMoreMenu.showMenu();
				break;
			case R.id.video_mine_show_open_image:
				setChattingMineVideo(2);//仅显示自己
				break;
			case R.id.video_mine_show_close_image:
				// Any value other than 2 shrinks the own video to the corner window.
				setChattingMineVideo(1);
				break;
			case R.id.video_friend_surface:
			case R.id.video_mine_surface:
				// Tapping either video toggles the top and bottom bars.
				onStartButtonAnimation();
				break;
			case R.id.video_audio_switch_image:
				mVideoHelper.onSwitchStream();
				mVideoMoreMenu.onShowSwitch(mVideoHelper.isStream());
				// The toast and the icon both follow the mode after the switch, not before it.
				mLogic.onShowToast(mVideoHelper.isStream()?R.string.video_audio_stream_close:R.string.video_audio_stream_open);
				break;
			case  R.id.video_report_image:
				// Reporting works only outside state 2 and only when the helper returns a frame;
				// the frame is stored through mLogic before the dialog shows it, so onReport on
				// the right button can use it.
				if(state!=2){
					Bitmap mBitmap=mVideoHelper.getBitmap();
					if(mBitmap!=null){
						mLogic.onSetBitmapPath(mBitmap);
						mReportDialog.showDialog("", mBitmap, R.string.cancel_text, R.string.report_text);
					}
				}
				break;	
			case R.id.video_camera_switch_image:
				mVideoHelper.onSwitchCamera();
				break;
			default:
				break;
			}
			
		}
		@Override
		public void onPromptLeftListener(String tag) {
			mPromptDialog.cancelDialog();
		}
		@Override
		public void onPromptRightListener(String tag) {
			mPromptDialog.cancelDialog();
			// Confirming the close prompt ends the call through the guarded hang-up path.
			onDestroyedCamera();
		}
		@Override
		public void onReportLeftListener(String tag) {
			mReportDialog.cancelDialog();
		}
		@Override
		public void onReportRightListener(String tag) {
			mReportDialog.cancelDialog();
			mLogic.onReport();
		}
		@Override
		public void onCancel(String tag) {
			mProgressDialog.cancelDialog();
		}
		@Override
		public void onUpLoadStart() {
			
		}
		@Override
		public void onUpLoadFailed() {
			mLogic.onUpLoadFailed();
		}
		@Override
		public void onUpLoadComplete(ArrayList<LoadItem> mLoadList) {
			mLogic.onUpLoadComplete(mLoadList);
		}
		@Override
		public boolean onGameClick(int select) {
			// The menu gets back whatever VideoGame returns for the chosen game.
			return mVideoGame.onVideoGame(select);
		}
		@Override
		public void onGameRound(int index) {
			mGameMenu.onInitGameRound(index);
		}
		
		
		@Override
		public void onGameBack() {
			// When the game is left, the own status in the game menu is reset to 0.
			mGameMenu.onSetMineStatus(0);
		}
		@Override
		public void onSetClickable() {
			mGameMenu.onSetClickable();
		}	
		
	};
}
