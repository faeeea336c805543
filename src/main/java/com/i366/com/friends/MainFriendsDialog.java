/*
 * Shows the long-press option list for a friend and the follow-up confirm and note-name dialogs,
 * all through one AddDialog instance. A single listener tells clicks apart by view id: the numbers
 * 1 to 5 given to the option rows, and the button ids of the confirm and edit dialogs.
 * showLongClickDialog saves the chosen user id and display name, and the follow-up dialogs and
 * button handlers read them. dialogType records which confirm dialog is open.
 */
package com.i366.com.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.i366.com.R;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.ui.dialog.AddDialog;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;

public class MainFriendsDialog {
    /**
     * These numbers are the view ids given to the option rows and matched in the listener's
     * switch.
     */
    private final int Dialog_View_id_Remark = 1;

    private final int Dialog_View_id_Delete = 2;

    private final int Dialog_View_id_Remove_Out_Black = 3;

    private final int Dialog_View_id_Cancel = 4;

    private final int Dialog_View_id_Check_Data = 5;

    //点击了删除好友
    private static final int Delete_Friend = 0;
    //点击了删移除黑名单
    private static final int Remove_Black = 1;
    //好友备注昵称长度
    private final int firendName_MaxByte = 8;
    //确认框点击的事件：删除好友或者移出黑名单
    private int dialogType;
    //好友昵称
    private String nickName;
    //好友UserId
    private int userId;
    //好友界面
    private I366Main_Friends friend;
    //好友数据管理类
    private I366Main_Friends_Logic logic;
    //判断是否是黑名单联系人的机制即操作数据管理机制
    private I366UserManager i366UserManager;

    private Context context;
    //MyApplication对象
    private I366_Data i366Data;

    private AddDialog addDialog;

    private MainFriendsDialog_Listener listener;


    public MainFriendsDialog(Context context, I366Main_Friends friend,
                             I366Main_Friends_Logic logic) {
        this.context = context;
        this.friend = friend;
        this.logic = logic;
        i366Data = (I366_Data) (context.getApplicationContext());
        listener = new MainFriendsDialog_Listener();
        i366UserManager = new I366UserManager();
        addDialog = new AddDialog(context);
    }

    /*
     *联系人移除黑名单对话框
     */
    private void showRemoveBlackDialog() {
        dialogType = MainFriendsDialog.Remove_Black;
        final String title = "";
        String msg = getString(R.string.outblacklist);
        // The message is the resource text, then the display name, then "?".
        msg = msg + nickName + "?";
        final String okStr = getString(R.string.i366main_black_remove_out_ok_text);
        final String cancelStr = "";
        addDialog.showDialog_TwoButton_TwoText(title, msg, okStr, cancelStr, listener);
    }

    /**
     * 删除好友对话框
     */
    private void showDeleteFriendDialog() {
        dialogType = MainFriendsDialog.Delete_Friend;
        final String title = "";
        String msg = getString(R.string.i366friend_data_delete_friend);
        msg = msg + nickName + "?";
        final String okStr = getString(R.string.delete);
        final String cancelStr = "";
        addDialog.showDialog_TwoButton_TwoText(title, msg, okStr, cancelStr, listener);
    }

    /**
     * 取消弹出框
     */
    public void cancelDialog() {
        addDialog.cancel();
    }

    /**
     * 显示备注昵称框
     */
    private void showRemarkDialog() {
        final int title = R.string.i366friend_data_modify_friend_notename;
        // The edit box starts with the current display name, either the note name or, if that is
        // empty, the nickname.
        final String msg = nickName;
        final int okStr = R.string.i366counselor_save_data;
        final int cancelStr = 0;
        final int maxByte = firendName_MaxByte;
        addDialog.showDialog_OneEdit_TwoButton(title, msg, okStr, cancelStr, maxByte, listener);
    }

    /**
     * 显示长按弹出框
     */
    public void showLongClickDialog(int UserId) {
        userId = UserId;
        // TextUtils.isEmpty covers both null and "", so the nickname is used whenever no note name
        // is set.
        Friend_Data friend_Data = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(UserId);
        String mName = friend_Data.getNoteName();       //用户备注名
        if (TextUtils.isEmpty(mName)) {
            mName = friend_Data.getNickName();      //用户昵称
        }
        nickName = mName;
        ArrayList<String> msgStr = new ArrayList<String>();
        ArrayList<Integer> dialogViewId = new ArrayList<Integer>();
        // "View data" is always the first option.
        msgStr.add(getString(R.string.i366detail_info_look_data));
        dialogViewId.add(Dialog_View_id_Check_Data);
        if (!i366UserManager.isBlackFriend(i366Data, UserId)) {
            // User 10000 gets no note-name option, but can still be deleted.
            if (UserId != 10000) {
                msgStr.add(getString(R.string.i366friend_data_modify_friend_notename));
                dialogViewId.add(Dialog_View_id_Remark);
            }
            msgStr.add(getString(R.string.i366friend_data_delete_friend));
            dialogViewId.add(Dialog_View_id_Delete);
        } else {
            msgStr.add(getString(R.string.i366friend_data_remove_black));
            dialogViewId.add(Dialog_View_id_Remove_Out_Black);
        }
        // msgStr and dialogViewId are filled in step, so row i shows text i and sends id i to the
        // listener.
        addDialog.showPopUpDialog(null, false, 0, 0, msgStr, dialogViewId, listener);
    }

    /**
     * Dialog监听器
     */
    private class MainFriendsDialog_Listener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case Dialog_View_id_Remark://修改备注
                    // The option list is closed before the next dialog opens on the same
                    // AddDialog.
                    cancelDialog();
                    showRemarkDialog();
                    break;
                case Dialog_View_id_Delete://删除好友
                    cancelDialog();
                    showDeleteFriendDialog();
                    break;
                case Dialog_View_id_Remove_Out_Black://移除黑名单
                    cancelDialog();
                    showRemoveBlackDialog();
                    break;
                case Dialog_View_id_Cancel:
                    cancelDialog();
                    break;
                case Dialog_View_id_Check_Data:
                    cancelDialog();
                    Bundle bundle = new Bundle();
                    // The friend's data is sent as a Serializable extra under the key
                    // "I366User_Data".
                    bundle.putSerializable("I366User_Data", i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId));
                    Intent intent = new Intent(context, I366User_Data_Friend_Data.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                case R.id.ok_button_5:
                    cancelDialog();
                    // The edited text is saved as the friend's display name; the search then runs
                    // again with isFrst true, keeping the scroll position.
                    i366Data.getI366MainFriendData().displayName(addDialog.getEditStr(), userId);
                    friend.searchFriends(true);
                    break;
                case R.id.ok_button_2:
                    cancelDialog();
                    // The same OK button serves both confirm dialogs, so dialogType picks the
                    // action.
                    if (dialogType == MainFriendsDialog.Delete_Friend) {
                        logic.deleteFriend(userId);
                        friend.searchFriends(true);
                    } else if (dialogType == MainFriendsDialog.Remove_Black) {
                        logic.deleteBlackFriend(userId);
                        friend.searchFriends(true);
                    }
                    break;
                case R.id.cancel_button_2:
                    cancelDialog();
                    break;
                case R.id.cancel_button_5:
                    cancelDialog();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 获得字符串
     */
    private String getString(int id) {
        // If the resource lookup throws, "" is returned, so a missing string gives empty text in
        // the dialog.
        String str = "";
        try {
            str = context.getString(id);
        } catch (Exception e) {

        }
        return str;
    }
}
