/*
 * Extends Gallery so the current picture can be pinch-zoomed, double-tap zoomed and panned, while
 * swipes still page between pictures. Each handler looks up the current image by the tag
 * "MyImageView" plus the selected position and stores it in imageView. Scrolling pans a zoomed
 * image until an edge is reached and then lets Gallery scroll. Flings move one item through key
 * events, and on touch release the image is pulled back so no gap shows above or below it. Screen
 * bounds and the gesture detector are set up only in the two-argument constructor.
 */
package com.i366.com.lookpic.myhotlinealbum;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;

public class MyGallery extends Gallery {
	//申明图片控件
	private MyImageView imageView;
	private GestureDetector gestureScanner;

	//申明屏幕长和宽
	private int sWidth;
    private int sHeight;
	
	public MyGallery(Context context) {
		super(context);
	}
	
	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MyGallery(final Context context, AttributeSet attrs) {
		super(context, attrs);
		//获取屏幕的长和宽
		I366_Data i366_Data = (I366_Data)context.getApplicationContext();
		sWidth = i366_Data.S_DATA.getiWidth();
		// The usable height is the screen height minus 25 dp converted through dip2px.
		sHeight = i366_Data.S_DATA.getiHeight() - (new I366Logic(context).dip2px(25));
		gestureScanner = new GestureDetector(new MySimpleGesture());
		this.setOnTouchListener(new OnTouchListener() {
			// baseValue is the finger distance when a pinch starts, and originalScale is the image
			// scale at ACTION_DOWN; both persist across the events of one gesture.
			float baseValue;
			float originalScale;		
			public boolean onTouch(View v, MotionEvent event) {
				View view = findViewWithTag("MyImageView" + getSelectedItemPosition());
				if(view instanceof MyImageView){
					//获得图片
					imageView = (MyImageView) view;
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						// Resetting baseValue to 0 makes the next two-finger move record the
						// starting distance instead of scaling.
						baseValue = 0;
						originalScale = imageView.getScale();
					}
					if(event.getAction()==MotionEvent.ACTION_MOVE){
						if (event.getPointerCount() == 2) {
							float x = event.getX(0) - event.getX(1);
							float y = event.getY(0) - event.getY(1);
							float value = (float) Math.sqrt(x * x + y * y);
							// The first two-finger move only records the distance; later moves
							// scale by the ratio. For example, a 200 px start spread to 300 px
							// gives 1.5 times originalScale.
							if (baseValue == 0) {
								baseValue = value;
							} else {
								float scale = value / baseValue;
								// getX(1) + x equals getX(0), so the zoom focal point is the first
								// pointer's position.
								imageView.zoomTo(originalScale * scale, event.getX(1) + x,event.getY(1) + y);
							}
						}
					}
				}
				// Returning false lets the Gallery's own touch handling still run after the pinch
				// logic.
				return false;
			}

		});
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {		   
		View view = findViewWithTag("MyImageView" + getSelectedItemPosition());
		boolean result = false;
		if(view instanceof MyImageView){
			//获得图片
			imageView = (MyImageView) view;
			float[] v = new float[9];
			Matrix m = imageView.getImageMatrix();
			m.getValues(v); // 图片实时 矩阵数据

			float width = imageView.getScale() * imageView.getImageWidth();    // 图片实时 宽度
			float height = imageView.getScale() * imageView.getImageHeight();  // 图片实时 高度
			
			//判断图片是否超出屏幕
			if ((int) width > sWidth || (int) height > sHeight) {
				// Panning only happens when the scaled image is wider or taller than the usable
				// screen; otherwise Gallery scrolls normally.
				Rect r = new Rect();
				imageView.getGlobalVisibleRect(r);

				// MTRANS_X is the image's left edge offset, and adding the scaled width gives its
				// right edge.
				float x = v[Matrix.MTRANS_X];         // 图片在矩阵平移的距离
				float trueX = x + width;    		  // 图片实时 右边缘的位置

				if (distanceX > 0) {                  // 向左滑动

					// When r.left is positive, the item is not yet aligned to the screen's left
					// edge, so Gallery keeps scrolling; once the right edge is at or inside
					// sWidth, the swipe also goes to Gallery.
					if (r.left > 0) {                 // 向左滑动到最左滑动
						result = super.onScroll(e1, e2, distanceX, distanceY);
					}else if (trueX <= sWidth) {   	// 向左滑动到最右边
						result = super.onScroll(e1, e2, distanceX, distanceY);	
					}else {
						// Otherwise the image moves opposite to the scroll distance and the
						// Gallery stays put, leaving result false.
						imageView.postTranslate(-distanceX, -distanceY); 
					}

				}else if (distanceX < 0) {            // 向右滑动
					// Scrolling the other way, Gallery takes over once the image's left edge is
					// past 0. A purely vertical scroll, with distanceX of 0, neither pans nor
					// scrolls.
					if (x > 0) {                      // 向右滑动到最左边
						result = super.onScroll(e1, e2, distanceX, distanceY);
					}else{
						imageView.postTranslate(-distanceX, -distanceY);
					}
				}
			}else{
				result = super.onScroll(e1, e2, distanceX, distanceY); 
			}
		}else{ 
			result = super.onScroll(e1, e2, distanceX, distanceY);  
		} 
		
		return result;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling counts only when the finger travelled more than 20 px horizontally with nonzero
		// velocity. Leftward travel sends DPAD_RIGHT and rightward travel sends DPAD_LEFT, each
		// moving one item. Returning true keeps Gallery's own fling from running.
		if (e1.getX() - e2.getX() > 20 && Math.abs(velocityX) > 0) {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		} else if((e2.getX() - e1.getX() > 20) && Math.abs(velocityX) > 0){
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null); 
		}
		return true;
	}	
	
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {  
		//双击的第二下Touch down时触发   
		@Override   
		public boolean onDoubleTap(MotionEvent e) {
			View view = findViewWithTag("MyImageView" + getSelectedItemPosition());
			if(view instanceof MyImageView){
				//获得图片
				imageView = (MyImageView) view;
				// Only an exact scale of 1.0 zooms to 2.0, and any other scale resets to 1.0. Both
				// are centred on the screen midpoint with 200 as the last argument.
				if(imageView.getScale() == 1.0f){
					imageView.zoomTo(2.0f, sWidth/2, sHeight/2, 200);
				}else{
					imageView.zoomTo(1.0f, sWidth/2, sHeight/2, 200);
				}
			}
			return true;
		}
	} 
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees every event first so double-taps are caught, and its return
		// value is ignored.
		gestureScanner.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			View view = findViewWithTag("MyImageView" + getSelectedItemPosition());
			if(view instanceof MyImageView){
				//获得图片
				imageView = (MyImageView) view;
				float width = imageView.getScale() * imageView.getImageWidth();    
				float height = imageView.getScale() * imageView.getImageHeight();
				//判断图片是否超出屏幕
				if ((int) width > sWidth || (int) height > sHeight) {
					float[] v = new float[9];
					Matrix m = imageView.getImageMatrix();
					m.getValues(v); // 图片实时 矩阵数据
					float y = v[Matrix.MTRANS_Y]; 		  // 图片在矩阵上Y轴平移的位置
					float trueY = y + height;    		  // 图片滑动到底部的位置
					// If the top edge sits below 0, the image slides up by y; if the bottom edge
					// is above sHeight, it slides down by the gap. For example, y = -100, height
					// 900 and sHeight 1000 give trueY 800 and a 200 shift down. Both checks can
					// apply on one release.
					if (y > 0) {
						imageView.postTranslateDur(-y, 200);
					}
					if (trueY < sHeight) {
						imageView.postTranslateDur(sHeight - trueY, 200);
					}
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	// 不处理窗口焦点变化
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		
	}

}
