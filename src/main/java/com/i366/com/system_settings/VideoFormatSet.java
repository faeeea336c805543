/*
 * Shows a live, converted preview of the device camera so the user can pick the video format, the
 * rotation and which camera to use, all saved through I366System. onCreate registers the handler
 * with HandlerManager and sets MySurfaceView's static open and camera flags before inflating the
 * layout. A handler message with what 10023 then starts a VideoCameraThread sized from arg1 and
 * arg2. That thread polls the surface view's frame queue, converts each frame with YuvCodec using
 * the current angle and format, and posts a Bitmap to video_me on the UI thread. The volatile
 * isVideo flag is cleared on back, on a camera switch and in onStop, which ends the thread's loop.
 */
package com.i366.com.system_settings;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.alvotec.YuvCodec;
import com.i366.com.R;
import com.i366.com.video_audio.MySurfaceView;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;

import java.util.NoSuchElementException;

import org.i366.data.I366_Data;

/**
 * 
 * 视频设置
 *
 */
public class VideoFormatSet extends MyActivity {
	private ImageView cameraSwitch;// 图像切换按钮
	private ImageView video_me;// 我的视频图像
	private I366_Data i366Data;// 应用程序类
	private I366System i366System;// 系统设置
	private VideoFormatSetListener listener; // 事件侦听
	private MySurfaceView mySurfaceView;// 我自己的影像
	private MyHandler handler = new MyHandler();
	private HandlerManager handlerManager;// 事件管理
	/**
	 * Written on the UI thread and read by VideoCameraThread's loop; volatile so that a false
	 * written here stops the loop.
	 */
	private volatile boolean isVideo;// 是否在视频中

	public void init() {
		cameraSwitch = (ImageView) findViewById(R.id.videoset_switch);
		mySurfaceView = (MySurfaceView) findViewById(R.id.videostylewindow1);
		video_me = (ImageView) findViewById(R.id.video_me);
		listener = new VideoFormatSetListener();
		findViewById(R.id.back).setOnClickListener(listener);
		findViewById(R.id.vleftBtn).setOnClickListener(listener);
		findViewById(R.id.vrightBtn).setOnClickListener(listener);
		findViewById(R.id.vleftrotation).setOnClickListener(listener);
		findViewById(R.id.vrightrotation).setOnClickListener(listener);
		// Without a second camera the switch button gets no listener and is removed from the
		// layout.
		if (i366System.getNumberOfCamera()) {
			cameraSwitch.setOnClickListener(listener);// 切换按钮
		} else {
			cameraSwitch.setVisibility(View.GONE);
		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10023:// 启动视频线程，arg1/arg2 为预览分辨率
				// Each such message starts a new thread, and isVideo is set first so that its loop
				// runs.
				isVideo = true;
				new VideoCameraThread(msg.arg1, msg.arg2).start();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);// 设置界面Handler
		i366Data = (I366_Data) this.getApplication();
		i366System = new I366System(this, i366Data.myData.getiUserID());
		// These static settings come before setContentView so that the MySurfaceView built from
		// the layout sees them.
		MySurfaceView.setOpen(true);
		MySurfaceView.setBefore(i366System.isCamera_f_a());
		setContentView(R.layout.videoformatset);
		init();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		handlerManager.compareTopHandler(handler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handlerManager.popHandler(handler);
	}

	class VideoFormatSetListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				mySurfaceView.closecamrea();
				isVideo = false;
				finish();
				break;
			case R.id.videoset_switch:// 切换摄像头
				// Clickable doubles as a re-entry guard while the camera is closed and reopened.
				if (cameraSwitch.isClickable()) {
					cameraSwitch.setClickable(false);
					boolean isf_a = i366System.isCamera_f_a();
					isf_a = !isf_a;
					i366System.setCamera_f_a(isf_a);
					MySurfaceView.setBefore(isf_a);
					// Clearing isVideo ends the running frame thread before the camera reopens on
					// the other side.
					mySurfaceView.closecamrea();
					isVideo = false;
					mySurfaceView.opencamrea();// 打开摄像头
					cameraSwitch.setClickable(true);
				}
				break;

			case R.id.vleftBtn:// 切换视频格式
				// Adding 2 modulo 3 steps the format back by one, so 0 becomes 2; the right button
				// adds 1, so 2 becomes 0.
				i366System.setVideo_Format((i366System.getVideo_Format() + 2) % 3);
				break;
			case R.id.vrightBtn:// 切换视频格式
				i366System.setVideo_Format((i366System.getVideo_Format() + 1) % 3);
				break;
			case R.id.vrightrotation:
				if (i366System.isCamera_f_a()) {
					// Adding 3 modulo 4 steps the angle index back by one, so 0 becomes 3; the
					// left rotation adds 1, so 3 becomes 0.
					i366System.setAngle_Front((i366System.getAngle_Front() + 3) % 4);
				} else {
					i366System.setAngle_After((i366System.getAngle_After() + 3) % 4);
				}
				break;
			case R.id.vleftrotation:
				// Queued frames are dropped before the angle changes.
				mySurfaceView.clearLinkedList();
				if (i366System.isCamera_f_a()) {
					i366System.setAngle_Front((i366System.getAngle_Front() + 1) % 4);
				} else {
					i366System.setAngle_After((i366System.getAngle_After() + 1) % 4);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 视频线程
	 * 
	 */
	class VideoCameraThread extends Thread {
		private int[] rgb;
		private byte[] yuv420;
		private YuvCodec yuvCodec;
		private int width, height;
		private int Previewsize;// 预览大小
		private int PreviewWidth, PreviewHeight;// 预览分辨率
		private int size_Width, size_height;

		VideoCameraThread(int PreviewWidth, int PreviewHeight) {
			this.PreviewWidth = PreviewWidth;
			this.PreviewHeight = PreviewHeight;
			// Output is fixed at 160x240: rgb holds 38400 ints and yuv420 holds 38400*3/2 = 57600
			// bytes, the YUV 4:2:0 size.
			width = 160;
			height = 240;
			Previewsize = width * height;
			rgb = new int[Previewsize];
			yuvCodec = new YuvCodec();
			yuv420 = new byte[Previewsize * 3 / 2];
			// The width is derived from the preview height and the height from the preview width.
			// Multiplying before dividing keeps integer precision: a 320x240 preview gives
			// size_Width 240*240/160 = 360 and size_height 320*240/160 = 480.
			size_Width = PreviewHeight * 240 / 160;
			size_height = PreviewWidth * 240 / 160;
		}

		@Override
		public void run() {
			super.run();
			while (isVideo) {
				if (mySurfaceView.getLinkedListSize() > 0) {
					try {
						// If the read finds no frame, the NoSuchElementException is caught below
						// and the frame is skipped.
						byte[] data = mySurfaceView.getLinkedList();
						// When isCamera_f_a() is true the call uses getAngle_Front() with flag 1,
						// otherwise getAngle_After() with 0. Angle and format are read for every
						// frame, so button presses take effect on the next frame.
						if (i366System.isCamera_f_a()) {
							yuvCodec.popo_yuv_image(rgb, yuv420, data, PreviewWidth, PreviewHeight, width, height, i366System.getAngle_Front(),
									i366System.getVideo_Format(), 1, size_Width, size_height);
						} else {
							yuvCodec.popo_yuv_image(rgb, yuv420, data, PreviewWidth, PreviewHeight, width, height, i366System.getAngle_After(),
									i366System.getVideo_Format(), 0, size_Width, size_height);
						}
						// rgb is overwritten by the next conversion while the posted Runnable runs
						// later on the UI thread, so each post gets its own copy.
						final int[] frame = rgb.clone();
						handler.post(new Runnable() {
							@Override
							public void run() {
								Bitmap bit = Bitmap.createBitmap(frame, width, height, Bitmap.Config.ARGB_8888);
								video_me.setImageBitmap(bit);
							}
						});
					} catch (NoSuchElementException e) {
					}
				} else {
					try {
						// When the queue is empty the thread waits 30 ms before polling again
						// instead of spinning.
						Thread.sleep(30);
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mySurfaceView.closecamrea();
		finish();
		isVideo = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing the image and isVideo stops both the drawing and the frame thread once the
		// screen is hidden, and finish keeps it from resuming.
		video_me.setImageDrawable(null);
		isVideo = false;
		finish();
	}
}
