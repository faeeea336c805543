/*
 * Answers questions about how another user id relates to the current user. It reads the friend
 * list and blacklist held in I366_Data, the friend-apply table through SqlData, and the current
 * user's message settings through I366System. Most methods are synchronized on the manager
 * instance, so callers sharing one instance run their reads and changes one at a time. Changes
 * update the in-memory lists, and removing an id from the blacklist also deletes its stored row.
 */
package org.i366.logic;

import com.i366.com.system_settings.I366System;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.sql.SqlData;

public class I366UserManager {
    /**
     * Checks run in order. Two fixed ids map to -3 and -4 before any list lookup. Then the
     * blacklist (-2) wins over the friend list (1), and anything else yields -1, so a user on both
     * lists returns -2.
     */
    public int getFriend_iType(I366_Data i366Data, int id) {
        if (id == 100000) {
            return -3;
        } else if (id == 10000) {
            return -4;
        }
        if (isBlackFriend(i366Data, id)) {
            return -2;
        }
        if (isFriend(i366Data, id)) {
            return 1;
        }
        return -1;
    }

    /**
     * Friends are never filtered. For a non-friend, rejecting both sexes filters everyone.
     * Otherwise an iSex of 1 is tested against the male setting, and any other value, including 0,
     * is tested against the female setting.
     */
    public synchronized boolean isHarass(I366_Data i366Data, int UserId, int iSex) {
        boolean isback = false;
        if (!isFriend(i366Data, UserId)) {
            I366System system = new I366System(i366Data,
                    i366Data.myData.getiUserID());
            if (system.isRejectMaleMess() && system.isRejectFemaleMess()) {
                isback = true;
            } else {
                if (iSex == 1) {
                    if (system.isRejectMaleMess()) {
                        isback = true;
                    }
                } else {
                    if (system.isRejectFemaleMess()) {
                        isback = true;
                    }
                }
            }
        }
        return isback;
    }

    public synchronized boolean isBlackFriend(I366_Data i366Data, int UserId) {
        // Boxing the id makes indexOf compare it with equals against the stored Integer values,
        // rather than treating it as a list position.
        return i366Data.getI366MainFriendData().getFriendData().getBlackList().indexOf(Integer.valueOf(UserId)) != -1;
    }

    public synchronized boolean isApply(I366_Data i366Data, int UserId) {
        boolean b = false;
        ArrayList<Integer> list = new ArrayList<Integer>();
        // Every call queries all applying user ids from storage, so the cost grows with the table
        // and no result is cached.
        SqlData sqlData = new SqlData(i366Data);
        sqlData.queryClass.queryFriendApplyUserId(list);
        b = list.contains(UserId);
        list.clear();
        return b;
    }

    public synchronized boolean isFriend(I366_Data i366Data, int UserId) {
        return i366Data.getI366MainFriendData().getFriendData().getFriendDatas().indexOf(Integer.valueOf(UserId)) != -1;
    }

    public synchronized void removeFriend(I366_Data i366Data, int UserId) {
        i366Data.getI366MainFriendData().getFriendData().removeFriendDatas(Integer.valueOf(UserId));
    }

    public synchronized void removeBlackFriend(I366_Data i366Data, int UserId) {
        // An id of 0 is ignored, so neither the in-memory list nor the stored blacklist is
        // touched.
        if (UserId != 0) {
            i366Data.getI366MainFriendData().getFriendData().removeBlackList(Integer.valueOf(UserId));
            new SqlData(i366Data).deleteClass.deleteBalckList(UserId);
        }
    }

    public synchronized void addBlackFried(I366_Data i366Data, int UserId) {
        if (UserId != 0) {
            // The membership check keeps the blacklist free of duplicates. The friend map item is
            // then relabelled with a fixed string.
            if (!isBlackFriend(i366Data, UserId)) {
                i366Data.getI366MainFriendData().getFriendData().addBlackList(UserId);
                i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(UserId).setAlpha("黑");
            }
        }
    }

    public boolean isMyUserId(I366_Data i366Data, int UserId) {
        return UserId == i366Data.myData.getiUserID();
    }

    public String getFriendNoteName(I366_Data i366Data, int UserId) {
        String name = "";
        // Non-friends get an empty string without the friend map being consulted.
        if (isFriend(i366Data, UserId)) {
            name = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(UserId).getNoteName();
        }
        return name;
    }
}
