/*
 * Callback interface that receives a ResultData value through its single handle method.
 */
package com.i366.com.dev;

public interface ResultCallback {
	public void handle(ResultData result);
}
