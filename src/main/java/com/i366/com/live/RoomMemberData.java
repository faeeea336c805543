/*
 * Holds one room member's profile and spending figures as plain mutable fields with getters and
 * setters, defaulting to zero, empty strings and false. In the chat adapter, only the id, the name
 * and at most one VIP flag are set before the record is passed to the room dialog's function
 * selector. The three VIP flags are separate booleans, so nothing here stops more than one from
 * being true.
 */
package com.i366.com.live;

public class RoomMemberData {
    private int user_id = 0;// 用户ID
    private String user_name = "";// 用户昵称
    private String user_mood = "";// 心情
    private String user_pic = "";// 用户头像
    private int gender = 0;// 用户性别
    /**
     * Kept as an int rather than a boolean, and this class defines no fixed set of values for it.
     */
    private int add_friend_flag = 0;// 是否加好友
    private boolean vip_green = false;// 绿钻VIP标识
    private boolean vip_blue = false;// 蓝钻VIP标识
    private boolean vip_red = false;// 红钻VIP标识

    /**
     * No setter here checks the range or sign of these counters or of wealth_level.
     */
    private int consume_ledou = 0;
    private int wealth_level = 0;
    private int day_consume_ledou = 0;
    private int month_consume_ledou = 0;
    private int super_consume_ledou = 0;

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

    public String getUser_mood() {
        return user_mood;
    }

    public void setUser_mood(String user_mood) {
        this.user_mood = user_mood;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAdd_friend_flag() {
        return add_friend_flag;
    }

    public void setAdd_friend_flag(int add_friend_flag) {
        this.add_friend_flag = add_friend_flag;
    }

    public boolean isVip_green() {
        return vip_green;
    }

    public void setVip_green(boolean vip_green) {
        this.vip_green = vip_green;
    }

    public boolean isVip_blue() {
        return vip_blue;
    }

    public void setVip_blue(boolean vip_blue) {
        this.vip_blue = vip_blue;
    }

    public boolean isVip_red() {
        return vip_red;
    }

    public void setVip_red(boolean vip_red) {
        this.vip_red = vip_red;
    }

    public int getConsume_ledou() {
        return consume_ledou;
    }

    public void setConsume_ledou(int consume_ledou) {
        this.consume_ledou = consume_ledou;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    public int getDay_consume_ledou() {
        return day_consume_ledou;
    }

    public void setDay_consume_ledou(int day_consume_ledou) {
        this.day_consume_ledou = day_consume_ledou;
    }

    public int getMonth_consume_ledou() {
        return month_consume_ledou;
    }

    public void setMonth_consume_ledou(int month_consume_ledou) {
        this.month_consume_ledou = month_consume_ledou;
    }

    public int getSuper_consume_ledou() {
        return super_consume_ledou;
    }

    public void setSuper_consume_ledou(int super_consume_ledou) {
        this.super_consume_ledou = super_consume_ledou;
    }

}
