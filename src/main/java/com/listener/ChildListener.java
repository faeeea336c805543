/*
 * Callback contract that delivers a message type, two integer arguments and a result object.
 */
package com.listener;

public interface ChildListener {
	static final int V_C_VISIBILITY = 100001;

	public void onMessageListener(int type, int argA, int argB, Object result);
}
