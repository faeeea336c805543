/*
 * Lists the provinces, with an optional no-limit entry first, and on a tap opens the city screen
 * for that province with startActivityForResult. When the city screen returns with the shared
 * result code, that result is passed straight back to this screen's caller and this screen closes
 * too, so the caller gets the final choice in one result. Choosing the no-limit entry returns at
 * once with an empty intent.
 */
package com.i366.com.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;

/**
 * ////////////////////////////////////////////////////////////////////////////////
 * 
 * 选择省份界面
 * 
 */
// //////////////////////////////////////////////////////////////////////////////
public class I366Province_Select extends MyActivity implements
		View.OnClickListener{
	// ////////////////////////////////////////////////////////////////////////////////
	// 变量定义部分

	private ListView listView;
	private String[] i366province_name_array;
	private int iProvinceCode;
	private int iCityCode;
	private boolean isNotLimited;

	// ////////////////////////////////////////////////////////////////////////////////
	// 系统函数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.i366province_select);
		init();
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 逻辑处理方法

	/**
	 * 初始化方法
	 */
	private void init() {
		I366City_Logic i366City_Logic = new I366City_Logic();
		ImageView i366data_province_back_image = (ImageView) findViewById(R.id.i366data_province_back_image);
		listView = (ListView) findViewById(R.id.i366data_province_list);
		isNotLimited = this.getIntent().getBooleanExtra(
				I366City_Logic.NotLimited, false);
		// The current province and city codes default to 0; they only serve to check-mark the
		// current city when the same province is opened again.
		iProvinceCode = this.getIntent().getIntExtra(I366City_Logic.ProvinceCode, 0);
		iCityCode = this.getIntent().getIntExtra(I366City_Logic.CityCode, 0);
		i366province_name_array = i366City_Logic
				.getProvice(this, isNotLimited);
		I366Province_Select_Adapter adapter = new I366Province_Select_Adapter(
				this, i366province_name_array);
		listView.setAdapter(adapter);
		i366data_province_back_image.setOnClickListener(this);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 监听方法

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.i366data_province_back_image:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes, such as the cancel produced by backing out of the city screen, leave
		// this screen open for another pick.
		if (resultCode == I366City_Logic.I366Province_Select_IType) {
			setResult(I366City_Logic.I366Province_Select_IType, data);
			finish();
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 处理方法

	/**
	 * 选择项监听方法
	 * 
	 * @param position
	 *            选择项标准值
	 */
	public void onItemClick(int position) {
		if (isNotLimited) {
			// Position 0 is the no-limit entry here; other positions are passed on unchanged,
			// which getcities expects in this mode.
			if (position != 0) {
				Intent sIntent = new Intent(I366Province_Select.this,
						I366City_Select.class);
				sIntent.putExtra(I366City_Logic.ProvinceName,
						i366province_name_array[position]);
				sIntent.putExtra(I366City_Logic.ProvinceCode, position);
				sIntent.putExtra(I366City_Logic.NotLimited, true);
				// The current city code is forwarded only for the province it belongs to; in other
				// provinces the city screen falls back to -1 and marks nothing.
				if (iProvinceCode == position) {
					sIntent.putExtra(I366City_Logic.CityCode, iCityCode);
				}
				startActivityForResult(sIntent,
						I366City_Logic.I366Province_Select_IType);
			} else {
				// An intent with no extras tells the caller that no province or city limit was
				// chosen.
				setResult(I366City_Logic.I366Province_Select_IType, new Intent());
				finish();
			}
		} else {
			// Without the no-limit entry no current city code is passed, so the city screen marks
			// no row.
			Intent pIntent = new Intent(I366Province_Select.this,
					I366City_Select.class);
			pIntent.putExtra(I366City_Logic.ProvinceName, i366province_name_array[position]);
			pIntent.putExtra(I366City_Logic.ProvinceCode, position);
			startActivityForResult(pIntent,
					I366City_Logic.I366Province_Select_IType);
		}
	}
}
