/*
 * Holds one friend's profile and display state as a plain bean. The adapter reads it to render a
 * list row and also places the whole record in an intent Bundle, which is why it implements
 * Serializable. The comparator reads its alpha letter and VIP flags to order the list. The String
 * fields default to "", so their getters return non-null until a setter is given null.
 */
package com.i366.com.friends;

import java.io.Serializable;

/**
 * 我的好友列表Item数据
 *
 */
public class Friend_Data implements Serializable{
	/**
	 * Fixed version ID, so a record written into a Bundle with putSerializable reads back as the
	 * same class version.
	 */
	private static final long serialVersionUID = 1L;
	//=====基本数据
	private int iUserID=0;		//用户ID
	/**
	 * The adapter treats 1 as male, for both the icon and the default avatar; every other value
	 * gets the female images.
	 */
	private int iSex=0;		//性别
    //=====绑定数据
    private int sina_weibo = 0;
    private int tencent_weibo = 0;
	//=====好友数据
    private int score_vip=0;
	private long iVistime=0;	//最近在线时间
	/**
	 * Besides naming the avatar file, the adapter uses this value as the avatar ImageView's tag,
	 * so the async loader callback can find that row.
	 */
	private String picName="";		//头像缩略图名
	/**
	 * The adapter's display name uses NoteName first, then NickName, then the numeric user ID when
	 * both are empty.
	 */
	private String NickName="";		//用户昵称
	private String NoteName="";		//好友备注名称
	private String Mood="";			//心情签名
	private String NickSpells="";	//用户昵称拼音
	private String NoteSpells="";	//好友备注拼音
	private String NickInitial="";	//用户昵称首字母
	private String NoteInitial="";	//好友备注首字母
	/**
	 * Sort and group key for the list. The comparator sorts "#" after all other letters, and the
	 * adapter shows a letter header whenever this value differs from the previous row's.
	 */
	private String alpha = "";// 该好友的用户名所对应的字母
	private int iAge=0;   //年龄
	private int iLv=0;	  //等级
	/**
	 * The comparator ranks red above blue above green when letters tie. The adapter shows one
	 * diamond per set flag and colours the name red if any flag is set.
	 */
	private boolean vip_green=false;//好友绿钻VIP
    private boolean vip_blue=false;	//好友蓝钻VIP
    private boolean vip_red=false;//好友红钻VIP
    /**
     * When non-zero, the adapter always shows the "recently" text instead of checking iStatus.
     */
    private int lele_branch = 0;
    /**
     * The adapter treats 0 and 255 as the "recently" state and any other value as online; this
     * applies only to IDs of 100000 and above that are not the current user.
     */
    private int iStatus;	//好友状态
    private int addFlag = 0;
    
    
	public int getiUserID() {
		return iUserID;
	}
	public void setiUserID(int iUserID) {
		this.iUserID = iUserID;
	}
	public int getiSex() {
		return iSex;
	}
	public void setiSex(int iSex) {
		this.iSex = iSex;
	}
	public int getSina_weibo() {
		return sina_weibo;
	}
	public void setSina_weibo(int sina_weibo) {
		this.sina_weibo = sina_weibo;
	}
	public int getTencent_weibo() {
		return tencent_weibo;
	}
	public void setTencent_weibo(int tencent_weibo) {
		this.tencent_weibo = tencent_weibo;
	}
	
	public void setScore_vip(int score_vip) {
		this.score_vip = score_vip;
	}
	public String getPicName() {
		return picName;
	}
	public void setPicName(String picName) {
		this.picName = picName;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getNoteName() {
		return NoteName;
	}
	public void setNoteName(String noteName) {
		NoteName = noteName;
	}
	public String getMood() {
		return Mood;
	}
	public void setMood(String mood) {
		Mood = mood;
	}
	public String getNickSpells() {
		return NickSpells;
	}
	public void setNickSpells(String nickSpells) {
		NickSpells = nickSpells;
	}
	public String getNoteSpells() {
		return NoteSpells;
	}
	public void setNoteSpells(String noteSpells) {
		NoteSpells = noteSpells;
	}
	public void setNickInitial(String nickInitial) {
		this.NickInitial = nickInitial;
	}
	public String getNickInitial() {
		return NickInitial;
	}
	public void setNoteInitial(String noteInitial) {
		this.NoteInitial = noteInitial;
	}
	public String getNoteInitial() {
		return NoteInitial;
	}
	public int getiStatus() {
		return iStatus;
	}
	public void setiStatus(int iStatus) {
		this.iStatus = iStatus;
	}
	public long getiVistime() {
		return iVistime;
	}
	public void setiVistime(long iVistime) {
		this.iVistime = iVistime;
	}
	public String getAlpha() {
		return alpha;
	}
	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}
	public int getiAge() {
		return iAge;
	}
	public void setiAge(int iAge) {
		this.iAge = iAge;
	}
	/**
	 * A stored level of 0 or below is reported as 1, so the level label never shows 0 or a
	 * negative value.
	 */
	public int getiLv() {
		return iLv>0 ?iLv:1;
	}
	public void setiLv(int iLv) {
		this.iLv = iLv;
	}
	public boolean isVip_red() {
		return vip_red;
	}
	public void setVip_red(boolean vip_red) {
		this.vip_red = vip_red;
	}
	public boolean isVip_blue() {
		return vip_blue;
	}
	public void setVip_blue(boolean vip_blue) {
		this.vip_blue = vip_blue;
	}
	public boolean isVip_green() {
		return vip_green;
	}
	public void setVip_green(boolean vip_green) {
		this.vip_green = vip_green;
	}
	public void setLele_branch(int lele_branch) {
		this.lele_branch = lele_branch;
	}
	public int getLele_branch() {
		return lele_branch;
	}
	public int getAddFlag() {
		return addFlag;
	}
	public void setAddFlag(int addFlag) {
		this.addFlag = addFlag;
	}
	
	
	
	
}
