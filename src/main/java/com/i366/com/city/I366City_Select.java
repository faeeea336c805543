/*
 * Shows the cities of the province chosen on the previous screen, reading the province name,
 * province code, current city code and the no-limit flag from the launching intent. A tap on a row
 * goes through the adapter to onItemClick, which returns the combined name and the codes to the
 * caller with the shared result code and closes the screen; the back image closes it without a
 * result.
 */
package com.i366.com.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;

/**
 * ////////////////////////////////////////////////////////////////////////////////
 * 
 * 选择城市界面
 * 
 */
// //////////////////////////////////////////////////////////////////////////////
public class I366City_Select extends MyActivity implements View.OnClickListener {
	// ////////////////////////////////////////////////////////////////////////////////
	// 变量部分

	private String[] city_names_array;
	private String i366city_select_province_name;
	private int i366city_select_province_code;
	private int iCityCode;
	private boolean isNotLimited;
	private ListView list_view;

	// ////////////////////////////////////////////////////////////////////////////////
	// 系统函数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366city_select);
		init();
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 逻辑处理方法

	/**
	 * 初始化方法
	 */
	private void init() {
		I366City_Logic i366City_Logic = new I366City_Logic();
		list_view = (ListView) findViewById(R.id.i366data_province_city_list);
		Intent intent = getIntent();
		isNotLimited = intent.getBooleanExtra(I366City_Logic.NotLimited, false);
		i366city_select_province_name = intent
				.getStringExtra(I366City_Logic.ProvinceName);
		i366city_select_province_code = intent.getIntExtra(
				I366City_Logic.ProvinceCode, -1);
		// Defaults to -1, which matches no row, so no check mark is drawn when the caller passes
		// no current city.
		iCityCode = intent.getIntExtra(I366City_Logic.CityCode, -1);
		city_names_array = i366City_Logic.getcities(this, isNotLimited,
				i366city_select_province_code);

		I366City_Select_Adapter i366City_Select_Adapter = new I366City_Select_Adapter(
				this, city_names_array, iCityCode);
		list_view.setAdapter(i366City_Select_Adapter);
		list_view.setSelector(R.drawable.list_item_bg_white_gray);
		findViewById(R.id.i366data_province_city_back_image)
				.setOnClickListener(this);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 监听方法

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.i366data_province_city_back_image:
			finish();
			break;
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 处理方法

	/**
	 * 表格选择项监听方法
	 * 
	 * @param position
	 *            选择项标准值
	 */
	public void onItemClick(int position) {
		String city = null;
		// With the no-limit entry, row 0 means the whole province, so only the province name is
		// returned.
		if (position == 0 && isNotLimited) {
			city = i366city_select_province_name;
		} else {
			// Otherwise the name is the province name directly followed by the city name; for
			// example row 2 of [no limit, A, B] gives the province name plus B.
			city = i366city_select_province_name
					+ city_names_array[position];
		}
		Intent intent = new Intent();
		intent.putExtra(I366City_Logic.City, city);
		// The returned city code is the raw list position, counting the no-limit row when present,
		// so it can be passed back in later as the check-marked index.
		intent.putExtra(I366City_Logic.CityCode, position);
		intent.putExtra(I366City_Logic.ProvinceCode,
				i366city_select_province_code);
		// This result code is what the province screen checks in onActivityResult before
		// forwarding the result.
		setResult(I366City_Logic.I366Province_Select_IType, intent);
		finish();
	}
}
