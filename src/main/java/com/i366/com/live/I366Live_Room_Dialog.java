/*
 * Manages the dialogs and recipient pickers of a live room screen, calling back into the room
 * activity for display and actions. It tracks a current chat target and a current gift target, and
 * keeps two most-recent-first lists of member ids, up to 3 for chat and up to 4 for gifts, backed
 * by one shared map of member data. The two picker popups are built from those lists. Confirmation
 * dialogs set the dialogType field before they are shown, and the single DialogListener decides
 * what its confirm and cancel buttons do from that field, so the type must be set first.
 * cancelDialog closes every dialog this class holds before any chosen action runs.
 */
package com.i366.com.live;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.recharge.I366Recharge_Member;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.com.sendgift.GiftEfficiency_Data_Manager;
import com.i366.com.system_settings.I366System;
import com.i366.ui.dialog.AddDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;

public class I366Live_Room_Dialog {

	private I366Live_Room room;

	private Dialog personSelectDialog;
	private Dialog giftSelectDialog;

	private GiftEfficiency_Data_Manager data_Manager;

	/**
	 * Action ids given to the rows of the member function popup; DialogListener compares each
	 * clicked view's id against them.
	 */
	private final int Dialog_View_id_Chat = 1;
	private final int Dialog_View_id_Send_Gift = 2;
	private final int Dialog_View_id_Banned = 3;
	private final int Dialog_View_id_Kicked_out = 4;

	/**
	 * Values stored in dialogType, read when the shared confirm or cancel button is pressed.
	 */
	private final int dialogType_open_live_notice = 1;
	private final int dialogType_close_live_notice = 2;
	private final int dialogType_audience_full = 4;
	private final int dialogType_recharge = 6;

	/**
	 * Caps on the recent chat and recent gift lists; when a list is full, the entry at the last
	 * index (the oldest) is evicted.
	 */
	private final int MAXCHATSIZE = 3;
	private final int MAXGIFTSIZE = 4;

	/**
	 * Room_Data stands for the room itself, with the room id and name, and is the default gift
	 * target; UserAll_Data is the "everyone" chat entry and the default chat target.
	 */
	private final RoomMemberData Room_Data;
	private final RoomMemberData UserAll_Data;
	private ArrayList<Integer> UserChatDataList;
	private ArrayList<Integer> UserGiftDataList;
	/**
	 * Holds member data for every id in either recent list; an entry is removed only once its id
	 * has left both lists, so the pickers can look up any listed id.
	 */
	private LinkedHashMap<Integer, RoomMemberData> userDataMap;

	private RoomMemberData mGiftData;
	private RoomMemberData mChatData;

	private I366_Data i366Data;
	private AddDialog addDialog;
	private MyDialog myDialog;
	private Dialog dialog;
	private DialogListener listener;

	/**
	 * Shows the initial targets at once, so the room's gift and chat labels are filled before any
	 * selection is made.
	 */
	public I366Live_Room_Dialog(I366Live_Room room, int Room_Id,
			String Room_Name, GiftEfficiency_Data_Manager Manager) {
		this.room = room;
		this.data_Manager = Manager;
		Room_Data = new RoomMemberData();
		UserAll_Data = new RoomMemberData();
		UserAll_Data.setUser_name("所有人");
		Room_Data.setUser_id(Room_Id);
		Room_Data.setUser_name(Room_Name);
		mGiftData = Room_Data;
		mChatData = UserAll_Data;
		i366Data = (I366_Data) room.getApplication();
		addDialog = new AddDialog(room);
		myDialog = new MyDialog(room);
		listener = new DialogListener();
		dialog = new Dialog(room, R.style.MYdialog);
		UserChatDataList = new ArrayList<Integer>();
		UserGiftDataList = new ArrayList<Integer>();
		userDataMap = new LinkedHashMap<Integer, RoomMemberData>(5, 1.0f);
		room.showUserGift(Room_Name);
		room.showUserChat(mChatData);
	}

	protected void setUser_name(String Room_Name) {
		Room_Data.setUser_name(Room_Name);
	}

	/**
	 * The room's own id is never listed; it only becomes the current target. A new id is pushed to
	 * the front, evicting the oldest when full: with [7,5,3], adding 9 drops 3 (removed from the
	 * map unless 3 is in the gift list) and gives [9,7,5]. A known id moves to the front, and the
	 * map keeps its earlier data object.
	 */
	protected void addUserChatData(RoomMemberData data) {
		if (data.getUser_id() != Room_Data.getUser_id()) {
			if (!UserChatDataList.contains(data.getUser_id())) {
				if (UserChatDataList.size() == MAXCHATSIZE) {
					int UserId = UserChatDataList.remove(MAXCHATSIZE - 1);
					// the map is shared with the gift list
					if (!UserGiftDataList.contains(UserId)) {
						userDataMap.remove(UserId);
					}
				}
				UserChatDataList.add(0, data.getUser_id());
				userDataMap.put(data.getUser_id(), data);
				mChatData = data;
				room.showUserChat(mChatData);
			} else {
				mChatData = data;
				room.showUserChat(mChatData);
				// The cast to Integer selects remove(Object), so the id value is removed rather
				// than the element at that index.
				UserChatDataList.remove((Integer) data.getUser_id());
				UserChatDataList.add(0, data.getUser_id());
			}
		} else {
			mChatData = data;
		}
	}

	/**
	 * Same scheme as addUserChatData with room for 4 ids: with [8,6,4,2], adding 5 evicts 2 and
	 * gives [5,8,6,4], and the label is refreshed with the new target's name.
	 */
	protected void addUserGiftData(RoomMemberData data) {
		if (data.getUser_id() != Room_Data.getUser_id()) {
			if (!UserGiftDataList.contains(data.getUser_id())) {
				if (UserGiftDataList.size() == MAXGIFTSIZE) {
					int UserId = UserGiftDataList.remove(MAXGIFTSIZE - 1);
					// the map is shared with the chat list
					if (!UserChatDataList.contains(UserId)) {
						userDataMap.remove(UserId);
					}
				}
				UserGiftDataList.add(0, data.getUser_id());
				mGiftData = data;
				userDataMap.put(data.getUser_id(), data);
				room.showUserGift(mGiftData.getUser_name());
			} else {
				mGiftData = data;
				UserGiftDataList.remove((Integer) data.getUser_id());
				room.showUserGift(mGiftData.getUser_name());
				UserGiftDataList.add(0, data.getUser_id());
			}
		} else {
			mGiftData = data;
		}
	}

	protected RoomMemberData getUserChatDataId() {
		return mChatData;
	}

	public RoomMemberData getUserGiftDataId() {
		return mGiftData;
	}

	/**
	 * A current chat target whose id is 0 is replaced by the room entry before the chat label is
	 * refreshed.
	 */
	protected void setUserPrivateChat() {
		if (mChatData.getUser_id() == 0) {
			mChatData = Room_Data;
		}
		room.showUserChat(mChatData);
	}

	/**
	 * addDialog and myDialog are created in the constructor and never null; the popup dialogs
	 * exist only after their picker has been opened once.
	 */
	protected void cancelDialog() {
		addDialog.cancel();
		myDialog.cancel();
		if (dialog != null) {
			dialog.cancel();
		}
		if (giftSelectDialog != null) {
			giftSelectDialog.cancel();
		}
		if (personSelectDialog != null) {
			personSelectDialog.cancel();
		}
	}

	private int dialogType;

	/**
	 * Picks one of two message texts depending on whether the stored setting to receive offline
	 * messages is already on.
	 */
	protected void showOpenLiveNotice() {
		dialogType = dialogType_open_live_notice;
		String msg = null;
		I366System i366System = new I366System(room, i366Data.myData
				.getiUserID());
		if (i366System.isRecv_off_message()) {
			msg = room.getString(R.string.i366live_start_notice_msg_open,
					Room_Data.getUser_name());
		} else {
			msg = room.getString(
					R.string.i366live_start_notice_msg_open_offline_not_open,
					Room_Data.getUser_name());
		}
		addDialog.showDialog_TwoButton_TwoText("", msg,
				room.getString(R.string.i366live_open), "", listener);
	}

	protected void showCloseLiveNotice() {
		dialogType = dialogType_close_live_notice;
		addDialog.showDialog_TwoButton_TwoText(0,
				R.string.i366live_start_notice_msg_close,
				R.string.i366live_close, 0, listener);
	}

	/**
	 * When that setting is off, it is turned on locally and a push-flag request is queued on the
	 * TCP manager before the room turns on its live notice.
	 */
	private void openLiveNotice() {
		I366System i366System = new I366System(room, i366Data.myData
				.getiUserID());
		if (!i366System.isRecv_off_message()) {
			i366System.setRecv_off_message(true);
			OUT_REQUEST_DATA outData = i366Data.getPackage().setPushFlag(
					(char) 0x01);
			i366Data.getTcpManager().addDataItem(outData);
		}
		room.openLiveNotice();
	}

	private void closeLiveNotice() {
		room.closeLiveNotice();
	}

	/**
	 * Chat and gift actions are always offered; ban and kick are added only when the member passed
	 * in is not the room itself. Each row's id is the matching action constant.
	 */
	protected void showFuncionSelect(RoomMemberData mChatData) {
		ArrayList<Integer> resid = new ArrayList<Integer>();
		ArrayList<Integer> Dialog_View_id = new ArrayList<Integer>();
		resid.add(R.string.i366live_chat_with_other);
		Dialog_View_id.add(Dialog_View_id_Chat);
		resid.add(R.string.i366live_send_gift_to_other);
		Dialog_View_id.add(Dialog_View_id_Send_Gift);
		if (mChatData.getUser_id() != Room_Data.getUser_id()) {
			resid.add(R.string.i366live_banned_other);
			Dialog_View_id.add(Dialog_View_id_Banned);
			resid.add(R.string.i366live_kicked_out_other);
			Dialog_View_id.add(Dialog_View_id_Kicked_out);
		}
		addDialog.showRoomPopUpDialog(mChatData, false, 0, 0xfff59b1a, resid,
				Dialog_View_id, listener);
	}

	/**
	 * Rows of the function popup carry the member as their view tag, which the action cases read
	 * after closing all dialogs. The shared confirm button runs whatever the last set dialogType
	 * names, and cancel does more than close only for the audience-full dialog, where it ends the
	 * room activity.
	 */
	private class DialogListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case Dialog_View_id_Chat:
				cancelDialog();
				Object obj = v.getTag();
				if (obj instanceof RoomMemberData) {
					chat((RoomMemberData) obj);
				}
				break;

			case Dialog_View_id_Send_Gift:
				cancelDialog();
				obj = v.getTag();
				if (obj instanceof RoomMemberData) {
					sendGift((RoomMemberData) obj);
				}
				break;

			case Dialog_View_id_Banned:
				cancelDialog();
				obj = v.getTag();
				if (obj instanceof RoomMemberData) {
					banned((RoomMemberData) obj);
				}
				break;

			case Dialog_View_id_Kicked_out:
				cancelDialog();
				obj = v.getTag();
				if (obj instanceof RoomMemberData) {
					kickedOut((RoomMemberData) obj);
				}
				break;

			case R.id.ok_button_2:
				cancelDialog();
				switch (dialogType) {
				case dialogType_open_live_notice:
					openLiveNotice();
					break;
				case dialogType_close_live_notice:
					closeLiveNotice();
					break;
				case dialogType_audience_full:
					buyMembers();
					break;
				case dialogType_recharge:
					recharge();
					break;
				}
				break;

			case R.id.cancel_button_2:
				cancelDialog();
				switch (dialogType) {
				case dialogType_audience_full:
					room.finish();
					break;
				}
				break;
			}
		}
	}

	private void chat(RoomMemberData data) {
		mChatData = data;
		room.publicChat(mChatData);
	}

	private void sendGift(RoomMemberData data) {
		mGiftData = data;
		room.setSendGiftInfo(mGiftData);
	}

	private void banned(RoomMemberData data) {
		room.banned(data.getUser_id());
	}

	private void kickedOut(RoomMemberData data) {
		room.kickedOut(data.getUser_id());
	}

	protected void showAudienceFull() {
		dialogType = dialogType_audience_full;
		myDialog.initDialog_2(0, R.string.i366live_audience_full,
				R.string.i366live_buy_members, listener);
	}

	/**
	 * Starts the membership purchase screen with request code 3001, so the room activity receives
	 * the result.
	 */
	private void buyMembers() {
		room.startActivityForResult(
				new Intent(room, I366Recharge_Member.class),
				3001);
	}
	
	public void showRecharge() {
		dialogType = dialogType_recharge;
		addDialog.showDialog_TwoButton_TwoText(0,
				R.string.Remaining_insufficient,
				R.string.i366gift_shop_recharge, 0, listener);
	}
	
	private void recharge() {
		room.startActivity(new Intent(room, I366Recharge_Money.class));
	}

	/**
	 * Builds rows for the list size plus 2. Row 0 is "everyone" in the top layout, row 1 is the
	 * room, and rows from 2 on are recent chat members; the final row uses the bottom layout. With
	 * two recent members: everyone, room, A, B, and B gets the bottom style. With an empty list,
	 * the room row is the bottom one.
	 */
	protected void showSelectChatDialog(View layout) {
		if (personSelectDialog != null && personSelectDialog.isShowing()) {
			cancelDialog();
		}
		LinearLayout parentLayout = new LinearLayout(room);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < UserChatDataList.size() + 2; i++) {
			TextView view1;
			View view;
			if (i == 0) {
				view = LayoutInflater.from(room).inflate(
						R.layout.i366dialog_list_item_top_gift_select, null);
			} else if (i == UserChatDataList.size() + 1) {
				view = LayoutInflater.from(room).inflate(
						R.layout.i366dialog_list_item_bottom_gift_select, null);
				view1 = (TextView) view.findViewById(R.id.name_tv);
			} else {
				view = LayoutInflater.from(room).inflate(
						R.layout.i366dialog_list_item_center_gift_select, null);
			}
			TextView textView = (TextView) view.findViewById(R.id.name_tv);
			parentLayout.addView(view, lp);
			RoomMemberData data;
			if (i == 0) {
				data = UserAll_Data;
			} else if (i == 1) {
				data = Room_Data;
			} else {
				// Relies on userDataMap holding every id still in UserChatDataList.
				data = userDataMap.get(UserChatDataList.get(i - 2));
			}
			SendGiftListener listener = new SendGiftListener(false, data);
			textView.setText(data.getUser_name());
			// The row's id becomes the member's user id, replacing the id from the layout.
			textView.setId(data.getUser_id());
			textView.setOnClickListener(listener);
		}
		// The popup is centred horizontally on the anchor and raised above it. With the anchor at
		// (100,800), width 200, height 60 and popup height 300: sx=200 and sy=800-150-30=620.
		int[] loc = new int[2];
		layout.getLocationOnScreen(loc);
		int sx = loc[0] + (int) (layout.getMeasuredWidth() / 2f);
		// Measuring with unspecified size gives the popup's natural height before it is shown,
		// which the vertical offset needs.
		parentLayout.measure(0, 0);
		int sy = loc[1] - (int) (parentLayout.getMeasuredHeight() / 2f);
		sy = sy - (int) (layout.getMeasuredHeight() / 2f);
		personSelectDialog = new GiftSelectDialog(room, R.style.MYdialog,
				parentLayout, sx, sy);
		personSelectDialog.setCanceledOnTouchOutside(true);
		personSelectDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Closing the picker resets the chat arrow indicator in the room.
						room.showSelectedArrowLogo(false, false);
					}
				});
		personSelectDialog.show();
	}

	/**
	 * Builds one row per recent gift member plus the room in row 0. With no members, the only row
	 * matches both the first and last checks; the first check wins and uses the full single-row
	 * layout. Otherwise the final member row uses the bottom layout.
	 */
	protected void showSelectGiftDialog(View layout) {
		if (giftSelectDialog != null && giftSelectDialog.isShowing()) {
			cancelDialog();
		}
		LinearLayout parentLayout = new LinearLayout(room);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < UserGiftDataList.size() + 1; i++) {
			View view;
			if (i == 0) {
				if (UserGiftDataList.size() == 0) {
					view = LayoutInflater.from(room).inflate(
							R.layout.i366dialog_list_item_full_gift_select,
							null);
				} else {
					view = LayoutInflater.from(room).inflate(
							R.layout.i366dialog_list_item_top_gift_select, null);
				}
			} else if (i == UserGiftDataList.size()) {
				view = LayoutInflater
						.from(room)
						.inflate(
								R.layout.i366dialog_list_item_bottom_gift_select,
								null);
			} else {
				view = LayoutInflater
						.from(room)
						.inflate(
								R.layout.i366dialog_list_item_center_gift_select,
								null);
			}
			TextView textView = (TextView) view.findViewById(R.id.name_tv);
			parentLayout.addView(view, lp);
			RoomMemberData data;
			if (i == 0) {
				data = Room_Data;
			} else {
				data = userDataMap.get(UserGiftDataList.get(i - 1));
			}
			// The true flag makes a click here update the gift target rather than the chat target.
			SendGiftListener listener = new SendGiftListener(true, data);
			textView.setText(data.getUser_name());
			textView.setId(data.getUser_id());
			textView.setOnClickListener(listener);
		}
		int[] loc = new int[2];
		layout.getLocationOnScreen(loc);
		int sx = loc[0] + (int) (layout.getMeasuredWidth() / 2f);
		parentLayout.measure(0, 0);
		int sy = loc[1] - (int) (parentLayout.getMeasuredHeight() / 2f);
		sy = sy - (int) (layout.getMeasuredHeight() / 2f);
		giftSelectDialog = new GiftSelectDialog(room, R.style.MYdialog,
				parentLayout, sx, sy);
		giftSelectDialog.setCanceledOnTouchOutside(true);
		giftSelectDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Closing the picker resets the gift arrow indicator in the room.
						room.showSelectedArrowLogo(false, true);
					}
				});
		giftSelectDialog.show();
	}

	/**
	 * Shared by both pickers: isGift decides whether a click updates the gift label and target or
	 * the chat label and target, after all dialogs are closed.
	 */
	private class SendGiftListener implements View.OnClickListener {
		private boolean isGift;
		private RoomMemberData data;

		public SendGiftListener(boolean isGift, RoomMemberData data) {
			this.isGift = isGift;
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			cancelDialog();
			if (isGift) {
				room.showUserGift(data.getUser_name());
				mGiftData = data;
			} else {
				room.showUserChat(data);
				mChatData = data;
			}
		}
	}

	/**
	 * Offers gift quantities from the manager's arrays; the clicked view's id is taken directly as
	 * the count to send.
	 */
	protected void showSelectedGiftSendNumDilaog() {
		addDialog.showGiftEfficiencyDialog(data_Manager.getNameArr(),
				data_Manager.getGiftNumArr(), data_Manager.getPicNameArr(),
				data_Manager.getPicDownUrlArr(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addDialog.cancel();
						setSendGiftNum(v.getId());
					}
				}, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface arg0) {
						room.showSelectedGiftNumArrowLogo(false);
					}
				});
	}

	/**
	 * Gift count used until the quantity picker sets another, starting at 1.
	 */
	private int giftSendNum = 1;

	public int getSendGiftNum() {
		return giftSendNum;
	}

	public void setSendGiftNum(int num) {
		giftSendNum = num;
		room.showGiftSendNum(giftSendNum);
	}

	public void setGiftDataDefault() {
		mGiftData = Room_Data;
	}

	/**
	 * Turns the absolute position computed by the picker builders into offsets from the screen
	 * centre, taken from the stored screen size, and applies them to the window in onCreate once
	 * the content view is set.
	 */
	private class GiftSelectDialog extends AlertDialog {
		private int sx = 0;
		private int sy = 0;
		private final int cx = i366Data.S_DATA.getiWidth() / 2;
		private final int cy = i366Data.S_DATA.getiHeight() / 2;
		private View view;

		protected GiftSelectDialog(Context context, int theme, View view,
				int sx, int sy) {
			super(context, theme);
			this.view = view;
			this.sx = sx - cx;
			this.sy = sy - cy;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(view);
			Window mwindow = this.getWindow();
			WindowManager.LayoutParams lp = mwindow.getAttributes();
			lp.x = sx;// 新位置X坐标
			lp.y = sy;// 新位置Y坐标
			mwindow.setAttributes(lp);
		}
	}

	/**
	 * Uses its own listener instead of DialogListener: confirm opens membership purchase, and
	 * cancel ends the room activity.
	 */
	protected void beTiNotice() {
		myDialog.initDialog_2(0, R.string.i366live_room_into_be_ti_notice,
				R.string.i366live_buy_members, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.ok_button_2:
							myDialog.cancel();
							buyMembers();
							break;
						case R.id.cancel_button_2:
							myDialog.cancel();
							room.finish();
							break;
						}
					}
				});
	}

	/**
	 * Single-button notices whose button ends the room activity.
	 */
	protected void beTiNotice2() {
		myDialog.initDialog_6(R.string.i366live_room_into_be_ti_notice2);
	}

	protected void noNetNotice() {
		myDialog.initDialog_6(R.string.i366live_room_into_no_net_notice);
	}

	/**
	 * Dialog for blocking notices; pressing back ends the whole room activity instead of only
	 * closing the dialog.
	 */
	private class MyDialog extends Dialog {
		private LayoutInflater inflater;

		public MyDialog(Context context) {
			super(context, R.style.MYdialog);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean result;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				room.finish();
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
			}
			return result;
		}

		/**
		 * Any exception from the resource lookup yields empty text instead of propagating.
		 */
		private String getString(int resId) {
			String text = "";
			try {
				text = room.getString(resId);
			} catch (Exception e) {
			}
			return text;
		}

		/**
		 * A dialog already showing is cancelled first, so the new content replaces it. Both
		 * buttons share the given listener, which tells them apart by view id.
		 */
		private void initDialog_2(int title, int msg, int okBtnStr,
				View.OnClickListener listener) {
			if (isShowing()) {
				cancel();
			}
			View view = inflater.inflate(R.layout.i366dialog_two_text_two_button, null);
			TextView msgText = (TextView) view
					.findViewById(R.id.message_text_2);
			TextView ok = (TextView) view.findViewById(R.id.ok_text_2);
			msgText.setText(getString(msg));
			ok.setText(getString(okBtnStr));
			view.findViewById(R.id.cancel_button_2).setOnClickListener(
					listener);
			view.findViewById(R.id.ok_button_2).setOnClickListener(listener);
			setContentView(view);
			show();
		}

		/**
		 * The only button always ends the room activity, so these notices end the session.
		 */
		private void initDialog_6(int resId) {
			if (isShowing()) {
				cancel();
			}
			View view = inflater.inflate(
					R.layout.i366dialog_two_text_one_long_button2, null);
			TextView msgText = (TextView) view
					.findViewById(R.id.message_text_7);
			TextView ok_btn = (TextView) view.findViewById(R.id.ok_button_7);
			msgText.setText(resId);
			ok_btn.setText(R.string.i366i_know);
			ok_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					room.finish();
				}
			});
			setContentView(view);
			show();
		}
	}

}
