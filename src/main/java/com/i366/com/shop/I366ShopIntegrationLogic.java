/*
 * Carries the points-mall actions for the points shop screen. buyShop checks the locally held
 * score against the gift's price, then either shows a toast or queues a purchase request and opens
 * a waiting dialog. isBuyShop handles the reply code, and isNotifyList fills the shop list from
 * the cached points category or asks the server for categories when that category is still empty.
 */
package com.i366.com.shop;

import com.i366.com.R;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_I_Beans_Shop;

/**
 * 积分商城逻辑
 */
public class I366ShopIntegrationLogic {

	private I366_Data i366Data;// 主类
	private I366Shop_Gift_Group_Data i366Shop_Gift_Group_Data;// 数据类
	private I366Shop_Integration i366Shop_Integration;// 积分商城

	public I366ShopIntegrationLogic(I366Shop_Integration i366Shop_Integration, I366Shop_Gift_Group_Data i366Shop_Gift_Group_Data) {
		this.i366Shop_Gift_Group_Data = i366Shop_Gift_Group_Data;
		this.i366Shop_Integration = i366Shop_Integration;
		i366Data = (I366_Data) i366Shop_Integration.getApplication();
	}

	/**
	 * 积分购买商品
	 * 
	 * @param position
	 */
	public void buyShop(int position) {

		int giftId = i366Shop_Gift_Group_Data.getShopListItem(position);
		GiftInfoData giftInfoData = i366Data.getI366Shop_Gift_Data().getGiftMap(giftId);

		// A score equal to the price is enough; only a strictly smaller score is refused, and then
		// no request is sent.
		if (i366Data.myData.getiScore() < giftInfoData.getIgiftvalues()) {
			i366Data.getI366_Toast().showToast(R.string.i366gift_shop_buy_failure_score_lack);
		} else {
			// The gift id is passed negated to the request builder.
			OUT_REQUEST_DATA outData = i366Data.getPackage().buyScoreMallMerchandise(-i366Shop_Gift_Group_Data.getShopListItem(position));// 购买
			i366Data.getTcpManager().addDataItem(outData);
			i366Shop_Integration.startDialog();
		}
	}

	/**
	 * 判断购买结果
	 * 
	 * @param error
	 */
	public void isBuyShop(int error) {
		// Zero means success; any other code shows the failure toast and changes nothing.
		if (error == 0) {
			i366Data.getI366_Toast().showToast(R.string.i366gift_shop_buy_success);
			// The bought-gift counter is raised locally by one without waiting for the refreshed
			// user info.
			i366Data.myData.setReal_gift_num(i366Data.myData.getReal_gift_num() + 1);
			// The score shown here is the locally held one, which the dispatcher set from the
			// reply's points left. The user info is then requested again from the server.
			i366Shop_Integration.showScore(i366Data.myData.getiScore());
			OUT_REQUEST_DATA outData = i366Data.getPackage().user_info_by_id(i366Data.myData.getiUserID(), 1, 1, 1, 1);
			i366Data.getTcpManager().addDataItem(outData);
		} else {
			i366Data.getI366_Toast().showToast(R.string.i366gift_shop_buy_failure);
		}
	}

	/**
	 * 更新列表
	 */
	public void isNotifyList() {

		ST_V_C_I_Beans_Shop data = i366Data.getI366Shop_Gift_Data().getItemMap(I366Shop_Gift_Data.Score_Item);
		// getItemMap creates an empty entry for an unknown id, so data is never null. An empty
		// gift list is taken to mean the points goods have not been loaded yet.
		if (data.getGiftListSize() == 0) {
			OUT_REQUEST_DATA outData = i366Data.getPackage().getScoreMallClass();
			i366Data.getTcpManager().addDataItem(outData);
			i366Shop_Integration.onHeaderView();
		} else {
			i366Shop_Integration.onCancelHeaderView();
			// The list is cleared before addAll so that repeated refreshes do not duplicate gift
			// ids.
			i366Shop_Gift_Group_Data.clearShopList();
			i366Shop_Gift_Group_Data.addAllShopList(data.getGiftList());
			i366Shop_Integration.notifyShopSetChanged();
		}
	}

}
