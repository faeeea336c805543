/*
 * Collects a third-party login request: a party number, client version, branch and channel ids,
 * device maker, carrier, OS version and MAC address, plus credential strings for several login
 * providers. Every field has only a setter and defaults to 0 or an empty string. Any provider's
 * fields the caller does not set therefore stay empty.
 */
package com.i366.unpackdata;

public class ST_V_C_ThirdPartyLogin {
	
	private int party_no=0;			//第三方登录类型

	private int versionid	=0;			//版本号
	
	private int lele_branch=0;
	private int platForkid	=0;			//渠道标识
	
	/**
	 * arrFactory, arrFactoryType and arrSysVersion are plain Strings, not arrays.
	 */
	private String arrFactory	="";			//厂商
	
	private String arrFactoryType	="";			//运营商
	
	private String arrSysVersion="";			//系统版本
	
	private String macAddr	="";			//mac地址
	
	
	//新浪
	private String sina_weibo_login_id="";//用户名
	/**
	 * Each provider's id and key are stored as independent Strings. Nothing here checks that both
	 * are set, or that only one provider's pair is filled in.
	 */
	private String sina_weibo_login_key="";//密码
	//QQ账号登录
	private String qq_number_login_id="";//用户名
	private String qq_number_login_key="";//密码
	//QQ微博登录
	private String qq_weibo_login_id="";//用户名
	private String qq_weibo_login_key="";//密码
	//qq消费key
	private String qq_number_consumer_key="";//qq消费key
	
	//360登录
	private String qihu360_authorization_code="";//360授权码
	private int qihu360_relogin_userid=0;//360重联用户id
	private String qihu360_access_token="";//360重联用户access_token
	
	

	/**
	 * The setters only assign. No value is validated or trimmed, so passing null replaces the
	 * empty-string defaults.
	 */
	public void setParty_no(int party_no) {
		
		this.party_no = party_no;
	}

	public void setVersionid(int versionid) {
	
		this.versionid = versionid;
	}

	public void setPlatForkid(int platForkid) {
	
		this.platForkid = platForkid;
	}

	public void setArrFactory(String arrFactory) {
	
		this.arrFactory = arrFactory;
	}

	public void setArrFactoryType(String arrFactoryType) {
	
		this.arrFactoryType = arrFactoryType;
	}

	public void setArrSysVersion(String arrSysVersion) {
	
		this.arrSysVersion = arrSysVersion;
	}

	public void setMacAddr(String macAddr) {
	
		this.macAddr = macAddr;
	}

	public void setSina_weibo_login_id(String sina_weibo_login_id) {
	
		this.sina_weibo_login_id = sina_weibo_login_id;
	}

	public void setSina_weibo_login_key(String sina_weibo_login_key) {
	
		this.sina_weibo_login_key = sina_weibo_login_key;
	}

	public void setQq_number_login_id(String qq_number_login_id) {
	
		this.qq_number_login_id = qq_number_login_id;
	}

	public void setQq_number_login_key(String qq_number_login_key) {
	
		this.qq_number_login_key = qq_number_login_key;
	}

	public void setQq_weibo_login_id(String qq_weibo_login_id) {
	
		this.qq_weibo_login_id = qq_weibo_login_id;
	}

	public void setQq_weibo_login_key(String qq_weibo_login_key) {
	
		this.qq_weibo_login_key = qq_weibo_login_key;
	}

	public void setQq_number_consumer_key(String qq_number_consumer_key) {
	
		this.qq_number_consumer_key = qq_number_consumer_key;
	}
	public void setQihu360_authorization_code(String qihu360_authorization_code) {
	
		this.qihu360_authorization_code = qihu360_authorization_code;
	}
	public void setQihu360_access_token(String qihu360_access_token) {
	
		this.qihu360_access_token = qihu360_access_token;
	}
	public void setQihu360_relogin_userid(int qihu360_relogin_userid) {
	
		this.qihu360_relogin_userid = qihu360_relogin_userid;
	}

	public void setLele_branch(int lele_branch) {
	
		this.lele_branch = lele_branch;
	}

	
}
