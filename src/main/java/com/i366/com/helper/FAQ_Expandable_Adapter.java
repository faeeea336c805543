/*
 * Adapts a list of FAQ_Data to an ExpandableListView: each FAQ_Data is a group row, and its
 * content entries are the child rows. Both row kinds are inflated once and reused through holder
 * objects stored in the view tag. getGroup and getChild return null and every id is 0, so the list
 * relies only on the counts and the views built here. The list is kept by reference, so callers
 * change it in place and then call notifyDataSetChanged.
 */
package com.i366.com.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;

import java.util.ArrayList;

/**
 * 可展开列表的适配器
 */
public class FAQ_Expandable_Adapter extends BaseExpandableListAdapter {

	/**
	 * Cached views of a group row: the title text, the arrow image and the line shown under a
	 * collapsed title.
	 */
	class ViewGroupHolder {
		TextView title;
		ImageView title_img;
		ImageView title_line;
	}

	/**
	 * Cached views of a child row, looked up once when the row is inflated.
	 */
	class ViewChildHolder {
		TextView content_title;
		TextView content;
		/** 分割线 */
		ImageView line;
		/** 在每个head的下边有个阴影线 */
		ImageView shadow_line;

	}

	private LayoutInflater inflater_Title;

	private LayoutInflater inflater_Content;

	/**
	 * Shared with the caller and never copied. I366Set_Guide clears and refills this same list.
	 */
	private ArrayList<FAQ_Data> list;

	public FAQ_Expandable_Adapter(Context context, ArrayList<FAQ_Data> list) {
		this.list = list;
		this.inflater_Title = LayoutInflater.from(context);
		this.inflater_Content = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewChildHolder viewChildHolder;
		// A recycled row already carries its holder in the tag, so findViewById runs only for
		// newly inflated rows.
		if (convertView == null) {
			viewChildHolder = new ViewChildHolder();
			convertView = inflater_Content.inflate(
					R.layout.i366set_about_help_expandablelistview_child_item,
					null);
			viewChildHolder.content_title = (TextView) convertView
					.findViewById(R.id.content_title);
			viewChildHolder.content = (TextView) convertView
					.findViewById(R.id.content_text);
			viewChildHolder.line = (ImageView) convertView
					.findViewById(R.id.line);
			viewChildHolder.shadow_line = (ImageView) convertView
					.findViewById(R.id.shadow_line);
			convertView.setTag(viewChildHolder);
		} else {
			viewChildHolder = (ViewChildHolder) convertView.getTag();
		}
		// Both indices must be in range. An out-of-range index throws, because no bounds check is
		// done here.
		FAQ_Data_Content data = list.get(groupPosition).getContentList()
				.get(childPosition);
		String title = data.getContentTitle();
		// A null or empty subtitle hides its view, so the row shows only the content text.
		if (TextUtils.isEmpty(title)) {
			viewChildHolder.content_title.setVisibility(View.GONE);
		} else {
			viewChildHolder.content_title.setVisibility(View.VISIBLE);
			viewChildHolder.content_title.setText(data.getContentTitle());
		}
		viewChildHolder.content.setText(data.getContent());
		// 判断如果是第一个Child则在上面显示阴影,最后一个则显示分割线
		viewChildHolder.line.setVisibility(View.GONE);
		viewChildHolder.shadow_line.setVisibility(View.GONE);
		if (childPosition == 0) {
			viewChildHolder.shadow_line.setVisibility(View.VISIBLE);
		}
		// For a group with 3 children, child 0 shows the shadow and child 2 shows the line. A
		// group with a single child shows both.
		if (childPosition == list.get(groupPosition).getContentList().size() - 1) {
			viewChildHolder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	// get the count of children, according the groupPosition
	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the size on every call, so a refilled list is reflected after
		// notifyDataSetChanged.
		return list.get(groupPosition).getContentList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	// get the count of the group, in this case the size of the list
	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewGroupHolder viewGroupHolder;
		if (convertView == null) {
			viewGroupHolder = new ViewGroupHolder();
			convertView = inflater_Title.inflate(
					R.layout.i366set_about_help_expandablelistview_group_item,
					null);
			viewGroupHolder.title = (TextView) convertView
					.findViewById(R.id.title_text);
			viewGroupHolder.title_img = (ImageView) convertView
					.findViewById(R.id.title_img);
			viewGroupHolder.title_line = (ImageView) convertView
					.findViewById(R.id.title_line);
			convertView.setTag(viewGroupHolder);
		} else {
			viewGroupHolder = (ViewGroupHolder) convertView.getTag();
		}
		// An expanded group shows the down arrow and hides its title line. A collapsed group shows
		// the plain arrow and the line.
		if (isExpanded) {
			viewGroupHolder.title_img.setImageResource(R.drawable.btn_bg_arrow_down);
			viewGroupHolder.title_line.setVisibility(View.GONE);
		} else {
			viewGroupHolder.title_img.setImageResource(R.drawable.btn_bg_arrow);
			viewGroupHolder.title_line.setVisibility(View.VISIBLE);
		}
		viewGroupHolder.title.setText(list.get(groupPosition).gettitle());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are not stable because every group and child id is 0.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected, so rows only expand and show text.
		return false;
	}

}
