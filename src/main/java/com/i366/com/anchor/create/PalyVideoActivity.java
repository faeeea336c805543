/*
 * Plays the video whose URI arrives as intent data in a full-screen VideoView and closes itself as
 * soon as playback ends.
 */
package com.i366.com.anchor.create;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.i366.com.MyActivity;

public class PalyVideoActivity extends MyActivity implements MediaPlayer.OnCompletionListener{
    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
        VideoView videoView = new VideoView(this);
        this.setContentView(videoView);
        // The cast holds because setContentView puts the view inside the window's FrameLayout
        // content container. The params are then set to fill it and to center the video.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)videoView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        videoView.setLayoutParams(params);
        //设置播放完成监听器  
        videoView.setOnCompletionListener(this);  
          
        //设置视频文件的路径    
        videoView.setVideoURI(this.getIntent().getData());
        videoView.start();
	}

	@Override
    public void onCompletion(MediaPlayer mp) {
        // Finishing here returns the user to the previous screen without showing any controls.
        this.finish();
    }
}
