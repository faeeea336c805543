/*
 * Shows a map centred on a point passed in the Intent as Latitude and Longitude strings, marks it,
 * and on request draws a route to it from the device's own position. init starts a location fix
 * through I366Logic_Location. MyLocation then stores the fix in the application's shared data and
 * sends message 10030 to this screen's handler, which sets myPoint for MyOverlay to draw and
 * calculates a route if the route button was pressed. Route calculation runs on a background
 * thread and hands its result back through the handler, and onDestroy stops location, frees the
 * bitmaps and detaches the overlays.
 */
package com.i366.location;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.mapapi.core.AMapException;
import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.amap.mapapi.map.RouteMessageHandler;
import com.amap.mapapi.map.RouteOverlay;
import com.amap.mapapi.route.Route;
import com.i366.com.R;
import com.i366.ui.manager.ScreenManager;

import java.util.List;

import org.i366.data.I366_Data;

public class I366ShowMap extends MapActivity {
	/**
	 * Intent extra keys; Latitude and Longitude must be present and parse as doubles, or init
	 * throws.
	 */
	public static final String Latitude="Latitude";
	public static final String Longitude="Longitude";
	public static final String IsMySelf="IsMySelf";
	
	/*底层服务*/
	private I366_Data i366Data;
	/*方法类*/
	private ScreenManager screenManager;
	/*定位信息*/
	private I366Logic_Location i366Logic_Location;
	/*视图监听*/
	private I366ShowMap_Listener listener;
	/*视图handler*/
	private I366ShowMap_Handler handler;
	
	/**
	 * Markers for the target point (bmp) and for the own position (myBitmap); both are recycled in
	 * onDestroy.
	 */
	private Bitmap bmp; 
	private Bitmap myBitmap;

	private MapController mMapController;
	private MapView mMapView;
	private RouteOverlay routeOverlay;
	 
	 private TextView i366location_info_send_button;
	 
	 /*我的坐标*/
	 private GeoPoint myPoint;
	 private GeoPoint friend_point;
	 /**
	  * Set by the route button and never cleared here, so after the first press every later fix in
	  * the handler recalculates the route.
	  */
	 private boolean inRoute;
	 
	 private double lat;
	 private double lng;
	 
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		/*初始化数据类*/
		screenManager=new ScreenManager();
		screenManager.pushActivity(this);
		// Created before init because init hands it to I366Logic_Location.start.
		handler = new I366ShowMap_Handler();
		i366Data = (I366_Data) getApplication();
		
		setContentView(R.layout.i366mapview);
		init();		
		
	}
	@Override
	protected void onDestroy() {
		i366Logic_Location.stop();
		i366Logic_Location.stop();
		screenManager.popActivity(this);
		/*recycle bitmapmap 内存*/
		bmp.recycle();
		myBitmap.recycle();
		
		if(routeOverlay!=null&&mMapView!=null){
			routeOverlay.removeFromMap(mMapView);
		}
		
		
		routeOverlay=null;
		// Nulling mMapView makes a route result that arrives later, or a late 10030 message, skip
		// the map work.
		if(mMapView!=null){
			mMapView.getOverlays().clear();
			mMapView=null;
		}
		
		super.onDestroy();
	}
	/*
	 * 初始化页面和参数
	 */
	private void init(){
		listener=new I366ShowMap_Listener();
		/*初始化控件*/
		ImageView i366location_info_back_image = (ImageView) findViewById(R.id.i366location_info_back_image);
		TextView i366location_info_title_text=(TextView) findViewById(R.id.i366location_info_title_text);
		i366location_info_title_text.setText(R.string.i366detail_info_location_check_title);	
		i366location_info_send_button = (TextView) findViewById(R.id.i366location_info_send_button);
		// A screen that shows the user's own position hides the route button; otherwise its clicks
		// go to the listener.
		boolean IsMySelf=getIntent().getBooleanExtra("IsMySelf", false);
		if(IsMySelf)
			i366location_info_send_button.setVisibility(View.GONE);
		else{
			i366location_info_send_button.setText(R.string.i366detail_info_location_check_way); 
			i366location_info_send_button.setOnClickListener(listener);
		}
		ImageView i366location_info_my_location_image = (ImageView) findViewById(R.id.i366location_info_my_location_image);
		i366location_info_my_location_image.setVisibility(View.GONE);
		
		/*读取数据*/
		String la=getIntent().getStringExtra(Latitude).trim();
		String ln=getIntent().getStringExtra(Longitude).trim();
		lat=Double.parseDouble(la);
		lng=Double.parseDouble(ln);
		
		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.info_logo_place_logo); 
		myBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.message_whereareyou_place_blue_logo);
		 
		 /*创建mapview*/
		 mMapView =(MapView) findViewById(R.id.mapView);
		 mMapView.setBuiltInZoomControls(true);  //设置启用内置的缩放控件
		 mMapController = mMapView.getController();  // 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		 // Casting to int truncates toward zero, so for example 31.2345678 becomes 31234567
		 // microdegrees.
		 friend_point = new GeoPoint( (int) (lat *1E6), (int) (lng *1E6));  //用给定的经纬度构造一个GeoPoint，单位是微度 (度 * 1E6)

		 mMapController.setCenter(friend_point);   //设置地图中心点
		 mMapController.setZoom(16);     //设置地图zoom级别 	
		 mMapView.getOverlays().add(new MyOverlay());   //覆盖物叠加
		 /*自动定位*/
		 i366Logic_Location=new I366Logic_Location();
	     i366Logic_Location.start(this, handler);
	     
	     /*注册单击事件*/
	     i366location_info_back_image.setOnClickListener(listener);
	}
	 class MyOverlay extends Overlay{
	     @Override
	     public void draw(Canvas canvas, MapView mapView, boolean arg2) {
	    	 super.draw(canvas, mapView, arg2);  
	    	 Point screenPts = new Point();
	    	 mapView.getProjection().toPixels(friend_point, screenPts);   //toPixels:  把经纬度坐标转换为屏幕坐标。
	    	 // The offsets put the bitmap's bottom centre on the point, so a 40×60 bitmap at
	    	 // (200,300) is drawn from (180,240). The own-position marker below is centred on its
	    	 // point instead.
	    	 canvas.drawBitmap( bmp,screenPts.x - bmp.getWidth() / 2,screenPts.y - bmp.getHeight(), null);  //画一个Bitmap
	    	 /*我的位置*/
	    	 if(myPoint!=null){
		   		 mapView.getProjection().toPixels(myPoint, screenPts);   //toPixels:  把经纬度坐标转换为屏幕坐标。
		   		 canvas.drawBitmap( myBitmap,screenPts.x - myBitmap.getWidth() / 2,screenPts.y - myBitmap.getHeight() / 2, null);  //画一个Bitmap
	    	 }
	     
	     }
	 } 
	 class I366ShowMap_Handler  extends  Handler{
		 @Override
		 public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// Sent by MyLocation after a fix, once it has stored the coordinates read here. The
			// button becomes clickable again whether or not a route is calculated.
			case 10030:
				if(mMapView!=null){
					myPoint = new GeoPoint( (int) (i366Data.S_DATA.getiLat()*1E6), (int) (i366Data.S_DATA.getiLng()*1E6));	
					/*(如果正在计算计算路线)*/
					if(inRoute)
						calu();
				}
				if(i366location_info_send_button!=null)
					i366location_info_send_button.setClickable(true);
				break;
			}
		 }
	 }
	 
	 /*
	  *  计算路径算法  
	  */
	 private void calu(){
		 // The route service is asked on a thread of its own; the route it finds is drawn on the
		 // main thread, unless the screen has been destroyed by then.
		 new Thread(){
			 public void run(){
			 try{
				Route.FromAndTo fromAndTo = new Route.FromAndTo(myPoint,friend_point);  //路线
				// A blocking service call, hence the thread; only the first returned route is
				// drawn.
				final List<Route> routes  = Route.calculateRoute(I366ShowMap.this, fromAndTo, 1);  //计算路径
				handler.post(new Runnable(){
					public void run(){
						if(mMapView==null)
							return;
						// Removes the previous route, so only one route is on the map at a time.
						if(routeOverlay!=null){
							routeOverlay.removeFromMap(mMapView);
						}
						if ((I366ShowMap.this != null) && (routes.size() > 0)) {
								routeOverlay = new RouteOverlay(I366ShowMap.this,routes.get(0));
								routeOverlay.registerRouteMessage(listener);
								routeOverlay.addToMap(mMapView);
						}
						// Recentres on the own position whether or not a route was found.
						mMapController.setCenter(myPoint);
					}
				});
			}catch(AMapException e){
				e.printStackTrace();
				// On an AMapException no route is drawn, but the map still recentres on the own
				// position.
				handler.post(new Runnable(){
					public void run(){
						calu2();
						mMapController.setCenter(myPoint);
					}
				});
			}
			 }
		 }.start();
	 }
	 
	 private void calu2(){
	 }
	 
	   class I366ShowMap_Listener implements View.OnClickListener,RouteMessageHandler{
		@Override
		public void onClick(View v) {
				switch(v.getId()){
				case R.id.i366location_info_back_image:
					I366ShowMap.this.finish();
					break;
				case R.id.i366location_info_send_button:
					/*查看路径*/
					if(i366location_info_send_button.isClickable()){
						i366location_info_send_button.setClickable(false);
						inRoute=true;
						i366Data.getI366_Toast().showToast("正在计算路径");
						// Restarts location to get a fresh own position; the route is calculated
						// when the resulting 10030 message arrives.
						i366Logic_Location.start(I366ShowMap.this, handler);
					}
					break;
				}
			}
		   
			/**
			 * The route drag and event callbacks do nothing, and onRouteEvent returns false.
			 */
			public void onDrag(MapView arg0, RouteOverlay arg1, int arg2,GeoPoint arg3) {}
			public void onDragBegin(MapView arg0, RouteOverlay arg1, int arg2,GeoPoint arg3) {}
			public void onDragEnd(MapView arg0, RouteOverlay arg1, int arg2,GeoPoint arg3) {}
			public boolean onRouteEvent(MapView arg0, RouteOverlay arg1,int arg2, int arg3) {return false;}
	   }
	
}
