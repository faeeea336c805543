/*
 * Shows the car shop: a pull-to-refresh grid of cars the user can buy, the user's balance and a
 * recharge button. Refresh gestures ask I366Car_Shop_logic for a page of cars. Network replies
 * come back through reqGetAutoInfo and reqBuyCar, which update the shared group data and redraw
 * the grid. Tapping a car opens a confirmation dialog, checks the balance, then sends the
 * purchase. On success the car leaves the grid and the balance is replaced by the value from the
 * reply. Money is held in hundredths and divided by 100 for display.
 */
package com.i366.com.car;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReqBuyAuto;
import com.i366.unpackdata.ST_V_C_ReqGetAutoInfo;
import com.listener.OnFooterRefreshListener;
import com.listener.OnHeaderRefreshListener;

import org.i366.data.I366_Data;

public class I366Car_Shop extends Activity{
	public static final String ROOM_ID = "room_id";
	private I366_Data i366Data;
	/**
	 * Taken from the parent I366Car_Group when there is one, so the parent, this screen and the
	 * adapter read the same shop list and image cache; otherwise init creates a private instance.
	 */
	private I366Car_Group_Data i366Car_Group_Data;//一些变量信息存储与共享
	private AddDialog addDialog;
	//UI client
	private I366Pull_Refresh_Layout i366car_shop_grid_layout;
	private GridView i366car_shop_grid;
	private TextView i366car_shop_money_text;
	private I366Car_Shop_Adapter adapter;
	//Logic
	private I366Car_Shop_logic i366Car_Shop_logic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366car_shop);
		init();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The balance is re-read whenever the screen comes back to the front, for example after
		// returning from the recharge screen.
		showMyMoney();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Rebinding the adapter before notifying resets the grid to the current shop list when the
		// activity is reused by a new intent.
		notifyDataSetChanged();
		super.onNewIntent(intent);
	}
	
	/**
	 * 通知适配器数据改变
	 * */
	protected void notifyDataSetChanged(){
		i366car_shop_grid.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	protected void onHeaderRefreshComplete(){
		i366car_shop_grid_layout.onHeaderRefreshComplete();
	}
	
	protected void onCancelFooterView(){
		i366car_shop_grid_layout.onCancelFooterView();
	}
	
	protected void onShowFooterView(){
		i366car_shop_grid_layout.onShowFooterView();
	}
	
	/**
	 * Entry point for a car-list reply. Parsing and list updates happen in the logic class, which
	 * then calls back into notifyDataSetChanged and the header and footer methods.
	 */
	protected void reqGetAutoInfo(ST_V_C_ReqGetAutoInfo obj){
		i366Car_Shop_logic.reqGetAutoInfo(obj);
	}

	private void init(){
		i366car_shop_money_text = (TextView) findViewById(R.id.i366car_shop_money_text);
		i366car_shop_grid_layout = (I366Pull_Refresh_Layout) findViewById(R.id.i366car_shop_grid_layout);
		i366car_shop_grid = (GridView) findViewById(R.id.i366car_shop_grid);
		i366Data = (I366_Data) getApplication();
		ShopListener listener = new ShopListener();
		findViewById(R.id.i366car_shop_recharge_button).setOnClickListener(listener);
		i366car_shop_grid.setOnItemClickListener(listener);
		i366car_shop_grid_layout.setOnHeaderRefreshListener(listener);
		i366car_shop_grid_layout.setOnFooterRefreshListener(listener);
		
		//initData
		if (getParent() instanceof I366Car_Group) {
			i366Car_Group_Data = ((I366Car_Group)getParent()).getI366Car_Group_Data();
		}else{
			i366Car_Group_Data = new I366Car_Group_Data();
		}
		addDialog = new AddDialog(getParent());
		i366Car_Shop_logic = new I366Car_Shop_logic(this, i366Car_Group_Data);
		// A colour of 0 is fully transparent, so tapped cells show no selector highlight.
		i366car_shop_grid.setSelector(new ColorDrawable(0));
		adapter = new I366Car_Shop_Adapter(this, i366car_shop_grid, i366Car_Group_Data);
		i366car_shop_grid.setAdapter(adapter);
		showMyMoney();
		// Called last, after the listeners, logic and adapter exist, so anything the header view
		// starts finds them in place.
		i366car_shop_grid_layout.onHeaderView(true);
	}
	
	/**
	 * 设置余额
	 * */
	private void showMyMoney(){
		// iMoney is in hundredths, so 1250 is shown as 12.5. The float cast keeps the fraction
		// that integer division would drop.
		i366car_shop_money_text.setText(""+(float)i366Data.myData.getiMoney()/100);
	}

	private void showBuyCarTipsDialog(final I366Car_Data_Item data){
		String msg = getString(R.string.i366car_buy_car_tips, ""+(float)data.getCarPrice()/100, data.getCarName(),data.getCar_valid_time());
		addDialog.showDialog_TwoButton_TwoText("", msg, 
				getString(R.string.i366gift_shop_buy_button), "", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch(v.getId()){
						case R.id.cancel_button_2:
							addDialog.cancel();
							break;
						case R.id.ok_button_2:
							addDialog.cancel();
							// The check uses the raw price in hundredths, which is the same unit
							// as iMoney. A shortfall opens the recharge prompt instead of sending
							// the purchase.
							if (judgeMoney(data.getCarPrice())) {
								((I366Car_Group)getParent()).startProgreeDialog();
								// The car id is sent in both the auto id and session id slots.
								// reqBuyCar later reads the session id back as the car id to
								// remove.
								i366Car_Shop_logic.buyCar(data.getCarId(), data.getCarId());
							}
							break;
						}
					}
				});
	}
	
	/**
	 * 判断余额是否够用
	 * @return true可以支付 false不可以支付
	 * */
	private boolean judgeMoney(float cost){
		boolean ret = true;
		// Only a strict shortfall fails: with 500 in the account, a car priced 500 can still be
		// bought.
		if (i366Data.myData.getiMoney() < cost) {
			showRechargeTipsDialog();
			ret = false;
		}
		return ret;
	}
	
	/**
	 * 显示充值提示对话框
	 * */
	private void showRechargeTipsDialog(){
		addDialog.showDialog_TwoButton_TwoText(0, R.string.Remaining_insufficient, R.string.i366gift_shop_recharge, 0, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.cancel_button_2:
					addDialog.cancel();
					break;
				case R.id.ok_button_2:
					addDialog.cancel();
					recharge();
					break;
				}
			}
		});
	}
	
	/**
	 * 充值
	 * */
	private void recharge(){
		startActivity(new Intent(this, I366Recharge_Money.class));
	}

	/**
	 * 请求买车返回
	 * 
	 * @param obj
	 */
	public void reqBuyCar(ST_V_C_ReqBuyAuto obj) {
		((I366Car_Group)getParent()).stopProgreeDialog();
		// The progress dialog is stopped first in every case. Status 0 means success; any other
		// value only shows the failure toast and leaves the list and balance as they are.
		if (obj.getStatus() == 0){
			i366Data.getI366_Toast().showToast(R.string.i366gift_shop_buy_success);
			buyRetOk(obj.getSession_id());
			// The reply's le_dou value replaces the local balance, rather than the price being
			// subtracted locally.
			i366Data.myData.setiMoney(obj.getLe_dou());
			showMyMoney();
		} else {
			i366Data.getI366_Toast().showToast(R.string.i366gift_shop_buy_failure);
		}
	}

	/**
	 * 商城购买车辆成功后的操作
	 * 
	 * @param carId
	 *            车辆id
	 */
	private void buyRetOk(int carId) {
		// Drops the bought car from the shared grid list and redraws. It then queues a request for
		// the user's own cars starting at index 0.
		i366Car_Group_Data.removeShopCarListItem(carId);
		adapter.notifyDataSetChanged();
		//获取个人car
		OUT_REQUEST_DATA outData = i366Data.getPackage().ReqGetPersonalAutoInfo(0);
		i366Data.getTcpManager().addDataItem(outData);
	}

	
	/**
	 * 监听器
	 * */
	private class ShopListener implements View.OnClickListener, AdapterView.OnItemClickListener, OnHeaderRefreshListener, OnFooterRefreshListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.i366car_shop_recharge_button:
				recharge();
				break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A grid position maps to a car id through the shared shop list, and that id maps to
			// its details in the application-wide car data.
			int carId = i366Car_Group_Data.getShopCarListItem(position);
			I366Car_Data_Item data = i366Data.getI366Car_Data().getCarMap(carId);
			showBuyCarTipsDialog(data);
		}

		@Override
		public void onFooterRefresh(I366Pull_Refresh_Layout view) {
			// The next page starts at the size of the application-wide list. That list counts
			// owned cars too, unlike the grid list, which skips them, so the offset matches what
			// the server has already sent.
			i366Car_Shop_logic.getAutoInfo(i366Data.getI366Car_Data().getShopCarListSize());
		}

		@Override
		public void onHeaderRefresh(I366Pull_Refresh_Layout view) {
			// Pulling down reloads from index 0, which makes the logic clear the grid list first.
			i366Car_Shop_logic.getAutoInfo(0);
		}
		
	}
}
