/*
 * Activity for the points shop: it shows the user's score and a grid of gifts. The gift IDs are
 * copied from the 9999 entry of application shop data into the shared group data's shop list.
 * Tapping a gift opens a confirm dialog, and its OK button buys the gift at the grid index the
 * dialog recorded. Replies arrive through onMessageListener: 422 rebuilds the list and ends the
 * pull refresh, while 423 hands the key to isBuyShop and stops the waiting dialog.
 */
package com.i366.com.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.GiftInfoData;
import com.listener.ChildListener;

import org.i366.data.I366_Data;

/**
 * 积分商城
 * 
 */
public class I366Shop_Integration extends Activity implements ChildListener {
	/**
	 * 数据
	 */
	private I366Shop_Gift_Group_Data i366Shop_Gift_Group_Data;
	/**
	 * 数据
	 */
	private I366_Data i366Data;
	/**
	 * 商店操作
	 */
	private I366ShopIntegrationLogic i366ShopIntegrationLogic;

	/**
	 * 积分数量
	 */
	private TextView i366integration_shop_integration_text;
	/**
	 * GridView
	 */
	private GridView i366integration_shop_grid;
	/**
	 * 刷新LAYOUT
	 */
	private I366Pull_Refresh_Layout i366integration_shop_grid_layout;
	/**
	 * 处理dialog
	 */
	private I366Shop_Integration_Dialog I366ShopIntegrationDialog;
	/**
	 * 等待DIALOG
	 */
	private I366_ProgressDialog mProgressDialog;
	/**
	 * grid适配器
	 */
	private I366Integration_Shop_Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366integration_shop);
		init();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The list is cleared before addAll, so each new intent replaces the gift IDs instead of
		// appending duplicates.
		i366Shop_Gift_Group_Data.clearShopList();
		i366Shop_Gift_Group_Data.addAllShopList(i366Data.getI366Shop_Gift_Data().getItemMap(9999).getGiftList());
		notifyShopSetChanged();
		super.onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		// A restart only redraws the grid from the current list and does not reload it.
		notifyShopSetChanged();
		super.onRestart();
	}

	/**
	 * 初始化
	 */
	private void init() {

		// When hosted inside I366Shop_Gift_Group, the parent's data object is shared with the
		// other shop screens. Otherwise this activity keeps its own empty copy.
		if (getParent() instanceof I366Shop_Gift_Group) {
			i366Shop_Gift_Group_Data = ((I366Shop_Gift_Group) getParent()).getI366Shop_Gift_Group_Data();
		} else {
			i366Shop_Gift_Group_Data = new I366Shop_Gift_Group_Data();
		}
		i366Data = (I366_Data) getApplication();
		// 商店操作
		i366ShopIntegrationLogic = new I366ShopIntegrationLogic(this, i366Shop_Gift_Group_Data);
		// One listener serves both the grid taps and the dialog's two buttons.
		I366Integration_Shop_Listener i366Integration_Shop_Listener = new I366Integration_Shop_Listener();
		// 等待DIALOG
		mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog, 1);
		I366ShopIntegrationDialog = new I366Shop_Integration_Dialog(this, i366Integration_Shop_Listener);
		i366integration_shop_grid_layout = (I366Pull_Refresh_Layout) findViewById(R.id.i366integration_shop_grid_layout);
		i366integration_shop_integration_text = (TextView) findViewById(R.id.i366integration_shop_integration_text);
		i366integration_shop_grid = (GridView) findViewById(R.id.i366integration_shop_grid);
		i366integration_shop_integration_text.setText(i366Data.myData.getiScore() + "");

		// The adapter must be assigned before isNotifyList runs, because notifyShopSetChanged
		// dereferences it.
		adapter = new I366Integration_Shop_Adapter(this, i366Shop_Gift_Group_Data, i366integration_shop_grid);
		i366integration_shop_grid.setAdapter(adapter);
		i366integration_shop_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));// 将GRIDVIEW中的按下样式设置为透明
		i366integration_shop_grid.setOnItemClickListener(i366Integration_Shop_Listener);
		i366integration_shop_grid_layout.onCancelFooterView();
		i366ShopIntegrationLogic.isNotifyList();
	}

	public void showScore(int score) {
		i366integration_shop_integration_text.setText(score + "");
	}

	/**
	 * 列表通知
	 */
	public void notifyShopSetChanged() {
		adapter.notifyDataSetChanged();
	}

	protected void onCancelHeaderView() {
		i366integration_shop_grid_layout.onCancelHeaderView();
	}

	/**
	 * 显示上方进度
	 */
	public void onHeaderView() {
		i366integration_shop_grid_layout.onShowHeaderView();
		i366integration_shop_grid_layout.onHeaderView(false);
	}

	/**
	 * 启动dialog模块
	 */
	public void startDialog() {

		mProgressDialog.startDialog();
	}

	@Override
	public void onMessageListener(int messageid, int ikey, int type, Object lParam) {
		switch (messageid) {

		case 422:
			i366Shop_Gift_Group_Data.clearShopList();
			// Same rebuild as onNewIntent: clear, then copy the gift IDs of entry 9999, then
			// redraw.
			i366Shop_Gift_Group_Data.addAllShopList(i366Data.getI366Shop_Gift_Data().getItemMap(9999).getGiftList());
			notifyShopSetChanged();

			i366integration_shop_grid_layout.onCancelHeaderView();
			i366integration_shop_grid_layout.onHeaderRefreshComplete();
			break;
		case 423:
			// The waiting dialog is stopped only after isBuyShop has handled the reply key.
			i366ShopIntegrationLogic.isBuyShop(ikey);

			mProgressDialog.stopDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 商店点击事件
	 * 
	 */
	class I366Integration_Shop_Listener implements View.OnClickListener, AdapterView.OnItemClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.ok_button_2:
				// getIndex returns the grid position saved by showBuyTipsDialog when the gift was
				// tapped. The purchase therefore targets that gift, even though it runs later.
				i366ShopIntegrationLogic.buyShop(I366ShopIntegrationDialog.getIndex());
				I366ShopIntegrationDialog.cancel();
				break;
			case R.id.cancel_button_2:
				I366ShopIntegrationDialog.cancel();

				break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int arg2, long arg3) {
			// arg2 is the grid position. It is turned into a gift ID through the shop list, and
			// that ID fetches the name and points cost shown in the prompt.
			int giftId = i366Shop_Gift_Group_Data.getShopListItem(arg2);
			GiftInfoData i366Shop_Gift_Data = i366Data.getI366Shop_Gift_Data().getGiftMap(giftId);
			I366ShopIntegrationDialog.showBuyTipsDialog(arg2, i366Shop_Gift_Data.getStr_giftname(),
					i366Shop_Gift_Data.getIgiftvalues());
		}
	}

}
