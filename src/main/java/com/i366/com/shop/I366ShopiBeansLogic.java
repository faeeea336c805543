/*
 * Drives a shop gift list screen. It remembers which item is selected. It fills the shared list
 * data from that item's cached gifts, or queues a network request when none are cached. It also
 * toggles gifts in an application-wide buy list. onNewIntent or onItem must set the item id before
 * setShopGift will apply any result.
 */
package com.i366.com.shop;

import android.content.Intent;

import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_I_Beans_Shop;

public class I366ShopiBeansLogic {

	private I366Shop_iBeans i366Shop_iBeans;
	private I366_Data i366Data;
	private I366Shop_Gift_Group_Data i366Shop_Gift_Group_Data;
	/**
	 * Id of the item currently shown. setShopGift compares against it, so updates for any other id
	 * are dropped.
	 */
	private int itemId = 0;

	public I366ShopiBeansLogic(I366Shop_iBeans i366Shop_iBeans,
			I366Shop_Gift_Group_Data i366Shop_Gift_Group_Data) {
		this.i366Shop_iBeans = i366Shop_iBeans;
		this.i366Data = (I366_Data) i366Shop_iBeans.getApplication();
		this.i366Shop_Gift_Group_Data = i366Shop_Gift_Group_Data;
	}

	/**
	 * Toggles the gift at a list position in the buy list: a gift already chosen is removed,
	 * otherwise it is added. Only that row and the count label are then refreshed.
	 */
	public void buyShopGift(int position) {
		int giftId = i366Shop_Gift_Group_Data.getShopListItem(position);
		if (i366Data.getI366Shop_Gift_Data().containsBuyGiftList(giftId)) {
			i366Data.getI366Shop_Gift_Data().removeBuyGiftList(giftId);
		} else {
			i366Data.getI366Shop_Gift_Data().addBuyGiftList(giftId);
		}
		i366Shop_iBeans.notifyShopItemSetChanged(giftId);
		i366Shop_iBeans.setBuyNumberText(i366Data.getI366Shop_Gift_Data()
				.getBuyGiftListSize());
	}

	protected void setShopGift(int itemId) {
		if (this.itemId == itemId) {
			ST_V_C_I_Beans_Shop shop = i366Data.getI366Shop_Gift_Data()
					.getItemMap(itemId);
			i366Shop_Gift_Group_Data.clearShopList();
			i366Shop_Gift_Group_Data.addAllShopList(shop.getGiftList());
			i366Shop_iBeans.onRefreshComplete();
			i366Shop_iBeans.notifyShopSetChanged();
		}
	}

	protected void onNewIntent(Intent intent) {
		int itemId = intent.getIntExtra("ItemID", 0);
		this.itemId = itemId;
		ST_V_C_I_Beans_Shop shop = i366Data.getI366Shop_Gift_Data().getItemMap(
				itemId);
		if (shop.getGiftListSize() > 0) {
			i366Shop_Gift_Group_Data.clearShopList();
			i366Shop_Gift_Group_Data.addAllShopList(shop.getGiftList());
			i366Shop_iBeans.notifyShopSetChanged();
		} else {
			// With no cached gifts the list keeps its old contents. The request goes out on the
			// TCP queue, the header view is shown, and setShopGift fills the list later once the
			// id matches.
			OUT_REQUEST_DATA outData = i366Data.getPackage().getGoodsInfo(
					itemId, 0, 30);
			i366Data.getTcpManager().addDataItem(outData);
			i366Shop_iBeans.notifyShopSetChanged();
			i366Shop_iBeans.onHeaderView();
		}
	}

	protected void onItem(int itemId) {
		this.itemId = itemId;
		ST_V_C_I_Beans_Shop shop = i366Data.getI366Shop_Gift_Data().getItemMap(
				itemId);
		if (shop.getGiftListSize() > 0) {
			i366Shop_Gift_Group_Data.clearShopList();
			i366Shop_Gift_Group_Data.addAllShopList(shop.getGiftList());
			i366Shop_iBeans.notifyShopSetChanged();
		} else {
			OUT_REQUEST_DATA outData = i366Data.getPackage().getGoodsInfo(
					itemId, 0, 30);
			i366Data.getTcpManager().addDataItem(outData);
			i366Shop_iBeans.notifyShopSetChanged();
			i366Shop_iBeans.onHeaderView();
		}
	}
}
