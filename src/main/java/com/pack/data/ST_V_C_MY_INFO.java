/*
 * Mutable holder for a user's own profile form: identity, contact details, birthday, blood type,
 * head picture, hobbies, location, relationship state, signature and photo name. Every field
 * starts at zero or "" so an unset field still has a defined value. Apart from getCommitStatus,
 * its members are setters, and none of them checks its input.
 */
package com.pack.data;

/**
 * 聊朋友表单
 * */
public class ST_V_C_MY_INFO {
	/**
	 * char fields hold unsigned 16-bit numeric values, not text, and default to 0.
	 */
	private char Sex = 0;
	private char Age = 0;
	private int UserID = 0;
	/**
	 * Strings default to "" instead of null; a setter given null stores null.
	 */
	private String NickName = "";
	private String City = "";
	private String Address = "";
	private char CommitStatus = 0;

	private String arrMood = "";
	private String arrTelephone = "";
	private String arrHeadName = "";
	private String arrEmailAddr = "";
	private String arrCompany = "";
	private String arrSchool = "";
	private int iYear = 0;
	private int iMonth = 0;
	private int iDay = 0; //生日
	private int iBlood = 0;
	private int iHeadPic = 0;
	private String arrHobby = "";
	private String arrJob = "";
	private String arrProvince = "";
	private String arrTown = "";
	private char ilovestate = 0; //感情状态
	private String arrnotes = "";//签名
	private String arrbigpicname = "";//照片

	public void setIlovestate(char ilovestate) {
		this.ilovestate = ilovestate;
	}

	public void setSex(char sex) {
		Sex = sex;
	}

	public void setAge(char age) {
		Age = age;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public void setCity(String city) {
		City = city;
	}

	public void setAddress(String address) {
		Address = address;
	}

	/**
	 * The only field the class lets callers read back.
	 */
	public char getCommitStatus() {
		return CommitStatus;
	}

	public void setCommitStatus(char commitStatus) {
		CommitStatus = commitStatus;
	}

	public void setArrMood(String arrMood) {
		this.arrMood = arrMood;
	}

	public void setArrTelephone(String arrTelephone) {
		this.arrTelephone = arrTelephone;
	}

	public void setArrHeadName(String arrHeadName) {
		this.arrHeadName = arrHeadName;
	}

	public void setArrEmailAddr(String arrEmailAddr) {
		this.arrEmailAddr = arrEmailAddr;
	}

	public void setArrCompany(String arrCompany) {
		this.arrCompany = arrCompany;
	}

	public void setArrSchool(String arrSchool) {
		this.arrSchool = arrSchool;
	}

	public void setiYear(int iYear) {
		this.iYear = iYear;
	}

	public void setiMonth(int iMonth) {
		this.iMonth = iMonth;
	}

	public void setiDay(int iDay) {
		this.iDay = iDay;
	}

	public void setiBlood(int iBlood) {
		this.iBlood = iBlood;
	}

	public void setiHeadPic(int iHeadPic) {
		this.iHeadPic = iHeadPic;
	}

	public void setArrHobby(String arrHobby) {
		this.arrHobby = arrHobby;
	}

	public void setArrJob(String arrJob) {
		this.arrJob = arrJob;
	}

	public void setArrProvince(String arrProvince) {
		this.arrProvince = arrProvince;
	}

	public void setArrTown(String arrTown) {
		this.arrTown = arrTown;
	}

	public void setArrnotes(String arrnotes) {
		this.arrnotes = arrnotes;
	}

	public void setArrbigpicname(String arrbigpicname) {
		this.arrbigpicname = arrbigpicname;
	}
	
	public void printInt(int value){
	}

}
