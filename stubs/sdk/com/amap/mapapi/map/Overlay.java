/* Stand-in for the AMap SDK (com.amap.mapapi.map.Overlay): something drawn over the map. */
package com.amap.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
