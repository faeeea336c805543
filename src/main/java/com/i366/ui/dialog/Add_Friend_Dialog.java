/*
 * Runs the add-friend flow for one target user at a time. AddFriend stores the user and the verify
 * flag. A request that is already pending only shows a toast, and a blacklisted user first gets a
 * confirm box from AddDialog. Otherwise the request goes out directly or after a verify-text box.
 * The class is both the verify box's watcher and the click listener of both dialogs, so onClick
 * sorts clicks by view id. Sending queues a package on the TCP manager and records the request in
 * I366_Data.
 */
package com.i366.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;

public class Add_Friend_Dialog implements TextWatcher, View.OnClickListener {
    /**
     * Limit on the verify text, counted in chars by String.length, and the starting number shown
     * in the counter.
     */
    private final int maxByte = 14;
    private LayoutInflater inflater;
    /**
     * The current target and its verify flag, set by AddFriend and read when sending or when
     * removing the user from the blacklist.
     */
    private int verifyFlag, userId;
    /**
     * Verify text sent with the request; AddFriend resets it to "", so a request without
     * verification carries it empty.
     */
    private String verifyStr;
    private EditText et;
    private Handler handler = new Handler();
    private TextView tv;
    private AddBalckFriend addBalckFriend;
    private boolean isAlreadyAdd;
    private Dialog dialog;
    private I366UserManager i366UserManager;
    private I366_Data i366Data;
    private Context context;
    private AddDialog addDialog;

    /**
     * Told true when the user has agreed to take the target off the blacklist.
     */
    public static interface AddBalckFriend {
        public void isAddBalck(boolean isAdd);
    }

    public Add_Friend_Dialog(Context context, AddBalckFriend addBalckFriend) {
        this.context = context;
        this.addBalckFriend = addBalckFriend;
        this.i366Data = (I366_Data) context.getApplicationContext();
        // One Dialog made here and refilled through setContentView on each verify showing.
        dialog = new Dialog(context, R.style.MYdialog);
        inflater = LayoutInflater.from(context);
        i366UserManager = new I366UserManager();
        verifyStr = "";
        isAlreadyAdd = false;
        addDialog = new AddDialog(context);
    }


    public void AddFriend(int userId, int verifyFlag) {
        this.userId = userId;
        this.verifyFlag = verifyFlag;
        verifyStr = "";
        // The checks run in order: a recorded request wins over the blacklist check, so a user
        // with a pending request never sees the blacklist box.
        isAlreadyAdd = i366Data.isAddFriendRequest(userId);
        if (isAlreadyAdd) {
            i366Data.getI366_Toast().showToast(R.string.i366friend_data_add_friend_sended);
        } else if (i366UserManager.isBlackFriend(i366Data, userId)) {
            showAddFriendFromBlack();
        } else {
            verifyAddfriend();
        }
    }

    public void cancelDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
        // Also closes the blacklist confirm box held by addDialog, so after any click no dialog of
        // this class stays up.
        addDialog.cancel();
    }

    public void initIsAlreadyAddState(boolean isAdd) {
        isAlreadyAdd = isAdd;
    }

    private void verifyAddfriend() {

        if (verifyFlag == 1) { //需要验证信息，会弹出dialog

            showAddFriendVerifyDiaolg();
        } else { //不需要验证信息，直接发送添加请求

            addFriends();
        }
    }


    private void addFriends() {
        isAlreadyAdd = true;
        // Queues the request and then records userId, so a later AddFriend for the same user stops
        // at the already-sent toast.
        OUT_REQUEST_DATA addFriend = i366Data.getPackage().addfriend(userId, verifyStr);
        i366Data.getTcpManager().addDataItem(addFriend);

        // 添加好友请求
        i366Data.addFriendRequest(userId);

        // 提示信息
        i366Data.getI366_Toast().showToast(R.string.i366friend_data_add_friend_notice);
    }

    private void showAddFriendVerifyDiaolg() {
        // dialog is always set by the constructor, so only the showing check matters; cancelDialog
        // also closes addDialog.
        if (dialog != null) {
            if (dialog.isShowing()) {
                cancelDialog();
            }
        }
        View v = inflater.inflate(
                R.layout.i366dialog_add_friend_apply, null);

        et = (EditText) v
                .findViewById(R.id.i366add_friend_apply_verify_text);
        tv = (TextView) v.findViewById(R.id.input_len);
        // Each showing inflates a fresh view and EditText, and the watcher is attached to that new
        // field.
        et.addTextChangedListener(this);
        v.findViewById(R.id.i366add_friend_apply_verify_yes_btn)
                .setOnClickListener(this);
        v.findViewById(R.id.i366add_friend_apply_verify_no_btn)
                .setOnClickListener(this);
        dialog.setContentView(v);
        dialog.show();
        // The new box starts empty, so the counter starts at the full 14.
        showInputLen(maxByte);
    }

    private void showInputLen(int len) {
        tv.setText(len
                + context
                .getString(R.string.i366_edit_text_context_lenth_notice));
    }


    /**
     * 对方在黑名单中，显示从黑名单添加好友的提示对话框
     */
    private void showAddFriendFromBlack() {
        // Ids of 0 resolve to empty strings in AddDialog.getString. Passing this as the listener
        // routes both buttons to onClick here, where ok_button_2 goes on with the add.
        addDialog.showDialog_TwoButton_TwoText(0, R.string.addfriendtip, 0, 0, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before,
                              int count) {


        // Deferred in the same way as AddDialog's edit box; each setText fires this watcher again,
        // and that pass updates the counter.
        handler.post(new Runnable() {
            @Override
            public void run() {

                String str = s.toString();

                if (str.length() != str.trim().length()) {

                    if (str.trim().length() == 0) {

                        verifyStr = "";
                        et.setText(verifyStr);
                        return;
                    }
                }

                int contextLen = str.length();

                // Example: "hello" leaves 9 on the counter. Sixteen chars are cut to 14 with a
                // toast and the counter set to 0, and the re-fired pass shows 14 - 14 = 0 again.
                if (contextLen > maxByte) {

                    verifyStr = str.substring(0, maxByte);
                    et.setText(verifyStr);
                    et.setSelection(et.getText().length());
                    i366Data.getI366_Toast().showToast(R.string.inputLimit);
                    showInputLen(0);
                } else {

                    verifyStr = str;
                    showInputLen(maxByte - contextLen);
                }
            }
        });

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        // Runs before cancelDialog, while et is still in its window, so its window token can hide
        // the keyboard.
        hideKeyBorad(); //如果键盘处于显示状态，隐藏键盘
        cancelDialog();
        // The verify box's no button and the blacklist box's cancel_button_2 have no case here, so
        // clicking them only closes the dialogs.
        switch (v.getId()) {
            case R.id.i366add_friend_apply_verify_yes_btn:
                addFriends();
                break;

            case R.id.ok_button_2: // 确认后从黑名单中移除，再添加好友
                // Removes the blacklist entry and notifies the host before verifyAddfriend, which
                // then opens the verify box or sends straight away.
                i366UserManager.removeBlackFriend(i366Data, userId);
                if (addBalckFriend != null) {
                    addBalckFriend.isAddBalck(true);
                }
                verifyAddfriend();
                break;
        }
    }

    /**
     * 如果键盘处于显示状态，隐藏键盘
     */
    private void hideKeyBorad() {
        if (et != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

}
