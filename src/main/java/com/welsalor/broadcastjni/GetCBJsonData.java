/*
 * Carries one queued request for the JSON worker thread: the type code picks which native query
 * I366BCClientManager.onGetCBData issues, and the other fields hold that query's arguments.
 */
package com.welsalor.broadcastjni;

public class GetCBJsonData {

    private int type = 0;
    private int start_idx = 0;
    private int get_num = 0;
    private int room_id = 0;

    /**
     * The codes match the cases in onGetCBData; a type left at its default of 0 matches none of
     * them, so that call returns false for it.
     */
    protected static final int GetRoomListType = 1;// get room list
    protected static final int GetMiscInfoType = 2;// get misc info
    protected static final int GetNewVersionInfoType = 3;// get version upgrade information
    protected static final int GetRoomUserRankListType = 4;// get room user rank list

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getStart_idx() {
        return start_idx;
    }
    public void setStart_idx(int start_idx) {
        this.start_idx = start_idx;
    }
    public int getGet_num() {
        return get_num;
    }
    public void setGet_num(int get_num) {
        this.get_num = get_num;
    }
    public int getRoom_id() {
        return room_id;
    }
    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
