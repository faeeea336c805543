/*
 * Binds province names to list rows and forwards a tap on a row's container to the province
 * screen's onItemClick with that row's position. Inflated rows are reused through a holder stored
 * in the view tag.
 */
package com.i366.com.city;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;

/**
 * ////////////////////////////////////////////////////////////////////////////////
 * 
 * 加载省份表格的预览视图的加载器
 * 
 */
// //////////////////////////////////////////////////////////////////////////////
public class I366Province_Select_Adapter extends BaseAdapter {
	// ////////////////////////////////////////////////////////////////////////////////
	// 变量部分

	private LayoutInflater layoutInflater;
	private String[] name_array;
	private I366Province_Select mActivity;

	// ////////////////////////////////////////////////////////////////////////////////
	// 构造函数

	public I366Province_Select_Adapter(I366Province_Select mActivity,
			String[] name_array) {
		this.layoutInflater = LayoutInflater.from(mActivity);
		this.mActivity = mActivity;
		this.name_array = name_array;
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 表格重载

	@Override
	public int getCount() {
		return name_array.length;
	}

	@Override
	public Object getItem(int position) {
		// Not used by the screen; the position travels in MyListener instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 预览视图加载方法

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on each call but is replaced by the tagged one when a row is
		// reused.
		ViewHold hold = new ViewHold();
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.i366province_select_list_item, null);
			hold.item = (LinearLayout) convertView.findViewById(R.id.item);
			hold.province_text = (TextView) convertView
					.findViewById(R.id.i366province_select_province_name_text);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// Recycled rows get their text and listener reset every time, so a reused row never
		// reports its old position.
		hold.province_text.setText(name_array[position]);
		hold.item.setOnClickListener(new MyListener(position));
		return convertView;
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 点击事件监听器

	private class MyListener implements View.OnClickListener {
		/**
		 * Position captured at bind time and handed to onItemClick when the row is tapped.
		 */
		private int position;

		public MyListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			mActivity.onItemClick(position);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 预览视图控件类

	class ViewHold {
		LinearLayout item;
		TextView province_text;
	}
}
