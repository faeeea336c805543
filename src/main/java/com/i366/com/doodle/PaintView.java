/*
 * Draws finger strokes over a background image into an off-screen ARGB bitmap, and can undo, clear
 * or save the result as a JPEG. Callers must call setCanvasHeightAndWidth and then
 * initCanvasBagroud before any touch arrives, because the touch handlers draw through tempCanvas.
 * Each stroke's path and a snapshot of its paint are kept in savePath, so undo clears the bitmap
 * and replays the strokes that remain. onDraw layers the stretched background, the stroke bitmap
 * and, in pen mode, the stroke still in progress.
 */
package com.i366.com.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.i366.com.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.i366.data.I366_Data;

public class PaintView extends View {
	private Path mPath; // 路径
	private float mX, mY;
	private final float TOUCH_TOLERANCE = 4;
	public Paint mBitmapPaint; // 画布的画笔
	public Bitmap tempBitmap;// 缓存位图
	public Canvas tempCanvas;// 画布
	public Paint p; // 定义画笔
	public Bitmap bgBitmap; // 背景图片
	/**
	 * Pen width from setPaintWidth; returnPaint restores it after erasing.
	 */
	float paintWidth = 0;
	float eraserWith = 22.0f;
	// 保存下每一条path
	private ArrayList<DrawPath> savePath;
	/**
	 * Record for the stroke in progress: created on ACTION_DOWN and appended to savePath on
	 * ACTION_UP.
	 */
	private DrawPath dp;
	private Handler handler;
	private int canvasHeight;
	private int canvasWidth;

	/**
	 * In eraser mode strokes are applied to tempBitmap while the finger moves; in pen mode only
	 * when it lifts.
	 */
	private boolean eraserFlag = false; // 橡皮擦标志位
	private I366_Data i366Data;

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		i366Data = (I366_Data) context.getApplicationContext();
		mPath = new Path();
		System.gc();
		savePath = new ArrayList<DrawPath>();// 保存线路。
		p = new Paint();
		p.setAntiAlias(true);
		p.setDither(true);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeJoin(Paint.Join.BEVEL);
		p.setStrokeCap(Paint.Cap.ROUND);
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
	}

	public PaintView(Context context) {
		super(context);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setEraserFlag(boolean eraserFlag) {
		this.eraserFlag = eraserFlag;
	}

	public void setPaintColor(int color) {
		p.setColor(color);
	}

	public void setCanvasHeightAndWidth(int canvasHeight, int canvasWidth) {
		this.canvasHeight = canvasHeight;
		this.canvasWidth = canvasWidth;
	}

	/** 初始化背景及画布 **/
	public void initCanvasBagroud() {
		// The background is stretched to canvasWidth x canvasHeight in onDraw; the stroke bitmap
		// starts fully transparent, so at first only the background shows.
		bgBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.doodle_paint_bg);
		// 在工作区建立一个与显示区一样大的缓存区，用来盛放要显示的像素。
		tempBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
				Bitmap.Config.ARGB_8888);
		// 生成画布
		tempCanvas = new Canvas();
		// 在这次准备用来画画的figure上画。
		tempCanvas.setBitmap(tempBitmap);
		// 将透明色设进去。
		tempCanvas.drawColor(Color.TRANSPARENT);// 设置画布颜色为 透明色。

	}

	/** 设置橡皮大小 **/
	public void setEraserWith(float eraserWith) {
		this.eraserWith = eraserWith;
		// Applies the width to p at once, whichever mode is active.
		p.setStrokeWidth(eraserWith);
	}

	/** 设置画笔大小 **/
	public void setPaintWidth(float paintWidth) {
		this.paintWidth = paintWidth;
		p.setStrokeWidth(paintWidth);
	}

	/** 清屏 **/
	public void deletedPaint() {
		// Swaps in a blank bitmap of the same size; savePath is left as is, so a later revok
		// replays its remaining strokes.
		tempBitmap.recycle();
		tempBitmap = null;
		tempBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
				Bitmap.Config.ARGB_8888);
		tempCanvas = null;
		tempCanvas = new Canvas();
		tempCanvas.setBitmap(tempBitmap);
		tempCanvas.drawColor(Color.TRANSPARENT);
		this.invalidate();
	}

	/** 橡皮擦 **/
	public void eraser() {
		// paintWidth keeps the pen width from setPaintWidth, so returnPaint can restore it. DST_OUT
		// clears the pixels of tempBitmap under the stroke, which lets the background show through.
		p.setStrokeWidth(eraserWith);
		PorterDuffXfermode xfermode = new PorterDuffXfermode(
				PorterDuff.Mode.DST_OUT);
		p.setXfermode(xfermode);
	}

	/** 使画笔恢复正常 **/
	public void returnPaint() {
		p.setStrokeWidth(paintWidth);
		p.setXfermode(null);
	}

	/** 开始触屏，调用这个方法 **/
	private void touch_start(float x, float y) {
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
		// The eraser starts clearing pixels at the touch point at once, before any movement.
		if (eraserFlag) {
			mPath.lineTo(mX, mY);
			tempCanvas.drawPath(mPath, p);
		}

	}

	/** 触屏滑动，调用这个方法 **/
	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		// Example: from last point (10,10), a move to (12,13) is under 4 on both axes and is
		// skipped; a move to (15,10) adds a curve with control (10,10) ending at the midpoint
		// (12.5,10), and (15,10) becomes the last point.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {// 如果相差大于移动的范围
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);// 使用二次贝塞尔曲线平滑路径
			mX = x;
			mY = y;
		}
		// In eraser mode the whole path so far is drawn again into tempBitmap on every move event,
		// even when no curve was added.
		if (eraserFlag) {
			mPath.lineTo(mX, mY);
			tempCanvas.drawPath(mPath, p);
		}

	}

	/** 屏幕松开调用 **/

	private void touch_up() {
		// A pen stroke is closed to the last accepted point and committed to tempBitmap only here;
		// until then onDraw shows it from mPath.
		if (!eraserFlag) {
			mPath.lineTo(mX, mY);
			tempCanvas.drawPath(mPath, p);
		}
		// Copied because mPath is reset and reused for the next stroke.
		dp.path = new Path(mPath);
		savePath.add(dp);// 只涂鸦的相关属性类
		mPath.reset();
	}

	/***
	 * 触点处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:// 按下触屏
			dp = new DrawPath();// 保存涂鸦属性类
			// Copying p fixes this stroke's colour, width and transfer mode, so later changes to p
			// don't alter it when revok replays it.
			dp.paint = new Paint(p);
			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE: // 触屏滑动
			// Each move sends what=1 before and what=10028 after the stroke update, only when a
			// handler was set.
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
			touch_move(x, y);
			invalidate();
			if (handler != null) {
				handler.sendEmptyMessage(10028);
			}
			break;
		case MotionEvent.ACTION_UP:// 屏幕松开
			touch_up();
			invalidate();
			break;
		}
		return true;
	}

	@Override
	public void onDraw(Canvas c) {
		// 背景图片
		if (bgBitmap != null) {
			c.drawBitmap(bgBitmap, new Rect(0, 0, bgBitmap.getWidth(),
					bgBitmap.getHeight()), new Rect(0, 0, canvasWidth,
					canvasHeight), null);
		}
		if (tempBitmap != null) {
			c.drawBitmap(tempBitmap, 0, 0, mBitmapPaint);
		}

		// The eraser path is not drawn here, since its pixels are already cleared in tempBitmap.
		if (!eraserFlag) {
			c.drawPath(mPath, p);// 展示 涂鸦，不是橡皮的情况下
		}
	}

	/** 保存图片 **/
	public String saveMyBitmap(String picName) {
		String fullFileName = "";

		try {

			// RGB_565 has no alpha, so background and strokes are flattened into one opaque image.
			Bitmap b = Bitmap.createBitmap(canvasWidth, canvasHeight,
					Bitmap.Config.RGB_565);
			Canvas can = new Canvas(b);

			can.drawBitmap(bgBitmap, new Rect(0, 0, bgBitmap.getWidth(),
					bgBitmap.getHeight()), new Rect(0, 0, canvasWidth,
					canvasHeight), null);
			can.drawBitmap(tempBitmap, 0, 0, null);
			// Both source bitmaps are recycled and nulled, so onDraw skips both layers until
			// initCanvasBagroud runs again.
			bgBitmap.recycle();
			bgBitmap = null;

			tempBitmap.recycle();
			tempBitmap = null;

			// 保存文件
			String fileFolder = i366Data.getMyPictureFileFolder();
			fullFileName = fileFolder + picName;
			File dirFile = new File(fileFolder);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File myCaptureFile = new File(fullFileName);
			if (!myCaptureFile.exists()) {
				try {
					myCaptureFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileOutputStream fOut;

			fOut = new FileOutputStream(myCaptureFile);
			// 縮圖
			Bitmap shrinkBitmap = ImageDeal.shrink(b, 320, 480);
			try {
				shrinkBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
				fOut.flush();
			} finally {
				// The stream is closed even if compress or flush throws; the IOException still
				// reaches the outer catch.
				fOut.close();
			}
			shrinkBitmap.recycle();
			b.recycle();
			System.gc();
		} catch (FileNotFoundException e) {
			// When the file can't be opened or written, an empty string is returned instead of the
			// path.
			fullFileName = "";
		} catch (IOException e) {
			fullFileName = "";
		}
		return fullFileName;

	}

	/** 获取保存的路径 **/
	public ArrayList<DrawPath> getSavePath() {
		return savePath;
	}

	public void setSavePath(ArrayList<DrawPath> savePath) {
		// Entries are copied into the existing list instead of keeping the caller's list.
		this.savePath.clear();
		this.savePath.addAll(savePath);
	}

	/** 绘制缓存中的图片 **/
	public void drawCacheImg() {
		// Draws over whatever tempBitmap already holds; revok clears it first.
		Iterator<DrawPath> pIterator = savePath.iterator();// 遍历所以存的线路
		while (pIterator.hasNext()) {
			DrawPath dp = pIterator.next();
			tempCanvas.drawPath(dp.path, dp.paint);
		}
		invalidate();
	}

	/** 撤销 **/
	public void revok() {
		// Example: with three strokes saved, the third is removed, the bitmap is cleared with
		// CLEAR mode and the first two are drawn again; an empty list does nothing.
		if (savePath != null && savePath.size() > 0) {
			savePath.remove(savePath.size() - 1);// 删除上一步操作。
			tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			drawCacheImg();
		}
	}

}
