/*
 * A plain holder whose id and title are read and replaced only through its getters and setters,
 * with no checks on the values set.
 */
package com.i366.com.video;

/**
 * One class of game subjects: its id and title.
 */
public class SubjectClassItem {

	private int class_id;
	private String class_title;

	public SubjectClassItem(){

		// A new item starts with id 0 and an empty title, so its getters return no null before a
		// setter runs.
		this.class_id = 0;
		this.class_title = "";
	}

	public int getClass_id() {
		return class_id;
	}

	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}

	public String getClass_title() {
		return class_title;
	}

	public void setClass_title(String class_title) {
		this.class_title = class_title;
	}
}
