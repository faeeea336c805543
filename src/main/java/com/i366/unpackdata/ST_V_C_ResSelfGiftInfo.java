/*
 * Carries a request for a page of the player's own gifts (gift type, player ID, start index and
 * count), all zero until the four setters fill them.
 */
package com.i366.unpackdata;

public class ST_V_C_ResSelfGiftInfo 
{
	private char igifttype;						//礼物类型  0 = 兑豆礼物 1 = 积分礼物
	private int iUsid;							//玩家ID
	private int istartnum;						//开始下标
	private int iGetNum;						//当前消息条数
	public ST_V_C_ResSelfGiftInfo()
	{
		igifttype=0;
		iUsid=0;
		istartnum=0;
		iGetNum=0;
	}
	
	public void setIgifttype(char igifttype) {
		this.igifttype = igifttype;
	}
	
	public void setiUsid(int iUsid) {
		this.iUsid = iUsid;
	}
	
	public void setIstartnum(int istartnum) {
		this.istartnum = istartnum;
	}
	
	public void setiGetNum(int iGetNum) {
		this.iGetNum = iGetNum;
	}
	
}
