/*
 * Loads a native library on class init and returns the result of its JninativeHasNeon call.
 */
package com.selnoto;

public class Version {
	
	
	static
	{
		System.loadLibrary("cpudetect");
	}
	
	public int getnativeHasNeon(){
		return JninativeHasNeon();
	}
	
	public native int JninativeHasNeon();
}
