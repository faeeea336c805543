/*
 * Provides the province and city name lists for the selection screens from string array resources,
 * optionally with a "no limit" entry first, and defines the intent extra keys and the result code
 * that carry the choice between the province screen, the city screen and their caller.
 */
package com.i366.com.city;

import android.app.Activity;
import android.content.res.Resources;

import com.i366.com.R;

/**
 * ////////////////////////////////////////////////////////////////////////////////
 * 
 * 省市资料选择界面逻辑类
 * 
 */
// //////////////////////////////////////////////////////////////////////////////
public class I366City_Logic {
	// ////////////////////////////////////////////////////////////////////////////////
	// 变量定义部分

	public static final int I366Province_Select_IType = 1200;
	public static final String NotLimited = "isNotLimited";
	public static final String ProvinceCode = "province_code";
	public static final String ProvinceName = "province_name";
	public static final String CityCode = "city_code";
	public static final String City = "city";

	// ////////////////////////////////////////////////////////////////////////////////
	// 构造函数

	public I366City_Logic() {

	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 数据获取方法

	/**
	 * 获取省份字符数组
	 * 
	 * @param mActivity
	 *            调用此方法的类
	 * @return 字符数组
	 */
	public String[] getProvice(Activity mActivity, boolean isNotLimited) {
		Resources res = mActivity.getResources();
		String[] provice = res.getStringArray(R.array.province);
		// With isNotLimited the "no limit" text becomes entry 0 and every province moves up one,
		// so list positions match the indexes of provinceArray in getcities.
		if (isNotLimited) {
			String[] ss = new String[provice.length + 1];
			String limited = res.getString(R.string.limited);
			ss[0] = limited;
			System.arraycopy(provice, 0, ss, 1, provice.length);
			return ss;
		} else {
			return provice;
		}

	}

	/**
	 * 获取城市字符数组
	 * 
	 * @param mActivity
	 *            调用此方法的类
	 * @param provincekey
	 *            省份标示值
	 * @return 字符数组
	 */
	public String[] getcities(Activity mActivity, boolean isNotLimited,
			int provincekey) {
		Resources res = mActivity.getResources();
		// Index 1 onward lists the city arrays in the same order as the province array resource;
		// index 0 is the "no limit" string.
		int[] provinceArray = { R.string.limited, R.array.beijing,
				R.array.shanghai, R.array.tianjin, R.array.chongqing,
				R.array.heilongjiang, R.array.jilin, R.array.liaoning,
				R.array.shandong, R.array.shanxi, R.array.shannxi,
				R.array.hebei, R.array.henan, R.array.hubei, R.array.hunan,
				R.array.hainan, R.array.jiangsu, R.array.jiangxi,
				R.array.guangdong, R.array.guangxi, R.array.yunnan,
				R.array.guizhou, R.array.sichuan, R.array.neimenggu,
				R.array.ningxia, R.array.gansu, R.array.qinghai,
				R.array.xizang, R.array.xinjiang, R.array.anhui,
				R.array.zhejiang, R.array.fujian, R.array.taiwan,
				R.array.xianggang, R.array.aomen };
		// With the "no limit" entry the province position already counts it, so provincekey is
		// used as is; for example position 1 reads provinceArray[1], the first city array, and its
		// cities come back behind a new "no limit" entry.
		if (isNotLimited) {
			String[] city = res.getStringArray(provinceArray[provincekey]);
			String[] ss = new String[city.length + 1];
			String limited = res.getString(R.string.limited);
			ss[0] = limited;
			System.arraycopy(city, 0, ss, 1, city.length);
			return ss;
		} else {
			// Without that entry province position 0 is the first province, so one is added to
			// skip index 0; position 0 reads provinceArray[1].
			return res.getStringArray(provinceArray[provincekey + 1]);
		}

	}
}
