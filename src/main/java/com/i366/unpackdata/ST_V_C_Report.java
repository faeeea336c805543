/*
 * Report request: the caller sets the reporter UID, the reported UID and the report type through
 * setters. It then reads the outcome from iStatus, which this class never assigns.
 */
package com.i366.unpackdata;

// 说明=用户举报
public class ST_V_C_Report {
    private int usid = 0;           //  用户UID
    private int reusid = 0;         //  被举报的用户UID
    private int type = 0;           //  举报类型；0-举报（用户使用私聊跟别人聊天，被别人举报，举报UID是被人举报时的UID）；1-举报资料(该用户资料里设置的。不良信息)
    private char iStatus = 0;

    public char getiStatus() {
        return iStatus;
    }

    public void setUsid(int usid) {
        this.usid = usid;
    }

    public void setReusid(int reusid) {
        this.reusid = reusid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
