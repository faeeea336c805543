package com.i366.unpackdata;

/**
 * @ClassName: ST_V_C_MyGiftInfo 
 * @Description: TODO(MainActivity - 用户消费礼品情况返回单体)
 */
public class ST_V_C_MyGiftInfo {
	private int iUsid=0;
	/**
	 * Start position of the page being asked for. All four values are only set by the caller, and
	 * none has a getter.
	 */
	private int istartnum=0;
	private int iGetNum=0;
	private int ipictype=0;
	/**
	 * @param iUsid the iUsid to set
	 */
	public void setiUsid(int iUsid) {
		this.iUsid = iUsid;
	}
	/**
	 * @param iGetNum the iGetNum to set
	 */
	public void setiGetNum(int iGetNum) {
		this.iGetNum = iGetNum;
	}
	/**
	 * @param ipictype the ipictype to set
	 */
	public void setIpictype(int ipictype) {
		this.ipictype = ipictype;
	}
	/**
	 * @param istartnum the istartnum to set
	 */
	public void setIstartnum(int istartnum) {
		this.istartnum = istartnum;
	}
	
	

}
