/*
 * Runs both ends of a video call. The local camera is previewed on one surface, and each frame is
 * scaled and rotated into a 320x480 (or 480x320) YUV buffer and pushed into MediaTrans. Remote
 * video is drawn by VideoFrameCallback onto the friend surface, and AmrHelper handles voice. The
 * local surface's callbacks drive the camera: surfaceCreated opens it when isCameraOpen is set,
 * and surfaceChanged configures and starts the preview. Public toggles flip state flags and
 * forward them to the camera or AmrHelper. onDestroyedCamera tears everything down.
 */
package com.i366.com.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.i366.com.invite.InviteInfo;
import com.i366.net.NetworkData;
import com.media.AmrHelper;
import com.media.MediaTrans;
import com.media.VideoFrameCallback;
import com.media.VoiceFrameCallback;

import org.i366.data.I366Application;
import org.i366.logic.CameraLogic;

public class VideoHelper{
	private SurfaceHolder mSurfaceHolder;
	private SurfaceHolder mFriendHolder;
	
	private MediaTrans mMediaTrans;
	private Camera mCamera = null;
	
	private boolean isPreview = false;
	private boolean isStream = false;
	/**
	 * Starts true and is passed as-is to AmrHelper.setTalk_On_Off each time it is toggled.
	 */
	private boolean isAmrOff = true;
	
	private I366Application mApp;
	private CameraLogic mCameraLogic;
	private VideoFrameCallback mVideoFrameCallback;
	private AmrHelper mAmrHelper;
	
	private boolean isCameraOpen;
	/**
	 * While true, onOpenCamera opens the front-facing camera (when getNumberOfCamera returns
	 * true), and frames use getAngle_Front. While false, the default camera and getAngle_After are
	 * used.
	 */
	private boolean isCameraAfter = true;
		
	private Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback(){
		@Override
		public void onAutoFocus(boolean succes, Camera camera) {

		}
	};
	
	public VideoHelper(Activity mActivity,SurfaceView video_mine_surface,SurfaceView video_friend_surface,
			boolean isCameraOpen,InviteInfo mInfo){
		this.isCameraOpen = isCameraOpen;
		mApp = (I366Application) mActivity.getApplication();
		mCameraLogic = CameraLogic.getIntent(mApp);
		isCameraAfter = mCameraLogic.isCameraAfter();
		
		// With no local surface, no camera callbacks are registered, so the camera never opens on
		// its own. The friend surface is touched only here, so it must be non-null whenever the
		// local one is.
		if(video_mine_surface != null){
			mSurfaceHolder = video_mine_surface.getHolder();
			mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
			mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			mFriendHolder = video_friend_surface.getHolder();
			mFriendHolder.setFormat(PixelFormat.TRANSPARENT);
			
			VideoHelperListener listener = new VideoHelperListener();
			mSurfaceHolder.addCallback(listener);
		}
		
		mMediaTrans = new MediaTrans();
		mMediaTrans.SetUsers(mApp.getUserInfo().getUser_id(), mApp.getUserInfo().getServer_id(),
				mInfo.getUser_id(), mInfo.getServer_id());
		mMediaTrans.SetMediaUdpAddr(NetworkData.Udp_Video.getBytes(),NetworkData.UdpPort_Video,
				NetworkData.Udp_Audio.getBytes(),NetworkData.UdpPort_Audio);
		
		Rect frame = new Rect();
		mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		
		int top = 0;
		// Below KitKat, the visible frame's top offset is taken off the remote video height. For
		// example, heightPixels 1920 with top 75 gives 1845.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
			top = frame.top;
		}
		
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		mVideoFrameCallback = new VideoFrameCallback(mFriendHolder,dm.widthPixels,dm.heightPixels-top);
		mAmrHelper = new AmrHelper(mActivity, mMediaTrans);
		// The audio helper starts before MediaTrans gets its callbacks, so incoming voice frames
		// have a started consumer.
		mAmrHelper.onStart();
		mMediaTrans.SetCallback(mVideoFrameCallback, new VoiceFrameCallback(mAmrHelper));
	}
	
	public void setOnAmrEncodListener(AmrHelper.OnAmrEncodListener mListener){
		mAmrHelper.setOnAmrEncodListener(mListener);
	}
	
	public Bitmap getBitmap() {
		return mVideoFrameCallback.getBitmap();
	}
	
	class VideoHelperListener implements SurfaceHolder.Callback{

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			onChangedCamera();
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {	
			if(isCameraOpen){
				onOpenCamera();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
				
		}
		
	}
		
	//摄像头改变
	protected void onChangedCamera() {
		if(mCamera != null){
			if(isPreview){
				// Preview is stopped first because the preview size is changed on a running
				// camera.
				mCamera.stopPreview();
			}
			Camera.Parameters mParam = mCamera.getParameters();
			mParam.setPreviewFormat(ImageFormat.NV21);
		    // The smallest supported preview size is chosen. Each configuration gets a new
		    // H264Encoder sized to it, so its buffers match the frames.
		    Camera.Size size = mCameraLogic.getMinSupportPreviewSize(mParam.getSupportedPreviewSizes());
			mParam.setPreviewSize(size.width, size.height);
		    mCamera.setParameters(mParam);
		    mCamera.setDisplayOrientation(90);
		    mCamera.setPreviewCallback(new H264Encoder(size.width,size.height));
		    mCamera.startPreview();
		    // isPreview is set only after the preview has started, so a later reconfigure or stop
		    // knows to stop it.
		    mCamera.autoFocus(myAutoFocusCallback);
			isPreview = true;
		}
	}

	//开启摄像头
	protected void onOpenCamera() {
		// Any open camera is released first. That also clears isCameraOpen, which is why the flag
		// is set again right after.
		onStopCamera();
		isCameraOpen = true;
		Camera mCamera = this.mCamera;
			try {
				if(mCamera == null){
					if(!isCameraAfter){
						this.mCamera = Camera.open();
					}else{
						if(mCameraLogic.getNumberOfCamera()){
							this.mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
						}else{
							// If getNumberOfCamera returns false, the flag falls back to false so
							// later frames use getAngle_After to match the camera actually opened.
							isCameraAfter = false;
							this.mCamera = Camera.open();
						} 
					}
					// Only the display surface is attached here; the preview starts later in
					// onChangedCamera.
					this.mCamera.setPreviewDisplay(mSurfaceHolder);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure to open, the camera is released and isCameraOpen ends false.
				onStopCamera();
			}
	}
	
	//释放摄像头
	protected void onStopCamera() {
		isCameraOpen = false;
		if(mCamera != null){
			// The frame callback is cleared before stopping and releasing, so no frame reaches the
			// encoder after release.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			isPreview = false;
			mCamera.release();
			mCamera = null;
		}
	}
	
	/**
	 * 释放
	 */
	public void onDestroyedCamera(){
		// The remote renderer is stopped first, then the camera, then audio encoding, and
		// MediaTrans is disposed last.
		mVideoFrameCallback.setStop(true);
		onStopCamera();
		mAmrHelper.onStopAmrEncod();
		if(mMediaTrans != null){
			mMediaTrans.dispose();
			mMediaTrans = null;
		}
	}
	
	//切换声音源
	public void onSwitchStream(){
		isStream = !isStream;
		mAmrHelper.setStream(isStream);
	}
	
	public boolean isStream(){
		return isStream;
	}
	
	//打开或关闭音频
	public void onSwitchStreamOff(){
		isAmrOff = !isAmrOff;
		mAmrHelper.setTalk_On_Off(isAmrOff);
	}
	public boolean isAmrOff(){
		return isAmrOff;
	}
	//切换摄像头
	public synchronized void onSwitchCamera(){
		isCameraAfter = !isCameraAfter;
		// onOpenCamera does not start a preview, so onChangedCamera follows to configure and start
		// the new camera.
		onOpenCamera();
		onChangedCamera();
	}
	
	//打开关闭摄像头
	public void onSwitchCameraOff(){
		isCameraOpen = !isCameraOpen;
		if(isCameraOpen){
			// onOpenCamera sets isCameraOpen to true again after its internal stop, so the flipped
			// value holds.
			onOpenCamera();
			onChangedCamera();
		}else{
			onStopCamera();
		}
	}
	
	public boolean isCameraOpen(){
		return isCameraOpen;
	}
	
	class H264Encoder implements Camera.PreviewCallback{
		private int width,height,showWidth,showHeight;
		private final int Width = 320;
		private final int Height = 480;
		private byte[] yuv420;
		
		public H264Encoder(int width,int height){
			this.width = width;
			this.height = height;
			if(isCameraAfter){
				// Angles 1 and 3 become 90 and 270 degrees in onPreviewFrame, so the output buffer
				// is swapped to 480x320 for those rotations.
				if(mCameraLogic.getAngle_Front() == 1 || mCameraLogic.getAngle_Front() == 3){
					this.showWidth = Height;
					this.showHeight = Width;
				}else{
					this.showWidth = Width;
					this.showHeight = Height;
				}				
			}else{
				if(mCameraLogic.getAngle_After() == 1 || mCameraLogic.getAngle_After() == 3){
					this.showWidth = Height;
					this.showHeight = Width;
				}else{
					this.showWidth = Width;
					this.showHeight = Height;
				}	
			}
			
			mMediaTrans.SetVideoParams(Width, Height, 200*1024, 8, 20);
			
			// The YUV 4:2:0 buffer holds 1.5 bytes per pixel: 320*480*3/2 = 230400 bytes. It is
			// allocated once and reused for every frame.
			yuv420 = new byte[showWidth * showHeight * 3 / 2];
		}
		
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Frames that arrive after the camera is switched off are dropped.
			if(isCameraOpen){
				if(isCameraAfter){
					// The stored angle is multiplied by 90 to give degrees, so angle 1 rotates by
					// 90.
					mVideoFrameCallback.yuv420Scale(data, yuv420, width, height, showWidth, showHeight, 1,mCameraLogic.getAngle_Front()*90, 0, 1);		
				}else{
					mVideoFrameCallback.yuv420Scale(data, yuv420, width, height, showWidth, showHeight, 1,mCameraLogic.getAngle_After()*90, 0, 1);	
				}
				mMediaTrans.SetCameraFrame(yuv420, yuv420.length);
			}
		}
	}
	
	
}
