/*
 * Runs a hotline chat screen that combines a text chat list with a voice call to one user.
 * onCreate reads the target user id and the invite flag from the intent. It then builds a data
 * manager that the gift grid, the logic object and the list adapter all share. Clicks, text edits,
 * scrolls and touches go to one listener object. Server and call events arrive on
 * I366Detail_Info_Handler, which is registered with HandlerManager, and are mostly passed on to
 * the logic object. A second handler takes delayed messages from short background threads to
 * toggle the face grid and scroll the list to its end.
 */
package com.i366.com.hotline.msg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.chattheme.ChatThemeData;
import com.i366.com.face.I366Detail_Info_Face_GridView;
import com.i366.com.hotline.FreedomCardData;
import com.i366.com.live.I366live_Room_Chat_SpanData;
import com.i366.com.sendgift.I366Gift_GridView;
import com.i366.file.I366FileDownload;
import com.i366.invite.I366Invite_Data;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.manager.ScreenManager;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_HotlineChattingChargeReq;
import com.i366.unpackdata.ST_V_C_ReceiveChattingGiftNotice;
import com.i366.unpackdata.ST_V_C_RecvInstantMessageInfo;
import com.i366.unpackdata.ST_V_C_SendChattingGift;
import com.i366.unpackdata.ST_V_C_SendInstantMessageInfo;
import com.i366.unpackdata.ST_V_C_SenfGift;
import com.i366.unpackdata.V_C_ReqGetNewPicName;
import com.i366.view.ClsProgressbar;
import com.i366.view.MarqueeTextView;
import com.i366.view.Recv_Gift_Exchange_Animation;
import com.weibo.net.ShareWeiBo_Helper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;

/**
 * Suppresses the lint HandlerLeak warning for the non-static Handler subclasses declared inside
 * this activity.
 */
@SuppressLint("HandlerLeak")
public class I366HotLine_Detail_Info extends MyActivity {

	/**
	 * Intent extra key under which a Serializable I366Invite_Data is read, but only when the
	 * invite flag is true.
	 */
	public static final String NAME_STRING = "I366Invite_Data";

	/**
	 * Intent extra key for the boolean that chooses between the invite path and the accept path in
	 * init.
	 */
	public static String IsInvite="IsInvite";
	
	private EditText bottom_msg_edit;
	
	/**
	 * Target user id from the "UserId" intent extra, 0 when absent; also the key for looking up
	 * the hotline price.
	 */
	private int UserId;

	/**
	 * True when this screen starts an invite; false when it accepts a call. It also decides
	 * whether mute can be toggled, whether the gift button stays visible and whether a data
	 * refresh scrolls to the last message.
	 */
	private boolean isInvite;
	
	private ImageView chat_theme_bg_lalyout;

	private I366_Data i366Data;

	/**
	 * Latest accepted input text, set on the UI thread by onTextChanged; the send button passes it
	 * to logic.sendTextMsg.
	 */
	private String msgInfoStr;

	private Recv_Gift_Exchange_Animation animation;

	private HandlerManager handlerManager;

	private ScreenManager screenManager;

	private ShareWeiBo_Helper shareWeiBo_Helper;

	private I366HotLine_Detail_Info_Adapter adapter;
	
	private TextView timeTv;

	private I366Detail_Info_Handler handler;

	private I366Detail_Info_Listener listener;

	/**
	 * Handles message 1 to toggle the face grid and message 3 to scroll the list to the last
	 * message.
	 */
	private MyHandler faceGridHandler;

	private I366Gift_GridView Gift_GridView;

	private ImageView headset_img, mute_img;

	private ChatThemeData chatThemeData;

	private MarqueeTextView i366detail_info_text;

	private ClsProgressbar clsProgressbar;

	private LinearLayout face_grid_contain_llayout;

	private I366HotLine_Detail_Info_Logic logic;

	private ListView i366detail_info_list;

	private I366HotLine_Detail_Info_Data_Manager data_Manager;
	
	/**
	 * Input longer than this is cut to its first 512 characters, and a toast is shown.
	 */
	private final int maxLen = 512;// 输入框输入长度限制

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on for as long as this window is shown during the call.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		screenManager = new ScreenManager();
		screenManager.pushActivity(this);

		this.handler = new I366Detail_Info_Handler();
		handlerManager = new HandlerManager();
		// Pushing the handler lets HandlerManager route events to this screen; onDestroy pops it
		// again.
		handlerManager.pushHandler(this.handler);

		i366Data = ((I366_Data) getApplication());

		// Must come before init, because init looks up every view with findViewById.
		setContentView(R.layout.i366hotline_detail_info);

		init(getIntent());
	}

	@Override
	protected void onRestart() {
		// On return to the screen, passes this handler to HandlerManager.compareTopHandler, then
		// reloads and re-applies the chat theme.
		handlerManager.compareTopHandler(this.handler);
		setChatTheme();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Clears the background view first, so it no longer shows the theme bitmap when
		// chatThemeData.recycle runs next.
		clearBg();
		chatThemeData.recycle();
		logic.onDestroy();
		Gift_GridView.onDestroy();
		data_Manager.onStopI366FileDownload();
		data_Manager.clearData();
		this.handlerManager.popHandler(this.handler);
		this.screenManager.popActivity(this);
		clsProgressbar.recycle();
		adapter.recycle();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In the three back-key cases below, the method returns false without calling super, so
		// Back closes the gift panel, then the face panel, then asks to hang up, instead of
		// closing the activity.
		boolean isTrue = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isGiftShow()) {
				closeGiftView();
				return isTrue;
			} else if (isFaceShow()) {
				closeFaceView();
				return isTrue;
			} else if (logic.isNeedHangUpVoiceCall()) {
				logic.showHangUpVoiceDialog();
				return isTrue;
			}
		}

		isTrue = super.onKeyDown(keyCode, event);

		return isTrue;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK results are handled; request code 2 passes the weibo authorization result
		// to the share helper.
		if (resultCode != RESULT_OK) {
			return;
		}
		
		switch (requestCode) {
		case 2:// 微博授权
			shareWeiBo_Helper.oauthResult(intent);
			break;

		default:
			break;
		}
	}
	
	private void init(Intent intent) {
		listener = new I366Detail_Info_Listener();
		this.UserId = intent.getIntExtra("UserId", 0);

		// Reads from getIntent(), which is the same intent passed in by onCreate.
		isInvite=getIntent().getBooleanExtra(IsInvite, false);
		
		I366Invite_Data data ;
		// The inviter takes invite data from the intent extra; the accepting side uses the
		// application-wide invite data.
		if (isInvite) {
			data = (I366Invite_Data) getIntent().getSerializableExtra(NAME_STRING);
		}else {
			data= i366Data.getInvite_Data();
		}
		
		/** 查找控件 */
		headset_img = (ImageView) findViewById(R.id.i366detail_info_voice_call_headset_img);
		mute_img = (ImageView) findViewById(R.id.i366detail_info_voice_call_mute_img);
		timeTv = (TextView) findViewById(R.id.i366detail_info_voice_call_time_text);
		i366detail_info_list = (ListView) findViewById(R.id.i366detail_info_list);
		face_grid_contain_llayout = (LinearLayout) findViewById(R.id.i366detail_info_face_grid_contain_llayout);
		bottom_msg_edit = (EditText) findViewById(R.id.i366detail_info_char_tabbar_input_edit);
		ImageView bottom_send_image = (ImageView) findViewById(R.id.i366detail_info_char_tabbar_send_image);
		LinearLayout gift_grid_layout = (LinearLayout) findViewById(R.id.i366detail_info_gift_grid_layout);
		ImageView i366detail_info_char_gift_image = (ImageView) findViewById(R.id.i366detail_info_char_gift_image);
		LinearLayout i366detail_recv_gift_layout = (LinearLayout) findViewById(R.id.i366detail_infogift_layout);
		i366detail_info_text = (MarqueeTextView) findViewById(R.id.i366detail_info_text);
		LinearLayout voice_call_content = (LinearLayout) findViewById(R.id.i366detail_info_voice_call_content);
		clsProgressbar=(ClsProgressbar) findViewById(R.id.i366detail_info_voice_call_ClsProgressbar);
		chat_theme_bg_lalyout=(ImageView) findViewById(R.id.chat_theme_bg_lalyout);
		
		/** 设置监听器 */
		findViewById(R.id.i366detail_info_voice_call_hangup_img)
				.setOnClickListener(listener);// 挂断电话
		findViewById(R.id.i366detail_info_voice_call_report_img)
				.setOnClickListener(listener);// 举报
		findViewById(R.id.i366detail_info_voice_call_center_llayout)
				.setOnClickListener(listener);// center
		findViewById(R.id.i366detail_info_char_tabbar_face_image)
				.setOnClickListener(listener);// 表情
		findViewById(R.id.i366detail_info_voice_call_headset_layout)
				.setOnClickListener(listener);// 听筒-扬声器
		findViewById(R.id.i366detail_info_voice_call_mute_layout)
				.setOnClickListener(listener);// 松麦-接麦
		bottom_send_image.setOnClickListener(listener);// 发送
		i366detail_info_char_gift_image.setOnClickListener(listener);// 赠送礼物
		voice_call_content.setOnClickListener(listener);// 语音通话
		
		i366detail_info_list.setOnItemLongClickListener(listener);
		i366detail_info_list.setOnScrollListener(listener);
		i366detail_info_list.setOnTouchListener(listener);

		bottom_msg_edit.addTextChangedListener(listener);
		bottom_msg_edit.setOnTouchListener(listener);
		
		chatThemeData=new ChatThemeData(this);
		
		animation = new Recv_Gift_Exchange_Animation(this,
				i366detail_recv_gift_layout);
		shareWeiBo_Helper = new ShareWeiBo_Helper(this, this.handler);
		// Created before the gift grid, the logic object and the adapter, since each takes its
		// image cache, downloader or the manager itself.
		data_Manager = new I366HotLine_Detail_Info_Data_Manager(UserId,isInvite, this,data);

		Gift_GridView = new I366HotLine_Detail_Info_Gift(this, gift_grid_layout,
				data_Manager.getImageCache(),
				data_Manager.getI366FileDownload());
		// The logic object shares this activity's handler, the share helper, the gift grid and the
		// data manager, so it can post results and update the same message list.
		logic = new I366HotLine_Detail_Info_Logic(this, UserId, this.handler,isInvite,
				shareWeiBo_Helper,data, Gift_GridView, data_Manager);
		logic.initVoiceCallLogic(voice_call_content);
		faceGridHandler = new MyHandler();

		adapter = new I366HotLine_Detail_Info_Adapter(this, data_Manager);
		i366detail_info_list.setAdapter(adapter);
		// Fills the list once the adapter is set; on the invite path this also scrolls to the last
		// message.
		notifyInfoDataChange(true);

		// A transparent selector, so tapping a row shows no highlight.
		i366detail_info_list.setSelector(new ColorDrawable(0));
		// The face grid is bound to its container and the input box and is not kept in a field.
		new I366Detail_Info_Face_GridView(this, face_grid_contain_llayout,
				bottom_msg_edit, true, UserId, data_Manager.getImageCache(),
				data_Manager.getExecutorService());
		// The inviter starts the invite with its data; the accepting side answers the call,
		// initializes status and hides the gift button.
		if (isInvite) {
			logic.invite(data);
		}else {
			logic.accept_VoiceCall();
			logic.initStaus();
			i366detail_info_char_gift_image.setVisibility(View.GONE);
		}
		logic.queryChatThemeUse();//主题包
		setChatTheme();
	}
	
	/**设置主题包背景**/
	private void setChatTheme() {
		chatThemeData.initData();
		this.adapter.setChatThemeData(chatThemeData);
		
		// Shows the bitmap returned by getThemeBg(false) when there is one; otherwise clears and
		// hides the background view.
		if (chatThemeData.getThemeBg(false)!=null) {//先找有没有自己的
			chat_theme_bg_lalyout.setVisibility(View.VISIBLE);
			chat_theme_bg_lalyout.setImageBitmap(chatThemeData.getThemeBg(false));			
		} else 
			clearBg();
	}
	
	/**清除背景**/
	private void clearBg() {
		chat_theme_bg_lalyout.setImageBitmap(null);
		chat_theme_bg_lalyout.setVisibility(View.GONE);
	}

	protected ClsProgressbar getClsProgressbar() {
		return clsProgressbar;
	}

	protected TextView getTimeTv() {
		return timeTv;
	}

	/**
	 * true shows the mute logo, false the converse logo.
	 */
	protected void switchToMuteOrNot(boolean isOpen) {
		if (isOpen) {
			mute_img.setImageResource(R.drawable.video_mute_logo);
		} else {
			mute_img.setImageResource(R.drawable.video_converse_logo);
		}
	}

	/**
	 * true shows the speaker logo, false the hear logo.
	 */
	protected void switchToHeadsetOrSpeaker(boolean isEarPhone) {
		if (isEarPhone) {
			headset_img.setImageResource(R.drawable.video_speaker_logo);
		} else {
			headset_img.setImageResource(R.drawable.video_hear_logo);
		}
	}

	protected void notifyInfoDataChange(boolean isEnd) {
		// Locks on the message list, so the adapter refresh and the size read do not overlap other
		// code that locks the same list; with an empty list the scroll position is -1.
		synchronized (data_Manager.getMsgList()) {
			adapter.notifyInfoChange();
			if (isInvite) {
				selection(data_Manager.getMsgListSize() - 1);
			}
		}
	}

	/**
	 * Finds row views by tag, e.g. id 7 gives "ProgressBar7" and "TextView7". When the progress
	 * bar is found, it is hidden and the time is shown; a row that is not on screen is not found,
	 * so nothing changes.
	 */
	protected void notifyOneDataChange(int id, String time) {
		ProgressBar mProgressBar = (ProgressBar) i366detail_info_list
				.findViewWithTag("ProgressBar" + id);
		TextView time_tv = (TextView) i366detail_info_list
				.findViewWithTag("TextView" + id);
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
			time_tv.setVisibility(View.VISIBLE);
			time_tv.setText(time);
		}
	}

	private boolean isGiftShow() {
		return Gift_GridView.isShowVisible();
	}

	private void openGiftView() {
		Gift_GridView.showVisible();
	}

	private void closeGiftView() {
		Gift_GridView.showGoneVisible();
	}

	private boolean isFaceShow() {
		return face_grid_contain_llayout.getVisibility() == View.VISIBLE;
	}

	private void openFaceView() {
		face_grid_contain_llayout.setVisibility(View.VISIBLE);
	}

	private void closeFaceView() {
		face_grid_contain_llayout.setVisibility(View.GONE);
	}

	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(bottom_msg_edit.getWindowToken(), 0);
	}

	/**
	 * Always hides the keyboard and the face grid first; true then closes the gift grid, false
	 * opens it.
	 */
	protected void sendGift(boolean isClose) {
		hideKeyBoard();
		closeFaceView();
		if (isClose) {
			closeGiftView();
		} else {
			openGiftView();
		}
	}

	private void selection(int pos) {
		i366detail_info_list.setSelection(pos);
	}

	protected void clearInputEditText() {
		bottom_msg_edit.setText("");
	}

	protected void startAnimation(Bitmap gift, int giftNum, float money) {
		animation.startAnimation(gift, giftNum, money);
	}

	/**
	 * Hides the keyboard, then waits 260 ms on a background thread before sending message 1. The
	 * toggle therefore runs on the UI thread only after the hide request.
	 */
	private void showORhideFaceGrid() {
		hideKeyBoard();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(260);
					faceGridHandler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		AudioManager mAudioManager;
		int streamType = AudioManager.STREAM_MUSIC;
		mAudioManager = (AudioManager) getSystemService(Activity.AUDIO_SERVICE);
		// Volume keys adjust the voice-call stream when media state is nonzero and the logic
		// reports talking; otherwise they adjust the music stream.
		if (i366Data.getI366InviteManager().getMediaStarts() != 0
				&& logic.isTalk_f()) {
			streamType = AudioManager.STREAM_VOICE_CALL;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			mAudioManager.adjustStreamVolume(streamType,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			// Returning true stops the default volume handling from also acting; other keys and
			// volume key-up events go to super.
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			mAudioManager.adjustStreamVolume(streamType,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/** 设置滚动字幕 */
	protected void setRollingInfo(
			ArrayList<I366live_Room_Chat_SpanData> spanDataList,
			String infoText) {// 设置小喇叭,字幕等

		SpannableStringBuilder style = new SpannableStringBuilder(infoText);
		for (int i = 0; i < spanDataList.size(); i++) {
			I366live_Room_Chat_SpanData spanData = spanDataList.get(i);
			int Start = spanData.getStartIndex();
			int End = spanData.getEndIndex();
			// Only type-4 spans with a valid range get an image. For example, start 2 and end 5 on
			// a 10-character text is applied, while start 5 and end 5 is skipped.
			if (Start >= 0 && Start < End && End <= infoText.length()) {
				if (spanData.getiType() == 4) {
					ImageSpan span = new ImageSpan(this,
							spanData.getImageId());
					style.setSpan(span, Start, End,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 类型
				}
			}
		}

		/** 头部滚动字幕 */
		i366detail_info_text.setText(style);
	}

	/**
	 * One object serves as the click, text, scroll, touch and long-click listener for the views
	 * wired in init.
	 */
	private class I366Detail_Info_Listener implements View.OnClickListener,
			TextWatcher, AbsListView.OnScrollListener,
			View.OnTouchListener, AdapterView.OnItemLongClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.i366detail_info_voice_call_center_llayout:// 语音通话
				hideKeyBoard();
				logic.openVoiceCall();
				break;
			case R.id.i366detail_info_voice_call_hangup_img:// 挂断
				logic.showHangUpVoiceDialog();
				break;
			case R.id.i366detail_info_voice_call_report_img:// 举报
				hideKeyBoard();
				// The report dialog is posted 200 ms after the keyboard hide request, not shown at
				// once.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						logic.showReportDialog();
					}
				}, 200);
				break;
			case R.id.i366detail_info_voice_call_headset_layout:// 听筒扬声器切换
				logic.switchToHeadsetOrSpeaker();
				break;
			case R.id.i366detail_info_voice_call_mute_layout:// 松麦或接麦
				// The accepting side cannot toggle the microphone; it gets a toast and the click
				// ends here.
				if (!isInvite) {
					i366Data.getI366_Toast().showToast(R.string.i366hotline_info_can_not_close_voice);
					return;
				}
				logic.switchToMuteOrNot();
				break;
			case R.id.i366detail_info_char_tabbar_face_image:// 显示或隐藏表情
				showORhideFaceGrid();
				closeGiftView();
				break;
			case R.id.i366detail_info_char_gift_image:// 赠送礼物
				// Gifts and text are sent only when the invite manager's media state is 6; in any
				// other state a notice toast is shown.
				if (i366Data.getI366InviteManager().getMediaStarts() == 6)
					sendGift(false);
				else
					i366Data.getI366_Toast().showToast(R.string.i366hot_line_voice_send_gift_notice);
				break;
			case R.id.i366detail_info_char_tabbar_send_image:// 发送
				if (i366Data.getI366InviteManager().getMediaStarts() == 6)
					logic.sendTextMsg(msgInfoStr);
				else
					i366Data.getI366_Toast().showToast(R.string.i366hot_line_voice_send_msg_notice);
				break;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			final String str = s.toString();
			// Posting moves the check out of the TextWatcher callback. The setText calls below
			// start another onTextChanged, which then takes the normal branch.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Only spaces, e.g. "   " (length 3, trimmed 0), clears the box. An empty
					// string has equal lengths and goes to the else branch, giving "".
					if (str.length()!=str.trim().length() && str.trim().length() == 0 ) {// 表示输入的都是空格
						msgInfoStr = "";
						bottom_msg_edit.setText(msgInfoStr);
					}else{
						int len=str.length(); 
						if (len <= maxLen) {//限定长度
							msgInfoStr = str;//一切正常	
						} else {							
							// For example, 600 characters become the first 512; the cursor moves
							// to the end and a toast is shown.
							msgInfoStr = str.substring(0, maxLen);
							i366Data.getI366_Toast().showToast(R.string.inputLimit);
							bottom_msg_edit.setText(msgInfoStr);
							bottom_msg_edit.setSelection(bottom_msg_edit.getText().length());  
						}
					}
				}				
			});
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any change in scroll state hides the keyboard and both panels.
			hideKeyBoard();
			closeFaceView();
			closeGiftView();
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			closeFaceView();
			closeGiftView();
			// Touching the input box scrolls the list to its end after 500 ms (message 3).
			// Returning false lets the touch still reach the view.
			if (v.getId() == R.id.i366detail_info_char_tabbar_input_edit) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(500);
							faceGridHandler.sendEmptyMessage(3);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
			return false;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes the message list directly; rows with separator 0 or state 5 get
			// no dialog. Both branches return false.
			ST_V_C_SMSMessage data = (ST_V_C_SMSMessage) data_Manager.getMsgList().get(position);
			if (data.getiSeparator() == 0||data.getiState() == 5) {
				return false;
			}else {
				logic.showLongClickDialog( data);
			}
			return false;
		}
	}

	private class I366Detail_Info_Handler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Connection closed: arg1 2 shows the network-disconnected toast, any other value the
			// other-side-hung-up toast; then the call dialog is shown again.
			case 17:// 连接关闭
			{
				logic.closeVoiceCall();
				logic.stopCallTimeLimitThread();
				logic.stopInviteRinging();
				if (msg.arg1 == 2) {
					i366Data.getI366_Toast().showToast(R.string.i366main_net_is_disconnect);
				} else {
					i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup);
				}
				logic.cancelDialog();
				logic.showDialog();
			}
				break;

			case 368:// 返回新的图片名称
			{
				// Each case that reads msg.obj checks its type first and ignores other payloads.
				if (msg.obj instanceof V_C_ReqGetNewPicName) {
					logic.getPicNameResult((V_C_ReqGetNewPicName) msg.obj);
				}
			}
				break;

			case 30:// 邀请返回成功
			{// 对方点击接受了
				
				// The other side accepted: marks the invite, starts the call, and stops the
				// ringing and the time-limit thread.
				i366Data.getInvite_Data().setInvited(true);
				logic.startVoiceCall();
				logic.stopInviteRinging();
				logic.stopCallTimeLimitThread();
				i366Data.getI366InviteManager().setInvite(isInvite);
				if (isInvite) {
					// The price is looked up by UserId and shown as price / 100 with integer
					// division, so 250 shows 2; a price of 0 shows the free toast.
					int price = i366Data
							.getI366Main_Hotline_Data()
							.getDataMapItem(UserId)
							.getVoice_service_price();
					if (price == 0) {
						i366Data.getI366_Toast().showToast(R.string.i366hotline_free_voice_service);
					} else {
						i366Data	
								.getI366_Toast()
								.showToast(
										getString(
												R.string.i366hotline_voice_service_price_notice,
												price / 100));
					}
					if (i366Data
							.getInvite_Data().getUse_free_card_flag() != 0) {
						// A nonzero free-card flag is the key of a card whose count drops by one,
						// but only when the card exists.
						FreedomCardData freedomCardData = i366Data
								.getI366Hotline_FreedomCard()
								.getLinkedHashMapItem(
										i366Data
												.getInvite_Data()
												.getUse_free_card_flag());
						if (freedomCardData != null) {
							freedomCardData.setFree_card_sum(freedomCardData
									.getFree_card_sum() - 1);
						}
					}
				} else {
					if (i366Data
							.getInvite_Data().getUse_free_card_flag() != 0) {
						FreedomCardData freedomCardData = i366Data
								.getI366Hotline_FreedomCard()
								.getLinkedHashMapItem(
										i366Data
												.getInvite_Data()
												.getUse_free_card_flag());
						if (freedomCardData != null) {
							// For example, a card mean of 90 uses the card2 string and 30 uses the
							// plain string.
							if (freedomCardData.getFree_card_mean() >= 60) {
								i366Data.getI366_Toast().showToast(getString(R.string.i366hotline_invite_use_card2,
										freedomCardData.getFree_card_mean()));

							} else {
								i366Data.getI366_Toast().showToast(getString(R.string.i366hotline_invite_use_card,
										freedomCardData.getFree_card_mean()));
							}
						}
					}

				}
			}
				break;
			case 385:// 拒绝语音通话
			{
				logic.closeVoiceCall();
				logic.stopCallTimeLimitThread();
				logic.stopInviteRinging();
				logic.reasion(msg.arg1);
				logic.cancelDialog();
				logic.showDialog();
			}
				break;

			case 10033:// 收到返回超时
			{// 收到超时
				logic.closeVoiceCall();
				logic.cancelDialog();
				logic.showDialog();
			}
				break;

			case 879:// 对方挂断
			{
				i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup);
				logic.cancelDialog();
				logic.showDialog();
			}
				break;
			case 386:// 服务器取消
			{
				i366Data.getI366_Toast().showToast(R.string.i366voice_call_other_hangup_service_invited);
				logic.closeVoiceCall();
				logic.cancelDialog();
				logic.showDialog();
			}
				break;
			// Only dismisses the dialog.
			case 384:
				logic.cancelDialog();
				break;
			// No response: closes the call, cancels the invite with code 3 and finishes the
			// activity.
			case 10017:// 关闭界面
				logic.closeVoiceCall();
				i366Data.getI366_Toast().showToast(R.string.no_response);
				logic.stopInviteRinging();
				logic.stopCallTimeLimitThread();
				i366Data.getI366InviteManager().onCancel(3);
				I366HotLine_Detail_Info.this.finish();
				break;
			case 10013:
				logic.submitReport();
				break;
			case 10014:
				logic.reportResult(false);
				break;
			case 885:
				// arg1 0 reports success; any other value reports failure.
				logic.reportResult(msg.arg1 == 0 ? true : false);
				break;
			case 30029:
				i366Data.getI366_Toast().showToast(R.string.share_sended);
				break;
			case 30030:// 微博验证
			{				
				// With arg1 1, the authorization bundle is completed on a new thread; any other
				// value shows share failed.
				if (msg.arg1 == 1) {
					final Bundle bundle = (Bundle) msg.obj;
					new Thread() {
						@Override
						public void run() {
							super.run();
							shareWeiBo_Helper.onComplete(bundle);
						}
					}.start();
				} else {
					i366Data.getI366_Toast().showToast(R.string.share_failed);
				}
			}
				break;

			case 30031:
			{
				// arg1 1 means shared, 7 asks the user to check the system time, anything else
				// means failed.
				if (msg.arg1 == 1) {
					i366Data.getI366_Toast().showToast(R.string.share_success);
				} else if (msg.arg1 == 7) {
					i366Data.getI366_Toast().showToast(R.string.check_sys_time);
				} else {
					i366Data.getI366_Toast().showToast(R.string.share_failed);
				}
			}
				break;
			case 874:// 发送消息回调
			{
				if (msg.obj instanceof ST_V_C_SendInstantMessageInfo) {
					logic.onReqSend((ST_V_C_SendInstantMessageInfo) msg.obj);
				}
			}
				break;
			case 875:// 一般消息返回
			{
				if (msg.obj instanceof ST_V_C_RecvInstantMessageInfo) {
					// The logic stores the message, and the list then scrolls to its new last
					// index.
					logic.onRecvMessage((ST_V_C_RecvInstantMessageInfo) msg.obj);
					logic.showNewMsgFlag(true);
					selection(data_Manager.getMsgListSize() - 1);
				}
			}
				break;
			case 872:// 收费请求通知
				// A charge request is answered with no prompt: an agree packet for its service id
				// is queued on the TCP manager.
				if(msg.obj instanceof ST_V_C_HotlineChattingChargeReq){
					ST_V_C_HotlineChattingChargeReq req = (ST_V_C_HotlineChattingChargeReq)msg.obj;
					OUT_REQUEST_DATA data = i366Data.getPackage().reqAgreeChattingHotlineCharge(req.getService_id());
					i366Data.getTcpManager().addDataItem(data);
				}
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// Message 1 toggles the face grid. When it opens, message 3 follows 80 ms later to
			// scroll to the last message.
			if (message.what == 1) {
				if (isFaceShow()) {
					closeFaceView();
				} else {
					openFaceView();
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(80);
								faceGridHandler.sendEmptyMessage(3);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
			} else if (message.what == 3) {
				selection(data_Manager.getMsgListSize() - 1);
			}
		}
	}

	/**礼物**/
	private class I366HotLine_Detail_Info_Gift extends I366Gift_GridView {

		public I366HotLine_Detail_Info_Gift(Activity mActivity,
				LinearLayout main_V, LinkedHashMap<String, SoftReference<Bitmap>> mImageCache,
				I366FileDownload mI366FileDownload) {
			super(mActivity, main_V, mImageCache, mI366FileDownload);
		}

		@Override
		public void onSendCallback(GiftInfoData data, int num) {
			// This four-argument call resolves to the superclass sendGift, not to the activity's
			// sendGift(boolean), since the inner class's own members are searched first.
			sendGift(i366Data.getInvite_Data().getiUserID(), data.getIgiftid(),
					num, '\u001e');
		}

		@Override
		public void onSendRevCallback(ST_V_C_SendChattingGift inData) {
			// Closes the grid before the logic records the sent gift.
			closeGiftView();
			logic.sendGift(inData);
		}

		@Override
		public void onRevRollingInfo(
				ArrayList<I366live_Room_Chat_SpanData> Chat_SpanList,
				String content) {
			logic.setRollingInfo(Chat_SpanList, content);
		}

		@Override
		public void onReceiveGiftNotice(ST_V_C_ReceiveChattingGiftNotice inData) {
			// The exchange value is divided by 100f, so 250 gives 2.5; the gift name is trimmed
			// before use.
			logic.setGift(inData.getGift_pic_name().trim(),
					inData.getSend_num(), inData.getGifts_exchange_ledou() / 100f);
			logic.onRecvGift(inData);
			logic.showNewMsgFlag(true);
		}

		@Override
		public void onSendRevCallback(ST_V_C_SenfGift inData) {
			
		}
	}

}
