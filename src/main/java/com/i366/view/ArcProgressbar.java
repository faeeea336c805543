/*
 * Draws a circular countdown: the background image first, then the foreground image clipped to a
 * wedge and centred over it. showTime() moves the wedge's free edge and invalidates the view, and
 * each onDraw builds a fresh clipped bitmap after recycling the previous one. The view's size is
 * the background image's size, whatever the measure specs say. After recycle() the bitmap fields
 * are null, so the view must not be measured or drawn again.
 */
package com.i366.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.i366.com.R;

/**
 * 圆弧进度条
 * 
 * 
 */
public class ArcProgressbar extends View {
	private final float startAngle = -90;
	private final float endAngle = 270;
	/**
	 * In canvas angles, 0 is three o'clock and positive is clockwise, so -90 and 270 both point to
	 * twelve o'clock.
	 */
	private float angleOfMoveCircle = startAngle;
	private Bitmap bitmap;
	private Bitmap bitmap2;
	private Paint mPaintBar;
	private Bitmap mBitmap;

	public ArcProgressbar(Context context) {
		this(context, null);
	}

	public ArcProgressbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Creates the paint and bitmaps that onMeasure and onDraw read.
	 */
	public ArcProgressbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaintBar = new Paint();
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.colored_ribbon_countdown);// 进度条
		bitmap2 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.colored_ribbon_countdown_bg);// 背景
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(bitmap2.getWidth(), bitmap2.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		mBitmap = getSectorClip(endAngle, angleOfMoveCircle);
		canvas.drawBitmap(bitmap2, 0, 0, mPaintBar);
		// For the centring offset, a 200-pixel background and a 180-pixel foreground give (200 -
		// 180) / 2 = 10.
		canvas.drawBitmap(mBitmap, (bitmap2.getWidth() - bitmap.getWidth()) / 2,
				(bitmap2.getHeight() - bitmap.getHeight()) / 2, mPaintBar);// 居中
	}

	/**
	 * 截取源图像的某个扇形区域的图像（存在失真性）
	 * 
	 * @param startAngle
	 *            起始角度
	 * @param sweepAngle
	 *            终止角度
	 * @return 经过截取的图片数据对象
	 */
	private Bitmap getSectorClip(float startAngle, float sweepAngle) {
		Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// 用作绘图的画笔
		Paint paint = new Paint();
		// 圆心X坐标
		float center_X = bitmap.getWidth() / 2;
		// 圆心Y坐标
		float center_Y = bitmap.getWidth() / 2;
		// The circle is inscribed in the foreground image's width, so the corners outside it are
		// cut away.
		float r = bitmap.getWidth() / 2;
		// 用作绘图的Path
		Path path = new Path();
		// 以指定的圆心点为起点
		path.moveTo(center_X, center_Y);
		// 绘制指定半径的弧度的起始点
		path.lineTo(
				(float) (center_X + r * Math.cos(startAngle * Math.PI / 180)),
				(float) (center_Y + r * Math.sin(startAngle * Math.PI / 180)));
		// 绘制指定半径的弧度的末点
		path.lineTo((float) (center_X + r
				* Math.cos(sweepAngle * Math.PI / 180)),
				(float) (center_Y + r * Math.sin(sweepAngle * Math.PI / 180)));
		// 绘制直线，于是，从圆心到弧度的起始点的直线，
		// 加上弧度，再加上从弧度的终点到圆心的直线，
		// 形成了所谓的“被截取的扇形”
		path.close();
		RectF rectF = new RectF(center_X - r, center_Y - r, center_X + r,
				center_Y + r);
		// 填充扇形（实际形成了一个被截取的扇形状）
		path.addArc(rectF, startAngle, (sweepAngle - startAngle));
		// 截取位图成扇形
		canvas.clipPath(path);
		// 此时的bmp已经成了扇形位图
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return bmp;
	}

	/**
	 * 显示时间
	 * 
	 * @param angle
	 */
	public void showTime(float angle) {
		// The sweep passed to addArc is angleOfMoveCircle - 270. So showTime(0) gives -360, the
		// full image; showTime(90) gives -270, running counter-clockwise from twelve to three
		// o'clock; and showTime(360) gives 0, leaving nothing.
		angleOfMoveCircle = startAngle + angle;
		invalidate();
	}

	/**
	 * 回收资源
	 */
	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		if (bitmap2 != null) {
			bitmap2.recycle();
			bitmap2 = null;
		}
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}
}
