/*
 * Shows the recent list's confirm and choice dialogs and carries out what the user picks.
 * showDeleteDialog stores the row's user id and position, then opens a two-button confirm for
 * clearing friend applies, the message center or leave messages, or a pop-up offering "view data"
 * and "clear session". The one shared listener reads the stored dialogType, userId and position
 * when a button is clicked, so these must be set before each dialog opens. Each clear action
 * deletes stored rows through SqlData and removes the entries from the list and from
 * RecentlyMessageManager. It then rebuilds the list and refreshes the screen.
 */
package com.i366.com.recently;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.i366.com.R;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.com.userdata.I366User_Data_Personal_Data;
import com.i366.manager.msg_list.RecentlyMessageManager;
import com.i366.ui.dialog.AddDialog;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.sql.SqlData;

public class I366Main_Recently_Dialog {

	private I366Main_Recently recently;
	private I366Main_Recently_Data i366Main_Recently_Data;
	private I366_Data i366Data;
	/**
	 * Row chosen by the last showDeleteDialog call; the listener reads them later, on click.
	 */
	private int position, userId;
	private AddDialog addDialog;
	private I366Main_Recently_Dialog_Listener dialog_Listener;
	/**
	 * Set when a dialog opens and read on click to choose the action.
	 */
	private int dialogType;
	private RecentlyMessageManager rManager; 
	private SqlData sqlData;

	/**
	 * Protected types are passed in by callers; 5 and 6 also serve as pop-up item ids, which the
	 * listener's switch on v.getId() matches.
	 */
	protected static final int Dialog_Type_Clear_AddFriend_Apply = 2;
	protected static final int Dialog_Type_Clear_Message_Center = 3;
	protected static final int Dialog_Type_Deal_OnePerson_Info = 4;
	protected static final int Dialog_Type_Clear_LeaveMsg = 7;
	private final int Dialog_Type_Clear_OnePerson_Info = 1;
	private final int Dialog_Type_Check_User_Data = 5;
	private final int Dialog_Type_Clear_Current_Session = 6;
	
	public I366Main_Recently_Dialog(I366Main_Recently recently_,I366_Data i366Data_,I366Main_Recently_Data i366Main_Recently_Data_,RecentlyMessageManager recently_Msg_Manager) {
		this.recently = recently_;
		this.i366Data = i366Data_;
		this.i366Main_Recently_Data = i366Main_Recently_Data_;
		this.rManager = recently_Msg_Manager;
		this.sqlData = new SqlData(recently_);
		dialog_Listener = new I366Main_Recently_Dialog_Listener();
		addDialog = new AddDialog(recently_);
	}
	
	protected void cancelDialog(){
		addDialog.cancel();
	}

	/**
	 * Types 1, 5 and 6 match no case here, so no dialog opens for them.
	 */
	protected void showDeleteDialog(int userid ,int position , int dialogType) {
		userId = userid;
		this.position = position;
		switch (dialogType) {
		case Dialog_Type_Clear_AddFriend_Apply:
		case Dialog_Type_Clear_Message_Center:
		case Dialog_Type_Clear_LeaveMsg:
			clearInfoDialog(dialogType);
			break;
		case Dialog_Type_Deal_OnePerson_Info:
			dealInfoDialog(dialogType);
			break;
		}
	}

	private void clearInfoDialog(int dialogType_) {
		dialogType = dialogType_;
		int resId = 0, okBtnresId = 0,cancelBtnresId =0;
		switch (dialogType) {
		case Dialog_Type_Clear_OnePerson_Info:
			resId = R.string.i366main_recently_delete_messgage;
			break;
		case Dialog_Type_Clear_Message_Center:
			resId = R.string.i366main_recently_delete_msg_center_msg;
			break;
		case Dialog_Type_Clear_AddFriend_Apply:
			resId = R.string.i366friend_apply_clear_all_tip;
			// Friend-apply and leave-message confirms relabel the OK button with the ignore text;
			// the other cases pass 0 for it.
			okBtnresId = R.string.i366friends_applys_ignore;
			break;
		case Dialog_Type_Clear_LeaveMsg:
			resId = R.string.counselor_leave_msg_delete_all;
			okBtnresId = R.string.i366friends_applys_ignore;
			break;
		}
		addDialog.showDialog_TwoButton_TwoText(0, resId, okBtnresId, cancelBtnresId, dialog_Listener);
	}

	private void dealInfoDialog(int dialogType_) {
		dialogType = dialogType_;
		ArrayList<String> msgStr = new ArrayList<String>();
		ArrayList<Integer> dialogViewId = new ArrayList<Integer>();
		// Labels and ids are added in step, so each pop-up label sits at the same index as its id.
		msgStr.add(getString(R.string.i366detail_info_look_data));
		dialogViewId.add(Dialog_Type_Check_User_Data);
		msgStr.add(getString(R.string.i366recently_clear_current_session));
		dialogViewId.add(Dialog_Type_Clear_Current_Session);
		addDialog.showPopUpDialog(null, false, 0, 0, msgStr, dialogViewId, dialog_Listener);
	}
	
	/**
	 * Returns an empty string if the resource lookup throws.
	 */
	private String getString(int resid){
		String str_ = "";
		try {
			str_=recently.getString(resid);
		} catch (Exception e) {}
		return str_;
	}
	
	private class I366Main_Recently_Dialog_Listener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ok_button_2:
				cancelDialog();
				if (dialogType == Dialog_Type_Clear_AddFriend_Apply) {
					sqlData.deleteClass.deleteAllFriendApply();
					i366Main_Recently_Data.removeMessageList(position);
					// Manager entries for the special rows are removed by keys -1, -2 and -3, and
					// ordinary rows by user id.
					rManager.removeRecentlyChatMsg(-1);
				} else if (dialogType == Dialog_Type_Clear_Message_Center) {
					i366Main_Recently_Data.removeMessageList(position);
					rManager.removeRecentlyChatMsg(-2);
					i366Data.getMcList().clear();
				} else if (dialogType == Dialog_Type_Clear_OnePerson_Info){
					sqlData.deleteClass.deleteOnePersonMessage(userId);
					i366Main_Recently_Data.removeMessageList(position);
					rManager.removeRecentlyChatMsg(userId);
				}else if (dialogType == Dialog_Type_Clear_LeaveMsg){
					sqlData.deleteClass.deleteLeaveMsgAll();
					i366Main_Recently_Data.removeMessageList(position);
					rManager.removeRecentlyChatMsg(-3);
				}
				// initList rebuilds the list from the manager after the removal, then updateUI
				// redraws it.
				recently.logic.initList();
				recently.updateUI();
				break;
			case R.id.cancel_button_2:
				cancelDialog();
				break;
			case Dialog_Type_Clear_OnePerson_Info:
				cancelDialog();
				dialogType = Dialog_Type_Clear_Current_Session;
				clearInfoDialog(dialogType);
				break;
			case Dialog_Type_Check_User_Data:
				cancelDialog();
				dialogType = Dialog_Type_Check_User_Data;
				// The user's own id opens the personal page; any other id opens the friend-data
				// page with that friend's record.
				if (userId == i366Data.myData.getiUserID()) {
					Intent intent = new Intent(recently, I366User_Data_Personal_Data.class);
					recently.startActivity(intent);
				} else {
					Bundle b = new Bundle();
					b.putSerializable("I366User_Data", i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId));
					Intent intent = new Intent(recently, I366User_Data_Friend_Data.class);
					intent.putExtras(b);
					recently.startActivity(intent);
				}
				break;
			case Dialog_Type_Clear_Current_Session:
				cancelDialog();
				dialogType = Dialog_Type_Clear_Current_Session;
				sqlData.deleteClass.deleteCurrentSession(userId);
				i366Main_Recently_Data.removeMessageList(position);
				rManager.removeRecentlyChatMsg(userId);
				// Clearing a session also drops the user's entry from the main friend data, not
				// only the messages.
				i366Data.getI366MainFriendData().removeData(userId);
				recently.logic.initList();
				recently.updateUI();
				break;
			}
		}
		
	}
}
