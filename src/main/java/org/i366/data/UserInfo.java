/*
 * Mutable profile record for one user: ids, sex and age, money and light counters, display
 * strings, a server timestamp and a list of gift picture strings. The constructor sets each number
 * to 0 and each string to "", so getters return no null unless a setter stored one. setAge is the
 * only setter that changes its input; every other setter stores the value as given.
 * I366Application keeps one instance and derives its time offset from sysdate.
 */
package org.i366.data;

import java.util.ArrayList;

public class UserInfo {
	
	private int user_id;
	//服务器ID
	private int server_id;
	private int sex;
	private int age;
	private int money;
	private int consume_ledou ;
	private int gift_num ;
	//用户昵称
	private String nick_name ;
	
	//签名
	private String mood ;
	
	//头像
	private String pic_url ;
	
	private String big_pic_url ;
	
	private String phone ;
	
	//日查询结果
	private int light_day ;
	
	//周查询结果
	private int light_week ;
	
	//月查询结果
	private int light_month ;
	
	//粉丝数
	private int follower_num ;
	
	private int is_accept_invite ;
	
	//请求的时间
	private long sysdate ;
	//赠送记录
	private ArrayList<String> mGiftList;

	private int light_total ;
	//视频宣传status，0无，1，有，待审核，2有审核通过的,3视频审核没有通过
	private int video_intro;
	//视频url
	private String video_intro_url;

	private String video_preview_pic;
	
	public UserInfo(){
		user_id = 0 ;
		server_id = 0 ;
		sex = 0 ;
		age = 0 ;
		money = 0 ;
		consume_ledou = 0 ;
		gift_num = 0 ;
		nick_name = "" ;
		mood = "" ;
		pic_url = "" ;
		big_pic_url = "";
		phone = "" ;
		light_day = 0 ;
		light_week = 0 ;
		light_month = 0 ;
		follower_num = 0 ;
		is_accept_invite = 0 ;
		sysdate = 0;
		// The list is created once here and only emptied in place afterwards, so a reference taken
		// from getGiftList stays valid across clearGiftList.
		mGiftList = new ArrayList<String>();
		light_total = 0 ;
		video_intro = 0;
		video_intro_url = "" ;
		video_preview_pic = "" ;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public int getServer_id() {
		return server_id;
	}
	public void setServer_id(int server_id) {
		this.server_id = server_id;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		// Zero or negative ages are stored as 1: setAge(-5) gives 1, setAge(30) gives 30. The
		// constructor writes age directly, so getAge() returns 0 until the first call.
		if(age <= 0){
			age = 1 ;
		}
		this.age = age;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getConsume_ledou() {
		return consume_ledou;
	}
	public void setConsume_ledou(int consume_ledou) {
		this.consume_ledou = consume_ledou;
	}
	public int getGift_num() {
		return gift_num;
	}
	public void setGift_num(int gift_num) {
		this.gift_num = gift_num;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	
	public String getMood() {
		return mood;
	}
	public void setMood(String mood) {
		this.mood = mood;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	
	public String getBig_pic_url() {
		return big_pic_url;
	}
	public void setBig_pic_url(String big_pic_url) {
		this.big_pic_url = big_pic_url;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public int getLight_day() {
		return light_day;
	}
	public void setLight_day(int light_day) {
		this.light_day = light_day;
	}
	public int getLight_week() {
		return light_week;
	}
	public void setLight_week(int light_week) {
		this.light_week = light_week;
	}
	public int getLight_month() {
		return light_month;
	}
	public void setLight_month(int light_month) {
		this.light_month = light_month;
	}
	public int getFollower_num() {
		return follower_num;
	}
	public void setFollower_num(int follower_num) {
		this.follower_num = follower_num;
	}
	public int getIs_accept_invite() {
		return is_accept_invite;
	}
	public void setIs_accept_invite(int is_accept_invite) {
		this.is_accept_invite = is_accept_invite;
	}
	
	public int getLight_total() {
		return light_total;
	}
	public void setLight_total(int light_total) {
		this.light_total = light_total;
	}

	public int getVideo_intro() {
		return video_intro;
	}
	public void setVideo_intro(int video_intro) {
		this.video_intro = video_intro;
	}
	public String getVideo_intro_url() {
		return video_intro_url;
	}
	public void setVideo_intro_url(String video_intro_url) {
		this.video_intro_url = video_intro_url;
	}
	
	public String getVideo_preview_pic() {
		return video_preview_pic;
	}
	public void setVideo_preview_pic(String video_preview_pic) {
		this.video_preview_pic = video_preview_pic;
	}
	public long getSysdate() {
		return sysdate;
	}
	public void setSysdate(long sysdate) {
		this.sysdate = sysdate;
	}
	
	public ArrayList<String> getGiftList() {
		// Hands out the live list; adding or removing through it changes this object.
		return mGiftList;
	}
	public String getGiftListItem(int index){
		// Index must lie in 0 to getGiftListSize()-1; anything else makes ArrayList throw
		// IndexOutOfBoundsException.
		return mGiftList.get(index);
	}
	public int getGiftListSize(){
		return mGiftList.size();
	}
	public void addGiftList(String gift_pic){
		// Appends at the end and keeps duplicates, so the same picture string may appear more than
		// once.
		mGiftList.add(gift_pic);
	}
	public void clearGiftList(){
		mGiftList.clear();
	}
}
