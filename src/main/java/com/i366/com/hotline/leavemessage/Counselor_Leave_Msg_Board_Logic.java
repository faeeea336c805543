/*
 * Handles deletion on the leave-message board and keeps the recent-chat entry under key -3 in step
 * with the message list. The show-dialog methods record the delete mode and position, which the
 * activity reads back after OK. deleteAll empties the database, the list and the recent entry.
 * deleteOne removes one message, plus its date header when that header is left empty, then syncs
 * the recent entry again. The constructor marks counselor messages read and performs the first
 * sync.
 */
package com.i366.com.hotline.leavemessage;

import android.view.View;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.manager.msg_list.RecentlyMessageManager;
import com.i366.ui.dialog.AddDialog;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.sql.SqlData;

public class Counselor_Leave_Msg_Board_Logic {

	/**
	 * Set by the dialog that was opened last, and read by the activity after OK is pressed.
	 */
	private boolean isClearAll;
	private int pos;

	private View.OnClickListener listener;
	private AddDialog addDialog;
	private LeaveMsgDataManager manager;
	private SqlData sqlData;
	private RecentlyMessageManager rManager;
	private I366_Data i366_Data;

	public Counselor_Leave_Msg_Board_Logic(Counselor_Leave_Msg_Board activity, View.OnClickListener listener) {

		this.listener = listener;
		i366_Data = (I366_Data) activity.getApplication();
		addDialog = new AddDialog(activity);
		sqlData = new SqlData(activity);
		manager = LeaveMsgDataManager.getLeaveMsgDataManager();
		rManager = i366_Data.getI366Main_Recently_MsgData_Manager();
		sqlData.upDateClass.updateCounselorMsgStatusToRead();
		updateRencentlyMsg();
	}

	protected boolean isClearAll() {
		return isClearAll;
	}

	protected void showClearAllDialog() {
		isClearAll = true;
		addDialog.showDialog_TwoButton_TwoText(0, R.string.counselor_leave_msg_delete_all, R.string.i366friends_applys_ignore, 0, listener);
	}

	protected void showClearOneDialog(int pos) {
		// Only message rows, whose date is blank, open a dialog; a long press on a date header
		// does nothing.
		String str = manager.getMsgData(pos).getDate();
		if (str.trim().length() == 0) {
			isClearAll = false;
			this.pos = pos;
			addDialog.showDialog_TwoButton_TwoText(0, R.string.counselor_leave_msg_delete_one, R.string.i366friends_applys_ignore, 0, listener);
		}
	}

	protected void cancelDialog() {
		addDialog.cancel();
	}

	protected void deleteAll() {

		sqlData.deleteClass.deleteLeaveMsgAll();
		manager.clearMsgData();
		rManager.removeRecentlyChatMsg(-3);
	}

	protected int deleteOne() {
		long rowId = manager.getMsgData(pos).getRowId();
		// The database row is deleted by its row id before the in-memory list changes.
		sqlData.deleteClass.deleteLeaveMsgOne(rowId);

		// drop the date header as well when the removed message was the only one under it
		String str1, str2;
		// For example, in [D1, m1, D2, m2], deleting pos 3 removes m2 and then D2. Deleting pos 1
		// removes m1 and then D1, because both neighbours are headers. If the next row were a
		// message, D1 would stay.
		if (pos == manager.getMsgSize() - 1) {
			str1 = manager.getMsgData(pos - 1).getDate();
			manager.removMsgData(pos);
			if (str1.trim().length() != 0) {
				manager.removMsgData(pos - 1);
			}
		} else {
			str1 = manager.getMsgData(pos - 1).getDate();
			str2 = manager.getMsgData(pos + 1).getDate();
			manager.removMsgData(pos);
			if (str1.trim().length() != 0 && str2.trim().length() != 0) {
				manager.removMsgData(pos - 1);
			}
		}

		updateRencentlyMsg();

		// The remaining count lets the activity close the screen when nothing is left.
		return manager.getMsgSize();
	}

	protected void updateRencentlyMsg() {
		// The recent entry is built from the entry at index 1. With one or zero entries it is
		// removed instead.
		if (manager.getMsgSize() > 1) {
			LeaveMsgData lData = manager.getMsgData(1);
			ST_V_C_SMSMessage sData = rManager.getRecentlyChatMsg(-3);
			// An equal time means the entry already mirrors this message, so nothing is rewritten.
			if (sData.getiTime() == lData.getMsgTime()) {
				return;
			}
			int userID = lData.getUserId();
			String userName = lData.getUserName();
			sData.setiUserID(userID);
			sData.setiType(10);
			sData.setiTime(lData.getMsgTime());
			sData.setStr_txt(lData.getMsgInfo());
			sData.setiReadNum(0);
			sData.setiRead(0);
			rManager.putRecentlyChatMsg(-3, sData);

			// The sender's friend-map item gets the message's user name and id, and the id is then
			// passed to addFriendDatas.
			Friend_Data fdata = i366_Data.getI366MainFriendData().getFriendData().getFriendMapItem(userID);
			fdata.setNickName(userName);
			fdata.setiUserID(userID);
			i366_Data.getI366MainFriendData().getFriendData().addFriendDatas(userID);
		} else {
			rManager.removeRecentlyChatMsg(-3);
		}
	}

}
