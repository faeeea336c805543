/*
 * Mutable holder for one truth-or-dare subject: its class name, its id, an answer flag, and the
 * question and answer URLs.
 */
package com.i366.com.video;

public class SubjectItem {

	private String class_name;
	private int subject_id;
	private int is_answer;
	private String subject_url;
	private String subject_answer_url;

	/**
	 * Strings start empty rather than null, and subject_id starts at 0. VideoGame confirms a
	 * subject only when its id is above 0, so a fresh item counts as no subject.
	 */
	public SubjectItem(){

		this.class_name = "";
		this.subject_id = 0;
		this.is_answer = 0;
		this.subject_url = "";
		this.subject_answer_url = "";
	}

	public String getClass_name() {
		return class_name;
	}
	
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public int getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(int subject_id) {
		this.subject_id = subject_id;
	}

	public int getIs_answer() {
		return is_answer;
	}

	public void setIs_answer(int is_answer) {
		this.is_answer = is_answer;
	}

	public String getSubject_url() {
		return subject_url;
	}

	public void setSubject_url(String subject_url) {
		this.subject_url = subject_url;
	}

	public String getSubject_answer_url() {
		return subject_answer_url;
	}

	public void setSubject_answer_url(String subject_answer_url) {
		this.subject_answer_url = subject_answer_url;
	}
}
