/*
 * Request to delete an emoticon package: the caller sets exp_package_id and reads status, which
 * this class never assigns.
 */
package com.i366.unpackdata;

// 说明=删除表情礼包
public class ST_V_C_ReqDeleteEmoticonPag {
    private int exp_package_id = 0;         //  表情包ID
    private char status = 0;
    public char getStatus() {
        return status;
    }
    public void setExp_package_id(int exp_package_id) {
        this.exp_package_id = exp_package_id;
    }
}
