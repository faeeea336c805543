/*
 * Shows an incoming voice call from the invite data held in the global data object: caller name,
 * avatar, a looping ringtone, and accept and hang-up buttons. Accepting ends this screen and opens
 * the detail info screen for the caller. Hanging up, or 65 seconds passing with no choice, sends a
 * refusal through the invite manager. The handler pushed in onCreate receives cancel and hang-up
 * messages, and overInvite is the shared teardown: it sets isOver, pops and clears the handler,
 * releases the player and finishes.
 */
package com.i366.com.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.com.friends.Friend_Data;
import com.i366.com.system_settings.I366Sysrem_Logic;
import com.i366.com.system_settings.I366System;
import com.i366.file.I366FileDownload;
import com.i366.invite.I366Invite_Data;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TimerTask;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Media_Manager;

public class I366Voice_Calling extends MyActivity implements View.OnClickListener {
	/**
	 * 文件下载类:获取对方头像
	 */
	private I366FileDownload i366FileDownload;
	
	/**
	 * 铃声播放
	 */
	private MediaPlayer mediaPlayer;
	
	private I366Voice_Calling_Handler handler = new I366Voice_Calling_Handler();
	
	/**
	 * 全局变量
	 */
	private I366_Data i366Data;
	
	private I366Logic i366Logic;
	
	private I366Sysrem_Logic i366Sysrem_Logic;
	
	/**
	 * 媒体管理类,控制铃声静音
	 */
	private I366Media_Manager i366mm;
	
	/**
	 * 消息管理类
	 */
	private HandlerManager handlerManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);			
		i366Data = (I366_Data)getApplication();//得到全局变量
		
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		 
		setContentView(R.layout.i366voice_call);
		
		init();
		addTimeLimite();
		// Checked after init, so for a user ID of 0 the ringtone has already been set up;
		// onDestroy releases it.
		if (i366Data.getInvite_Data().getiUserID() == 0)
		{
			finish();
		}
	}
	
	@Override
	protected void onRestart()
	{
		// On returning from stopped, the handler goes through the manager's top-handler comparison
		// again.
		handlerManager.compareTopHandler(handler);
		
		super.onRestart();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is reported unhandled and the superclass is not called, so no default key
		// behavior runs on this screen.
		return false;
	}
	
	private boolean isOver = false;
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;
	/**
	 * Avatar edge in dp, converted to pixels in setAvatar.
	 */
	private final int avatarSizeDipValue = 75;
	
	@Override
	protected void onDestroy() {
		// The player null check lets this cleanup run even after overInvite has already released
		// everything.
		isOver = true;
		handlerManager.popHandler(handler);
		handler = null;
		if(mediaPlayer != null){
			
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			
		}
		recycle();
		i366FileDownload.OnStop();
		super.onDestroy();
	}
	
	private void addTimeLimite()
	{
		TimerTask task = new TimerTask()
		{
			@Override
			public void run() 
			{
				// The timer runs off the UI thread while overInvite may clear the field, so the
				// field is read once into a local; isOver blocks the message once the screen has
				// ended.
				I366Voice_Calling_Handler h = handler;
				if(h!=null && !isOver )
					h.sendEmptyMessage(1000);
			}
		};
		// Runs 65 seconds later on the application-wide timer, posting message 1000, which hangs
		// up.
		i366Data.getTimer().schedule(task, 65 * 1000);
	}
	
	private void init()
	{
		i366Logic = new I366Logic(this);
		i366Sysrem_Logic = new I366Sysrem_Logic();
		
		I366Invite_Data i366Invite_Data = i366Data.getInvite_Data();
		TextView i366voice_call_user_name_text = (TextView)findViewById(R.id.i366voice_call_user_name_text);
		ImageView i366voice_call_user_avatar_img = (ImageView)findViewById(R.id.i366voice_call_user_avatar_img);				
		
		findViewById(R.id.accept_llayout).setOnClickListener(this);
		findViewById(R.id.hangup_llayout).setOnClickListener(this);
		
		if(new I366System(this,i366Data.myData.getiUserID()).getNetType()==4){
			findViewById(R.id.i366voice_call_net_notice_text).setVisibility(View.GONE);
		}
		
		// Sex 1 picks the male placeholder and any other value the female one; setAvatar then
		// replaces it.
		i366voice_call_user_avatar_img.setImageResource((i366Invite_Data.getiSex() == 1 ? R.drawable.loaddata_avatar_men : R.drawable.loaddata_avatar_women));
		setAvatar(i366Invite_Data.getPicName(), i366voice_call_user_avatar_img);
		
		Friend_Data sfd1 = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(i366Invite_Data.getiUserID());
		// Same name rule as the video invite screen: note name, else the invite nickname when the
		// friend has one, else the numeric ID.
		String userName = TextUtils.isEmpty(sfd1.getNoteName()) ? (TextUtils.isEmpty(sfd1.getNickName()) ? i366Invite_Data.getiUserID() + "" : i366Invite_Data.getNickName()) : sfd1.getNoteName();
		i366voice_call_user_name_text.setText(userName);
		
		// Unlike the dial tone, this player is used without a null check, so the ringtone resource
		// must load.
		mediaPlayer = MediaPlayer.create(this, R.raw.voice_ring);
		
		i366mm= new I366Media_Manager(this);
		i366mm.setI366MessMute(mediaPlayer);
		
		if(i366Sysrem_Logic.isCallVoice(i366Data,i366Data.myData.getiUserID())){
			try {
				mediaPlayer.setLooping(true);
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mediaPlayer.start();
			
		}
		
	}
	
	private void setAvatar(String picName, final ImageView head_img)
	{
		i366FileDownload = new I366FileDownload();
		// The cache map is shared with the loader and emptied later by recycle.
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>();
		I366Pic_Async_Loader i366Pic_Async_Loader = new I366Pic_Async_Loader(this, i366FileDownload, imageCache);
		
		String cacheFile = i366Data.getMyAvatarFileFolder();
		String tempFile = i366Data.getTempFileFolder();
		int avatarSize = i366Logic.dip2px(avatarSizeDipValue);
		int radiusSize = i366Logic.dip2px(4);
		// loadDrawable returns a bitmap at once when it has one. Otherwise the default head is
		// shown, and the callback sets the picture when loading finishes, posting through a
		// Handler created here on the UI thread.
		final Bitmap good_bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(cacheFile,
				tempFile, picName, 0, avatarSize, avatarSize, radiusSize,
				(short) 43, true, new Handler(), new I366DisCallback() {

					@Override
					public void imageLoaded(Bitmap imageBitmap,
							String imageUrl, int fileId) {
						if (imageBitmap != null) {
							head_img.setImageBitmap(imageBitmap);
						}
					}
				}));
		if (good_bitmap != null) {
			head_img.setImageBitmap(good_bitmap);
		} else {
			head_img.setImageResource(R.drawable.invite_avatar_defult_head);
		}
	}
	
	/**
	 * Recycles each cached bitmap that is still softly reachable, then clears the map; a
	 * concurrent change during iteration is caught and leaves the map uncleared.
	 */
	private void recycle()
	{
		try
		{
			Set<String> set = imageCache.keySet();                             
	        Iterator<String> it = set.iterator();
	        while (it.hasNext())
	        {
	        	String keyString = (String) it.next();
	        	SoftReference<Bitmap> bitmap = imageCache.get(keyString);
	        	if (bitmap != null)
	        	{
	        		Bitmap bmp = bitmap.get();
	        		if (bmp != null)
	        		{
	        			bmp.recycle();
	        		}
	        	}
	        }
			imageCache.clear();
		} catch(ConcurrentModificationException e){
		
		}
	}
	
	private class I366Voice_Calling_Handler extends Handler
	{	
		@Override
		public void handleMessage(Message msg) 
		{	
			super.handleMessage(msg);
			switch (msg.what) 
			{
				// 10033 ends the screen quietly; 385 and 386 first show the hang-up toast; 1000 is
				// the timeout, which also sends a refusal.
				case 10033:
					overInvite();
					break;
					
				case 1000://65秒未选择，自动挂断
					i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_invited);
					hangUpVoiceCall();
					break;
					
				case 385:
				case 386:
					i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_invited);
					overInvite();
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) 
		{
			case R.id.accept_llayout:
				{//接电话
					// overInvite runs first, so the ring stops and the handler is gone before the
					// detail screen starts. Media start state 5 is set on the invite manager
					// before launching.
					overInvite();
					i366Data.getInvite_Data().setiUserID(i366Data.getInvite_Data().getiUserID());
				
					Intent intent = new Intent();
					intent.setClass(this, I366Detail_Info.class);

					i366Data.getI366InviteManager().setMediaStarts(5);
					intent.putExtra("UserId", i366Data.getInvite_Data().getiUserID());
					startActivity(intent);
				}
				break;
				
			case R.id.hangup_llayout:
				{//拒绝接电话
					hangUpVoiceCall();
				}
				break;
		}
	}
	
	private void overInvite()
	{
		isOver = true;
		handlerManager.popHandler(handler);
		handler = null;
		
		if(mediaPlayer != null)
		{
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		finish();
		getScreenManager().popActivity( this );
	}
	
	
	private void hangUpVoiceCall(){
		// Type 101 refuses with codes 3 and 13, and other types with 1 and 2; overInvite then ends
		// the screen.
		if (i366Data.getInvite_Data().getInvite_type() == 101)
		{
			i366Data.getI366InviteManager().onRefuse(3, 13);
		}
		else
		{
			i366Data.getI366InviteManager().onRefuse(1, 2);
		}
		overInvite();
	}
}
