/*
 * Request and reply for buying an emoticon package. setExp_package_id fills the request and
 * session_id can be read and set. status, le_dou, system_db_time and package_expire_time are reply
 * values that no method here assigns.
 */
package com.i366.unpackdata;

// 说明=购买表情包返回
public class ST_V_C_ReqBuyEmoticonPag {
    private int exp_package_id = 0;        //  请求：表情包ID
    private int session_id = 0;            //  返回：SessionID
    private char status = 0;          //  返回：0-成功，1-拓展表ID错误，2-已购买，3-乐豆不足，4-数据库错误
    /**
     * Returned exactly as stored; no method here undoes the encryption the comment names.
     */
    private int le_dou = 0;                //  返回：Encrypt后的乐豆数
    private int system_db_time = 0;        //  当前系统时间(用来计算失效时间)
    private int package_expire_time = 0;   //  包的失效时间，单位是秒；0-永久有效，时间顺序是时分秒（两个字节表示小时），分钟（一个字节），秒（一个字节）

    //  ================获取相关变量============================
    public int getSession_id() {
        return session_id;
    }
    public void setSession_id(int session_id) {
        this.session_id = session_id;
    }
    public char getStatus() {
        return status;
    }
    public int getLe_dou() {
        return le_dou;
    }

    public int getSystem_db_time() {
        return system_db_time;
    }

    public int getPackage_expire_time() {
        return package_expire_time;
    }

    public int getExp_package_id() {
        return exp_package_id;
    }
    //  ===============设置相关请求变量==========================
    public void setExp_package_id(int ID) {
        this.exp_package_id = ID;
    }

}
