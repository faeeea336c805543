/*
 * Receives each tick's remaining count and one end signal from CountTime_Thread.
 */
package com.i366.com.mobilecertification;

public interface CountTime_Thread_CallBack {
	public void count(int CountSize);

	public void isOver();
}
