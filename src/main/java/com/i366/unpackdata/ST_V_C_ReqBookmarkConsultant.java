/*
 * Bookmark request that both adds and removes, chosen by add_del_flag. The server's own user and
 * streamer ids come back in separate server_ fields, leaving the request ids untouched; no reply
 * field is assigned by this class.
 */
package com.i366.unpackdata;

// 说明=收藏主播
public class ST_V_C_ReqBookmarkConsultant {
    private int user_id = 0;        //  用户ID
    private int consultant_id = 0;  //  主播id
    private char status = 0;
    private int server_user_id = 0; // 服务器返回用户ID
    private int server_consultant_id = 0;//服务器返回主播id
    private int add_del_flag = 0;   //  0-添加，1-删除

    public char getStatus() {
        return status;
    }
    public int getServer_user_id() {
        return server_user_id;
    }
    public int getServer_consultant_id() {
        return server_consultant_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setConsultant_id(int consultant_id) {
        this.consultant_id = consultant_id;
    }

    public void setAdd_del_flag(int add_del_flag) {
        this.add_del_flag = add_del_flag;
    }
}
