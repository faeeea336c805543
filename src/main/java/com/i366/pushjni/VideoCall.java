/*
 * Shows an incoming call or service request described by the PushData in the launching Intent. The
 * screen rings every 2 seconds for up to 30 rounds. Accept forwards the data by an in-app
 * broadcast when I366AndroidSystem.getProcess() is true, and otherwise launches Welcome. Hang-up
 * forwards only for types 40 and 50, marked as declined. NotificationService is bound on create.
 * Its interface arrives through the handler as message 10041, which sets the video-call-open flag;
 * onDestroy clears it. A VIDEO_CALL_FINISH broadcast closes the screen.
 */
package com.i366.pushjni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.system_settings.I366Sysrem_Logic;
import com.i366.com.welcome.Welcome;
import com.i366.ui.manager.ScreenManager;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.filedata.I366AndroidSystem;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;

public class VideoCall extends Activity implements View.OnClickListener{
	
	private PushData data;
	private Ringtone ringtone;
	/**
	 * Loop condition of the ringing thread. Hang-up and onDestroy set it to false so the loop ends
	 * after its current round.
	 */
	private boolean isRingtonePlay = true;
	private I366_Data i366Data;
	private VideoCallReceiver updateReceiver;
	private I366ServiceConnection i366ServiceConnection;
	private VideoCall_Handler mVideoCall_Handler;
	/**
	 * Null until the handler receives the bound interface. Calls on it therefore also catch
	 * NullPointerException.
	 */
	private INotificationService notificationService;
	private I366AndroidSystem i366AndroidSystem;
	private I366PushData i366PushData;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366Sysrem_Logic i366Sysrem_Logic;
	private ScreenManager screenManager;
	private InterfaceAnimationThread thread;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenManager = new ScreenManager();
		// Registering here lets accept and hang-up clear the stacked activities with
		// popAllActivity.
		screenManager.pushActivity(this);
		mVideoCall_Handler = new VideoCall_Handler();
		thread = new InterfaceAnimationThread();
		i366Data=(I366_Data) getApplication();
		setContentView(R.layout.video_call);
		updateReceiver = new VideoCallReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.pushjni.VIDEO_CALL_FINISH");
		// Unregistered in onDestroy, so the receiver lives exactly as long as this activity.
		registerReceiver(updateReceiver, filter);
		i366ServiceConnection = new I366ServiceConnection(mVideoCall_Handler);
		// Binding is asynchronous. The service interface arrives later through mVideoCall_Handler,
		// not as a return value.
		bindService(new Intent(VideoCall.this, NotificationService.class),i366ServiceConnection, Context.BIND_AUTO_CREATE);
		// Must run after setContentView because init looks up views by ID.
		init();
	}
	
	private void init() {
		// The key must match the one used for this object when it is forwarded in onClick.
		data = (PushData) getIntent().getSerializableExtra(Constants.NAME_STRING);
		// The ringing thread checks isCallVoice against this ID, so it must be set before
		// thread.start().
		i366Data.myData.setiUserID(data.getReceiver_id());
		i366PushData = new I366PushData();
		i366Pic_Async_Loader = new I366Pic_Async_Loader(this, i366PushData.getI366FileDownload(), i366PushData.getImageCache());
		ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
		i366AndroidSystem = new I366AndroidSystem(this);
		i366Sysrem_Logic = new I366Sysrem_Logic();
		TextView titleText = (TextView) findViewById(R.id.video_call_title_text);
		LinearLayout acceptButton  = (LinearLayout) findViewById(R.id.accept_llayout);
		TextView accept_text = (TextView) findViewById(R.id.accept_text);	
		LinearLayout hangupButton  =(LinearLayout) findViewById(R.id.hangup_llayout);
		TextView hangup_text = (TextView) findViewById(R.id.hangup_text);
		TextView usr_nickname = (TextView) findViewById(R.id.usr_nickname);
		final ImageView avastar_pic = (ImageView) findViewById(R.id.video_avastar_pic);
		// These globals are set before the avatar load below so it can reach the sender's file
		// server.
		NetworkData.TcpPicAddress = data.getFile_server_ip();
		NetworkData.TcpPicPort = data.getFile_server_port();
		I366BitmapData mI366BitmapData = new I366BitmapData(i366Data.getMyAvatarFileFolder(),"",data.getSender_headpic_name(), 0, 150, 150, 3.0F, (short) 43, true, new Handler(), new I366DisCallback() {
			
			@Override
			public void imageLoaded(Bitmap imageBitmap, String Url, int iUserID) {
				if (imageBitmap != null&&avastar_pic!=null) {
					avastar_pic.setImageBitmap(imageBitmap);
				}
			}
		});
		// A bitmap returned now is shown at once. Otherwise a default head chosen by sex is shown,
		// and the callback above replaces it if an image arrives later.
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(mI366BitmapData);
		if (bitmap != null) {
			avastar_pic.setImageBitmap(bitmap);
		}else {
			if (data.getSender_sex() == 1) {
				avastar_pic.setImageResource(R.drawable.default_list_male_head);
			}else {
				avastar_pic.setImageResource(R.drawable.default_list_female_head);
			}
		}
		usr_nickname.setText(data.getSender_nickname());
		acceptButton.setOnClickListener(this);
		hangupButton.setOnClickListener(this);
		// Starts ringing before the labels below are chosen. A type other than 20, 30, 40 or 50
		// keeps the layout's default texts.
		thread.start();
		if(data.getMessage_type()==20){
			accept_text.setCompoundDrawablesWithIntrinsicBounds( R.drawable.invite_acc_logo, 0, 0, 0);
			hangup_text.setCompoundDrawablesWithIntrinsicBounds( R.drawable.invite_over_logo, 0, 0, 0);
			titleText.setText(R.string.callvideo);
			hangup_text.setText(R.string.ignore);
		}else if(data.getMessage_type()==30){
			accept_text.setCompoundDrawablesWithIntrinsicBounds( R.drawable.push_logo2, 0, 0, 0);
			hangup_text.setCompoundDrawablesWithIntrinsicBounds( R.drawable.invite_over_logo, 0, 0, 0);
			titleText.setText(R.string.callvoice);
			hangup_text.setText(R.string.ignore);
		}else if(data.getMessage_type()==40){
			accept_text.setCompoundDrawablesWithIntrinsicBounds( R.drawable.push_logo2, 0, 0, 0);
			hangup_text.setCompoundDrawablesWithIntrinsicBounds( R.drawable.push_logo, 0, 0, 0);
			titleText.setText(R.string.i366main_hotline_apply_audio);
			hangup_text.setText(R.string.i366counselor_pause_service);
		}else if(data.getMessage_type()==50){
			accept_text.setCompoundDrawablesWithIntrinsicBounds( R.drawable.invite_acc_logo, 0, 0, 0);
			hangup_text.setCompoundDrawablesWithIntrinsicBounds( R.drawable.push_logo, 0, 0, 0);
			titleText.setText(R.string.i366main_hotline_apply_video);
			hangup_text.setText(R.string.i366counselor_pause_service);
		}
	}
	
	@Override
	protected void onDestroy() {
		unbindService(i366ServiceConnection);
		unregisterReceiver(updateReceiver);
		// Clears the open flag set in the handler. The exceptions are ignored because the service
		// may never have been delivered.
		try {
			notificationService.setVideoCallOpen(false);
		} catch (RemoteException e) {
		}catch (NullPointerException e) {
		}
		isRingtonePlay = false;
		// The interrupt cuts the 2-second sleep short so the thread sees the cleared flag at once,
		// then stops the ringtone.
		thread.interrupt();
		// Releases the loader's cache and download worker after the thread is told to stop.
		i366PushData.recycle();
		i366PushData.onStopI366FileDownload();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.accept_llayout:
			screenManager.popAllActivity();
			// getProcess() chooses the route: true sends the data to an in-app receiver; false
			// opens Welcome with the data.
			if(i366AndroidSystem.getProcess()){
				Intent intentToRecevier = new Intent("android.intent.action.PUSHINNERMESSAGE");
				// Limiting the broadcast to this package keeps the PushData extra inside the app.
				intentToRecevier.setPackage(getPackageName());
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(Constants.NAME_STRING, data);
				intentToRecevier.putExtras(mBundle);
				sendBroadcast(intentToRecevier);
			}else{
				try {
					// Notifications are turned back on before Welcome starts.
					notificationService.setNotificationEnable(true);
				} catch (RemoteException e) {
				} catch (NullPointerException e) {
				}
				Intent intentToWelcome = new Intent(VideoCall.this, Welcome.class);
				// Needed so Welcome starts as a new task.
				intentToWelcome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(Constants.NAME_STRING, data);
				intentToWelcome.putExtras(mBundle);
				startActivity(intentToWelcome);
			}
			// onDestroy then stops the ringing thread and unbinds.
			finish();
			break;
		case R.id.hangup_llayout:
			// Types 20 and 30 only close the screen. Types 40 and 50 forward the data with
			// isDecline true, using the same two routes as accept.
			if(data.getMessage_type()==40
				||data.getMessage_type()==50){
				screenManager.popAllActivity();
				data.setDecline(true);
				if(i366AndroidSystem.getProcess()){
					Intent intentToRecevier = new Intent("android.intent.action.PUSHINNERMESSAGE");
					intentToRecevier.setPackage(getPackageName());
					Bundle mBundle = new Bundle();
					mBundle.putSerializable(Constants.NAME_STRING, data);
					intentToRecevier.putExtras(mBundle);
					sendBroadcast(intentToRecevier);
				}else{
					Intent intentToWelcome = new Intent(VideoCall.this, Welcome.class);
					intentToWelcome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable(Constants.NAME_STRING, data);
					intentToWelcome.putExtras(mBundle);
					startActivity(intentToWelcome);
				}
			}
			// Stops the ringing loop at its next check, before onDestroy interrupts it.
			isRingtonePlay = false;
			finish();
			break;	
		default:
			break;
		}
	}
	
	class VideoCall_Handler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			// The binder delivered from I366ServiceConnection. The instanceof check ignores any
			// other payload on this code.
			case 10041:
				if(msg.obj instanceof INotificationService){
					notificationService = (INotificationService) msg.obj;
					try {
						notificationService.setVideoCallOpen(true);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
		}
	}
	class InterfaceAnimationThread extends Thread{
		/** 
		 * 每2秒检查一次铃声，最多30次，之后自动关闭窗口
		 */
		@Override
		public void run() {
			super.run();
			// 30 rounds of 2 s give about 60 s, after which the screen closes by itself. A cleared
			// isRingtonePlay ends the loop early.
			for (int i = 0;isRingtonePlay&& i < 30; i++) {//在结束窗体时 线程结束
				try {
					// Playback starts only while isCallVoice allows it for the current user. A
					// sound that is still playing is not restarted.
					if (i366Sysrem_Logic.isCallVoice(i366Data,i366Data.myData.getiUserID())) {
						if (ringtone!=null&&!ringtone.isPlaying()) {
							ringtone.play();
						}			
					}
				} catch (IllegalStateException e) {
				} catch (NullPointerException e) {
				}
				try {
					// An interrupt is swallowed, and the loop then re-checks isRingtonePlay.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}
			}
			// Runs after a timeout or a stop request alike, so the activity closes and the
			// ringtone is released in both cases.
			finish();
			if (ringtone!=null) {
				ringtone.stop();
				ringtone = null;
			}
		}
		
	}
}
