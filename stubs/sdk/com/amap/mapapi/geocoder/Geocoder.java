/* Stand-in for the AMap SDK (com.amap.mapapi.geocoder.Geocoder): no address service, no addresses. */
package com.amap.mapapi.geocoder;

import android.content.Context;
import android.location.Address;

import java.util.ArrayList;
import java.util.List;

public class Geocoder {

	public Geocoder(Context context) {
	}

	public List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		return new ArrayList<Address>();
	}
}
