/*
 * Contract between the worker threads and the client: onApiInit, onGetCBData and onRevCLData are
 * the calls the threads drive, and the rest are client requests. In the implementation shown, the
 * four void requests are queued for the worker thread, while the boolean ones return the native
 * result at once.
 */
package com.welsalor.broadcastjni;

public interface I366ClientManager {

    boolean onRevCLData();

    /**
     * Receives the items queued by the void requests.
     */
    boolean onGetCBData(GetCBJsonData mCbJsonData);

    boolean onStop();

    boolean onApiInit();

    boolean onLogicInit();

    void onGetRoomList(int startIdx, int getNum);

    void onGetMiscInfo();

    boolean onJoinRoom(int uid, String key, int userCategory, int roomId, String blsIp, int blsPort);

    boolean onLeaveRoom();

    boolean onRoomMessage(int msgDirection, int srcUid, int dstUid, String utf8Msg, boolean isPrivate);

    boolean onGetRoomMemberList(int startIdx, int getNum);

    boolean onSendGift(int srcUid, int dstUid, int giftId, int giftNum, boolean buy, int dstIdy);

    boolean onTakeChair(int uid, int chairIdx, int ledou);

    boolean onGetChairInfo(int uid);

    boolean onKickRoomMember(int srcId, int dstId);

    boolean onRoomMemberShutUp(int srcId, int dstId);

    boolean onColorBar(int uid);

    boolean onBookBroadcast(int uid, int roomId, boolean addRemove);

    boolean onGetSendGiftLog(int uid);

    void onGetNewVersionInfo();

    boolean onGetMicrophone(int uid);

    boolean onGiveUpMicrophone(int uid);

    boolean onGetMicrophoneUserList(int uid);

    boolean onMicrophoneData(int uid, byte[] data);

    boolean onSendHongBao(int roomId, int uid);

    void onGetRoomUserRankList(int roomId);
}
