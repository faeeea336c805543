/*
 * Shows the incoming video-call screen and keeps it running until the user answers or refuses, or
 * a message closes it. onCreate pushes the screen's Handler onto HandlerManager, pauses music,
 * builds the views in init, starts a background thread and takes a wake lock. Every 100 ms the
 * thread advances DOT and posts message 10018; it also plays the default ringtone when isCallVoice
 * allows. The Handler swaps the dot frame and answers other message codes by stopping the thread
 * and finishing. The buttons pass a refuse or accept to the invite manager, and onDestroy stops
 * the thread, releases the wake lock and recycles the avatar cache.
 */
package com.i366.com.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.broadcastreceiver.ScreenOnBroadcastReceiver;
import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.com.system_settings.I366Sysrem_Logic;
import com.i366.com.system_settings.I366System;
import com.i366.file.I366FileDownload;
import com.i366.invite.I366Invite_Data;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.view.MarqueeTextView;

import java.lang.ref.SoftReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

/**
 *  被呼叫界面
 */

public class I366Video_BeInvite extends MyActivity{
	
	/**
	 * Intent extra key. When true, the screen uses hotline titles and hotline refuse and accept
	 * codes, and shows a price toast on message 30.
	 */
	public static final String IsFromHotLine="IsFromHotLine";
	private HandlerManager handlerManager;
	private I366_Data i366Data;
	
	/**
	 * Taken in onCreate with FULL_WAKE_LOCK and ACQUIRE_CAUSES_WAKEUP so the screen turns on for
	 * the call, and released in onDestroy.
	 */
	private PowerManager.WakeLock mWakeLock; 
	
	private I366Video_BeInvite_Handler i366Video_BeInvite_Handler;
	/**
	 * Set in init and played by the animation thread; stopRing nulls it once stopped, so the
	 * thread's null check skips any later play.
	 */
	private Ringtone ringtone;
	private LinearLayout replyView;
	private I366Sysrem_Logic i366Sysrem_Logic;
	private I366Logic i366Logic;
	
	private ImageView  invite_state_1;
	
	private I366FileDownload i366FileDownload;
	/**
	 * Soft references to bitmaps loaded for the avatar; the map is shared with the loader, and
	 * recycle later recycles and clears its entries.
	 */
	private LinkedHashMap<String , SoftReference<Bitmap>> imageCache;
	
	
	//动画
	private InterfaceAnimationThread interfaceAnimationThread;
	/**
	 * Starts at -1 so the first increment gives frame 0. It is written on the animation thread and
	 * read on the Handler as DOT%6; after seven ticks DOT is 6, and 6%6 wraps back to the first
	 * image.
	 */
	private int DOT = -1;  // 动画计数器
	private final int[] inviteImg={R.drawable.inviteimg_1,R.drawable.inviteimg_2,R.drawable.inviteimg_3
			,R.drawable.inviteimg_4 ,R.drawable.inviteimg_5
			,R.drawable.inviteimg_6 };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		i366Video_BeInvite_Handler=new I366Video_BeInvite_Handler();
		
		handlerManager=new HandlerManager();
		// Popped again in onDestroy and on most close paths, and compared with the top handler in
		// onRestart.
		handlerManager.pushHandler(i366Video_BeInvite_Handler);
		i366Data=(I366_Data)getApplication();
		i366Sysrem_Logic = new I366Sysrem_Logic();
		
		// Set true here and reset to false in onDestroy, so the flag spans the screen's lifetime.
		ScreenOnBroadcastReceiver.setStrate(true);
		
		pauseMusic();	//暂停音乐
		
		setContentView(R.layout.callin);
		// init must run before start() because it creates interfaceAnimationThread; starting first
		// would throw NullPointerException.
		init();
		
		interfaceAnimationThread.start();
		
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);    
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "BeInvite");   
		mWakeLock.acquire();
		
		
	}
	
	@Override
	protected void onRestart() 
	{
		// On return from the stopped state, checks this screen's handler against the top of the
		// HandlerManager stack.
		handlerManager.compareTopHandler(i366Video_BeInvite_Handler);
		
		super.onRestart();
	}
	
	/**
	 * Empty override; focus changes do nothing here.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
	}
	
	@Override
	protected void onDestroy() 
	{
		handlerManager.popHandler(i366Video_BeInvite_Handler);
		// onStop sets the flag and joins, so the thread has finished and its final stopRing has
		// run before the wake lock is released.
		interfaceAnimationThread.onStop();
		
		ScreenOnBroadcastReceiver.setStrate(false);
		
		if(mWakeLock != null){  
            mWakeLock.release();
        }	
		
		//回收头像缓存
		recycle();
		
		// setAvatar, which init calls, creates i366FileDownload, so it is set by this point.
		i366FileDownload.OnStop();

		super.onDestroy();
	}
	
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		//如果程序前台，就清除 notification
		if( i366Logic.isAppOnForeground() )
		{
			I366_Data i366_Data = (I366_Data)getApplication();
			i366_Data.i366Notification.cancelNoty();
		}
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	 {
	     // Returns false for every key without calling super, which bypasses the activity's
	     // default key handling, so the user leaves through the two buttons.
	     return false; 
	 }
	
	
	private void init()
	{
		// Uses the ringtone URI from system settings; the result may be null, which the thread and
		// stopRing check.
		ringtone = RingtoneManager.getRingtone(getBaseContext(), RingtoneManager.getActualDefaultRingtoneUri (getBaseContext(), RingtoneManager.TYPE_RINGTONE)); 
		
		interfaceAnimationThread = new InterfaceAnimationThread();	
		
		replyView=(LinearLayout)findViewById(R.id.accept);
		TextView holdUp_Tv=(TextView)findViewById(R.id.holdUp_Tv);
		
		TextView title1Tv=(TextView)findViewById(R.id.phone);
		TextView title2Tv=(TextView)findViewById(R.id.title);
		
		ImageView head=(ImageView)findViewById(R.id.head);
		MarqueeTextView name_Tv=(MarqueeTextView)findViewById(R.id.name);
		
		invite_state_1 = (ImageView) findViewById(R.id.invite_state_1);
		
		//网络类型为4时隐藏网络提示
		I366System i366System = new I366System(this, i366Data.myData.getiUserID());
		// A net type of 4 hides the network notice; any other value leaves it shown.
		if(i366System.getNetType() == 4)
			findViewById(R.id.i366video_call_net_notice_text).setVisibility(View.GONE);
		
		I366Video_BeInvite_Listener i366Video_BeInvite_Listener=new I366Video_BeInvite_Listener();
		findViewById(R.id.holdUp).setOnClickListener(i366Video_BeInvite_Listener);
		replyView.setOnClickListener(i366Video_BeInvite_Listener);
		
		i366Logic = new I366Logic(this);
		
		I366Invite_Data i366Invite_Data=i366Data.getInvite_Data();
		
		setAvatar(i366Invite_Data.getPicName(), head);	//显示用户头像
		
		int iPhone = i366Invite_Data.getiUserID();
		String iPhoneString = String.valueOf(iPhone);
		
		
		String displayName = "";		//显示的名字
		// In the hotline branch the shown name is the invite's nickname, and no friend lookup is
		// made.
		if ( getIntent().getBooleanExtra( IsFromHotLine, false ) )
		{
			title1Tv.setText(R.string.i366hotline_invite);
			title2Tv.setText(R.string.i366invite_beinvite_video_hotline);
			holdUp_Tv.setText(R.string.i366counselor_pause_service);
			
			displayName = i366Invite_Data.getNickName();
		}
		else
		{
			// Looks up the caller's ID in the friend map. The name is the note name if set;
			// otherwise the invite's nickname if the friend has a nickname; otherwise the ID, so
			// caller 12345 with both names empty shows "12345".
			Friend_Data i366Friend_Data = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(iPhone);
			
			title1Tv.setText(String.valueOf(iPhoneString));
			title2Tv.setText(R.string.callvideo);
			
			displayName = TextUtils.isEmpty(i366Friend_Data.getNoteName())? 
					(TextUtils.isEmpty(i366Friend_Data.getNickName())? String.valueOf(iPhoneString):i366Invite_Data.getNickName() )
					:i366Friend_Data.getNoteName();
		}
			
		name_Tv.setText(displayName);
		
	}
	
	
	/**
	 * 显示头像
	 * @param head_url
	 * @param head
	 */
	private void setAvatar(String head_url , final ImageView head )
	{
		// The downloader and cache made here are also used by onDestroy and recycle.
		i366FileDownload=new I366FileDownload();
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>();
		I366Pic_Async_Loader asyncImageLoader = new I366Pic_Async_Loader(this ,i366FileDownload ,imageCache);
		
		String FilePath = i366Data.getMyAvatarFileFolder();
		String fileName = head_url;  //avatarFile_Name
		short fileType = 43;
		int headSize = 0;
		// 168 dp converted to pixels, used as both the target width and height.
		headSize = i366Logic.dip2px(168);
	
		// The callback sets the bitmap when an asynchronous load finishes. A null result is
		// ignored, so the default head stays.
		I366BitmapData i366BitmapData = new I366BitmapData(FilePath, i366Data.getTempFileFolder(), fileName, 0, headSize, headSize, 3, fileType, true, new Handler(),new I366DisCallback() {
			@Override
			public void imageLoaded(Bitmap imageDrawable, String fileName, int type) 
			{
				if(imageDrawable==null)
					return;
				head.setImageBitmap(imageDrawable);
			}
		});		
		
		// A bitmap returned at once is shown now; otherwise the default head is shown until the
		// callback replaces it.
		Bitmap image = asyncImageLoader.loadDrawable(i366BitmapData);
		if(image != null)
		{
			head.setImageBitmap(image);
		}
		else
			head.setImageResource(R.drawable.invite_avatar_defult_head);
	}

	
	private void recycle()
	{
		
		try
		{
			// Recycles each bitmap that is still reachable and skips cleared soft references. If a
			// ConcurrentModificationException is thrown, it is swallowed and the cache is not
			// cleared.
			Set<String> sets = imageCache.keySet();
			Iterator<String> iterator = sets.iterator();
			while(iterator.hasNext())
			{
				String fileName = iterator.next();
				SoftReference<Bitmap> map = imageCache.get(fileName);
				if(map != null)
				{
					Bitmap bitmap = map.get();
					if(bitmap != null)
						bitmap.recycle();
				}
			}
			
			imageCache.clear();
		}
		catch(ConcurrentModificationException e)
		{}
		
	}
	
	
	
	
	private void pauseMusic() {
		Intent i = new Intent();
		// Broadcasts the music-service pause action with a "pause" command extra.
		i.setAction("com.android.music.musicservicecommand.pause");
		i.putExtra("command", "pause");
		sendBroadcast(i);
	}
	
	/**
	 * 禁止响铃
	 */
	private void stopRing()
	{
		// Nulls the field after stopping, so later calls from the thread or the Handler do
		// nothing.
		try
		{
			if(ringtone != null)
			{
				ringtone.stop();
				ringtone = null;
			}
		}
		catch(NullPointerException e){}
			
	}
	
	
	//===================界面动画线程====================
	class InterfaceAnimationThread extends Thread{
		/**
		 * volatile so that onStop, called on the UI thread, is seen by the loop on the animation
		 * thread.
		 */
		private volatile boolean isStop = false;
		public void run() {
			super.run();
			while(!isStop){
				DOT++;
				// The handler was created in onCreate on the main thread, so each tick is handled
				// on the UI thread.
				i366Video_BeInvite_Handler.sendEmptyMessage(10018);		
				try 
				{
					// Checked on every tick, so the ringtone starts again after it ends as long as
					// isCallVoice stays true.
					if ( i366Sysrem_Logic.isCallVoice( i366Data, i366Data.myData.getiUserID() ) && ringtone != null && ringtone.isPlaying() == false) 
					    	ringtone.play();                            
				}
				catch (IllegalStateException e){}
				catch(NullPointerException e){}
				
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Silences the ringtone once the loop ends, whichever path called onStop.
			stopRing();
		}
		
		protected void onStop(){
			isStop = true;
			// Blocks the caller until run returns, for up to one 100 ms sleep.
			try { join();} catch (InterruptedException e) {}
		}	
	}
	    
		
	//==========================================
	
	private class I366Video_BeInvite_Handler extends Handler    
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			
			switch(msg.what)
			{
			
			case 10018:	//动画刷新
				// Frame index cycles 0 to 5 with DOT.
				invite_state_1.setImageResource(inviteImg[DOT%6]);
				// An invite user ID of 0 while ringing is treated as the caller having left, so a
				// hang-up is queued, the animation stops ticking and the screen closes.
				if(i366Data.getInvite_Data().getiUserID()==0){
					i366Data.getI366_Toast().showToast(R.string.other_hung_up);
					interfaceAnimationThread.onStop();
					stopRing();
					//挂断本地电话
					OUT_REQUEST_DATA hangUp_DATA = i366Data.getPackage().hangUp();
					i366Data.getTcpManager().addDataItem(hangUp_DATA);
					finish();
					handlerManager.popHandler(i366Video_BeInvite_Handler);}
				break;
				
			
			// 10033 closes the screen without a toast.
			case 10033:
				interfaceAnimationThread.onStop();
				finish();
				handlerManager.popHandler(i366Video_BeInvite_Handler);
				break;
				
			// 101 and 385 both show the hang-up toast and close.
			case 101:	//对方已挂断
			case 385:
				i366Data.getI366_Toast().showToast(R.string.other_hung_up);	//对方已经离开
				interfaceAnimationThread.onStop();
				finish();
				handlerManager.popHandler(i366Video_BeInvite_Handler);	
				break;
				
			case 30:
			{
				
				// Hotline price toast. Level above 1 divides the price by 100, otherwise by 10, so
				// a price of 500 shows 5 or 50.
				if ( getIntent().getBooleanExtra( IsFromHotLine, false ) )	//是否是从热线过来的 视频
				{
					int price = i366Data.i366HotlineItemData.getVideo_service_price();
					String priceService = "";
					
					//判断咨询师等级
					if( i366Data.i366HotlineItemData.getConsultant_level()> 1 )
						priceService = getString(R.string.i366hotline_service_price, price/100);
					else
						priceService = getString(R.string.i366hotline_service_price2, price/10);
					
					i366Data.getI366_Toast().showToast(priceService);
				}
				
				interfaceAnimationThread.onStop();
				finish();
				handlerManager.popHandler(i366Video_BeInvite_Handler);
			}
			break;
			
			// This case does not pop the handler here; onDestroy pops it.
			case 386:	//服务终止
				{
					i366Data.getI366_Toast().showToast(R.string.i366video_call_other_hangup_service_invited);
					
					interfaceAnimationThread.onStop();
					finish();
				}
				break;
				
			case 17:
			case 25:
				{
					i366Data.getI366_Toast().showToast(R.string.i366video_call_other_hangup_invited);
					
					interfaceAnimationThread.onStop();
					finish();
					handlerManager.popHandler(i366Video_BeInvite_Handler);
				}
				break;
			}
		}
	}
	
	class I366Video_BeInvite_Listener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			
			case R.id.holdUp:	//挂断
				
				if ( getIntent().getBooleanExtra( IsFromHotLine, false ) )	//是否是从热线过来的 视频
				{
					// The refuse arguments depend on the source: (2, 13) for a hotline call, (0,
					// 10) otherwise.
					i366Data.getI366InviteManager().onRefuse(2, 13);
				}
				else
				{
					i366Data.getI366InviteManager().onRefuse(0, 10);
				}
			
				interfaceAnimationThread.onStop();
				finish();
				handlerManager.popHandler(i366Video_BeInvite_Handler);	
				break;
				
			case R.id.accept:	//接听
				// The thread is stopped before the branch, so ringing ends on both paths.
				interfaceAnimationThread.onStop();
				
				// Same check as message 10018: an invite ID of 0 means the caller has gone, so a
				// hang-up is queued instead of an accept.
				if(i366Data.getInvite_Data().getiUserID()==0){
					i366Data.getI366_Toast().showToast(R.string.other_hung_up);
					//挂断本地电话
					OUT_REQUEST_DATA hangUp_DATA = i366Data.getPackage().hangUp();
					i366Data.getTcpManager().addDataItem(hangUp_DATA);
					
					finish();
				}else{
					
					// The screen stays open after accepting and waits for a Handler message to
					// close it; disabling replyView blocks a repeated accept.
					i366Data.getI366InviteManager().setMediaStarts(2);
				
					if ( getIntent().getBooleanExtra( IsFromHotLine, false ) )	//是否是从热线过来的视频
						i366Data.getI366InviteManager().onAccept(2);
					else
						i366Data.getI366InviteManager().onAccept(0);
					replyView.setClickable(false);
				}
				break;
				
			}
				
		}
		
	}

}
