/*
 * Implements the client manager over the native broadcast library and splits the work between two
 * threads it starts when it is built. Room actions such as joining, chatting or sending gifts call
 * the native layer at once and return its result. Room-list, misc-info, version and rank-list
 * requests are queued as GetCBJsonData items instead. The worker thread later runs onGetCBData on
 * each one, which issues the query, polls for the JSON reply and hands each string to ResolveJson.
 * The second thread keeps calling onRevCLData, which drains room traffic into ResolveJson the same
 * way.
 */
package com.welsalor.broadcastjni;

import com.i366.com.system_settings.I366System;
import com.i366.ui.prompts.I366Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;

public class I366BCClientManager implements I366ClientManager {

    private BCClientLib mBcClientLib;
    private ResolveJson mResolveJson;
    private static final String Tag = "I366BCClientManager";
    private I366BCClientRevThread i366bcClientRevThread;
    private I366BCLibGetCBJsonThread mCbJsonThread;
    /**
     * Selects which of the two addresses in bldb_ip onApiInit resolves. It starts at 0 or 1 at
     * random and toggles between them after a lookup failure.
     */
    private int index;
    private String[] bldb_ip;
    private I366_Data i366_Data;

    /**
     * Both threads start inside the constructor, so they may call back into this object before it
     * returns; mBcClientLib and mResolveJson are assigned before either thread starts.
     */
    public I366BCClientManager(I366_Data i366_Data) {
        this.i366_Data = i366_Data;
        mBcClientLib = new BCClientLib();
        mResolveJson = new ResolveJson(i366_Data);
        Random random = new Random();
        bldb_ip = new String[]{NetworkData.BCAddress, NetworkData.BCAddress2};
        index = random.nextInt(2);
        i366bcClientRevThread = new I366BCClientRevThread(this);
        i366bcClientRevThread.start();
        mCbJsonThread = new I366BCLibGetCBJsonThread(this);
        mCbJsonThread.start();
    }

    @Override
    public boolean onApiInit() {
        boolean bRet;
        try {
            // The native init receives the numeric form of the resolved host, taken from
            // getHostAddress.
            InetAddress addr = InetAddress.getByName(bldb_ip[index % 2]);
            bRet = mBcClientLib.onApiInit(addr.getHostAddress(), NetworkData.BCPort, 1, 1, 4, 1, (new I366System(i366_Data, 0)).getiVersionCode());
        } catch (UnknownHostException e) {
            // switch to the other address on the next attempt
            index++;
            // Example: a lookup with index 1 fails, index becomes 2 and wraps to 0, so the next
            // attempt from the worker's init loop tries the first address. A false result from the
            // native call itself leaves index unchanged.
            if (index == 2) {
                index = 0;
            }
            bRet = false;
        }
        return bRet;
    }

    @Override
    public boolean onLogicInit() {
        return mBcClientLib.onLogicInit(1, 1, 4, 1, (new I366System(i366_Data, 0)).getiVersionCode());
    }

    @Override
    public boolean onRevCLData() {
        // Null means nothing is pending; otherwise each element is cast to a String and parsed,
        // giving one broadcast per element.
        Object[] strData = mBcClientLib.onGetCLJson();
        if (strData == null)
            return false;
        for (int i = 0; i < strData.length; i++) {
            mResolveJson.parseJson((String) strData[i]);
        }
        return false;
    }

    @Override
    public boolean onStop() {
        // The receive thread is stopped and joined first, then the worker; the worker's own onStop
        // also joins, so this call blocks until both loops have exited.
        if (i366bcClientRevThread != null) {
            i366bcClientRevThread.onStop();
            try {
                i366bcClientRevThread.join();
            } catch (InterruptedException e) {

            }
        }
        if (mCbJsonThread != null) {
            mCbJsonThread.onStop();
        }
        return true;
    }

    @Override
    public void onGetRoomList(int start_idx, int get_num) {
        // Type 1 is GetRoomListType; the native call happens later on the worker thread, so this
        // returns before any list arrives.
        GetCBJsonData mCbJsonData = new GetCBJsonData();
        mCbJsonData.setType(1);
        mCbJsonData.setStart_idx(start_idx);
        mCbJsonData.setGet_num(get_num);
        mCbJsonThread.addCbJsonDataItem(mCbJsonData);
    }

    @Override
    public void onGetMiscInfo() {
        GetCBJsonData mCbJsonData = new GetCBJsonData();
        mCbJsonData.setType(2);
        mCbJsonThread.addCbJsonDataItem(mCbJsonData);
    }

    @Override
    public boolean onJoinRoom(int uid, String key, int user_category, int room_id, String bls_ip, int bls_port) {
        return mBcClientLib.onJoinRoom(uid, key, user_category, room_id, bls_ip, bls_port);
    }

    @Override
    public boolean onLeaveRoom() {
        return mBcClientLib.onLeaveRoom();
    }

    @Override
    public boolean onRoomMessage(int msg_direction, int src_uid, int dst_uid, String utf8_msg, boolean is_private) {
        return mBcClientLib.onRoomMessage(msg_direction, src_uid, dst_uid, utf8_msg, is_private);
    }

    @Override
    public boolean onGetRoomMemberList(int start_idx, int get_num) {
        return mBcClientLib.onGetRoomMemberList(start_idx, get_num);
    }

    @Override
    public boolean onSendGift(int src_uid, int dst_uid, int gift_id, int gift_num, boolean buy, int dst_idy) {
        return mBcClientLib.onSendGift(src_uid, dst_uid, gift_id, gift_num, buy, dst_idy);
    }

    @Override
    public boolean onTakeChair(int uid, int chair_idx, int ledou) {
        return mBcClientLib.onTakeChair(uid, chair_idx, ledou);
    }

    @Override
    public boolean onGetChairInfo(int uid) {

        return mBcClientLib.onGetChairInfo(uid);
    }

    @Override
    public boolean onKickRoomMember(int src_id, int dst_id) {
        return mBcClientLib.onKickRoomMember(src_id, dst_id);
    }

    @Override
    public boolean onRoomMemberShutUp(int src_id, int dst_id) {
        return mBcClientLib.onRoomMemberShutUp(src_id, dst_id);
    }

    @Override
    public boolean onColorBar(int uid) {
        return mBcClientLib.onColorBar(uid);
    }

    @Override
    public boolean onBookBroadcast(int uid, int room_id, boolean add_remove) {
        return mBcClientLib.onBookBroadcast(uid, room_id, add_remove);
    }

    @Override
    public boolean onGetSendGiftLog(int uid) {
        return mBcClientLib.onGetSendGiftLog(uid);
    }

    @Override
    public void onGetNewVersionInfo() {
        GetCBJsonData mCbJsonData = new GetCBJsonData();
        mCbJsonData.setType(3);
        mCbJsonThread.addCbJsonDataItem(mCbJsonData);
    }

    @Override
    public boolean onGetMicrophone(int uid) {
        return mBcClientLib.onGetMicrophone(uid);
    }

    @Override
    public boolean onGiveUpMicrophone(int uid) {
        return mBcClientLib.onGiveUpMicrophone(uid);
    }

    @Override
    public boolean onGetMicrophoneUserList(int uid) {
        return mBcClientLib.onGetMicrophoneUserList(uid);
    }

    public boolean onMicrophoneData(int uid, byte[] data, int index) {
        return mBcClientLib.onMicrophoneData(uid, data, index);
    }

    @Override
    public boolean onMicrophoneData(int uid, byte[] data) {
        return mBcClientLib.onMicrophoneData(uid, data, index);
    }

    @Override
    public boolean onSendHongBao(int room_id, int uid) {
        return mBcClientLib.onSendHongBao(room_id, uid);
    }

    @Override
    public void onGetRoomUserRankList(int room_id) {
        GetCBJsonData mCbJsonData = new GetCBJsonData();
        mCbJsonData.setType(4);
        mCbJsonData.setRoom_id(room_id);
        mCbJsonThread.addCbJsonDataItem(mCbJsonData);
    }

    /**
     * Runs on the worker thread. It issues the native query chosen by the item's type and, if the
     * query was accepted, polls for the reply and parses every string in it. It returns false for
     * an unknown type, a rejected query or an error status, and that false makes the worker
     * reinitialise the library.
     */
    @Override
    public boolean onGetCBData(GetCBJsonData mCbJsonData) {
        Object[] strCbData = null;
        boolean bRet;
        I366Log.showErrorLog(Tag, "getType is " + mCbJsonData.getType());
        switch (mCbJsonData.getType()) {
            case GetCBJsonData.GetRoomListType:
                bRet = mBcClientLib.onGetRoomList(mCbJsonData.getStart_idx(), mCbJsonData.getGet_num());

                break;
            case GetCBJsonData.GetMiscInfoType:
                bRet = mBcClientLib.onGetMiscInfo();

                break;
            case GetCBJsonData.GetNewVersionInfoType:
                bRet = mBcClientLib.onGetNewVersionInfo();

                break;
            case GetCBJsonData.GetRoomUserRankListType:
                bRet = mBcClientLib.onGetRoomUserRankList(mCbJsonData.getRoom_id());

                break;

            default:
                return false;

        }
        // poll until data arrives or the status reports an error
        while (bRet) {
            // A status of 20000 or more ends polling with false; below that, a null JSON array
            // means poll again at once, with no pause.
            if (mBcClientLib.onGetCBStatus() >= 20000) {
                bRet = false;
                break;
            }
            strCbData = mBcClientLib.onGetCBJson();
            if (strCbData != null) {
                break;
            }
        }
        // Parsing happens only when an array arrived; a rejected query or an error status leaves
        // strCbData null and skips this.
        if (strCbData != null) {
            for (int i = 0; i < strCbData.length; i++) {
                mResolveJson.parseJson((String) strCbData[i]);
            }
        }
        I366Log.showErrorLog(Tag, "isRet is " + bRet);
        return bRet;

    }
}
