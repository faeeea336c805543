/*
 * Holds up to 30 items as id and count arrays plus fixed-width name and picture-name byte slots,
 * which the string getters decode as big-endian two-byte chars up to ItemNum clamped to 30.
 */
package com.i366.unpackdata;

public class ST_V_C_GiftItemsList {
	private char  iStatus = 0;
	private int ItemNum = 0 ;
	private int	  iuserid = 0;
	private int   ipictype  = 0 ;
	private int itemid[] = new int[30] ;
	private int igiftnum[] = new int[30] ;
	private byte itname[] = new byte[900] ;
	private byte itpicname[] = new byte[2400] ;
	
	
	public char getiStatus() {
		return iStatus;
	}
	public int getItemNum() {
		return ItemNum;
	}
	public int[] getItemid() {
		return itemid;
	}
	public int[] getIgiftnum() {
		return igiftnum;
	}
	/**
	 * Item i's 15 chars start at byte i*30. No trim is applied, so each string keeps the full
	 * 30-char buffer with 15 trailing NULs, and entries past the count stay null.
	 */
	public String[] getItname() {
		int num = ItemNum <= 30 ? ItemNum : 30 ;
		String[] value = new String[30] ;
		char[] context = new char[30] ;
		for (int i = 0; i < num; i++) {
			for (int j = 0; j < 15; j++) {
				int s = ((itname[i*30 + j*2] & 0xff) << 8) + (itname[i*30 + j*2 + 1] & 0xff) ;
				context[j] = (char) s;
			}
			value[i] = new String(context) ;
		}
		return value;
	}
	/**
	 * Item i's picture name is 40 chars read from byte i*80 into an untrimmed 80-char buffer.
	 */
	public String[] getItpicname() {
		int num = ItemNum <= 30 ? ItemNum : 30 ;
		String[] value = new String[30] ;
		char[] context = new char[80] ;
		for (int i = 0; i < num; i++) {
			for (int j = 0; j < 40; j++) {
				int s = ((itpicname[i*80 + j*2] & 0xff) << 8) + (itpicname[i*80 + j*2 + 1] & 0xff) ;
				context[j] = (char) s;
			}
			value[i] = new String(context) ;
		}
		return value;
	}
	public void setIuserid(int iuserid) {
		this.iuserid = iuserid;
	}
	public void setIpictype(int ipictype) {
		this.ipictype = ipictype;
	}
}
