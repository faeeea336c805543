/*
 * Holds the profile values read at a QQ sign-in as text. Each setter stores what it is given, null
 * included, so the empty defaults hold only for fields never set.
 */
package org.i366.data;

/**
 * The QQ profile read at a QQ sign-in (all values as QQ sends them, text).
 */
public class QQThirdPartyLoginDataModel {

	private String head = "";
	private String name = "";
	private String sex = "";
	private String year = "";
	private String month = "";
	private String day = "";
	private String location = "";
	private String instroduction = "";

	/**
	 * Head is the only value this class lets callers read back.
	 */
	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setInstroduction(String instroduction) {
		this.instroduction = instroduction;
	}
}
