/*
 * Holds the latest message per conversation in one insertion-ordered map. Positive keys are user
 * IDs; the three negative constants key the special friend-request, message-center and
 * leave-message windows. The public get, put and remove methods route these three keys to private
 * helpers that read or write the same map under the same key, so the result matches plain map
 * access. Every method locks the map itself; the helpers lock it again, which Java allows because
 * the lock is reentrant. Getters never return null: when nothing is stored they return a new empty
 * message, which is not added to the map.
 */
package com.i366.manager.msg_list;

import java.util.LinkedHashMap;

import org.i366.data.ST_V_C_SMSMessage;

/***
 * RecentlyMessageListManager 最近消息列表 类 消息最近一条 （每个用户或UID 一条）
 */
public class RecentlyMessageListManager {
    /**
     * These negative IDs share the map with real user IDs, so passing -1 to any public method
     * reaches the friend-request entry.
     */
    public final int MsgType_addFriend = -1;// 添加好友特殊会话窗口标识 UserId
    public final int MsgType_msgCenter = -2;// 消息中心 特殊会话窗口标识 UserId
    public final int MsgType_leaveMsg = -3; //私聊中留言

    /**
     * 当前消息收发内存中列表
     */
    private LinkedHashMap<Integer, ST_V_C_SMSMessage> RECENTLY_MSG_MAP = new LinkedHashMap<Integer, ST_V_C_SMSMessage>(1, 1);// 存储好友消息列表

    public LinkedHashMap<Integer, ST_V_C_SMSMessage> getRecentlyMsgMap() {
        synchronized (RECENTLY_MSG_MAP) {
            // The live map is returned, and the lock is released on return. A caller that iterates
            // must lock on the returned map itself.
            return RECENTLY_MSG_MAP;
        }
    }

    // 获取最近一条 聊天消息信息
    public ST_V_C_SMSMessage getRecentlyChatMsg(int UserId) {
        synchronized (RECENTLY_MSG_MAP) {
            ST_V_C_SMSMessage msg = null;

            if (UserId == MsgType_addFriend) {
                msg = getRecentlyAddFriendMsg();
            } else if (UserId == MsgType_msgCenter) {
                msg = getRecentlyMsgCenterMsg();
            } else if (UserId == MsgType_leaveMsg) {
                msg = getRecentlyLeaveMsg();
            } else {
                msg = RECENTLY_MSG_MAP.get(UserId);
                if (msg == null) {
                    // A missing user gives a new message object each call, so changes to it are
                    // lost unless it is put back.
                    msg = new ST_V_C_SMSMessage();
                }
            }
            return msg;
        }
    }

    // 加入最近一条 聊天消息信息
    public void putRecentlyChatMsg(int UserId, ST_V_C_SMSMessage sFrom) {
        synchronized (RECENTLY_MSG_MAP) {
            if (UserId == MsgType_addFriend) {
                putRecentlyAddFriendMsg(sFrom);
            } else if (UserId == MsgType_msgCenter) {
                putRecentlyMsgCenterMsg(sFrom);
            } else if (UserId == MsgType_leaveMsg) {
                putRecentlyLeaveMsg(sFrom);
            } else {
                // The previous message for this user is replaced. A null value is accepted and
                // then reads as absent in getRecentlyChatMsg and isHaveRecentlyChatMsg.
                RECENTLY_MSG_MAP.put(UserId, sFrom);
            }
        }
    }

    // 删除最近一条 聊天消息信息
    public void removeRecentlyChatMsg(int UserId) {
        synchronized (RECENTLY_MSG_MAP) {
            if (UserId == MsgType_addFriend) {
                removeRecentlyAddFriendMsg();
            } else if (UserId == MsgType_msgCenter) {
                removeRecentlyMsgCenterMsg();
            } else if (UserId == MsgType_leaveMsg) {
                removeRecentlyLeaveMsg();
            } else {
                RECENTLY_MSG_MAP.remove(UserId);
            }
        }
    }

    // 删除最近一条 聊天消息信息
    public void removeRecentlyChatMsg(ST_V_C_SMSMessage sFrom) {
        synchronized (RECENTLY_MSG_MAP) {
            // Removes only the first entry in insertion order whose value equals sFrom under
            // equals; the key can be a user ID or a special key. Nothing happens when there is no
            // match.
            RECENTLY_MSG_MAP.values().remove(sFrom);
        }
    }

    // 获取 最近一条 好友添加 消息信息
    private ST_V_C_SMSMessage getRecentlyAddFriendMsg() {
        synchronized (RECENTLY_MSG_MAP) {
            ST_V_C_SMSMessage sFrom = RECENTLY_MSG_MAP.get(MsgType_addFriend);
            if (sFrom == null) {
                sFrom = new ST_V_C_SMSMessage();
            }
            return sFrom;
        }
    }


    // 加入 最近一条 好友添加 消息信息
    private void putRecentlyAddFriendMsg(ST_V_C_SMSMessage sFrom) {
        synchronized (RECENTLY_MSG_MAP) {
            RECENTLY_MSG_MAP.put(MsgType_addFriend, sFrom);
        }
    }


    // 删除 最近一条 好友添加 消息信息
    private void removeRecentlyAddFriendMsg() {
        synchronized (RECENTLY_MSG_MAP) {
            RECENTLY_MSG_MAP.remove(MsgType_addFriend);
        }
    }

    // 获取 最近一条 消息中心 消息信息
    private ST_V_C_SMSMessage getRecentlyMsgCenterMsg() {
        synchronized (RECENTLY_MSG_MAP) {
            ST_V_C_SMSMessage sFrom = RECENTLY_MSG_MAP.get(MsgType_msgCenter);
            if (sFrom == null) {
                sFrom = new ST_V_C_SMSMessage();
            }
            return sFrom;
        }
    }

    // 加入 最近一条 消息中心 消息信息
    private void putRecentlyMsgCenterMsg(ST_V_C_SMSMessage sFrom) {
        synchronized (RECENTLY_MSG_MAP) {
            RECENTLY_MSG_MAP.put(MsgType_msgCenter, sFrom);
        }
    }


    // 删除 最近一条 消息中心 消息信息
    private void removeRecentlyMsgCenterMsg() {
        synchronized (RECENTLY_MSG_MAP) {
            RECENTLY_MSG_MAP.remove(MsgType_msgCenter);
        }
    }


    /**
     * 是否有 消息中心 的最近消息
     */
    public boolean isHaveRecentlyMsgCenterMsg() {
        synchronized (RECENTLY_MSG_MAP) {
            // A key stored with a null value counts as no message here.
            return RECENTLY_MSG_MAP.get(MsgType_msgCenter) != null;
        }
    }

    /**
     * 是否有 添加好友 的最近消息
     */
    public boolean isHaveRecentlyAddFriendMsg() {
        synchronized (RECENTLY_MSG_MAP) {
            return RECENTLY_MSG_MAP.get(MsgType_addFriend) != null;
        }
    }

    /***
     * 是否有 该用户的最近聊天消息
     */
    public boolean isHaveRecentlyChatMsg(int userId) {
        synchronized (RECENTLY_MSG_MAP) {
            // Also answers for the negative special IDs, since they live in the same map.
            return RECENTLY_MSG_MAP.get(userId) != null;
        }
    }


    /**
     * 加入 最近一条 留言
     */
    private void putRecentlyLeaveMsg(ST_V_C_SMSMessage sFrom) {
        synchronized (RECENTLY_MSG_MAP) {
            RECENTLY_MSG_MAP.put(MsgType_leaveMsg, sFrom);
        }
    }

    /**
     * 获取 最近一条留言消息信息
     */
    private ST_V_C_SMSMessage getRecentlyLeaveMsg() {
        synchronized (RECENTLY_MSG_MAP) {
            ST_V_C_SMSMessage sFrom = RECENTLY_MSG_MAP.get(MsgType_leaveMsg);
            if (sFrom == null) {
                // As with the other special windows, the empty message is only returned, never
                // stored.
                sFrom = new ST_V_C_SMSMessage();
            }
            return sFrom;
        }
    }

    /**
     * 删除 最近一条留言消息
     */
    private void removeRecentlyLeaveMsg() {
        synchronized (RECENTLY_MSG_MAP) {
            RECENTLY_MSG_MAP.remove(MsgType_leaveMsg);
        }
    }
}
