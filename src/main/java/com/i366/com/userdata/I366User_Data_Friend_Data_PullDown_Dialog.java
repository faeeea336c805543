/*
 * Builds confirmation dialogs for actions on one friend (edit note name, pull into blacklist,
 * delete friend, remove from blacklist) and carries out the confirmed action. showDialog records
 * the type and opens the matching AddDialog layout wired to the caller's click listener. The
 * listener can read getiType to decide which *_OK method to call. Those methods update local
 * friend or blacklist state, some also queue a request on the TCP manager, and all of them close
 * the dialog.
 */
package com.i366.com.userdata;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.ui.dialog.AddDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;
import org.i366.sql.SqlData;

public class I366User_Data_Friend_Data_PullDown_Dialog {
	private Context mContext;
	
	private I366_Data i366Data;
	private I366UserManager i366UserManager;
	private AddDialog addDialog;
	
	private android.view.View.OnClickListener listener;
	private int userId;
	/**
	 * Length limit handed to the note-name edit box opened by remarkDialog.
	 */
	private final int maxByteLen = 8;
	
	public static final int dialog_type_modify_friend_noteName	= 0;
	public static final int dialog_type_pull_into_black 			= 1;
	public static final int dialog_type_delete_friend			= 2;
	public static final int dialog_type_remove_out_black		= 3;
	/**
	 * Type of the most recently requested dialog, so the one shared listener can tell which
	 * confirmation was pressed.
	 */
	private int	iType;

	public I366User_Data_Friend_Data_PullDown_Dialog(Context mContext, int uid,View.OnClickListener listener) {
		this.mContext 		= mContext;
		this.listener		= listener;
		this.userId			= uid;
		i366Data 			= (I366_Data) mContext.getApplicationContext();
		i366UserManager		= new I366UserManager();
		addDialog 			= new AddDialog(mContext);
	}

	/**
	 * Picks a display name by trimming and falling back in order: note name, then nickname, then
	 * the numeric id. For example, note "  " and nickname "" for user 1005 gives "1005". It
	 * expects the id to be present in the friend map.
	 */
	private String getName(int UserId) {
		Friend_Data data = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(UserId);
		String name = data.getNoteName().trim();
		if (TextUtils.isEmpty(name)) {
			name = data.getNickName().trim();
		}
		if (TextUtils.isEmpty(name)) {
			name = UserId + "";
		}
		return name;
	}
	private void removeNoteName(int UserId) {
		i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(UserId).setNoteName("");
	}


	/**
	 * 
	 * @param iType
	 * 0->修改备注名、1->拉入黑名单、2->删除好友、3->拉出黑名单
	 */
	public void showDialog(int iType) {
		// Stored before the switch, so an unknown type is still recorded but opens no dialog.
		this.iType = iType;
		switch (iType) {
		case dialog_type_modify_friend_noteName:
			remarkDialog();
			break;

		case dialog_type_pull_into_black:
			pullBlackDialog();
			break;

		case dialog_type_delete_friend:
			deleteDialog();
			break;

		case dialog_type_remove_out_black:
			removeBlackList();
			break;
		}
	}
	
	public int getiType() {
		return iType;
	}
	
	public void cancelDialog(){
		addDialog.cancel();
	}
	
	public void remarkDialog(){
		String str_NickeName = getName(userId);
		addDialog.showDialog_OneEdit_TwoButton(R.string.i366friend_data_modify_friend_notename, str_NickeName, R.string.i366counselor_save_data, 0, maxByteLen, listener);
	}
	
	public void pullBlackDialog(){
		addDialog.showDialog_TwoButton_TwoText(0, R.string.i366friend_data_pull_into_blick_notice, R.string.i366user_data_pull_into_black_ok,0,listener);
	}

	private void deleteDialog() {
		String str_NickeName = getName(userId);
		addDialog.showDialog_TwoButton_TwoText(mContext.getString(R.string.i366friend_data_delete_friend), str_NickeName, "", "", listener);
	}
	
	public void removeBlackList(){
		String str_NickeName = getName(userId);
		addDialog.showDialog_TwoButton_TwoText(mContext.getString(R.string.outblacklist), str_NickeName, "", "",listener);
	}
	
	
	/**
	 * Locally moves the user from the friend list to the blacklist, removing before adding, then
	 * queues the blacklist request.
	 */
	public void pullIntoBlack_OK(int UserId) {
		i366UserManager.removeFriend(i366Data,UserId);
		i366UserManager.addBlackFried(i366Data,UserId);
		OUT_REQUEST_DATA outData =i366Data.getPackage().addToBlackList(UserId);
		i366Data.getTcpManager().addDataItem(outData);
		cancelDialog();
	}
	
	/**
	 * Queues the removal request, updates the local friend list, clears the stored note name and
	 * deletes the current session and recent-chat entry for the screen's own userId field.
	 */
	public void deleteFriend_OK(int UserId){
		OUT_REQUEST_DATA outData =  i366Data.getPackage().removefriend(UserId);
		i366Data.getTcpManager().addDataItem(outData);
		i366UserManager.removeFriend(i366Data, UserId);
		i366Data.getI366_Toast().showToast(R.string.delete_ok);
		removeNoteName(UserId);
		new SqlData(mContext).deleteClass.deleteCurrentSession(userId);
		i366Data.getI366Main_Recently_MsgData_Manager().removeRecentlyChatMsg(userId);
		cancelDialog();
	}
	
	public void removeOutBlack_OK(int UserId){
		OUT_REQUEST_DATA outData = i366Data.getPackage().deleteFromBlackList(new int[]{UserId});
		i366Data.getTcpManager().addDataItem(outData);
		i366UserManager.removeBlackFriend(i366Data, UserId);
		cancelDialog();
	}
	
	public void editNoteName_OK(int UserId,String noteName){
		// Only updates the displayed name locally; unlike the other confirmations, no request is
		// queued here.
		i366Data.getI366MainFriendData().displayName(noteName,UserId);
		cancelDialog();
	}

	/**
	 * Returns "" when the trimmed edit text equals the friend's trimmed nickname, so saving the
	 * unchanged prefilled nickname clears the note. For example, nickname "Tom" and edit text "Tom
	 * " gives "".
	 */
	public String getStr_NoteName() {
		String str_NickeName  =i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId).getNickName().trim();
		return  addDialog.getEditStr().trim().equals(str_NickeName) ? "" : addDialog.getEditStr().trim();
	}
}
