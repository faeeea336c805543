/*
 * Hosts one embedded child page inside a layout, either the beans shop or the points shop, under a
 * title bar that opens a drop-down grid of categories. On creation it registers its handler and
 * builds the category list from the shared gift data, or requests it when empty. A categories
 * reply, message 156, copies the list and switches the current child to the first category; every
 * other message is passed on to the current child. Choosing a category either swaps the hosted
 * child or tells the existing beans child to switch with code 100001. Destruction releases loaded
 * data and clears the shared buy list.
 */
package com.i366.com.shop;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivityGroup;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.view.MyGridView;
import com.listener.ChildListener;

import org.i366.data.I366_Data;

public class I366Shop_Gift_Group extends MyActivityGroup {

	private LocalActivityManager lcaActivityManager;
	private RelativeLayout i366shop_gift_group_activity_layout;

	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;

	private ImageView i366shop_gift_group_title_common_image;
	private TextView i366shop_gift_group_title_name_text;
	private LinearLayout i366shop_gift_group_item_layout;
	/**
	 * True while the category grid is hidden; the title click reads it to choose between opening
	 * and closing.
	 */
	private boolean i366shop_gift_group_onClose = true;

	private I366Shop_Group_Item_Adapter i366Shop_Group_Item_Adapter;
	private MyGridView i366shop_gift_group_item_grid;

	private I366_Data i366Data;
	private I366Shop_Gift_Group_Data i366Shop_Gift_Group_Data;// 数据类
	private HandlerManager handlerManager;
	private I366Shop_Gift_Group_Handler handler;

	/**
	 * Records which child page is hosted and also serves as its LocalActivityManager id, as "0" or
	 * "1".
	 */
	private int i366my_gift_group_iType;
	private final int i366Stop_Gift_LeDou_iType = 0;
	private final int i366Stop_Gift_Score_iType = 1;

	public I366Shop_Gift_Group() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new I366Shop_Gift_Group_Handler();
		handlerManager = new HandlerManager();
		// The handler is pushed onto the manager's stack here, checked against the top on restart,
		// and popped on destroy.
		handlerManager.pushHandler(handler);

		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.i366shop_gift_group);

		init();
	}

	@Override
	protected void onRestart() {
		handlerManager.compareTopHandler(handler);
		super.onRestart();
	}

	@Override
	protected void onDestroy() {

		// Frees the group's loaded data and stops its downloads, then empties the shared buy list
		// so the next visit starts with no picked goods.
		i366Shop_Gift_Group_Data.recycle();
		i366Shop_Gift_Group_Data.onStopI366FileDownload();
		// 清除商城里面的购买商品列表
		i366Data.getI366Shop_Gift_Data().clearBuyGiftList();
		handlerManager.popHandler(handler);
		super.onDestroy();
	}

	private void init() {

		i366Shop_Gift_Group_Data = new I366Shop_Gift_Group_Data();
		i366Data = (I366_Data) getApplication();

		I366Shop_Gift_Group_Listener i366shop_gift_group_Listener = new I366Shop_Gift_Group_Listener();

		findViewById(R.id.i366shop_gift_group_back_image).setOnClickListener(i366shop_gift_group_Listener);
		findViewById(R.id.i366shop_gift_group_title_name_layout).setOnClickListener(i366shop_gift_group_Listener);

		i366shop_gift_group_title_common_image = (ImageView) findViewById(R.id.i366shop_gift_group_title_common_image);
		i366shop_gift_group_item_layout = (LinearLayout) findViewById(R.id.i366shop_gift_group_item_layout);
		i366shop_gift_group_item_grid = (MyGridView) findViewById(R.id.i366shop_gift_group_item_grid);
		i366shop_gift_group_title_name_text = (TextView) findViewById(R.id.i366shop_gift_group_title_name_text);
		i366shop_gift_group_item_grid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		// The arrow rotates from 0 to -180 degrees about its centre in 250 ms, and the reverse
		// turns it back. fillAfter keeps the end angle after the animation ends.
		mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(250);
		mFlipAnimation.setFillAfter(true);

		mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(250);
		mReverseFlipAnimation.setFillAfter(true);

		i366shop_gift_group_activity_layout = (RelativeLayout) findViewById(R.id.i366shop_gift_group_activity_layout);
		lcaActivityManager = getLocalActivityManager();
		// Emptied so the child's decor view added below is the only content.
		i366shop_gift_group_activity_layout.removeAllViews();

		// The screen always opens on the beans child, whatever category comes first.
		i366my_gift_group_iType = i366Stop_Gift_LeDou_iType;
		i366Shop_Group_Item_Adapter = new I366Shop_Group_Item_Adapter(this, i366Shop_Gift_Group_Data, i366shop_gift_group_item_grid);
		i366shop_gift_group_item_grid.setAdapter(i366Shop_Group_Item_Adapter);
		i366shop_gift_group_item_grid.setOnItemClickListener(i366shop_gift_group_Listener);

		Intent intent = new Intent(this, I366Shop_iBeans.class);

		// 商品分类为空时向服务器请求
		if (i366Data.getI366Shop_Gift_Data().getItemListSize() == 0) {
			OUT_REQUEST_DATA outData = i366Data.getPackage().GetGiftItems();// 获取商品分类
			i366Data.getTcpManager().addDataItem(outData);
		} else {
			i366Shop_Gift_Group_Data.addAllItemList(i366Data.getI366Shop_Gift_Data().getItemList());
			intent.putExtra("ItemID", i366Shop_Gift_Group_Data.getItemListItem(0));
			setTitleClass(i366Shop_Gift_Group_Data.getItemListItem(0));
		}

		// The child is started under the id "0" with FLAG_ACTIVITY_SINGLE_TOP, and its window's
		// decor view is embedded in the layout.
		i366shop_gift_group_activity_layout.addView(lcaActivityManager.startActivity(i366my_gift_group_iType + "", intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());

	}

	protected I366Shop_Gift_Group_Data getI366Shop_Gift_Group_Data() {
		return i366Shop_Gift_Group_Data;
	}

	protected void onClose() {
		i366shop_gift_group_onClose = true;
		i366shop_gift_group_title_common_image.startAnimation(mReverseFlipAnimation);
		i366shop_gift_group_item_layout.setVisibility(View.INVISIBLE);
	}

	protected void onOPen() {
		i366shop_gift_group_title_common_image.startAnimation(mFlipAnimation);
		i366shop_gift_group_onClose = false;
		i366shop_gift_group_item_layout.setVisibility(View.VISIBLE);
	}

	protected void showTitle(String name) {
		i366shop_gift_group_title_name_text.setText(name);
	}

	protected void setTitleClass(int item) {
		// An unknown category id gets a fresh empty record from getItemMap, so the title then
		// shows whatever name that new record holds.
		showTitle(i366Data.getI366Shop_Gift_Data().getItemMap(item).getStr_tname());
	}

	class I366Shop_Gift_Group_Handler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 156: { // 商品分类已返回

				i366Shop_Gift_Group_Data.addAllItemList(i366Data.getI366Shop_Gift_Data().getItemList());
				// When the reply brings no categories, the child and title stay as they are and
				// only the grid is refreshed.
				if (i366Shop_Gift_Group_Data.getItemListSize() > 0) {
					// 通知当前子页面切换分类
					((ChildListener) getCurrentActivity()).onMessageListener(100001, i366Shop_Gift_Group_Data.getItemListItem(0), 0, null);
					setTitleClass(i366Shop_Gift_Group_Data.getItemListItem(0));
					int item = i366Shop_Gift_Group_Data.getItemListItem(0);
					// Marking the first category as selected lets the grid adapter highlight it
					// after the refresh below.
					i366Shop_Gift_Group_Data.setSelectedItem(item);
				}
				i366Shop_Group_Item_Adapter.notifyDataSetChanged();// 更新分类列表

			}
				break;

			default:
				((ChildListener) getCurrentActivity()).onMessageListener(msg.what, msg.arg1, msg.arg2, msg.obj);
				break;
			}

		}

	}

	class I366Shop_Gift_Group_Listener implements View.OnClickListener, AdapterView.OnItemClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.i366shop_gift_group_back_image: {
				finish();
			}
				break;
			case R.id.i366shop_gift_group_title_name_layout: {
				// Each title click toggles the grid, so the arrow alternates between the two
				// rotations.
				if (i366shop_gift_group_onClose) {
					onOPen();
				} else {
					onClose();
				}
			}
				break;
			default:

				break;
			}

		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

			// The chosen category is marked, the grid redrawn, the title updated and the drop-down
			// closed before deciding which child to host.
			int item = i366Shop_Gift_Group_Data.getItemListItem(position);
			i366Shop_Gift_Group_Data.setSelectedItem(item);
			i366Shop_Group_Item_Adapter.notifyDataSetChanged();
			setTitleClass(item);
			onClose();

			// Example: choosing the points category while the beans child is shown sets the type
			// to 1 and replaces it with the points child. Choosing it again does nothing, because
			// the type already matches.
			if (item == I366Shop_Gift_Data.Score_Item) {
				if (i366my_gift_group_iType != i366Stop_Gift_Score_iType) {
					i366my_gift_group_iType = i366Stop_Gift_Score_iType;
					i366shop_gift_group_activity_layout.removeAllViews();
					Intent intent = new Intent(I366Shop_Gift_Group.this, I366Shop_Integration.class);
					i366shop_gift_group_activity_layout.addView(lcaActivityManager.startActivity(i366my_gift_group_iType + "", intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
				}

			} else {
				// Leaving the points shop for any other category brings back the beans child with
				// that category as ItemID; when the beans child is already shown it is only told
				// to switch.
				if (i366my_gift_group_iType != i366Stop_Gift_LeDou_iType) {
					i366my_gift_group_iType = i366Stop_Gift_LeDou_iType;
					// Old child views are removed first so only the newly started child is
					// visible.
					i366shop_gift_group_activity_layout.removeAllViews();
					Intent intent = new Intent(I366Shop_Gift_Group.this, I366Shop_iBeans.class);
					intent.putExtra("ItemID", item);
					i366shop_gift_group_activity_layout.addView(lcaActivityManager.startActivity(i366my_gift_group_iType + "", intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
				} else {
					// 通知当前子页面切换分类
					((ChildListener) getCurrentActivity()).onMessageListener(100001, item, 0, null);
				}
			}
		}

	}

}
