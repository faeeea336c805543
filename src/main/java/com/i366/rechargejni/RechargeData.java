package com.i366.rechargejni;

import java.util.ArrayList;

/**
 * The pay-id reply of the recharge server: the order id and the channels it offers, each with its
 * merchant address. The pay list holds the channel codes in the order they were set: 200 Alipay,
 * 100 UnionPay (CUP), 301 game card, 302 phone card.
 */
public class RechargeData {

	private ArrayList<Integer> payList = new ArrayList<Integer>(4);

	private String orderId = "";

	/** Alipay: merchant (signing) and notify addresses. */
	private String alixMip = "";
	private int alixMport;
	private String alixNip = "";
	private int alixNport;

	/** UnionPay: the merchant URL. */
	private String cupUrl = "";

	/** Game card merchant. */
	private String ygpMip = "";
	private int ygpMport;

	/** Phone card merchant. */
	private String ycpMip = "";
	private int ycpMport;

	/** Empties the pay list; the addresses are replaced as the next reply sets them. */
	public void clearPayList() {
		payList.clear();
	}

	public int getPayListSize() {
		return payList.size();
	}

	/** The channel code at position; position must be 0..size-1. */
	public int getPayListItem(int position) {
		return payList.get(position);
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setAlixPay(String alixMip, int alixMport, String alixNip, int alixNport) {
		this.alixMip = alixMip;
		this.alixMport = alixMport;
		this.alixNip = alixNip;
		this.alixNport = alixNport;
		payList.add(200);
	}

	public String getAlixMipAlixPay() {
		return alixMip;
	}

	public int getAlixMportAlixPay() {
		return alixMport;
	}

	public String getAlixNipAlixPay() {
		return alixNip;
	}

	public int getAlixNportAlixPay() {
		return alixNport;
	}

	public void setCupPay(String cupUrl) {
		this.cupUrl = cupUrl;
		payList.add(100);
	}

	public String getCupUrlCupPay() {
		return cupUrl;
	}

	public void setGameCardPay(String ygpMip, int ygpMport) {
		this.ygpMip = ygpMip;
		this.ygpMport = ygpMport;
		payList.add(301);
	}

	public String getYgpMipGameCardPay() {
		return ygpMip;
	}

	public int getYgpMportGameCardPay() {
		return ygpMport;
	}

	public void setYcardPay(String ycpMip, int ycpMport) {
		this.ycpMip = ycpMip;
		this.ycpMport = ycpMport;
		payList.add(302);
	}

	public String getYcpMipYcardPay() {
		return ycpMip;
	}

	public int getYcpMportYcardPay() {
		return ycpMport;
	}
}
