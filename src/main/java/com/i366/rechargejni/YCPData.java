/*
 * Holds the cards of one card payment as flat fields: three fixed slots plus a count and a kind.
 * It is Serializable, so the whole object can be written and read back with Java serialization.
 */
package com.i366.rechargejni;

import java.io.Serializable;

/**
 * Up to three prepaid cards for one card payment, as the card form fills them in (slot 0 first);
 * I366Recharge passes them all to the recharge library.
 */
public class YCPData implements Serializable {

	/**
	 * Reading checks this id against the class. If the fields change but the id stays the same,
	 * fields are matched by name, and any field missing from the stream takes its default.
	 */
	private static final long serialVersionUID = 1L;

	/** How many of the slots hold a card. Each slot: number, password, face value, type. */
	private int card_total;

	/**
	 * Each slot starts as "" and 0, so a slot that was never filled reads as empty rather than
	 * null.
	 */
	private String card0_number = "";
	private String card0_passwd = "";
	/**
	 * The face value is a whole number, and this class sets no unit for it.
	 */
	private int card0_total_cash;
	private String card0_type = "";

	/**
	 * Slot 1 comes after slot 0 in the order the form fills the slots.
	 */
	private String card1_number = "";
	private String card1_passwd = "";
	private int card1_total_cash;
	private String card1_type = "";

	/**
	 * Slot 2 is the last slot; this class holds no more than three cards.
	 */
	private String card2_number = "";
	private String card2_passwd = "";
	private int card2_total_cash;
	private String card2_type = "";

	/** The payment kind; the card form sets 0. */
	private int iType;

	/**
	 * Nothing ties card_total to the slots that were actually set. Any int passes through
	 * unchanged, even one outside 0..3.
	 */
	public int getCard_total() {
		return card_total;
	}

	public void setCard_total(int card_total) {
		this.card_total = card_total;
	}

	public String getCard0_number() {
		return card0_number;
	}

	public void setCard0_number(String card0_number) {
		this.card0_number = card0_number;
	}

	public String getCard0_passwd() {
		return card0_passwd;
	}

	public void setCard0_passwd(String card0_passwd) {
		this.card0_passwd = card0_passwd;
	}

	public int getCard0_total_cash() {
		return card0_total_cash;
	}

	public void setCard0_total_cash(int card0_total_cash) {
		this.card0_total_cash = card0_total_cash;
	}

	public String getCard0_type() {
		return card0_type;
	}

	public void setCard0_type(String card0_type) {
		this.card0_type = card0_type;
	}

	public String getCard1_number() {
		return card1_number;
	}

	public void setCard1_number(String card1_number) {
		this.card1_number = card1_number;
	}

	public String getCard1_passwd() {
		return card1_passwd;
	}

	public void setCard1_passwd(String card1_passwd) {
		this.card1_passwd = card1_passwd;
	}

	public int getCard1_total_cash() {
		return card1_total_cash;
	}

	public void setCard1_total_cash(int card1_total_cash) {
		this.card1_total_cash = card1_total_cash;
	}

	public String getCard1_type() {
		return card1_type;
	}

	public void setCard1_type(String card1_type) {
		this.card1_type = card1_type;
	}

	public String getCard2_number() {
		return card2_number;
	}

	public void setCard2_number(String card2_number) {
		this.card2_number = card2_number;
	}

	public String getCard2_passwd() {
		return card2_passwd;
	}

	public void setCard2_passwd(String card2_passwd) {
		this.card2_passwd = card2_passwd;
	}

	public int getCard2_total_cash() {
		return card2_total_cash;
	}

	public void setCard2_total_cash(int card2_total_cash) {
		this.card2_total_cash = card2_total_cash;
	}

	public String getCard2_type() {
		return card2_type;
	}

	public void setCard2_type(String card2_type) {
		this.card2_type = card2_type;
	}

	/**
	 * The kind has only a setter; nothing in this class reads it back.
	 */
	public void setiType(int iType) {
		this.iType = iType;
	}
}
