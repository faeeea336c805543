/*
 * Runs the user side of a hotline video call. onCreate registers the activity and its handler with
 * the shared managers, builds the camera and audio logic, inflates the layout and wires every
 * control. It sends the same screen request that setVideo_Camera_Close sends (value 2) and holds a
 * full wake lock. Taps, touches and the back key go to onClick, onTouch and onKeyDown, which hand
 * camera and audio changes to the logic object. Server and media events arrive as numbered
 * messages on I366Video_Handler. Every way out of the call ends in showDialog, which picks an
 * evaluation dialog, a follow prompt or finish() from the service id.
 */
package com.i366.com.video_audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.hotline.FreedomCardData;
import com.i366.com.hotline.I366Main_HotLine_Evaluate_Dialog;
import com.i366.com.live.I366live_Room_Chat_SpanData;
import com.i366.com.main.I366Main;
import com.i366.com.report.CutScreen_Report_Dialog;
import com.i366.com.sendgift.I366Gift_GridView;
import com.i366.com.system_settings.I366System;
import com.i366.file.I366FileDownload;
import com.i366.media.FriendCameraThread;
import com.i366.media.VideoCameraThread;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.manager.ScreenManager;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_HotlineChattingChargeReq;
import com.i366.unpackdata.ST_V_C_ReceiveChattingGiftNotice;
import com.i366.unpackdata.ST_V_C_SendChattingGift;
import com.i366.unpackdata.ST_V_C_SenfGift;
import com.i366.unpackdata.V_C_ReqGetNewPicName;
import com.i366.view.I366SlipButton;
import com.i366.view.MarqueeTextView;
import com.i366.view.SlipButtonOnChangedListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;

public class I366Hotline_Video_User extends MyActivity implements View.OnClickListener, View.OnTouchListener, SlipButtonOnChangedListener{

	private I366_Data i366Data;
	private MySurfaceView video_mine_image;	
	private ImageView video_switch_img,video_mine;
	private RelativeLayout video_bottom_layout,video_mine_layout,video_title2_llayout;
	private LinearLayout video_top_layout;
	private MarqueeTextView video_giftinfo_text;
	private TextView video_call_time;
	private ImageView video_speaker_headset_image,video_video_image,video_voice_image,video_mute_image;
	private I366SlipButton video_camera_btn;
	private I366Video_Dialog i366Video_Dialog;
	private ScreenManager screenManager;
	private PowerManager.WakeLock mWakeLock;
	private I366Video_Handler i366Video_Handler;
	private HandlerManager handlerManager;
	private I366Hotline_Video_User_Gift Gift_GridView;
	/**
	 * Starts true and is cleared on the first window focus gain, so the surface-view visibility
	 * toggle in onWindowFocusChanged runs only once per activity.
	 */
	private boolean isFrist = true;
	private I366HotlineVideo_User_Logic logic;
	private I366Main_HotLine_Evaluate_Dialog evaluate_Dialog;
	private CutScreen_Report_Dialog report_Dialog;
	private I366System i366System;
	private LinearLayout voice_open_camera_or_close;
	private I366GifPicData i366GifPicData;
	/**
	 * Both camera threads come from the invite manager and may be null, so every use below is
	 * null-checked.
	 */
	private FriendCameraThread friendCameraThread;
	private VideoCameraThread videoCameraThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenManager = new ScreenManager();
		screenManager.pushActivity(this);
		i366Video_Handler = new I366Video_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(i366Video_Handler);
		i366Data = ((I366_Data) getApplication());
		i366System = new I366System(this,i366Data.myData.getiUserID());
		logic = new I366HotlineVideo_User_Logic(this);
		// Camera setup runs before the layout is inflated, and init() then reads
		// logic.isCameraOpen() to set the switch and status icons.
		logic.initCamera();
		setContentView(R.layout.videofor_hotline2);
		init();//初始化
		// Sends the screen request for the peer named by the invite data's user and server ids,
		// with the value 2 that the camera-close path also sends.
		OUT_REQUEST_DATA out_request_data = i366Data.getPackage().HandleCltChattingScreen(i366Data.getInvite_Data().getiUserID(), i366Data.getInvite_Data().getiServerID(), 2);
		i366Data.getTcpManager().addDataItem(out_request_data);
		PowerManager pmManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
			// FULL_WAKE_LOCK keeps the screen on, ACQUIRE_CAUSES_WAKEUP turns it on when acquired,
			// and ON_AFTER_RELEASE leaves it lit briefly after the release in onDestroy; that is
			// the only release.
			mWakeLock = pmManager.newWakeLock(PowerManager.FULL_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE, "CallIn");
			mWakeLock.acquire();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if( hasFocus && isFrist ){
			isFrist = false;
			// The view is looked up again, then set invisible and visible so it goes through a
			// visibility change once the window actually has focus.
			video_mine_image = (MySurfaceView) findViewById(R.id.video_mine_image);
			video_mine_image.setVisibility(View.INVISIBLE);
			video_mine_image.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onRestart() {
		// The video handler is compared with the manager's top handler before super runs, when the
		// user comes back to this screen from another one.
		handlerManager.compareTopHandler(i366Video_Handler);
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		screenManager.popActivity(this);
		handlerManager.popHandler(i366Video_Handler);
		// None of these calls is null-checked, so they expect onCreate and init() to have
		// finished; the gift view, dialogs, image cache and switch button all come from there.
		mWakeLock.release();
		Gift_GridView.onDestroy();
		report_Dialog.onStop();
		evaluate_Dialog.onDestroy();
		i366GifPicData.recycle();
		i366GifPicData.onStopI366FileDownload();
		video_camera_btn.recycle();
		super.onDestroy();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Volume keys adjust the voice-call stream while logic.isTalk_f() is true, and the music
		// stream otherwise. They adjust on key down only and are consumed here; other keys go to super.
		AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		if(event.getKeyCode()  ==  KeyEvent.KEYCODE_VOLUME_DOWN){
			if(event.getAction() == KeyEvent.ACTION_DOWN)
			mAudioManager.adjustStreamVolume(logic.isTalk_f() ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC , AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		}else if(event.getKeyCode()  ==  KeyEvent.KEYCODE_VOLUME_UP){
			if(event.getAction() == KeyEvent.ACTION_DOWN)
			mAudioManager.adjustStreamVolume(logic.isTalk_f() ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private void init(){
		i366Video_Dialog = new I366Video_Dialog(this,this);
		i366GifPicData = new I366GifPicData();
		// The evaluation dialog is tied to the peer's user id from the invite data, which
		// showDialog relies on later.
		evaluate_Dialog = new I366Main_HotLine_Evaluate_Dialog(this, i366Data.getInvite_Data().getiUserID());
		
		video_speaker_headset_image = ((ImageView) findViewById(R.id.video_speaker_headset_image));//耳机扬声切换按钮
		video_call_time = ((TextView) findViewById(R.id.video_call_time));
		video_giftinfo_text = (MarqueeTextView) findViewById(R.id.video_call_text);
		video_switch_img = (ImageView) findViewById(R.id.video_switch_image);
		ImageView video_friend_image = (ImageView) findViewById(R.id.video_friend_image);
		video_mine_image = (MySurfaceView) findViewById(R.id.video_mine_image);
		video_top_layout = (LinearLayout) findViewById(R.id.video_title_llayout);
		video_title2_llayout = (RelativeLayout) findViewById(R.id.video_title2_llayout);
		video_mine_layout = (RelativeLayout) findViewById(R.id.video_mine_layout);
		video_mine = (ImageView) findViewById(R.id.video_mine);
		
		voice_open_camera_or_close = (LinearLayout) findViewById(R.id.voice_open_camera_or_close);
		video_camera_btn = (I366SlipButton) findViewById(R.id.voice_camera_switcher_btn);
		video_video_image = (ImageView) findViewById(R.id.video_video_image);
		video_voice_image = (ImageView) findViewById(R.id.video_voice_image);
		video_mute_image = (ImageView) findViewById(R.id.video_mute_image);//静音按钮
		video_bottom_layout = (RelativeLayout) findViewById(R.id.video_bottom_layout);
		LinearLayout video_send_gift_layout = (LinearLayout) findViewById(R.id.video_send_gift_layout);
		// The gift panel shares the image cache and downloader owned by i366GifPicData, which
		// onDestroy recycles and stops after destroying the panel.
		Gift_GridView = new I366Hotline_Video_User_Gift(this, video_send_gift_layout, i366GifPicData.getImageCache(), i366GifPicData.getI366FileDownload());
		
		findViewById(R.id.hotline_video_hangup_image).setOnClickListener(this);//挂断按钮
		findViewById(R.id.video_report_image).setOnClickListener(this);
		findViewById(R.id.video_deflate_image).setOnTouchListener(this);//显示/隐藏自己画面按钮
		findViewById(R.id.parentLayout).setOnTouchListener(this);
		findViewById(R.id.video_gift_layout).setOnClickListener(this);
		voice_open_camera_or_close.setOnClickListener(this);
		video_speaker_headset_image.setOnClickListener(this);//耳机、扬声切换按钮
		video_send_gift_layout.setOnClickListener(this);
		video_friend_image.setOnTouchListener(this);
		video_switch_img.setOnClickListener(this);//前后摄像头切换按钮
		video_mine.setOnClickListener(this);
		video_camera_btn.setOnChangedListener(this);
		video_mute_image.setOnClickListener(this);//静音按钮
		logic.initAudioTalk_On_Off();
		logic.initAudioMode();
		if(!i366System.getNumberOfCamera()){//判断是否安装了多余一个的摄像头
			video_switch_img.setVisibility(View.GONE);
		}
		video_call_time.setText("00:00:00");//多少时间的文本
		// Control bars are faded out as soon as the screen opens; a touch or the gift button
		// brings them back.
		startAnimation();
		
		boolean open_close = logic.isCameraOpen();
		// The switch sits on the left when the camera is closed. Touch is turned off, so it only
		// moves through updateIsLeft in the camera click case.
		updateCameraStaus(open_close);
		video_camera_btn.setIsLeft(!open_close);
		video_camera_btn.setTouchable(false);
		if( !open_close ) {
			video_mine.setVisibility(View.INVISIBLE);
		}
		
		videoCameraThread = i366Data.getI366InviteManager().getVideoCameraThread();
		if(videoCameraThread != null){
			// Each thread gets the handler and target image views only if the invite manager
			// already has one; otherwise no frames are drawn into them.
			videoCameraThread.setHandler_Image(i366Video_Handler, video_mine, video_friend_image);
		}
		friendCameraThread = i366Data.getI366InviteManager().getFriendCameraThread();
		if( friendCameraThread != null ) {
			friendCameraThread.setHandler_Image(i366Video_Handler, video_friend_image);
		}
		
		// The report dialog posts to the video handler, whose cases 368, 10013, 885 and 10014 hand
		// the results back to it.
		report_Dialog = new CutScreen_Report_Dialog(this, i366Video_Handler);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_button_2://停止继续返回
			i366Video_Dialog.dismiss();
			break;
		case R.id.ok_button_2://继续返回
			i366Video_Dialog.dismiss();
			// The hang-up request goes out only while the invite manager reports media state 3.
			// The push type is cleared and the camera is closed before the end-of-call dialog
			// either way.
			if(i366Data.getI366InviteManager().getMediaStarts() == 3){
				i366Data.getI366InviteManager().onHangUp();
			}
			i366Data.getInvite_Data().setIsPushType(0);
			video_mine_image.closecamrea();
			showDialog();
			break;
		case R.id.hotline_video_hangup_image://挂断按钮
			// While the gift panel is open, the hang-up button only closes the panel; a second
			// press asks to end the service.
			if( Gift_GridView.isShowVisible() ){
				Gift_GridView.showGoneVisible();
			}else{
				i366Video_Dialog.showFinishServiceDialog();
			}
			break;
		case R.id.video_report_image://举报按钮
			// The peer's current frame is passed for the screenshot report, or null when no friend
			// camera thread exists.
			report_Dialog.showReportDialog(1, friendCameraThread != null ? friendCameraThread.getBitmap() : null, i366Data.getInvite_Data().getiUserID());
			break;
		case R.id.video_speaker_headset_image://耳机、扬声切换按钮
			logic.reviseAudioMode();
			break;
		case R.id.video_switch_image://前后摄像头切换按钮
			logic.setVideo_Switch();
			break;
		case R.id.video_gift_layout://发送礼物图标按钮
			Gift_GridView.showVisible();
			// Read after showVisible(): if the panel is now hidden the bars fade again; if it is
			// shown the bars are forced visible with no animation so the panel can be seen.
			if (!Gift_GridView.isShowVisible()) {
				startAnimation();
			} else {
				video_top_layout.setVisibility(View.VISIBLE);
				video_top_layout.setAnimation(null);
				
				video_title2_llayout.setVisibility(View.VISIBLE);
				video_title2_llayout.setAnimation(null);
				
				video_bottom_layout.setVisibility(View.VISIBLE);
				video_bottom_layout.setAnimation(null);//这样才能看到发送礼物页面
			}
			break;
		case R.id.video_mute_image://静音按钮处理事件
			logic.reviseAudioTalk_On_Off();
			break;
		case R.id.voice_open_camera_or_close://打开或关闭摄像头点击后的处理事件
			// Clickable works as a lock. It is cleared here and restored 5000 ms after the logic
			// calls setVideo_Camera_Open or setVideo_Camera_Close, so taps within that window are
			// ignored.
			if( voice_open_camera_or_close.isClickable() ) {
				voice_open_camera_or_close.setClickable(false);
				boolean open_close = logic.isCameraOpen();
				// The switch is moved using the state before the change, e.g. an open camera gives
				// updateIsLeft(true), the closed position, before reviseVideo_Camera flips it.
				video_camera_btn.updateIsLeft(open_close);
				logic.reviseVideo_Camera();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On press, any touched view closes the gift panel first; the background and the peer's
		// video also show the bars, and the deflate button toggles the local preview.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if( Gift_GridView.isShowVisible() ){
				Gift_GridView.showGoneVisible();
			}
			switch (v.getId()) {
			case R.id.parentLayout:
			case R.id.video_friend_image:
				video_top_layout.setVisibility(View.VISIBLE);
				video_top_layout.setAnimation(null);
				
				video_title2_llayout.setVisibility(View.VISIBLE);
				video_title2_llayout.setAnimation(null);
				
				video_bottom_layout.setVisibility(View.VISIBLE);
				video_bottom_layout.setAnimation(null);
				Gift_GridView.showGoneVisible();
				break;
			case R.id.video_deflate_image:
				if( video_mine.getVisibility() == View.VISIBLE ) {
					setVideo_Mine_InVisible();
				}else {
					setVideo_Mine_Visible();
				}
				Gift_GridView.showGoneVisible();
				break;
			default:
				break;
			}
		}
		// On release the fade starts again unless the gift panel is open, so a tap shows the bars
		// and they fade out when the animation ends.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!Gift_GridView.isShowVisible()) {
				startAnimation();
			}
		}
		// Returning true consumes every event, so the touched views never see later events of the
		// gesture through other handlers.
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never closes the activity directly. It closes the gift panel or shows the
		// finish-service dialog and returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if( Gift_GridView.isShowVisible() ){
				Gift_GridView.showGoneVisible();
			}else{
				i366Video_Dialog.showFinishServiceDialog();
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void startAnimation(){
		// One Animation instance drives all three bars; its end listener hides them, which is how
		// they disappear after a fade.
		final Animation rotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_alpha);
		video_top_layout.startAnimation(rotateAnimation);
		video_title2_llayout.startAnimation(rotateAnimation);
		video_bottom_layout.startAnimation(rotateAnimation);
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {}
		@Override
		public void onAnimationRepeat(Animation animation) {}
		@Override
		public void onAnimationEnd(Animation animation) {
			video_top_layout.setVisibility(View.INVISIBLE);
			video_title2_llayout.setVisibility(View.INVISIBLE);
			video_bottom_layout.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * 切换画面动画
	 */
	protected void startVideoAnimation(){
		// The camera switch button is disabled while the scale animation plays and enabled again
		// in onAnimationEnd, so a second switch cannot start mid-animation.
		video_switch_img.setClickable(false);
		final Animation rotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_scale);//点击切换摄像头后后面画面放大并逐渐消失动画播放，直到它播放完成
		video_mine_layout.startAnimation(rotateAnimation);
		// The local preview is closed during the animation and reopened at its end, then the
		// second scale animation is attached to the layout.
		video_mine_image.closecamrea();
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {}
		@Override
		public void onAnimationRepeat(Animation animation) {}
		@Override
		public void onAnimationEnd(Animation animation) {
			video_mine_image.opencamrea();
			video_mine_layout.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_scale2));
			video_switch_img.setClickable(true);
			}
		});
	}
	

	protected void setEarpiece(boolean status) {
		// status only decides whether a toast is shown; the icon is updated either way, so passing
		// false syncs the icon silently.
		if( status ) {
			i366Data.getI366_Toast().showToast(R.string.audio_speaker);
		}
		video_speaker_headset_image.setImageResource(R.drawable.video_switch_to_speker_bottom_selector);
	}

	protected void setSpeaker(boolean status) {
		if( status ) {
			i366Data.getI366_Toast().showToast(R.string.audio_headset);
		}
		video_speaker_headset_image.setImageResource(R.drawable.video_switch_to_earphone_bottom_selector);
	}

	private void setVideo_Mine_InVisible() {
		video_mine.setVisibility(View.INVISIBLE);
	}

	private void setVideo_Mine_Visible() {
		video_mine.setVisibility(View.VISIBLE);
	}

	protected void setVideo_Camera_Open() {
		i366Data.getI366_Toast().showToast(R.string.camera_open);
		video_mine_image.opencamrea();
		setVideo_Mine_Visible();
		cameraClickable();
		// Opening sends the screen request with value 1 and closing sends value 2, both addressed
		// to the peer's user and server ids.
		OUT_REQUEST_DATA out_request_data = i366Data.getPackage().HandleCltChattingScreen(i366Data.getInvite_Data().getiUserID(), i366Data.getInvite_Data().getiServerID(), 1);
		i366Data.getTcpManager().addDataItem(out_request_data);
	}

	protected void setVideo_Camera_Close() {
		i366Data.getI366_Toast().showToast(R.string.camera_close);
		video_mine_image.closecamrea();
		setVideo_Mine_InVisible();
		cameraClickable();
		OUT_REQUEST_DATA out_request_data = i366Data.getPackage().HandleCltChattingScreen(i366Data.getInvite_Data().getiUserID(), i366Data.getInvite_Data().getiServerID(), 2);
		i366Data.getTcpManager().addDataItem(out_request_data);
	}


	private void cameraClickable() {
		// Posted on the video handler, so the camera toggle is re-enabled on the UI thread after
		// 5000 ms.
		i366Video_Handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				voice_open_camera_or_close.setClickable(true);
			}
		}, 5000);
	}

	public void setAudioTalk_On(boolean status) {
		// As with the speaker methods, status only controls the toast; the mute icon always
		// changes.
		if( status ) {
			i366Data.getI366_Toast().showToast(R.string.i366voice_call_open_voice);
		}
		video_mute_image.setImageResource(R.drawable.video_switch_to_mute_selector);
	}

	public void setAudioTalk_Off(boolean status) {
		if( status ) {
			i366Data.getI366_Toast().showToast(R.string.i366voice_call_close_voice);
		}
		video_mute_image.setImageResource(R.drawable.video_switch_to_mic_selector);
	}
	
	/**
	 * 对方挂断或网络断开
	 */
	private void RecvOnlineStatue(int arg1) {
		// arg1 of 2 shows the network-disconnected toast; any other value shows that the other
		// side hung up.
		i366Data.getI366_Toast().showToast(arg1==2?R.string.i366main_net_is_disconnect:(R.string.other_hung_up));
		video_mine_image.closecamrea();
		// When the activity was started with the Offline extra, the main screen is started before
		// the end-of-call dialog is shown.
		if( getIntent().getBooleanExtra("Offline", false) ) {
			startActivity(new Intent(this, I366Main.class));
		}
		showDialog();
	}
	
	protected void showDialog(){
		// Asks the server again for the user's own info before the end-of-call dialog is chosen.
		OUT_REQUEST_DATA out_request_data = i366Data.getPackage().user_info_by_id(i366Data.myData.getiUserID(), 1, 1, 1	,1);
		i366Data.getTcpManager().addDataItem(out_request_data);
		// A positive service id opens the evaluation dialog for that service, zero opens the
		// follow prompt, and a negative id closes the activity at once.
		if(i366Data.getInvite_Data().getService_id() > 0){
			evaluate_Dialog.showDialog(i366Data.getInvite_Data().getService_id());
		}else if(i366Data.getInvite_Data().getService_id() == 0){
			evaluate_Dialog.showAttention();
		}else{
			finish();
		}
	}
	
	/**
	 * Hooks the shared gift grid into this call. Sends go to the peer in the invite data, and
	 * rolling gift text goes to the marquee; the three result callbacks are left empty here.
	 */
	class I366Hotline_Video_User_Gift extends I366Gift_GridView{

		public I366Hotline_Video_User_Gift(Activity mActivity,
				LinearLayout layout,
				LinkedHashMap<String, SoftReference<Bitmap>> imageCache,
				I366FileDownload i366FileDownload) {
			super(mActivity, layout, imageCache, i366FileDownload);
		}

		@Override
		public void onSendCallback(GiftInfoData obj, int sendCount) {
			// The peer's user id, the chosen gift's id and the count are passed to the inherited
			// sendGift.
			sendGift(i366Data.getInvite_Data().getiUserID(),obj.getIgiftid(), sendCount, '\u001e');
		}

		@Override
		public void onRevRollingInfo(ArrayList<I366live_Room_Chat_SpanData> spanDatas, String msg) {
			setRollingInfo(spanDatas, msg);
		}

		@Override
		public void onSendRevCallback(ST_V_C_SendChattingGift obj) {}

		@Override
		public void onSendRevCallback(ST_V_C_SenfGift obj) {}

		@Override
		public void onReceiveGiftNotice(ST_V_C_ReceiveChattingGiftNotice obj) {
		}
	}
	
	private void setRollingInfo(ArrayList<I366live_Room_Chat_SpanData> spanDatas, String msg){
		// Builds styled text over msg. Only spans of type 4 become images; other types leave their
		// text plain.
		SpannableStringBuilder msg_style = new SpannableStringBuilder(msg);
		for (int i = 0;i < spanDatas.size();i++) {
			final I366live_Room_Chat_SpanData  spanData = spanDatas.get(i);
			final int start = spanData.getStartIndex();
			final int end = spanData.getEndIndex();
			// Spans outside the text are skipped: with a 10-character msg, 3..5 gets its image but
			// 8..12 or 5..5 are ignored. An empty list shows msg unchanged.
			if( start >= 0 && start < end && end <= msg.length() ) {
				switch (spanData.getiType()) {
					case 4://图片内容
						final ImageSpan imageSpan = new ImageSpan(this, spanData.getImageId());
						msg_style.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						break;
					default:
						break;
				}
			}
		}
		video_giftinfo_text.setText(msg_style);
	}

	class I366Video_Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Codes 17 and 10033 pass arg1 through, so 2 means network loss; 879 always passes 1
			// and shows the hang-up text.
			case 17:
			case 10033:
				RecvOnlineStatue(msg.arg1);
				break;
			case 879:
				RecvOnlineStatue(1);
				break;
			case 10022://更新通话时间
				if( msg.obj instanceof String ) {
					video_call_time.setText((String)msg.obj);
					if(i366Data.getInvite_Data().getUse_free_card_flag() == 0){
						// Without a free card the low-balance toast fires when arg1 % 60 is 30,
						// e.g. arg1 = 90 gives 30, and only while the invite data allows toasts.
						if (msg.arg1 % 60 == 30 && i366Data.getInvite_Data().isToast()) {
							i366Data.getI366_Toast().showToast(R.string.video_remaining_insufficient);
						}
					} else {
						// With a free card, the target is (free_card_mean % 60) + 30, e.g. mean 20
						// gives 50, so arg1 = 110 (110 % 60 = 50) shows the toast.
						FreedomCardData freeDate =  i366Data.getI366Hotline_FreedomCard().getLinkedHashMapItem(i366Data.getInvite_Data().getUse_free_card_flag());
						if(freeDate != null && (msg.arg1 % 60) == ((freeDate.getFree_card_mean() % 60) + 30) 
								&& i366Data.getInvite_Data().isToast()){
							i366Data.getI366_Toast().showToast(R.string.video_remaining_insufficient);
						}
					}
				}
				break;
			case 872:
				if(msg.obj instanceof ST_V_C_HotlineChattingChargeReq){
					ST_V_C_HotlineChattingChargeReq obj = (ST_V_C_HotlineChattingChargeReq)msg.obj;
					// A charge request from the server is answered at once with an agree request
					// for the same service id; the user is not asked.
					OUT_REQUEST_DATA out_request_data = i366Data.getPackage().reqAgreeChattingHotlineCharge(obj.getService_id());
					i366Data.getTcpManager().addDataItem(out_request_data);
				}
				break;
			case 10023:
				// Fetched again rather than using the field, so the current capture thread gets
				// the front/back flag from the logic and the size from arg1 and arg2.
				VideoCameraThread videoCameraThread = i366Data.getI366InviteManager().getVideoCameraThread();
				if( videoCameraThread != null ) {
					videoCameraThread.setCamera_Status(video_mine_image,logic.isCameraBefore());
					videoCameraThread.setSize(msg.arg1, msg.arg2);
				}
				break;
			case 368:
					if(msg.obj instanceof V_C_ReqGetNewPicName)
					   report_Dialog.getPicNameResult((V_C_ReqGetNewPicName)msg.obj);
				break;
			case 10013:
				report_Dialog.submitReport();
				break;
			case 885:
				// A result of 0 counts as a successful report; any other value is handled as a
				// failure, the same as code 10014.
				if(msg.arg1 == 0)
					report_Dialog.reportSuccess();
				else
					report_Dialog.reportFail();
				break;
			case 10014:
				report_Dialog.reportFail();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void OnSlipChanged(View view, boolean CheckState) {
		// Only the status icons change here, using the inverse of CheckState; the camera itself is
		// toggled through the voice_open_camera_or_close click path.
		updateCameraStaus( !CheckState );
	}

	@Override
	public void OnSlipTouch(View view) {

	}
	
	private void updateCameraStaus(boolean status) {
		// false shows the closed-camera logo with voice-only selected; true shows the open-camera
		// logo with voice-only unselected.
		if( !status ) {
			video_video_image.setImageResource(R.drawable.video_camera_close_logo);
			video_voice_image.setImageResource(R.drawable.video_only_voice_select_true);
		}else {
			video_video_image.setImageResource(R.drawable.video_camera_open_logo);
			video_voice_image.setImageResource(R.drawable.video_only_voice_select_false);
		}
	}
}
