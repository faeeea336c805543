package com.i366.com.login;

/**
 * One saved login: a row of the login table (SQLiteHelper) and the account being signed in
 * (I366Application.getLoginItem).
 */
public class LoginItem {
	/** Row id in the login table. */
	private long row_id;
	/** User id, 11-digit phone number or email; for QQ and WeChat the user id after login. */
	private String account = "";
	private String password = "";
	/** LandLogic's login type, for example 1 user id, 200 Tencent and 600 WeChat. */
	private int land_type;
	/** Server time of the last login, in seconds; the table is read newest first. */
	private int time;
	/** Third-party sign-in data. */
	private String token = "";
	private String openid = "";
	private String refresh_token = "";

	public void setRow_id(long row_id) {
		this.row_id = row_id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getLand_type() {
		return land_type;
	}

	public void setLand_type(int land_type) {
		this.land_type = land_type;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}
}
