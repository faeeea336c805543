/*
 * Receiver that VideoCall registers for VIDEO_CALL_FINISH. When that action arrives it finishes
 * the VideoCall instance passed to its constructor.
 */
package com.i366.pushjni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VideoCallReceiver extends BroadcastReceiver{
	private VideoCall mVideoCall;
	public VideoCallReceiver(VideoCall videoCall){
		mVideoCall = videoCall;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String videoCallAction = intent.getAction();
	    // 判断这个广播是否是结束视频通话界面的通知
		if ("com.i366.pushjni.VIDEO_CALL_FINISH".equals(videoCallAction)) {
			mVideoCall.finish();
		}
	}

}
