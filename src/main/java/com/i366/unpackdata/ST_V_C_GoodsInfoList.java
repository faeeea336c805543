/*
 * Holds up to 30 gift entries: ids, prices, price cents, values and sale counts as int arrays, and
 * names and picture names as byte slots decoded on demand. igetnum and istartnum both have setters
 * and getters, and igetnum also bounds how many names the string getters decode, clamped to 30.
 */
package com.i366.unpackdata;

public class ST_V_C_GoodsInfoList {
	private char  iStatus = 0;
	private int igetnum = 0 ;
	private int itype = 0 ;
	private int ipictype = 0;
	
	private int istartnum = 0 ;
	private int	  iuserid = 0;
	private int itemid = 0;
	private int igiftid[] = new int[30] ;
	private int igiftprice[] = new int[30] ;
	private int gift_price_cents[] = new int[30] ;
	private byte igiftname[] = new byte[900] ;
	private byte igiftpicname[] = new byte[2400] ;
	
	private int igiftvalues[] = new int[30] ;
	private int gift_sale_times[] = new int[30] ;
	
	public int getIgetnum() {
		return igetnum;
	}
	public void setIgetnum(int igetnum) {
		this.igetnum = igetnum;
	}
	public int getIstartnum() {
		return istartnum;
	}
	public void setIstartnum(int istartnum) {
		this.istartnum = istartnum;
	}
	public char getiStatus() {
		return iStatus;
	}
	public int[] getIgiftid() {
		return igiftid;
	}
	public int[] getIgiftprice() {
		return igiftprice;
	}
	/**
	 * Gift i's name is 15 chars starting at byte i*30. The 30-char buffer is not trimmed, so each
	 * string keeps 15 trailing NULs; for example, igetnum 40 decodes 30 names.
	 */
	public String[] getIgiftname() {
		int num = igetnum <= 30 ? igetnum : 30 ;
		String[] value = new String[30] ;
		char[] context = new char[30] ;
		for (int i = 0; i < num; i++) {
			for (int j = 0; j < 15; j++) {
				int s = ((igiftname[i*30 + j*2] & 0xff) << 8) + (igiftname[i*30 + j*2 + 1] & 0xff) ;
				context[j] = (char) s;
			}
			value[i] = new String(context) ;
		}
		return value;
	}
	/**
	 * Picture names take 80-byte slots of 40 chars each, decoded into an untrimmed 80-char buffer.
	 */
	public String[] getIgiftpicname() {
		int num = igetnum <= 30 ? igetnum : 30 ;
		String[] value = new String[30] ;
		char[] context = new char[80] ;
		for (int i = 0; i < num; i++) {
			for (int j = 0; j < 40; j++) {
				int s = ((igiftpicname[i*80 + j*2] & 0xff) << 8) + (igiftpicname[i*80 + j*2 + 1] & 0xff) ;
				context[j] = (char) s;
			}
			value[i] = new String(context) ;
		}
		return value;
	}
	public void setIuserid(int iuserid) {
		this.iuserid = iuserid;
	}
	public void setItemid(int itemid) {
		this.itemid = itemid;
	}
	public int getItype() {
		return itype;
	}

	public void setIpictype(int ipictype) {
		this.ipictype = ipictype;
	}
	public int[] getIgiftvalues() {
		return igiftvalues;
	}
	public int[] getGift_sale_times() {
		return gift_sale_times;
	}
	public int[] getGift_price_cents() {
		return gift_price_cents;
	}
	
	
}
