/*
 * Runs the screen of an active video call: it shows the peer's picture and the user's own camera
 * window, handles volume keys, hang-up, camera switching, the speaker toggle and reporting, and
 * plays gift animations plus a scrolling line of recent gifts. onCreate sets up the camera logic,
 * inflates the layout and calls init. init binds the views, gives the shared VideoCameraThread and
 * FriendCameraThread the inner handler and their image views, and requests the rolling gift text.
 * Server and thread results arrive as messages on I366Video_Handler, which passes them to the
 * private methods here. The isCurtain flag and i366Data.video_Other_Close_Camare together decide,
 * in setResume, whether video is shown, what resume flag the camera threads get and whether
 * reporting is allowed.
 */
package com.i366.com.video_audio;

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
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.live.I366Live_Room_Resources;
import com.i366.com.live.I366live_Room_Chat_SpanData;
import com.i366.com.main.I366Main;
import com.i366.com.report.CutScreen_Report_Dialog;
import com.i366.com.system_settings.I366System;
import com.i366.media.FriendCameraThread;
import com.i366.media.VideoCameraThread;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.manager.ScreenManager;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReceiveChattingGiftNotice;
import com.i366.unpackdata.ST_V_C_ReqGetRollingStringText;
import com.i366.unpackdata.ST_V_C_ReqHandleCltScr;
import com.i366.unpackdata.V_C_ReqGetNewPicName;
import com.i366.view.MarqueeTextView;
import com.i366.view.Recv_Gift_Exchange_Animation;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

/**
 * 视频界面
 */
public class I366Hotline_Video extends MyActivity implements View.OnClickListener,
		View.OnTouchListener {
	/** 自定义AlertDialog */
	private I366Video_Dialog i366Video_Dialog;
	/**
	 * The inner handler is pushed onto this registry in onCreate and popped in onDestroy;
	 * onRestart compares it against the top entry.
	 */
	private HandlerManager handlerManager;
	/** activity管理器 */
	private ScreenManager screenManager;
	/** 接通时间 */
	private TextView video_call_time;
	/** 自己图片 */
	private MySurfaceView video_mine_image;
	/** 对方大图片 */
	private ImageView video_friend_image;
	/** 对方赠送礼物的信息 */
	private MarqueeTextView video_giftinfo_text;
	/** 保护对方隐私 */
	private ImageView video_deflate_image;
	/** 自己缩略图 */
	private ImageView video_mine;
	/** 声音控制 */
	private ImageView video_speaker_headset_image;; // 声音控制标识
	/** 摄像头转换 */
	private ImageView video_switch_img; // 是否前后摄像头切换
	/** 上面button的父类 */
	private LinearLayout video_top_layout;
	/** 下面button的父类 */
	private RelativeLayout video_title2_llayout;
	/** 自己摄像头的小窗体 */
	private RelativeLayout video_mine_layout;
	/** 自己摄像头是否隐藏 */
	private boolean isCurtain;
	/** 举报按钮 */
	private ImageView video_report_image;
	/** 举报dialog */
	private CutScreen_Report_Dialog report_Dialog;
	/** 翻转动画前半段 */
	private Animation to_anim_pre;
	/** 翻转动画后半段 */
	private Animation to_anim_later;
	/** 全局变量实体类 */
	private I366_Data i366Data;
	/** 视频业务类 */
	private I366HotlineVideo_Logic logic;
	/** 礼物兑换动画实体类 */
	private Recv_Gift_Exchange_Animation animation;
	/** 自己的视频线程 */
	private VideoCameraThread videoCameraThread;
	/** 对方的视频线程 */
	private FriendCameraThread friendCameraThread;
	/** 视频线程的hanlder处理类 */
	private I366Video_Handler i366Video_Handler;
	/** 礼物相关资源 */
	private I366Live_Room_Resources mResources;
	/** wakelock对象 */
	private PowerManager.WakeLock mWakeLock;
	/** 下载礼物图片相关业务 */
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	/** gif图片业务 */
	private I366GifPicData i366GifPicData;
	/** 第一次加载的标识 */
	private boolean isFrist = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//全局变量
		screenManager = new ScreenManager();
		// The activity and its handler are pushed here and popped again in onDestroy, so both stay
		// registered for the activity's lifetime.
		screenManager.pushActivity(this);
		i366Video_Handler = new I366Video_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(i366Video_Handler);
		i366Data = (I366_Data) getApplication();
		
		// The logic object must exist before init runs, because init calls logic.initAudioMode and
		// dispatchKeyEvent reads logic.isTalk_f.
		logic = new I366HotlineVideo_Logic(this);
		logic.initCamera();// 初始化相机
		setContentView(R.layout.videofor_hotline);
		// init must follow setContentView, since every findViewById inside it needs the inflated
		// layout.
		init();
		//设置不锁屏
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock keeps the screen fully on, turns it on when acquired and, because of
		// ON_AFTER_RELEASE, keeps it lit for a while after release; it is held for the whole
		// activity and released in onDestroy.
		mWakeLock = pm.newWakeLock(
				PowerManager.FULL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.ON_AFTER_RELEASE, "CallIn");
		mWakeLock.acquire();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs only on the first focus gain, because isFrist is cleared at once; later focus
		// changes do nothing.
		if (hasFocus && isFrist) {
			isFrist = false;
			video_mine_image = (MySurfaceView) findViewById(R.id.video_mine_image);
			//不为VISIBLE时不渲染画面
			video_mine_image.setVisibility(View.INVISIBLE);
			// Cycling INVISIBLE then VISIBLE gives the surface view a fresh visibility change now
			// that the window has focus, which the note above ties to rendering.
			video_mine_image.setVisibility(View.VISIBLE);
			video_giftinfo_text.setFocusable(true);
		}
	}

	@Override
	protected void onRestart() {
		//如果有新启动的Activity，做处理
		handlerManager.compareTopHandler(i366Video_Handler);
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		screenManager.popActivity(this);
		handlerManager.popHandler(i366Video_Handler);
		// Releases the lock taken in onCreate; the gif data, its downloads and the report dialog
		// created in init are shut down here too.
		mWakeLock.release();
		i366GifPicData.recycle();
		i366GifPicData.onStopI366FileDownload();
		report_Dialog.onStop();
		super.onDestroy();
	}

	/**
	 * 侦听音量键
	 * 
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN of the two volume keys is consumed; every other event, including their
		// ACTION_UP, goes to the default dispatch. The adjusted stream is the voice-call stream
		// while logic.isTalk_f() is true and the music stream otherwise, and the system volume
		// panel is shown.
		AudioManager mAudioManager = (AudioManager) getSystemService(I366Hotline_Video.this.AUDIO_SERVICE);
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// 降低声音
			mAudioManager.adjustStreamVolume(
					logic.isTalk_f() ? AudioManager.STREAM_VOICE_CALL
							: AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		} else if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
			// 提高声音
			mAudioManager.adjustStreamVolume(
					logic.isTalk_f() ? AudioManager.STREAM_VOICE_CALL
							: AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 实例化与初始化资源
	 */
	private void init() {
		// The gif data is created first because the async loader is built from its downloader and
		// image cache, so gift pictures go through that same cache.
		i366GifPicData = new I366GifPicData();
		i366Pic_Async_Loader = new I366Pic_Async_Loader(this,
				i366GifPicData.getI366FileDownload(),
				i366GifPicData.getImageCache());
		i366Video_Dialog = new I366Video_Dialog(this, this);

		mResources = new I366Live_Room_Resources();
		video_speaker_headset_image = (ImageView) findViewById(R.id.video_speaker_headset_image);
		video_call_time = (TextView) findViewById(R.id.video_call_time);
		video_giftinfo_text = (MarqueeTextView) findViewById(R.id.video_call_text);
		video_switch_img = (ImageView) findViewById(R.id.video_switch_image);
		video_friend_image = (ImageView) findViewById(R.id.video_friend_image);
		video_mine_image = (MySurfaceView) findViewById(R.id.video_mine_image);
		video_deflate_image = (ImageView) findViewById(R.id.video_curtain_image);
		video_top_layout = (LinearLayout) findViewById(R.id.video_title_llayout);
		video_title2_llayout = (RelativeLayout) findViewById(R.id.video_title2_llayout);
		video_mine_layout = (RelativeLayout) findViewById(R.id.video_mine_layout);
		video_mine = (ImageView) findViewById(R.id.video_mine);
		LinearLayout video_gift_layout = (LinearLayout) findViewById(R.id.video_gift_layout);
		video_report_image = (ImageView) findViewById(R.id.video_report_image);
		
		findViewById(R.id.parentLayout).setOnTouchListener(this);
		findViewById(R.id.hotline_video_hangup_image).setOnClickListener(this);
		video_deflate_image.setOnTouchListener(this);
		video_report_image.setOnClickListener(this);
		video_switch_img.setOnClickListener(this);
		video_speaker_headset_image.setOnClickListener(this);
		video_mine.setOnClickListener(this);
		video_friend_image.setOnTouchListener(this);
		
		// Switches the invite manager's talk flag on before logic.initAudioMode configures audio.
		i366Data.getI366InviteManager().setTalk_On_Off(true);
		logic.initAudioMode();
		//不存在摄像头则不显示切换按钮
		I366System i366System = new I366System(this, i366Data.myData.getiUserID());
		// The switch button is hidden when getNumberOfCamera returns false.
		if (!i366System.getNumberOfCamera())
			video_switch_img.setVisibility(View.GONE);
		// Resets the timer label; later values arrive as String messages under 10022.
		video_call_time.setText("00:00:00");
		//开始动画
		startAnimation();
		//给线程设置句柄
		videoCameraThread = i366Data.getI366InviteManager()
				.getVideoCameraThread();
		// The camera threads come from the invite manager and may be null. Each thread that is
		// present gets this activity's handler and the views it draws into; the own thread
		// receives both the thumbnail and the peer view.
		if (videoCameraThread != null)
			videoCameraThread.setHandler_Image(i366Video_Handler, video_mine,
					video_friend_image);
		friendCameraThread = i366Data.getI366InviteManager()
				.getFriendCameraThread();
		if (friendCameraThread != null)
			friendCameraThread.setHandler_Image(i366Video_Handler,
					video_friend_image);

		OUT_REQUEST_DATA reqData;
		// Queues the request on the TCP manager; an ST_V_C_ReqGetRollingStringText reaching the
		// handler as 901 is rendered by RevGetSendGiftLog.
		reqData = i366Data.getPackage().getRollingStringText(2);
		i366Data.getTcpManager().addDataItem(reqData);// 获取赠送礼物的滚动信息
		// 初始化旋转动画
		initAnimation();
		// The call starts uncurtained, so the setResume below shows the camera window unless the
		// peer has already closed its camera.
		isCurtain = false;
		animation = new Recv_Gift_Exchange_Animation(this, video_gift_layout);
		report_Dialog = new CutScreen_Report_Dialog(this, i366Video_Handler);
		// Reporting starts disabled; setResume at the end re-enables it only when video is shown.
		limiteReportClick();
		//设置相机数据
		setResume();
	}

	/**
	 * 初始化旋转动画
	 */
	private void initAnimation() {
		// The flip plays in two halves: TrunPreAnimationListener starts to_anim_later when the
		// first half ends, and TrunLaterAnimationListener applies the new curtain state through
		// setResume after the second.
		to_anim_pre = AnimationUtils.loadAnimation(this, R.anim.video_scale);
		to_anim_pre
				.setAnimationListener(new I366Hotline_Video.TrunPreAnimationListener());
		to_anim_pre.setInterpolator(new LinearInterpolator());// 设置插入规则
		to_anim_later = AnimationUtils.loadAnimation(this, R.anim.video_scale2);
		to_anim_later
				.setAnimationListener(new I366Hotline_Video.TrunLaterAnimationListener());
		to_anim_later.setInterpolator(new LinearInterpolator());// 设置插入规则
	}

	/**
	 * 挂断电话
	 */
	private void HangUp() {
		// Before finishing, queues two refresh requests keyed by the user's own ID, one for user
		// info and one for consultant info. finish then leads to onDestroy, which releases the
		// wake lock and unregisters the handler.
		OUT_REQUEST_DATA data = i366Data.getPackage().user_info_by_id(
				i366Data.myData.getiUserID(), 1, 1,
				1, 1);
		i366Data.getTcpManager().addDataItem(data);

		data = i366Data.getPackage().getConsultantInfo(
				i366Data.myData.getiUserID());
		i366Data.getTcpManager().addDataItem(data);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hang-up only opens the confirmation dialog; the real hang-up runs under ok_button_2.
		case R.id.hotline_video_hangup_image:
			i366Video_Dialog.showFinishServiceDialog();// 弹出对话框询问用户是否结束服务
			break;
		case R.id.video_speaker_headset_image:
			//切换扬声器和听筒
			logic.reviseAudioMode();
			break;
		case R.id.video_switch_image:
			//切换摄像头
			logic.setVideo_Switch();
			break;
		// The confirm and cancel ids are not registered in init. Confirming notifies the invite
		// manager only when its media state is 3, clears the push type and closes the own camera
		// view, then queues the refresh requests and finishes via HangUp.
		case R.id.ok_button_2:
			// 点击确定按钮，挂断
			i366Video_Dialog.dismiss();
			if (i366Data.getI366InviteManager().getMediaStarts() == 3) {
				i366Data.getI366InviteManager().onHangUp();
			}
			i366Data.getInvite_Data().setIsPushType(0);
			video_mine_image.closecamrea();
			HangUp();
			break;
		case R.id.cancel_button_2:
			i366Video_Dialog.dismiss();
			break;
		// The screenshot is the peer thread's current bitmap, or null when there is no peer
		// thread; the reported user is the invite partner.
		case R.id.video_report_image:
			// 举报按钮
			report_Dialog.showReportDialog(
					2, friendCameraThread != null ? friendCameraThread
							.getBitmap() : null, i366Data.getInvite_Data()
							.getiUserID());
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true below consumes ACTION_DOWN, which lets this listener also receive the
		// matching ACTION_UP that restarts the fade-out.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.parentLayout:
			case R.id.video_friend_image:
				// Showing both bars and detaching their fade-out animation keeps the buttons
				// visible while the finger is down.
				video_top_layout.setVisibility(View.VISIBLE);
				video_top_layout.setAnimation(null);
				video_title2_llayout.setVisibility(View.VISIBLE);
				video_title2_llayout.setAnimation(null);
				break;
			case R.id.video_curtain_image:
				// 隐藏按钮
				isCurtain = !isCurtain;
				if (isCurtain)
					video_deflate_image
							.setImageResource(R.drawable.video_mine_img_hide_logo);
				else
					video_deflate_image
							.setImageResource(R.drawable.video_mine_img_show_logo);
				//第一个动画
				video_friend_image.setAnimation(to_anim_pre);
				video_friend_image.startAnimation(to_anim_pre);
				break;

			default:
				break;
			}
		}
		//上下按钮淡出
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Any release on a listened view restarts the fade, so the bars hide again after each
			// interaction.
			startAnimation();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当按下返回键时
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 显示是否结束服务对话框
			i366Video_Dialog.showFinishServiceDialog();
			// super.onKeyDown is skipped for back, so the default back handling does not run and
			// leaving goes through the dialog.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 限制举报按钮可用
	 */
	private void limiteReportClick() {
		// The greyed icon and non-clickable state are used at start and whenever setResume hides
		// video.
		video_report_image
				.setImageResource(R.drawable.video_report_limit_logo);
		video_report_image.setClickable(false);
		video_report_image.setFocusable(false);
	}

	/**
	 * 设置举报按钮可用
	 */
	private void allowReportClick() {
		video_report_image
				.setImageResource(R.drawable.video_report_logo_selector);
		video_report_image.setClickable(true);
		video_report_image.setFocusable(true);

	}

	/**
	 * 淡出动画
	 */
	private void startAnimation() {
		// One animation instance is shared by both bars, so they fade together and one listener
		// hides both at its end.
		Animation rotateAnimation = AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.video_alpha);
		video_top_layout.startAnimation(rotateAnimation);// 上部动画
		video_title2_llayout.startAnimation(rotateAnimation);// 下部动画
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 设置消失
				video_top_layout.setVisibility(View.INVISIBLE);
				video_title2_llayout.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * 视频动画(前后摄像头切换调用)
	 */
	public void startVideoAnimation() {
		// The switch button stays disabled until the camera has reopened, so a second tap cannot
		// start another switch midway.
		video_switch_img.setClickable(false);
		// With video shown, the own window scales out while the camera view is closed, and the
		// camera reopens when the animation ends. Otherwise nothing is on screen, so the camera
		// reopens at once.
		if (!isCurtain && !i366Data.video_Other_Close_Camare) {
			Animation rotateAnimation = AnimationUtils.loadAnimation(
					getBaseContext(), R.anim.video_scale);
			video_mine_layout.startAnimation(rotateAnimation);
			video_mine_image.closecamrea();
			rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					video_mine_image.opencamrea();
					// Attaches the second scale animation to the window after the camera view is
					// reopened.
					video_mine_layout
							.setAnimation(AnimationUtils.loadAnimation(
									getBaseContext(), R.anim.video_scale2));
					video_switch_img.setClickable(true);
				}
			});
		} else {
			video_mine_image.closecamrea();
			video_mine_image.opencamrea();
			video_switch_img.setClickable(true);
		}
	}

	/**
	 * 当前是听筒模式
	 * 
	 * @param isShow
	 */
	public void setEarpiece(boolean isShow) {
		// isShow only controls the toast; the icon is set to the speaker selector either way.
		if (isShow) {
			i366Data.getI366_Toast().showToast(R.string.audio_speaker);
		}
		video_speaker_headset_image
				.setImageResource(R.drawable.video_switch_to_speker_top_selector);
	}

	/**
	 * 当前是扬声器模式
	 * 
	 * @param isShow
	 */
	public void setSpeaker(boolean isShow) {
		// Mirrors setEarpiece, using the earphone selector.
		if (isShow) {
			i366Data.getI366_Toast().showToast(R.string.audio_headset);
		}
		video_speaker_headset_image
				.setImageResource(R.drawable.video_switch_to_earphone_top_selector);
	}

	/**
	 * 服务器返回状态
	 * 
	 * @param arg1
	 */
	private void RecvOnlineStatue(int arg1) {
		// An arg1 of 2 selects the disconnect message, and any other value selects the
		// peer-hung-up message; message 879 always passes 1.
		i366Data
				.getI366_Toast()
				.showToast(
						arg1 == 2 ? R.string.i366main_net_is_disconnect
								: R.string.other_hung_up);
		video_mine_image.closecamrea();
		// When the activity was launched with the Offline extra set, the main screen is started
		// before this one finishes.
		if (getIntent().getBooleanExtra("Offline", false))
			startActivity(new Intent(this, I366Main.class));
		HangUp();
	}

	/**
	 * 动画方式的显示赠送礼物图片
	 * 
	 * @param PicName
	 *            图片的名字
	 * @param giftNum
	 *            礼物的数量
	 * @param money
	 *            礼物的麻豆数量
	 */
	private void setGift(String PicName, final int giftNum, final float money) {
		// Requests the gift picture at 35 dp square, converted to pixels. loadDrawable returns it
		// directly when it is already stored locally; otherwise the callback starts the animation
		// once a non-null bitmap has loaded.
		final int iWidth = new I366Logic(this).dip2px(35.0F);
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(
				i366Data.getCommonFileFolder(), "", PicName, 0, iWidth,
				iWidth, 0, (short) 46, true, new Handler(),
				new I366DisCallback() {

					@Override
					public void imageLoaded(Bitmap bitmap, String imgUrl,
							int index) {
						if (bitmap != null) {
							startGiftAnimation(bitmap, giftNum, money);
						}
					}
				}));
		// 本地存在图片情况
		if (bitmap != null)
			startGiftAnimation(bitmap, giftNum, money);
	}

	/**
	 * 开始播放礼物动画
	 * 
	 * @param gift
	 * @param giftNum
	 *            礼物的数量
	 * @param money
	 *            礼物的麻豆数量
	 */
	private void startGiftAnimation(Bitmap gift, final int giftNum,
			final float money) {
		animation.startAnimation(gift, giftNum, money);
	}

	/**
	 * 给文字插入图片
	 * 
	 * @param iconList
	 *            图片id
	 * @param text
	 *            文字信息
	 */
	private void setRollingInfo(
			ArrayList<I366live_Room_Chat_SpanData> iconList, String text) {
		// Icon spans are laid over placeholder ranges, so those ranges draw as images while the
		// text stays in the builder.
		SpannableStringBuilder stringbuilder = new SpannableStringBuilder(text);
		I366live_Room_Chat_SpanData spanData;
		ImageSpan imageSpan;
		int start;
		int end;
		for (int i = 0; i < iconList.size(); i++) {
			spanData = iconList.get(i);
			start = spanData.getStartIndex();
			end = spanData.getEndIndex();
			// A span is applied only when its range is non-empty and lies inside the text, and
			// only type 4 spans become images. For example, with a 10-character text, 3..8 is
			// applied, while 8..3, 5..5 and 6..12 are skipped.
			if (start >= 0 && start < end && end <= text.length()) {
				if (spanData.getiType() == 4) {
					imageSpan = new ImageSpan(this, spanData.getImageId());
					stringbuilder.setSpan(imageSpan, start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		}
		video_giftinfo_text.setText(stringbuilder);
	}

	/**
	 * 设置打开相机和再次挂电话后的相机数据
	 */
	private void setResume() {
		// 对方关闭摄像头时，则不显示隐私按钮
		if (i366Data.video_Other_Close_Camare)
			video_deflate_image.setVisibility(View.INVISIBLE);
		else
			video_deflate_image.setVisibility(View.VISIBLE);
		// Video counts as shown only when the user has not curtained it and the peer's camera is
		// on. This one test drives the window, the threads' resume flag and the report button.
		if (!isCurtain && !i366Data.video_Other_Close_Camare) {
			// 打开摄像头
			video_mine_layout.setVisibility(View.VISIBLE);
			if (videoCameraThread != null)
				videoCameraThread.setResume(false);
			if (friendCameraThread != null)
				friendCameraThread.setResume(false);
			// Clears any bitmap left in the peer view when video becomes shown again.
			video_friend_image.setImageBitmap(null);
			allowReportClick();
		} else {
			// 隐藏摄像头
			video_mine_layout.setVisibility(View.INVISIBLE);
			if (videoCameraThread != null)
				videoCameraThread.setResume(true);
			if (friendCameraThread != null)
				friendCameraThread.setResume(true);
			limiteReportClick();
		}
	}

	/**
	 * 最近赠送礼物的返回结果
	 * 
	 * @param obj
	 */
	protected void RevGetSendGiftLog(ST_V_C_ReqGetRollingStringText obj) {
		// Only status 0 is rendered; for any other status the marquee keeps its current text.
		if (obj.getStatus() == 0) {
			int i;
			int startIndex = 0;
			int vip_type;
			ArrayList<I366live_Room_Chat_SpanData> Chat_SpanList = new ArrayList<I366live_Room_Chat_SpanData>(
					10);
			StringBuffer mBuffer = new StringBuffer(1);
			// The per-record arrays are indexed by i up to getTotal_num(), so each must hold at
			// least that many entries.
			for (i = 0; i < obj.getTotal_num(); i++) {
				// Later checks overwrite earlier ones, so identity 20 beats red, red beats blue
				// and blue beats green. For example, green 1 with red 1 gives 3, and none of them
				// set gives 0, meaning no badge.
				vip_type = 0;

				// 赠送人的vip信息
				if (obj.getSrc_green_vip()[i] == 1) {
					vip_type = 1;
				}
				if (obj.getSrc_blue_vip()[i] == 1) {
					vip_type = 2;
				}
				if (obj.getSrc_red_vip()[i] == 1) {
					vip_type = 3;
				}
				if (obj.getSrc_identity()[i] == 20) {
					vip_type = 4;
				}

				// Badges are appended at startIndex, which the previous record left at the
				// buffer's end, so their span offsets match the final string.
				setVipType(vip_type, obj.getSrc_level()[i],
						Chat_SpanList, mBuffer, startIndex);

				// The sender's name and a fixed connector string follow the sender badges.
				mBuffer.append(obj.getSrc_name()[i] + " \u9001\u7ed9 ");

				// 接受人的vip信息
				vip_type = 0;
				if (obj.getDst_green_vip()[i] == 1) {
					vip_type = 1;
				}
				if (obj.getDst_blue_vip()[i] == 1) {
					vip_type = 2;
				}
				if (obj.getDst_red_vip()[i] == 1) {
					vip_type = 3;
				}
				if (obj.getDst_identity()[i] == 20) {
					vip_type = 4;
				}
				// Taken from the buffer length, so the receiver's badge spans start right after
				// the connector.
				startIndex = mBuffer.length();
				setVipType(vip_type, obj.getDst_level()[i],
						Chat_SpanList, mBuffer, startIndex);

				// Each record ends with the receiver name, count, unit, gift name and two tabs,
				// which separate the records in the one scrolling line.
				mBuffer.append(obj.getDst_name()[i] + " " + obj.getGift_num()[i]
						+ obj.getGift_unit()[i] + obj.getGift_name()[i] + "\t\t");
				startIndex = mBuffer.length();
			}
			// The spans were measured on this same buffer, so their offsets fit the string handed
			// over.
			setRollingInfo(Chat_SpanList, mBuffer.toString());
		}
	}

	/**
	 * 给不同主播类型插入标识
	 * 
	 * @param vip_type
	 *            主播类型
	 * @param level
	 *            等级
	 * @param Chat_SpanList
	 *            集合
	 * @param mBuffer
	 *            当前拼装字符串
	 * @param temp_startIndex
	 *            开始角标
	 * @return 插入标识后的开始角标
	 */
	private int setVipType(int vip_type, int level,
			ArrayList<I366live_Room_Chat_SpanData> Chat_SpanList,
			StringBuffer mBuffer, int temp_startIndex) {
		int temp_endIndex;
		// Type 0 appends nothing and returns the start unchanged.
		if (vip_type > 0) {
			int imageId = 0;
			// If no case below matches, the end stays at the start and the image id at 0, so
			// setRollingInfo drops that empty span.
			temp_endIndex = temp_startIndex;
			I366live_Room_Chat_SpanData chat_Span = new I366live_Room_Chat_SpanData();
			switch (vip_type) {
			case 1:
				imageId = R.drawable.i366live_room_chat_green;
				// Each bracketed label is four characters long, so its span covers start to start
				// plus 4.
				mBuffer.append("\uff5b\u7eff\u94bb\uff5d");
				temp_endIndex = mBuffer.length();
				break;
			case 2:
				imageId = R.drawable.i366live_room_chat_blue;
				mBuffer.append("\uff5b\u84dd\u94bb\uff5d");
				temp_endIndex = mBuffer.length();
				break;
			case 3:
				imageId = R.drawable.i366live_room_chat_red;
				mBuffer.append("\uff5b\u7ea2\u94bb\uff5d");
				temp_endIndex = mBuffer.length();
				break;
			case 4:
				imageId = R.drawable.i366live_room_anchor;
				mBuffer.append("\uff5b\u4e3b\u64ad\uff5d");
				temp_endIndex = mBuffer.length();

				break;
			}
			chat_Span.setStartIndex(temp_startIndex);
			chat_Span.setEndIndex(temp_endIndex);
			chat_Span.setiType(4);
			chat_Span.setImageId(imageId);
			Chat_SpanList.add(chat_Span);

			// Example: starting at 0, the label spans 0..4, "lv5" spans 4..7, and after the space
			// the returned index is 8; level 12 would give 4..8 and 9.
			temp_startIndex = temp_endIndex;
			mBuffer.append("lv" + level);
			temp_endIndex = mBuffer.length();
			// 贵族等级
			int level_id = 0;
			// Types 1 to 3 take the wealth-level drawable and type 4 the anchor-level drawable,
			// both looked up by level in mResources.
			if (vip_type != 4) {// 贵族
				level_id = mResources.wealthId(level);
			} else {// 主播
				level_id = mResources.anchorDrawableId(level);
			}
			chat_Span = new I366live_Room_Chat_SpanData();
			chat_Span.setStartIndex(temp_startIndex);
			chat_Span.setEndIndex(temp_endIndex);
			chat_Span.setiType(4);
			chat_Span.setImageId(level_id);
			Chat_SpanList.add(chat_Span);
			mBuffer.append(" ");
			temp_startIndex = temp_endIndex = mBuffer.length();
		}
		return temp_startIndex;
	}

	/**
	 * 动画移走后的后续处理
	 * 
	 */
	private class TrunLaterAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// After the second half ends, applies the curtain state chosen in onTouch.
			setResume();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

	}

	/**
	 * 动画移出之前的处理
	 * 
	 */
	private class TrunPreAnimationListener implements Animation.AnimationListener {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Starting the second half from the end of the first plays the two scales back to back
			// on the peer image.
			video_friend_image.setAnimation(to_anim_later);
			video_friend_image.startAnimation(to_anim_later);
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * I366Hotline_Video的句柄处理类
	 * 
	 */
	private class I366Video_Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cases are chosen by msg.what; the cases that carry objects check the type with
			// instanceof and ignore any other payload.
			switch (msg.what) {
			case 969:
				reqHandleCltScr(msg);
				break;
			case 879:
				RecvOnlineStatue(1);
				break;
			// These codes pass arg1 through, so the toast depends on the sender's value.
			case 17:
			case 10033:
				RecvOnlineStatue(msg.arg1);
				break;
			case 10023:
				// 重设摄像头角度宽传输数据
				final VideoCameraThread videoCameraThread = i366Data
						.getI366InviteManager().getVideoCameraThread();
				if (videoCameraThread != null) {
					// Gives the own thread the surface view and the result of
					// logic.isCameraBefore(), then resizes it to arg1 by arg2.
					videoCameraThread.setCamera_Status(video_mine_image, logic.isCameraBefore());
					videoCameraThread.setSize(msg.arg1, msg.arg2);
				}

				break;
			// An arg1 of 0 marks the report as succeeded and other values as failed; message 10014
			// always fails it.
			case 885:
				// 举报提交结果
				if (msg.arg1 == 0)
					report_Dialog.reportSuccess();
				else
					report_Dialog.reportFail();
				break;
			case 10014:
				report_Dialog.reportFail();
				break;
			// Submits the report through the dialog; 368 passes a picture-name result to it
			// beforehand when the payload type matches.
			case 10013:
				// 上传图片成功
				report_Dialog.submitReport();
				break;
			case 368:
				if (msg.obj instanceof V_C_ReqGetNewPicName)
					report_Dialog
							.getPicNameResult((V_C_ReqGetNewPicName) msg.obj);
				break;
			case 10022:
				// 更新通话时间
				if (msg.obj instanceof String) {
					video_call_time.setText((String) msg.obj);
				}
				break;
			case 976:
				if (msg.obj instanceof ST_V_C_ReceiveChattingGiftNotice) {
					ST_V_C_ReceiveChattingGiftNotice obj = (ST_V_C_ReceiveChattingGiftNotice) msg.obj;
					// The picture name is trimmed before loading, and the exchange value is
					// divided by 100 as a float, so 250 becomes 2.5.
					setGift(obj.getGift_pic_name().trim(), obj.getSend_num(),
							obj.getGifts_exchange_ledou() / 100f);
				}

				break;
			case 901:
				if (msg.obj instanceof ST_V_C_ReqGetRollingStringText) {
					RevGetSendGiftLog((ST_V_C_ReqGetRollingStringText) msg.obj);
				}
				break;

			default:
				break;
			}
		}

		private void reqHandleCltScr(Message msg) {
			if (msg.obj instanceof ST_V_C_ReqHandleCltScr) {
				// Messages from any sender other than the call partner are ignored. For the
				// partner, the toast shows only when the peer-camera-closed flag is set, and
				// setResume then applies that flag either way.
				ST_V_C_ReqHandleCltScr obj = (ST_V_C_ReqHandleCltScr) msg.obj;
				// 判断是否对方发来的消息
				if (obj.getSender_id() == i366Data.getInvite_Data()
						.getiUserID()) {
					// 对方关闭视频时提示
					if (i366Data.video_Other_Close_Camare)
						i366Data
								.getI366_Toast()
								.showToast(
										R.string.i366video_other_close_video);
					setResume();
				}
			}
		}

	}
}
