/*
 * Runs the app's main screen: a container for embedded child activities, with a bottom bar of four
 * tabs whose clicks go to I366MainLogic.switchChildActivity. onCreate pushes a Handler onto a
 * HandlerManager and registers a broadcast receiver. init must run before the logic object is
 * used, because init creates it along with the popup manager, dialogs, menu, guide and shared
 * I366MainData. Handler messages either toggle the recent-messages badge, handle a version reply,
 * or are passed to the current child through ChildListener. onDestroy pops the handler,
 * unregisters the receiver, cancels the notification and stops LoginService when logged in.
 */
package com.i366.com.main;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.exit.AnnulDialog;
import com.i366.com.exit.ExitOrAnnul;
import com.i366.com.friends.I366MainFriendGroup;
import com.i366.com.hotline.I366Main_Hotline;
import com.i366.com.newguide.NewGuide;
import com.i366.com.version.I366Logic_UpdateVerion;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivityGroup;
import com.i366.ui.prompts.I366Main_Dialog;
import com.i366.ui.prompts.I366_Notification;
import com.i366.unpackdata.ST_V_C_DailySignInfoList;
import com.i366.unpackdata.ST_V_C_ReqDailySigned;
import com.i366.unpackdata.ST_V_C_ReqGetSevenDayReward;
import com.i366.unpackdata.ST_V_C_ResVersionInfo;
import com.i366.unpackdata.ST_V_C_SendGiftNoticeOnline;
import com.i366.unpackdata.ST_V_C_SevenDayRewardInfoList;
import com.i366.view.MyMenu;
import com.listener.ChildListener;
import com.pack.LoginService;

import org.i366.data.I366_Data;

/**
 * 软件主界面
 */
public class I366Main extends MyActivityGroup {

	public boolean isLocationDialogShowing = false;
	/**
	 * LOGIN_RESULT_CODE is used as a request code and ANNUL_RESULT_CODE as a result code.
	 * onActivityResult reacts only when the two arrive together, and then calls annul().
	 */
	public static final int LOGIN_RESULT_CODE = 1;// 登录返回码
	public static final int ANNUL_RESULT_CODE = 2;//注销返回码
	private HandlerManager handlerManager;
	private View mainView;
	private I366_Data i366Data;
	private I366Main_Handler handler;
	private I366MainPopupManger popupManger;
	private I366Main_Receiver i366Main_Receiver;
	/**
	 * Set on every focus change and exposed through isWindowsFocus().
	 */
	private boolean isWindowsFocus = false;
	private MyMenu myMenu;
	private RelativeLayout activity_layout;
	private LocalActivityManager activityManager;
	private LinearLayout.LayoutParams params;
	private AnnulDialog annulDialog;
	public NewGuide newGuide;
	private I366Main_Dialog i366MainDialog;
	private I366MainLogic logic;
	private I366MainData i366MainData;
	/**
	 * Badge on the recent-contacts tab. It is public and is shown or hidden from the handler, the
	 * click listener and updateNewRencentlyMsgFlag.
	 */
	public ImageView new_msg_flag;
	private TextView i366main_recently, i366main_friends, i366main_hotline, i366main_mine;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Assumes the application object is an I366_Data. Any other Application class fails this
		// cast.
		i366Data = (I366_Data) getApplication();
		handler = new I366Main_Handler();
		handlerManager = new HandlerManager();
		// The same handler is checked again in onRestart and popped in onDestroy, so push and pop
		// stay paired over the activity's life.
		handlerManager.pushHandler(handler);
		RegisterReceiver();
		
		mainView = View.inflate(this, R.layout.i366main, null);
		setContentView(mainView);
		
		// init must come before logic.onCreateBundle, since logic is only assigned inside init.
		init();
		logic.onCreateBundle(savedInstanceState);
	}
	
	public View getMainView() {
		return mainView;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a placeholder item so the options menu has content and the system calls
		// onMenuOpened.
		menu.add("myMenu");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// init already builds myMenu, so a menu press normally toggles the custom menu. Returning
		// false keeps the system menu from appearing.
		if (myMenu == null) {
			myMenu = new MyMenu(this, mainView);
		} else {
			if (myMenu.isShowing()) {
				myMenu.dismiss();
			} else {
				myMenu.show();
			}
		}
		return false;
	}

	@Override
	protected void onRestart() {
		// Re-checks this handler against the HandlerManager stack each time the activity comes
		// back after being stopped.
		handlerManager.compareTopHandler(handler);
		i366Data.getChatThemeLocData().recycle();
		super.onRestart();
	}
	
	/**
	 * 搜索不到显示文本
	 */
	public void showNullSearchText() {
		// Looks up the embedded activity kept under id "2". Nothing happens unless it is an
		// I366MainFriendGroup.
		if(activityManager.getActivity("2") instanceof I366MainFriendGroup){
			((I366MainFriendGroup) activityManager.getActivity("2")).showNullSearchText();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handlerManager.popHandler(handler);
		UnRegisterReceiver();
		logic.onDestroy();
		new I366_Notification(this).cancelNoty();// 取消通知
		
		// LoginService is stopped only when the shared data reports a logged-in user.
		if (i366Data.isLogin()) {
			stopService(new Intent(this, LoginService.class));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key: while the new-user guide popup shows, it returns true and does nothing else.
		// Otherwise it delegates to logic.onBackDown and returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean isNewGuide = popupManger.isNewGuideShowing();
			if (!isNewGuide) {
				logic.onBackDown();
			}
			return isNewGuide;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		isWindowsFocus = hasFocus;
		
		if (hasFocus) {
			final View v = getWindow().getDecorView();
			// Posted so it runs after the decor view is laid out. The top of the visible display
			// frame is then the status bar height, which is saved in shared data.
			v.post(new Runnable() {
				public void run() {
					Rect rect = new Rect();
					v.getWindowVisibleDisplayFrame(rect);
					int statusBarHeight = rect.top;
					i366Data.S_DATA.setiStatusBarHeight(statusBarHeight);
				}
			});
			
			// 更新最近联系人新消息标记
			updateNewRencentlyMsgFlag();
			// 显示弹窗
			popupManger.showPopo(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case LOGIN_RESULT_CODE:
			switch (resultCode) {
			case ANNUL_RESULT_CODE:
				annul();
				break;
			}
			break;
		}
	}
	
	public boolean isWindowsFocus() {
		return isWindowsFocus;
	}
	
	/*** 注册主界面的广播接收 */
	private void RegisterReceiver() {
		// One receiver handles all seven actions below. It holds this activity and must be
		// unregistered in onDestroy.
		i366Main_Receiver = new I366Main_Receiver(I366Main.this);
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.i366.com.offline");
		iFilter.addAction("com.i366.com.SevenDaysSignInfoList");
		iFilter.addAction("com.i366.com.SevenDaysSigned");
		iFilter.addAction("com.i366.com.MemberSignInfoList");
		iFilter.addAction("com.i366.com.MemberSigned");
		iFilter.addAction("com.i366.com.Gift");
		iFilter.addAction("com.i366.com.Login");
		registerReceiver(i366Main_Receiver, iFilter);
	}

	private void UnRegisterReceiver() {
		unregisterReceiver(i366Main_Receiver);
	}
	
	private void init() {
		activity_layout = (RelativeLayout) findViewById(R.id.i366main_activity_layout);
		new_msg_flag = (ImageView) findViewById(R.id.i366main_recently_new_message_image);
		i366main_recently = (TextView) findViewById(R.id.i366main_recently);
		i366main_friends = (TextView) findViewById(R.id.i366main_friends);
		i366main_hotline = (TextView) findViewById(R.id.i366main_hotline);
		i366main_mine = (TextView) findViewById(R.id.i366main_mine);
		I366Main_Listener iListener = new I366Main_Listener();
		findViewById(R.id.i366main_recently_rlayout).setOnClickListener(iListener);
		findViewById(R.id.i366main_friends_llayout).setOnClickListener(iListener);
		findViewById(R.id.i366main_hotline_llayout).setOnClickListener(iListener);
		findViewById(R.id.i366main_mine_llayout).setOnClickListener(iListener);
		logic = new I366MainLogic(this);
		i366MainData = new I366MainData();// 对应的数据都在i366MainData中
		popupManger = new I366MainPopupManger(this);
		// The same listener serves the tab bar and the dialog buttons, so onClick tells them apart
		// by view id.
		annulDialog = new AnnulDialog(this, iListener);
		i366MainDialog = new I366Main_Dialog(this, iListener, handler);
		myMenu = new MyMenu(this, mainView);
		newGuide = new NewGuide(mainView, I366Main.this);
		activityManager = this.getLocalActivityManager();
		
		// The same fill-parent params are reused for every child decor view added in setActivity.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		
		// The badge starts hidden, and child 3 (the hotline tab in showChildSelect) is the first
		// screen shown.
		new_msg_flag.setVisibility(View.INVISIBLE);
		logic.switchChildActivity(3);
	}

	public I366MainPopupManger getPopupManger() {
		return popupManger;
	}
	
	/**** 获取登录7日的奖励列表 */
	protected void reqGetSevenDaysSignInfoList(ST_V_C_SevenDayRewardInfoList obj) {
		logic.reqGetSevenDaysSignInfoList(obj);
	}

	/**** 请求7日登录签到 */
	protected void reqSevenDaysSigned(ST_V_C_ReqGetSevenDayReward obj) {
		logic.reqSevenDaysSigned(obj);
	}
	
	/***获取每日签到列表*/
	protected void reqGetMemberSignInfoList(ST_V_C_DailySignInfoList obj) {
		logic.reqGetMemberSignInfoList(obj);
	}

	/***会员签到*/
	protected void reqMemberSigned(ST_V_C_ReqDailySigned obj) {
		logic.reqMemberSigned(obj);
	}

	/** 更新最近联系人消息标记的显示 */
	private void updateNewRencentlyMsgFlag() {
		// The badge mirrors the shared isNewMsg flag, which the recent-contacts tab click clears.
		if (i366Data.isNewMsg) {
			new_msg_flag.setVisibility(View.VISIBLE);
		} else {
			new_msg_flag.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 设置需要显示的界面
	 * @param strID
	 * @param intent
	 */
	public void setActivity(String strID, Intent intent) {
		// Clears the container first so only one child's decor view is shown. LocalActivityManager
		// keeps the started activity under strID, which getActivity("2") and getActivity("3")
		// later look up.
		activity_layout.removeAllViews();
		final Window window = activityManager.startActivity(strID, intent);
		final View view = window.getDecorView();
		activity_layout.addView(view, params);
	}
	
	/**
	 * 关闭新用户引导界面
	 */
	public boolean closeNewGuide() {
		// The return value tells the caller whether the guide was open and has now been closed.
		if (newGuide.isShowing()) {
			newGuide.closeNewGuide();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 关闭菜单
	 */
	public boolean dismissMenu() {
		if (myMenu.isShowing()) {
			myMenu.dismiss();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 退出
	 */
	public void exit() {
		new ExitOrAnnul(this).exit();
	}
	
	/**
	 * 注销
	 */
	public void annul() {
		new ExitOrAnnul(this).annul();
	}
	
	/**
	 * 注销2
	 */
	protected void annul2() {
		new ExitOrAnnul(this).annul2();
	}
	
	/**
	 * 显示注销对话框
	 */
	public void showAnnul() {
		annulDialog.show();
	}
	
	/**
	 * 显示对话框
	 */
	protected void showMainDialog() {
		// The null checks only guard these calls. The field is always set in init.
		if (i366MainDialog != null) {
			i366MainDialog.show();
		}
	}
	
	/**
	 * 显示对话框
	 */
	protected void showMainDialog(String msg) {
		if (i366MainDialog != null) {
			i366MainDialog.show(msg);
		}
	}
	
	/**
	 * 显示对话框
	 */
	protected void showMainDialog(String msg, String url) {
		if (i366MainDialog != null) {
			i366MainDialog.show(msg, url);
		}
	}
	
	/**
	 * 显示"没有网络"对话框
	 */
	protected void showSetNetDialog() {
		if (i366MainDialog != null) {
			i366MainDialog.showSetNetDialog();
		}
	}
	
	/**
	 * 获取主界面用的数据
	 */
	public I366MainData getI366MainData() {
		return i366MainData;
	}
	
	/**
	 * 设置子界面的消息
	 */
	private void setMsgToChild(int what, int arg1, int arg2, Object obj) {
		// The current child activity must implement ChildListener, or this cast throws. When no
		// child is current the message is dropped.
		ChildListener listener = (ChildListener) this.getCurrentActivity();
		if (listener != null) {
			listener.onMessageListener(what, arg1, arg2, obj);
		}
	}
	
	/** 当前位于什么界面 {最近联系人=1， 好友=2，热线=3， 个人中心=4} */
	protected void showChildSelect(int i366main_iType) {
		// Each case sets the selected icon and orange text on one tab and gray on the other three.
		// For example, 2 highlights friends. Values outside 1 to 4 leave the bar unchanged.
		switch (i366main_iType) {
		case 1:
			i366main_recently.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.soon_logo_select, 0, 0);
			i366main_recently.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
			i366main_friends.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.goodfriend_logo, 0, 0);
			i366main_friends.setTextColor(getResources().getColor(R.color.txt_gray_adadad));
			i366main_hotline.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.seeyousister_logo, 0, 0);
			i366main_hotline.setTextColor(getResources().getColor(R.color.txt_gray_adadad));
			i366main_mine.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mine_logo, 0, 0);
			i366main_mine.setTextColor(getResources().getColor(R.color.txt_gray_adadad));
			break;
		case 2:
			i366main_recently.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.soon_logo, 0, 0);
			i366main_recently.setTextColor(getResources().getColor(R.color.txt_gray_adadad));
			i366main_friends.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.goodfriend_logo_select, 0, 0);
			i366main_friends.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
			i366main_hotline.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.seeyousister_logo, 0, 0);
			i366main_hotline.setTextColor(getResources().getColor(R.color.txt_gray_adadad));
			i366main_mine.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mine_logo, 0, 0);
			i366main_mine.setTextColor(getResources().getColor(R.color.txt_gray_adadad));
			break;
		case 3:
			i366main_recently.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.soon_logo, 0, 0);
			i366main_recently.setTextColor(getResources().getColor(R.color.txt_gray_adadad));
			i366main_friends.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.goodfriend_logo, 0, 0);
			i366main_friends.setTextColor(getResources().getColor(R.color.txt_gray_adadad));
			i366main_hotline.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.seeyousister_logo_select, 0, 0);
			i366main_hotline.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
			i366main_mine.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mine_logo, 0, 0);
			i366main_mine.setTextColor(getResources().getColor(R.color.txt_gray_adadad));
			break;
		case 4:
			i366main_recently.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.soon_logo, 0, 0);
			i366main_recently.setTextColor(getResources().getColor(R.color.txt_gray_adadad));
			i366main_friends.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.goodfriend_logo, 0, 0);
			i366main_friends.setTextColor(getResources().getColor(R.color.txt_gray_adadad));
			i366main_hotline.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.seeyousister_logo, 0, 0);
			i366main_hotline.setTextColor(getResources().getColor(R.color.txt_gray_adadad));
			i366main_mine.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mine_logo_select, 0, 0);
			i366main_mine.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
			break;
		}
	}
	
	/** 请求礼物接口 */
	protected void reqGift(ST_V_C_SendGiftNoticeOnline obj) {
		logic.reqGift(obj);
	}
	
	protected void showOpenService(DialogInterface.OnDismissListener onDismissListener) {
		// Id "3" is where showOpenService expects the hotline child. The call is skipped if that
		// activity is missing or of another type.
		Activity activity = activityManager.getActivity(""+3);
		if (activity instanceof I366Main_Hotline) {
			((I366Main_Hotline) activity).showOpenService(onDismissListener);
		}
	}

	private class I366Main_Handler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 最近联系人显示有新消息
			case 90:
			// These six codes all show the badge and reach the child as code 90, keeping their
			// args and obj. For 982 with isNewMsg false, the badge is shown and then hidden again,
			// but the child still gets code 90.
			case 126:
			case 139:
			case 982:
			case 2000:
			case 2001:
				new_msg_flag.setVisibility(View.VISIBLE);
				if (msg.what == 982 && i366Data.isNewMsg == false) {
					new_msg_flag.setVisibility(View.INVISIBLE);
				}
				setMsgToChild(90, msg.arg1, msg.arg2, msg.obj);
				break;
			case 106:
				// If unVersion returns false and a check was pending (isCheckVersion), the flag is
				// reset and the "already newest" toast shows once. This message is never passed to
				// the child.
				boolean isUnversion = new I366Logic_UpdateVerion(I366Main.this).unVersion((ST_V_C_ResVersionInfo)msg.obj);
				if (!isUnversion) {
					if (i366Data.isCheckVersion) {
						i366Data.isCheckVersion = false;
						i366Data.getI366_Toast().showToast(R.string.i366more_check_update_now_version);
					}
				}
				break;
			case 1104:
				// There is no break here, so 1104 also falls into default and reaches the child
				// after the popup check.
				popupManger.showPopo(false);
			default:
				setMsgToChild(msg.what, msg.arg1, msg.arg2, msg.obj);
				break;
			}
		}
	}
	
	private class I366Main_Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Confirming in the main dialog or in the annul dialog closes that dialog before
				// annul() runs.
				case R.id.ok_button_1:// 离开
					i366MainDialog.cancel();
					annul();
					break;
					
				case R.id.cancel_button_2:
					annulDialog.cancel();
					break;
			
				case R.id.ok_button_2:
					annulDialog.cancel();
					annul();
					break;
					
				case R.id.i366main_recently_rlayout:
					// Opening the recent-contacts tab clears the shared new-message flag and hides
					// the badge before switching.
					i366Data.isNewMsg = false;
					new_msg_flag.setVisibility(View.INVISIBLE);
					logic.switchChildActivity(1);
					break;
					
				case R.id.i366main_friends_llayout:
					logic.switchChildActivity(2);
					break;
					
				case R.id.i366main_hotline_llayout:
					logic.switchChildActivity(3);
					break;
					
				case R.id.i366main_mine_llayout:
					logic.switchChildActivity(4);
					break;
			}
		}
	}
	
}
