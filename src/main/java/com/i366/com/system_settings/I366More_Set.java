/*
 * Settings screen that shows five on/off switches read from I366System, opens sub-screens for
 * camera, audio, theme, night mode, friend verification, stranger blocking, phone certification,
 * password, guide, about and feedback, and runs a version check, cache clearing and the annul
 * dialog. Switch states are drawn once in showInitData, and each click flips the stored value and
 * redraws its image and its open and close labels. The version check and the offline-message
 * switch queue requests on the shared TCP manager. The version reply comes back to
 * I366More_Set_Handler, which is pushed on handlerManager in onCreate and popped in onDestroy.
 * Cache clearing runs on MyThread and reports back through that same handler.
 */
package com.i366.com.system_settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.chattheme.ChatTheme;
import com.i366.com.exit.AnnulDialog;
import com.i366.com.helper.I366Set_About;
import com.i366.com.helper.I366Set_Guide;
import com.i366.com.logging_in.I366Login_Data;
import com.i366.com.mobilecertification.I366Mobile_Certification_Login_Set;
import com.i366.com.mobilecertification.I366Mobile_Certification_Reset;
import com.i366.com.mobilecertification.I366Mobile_Certification_Set;
import com.i366.com.password.I366Set_Change_Password;
import com.i366.com.version.I366Logic_UpdateVerion;
import com.i366.location.I366Logic_Location;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.Land_Data;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ResVersionInfo;

import java.io.File;

import org.i366.data.I366_Data;
import org.i366.logic.FileManage;

public class I366More_Set extends MyActivity {

	/**
	 * Receives the version-info reply while the activity is alive, and is also used by MyThread to
	 * post its result back to the UI thread.
	 */
	private I366More_Set_Handler handler;
	private HandlerManager handlerManager;
	private I366Logic_Location location;
	private I366System i366System;
	private I366_Data i366Data;
	private I366_ProgressDialog progressDialog;
	/**
	 * Current cache-clearing worker, or null before the first clear; a new clear interrupts the
	 * old worker before replacing it.
	 */
	private MyThread mThread;
	
	/**
	 * Confirmation dialog whose OK button ends this screen with result code 2; its buttons report
	 * to the same listener as the rest of the screen.
	 */
	private AnnulDialog annulDialog;

	private LinearLayout i366more_set_security_layout;
	private TextView check_update_text;
	// 自动下载图片
	private ImageView auto_download_image;
	// 自动下载图片开文字
	private TextView set_button_open_download;
	// 自动下载图片关文字
	private TextView set_button_close_download;
	// 离线消息接收图片
	private ImageView recv_offline_message_image;
	// 离线消息接收开文字
	private TextView set_button_open_offline;
	// 离线消息接收关文字
	private TextView set_button_close_offline;
	// 显示黑名单图片
	private ImageView show_black_image;
	// 显示黑名单开文字
	private TextView set_button_open_black;
	// 显示黑名单关文字
	private TextView set_button_close_black;
	// 屏蔽语音邀请
	private ImageView shielding_voice_image;
	// 屏蔽语音邀请开文字
	private TextView set_button_open_voice;
	// 屏蔽语音邀请关文字
	private TextView set_button_close_voice;
	// 屏蔽视频邀请
	private ImageView shielding_video_image;
	// 屏蔽视频邀请开文字
	private TextView set_button_open_video;
	// 屏蔽视频邀请关文字
	private TextView set_button_close_video;

	private final int PushFlag_Type_NOT = 0;
	private final int PushFlag_Type_OK = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new I366More_Set_Handler();
		handlerManager = new HandlerManager();
		// The handler is pushed before the layout is built, and onDestroy pops this same instance.
		handlerManager.pushHandler(handler);
		setContentView(R.layout.i366more_set);
		// init must run first, because showInitData reads the views and the i366System that it
		// assigns.
		init();
		showInitData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the location logic built in init each time the screen leaves the foreground.
		location.stop();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the handler so that later replies no longer reach this finished activity,
		// then interrupts any cache-clearing worker still running.
		handlerManager.popHandler(handler);
		if(mThread != null){
			mThread.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * Binds the switch images and their open and close labels, and points every clickable view at
	 * one shared listener. Then builds the per-user settings store, the location logic, the
	 * loading dialog and the annul dialog.
	 */
	private void init() {
		auto_download_image = (ImageView) findViewById(R.id.i366more_set_download_image);
		set_button_open_download = (TextView) findViewById(R.id.set_button_open_download);
		set_button_close_download = (TextView) findViewById(R.id.set_button_close_download);

		recv_offline_message_image = (ImageView) findViewById(R.id.i366more_set_recv_offline_message_image);
		set_button_open_offline = (TextView) findViewById(R.id.set_button_open_offline);
		set_button_close_offline = (TextView) findViewById(R.id.set_button_close_offline);

		show_black_image = (ImageView) findViewById(R.id.i366more_set_show_black_image);
		set_button_open_black = (TextView) findViewById(R.id.set_button_open_black);
		set_button_close_black = (TextView) findViewById(R.id.set_button_close_black);

		shielding_voice_image = (ImageView) findViewById(R.id.i366more_set_shielding_voice_image);
		set_button_open_voice = (TextView) findViewById(R.id.set_button_open_voice);
		set_button_close_voice = (TextView) findViewById(R.id.set_button_close_voice);

		shielding_video_image = (ImageView) findViewById(R.id.i366more_set_shielding_video_image);
		set_button_open_video = (TextView) findViewById(R.id.set_button_open_video);
		set_button_close_video = (TextView) findViewById(R.id.set_button_close_video);
		check_update_text = (TextView) findViewById(R.id.i366more_set_check_update_text);
		
		i366more_set_security_layout = (LinearLayout) findViewById(R.id.i366more_set_security_layout);
		
		I366More_Set_Listener listener = new I366More_Set_Listener();
		findViewById(R.id.i366more_set_back_image).setOnClickListener(listener);
		findViewById(R.id.i366more_set_video_text).setOnClickListener(listener);
		findViewById(R.id.i366more_set_audio_text).setOnClickListener(listener);
		findViewById(R.id.i366more_set_chat_theme_text).setOnClickListener(listener);
		//夜间模式的点击事件
		findViewById(R.id.i366more_set_nighting_text).setOnClickListener(listener);
		
		findViewById(R.id.i366more_set_verification_text).setOnClickListener(listener);
		findViewById(R.id.i366more_set_shielding_stranger_text).setOnClickListener(listener);
		
		findViewById(R.id.i366more_set_security_certification_text).setOnClickListener(listener );
		findViewById(R.id.i366more_set_security_password_text).setOnClickListener(listener);
		
		
		findViewById(R.id.i366more_set_about_help_text).setOnClickListener(listener);
		findViewById(R.id.i366more_set_erweima_text).setOnClickListener(listener);
		findViewById(R.id.i366more_set_fankui_text).setOnClickListener(listener);
		findViewById(R.id.i366more_set_clear_cache_text).setOnClickListener(listener);
		findViewById(R.id.i366more_set_annul_text).setOnClickListener(listener);

		auto_download_image.setOnClickListener(listener);
		recv_offline_message_image.setOnClickListener(listener);
		show_black_image.setOnClickListener(listener);
		shielding_voice_image.setOnClickListener(listener);
		shielding_video_image.setOnClickListener(listener);
		check_update_text.setOnClickListener(listener);
		// The Application object serves as the global data holder; its user id selects which
		// user's settings I366System reads and writes.
		i366Data = (I366_Data) getApplication();
		i366System = new I366System(this, i366Data.myData.getiUserID());
		location = new I366Logic_Location();
		progressDialog = new I366_ProgressDialog(this, R.string.loadingdialog,3);
		// The dialog gets the same listener, which is why onClick also handles cancel_button_2 and
		// ok_button_2.
		annulDialog = new AnnulDialog(this, listener);
	}

	/**
	 * Draws each switch from its stored value: on shows the open image and open label and hides
	 * the close label, and off does the reverse. It then fills the update text and may hide the
	 * security section.
	 */
	private void showInitData() {
		// 显示数据
		if (i366System.isDownload_On_Off()) {
			auto_download_image.setImageResource(R.drawable.setting_buuton_open);
			set_button_open_download.setVisibility(View.VISIBLE);
			set_button_close_download.setVisibility(View.INVISIBLE);
		} else {
			auto_download_image.setImageResource(R.drawable.setting_buuton_close);
			set_button_open_download.setVisibility(View.INVISIBLE);
			set_button_close_download.setVisibility(View.VISIBLE);
		}

		if (i366System.isRecv_off_message()) {
			recv_offline_message_image.setImageResource(R.drawable.setting_buuton_open);
			set_button_open_offline.setVisibility(View.VISIBLE);
			set_button_close_offline.setVisibility(View.INVISIBLE);
		} else {
			recv_offline_message_image.setImageResource(R.drawable.setting_buuton_close);
			set_button_open_offline.setVisibility(View.INVISIBLE);
			set_button_close_offline.setVisibility(View.VISIBLE);
		}

		if (i366System.isShowBlack_On_Off()) {
			show_black_image.setImageResource(R.drawable.setting_buuton_open);
			set_button_open_black.setVisibility(View.VISIBLE);
			set_button_close_black.setVisibility(View.INVISIBLE);
		} else {
			show_black_image.setImageResource(R.drawable.setting_buuton_close);
			set_button_open_black.setVisibility(View.INVISIBLE);
			set_button_close_black.setVisibility(View.VISIBLE);
		}

		if (i366System.isShielding_voice()) {
			shielding_voice_image.setImageResource(R.drawable.setting_buuton_open);
			set_button_open_voice.setVisibility(View.VISIBLE);
			set_button_close_voice.setVisibility(View.INVISIBLE);
		} else {
			shielding_voice_image.setImageResource(R.drawable.setting_buuton_close);
			set_button_open_voice.setVisibility(View.INVISIBLE);
			set_button_close_voice.setVisibility(View.VISIBLE);
		}

		if (i366System.isShielding_video()) {
			shielding_video_image.setImageResource(R.drawable.setting_buuton_open);
			set_button_open_video.setVisibility(View.VISIBLE);
			set_button_close_video.setVisibility(View.INVISIBLE);
		} else {
			shielding_video_image.setImageResource(R.drawable.setting_buuton_close);
			set_button_open_video.setVisibility(View.INVISIBLE);
			set_button_close_video.setVisibility(View.VISIBLE);
		}
		
		String vision = i366System.getStr_VersionName();
		// The version is appended after a space and coloured orange from its first match to the
		// end of the text. For example, with version 2.3 the span covers the final "2.3". If
		// indexOf returns -1, the text stays uncoloured.
		String s = getString(R.string.i366more_check_update) + " " + vision; 
		SpannableString ss = new SpannableString(s);
		int now = s.indexOf(vision);
		if(now != -1){
			ss.setSpan(new ForegroundColorSpan(Color.rgb(0xf0, 0x85, 0x03)), now, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		check_update_text.setText(ss);
		
		// The login record for the current row id supplies the login type that is checked below.
		I366Login_Data i366Login_Data = i366Data.getI366Login_Data();
		Land_Data data  = i366Login_Data.getLandMapItem( i366Login_Data.getRowId() );
		// The security section is hidden only when no phone is bound (blank after trimming) and
		// the login type is 100, 200, 400 or 500; any other combination leaves it visible.
		if( i366Data.myData.getStr_Phone().trim().length() == 0 && ( data.getLandType() == 100 || data.getLandType() == 200 || data.getLandType() == 400 || data.getLandType() == 500 )){
			i366more_set_security_layout.setVisibility( View.GONE );
		}
	}

	/**
	 * One listener serves every clickable view of the screen and of annulDialog, and dispatches by
	 * view id.
	 */
	private class I366More_Set_Listener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 对话框-取消
			case R.id.cancel_button_2: {
				annulDialog.cancel();
				break;
			}
			// 对话框-确定
			case R.id.ok_button_2: {
				// OK closes the screen only when the dialog reports isClick(); otherwise the click
				// is ignored and the dialog stays open.
				if( annulDialog.isClick() ){
					annulDialog.cancel();
					// Result code 2 is returned to the activity that started this screen before it
					// finishes.
					setResult( 2 );
					finish();
				}
				break;
			}
			case R.id.i366more_set_back_image:
				finish();
				break;
			case R.id.i366more_set_video_text:
				startActivity(new Intent(I366More_Set.this, I366Set_Camera.class));
				break;
			case R.id.i366more_set_audio_text:
				startActivity(new Intent(I366More_Set.this, I366Set_Audio.class));
				break;
			// 聊天主题
			case R.id.i366more_set_chat_theme_text:
				startActivity(new Intent(I366More_Set.this, ChatTheme.class));
				break;
			// 自动下载 Image
			case R.id.i366more_set_download_image:
				set_download();
				break;
			// 接收离线消息 Image
			case R.id.i366more_set_recv_offline_message_image:
				set_recv_offline_message();
				break;
			// 显示黑名单 Image
			case R.id.i366more_set_show_black_image:
				set_show_black();
				break;
			case R.id.i366more_set_nighting_text:
				startActivity(new Intent(I366More_Set.this, I366Set_Night_Mode.class));
				break;
			case R.id.i366more_set_verification_text:
				startActivity(new Intent(I366More_Set.this, I366Set_Add_Friend_Status.class));
				break;
			// 屏蔽陌生人
			case R.id.i366more_set_shielding_stranger_text:
				startActivity(new Intent(I366More_Set.this, I366More_Set_Shielding_Stranger.class));
				break;
			// 屏蔽语音邀请 Image
			case R.id.i366more_set_shielding_voice_image:
				set_shielding_voice();
				break;
			// 屏蔽视频邀请 Image
			case R.id.i366more_set_shielding_video_image:
				set_shielding_video();
				break;
			case R.id.i366more_set_security_certification_text:
				// Certification routing: with no phone, login types 100 and 200 open the login-set
				// screen and every other type opens the set screen; with a phone, the reset screen
				// opens. isEmpty does not trim, so a phone made only of spaces counts as bound
				// here.
				if(TextUtils.isEmpty(i366Data.myData.getStr_Phone())){
					Land_Data data  = i366Data.getI366Login_Data().getLandMapItem(  i366Data.getI366Login_Data().getRowId() );
					if( data.getLandType() == 100 || data.getLandType() == 200 ){
						startActivity(new Intent( I366More_Set.this , I366Mobile_Certification_Login_Set.class) );
					}else{
						startActivity(new Intent( I366More_Set.this , I366Mobile_Certification_Set.class) );
					}
				}else{
					startActivity(new Intent( I366More_Set.this , I366Mobile_Certification_Reset.class) );
				}
				break;
			case R.id.i366more_set_security_password_text:
				startActivity(new Intent(I366More_Set.this, I366Set_Change_Password.class));
				break;

			case R.id.i366more_set_about_help_text:
				startActivity(new Intent(I366More_Set.this, I366Set_Guide.class));
				break;
			// 关于
			case R.id.i366more_set_erweima_text:
				startActivity(new Intent(I366More_Set.this, I366Set_About.class));
				break;
			// 意见反馈
			case R.id.i366more_set_fankui_text:
				startActivity(new Intent(I366More_Set.this, I366Set_Feedback.class));
				break;
			case R.id.i366more_set_check_update_text:
				set_check_update();
				break;
			case R.id.i366more_set_clear_cache_text:
				// Interrupting the old worker before replacing mThread keeps a single reference,
				// so onDestroy reaches the latest worker. The dialog shown next is stopped by the
				// worker's posted callback.
				if( mThread != null){
					mThread.interrupt();
				}
				mThread = new MyThread();
				mThread.start();
				progressDialog.startDialog();
				break;

			case R.id.i366more_set_annul_text:
				annulDialog.show();
				break;
			}
		}
		
	}
	
	/**
	 * Flips the stored auto-download value and redraws from the value read back. This switch stays
	 * local and sends nothing to the server.
	 */
	private void set_download() {
		i366System.setDownload_On_Off(!i366System.isDownload_On_Off());
		if (i366System.isDownload_On_Off()) {
			auto_download_image.setImageResource(R.drawable.setting_buuton_open);
			set_button_open_download.setVisibility(View.VISIBLE);
			set_button_close_download.setVisibility(View.INVISIBLE);
		} else {
			auto_download_image.setImageResource(R.drawable.setting_buuton_close);
			set_button_open_download.setVisibility(View.INVISIBLE);
			set_button_close_download.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike the other switches, this one also tells the server: turning on stores true and sends
	 * push flag 1, and turning off stores false and sends 0. The image is drawn as the opposite of
	 * the old value before the store is updated.
	 */
	private void set_recv_offline_message() {
		boolean flag = false;
		char state = 0;
		if (i366System.isRecv_off_message()) {// true
			recv_offline_message_image.setImageResource(R.drawable.setting_buuton_close);
			set_button_open_offline.setVisibility(View.INVISIBLE);
			set_button_close_offline.setVisibility(View.VISIBLE);
		} else {//false
			flag = true;
			state = 1;
			recv_offline_message_image.setImageResource(R.drawable.setting_buuton_open);
			set_button_open_offline.setVisibility(View.VISIBLE);
			set_button_close_offline.setVisibility(View.INVISIBLE);
		}
		i366System.setRecv_off_message(flag);
		// The push-flag request is queued on the shared TCP manager; nothing here waits for an
		// answer.
		OUT_REQUEST_DATA out = i366Data.getPackage().setPushFlag(state);
		i366Data.getTcpManager().addDataItem(out);
	}

	/**
	 * Same flip-and-redraw pattern as set_download, and also local only.
	 */
	private void set_show_black() {
		i366System.setShowBlack_On_Off(!i366System.isShowBlack_On_Off());
		if (i366System.isShowBlack_On_Off()) {
			show_black_image.setImageResource(R.drawable.setting_buuton_open);
			set_button_open_black.setVisibility(View.VISIBLE);
			set_button_close_black.setVisibility(View.INVISIBLE);
		} else {
			show_black_image.setImageResource(R.drawable.setting_buuton_close);
			set_button_open_black.setVisibility(View.INVISIBLE);
			set_button_close_black.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same flip-and-redraw pattern as set_download, and also local only.
	 */
	private void set_shielding_voice() {
		i366System.setShielding_voice(!i366System.isShielding_voice());
		if (i366System.isShielding_voice()) {
			shielding_voice_image.setImageResource(R.drawable.setting_buuton_open);
			set_button_open_voice.setVisibility(View.VISIBLE);
			set_button_close_voice.setVisibility(View.INVISIBLE);
		} else {
			shielding_voice_image.setImageResource(R.drawable.setting_buuton_close);
			set_button_open_voice.setVisibility(View.INVISIBLE);
			set_button_close_voice.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same flip-and-redraw pattern as set_download, and also local only.
	 */
	private void set_shielding_video() {
		i366System.setShielding_video(!i366System.isShielding_video());
		if (i366System.isShielding_video()) {
			shielding_video_image.setImageResource(R.drawable.setting_buuton_open);
			set_button_open_video.setVisibility(View.VISIBLE);
			set_button_close_video.setVisibility(View.INVISIBLE);
		} else {
			shielding_video_image.setImageResource(R.drawable.setting_buuton_close);
			set_button_open_video.setVisibility(View.INVISIBLE);
			set_button_close_video.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Setting isCheckVersion before queuing the request marks this check as started from this
	 * screen, so the handler may show the already-latest toast for the reply and then clear the
	 * flag.
	 */
	private void set_check_update() {
		i366Data.isCheckVersion = true;
		OUT_REQUEST_DATA data = i366Data.getPackage().getVersion( 0,0 );
		i366Data.getTcpManager().addDataItem( data );
	}

	/**
	 * Worker that deletes the temp folder and then the temp download folder off the UI thread, and
	 * posts back to stop the loading dialog and show the cleared toast.
	 */
	private class MyThread extends Thread{
		@Override
		public void run() {
			super.run();
			try{
				FileManage fm = new FileManage();
				File file = new File( i366Data.getTempFileFolder() );
				fm.deleteFile(file);
				
				file = new File( i366Data.getTempDownFileFolder());
				fm.deleteFile( file );
				
				// UI work must go through handler.post because this code runs on the worker
				// thread.
				handler.post( new Runnable() {
					@Override
					public void run() {
						progressDialog.stopDialog();
						i366Data.getI366_Toast().showToast( R.string.i366more_clearcache_ok );
					}
				});
				// sleep is the only call here declared to throw InterruptedException, which is
				// caught and printed.
				sleep(1);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Only message 106 carrying an ST_V_C_ResVersionInfo payload is acted on; every other message
	 * is ignored.
	 */
	private class I366More_Set_Handler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
				// 版本信息
				case 106:{
					if( msg.obj instanceof ST_V_C_ResVersionInfo ){
						I366Logic_UpdateVerion logic = new I366Logic_UpdateVerion(I366More_Set.this);
						boolean result = logic.unVersion(  (ST_V_C_ResVersionInfo) msg.obj );
						// When unVersion returns false and the flag is set, the already-latest
						// toast is shown once and the flag is cleared; replies without the flag
						// stay silent.
						if( !result ){
							if( i366Data.isCheckVersion ){
								i366Data.isCheckVersion = false;
								i366Data.getI366_Toast().showToast( R.string.i366more_check_update_now_version );
							}
						}
					}
					break;
				}
			}
		}


	}
}
