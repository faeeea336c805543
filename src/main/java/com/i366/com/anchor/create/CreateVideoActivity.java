/*
 * Lets the user record a short video, shows its thumbnail, and returns the chosen video's URI to
 * the caller. The current URI comes first from the launching intent and is replaced after each
 * successful camera capture. onSetVideo redraws the screen from that URI and owns the thumbnail
 * bitmap, which is recycled before it is replaced and on destroy. Saving finishes with result code
 * 10001 and the URI as intent data.
 */
package com.i366.com.anchor.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;

import org.i366.logic.FileLogic;
import org.i366.logic.PictureLogic;
import org.i366.system.AndroidSystem;

public class CreateVideoActivity extends MyActivity {

    private ImageView           video_iamge;
    private ImageView           video_play_image;
    private TextView            video_record_text;
    private LinearLayout              video_rest_layout;
    
    /**
     * The video currently shown; null means nothing has been recorded yet, and the screen then
     * shows only the record prompt.
     */
    private Uri                 path_uri;
    /**
     * Thumbnail owned by this activity. onSetVideo clears the image view before recycling it so
     * the view never draws a recycled bitmap.
     */
    private Bitmap              bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
        setContentView(R.layout.activity_create_video);
        this.init(isStatus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 20007 is the request code sent by onVideoRecord. A cancelled capture or a null result
        // leaves the previous video in place.
        if (requestCode == 20007 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                path_uri = data.getData();
                this.onSetVideo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }
    private void init(boolean isStatus) {
        ImageView status_bar_image = (ImageView)this.findViewById(R.id.status_bar_image);
        status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
        video_iamge = (ImageView)this.findViewById(R.id.video_iamge);
        video_play_image = (ImageView)this.findViewById(R.id.video_play_image);
        video_record_text = (TextView)this.findViewById(R.id.video_record_text);
        video_rest_layout = (LinearLayout)this.findViewById(R.id.video_rest_layout);
        
        CreateVideoListener listener = new CreateVideoListener();
        this.findViewById(R.id.back_text).setOnClickListener(listener);
        video_play_image.setOnClickListener(listener);
        video_record_text.setOnClickListener(listener);
        this.findViewById(R.id.video_rest_text).setOnClickListener(listener);
        this.findViewById(R.id.video_save_text).setOnClickListener(listener);

        Intent intent = this.getIntent();
        // The launching intent may carry no data, in which case onSetVideo shows only the record
        // button.
        path_uri = intent.getData();
        this.onSetVideo();
    }
    private void onSetVideo(){
        if(path_uri != null){
            video_play_image.setVisibility(View.VISIBLE);
            video_record_text.setVisibility(View.GONE);
            video_rest_layout.setVisibility(View.VISIBLE);
            if(bitmap != null){
                video_iamge.setImageBitmap(null);
                bitmap.recycle();
                bitmap = null;
            }
            // The content URI is turned into a file path because the thumbnail is built from a
            // path. A null thumbnail just skips setting the image.
            String path = FileLogic.getIntent().getFilePath(this, path_uri);
            bitmap = PictureLogic.getIntent().createVideoThumbnail(path);
            if (bitmap != null) {
                video_iamge.setImageBitmap(bitmap);
            }
        }else{
            video_play_image.setVisibility(View.GONE);
            video_record_text.setVisibility(View.VISIBLE);
            video_rest_layout.setVisibility(View.GONE);
        }
    }
    class CreateVideoListener implements View.OnClickListener{

        @Override
        public void onClick(View v)
        {
            switch(v.getId()){
            case R.id.back_text:
                finish();
                break;
                
            case R.id.video_record_text:
            // Recording and re-recording both start the camera, and the result comes back through
            // onActivityResult.
            case R.id.video_rest_text:
                CreateVideoActivity.this.onVideoRecord();
                break; 
                
            case R.id.video_play_image:
                // Playback is handed to PalyVideoActivity, which reads the URI from the intent
                // data.
                Intent play_int = new Intent(CreateVideoActivity.this, PalyVideoActivity.class);
                play_int.setData(path_uri);
                startActivity(play_int);
                break;
                
            case R.id.video_save_text:
                Intent save_int = new Intent();
                // The caller receives result code 10001, not RESULT_OK, with the video URI as
                // data.
                save_int.setData(path_uri);
                setResult(10001, save_int);
                finish();
                break;
            }
        }
        
    }
    protected void onVideoRecord(){
        Intent mIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 0 asks the camera for low quality, and the duration limit is 10 seconds.
        mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        mIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(mIntent, 20007);
    }
}
