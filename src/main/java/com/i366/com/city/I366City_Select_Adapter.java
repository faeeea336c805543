/*
 * Binds the city names to list rows, reusing inflated rows through a holder kept in the view tag,
 * and marks with a check icon the row whose position equals the stored index. Taps on a row's
 * container are sent back to the owning city screen's onItemClick with that row's position.
 */
package com.i366.com.city;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;

/**
 * ////////////////////////////////////////////////////////////////////////////////
 * 
 * 选择城市的预览表格的视图加载器
 * 
 */
// //////////////////////////////////////////////////////////////////////////////
public class I366City_Select_Adapter extends BaseAdapter {
	// ////////////////////////////////////////////////////////////////////////////////
	// 变量部分

	private I366City_Select mActivity;
	private LayoutInflater layoutInflater;
	private String[] name_array;
	/**
	 * List position of the check-marked row; a value matching no position, such as -1, leaves
	 * every row unmarked.
	 */
	private int index;

	// ////////////////////////////////////////////////////////////////////////////////
	// 构造函数

	public I366City_Select_Adapter(I366City_Select mActivity,
			String[] name_array, int index) {
		this.mActivity = mActivity;
		this.layoutInflater = LayoutInflater.from(mActivity);
		this.name_array = name_array;
		this.index = index;
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 表格重载

	@Override
	public int getCount() {
		return name_array.length;
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not used; clicks go through MyListener, which carries the position
		// itself.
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
		ViewHold hold = new ViewHold();
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.i366city_select_list_item, null);
			hold.item = (RelativeLayout) convertView
					.findViewById(R.id.item);
			hold.cityText = (TextView) convertView
					.findViewById(R.id.cityitem_text);
			hold.selectIcon = (ImageView) convertView
					.findViewById(R.id.cityitem_image);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		// Rows are recycled, so text, icon and listener are all set again on every bind.
		hold.cityText.setText(name_array[position]);
		if (index == position) {
			hold.selectIcon.setImageResource(R.drawable.set_selected_logo);
		} else {
			// Clearing the image stops a recycled row that held the check mark from keeping it.
			hold.selectIcon.setImageBitmap(null);
		}
		// A new listener per bind captures the current position; keeping the old one would report
		// the row's earlier position.
		hold.item.setOnClickListener(new MyListener(position));
		return convertView;
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 点击事件监听类

	private class MyListener implements View.OnClickListener {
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
		RelativeLayout item;
		TextView cityText;
		ImageView selectIcon;
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// 配置方法

	public void setIndex(int index) {
		// Only stores the new position; the list shows the new mark once the adapter is redrawn,
		// since this setter notifies nothing.
		this.index = index;
	}

}
