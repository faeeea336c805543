/* Stand-in for the AMap SDK (com.amap.mapapi.core.AMapException). */
package com.amap.mapapi.core;

public class AMapException extends Exception {

	private static final long serialVersionUID = 1L;

	public AMapException(String message) {
		super(message);
	}
}
