/*
 * Request to remove a bookmarked streamer: the caller sets consultant_id and reads status, which
 * this class never assigns.
 */
package com.i366.unpackdata;

// 说明=删除主播（收藏)
public class ST_V_C_RemoveConsultant {
    private int consultant_id = 0;          //  主播id
    private char status = 0;

    public char getStatus() {
        return status;
    }

    public void setConsultant_id(int consultant_id) {
        this.consultant_id = consultant_id;
    }
}
