/*
 * Request to apply as a streamer under the V5 flow. The caller sets user id, head pictures,
 * nickname, phone number, check code, identity photos and a video link through setters. It then
 * reads back status, which no method here assigns. Every string starts empty, so unset fields stay
 * empty strings rather than null.
 */
package com.i366.unpackdata;

// 说明 = 申请V5成为主播
public class ST_V_C_ReqApplyConsultantV5 {

    private int user_id = 0;                   //  用户ID

    private String small_head_pic = "";        //  小头像
    private String big_head_pic = "";          //  大头像
    private String nickname = "";              //  昵称
    private String phone_number = "";          //  手机号码
    private String check_code ="";             //  验证码

    private String identity_front_pic = "";             //  身份证正面照图片
    private String identity_back_pic = "";              //  身份证反面照图片
    private String video_link_url = "";                 //  视频链接
    private char status =0;

    public char getStatus() {
        return status;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setSmall_head_pic(String small_head_pic) {
        this.small_head_pic = small_head_pic;
    }

    public void setBig_head_pic(String big_head_pic) {
        this.big_head_pic = big_head_pic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }


    public void setCheck_code(String check_code) {
        this.check_code = check_code;
    }


    public void setIdentity_front_pic(String identity_front_pic) {
        this.identity_front_pic = identity_front_pic;
    }

    public void setIdentity_back_pic(String identity_back_pic) {
        this.identity_back_pic = identity_back_pic;
    }

    public void setVideo_link_url(String video_link_url) {
        this.video_link_url = video_link_url;
    }
}
