/*
 * Builds and shows one status bar notification that sums up the queued push messages, and can
 * remove it again. notify stores every message in a Bundle under indexed keys and totals their
 * numbers for the text. It also attaches an Intent to MessageBox. Every call uses the same id, so
 * a new notification replaces the previous one, and cancelNoty removes it.
 */
package com.i366.pushjni;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.i366.com.R;
import com.i366.com.system_settings.I366Sysrem_Logic;

import java.util.ArrayList;

/**
 * Push共通消息通知类
 *
 **/
public class I366PushNotify {
	private NotificationManager notificationManager;
	private Context mContext;
	/*
	发送和取消通知时使用的id
	*/
	private final int notificationID = 19890129;
	
	public I366PushNotify(Context context) {
		this.mContext = context;
		//取得系统状态栏管理对象
		 notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }	
	
	public void notify(ArrayList<PushData> pushMsg, PushData data) {
		//创建Bundle，放消息队列数据
		int size = pushMsg.size();
		int sumPushLiveRoomCount = 0;
		Bundle mBundle = new Bundle();
		// Keys are Constants.NAME_STRING followed by the index, so with three messages the
		// receiver reads indices 0 to 2, using the count stored under NAME_STRING_SIZE.
		for(int i = 0; i < size; i++){
			PushData pushMsgInfo = pushMsg.get(i);
			mBundle.putSerializable(Constants.NAME_STRING + i, pushMsgInfo);	
			sumPushLiveRoomCount += pushMsgInfo.getiNumber();
		}	
		
		//显示的内容
		String text = mContext.getString(R.string.i366push_message_notice_title, data.getSender_nickname());
		String msg = mContext.getString(R.string.i366push_message_notice_msg, size, sumPushLiveRoomCount);
		long when = System.currentTimeMillis();
		
		//创建status bar notification
		Notification mN= new Notification();
		mN.icon = R.drawable.me_friend_logo1;
		mN.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
		//非夜间模式时，使用默认铃声
		if(!isNightMode(data.getReceiver_id())){
			mN.defaults |= Notification.DEFAULT_SOUND;
		}
		mN.flags = Notification.FLAG_ONGOING_EVENT;
		mN.when = when;
		mN.tickerText = text;
		
		Intent intent = new Intent(mContext, MessageBox.class);
		intent.putExtra(Constants.NAME_STRING_SIZE, size);
		intent.putExtras(mBundle);
		// FLAG_UPDATE_CURRENT makes an existing pending intent with request code 0 take the extras
		// of the latest call.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		mN.setLatestEventInfo(mContext, text, msg, pendingIntent);
		//发消息
		notificationManager.notify(notificationID, mN);
	}
	
	/**
	 * 	取消Push消息通知
	 */
	public void cancelNoty() {
		notificationManager.cancel(notificationID);
	}
	
	public boolean isNightMode(int user_id){
		I366Sysrem_Logic sysrem_Logic = new I366Sysrem_Logic();
		return sysrem_Logic.isNightMode(mContext, user_id);
	}
	
}
