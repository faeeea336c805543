/*
 * Callback that receives an AMR encoding type as an int.
 */
package com.i366.invite;

public interface I366AmrEncod {

	public void setAmrEncod(int iType);
}
