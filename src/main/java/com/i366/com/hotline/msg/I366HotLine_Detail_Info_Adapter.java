/*
 * List adapter for a hotline chat conversation that reads messages from the data manager's shared
 * list. Row 0 is always a date separator, and each other row is either the other side's message or
 * the user's own, chosen by the message's iOut flag. Each type has its own layout and ViewHolder.
 * Text, send state and avatars are drawn by ShowInfo_Logic, which also takes the chat theme and is
 * recycled through this adapter.
 */
package com.i366.com.hotline.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.chattheme.ChatThemeData;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;

public class I366HotLine_Detail_Info_Adapter extends BaseAdapter {
	private I366_Data i366Data;
	private LayoutInflater inflater;
	private I366HotLine_Detail_Info_ShowInfo_Logic showInfo_Logic;
	private I366HotLine_Detail_Info_Data_Manager data_Manager;

	/**
	 * The view type values must stay within 0 to MAX_TYPE-1, because getViewTypeCount returns
	 * MAX_TYPE and the list recycles views per type.
	 */
	private final int SEPARATOR_TYPE = 0;
	private final int FRIEND_TEXT_TYPE = 1;
	private final int MY_TEXT_TYPE = 2;

	private final int MAX_TYPE = 3;

	/**
	 * A zero-length array used only as a lock object.
	 */
	private final byte[] _writeLock = new byte[0];
	
	

	public I366HotLine_Detail_Info_Adapter(I366HotLine_Detail_Info i366Main_Chat_Info, I366HotLine_Detail_Info_Data_Manager data_Manager) {
		this.data_Manager = data_Manager;
		inflater = LayoutInflater.from(i366Main_Chat_Info);
		showInfo_Logic = new I366HotLine_Detail_Info_ShowInfo_Logic(i366Main_Chat_Info, data_Manager);
		i366Data = (I366_Data) i366Main_Chat_Info.getApplication();
	}

	@Override
	public int getCount() {
		return data_Manager.getMsgListSize();
	}

	@Override
	public Object getItem(int position) {
		return data_Manager.getMsgList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int successType = FRIEND_TEXT_TYPE;
		ST_V_C_SMSMessage msgData = (ST_V_C_SMSMessage) getItem(position);

		// Position 0 is always treated as the separator, whatever the message holds, so the list
		// is expected to begin with a separator entry.
		if (position == 0) {// 第一条信息永远是时间分隔条
			successType = SEPARATOR_TYPE;
		} else {
			// Only iOut == 1 counts as the other side; any other value is drawn as the user's own
			// message.
			if (msgData.getiOut() == 1) {// 对方发消息
				successType = FRIEND_TEXT_TYPE;
			} else {// 我发消息
				successType = MY_TEXT_TYPE;
			}
		}

		return successType;
	}

	@Override
	public int getViewTypeCount() {
		return MAX_TYPE;
	}

	private class ViewHolder {
		ImageView i366detail_info_item_avatar_image;// 对方的头像
		TextView i366detail_info_item_notice_time_text;// 信息通知相关的信息，例如发送失败时间发送时间等
		TextView i366detail_info_item_text_text;// 对方信息的文本
		TextView i366detail_info_item_date_text;// 信息分隔符里的时间
		ProgressBar i366detail_info_item_notice_state_progressbar;// 信息通知发送时出现的圆圈
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The layout is chosen by type only when inflating. A recycled convertView always
			// comes from the same type, so its holder has the fields this type needs; a separator
			// holder has only the date text.
			switch (getItemViewType(position)) {
			case MY_TEXT_TYPE:
				convertView = inflater.inflate(R.layout.i366detail_info_my_text_item, null);
				viewHolder.i366detail_info_item_text_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_text_text);
				viewHolder.i366detail_info_item_notice_time_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_notice_time_text);
				viewHolder.i366detail_info_item_avatar_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_avatar_image);
				viewHolder.i366detail_info_item_notice_state_progressbar = (ProgressBar) convertView.findViewById(R.id.i366detail_info_item_notice_state_progressbar);
				break;
			case FRIEND_TEXT_TYPE:
				convertView = inflater.inflate(R.layout.i366detail_info_friend_text_item, null);
				viewHolder.i366detail_info_item_text_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_text_text);
				viewHolder.i366detail_info_item_notice_time_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_notice_time_text);
				viewHolder.i366detail_info_item_avatar_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_avatar_image);
				break;
			case SEPARATOR_TYPE:
				convertView = inflater.inflate(R.layout.i366detail_info_date_item, null);
				viewHolder.i366detail_info_item_date_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_date_text);
				break;
			}

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ST_V_C_SMSMessage msgData = (ST_V_C_SMSMessage) getItem(position);
		switch (getItemViewType(position)) {
		case MY_TEXT_TYPE:
			// These string tags, "ProgressBar" or "TextView" plus the message ID cast to int, let
			// the views for one message be found later by tag to update its send state.
			viewHolder.i366detail_info_item_notice_state_progressbar.setTag("ProgressBar" + (int) msgData.get_ID());
			viewHolder.i366detail_info_item_notice_time_text.setTag("TextView" + (int) msgData.get_ID());
			showInfo_Logic.setInfo_Text(viewHolder.i366detail_info_item_text_text, viewHolder.i366detail_info_item_notice_time_text, viewHolder.i366detail_info_item_notice_state_progressbar, msgData);

			// The avatar style code for the user's own rows and for the other side's rows swaps
			// when the conversation is an invite; each is passed with the matching avatar name and
			// sex.
			short sex = 121;
			if(data_Manager.isInvite()){
				sex = 43;
			}
			showInfo_Logic.setAvater(viewHolder.i366detail_info_item_avatar_image, data_Manager.getMyAvatarName(), i366Data.myData.getiSex(), sex);
			break;
		case FRIEND_TEXT_TYPE:
			showInfo_Logic.setInfo_Text(viewHolder.i366detail_info_item_text_text, viewHolder.i366detail_info_item_notice_time_text, null, msgData);

			short sexs = 43;
			if(data_Manager.isInvite()){
				sexs = 121;
			}
			showInfo_Logic.setAvater(viewHolder.i366detail_info_item_avatar_image, data_Manager.getFriendAvatarName(), data_Manager.getFriendSex(), sexs);
			break;
		case SEPARATOR_TYPE:
			String date = msgData.getStr_separator();
			viewHolder.i366detail_info_item_date_text.setText(date);
			break;
		}

		return convertView;
	}

	/**
	 * 通知更新信息显示,例如（收到新的信息，重发信息）
	 */
	protected void notifyInfoChange() {
		// Only calls made through this method share the lock. An IllegalStateException thrown by
		// the refresh is caught and ignored, so a failed refresh is silent.
		try {
			synchronized (_writeLock) {
				this.notifyDataSetChanged();
			}
		} catch (IllegalStateException e) {
			
		}
	}

	protected void setChatThemeData(ChatThemeData chatThemeData) {
		showInfo_Logic.setChatThemeData(chatThemeData);
		// Refreshes the list so that the rows already shown are redrawn with the new theme.
		notifyDataSetChanged();
	}

	protected void recycle() {
		showInfo_Logic.recycle();
	}
}
