/* Stand-in for the AMap SDK (com.amap.mapapi.map.Projection): map points to view pixels. */
package com.amap.mapapi.map;

import android.graphics.Point;

import com.amap.mapapi.core.GeoPoint;

/**
 * The centre is the middle of the view; a degree is 256 * 2^zoom / 360 pixels each way.
 */
public class Projection {

	private final MapView mMapView;

	Projection(MapView mapView) {
		mMapView = mapView;
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		MapController controller = mMapView.getController();
		double pixelsPerDegree = 256.0 * (1 << controller.zoom) / 360.0;
		double dx = (point.getLongitudeE6() - controller.center.getLongitudeE6()) / 1E6 * pixelsPerDegree;
		double dy = (controller.center.getLatitudeE6() - point.getLatitudeE6()) / 1E6 * pixelsPerDegree;
		out.set(mMapView.getWidth() / 2 + (int) dx, mMapView.getHeight() / 2 + (int) dy);
		return out;
	}
}
