/*
 * Posts and clears two status-bar notifications through one NotificationManager obtained from the
 * context at construction. ID 1 is an ongoing "running in background" entry; tapping it brings the
 * calling activity forward. ID 19890129 is an auto-cancelling message alert; tapping it opens
 * either the friend-request screen or a user's detail screen. Each post method cancels its own ID
 * before notifying. cancelNoty clears both IDs, and cancelNotyPush clears only the message one.
 */
package com.i366.ui.prompts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.com.friendaddapply.I366Friends_Apply;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;

public class I366_Notification {

	private NotificationManager manager;
	
	public I366_Notification(Context mContext) {
		super();
		this.manager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void infoNotify(Context mContext) {
		// Clears any earlier entry under ID 1, so only one background notice is shown at a time.
		manager.cancel(1);
		final int iCon = R.drawable.me_friend_logo1;//图标
		final long ilTime = System.currentTimeMillis();//通知时间
		String str_title = "";
		//1、新建Notification对象
		Notification noty = new
		Notification(iCon, str_title, ilTime);
		//常驻通知
		noty.flags |= Notification.FLAG_ONGOING_EVENT;
		//2、绑定Notification
		I366_Data i366Data = (I366_Data) mContext.getApplicationContext();
		// The cast requires the application object to be I366_Data; the nickname shown here is
		// read from its shared user data when the method runs.
		CharSequence contentTitle = i366Data.myData.getStr_NickName();//下拉列表上的标题
		CharSequence contentText = "乐乐后台运行";//下拉列表上的说明
		// The intent targets the caller's own activity class. CLEAR_TOP and SINGLE_TOP, together
		// with MAIN/LAUNCHER, reuse an existing instance instead of stacking a new one.
		Intent notyIntent = new Intent(mContext,mContext.getClass());
		notyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notyIntent.setAction(Intent.ACTION_MAIN);
		notyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		//增加可选参数
		PendingIntent pendIntent = PendingIntent.getActivity(mContext, 0,
		notyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		//该PendingIntent将用于“内容视图”（就是窗口下拉时出现的Activity样式），在－－－－通知抽屉－－－的显示，就是下拉时显示出来
		noty.setLatestEventInfo(mContext, contentTitle, contentText,
				pendIntent);
		//3、发送通知
		manager.notify(1, noty);
	}

	public void cancelNoty(){
		manager.cancel(1);
		manager.cancel(19890129);
	}

	public void cancelNotyPush(){
		manager.cancel(19890129);
	}
	
	public void infoNotify(Context mContext,ST_V_C_SMSMessage mSmsMessage) {
		manager.cancel(19890129);
		final int iCon = R.drawable.me_friend_logo1;//图标
		final long ilTime = System.currentTimeMillis();//通知时间
		int msgType = mSmsMessage.getiType();
		// The message text is the default status text. Types 1, 2, 3 and 5 replace it with a fixed
		// resource string, and any other type keeps the raw text. For example, type 2 shows the
		// messVoice string instead of the message body.
		String str_title = mSmsMessage.getStr_txt();//状态栏上的提示文字
		switch (msgType) {
		case 1:
			str_title = mContext.getString(R.string.messPicture);
			break;
		case 2:
			str_title = mContext.getString(R.string.messVoice);
			break;
		case 3:
			str_title = mContext.getString(R.string.messGift);
			break;
		case 5:
			str_title = mContext.getString(R.string.i366friends_apply);
			break;
		}
		//1、新建Notification对象
		Notification noty = new
		Notification(iCon, str_title, ilTime);
		//点击后自动删除通知标题
		noty.flags |= Notification.FLAG_AUTO_CANCEL;
		//2、绑定Notification
		Context context = mContext.getApplicationContext();
		CharSequence contentTitle = mContext.getString(R.string.messnoty);
		//下拉列表上的标题
		CharSequence contentText = str_title;//下拉列表上的说明
		Intent notyIntent = new Intent();
		// Type 5 opens the friend-apply screen with no extras. Every other type opens the detail
		// screen and passes the sender's id under "UserId".
		if(msgType == 5){
			notyIntent.setClass(mContext, I366Friends_Apply.class);
		}else{
			notyIntent.setClass(mContext, I366Detail_Info.class);
			notyIntent.putExtra("UserId",mSmsMessage.getiUserID());//个人详细资料
		}
		// Request code 0 with FLAG_UPDATE_CURRENT means a newer message to the detail screen
		// overwrites the "UserId" extra of the earlier pending intent, so a tap opens the latest
		// sender.
		notyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		//增加可选参数
		PendingIntent pendIntent = PendingIntent.getActivity(mContext, 0,
		notyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		noty.setLatestEventInfo(context, contentTitle, contentText,
				pendIntent);
		//3、发送通知
		manager.notify(19890129, noty);
	}
	
}
