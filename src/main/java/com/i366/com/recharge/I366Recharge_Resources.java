/*
 * Looks up purchase data kept in app resources: bean counts, prices and serials for the grid packs
 * and for the larger amounts, cost images for the larger amounts, and VIP prices, serials and
 * month lists by VIP type. Callers read several arrays with one index, so each group must keep the
 * same length and order. The array getters read from Resources on every call; the image table is a
 * fixed field.
 */
package com.i366.com.recharge;

import android.content.Context;
import android.content.res.Resources;

import com.i366.com.R;

public class I366Recharge_Resources {
	private final boolean testData = false;
	private Context context;
	private Resources resources;

	public I366Recharge_Resources(Context con) {
		this.context = con;
		resources = context.getResources();
	}

	public int[] getIdouMoney() {
		return resources.getIntArray(R.array.ibeansMoney);
	}

	public String[] getIdouSerial() {
		return resources.getStringArray(R.array.icode_array);
	}

	public int[] getIdouCount() {
		return resources.getIntArray(R.array.ibeansVlaues);
	}

	public int[] getIdouMoney_500() {
		return resources.getIntArray(R.array.ibeansMoney_500);
	}

	public String[] getIdouSerial_500() {
		return resources.getStringArray(R.array.icode_array_500);
	}

	public int[] getIdouCount_500() {
		return resources.getIntArray(R.array.ibeansVlaues_500);
	}
	public int[] getIdouCostImgs_500(){
		return ibeansCostImgs_500;
	}
	/**
	 * Indexed with the same position as ibeansVlaues_500, so its order must match that array.
	 */
	private int[] ibeansCostImgs_500 = new int[]{
		R.drawable.vouchercenter_money_500,
		R.drawable.ibeanscostimgs_500_1000, 
		R.drawable.ibeanscostimgs_500_2000,
		R.drawable.ibeanscostimgs_500_5000, 
		R.drawable.ibeanscostimgs_500_10000,
		R.drawable.ibeanscostimgs_500_50000, 
		R.drawable.ibeanscostimgs_500_100000,
		R.drawable.ibeanscostimgs_500_500000,
		R.drawable.ibeanscostimgs_500_1000000};

	/**
	 * VIP type codes, matching the VipType passed to onRechargeOrBuyMember, where 0 means a plain
	 * bean purchase.
	 */
	public final static int vip_type_red = 1;
	public final static int vip_type_blue = 2;
	public final static int vip_type_green = 3;

	/**
	 * Any type other than the three constants returns null, so callers must pass one of them.
	 */
	public int[] getVipMoney(int vipType1_3) {
		switch (vipType1_3) {
		case vip_type_red:
			return resources.getIntArray(R.array.vipMoney_red);
		case vip_type_blue:
			return resources.getIntArray(R.array.vipMoney_blue);
		case vip_type_green:
			return resources.getIntArray(R.array.vipMoney_green);
		}
		return null;
	}

	/**
	 * Same type rule as getVipMoney: an unknown type returns null.
	 */
	public String[] getVipSerial(int vipType1_3) {
		switch (vipType1_3) {
		case vip_type_red:
			return resources.getStringArray(R.array.VIP_array_red);
		case vip_type_blue:
			return resources.getStringArray(R.array.VIP_array_blue);
		case vip_type_green:
			return resources.getStringArray(R.array.VIP_array_green);
		}
		return null;
	}

	public int[] getVipMonths(int vipType1_3) {
		// Green uses its own month list; every other value, unknown ones included, falls back to
		// vipsMonth.
		switch (vipType1_3) {
		case vip_type_green:
			return resources.getIntArray(R.array.vipsMonth2);
		default:
			return resources.getIntArray(R.array.vipsMonth);
		}
		
	}
}
