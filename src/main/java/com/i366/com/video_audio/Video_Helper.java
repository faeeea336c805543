/*
 * Runs a two-way video call. The local camera previews onto one surface, and a VideoFrameCallback
 * tied to the other surface is registered with MediaTrans, while an AmrEncod_Helper handles voice.
 * The constructor gives MediaTrans both users' IDs and the UDP endpoints, and starts the audio
 * encoder. When the local surface is created, the camera opens if isCameraOpen is set. Each
 * surface change then reconfigures the camera and installs an H264Encoder that rotates and scales
 * every frame into a fixed-size buffer for MediaTrans. onDestroyedCamera shuts all of these down.
 */
package com.i366.com.video_audio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.i366.com.system_settings.I366System;
import com.media.MediaTrans;
import com.media.VideoFrameCallback;
import com.media.VoiceFrameCallback;
import com.yuv.scale;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;

public class Video_Helper {
	private SurfaceHolder mSurfaceHolder,mFriendHolder;
	/**
	 * Tells onChangedCamera whether the preview must be stopped before parameters change.
	 */
	private boolean isPreview = false;
	private Camera mCamera = null;
	private I366_Data i366Data;
	private boolean isNumberOfCamera;//是否有前置相机  默认是有两个相机的。
	private I366Camera_Logic i366Camera_Logic;
	private VideoFrameCallback mVideoFrameCallback;
	private MediaTrans mMediaTrans;
	/**
	 * Chooses the front camera. It starts from the per-user setting, is flipped by setSwitch, and
	 * is forced false when no front camera exists. It also picks which stored angle H264Encoder
	 * uses.
	 */
	private boolean isBefore;
	private I366System i366System;
	private AmrEncod_Helper mEncod_Helper;
	private boolean isCameraOpen;
	
	public Video_Helper(Activity mActivity, SurfaceView video_mine_surface,
			SurfaceView video_friend_surface, boolean isCameraOpen) {
		i366Data = (I366_Data)mActivity.getApplicationContext();
		i366Camera_Logic = new I366Camera_Logic();
		//取得系统设置
		I366System system = new I366System(mActivity,0);
		isNumberOfCamera = system.getNumberOfCamera();
		Video_Listener video_Listener = new Video_Listener();
		mSurfaceHolder = video_mine_surface.getHolder();
		mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mFriendHolder = video_friend_surface.getHolder();              
		mFriendHolder.setFormat(PixelFormat.TRANSLUCENT);
		this.isCameraOpen = isCameraOpen;
		mSurfaceHolder.addCallback(video_Listener);
		//反转摄像头
		i366System= new I366System(mActivity, i366Data.myData.getiUserID());  
		isBefore = i366System.getNumberOfCamera();
		
		mMediaTrans = new MediaTrans();
		mMediaTrans.SetUsers(
				i366Data.myData.getiUserID(), i366Data.myData.getServerID(),
				i366Data.getInvite_Data().getiUserID(), i366Data.getInvite_Data().getiServerID());
		mMediaTrans.SetMediaUdpAddr(NetworkData.Udp_Video.getBytes(),
				NetworkData.UdpPort_Video, NetworkData.Udp_Audio.getBytes(), NetworkData.UdpPort_Audio);
		
		Rect frame = new Rect(); 
		mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
		 
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
	
		// The remote view is the screen width by the height below the visible frame's top. For
		// example, a 1080x1920 screen with a 63-pixel status bar gives 1080x1857.
		mVideoFrameCallback = new VideoFrameCallback(mFriendHolder, dm.widthPixels, (dm.heightPixels - frame.top));
		mEncod_Helper = new AmrEncod_Helper(mActivity, mMediaTrans);///音频编码器
		mEncod_Helper.onStart();
		mMediaTrans.SetCallback(mVideoFrameCallback, new VoiceFrameCallback(mEncod_Helper));
	}
	
	class Video_Listener implements SurfaceHolder.Callback{
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			// Runs after creation too, so each size or format change reconfigures the camera and
			// restarts the preview.
			onChangedCamera();
			
		}
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			//摄像头处于打开状态
			if(isCameraOpen)
				openCamera();
		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	}
	public Bitmap getBitmap(){
		return mVideoFrameCallback.getBitmap();
	}
	protected void setSwitch(){
		// Only flips the flag; the switch takes effect when openCamera and onChangedCamera next
		// run.
		isBefore = !isBefore;
	}
	protected void onStopCamera(){
		this.isCameraOpen = false;
		if(mCamera!=null){
			// The callback is detached before the preview stops, so no frame reaches H264Encoder
			// during release.
			mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            isPreview = false;
            mCamera.release();
            mCamera = null;
		}
	}
	protected void onDestroyedCamera(){
		//销毁所有线程
		mVideoFrameCallback.setStop(true);
		mEncod_Helper.onStopAmrEncod();
		onStopCamera();
		if(mMediaTrans != null){
			mMediaTrans.dispose();
			mMediaTrans = null;
		}
	}
	protected void openCamera(){
		//确保只进行一次打开操作。
		onStopCamera();
		isCameraOpen = true;
		
		if(mCamera != null)	return ;
		try {
			if(isBefore == false)
				mCamera = Camera.open();
			else{
				if(isNumberOfCamera)
					mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				else{
					// Without a front camera, the flag is reset so H264Encoder uses the
					// back-camera angle.
					isBefore = false;
					mCamera = Camera.open();
				}
			}
			mCamera.setPreviewDisplay(mSurfaceHolder);
		} catch (Exception e) {
			// If open or the display set-up fails, the camera is released, so onChangedCamera
			// does nothing.
			e.printStackTrace();
			onStopCamera();
		}
	}
	private Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback(){
       @Override
       public void onAutoFocus(boolean success, Camera camera) {
    	   
       }
	};
	/** 
 	* onPreviewFrame方法会一直不断的调用 我们通过onPreviewFrame方法获取每一帧数据 
 	*/  
	class H264Encoder implements Camera.PreviewCallback
	{
		private int Width = 240;
	    private int Height = 320;
	    //240*320
	    private int showWidth = 240;
	    private int showHeight = 320;
	    private int width;
	    private int height;
	    private byte[] yuv420;
	    public H264Encoder(int width, int height) {
	    	this.width = width;
	    	this.height = height;
	    	
	    	if(isBefore)
	    	{
	    		//平板竖屏
	    		if(i366System.getAngle_Front() == 1 || i366System.getAngle_Front() == 3){
	    			showWidth = Height;
	    			showHeight = Width;
	    		}else{
	    			showWidth = Width;
	    			showHeight = Height;
	    		}
	    	}	
	    	else
	    	{
	    		//平板竖屏
	    		if(i366System.getAngle_After() == 1 || i366System.getAngle_After() == 3){
	    			showWidth = Height;
	    			showHeight = Width;
	    		}else{
	    			showWidth = Width;
	    			showHeight = Height;
	    		}
	    	}
	    	//设置摄像头的相关参数
	    	mMediaTrans.SetVideoParams(Width, Height, 200*1024, 8, 20);
	    	//将图像进行缩放
	    	yuv420 = new byte[showWidth*showHeight*3/2];
		}
	    
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Rotates by the stored front or back angle times 90 while scaling from the camera
			// size to the show size.
			if(isBefore)
				yuvScale.yuv420Scale(data, yuv420, width, height, showWidth, showHeight, 1, i366System.getAngle_Front()*90, 0, 1);
			else
				yuvScale.yuv420Scale(data, yuv420, width, height, showWidth, showHeight, 1, i366System.getAngle_After()*90, 0, 1);
			mMediaTrans.SetCameraFrame(yuv420, yuv420.length);
		}
	}
	///视频图像缩放工具
	private scale yuvScale=new scale(1);
	protected void onChangedCamera(){
		if(mCamera != null){
			// The preview size can't change while the preview runs; isPreview avoids stopping a
			// preview that never started.
			if(isPreview) mCamera.stopPreview();
			Camera.Parameters mParam = mCamera.getParameters();
			mParam.setPreviewFormat(ImageFormat.NV21);//手机本地支持YUV格式
            Camera.Size size = i366Camera_Logic.getMinSupportPreviewSize(mParam.getSupportedPreviewSizes());
            mParam.setPreviewSize(size.width, size.height);
            mCamera.setParameters(mParam);
            // Rotates only the on-screen preview, not the callback data, so H264Encoder rotates
            // frames itself.
            mCamera.setDisplayOrientation(90);
            //预览视频数据
			Camera.PreviewCallback callback = new H264Encoder(size.width, size.height);
            mCamera.setPreviewCallback(callback);
			mCamera.startPreview();
			// autoFocus is valid only during preview, so it follows startPreview; the callback
			// ignores the result.
			mCamera.autoFocus(myAutoFocusCallback);
			isPreview=true;
		}
	}

	protected void setStream(boolean isTalk_f){
		// Passes straight through to the audio encoder helper.
		mEncod_Helper.setStream(isTalk_f);
    }
    protected void setTalk_On_Off(boolean isTalkOnOff){
    	mEncod_Helper.setTalk_On_Off(isTalkOnOff);
    }
}
