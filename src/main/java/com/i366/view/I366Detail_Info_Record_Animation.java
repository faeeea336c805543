/*
 * Animates a recording icon by stepping the ImageView drawable's level through 0 to 3 every 200 ms
 * on a Handler, with own or friend drawables chosen by isSelf. stopAnimation removes pending
 * messages, restores the matching default icon and resets the count, and startAnimation always
 * stops any earlier run first.
 */
package com.i366.view;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.i366.com.R;

public class I366Detail_Info_Record_Animation {
	private ImageView imgView;
	private int count;
	private final int handler_what = 1;
	private final int max = 3;
	private final int daley = 200;
	private boolean isSelf;
	private MyHandler handler = new MyHandler();
	
	public void startAnimation(ImageView img,boolean isSelf) {
		stopAnimation();
		imgView = img;
		this.isSelf = isSelf;
		if(imgView != null){
			if(isSelf)
				imgView.setImageResource(R.drawable.i366detail_info_record_my_animation);
			else
				imgView.setImageResource(R.drawable.i366detail_info_record_friend_animation);
			// The first frame is shown at once; each handled message schedules the next.
			handler.sendEmptyMessageDelayed(handler_what, 0);
		}
	}
	public void stopAnimation() {
		handler.removeMessages(handler_what);
		if(imgView!=null){
			if(isSelf)
				imgView.setImageResource(R.drawable.i366detail_info_record_my_default_logo);
			else
				imgView.setImageResource(R.drawable.i366detail_info_record_friend_default_logo);
		}
		// With imgView cleared, a message already being handled does not reschedule.
		imgView = null;
		count = 0;
	}
	private class MyHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			if (imgView != null) {
				// Levels cycle 0, 1, 2, 3, then back to 0.
				if (count > max)
					count = 0;
				imgView.getDrawable().setLevel(count);
				count++;
				sendEmptyMessageDelayed(handler_what,daley);
			}
			super.handleMessage(msg);
		}
		
	}
}
