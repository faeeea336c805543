package com.i366.com.car;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.i366.com.R;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.unpackdata.ST_V_C_PersonalAutoInfo;
import com.i366.unpackdata.ST_V_C_ReqUseAuto;
import com.listener.OnFooterRefreshListener;
import com.listener.OnHeaderRefreshListener;

import org.i366.data.I366_Data;

/**
 * My cars, the second page of I366Car_Group: a grid of the cars I own, pulled in pages. Tapping a
 * car that is not in use asks the server to use it.
 * <p>
 * Shown in the shop's layout with its balance row hidden, until a layout of its own exists.
 */
public class I366Car_MyCar extends Activity{
	private I366_Data i366Data;
	private I366Car_Group_Data i366Car_Group_Data;// shared with the group and the shop page
	//UI client
	private I366Pull_Refresh_Layout i366car_mycar_grid_layout;
	private GridView i366car_mycar_grid;
	private I366Car_MyCar_Adapter adapter;
	//Logic
	private I366Car_MyCar_Logic i366Car_MyCar_Logic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366car_shop);
		init();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Shown again from the group: the grid is rebuilt from the shared group data.
		notifyDataSetChanged();
		super.onNewIntent(intent);
	}
	
	/**
	 * Rebuilds the grid from the group data.
	 * */
	protected void notifyDataSetChanged(){
		i366car_mycar_grid.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	protected void onHeaderRefreshComplete(){
		i366car_mycar_grid_layout.onHeaderRefreshComplete();
	}
	
	protected void onCancelFooterView(){
		i366car_mycar_grid_layout.onCancelFooterView();
	}
	
	protected void onShowFooterView(){
		i366car_mycar_grid_layout.onShowFooterView();
	}
	
	protected void reqGetMyCarInfo(ST_V_C_PersonalAutoInfo obj){
		i366Car_MyCar_Logic.reqGetMyCarInfo(obj);
	}
	
	/**
	 * Reply to the use-car request: status 0 marks the requested car as the one in use.
	 */
	protected void reqSetUseCar(ST_V_C_ReqUseAuto obj){
		((I366Car_Group)getParent()).stopProgreeDialog();
		if (obj.getStatus() == 0) {
			adapter.updateCarUse(i366Car_MyCar_Logic.getTempUseCarId());
			i366Data.getI366_Toast().showToast(R.string.setsuccessful);
		} else {
			i366Data.getI366_Toast().showToast(R.string.setfailed);
		}
	}

	private void init(){
		// The shop's balance row belongs to the shop page only.
		((View) findViewById(R.id.i366car_shop_money_text).getParent()).setVisibility(View.GONE);
		i366car_mycar_grid_layout = (I366Pull_Refresh_Layout) findViewById(R.id.i366car_shop_grid_layout);
		i366car_mycar_grid = (GridView) findViewById(R.id.i366car_shop_grid);
		i366Data = (I366_Data) getApplication();
		MyCarListener listener = new MyCarListener();
		i366car_mycar_grid.setOnItemClickListener(listener);
		i366car_mycar_grid_layout.setOnHeaderRefreshListener(listener);
		i366car_mycar_grid_layout.setOnFooterRefreshListener(listener);
		
		//initData
		if (getParent() instanceof I366Car_Group) {
			i366Car_Group_Data = ((I366Car_Group)getParent()).getI366Car_Group_Data();
		}else{
			i366Car_Group_Data = new I366Car_Group_Data();
		}
		i366Car_MyCar_Logic = new I366Car_MyCar_Logic(this, i366Car_Group_Data);
		// A transparent selector means tapping a cell draws no highlight.
		i366car_mycar_grid.setSelector(new ColorDrawable(0));
		adapter = new I366Car_MyCar_Adapter(this, i366car_mycar_grid, i366Car_Group_Data);
		i366car_mycar_grid.setAdapter(adapter);
		i366car_mycar_grid_layout.onHeaderView(true);
	}
	
	/**
	 * Grid taps and pull refresh.
	 * */
	private class MyCarListener implements AdapterView.OnItemClickListener, OnHeaderRefreshListener, OnFooterRefreshListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int carId = i366Car_Group_Data.getMyCarListItem(position);
			// The car in use needs no request.
			if (carId != i366Car_Group_Data.getMyCarId()) {
				((I366Car_Group)getParent()).startProgreeDialog();
				i366Car_MyCar_Logic.ReqUseAuto(carId);
			}
		}

		@Override
		public void onFooterRefresh(I366Pull_Refresh_Layout view) {
			// The next page starts after the cars already listed.
			i366Car_MyCar_Logic.getMyCarInfo(i366Car_Group_Data.getMyCarListSize());
		}

		@Override
		public void onHeaderRefresh(I366Pull_Refresh_Layout view) {
			// Start index 0 makes the reply clear the list before refilling it.
			i366Car_MyCar_Logic.getMyCarInfo(0);
		}
		
	}
}
