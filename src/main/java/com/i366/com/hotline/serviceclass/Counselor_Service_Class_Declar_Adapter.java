/*
 * Fills one grid page of declar tags for the class currently chosen in the shared selection
 * manager, covering count entries from startIndex of that class's declar id list. Each bind looks
 * up the id, shows its name from I366_Data and highlights the cell when the manager's selected
 * list contains it. Splitting one class across several grids means building adapters with
 * different offsets.
 */
package com.i366.com.hotline.serviceclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.data.I366_Data;

public class Counselor_Service_Class_Declar_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private I366_Data i366_Data;
	private Counselor_Service_Class_Data_Manager data_Manager;
	private int startIndex; // 起始偏移位置
	private int count; // 数据总量

	private class ViewHolder {
		public TextView declar_name;
		public LinearLayout bg_llayout;
	}

	public Counselor_Service_Class_Declar_Adapter(Context mContext,
			int startIndex, int count) {
		this.startIndex = startIndex;
		// Fixed at construction; getCount never rereads the data, so a new adapter is needed if
		// the slice size changes.
		this.count = count;
		i366_Data = (I366_Data) mContext.getApplicationContext();
		inflater = LayoutInflater.from(mContext);
		data_Manager = Counselor_Service_Class_Data_Manager.getIntence();
	}

	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.counselor_service_declar_grid_item_layout, null);
			holder.bg_llayout = (LinearLayout) convertView
					.findViewById(R.id.counselor_service_declar_bg_llayout);
			holder.declar_name = (TextView) convertView
					.findViewById(R.id.counselor_service_declar_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取当前位置的标签id
		int declarId = i366_Data
				.getCounselor_Service_Data()
				.getDeclarIdListItem(data_Manager.getSelectedClassId(),
						getPosition(position));
		holder.declar_name.setText(i366_Data.getCounselor_Service_Data()
				.getDeclarDataMap(declarId).getDeclarName());
		// 选中
		if (data_Manager.isContainDeclar(declarId)) {
			holder.bg_llayout.setBackgroundResource(R.drawable.i366hotline_apply_declar_bg_2);
		} else {
			holder.bg_llayout.setBackgroundResource(R.drawable.i366hotline_apply_declar_bg_1);
		}

		return convertView;
	}

	// 返回实际的偏移位置
	private int getPosition(int position) {
		return startIndex + position;
	}
}
