/*
 * Wraps one MyLocation at a time for starting and stopping location fixes. It also adds helpers
 * for latitude/longitude pairs: a great-circle distance in metres, a reverse-geocoded address
 * string, a static map image URL and an intent that opens a map at a point. start and stop share
 * the single MyLocation field, and the other methods keep no state.
 */
package com.i366.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.Handler;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.geocoder.Geocoder;

import java.util.List;

public class I366Logic_Location {
	/**
	 * Null until the first start, then holds the most recently started MyLocation.
	 */
	private MyLocation locarion;
	
	/*
	 * 开始定位
	 */
	public void start(Activity mActivity,Handler handler){
		// Each call stops the MyLocation of the call before, then builds a new one and keeps it.
		stop();
		locarion=new MyLocation(mActivity,handler);
		locarion.start();
	}
	
	public void stop(){
		if(locarion!=null)
		locarion.stop();
	}
	 
	/*
	 * (计算两点的直线距离)
	 */
	public long getDistance(double lat1, double lng1, double lat2, double lng2) { 
	    // Applies the haversine formula in radians with a sphere radius of 6378137 m. For example,
	    // points one degree of latitude apart on one meridian give s = π/180 ≈ 0.0174533 rad, and
	    // 0.0174533 × 6378137 ≈ 111319 m after rounding.
	    double radLat1 = rad(lat1); 
	    double radLat2 = rad(lat2); 
	    double a = radLat1 - radLat2; 
	    double b = rad(lng1) - rad(lng2); 
	    double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) + 
	      Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2))); 
	    s = s * 6378137.0;  
	    return Math.round(s); 
	    
	}
	 private  double rad(double d) { 
		 return d * Math.PI / 180.0;
	}
	 
	 /*根据经纬度获取地址详细信息
		 */
	 public String getAddress(Context mContext,double mLat,double mLon){
		 String sBuffer="";
		 //构建GeoPoint, 并调用getFromLocation获取描述地址信息列表
		 GeoPoint geo=new GeoPoint((int)(mLat*1E6), (int)(mLon*1E6));
		 try{
		 if(geo.toString()!=""){
			 Geocoder mGeocoder01 = new Geocoder(mContext);
			 // The round trip through microdegrees truncates to six decimals, so 39.9123456
			 // becomes 39912345 and then 39.912345.
			 double x=geo.getLatitudeE6()/1E6;
			 double y=geo.getLongitudeE6()/1E6;
             List<Address> lstAddress = mGeocoder01.getFromLocation(x,y,3);
             
         //判断addr是否正确获取
             if(lstAddress.size()==0)
            	return "";
             else{ 
                 Address adsLocation=null;
                 if (lstAddress.size() >1)
                 {
                	 adsLocation = lstAddress.get(1);
                 }
                 else
                	 adsLocation = lstAddress.get(0);
                  for(int i=0;i<=adsLocation.getMaxAddressLineIndex();i++)
                 	 sBuffer= sBuffer+adsLocation.getAddressLine(i);
             }  
		 }  	   			
		}catch(Exception ex){
			ex.printStackTrace();
			return "";
		}	 
         return sBuffer;
	 }
	 
	 /*
	 * (获取谷歌地图路径)
	 */
	 public String getListUri(String mLatitude,String mLongitude,int mWidth,int mHigt){
		 // Builds a static map image URL centred on the point with a marker there, at zoom 15 and
		 // the given width × height in pixels; the coordinate strings are inserted as given.
		 StringBuffer sb=new StringBuffer();
		 sb.append("http://maps.google.com/staticmap?");
		 sb.append("center="+mLatitude+","+mLongitude+"&markers="+mLatitude+","+mLongitude+",orangea&zoom=15&size="+mWidth+"x"+mHigt+"&hl=zh-CN");
		 return sb.toString();
	 }
	 
	 
	 /*
	 * (打开谷歌地图)
	 */
	 public void toLocationMap(Activity mActivity,String mLongitude,String mLatitude){
		 StringBuffer sb=new StringBuffer();
		 // Takes longitude first in its parameters but puts latitude first in the query.
		 sb.append("http://maps.google.com/maps?q="+mLatitude+","+mLongitude+"&iwoc=A&hl=zh-CN");
		 Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
		 mActivity.startActivity(it);
	 }
}
