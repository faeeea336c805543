/*
 * Drives a live-room screen: it binds the layout's widgets to one shared listener and hands the
 * work to helper objects (room data, logic, view, dialog, mic, video playback, slideshow, gift
 * grid and face grid), each of which receives the activity when it is built. onCreate calls init,
 * which finds the views and then calls initData to build the per-room helpers from the room item
 * passed in the intent. onNewIntent tears those helpers down and runs initData again for a new
 * room, and onDestroy releases everything. The field flag, together with 260 ms delayed posts on
 * handler, makes sure only the most recently requested bottom panel (face, gift or mic) opens
 * after the soft keyboard is hidden.
 */
package com.i366.com.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.face.I366Detail_Info_Face_GridView;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.com.sendgift.GiftEfficiency_Data_Manager;
import com.i366.com.sendgift.I366Gift_GridView;
import com.i366.com.system_settings.I366System;
import com.i366.file.I366FileDownload;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.manager.ScreenManager;
import com.i366.ui.prompts.I366Log;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.ST_V_C_ReceiveChattingGiftNotice;
import com.i366.unpackdata.ST_V_C_SendChattingGift;
import com.i366.unpackdata.ST_V_C_SenfGift;
import com.i366.view.ArcProgressbar;
import com.i366.view.MarqueeTextView;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.sql.SqlData;

/**
 * 直播间
 */
@SuppressLint("HandlerLeak")
public class I366Live_Room extends MyActivity {
	/**
	 * i366App数据
	 */
	private I366_Data i366Data;
	/**
	 * 场景管理
	 */
	private ScreenManager screenManager;
	/**
	 * 直播间数据管理
	 */
	private I366Live_Room_Data i366Live_Room_Data;
	/**
	 * 直播间逻辑管理
	 */
	private I366Live_Room_Logic i366Live_Room_Logic;
	/**
	 * 直播间视图管理
	 */
	private I366Live_Room_View i366Live_Room_View;
	/**
	 * 直播间对话框管理
	 */
	private I366Live_Room_Dialog i366Live_Room_Dialog;
	/**
	 * 直播间对讲麦
	 */
	private I366Live_Room_Mic room_Mic;

	/**
	 * 视频播放逻辑
	 */
	private I366Live_Room_VideoLogic i366Live_Room_VideoLogic;

	/**
	 * 挂断按钮
	 */
	private LinearLayout hangup;
	/**
	 * 滚动礼物信息
	 */
	private MarqueeTextView i366live_room_gift_info_text;
	/**
	 * 主播信息区域
	 */
	private RelativeLayout i366live_room_person_data_layout;
	/**
	 * 送红包数量
	 */
	private TextView i366live_room_ribbon_num_text;
	/**
	 * 轮播图片1
	 */
	private ImageView i366live_room_video_image1;
	/**
	 * 轮播图片2
	 */
	private ImageView i366live_room_video_image_2;
	/**
	 * 轮播图区域
	 */
	private RelativeLayout i366live_room_show_layout;
	/**
	 * 直播视频窗口
	 */
	private SurfaceView i366live_room_video_image;
	/**
	 * 网络状态提示图标
	 */
	private ImageView i366live_room_network_2g_notice;

	/**
	 * 室名
	 */
	private TextView i366live_room_name_text;
	/**
	 * 直播间通知(是否预约直播)
	 */
	private ImageView i366live_room_notice_image;
	/**
	 * 送红包按钮
	 */
	private ImageView i366live_room_send_ribbon_image;

	/**
	 * 送红包倒计时组件
	 */
	private ArcProgressbar cooling_arcProgressbar;
	/**
	 * 送红包倒计时管理
	 */
	private I366Live_Room_Ribbon_Cooling_Process cooling_Process;

	/**
	 * 主播头像
	 */
	private ImageView i366live_room_head_image;
	/**
	 * 公聊文本
	 */
	private TextView i366live_room_public_chat_text;
	/**
	 * 公聊图标
	 */
	private ImageView i366live_room_public_chat_image;

	/**
	 * 私聊新信息标识
	 */
	private ImageView i366live_room_private_chat_flag_image;
	/**
	 * 私聊图标
	 */
	private ImageView i366live_room_private_chat_image;
	/**
	 * 私聊文本
	 */
	private TextView i366live_room_private_chat_text;

	/**
	 * 听众图标
	 */
	private ImageView i366live_room_audience_image;
	/**
	 * 听众文本
	 */
	private TextView i366live_room_audience_text;

	/**
	 * 粉丝图标
	 */
	private ImageView i366live_room_fans_image;
	/**
	 * 粉丝文本
	 */
	private TextView i366live_room_fans_text;

	/**
	 * 输入框
	 */
	private EditText i366live_room_input_edit;
	/**
	 * 表情界面
	 */
	private LinearLayout i366live_room_face_grid_contain_layout;
	/**
	 * 表情逻辑
	 */
	private I366Detail_Info_Face_GridView face_GridView;
	/**
	 * 聊天列表
	 */
	private LinearLayout i366live_room_msg_layout;
	/**
	 * 底部两个界面
	 */
	private LinearLayout i366live_room_bottom_layout_2;
	/**
	 * 麦按钮
	 */
	private LinearLayout i366live_room_mic_layout;

	/**
	 * 私聊选择框
	 */
	private CheckBox i366live_room_private_check;

	/**
	 * 选择用户名称
	 */
	private TextView i366live_room_selected_user_name_text;
	/**
	 * 送礼物选择用户名称
	 */
	private TextView i366live_room_gift_selected_user_name_text;
	/**
	 * 送礼物选择数量
	 */
	private TextView i366live_room_gift_num_text;

	/**
	 * top选项卡
	 */
	private TextView[] i366live_room_tags;

	/**
	 * 礼物视图
	 */
	private LinearLayout i366live_room_gift_layout;

	/**
	 * 礼物视图
	 */
	private class I366Live_Room_Gift extends I366Gift_GridView {

		/**
		 * Passes the room's shared image cache and file downloader to the gift grid, so gift
		 * images use the same cache that initData also gives to the face grid.
		 */
		public I366Live_Room_Gift(Activity mActivity, LinearLayout parentView, LinkedHashMap<String, SoftReference<Bitmap>> image_Cache, I366FileDownload i366FileDownload) {
			super(mActivity, parentView, image_Cache, i366FileDownload);
		}

		/**
		 * Checks the sender's balance and whether the recipient is reachable, then sends the gift
		 * and closes the panel. The send count comes from the dialog, so it matches the number
		 * shown in i366live_room_gift_num_text.
		 */
		@Override
		public void onSendCallback(GiftInfoData giftInfoData, int viewId) {
			// The balance check is skipped when viewId is 2. Example: a price of 10 and a count of
			// 5 cost 50, which is more than a balance of 30, so the recharge dialog opens and
			// nothing is sent.
			if (viewId != 2 && giftInfoData.getIgiftprice() * i366Live_Room_Dialog.getSendGiftNum() > i366Data.myData.getiMoney()) {
				i366Live_Room_Dialog.showRecharge();
				return;
			}
			// dst_idy is 20 when the chosen recipient's user id equals the room id and 10
			// otherwise. The value is passed to sendGift as its last argument.
			int dst_idy;
			if (i366Live_Room_Dialog.getUserGiftDataId().getUser_id() == i366Main_Live_Hall_Item.getRoom_id()) {
				dst_idy = 20;
			} else {
				dst_idy = 10;
			}
			// A gift of type 20 is refused with a toast while the room item reports the anchor as
			// offline.
			if (dst_idy == 20 && !i366Main_Live_Hall_Item.isAnchor_online()) {
				i366Data.getI366_Toast().showToast(R.string.i366live_not_start_send_gift_error);
				return;
			}
			// The fourth argument is false only when viewId is 2, the same case that skipped the
			// balance check. closeGiftView then resets the count to 1 and the recipient label to
			// the anchor.
			sendGift(i366Live_Room_Dialog.getUserGiftDataId().getUser_id(), giftInfoData.getIgiftid(), i366Live_Room_Dialog.getSendGiftNum(), viewId != 2, dst_idy);
			closeGiftView();
		}

		/**
		 * Rolling info, gift notices and send results are not acted on in this subclass; these
		 * overrides have empty bodies.
		 */
		@Override
		public void onRevRollingInfo(ArrayList<I366live_Room_Chat_SpanData> vec, String iUserName) {

		}

		@Override
		public void onReceiveGiftNotice(ST_V_C_ReceiveChattingGiftNotice chattingGiftNotice) {
		}

		@Override
		public void onSendRevCallback(ST_V_C_SenfGift giftInfoData) {
		}

		@Override
		public void onSendRevCallback(ST_V_C_SendChattingGift giftInfoData) {

		}
	}

	/**
	 * 豪车动画弹窗
	 */
	private I366Live_Room_Car_PopupWindow car_PopupWindow;

	/**
	 * Intent extra key under which the serialized room item is read by initData and onNewIntent.
	 */
	public static final String ROOM_DATA_STRING = "roomData";
	public static final String LOGION_STRING = "isLogin";

	/**
	 * Tab ids used by switchTab. tab_type starts at 0, which matches none of them, so the first
	 * switchTab call only styles the new tab.
	 */
	private final int Tab_Type_Public = 1;
	private final int Tab_Type_Private = 2;
	private final int Tab_Type_Audience = 3;
	private final int Tab_Type_Fans = 4;
	private int tab_type;
	/**
	 * ARGB colours for selected and unselected tab labels. radius, dx and dy below are the
	 * shadow-layer settings applied with them.
	 */
	private final int tab_color_select_shadow = 0xbfffffff;
	private final int tab_color_select = 0xff010101;
	private final int tab_color_default_shadow = 0xbf000000;
	private final int tab_color_default = 0xffb4b4b4;
	private RoomListener listener;
	/**
	 * Created at field initialisation, so it posts to the thread that builds the activity. It
	 * carries the delayed panel opens, the 5 s auto-hide and the input-length check.
	 */
	private Handler handler = new Handler();
	/**
	 * Toggled on each touch-up over the video area. It decides whether a tap hides the anchor info
	 * and hangup button at once or schedules their hiding.
	 */
	private boolean isShowAction;
	private String msgInfoStr;
	/**
	 * Maximum message length in chars. limitMsgInfoLen truncates to this value.
	 */
	private final int maxInfoLen = 140;
	private final float radius = 0.1f;
	private final float dx = 0;
	private final float dy = -2;

	/**
	 * One instance handles clicks, text changes, touches and the private checkbox. It is created
	 * in init before initData because I366Live_Room_View receives it in its constructor.
	 */
	private class RoomListener implements View.OnClickListener, TextWatcher, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Stops playback before finishing. onDestroy will call onStopVideo again
				// afterwards.
				case R.id.i366live_room_hangup_image:
					onStopVideo();
					finish();
					break;
				case R.id.i366live_room_notice_image:
					i366Live_Room_Logic.showLiveNoticeDialog();
					break;
				// For each of the four tab buttons, a click while the gift panel is visible only
				// closes that panel. A second click then switches the tab.
				case R.id.i366live_room_public_chat_layout:
					room_Mic.goneMic();
					if (i366live_room_gift_layout.getVisibility() == View.VISIBLE) {
						closeGiftView();
					} else {
						switchTab(Tab_Type_Public);
					}
					break;
				case R.id.i366live_room_private_chat_layout:
					room_Mic.goneMic();
					if (i366live_room_gift_layout.getVisibility() == View.VISIBLE) {
						closeGiftView();
					} else {
						switchTab(Tab_Type_Private);
					}
					break;
				case R.id.i366live_room_audience_layout:
					room_Mic.goneMic();
					if (i366live_room_gift_layout.getVisibility() == View.VISIBLE) {
						closeGiftView();
					} else {
						switchTab(Tab_Type_Audience);
					}
					break;
				case R.id.i366live_room_fans_layout:
					room_Mic.goneMic();
					if (i366live_room_gift_layout.getVisibility() == View.VISIBLE) {
						closeGiftView();
					} else {
						switchTab(Tab_Type_Fans);
					}
					break;
				case R.id.i366live_room_send_gift_image:
					room_Mic.goneMic();
					if (i366live_room_gift_layout.getVisibility() == View.VISIBLE) {
						closeGiftView();
					} else {
						showGiftView();
					}
					break;
				// Order here: start the local cooldown ring, record the send in the local database
				// under the current live room id, then ask the logic to send.
				case R.id.i366live_room_send_ribbon_image:
					startCooling();
					insertRibbon();
					i366Live_Room_Logic.onSendHongBao();
					break;
				case R.id.i366live_room_selected_user_name_text:
					showSelectedArrowLogo(true, false);
					i366Live_Room_Dialog.showSelectChatDialog(i366live_room_selected_user_name_text);
					break;
				// Marks the mic as the panel wanted and closes the others. The mic opens 260 ms
				// later only if no other panel was requested in between.
				case R.id.i366live_room_mic_image:
					flag = MicView;
					hideSoftInput();
					closeFaceView();
					closeGiftView();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (flag == MicView) {
								room_Mic.showMic();
							}
						}
					}, 260);
					break;
				case R.id.i366live_room_face_image:
					if (i366live_room_face_grid_contain_layout.getVisibility() == View.VISIBLE) {
						closeFaceView();
					} else {
						showFaceView();
					}
					break;
				// Sending is allowed only once the ban end time is earlier than the server time.
				// Private messages also need the logic's isCheckedChanged to be true.
				case R.id.i366live_room_send_image:
					if (i366Main_Live_Hall_Item.getBan_end_time() < (i366Data.getServerTime())) {

						if (isPrivateChat() && !i366Live_Room_Logic.isCheckedChanged()) {
							i366Data.getI366_Toast().showToast(R.string.i366live_insufficient_permissions);
							break;
						}
						String msg = i366live_room_input_edit.getText().toString();
						if (msg.trim().length() != 0) {
							// The check above uses the trimmed text, but the untrimmed text is
							// what gets sent.
							i366Live_Room_Logic.onRoomMessage(i366Live_Room_Dialog.getUserChatDataId(), i366live_room_input_edit.getText().toString(), isPrivateChat());
							i366live_room_input_edit.setText("");
							hideSoftInput();
							if (i366live_room_face_grid_contain_layout.getVisibility() == View.VISIBLE) {
								closeFaceView();
							}
						} else {
							i366Data.getI366_Toast().showToast(R.string.i366live_room_send_empty_message);
						}
					} else {
						i366Data.getI366_Toast().showToast(R.string.i366live_speak_limited);
					}
					break;
				case R.id.i366live_room_gift_selected_user_name_text:
					showSelectedArrowLogo(true, true);
					i366Live_Room_Dialog.showSelectGiftDialog(i366live_room_gift_selected_user_name_text);
					break;
				case R.id.i366live_room_gift_num_text:
					showSelectedGiftNumArrowLogo(true);
					i366Live_Room_Dialog.showSelectedGiftSendNumDilaog();
					break;
				case R.id.i366live_room_gift_recharge_text:
					startActivity(new Intent(I366Live_Room.this, I366Recharge_Money.class));
					break;
				// The three fans sub-tabs map to showFansTab indices 1, 2 and 3.
				case R.id.i366live_room_day_fans_layout:
					i366Live_Room_View.showFansTab(1);
					break;
				case R.id.i366live_room_month_fans_layout:
					i366Live_Room_View.showFansTab(2);
					break;
				case R.id.i366live_room_super_fans_layout:
					i366Live_Room_View.showFansTab(3);
					break;
				default:
					break;
			}
		}

		/**
		 * 限制信息字数
		 */
		private void limitMsgInfoLen(final CharSequence s) {
			// The check is posted rather than run inside onTextChanged, so setText is not called
			// while the EditText is still dispatching the change. Each setText here triggers
			// onTextChanged again, which posts one more check, and that check then passes.
			handler.post(new Runnable() {
				public void run() {
					String str = s.toString();
					// Whitespace-only input, such as three spaces, is cleared to "". An empty
					// string has equal lengths, so it falls through to the next branch instead.
					if (str.length() != str.trim().length() && str.trim().length() == 0) {
						msgInfoStr = "";
						i366live_room_input_edit.setText(msgInfoStr);
					} else if (str.length() <= maxInfoLen) {
						msgInfoStr = str;
					} else {
						i366Data.getI366_Toast().showToast(R.string.inputLimit);
						// Example: pasting 150 chars keeps the first 140, moves the caret to the
						// end and shows the limit toast.
						msgInfoStr = str.substring(0, maxInfoLen);
						i366live_room_input_edit.setText(msgInfoStr);
						i366live_room_input_edit.setSelection(i366live_room_input_edit.getText().length());
					}
				}
			});
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(final CharSequence s, int start, int before, int count) {
			limitMsgInfoLen(s);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		/**
		 * Only touches on the input box are passed on (return false). Every other view this is
		 * attached to (slideshow, message list, video surface) closes all panels and the keyboard,
		 * then consumes the event.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
				case R.id.i366live_room_input_edit:
					// Setting flag to HideKey cancels any pending delayed panel open, because
					// those runnables compare flag with their own value.
					flag = HideKey;
					room_Mic.goneMic();
					closeGiftView();
					closeFaceView();
					// 不消费事件，让输入框正常获取焦点
					return false;
				default:
					room_Mic.goneMic();
					closeGiftView();
					closeFaceView();
					hideSoftInput();
					// While the finger is down or moving, the anchor info and hangup button are
					// shown again and their animations are cleared.
					if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
						stopHideAnimation();
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						if (isShowAction) {
							startHideAnimation();
						} else {
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (isShowAction) {
										startHideAnimation();
										isShowAction = !isShowAction;
									}
								}
							}, 5000);
						}
						isShowAction = !isShowAction;
					}
					break;
			}
			return true;
		}

		/**
		 * Checking "private" while the selected chat target has user id 0 is undone at once, so
		 * private mode always needs a real user.
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				RoomMemberData memberData = i366Live_Room_Dialog.getUserChatDataId();
				if (memberData.getUser_id() == 0) {
					i366live_room_private_check.setChecked(false);
				}
			}
		}

	}

	private I366Main_Live_Hall_Item i366Main_Live_Hall_Item;
	/**
	 * Values for flag: the last requested panel. The delayed runnables open their panel only if
	 * flag still holds their value.
	 */
	private final int HideKey = 1;
	private final int GiftView = 2;
	private final int FaceView = 3;
	private final int MicView = 4;

	/**
	 * Keeps the screen on while in the room. The activity is pushed onto the ScreenManager here
	 * and popped in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		screenManager = new ScreenManager();
		screenManager.pushActivity(this);
		setContentView(R.layout.i366live_room);
		init();
	}

	/**
	 * Runs only when the new intent carries room data. It leaves the current room, unregisters
	 * receivers, stops mic, slideshow, gift and face helpers, then rebuilds them for the new room.
	 * The video logic and the views are kept.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getSerializableExtra(ROOM_DATA_STRING) != null) {
			onStopVideo();
			i366Live_Room_Logic.onLeaveRoom();
			i366Live_Room_Logic.UnRegisterReceiver();
			room_Mic.onDestroy();
			i366Live_Room_Slideshow.onStopSlideshow();
			i366Gift_GridView.onDestroy();
			face_GridView.onDestroy();
			initData(intent);
		}
	}

	/**
	 * Volume keys always set the music stream volume and show the system volume UI. The change
	 * happens on key down only, but both down and up are consumed, so super never sees them.
	 */
	@Override
	public boolean dispatchKeyEvent(android.view.KeyEvent event) {
		boolean isCallBack = false;
		AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			}
			isCallBack = true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			}
			isCallBack = true;
		}

		if (!isCallBack) {
			isCallBack = super.dispatchKeyEvent(event);
		}
		return isCallBack;
	}

	/**
	 * Releases every helper: leaves the room, clears the stored live room id to 0, stops
	 * downloads, the slideshow, the cooldown, video and popups.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		room_Mic.onDestroy();
		screenManager.popActivity(this);
		i366Data.myData.setLiveRoomId(0);
		i366Live_Room_Logic.onLeaveRoom();
		i366Live_Room_Logic.UnRegisterReceiver();
		i366Live_Room_Data.onStopI366FileDownload();
		i366Live_Room_Slideshow.onStopSlideshow();
		i366Gift_GridView.onDestroy();
		cooling_Process.recycle();
		i366Live_Room_Data.recycle();
		i366Live_Room_Logic.removeGiftEffWindow();
		onStopVideo();
		car_PopupWindow.onDestroy();
		i366Live_Room_View.onDestroy();
		face_GridView.onDestroy();
	}

	/**
	 * 停止播放
	 */
	protected void onStopVideo() {
		i366Live_Room_VideoLogic.onStop();
	}

	/**
	 * For request 3001, result 3002 rejoins the room and result 3003 closes the activity. Any
	 * other result does nothing here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 3001) {
			if (resultCode == 3002) {
				i366Live_Room_Logic.onJoinRoom();
			} else if (resultCode == 3003) {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private I366Live_Room_Slideshow i366Live_Room_Slideshow;

	/**
	 * 初始化界面
	 */
	private void init() {
		// Looks up all widgets first, then registers the shared listener, then calls initData,
		// which needs both. The video logic is created last, inside reSetVideoSize.
		i366Data = (I366_Data) getApplication();
		i366Live_Room_Data = new I366Live_Room_Data(this);
		hangup = (LinearLayout) findViewById(R.id.i366live_room_hangup_image);
		i366live_room_video_image = (SurfaceView) findViewById(R.id.i366live_room_video_image);
		i366live_room_show_layout = (RelativeLayout) findViewById(R.id.i366live_room_show_layout);
		i366live_room_video_image1 = (ImageView) findViewById(R.id.i366live_room_video_image1);
		i366live_room_video_image_2 = (ImageView) findViewById(R.id.i366live_room_video_image_2);
		i366live_room_gift_info_text = (MarqueeTextView) findViewById(R.id.i366live_room_gift_info_text);
		i366live_room_person_data_layout = (RelativeLayout) findViewById(R.id.i366live_room_person_data_layout);
		i366live_room_ribbon_num_text = (TextView) findViewById(R.id.i366live_room_ribbon_num_text);
		i366live_room_name_text = (TextView) findViewById(R.id.i366live_room_name_text);
		i366live_room_notice_image = (ImageView) findViewById(R.id.i366live_room_notice_image);
		i366live_room_head_image = (ImageView) findViewById(R.id.i366live_room_head_image);
		i366live_room_public_chat_image = (ImageView) findViewById(R.id.i366live_room_public_chat_image);
		i366live_room_public_chat_text = (TextView) findViewById(R.id.i366live_room_public_chat_text);
		i366live_room_private_chat_flag_image = (ImageView) findViewById(R.id.i366live_room_private_chat_flag_image);
		i366live_room_private_chat_image = (ImageView) findViewById(R.id.i366live_room_private_chat_image);
		i366live_room_private_chat_text = (TextView) findViewById(R.id.i366live_room_private_chat_text);
		i366live_room_audience_image = (ImageView) findViewById(R.id.i366live_room_audience_image);
		i366live_room_audience_text = (TextView) findViewById(R.id.i366live_room_audience_text);
		i366live_room_fans_image = (ImageView) findViewById(R.id.i366live_room_fans_image);
		i366live_room_fans_text = (TextView) findViewById(R.id.i366live_room_fans_text);
		i366live_room_input_edit = (EditText) findViewById(R.id.i366live_room_input_edit);
		i366live_room_face_grid_contain_layout = (LinearLayout) findViewById(R.id.i366live_room_face_grid_contain_layout);
		i366live_room_send_ribbon_image = (ImageView) findViewById(R.id.i366live_room_send_ribbon_image);
		cooling_arcProgressbar = (ArcProgressbar) findViewById(R.id.i366live_room_send_ribbon_cooling_image);
		i366live_room_selected_user_name_text = (TextView) findViewById(R.id.i366live_room_selected_user_name_text);
		i366live_room_gift_selected_user_name_text = (TextView) findViewById(R.id.i366live_room_gift_selected_user_name_text);
		i366live_room_private_check = (CheckBox) findViewById(R.id.i366live_room_private_check);
		i366live_room_gift_layout = (LinearLayout) findViewById(R.id.i366live_room_gift_layout);
		i366live_room_gift_grid_layout = (LinearLayout) findViewById(R.id.i366live_room_gift_grid_layout);
		i366live_room_msg_layout = (LinearLayout) findViewById(R.id.i366live_room_msg_layout);
		i366live_room_bottom_layout_2 = (LinearLayout) findViewById(R.id.i366live_room_bottom_layout_2);
		i366live_room_gift_num_text = (TextView) findViewById(R.id.i366live_room_gift_num_text);
		i366live_room_network_2g_notice = (ImageView) findViewById(R.id.i366live_room_network_2g_notice);
		// tag init
		i366live_room_tags = new TextView[] { (TextView) findViewById(R.id.i366live_room_tag_tv1), (TextView) findViewById(R.id.i366live_room_tag_tv2), (TextView) findViewById(R.id.i366live_room_tag_tv3) };
		i366live_room_mic_layout = (LinearLayout) findViewById(R.id.i366live_room_mic_layout);
		listener = new RoomListener();
		findViewById(R.id.i366live_room_mic_image).setOnClickListener(listener);
		findViewById(R.id.i366live_room_face_image).setOnClickListener(listener);
		findViewById(R.id.i366live_room_send_image).setOnClickListener(listener);
		findViewById(R.id.i366live_room_send_gift_image).setOnClickListener(listener);
		findViewById(R.id.i366live_room_gift_recharge_text).setOnClickListener(listener);
		findViewById(R.id.i366live_room_public_chat_layout).setOnClickListener(listener);
		findViewById(R.id.i366live_room_private_chat_layout).setOnClickListener(listener);
		findViewById(R.id.i366live_room_audience_layout).setOnClickListener(listener);
		findViewById(R.id.i366live_room_fans_layout).setOnClickListener(listener);
		findViewById(R.id.i366live_room_gift_bottom_layout).setOnClickListener(listener);
		hangup.setOnClickListener(listener);
		i366live_room_selected_user_name_text.setOnClickListener(listener);
		i366live_room_gift_selected_user_name_text.setOnClickListener(listener);
		i366live_room_gift_num_text.setOnClickListener(listener);
		i366live_room_notice_image.setOnClickListener(listener);
		i366live_room_input_edit.addTextChangedListener(listener);
		// The key listener takes over the delete key so that face images inserted by the face grid
		// are removed through its delInput.
		i366live_room_input_edit.setOnKeyListener(new EidtKeyListener());
		i366live_room_input_edit.setOnTouchListener(listener);
		i366live_room_send_ribbon_image.setOnClickListener(listener);
		i366live_room_show_layout.setOnTouchListener(listener);
		i366live_room_msg_layout.setOnTouchListener(listener);
		i366live_room_video_image.setOnTouchListener(listener);
		i366live_room_private_check.setOnCheckedChangeListener(listener);
		// Until reSetVideoSize runs, i366Live_Room_VideoLogic is null. onStopVideo, startRecord
		// and stopRecord therefore depend on init having finished.
		initData(getIntent());
		ImageView i366live_room_video_image_3 = (ImageView) findViewById(R.id.i366live_room_video_image_3);
		reSetVideoSize(i366live_room_video_image_3);
	}

	/**
	 * 网络异常
	 */
	protected void netErr() {
		// Shows the network notice icon with the cut-down drawable.
		i366live_room_network_2g_notice.setVisibility(View.VISIBLE);
		i366live_room_network_2g_notice.setImageResource(R.drawable.i366live_room_network_cut_down);
	}

	/**
	 * 切换网络
	 */
	protected void netConnect() {
		// When getNetType returns 1, the notice stays visible with the 2g drawable. Any other type
		// hides it.
		if (new I366System(this, i366Data.myData.getiUserID()).getNetType() == 1) {
			i366live_room_network_2g_notice.setVisibility(View.VISIBLE);
			i366live_room_network_2g_notice.setImageResource(R.drawable.i366live_room_network_2g_notice);
		} else {
			i366live_room_network_2g_notice.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化数据
	 */
	private void initData(Intent intent) {
		// Falls back to an empty room item when the extra is missing or of another type, so the
		// getters used below always have an object to read.
		Serializable mSerializable = intent.getSerializableExtra(ROOM_DATA_STRING);
		if (mSerializable instanceof I366Main_Live_Hall_Item) {
			i366Main_Live_Hall_Item = (I366Main_Live_Hall_Item) mSerializable;
		} else {
			i366Main_Live_Hall_Item = new I366Main_Live_Hall_Item();
		}
		// Per-room helpers are built in dependency order. The dialog must exist before the logic,
		// and the logic, dialog and listener before the view.
		room_Mic = new I366Live_Room_Mic(this, handler, i366live_room_mic_layout, i366Live_Room_Data);
		cooling_Process = new I366Live_Room_Ribbon_Cooling_Process(this, cooling_arcProgressbar);
		car_PopupWindow = new I366Live_Room_Car_PopupWindow(this);
		i366Gift_GridView = new I366Live_Room_Gift(this, i366live_room_gift_grid_layout, i366Live_Room_Data.getImageCache(), i366Live_Room_Data.getI366FileDownload());
		// The same GiftEfficiency_Data_Manager instance is shared by the dialog and the logic.
		GiftEfficiency_Data_Manager data_Manager = new GiftEfficiency_Data_Manager(this, true);
		i366Live_Room_Dialog = new I366Live_Room_Dialog(this, i366Main_Live_Hall_Item.getRoom_id(), i366Main_Live_Hall_Item.getAnchor_name(), data_Manager);
		i366Live_Room_Logic = new I366Live_Room_Logic(this, i366Live_Room_Data, i366Live_Room_Dialog, i366Main_Live_Hall_Item, data_Manager);

		tag_Item = new I366Live_Room_Tag_ItemView(i366live_room_tags);
		face_GridView = new I366Detail_Info_Face_GridView(this, i366live_room_face_grid_contain_layout, i366live_room_input_edit, true, 0, i366Live_Room_Data.getImageCache(), i366Live_Room_Data.getExecutorService());
		i366Live_Room_View = new I366Live_Room_View(this, i366Live_Room_Data, i366live_room_msg_layout, i366Live_Room_Logic, i366Live_Room_Dialog, listener);
		i366Live_Room_Slideshow = new I366Live_Room_Slideshow(this, i366Live_Room_Data, i366live_room_video_image1, i366live_room_video_image_2);
		// Resets the notice button and audience count and starts hiding the anchor info. switchTab
		// does nothing when the public tab is already selected, as after onNewIntent from a public
		// tab.
		setLiveNoticeBtn(false);
		showChatNewFlag(true);
		setAudienceNum(0);
		startHideAnimation();
		switchTab(Tab_Type_Public);
	}


	/**
	 * 播放直播
	 */
	protected void setSlideShow(boolean anchor_online, String rtmp_url, boolean isJoin) {
		// Switches between live video and the picture slideshow. Video plays only when the anchor
		// is online and the network type is not 1. Otherwise the slideshow runs and video is
		// stopped.
		I366Log.showErrorLog("I366Live_Room_VideoLogic", "setSlideShow");
		if (anchor_online && new I366System(this, i366Data.myData.getiUserID()).getNetType() != 1) {
			i366live_room_show_layout.setVisibility(View.GONE);
			i366live_room_video_image.setVisibility(View.VISIBLE);
			onStopVideo();
			// Stopping first means a repeated call restarts playback on the new url instead of
			// starting twice.
			i366Live_Room_VideoLogic.onStart(rtmp_url, true);
		} else {
			i366live_room_video_image.setVisibility(View.GONE);
			i366live_room_show_layout.setVisibility(View.VISIBLE);
			i366Live_Room_Slideshow.onStartSlideshow();
			onStopVideo();
		}
		// Mic robbing is disabled only when the anchor is offline and isJoin is false.
		if (!anchor_online && !isJoin) {
			isCanRob(false);
		}
	}

	/**
	 * 获取房间ID
	 */
	protected int getRoom_id() {
		return i366Main_Live_Hall_Item.getRoom_id();
	}

	protected I366Main_Live_Hall_Item getRoomData() {
		return i366Main_Live_Hall_Item;
	}

	/**
	 * 重新设置视频大小比例是4:3
	 */
	private void reSetVideoSize(ImageView i366live_room_video_image_3) {
		// Height is 3/4 of the screen width, rounded down to an even number. Example: a width of
		// 722 gives 541.5, which becomes 541 and then 540. A width of 1080 gives 810.
		float s = 3f / 4f;
		int pWidth = getWindowManager().getDefaultDisplay().getWidth();
		int height = (int) (pWidth * s);
		height = height / 2 * 2;
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) i366live_room_video_image_3.getLayoutParams();
		p.width = pWidth;
		p.height = height;
		i366live_room_video_image_3.setLayoutParams(p);
		// The video logic is constructed here with the computed size, so this method must run once
		// before any playback call.
		i366Live_Room_VideoLogic = new I366Live_Room_VideoLogic(this, i366live_room_video_image, pWidth, height);

	}

	/**
	 * 送红包冷却时间
	 */
	private void startCooling() {
		cooling_Process.startCooling();
	}

	/**
	 * 送红包冷却时间
	 */
	protected void startCooling(long RupCooling) {
		cooling_Process.startCooling(RupCooling);
	}

	/**
	 * 添加红包
	 */
	private void insertRibbon() {
		// Writes a ribbon entry to the local database, keyed by the live room id stored in myData.
		SqlData mSqlData = new SqlData(I366Live_Room.this);
		mSqlData.insertClass.insertRibbon(i366Data.myData.getLiveRoomId());
	}

	/**
	 * 显示豪车动画并附加聊天信息
	 * 
	 * @param carGif
	 *            豪车动画
	 * @param msgInfo
	 *            聊天信息
	 * @param showLimitTimes
	 *            显示次数限制
	 */
	protected void showCarGif(byte[] carGif, String msgInfo, int showLimitTimes) {
		car_PopupWindow.showCar(carGif, msgInfo, showLimitTimes);
	}

	/**
	 * 显示是否开播提醒
	 * 
	 * @param isbookmarked
	 */
	protected void showbookmarked(boolean isbookmarked) {
		if (isbookmarked) {
			i366live_room_notice_image.setBackgroundResource(R.drawable.i366live_opened_start_notice_selector);
		} else {
			i366live_room_notice_image.setBackgroundResource(R.drawable.i366live_closed_start_notice_selector);
		}
	}

	/**
	 * 设置小礼物滚动信息
	 * 
	 * @param vec
	 *            图片位置信息
	 * @param msg
	 *            滚动文本
	 */
	protected void setGiftRollingInfo(ArrayList<I366live_Room_Chat_SpanData> vec, String msg) {
		// Turns spans of type 0x04 in msg into inline images and leaves every other span as plain
		// text.
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
		for (int i = 0; i < vec.size(); i++) {
			I366live_Room_Chat_SpanData spanData = vec.get(i);
			int start = spanData.getStartIndex();// 开始位置
			int end = spanData.getEndIndex();// 结束位置
			// Invalid ranges are skipped. Example: with msg of length 10, span 3..5 is drawn,
			// while 8..12 (end past length) and 5..5 (empty) are ignored.
			if (start < 0 || start >= end || end > msg.length()) {
				continue;
			}
			if (spanData.getiType() != (byte) (0x04)) {
				continue;
			}
			ImageSpan what = new ImageSpan(this, spanData.getImageId(), ImageSpan.ALIGN_BASELINE);
			spannableStringBuilder.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		i366live_room_gift_info_text.setText(spannableStringBuilder);
	}

	/**
	 * 设置红包数量
	 * 
	 * @param ribbonNum
	 */
	protected void setRibbonNum(int ribbonNum) {
		i366live_room_ribbon_num_text.setText(ribbonNum + "");
	}

	/**
	 * 设置主播名称
	 * 
	 * @param user_name
	 *            主播名称
	 * @param room_lv
	 *            等级
	 */
	protected void setCounselorName(String user_name, int room_lv) {
		i366Live_Room_Dialog.setUser_name(user_name);
		i366live_room_name_text.setText(user_name);
		// room_lv is used as a drawable resource id for the left compound drawable. A value of 0
		// shows no drawable.
		i366live_room_name_text.setCompoundDrawablesWithIntrinsicBounds(room_lv, 0, 0, 0);
	}

	/**
	 * 预约直播
	 */
	private void setLiveNoticeBtn(boolean isOpen) {
		if (isOpen) {
			i366live_room_notice_image.setBackgroundResource(R.drawable.i366live_opened_start_notice_selector);
		} else {
			i366live_room_notice_image.setBackgroundResource(R.drawable.i366live_closed_start_notice_selector);
		}
	}

	private I366Live_Room_Tag_ItemView tag_Item;

	protected void addTagItem(ArrayList<I366Live_Room_Tag> vec) {
		tag_Item.addTagItem(vec);
	}

	/**
	 * 获取主播头像视图
	 */
	protected ImageView getCounselorHeadImg() {
		return i366live_room_head_image;
	}

	/**
	 * 显示新私聊标识
	 * 
	 * @param isNew
	 */
	protected void showChatNewFlag(boolean isNew) {
		// The unread marker for private chat stays hidden while the private tab is showing, even
		// when isNew is true.
		if (isNew && Tab_Type_Private != tab_type) {
			i366live_room_private_chat_flag_image.setVisibility(View.VISIBLE);
		} else {
			i366live_room_private_chat_flag_image.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置听众人数
	 * 
	 * @param number
	 *            听众人数
	 */
	protected void setAudienceNum(int number) {
		// The count is formatted into the i366live_audience string resource.
		i366live_room_audience_text.setText(getString(R.string.i366live_audience, number));
	}

	/**
	 * 获取输入的聊天信息
	 */
	protected String getMsgInfo() {
		// Returned trimmed, unlike the text that the send button passes on.
		return i366live_room_input_edit.getText().toString().trim();
	}

	/**
	 * 删除编辑消息
	 */
	protected void clearEditMsg() {
		i366live_room_input_edit.setText("");
	}

	/**
	 * 更新公聊数据
	 */
	protected void notifyPublicChatDataSetChanged() {
		i366Live_Room_View.notifyPublicChatDataSetChanged();
	}

	
	/**
	 * 更新粉丝数据
	 */
	protected void notifyFansSetChanged() {
		i366Live_Room_View.notifyFansSetChanged();
	}

	/**
	 * 更新私聊数据
	 */
	protected void notifyPrivateChatDataSetChanged() {
		i366Live_Room_View.notifyPrivateChatDataSetChanged();
	}

	/**
	 * 更新听众数据
	 */
	protected void notifyAudienceDataSetChanged() {
		i366Live_Room_View.notifyAudienceDataSetChanged();
	}

	/**
	 * 底部加载更多
	 * @param isShowFooter
	 *            是否显示
	 */
	protected void setShowFooterView(boolean isShowFooter) {
		// Stores the flag in the data object and applies it to the list view, so both stay in
		// sync.
		i366Live_Room_Data.setShowFooter(isShowFooter);
		i366Live_Room_View.setShowFooterView(isShowFooter);
	}

	/**
	 * 设置选择聊天对象
	 */
	protected void showUserChat(RoomMemberData userData) {
		// A target with user id 0 always switches to public mode. A real user turns on private
		// mode only while the private tab is showing.
		if (userData.getUser_id() == 0) {
			setPublicChat();
		} else if (tab_type == Tab_Type_Private) {
			setPrivateChat();
		}
		i366live_room_selected_user_name_text.setText(userData.getUser_name());
	}

	/**
	 * 显示送礼物对象
	 */
	protected void showUserGift(String userName) {
		i366live_room_gift_selected_user_name_text.setText(userName);
	}

	/**
	 * 选择私聊与否
	 */
	protected boolean isPrivateChat() {
		return i366live_room_private_check.isChecked();
	}

	/**
	 * 选择私聊
	 */
	protected void setPrivateChat() {
		i366live_room_private_check.setChecked(true);
	}

	/**
	 * 选择公聊
	 */
	protected void setPublicChat() {
		i366live_room_private_check.setChecked(false);
	}

	/**
	 * 抢麦结果
	 */
	protected void robMicResault(boolean isRob) {
		// The mic methods below forward to I366Live_Room_Mic, which owns the mic panel and its
		// talking state.
		room_Mic.robMicResault(isRob);
	}

	/**
	 * 放弃麦结果
	 */
	protected void giveUpMicResault(boolean isResault) {
		room_Mic.giveUpMicResault(isResault);
	}

	/**
	 * 更新抢麦数据
	 */
	protected void updateRobMicData() {
		room_Mic.updateData();
	}

	
	/**
	 * 设置是否可以抢麦
	 * @param isEnable 麦状态
	 */
	protected void isCanRob(boolean isEnable) {
		room_Mic.isCanRob(isEnable);
	}

	/**
	 * 播放对方声音判断是否显示是否正在说话动画
	 */
	protected void startTalk() {
		room_Mic.startTalk();
	}

	/**
	 * 播放对方声音结束判断是否显示是否正在说话动画
	 */
	protected void stopTalk() {
		room_Mic.stopTalk();
	}

	/**
	 * 开启录音
	 */
	protected void startRecord() {
		// Recording runs through the video logic's encoder start and stop.
		i366Live_Room_VideoLogic.startAmrEncod();
	}

	/**
	 * 结束录音
	 */
	protected void stopRecord() {
		i366Live_Room_VideoLogic.stopAmrEncod();
	}

	/**
	 * 显示表情视图
	 */
	private void showFaceView() {
		// Hides the keyboard, mic and gift panel at once, but opens the face panel only after 260
		// ms and only if flag is still FaceView.
		flag = FaceView;
		hideSoftInput();
		room_Mic.goneMic();
		closeGiftView();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (flag == FaceView) {
					i366live_room_face_grid_contain_layout.setVisibility(View.VISIBLE);
				}
			}
		}, 260);
	}

	/**
	 * 关闭表情视图
	 */
	protected void closeFaceView() {
		i366live_room_face_grid_contain_layout.setVisibility(View.GONE);
	}

	private LinearLayout i366live_room_gift_grid_layout;
	private I366Live_Room_Gift i366Gift_GridView;

	/**
	 * Unlike showFaceView, this leaves the mic panel alone; the click handler and onTouch hide it
	 * first.
	 */
	private void showGiftView() {
		flag = GiftView;
		hideSoftInput();
		closeFaceView();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (flag == GiftView) {
					openGiftView();
				}
			}
		}, 260);
	}

	/**
	 * 显示送礼物视图
	 */
	protected void openGiftView() {
		// Shows the panel and refreshes the count label from the dialog's current send count.
		i366live_room_gift_layout.setVisibility(View.VISIBLE);
		i366Gift_GridView.showVisible();
		showGiftSendNum(i366Live_Room_Dialog.getSendGiftNum());
	}

	/**
	 * 关闭送礼物视图
	 */
	protected void closeGiftView() {
		// Closing always resets the recipient label to the anchor's name, the count to 1 and the
		// dialog's gift target to its default. A later open starts from these values.
		showUserGift(i366Main_Live_Hall_Item.getAnchor_name());
		i366Live_Room_Dialog.setSendGiftNum(1);
		i366Live_Room_Dialog.setGiftDataDefault();
		i366Gift_GridView.showGoneVisible();
		i366live_room_gift_layout.setVisibility(View.GONE);
	}

	/**
	 * 开启动画将隐藏值透明度变为0且是动画
	 */
	private void startHideAnimation() {
		// Fades the anchor info and hangup button with the video_alpha animation. When it ends,
		// the info is removed from layout (GONE) while hangup keeps its space (INVISIBLE).
		Animation rotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_alpha);
		i366live_room_person_data_layout.startAnimation(rotateAnimation);
		hangup.startAnimation(rotateAnimation);
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				i366live_room_person_data_layout.setVisibility(View.GONE);
				hangup.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * 结束动画显示所有隐藏的View
	 */
	private void stopHideAnimation() {
		// Clearing the animations stops a running fade, so its end listener cannot hide the views
		// again.
		i366live_room_person_data_layout.setVisibility(View.VISIBLE);
		i366live_room_person_data_layout.setAnimation(null);
		hangup.setVisibility(View.VISIBLE);
		hangup.setAnimation(null);
	}

	/**
	 * Does nothing when type is already selected. Otherwise it restyles the old tab as unselected,
	 * records the new tab and styles and fills the new one.
	 */
	private void switchTab(int type) {
		if (tab_type != type) {
			// Leaving the private tab always returns the checkbox to public mode.
			if (tab_type == Tab_Type_Private) {
				setPublicChat();
			}
			switch (tab_type) {
				case Tab_Type_Public:
					i366live_room_public_chat_image.setVisibility(View.INVISIBLE);
					i366live_room_public_chat_text.setTextColor(tab_color_default);
					i366live_room_public_chat_text.setShadowLayer(radius, dx, dy, tab_color_default_shadow);
					break;
				case Tab_Type_Private:
					i366live_room_private_chat_image.setVisibility(View.INVISIBLE);
					i366live_room_private_chat_text.setTextColor(tab_color_default);
					i366live_room_private_chat_text.setShadowLayer(radius, dx, dy, tab_color_default_shadow);
					break;
				case Tab_Type_Audience:
					i366live_room_audience_image.setVisibility(View.INVISIBLE);
					i366live_room_audience_text.setTextColor(tab_color_default);
					i366live_room_audience_text.setShadowLayer(radius, dx, dy, tab_color_default_shadow);
					break;
				case Tab_Type_Fans:
					i366live_room_fans_image.setVisibility(View.INVISIBLE);
					i366live_room_fans_text.setTextColor(tab_color_default);
					i366live_room_fans_text.setShadowLayer(radius, dx, dy, tab_color_default_shadow);
					break;
			}
			tab_type = type;
			switch (tab_type) {
				case Tab_Type_Public:
					i366live_room_public_chat_text.setTextColor(tab_color_select);
					i366live_room_public_chat_text.setShadowLayer(radius, dx, dy, tab_color_select_shadow);
					i366live_room_public_chat_image.setVisibility(View.VISIBLE);
					i366Live_Room_View.showPublicChatMsgList();
					i366live_room_bottom_layout_2.setVisibility(View.VISIBLE);
					break;
				// Entering the private tab clears the unread marker. It checks private mode only
				// when a real chat target (user id not 0) is selected.
				case Tab_Type_Private:
					showChatNewFlag(false);
					RoomMemberData userData = i366Live_Room_Dialog.getUserChatDataId();
					if (userData.getUser_id() != 0) {
						setPrivateChat();
					}
					i366live_room_private_chat_text.setTextColor(tab_color_select);
					i366live_room_private_chat_text.setShadowLayer(radius, dx, dy, tab_color_select_shadow);
					i366live_room_private_chat_image.setVisibility(View.VISIBLE);
					i366Live_Room_View.showPrivateChatMsgList();
					i366live_room_bottom_layout_2.setVisibility(View.VISIBLE);
					break;
				// The audience and fans tabs hide the input bar and request fresh data: members
				// from offset 0 with count 50, or the room's rank list.
				case Tab_Type_Audience:
					i366live_room_audience_text.setTextColor(tab_color_select);
					i366live_room_audience_text.setShadowLayer(radius, dx, dy, tab_color_select_shadow);
					i366live_room_audience_image.setVisibility(View.VISIBLE);
					i366Live_Room_View.showAudienceDataList();
					i366live_room_bottom_layout_2.setVisibility(View.GONE);
					i366Live_Room_Logic.onGetRoomMemberList(0, 50);
					break;
				case Tab_Type_Fans:
					i366live_room_fans_text.setTextColor(tab_color_select);
					i366live_room_fans_text.setShadowLayer(radius, dx, dy, tab_color_select_shadow);
					i366live_room_fans_image.setVisibility(View.VISIBLE);
					i366live_room_bottom_layout_2.setVisibility(View.GONE);
					i366Live_Room_View.showFansDataList();
					i366Live_Room_Logic.onGetRoomUserRankList(i366Main_Live_Hall_Item.getRoom_id());
					break;
			}
		}

	}

	/**
	 * 添加关注
	 * 
	 * @param userId
	 *            关注用户ID
	 */
	protected void addFriend(int userId, int verifyFlag) {
		i366Live_Room_Logic.addFriend(userId, verifyFlag);
	}

	/**
	 * 私聊
	 * 
	 * @param userData
	 *            用户数据对象
	 */
	protected void privateChat(RoomMemberData userData) {
		// Adds the user as chat target before switching tabs, so switchTab finds a non-zero
		// target. The explicit setPrivateChat also covers the case where the private tab was
		// already selected and switchTab did nothing.
		i366Live_Room_Dialog.addUserChatData(userData);
		switchTab(Tab_Type_Private);
		setPrivateChat();
	}

	/**
	 * 公聊显示
	 */
	protected void publicChat(RoomMemberData userData) {
		// Updates the label and mode from userData before storing it as the dialog's chat target.
		showUserChat(userData);
		i366Live_Room_Dialog.addUserChatData(userData);
	}

	/**
	 * 设置送礼物
	 * 
	 * @param userData
	 */
	protected void setSendGiftInfo(RoomMemberData userData) {
		// Sets the recipient, then toggles the gift panel. If the panel is already open,
		// closeGiftView resets the recipient back to the anchor.
		i366Live_Room_Dialog.addUserGiftData(userData);
		showUserGift(userData.getUser_name());
		if (i366live_room_gift_layout.getVisibility() == View.VISIBLE) {
			closeGiftView();
		} else {
			showGiftView();
		}
	}

	/**
	 * 禁言
	 * 
	 * @param userID
	 *            禁言用户ID
	 */
	protected void banned(int userID) {
		i366Live_Room_Logic.onRoomMemberShutUp(userID);
	}

	protected void kickedOut(int userID) {
		i366Live_Room_Logic.onKickRoomMember(userID);
	}

	/**
	 * 开启直播通知
	 */
	protected void openLiveNotice() {
		// Updates local state and the button first, then tells the server. closeLiveNotice below
		// mirrors this with false.
		i366Live_Room_Data.setBookMarked(true);
		showbookmarked(true);
		i366Live_Room_Logic.onBookBroadcast(true);
	}

	/**
	 * 关闭直播通知
	 */
	protected void closeLiveNotice() {
		i366Live_Room_Data.setBookMarked(false);
		showbookmarked(false);
		i366Live_Room_Logic.onBookBroadcast(false);
	}

	/**
	 * 设置选择聊天对象后选择框背景
	 * 
	 * @param selected
	 *            选择展开与收起
	 * @param giftLayout
	 *            是否显示礼物视图
	 */
	protected void showSelectedArrowLogo(boolean selected, boolean giftLayout) {
		// selected shows the "expanded" background and false restores the selector. giftLayout
		// picks the gift recipient box instead of the chat recipient box.
		if (giftLayout) {
			if (selected) {
				i366live_room_gift_selected_user_name_text.setBackgroundResource(R.drawable.i366live_select_person_bg_down_default);
			} else {
				i366live_room_gift_selected_user_name_text.setBackgroundResource(R.drawable.i366live_select_person_bg_selector);
			}
		} else {
			if (selected) {
				i366live_room_selected_user_name_text.setBackgroundResource(R.drawable.i366live_select_person_bg_down_default);
			} else {
				i366live_room_selected_user_name_text.setBackgroundResource(R.drawable.i366live_select_person_bg_selector);
			}
		}

	}

	protected void showGiftSendNum(int sendGiftNum) {
		i366live_room_gift_num_text.setText(sendGiftNum + "");
	}

	/**
	 * 设置送礼物选择数量后选择框背景
	 * 
	 * @param hasvis
	 *            选择展开与收起
	 */
	protected void showSelectedGiftNumArrowLogo(boolean hasvis) {
		if (hasvis) {
			i366live_room_gift_num_text.setBackgroundResource(R.drawable.i366live_select_gift_num_bg_down_default);
		} else {
			i366live_room_gift_num_text.setBackgroundResource(R.drawable.i366live_select_gift_num_bg_selector);
		}
	}

	/**
	 * 刷新余额显示
	 */
	protected void showMoney() {
		i366Gift_GridView.showMoney();
	}

	protected void setRecordCount(int amrEncod) {
		room_Mic.setRecordCount(amrEncod);
	}

	/**
	 * 收起输入法
	 */
	protected void hideSoftInput() {
		// Uses the input box's window token, so it works whichever view has focus in this window.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(i366live_room_input_edit.getWindowToken(), 0);
	}

	/**
	 * Consumes every delete key event so the EditText's own deletion never runs. On key down it
	 * lets the face grid delete, which can remove a whole face image.
	 */
	private class EidtKeyListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean isClick = false;
			if (keyCode == KeyEvent.KEYCODE_DEL) { // 该if代码块处理删除键
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					face_GridView.delInput();
				}
				isClick = true;
			}
			return isClick;
		}
	}

	/**
	 * Back closes the first open layer: an active talk blocks it entirely, then the mic panel,
	 * gift panel and face panel close in that order. Otherwise the first press shows a toast, and
	 * a second press within 30 s stops video and lets the default back handling proceed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isClick = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (room_Mic.isTalking()) {
				return true;
			} else if (room_Mic.isMicShow()) {
				room_Mic.goneMic();
				return true;
			} else if (i366live_room_gift_layout.getVisibility() == View.VISIBLE) {
				closeGiftView();
				return true;
			} else if (i366live_room_face_grid_contain_layout.getVisibility() == View.VISIBLE) {
				closeFaceView();
				return true;
			} else if (System.currentTimeMillis() - exitTime > 30000) {
				i366Data.getI366_Toast().showToast(R.string.clickagain_exit_live_room);
				exitTime = System.currentTimeMillis();
				return true;
			} else {
				onStopVideo();
			}
		}
		isClick = super.onKeyDown(keyCode, event);
		return isClick;
	}

	/**
	 * Starts at 0, so the first back press always shows the toast.
	 */
	private long exitTime = 0;
	private int flag = 0;

	/**
	 * When the system restores this activity from saved state, it finishes instead of rebuilding
	 * the room.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		finish();
	}


}
