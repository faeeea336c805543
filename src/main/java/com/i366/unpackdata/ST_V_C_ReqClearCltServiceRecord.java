/*
 * Request to clear service records: the caller sets state and, for state 0, the starting
 * record_id, then reads status, which this class never assigns.
 */
package com.i366.unpackdata;

// 说明=清除服务表列表数据
public class ST_V_C_ReqClearCltServiceRecord {
    private char state = 0;         //  清除的标志：0-倒序从指定记录ID清除；1-清除所有记录
    private int record_id = 0;      //  当状态为0时，标识要清除的起始记录id号；即从当前记录id号开始，以后的记录清空
    private char status = 0;
    // get
    public char getState() {
        return state;
    }
    public void setState(char state) {
        this.state = state;
    }
    public char getStatus() {
        return status;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }
}
