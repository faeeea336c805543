/*
 * Bid request for a streamer: the caller sets consultant_id and score_num. The reply carries
 * status plus the server's copies of the id and score in separate server_ fields, none assigned by
 * this class.
 */
package com.i366.unpackdata;

// 说明=主播竞价响应包
public class ST_V_C_ReqConsultantBid {
    private int consultant_id = 0;          //  主播id
    private int score_num = 0;              //  消耗热度值数量
    private char status = 0;
    private int server_consultant_id = 0;
    private int server_score_num = 0;

    public char getStatus() {
        return status;
    }
    public int getServer_consultant_id() {
        return server_consultant_id;
    }
    public int getServer_score_num() {
        return server_score_num;
    }

    public void setConsultant_id(int consultant_id) {
        this.consultant_id = consultant_id;
    }

    public void setScore_num(int score_num) {
        this.score_num = score_num;
    }
}
