/*
 * Builds and handles the chat screen's overflow menu. initMenu fills matching lists of item ids
 * and string resources, and showMenu sets each item's limit flag from the current state before
 * showing the menu. The inner listener closes the menu and then dispatches on the clicked view's
 * id, compared against the same constants passed to addItems, to open the profile, ask to clear
 * history, show the report dialog or open the theme screen. onDestroy must come last, since it
 * dismisses the menu and then releases it.
 */
package com.i366.com.chatmessage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.i366.com.R;
import com.i366.com.chattheme.ChatTheme;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.view.I366Select_Menu;

import java.util.ArrayList;

import org.i366.data.I366_Data;

/**
 * 聊天模块菜单
 */
public class I366Detail_Info_Select_Menu {

    /**
     * 查看资料
     */
    private final int check_data = 1;

    /**
     * 清空信息
     */
    private final int clear_msg = 2;

    /**
     * 举报
     */
    private final int report_user = 3;

    /**
     * 聊天主题
     */
    private final int chat_theme = 7;

    private I366Detail_Info i366Detail_Info;
    private int userId;

    /**
     * 控件
     */
    private I366Select_Menu menu;

    private Select_Menu_Listener listener;

    private I366_Data i366Data;

    private I366Detail_Info_Data_Manager data_Manager;

    private I366Detail_Info_Logic logic;

    public I366Detail_Info_Select_Menu(I366Detail_Info i366Detail_Info, int userId, I366Detail_Info_Logic logic, I366Detail_Info_Data_Manager data_Manager) {
        this.i366Detail_Info = i366Detail_Info;
        this.userId = userId;
        this.data_Manager = data_Manager;
        this.logic = logic;

        i366Data = (I366_Data) i366Detail_Info.getApplication();

        listener = new Select_Menu_Listener();
        menu = new I366Select_Menu(i366Detail_Info, listener);
    }


    protected void initMenu() {

        ArrayList<Integer> idList;
        ArrayList<Integer> nameList;
        // The capacity of 1 is only an initial size; the lists grow to three or four entries, with
        // the id and name at each index kept in step.
        idList = new ArrayList<>(1);
        nameList = new ArrayList<>(1);
        //查看资料
        idList.add(check_data);
        nameList.add(R.string.i366detail_info_look_data);

        idList.add(chat_theme);
        nameList.add(R.string.i366detail_info_chat_theme);

        //清空信息
        idList.add(clear_msg);
        nameList.add(R.string.i366detail_info_delete_info);

        //举报
        if (userId > 100000) {
            idList.add(report_user);
            nameList.add(R.string.i366friend_data_report_friend);
        }

        menu.addItems(idList, nameList);
    }

    protected void showMenu() {
        // The clear-history item's flag is true exactly when the message list is empty, so its
        // state is recomputed on every show.
        if (data_Manager.getMsgListSize() > 0) {
            menu.limiteClick(clear_msg, false);
        } else {
            menu.limiteClick(clear_msg, true);
        }

        // The profile item's flag is false only when the invite manager's media state is 0; any
        // other state sets it to true.
        if (i366Data.getI366InviteManager().getMediaStarts() == 0) {
            menu.limiteClick(check_data, false);
        } else {
            menu.limiteClick(check_data, true);
        }

        menu.showMenu();
    }


    protected void dismissMenu() {
        if (menu != null) {
            menu.dismissMenu();
        }
    }

    protected boolean isShowing() {
        return menu.isShowing();
    }


    private class Select_Menu_Listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Dismisses before dispatching, so the menu is gone before any dialog or new activity
            // appears.
            dismissMenu();

            switch (v.getId()) {
                case check_data: {
                    checkData();
                }
                break;

                case clear_msg: {
                    clearMsg();
                }
                break;

                case report_user: {
                    logic.showReportDialog();
                }
                break;

                case chat_theme: {
                    chatTheme();
                }
                break;

                default:
                    break;
            }
        }

    }


    private void checkData() {
        // When isFromData is set, the chat activity finishes instead of starting another profile
        // screen.
        if (i366Detail_Info.isFromData) {
            i366Detail_Info.finish();
        } else {

            Bundle b = new Bundle();
            // The friend data goes under the key "I366User_Data", and the extra "IsFromInfo" is
            // set to true for the opened screen.
            b.putSerializable("I366User_Data", logic.getFriendData());

            Intent intent = new Intent(i366Detail_Info, I366User_Data_Friend_Data.class);
            intent.putExtras(b);
            intent.putExtra("IsFromInfo", true);
            i366Detail_Info.startActivity(intent);
        }
    }


    private void clearMsg() {
        logic.showDeleteAllInfoDialog();
    }


    private void chatTheme() {
        i366Detail_Info.startActivity(new Intent(i366Detail_Info, ChatTheme.class));
    }


    /**
     * Dismisses before menu.onDestroy so the menu is not released while still showing.
     */
    public void onDestroy() {
        dismissMenu();


        menu.onDestroy();
    }
}
