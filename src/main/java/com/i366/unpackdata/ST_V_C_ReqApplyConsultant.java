/*
 * Request to apply as a streamer. Callers fill profile text, prices, category, tags, contact and
 * notice through setters. The reply comes back in status, which no method here assigns. String
 * fields start empty and ints at 0, so any field left unset stays empty or zero, while a null
 * passed to a setter is stored as null.
 */
package com.i366.unpackdata;

// 说明 = 申请成为主播
public class ST_V_C_ReqApplyConsultant {

    /**
     * Length of the default tag_array.
     */
    private final int enum_api_consultant_tag_num = 20;     //  标签数量

    private int user_id = 0 ;                  //  用户ID
    private int sex = 0;                       //  性别
    private int service_type = 0;              //  类型( 1,语音 2,视频 3,后台发送)
    private String small_head_pic = "";        //  小头像
    private String big_head_pic = "";          //  大头像
    private String nickname = "";              //  昵称
    private String statement = "";             //  个人声明
    private char status =0;
    private int video_service_price = 0;       //  视频价格
    private int voice_service_price = 0;       //  语音价格

    /**
     * Nothing here ties tag_num to tag_array's length; the caller must keep tag_num within the
     * array it passes, at most 20 if the default array is kept.
     */
    private int tag_num = 0;                    //  标签数量
    /**
     * Starts as a 20-slot zeroed array, but setTag_array replaces the reference, so its length
     * then follows the caller's array.
     */
    private int tag_array[] = new int[enum_api_consultant_tag_num];    //  标签数组

    private int consultant_category = 0;        //  主播类别，0-个人，1-企业

    private String custom_tag = "";             //  自定义标签，主播类别为个人时候使用

    private String contact_way = "";            //  联系方式

    private String my_notice = "";              //  个人须知
    public char getStatus() {
        return status;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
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

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public void setVideo_service_price(int video_service_price) {
        this.video_service_price = video_service_price;
    }

    public void setVoice_service_price(int voice_service_price) {
        this.voice_service_price = voice_service_price;
    }

    public void setTag_num(int tag_num) {
        this.tag_num = tag_num;
    }

    /**
     * Stores the caller's array reference, so later changes the caller makes to that array show
     * through here.
     */
    public void setTag_array(int[] tag_array) {
        this.tag_array = tag_array;
    }

    public void setConsultant_category(int consultant_category) {
        this.consultant_category = consultant_category;
    }

    public void setCustom_tag(String custom_tag) {
        this.custom_tag = custom_tag;
    }

    public void setContact_way(String contact_way) {
        this.contact_way = contact_way;
    }

    public void setMy_notice(String my_notice) {
        this.my_notice = my_notice;
    }
}
