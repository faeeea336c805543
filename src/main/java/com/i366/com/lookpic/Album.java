/*
 * Gallery that keeps the selection off its first and last items by feeding DPAD key presses back
 * into itself whenever the selection reaches an edge. The caller must set sumOfChild to the
 * adapter's item count. itemPosition is refreshed only in getSelectedItemPosition, so onFling and
 * onTouchEvent act on the last value read there.
 */
package com.i366.com.lookpic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.Gallery;

public class Album extends android.widget.Gallery {

	int itemPosition = 0 ;
	int sumOfChild = 0 ;
	
	boolean isMoveBack = false ;
	
	public Album(Context context) {
        super(context);
    }
	
    public Album(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }

    public Album(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    

    public int getSumOfChild() {
		return sumOfChild;
	}

	public void setSumOfChild(int sumOfChild) {
		this.sumOfChild = sumOfChild;
	}

	@Override
    public Animation getAnimation() {
        return super.getAnimation();
    }
    
    /**
     * Returns the position read before the nudge: at 0 a right key is sent, at sumOfChild-1 a left
     * key; both branches send the same key and differ only in clearing isMoveBack. With sumOfChild
     * 1, position 0 matches both checks, so right is sent and then left.
     */
    @Override
    public int getSelectedItemPosition() {
    	itemPosition = super.getSelectedItemPosition();
        if(itemPosition == 0){
        	if(isMoveBack){
        		isMoveBack = false;
        		int keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        		onKeyDown(keyCode, null);
			}else{
				int keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
				onKeyDown(keyCode, null);
			}
        }
        if(itemPosition == sumOfChild - 1){
        	if(isMoveBack){
        		isMoveBack = false;
        		int keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        		onKeyDown(keyCode, null);
        	}else{
        		int keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        		onKeyDown(keyCode, null);
        	}
        }
    	return  itemPosition;
    }
    
    /**
     * Replaces Gallery's fling with a single one-item step, refusing a step that would land on an
     * edge.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
    		float velocityY) {
    	int keyCode;
    	if (isScrollingLeft(e1, e2)) {
    		keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
    	} else {
    		keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
    	}
    	// With sumOfChild 5 (positions 0 to 4), a left fling at position 1 or a right fling at
    	// position 3 is ignored, so a fling never reaches 0 or 4.
    	if((keyCode == KeyEvent.KEYCODE_DPAD_LEFT && itemPosition != 1) || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT&& itemPosition != sumOfChild -2)){
    		onKeyDown(keyCode, null);
    	}
        return true;
    }    
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int keyCode = 0;
		switch (event.getAction()) {
        // Lifting the finger on an edge item sets isMoveBack and steps one item inward.
        case MotionEvent.ACTION_UP:
        	if(itemPosition == 0){
        		isMoveBack = true;
        		keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        		onKeyDown(keyCode, null);
			}
        	if(itemPosition == sumOfChild - 1){
        		isMoveBack = true;
        		keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        		onKeyDown(keyCode, null);
        	}
            break;
		case MotionEvent.ACTION_CANCEL:
			if(itemPosition == 0){
				keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
				onKeyDown(keyCode, null);
			}
			if(itemPosition == sumOfChild - 1){
				keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
				onKeyDown(keyCode, null);
			}
			break;
		default:
			break;
		}
		
    	return super.onTouchEvent(event);
	}

	/**
	 * A finger moving right means the previous item comes into view, so it maps to DPAD_LEFT.
	 */
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

}
