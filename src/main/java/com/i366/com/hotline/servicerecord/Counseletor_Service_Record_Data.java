/*
 * Holds one service record as plain fields, filled by the logic from a server reply and read by
 * the adapter to draw a row. Start time is kept in seconds, and the adapter multiplies it by 1000.
 * Income is kept in hundredths and shown divided by 100. A service price of 0 makes the row show
 * the free text instead of the income. The record id is set when the manager creates the object
 * for a missing key.
 */
package com.i366.com.hotline.servicerecord;

public class Counseletor_Service_Record_Data {
    private int userId = 0;

    private int recordId = 0;

    /**
     * 1 selects the male default avatar in the adapter; any other value selects the female one.
     */
    private int userSex = 0;

    /**
     * Also serves as the avatar view's tag, which is used to match async image results to rows.
     */
    private String picName = "";

    private String userName = "";

    private int serviceType = 0;// 服务类型

    /**
     * 服务时间
     */
    private long startTime = 0;

    /**
     * Set from end time minus start time, e.g. 1180 - 1000 gives 180, and formatted by the date
     * helper.
     */
    private int keeptime = 0;//服务时长   = 结束时间 - 开始时间

    /**
     * 收入金额
     */
    private int income = 0;

    /**
     * 评价: 0未评价，10 好评 ... 30 差评
     */
    private int appraiseType = 0;

   /**
    * 使用体验卡类型: 0未使用，1使用15秒。2使用60秒
    */
	private int freeCardType = 0;
	
	/**
	 *ledou值 (服务价格)
	 */
	private int service_price = 0;


	public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getKeeptime() {
        return keeptime;
    }

    public void setKeeptime(int keeptime) {
        this.keeptime = keeptime;
    }

    public void setService_price(int service_price) {
        this.service_price = service_price;
    }
    
    public int getService_price() {
		return service_price;
	}

	public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getAppraiseType() {
        return appraiseType;
    }

    public void setAppraiseType(int appraiseType) {
        this.appraiseType = appraiseType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

	public int getFreeCardType() {
		return freeCardType;
	}

	public void setFreeCardType(int freeCardType) {
		this.freeCardType = freeCardType;
	}
    
}
