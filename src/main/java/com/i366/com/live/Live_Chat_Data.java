/*
 * Plain record for one live-room chat event. It holds the sender and target users, the message
 * text, entrance-animation fields, gift fields and a private flag. chat_type holds the event kind,
 * one of the Chat_*_Type codes. No method validates a value or links one field to another, so a
 * reader gets exactly what was last set.
 */
package com.i366.com.live;

public class Live_Chat_Data {

    /**
     * These codes are protected, so only this package and subclasses can see them. The numbering
     * skips 8, so a stored 8 matches no named kind.
     */
    protected static final int Chat_Ride_Type = 1;//进场动画
    protected static final int Chat_MSG_Type = 2;//聊天信息
    protected static final int Chat_Kick_Type = 3;//踢人
    protected static final int Chat_Gift_Type = 4;//礼物
    protected static final int Chat_ShutUp_Type = 5;//禁言
    protected static final int Chat_Recharge_Type = 6;//充值
    protected static final int Chat_Upgrade_Type = 7;//升级
    protected static final int Chat_Mic_Type = 9;//上麦
    protected static final int Chat_HongBao_Type = 10;// 红包

    /**
     * These are the VIP codes the field comments give for user_vip_type and dst_vip_type. The
     * default 0 matches none of them.
     */
    public final static int Green_Vip_Type=1;
    public final static int Blue_Vip_Type=2;
    public final static int Red_Vip_Type=3;
	
	/**
	 * Room_Type shares the value 4 with the next number after Red_Vip_Type. Nothing in this class
	 * reads it.
	 */
	public final static int Room_Type=4;


    /**
     * Every String field starts as "" rather than null, so getters return an empty string until a
     * setter stores something else, including null.
     */
    private int user_id = 0;//发出消息的用户id
    private String user_name = "";//发出消息的用户昵称
    private int user_vip_type = 0;//发出消息的用户等级（1--绿色vip 2----蓝色vip 3--红色vip）
    private String ride_name = "";//进场动画名字
    private String ride_static_pic = "";//进场动画静态图筛选到的
    private String ride_gif = "";//进场动画gif的id号
    private String ride_verb = "";//进场动画动词
    /**
     * The setter accepts any int, so nothing ties this value to the Chat_*_Type codes above.
     */
    private int chat_type = 0;//用户动作类型
    private int msg_drt = 0;//区间类型
    private int dst_id = 0;//目标方id
    private String dst_name = "";//目标方名字
    private String msg = "";//发出的消息
    /**
     * A new event counts as public until setIs_private(true) is called.
     */
    private boolean is_private = false;//是否为私信
    /**
     * This field has no initializer, so it starts at Java's default 0, like the other int fields.
     */
    private int dst_vip_type;//被@的人vip身份
    private int user_wealth_level = 0;//发起消息的财富等级
    private int dst_wealth_level = 0;//目标方财富等级

    //礼物属性
    private int gift_id = 0;//礼物ID
    /**
     * A count of 0 means nothing was set. Negative counts are stored unchanged.
     */
    private int gift_num = 0;//赠送礼物数量
    private String gift_name = "";//礼物名称
    private String gift_pic = "";//礼物图片
    private String gift_unit = "";//礼物单位


    //获取是否为私信
    public boolean isIs_private() {
        return is_private;
    }

    //设置是否为私信
    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUser_vip_type() {
        return user_vip_type;
    }

    public void setUser_vip_type(int user_vip_type) {
        this.user_vip_type = user_vip_type;
    }

    public String getRide_name() {
        return ride_name;
    }

    public void setRide_name(String ride_name) {
        this.ride_name = ride_name;
    }

    public String getRide_static_pic() {
        return ride_static_pic;
    }

    public void setRide_static_pic(String ride_static_pic) {
        this.ride_static_pic = ride_static_pic;
    }

    public String getRide_gif() {
        return ride_gif;
    }

    public void setRide_gif(String ride_gif) {
        this.ride_gif = ride_gif;
    }

    public String getRide_verb() {
        return ride_verb;
    }

    public void setRide_verb(String ride_verb) {
        this.ride_verb = ride_verb;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public int getMsg_drt() {
        return msg_drt;
    }

    public void setMsg_drt(int msg_drt) {
        this.msg_drt = msg_drt;
    }

    public int getDst_id() {
        return dst_id;
    }

    public void setDst_id(int dst_id) {
        this.dst_id = dst_id;
    }

    public String getDst_name() {
        return dst_name;
    }

    public void setDst_name(String dst_name) {
        this.dst_name = dst_name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDst_vip_type(int dst_vip_type) {
        this.dst_vip_type = dst_vip_type;
    }

    public int getDst_vip_type() {
        return dst_vip_type;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_pic() {
        return gift_pic;
    }

    public void setGift_pic(String gift_pic) {
        this.gift_pic = gift_pic;
    }

    public String getGift_unit() {
        return gift_unit;
    }

    public void setGift_unit(String gift_unit) {
        this.gift_unit = gift_unit;
    }

    /**
     * Wealth levels default to 0, and the setters store any int without clamping it to a range.
     */
    public int getUser_wealth_level() {
        return user_wealth_level;
    }

    public void setUser_wealth_level(int user_wealth_level) {
        this.user_wealth_level = user_wealth_level;
    }

    public int getDst_wealth_level() {
        return dst_wealth_level;
    }

    public void setDst_wealth_level(int dst_wealth_level) {
        this.dst_wealth_level = dst_wealth_level;
    }
}
