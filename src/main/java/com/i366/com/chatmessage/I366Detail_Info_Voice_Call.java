/*
 * Builds the voice-call overlay inside a given container by inflating its layout and sending
 * clicks, speaker-switch changes and swipe gestures to one listener that forwards actions to
 * I366Detail_Info_Logic. It keeps two flags, headset versus speaker and microphone on or off. It
 * shows them on the switch and mute icon and passes them to the logic's encoder setters.
 * openVoiceCall and closeVoiceCall slide the container in and out, and isClosing marks a slide-out
 * in progress so that reopening during it keeps the overlay visible. Call_AmrEncod takes level
 * values from the encoder and sends them to the overlay's voice view, or to the logic's progress
 * bar when the overlay is hidden.
 */
package com.i366.com.chatmessage;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i366.com.R;
import com.i366.com.live.I366live_Room_Chat_SpanData;
import com.i366.invite.I366AmrEncod;
import com.i366.view.I366SlipButton;
import com.i366.view.I366VoiceView;
import com.i366.view.MarqueeTextView;
import com.i366.view.SlipButtonOnChangedListener;

import java.util.ArrayList;

import org.i366.data.I366_Data;

public class I366Detail_Info_Voice_Call {

    private ImageView muteImg;            //打开/关闭 语音功能
    private ImageView msgImg;            //聊天按钮

    private ImageView newMsgFlagImg;    //有新消息

    private MarqueeTextView nameTv;        //名称
    private MarqueeTextView giftTv;        //礼物

    private Chronometer timeTv;        //通话时间

    private I366VoiceView i366VoiceView;    //游标

    private I366SlipButton switcher;    //耳机 和 扬声器 切换

    private LinearLayout container;    //容器
    private Activity mActivity;
    private I366_Data i366Data;

    private I366Detail_Info_Logic logic;

    private Call_AmrEncod mCall_AmrEncod;

    /**
     * false means speaker, which firstOpen sets as the default on first open.
     */
    private boolean isTalk_f;             //是否是 耳机
    private boolean isTalk_On_Off;        //是否打开 录音

    private float locY;

    /**
     * Set when a slide-out starts; the animation-end handler hides the container only if this is
     * still true, so openVoiceCall can cancel a pending hide by clearing it.
     */
    private boolean isClosing;            //正在播放关闭动画

    private ImageView sendGiftLimitImg;



    public I366Detail_Info_Voice_Call(Activity mActivity,int userId,LinearLayout container,I366Detail_Info_Logic logic) {

        this.mActivity = mActivity;
        this.logic = logic;

        this.container = container;

        i366Data = (I366_Data) mActivity.getApplication();

        // The container is emptied first so it never holds more than one inflated overlay.
        this.container.removeAllViews();

        // Inflated with a null parent and then added with explicit MATCH_PARENT size, because
        // layout params from the XML root are not applied without a parent.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.i366detail_info_voice_call, null);
        this.container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        init(view);

    }

    public I366Detail_Info_Voice_Call(Activity mActivity,int userId,LinearLayout container,I366Detail_Info_Logic logic,boolean isInvite) {

        this.mActivity = mActivity;
        this.logic = logic;
        this.container = container;

        i366Data = (I366_Data) mActivity.getApplication();

        this.container.removeAllViews();

        View view = LayoutInflater.from(mActivity).inflate(R.layout.i366detail_info_voice_call, null);
        this.container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        init(view);

    }

    private void init(View view) {

        //挂机
        ImageView hangup_image = (ImageView) view.findViewById(R.id.voice_call_hangup_image);

        //姓名
        nameTv = (MarqueeTextView) view.findViewById(R.id.voice_call_name_text);
        giftTv = (MarqueeTextView) view.findViewById(R.id.voice_call_gift_text);

        timeTv = (Chronometer) view.findViewById(R.id.voice_call_time_text);

        muteImg = (ImageView) view.findViewById(R.id.voice_call_record_img);
        msgImg = (ImageView) view.findViewById(R.id.voice_call_msg_img);

        newMsgFlagImg = (ImageView) view.findViewById(R.id.voice_call_msg_flag_img);

        switcher = (I366SlipButton) view.findViewById(R.id.voice_call_switcher);

        i366VoiceView = (I366VoiceView) view.findViewById(R.id.voice_call_i366VoiceView);

        sendGiftLimitImg = (ImageView) view.findViewById(R.id.voice_call_center_btn_limite);


        // One listener object handles the clicks, the switch changes and the container's touch
        // events, and tells clicks apart by view id.
        VoiceCallListener callListener = new VoiceCallListener();

        view.findViewById(R.id.bottom_llayout).setOnClickListener(callListener);
        view.findViewById(R.id.voice_call_center_btn).setOnClickListener(callListener);
        view.findViewById(R.id.voice_call_close_image).setOnClickListener(callListener);

        hangup_image.setOnClickListener(callListener);
        msgImg.setOnClickListener(callListener);
        muteImg.setOnClickListener(callListener);

        switcher.setOnChangedListener(callListener);

        container.setOnTouchListener(callListener);

        sendGiftLimitImg.setOnClickListener(callListener);

        // Created here but handed to the logic only in initStaus, so encoder level updates reach
        // this overlay only after that call.
        mCall_AmrEncod = new Call_AmrEncod();

    }


    public Chronometer getTimeTv() {
        return timeTv;

    }

    private class VoiceCallListener implements View.OnClickListener , SlipButtonOnChangedListener , View.OnTouchListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.voice_call_hangup_image:{
                    logic.showHangUpVoiceDialog();
                }
                break;

                case R.id.voice_call_close_image:{
                    closeVoiceCall();
                }
                break;

                case R.id.voice_call_center_btn:{

                    logic.gotoGiftActivity();
                }
                break;

                case R.id.voice_call_record_img:{
                    logic.switchToMuteOrNot();
                }
                break;

                case R.id.voice_call_msg_img:{
                    closeVoiceCall();
                }
                break;

                default:
                    break;
            }
        }

        @Override
        public void OnSlipTouch(View v) {

        }

        @Override
        public void OnSlipChanged(View v, boolean CheckState) {
            logic.switchToHeadsetOrSpeaker();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The finger's y position on press is the reference for the swipe check on later
            // moves.
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                locY = event.getY();
            }
            else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                //上滑超过 50 像素时关闭
                if(locY - event.getY() > 50){
                    // Measured from the press point: a press at y=400 moved to y=340 gives 60,
                    // which is over 50 and closes the overlay.
                    closeVoiceCall();
                }
            }
            else if(event.getAction() == MotionEvent.ACTION_UP) {
                // Releasing the finger anywhere on the container closes the gift view if it is
                // open.
                if(logic.isShowGiftView()){
                    logic.closeGiftView();
                }
            }

            // Returns false so the event is not consumed and the view's own touch handling still
            // runs.
            return false;
        }
    }



    private void showName() {
        String name = logic.getUserName();
        nameTv.setText(name);
    }

    public void showGiftInfo(ArrayList<I366live_Room_Chat_SpanData> list,String str){

        SpannableStringBuilder stringbuilder = new SpannableStringBuilder(str);

        for (int i = 0; i < list.size(); i++) {

            I366live_Room_Chat_SpanData spanData = list.get(i);
            int start = spanData.getStartIndex();
            int end = spanData.getEndIndex();

            // Spans with a negative start, an empty or reversed range, or an end past the text are
            // skipped: for a 10-character string, 2 to 5 colors characters 2 to 4, while 5 to 5 is
            // ignored.
            if (start >= 0 && start < end && end <= str.length()) {

                // Only type 1 entries produce a span, a foreground color.
                if(spanData.getiType() == 1){
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(spanData.getColor());
                    // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take on the color.
                    stringbuilder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

            }

        }

        giftTv.setText(stringbuilder);

    }

    /**
     * The name is refreshed on every open; the speaker and microphone defaults are reset and
     * pushed to the logic only when isFirst is true.
     */
    private void firstOpen(boolean isFirst) {

        //姓名
        showName();

        //打开记录
        if (isFirst) {
            //默认 扬声器模式
            isTalk_f = false;
            initPlayVoiceModel();

            //默认 打开记录
            isTalk_On_Off = true;
            initOpenOrCloseRecord();
        }

    }

    public void openVoiceCall(boolean isFirst) {

        // Any new-message marker is cleared whenever the overlay opens.
        showNewMsgFlag(false);

        firstOpen(isFirst);

        // Runs only when hidden or sliding out, so reopening a shown overlay neither replays the
        // slide-in nor resets progress to 0.
        if (container.getVisibility() != View.VISIBLE || isClosing) {
            isClosing = false;
            Animation an = AnimationUtils.loadAnimation(mActivity, R.anim.top_in);
            an.setInterpolator(new LinearInterpolator());
            container.setAnimation(an);
            container.startAnimation(an);
            container.setVisibility(View.VISIBLE);

            // Clears the level display when the overlay slides in fresh.
            i366VoiceView.addProgress(0);
        }
    }

    public void closeVoiceCall() {

        // Called on every close, even when the container is already hidden.
        logic.showOrHideVoiceCall();

        //隐藏新消息标志
        showNewMsgFlag(false);

        if (container.getVisibility() == View.VISIBLE) {
            Animation an = AnimationUtils.loadAnimation(mActivity, R.anim.top_out);
            an.setInterpolator(new LinearInterpolator());
            // Set before the animation starts so a reopen during the slide-out can clear it and
            // keep the container visible.
            isClosing = true;
            container.setAnimation(an);
            container.startAnimation(an);

            an.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Hides the container only if no openVoiceCall cleared the flag while the
                    // slide-out was running.
                    if (isClosing) {
                        isClosing = false;
                        container.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    //状态1 --- 开关的状态
    private void showSwitcher() {
        // The switch sits on the left in speaker mode and on the right in headset mode.
        switcher.setIsLeft(!isTalk_f);
    }

    //设置 模块
    public void initStaus() {
        // Registers the level callback with the logic first, then applies the current speaker and
        // microphone state again without changing it.
        logic.setI366AmrEncod(mCall_AmrEncod);
        initPlayVoiceModel();

        initOpenOrCloseRecord();
    }

    //设置 播放模式
    private void initPlayVoiceModel() {
        logic.setAmrEncodServices(isTalk_f);

        showSwitcher();
    }

    //打开/关闭 录音
    private void initOpenOrCloseRecord() {
        if (isTalk_On_Off) {
            muteImg.setImageResource(R.drawable.i366detail_info_voice_call_open_selector);
        } else {
            muteImg.setImageResource(R.drawable.i366detail_info_voice_call_mute_selector);
        }

        logic.setTalk_On_Off(isTalk_On_Off);
    }

    public boolean switchToHeadsetOrSpeaker() {

        // The flag flips before initPlayVoiceModel, so the encoder and switch get the new mode;
        // the return value is true for headset.
        isTalk_f = !isTalk_f;

        initPlayVoiceModel();

        if (isTalk_f) {
            i366Data.getI366_Toast().showToast(R.string.audio_headset);
        } else {
            i366Data.getI366_Toast().showToast(R.string.audio_speaker);
        }

        return isTalk_f;
    }

    public boolean switchToMuteOrNot() {

        // Clickability is turned off during the toggle and back on afterwards.
        muteImg.setClickable(false);
        isTalk_On_Off = !isTalk_On_Off;

        if (isTalk_On_Off) {
            i366Data.getI366_Toast().showToast(R.string.i366voice_call_open_voice);
            muteImg.setImageResource(R.drawable.i366detail_info_voice_call_open_selector);
        } else {
            i366Data.getI366_Toast().showToast(R.string.i366voice_call_close_voice);
            muteImg.setImageResource(R.drawable.i366detail_info_voice_call_mute_selector);
        }

        logic.setTalk_On_Off(isTalk_On_Off);

        muteImg.setClickable(true);
        return isTalk_On_Off;
    }




    public void showNewMsgFlag(boolean isNew) {
        if (isNew) {
            newMsgFlagImg.setVisibility(View.VISIBLE);
        } else {
            newMsgFlagImg.setVisibility(View.GONE);
        }
    }

    /**
     * 播放 / 录制 进度
     */
    public void updateVoiceProgress(int progress) {

        // Visibility decides the target, so during a slide-out, while the container is still
        // VISIBLE, levels keep going to the overlay's view.
        if (container.getVisibility() == View.VISIBLE) {
            i366VoiceView.addProgress(progress);
        } else {
            logic.getClsProgressbar().addProgress(progress);
        }
    }

    private class Call_AmrEncod implements I366AmrEncod {

        @Override
        public void setAmrEncod(int num) {

            // Each encoder level value goes straight to updateVoiceProgress.
            updateVoiceProgress(num);
        }
    }


    public boolean isTalk_f() {
        return isTalk_f;
    }


    public boolean isTalk_On_Off() {
        return isTalk_On_Off;
    }


    /**
     * Releases the voice view and the switch; neither is used after this call.
     */
    public void recycle() {
        i366VoiceView.recycle();
        switcher.recycle();
    }


}
