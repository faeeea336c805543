/*
 * Receives raw YUV420 video frames through OnFrame from a native observer created in the
 * constructor. Each frame is scaled to fit the view with its aspect ratio kept, converted to RGB
 * and drawn centred on the SurfaceHolder. The last drawn frame is kept for getBitmap. dispose
 * frees the native observer, and Obj exposes its handle.
 */
package com.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import com.alvotec.YuvCodec;
import com.yuv.scale;

public class VideoFrameCallback {

	private SurfaceHolder mSurfaceHolder;
	private boolean isStop;
	private boolean isMax;

	private int ViewWidth;
	private int ViewHeight;
	private int showWidth;
	private int showHeight;
	private int[] rgb888;
	private int screenWidth, screenHeight;

	Paint paint = new Paint();

	private YuvCodec yuvCodec = new YuvCodec();
	private scale yuvScale = new scale();

	/**
	 * Handle of the native observer; Obj hands it out and dispose frees it.
	 */
	private final long nativeObj;

	public VideoFrameCallback(SurfaceHolder surfaceHolder, int ViewWidth,
			int ViewHeight) {
		this.mSurfaceHolder = surfaceHolder;
		this.isStop = false;
		this.isMax = false;

		this.ViewWidth = ViewWidth;
		this.ViewHeight = ViewHeight;
		nativeObj = nativeInitVideoFrameObserver(this);
	}

	void SetSize(int w, int h) {
	}

	public long Obj() {
		return nativeObj;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public Bitmap getBitmap() {
		// Null until a frame has been drawn.
		if (rgb888 != null) {
			return Bitmap.createBitmap(rgb888, showWidth, showHeight,
					Bitmap.Config.RGB_565);
		}

		return null;
	}

	void OnFrame(int width, int height, byte[] data) {

		if (mSurfaceHolder != null && !isStop) {
			// The scale is fixed from the first frame: the smaller of the two view/frame ratios
			// keeps the aspect ratio. A 352x288 frame in a 640x480 view gives min(1.82, 1.67),
			// about 586x480, drawn 27 px from the left.
			if (!isMax) {
				float richw = (float) ViewWidth / width;
				float richh = (float) ViewHeight / height;

				float scaleW = richw;
				float scaleH = richh;

				float scale = Math.min(scaleW, scaleH);
				scaleW = scale;
				scaleH = scale;

				showWidth = (int) (scaleW * width);
				showHeight = (int) (scaleH * height);
				isMax = true;
			}
			
			try {
				// Planar YUV420 size: a full-size Y plane plus quarter-size U and V planes, so
				// width*height*3/2 bytes.
				byte[] yuv420 = new byte[showWidth * showHeight * 3 / 2];
				int[] rgb888 = new int[showWidth * showHeight];

				yuvScale.yuv420Scale(data, yuv420, width, height, showWidth,
						showHeight, 0, 0, 0, 1);
				yuvCodec.popo_yuv420_2_rgb888(rgb888, yuv420, showWidth,
						showHeight, 0);
				
				// Any exception, including a null canvas when the surface is not ready, drops just
				// this frame.
				Canvas canvas = mSurfaceHolder.lockCanvas();
				canvas.drawBitmap(rgb888, 0, showWidth, (ViewWidth - showWidth) / 2, (ViewHeight - showHeight) / 2, showWidth,
						showHeight, true, paint);
				mSurfaceHolder.unlockCanvasAndPost(canvas);

				// Kept only after a successful draw, for getBitmap.
				this.rgb888 = rgb888;
				rgb888 = null;

			} catch (Exception e) {
			}

		}

	}

	public void dispose() {
		nativeUninitVideoFrameObserver(nativeObj);
	}

	public void yuv420Scale(byte[] yuvsrc, byte[] yuvdest, int src_w,
			int src_h, int dst_w, int dst_h, int condition, int rotate,
			int mirror, int mode) {
		yuvScale.yuv420Scale(yuvsrc, yuvdest, src_w, src_h, dst_w, dst_h,
				condition, rotate, mirror, mode);
	}

	private static native long nativeInitVideoFrameObserver(
			VideoFrameCallback fn);

	private static native void nativeUninitVideoFrameObserver(long nativeObj);

}
