/* Stand-in for the AMap SDK (com.amap.mapapi.route.Route): no route service. */
package com.amap.mapapi.route;

import android.content.Context;

import com.amap.mapapi.core.AMapException;
import com.amap.mapapi.core.GeoPoint;

import java.util.List;

public class Route {

	public static class FromAndTo {

		public FromAndTo(GeoPoint from, GeoPoint to) {
		}
	}

	/** The route service cannot be reached. */
	public static List<Route> calculateRoute(Context context, FromAndTo fromAndTo, int mode)
			throws AMapException {
		throw new AMapException("no route service");
	}
}
