/*
 * Lists the user's received gifts in a grid and opens a send-or-exchange dialog for the gift
 * tapped. onCreate registers this activity's handler with HandlerManager, and init wires the
 * shared I366My_Gift_Data into the logic, the dialog and the adapter, then calls isData. Messages
 * 374 and 130 are forwarded to the logic's gift-info and coin-conversion requests. One listener
 * handles the grid taps, the page buttons and the dialog's controls by view id. Gift data is
 * recycled in onStop, the grid and dialog picture are refreshed in onRestart, and downloads are
 * stopped in onDestroy.
 */
package com.i366.com.gift;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.shop.I366Shop_Gift_Group;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.GiftInfoData;

import org.i366.data.I366_Data;

public class I366My_Receive_Gift extends MyActivity {

	private Button i366my_gift_received_mall_button;
	private GridView i366my_gift_grid;
	private ImageView i366my_gift_back_image;

	/** 主结点按钮点击事件监听器 */
	private I366My_Receive_Gift_Listener listener;

	/** 主结点物品，宝箱，钥匙副本 */
	private I366My_Gift_Data i366My_Gift_Data;

	/** 我的物品、宝箱、钥匙主页适配器 */
	private I366My_Receive_Gift_Adapter adapter;

	/** 物品、宝箱、钥匙详情界面处理器 */
	private I366My_Gift_Dialog i366MyGiftDialog;

	/**
	 * Holds the registered handlers; this activity pushes its handler in onCreate and pops it in
	 * onDestroy.
	 */
	private HandlerManager handlerManager;

	private I366My_Receive_Gift_Handler handler;

	private I366My_Receive_Gift_Logic i366My_Receive_Gift_Logic;

	private I366_Data i366Data;

	private I366_ProgressDialog mProgressDialog;

	private RelativeLayout i366my_receive_gift_no_gift_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before init, so the handler is registered by the time the logic first reads
		// data.
		handler = new I366My_Receive_Gift_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		setContentView(R.layout.i366my_gift);
		init();
	}

	@Override
	protected void onRestart() {
		handlerManager.compareTopHandler(handler);

		// Refresh order after returning: the grid, then the empty-state check, then the dialog
		// picture, then a data reload.
		adapter.notifyDataSetChanged();
		i366My_Receive_Gift_Logic.isNoGoods();
		i366MyGiftDialog.updateImgToRobGiftBagResultDialog();
		i366My_Receive_Gift_Logic.isData();

		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onRestart redraws the grid and requests the dialog picture again after this recycle.
		i366My_Gift_Data.recycle();
	}

	@Override
	protected void onDestroy() {
		handlerManager.popHandler(handler);
		// Stops the downloads that the adapter's and the dialog's loaders share through this data
		// object.
		i366My_Gift_Data.onStopI366FileDownload();
		super.onDestroy();
	}

	/**
	 * 
	 * @Title: {@link com.i366.com.gift.I366My_Receive_Gift}.java
	 * @Description: 显示礼物列表
	 * @return void 返回结果描述
	 */
	public void setGiftGrid() {
		// The grid and the empty-state layout are shown one at a time; setNoGiftGrid does the
		// reverse.
		i366my_gift_grid.setVisibility(View.VISIBLE);
		i366my_receive_gift_no_gift_layout.setVisibility(View.GONE);
	}

	/**
	 * 
	 * @Title: {@link com.i366.com.gift.I366My_Receive_Gift}.java
	 * @Description: 显示没有任何礼物
	 * @return void 返回结果描述
	 */
	public void setNoGiftGrid() {
		i366my_gift_grid.setVisibility(View.GONE);
		i366my_receive_gift_no_gift_layout.setVisibility(View.VISIBLE);
	}

	public void notifyGiftSetChanged() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Passes through to the dialog's current gift; getProgress below passes through its selected
	 * count.
	 */
	public GiftInfoData getData() {
		return i366MyGiftDialog.getData();
	}

	public int getProgress() {
		return i366MyGiftDialog.getProgress();
	}

	/**
	 * Ends the loading indicator started when the exchange button is pressed.
	 */
	public void stopDialog() {
		mProgressDialog.stopDialog();
	}

	/**
	 * 
	 * @Title: {@link I366My_Receive_Gift}.java
	 * @Description: 初始化对象
	 * @return void 返回结果描述
	 */
	private void init() {
		i366Data = (I366_Data) getApplication();
		// A single instance is shared by the logic, the dialog and the adapter, so they see the
		// same list, downloader and cache.
		i366My_Gift_Data = new I366My_Gift_Data();
		i366My_Receive_Gift_Logic = new I366My_Receive_Gift_Logic(this,
				i366My_Gift_Data);
		mProgressDialog = new I366_ProgressDialog(this,
				R.string.loadingdialog, 3);

		listener = new I366My_Receive_Gift_Listener();
		i366my_gift_back_image = (ImageView) findViewById(R.id.i366my_gift_back_image);
		i366my_gift_received_mall_button = (Button) findViewById(R.id.i366my_gift_received_mall_button);
		TextView i366my_gift_personal_text = (TextView) findViewById(R.id.i366my_gift_personal_text);
		i366my_gift_personal_text
				.setText(R.string.i366gift_shop_my_recv_gift);
		i366my_gift_grid = (GridView) findViewById(R.id.i366my_gift_grid);

		// Given the same listener, so the dialog's cancel, minus, plus and exchange clicks arrive
		// in onClick here.
		i366MyGiftDialog = new I366My_Gift_Dialog(this, i366My_Gift_Data,
				listener);

		i366my_receive_gift_no_gift_layout = (RelativeLayout) findViewById(R.id.i366my_receive_gift_no_gift_layout);
		// 设置适配器
		adapter = new I366My_Receive_Gift_Adapter(this, i366My_Gift_Data,
				i366my_gift_grid);
		i366my_gift_grid.setAdapter(adapter);
		// A transparent selector, so a pressed grid cell shows no highlight.
		i366my_gift_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		i366my_gift_grid.setOnItemClickListener(listener);

		// 按钮监听器注册
		i366my_gift_back_image.setOnClickListener(listener);
		i366my_gift_received_mall_button.setOnClickListener(listener);

		// 数据文件读取
		i366My_Receive_Gift_Logic.isData();
	}

	private class I366My_Receive_Gift_Handler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any other message code is ignored.
			switch (msg.what) {
			case 374:
				i366My_Receive_Gift_Logic.reqGiftInfo();
				break;
			// Passes arg1 and arg2 unchanged to the coin-conversion request.
			case 130:
				i366My_Receive_Gift_Logic.reqGiftTranstoCoins(msg.arg1,
						msg.arg2);
			}
		}
	}

	/**
	 * 
	 * @ClassName: {@link I366My_Receive_Gift_Listener}
	 * @Description: 我的物品页面监听器
	 */
	class I366My_Receive_Gift_Listener implements View.OnClickListener,
			AdapterView.OnItemClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.i366my_gift_back_image:
				finish();
				break;
			case R.id.i366my_gift_received_mall_button:
				startActivity(new Intent(I366My_Receive_Gift.this,
						I366Shop_Gift_Group.class));
				break;
			case R.id.cancel_exchange_llayout:
				i366MyGiftDialog.cancal();
				break;
			case R.id.reduce:
				// setProgress clamps the value, so minus stays at 0 and plus stops at the dialog's
				// maximum.
				i366MyGiftDialog.setProgress(i366MyGiftDialog.getProgress() - 1);
				break;
			case R.id.increase:
				i366MyGiftDialog.setProgress(i366MyGiftDialog.getProgress() + 1);
				break;
			case R.id.exchange_llayout:
				// Sends the request first, then shows the loading indicator, then closes the
				// dialog.
				i366My_Receive_Gift_Logic.sendORexchange();
				mProgressDialog.startDialog();
				i366MyGiftDialog.cancal();
				break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The grid position is mapped to a gift id through the gift list, and the id to its
			// details in the shop gift map.
			GiftInfoData data = i366Data.getI366Shop_Gift_Data()
					.getGiftMap(i366My_Gift_Data.getMyGiftListItem(arg2));
			// Opened as Received_iType, so the slider maximum is the received count.
			i366MyGiftDialog.showSendORexchangeDialog(
					I366My_Gift_Dialog.Received_iType, data);
		}

	}

}
