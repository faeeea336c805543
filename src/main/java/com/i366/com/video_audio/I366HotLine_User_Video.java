/*
 * Runs the user side of a hotline video call screen. It binds the layout views, starts the call
 * timer and sends every click, touch, slip-switch change and timer tick through one UserListener.
 * That listener drives Video_Helper for the camera, audio route and mute, and queues request
 * packets on the shared TCP manager. Network results come back as messages on I366Video_Handler,
 * which is pushed onto a HandlerManager in onCreate and popped in onDestroy. Hang-up and
 * disconnect messages end in showDialog, which stops the camera and either opens the vote screen
 * or just finishes. A nested gift grid subclass forwards sent gifts and marquee text back to this
 * activity.
 */
package com.i366.com.video_audio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.i366.com.hotline.vote.ActivityHolineVote;
import com.i366.com.live.I366live_Room_Chat_SpanData;
import com.i366.com.main.I366Main;
import com.i366.com.report.CutScreen_Report_Dialog;
import com.i366.com.sendgift.I366Gift_GridView;
import com.i366.com.system_settings.I366System;
import com.i366.file.I366FileDownload;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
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
import org.i366.logic.I366Logic;

/**
 * 类说明：热线 用户视频界面
 */
public class I366HotLine_User_Video extends MyActivity {

    /**
     * Owns camera and audio playback for the call; built in init with both surfaces and the
     * starting camera flag, and used by every camera, stream and mute action below.
     */
    private Video_Helper mVideoHelper;
    private SurfaceView video_mine_surface, video_friend_surface;
    private I366SlipButton video_camera_btn;
    private Chronometer video_call_time;
    /**
     * Supplies the image cache and downloader shared with the gift grid; onDestroy recycles it and
     * stops its downloads.
     */
    private I366GifPicData i366GifPicData;

    private ImageView video_mute_image, video_speaker_headset_image, video_switch_img, video_voice_image, video_video_image;
    private MarqueeTextView video_giftinfo_text;
    private RelativeLayout video_bottom_layout, video_title2_llayout, video_mine_layout;
    private LinearLayout video_top_layout;
    private LinearLayout voice_open_camera_or_close;

    private I366Video_Dialog i366Video_Dialog;
    private CutScreen_Report_Dialog report_Dialog;
    private I366System i366System;
    private HandlerManager handlerManager;
    private I366_Data i366Data;
    private I366Video_Handler i366Video_Handler;

    /**
     * Starts false, so init shrinks the own preview and reports the camera as closed; only the
     * camera toggle click flips it, and startVideoAnimation reads it to decide whether to reopen
     * the camera.
     */
    private boolean isCameraOpen = false;
    /**
     * True means the microphone is on; passed to Video_Helper.setTalk_On_Off at init and on each
     * mute click.
     */
    private boolean isTalk_On_Off = true;
    /**
     * Chooses between setSpeaker (true) and setEarpiece (false), and is passed to
     * Video_Helper.setStream.
     */
    private boolean isTalk_f = false;
    /**
     * Own preview size in pixels, converted once in init from 120x160 dip and applied when the
     * camera opens.
     */
    private int width, height;

    /**
     * Remote user id read at init, sent to the vote screen as consultant_id.
     */
    private int Invite_UserID;
    private I366Hotline_Video_User_Gift Gift_GridView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before init, because the report dialog is constructed with it.
        i366Video_Handler = new I366Video_Handler();
        handlerManager = new HandlerManager();
        // Pushed onto handlerManager here, compared against the top in onRestart and popped in
        // onDestroy, so the push and pop stay paired.
        handlerManager.pushHandler(i366Video_Handler);
        // The layout has to be set before init, since init looks up all views with findViewById.
        setContentView(R.layout.user_video);
        init();
    }

    @Override
    protected void onRestart() {
        handlerManager.compareTopHandler(i366Video_Handler);
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        handlerManager.popHandler(i366Video_Handler);
        // All of these objects are created in init, which onCreate always runs, so they are
        // non-null here.
        Gift_GridView.onDestroy();
        report_Dialog.onStop();
        i366GifPicData.recycle();
        i366GifPicData.onStopI366FileDownload();
        video_camera_btn.recycle();
        super.onDestroy();
    }

    private void init() {
        // The application object doubles as the shared data holder for user, invite, packet
        // builder and TCP queue.
        i366Data = (I366_Data) getApplication();
        Invite_UserID = i366Data.getInvite_Data().getiUserID();
        i366System = new I366System(this, i366Data.myData.getiUserID());
        i366GifPicData = new I366GifPicData();
        report_Dialog = new CutScreen_Report_Dialog(this, i366Video_Handler);
        UserListener listener = new UserListener();
        // The same listener is given to the finish dialog, so its cancel and ok buttons arrive in
        // UserListener.onClick.
        i366Video_Dialog = new I366Video_Dialog(this, listener);

        video_mine_surface = (SurfaceView) findViewById(R.id.video_mine_surface);
        video_friend_surface = (SurfaceView) findViewById(R.id.video_friend_surface);
        video_speaker_headset_image = (ImageView) findViewById(R.id.video_speaker_headset_image);
        video_call_time = (Chronometer) findViewById(R.id.video_call_time);
        video_giftinfo_text = (MarqueeTextView) findViewById(R.id.video_call_text);
        video_switch_img = (ImageView) findViewById(R.id.video_switch_image);
        video_top_layout = (LinearLayout) findViewById(R.id.video_title_llayout);
        video_title2_llayout = (RelativeLayout) findViewById(R.id.video_title2_llayout);
        video_mine_layout = (RelativeLayout) findViewById(R.id.video_mine_layout);
        voice_open_camera_or_close = (LinearLayout) findViewById(R.id.voice_open_camera_or_close);
        video_camera_btn = (I366SlipButton) findViewById(R.id.voice_camera_switcher_btn);
        video_video_image = (ImageView) findViewById(R.id.video_video_image);
        video_voice_image = (ImageView) findViewById(R.id.video_voice_image);
        video_mute_image = (ImageView) findViewById(R.id.video_mute_image);
        video_bottom_layout = (RelativeLayout) findViewById(R.id.video_bottom_layout);
        final LinearLayout video_send_gift_layout = (LinearLayout) findViewById(R.id.video_send_gift_layout);

        // The gift grid shares i366GifPicData's cache and downloader, so gift images are
        // downloaded and cached once for both.
        Gift_GridView = new I366Hotline_Video_User_Gift(this, video_send_gift_layout, i366GifPicData.getImageCache(),
                i366GifPicData.getI366FileDownload());

        mVideoHelper = new Video_Helper(this, video_mine_surface, video_friend_surface, isCameraOpen);
        // The camera starts closed: the own surface stays in the layout at 1x1 px instead of being
        // removed, and a screen-state packet with value 2 is queued.
        if (!isCameraOpen) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_mine_surface.getLayoutParams();
            params.width = 1;
            params.height = 1;
            video_mine_surface.setLayoutParams(params);
            OUT_REQUEST_DATA data = i366Data.getPackage().HandleCltChattingScreen(i366Data.getInvite_Data().getiUserID(),
                    i366Data.getInvite_Data().getiServerID(), 2);
            i366Data.getTcpManager().addDataItem(data);
        }

        // Two separate I366Logic instances only convert dip to px; width and height are used later
        // by setVideo_Camera_Open.
        width = new I366Logic(this).dip2px(120);
        height = new I366Logic(this).dip2px(160);

        if (!i366System.getNumberOfCamera()) {
            // 判断是否有摄像头
            video_switch_img.setVisibility(View.GONE);
        }
        // Startup icons are applied with isShow false, so no toast appears; the helper is then
        // given the same state.
        if (isTalk_f) {
            setSpeaker(false);
        } else {
            setEarpiece(false);
        }
        mVideoHelper.setStream(isTalk_f);

        if (isTalk_On_Off) {
            setAudioTalk_On(false);
        } else {
            setAudioTalk_Off(false);
        }
        mVideoHelper.setTalk_On_Off(isTalk_On_Off);

        // The slip button ignores direct touches; it is moved through its parent layout's click,
        // which calls updateIsLeft.
        video_camera_btn.setTouchable(false);
        findViewById(R.id.hotline_video_hangup_image).setOnClickListener(listener);
        findViewById(R.id.video_report_image).setOnClickListener(listener);
        // These two views get touch handling, which shows the bars on press and fades them on
        // release.
        findViewById(R.id.video_deflate_image).setOnTouchListener(listener);
        findViewById(R.id.parentLayout).setOnTouchListener(listener);
        findViewById(R.id.video_gift_layout).setOnClickListener(listener);

        voice_open_camera_or_close.setOnClickListener(listener);
        video_speaker_headset_image.setOnClickListener(listener);
        video_send_gift_layout.setOnClickListener(listener);
        video_friend_surface.setOnTouchListener(listener);
        video_switch_img.setOnClickListener(listener);
        video_camera_btn.setOnChangedListener(listener);
        video_mute_image.setOnClickListener(listener);
        // The tick listener is attached before start, so the first tick already runs the balance
        // check.
        video_call_time.setOnChronometerTickListener(listener);
        video_call_time.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the gift panel if it is shown, otherwise it asks whether to end the
        // service. Other keys go to the default handling.
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Gift_GridView.isShowVisible()) {
                Gift_GridView.showGoneVisible();
            } else {
                i366Video_Dialog.showFinishServiceDialog();
            }
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * 隐藏View
     */
    private void startAnimation() {
        // One animation instance runs on all three bars, so a single listener hides all of them
        // when it ends.
        Animation rotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_alpha);
        video_top_layout.startAnimation(rotateAnimation);
        video_title2_llayout.startAnimation(rotateAnimation);
        video_bottom_layout.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the bars' layout space, so showing them again does not shift the
                // video views.
                video_top_layout.setVisibility(View.INVISIBLE);
                video_title2_llayout.setVisibility(View.INVISIBLE);
                video_bottom_layout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 打开摄像头
     */
    protected void setVideo_Camera_Open() {
        i366Data.getI366_Toast().showToast(R.string.camera_open);
        // The surface is restored to width x height before the camera opens and switches, then the
        // toggle is re-enabled after a delay and screen state 1 is queued.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_mine_surface.getLayoutParams();
        params.width = width;
        params.height = height;
        video_mine_surface.setLayoutParams(params);
        mVideoHelper.openCamera();
        mVideoHelper.onChangedCamera();
        cameraClickable();
        OUT_REQUEST_DATA data = i366Data.getPackage().HandleCltChattingScreen(i366Data.getInvite_Data().getiUserID(),
                i366Data.getInvite_Data().getiServerID(), 1);
        i366Data.getTcpManager().addDataItem(data);
    }

    /**
     * 关闭摄像头
     */
    protected void setVideo_Camera_Close() {
        i366Data.getI366_Toast().showToast(R.string.camera_close);
        // Closing shrinks the preview back to 1x1 px, stops the camera and queues screen state 2,
        // mirroring the open path.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_mine_surface.getLayoutParams();
        params.width = 1;
        params.height = 1;
        video_mine_surface.setLayoutParams(params);
        mVideoHelper.onStopCamera();
        cameraClickable();
        OUT_REQUEST_DATA data = i366Data.getPackage().HandleCltChattingScreen(i366Data.getInvite_Data().getiUserID(),
                i366Data.getInvite_Data().getiServerID(), 2);
        i366Data.getTcpManager().addDataItem(data);
    }

    /**
     * @method name: cameraClickable
     * @method description: 五秒后摄像头可点
     * @method params: void
     */
    private void cameraClickable() {
        // The click handler disables the toggle before calling here; the runnable re-enables it
        // after 5000 ms, so the camera can change at most once per 5 seconds. The handler is
        // created in onCreate, so the runnable runs on the UI thread.
        i366Video_Handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                voice_open_camera_or_close.setClickable(true);
            }
        }, 5000);
    }

    /**
     * 耳机
     */
    protected void setEarpiece(boolean isShow) {
        // isShow only controls the toast; the icon is always set, and it shows the choice to
        // switch to the other audio route.
        if (isShow)
            i366Data.getI366_Toast().showToast(R.string.audio_speaker);
        video_speaker_headset_image.setImageResource(R.drawable.video_switch_to_speker_bottom_selector);
    }

    /**
     * @method name: setSpeaker
     * @method description:喇叭
     * @method params: void
     */
    protected void setSpeaker(boolean isShow) {
        if (isShow)
            i366Data.getI366_Toast().showToast(R.string.audio_headset);
        video_speaker_headset_image.setImageResource(R.drawable.video_switch_to_earphone_bottom_selector);
    }

    /**
     * Same pattern for the mute icon: the toast depends on isShow, the icon is always updated.
     */
    public void setAudioTalk_On(boolean isShow) {
        if (isShow)
            i366Data.getI366_Toast().showToast(R.string.i366voice_call_open_voice);
        video_mute_image.setImageResource(R.drawable.video_switch_to_mute_selector);
    }

    public void setAudioTalk_Off(boolean isShow) {
        if (isShow)
            i366Data.getI366_Toast().showToast(R.string.i366voice_call_close_voice);
        video_mute_image.setImageResource(R.drawable.video_switch_to_mic_selector);
    }


    /**
     * 设置摄像头状态图标
     */
    private void updateCameraStaus(boolean isOpen) {
        // Closed shows the camera-off logo and marks voice-only as selected; open does the
        // reverse.
        if (!isOpen) {
            video_video_image.setImageResource(R.drawable.video_camera_close_logo);
            video_voice_image.setImageResource(R.drawable.video_only_voice_select_true);
        } else {
            video_video_image.setImageResource(R.drawable.video_camera_open_logo);
            video_voice_image.setImageResource(R.drawable.video_only_voice_select_false);
        }
    }

    /**
     * 跑马灯数据
     */
    private void setRollingInfo(ArrayList<I366live_Room_Chat_SpanData> list, String text) {
        // Each span is applied only if its type is 1 and its range lies inside the text. Example
        // with text length 10: span 3..7 is colored, while 8..12 and 5..5 are skipped. This
        // prevents setSpan from failing on bad ranges.
        SpannableStringBuilder stringbuilder = new SpannableStringBuilder(text);
        for (int i = 0; i < list.size(); i++) {
            I366live_Room_Chat_SpanData spanData = list.get(i);
            int start = spanData.getStartIndex();
            int end = spanData.getEndIndex();
            if (start >= 0 && start < end && end <= text.length() && spanData.getiType() == 1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(spanData.getColor());
                stringbuilder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        video_giftinfo_text.setText(stringbuilder);
    }

    /**
     * 对方挂断或断网 跳转界面
     */
    private void RecvOnlineStatue(int state) {
        // arg1 value 2 shows the network-disconnected toast, any other value the
        // other-side-hung-up toast. With the "Offline" extra, the main screen is started before
        // showDialog finishes this one.
        i366Data.getI366_Toast().showToast(state == 2 ? R.string.i366main_net_is_disconnect : R.string.other_hung_up);
        if (getIntent().getBooleanExtra("Offline", false)) {
            startActivity(new Intent(this, I366Main.class));
        }
        showDialog();
    }

    /**
     * 显示进入投票界面
     */
    protected void showDialog() {
        // Refreshes the user's own info with fixed arguments 1,1,1,1, then releases the camera. A
        // positive service id sets media state 7 and opens the vote screen with consultant and
        // service ids; in both branches the activity finishes.
        OUT_REQUEST_DATA outData = i366Data.getPackage().user_info_by_id(i366Data.myData.getiUserID(), 1, 1, 1, 1);
        i366Data.getTcpManager().addDataItem(outData);
        mVideoHelper.onDestroyedCamera();
        if (i366Data.getInvite_Data().getService_id() > 0) {
            i366Data.getI366InviteManager().setMediaStarts(7);
            Intent intent = new Intent(this, ActivityHolineVote.class);
            intent.putExtra("consultant_id", Invite_UserID);
            intent.putExtra("Service_id", i366Data.getInvite_Data().getService_id());
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * One listener handles every view and dialog button of this screen, so new controls must be
     * added both to the switch and to the registration in init.
     */
    class UserListener implements View.OnClickListener, View.OnTouchListener, SlipButtonOnChangedListener,
            Chronometer.OnChronometerTickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hotline_video_hangup_image:// 挂断电话
                    // The hang-up button acts like the back key: it first closes the gift panel,
                    // and only asks to finish when the panel is already gone.
                    if (Gift_GridView.isShowVisible()) {
                        Gift_GridView.showGoneVisible();
                    } else {
                        i366Video_Dialog.showFinishServiceDialog();
                    }
                    break;
                case R.id.video_report_image:// 举报
                    // Report type 1 with the current frame from Video_Helper and the remote user
                    // id.
                    report_Dialog.showReportDialog(1, mVideoHelper.getBitmap(),i366Data.getInvite_Data().getiUserID());
                    break;
                case R.id.video_speaker_headset_image:// 切换音效
                    // Flips the route, shows the toast and icon, then hands the new route to the
                    // helper.
                    isTalk_f = !isTalk_f;
                    if (isTalk_f) {
                        setSpeaker(true);
                    } else {
                        setEarpiece(true);
                    }
                    mVideoHelper.setStream(isTalk_f);
                    break;
                case R.id.video_switch_image:// 切换摄像头
                    startVideoAnimation();
                    break;
                case R.id.video_gift_layout:// 礼物
                    // showVisible changes the panel state, then the check picks the bar action:
                    // when the panel is hidden the bars fade out, when it is shown the bars are
                    // made visible and their animations cleared.
                    Gift_GridView.showVisible();
                    if (!Gift_GridView.isShowVisible()) {
                        startAnimation();
                    } else {
                        video_top_layout.setVisibility(View.VISIBLE);
                        video_top_layout.setAnimation(null);
                        video_title2_llayout.setVisibility(View.VISIBLE);
                        video_title2_llayout.setAnimation(null);
                        video_bottom_layout.setVisibility(View.VISIBLE);
                        video_bottom_layout.setAnimation(null);
                    }
                    break;
                case R.id.cancel_button_2://取消挂断电话
                    i366Video_Dialog.dismiss();
                    break;
                case R.id.ok_button_2://确定挂断电话
                    i366Video_Dialog.dismiss();
                    // onHangUp is sent only when the media state is 3; push type is then reset to
                    // 0 and showDialog ends the screen in every case.
                    if (i366Data.getI366InviteManager().getMediaStarts() == 3) {
                        i366Data.getI366InviteManager().onHangUp();
                    }
                    i366Data.getInvite_Data().setIsPushType(0);
                    showDialog();
                    break;
                case R.id.video_mute_image:// 静音按钮
                    // Mute toggles pass false, so they change the icon without a toast.
                    isTalk_On_Off = !isTalk_On_Off;
                    if (isTalk_On_Off) {
                        setAudioTalk_On(false);
                    } else {
                        setAudioTalk_Off(false);
                    }
                    mVideoHelper.setTalk_On_Off(isTalk_On_Off);
                    break;
                case R.id.voice_open_camera_or_close:// 打开关闭摄像头滑动按钮
                    // The clickable flag acts as a lock until cameraClickable restores it.
                    // updateIsLeft gets the old value before the flip, for example false leads to
                    // isCameraOpen true and setVideo_Camera_Open.
                    if (voice_open_camera_or_close.isClickable()) {
                        voice_open_camera_or_close.setClickable(false);
                        video_camera_btn.updateIsLeft(isCameraOpen);
                        isCameraOpen = !isCameraOpen;
                        if (isCameraOpen) {
                            setVideo_Camera_Open();
                        } else {
                            setVideo_Camera_Close();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Any press first hides the gift panel; a press on the parent layout or a video
            // surface also restores the bars.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (Gift_GridView.isShowVisible()) {
                    Gift_GridView.showGoneVisible();
                }
                switch (v.getId()) {// 点击页面 显示和隐藏talbar
                    case R.id.parentLayout:
                    case R.id.video_mine_surface:
                    case R.id.video_friend_surface:
                        video_top_layout.setVisibility(View.VISIBLE);
                        video_top_layout.setAnimation(null);
                        video_title2_llayout.setVisibility(View.VISIBLE);
                        video_title2_llayout.setAnimation(null);
                        video_bottom_layout.setVisibility(View.VISIBLE);
                        video_bottom_layout.setAnimation(null);
                        Gift_GridView.showGoneVisible();
                        break;
                    default:
                        break;
                }
            }
            // Releasing with the gift panel hidden fades the bars again, so they only show while
            // the user is touching.
            if (event.getAction() == MotionEvent.ACTION_UP && !Gift_GridView.isShowVisible()) {
                startAnimation();
            }
            // Returning true consumes every event, so the listener also receives the ACTION_UP
            // that starts the fade.
            return true;
        }

        @Override
        public void OnSlipChanged(View v, boolean CheckState) {// 滑动摄像头的执行操作状态
            // The status icons take the inverted slip state: CheckState true shows the camera as
            // closed.
            updateCameraStaus(!CheckState);
        }

        @Override
        public void OnSlipTouch(View v) {

        }

        @Override
        public void onChronometerTick(Chronometer chronometer) {// 计时器
            // The chronometer text is split on ':' and the last field (seconds) is read. For
            // "02:30", it is "30", so the toast shows once a minute while isToast() holds. Text
            // that does not parse is ignored.
            String[] ss = chronometer.getText().toString().split(":");
            try {
                if (Integer.parseInt(ss[ss.length - 1]) == 30 && i366Data.getInvite_Data().isToast()) {
                    i366Data.getI366_Toast().showToast(R.string.video_remaining_insufficient);
                }
            } catch (NumberFormatException e) {
            }
        }

    }

    /**
     * Adapts the shared gift grid to this call: sent gifts go to the remote user, marquee text
     * goes to the rolling label, and gift notices and send replies are ignored.
     */
    private class I366Hotline_Video_User_Gift extends I366Gift_GridView {

        public I366Hotline_Video_User_Gift(Activity mActivity, LinearLayout layout, LinkedHashMap<String, SoftReference<Bitmap>> imageCache, I366FileDownload i366FileDownload) {
            super(mActivity, layout, imageCache, i366FileDownload);
        }

        @Override
        public void onSendCallback(GiftInfoData data, int state) {
            // Passes the remote user id, the chosen gift id, the grid's state and a fixed
            // character argument.
            sendGift(i366Data.getInvite_Data().getiUserID(), data.getIgiftid(), state, '\u001e');
        }

        @Override
        public void onRevRollingInfo(ArrayList<I366live_Room_Chat_SpanData> list, String text) {
            setRollingInfo(list, text);
        }

        @Override
        public void onReceiveGiftNotice(ST_V_C_ReceiveChattingGiftNotice obj) {

        }
        @Override
        public void onSendRevCallback(ST_V_C_SenfGift obj) {

        }
        @Override
        public void onSendRevCallback(ST_V_C_SendChattingGift obj) {

        }
    }

    /**
     * Handles network results for this screen by message code. Hang-up and status codes end the
     * call, report codes feed the report dialog, and a charge request is answered at once.
     */
    class I366Video_Handler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:// 挂机
                case 10033:
                    // arg1 picks the toast in RecvOnlineStatue; 879 below always passes 1, so it
                    // shows the hung-up text.
                    RecvOnlineStatue(msg.arg1);
                    break;
                case 10013:
                    report_Dialog.submitReport();
                    break;
                case 368:
                    // The instanceof check skips messages whose obj has another type, instead of
                    // failing on the cast.
                    if (msg.obj instanceof V_C_ReqGetNewPicName) {
                        report_Dialog.getPicNameResult((V_C_ReqGetNewPicName) msg.obj);
                    }
                    break;
                case 879:
                    RecvOnlineStatue(1);
                    break;
                case 885:
                    if (msg.arg1 == 0) {
                        report_Dialog.reportSuccess();
                    } else {
                        report_Dialog.reportFail();
                    }
                    break;
                case 10014:
                    report_Dialog.reportFail();
                    break;
                case 872:
                    // The charge request is agreed automatically by queuing
                    // reqAgreeChattingHotlineCharge with the request's service id.
                    if (msg.obj instanceof ST_V_C_HotlineChattingChargeReq) {
                        ST_V_C_HotlineChattingChargeReq chargeData = (ST_V_C_HotlineChattingChargeReq) msg.obj;
                        OUT_REQUEST_DATA outData = i366Data.getPackage().reqAgreeChattingHotlineCharge(chargeData.getService_id());
                        i366Data.getTcpManager().addDataItem(outData);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called from the switch-camera click; it runs a scale animation on the own preview box while
     * the camera is switched.
     */
    public void startVideoAnimation() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_scale);
        video_mine_layout.startAnimation(rotateAnimation);
        // The camera is stopped before the switch animation. Once it ends, setSwitch runs, then
        // openCamera and onChangedCamera run only while the camera is open.
        mVideoHelper.onStopCamera();
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mVideoHelper.setSwitch();
                if (isCameraOpen) {
                    mVideoHelper.openCamera();
                    mVideoHelper.onChangedCamera();
                }
                // After the switch, the second scale animation is attached to the preview box and
                // the switch button is made clickable again.
                video_mine_layout.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_scale2));
                video_switch_img.setClickable(true);
            }
        });
    }
}
