/*
 * Sound settings screen with a master system-sound switch and two dependent switches, for the
 * incoming-call ring and the notification tone. All three values are read from and written to an
 * I366System for the current user, and the set_Audio_* methods only draw state. set_Audio_Voice
 * draws the master switch and then redraws both dependents with the master value, which grays out
 * and disables them when it is off while they keep their own on/off look. Each tap computes the
 * negated value from I366System, draws it, and only then saves it.
 */
package com.i366.com.system_settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;

import org.i366.data.I366_Data;

/**
 * 有声连接设置
 */
public class I366Set_Audio extends MyActivity {
	
	/**
	 * callsImg and warnImg are disabled while the master switch is off, and a disabled view
	 * delivers no clicks, so their toggles only arrive while it is on.
	 */
	private ImageView voiceImg, callsImg, warnImg;
	/**
	 * Paired open/close labels; for each switch, exactly one label of the pair is visible at a
	 * time.
	 */
	private TextView set_button_open_voice, set_button_close_voice,
            set_button_open_calls, set_button_close_calls,
            set_button_open_warn, set_button_close_warn;
	private I366_Data i366Data;
	private I366System i366System;
    private TextView i366set_audio_calls_text, i366set_audio_tone_text;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i366set_audio);
        init();
    }
    
    private void init(){
    	I366Set_Audio_OnListener listener = new I366Set_Audio_OnListener();
    	i366Data = (I366_Data)getApplication();
    	i366System = new I366System(this, i366Data.myData.getiUserID());
    	
    	ImageView i366set_audio_back_image = (ImageView) findViewById(R.id.i366set_audio_back_image);
    	voiceImg = (ImageView)findViewById(R.id.i366set_audio_voice_image);
    	callsImg = (ImageView)findViewById(R.id.i366set_audio_calls_image);
    	warnImg = (ImageView)findViewById(R.id.i366set_audio_tone_image);
    	i366set_audio_calls_text = (TextView) findViewById(R.id.i366set_audio_calls_text);
    	i366set_audio_tone_text = (TextView) findViewById(R.id.i366set_audio_tone_text);
    	
    	set_button_open_voice = (TextView) findViewById(R.id.set_button_open_voice);
    	set_button_close_voice = (TextView) findViewById(R.id.set_button_close_voice);
    	set_button_open_calls = (TextView) findViewById(R.id.set_button_open_calls);
    	set_button_close_calls = (TextView) findViewById(R.id.set_button_close_calls);
    	set_button_open_warn = (TextView) findViewById(R.id.set_button_open_tone);
    	set_button_close_warn = (TextView) findViewById(R.id.set_button_close_tone);
        
    	/** 初始化 系统声音 总开关 */
    	set_Audio_Voice(i366System.isVoicetip_On_Off());
    	
    	/** 绑定按钮监听器 */
    	i366set_audio_back_image.setOnClickListener(listener);
    	voiceImg.setOnClickListener(listener);
    	callsImg.setOnClickListener(listener);
    	warnImg.setOnClickListener(listener);
    }
    
    
    /**
     * 监听器
     */
    private class I366Set_Audio_OnListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			boolean isOpen;
			switch (v.getId()) {
			case R.id.i366set_audio_back_image://退出声音设置页
				I366Set_Audio.this.finish();
				break;
			case R.id.i366set_audio_voice_image: //系统声音采集
				// Negates the stored master value.
				isOpen = (i366System.isVoicetip_On_Off())?false:true;
				// Drawing before saving is harmless here because set_Audio_Voice reads the call
				// and tone values from I366System, which this toggle does not change.
				set_Audio_Voice(isOpen);
				i366System.setVoicetip_On_Off(isOpen);
				break;
			case R.id.i366set_audio_calls_image: //来电提醒
				isOpen = (i366System.isCallring_On_Off())?false:true;
				// The stored master value is passed, so the switch keeps its enabled, black-text
				// look after the toggle.
				set_Audio_Calls(i366System.isVoicetip_On_Off(), isOpen);
				i366System.setCallring_On_Off(isOpen);
				break;
			case R.id.i366set_audio_tone_image: //提示音
				isOpen = (i366System.isWarningring_On_Off())?false:true;
				set_Audio_Tone(i366System.isVoicetip_On_Off(), isOpen);
				i366System.setWarningring_On_Off(isOpen);
				break;
			default:
				break;
			}
		}
    	
    }
    
    /**
     * 系统声音设置
     * @param isOpen 
     */
    private void set_Audio_Voice(boolean isOpen){
    	/** 设置 总开关按钮 状态 */
    	voiceImg.setImageResource( (isOpen)?R.drawable.setting_buuton_open:R.drawable.setting_buuton_close);
    	// The label pair follows the master value directly.
    	if(isOpen){
            set_button_open_voice.setVisibility(TextView.VISIBLE);
            set_button_close_voice.setVisibility(TextView.INVISIBLE);
    	}else{
            set_button_open_voice.setVisibility(TextView.INVISIBLE);
            set_button_close_voice.setVisibility(TextView.VISIBLE);
    	}
        /** 设置 来电提醒、提示音状态 */
        set_Audio_Calls(isOpen, i366System.isCallring_On_Off());
        set_Audio_Tone(isOpen, i366System.isWarningring_On_Off());
    }
    
    /**
     * 来电提醒设置
     * @param isOpenAll 总开关状态
     * @param isOpen true：打开状态；false：关闭状态
     */
    private void set_Audio_Calls(boolean isOpenAll, boolean isOpen){
    	/** 设置 来电声音按钮 状态 */
        if(isOpenAll){
            // With the master on, the normal images are used, the switch can be clicked and the
            // text is black.
            callsImg.setImageResource( (isOpen)?R.drawable.setting_buuton_open:R.drawable.setting_buuton_close);
            callsImg.setEnabled(true);
            i366set_audio_calls_text.setTextColor(Color.BLACK);
        }else{
            callsImg.setImageResource( (isOpen)?R.drawable.setting_buuton_open2:R.drawable.setting_buuton_close2);
            callsImg.setEnabled(false);
            i366set_audio_calls_text.setTextColor(Color.GRAY);
        }
    	// The labels follow the switch's own value whatever the master state is, so a switch that
    	// is on but disabled still shows its open label.
    	if(isOpen){
            set_button_open_calls.setVisibility(TextView.VISIBLE);
            set_button_close_calls.setVisibility(TextView.INVISIBLE);
    	}else{
            set_button_open_calls.setVisibility(TextView.INVISIBLE);
            set_button_close_calls.setVisibility(TextView.VISIBLE);
    	}
    }


    /**
     * 提示音提醒设置
     * @param isOpenAll 总开关状态
     * @param isOpen true：打开状态；false：关闭状态
     */
    private void set_Audio_Tone(boolean isOpenAll, boolean isOpen){
    	/** 设置 提示音按钮 状态 */
        if(isOpenAll){
            // Same scheme as set_Audio_Calls, applied to the tone switch and its text.
            warnImg.setImageResource( (isOpen)?R.drawable.setting_buuton_open:R.drawable.setting_buuton_close);
            warnImg.setEnabled(true);
            i366set_audio_tone_text.setTextColor(Color.BLACK);
        }else{
            warnImg.setImageResource( (isOpen)?R.drawable.setting_buuton_open2:R.drawable.setting_buuton_close2);
            warnImg.setEnabled(false);
            i366set_audio_tone_text.setTextColor(Color.GRAY);
        }
    	if(isOpen){
            set_button_open_warn.setVisibility(TextView.VISIBLE);
            set_button_close_warn.setVisibility(TextView.INVISIBLE);
    	}else{
            set_button_open_warn.setVisibility(TextView.INVISIBLE);
            set_button_close_warn.setVisibility(TextView.VISIBLE);
    	}
    }
}
