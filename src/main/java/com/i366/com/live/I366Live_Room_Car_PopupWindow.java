/*
 * Plays queued entrance animations, given as GIF byte arrays, one at a time in an overlay view
 * added to the room activity's window manager. showCar either starts an animation at once or
 * appends it to a FIFO queue; when an animation ends, the listener hides the view, frees its
 * frames and starts the next queued entry. onDestroy must be called to release the GIF data and
 * remove the overlay from the window.
 */
package com.i366.com.live;

import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.i366.com.R;

import java.util.LinkedList;

import org.i366.gifdecoder.GifAnimationListener;
import org.i366.gifdecoder.GifFrameData;
import org.i366.gifdecoder.GifView;
import org.i366.logic.I366Logic;

public class I366Live_Room_Car_PopupWindow {
	
	/**
	 * True while no animation is playing; showCar reads it to decide between playing now and
	 * queueing.
	 */
	private boolean isShowOverCallStop;
	private LinearLayout layout;
	private GifView car_img;
	private LinkedList<CarData> mCarDatas;
	private WindowManager.LayoutParams params;
	private WindowManager manager;
	private GifFrameData mGifFrameData;
	public I366Live_Room_Car_PopupWindow( I366Live_Room i366Live_Room ) {
		layout = new LinearLayout( i366Live_Room );
		I366Logic i366Logic = new I366Logic( i366Live_Room );
		// The bottom padding of 200 dp lifts the animation above the bottom edge of the overlay.
		layout.setPadding( 0, 0, 0, i366Logic.dip2px( 200 ) );
		car_img = new GifView( i366Live_Room );
		layout.addView( car_img );
		isShowOverCallStop = true;
		// The overlay can neither take focus nor receive touches, so input still reaches the room
		// underneath.
		params = new WindowManager.LayoutParams( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
								   WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT
		);
		manager =  i366Live_Room.getWindowManager();
		manager.addView( layout, params );
		mGifFrameData = new GifFrameData();
		car_img.setGifFrameData( mGifFrameData, null );
		car_img.addGifAnimationListener( new MyCarShowListener() );
		mCarDatas = new LinkedList<CarData>();
	}
	public void onDestroy() {
		car_img.onDestroy();
		mCarDatas.clear();
		mGifFrameData.onDestroy();
		manager.removeView( layout );
	}
	/**
	 * A request plays at once only when idle and nothing is waiting, so queued entries keep their
	 * arrival order.
	 */
	public void showCar( byte[] data, String name, int showLimitTimes ) {
		CarData mCarData = new CarData();
		mCarData.data = data;
		mCarData.name = name;
		mCarData.times = showLimitTimes;
		if( isShowOverCallStop && mCarDatas.size() == 0 ) {
			showCar( mCarData );
		} else {
			mCarDatas.add( mCarData );
		}
	}
	private void showCar( CarData mCarData ) {
		isShowOverCallStop = false;
		layout.setVisibility( View.VISIBLE );
		// The name is stored as the key tag, and the name with "0" appended as the second tag.
		car_img.setTag( R.id.gifTagKey_Key, mCarData.name );
		car_img.setTag( R.id.gifTagKey_Tag, mCarData.name + 0 );
		car_img.showGifByte( mCarData.data, mCarData.times );
	}
	/**
	 * Marks the player idle and frees the current frames before the next animation is started.
	 */
	private void removeCar() {
		isShowOverCallStop = true;
		car_img.onDestroy();
		layout.setVisibility( View.GONE );
		mGifFrameData.recycle();
	}
	private void nextCar( CarData mCarData ) {
		showCar( mCarData );
	}
	private class CarData {
		byte[] data;
		String name;
		int times;
	}
	private class MyCarShowListener implements GifAnimationListener {
		@Override
		public void animationReStart() {
		}
		@Override
		public void animationShowOver() {
			removeCar();
			if( mCarDatas.size() > 0 ) {
					try {
						CarData mCarData = mCarDatas.remove();
						nextCar( mCarData );
					} catch ( IndexOutOfBoundsException e ) {}
			}
		}
	}
}
