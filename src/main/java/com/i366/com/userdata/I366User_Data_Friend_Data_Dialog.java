/*
 * Connects the friend-detail activity to its pull-down operation dialog. The constructor builds
 * that dialog with an inner listener, so every button click on it comes back to onClick here.
 * showDialog and editNoteName open the dialog with one of the type constants, and the listener
 * later reads the type back through getiType to decide which confirm action to run. The listener
 * then reports each result to the activity through its setters, setResult or finish.
 */
package com.i366.com.userdata;

import android.view.View;

import com.i366.com.R;

/**
 * 
 * 好友详细资料的操作对话框
 * 
 * 
 */

public class I366User_Data_Friend_Data_Dialog{

	private I366User_Data_Friend_Data data_Friend_Data;//好友详细资料activity
	private I366User_Data_Friend_Data_PullDown_Dialog friendPullDownDialog;//操作对话框
	
	private int userId;
	
	/**
	 * These four values are the types passed to showDialog and compared against getiType when the
	 * shared confirm button is pressed.
	 */
	public static final int dialog_type_modify_friend_noteName = 0;//修改备注
	public static final int dialog_type_pull_into_black = 1;//拉入黑名单
	public static final int dialog_type_delete_friend = 2;//删除好友
	public static final int dialog_type_remove_out_black = 3;//移出黑名单
	
	public I366User_Data_Friend_Data_Dialog(
			I366User_Data_Friend_Data data_Friend_Data,int userId) {
		this.data_Friend_Data = data_Friend_Data;
		
		this.userId = userId;
		
		// The listener is an inner class, so it reads this instance's userId and activity when a
		// button is clicked.
		friendPullDownDialog = new I366User_Data_Friend_Data_PullDown_Dialog(data_Friend_Data, userId, new I366Friend_Data_Dialog_Listener());
	}
	
	/**
	 * 显示对话框
	 * @param iType
	 */
	void showDialog(int iType){
		friendPullDownDialog.showDialog(iType);
	}
	
	/**
	 * 编辑备注信息
	 */
	void editNoteName(){
		friendPullDownDialog.showDialog(dialog_type_modify_friend_noteName);
	}
	
	/**
	 * 对话框的监听器
	 */
	class I366Friend_Data_Dialog_Listener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ok_button_5:
				// The same note text is saved here and then passed to the activity on the next
				// line.
				friendPullDownDialog.editNoteName_OK(userId, friendPullDownDialog.getStr_NoteName());
				data_Friend_Data.setReUserName(friendPullDownDialog.getStr_NoteName());
				// When the page was opened from an add-friend application, both confirm and cancel
				// on the note dialog close the activity with result code 101.
				if (data_Friend_Data.isFromAddFriendApply()) {
					friendPullDownDialog.cancelDialog();
					data_Friend_Data.setResult(101);
					data_Friend_Data.finish();
				}
				break;
			case R.id.cancel_button_5:
				friendPullDownDialog.cancelDialog();
				if (data_Friend_Data.isFromAddFriendApply()) {
					data_Friend_Data.setResult(101);
					data_Friend_Data.finish();
				}
				break;
			case R.id.cancel_button_2:
				friendPullDownDialog.cancelDialog();
				break;
			case R.id.ok_button_2://确定拉入黑名单、删除好友或移出黑名单
				// A type matching none of the three branches, such as 0 for the note dialog, does
				// nothing here.
				if (friendPullDownDialog.getiType() == dialog_type_pull_into_black) {
					friendPullDownDialog.pullIntoBlack_OK(userId);
					// Blacklisting closes the activity, while deleting or un-blacklisting keeps it
					// open and calls setPopupWindow(true).
					data_Friend_Data.finish();
				}else if (friendPullDownDialog.getiType() == dialog_type_delete_friend) {
					friendPullDownDialog.deleteFriend_OK(userId);
					data_Friend_Data.judgeIsAddFriend();
					data_Friend_Data.setPopupWindow(true);
				}else if (friendPullDownDialog.getiType() == dialog_type_remove_out_black) {
					friendPullDownDialog.removeOutBlack_OK(userId);
					data_Friend_Data.setPopupWindow(true);
				}
				break;
			default:
				break;
			}
		}
		
	}
}
