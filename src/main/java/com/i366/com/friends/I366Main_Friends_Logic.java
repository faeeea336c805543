/*
 * Filters the app-wide friend data into the screen's I366Main_Friends_Data and then tells the
 * screen whether to show the list or the "no result" layout. It also maps a touched index label to
 * a list position. Deleting a friend or removing someone from the blacklist queues a request on
 * the TCP manager, updates local stores and refreshes the list. Whether blacklisted contacts
 * appear depends on a per-user I366System setting.
 */
package com.i366.com.friends;

import android.content.Context;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.system_settings.I366System;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;
import org.i366.logic.I366UserManager;
import org.i366.sql.SqlData;

/**
 * 好友界面的数据管理类
 */
public class I366Main_Friends_Logic {
    //数据管理
    private I366Main_Friends_Data dataManager;
    //搜索界面管理类
    private I366Main_Friends i366Main_Friends;

    private I366_Data i366Data;
    //联系人管理类
    private I366UserManager i366UserManager;
    //Act
    private Context context;
    private I366MainFriendData i366MainFriendData;
    private I366System i366System;

    public I366Main_Friends_Logic(Context context, I366Main_Friends i366Main_Friends,
                                  I366Main_Friends_Data i366Main_Friends_Data) {
        this.i366Main_Friends = i366Main_Friends;
        this.dataManager = i366Main_Friends_Data;
        this.context = context;
        // Relies on the application object being an I366_Data; any other application class makes
        // this cast throw.
        this.i366Data = (I366_Data) (context.getApplicationContext());
        i366UserManager = new I366UserManager();
        // Settings are read for the currently signed-in user id.
        i366System = new I366System(context, i366Data.myData.getiUserID());
        i366MainFriendData = i366Data.getI366MainFriendData();
    }

    /**
     * 添加列表
     */
    protected void addList() {
        // Codes 65 to 90 give the 26 labels "A" to "Z"; with "#" and "黑" added after them the bar
        // has 28 rows. A second call would append the labels again.
        for (int i = 65; i < 91; i++) {
            char value = (char) i;
            dataManager.addList("" + value);
        }
        dataManager.addList("#");
        dataManager.addList("黑");
    }

    /**
     * 添加好友分类
     */
    protected void addFriendData() {
        // Friends come first and blacklisted contacts are appended after them, and only while the
        // blacklist setting is on.
        dataManager.clearFriends_List();
        dataManager.addAllFriends_List(i366MainFriendData.getFriendData().getFriendDatas());
        if (i366System.isShowBlack_On_Off()) {
            dataManager.addAllFriends_List(i366MainFriendData.getFriendData().getBlackList());
        }
    }

    /*
     * 搜索联系人
     * search 搜索内容,为空时显示全部联系人
     * isOnline 为true时只显示在线联系人
     */
    protected void searchFriends(String search, boolean isFrst, boolean isOnline) {
        // Both lists are cleared together so user ids and alpha values stay index-aligned.
        dataManager.clearFriends_List();
        dataManager.clearSpellsList();
        if (!TextUtils.isEmpty(search)) {
            // The query, nickname and note name are lowercased; other fields are compared as stored.
            String Lowsearch = search.toLowerCase();
            // Only the friends list is searched; blacklisted contacts never match a non-empty
            // query. Names, spellings and initials match anywhere in the text, but the user id
            // only as a prefix. For example, "12" finds user 12345 by id, while 51234 matches only
            // if one of its other fields contains "12".
            for (int i = 0; i < i366MainFriendData.getFriendData().getFriendDatasSize(); i++) {
                int UserId = i366MainFriendData.getFriendData().getFriendDatasItem(i);
                Friend_Data friendData = i366MainFriendData.getFriendData().getFriendMapItem(UserId);
                if (friendData.getNickName().toLowerCase().indexOf(Lowsearch) != -1 ||        //昵称
                        friendData.getNoteName().toLowerCase().indexOf(Lowsearch) != -1 ||    //备注
                        friendData.getNickSpells().indexOf(Lowsearch) != -1 ||                 //昵称拼音
                        friendData.getNoteSpells().indexOf(Lowsearch) != -1 ||                 //备注拼音
                        (friendData.getiUserID() + "").startsWith(Lowsearch) ||           //UserId
                        friendData.getNoteInitial().indexOf(Lowsearch) != -1 ||                //备注首字母
                        friendData.getNickInitial().indexOf(Lowsearch) != -1                   //昵称首字母
                        ) {
                    dataManager.addFriends_List(UserId);
                    dataManager.addSpellsList(friendData.getAlpha());
                }
            }
            // With a query, zero matches switches to the "no result" layout instead of an empty
            // list.
            if (dataManager.getFriends_List_Size() > 0) {
                i366Main_Friends.showSearch(isFrst);
            } else {
                i366Main_Friends.showGoneSearch();
            }
        } else {
            if (isOnline) {
                for (int i = 0; i < i366MainFriendData.getFriendData().getFriendDatasSize(); i++) {
                    int userid = i366MainFriendData.getFriendData().getFriendDatasItem(i);
                    Friend_Data friend_Data = i366MainFriendData.getFriendData().getFriendMapItem(userid);
                    // An entry with status 0 or 0xff, or a non-zero branch value, is kept only
                    // when its id is below 100000. For example, user 99999 with status 0 stays in
                    // the list, while user 123456 with status 0 is skipped.
                    if (friend_Data.getiStatus() == 0 || friend_Data.getiStatus() == 0xff || friend_Data.getLele_branch() != 0) {
                        if (friend_Data.getiUserID() < 100000) {
                            dataManager.addFriends_List(userid);
                            dataManager.addSpellsList(friend_Data.getAlpha());
                        }
                        continue;
                    }
                    dataManager.addFriends_List(userid);
                    dataManager.addSpellsList(friend_Data.getAlpha());
                }
                if (i366System.isShowBlack_On_Off()) {
                    for (int j = 0; j < i366MainFriendData.getFriendData().getBlackListSize(); j++) {
                        int userid = i366MainFriendData.getFriendData().getBlackListItem(j);
                        Friend_Data friend_Data = i366MainFriendData.getFriendData().getFriendMapItem(userid);
                        // Blacklisted entries are skipped only on status 0 or 0xff; the branch
                        // value and the id limit do not apply here.
                        if (friend_Data.getiStatus() == 0 || friend_Data.getiStatus() == 0xff) {
                            continue;
                        }
                        dataManager.addFriends_List(userid);
                        dataManager.addSpellsList(friend_Data.getAlpha());
                    }
                }

            } else {
                // Ids come from addFriendData; the alpha values are then read in the same order,
                // so both lists stay aligned.
                addFriendData();
                for (int i = 0; i < dataManager.getFriends_List_Size(); i++) {
                    int userid = dataManager.getFriends_List_Item(i);
                    Friend_Data friend_Data = i366MainFriendData.getFriendData().getFriendMapItem(userid);
                    dataManager.addSpellsList(friend_Data.getAlpha());
                }
            }
            // An empty query always shows the list, even when it ends up with no rows.
            i366Main_Friends.showSearch(isFrst);
        }
    }

    /**
     * 设置默认条目
     * str    点击条目的内容
     */
    protected void setSelection(String str, int position) {
        // An exact hit scrolls to the first friend whose alpha equals the label. Otherwise the
        // labels from the touched row onward are tried in order, and the first one present wins.
        // For example, touching "C" (row 2) with no C friends but some D friends scrolls to the
        // first D. If no later label is present, nothing happens.
        int i;
        i = dataManager.getSpellsList().indexOf(str);
        if (i == -1) {
            for (int j = position; j < dataManager.getListSize(); j++) {
                String temp = dataManager.getListItem(j);
                i = dataManager.getSpellsList().indexOf(temp);
                if (i != -1) {
                    i366Main_Friends.setSelection(i);
                    break;
                }
            }
        } else {
            i366Main_Friends.setSelection(i);
        }
    }

    /**
     * 删除好友
     */
    protected void deleteFriend(int UserId) {
        // The server request is queued first; then the friend is dropped locally and a toast is
        // shown.
        OUT_REQUEST_DATA out_request_data = i366Data.getPackage().removefriend(UserId);
        i366Data.getTcpManager().addDataItem(out_request_data);
        i366UserManager.removeFriend(i366Data, UserId);
        i366Data.getI366_Toast().showToast(R.string.delete_ok);
        // isFrst true refreshes without resetting the scroll; the dialog that calls this then runs
        // a new search.
        i366Main_Friends.notifyFriendDataChange(true);
        SqlData sqlData = new SqlData(context);
        // The friend's stored session and recent chat entry are removed as well.
        sqlData.deleteClass.deleteCurrentSession(UserId);
        i366Data.getI366Main_Recently_MsgData_Manager().removeRecentlyChatMsg(UserId);
    }

    /**
     * 移出黑名单联系人
     */
    protected void deleteBlackFriend(int UserId) {
        // The request takes an array, here holding the single id.
        OUT_REQUEST_DATA out_request_data = i366Data.getPackage().deleteFromBlackList(new int[]{UserId});
        i366Data.getTcpManager().addDataItem(out_request_data);
        // A new local manager is used here, not the field set in the constructor.
        I366UserManager i366UserManager = new I366UserManager();
        i366UserManager.removeBlackFriend(i366Data, UserId);
        i366Data.getI366_Toast().showToast(R.string.delete_ok);
        i366Main_Friends.notifyFriendDataChange(true);
    }

}
