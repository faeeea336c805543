/*
 * Lets the user record a short video with the system camera, shows a rotated thumbnail of it,
 * plays it back and returns its URI to the caller. The first URI comes from the launching intent.
 * Each new recording replaces pathUri through onActivityResult. initVideo then swaps the
 * first-record prompt for the record and save buttons, redraws the thumbnail and shows the play
 * button. Save hands pathUri back with result code 8194, and play passes it to
 * I366Main_Hotline_Apply_Video_Paly.
 */
package com.i366.com.hotline.data;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;

import org.i366.logic.I366Logic_Picture;

/**
 * 热线服务 - 申请版 - 录制视频
 * 
 */
public class I366Main_Hotline_Apply_Video extends MyActivity implements View.OnClickListener
{
    /**
     * Current video URI, taken from the launching intent or from the latest recording; the save
     * button is only wired once it is non-null.
     */
    private Uri               pathUri;
    
    private ImageView         video_view_bg;
    
    private TextView          first_record;                                                             // 第一次录制
    
    private View              recordBtnView;
    
    private ImageView         record_play;                                                              // 播放
    
    @Override
    public void onClick(View v)
    {
        // The play button is inflated from a stub on demand, so it is matched by reference before
        // the id switch.
        if (v == record_play)
        {
            onClickVideoPlay();
        }
        else
        {
            switch (v.getId())
            {
            // 录制
                case R.id.apply_video_first_record:
                // Both the first-record prompt and the later record button start a new capture;
                // the second exists only after initVideo has inflated its stub.
                case R.id.apply_video_record:
                    onClickVideoRecord();
                    break;
                // 返回
                case R.id.back_image:
                    finish();
                    break;
                // 保存
                case R.id.apply_video_save:
                    // Hands the current URI back to the caller with result code 8194 and closes.
                    Intent intent = new Intent();
                    intent.setData(pathUri);
                    setResult(8194, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i366main_hotline_apply_video);
        init();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 4096 is the request code sent by onClickVideoRecord; a cancelled capture is not
        // RESULT_OK, so the previous video stays shown.
        if(resultCode == Activity.RESULT_OK && requestCode == 4096)
        {
            pathUri = data.getData();
            initVideo();
        }
    }
    
    private void init()
    {
        first_record = (TextView)findViewById(R.id.apply_video_first_record);
        video_view_bg = (ImageView)findViewById(R.id.video_view_bg);
        
        findViewById(R.id.back_image).setOnClickListener(this);
        first_record.setOnClickListener(this);
        
        // A URI in the launching intent shows an existing video straight away; without one only
        // the first-record prompt is visible.
        pathUri = getIntent().getData();
        initVideo();
    }
    
    private void initVideo()
    {
        if (pathUri != null)
        {
            first_record.setVisibility(View.GONE);
            // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so the
            // record and save buttons are inflated and wired for the first video only, and later
            // recordings reuse them.
            if (recordBtnView == null)
            {
                ViewStub stub = (ViewStub)findViewById(R.id.viewstub_video_record_btn);
                recordBtnView = stub.inflate();
                
                findViewById(R.id.apply_video_record).setOnClickListener(this);
                findViewById(R.id.apply_video_save).setOnClickListener(this);
            }
            video_view_bg.setVisibility(View.VISIBLE);
            createVideoThumbnail();
            showOrHidePaly(true);
        }
    }
    
    /**
     * 创建视频缩略图
     */
    private void createVideoThumbnail()
    {
        String src_path = "";
        String uriStr = pathUri.toString();
        
        // A URI containing "sdcard" gives its own path as the file path. Other URIs are
        // resolved through the content resolver's DATA column, and if the query gives no cursor
        // the path stays empty.
        int index = uriStr.indexOf("sdcard");
        if (index != -1)
        {
            src_path = pathUri.getPath();
        }
        else
        {
            String[] proj =
            {
                MediaStore.Images.Media.DATA
            };
            Cursor cursor = this.getContentResolver()
                                .query(pathUri, proj, null, null, null);
            if (cursor != null)
            {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst())
                {
                    src_path = cursor.getString(column_index);
                }
                cursor.close();
            }
        }
        
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(src_path, MediaStore.Images.Thumbnails.MINI_KIND);
        Matrix matrix = new Matrix();
        matrix.setRotate(90);
        
        // The MINI_KIND frame is turned 90 degrees by I366Logic_Picture, and the preview image is
        // replaced only when that result is non-null.
        bitmap = new I366Logic_Picture().rotatePicture(bitmap, 90f);
        
        if (bitmap != null)
        {
            video_view_bg.setImageBitmap(bitmap);
        }
    }
    
    /**
     * 点击录制
     */
    protected void onClickVideoRecord()
    {
        Intent mIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 0 asks the camera for low quality, and the duration limit caps the clip at 10
        // seconds; the result returns to onActivityResult under request code 4096.
        mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        mIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(mIntent, 4096);
    }
    
    /**
     * 播放视频
     */
    private void onClickVideoPlay()
    {
        Intent intent = new Intent(this, I366Main_Hotline_Apply_Video_Paly.class);
        intent.setData(pathUri);
        startActivity(intent);
    }
    
    /**
     * 显示/隐藏 播放按钮
     * 
     * @param isShow
     */
    private void showOrHidePaly(boolean isShow)
    {
        // Inflated and wired on the first call only, for the same one-shot ViewStub reason as the
        // record buttons.
        if (record_play == null)
        {
            ViewStub stub = (ViewStub)findViewById(R.id.viewsutb_apply_video_play);
            record_play = (ImageView)stub.inflate();
            record_play.setOnClickListener(this);
        }
        
        if (isShow)
        {
            record_play.setVisibility(View.VISIBLE);
        }
        else
        {
            record_play.setVisibility(View.GONE);
        }
    }
}
