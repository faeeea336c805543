/* Stand-in for the AMap SDK (com.amap.mapapi.map.MapController): the map's centre and zoom. */
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class MapController {

	private final MapView mMapView;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 10;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		center = point;
		mMapView.postInvalidate();
	}

	public int setZoom(int zoomLevel) {
		zoom = zoomLevel;
		mMapView.postInvalidate();
		return zoom;
	}
}
