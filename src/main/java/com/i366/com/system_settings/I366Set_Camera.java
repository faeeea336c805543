/*
 * Camera settings screen with an on/off switch, a dependent direction switch stored by I366System
 * as camera_f_a, and a link to VideoFormatSet. set_camera draws the main switch and then the
 * direction switch, which is grayed and disabled while the camera is off. The whole direction row
 * is hidden when I366Logic_Text.judgeHavePreCamera returns false. Each tap negates the stored
 * value, draws it, then saves it through I366System, and onRestart redraws from the stored values
 * whenever the activity comes back after being stopped.
 */
package com.i366.com.system_settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Text;

/**
 * 摄像头设置
 */
public class I366Set_Camera extends MyActivity {
	
	private I366_Data i366Data;
	private I366System i366System;
	
	private ImageView i366set_camera_switch_image;//摄像头
	private ImageView i366set_camera_direction_image;//方向
    private TextView set_button_open_camera, set_button_close_camera;
    private TextView set_button_open_direction, set_button_close_direction;
    private TextView i366set_camera_direction_text;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i366set_camera);
        init();
    }
    
    /**
     * Runs when the activity returns to the front after being stopped, for example after the
     * VideoFormatSet screen opened from here is closed, and redraws both switches from the stored
     * values.
     */
    @Override
    protected void onRestart() {
    	super.onRestart();
    	set_camera( i366System.isCameraOpen() );
    }
    
    private void init(){
    	I366Set_Camera_OnListener listener = new I366Set_Camera_OnListener();
    	i366Data = (I366_Data)getApplication();
    	i366System = new I366System(this, i366Data.myData.getiUserID());
    	
    	ImageView i366set_camera_back_image = (ImageView)findViewById(R.id.i366set_camera_back_image);		//返回
    	i366set_camera_switch_image = (ImageView)findViewById(R.id.i366set_camera_switch_image);			//摄像头开关

        set_button_open_camera = (TextView) findViewById(R.id.set_button_open_camera);
        set_button_close_camera = (TextView) findViewById(R.id.set_button_close_camera);

    	RelativeLayout i366set_camera_direction_camera_rLayout = (RelativeLayout)findViewById(R.id.i366set_camera_direction_camera_rLayout);
    	I366Logic_Text textLogic = new I366Logic_Text();
    	// Only the row layout is hidden; the direction image below is still looked up and given a
    	// listener, so later code can use it without null checks.
    	if( !textLogic.judgeHavePreCamera() ){
    		i366set_camera_direction_camera_rLayout.setVisibility(View.GONE);
    	}
		i366set_camera_direction_image = (ImageView)findViewById(R.id.i366set_camera_direction_image);		//方向
        set_button_open_direction = (TextView)findViewById(R.id.set_button_open_direction);
        set_button_close_direction = (TextView)findViewById(R.id.set_button_close_direction);

    	// Tapping this text opens VideoFormatSet.
    	TextView i366set_camera_preview_text = (TextView)findViewById(R.id.i366set_camera_preview_text);	//前置视频 设置
        i366set_camera_direction_text = (TextView)findViewById(R.id.i366set_camera_direction_text);		//方向

        /** 设屏幕 设置摄像头设置 */
    	set_camera( i366System.isCameraOpen() );
    	
    	i366set_camera_back_image.setOnClickListener(listener);
    	i366set_camera_switch_image.setOnClickListener(listener);
    	i366set_camera_direction_image.setOnClickListener(listener);
    	i366set_camera_preview_text.setOnClickListener(listener);
    }
    
    class I366Set_Camera_OnListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			boolean isOpen;
			switch (v.getId()) {
			case R.id.i366set_camera_back_image:
				I366Set_Camera.this.finish();
				break;
			case R.id.i366set_camera_switch_image://摄像头开关
				// Negates the stored camera value; set_camera is drawn before saving and reads the
				// direction value, which this toggle leaves unchanged, from I366System.
				isOpen = (i366System.isCameraOpen())?false:true;
				set_camera( isOpen );
				i366System.setCameraOpen(isOpen);
				break;
			case R.id.i366set_camera_direction_image://方向
				isOpen = (i366System.isCamera_f_a())?false:true;
				// Passes true for the camera state because the direction image is disabled, and so
				// gets no clicks, while the camera is off.
				set_camera_direction( true, isOpen);
				i366System.setCamera_f_a(isOpen);
				break;
			case R.id.i366set_camera_preview_text: //前置视频 设置
				Intent intent = new Intent(I366Set_Camera.this, VideoFormatSet.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
    	
    }
    
    /**
     * 设置摄像头
     */
    private void set_camera(boolean cameraOnOff){
    	// The camera state also enables or disables the direction image and switches its text
    	// between black and gray.
    	if(cameraOnOff){
    		i366set_camera_switch_image.setImageResource( R.drawable.setting_buuton_open );
            i366set_camera_direction_image.setEnabled(true);
            i366set_camera_direction_text.setTextColor(Color.BLACK);
    		set_button_open_camera.setVisibility(TextView.VISIBLE);
            set_button_close_camera.setVisibility(TextView.INVISIBLE);
    	}else{
    		i366set_camera_switch_image.setImageResource( R.drawable.setting_buuton_close );
            i366set_camera_direction_image.setEnabled(false);
            i366set_camera_direction_text.setTextColor(Color.GRAY);
            set_button_open_camera.setVisibility(TextView.INVISIBLE);
            set_button_close_camera.setVisibility(TextView.VISIBLE);
    	}
    	// Direction follows the camera: with the camera off and direction on, setting_buuton_open2
    	// is drawn, the image stays disabled, and the open label is visible.
    	set_camera_direction(cameraOnOff, i366System.isCamera_f_a() );
    }
    
    /**
     * 设置方向：跟随摄像头
     * @param cameraOnOff 摄像头开关状态
     * @param cameraFA 
     */
    private void set_camera_direction(boolean cameraOnOff, boolean cameraFA){
    	if(cameraOnOff){
    		i366set_camera_direction_image.setImageResource( (cameraFA)?R.drawable.setting_buuton_open:R.drawable.setting_buuton_close );
    	}else{
            i366set_camera_direction_image.setImageResource( (cameraFA)?R.drawable.setting_buuton_open2:R.drawable.setting_buuton_close2);
    	}
    	// The labels reflect only the direction value, not the camera state.
    	if(cameraFA){
    		set_button_open_direction.setVisibility(TextView.VISIBLE);
            set_button_close_direction.setVisibility(TextView.INVISIBLE);
    	}else{
            set_button_open_direction.setVisibility(TextView.INVISIBLE);
            set_button_close_direction.setVisibility(TextView.VISIBLE);
    	}
    }
}
