/* Stand-in for the AMap SDK (com.amap.mapapi.map.MapActivity): the host of a MapView. */
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
