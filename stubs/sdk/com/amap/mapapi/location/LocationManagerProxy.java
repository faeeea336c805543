/* Stand-in for the AMap SDK (com.amap.mapapi.location.LocationManagerProxy): no location providers. */
package com.amap.mapapi.location;

import android.content.Context;
import android.location.LocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * With no providers, no location update ever comes.
 */
public class LocationManagerProxy {

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public List<String> getProviders(boolean enabledOnly) {
		return new ArrayList<String>();
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			LocationListener listener) {
	}

	public void removeUpdates(LocationListener listener) {
	}
}
