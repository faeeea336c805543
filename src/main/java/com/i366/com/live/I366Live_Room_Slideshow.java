/*
 * Cycles through the room's image URLs, showing each one on two stacked image views. A handler
 * drives the loop: a start message advances the index and asks the async loader for that image. A
 * cached bitmap is shown at once, while a later load arrives through the callback; either way a
 * hold animation runs on the second view. When the animation ends, the bitmap is copied to the
 * first view and a stop message schedules the next step five seconds later. The isStop flag and
 * the identity of the current callback make queued messages and late loads from a stopped run do
 * nothing.
 */
package com.i366.com.live;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.i366.com.R;

import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Live_Room_Slideshow {
	
	public static final String Tag = "I366Live_Room_Slideshow";
	
	private final int START_SLIDESHOW = 1;
	
	private final int STOP_SLIDESHOW = 2;
	
	private final int STEEP_SLIDESHOW = 3;

	private I366Live_Room i366Live_Room;
	
	private I366Live_Room_Data i366Live_Room_Data;
	
	/**
	 * Index into the image list; it is reset to -1 so the first start message moves it to 0.
	 */
	private int index = 1;
	
	private ImageView i366live_room_video_image;
	
	private ImageView i366live_room_video_image_2;
	
	private I366Live_Room_Slideshow_Handler handler;
	
	private I366Emoji_Async_Loader i366Emoji_Async_Loader;
	
	/**
	 * Target image size of 320 by 222 dp, converted to pixels once here.
	 */
	private final int picWidth,picHeight;
	
	private I366Live_Room_Slideshow_Callback callback;
	
	private boolean isStop;
	
	public I366Live_Room_Slideshow(I366Live_Room i366Live_Room,I366Live_Room_Data i366Live_Room_Data,ImageView i366live_room_video_image,ImageView i366live_room_video_image_2) {
		this.i366Live_Room = i366Live_Room;
		this.i366Live_Room_Data = i366Live_Room_Data;
		this.i366live_room_video_image = i366live_room_video_image;
		this.i366live_room_video_image_2 = i366live_room_video_image_2;
		handler = new I366Live_Room_Slideshow_Handler();
		i366Emoji_Async_Loader = new I366Emoji_Async_Loader(i366Live_Room, i366Live_Room_Data.getExecutorService(), i366Live_Room_Data.getImageCache());
		I366Logic i366Logic = new I366Logic(i366Live_Room);
		picWidth = i366Logic.dip2px(320);
		picHeight = i366Logic.dip2px(222);
		callback = new I366Live_Room_Slideshow_Callback();
	}
	
	protected void showRotationImage() {
		// When loadDrawable returns null, the slideshow relies on the callback's imageUrlLoaded to
		// continue the loop.
		if (i366Live_Room_Data.getImage_listSize() > 0) {
			if (index < i366Live_Room_Data.getImage_listSize()) {
				String url = i366Live_Room_Data.getImage_listItem(index);
				Bitmap bitmap = i366Emoji_Async_Loader.loadDrawable(new I366EmojiData(url, 0, 0, picWidth, picHeight, 0, 5, 0, handler, callback));
				if (bitmap != null) {
					rotation(bitmap);
				}
			}
		}
	}
	
	private void rotation(Bitmap bitmap) {
		Animation push_rightout = AnimationUtils.loadAnimation(i366Live_Room, R.anim.i366live_room_hold);
		// The listener puts the bitmap on the second view when the animation starts and moves it
		// to the first view when it ends.
		push_rightout.setAnimationListener(new I366Live_Room_Slideshow_Listener(bitmap));
		i366live_room_video_image_2.startAnimation(push_rightout);
	}
	
	protected void onStartSlideshow() {
		// Clears queued messages first, and the new callback instance makes loads requested before
		// this restart fail the identity check in imageUrlLoaded.
		onStopSlideshow();
		callback = new I366Live_Room_Slideshow_Callback();
		index = -1;
		isStop = false;
		handler.sendEmptyMessage(START_SLIDESHOW);
	}
	
	protected void onStopSlideshow() {
		// Setting isStop makes the handler ignore any message already being delivered, beyond the
		// ones removed below.
		isStop = true;
		handler.removeMessages(START_SLIDESHOW);
		handler.removeMessages(STOP_SLIDESHOW);
		handler.removeMessages(STEEP_SLIDESHOW);
		index = -1;
	}
	
	class I366Live_Room_Slideshow_Handler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (!isStop) {
				switch (msg.what) {
				case START_SLIDESHOW:
					// Wraps back to the first image; with an empty list the index becomes 0,
					// nothing is shown and no further message is queued.
					index++;
					if (index >= i366Live_Room_Data.getImage_listSize()) {
						index = 0;
					}
					showRotationImage();
					break;
					
				case STOP_SLIDESHOW:
					// With a single image nothing further is scheduled, so that image stays on
					// screen.
					if (i366Live_Room_Data.getImage_listSize() > 1) {
						handler.sendEmptyMessageDelayed(STEEP_SLIDESHOW, 1000 * 5);
					}
					break;
					
				case STEEP_SLIDESHOW:
					handler.sendEmptyMessage(START_SLIDESHOW);
					break;

				default:
					break;
				}
			}
		}

		
		
		
	}
	
	class I366Live_Room_Slideshow_Listener implements Animation.AnimationListener{
		
		private Bitmap mBitmap;

		I366Live_Room_Slideshow_Listener(Bitmap bitmap){
			this.mBitmap = bitmap;
		}
		
		@Override
		public void onAnimationStart(Animation animation) {
			i366live_room_video_image_2.setImageBitmap(mBitmap);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			handler.sendEmptyMessage(STOP_SLIDESHOW);
			i366live_room_video_image.setImageBitmap(mBitmap);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
	}
	
	private class I366Live_Room_Slideshow_Callback implements I366EmojiCallback{

		@Override
		public void xmlLoaded(String xmlkey, String filename, int loadtime) {
			
		}

		@Override
		public void dataLoaded(byte[] data, String filename, int wh,
				int loadtime) {
			
		}

		@Override
		public void imageUrlLoaded(Bitmap bitmap, String path, int loadtime) {
			// Results for a stopped slideshow or for a callback replaced by a restart are
			// discarded.
			if (isStop || this != callback) {
				return;
			}
			if (bitmap != null) {
				if (i366Live_Room_Data.getImage_listSize() > 0) {
					if (index < i366Live_Room_Data.getImage_listSize()) {
						rotation(bitmap);
						return;
					}
				}
			}
			// A failed load or an index no longer in the list waits five seconds and then moves on
			// to the next image.
			handler.sendEmptyMessageDelayed(STEEP_SLIDESHOW, 1000 * 5);
		}
		
	}


}
