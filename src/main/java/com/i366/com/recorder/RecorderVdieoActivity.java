/*
 * Records a short video with the camera previewed on a SurfaceView, then lets the take be played
 * back, cleared or submitted. RecorderVdieoLogic is built with this activity and the VideoView and
 * receives the touch and click events. The protected methods here carry out the camera and
 * recorder work and switch among three layouts. mCamera, mRecorder, cameraId and isRecorder are
 * shared state: the camera must be open before a recording starts, and both are released when the
 * surface goes away. Subclasses supply onSubmit.
 */
package com.i366.com.recorder;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;

import java.io.IOException;

import org.i366.log.I366Log;
import org.i366.log.I366Toast;
import org.i366.logic.CameraLogic;
import org.i366.system.AndroidSystem;

public abstract class RecorderVdieoActivity extends MyActivity {

	private SurfaceView surfaceview;
	private VideoView video_view;
	private ImageView video_image,video_switch,video_play_image;
	private TextView recorder_text,recorder_time_text,replace_text,clear_text,submit_text;

	private MediaRecorder mRecorder;
	private Camera mCamera;
	private CameraLogic mCameraLogic;
	private RecorderVdieoLogic mLogic;

	private RecorderVdieoListener listener;
	private SurfaceHolder holder;
	/**
	 * Preview size picked by CameraLogic from the supported sizes when the camera opens; it is
	 * also the second video size the recorder tries.
	 */
	private Camera.Size size;

	/**
	 * Display rotation of the open camera, reused as the recorder's orientation hint.
	 */
	private int degrees;
	private int cameraId;
	/**
	 * Set from the start of recording until onStopRecorder; while it is set, onStartCamera skips
	 * the preview and the switch button does nothing.
	 */
	private boolean isRecorder;
	private boolean isVideo;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_recorder_video);
		init(isStatus);
	}

	@Override
	protected void onDestroy() {
		mLogic.onDestroy();
		super.onDestroy();
	}

	private void init(boolean isStatus) {
		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		RelativeLayout video_layout = (RelativeLayout) findViewById(R.id.video_layout);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) video_layout.getLayoutParams();
		// Setting the height to the screen width makes the video area square, which matches the
		// 800x800 size tried first.
		params.height = metrics.widthPixels;
		video_layout.setLayoutParams(params);

		// Recording starts on the front camera; the switch button flips between front and back.
		cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
		surfaceview = (SurfaceView) findViewById(R.id.surface_view);
		video_view = (VideoView) findViewById(R.id.video_view);
		video_image = (ImageView) findViewById(R.id.video_image);
		video_play_image = (ImageView) findViewById(R.id.video_play_image);
		video_switch = (ImageView) findViewById(R.id.video_switch);
		recorder_time_text = (TextView) findViewById(R.id.recorder_time_text);
		recorder_text = (TextView) findViewById(R.id.recorder_text);
		replace_text = (TextView) findViewById(R.id.replace_text);
		clear_text = (TextView) findViewById(R.id.clear_text);
		submit_text = (TextView) findViewById(R.id.submit_text);

		mCameraLogic = CameraLogic.getIntent(getApplicationContext());
		listener = new RecorderVdieoListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		video_switch.setOnClickListener(listener);

		recorder_text.setOnTouchListener(listener);
		replace_text.setOnClickListener(listener);
		clear_text.setOnClickListener(listener);
		submit_text.setOnClickListener(listener);
		video_layout.setOnClickListener(listener);
		video_view.setOnCompletionListener(listener);
		video_view.setOnPreparedListener(listener);
		video_view.setOnErrorListener(listener);

		holder = surfaceview.getHolder();
		holder.addCallback(listener);
		// Older platform versions need the push-buffer type for a camera preview surface; the
		// camera itself is opened from surfaceChanged, not here.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		mLogic = new RecorderVdieoLogic(this, video_view);
		mLogic.onInit();
	}

	protected void onStartRecorder() {
		// Any earlier recorder is released first, and the camera is unlocked so MediaRecorder can
		// take it over through setCamera.
		this.onStopRecorder();
		isRecorder = true;
		mCamera.unlock();
		onStartException(0);
	}
	
	// Retries with a fallback video size when start() fails: 800x800, then the preview size, then the default
	private void onStartException(int index) {
		mRecorder = new MediaRecorder();
		mRecorder.setCamera(mCamera);
		mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// On one device brand and model, the audio source, sample rate and audio encoder are all
		// skipped, so that device records video only.
		if(!this.isPhoneXiaoMi1S()){
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setAudioSamplingRate(8000);
		}
		// The front camera gets the complement of the display rotation: with degrees 90, the front
		// hint is 270 and the back hint is 90.
		if(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
			mRecorder.setOrientationHint(360-degrees);
		} else {
			mRecorder.setOrientationHint(degrees);
		}
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		if(index == 0){
			mRecorder.setVideoSize(800, 800);
		} else if (index == 1){
			mRecorder.setVideoSize(size.width, size.height);
		}
		mRecorder.setVideoFrameRate(30);
		mRecorder.setPreviewDisplay(holder.getSurface());
		if(!this.isPhoneXiaoMi1S()){
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		}
		mRecorder.setOutputFile(mLogic.getTemp_url());
		// The timer starts before prepare and start, so each retried attempt starts it again.
		mLogic.onStartTime();
		// A prepare failure is only logged; start is tried anyway, and its failure drives the
		// retry below.
		try {
			mRecorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			mRecorder.start();
		} catch (Exception e) {
			// The failed recorder is released before the retry builds a new one; after the third
			// failure, recording is stopped and a toast is shown.
			if(index < 2){
				if (mRecorder != null) {
					mRecorder.release();
					mRecorder = null;
				}
				onStartException(index + 1);
			} else {
				onStopRecorder();
				I366Toast.getToast(getApplicationContext()).showToast("视频录制失败");
			}
		}
	}
	
	private boolean isPhoneXiaoMi1S(){
		// Both the build brand and the model must match exactly, case included.
		return Build.BRAND.equals("Xiaomi") && Build.MODEL.equals("MI 1S");
	}

	private void onStopRecorder() {
		isRecorder = false;
		mLogic.onStopTime();
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}

	/**
	 * Layout for a video that already exists: the thumbnail and play icon sit over the VideoView,
	 * and only the replace button is offered.
	 */
	protected void onVideoStatus(String pic_url) {
		surfaceview.setVisibility(View.INVISIBLE);
		video_switch.setVisibility(View.INVISIBLE);
		video_image.setVisibility(View.VISIBLE);
		video_play_image.setVisibility(View.VISIBLE);
		video_view.setVisibility(View.VISIBLE);
		recorder_text.setVisibility(View.GONE);
		replace_text.setVisibility(View.VISIBLE);
		clear_text.setVisibility(View.GONE);
		submit_text.setVisibility(View.GONE);
		recorder_time_text.setVisibility(View.INVISIBLE);
		displayImage(pic_url);
	}

	protected void onStopCompletion() {
		this.onStopRecorder();
		this.onStopCamera();
	}

	/**
	 * Layout after a take: the preview is hidden behind the thumbnail, clear and submit are
	 * offered, and the elapsed time stays shown.
	 */
	protected void onCompletionStatus() {
		surfaceview.setVisibility(View.INVISIBLE);
		video_switch.setVisibility(View.INVISIBLE);
		video_image.setVisibility(View.VISIBLE);
		video_play_image.setVisibility(View.VISIBLE);
		video_view.setVisibility(View.GONE);
		recorder_text.setVisibility(View.GONE);
		replace_text.setVisibility(View.GONE);
		clear_text.setVisibility(View.VISIBLE);
		submit_text.setVisibility(View.VISIBLE);
		recorder_time_text.setVisibility(View.VISIBLE);
	}

	/**
	 * Layout for recording: the live preview, switch button and record button are visible, and the
	 * playback and result controls are hidden.
	 */
	protected void onRecorderStatus() {
		surfaceview.setVisibility(View.VISIBLE);
		video_switch.setVisibility(View.VISIBLE);
		video_image.setVisibility(View.GONE);
		video_play_image.setVisibility(View.GONE);
		video_view.setVisibility(View.GONE);
		recorder_text.setVisibility(View.VISIBLE);
		replace_text.setVisibility(View.GONE);
		clear_text.setVisibility(View.GONE);
		submit_text.setVisibility(View.GONE);
		recorder_time_text.setVisibility(View.VISIBLE);
	}

	protected void onStartCamera() {
		// The old camera is released first because only one client can open a camera at a time;
		// each surface change therefore reopens it.
		onStopCamera();
		try {
			mCamera = Camera.open(cameraId);
			degrees = mCameraLogic.getDisplayOrientation(this,cameraId);
			Camera.Parameters mParam = mCamera.getParameters();
			size = mCameraLogic.getMaxSupportPreviewSize(mParam.getSupportedPreviewSizes());
			// While recording, the camera is opened and measured, but no preview is set up.
			if(!isRecorder){
				try {
					mCamera.setPreviewDisplay(holder);
				} catch (IOException e) {
					e.printStackTrace();
				}
				mParam.setPreviewFormat(ImageFormat.NV21);
				mParam.setPreviewSize(size.width, size.height);
				mCamera.setParameters(mParam);
				mCamera.setDisplayOrientation(degrees);
				mCamera.startPreview();
			}
		} catch (Exception e) {
			I366Toast.getToast(getApplicationContext()).showToast("摄像头打开失败");
		}
	}

	private void onStopCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	protected void onShowTime(String time) {
		recorder_time_text.setText(time);
	}

	/**
	 * Thumbnail for a still picture path, cached under the path itself; the loader reports back
	 * through the listener, which sets the bitmap.
	 */
	protected void displayImage(String path) {
		ImageOptions options = new ImageOptions.Builder().setKey(path)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path)
				.setUri(path)
				.setShowWidth(150)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(video_image, options, listener);
	}

	/**
	 * Thumbnail loaded as the VIDEO picture type from the video path, cached under the caller's
	 * key instead of the path.
	 */
	protected void displayVideoImage(String key, String path) {
		ImageOptions options = new ImageOptions.Builder().setKey(key)
				.setPictureType(ImageOptions.PictureType.VIDEO)
				.setTag(path)
				.setUri(path)
				.setShowWidth(150)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(video_image, options, listener);
	}

	protected void onSetVisibility(int visibility) {
		video_image.setVisibility(visibility);
		video_play_image.setVisibility(visibility);
	}
	
	protected void onSetTimeVisibility(int visibility){
		recorder_time_text.setVisibility(visibility);
	}
	
	/**
	 * One object handles clicks, touches on the record text, surface lifecycle, playback events
	 * and thumbnail loads, all acting on the activity's shared fields.
	 */
	class RecorderVdieoListener implements View.OnClickListener, SurfaceHolder.Callback,View.OnTouchListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,ImageLoadingListener,MediaPlayer.OnErrorListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			case R.id.submit_text:
				mLogic.onSubmit();
				break;
			case R.id.video_switch:
				// The camera can be switched only while not recording, because the recorder holds
				// the open camera.
				if(!isRecorder){
					if(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
						cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
					} else {
						cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
					}
					onStartCamera();
				}
				break;
			case R.id.video_layout:
				mLogic.onPlayVideo();
				break;
			// Replace and clear both return to the recording layout and reopen the camera for a
			// new take.
			case R.id.replace_text:
				mLogic.onRecorderStatus();
				onStartCamera();
				break;
			case R.id.clear_text:
				mLogic.onRecorderStatus();
				onStartCamera();
				break;
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
			onStartCamera();
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Losing the surface releases the recorder and the camera; they are set up again when
			// the next surfaceChanged arrives.
			onStopRecorder();
			onStopCamera();
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A press starts a take and a release ends it; returning true keeps the gesture, so
			// the ACTION_UP arrives here.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if(!isVideo && !isRecorder){
					mLogic.onStartRecorder();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if(isRecorder){
					mLogic.onCompletionRecorder();
				}
			}
			return true;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			mLogic.onStopVideo();
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			I366Log.showErrorLog("", "onPrepared+");
			// The timer and playback start only once the VideoView has prepared the video.
			mLogic.onStartTime();
			video_view.start();
		}

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {

		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {

		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			if (loadedImage != null) {
				video_image.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap,int imageRes) {
			imageView.setImageBitmap(mBitmap);
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {

		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning true tells MediaPlayer the error is handled, so onCompletion is not
			// called; returning false lets completion run.
			return mLogic.onError();
		}
	}
	
	
	/**
	 * Implemented by subclasses to take the finished picture path, video path and duration.
	 */
	public abstract void onSubmit(String pic_url,String video_url,int time);

}
