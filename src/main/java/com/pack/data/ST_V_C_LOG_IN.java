/*
 * Carries one login exchange across Android Parcels. The client fills credentials and device
 * details through setters: project ID, login type, password, IMSI, scan code, user ID, maker,
 * model, OS version, QQ, email, phone, version ID and MAC address. Other fields are only read
 * through getters: result, redirect, profile, balances, file server, upload and download
 * addresses, and third-party client IDs and secrets. writeToParcel and CREATOR must list the
 * fields in identical order, because a Parcel is read by position. Two fixed-size byte buffers
 * hold the qihu360 response JSON and access token and are exposed as trimmed strings.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_LOG_IN implements Parcelable {
	
	/**
	 * There is no setter for this field; it only gets a non-default value when CREATOR reads it
	 * from a Parcel.
	 */
	public int getFirst_third_party_login_status() {
		return first_third_party_login_status;
	}

	// 客户端信息.
	public void setMacaddr(String macaddr) {
		// Macaddr has no getter; its value leaves the object only through writeToParcel, between
		// iwealth and iscore_sum.
		Macaddr = macaddr;
	}

	/**
	 * The char fields here (ProjectID, LogInResult, iLoginType, iCutoff) are parceled as ints and
	 * cast back, which keeps all 16 bits.
	 */
	private char ProjectID=0;									//表示那个项目的数据
	private String Password="";
	private String IMSI_NUM="" ;
	private String Sc_NUM="";													//回写密码，扫码登录
	private String ReDirectAddress="";									//跳转地址
	private String LoginInfo="";											//提示信息
	private char LogInResult=0;										//登录结果
	/**
	 * UserID has both a setter and a getter, so it can be set before parceling and read again
	 * after unparceling.
	 */
	private int UserID=0;
	private int ServerID=0;
	private int iSex=0;
	private int iAge=0;
	private String arrNickname="";
	private int iBindphoneFlg=0; 				//绑定手机标识,0未绑定,1已绑定
	private int iSysTime=0;
	private String arrMood="";
	private int iHead=0;
	private String arrPicName="";
	private char iLoginType=0;
	private String arrFactory=""; 							//手机厂商
	private String arrFactoryType=""; 						//手机型号
	private String arrSysVersion=""; 						//手机系统版本
	private String QQ="";
	private String Email="";
	private int ilv=0;
	private String arrPhoneNum="";
	private int isptnum=0;
	private char iCutoff=0;
	private int iversionid=0; 									//用户当前版本
	private int iwealth=0;
	private String Macaddr="";
	private int iscore_sum=0;
	private String version_url="";
	private int force_bind_status=0; 					//强制绑定开启标识(0-不开启，1-开启)
	private int phone_verified_flag=0; 				//手机绑定、验证标识
	private String broadcast_login_key="";
	private String fileserver_ip="";
	private int fileserver_port=0;
	private int user_ledou=0;
	private String tencent_share_client_id="";
	private String tencent_share_client_secret="";
	private String tencent_share_client_uri="";
	private String sina_share_client_id="";
	private String sina_share_client_secret="";
	private String sina_share_client_uri="";
	private String tencent_three_party_client_id="";
	private String tencent_three_party_client_secret="";
	private String tencent_three_party_client_uri="";
	private String sina_three_party_client_id="";
	private String sina_three_party_client_secret="";
	private String sina_three_party_client_uri="";
	/**
	 * These are instance constants rather than static ones; they fix the buffer sizes below, and
	 * the reader relies on the same sizes on both sides of the Parcel.
	 */
	private final int enum_api_qihu360_response_json_len=1024;
	private final int enum_api_qihu360_access_token_len=128;
	/**
	 * Allocated at construction, so every new instance already holds 1024 and 128 zero bytes; that
	 * zero padding is what the getters later trim away.
	 */
	private byte qihu360_rsp_json[]=new byte[enum_api_qihu360_response_json_len];
	private byte qihu360_access_token[]=new byte[enum_api_qihu360_access_token_len];
	private int first_third_party_login_status=0;
	private String nginx_server_upload_addr="";
	private String nginx_server_download_addr="";
	/**
	 * Has no initializer, so it is 0 until setLele_branch runs; it is not among the fields written
	 * to the Parcel, so a copy rebuilt by CREATOR holds 0 here.
	 */
	private int lele_branch;
	private int lemi=0;
	private int		consume_ledou=0;
	private String weixin_three_party_client_id="";
	private String weixin_three_party_client_secret="";
	
	
	public void setLele_branch(int lele_branch) {
		this.lele_branch = lele_branch;
	}

	public String getNginx_server_upload_addr() {
		return nginx_server_upload_addr;
	}

	public String getNginx_server_download_addr() {
		return nginx_server_download_addr;
	}

	public int getLemi() {
		return lemi;
	}

	public int getConsume_ledou() {
		return consume_ledou;
	}

	public String getWeixin_three_party_client_id() {
		return weixin_three_party_client_id;
	}

	public String getWeixin_three_party_client_secret() {
		return weixin_three_party_client_secret;
	}

	/**
	 * ReDirectAddress, LoginInfo and LogInResult have no setters, so they hold only their defaults
	 * (empty strings, 0) until CREATOR fills them.
	 */
	public String getReDirectAddress() {
		return ReDirectAddress;
	}
	public String getLoginInfo() {
		return LoginInfo;
	}
	public char getLogInResult() {
		return LogInResult;
	}
	public int getUserID() {
		return UserID;
	}
	public int getServerID() {
		return ServerID;
	}
	public int getiSex() {
		return iSex;
	}
	public int getiAge() {
		return iAge;
	}
	public String getArrNickname() {
		return arrNickname;
	}
	
	public int getiBindphoneFlg() {
		return iBindphoneFlg;
	}
	public int getiSysTime() {
		return iSysTime;
	}
	public void setProjectID(char projectID) {
		ProjectID = projectID;
	}
	
	public void setiLoginType(char iLoginType) {
		this.iLoginType = iLoginType;
	}

	/**
	 * Password has both a setter and a getter; like every string here, it is written to the Parcel
	 * unchanged.
	 */
	public void setPassword(String password) {
		Password = password;
	}
	
	public String getPassword() {
		return Password;
	}
	
	public void setIMSI_NUM(String iMSI_NUM) {
		IMSI_NUM = iMSI_NUM;
	}
	
	public void setUserID(int userID) {
		UserID = userID;
	}
	
	public void setSc_NUM(String sc_NUM) {
		Sc_NUM = sc_NUM;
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
	
	public String getArrMood() {
		return arrMood;
	}
	
	public int getiHead() {
		return iHead;
	}
	
	public String getArrPicName() {
		return arrPicName;
	}
	
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	
	public void setEmail(String email) {
		Email = email;
	}
	
	/**
	 * Returns ilv; the capital L in the getter's name differs from the field name.
	 */
	public int getiLv() {
		return ilv;
	}
	
	public String getArrPhoneNum() {
		return arrPhoneNum;
	}
	
	public int getIsptnum() {
		return isptnum;
	}
	
	public char getiCutoff() {
		return iCutoff;
	}
	
	/**
	 * iversionid has only a setter; its value leaves the object only through writeToParcel.
	 */
	public void setIversionid(int iversionid) {
		this.iversionid = iversionid;
	}
	
	public int getIwealth() {
		return iwealth;
	}
	public int getIscore_sum() {
		return iscore_sum;
	}
	
	public String getVersion_url() {
		return version_url;
	}

	public int getForce_bind_status() {
		return force_bind_status;
	}

	/**
	 * arrPhoneNum has a setter as well as a getter, so it can be set before parceling and read
	 * after unparceling.
	 */
	public void setArrPhoneNum(String arrPhoneNum) {
		this.arrPhoneNum = arrPhoneNum;
	}

	public int getPhone_verified_flag() {
		return phone_verified_flag;
	}

	public String getBroadcast_login_key() {
		return broadcast_login_key;
	}

	public String getFileserver_ip() {
		return fileserver_ip;
	}

	public int getFileserver_port() {
		return fileserver_port;
	}

	public int getUser_ledou() {
		return user_ledou;
	}

	public String getTencent_share_client_id() {
		return tencent_share_client_id;
	}

	public String getTencent_share_client_secret() {
		return tencent_share_client_secret;
	}

	public String getTencent_share_client_uri() {
		return tencent_share_client_uri;
	}

	public String getSina_share_client_id() {
		return sina_share_client_id;
	}

	public String getSina_share_client_secret() {
		return sina_share_client_secret;
	}

	public String getSina_share_client_uri() {
		return sina_share_client_uri;
	}

	public String getTencent_three_party_client_id() {
		return tencent_three_party_client_id;
	}

	public String getTencent_three_party_client_secret() {
		return tencent_three_party_client_secret;
	}

	public String getTencent_three_party_client_uri() {
		return tencent_three_party_client_uri;
	}

	public String getSina_three_party_client_id() {
		return sina_three_party_client_id;
	}

	public String getSina_three_party_client_secret() {
		return sina_three_party_client_secret;
	}

	public String getSina_three_party_client_uri() {
		return sina_three_party_client_uri;
	}

	/**
	 * Decodes the whole 1024-byte buffer with the platform default charset and trims the result.
	 * For example, the bytes of {"a":1} followed by 1017 zero bytes give the 7-character string,
	 * because trim drops the trailing NUL characters, all of which are at or below U+0020.
	 */
	public String getQihu360_rsp_json() {
		return new String(qihu360_rsp_json).trim();
	}

	/**
	 * Decodes the 128-byte token buffer the same way, so a token shorter than 128 bytes comes back
	 * without its zero padding.
	 */
	public String getQihu360_access_token() {
		return new String(qihu360_access_token).trim();
	}

	
	@Override
	public int describeContents() {
		return 0;
	}
	
	
	@Override
	public void writeToParcel( Parcel dest, int flags) {
		// Fields are written in a fixed order that createFromParcel repeats one for one. Inserting
		// a field means adding it at the same position in both methods, or every later read is
		// shifted.
		dest.writeInt(ProjectID);
		dest.writeString(Password);
		dest.writeString(IMSI_NUM);
		dest.writeString(Sc_NUM);
		dest.writeString(ReDirectAddress);
		dest.writeString(LoginInfo);
		dest.writeInt(LogInResult);
		dest.writeInt(UserID);
		dest.writeInt(ServerID);
		dest.writeInt(iSex);
		dest.writeInt(iAge);
		dest.writeString(arrNickname);
		dest.writeInt(iBindphoneFlg);
		dest.writeInt(iSysTime);
		dest.writeString(arrMood);
		dest.writeInt(iHead);
		dest.writeString(arrPicName);
		dest.writeInt(iLoginType);
		dest.writeString(arrFactory);
		dest.writeString(arrFactoryType);
		dest.writeString(arrSysVersion);
		dest.writeString(QQ);
		dest.writeString(Email);
		dest.writeInt(ilv);
		dest.writeString(arrPhoneNum);
		dest.writeInt(isptnum);
		dest.writeInt(iCutoff);
		dest.writeInt(iversionid);
		dest.writeInt(iwealth);
		dest.writeString(Macaddr);
		dest.writeInt(iscore_sum);
		dest.writeString(version_url);
		dest.writeInt(force_bind_status);
		dest.writeInt(phone_verified_flag);
		dest.writeString(broadcast_login_key);
		dest.writeString(fileserver_ip);
		dest.writeInt(fileserver_port);
		dest.writeInt(user_ledou);
		dest.writeString(tencent_share_client_id);
		dest.writeString(tencent_share_client_secret);
		dest.writeString(tencent_share_client_uri);
		dest.writeString(sina_share_client_id);
		dest.writeString(sina_share_client_secret);
		dest.writeString(sina_share_client_uri);
		dest.writeString(tencent_three_party_client_id);
		dest.writeString(tencent_three_party_client_secret);
		dest.writeString(tencent_three_party_client_uri);
		dest.writeString(sina_three_party_client_id);
		dest.writeString(sina_three_party_client_secret);
		dest.writeString(sina_three_party_client_uri);
		// writeByteArray writes the length and then the bytes, so the full 1024 and 128 bytes go
		// out even when most of them are zero padding.
		dest.writeByteArray(qihu360_rsp_json);
		dest.writeByteArray(qihu360_access_token);
		dest.writeInt(first_third_party_login_status);
		dest.writeString(nginx_server_upload_addr);
		dest.writeString(nginx_server_download_addr);
		dest.writeInt(lemi);
		dest.writeInt(consume_ledou);
		dest.writeString(weixin_three_party_client_id);
		dest.writeString(weixin_three_party_client_secret);
		
	}
	
	public static final Creator<ST_V_C_LOG_IN> CREATOR = new Parcelable.Creator<ST_V_C_LOG_IN>(){
		
		@Override
		public ST_V_C_LOG_IN createFromParcel(Parcel source) {
			// The new instance's byte buffers are already allocated by the field initializers,
			// which readByteArray below needs because it copies into an existing array.
			ST_V_C_LOG_IN st_v_c_log_in = new ST_V_C_LOG_IN();
			// Each int read for a char field is narrowed back with a cast; a value that was
			// written from a char always fits.
			st_v_c_log_in.ProjectID=(char)source.readInt();
			st_v_c_log_in.Password=source.readString();
			st_v_c_log_in.IMSI_NUM=source.readString();
			st_v_c_log_in.Sc_NUM=source.readString();
			st_v_c_log_in.ReDirectAddress=source.readString();
			st_v_c_log_in.LoginInfo=source.readString();
			st_v_c_log_in.LogInResult=(char)source.readInt();
			st_v_c_log_in.UserID=source.readInt();
			st_v_c_log_in.ServerID=source.readInt();
			st_v_c_log_in.iSex=source.readInt();
			st_v_c_log_in.iAge=source.readInt();
			st_v_c_log_in.arrNickname=source.readString();
			st_v_c_log_in.iBindphoneFlg=source.readInt();
			st_v_c_log_in.iSysTime=source.readInt();
			st_v_c_log_in.arrMood=source.readString();
			st_v_c_log_in.iHead=source.readInt();
			st_v_c_log_in.arrPicName=source.readString();
			st_v_c_log_in.iLoginType=(char)source.readInt();
			st_v_c_log_in.arrFactory=source.readString();
			st_v_c_log_in.arrFactoryType=source.readString();
			st_v_c_log_in.arrSysVersion=source.readString();
			st_v_c_log_in.QQ=source.readString();
			st_v_c_log_in.Email=source.readString();
			st_v_c_log_in.ilv=source.readInt();
			st_v_c_log_in.arrPhoneNum=source.readString();
			st_v_c_log_in.isptnum=source.readInt();
			st_v_c_log_in.iCutoff=(char)source.readInt();
			st_v_c_log_in.iversionid=source.readInt();
			st_v_c_log_in.iwealth=source.readInt();
			st_v_c_log_in.Macaddr=source.readString();
			st_v_c_log_in.iscore_sum=source.readInt();
			st_v_c_log_in.version_url=source.readString();
			st_v_c_log_in.force_bind_status=source.readInt();
			st_v_c_log_in.phone_verified_flag=source.readInt();
			st_v_c_log_in.broadcast_login_key=source.readString();
			st_v_c_log_in.fileserver_ip=source.readString();
			st_v_c_log_in.fileserver_port=source.readInt();
			st_v_c_log_in.user_ledou=source.readInt();
			st_v_c_log_in.tencent_share_client_id=source.readString();
			st_v_c_log_in.tencent_share_client_secret=source.readString();
			st_v_c_log_in.tencent_share_client_uri=source.readString();
			st_v_c_log_in.sina_share_client_id=source.readString();
			st_v_c_log_in.sina_share_client_secret=source.readString();
			st_v_c_log_in.sina_share_client_uri=source.readString();
			st_v_c_log_in.tencent_three_party_client_id=source.readString();
			st_v_c_log_in.tencent_three_party_client_secret=source.readString();
			st_v_c_log_in.tencent_three_party_client_uri=source.readString();
			st_v_c_log_in.sina_three_party_client_id=source.readString();
			st_v_c_log_in.sina_three_party_client_secret=source.readString();
			st_v_c_log_in.sina_three_party_client_uri=source.readString();
			// readByteArray fills the given array in place and throws if the stored length differs
			// from the array's, so the 1024 and 128 sizes must match what the writer used.
			source.readByteArray(st_v_c_log_in.qihu360_rsp_json);
			source.readByteArray(st_v_c_log_in.qihu360_access_token);
			st_v_c_log_in.first_third_party_login_status=source.readInt();
			st_v_c_log_in.nginx_server_upload_addr=source.readString();
			st_v_c_log_in.nginx_server_download_addr=source.readString();
			st_v_c_log_in.lemi=source.readInt();
			st_v_c_log_in.consume_ledou=source.readInt();
			st_v_c_log_in.weixin_three_party_client_id=source.readString();
			st_v_c_log_in.weixin_three_party_client_secret=source.readString();
			return st_v_c_log_in;
		}
		
		@Override
		public ST_V_C_LOG_IN[] newArray(int size) {
			// Only allocates the array; its elements stay null.
			return new ST_V_C_LOG_IN[size];
		}
	};
}
