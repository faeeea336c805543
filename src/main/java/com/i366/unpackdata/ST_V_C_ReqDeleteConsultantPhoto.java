/*
 * Request to delete a streamer or user photo: the caller sets user_id and photo_id. The reply
 * gives status plus the server's user and photo ids in separate fields, none assigned by this
 * class.
 */
package com.i366.unpackdata;

// 说明=删除主播照片与用户照片
public class ST_V_C_ReqDeleteConsultantPhoto {
    private int user_id = 0;    //  用户id
    private int photo_id = 0;   //  照片id
    private char status = 0;
    private int server_user_id = 0; // 返回的用户ID
    private int server_photo_id = 0; // 返回的照片ID
    public char getStatus() {
        return status;
    }
    public int getServer_user_id() {
        return server_user_id;
    }

    public int getServer_photo_id() {
        return server_photo_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPhoto_id(int photo_id) {

        this.photo_id = photo_id;
    }
}
