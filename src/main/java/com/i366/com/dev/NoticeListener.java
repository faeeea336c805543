/*
 * Callback interface that receives a notice text, with or without an extra detail string.
 */
package com.i366.com.dev;

public interface NoticeListener {
	public void onNotice(String txt);
	public void onNoticeWithDetail(String txt, String detail);
}
