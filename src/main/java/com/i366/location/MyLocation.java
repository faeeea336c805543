/*
 * Requests location updates from the enabled "gps" and "lbs" providers and takes the first fix. It
 * writes that fix's latitude and longitude into the application's shared data and notifies the
 * caller's handler with message 10030. The listener unregisters itself on that first fix, so each
 * start yields at most one message; stop unregisters it as well.
 */
package com.i366.location;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;

import com.amap.mapapi.location.LocationManagerProxy;

import java.util.List;

import org.i366.data.I366_Data;

public class MyLocation {
	
	//获取地址位置提供器
  private LocationManagerProxy locationManager = null;
  //位置监听器
  private MyLocationListener locationListener;
  private I366_Data i366Data;
  
  /*传递位置信息给上层用*/
  private Handler handler;
  
  //最小时间和最小距离
  private static final long mLocationUpdateMinTime = 0; 
  /**
   * Zero time and distance ask for updates as often as a provider gives them; only the first is
   * used.
   */
  private static final float mLocationUpdateMinDistance = 0;

  public MyLocation(Activity mActivity,Handler handler){
	  //就是获取LocationManagerProxy对象
      locationManager = LocationManagerProxy.getInstance(mActivity);
      //地址位置监听器
      locationListener = new MyLocationListener();
      this.handler=handler;
      i366Data=(I366_Data) mActivity.getApplicationContext();
  }
  
  public void start()
  {
      //得到位置提供器的一个列表
      List<String> providerList = locationManager.getProviders(true);
      // Other providers are skipped; if neither is enabled no listener is registered and no
      // message is ever sent.
      for (String providerName : providerList) {
           if ("gps".equals(providerName) || "lbs".equals(providerName)) 
           {
        	   // Cleared while a fix is pending and set back to true 10 seconds after a fix
        	   // arrives, on the handler's thread.
        	   i366Data.S_DATA.setFristLocation(false);
               locationManager.requestLocationUpdates(providerName, mLocationUpdateMinTime, mLocationUpdateMinDistance, locationListener);
           }
      }
  }
  public void stop(){    
      //停止监听位置改变事件
      locationManager.removeUpdates(locationListener);
  }
 
  class MyLocationListener  implements LocationListener{

      public void onLocationChanged(Location location) {
           if (location != null) {
               //获取维度
               Double geoLat = location.getLatitude();
               //获取经度
               Double geoLng = location.getLongitude();
               /*反注册*/
               locationManager.removeUpdates(locationListener);
               // One listener serves both providers, so the removal just above stops all updates
               // at once. The fix is stored before the handler is told, so the receiver reads the
               // new values.
               i366Data.S_DATA.setiLat(geoLat);
               i366Data.S_DATA.setiLng(geoLng);
               i366Data.S_DATA.setLocation(true);
               /*传递消息*/
               handler.sendEmptyMessage(10030);
               
               /*10秒之后允许新定位*/
               handler.postDelayed(new Runnable() {
     				@Override
     				public void run() {
     					i366Data.S_DATA.setFristLocation(true);
     				}
               }, 10000L);
           }
      }
      /**
       * Provider state changes are ignored.
       */
      public void onProviderDisabled(String provider) {}
      public void onProviderEnabled(String provider) {}
      public void onStatusChanged(String provider, int status, Bundle extras) {}
  }
  
  
  
  
}
