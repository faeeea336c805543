/*
 * Gathers what a third-party login request needs: a platform number, client version and branch
 * numbers, device maker, model, system version and MAC address, and credential strings for several
 * platforms. It is a plain holder with a getter and setter for every field and no behaviour of its
 * own. Strings start empty and ints start at zero, so fields that are never set read back as an
 * empty string or 0.
 */
package com.pack.data;

public class ST_V_C_ThirdPartyLogin {

	// 第三方登录平台的编号
	private int party_no = 0;
	/**
	 * 客户端的版本号 
	 */
	private int versionid = 0;
	/**
	 * 客户端的分支号 
	 */
	private int platForkid = 0;
	/**
	 * 终端的厂商 
	 */
	private String arrFactory = "";
	/**
	 * 终端的型号 
	 */
	private String arrFactoryType = "";
	/**
	 * 终端的系统版本 
	 */
	private String arrSysVersion = "";
	// mac地址
	private String macAddr = "";

	/**
	 * Each platform's id and key are separate fields. Nothing here ties party_no to which pair is
	 * filled, so the caller decides.
	 */
	private String sina_weibo_login_id = "";
	private String sina_weibo_login_key = "";

	private String qq_number_login_id = "";
	private String qq_number_login_key = "";
	
	private String qq_weibo_login_id = "";
	private String qq_weibo_login_key = "";

	private String qq_number_consumer_key = "";

	/**
	 * The qihu360 group differs from the other groups: it holds an authorization code, a numeric
	 * re-login user id and an access token rather than an id and key.
	 */
	private String qihu360_authorization_code = "";
	/**
	 * Starts at 0 like the other ints, so an unset re-login id reads as 0.
	 */
	private int qihu360_relogin_userid = 0;
	private String qihu360_access_token = "";
	
	/**
	 * 安装分支的版本号 
	 */
	private int lele_branch = 0;
	
	// weixin的登陆id和key
	private String weixin_login_id = "";
	private String weixin_login_key = "";

	
	public int getParty_no() {
		return party_no;
	}
	/**
	 * Any int is accepted, with no check against the platforms this class has fields for.
	 */
	public void setParty_no( int party_no ) {
		this.party_no = party_no;
	}
	public int getVersionid() {
		return versionid;
	}
	public void setVersionid( int versionid ) {
		this.versionid = versionid;
	}
	public int getPlatForkid() {
		return platForkid;
	}
	public void setPlatForkid( int platForkid ) {
		this.platForkid = platForkid;
	}
	public String getArrFactory() {
		return arrFactory;
	}
	/**
	 * Setters store whatever is passed, including null, in which case the getter returns null
	 * instead of the empty default.
	 */
	public void setArrFactory( String arrFactory ) {
		this.arrFactory = arrFactory;
	}
	public String getArrFactoryType() {
		return arrFactoryType;
	}
	public void setArrFactoryType( String arrFactoryType ) {
		this.arrFactoryType = arrFactoryType;
	}
	public String getArrSysVersion() {
		return arrSysVersion;
	}
	public void setArrSysVersion( String arrSysVersion ) {
		this.arrSysVersion = arrSysVersion;
	}
	public String getMacAddr() {
		return macAddr;
	}
	public void setMacAddr( String macAddr ) {
		// The MAC address is kept as a string in whatever format the caller supplies.
		this.macAddr = macAddr;
	}
	public String getSina_weibo_login_id() {
		return sina_weibo_login_id;
	}
	public void setSina_weibo_login_id( String sina_weibo_login_id ) {
		this.sina_weibo_login_id = sina_weibo_login_id;
	}
	public String getSina_weibo_login_key() {
		return sina_weibo_login_key;
	}
	public void setSina_weibo_login_key( String sina_weibo_login_key ) {
		this.sina_weibo_login_key = sina_weibo_login_key;
	}
	public String getQq_number_login_id() {
		return qq_number_login_id;
	}
	public void setQq_number_login_id( String qq_number_login_id ) {
		this.qq_number_login_id = qq_number_login_id;
	}
	public String getQq_number_login_key() {
		return qq_number_login_key;
	}
	public void setQq_number_login_key( String qq_number_login_key ) {
		this.qq_number_login_key = qq_number_login_key;
	}
	public String getQq_number_consumer_key() {
		return qq_number_consumer_key;
	}
	public void setQq_number_consumer_key( String qq_number_consumer_key ) {
		this.qq_number_consumer_key = qq_number_consumer_key;
	}
	public String getQq_weibo_login_id() {
		return qq_weibo_login_id;
	}
	public void setQq_weibo_login_id(String qq_weibo_login_id) {
		this.qq_weibo_login_id = qq_weibo_login_id;
	}
	public String getQq_weibo_login_key() {
		return qq_weibo_login_key;
	}
	public void setQq_weibo_login_key(String qq_weibo_login_key) {
		this.qq_weibo_login_key = qq_weibo_login_key;
	}
	public String getQihu360_authorization_code() {
		return qihu360_authorization_code;
	}
	public void setQihu360_authorization_code(String qihu360_authorization_code) {
		this.qihu360_authorization_code = qihu360_authorization_code;
	}
	public int getLele_branch() {
		return lele_branch;
	}
	/**
	 * lele_branch is a separate number from platForkid, and both are stored as given.
	 */
	public void setLele_branch( int lele_branch ) {
		this.lele_branch = lele_branch;
	}
	public int getQihu360_relogin_userid() {
		return qihu360_relogin_userid;
	}
	public void setQihu360_relogin_userid( int qihu360_relogin_userid ) {
		this.qihu360_relogin_userid = qihu360_relogin_userid;
	}
	public String getQihu360_access_token() {
		return qihu360_access_token;
	}
	public void setQihu360_access_token( String qihu360_access_token ) {
		this.qihu360_access_token = qihu360_access_token;
	}
	public String getWeixin_login_id() {
		return weixin_login_id;
	}
	public void setWeixin_login_id( String weixin_login_id ) {
		this.weixin_login_id = weixin_login_id;
	}
	public String getWeixin_login_key() {
		return weixin_login_key;
	}
	public void setWeixin_login_key( String weixin_login_key ) {
		this.weixin_login_key = weixin_login_key;
	}

}
