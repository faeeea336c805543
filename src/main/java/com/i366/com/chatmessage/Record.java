/*
 * Shows a floating recording overlay over the activity and records microphone audio into a new
 * temporary AMR file inside a caller-supplied folder. The constructor adds the overlay to the
 * window manager, hidden. startRecordAudio releases any earlier recorder, shows the overlay,
 * starts the countdown, plays a start tone, schedules volume polling and starts the recorder. The
 * overlay's level image is redrawn by updateHandler every 500 ms while isStartRec holds, and the
 * countdown sends `what` to the caller's handler when it reaches the limit. stopRecordAudio tears
 * everything down, and getVoiceFilePath and getVoiceTime report the result.
 */
package com.i366.com.chatmessage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.i366.com.R;
import com.i366.media.I366Media_Manager;
import com.i366.view.MyCustomChronometer;

import java.io.File;
import java.io.IOException;

public class Record {
	private Activity mActivity;
	private MediaRecorder mediaRecorder;
	private MediaPlayer mediaPlayer;
	private RelativeLayout record_layout,recording_llayout,cancel_llayout;
	private ImageView record_progrees;
	private MyCustomChronometer time_text;
	/**
	 * Count at which the countdown listener stops and notifies the caller; the recorder's own
	 * maximum duration is also 60 * 1000 ms.
	 */
	private final int timeLimit = 60;
	/**
	 * Upper bound of the level value from getAmplitude; the level handler maps 0..200 onto the
	 * image height.
	 */
	private final int allpart = 200;
	private String voiceFilePath = "";
	/**
	 * -1 marks that the level view's height has not been read yet; the first tick reads it once
	 * and reuses it.
	 */
	private int record_progrees_img_h = -1;
	/**
	 * Set true only after mediaRecorder.start succeeds and cleared in stopRecord; it gates
	 * amplitude reads and the 500 ms polling loop.
	 */
	private boolean isStartRec;
	/**
	 * showUI shows the overlay only when both isUIShowing (a recording is active) and isShowUI
	 * (caller's choice) are true.
	 */
	private boolean isUIShowing ;// 界面显示状态
	private boolean isShowUI ;
	private final int updateHandler_what = 1;
	private Handler handler;
	/**
	 * Message code sent to the caller's handler when the time limit is reached; 1000 unless
	 * setMsgWhat changes it.
	 */
	private int what ;
	private Bitmap bmp;
	public Record(Activity activity,Handler handler){
		mActivity = activity;
		this.handler = handler;
		this.what = 1000;
		// 默认显示界面
		this.isShowUI = true;
		initUI();
	}
	
	public void removeUI() {
		// Detaches the overlay added in initUI; the recording methods still touch its views
		// afterwards, so call this only when recording is finished.
		mActivity.getWindowManager().removeView(record_layout);
	}
	
	public void setShowUI(boolean isShowUI){
		this.isShowUI = isShowUI;
	}
	
	public void setMsgWhat(int what){
		this.what = what;
	}
	
	private void initUI(){
		record_layout = (RelativeLayout)View.inflate(mActivity, R.layout.voicewidow, null);
		// The overlay is neither focusable nor touchable, so touches pass to the activity
		// underneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_APPLICATION,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,PixelFormat.TRANSLUCENT);
		mActivity.getWindowManager().addView(record_layout, lp);
		record_layout.setVisibility(View.GONE);
		record_progrees = (ImageView)record_layout.findViewById(R.id.record_progrees);
		time_text = (MyCustomChronometer)record_layout.findViewById(R.id.time);
		recording_llayout = (RelativeLayout)record_layout.findViewById(R.id.recording_llayout);
		cancel_llayout = (RelativeLayout)record_layout.findViewById(R.id.cancel_llayout);
		time_text.setOnCountChangeListener(new MyCustomChronometer.OnCountChangeListener() {
            @Override
            public void onCountChange(MyCustomChronometer paramChronometer,int i) {
                // At the limit the display resets and the caller is notified; otherwise it shows
                // the remaining time, e.g. i = 45 gives getTimeString(15) = "00:15".
                if (timeLimit == i) {
                	paramChronometer.setText("00:00");
                	Toast.makeText(mActivity,R.string.voiceTimeLimit, Toast.LENGTH_SHORT).show();
                	time_text.stopCount();
                	if(handler != null){
                		handler.sendEmptyMessage(what);
                	}
                } else {
                	paramChronometer.setText(getTimeString(timeLimit - i));
                }
            }
        });
	}
	
	/**
	 * 时间倒计时
	 */
	private String getTimeString(int time) {
		// Example: time = 75 gives m = 1, s = 15, so "01:15".
		int m = time/60;
		int s = time%60;
		String str = (m<10?"0"+m:""+m)+":"+(s<10?"0"+s:""+s);
		return str;
	}

	/**
	 * With cancel true the cancel panel replaces the recording panel. The change is posted to the
	 * caller's handler, so this may be called from any thread but needs a non-null handler.
	 */
	public void updateStaues(final boolean cancel) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				
				if(cancel ) {
					recording_llayout.setVisibility(View.GONE);
				cancel_llayout.setVisibility(View.VISIBLE);
				}else{
					recording_llayout.setVisibility(View.VISIBLE);
				cancel_llayout.setVisibility(View.GONE);
				}
			}
		};
		handler.post(run);
	}
	
	/**
	 * 显示录音界面
	 */
	private synchronized void showUI() {
		// Hides first so the overlay stays hidden unless both flags hold, then resets to the
		// recording panel.
		record_layout.setVisibility(View.GONE);
		if(isShowUI && isUIShowing){
			record_layout.setVisibility(View.VISIBLE);
		}
		recording_llayout.setVisibility(View.VISIBLE);
		cancel_llayout.setVisibility(View.GONE);
	}

	/**
	 * 录音
	 */
	public synchronized void startRecordAudio(String fileFolder) {
		// Releases any recorder left from an earlier call before a new one is created.
		stopRecord();
		isUIShowing = true;
		showUI();
		time_text.startCount(0);
		// Cleared first so a failure below leaves no path to report.
		voiceFilePath = "";
		File home = new File(fileFolder);
		if(!home.exists()){
			home.mkdirs();
		}
		try {
			// createTempFile picks a unique name of the form audio_<n>.amr in the folder.
			File file = File.createTempFile("audio_", ".amr",home );
			voiceFilePath = file.getAbsolutePath();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.setOutputFile(voiceFilePath);
			mediaRecorder.setMaxDuration(60*1000);
			mediaRecorder.prepare();
			// The start tone and the first level tick, due in 500 ms, are set up before recording
			// begins; isStartRec turns true only once start returns.
			recordTips();
			getRecordAmplitude();
			mediaRecorder.start();
			isStartRec = true;
		} catch (Exception e) {
			// Any setup failure tears down the recorder and hides the UI. The created file is
			// removed and voiceFilePath is cleared, so no recording is reported.
			stopRecordAudio();
			if (!TextUtils.isEmpty(voiceFilePath)) {
				new File(voiceFilePath).delete();
			}
			voiceFilePath = "";
		}
	}

	/**
	 * 录制路径
	 */
	public String getVoiceFilePath() {
		return voiceFilePath;
	}

	/**
	 * 开始录音时的滴答声
	 */
	private void recordTips() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		//判断是否使界面提示静音
		I366Media_Manager mediaManager = new I366Media_Manager(mActivity);
		// Any earlier tone player was released above, so only one tone plays at a time. Exceptions
		// from the prepare below are ignored and start is called regardless.
		mediaPlayer = MediaPlayer.create(mActivity, R.raw.i366audio_start);
		mediaManager.setI366MessMute(mediaPlayer);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
				// Clears the field only if it still refers to this player, so a newer tone started
				// meanwhile is kept.
				if (mediaPlayer == mp) {
					mediaPlayer = null;
				}
			}
		});
	    try {
			mediaPlayer.prepare();
		} catch (Exception e) {
		}
		mediaPlayer.start();
	}

	private synchronized void stopRecord() {
		// 释放实例对象
		if (mediaRecorder != null) {
			try {
				// stop can throw, for instance when no audio was captured yet; the exception is
				// ignored and the finally block still resets, releases and nulls the recorder.
				mediaRecorder.stop();
			} catch (Exception e) {
			} finally {
				mediaRecorder.reset();
				mediaRecorder.release();
				mediaRecorder = null;
			}
		}
		isStartRec = false;
	}

	/**
	 * 停止录音
	 */
	public synchronized void stopRecordAudio() {
		time_text.stopCount();
		// Message code 1 is updateHandler_what, so this cancels a pending level tick.
		updateHandler.removeMessages(1);
		// 释放实例对象
		stopRecord();
		isUIShowing = false;
		showUI();
		// Restores the full level image before recycle frees the cached bitmap; the next tick
		// decodes it again.
		record_progrees.setImageResource(R.drawable.i366detaile_info_record_center);
		recycle();
	}

	/**
	 * 获得voiceFilePath的录音时长
	 */
	public synchronized int getVoiceTime() {
		int time = 0;
		if (!TextUtils.isEmpty(voiceFilePath)) {
			Uri uri = Uri.parse(voiceFilePath);
			MediaPlayer mp = MediaPlayer.create(mActivity, uri);
			if (mp != null) {
				try {
					mp.prepare();
				} catch (IllegalStateException e) {
				} catch (IOException e) {
				}
				// Rounds the duration up by adding one second, e.g. 2500 ms gives 2 + 1 = 3. An
				// empty path or a null player gives 0.
				time = mp.getDuration() / 1000 + 1;
			    mp.release();
			}

		}
		return time;
	}

	/**
	 * 实时获取录音音量
	 */
	private void getRecordAmplitude() {
		updateHandler.sendEmptyMessageDelayed(updateHandler_what,500);
	}

	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs
	 * Record.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int counter = getAmplitude();

			if (record_progrees_img_h == -1) {
				record_progrees_img_h = record_progrees.getHeight();
			}
			int cut_height;
			// Crops the image to the unfilled part: with height 100 and level 50, cut_height = 100
			// - 50 = 50; level 200 gives no bitmap and level 0 the full image.
			if(counter==200){
				cut_height = 0;
			}else{
				cut_height = record_progrees_img_h - (int)((float)record_progrees_img_h/200.0f*counter);
			}

			if (bmp==null || bmp.isRecycled()) {
				bmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.i366detaile_info_record_center);
			}
			final Bitmap bitmap = cut_height != 0 ? Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), cut_height) : null;
			record_progrees.setImageBitmap(bitmap);
			// Dropping queued ticks keeps a single loop running, and rescheduling only while
			// recording ends the loop after stopRecord.
			removeMessages(updateHandler_what);
			if(isStartRec){
				sendEmptyMessageDelayed(updateHandler_what, 500);
			}
		}
	};

	public int getAmplitude() {
		int counter = 0;
		try {
			if(isStartRec){
				// Scales the peak amplitude since the last call, e.g. 32767 / 100 = 327, which the
				// cap below lowers to 200.
				counter = mediaRecorder.getMaxAmplitude() / 100;
			}else{
				counter = 0;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if(counter>allpart){
			counter = allpart;
		}
		return counter;
	}
	
	private void recycle(){
		if(bmp!=null){
			bmp.recycle();
			bmp = null;
		}
	}

}
