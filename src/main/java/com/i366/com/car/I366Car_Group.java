/*
 * Hosts two child screens, the car shop (I366Car_Shop) and the user's own cars (I366Car_MyCar),
 * inside one container and switches between them with a slip button. onCreate pushes it onto the
 * screen stack and sets the layout, then init wires the listeners, creates the downloader, the
 * shared I366Car_Group_Data and the broadcast receiver, and shows the shop first. Server replies
 * arrive through I366Car_GroupReceiver, which calls the req* methods. Each of these looks up a
 * child by its LocalActivityManager id, "1" for the shop and "2" for my cars, and passes the
 * payload on only if that child is of the expected type. onDestroy reverses the setup.
 */
package com.i366.com.car;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.i366.com.R;
import com.i366.ui.manager.MyActivityGroup;
import com.i366.ui.manager.ScreenManager;
import com.i366.ui.prompts.I366Log;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.ST_V_C_PersonalAutoInfo;
import com.i366.unpackdata.ST_V_C_ReqBuyAuto;
import com.i366.unpackdata.ST_V_C_ReqGetAutoInfo;
import com.i366.unpackdata.ST_V_C_ReqUseAuto;
import com.i366.view.I366SlipButton;
import com.i366.view.SlipButtonOnChangedListener;

import org.i366.xmlopreate.XMLPerserCallBack;

public class I366Car_Group extends MyActivityGroup{
	
	private static final String Tag = null;
	/**商城窗口*/
	private final int Group_Car_Shop = 0X01;
	/**我的汽车窗口*/
	private final int Group_Car_MyCar = 0X02;
	/**复合窗口的TYPE*/
	private int Group_Car_iType;
	private ScreenManager screenManager;
	/**记录相应配置的容器*/
	private LinearLayout group_container;
	private ViewGroup.LayoutParams params;
	/**切换机构窗口LocalActivityManager，用来加载两个页面*/
	private LocalActivityManager lcaActivityManager;
	/**切换确定窗口的精灵*/
	private I366SlipButton slipButton;
	/**
	 * Created while the activity is constructed, so runnables posted to it run on the main thread,
	 * where views may be touched.
	 */
	private Handler handler = new Handler();
	/**汽车模块的广播接受者*/
	private I366Car_GroupReceiver i366Car_GroupReceiver;
	/**汽车模块的数据获取*/
	private I366Car_Group_Data i366Car_Group_Data;
	/**汽车模块的异步下载*/
	private I366Car_Down car_Down;
	/**加载对话框*/
	private I366_ProgressDialog progressDialog;
	
	public I366Car_Group(){
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applied before setContentView, so the layout is inflated with the translucent,
		// title-less theme.
		this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		//加入进入栈
		screenManager = new ScreenManager();
		screenManager.pushActivity(this);
		//加载布局
		setContentView(R.layout.i366car_group);
		// Must follow setContentView, because init looks up views in that layout.
		init();
	}

	@Override
	protected void onDestroy() {
		// Relies on init having created the data holder and slip button and registered the
		// receiver; none of these are null-checked here.
		screenManager.popActivity(this);
		//回收数据
		i366Car_Group_Data.recycle();
		//取消广播，回收精灵
		unregisterReceiver();
		slipButton.recycle();
		super.onDestroy();
	}

	private void registerReceiver(){
		/**进行通知监听*/
		i366Car_GroupReceiver = new I366Car_GroupReceiver(this);
		/**加入商城广播过滤*/
		IntentFilter filter = new IntentFilter();  
		//注册商城界面
		filter.addAction(I366Car_GroupReceiver.REV_CAR_SHOP);
		//注册我的汽车界面
		filter.addAction(I366Car_GroupReceiver.REV_MYCAR);
		//注册购买汽车界面
		filter.addAction(I366Car_GroupReceiver.REV_BUYCAR);
		//设置用车
		filter.addAction(I366Car_GroupReceiver.REV_SETUSECAR);
		//注册广播
		this.registerReceiver(i366Car_GroupReceiver, filter);
	}
	
	private void unregisterReceiver(){
		//取消广播注册
		this.unregisterReceiver(i366Car_GroupReceiver);
	}
	
	/**
	 * 初始化控件
	 */
	private void init(){
		slipButton = (I366SlipButton)findViewById(R.id.i366car_group_switcher_btn);
		//加载改变容器
		group_container = (LinearLayout) findViewById(R.id.i366car_group_container);
		CarListener listener = new CarListener();
		//加载后退按钮
		findViewById(R.id.back_image).setOnClickListener(listener);
		slipButton.setOnChangedListener(listener);
		
		//初始化异步下载
		car_Down = new I366Car_Down(I366Car_Group.this,new XMLPerserCallBack(){
			// Per-element parse events are ignored; only the finished parse triggers a refresh.
			@Override
			public void perserOneElement() {	}
			@Override
			public void perserAll() {
				//更新数据
				handler.post(new Runnable() {
					@Override
					public void run() {
						notifyDataSetChanged();//更新购物界面数据
					}
				});
			}
		});
		//初始化数据数据
		i366Car_Group_Data = new I366Car_Group_Data();
		//注册广播
		registerReceiver();
		//更改布局的大小
		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		//加载进度条
		progressDialog = new I366_ProgressDialog(this, R.string.loadingdialog, 3);
		//创建切换显示的LocalActivityManager
		lcaActivityManager = getLocalActivityManager();
		//初始化默认是显示商城
		slipButton.setIsLeft(true);
		// The shop is the default, and setIsLeft(true) keeps the button's position in step with
		// the child shown.
		addActivity(Group_Car_Shop);
	}
	
	/**
	 * Both dialog methods use the single progressDialog created in init, so they must not be
	 * called before onCreate has run.
	 */
	public void startProgreeDialog(){
		//开启进度条
		progressDialog.startDialog();
	}
	
	public void stopProgreeDialog(){
		//关闭进度条
		progressDialog.stopDialog();
	}
	
	/**
	 * The adapter and the logic class reach this downloader by casting their activity's
	 * getParent() to this class.
	 */
	public I366Car_Down getCar_Down() {
		return car_Down;
	}
	
	protected I366Car_Group_Data getI366Car_Group_Data(){
		return i366Car_Group_Data;
	}
	
	/**
	 * 进行窗口切换
	 * @param group_iType
	 */
	private void addActivity(int group_iType){
		//防止Activity重新置顶刷新数据
		if(Group_Car_iType != group_iType){
			// The new type is stored before the view is built, so a repeated selection of the same
			// side does nothing; the field starts at 0, which matches neither 0x01 nor 0x02, so
			// the first call from init always shows the shop.
			Group_Car_iType = group_iType;
			if(group_iType == Group_Car_Shop){
				showShopView();
			}else if(group_iType == Group_Car_MyCar){
				showMyCarView();
			}
		}
	}
	
	/**
	 * SINGLE_TOP with the fixed id "1" lets LocalActivityManager reuse a running shop child
	 * instead of creating a new one; the container is emptied first, so only one child's decor
	 * view is ever attached.
	 */
	private void showShopView(){
		//进行跳转
		Intent intent = new Intent(this, I366Car_Shop.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		//加载显示数据
		I366Log.showErrorLog(Tag, "ROOM_ID is "+getIntent().getIntExtra("room_id", 0));
		// The room id from the intent that launched this group, or 0 if absent, is passed on to
		// the shop child.
		intent.putExtra("room_id", getIntent().getIntExtra("room_id", 0));
		//移除所有
		group_container.removeAllViews();
		//加载布局，设置ID
		group_container.addView(lcaActivityManager.startActivity("1",intent).getDecorView(), params);
	}
	
	private void showMyCarView(){
		//进行跳转
		Intent intent = new Intent(this, I366Car_MyCar.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		//移除所有
		group_container.removeAllViews();
		//加载布局，设置ID
		group_container.addView(lcaActivityManager.startActivity("2",intent).getDecorView(), params);
	}
	
	/**
	 * 向购物界面加载数据
	 * @param obj
	 */
	protected void reqGetAutoInfo(ST_V_C_ReqGetAutoInfo obj){
		//找到购物界面的LocalActivityManager
		Activity mActivity = lcaActivityManager.getActivity("1");
		// getActivity returns null if that child was never started, so instanceof fails and the
		// payload is dropped.
		if(mActivity instanceof I366Car_Shop){
			((I366Car_Shop)mActivity).reqGetAutoInfo(obj);
		}
	}
	
	/**
	 * 当下载完汽车配置文件之后通知更新购物列表
	 */
	private void notifyDataSetChanged(){
		//获取当前显示窗口
		Activity mActivity = this.getCurrentActivity();
		// Unlike the req* methods, this refreshes whichever child is currently shown, since the
		// downloaded configuration serves both screens.
		if(mActivity instanceof I366Car_Shop){
			((I366Car_Shop)mActivity).notifyDataSetChanged();
		}else if(mActivity instanceof I366Car_MyCar){
			((I366Car_MyCar)mActivity).notifyDataSetChanged();
		}
	}
	
	/**
	 * 向我的爱车加载数据
	 * @param obj
	 */
	public void reqGetMyCarInfo(ST_V_C_PersonalAutoInfo obj){
		//找到我的汽车界面
		Activity mActivity = lcaActivityManager.getActivity("2");
		if(mActivity instanceof I366Car_MyCar){
			((I366Car_MyCar)mActivity).reqGetMyCarInfo(obj);
		}
	}
	
	/**
	 * 当购买成功会被调用
	 * @param obj
	 */
	public void reqBuyCar(ST_V_C_ReqBuyAuto obj){
		//找到购买界面
		Activity mActivity = lcaActivityManager.getActivity("1");
		// Purchase results go to the shop child under id "1"; use-car results below go to the
		// my-car child under id "2".
		if(mActivity instanceof I366Car_Shop){
			((I366Car_Shop)mActivity).reqBuyCar(obj);
		}
	}
	
	/**
	 * 当设置成功被调用
	 * @param obj
	 */
	public void reqSetUseCar(ST_V_C_ReqUseAuto obj){
		//找到我的汽车界面
		Activity mActivity = lcaActivityManager.getActivity("2");
		if(mActivity instanceof I366Car_MyCar){
			((I366Car_MyCar)mActivity).reqSetUseCar(obj);
		}
	}
	
	/**
	 * One listener object serves both the back button and the slip switch.
	 */
	private class CarListener implements View.OnClickListener,SlipButtonOnChangedListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_image:
				I366Car_Group.this.finish();
				break;

			}
		}

		@Override
		public void OnSlipChanged(View v, boolean CheckState) {
			// true selects the shop, matching the setIsLeft(true) default set in init.
			if(CheckState){
				//恢复位置
				addActivity(Group_Car_Shop);
			}else{
				//切换成其他地方
				addActivity(Group_Car_MyCar);
			}
		}

		@Override
		public void OnSlipTouch(View v) {
			
			
		}
		
	}
	
	
}
