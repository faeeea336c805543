/*
 * Full-screen player that plays the video URI from the intent data and closes itself when playback
 * completes. The VideoView is the content view, so its layout params belong to the activity's
 * content FrameLayout. They are reset to wrap content and centered before playback starts.
 */
package com.i366.com.hotline.data;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.i366.ui.manager.MyActivity;

/**
 * 视频播放
 * 
 *
 */
public class I366Main_Hotline_Apply_Video_Paly extends MyActivity implements MediaPlayer.OnCompletionListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)videoView.getLayoutParams();
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        videoView.setLayoutParams(params);
        
        videoView.setOnCompletionListener(this);
        videoView.setVideoURI(getIntent().getData());
        videoView.start();
    }
    
    @Override
    public void onCompletion(MediaPlayer mp)
    {
        finish();
    }
}
