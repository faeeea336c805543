/*
 * Plays a short gift animation as an overlay view in one of three modes, driven by a
 * java.util.Timer. Each showGiftMovie call picks the mode, scales the gift bitmap, rebuilds a list
 * of Coordinate records (read from a binary file of int pairs, or made at random) and restarts a
 * 50 ms repeating ViewTask. Each tick advances the coordinates under the view's lock on the timer
 * thread and posts invalidate to the main thread, where onDraw paints the bitmaps at their current
 * positions. After about 101 ticks the task hides the view, frees the last drawn frame and calls
 * the ShowOverCall listener. The list, GiftType, isStest and task fields are shared by the timer
 * thread and the main thread.
 */
package com.i366.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.i366.logic.I366Logic;

/**
 * 动画播放礼物
 * 
 */

public class GiftMovieView extends View{

	/**
	 * mBitmap is the gift scaled to fit 50x50; mBitmap2 is a 100x100 fit drawn only for the first
	 * item in refresh mode.
	 */
	private Bitmap mBitmap,mBitmap2;
	private Context mContext;
	/**
	 * Rebuilt by each showGiftMovie, changed by showCoordinate on the timer thread and read by
	 * onDraw on the main thread.
	 */
	private ArrayList<Coordinate> list;
	private Handler handler= new Handler();
	private String filePath;
	/**
	 * Last full-view frame built in coordinate mode; recycled at the start of the next onDraw,
	 * when a run ends and in onStop.
	 */
	private Bitmap bitmap;
	private int GiftType;
	private final int GiftCoord = 1;//按坐标文件移动的动画礼物
	private final int GiftFall = 2;//下落动画礼物
	private final int GiftRefresh = 3;
	private Timer timer = new Timer();
	/**
	 * Tick counter reset by startTimer; once it passes 100 the run ends, so one run lasts about
	 * 101 ticks of 50 ms, roughly five seconds.
	 */
	private int isStest = 0;
	/**
	 * The current run's task; a task that finds it is no longer this one does nothing, so a
	 * cancelled task still in flight cannot touch a newer run.
	 */
	private ViewTask task;
	private ShowOverCall overCall;

	public GiftMovieView(Context context) {
		super(context);
		setVisibility(GONE);
		list = new ArrayList<Coordinate>();
		mContext = context;
	}

	public GiftMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(GONE);
		list = new ArrayList<Coordinate>();
		mContext = context;
	}

	public GiftMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setVisibility(GONE);
		list = new ArrayList<Coordinate>();
		mContext = context;
	}

	/**
	 * Coordinate mode: targets come from the file at filePath. The old task is cancelled before
	 * the list is rebuilt, and this method holds the same lock as a tick, so a rebuild never
	 * overlaps an update.
	 */
	public synchronized void showGiftMovie(String filePath,Bitmap mBitmap){
		GiftType = GiftCoord;
		this.filePath = filePath;
		this.mBitmap = zoomSampleBitmap(mBitmap, 50, 50);
		setVisibility(VISIBLE);
		stopTimer();
		getCoordinate();
		startTimer();
	}
	
	/**
	 * Fall or refresh mode; refresh always uses 10 items, whatever size is passed.
	 */
	public synchronized void showGiftMovie(int size,Bitmap mBitmap,boolean isGiftRefresh){
		GiftType = isGiftRefresh ? GiftRefresh:GiftFall;
		this.mBitmap = zoomSampleBitmap(mBitmap, 50, 50);
		this.mBitmap2 = zoomSampleBitmap(mBitmap, 100, 100);
		setVisibility(VISIBLE);
		stopTimer();
		getCoordinate(isGiftRefresh? 10 : size);
		startTimer();
	}
	
	private void startTimer(){
		isStest = 0;
		task = new ViewTask();
		// One shared Timer serves every run with a 50 ms delay and period; once onStop has
		// cancelled it, schedule throws IllegalStateException.
		timer.schedule(task, 50, 50);
	}
	private void stopTimer(){
		if(task != null){
			task.cancel();
		}
	}
	
	class ViewTask extends TimerTask {
		@Override
		public void run() {
			// Ending is posted to the main thread because visibility, recycling and the listener
			// all touch the UI.
			if(isStest > 100){
				cancel();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If a new show started before this post ran, task now differs and the new
						// run is left visible.
						if(task != ViewTask.this) return;
						setVisibility(GONE);
						if(bitmap != null){
							bitmap.recycle();
							bitmap = null;
						}
						if(overCall != null)
							overCall.showOver();
					}
				});
			}else{
				// Locking on the view keeps the tick from interleaving with a showGiftMovie that
				// is rebuilding the list.
				synchronized (GiftMovieView.this) {
					if(task != this) return;
					isStest++;
					showCoordinate();
				}
				// invalidate is posted through the handler so it runs on the thread that created
				// the view.
				handler.post(new Runnable() {
					@Override
					public void run() {
						invalidate();//刷新界面	
					}
				});
			}
		}
	}
	
	/**
	 * Cancels the shared timer for good and frees the last frame.
	 */
	protected void onStop() {
		timer.cancel();
		if(bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The previous frame is freed before a new one is built, so at most one frame is held.
		if(bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
		if(GiftType == GiftCoord){
			// All items are composed on a 640x960 frame, which is scaled to fit the view and drawn
			// centred horizontally at the top.
			Bitmap mBitmap = getBitmap();
			bitmap = zoomSampleBitmap(mBitmap, getWidth(), getHeight());
			// The composed frame is freed here only when scaling changed its width; e.g. a 320x480
			// view gives scale 0.5 and a 320-wide result, so the 640-wide source is recycled.
			if(bitmap.getWidth() != mBitmap.getWidth()){
				mBitmap.recycle();
			}
			canvas.drawBitmap(bitmap, (getWidth()-bitmap.getWidth()) / 2, 0, new Paint());
		}else{
			canvasBitmap(canvas);
		}
	}
	/**
	 * Each item is drawn with its own alpha at its current position; in refresh mode item 0 uses
	 * the larger bitmap.
	 */
	private void canvasBitmap(Canvas canvas){
		Paint paint = new Paint();
		for(int i = 0;i<list.size();i++){
			Coordinate mCoordinate = list.get(i);
			paint.setAlpha(mCoordinate.Alpha);
			if(GiftType == GiftRefresh && i==0)
			   canvas.drawBitmap(mBitmap2, mCoordinate.index_x, mCoordinate.index_y,paint);
			else
				canvas.drawBitmap(mBitmap, mCoordinate.index_x, mCoordinate.index_y,paint);
		}
	}
	/**
	 * Scales uniformly by the smaller ratio so the result fits inside w by h with its aspect kept;
	 * e.g. 200x100 into 50x50 gives ratios 0.25 and 0.5, scale 0.25, result 50x25. Smaller sources
	 * are scaled up.
	 */
	private synchronized Bitmap zoomSampleBitmap(Bitmap bitmap, int w, int h) {
		// 获得图片的宽高
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 计算缩放比例
		Matrix matrix = new Matrix();
		float scaleWidht = (float) w / width;
		float scaleHeight = (float) h / height;
		float scale = Math.min(scaleWidht, scaleHeight);

		matrix.postScale(scale, scale);

		// 得到新的图片
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,true);

		return newbmp;
	}

	/**
	 * Each item is drawn centred on index_x but at det_y, its target row, so only x moves. The
	 * frame is 640 wide, and its centre, 320, is the split getCoordinate uses to choose a
	 * direction.
	 */
	private Bitmap getBitmap(){
		Paint paint = new Paint();
		// 创建画布和位图
		Bitmap output = Bitmap.createBitmap(640,960, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		int Width = mBitmap.getWidth()/2;
		for(int i = 0;i<list.size();i++){
		   Coordinate mCoordinate = list.get(i);
		   canvas.drawBitmap(mBitmap, mCoordinate.index_x-Width, mCoordinate.det_y,paint);
		}
		return output;
	}
	/**
	 * Random items for fall and refresh modes. A view that has no size yet (it stays GONE until
	 * the first show) falls back to dip2px(320) wide and 640 high; det_x and det_y keep that size
	 * as the wrap width and fall limit.
	 */
	private void getCoordinate(int size) {
		list.clear();
		Random mRandom = new Random();
		for (int i = 0; i < size; i++) {
			Coordinate mCoordinate = new Coordinate();
			int width = getWidth();
			int height = getHeight();
			if(width <= 0)
				width = new I366Logic(mContext).dip2px(320);
			if(height <= 0)
				height = 640;
			mCoordinate.det_x = width;
			mCoordinate.det_y = height;
			mCoordinate.index_x = mRandom.nextInt(width);
			if(GiftType == GiftRefresh){
				// Alpha is 0 to 254; with height 640, index_y starts between 320-639 = -319 and
				// 320.
				mCoordinate.Alpha = mRandom.nextInt(255);
				mCoordinate.index_y = mCoordinate.det_y/2-mRandom.nextInt(height);
			}else{
				// In fall mode index_y starts at 0 and Alpha at 250; with height 640 the step is
				// (0..639 + 640) / 100, i.e. 6 to 12 px per tick.
				mCoordinate.unit_y = (mRandom.nextInt(height)+mCoordinate.det_y)/100;//随机获得下落速度
			}
			list.add(mCoordinate);
		}
	}

	/**
	 * Reads consecutive big-endian int pairs (8 bytes each) with the count taken from available();
	 * a trailing partial record is ignored. On an IOException the list keeps the records read so
	 * far, or stays empty if the file cannot be opened.
	 */
	private void getCoordinate() {
		DataInputStream dataInput = null;
		InputStream in = null;
		try {
			list.clear();
			in = new FileInputStream(filePath);
			dataInput = new DataInputStream(in);
			int b = dataInput.available();
			for (int i = 0; i < b / 8; i++) {
				Coordinate mCoordinate = new Coordinate();
				mCoordinate.det_x = dataInput.readInt();// 终点坐标
				mCoordinate.det_y = dataInput.readInt();
				// index 0..99 is both the per-tick step and the start distance over 64, so an item
				// reaches its target after 64 ticks; e.g. target 100 with index 10 starts at -540
				// and moves 10 px a tick. With index 0 the item starts on its target and stays
				// there.
				int index = (int) (Math.random() * 100);
				if (mCoordinate.det_x < 320) {
					mCoordinate.index_x = (mCoordinate.det_x) - index * 64; // 随机起点，向右移动
					mCoordinate.unit_x = index;
				} else {
					mCoordinate.index_x = (index * 64) + mCoordinate.det_x; // 随机起点，向左移动
					mCoordinate.unit_x = -index;
				}

				list.add(mCoordinate);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the DataInputStream also closes the FileInputStream it wraps.
			if (dataInput != null) {
				try {
					dataInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void addShowOverCall(ShowOverCall call){
		overCall = call;
	}
	// 更新各礼物的当前坐标
	private void showCoordinate() {
		// An item snaps to its target once it reaches or passes it in its direction of travel.
		if (GiftType == GiftCoord) {
			for (int i = 0; i < list.size(); i++) {
				Coordinate mCoordinate = list.get(i);
				if ((mCoordinate.unit_x < 0 && mCoordinate.det_x >= mCoordinate.index_x)// 向左移动到达终点时，停在终点
						|| (mCoordinate.unit_x > 0 && mCoordinate.det_x <= mCoordinate.index_x)) {// 向右移动到达终点时，停在终点
					mCoordinate.index_x = mCoordinate.det_x;
				} else
					mCoordinate.index_x += mCoordinate.unit_x;// 修改坐标
			}
		} else if(GiftType == GiftFall){
			for (int i = 0; i < list.size(); i++) {
				Coordinate mCoordinate = list.get(i);
				// Alpha drops 3 per tick from 250 and is clamped to 0 on the tick after it reaches
				// zero or below, about 84 ticks in.
				if(mCoordinate.Alpha > 0)
					mCoordinate.Alpha = mCoordinate.Alpha - 3;
				else
					mCoordinate.Alpha = 0;
				if(mCoordinate.det_y <= mCoordinate.index_y)
					mCoordinate.index_y = mCoordinate.det_y;//当达到终点时，停在终点
				else
					mCoordinate.index_y += mCoordinate.unit_y;
				
			}
		}else if(GiftType == GiftRefresh){
			// Each tick x drifts right by 1 to 6 px and wraps past the view width held in det_x; y
			// moves down 5 px, about 505 px over a run.
			Random mRandom = new Random();
	        for (int i = 0; i < list.size(); i++) {
	        	Coordinate mCoordinate = list.get(i);
	        	int rng = mRandom.nextInt(6);
	        	mCoordinate.index_x = mCoordinate.index_x + (6-rng);
	        	if(mCoordinate.index_x>mCoordinate.det_x)
					mCoordinate.index_x = mCoordinate.index_x - mCoordinate.det_x;
	        	mCoordinate.index_y = mCoordinate.index_y + 5 ;
	        }
		}
	}
	
	/**
	 * det holds the target (or the view size in random modes), index the current position and unit
	 * the per-tick step; the unit_y default of 10 is overwritten in fall mode.
	 */
	class Coordinate { // 当前坐标点
		int det_x, index_x, det_y, index_y, unit_x,unit_y = 10,Alpha = 250;
	}
}
