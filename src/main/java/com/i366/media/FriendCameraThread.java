/*
 * Runs the receiving side of the video stream. The thread repeatedly asks a Video_Manager for the
 * next reassembled frame. It opens the native decoder from the creation packet, decodes later
 * frames to YUV420, converts them to ARGB and posts them to an ImageView through the Handler.
 * Alongside this it posts an elapsed-time string once per second. When a frame is unusable it
 * calls setsendList on the camera thread reached through I366_Data. stopVideo ends the loop, which
 * then closes the decoder if it was opened and clears the manager's buffer.
 */
package com.i366.media;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.alvotec.YuvCodec;
import com.alvotec.dec;
import com.selnoto.Version;

import org.i366.data.I366_Data;

public class FriendCameraThread extends Thread {// 接收线程

	private ImageView imageView;
	private long startTime;
	private long indexTime;
	private Handler handler;
	private boolean isVideo_Create;
	private dec mDec;
	private YuvCodec yuvCodec;
	private int bitmap_size;
	private volatile boolean inVideo;
	private int package_index;
	private int width, height;
	private int[] data;
	private Video_Manager videoManager;
	private boolean isResume;
	private I366_Data i366Data;
	private boolean isI;

	public FriendCameraThread(int width, int height, I366_Data i366Data) {
		this.width = width;
		this.height = height;
		this.bitmap_size = this.width * this.height;
		startTime = System.currentTimeMillis();
		yuvCodec = new YuvCodec();
		inVideo = true;
		// Starting at -2 (Video_Manager.Video_Create_Key) makes the first requested frame the
		// decoder-creation packet.
		package_index = -2;

		Version mVersion = new Version();
		mDec = new dec(mVersion.getnativeHasNeon());

		videoManager = i366Data.getVideoManager();
		this.i366Data = i366Data;
		// -1 lets toTime post the message for second 0 on the first pass.
		indexTime = -1;
	}

	/**
	 * 设置暂停
	 * 
	 * @param isResume
	 */
	public void setResume(boolean isResume) {
		this.isResume = isResume;
	}

	/**
	 * 设置回调句柄
	 * 
	 * @param handler
	 */
	public void setHandler_Image(Handler handler, ImageView imageView) {
		this.handler = handler;
		this.imageView = imageView;
	}

	/**
	 * 关闭视频,返回当前视频时间(单位秒)
	 * 
	 * @return
	 */
	public int stopVideo() {
		inVideo = false;
		// The cast applies to the millisecond difference before the integer division, so 65400 ms
		// returns 65.
		return (int) (System.currentTimeMillis() - startTime) / 1000;
	}

	/**
	 * 视频解码器初始化
	 * 
	 * @param data
	 */
	private void Popo_Avc_Dec(byte[] data) {
		mDec.Jni_Popo_Avc_Dec_Open(data, data.length);
	}

	@Override
	public void run() {
		super.run();
		Video_Data videoData;
		byte[] data;
		int ret;
		// inVideo is volatile so that a stopVideo call from another thread is seen here and ends
		// the loop.
		while (inVideo) {
			toTime();
			videoData = new Video_Data();

			// With I-frame detection on, this tells the manager whether an I-frame is being waited
			// for; getCompletoFrame then hands back null data for non-I frames.
			if (i366Data.getInvite_Data().getbIFrameDetect() == 1) {
				videoData.setI(isI);
			}
			// ret is the next index to request, or Video_Create_Failure when the frame at
			// package_index is neither complete nor skippable yet.
			ret = videoManager.getCompletoFrame(package_index, videoData);
			if (ret != Video_Manager.Video_Create_Failure) {
				data = videoData.getData();
				if (data != null) {
					if (package_index == Video_Manager.Video_Create_Key) {
						Video_Create(data);
						isI = false;
					} else {
						isI = Video_Decode(data);
					}
				} else {
					// Null data means the frame had missing pieces, was skipped or was filtered
					// out. A request is made only while isI is false, and isI then stays true
					// until a decode succeeds, so repeats are suppressed.
					if ((ret != package_index) && (!isI)) {
						isI = true;
						i366Data.getI366InviteManager().getVideoCameraThread()
								.setsendList();
					}
				}
				// Index sequence traced through the manager: -2 gives ret -1, -1 gives ret 1, then
				// 2, 3 and so on.
				package_index = ret;
			} else {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
				}
			}
		}
		// The decoder is closed only if the creation packet actually opened it.
		if (isVideo_Create) {
			mDec.Jni_Popo_Avc_Dec_Close();
		}
		videoManager.clear();
	}

	/**
	 * Builds HH:MM:SS from whole elapsed seconds; for example 3725 s gives 01:02:05. It posts
	 * message 10022 with the seconds in arg1, and only when the second has advanced past
	 * indexTime.
	 */
	private void toTime() {
		long second = (System.currentTimeMillis() - startTime) / 1000;
		long s = second % 60;
		String s_str;
		if (s < 10) {
			s_str = "0" + s;
		} else {
			s_str = "" + s;
		}
		long m = ((second / 60) % 60);
		String m_str;
		if (m < 10) {
			m_str = "0" + m;
		} else {
			m_str = "" + m;
		}
		long h = second / (60 * 60);
		String h_str;
		if (h < 10) {
			h_str = "0" + h;
		} else {
			h_str = "" + h;
		}
		if (handler != null && second > indexTime) {
			indexTime = second;
			Message msg = handler.obtainMessage(10022,
					(int) second, 0, h_str + ":" + m_str + ":" + s_str);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 创建视频
	 * 
	 * @param data
	 */
	private void Video_Create(byte[] data) {
		Popo_Avc_Dec(data);
		isVideo_Create = true;
	}

	/**
	 * 解码视频数据
	 * 
	 * @param data
	 * @return 如果返回位true,则数据有缺失.
	 */
	private boolean Video_Decode(byte[] data) {
		boolean result = false;
		// YUV420 needs 1.5 bytes per pixel, so 176x144 gives 25344 * 3 / 2 = 38016 bytes.
		byte[] yuv420 = new byte[bitmap_size * 3 / 2];
		int ret = mDec.Jni_Popo_Avc_Dec_Decode(data, data.length, 0, yuv420);
		// A return of 1 means a picture was produced. Any other value queues an I-frame request
		// and returns true, so the caller waits for an I-frame.
		if (ret == 1) {
			int[] rgb = new int[bitmap_size];
			yuvCodec.popo_yuv420_2_rgb888(rgb, yuv420, width, height, 0);
			setImage(rgb);
		} else {
			i366Data.getI366InviteManager().getVideoCameraThread()
					.setsendList();
			result = true;
		}
		return result;
	}

	/*
	 * 显示图片
	 */
	private void setImage(final int[] data) {
		if (handler != null && imageView != null) {
			// The bitmap is built and shown on the Handler's thread. The pixel array is kept for
			// getBitmap even while paused (isResume), when the view is not updated.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (width > 0 && height > 0) {
						try {
							Bitmap bit = Bitmap.createBitmap(data, width,
									height, Bitmap.Config.ARGB_8888);
							FriendCameraThread.this.data = data;
							if (bit != null && !isResume) {
								imageView.setImageBitmap(bit);
							}
						} catch (OutOfMemoryError e) {
						}
					}
				}
			});
		}
	}

	/**
	 * Rebuilds a bitmap from the last pixel array stored by setImage; returns null before any
	 * frame has been shown.
	 */
	public Bitmap getBitmap() {
		Bitmap bit = null;
		if (data != null) {
			bit = Bitmap.createBitmap(data, width, height,
					Bitmap.Config.ARGB_8888);
		}
		return bit;
	}
}
