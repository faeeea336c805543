/*
 * Streamer verification request. The caller sets user_id, the ID-card picture name, the
 * certificate picture name and the certification text. It then reads status and certify_time,
 * which no method here assigns. The two picture names and the content also have getters, so the
 * values set can be read back.
 */
package com.i366.unpackdata;

// 说明=主播认证信息
public class ST_V_C_ReqConsultantVertify {
    private int user_id = 0;                      //  用户ID
    private String id_card_picname = "";     //  我的身份证图片（专用）
    private String certificate_picname = ""; //  我的证书图片（专用）
    private String certify_content = "";     //  认证信息内容
    private int certify_time = 0;                 //  认证时间
    private char status = 0;                     //  请求：返回 0-成功，1-失败，服务器未处理，2-已经申请成为主播，服务器未处理，3-媒体表鉴权失败
    //=====================get set fun================
    public String getId_card_picname() {
        return id_card_picname;
    }

    public void setId_card_picname(String id_card_picname) {
        this.id_card_picname = id_card_picname;
    }

    public String getCertificate_picname() {
        return certificate_picname;
    }

    public void setCertificate_picname(String certificate_picname) {
        this.certificate_picname = certificate_picname;
    }

    public String getCertify_content() {
        return certify_content;
    }

    public void setCertify_content(String certify_content) {
        this.certify_content = certify_content;
    }

    public int getCertify_time() {
        return certify_time;
    }

    public char getStatus() {
        return status;
    }
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
