/*
 * Drives the bottom action grid of the detail screen. An adapter shows up to five icon-and-label
 * entries inside a fixed eight-cell grid, and a click listener maps the tapped cell to an action
 * on the owning I366Detail_Info. When video and voice are hidden, both the adapter and the
 * listener shift positions by two, so the three remaining entries fill the first cells and still
 * trigger gift, picture and location. removeVideoAndVoice and showVideoAndVoice flip that flag and
 * redraw the grid.
 */
package com.i366.com.chatmessage;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;

public class I366Detail_Info_Bottom_Menu {

	private I366Detail_Info info;
	private LayoutInflater inflater;
	private I366Detail_Info_Menu_Adapter adapter;

	private final int maxCount = 8;

	private boolean isHideVideoAndVoice;

	public I366Detail_Info_Bottom_Menu(I366Detail_Info i366Detail_Info,
			GridView gridView) {
		info = i366Detail_Info;
		inflater = LayoutInflater.from(info);

		// A transparent selector stops the grid from drawing a highlight on touch.
		gridView.setSelector(new ColorDrawable(0));

		adapter = new I366Detail_Info_Menu_Adapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (isHideVideoAndVoice) {

					// This is the same shift getView applies. For example, tapping the first cell
					// while hidden gives position 2, the gift action.
					position += 2;
				}
				selectItem(position);
			}
		});
	}

	private void selectItem(int position) {

		// Blank cells map past case 4 and match nothing, so tapping them does nothing; with hiding
		// on, cells 3 to 7 become 5 to 9.
		switch (position) {
		case 0:// 视频事件

			info.inviteVideo();
			break;
		case 1:// 语音事件

			info.inviteVoiceCall();
			break;
		case 2:

			info.gotoGift();
			break;
		case 3:// 发图事件

			info.showSelectedPicMenu();
			break;
		case 4:// 位置事件

			info.sendLocation();
			break;

		}
	}

	protected void removeVideoAndVoice() {
		isHideVideoAndVoice = true;
		adapter.notifyDataSetChanged();
	}

	protected void showVideoAndVoice() {
		isHideVideoAndVoice = false;
		adapter.notifyDataSetChanged();
	}

	private class I366Detail_Info_Menu_Adapter extends BaseAdapter {

		/**
		 * names and logos are parallel arrays in the same order as the cases in selectItem.
		 */
		private int[] names = { R.string.i366detail_info_menu_item_video,
				R.string.i366detail_info_menu_item_voice_call,
				R.string.i366detail_info_menu_item_gift, R.string.i366album,
				R.string.i366detail_info_location };

		private int[] logos = { R.drawable.btn_bg_msg_video,
				R.drawable.btn_bg_msg_voice, R.drawable.btn_bg_msg_gift,
				R.drawable.btn_bg_msg_picture, R.drawable.btn_bg_msg_place };
		private int showCount = 0;

		private int getShowConut() {
			return isHideVideoAndVoice ? names.length - 2 : names.length;
		}

		@Override
		public int getCount() {
			// The visible-entry count is stored for getView, while the grid is always told
			// maxCount cells, so unused cells are still laid out.
			showCount = getShowConut();
			return maxCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.i366detail_info_menu_grid_item, null);

				viewHolder.menu_item_image = (ImageView) convertView
						.findViewById(R.id.i366detail_info_menu_item_image);
				viewHolder.menu_item_name = (TextView) convertView
						.findViewById(R.id.i366detail_info_menu_item_name);

				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// For example, when hidden showCount is 3: cell 0 shows entry 2 (gift), cell 2 shows
			// entry 4 (location), and cells 3 to 7 go INVISIBLE, which keeps their space.
			if (position < showCount) {
				if (isHideVideoAndVoice) {
					position += 2;
				}
				viewHolder.menu_item_image.setVisibility(View.VISIBLE);
				viewHolder.menu_item_name.setVisibility(View.VISIBLE);

				viewHolder.menu_item_image.setImageResource(logos[position]);
				viewHolder.menu_item_name.setText(names[position]);
			} else {
				viewHolder.menu_item_image.setVisibility(View.INVISIBLE);
				viewHolder.menu_item_name.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		private class ViewHolder {
			ImageView menu_item_image;
			TextView menu_item_name;
		}
	}

}
