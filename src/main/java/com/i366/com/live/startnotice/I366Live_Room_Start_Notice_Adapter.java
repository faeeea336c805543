/*
 * Adapts Notice_Message_Manager's list into two row kinds: date separators and message rows. Each
 * position asks the manager for its entry, picks the layout by isSeparator, and caches that
 * layout's TextViews in a ViewHolder stored as the view tag. Message rows show the text and an
 * hour-minute time derived from the stored send time.
 */
package com.i366.com.live.startnotice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Date;

/**
 * 
 * 开播通知适配器
 */
public class I366Live_Room_Start_Notice_Adapter extends BaseAdapter {
	
	/**
	 * Type ids must stay in the range 0 to type_count - 1, which ListView requires for view
	 * recycling.
	 */
	private final int type_date  = 0;
	private final int type_item  = 1;
	private final int type_count = 2;//类型总数
	
	private I366_Data i366Data;
	private Notice_Message_Manager message_Manager;

	private I366Logic_Date logic_Date;
	
	private LayoutInflater inflater;
	
	public I366Live_Room_Start_Notice_Adapter(I366Live_Room_Start_Notice live_Room_Start_Notice){
		i366Data = (I366_Data)live_Room_Start_Notice.getApplication();	
		message_Manager = i366Data.getNotice_Message_Manager();
		logic_Date = new I366Logic_Date(live_Room_Start_Notice);
		inflater = LayoutInflater.from(live_Room_Start_Notice);
	}

	@Override
	public int getCount() {
		// The count includes separator rows, so it is larger than the number of notices.
		return message_Manager.getMsgListSize();
	}

	@Override
	public Object getItem(int index) {
		// Items are never handed out through the adapter; the activity reads entries from the
		// manager by position instead.
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}
	
    @Override
    public int getItemViewType(int index) {
		Notice_Message_Data msgData = message_Manager.getMsgData(index);
		if(msgData.isSeparator()){
			return type_date;
		}else{
			return type_item;
		}
    }    
 
    @Override
    public int getViewTypeCount() {
        return type_count;
    }

	@Override
	public View getView(int viewId, View convertView, ViewGroup parent) {
		// The type is computed before inflating, so a recycled convertView always comes from the
		// same type and its holder has the matching fields set.
		int type = getItemViewType(viewId);
		if(convertView == null){
			ViewHolder viewHolder = new ViewHolder();
			switch (type) {
				case type_date:
					convertView = inflater.inflate(R.layout.i366detail_info_date_item, null);
					viewHolder.date_text = (TextView)convertView.findViewById(R.id.i366detail_info_item_date_text);
					break;
				case type_item:
					convertView = inflater.inflate(R.layout.i366live_room_start_notice_item, null);
					viewHolder.time_text = (TextView)convertView.findViewById(R.id.time_text);
					viewHolder.msg_tv    = (TextView)convertView.findViewById(R.id.msg_tv);
					break;
				}
			convertView.setTag(viewHolder);
			}
			
			ViewHolder viewHolder = (ViewHolder)convertView.getTag();	
			Notice_Message_Data message_Data = message_Manager.getMsgData(viewId);
			
			switch (type) {
			case type_date:
				// The separator text is trimmed before display.
				viewHolder.date_text.setText(message_Data.getSeparatorStr().trim());
				break;
			case type_item:
				viewHolder.msg_tv.setText(message_Data.getMsgStr());
				// The stored time is multiplied by 1000 before getiDate. Entries 3 and 4 of the
				// result give the hour and minute shown; for example, if entries 3 and 4 are 9 and
				// 5, getHour_Minute receives (9, 5).
				int[] date = logic_Date.getiDate(message_Data.getMsgTime() * 1000);
				viewHolder.time_text.setText(logic_Date.getHour_Minute(date[3], date[4]));
				break;
			}	
			return convertView;
	}	
	
	private class ViewHolder{
		TextView date_text, time_text, msg_tv;
	}
}
