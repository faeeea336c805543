/*
 * Leave-message request: the caller sets the channel state, the target streamer and the text, then
 * reads status, which this class never assigns.
 */
package com.i366.unpackdata;

// 说明=留言
public class ST_V_C_ReqCTLeaveMessage {
    private int state = 0;              //  0-私聊，1-语音，2-视频请求
    private int target_user_id = 0;     //  主播ID
    private String message = "";        //  留言
    private char status = 0;

    public char getStatus() {
        return status;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTarget_user_id(int target_user_id) {
        this.target_user_id = target_user_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
