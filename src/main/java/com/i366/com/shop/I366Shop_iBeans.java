/*
 * Activity for the coin shop: it shows the balance, a grid of gifts and a badge with the cart
 * count. Grid taps go to buyShopGift. The cart button opens I366Good_Cart, and the recharge button
 * opens I366Recharge_Money, unless the account is an experience account, which gets a tips dialog
 * instead. The initial item comes from the "ItemID" intent extra; message 100001 later switches
 * the item, and message 157 passes a goods list type to setShopGift.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.ui.dialog.DialogTipsBinding;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.unpackdata.ST_V_C_GoodsInfoList;
import com.listener.ChildListener;

import java.text.DecimalFormat;

import org.i366.data.I366_Data;

/**
 * 商城爱币界面
 * 
 */
public class I366Shop_iBeans extends Activity implements ChildListener {

	/**
	 * Intent extra key for the item ID the screen opens with. A missing extra reads as 0.
	 */
	protected static final String STRING = "ItemID";
	/**
	 * 数据
	 */
	private I366_Data i366Data;
	/**
	 * 数据
	 */
	private I366Shop_Gift_Group_Data i366Shop_Gift_Group_Data;

	private I366ShopiBeansLogic i366ShopLogic;

	/**
	 * 刷新LAYOUT
	 */
	private I366Pull_Refresh_Layout i366i_beans_shop_grid_layout;
	private TextView i366i_beans_shop_money_text;
	/**
	 * 购物车数量显示
	 */
	private TextView i366i_beans_shop_buy_number_text;
	private I366I_Beans_Shop_Adapter i366iBeansShopAdapter;
	/**
	 * GridView
	 */
	private GridView i366i_beans_shop_grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366i_beans_shop);
		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The balance is stored in hundredths and shown with two decimals: 1234 becomes "12.34",
		// and 5 becomes "0.05" because of the leading "0" in the pattern.
		DecimalFormat mFormat = new DecimalFormat("#0.00");
		String moneyStr = mFormat.format((float) i366Data.myData.getiMoney() / 100);
		i366i_beans_shop_money_text.setText(moneyStr);
		i366ShopLogic.onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		DecimalFormat mFormat = new DecimalFormat("#0.00");
		String moneyStr = mFormat.format((float) i366Data.myData.getiMoney() / 100);
		i366i_beans_shop_money_text.setText(moneyStr);
		i366iBeansShopAdapter.notifyDataSetChanged();
		// The badge shows the size of the buy list in application data and is hidden when the list
		// is empty, the same rule as setBuyNumberText.
		if (i366Data.getI366Shop_Gift_Data().getBuyGiftListSize() > 0) {
			i366i_beans_shop_buy_number_text.setText(i366Data.getI366Shop_Gift_Data().getBuyGiftListSize() + "");
			i366i_beans_shop_buy_number_text.setVisibility(View.VISIBLE);
		} else {
			i366i_beans_shop_buy_number_text.setVisibility(View.GONE);
		}
		super.onRestart();
	}

	private void init() {
		if (getParent() instanceof I366Shop_Gift_Group) {
			i366Shop_Gift_Group_Data = ((I366Shop_Gift_Group) getParent()).getI366Shop_Gift_Group_Data();
		} else {
			i366Shop_Gift_Group_Data = new I366Shop_Gift_Group_Data();
		}
		i366Data = (I366_Data) getApplication();
		i366ShopLogic = new I366ShopiBeansLogic(this, i366Shop_Gift_Group_Data);

		i366i_beans_shop_grid_layout = (I366Pull_Refresh_Layout) findViewById(R.id.i366i_beans_shop_grid_layout);
		I366I_Beans_Shop_Listener i366I_Beans_Shop_Listener = new I366I_Beans_Shop_Listener();
		i366i_beans_shop_money_text = (TextView) findViewById(R.id.i366i_beans_shop_money_text);
		LinearLayout i366i_beans_shop_cart_button = (LinearLayout) findViewById(R.id.i366i_beans_shop_cart_button);
		i366i_beans_shop_buy_number_text = (TextView) findViewById(R.id.i366i_beans_shop_buy_number_text);
		LinearLayout i366i_beans_shop_recharge_button = (LinearLayout) findViewById(R.id.i366i_beans_shop_recharge_button);
		i366i_beans_shop_grid = (GridView) findViewById(R.id.i366i_beans_shop_grid);

		i366iBeansShopAdapter = new I366I_Beans_Shop_Adapter(this, i366Shop_Gift_Group_Data, i366i_beans_shop_grid);
		i366i_beans_shop_grid.setAdapter(i366iBeansShopAdapter);
		i366i_beans_shop_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));// 将GRIDVIEW中的按下样式设置为透明

		// The badge starts hidden and is shown only once a positive count is set.
		i366i_beans_shop_buy_number_text.setVisibility(View.GONE);
		DecimalFormat mFormat = new DecimalFormat("#0.00");
		String moneyStr = mFormat.format((float) i366Data.myData.getiMoney() / 100);
		i366i_beans_shop_money_text.setText(moneyStr);

		i366i_beans_shop_cart_button.setOnClickListener(i366I_Beans_Shop_Listener);
		i366i_beans_shop_recharge_button.setOnClickListener(i366I_Beans_Shop_Listener);
		i366i_beans_shop_grid.setOnItemClickListener(i366I_Beans_Shop_Listener);
		i366i_beans_shop_grid_layout.onCancelFooterView();
		i366i_beans_shop_grid_layout.onCancelHeaderView();
		// Runs last, after the adapter and listeners exist, so the logic can update the grid for
		// the starting item.
		i366ShopLogic.onItem(getIntent().getIntExtra(STRING, 0));
	}

	/**
	 * 列表通知
	 */
	protected void notifyShopSetChanged() {
		i366iBeansShopAdapter.notifyDataSetChanged();
	}

	protected void notifyShopItemSetChanged(int giftId) {
		// Looks up two views by tag: one tagged with the gift ID as an Integer, and one tagged
		// with the string giftId + "X" + giftId, for example "12X12" for gift 12. Since
		// findViewWithTag uses equals, a tag of another type never matches.
		ImageView buyFlag = (ImageView) i366i_beans_shop_grid.findViewWithTag(giftId);
		ImageView SelectedImg = (ImageView) i366i_beans_shop_grid.findViewWithTag(giftId + "X" + giftId);
		if (buyFlag != null) {
			// Each view is shown only while the gift is in the buy list. INVISIBLE keeps its
			// layout space, and a view that is off screen returns null and is skipped.
			buyFlag.setVisibility(i366Data.getI366Shop_Gift_Data().containsBuyGiftList(giftId) ? View.VISIBLE : View.INVISIBLE);
		}
		if (SelectedImg != null) {
			SelectedImg.setVisibility(i366Data.getI366Shop_Gift_Data().containsBuyGiftList(giftId) ? View.VISIBLE : View.INVISIBLE);
		}

	}

	/**
	 * 显示上方进度
	 */
	protected void onHeaderView() {
		i366i_beans_shop_grid_layout.onShowHeaderView();
		i366i_beans_shop_grid_layout.onHeaderView(false);
	}

	protected void onRefreshComplete() {
		i366i_beans_shop_grid_layout.onCancelHeaderView();
		i366i_beans_shop_grid_layout.onRefreshComplete();
	}

	public void setBuyNumberText(int gifsize) {

		if (gifsize > 0) {
			i366i_beans_shop_buy_number_text.setText(gifsize + "");
			i366i_beans_shop_buy_number_text.setVisibility(View.VISIBLE);
		} else {
			i366i_beans_shop_buy_number_text.setVisibility(View.GONE);
		}
	}

	private class I366I_Beans_Shop_Listener implements View.OnClickListener,
			AdapterView.OnItemClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.i366i_beans_shop_cart_button:
				startActivity(new Intent(I366Shop_iBeans.this, I366Good_Cart.class));
				break;

			case R.id.i366i_beans_shop_recharge_button:
				// Experience accounts cannot recharge and get the DialogTipsBinding prompt
				// instead.
				if (i366Data.myData.isExperience()) {
					new DialogTipsBinding(I366Shop_iBeans.this, null).showDialog();
				} else {
					startActivity(new Intent(I366Shop_iBeans.this, I366Recharge_Money.class));
				}
				break;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> a, View view, int index, long id) {
			// Only taps from the shop grid are handled, identified by the adapter view's ID.
			switch (a.getId()) {
			case R.id.i366i_beans_shop_grid:
				i366ShopLogic.buyShopGift(index);
				break;
			}

		}

	}

	@Override
	public void onMessageListener(int messageid, int ikey, int type, Object lParam) {

		switch (messageid) {

		case 157:
			// The payload is cast only when it is a goods list; any other payload for message 157
			// is ignored.
			if (lParam instanceof ST_V_C_GoodsInfoList) {
				ST_V_C_GoodsInfoList shopList = (ST_V_C_GoodsInfoList) lParam;
				i366ShopLogic.setShopGift(shopList.getItype());
			}
			break;
		case 100001:
			i366ShopLogic.onItem(ikey);
			break;
		}
	}

}
