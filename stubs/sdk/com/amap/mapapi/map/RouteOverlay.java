/* Stand-in for the AMap SDK (com.amap.mapapi.map.RouteOverlay): shows a Route on a MapView. */
package com.amap.mapapi.map;

import android.app.Activity;

import com.amap.mapapi.route.Route;

/**
 * No route is ever calculated (Route.calculateRoute throws), so there is nothing to draw.
 */
public class RouteOverlay {

	public RouteOverlay(Activity activity, Route route) {
	}

	public void registerRouteMessage(RouteMessageHandler handler) {
	}

	public void addToMap(MapView mapView) {
	}

	public boolean removeFromMap(MapView mapView) {
		return true;
	}
}
