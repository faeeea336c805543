package com.i366.unpackdata;

/**
 * Gathers the details sent when a connection is set up, with version, network type, channel
 * number, device ids, maker and model, each with a setter only. It also keeps the reply status,
 * whose only getter is getiStatus.
 */
public class ST_V_C_GetConnect {

	
	//传递给服务器
	private int iversion = 0;		// 版本ID
	/**
	 * Set through setNet_type(char); pass the numeric values 0, 1 or 2, not the digit characters
	 * '0' to '2'.
	 */
	private char net_type = 0;		// 当前网络制式，0-2G，1-3G，2-WIFI
	private int iPlatId = 0;		// 渠道编号
	private String iImei = "";	// 设备号
	
	private String iMacaddr = "";	// mac地址
	private String iFactory = "";	// 手机制造商
	private String iFactoryType = "";	// 手机型号
	private String imsi = "";
	private int lele_branch = 0; // 乐聊不同分支
	//服务器反回
	private char iStatus = 0;			// 应答状态	0--初始化完成	其他为初始化失败

	public ST_V_C_GetConnect() {
	}

	public char getiStatus() {
		return iStatus;
	}

	public void setIversion(int iversion) {
		this.iversion = iversion;
	}

	public void setiImei(String iImei) {
		this.iImei = iImei;
	}

	public void setiMacaddr(String iMacaddr) {
		this.iMacaddr = iMacaddr;
	}

	public void setiFactory(String iFactory) {
		this.iFactory = iFactory;
	}

	public void setiFactoryType(String iFactoryType) {
		this.iFactoryType = iFactoryType;
	}

	public void setNet_type(char net_type) {
		this.net_type = net_type;
	}

	public void setiPlatId(int iPlatId) {
		this.iPlatId = iPlatId;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setLele_branch(int lele_branch) {
		this.lele_branch = lele_branch;
	}
	
	
	
}
