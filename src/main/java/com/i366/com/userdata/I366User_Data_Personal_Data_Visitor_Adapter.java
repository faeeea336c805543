/*
 * Feeds a GridView with the avatars of up to five recent visitors. Each cell gets a user id by
 * position from the manager, reads that user's data, tags its image with the picture name and
 * requests a thumbnail through the async loader. Results that arrive later are applied by tag
 * lookup in the grid, and uncached cells show a sex-based default head.
 */
package com.i366.com.userdata;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.unpackdata.ST_V_C_DATA;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366User_Data_Personal_Data_Visitor_Adapter extends
		BaseAdapter {
	
	private I366User_Data_Personal_Data_Maneger data_Maneger;
	
	private I366_Data i366_Data;
	
	private LayoutInflater inflater;
	
	private GridView gridView;
	
	private I366Pic_Async_Loader i366Pic_Async_Loader;

	private I366Logic i366Logic;

	private String disFolder;
	
	private int width;
	
	/**
	 * 4 dip in pixels, passed to each load after the width and height.
	 */
	private int round;

	public I366User_Data_Personal_Data_Visitor_Adapter(I366User_Data_Personal_Data data,
			I366User_Data_Personal_Data_Maneger maneger, GridView view) {

		this.data_Maneger = maneger;

		this.gridView = view;

		i366_Data = (I366_Data) data.getApplication();

		inflater = LayoutInflater.from(data);

		i366Pic_Async_Loader = new I366Pic_Async_Loader(
				data, maneger.getI366FileDownload(),
				maneger.getImageCache());

		i366Logic = new I366Logic(data);
		

		round = i366Logic.dip2px(4);

		// 54 dip in pixels, used as both thumbnail width and height.
		width = i366Logic.dip2px(54);
		
		// This local hides the field but reads the same application object, only to pick up the
		// avatar folder.
		I366_Data i366_Data = (I366_Data ) data.getApplication();
		disFolder = i366_Data.getMyAvatarFileFolder();
		
	}
	@Override
	public int getCount() {
		// Caps the grid at five cells: 8 recent visitors give 5, and 3 give 3.
		return data_Maneger.getRecentlyList_Size() <= 5 ? data_Maneger.getRecentlyList_Size() : 5;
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
	public View getView(final int position, View view, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(
					R.layout.i366friend_data_detail_info_user_gift_grid_item,
					null);
			viewHolder.image = (ImageView) view
					.findViewById(R.id.imageView);
			viewHolder.ckeck_more_rlayout = (RelativeLayout) view
					.findViewById(R.id.ckeck_more_rlayout);
			view.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) view.getTag();
		}
		final int userid = data_Maneger
				.getRecentlyList(position);
		final ST_V_C_DATA data = data_Maneger.getUserData(userid);
		// The callback finds the target ImageView by this tag, so a recycled cell that now shows
		// another user does not receive a stale bitmap.
		viewHolder.image.setTag(data.getStr_PicName());
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(
				i366_Data.getTempFileFolder(), disFolder,
				data.getStr_PicName(), position, width, width, round,
				(short) 43, true, new Handler(),
				new I366DisCallback() {

					@Override
					public void imageLoaded(Bitmap bitmap, String str,
							int position) {
						ImageView imageView = (ImageView) gridView
								.findViewWithTag(str);
						if (imageView != null && bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				}));
		if (bitmap != null) {
			viewHolder.image.setImageBitmap(bitmap);
		} else
			viewHolder.image.setImageResource(data.getiSex() == 1 ? R.drawable.default_list_male_head
					: R.drawable.default_list_female_head);
		return view;
	}

	class ViewHolder {
		ImageView image;
		RelativeLayout ckeck_more_rlayout;
	}
}
