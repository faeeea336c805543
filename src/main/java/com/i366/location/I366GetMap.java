package com.i366.location;

import android.content.Intent;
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

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.i366.com.R;
import com.i366.ui.manager.ScreenManager;

import org.i366.data.I366_Data;

/**
 * Picks my position to send in a chat: the map is centred on the last known fix and a new fix is
 * requested at once (and again with the locate button). Send returns result code 101 with the
 * "Latitude" and "Longitude" strings and the "Address" of the point, as I366Detail_Info expects.
 */
public class I366GetMap extends MapActivity {
	public static final String Latitude="Latitude";
	public static final String Longitude="Longitude";
	public static final String Address="Address";
	/** The result code I366Detail_Info waits for. */
	public static final int Result_Location = 101;
	
	private I366_Data i366Data;
	private ScreenManager screenManager;
	private I366Logic_Location i366Logic_Location;
	private I366GetMap_Handler handler;
	
	private Bitmap myBitmap;
	private MapController mMapController;
	private MapView mMapView;
	private TextView i366location_info_send_button;
	
	/* my position */
	private GeoPoint myPoint;
	private double lat;
	private double lng;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		screenManager=new ScreenManager();
		screenManager.pushActivity(this);
		handler = new I366GetMap_Handler();
		i366Data = (I366_Data) getApplication();
		setContentView(R.layout.i366mapview);
		init();
	}
	
	@Override
	protected void onDestroy() {
		i366Logic_Location.stop();
		screenManager.popActivity(this);
		myBitmap.recycle();
		if(mMapView!=null){
			mMapView.getOverlays().clear();
			mMapView=null;
		}
		super.onDestroy();
	}
	
	private void init(){
		I366GetMap_Listener listener=new I366GetMap_Listener();
		ImageView i366location_info_back_image = (ImageView) findViewById(R.id.i366location_info_back_image);
		TextView i366location_info_title_text=(TextView) findViewById(R.id.i366location_info_title_text);
		i366location_info_title_text.setText(R.string.i366detail_info_location);
		i366location_info_send_button = (TextView) findViewById(R.id.i366location_info_send_button);
		i366location_info_send_button.setText(R.string.i366getmap_send);
		ImageView i366location_info_my_location_image = (ImageView) findViewById(R.id.i366location_info_my_location_image);
		// Set before the send button is made unclickable, since setting a listener makes it
		// clickable.
		i366location_info_back_image.setOnClickListener(listener);
		i366location_info_send_button.setOnClickListener(listener);
		i366location_info_my_location_image.setOnClickListener(listener);
		
		myBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.message_whereareyou_place_blue_logo);
		
		mMapView =(MapView) findViewById(R.id.mapView);
		mMapView.setBuiltInZoomControls(true);
		mMapController = mMapView.getController();
		mMapController.setZoom(16);
		mMapView.getOverlays().add(new MyOverlay());
		// The last fix is shown until a new one arrives. With none yet (0, 0) nothing can be sent.
		lat = i366Data.S_DATA.getiLat();
		lng = i366Data.S_DATA.getiLng();
		if(lat != 0 || lng != 0){
			showMyPoint();
		}else{
			i366location_info_send_button.setClickable(false);
		}
		
		i366Logic_Location=new I366Logic_Location();
		i366Logic_Location.start(this, handler);
	}
	
	/** Centres the map on lat/lng (degrees) and draws the marker there. */
	private void showMyPoint(){
		// Degrees to microdegrees, truncated by the cast.
		myPoint = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
		mMapController.setCenter(myPoint);
		i366location_info_send_button.setClickable(true);
	}
	
	/** Returns the point and its address to the chat screen. */
	private void sendLocation(){
		Intent intent = new Intent();
		intent.putExtra(Latitude, String.valueOf(lat));
		intent.putExtra(Longitude, String.valueOf(lng));
		intent.putExtra(Address, new I366Logic_Location().getAddress(this, lat, lng));
		setResult(Result_Location, intent);
		finish();
	}
	
	class MyOverlay extends Overlay{
		@Override
		public void draw(Canvas canvas, MapView mapView, boolean arg2) {
			super.draw(canvas, mapView, arg2);
			if(myPoint!=null){
				Point screenPts = new Point();
				mapView.getProjection().toPixels(myPoint, screenPts);
				// Centred on the point, like the own position in I366ShowMap.
				canvas.drawBitmap(myBitmap, screenPts.x - myBitmap.getWidth() / 2, screenPts.y - myBitmap.getHeight() / 2, null);
			}
		}
	}
	
	class I366GetMap_Handler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// Sent by MyLocation after a fix; the coordinates are in S_DATA.
			case 10030:
				if(mMapView!=null){
					lat = i366Data.S_DATA.getiLat();
					lng = i366Data.S_DATA.getiLng();
					showMyPoint();
				}
				break;
			}
		}
	}
	
	class I366GetMap_Listener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.i366location_info_back_image:
				I366GetMap.this.finish();
				break;
			case R.id.i366location_info_send_button:
				if(i366location_info_send_button.isClickable()){
					sendLocation();
				}
				break;
			case R.id.i366location_info_my_location_image:
				// A new one-shot fix; it re-centres the map when it arrives.
				i366Logic_Location.start(I366GetMap.this, handler);
				break;
			}
		}
	}
}
