/*
 * Binds the counselor service class list held in the application-wide I366_Data object to list
 * rows, one row per class id, showing each class name. The row whose id matches the one passed to
 * setSelectedId gets the highlighted background. Count and contents are read live from the shared
 * data on each call, so callers refresh the list after changing the selection or the data.
 */
package com.i366.com.hotline.serviceclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.data.I366_Data;

public class Counselor_Service_Class_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private I366_Data i366_Data;
	/**
	 * Class id drawn with the highlighted background; it stays 0 until setSelectedId is called.
	 */
	private int selectedId;
	private class ViewHolder {
		public TextView tv;
	}
	//初始化
	public Counselor_Service_Class_Adapter(Context mContext){
		inflater =LayoutInflater.from(mContext);
		i366_Data = (I366_Data) mContext.getApplicationContext();
	}
	
	
	public int getCount() {
		return i366_Data.getCounselor_Service_Data().getClassIdListSize();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.counselor_service_class_item_layout, null);
			holder.tv = (TextView) convertView.findViewById(R.id.counselor_service_class_item);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The position indexes the ordered class id list, and that id then keys the map holding
		// the class name.
		Integer classId = i366_Data.getCounselor_Service_Data().getClassIdListItem(position);
		holder.tv.setText(i366_Data.getCounselor_Service_Data().getClassDataMapItem(classId).getClassName());
		// 选中
		if(selectedId == classId){
			//显示特殊样式
			convertView.setBackgroundResource(R.drawable.i366hotline_apply_declar_bg_2);
		}else{
			//显示普通样式
			convertView.setBackgroundResource(R.drawable.i366hotline_apply_declar_bg_1);
		}
		
		return convertView;
	}
	
	public void setSelectedId(int selectedClassId){
		selectedId = selectedClassId;
	}
}
