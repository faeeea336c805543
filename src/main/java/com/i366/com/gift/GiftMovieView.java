/*
 * Animates many copies of one icon sliding horizontally to target points read from a binary
 * stream, then hides itself and reports through ShowOverCall. showGiftMovie scales the icon to fit
 * 50x50, reads the targets with getCoordinate and schedules a ViewTask every 20 ms on a Timer
 * thread. Each tick moves the points one step with showCoordinate and posts invalidate to the UI
 * thread, where onDraw paints the icons into a 640x960 frame and scales that to the view. After
 * 101 steps, about two seconds, the task stops and the UI thread hides the view and calls
 * showOver. onStop cancels the Timer for good.
 */
package com.i366.com.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.i366.view.ShowOverCall;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GiftMovieView extends View
{	
	private Handler handler = new Handler();
	private Timer timer = new Timer();
	private ViewTask task;
	private Bitmap bitmap;
	
	private ShowOverCall overCall;
	
	private Bitmap mBitmap;
	
	/**
	 * Counts ticks of the current run; startTimer resets it to 0.
	 */
	private int isStest = 0;
	
	class ViewTask extends TimerTask
	{
		@Override
		public void run() 
		{
			// The task steps while the count is 0 to 100, so it moves 101 times and stops on the
			// 102nd tick.
			if(isStest>100)
			{
				stopTimer();
				// View changes and the callback go through the handler because run() executes on
				// the Timer thread.
				handler.post(new Runnable() 
				{
					@Override
					public void run() 
					{
						setVisibility(View.GONE);       									
						
						if(bitmap!=null)
						{
							bitmap.recycle();
							bitmap = null;
						}
						
						if(overCall!=null)
							overCall.showOver();
					}
				});
			}
			else
			{
				isStest++;
				showCoordinate();
				handler.post(new Runnable() 
				{    		
					@Override
					public void run() 
					{
						invalidate();
					}
				});
			}
		}		
	}
		
	public void addShowOverCall(ShowOverCall overCall)
	{
		this.overCall = overCall;
	}
	
	class Coordinate
	{
		int det_x;     			 //x 方向偏移值    
		int det_y;               //y 方向偏移值
		int index_x;             //x 位置
		int index_y;             //y 位置
		int unit_x = 0;          //x方向的移动
		int unit_y = 10;         //y方向的移动
		int Alpha = 250;		 //透明度
	}
	
	private InputStream inputStream;
	private ArrayList<Coordinate> list;
	
	public GiftMovieView(Context context) 
	{
		super(context);
		
		setVisibility(View.GONE);
		list = new ArrayList<Coordinate>();
	}
	
	public GiftMovieView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
				
		setVisibility(View.GONE);
		list = new ArrayList<Coordinate>();
	}

	public GiftMovieView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		setVisibility(View.GONE);
		list = new ArrayList<Coordinate>();
	}
		
	public void showGiftMovie(InputStream inputStream,Bitmap mBitmap)
	{				
		this.inputStream = inputStream;
		// Scale is min(50/width, 50/height): a 100x80 icon becomes 50x40.
		this.mBitmap = zoomSampleBitmap(mBitmap,50,50);
		setVisibility(View.VISIBLE);
		
		// Cancels any earlier run before the coordinates are reloaded and the tick count restarts.
		stopTimer();
		getCoordinate();
		startTimer();
	}
	
	private void startTimer()
	{		
		isStest = 0;
		task = new ViewTask();
		timer.schedule(task, 20 ,20);
	}
	
	private void stopTimer()
	{
		if(task!=null)
			task.cancel();
	}
	
	protected void onStop() 
	{
		timer.cancel();
		if(bitmap!=null)
		{
			bitmap.recycle();
			bitmap = null;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);	
		if(bitmap!=null)
		{
			bitmap.recycle();
			bitmap = null;
		}
		Bitmap mBitmap = getBitmap();
		// The frame is scaled to fit the view while keeping its ratio: 640x960 into 1080x1920 uses
		// min(1.6875, 2.0), giving 1080x1620, drawn at the top and centred horizontally.
		bitmap = zoomSampleBitmap(mBitmap,getWidth(),getHeight());
		if(bitmap.getWidth()!=mBitmap.getWidth())
			mBitmap.recycle();
    	canvas.drawBitmap(bitmap, (getWidth()-bitmap.getWidth())/2, 0, new Paint());    	
	}
	
	 //按比例缩放
 	private synchronized Bitmap zoomSampleBitmap(Bitmap bitmap, int w, int h) 
 	{
 		int width = bitmap.getWidth();
 		int height = bitmap.getHeight();
 		Matrix matrix = new Matrix();
 		float scaleWidht = ((float) w / width);
 		float scaleHeight = ((float) h / height);
 		float scale = Math.min(scaleWidht, scaleHeight);
 		matrix.postScale(scale, scale);
 		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
 				true);
 		return newbmp;
 	}
 	
	private Bitmap getBitmap()
	{
		Paint paint = new Paint();
		// Targets are in a fixed 640x960 space; each icon is centred on index_x, and det_y is its
		// top edge.
		Bitmap output = Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		int Width = mBitmap.getWidth()/2;
		for(int i=0;i<list.size();i++)
		{
			Coordinate mCoordinate = list.get(i);
			canvas.drawBitmap(mBitmap, mCoordinate.index_x-Width, mCoordinate.det_y, paint);
		}		
		return output;
	}
	
	private synchronized void getCoordinate()
	{
		DataInputStream in = null;
		try 
		{
			list.clear();
			in = new DataInputStream(inputStream);
			// The record count is available() divided by 8, since each record is two 4-byte ints;
			// a trailing partial record is ignored. Closing `in` below also closes the passed
			// stream.
			int size = in.available();
			for(int i=0;i<size/8;i++)
			{
				Coordinate mCoordinate = new Coordinate();
				mCoordinate.det_x = in.readInt();
				mCoordinate.det_y = in.readInt();
				// index is 0 to 99. A target left of x=320 starts index*64 px further left and
				// moves right index px per tick, so it arrives after 64 ticks; for example, index
				// 10 starts 640 px away. The right half mirrors this, and index 0 starts on
				// target.
				int index = (int)(100*(Math.random()));
				if(mCoordinate.det_x<320)
				{
					mCoordinate.index_x = mCoordinate.det_x-index*64;
					mCoordinate.unit_x = index;
				}
				else
				{
					mCoordinate.index_x = mCoordinate.det_x+index*64;
					mCoordinate.unit_x = -index;
				}			
				list.add(mCoordinate);
			}
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(in!=null)
			{
				try 
				{
					in.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	private synchronized void showCoordinate()
	{
		for(int i=0;i<list.size();i++)
		{
			Coordinate mCoordinate = list.get(i);
			// A point that has reached or passed its target is pinned there.
			if(((mCoordinate.unit_x<0&&mCoordinate.det_x>=mCoordinate.index_x)||
					(mCoordinate.unit_x>0&&mCoordinate.det_x<=mCoordinate.index_x)))
				mCoordinate.index_x = mCoordinate.det_x;
			else
				mCoordinate.index_x = mCoordinate.index_x+mCoordinate.unit_x;
		}
	}
}
