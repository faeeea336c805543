/*
 * Holds one received instant message, with sender id, send time and text readable through getters;
 * this class leaves them at 0 or empty.
 */
package com.i366.unpackdata;

public class ST_V_C_RecvInstantMessageInfo {

    private int send_id = 0;
    private int send_time = 0;
    private String send_text = "";

    public int getSend_id() {
        return send_id;
    }

    public int getSend_time() {
        return send_time;
    }

    public String getSend_text() {
        return send_text;
    }
}
