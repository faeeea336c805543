/*
 * Runs the anchor's side of a hotline video call: it shows both video surfaces, a call timer, a
 * scrolling gift-log line and buttons to switch camera, speaker mode, report and hang up. onCreate
 * registers I366Video_Handler with a HandlerManager, and init wires every view to one
 * AnchorListener and queues a rolling-text request on the TCP manager. Server replies come back to
 * the handler as message codes, which route them to the report dialog, the gift marquee, the timer
 * text, a layout refresh or a forced hang-up. The layout of the anchor's own preview depends on
 * two flags, isCurtain and i366Data.video_Other_Close_Camare, which setResume re-reads on each
 * change. Both hang-up paths end in HangUp, which queues profile refresh requests, releases the
 * camera and finishes.
 */
package com.i366.com.video_audio;

import android.content.Intent;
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
import com.i366.com.live.I366live_Room_Chat_SpanData;
import com.i366.com.main.I366Main;
import com.i366.com.report.CutScreen_Report_Dialog;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReqGetRollingStringText;
import com.i366.unpackdata.ST_V_C_ReqHandleCltScr;
import com.i366.unpackdata.V_C_ReqGetNewPicName;
import com.i366.view.MarqueeTextView;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;

public class I366HotLine_Anchor_Video extends MyActivity {
    
    /**
     * Holds i366Video_Handler: it is pushed in onCreate, passed to compareTopHandler in onRestart
     * and popped in onDestroy, so registration matches the activity's life.
     */
    private HandlerManager           handlerManager;
    private I366Video_Handler        i366Video_Handler;
    
    private SurfaceView              video_mine_surface;
    private SurfaceView              video_friend_surface;
    private RelativeLayout           video_mine_layout;
    private Chronometer video_call_time;
    private I366Video_Dialog         i366Video_Dialog;
    private CutScreen_Report_Dialog  report_Dialog;// 举报
    private Video_Helper             mVideoHelper;
    private ImageView video_switch_image;
    private ImageView video_deflate_image;
    private RelativeLayout video_title2_llayout;
    
    private I366_Data                i366Data;
    
    /**
     * Starts false in onCreate and is flipped only by the speaker/headset button; the same value
     * is passed to mVideoHelper.setStream.
     */
    private boolean                  isTalk_f;                        // true为扬声器模式
    /**
     * Toggled by the curtain image; together with video_Other_Close_Camare it makes setResume hide
     * the anchor's own preview and disable reporting.
     */
    private boolean                  isCurtain;                       // 是否收起
    
    private MarqueeTextView               video_giftinfo_text;
    private LinearLayout             video_top_layout;
    private ImageView report_image;
    private ImageView video_speaker_headset_image;
    
    /**
     * Small-window size of the anchor's own preview in pixels, from 120 by 160 dp in init;
     * setResume uses it only when the preview is neither curtained nor replaced.
     */
    private int                      width, height;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
        super.onCreate(savedInstanceState);
        
        i366Video_Handler = new I366Video_Handler();
        handlerManager = new HandlerManager();
        handlerManager.pushHandler(i366Video_Handler);
        
        setContentView(R.layout.anchor_video);
        // Set before init so init takes its earpiece branch and calls setStream(false).
        isTalk_f = false;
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
        // report_Dialog is created in init, so onDestroy relies on init having run in onCreate.
        report_Dialog.onStop();
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps the activity open; leaving then goes
            // through the dialog's buttons, handled by the listener's cancel_button_2 and
            // ok_button_2 cases.
            i366Video_Dialog.showFinishDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void init() {
    
        i366Data = (I366_Data) getApplication();
        
        // One listener serves every click and touch, so all cases are told apart by view id.
        AnchorListener listener = new AnchorListener();
        video_mine_surface = (SurfaceView) findViewById(R.id.video_mine_surface);// 主播的视频
        video_friend_surface = (SurfaceView) findViewById(R.id.video_friend_surface);// 用户的视频
        video_speaker_headset_image= (ImageView) findViewById(R.id.video_speaker_headset_image);
        video_call_time = (Chronometer) findViewById(R.id.video_call_time);
        video_giftinfo_text= (MarqueeTextView) findViewById(R.id.video_call_text);
        video_switch_image = (ImageView) findViewById(R.id.video_switch_image);
        video_deflate_image = (ImageView) findViewById(R.id.video_curtain_image);
        video_top_layout = (LinearLayout) findViewById(R.id.video_title_llayout);
        video_title2_llayout = (RelativeLayout) findViewById(R.id.video_title2_llayout);
        video_mine_layout = (RelativeLayout) findViewById(R.id.video_mine_layout);
        report_image= (ImageView) findViewById(R.id.video_report_image);
        
        mVideoHelper = new Video_Helper(this, video_mine_surface, video_friend_surface, true);
        i366Video_Dialog = new I366Video_Dialog(this, listener);
        // The report dialog gets this activity's handler; the handler's 368, 10013, 10014 and 885
        // cases feed the upload and report steps back into it.
        report_Dialog = new CutScreen_Report_Dialog(this, i366Video_Handler);
        
        // isTalk_f is always false at this point, so only setEarpiece(false) runs: it sets the
        // icon with no toast.
        if (isTalk_f) {
            setSpeaker(false);
        }
        else {
            setEarpiece(false);
        }

        mVideoHelper.setStream(isTalk_f);
        video_call_time.start();
        
        findViewById(R.id.parentLayout).setOnTouchListener(listener);
        findViewById(R.id.hotline_video_hangup_image).setOnClickListener(listener);
        
        video_deflate_image.setOnTouchListener(listener);
        report_image.setOnClickListener(listener);
        video_switch_image.setOnClickListener(listener);
        video_speaker_headset_image.setOnClickListener(listener);
        
        // dip2px turns the 120 by 160 dp small-window size into pixels for this screen's density.
        width = new I366Logic(this).dip2px(120f);
        height = new I366Logic(this).dip2px(160f);
        
        // Asks for the rolling gift text with argument 2; an ST_V_C_ReqGetRollingStringText
        // reaching the handler as message 901 is drawn into the marquee.
        OUT_REQUEST_DATA outData = i366Data.getPackage().getRollingStringText(2);
        i366Data.getTcpManager().addDataItem(outData);
        
    }
    
    // 挂断：请求刷新自己的资料和顾问信息，然后关闭页面
    private void HangUp() {
    
        // Both refresh requests are queued before the camera is released and the activity
        // finishes; this method is reached from RecvOnlineStatue and from the dialog's
        // ok_button_2.
        OUT_REQUEST_DATA outData = i366Data.getPackage().user_info_by_id(i366Data.myData.getiUserID(), 1, 1, 1, 1); // 更新自己的数据
        i366Data.getTcpManager().addDataItem(outData);
        outData = i366Data.getPackage().getConsultantInfo(i366Data.myData.getiUserID());
        i366Data.getTcpManager().addDataItem(outData);
        
        mVideoHelper.onDestroyedCamera();
        finish();
    }
    
    // 开启听筒模式
    protected void setEarpiece(boolean isShow) {
    
        // Only the toast depends on isShow; the icon is always set, and neither this method nor
        // setSpeaker changes the audio route, which mVideoHelper.setStream does.
        if (isShow) i366Data.getI366_Toast().showToast(R.string.audio_speaker);
        video_speaker_headset_image.setImageResource(R.drawable.video_switch_to_speker_top_selector);
    }
    
    // 开启扬声器模式
    protected void setSpeaker(boolean isShow) {
    
        if (isShow) i366Data.getI366_Toast().showToast(R.string.audio_headset);
        video_speaker_headset_image.setImageResource(R.drawable.video_switch_to_earphone_top_selector);
    }
    
    public void startVideoAnimation() {
    
        // The switch button stays unclickable until the camera has reopened; both branches
        // re-enable it, the animated one only in onAnimationEnd.
        video_switch_image.setClickable(false);
        if (!i366Data.video_Other_Close_Camare) {// 对方未关闭摄像头时，切换带缩放动画
        // When the other side's camera is on, the anchor's preview is visible, so the camera is
        // stopped, the scale animation plays, and the switch happens once it ends.
        Animation rotateAnimation = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.video_scale);
        video_mine_layout.startAnimation(rotateAnimation);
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
            
                // 动画结束后再切换摄像头
                mVideoHelper.setSwitch();
                mVideoHelper.openCamera();
                mVideoHelper.onChangedCamera();
                
                // setAnimation rather than startAnimation attaches video_scale2 to the layout.
                video_mine_layout.setAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_scale2));
                video_switch_image.setClickable(true);
                
            }
        });
       }
        else {
            // When the other camera is off, setResume has hidden the anchor's layout, so the
            // switch runs at once with no animation.
            mVideoHelper.onStopCamera();
            mVideoHelper.setSwitch();
            mVideoHelper.openCamera();
            mVideoHelper.onChangedCamera();
            video_switch_image.setClickable(true);
        }
    }
    
    /**
     * Sets the size, padding and visibility of the anchor's preview from the two flags. Example:
     * isCurtain false and the other camera on gives the 120 by 160 dp window with 10 dp right and
     * 58 dp bottom padding, visible, report enabled; either flag true gives match_parent with no
     * padding, the layout invisible and report disabled.
     */
    private void setResume() {
    
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video_mine_surface.getLayoutParams();
        I366Logic mLogic = new I366Logic(this);
        
        if (isCurtain||i366Data.video_Other_Close_Camare) {
            
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            video_mine_layout.setPadding(0, 0, 0, 0);
        }
        else {
            params.width = this.width;
            params.height = this.height;
            video_mine_layout.setPadding(0, 0, mLogic.dip2px(10f), mLogic.dip2px(58f));
        }
        
        // The curtain toggle is hidden while the other side's camera is off, since the preview is
        // already hidden.
        if (i366Data.video_Other_Close_Camare) {
            video_deflate_image.setVisibility(View.INVISIBLE);
        }
        else {
            video_deflate_image.setVisibility(View.VISIBLE);
        }
        video_mine_surface.setLayoutParams(params);
        
        if (isCurtain||i366Data.video_Other_Close_Camare) {
            video_mine_layout.setVisibility(View.INVISIBLE);
            limiteReportClick();
        }
        else {
            video_mine_layout.setVisibility(View.VISIBLE);
            allowReportClick();
        }
        
    }
    
    private void allowReportClick() {
    
        report_image.setImageResource(R.drawable.btn_bg_report_white);
        report_image.setClickable(true);
        report_image.setFocusable(true);
    }
    
    private void limiteReportClick() {
    
        report_image.setImageResource(R.drawable.report_orange_img_gray);
        report_image.setClickable(false);
        report_image.setFocusable(false);
    }
    
    /**
     * One Animation instance drives both bars; on its end they are set INVISIBLE, so they stay
     * hidden after the fade instead of reappearing.
     */
    private void startAnimation() {
    
        Animation rotateAnimation = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.video_alpha);
        video_top_layout.startAnimation(rotateAnimation);
        video_title2_llayout.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
            
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
            
                // 动画结束
                video_top_layout.setVisibility(View.INVISIBLE);
                video_title2_llayout.setVisibility(View.INVISIBLE);
            }
        });
    }
    
    /**
     * arg1 equal to 2 shows the network-lost toast and any other value the hung-up toast; message
     * 879 passes 1, messages 17 and 10033 pass msg.arg1.
     */
    private void RecvOnlineStatue(int arg1) {
    
        i366Data.getI366_Toast().showToast(arg1 == 2 ? R.string.i366main_net_is_disconnect : R.string.other_hung_up);// 结束客服的服务
        // With the Offline extra set, I366Main is started before HangUp finishes this activity.
        if (getIntent().getBooleanExtra("Offline", false)) startActivity(new Intent(this, I366Main.class));
        HangUp();
    }
    
    class AnchorListener implements View.OnClickListener, View.OnTouchListener {
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        
            // ACTION_DOWN on the parent shows both bars and clears any pending fade animation; the
            // curtain case flips isCurtain, swaps its icon and re-lays out the preview.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                switch (v.getId()) {
                    case R.id.video_friend_image: //顶部底部都显示
                    case R.id.parentLayout:
                        video_top_layout.setVisibility(View.VISIBLE);// 顶部的数据显示
                        video_top_layout.setAnimation(null);
                        video_title2_llayout.setVisibility(View.VISIBLE);// 底部的数据显示
                        video_title2_llayout.setAnimation(null);
                        break;
                    case R.id.video_curtain_image: // 收起或展开自己的画面
                        isCurtain = !isCurtain ? true : false;
                        if (isCurtain) video_deflate_image.setImageResource(R.drawable.video_mine_img_hide_logo);// 设置收起状态
                        else video_deflate_image.setImageResource(R.drawable.video_mine_img_show_logo);
                        setResume();// 自己收起摄像头
                        break;
                    
                    default:
                        break;
                }
            }
            // Any ACTION_UP restarts the fade, so the bars appear while the finger is down and
            // fade after release.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                startAnimation();// 开始透明动画
            }
            // Returning true consumes the gesture, which is needed for ACTION_UP to reach this
            // listener after ACTION_DOWN.
            return true;
        }
        
        @Override
        public void onClick(View v) {
        
            switch (v.getId()) {
                case R.id.hotline_video_hangup_image: // 挂电话
                    i366Video_Dialog.showFinishServiceDialog();
                    break;
                
                case R.id.video_report_image:// 举报
                    // The report carries type 2, the current frame from mVideoHelper.getBitmap()
                    // and the invited user's ID.
                    report_Dialog.showReportDialog(2, mVideoHelper.getBitmap(),i366Data.getInvite_Data().getiUserID());
                    break;
                
                case R.id.video_switch_image: // 切换摄像头
                    startVideoAnimation();
                    break;
                case R.id.video_speaker_headset_image: // 听筒和扬声器切换
                    // Flips the mode, sets the icon with a toast, then applies the new mode to the
                    // stream.
                    isTalk_f = isTalk_f ? false : true;
                    if (isTalk_f) setSpeaker(true);
                    else setEarpiece(true);
                    mVideoHelper.setStream(isTalk_f);
                    break;
                case R.id.cancel_button_2: // 取消
                    i366Video_Dialog.dismiss();
                    break;
                case R.id.ok_button_2: // 挂掉电话
                    
                    i366Video_Dialog.dismiss();
                    // onHangUp is called only when getMediaStarts() returns 3; the push type reset
                    // and HangUp run in every case.
                    if (i366Data.getI366InviteManager().getMediaStarts() == 3) i366Data
                        .getI366InviteManager().onHangUp();
                    i366Data.getInvite_Data().setIsPushType(0);// 事情结束，接着就改为0
                    HangUp();
                    break;
            }
        }
        
    }
    
    /**
     * Only status 0 is handled; any other status leaves the marquee unchanged. Each of total_num
     * entries appends sender, " 送给了 ", receiver, then gift count, unit and name and two tabs,
     * recording the sender and receiver ranges as colour spans. Example: sender "A", receiver "B",
     * 3, "个", "X" gives "A 送给了 B3个X\t\t" with spans [0,1) and [6,7). The name arrays must hold at
     * least total_num items.
     */
    protected void RevGetSendGiftLog(ST_V_C_ReqGetRollingStringText obj) {
    
        if (obj.getStatus() == 0x0000) {
            ArrayList<I366live_Room_Chat_SpanData> list = new ArrayList<I366live_Room_Chat_SpanData>(10);
            
            // The 1 is only the initial capacity; the buffer grows as entries are appended.
            StringBuffer mBuffer = new StringBuffer(1);
            
            // A total_num of 0 produces an empty string, which still replaces the marquee text.
            for (int i = 0; i < obj.getTotal_num(); i++) {
                int start = mBuffer.length();
                mBuffer.append(obj.getSrc_name()[i]);
                int end = mBuffer.length();
                I366live_Room_Chat_SpanData data = new I366live_Room_Chat_SpanData();
                data.setStartIndex(start);
                data.setEndIndex(end);
                data.setiType(1);
                data.setColor(0xfff08503);
                list.add(data);
                
                mBuffer.append(" 送给了 ");
                start = mBuffer.length();
                mBuffer.append(obj.getDst_name()[i]);
                end = mBuffer.length();
                I366live_Room_Chat_SpanData data1 = new I366live_Room_Chat_SpanData();
                data1.setStartIndex(start);
                data1.setEndIndex(end);
                data1.setiType(1);
                data1.setColor(0xfff08503);
                list.add(data1);
                mBuffer.append(String.valueOf(obj.getGift_num()[i]) + obj.getGift_unit()[i] + obj.getGift_name()[i] + "\t\t");
                
            }
            setRollingInfo(list, mBuffer.toString());
        }
    }
    
    private void setRollingInfo(ArrayList<I366live_Room_Chat_SpanData> list, String str) {
    
        // 设置滚动信息的字体颜色
        SpannableStringBuilder stringbuilder = new SpannableStringBuilder(str);
        
        for (int i = 0; i < list.size(); i++) {
            I366live_Room_Chat_SpanData spanData = list.get(i);
            int start = spanData.getStartIndex();// span的start
            int end = spanData.getEndIndex();
            // A span is skipped when it is empty, out of the string's range or not of type 1, so
            // bad indexes never reach setSpan.
            if (start < 0 || start >= end || end > str.length() || spanData.getiType() != 1)
                continue;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(spanData.getColor());
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right at a span's end take that span's
            // colour.
            stringbuilder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        video_giftinfo_text.setText(stringbuilder);
    }
    
    /**
     * Dispatches server and upload results by msg.what; the instanceof checks drop payloads of an
     * unexpected type.
     */
    private class I366Video_Handler extends Handler {
        
        public void handleMessage(Message msg) {
        
            super.handleMessage(msg);
            switch (msg.what) {
                case 368:
                    if (msg.obj instanceof V_C_ReqGetNewPicName) {
                        report_Dialog.getPicNameResult((V_C_ReqGetNewPicName) msg.obj);
                    }
                    break;
                
                case 10014:// 图片上传失败
                    report_Dialog.reportFail();
                    break;
                case 879:
                    RecvOnlineStatue(1);
                    break;
                case 17:
                case 10033:
                    RecvOnlineStatue(msg.arg1);
                    break;
                
                case 10013:// 上传图片成功，上传举报信息
                    report_Dialog.submitReport();
                    break;
                case 885:
                    // arg1 equal to 0 counts as success; any other value reports failure.
                    if (msg.arg1 == 0) report_Dialog.reportSuccess();
                    else report_Dialog.reportFail();
                    break;
                case 969:
                    if (msg.obj instanceof ST_V_C_ReqHandleCltScr) {
                        ST_V_C_ReqHandleCltScr out_INFO = (ST_V_C_ReqHandleCltScr) msg.obj;
                        // Only changes sent by the invited user refresh the layout; setResume then
                        // reads video_Other_Close_Camare, which was already set when the toast
                        // check ran.
                        if (out_INFO.getSender_id() == i366Data.getInvite_Data().getiUserID()) {
                            if (i366Data.video_Other_Close_Camare)
                                i366Data.getI366_Toast().showToast(R.string.i366video_other_close_video);
                            setResume();// 对方开关摄像头后刷新画面
                        }
                    }
                    break;
                case 901: // 更新滚动的送礼信息
                    if (msg.obj instanceof ST_V_C_ReqGetRollingStringText) {
                        ST_V_C_ReqGetRollingStringText out_INFO = (ST_V_C_ReqGetRollingStringText) msg.obj;
                        RevGetSendGiftLog(out_INFO);
                    }
                    break;
                case 10022:
                    if (msg.obj instanceof String) {
                        // A String payload replaces the text shown in the running Chronometer.
                        video_call_time.setText((String)msg.obj);
                    }
                    break;
            }
        }
    }
}
