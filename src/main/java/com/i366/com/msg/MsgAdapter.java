/*
 * Feeds the message list into the ListView using two row layouts: a timestamp separator and a
 * message body. The row count and items are read straight from the MsgData held by MsgLogic, so
 * the adapter keeps no copy of its own. getItemViewType maps each item's type to one of the two
 * layouts. getView reuses recycled rows through a ViewHolder stored as the row's tag.
 */
package com.i366.com.msg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.logic.DateLogic;

public class MsgAdapter extends BaseAdapter
{

	private MsgActivity mActivity;
	private MsgLogic mLogic;
	private DateLogic mDateLogic; // 时间逻辑

	public MsgAdapter(MsgActivity mActivity, MsgLogic mLogic)
	{
		this.mActivity = mActivity;
		this.mLogic = mLogic;

		mDateLogic = DateLogic.getIntent();
	}

	private class ViewHolder
	{
		TextView item_time_text;
		TextView item_content_text;
	}

	/**
	 * These values match the MsgItem type codes set by MsgLogic and MsgPackage: 0 for time rows
	 * and 1 for content rows.
	 */
	private static final int TimeType = 0; // 时间类型
	private static final int MyContentType = 1; // 内容类型

	/**
	 * Must equal the number of distinct values getItemViewType returns, because ListView keeps a
	 * separate recycle pool for each type.
	 */
	private static final int TypeCount = 2; // 几个类型

	@Override
	public int getCount()
	{
		return mLogic.getMsgData().getMsgListSize();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public int getItemViewType(int position)
	{
		int type = 0;
		MsgItem item = mLogic.getMsgData().getMsgListItem(position);
		// Any type other than 1 is drawn as a time row.
		switch (item.getType())
		{
		case MyContentType:
			type = MyContentType;

			break;
		default:
			type = TimeType;

			break;
		}

		return type;
	}

	@Override
	public int getViewTypeCount()
	{
		return TypeCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int type = getItemViewType(position);

		ViewHolder mViewHolder;
		// ListView passes back only a recycled view of the same type, so the holder field needed
		// for this type is already set.
		if (convertView == null)
		{
			mViewHolder = new ViewHolder();

			switch (type)
			{
			case MyContentType:
				convertView = View.inflate(mActivity, R.layout.list_msg_content_item, null);
				mViewHolder.item_content_text = (TextView) convertView.findViewById(R.id.item_content_text); // 消息内容

				break;
			case TimeType:
			default:
				convertView = View.inflate(mActivity, R.layout.list_msg_time_item, null);
				mViewHolder.item_time_text = (TextView) convertView.findViewById(R.id.item_time_text);

				break;
			}

			convertView.setTag(mViewHolder);
		}
		else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		MsgItem item = mLogic.getMsgData().getMsgListItem(position);

		switch (type)
		{
		case MyContentType:
			mViewHolder.item_content_text.setText(item.getContent());
			break;

		case TimeType:
		default:
			// Stored times are in seconds, so they are multiplied into milliseconds, e.g. 90
			// becomes 90000. The long literal keeps large values from overflowing an int.
			mViewHolder.item_time_text.setText(mDateLogic.getDate(item.getTime() * 1000L, "yyyy-MM-dd HH:mm"));
			break;
		}

		return convertView;
	}

}
