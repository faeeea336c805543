/*
 * Runs the screen for a one-to-one video call. It builds the views, hands the two SurfaceViews to
 * Video_Helper, and keeps the camera, microphone, speaker, gift and report controls in step with
 * user taps and with messages delivered to its own Handler. That handler is pushed on a
 * HandlerManager in onCreate and popped in onDestroy. A camera toggle goes to I366System's stored
 * flag, then to Video_Helper, then to a HandleCltChattingScreen request queued on the TCP manager.
 * After that, showMySelf lays out the local preview from the stored flag, the shared
 * video_Other_Close_Camare flag and isFull. Leaving the call stops the camera, finishes the
 * activity and records the call length from the Chronometer base.
 */
package com.i366.com.video_audio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.com.live.I366live_Room_Chat_SpanData;
import com.i366.com.main.I366Main;
import com.i366.com.report.CutScreen_Report_Dialog;
import com.i366.com.sendgift.I366Gift_GridView;
import com.i366.com.system_settings.I366System;
import com.i366.file.I366FileDownload;
import com.i366.invite.I366Invite_SQL;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_HotlineChattingChargeReq;
import com.i366.unpackdata.ST_V_C_ReceiveChattingGiftNotice;
import com.i366.unpackdata.ST_V_C_ReqHandleCltScr;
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
import org.i366.logic.I366Logic;

public class I366User_Video extends MyActivity {

	private Video_Helper mVideoHelper;
	private I366_Data i366Data;
	/**
	 * Small-window preview size in pixels, converted from 120 by 160 dp in init; showMySelf
	 * applies it only when the preview is neither full screen nor enlarged because the peer's
	 * camera is off.
	 */
	private int width, height;
	/**
	 * Peer id captured once in init; both call-record writes use it, not the live invite data.
	 */
	private int Invite_UserID;

	private Chronometer video_call_time;// 视频时间
	private SurfaceView video_mine_surface, video_friend_surface;
	private ImageView video_voice_img, video_video_img,
			video_speaker_headset_image, video_mute_image,
			video_deflate_image, video_switch_img, report_image;
	private LinearLayout video_top_layout, video_open_camera_or_close;
	private I366SlipButton camera_switch_btn;
	private RelativeLayout video_bottom_layout, video_title2_llayout,
			video_mine_layout;
	private MarqueeTextView video_giftinfo_text;
	private RelativeLayout video_no_image_layout;

	/**
	 * true means the microphone is on; the mute button flips it and passes it to
	 * Video_Helper.setTalk_On_Off.
	 */
	private boolean isTalk_On_Off = true; // 麦克风
	/**
	 * true selects the speaker, false the earpiece; it starts false, so init shows the earpiece
	 * state without a toast.
	 */
	private boolean isTalk_f = false; // 扬声器
	/**
	 * Whether the local preview fills the screen; it is flipped only by touching
	 * video_deflate_image while the peer's camera is on.
	 */
	private boolean isFull = false;
	private I366System i366System;

	private I366Video_Gift Gift_GridView; // 送礼
	private I366GifPicData i366GifPicData;
	private I366Video_Dialog i366Video_Dialog;
	private CutScreen_Report_Dialog report_Dialog;

	private HandlerManager handlerManager;
	private I366Video_Handler i366Video_Handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before init because init passes it to the report dialog, and cameraClickable
		// posts delayed tasks on it.
		i366Video_Handler = new I366Video_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(i366Video_Handler);
		setContentView(R.layout.user_video);
		init();
	}

	@Override
	protected void onRestart() {
		handlerManager.compareTopHandler(i366Video_Handler);
		super.onRestart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super, so it never closes the screen directly: it hides an open gift
		// panel, otherwise it opens the finish confirmation dialog.
		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Gift_GridView.isShowVisible()) {
				Gift_GridView.showGoneVisible();
			} else
				i366Video_Dialog.showFinishDialog();
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	@Override
	protected void onDestroy() {
		// The handler is popped before the helpers below release their resources.
		handlerManager.popHandler(i366Video_Handler);
		Gift_GridView.onDestroy();
		report_Dialog.onStop();
		i366GifPicData.recycle();
		i366GifPicData.onStopI366FileDownload();
		camera_switch_btn.recycle();
		super.onDestroy();
	}

	/**
	 * Dispatches messages by their numeric what code; payloads are checked with instanceof before
	 * casting, so an obj of another type is ignored.
	 */
	private class I366Video_Handler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 17:
			case 10033:
				// Both codes end the call; arg1 picks the toast in RecvOnlineStatue, where 2 gives
				// the disconnect message and anything else the hung-up message.
				RecvOnlineStatue(msg.arg1);
				break;
			case 872:
				if (msg.obj instanceof ST_V_C_HotlineChattingChargeReq) {
					ST_V_C_HotlineChattingChargeReq req = (ST_V_C_HotlineChattingChargeReq) msg.obj;
					// Answers the charge request by queuing an agree packet that carries the
					// request's service id.
					OUT_REQUEST_DATA out = i366Data.getPackage()
							.reqAgreeChattingHotlineCharge(req.getService_id());
					i366Data.getTcpManager().addDataItem(out);
				}
				break;
			case 969:
				if (msg.obj instanceof ST_V_C_ReqHandleCltScr) {
					ST_V_C_ReqHandleCltScr req_ST_V_C_ReqHandleCltScr = (ST_V_C_ReqHandleCltScr) msg.obj;
					// Acts only when the notice came from the peer in the current call.
					if (req_ST_V_C_ReqHandleCltScr.getSender_id() == i366Data
							.getInvite_Data().getiUserID()) {
						if (i366Data.video_Other_Close_Camare)
							i366Data.getI366_Toast().showToast(
									R.string.i366video_other_close_video);
						// The preview is re-laid out for the peer's camera flag; the no-image
						// layer is shown only when the local camera is also off.
						showMySelf();
						if (!i366System.isCameraOpen()
								&& i366Data.video_Other_Close_Camare)
							allCloseCamera(true);
						else
							allCloseCamera(false);
					}
				}
				break;
			case 879:
				RecvOnlineStatue(1);
				break;
			case 885:
				// arg1 of zero counts as a successful report, and any other value as a failure.
				if (msg.arg1 == 0)
					report_Dialog.reportSuccess();
				else
					report_Dialog.reportFail();
				break;
			case 10013:
				report_Dialog.submitReport();
				break;
			case 10014:
				report_Dialog.reportFail();
				break;
			case 368:
				if (msg.obj instanceof V_C_ReqGetNewPicName) {
					V_C_ReqGetNewPicName reqData = (V_C_ReqGetNewPicName) msg.obj;
					report_Dialog.getPicNameResult(reqData);
				}
				break;
			case 10022:
				if (msg.obj instanceof String) {
					String getTime = (String) msg.obj;
					video_call_time.setText(getTime);
				}
				break;
			default:
				break;
			}
		}

	}

	class Video_Listener implements View.OnClickListener,
			View.OnTouchListener, SlipButtonOnChangedListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.video_speaker_headset_image:
				// Flips speaker mode. tip is true here, so unlike init a toast is shown, and the
				// new mode is then pushed to Video_Helper.
				isTalk_f = !isTalk_f ? true : false;
				if (isTalk_f)
					setSpeaker(true);
				else
					setEarpiece(true);
				mVideoHelper.setStream(isTalk_f);
				break;
			case R.id.cancel_button_2:
				i366Video_Dialog.dismiss();
				break;
			case R.id.ok_button_2:
				i366Video_Dialog.dismiss();
				// onHangUp is called only when getMediaStarts returns 3; the call record is
				// written in every case.
				if (i366Data.getI366InviteManager().getMediaStarts() == 3)
					i366Data.getI366InviteManager().onHangUp();
				i366Data.getInvite_Data().setIsPushType(0);
				I366Invite_SQL I366Invite_SQL = new I366Invite_SQL(i366Data);
				// Seconds elapsed are (elapsedRealtime minus the Chronometer base) divided by
				// 1000. For example, a base of 100000 ms and a current time of 165500 ms give 65
				// after integer division.
				I366Invite_SQL.insert_Video_Message(
						Invite_UserID,
						0,
						(int) ((SystemClock.elapsedRealtime() - video_call_time
								.getBase()) / 1000), 0,
						i366Data.getInvite_Data().getiOut());
				mVideoHelper.onDestroyedCamera();
				I366User_Video.this.finish();
				break;
			case R.id.video_gift_layout:
				Gift_GridView.showVisible();
				// Visibility is read after showVisible has run: if the panel is still hidden the
				// bars start fading, otherwise they are pinned visible.
				if (!Gift_GridView.isShowVisible())
					startAnimation();
				else
					stopAnimation();
				break;
			case R.id.video_report_image:
				// Passes 3, a snapshot bitmap from Video_Helper and the peer id to the report
				// dialog.
				report_Dialog.showReportDialog(3,
						mVideoHelper.getBitmap(), i366Data.getInvite_Data()
								.getiUserID());
				break;
			case R.id.hotline_video_hangup_image:
				if (Gift_GridView.isShowVisible())
					Gift_GridView.showGoneVisible();
				else
					i366Video_Dialog.showFinishDialog();
				break;
			case R.id.video_mute_image:
				isTalk_On_Off = isTalk_On_Off ? false : true;
				if (isTalk_On_Off)
					setAudioTalk_On(false);
				else
					setAudioTalk_Off(false);
				mVideoHelper.setTalk_On_Off(isTalk_On_Off);
				break;
			case R.id.video_switch_image:
				startVideoAnimation();
				break;
			case R.id.voice_open_camera_or_close:
				// Clickable acts as a guard: it is cleared here and restored only by the delayed
				// task from cameraClickable, so taps within the next 5 s do nothing.
				if (video_open_camera_or_close.isClickable()) {
					stopAnimation();
					video_open_camera_or_close.setClickable(false);
					// flag holds the old state, and the stored setting is inverted before
					// showMySelf reads it. updateIsLeft receives the old value, which equals the
					// inverse of the new state, matching init's setIsLeft of the negated camera
					// flag.
					boolean flag = i366System.isCameraOpen();
					i366System.setCameraOpen(!flag);
					camera_switch_btn.updateIsLeft(flag);
					showMySelf();
					if (!flag) {
						setVideo_Camera_Open();
					} else {
						setVideo_Camera_Close();
					}
					if (!i366System.isCameraOpen()
							&& i366Data.video_Other_Close_Camare)
						allCloseCamera(true);
					else
						allCloseCamera(false);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void OnSlipChanged(View v, boolean CheckState) {
			// The slip state is negated because the button sits left when the camera is closed,
			// while updateCameraStaus takes true for an open camera.
			updateCameraStaus(!CheckState);
		}

		@Override
		public void OnSlipTouch(View v) {
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Any press first hides the gift panel; a press on the background or on either surface
			// pins the bars visible.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (Gift_GridView.isShowVisible())
					Gift_GridView.showGoneVisible();
				switch (v.getId()) {
				case R.id.parentLayout:
				case R.id.video_friend_surface:
				case R.id.video_mine_surface:
					stopAnimation();
					break;
				case R.id.video_deflate_image:
					// Ignored while the peer's camera is off, because showMySelf then fills the
					// screen with the local preview whatever isFull is.
					if (!i366Data.video_Other_Close_Camare) {
						isFull = !isFull;
						if (isFull) {
							fullShowMe();
						} else {
							littleShowMe();
						}
					}
					break;
				default:
					break;
				}
			}
			// On release the bars start fading again unless the gift panel is open.
			if ((event.getAction() == MotionEvent.ACTION_UP)) {
				if (!Gift_GridView.isShowVisible())
					startAnimation();
			}
			// Consuming every event keeps the rest of the gesture, including ACTION_UP, coming to
			// this listener.
			return true;
		}
	}

	/** 小窗口 */
	private void littleShowMe() {
		video_deflate_image.setImageResource(R.drawable.video_mine_img_show_logo);
		showMySelf();
	}

	/** 全屏 */
	private void fullShowMe() {
		video_deflate_image.setImageResource(R.drawable.video_mine_img_hide_logo);
		showMySelf();
	}

	/**
	 * true shows the open-camera icon and the unselected voice-only icon, and false shows the
	 * reverse; both paths then start the bars fading.
	 */
	private void updateCameraStaus(boolean isLeft) {
		if (!isLeft) {
			video_video_img.setImageResource(R.drawable.video_camera_close_logo);
			video_voice_img
					.setImageResource(R.drawable.video_only_voice_select_true);
		} else {
			video_video_img.setImageResource(R.drawable.video_camera_open_logo);
			video_voice_img
					.setImageResource(R.drawable.video_only_voice_select_false);
		}
		startAnimation();
	}

	private void init() {
		// Cast from the Application object, so the app's Application class must be I366_Data; all
		// shared call state is read through it.
		i366Data = (I366_Data) getApplication();
		Invite_UserID = i366Data.getInvite_Data().getiUserID();
		i366System = new I366System(this, i366Data.myData.getiUserID());

		report_Dialog = new CutScreen_Report_Dialog(I366User_Video.this,
				i366Video_Handler); // 举报

		video_open_camera_or_close = (LinearLayout) findViewById(R.id.voice_open_camera_or_close);// 打开或关闭摄像头按钮
		video_video_img = (ImageView) findViewById(R.id.video_video_image); // 打开或关闭摄像头图标
		video_voice_img = (ImageView) findViewById(R.id.video_voice_image); // 旁边会有个语音图标
		camera_switch_btn = (I366SlipButton) findViewById(R.id.voice_camera_switcher_btn);// 摄像头开关按钮
		video_call_time = (Chronometer) findViewById(R.id.video_call_time);// 时间
		video_giftinfo_text = (MarqueeTextView) findViewById(R.id.video_call_text);
		video_switch_img = (ImageView) findViewById(R.id.video_switch_image);// 按这个换个摄像头
		video_speaker_headset_image = (ImageView) findViewById(R.id.video_speaker_headset_image);// 耳机和扬声器
		video_mute_image = (ImageView) findViewById(R.id.video_mute_image);// 麦克风
		video_bottom_layout = (RelativeLayout) findViewById(R.id.video_bottom_layout);
		video_friend_surface = (SurfaceView) findViewById(R.id.video_friend_surface);
		video_mine_surface = (SurfaceView) findViewById(R.id.video_mine_surface);
		video_deflate_image = (ImageView) findViewById(R.id.video_deflate_image); // 切换全屏和小窗口
		video_deflate_image.setVisibility(View.VISIBLE);
		video_top_layout = (LinearLayout) findViewById(R.id.video_title_llayout);
		video_title2_llayout = (RelativeLayout) findViewById(R.id.video_title2_llayout);
		LinearLayout video_send_gift_layout = (LinearLayout) findViewById(R.id.video_send_gift_layout);
		video_no_image_layout = (RelativeLayout) findViewById(R.id.video_no_image_layout);
		report_image = (ImageView) findViewById(R.id.video_report_image);
		video_mine_layout = (RelativeLayout) findViewById(R.id.video_mine_layout);

		Video_Listener listener = new Video_Listener();
		// Video_Helper receives both surfaces and the stored camera flag before the audio mode and
		// microphone settings are pushed to it below.
		mVideoHelper = new Video_Helper(I366User_Video.this,
				video_mine_surface, video_friend_surface,
				i366System.isCameraOpen());

		if (i366System.getNumberOfCamera())// 判断是否有摄像头
			video_switch_img.setOnClickListener(listener);
		else
			video_switch_img.setVisibility(View.GONE);// 没有摄像头就隐藏这个按钮

		boolean isLeft = i366System.isCameraOpen();
		updateCameraStaus(isLeft);
		camera_switch_btn.setIsLeft(!isLeft);// 打开摄像头
		// Direct touch on the switch is turned off; its position changes in code through
		// updateIsLeft when the surrounding layout is clicked.
		camera_switch_btn.setTouchable(false);

		// tip is false at startup, so no toast is shown for the initial audio mode.
		if (isTalk_f)// true 扬声器 false 耳机
			setSpeaker(false);
		else
			setEarpiece(false);
		mVideoHelper.setStream(isTalk_f);

		if (isTalk_On_Off)// true 打开麦克风
			setAudioTalk_On(false);
		else
			setAudioTalk_Off(false);

		mVideoHelper.setTalk_On_Off(isTalk_On_Off);
		findViewById(R.id.hotline_video_hangup_image)
				.setOnClickListener(listener);// 挂断按钮
		video_speaker_headset_image.setOnClickListener(listener); // 耳机和扬声器控制
		video_deflate_image.setOnTouchListener(listener);
		video_open_camera_or_close.setOnClickListener(listener); // 打开或者关闭摄像头
		camera_switch_btn.setOnChangedListener(listener);
		video_mute_image.setOnClickListener(listener);
		video_send_gift_layout.setOnClickListener(listener);
		video_mine_surface.setOnClickListener(listener);
		video_friend_surface.setOnTouchListener(listener);
		video_mine_surface.setOnTouchListener(listener);
		findViewById(R.id.video_gift_layout).setOnClickListener(listener); // 送礼
		report_image.setOnClickListener(listener);
		findViewById(R.id.parentLayout).setOnTouchListener(listener);
		// The report button starts disabled; showMySelf at the end of init enables it or leaves it
		// disabled, depending on the layout.
		limiteReportClick();

		i366Video_Dialog = new I366Video_Dialog(this, listener);
		i366GifPicData = new I366GifPicData();
		Gift_GridView = new I366Video_Gift(I366User_Video.this,
				video_send_gift_layout, i366GifPicData.getImageCache(),
				i366GifPicData.getI366FileDownload());

		width = new I366Logic(this).dip2px(120);
		height = new I366Logic(this).dip2px(160);
		// camera is true when the local camera is off, giving screen code 2, otherwise 1; these
		// are the same values that setVideo_Camera_Close and setVideo_Camera_Open send.
		boolean camera = !i366System.isCameraOpen() ? true : false;
		OUT_REQUEST_DATA out = i366Data.getPackage().HandleCltChattingScreen(
				i366Data.getInvite_Data().getiUserID(),
				i366Data.getInvite_Data().getiServerID(), camera ? 2 : 1);
		i366Data.getTcpManager().addDataItem(out); // 是否发送图像数据

		// Runs after width and height are set, because the small-window branch uses them.
		showMySelf();

		// Call time shown here and written to the call record is measured from this Chronometer's
		// base.
		video_call_time.start();
	}

	/**
	 * Sizes the local preview from three states. With the camera off, it becomes 1 by 1 px and the
	 * deflate control is hidden. With the camera on, it fills the parent when the peer's camera is
	 * off or isFull is set, otherwise it uses the small window with 10 dp right and 58 dp bottom
	 * padding. Report is enabled only when the peer's camera is on and the preview is not full
	 * screen with the camera open.
	 */
	private void showMySelf() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_mine_surface
				.getLayoutParams();
		if (!i366System.isCameraOpen()) {
			video_deflate_image.setVisibility(View.INVISIBLE);
			params.width = 1;
			params.height = 1;
			// The 1 by 1 surface is also made invisible, but only while the no-image layer is
			// showing.
			if (video_no_image_layout.getVisibility() == View.VISIBLE)
				video_mine_surface.setVisibility(View.INVISIBLE);
		} else {
			if (video_mine_surface.getVisibility() != View.VISIBLE)
				video_mine_surface.setVisibility(View.VISIBLE);
			if (i366Data.video_Other_Close_Camare) { // 对方关闭
				video_deflate_image.setVisibility(View.INVISIBLE);
				params.width = RelativeLayout.LayoutParams.FILL_PARENT;
				params.height = RelativeLayout.LayoutParams.FILL_PARENT;
				video_mine_layout.setPadding(0, 0, 0, 0);
			} else {
				if (isFull) {
					video_deflate_image.setVisibility(View.VISIBLE);
					params.width = RelativeLayout.LayoutParams.FILL_PARENT;
					params.height = RelativeLayout.LayoutParams.FILL_PARENT;
					video_mine_layout.setPadding(0, 0, 0, 0);
				} else {
					video_deflate_image.setVisibility(View.VISIBLE);
					params.width = width;
					params.height = height;
					video_mine_layout.setPadding(0, 0,
							new I366Logic(this).dip2px(10),
							new I366Logic(this).dip2px(58));
				}
			}
		}
		video_mine_surface.setLayoutParams(params);
		// Every re-layout schedules another delayed re-enable of the camera button.
		cameraClickable();
		if (i366Data.video_Other_Close_Camare
				|| (isFull && i366System.isCameraOpen()))// 全屏
			limiteReportClick();
		else
			allowReportClick();
	}

	class I366Video_Gift extends I366Gift_GridView {
		public I366Video_Gift(Activity mActivity, LinearLayout layout,
				LinkedHashMap<String, SoftReference<Bitmap>> imageCache,
				I366FileDownload i366FileDownload) {
			super(mActivity, layout, imageCache, i366FileDownload);
		}

		public void onSendCallback(GiftInfoData Gift, int Num) {
			// Sends the chosen gift and count to the peer, with a newline character as the last
			// argument.
			sendGift(i366Data.getInvite_Data().getiUserID(), Gift.getIgiftid(),
					Num, '\n');
		}

		public void onSendRevCallback(ST_V_C_SendChattingGift chattingGift) {
		}

		public void onSendRevCallback(ST_V_C_SenfGift data) {
		}

		@Override
		public void onRevRollingInfo(final ArrayList<I366live_Room_Chat_SpanData> splist, final String SpanText) {
			// Rolling gift text is passed to setRollingInfo to be colored and shown in the
			// marquee.
			setRollingInfo(splist, SpanText);
		}

		@Override
		public void onReceiveGiftNotice(ST_V_C_ReceiveChattingGiftNotice data) {
		}
	}

	/**
	 * Opens the camera, then calls onChangedCamera, the same order startVideoAnimation uses, and
	 * then tells the server screen code 1.
	 */
	protected void setVideo_Camera_Open() {
		i366Data.getI366_Toast().showToast(R.string.camera_open);
		mVideoHelper.openCamera();
		mVideoHelper.onChangedCamera();
		cameraClickable();
		OUT_REQUEST_DATA out = i366Data.getPackage().HandleCltChattingScreen(
				i366Data.getInvite_Data().getiUserID(),
				i366Data.getInvite_Data().getiServerID(), 1);
		i366Data.getTcpManager().addDataItem(out); // 是否发送图像数据
	}

	/**
	 * Stops the camera and tells the server screen code 2, the value init sends when the stored
	 * camera flag is off.
	 */
	protected void setVideo_Camera_Close() {
		i366Data.getI366_Toast().showToast(R.string.camera_close);
		mVideoHelper.onStopCamera();
		cameraClickable();
		OUT_REQUEST_DATA out = i366Data.getPackage().HandleCltChattingScreen(
				i366Data.getInvite_Data().getiUserID(),
				i366Data.getInvite_Data().getiServerID(), 2);
		i366Data.getTcpManager().addDataItem(out); // 是否发送图像数据
	}

	/** 5秒后才能再次打开或关闭摄像头 */
	private void cameraClickable() {
		// Each call posts its own task, so several calls within the window each set clickable
		// again; the first one to run ends the block.
		i366Video_Handler.postDelayed(new Runnable() {
			public void run() {
				video_open_camera_or_close.setClickable(true);
			}
		}, 5000);
	}

	private void allowReportClick() {
		report_image.setImageResource(R.drawable.btn_bg_report_white);
		report_image.setClickable(true);
		report_image.setFocusable(true);
	}

	/**
	 * Colors parts of the marquee text. For example, the text "Tom sent a rose" with a span from 0
	 * to 3 of type 1 colors "Tom". Spans with start below 0, start not below end, or end past the
	 * text length are skipped, and types other than 1 add nothing.
	 */
	private void setRollingInfo(final ArrayList<I366live_Room_Chat_SpanData> splist, final String SpanText) {
		SpannableStringBuilder builder = new SpannableStringBuilder(SpanText);
		for (int i = 0; i < splist.size(); i++) {
			I366live_Room_Chat_SpanData spanData = splist.get(i);
			int start = spanData.getStartIndex();// 开始位置
			int end = spanData.getEndIndex();// 结束位置
			if (start < 0 || start >= end || end > SpanText.length())// 不在整个范围内
				continue;
			if (spanData.getiType() == 1) {// 文字颜色
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(spanData.getColor());
				// SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end of the range would take
				// the color, but text inserted at its start would not.
				builder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		video_giftinfo_text.setText(builder);
	}

	/**
	 * true shows the no-image layer, used when both cameras are off; false removes it from the
	 * layout.
	 */
	private void allCloseCamera(boolean flag) {
		if (flag) {
			video_no_image_layout.setVisibility(View.VISIBLE);
		} else {
			video_no_image_layout.setVisibility(View.GONE);
		}
	}

	/*
	 * type 2 断网, 其他 对方挂断
	 */
	private void RecvOnlineStatue(int type) {
		i366Data.getI366_Toast().showToast(
				type == 2 ? R.string.i366main_net_is_disconnect : R.string.other_hung_up);
		mVideoHelper.onDestroyedCamera();
		// finish only schedules the close, so the home-screen start and the call record below
		// still run.
		finish();
		boolean isOffline = getIntent().getBooleanExtra("Offline", false);
		// When the Offline extra is true, the main screen is started after this one closes.
		if (isOffline) {
			Intent i = new Intent(this, I366Main.class);
			startActivity(i);
		}
		I366Invite_SQL I366Invite_SQL = new I366Invite_SQL(i366Data);
		I366Invite_SQL.insert_Video_Message(Invite_UserID, 0,
				(int) ((SystemClock.elapsedRealtime() - video_call_time
						.getBase()) / 1000), 0,
				i366Data.getInvite_Data().getiOut());
	}

	/** 切换到耳机 */
	protected void setEarpiece(boolean tip) {
		// tip false suppresses the toast, as init does for the initial state.
		if (tip)
			i366Data.getI366_Toast().showToast(R.string.audio_speaker);
		video_speaker_headset_image
				.setImageResource(R.drawable.video_switch_to_speker_bottom_selector);
	}

	/** 切换到扬声器 */
	protected void setSpeaker(boolean tip) {
		if (tip)
			i366Data.getI366_Toast().showToast(R.string.audio_headset);
		video_speaker_headset_image
				.setImageResource(R.drawable.video_switch_to_earphone_bottom_selector);
	}

	public void setAudioTalk_On(boolean tip) {
		if (tip)
			i366Data.getI366_Toast().showToast(
					R.string.i366voice_call_open_voice);
		video_mute_image.setImageResource(R.drawable.video_switch_to_mute_selector);
	}

	public void setAudioTalk_Off(boolean tip) {
		if (tip)
			i366Data.getI366_Toast().showToast(
					R.string.i366voice_call_close_voice);
		video_mute_image.setImageResource(R.drawable.video_switch_to_mic_selector);
	}

	/**
	 * Greys the report icon and stops it from taking clicks or focus; allowReportClick reverses
	 * all three settings.
	 */
	private void limiteReportClick() {
		report_image.setImageResource(R.drawable.report_orange_img_gray);
		report_image.setClickable(false);
		report_image.setFocusable(false);
	}

	/**
	 * Shows all three bars and clears their animations so a running fade stops.
	 */
	private void stopAnimation() {
		video_top_layout.setVisibility(View.VISIBLE);
		video_top_layout.setAnimation(null);
		video_title2_llayout.setVisibility(View.VISIBLE);
		video_title2_llayout.setAnimation(null);
		video_bottom_layout.setVisibility(View.VISIBLE);
		video_bottom_layout.setAnimation(null);
	}

	private void startAnimation() {
		// One Animation object drives all three bars; its end listener hides them, and they stay
		// hidden until stopAnimation or a later touch.
		Animation mAnimation = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.video_alpha);
		video_bottom_layout.startAnimation(mAnimation);
		video_top_layout.startAnimation(mAnimation);
		video_title2_llayout.startAnimation(mAnimation);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				video_top_layout.setVisibility(View.INVISIBLE);
				video_title2_llayout.setVisibility(View.INVISIBLE);
				video_bottom_layout.setVisibility(View.INVISIBLE);
			}
		});
	}

	public void startVideoAnimation() {
		// The switch button stays disabled until the camera has been switched, in either branch.
		video_switch_img.setClickable(false);
		// In the small window the preview scales out first; the camera is switched and reopened
		// only when that animation ends, and a second scale animation plays on the preview layout.
		if (!isFull) {
			Animation mAnimation = AnimationUtils.loadAnimation(
					getBaseContext(), R.anim.video_scale);
			video_mine_surface.startAnimation(mAnimation);
			mVideoHelper.onStopCamera();
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					mVideoHelper.setSwitch();
					if (i366System.isCameraOpen()) {
						mVideoHelper.openCamera();
						mVideoHelper.onChangedCamera();
					}
					Animation aniamin2 = AnimationUtils.loadAnimation(
							getBaseContext(), R.anim.video_scale2);
					video_mine_layout.setAnimation(aniamin2);
					video_switch_img.setClickable(true);
				}
			});
		} else {
			// Full screen has no animation: it stops, switches and reopens the camera, reopening
			// only if the stored flag says the camera is on.
			mVideoHelper.onStopCamera();
			mVideoHelper.setSwitch();
			if (i366System.isCameraOpen()) {
				mVideoHelper.openCamera();
				mVideoHelper.onChangedCamera();
			}
			video_switch_img.setClickable(true);
		}
	}
}
