/*
 * Supplies avatar cells for a grid of at most five recent visitors. Each cell looks up a user id
 * from data_Maneger's recent list, fetches that user's data, and asks the async loader for the
 * avatar picture. A bitmap returned at once is shown directly; otherwise a sex-based default head
 * is shown until the loader's callback delivers the image. The callback finds the target ImageView
 * by its picture-name tag in the grid rather than holding the view, which matters because cells
 * are recycled.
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

import com.i366.com.R;
import com.i366.unpackdata.ST_V_C_DATA;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366User_Data_Friend_Data_Visitor_Adapter extends BaseAdapter {

	private GridView gridView;
	private I366User_Data_Friend_Data_Maneger data_Maneger;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366_Data i366Data;
	private I366Logic i366Logic;
	private LayoutInflater inflater;

	/**
	 * Pixel sizes converted from 54 dp and 4 dp, passed to the loader as the width, height and
	 * round values.
	 */
	private int width, round;

	public I366User_Data_Friend_Data_Visitor_Adapter(I366User_Data_Friend_Data i366User_Data_Friend_Data, I366User_Data_Friend_Data_Maneger data_Maneger, GridView gridView) {
		this.data_Maneger = data_Maneger;
		this.gridView = gridView;
		this.i366Data = (I366_Data) i366User_Data_Friend_Data.getApplication();
		inflater = LayoutInflater.from(i366User_Data_Friend_Data);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(i366User_Data_Friend_Data, data_Maneger.getI366FileDownload(), data_Maneger.getImageCache());
		i366Logic = new I366Logic(i366User_Data_Friend_Data);
		width = i366Logic.dip2px(54);
		round = i366Logic.dip2px(4);
	}

	@Override
	public int getCount() {
		// Caps the grid at five cells: 8 recent visitors give 5 cells, 3 give 3.
		return data_Maneger.getRecentlyList_Size() < 5 ? data_Maneger.getRecentlyList_Size() : 5;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed; getView reads data_Maneger by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		ImageView image;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates and caches the ImageView in a ViewHolder only for new cells; recycled cells
		// reuse the holder stored in the view tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366friend_data_detail_info_user_gift_grid_item, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final int UserId = data_Maneger.getRecentlyList(position);
		ST_V_C_DATA data = data_Maneger.getUserData(UserId);
		// The tag is set before loading so the callback's findViewWithTag matches. A recycled cell
		// gets its new picture name here, so a late callback for the old picture finds no view.
		viewHolder.image.setTag(data.getStr_PicName());
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getTempFileFolder(), 
																			i366Data.getMyAvatarFileFolder(),
																			data.getStr_PicName(), 
																			position, 
																			width,
																			width, 
																			round, 
																			(short) 43,
																			true, 
																			new Handler(),
																			new I366DisCallback() {
																				@Override
																				public void imageLoaded(Bitmap bitmap, String urlStr, int position) {
																					// Looks the view up by tag at delivery time; if the
																					// cell now shows another user, or the bitmap is
																					// null, nothing is set.
																					ImageView imageViewByTag = (ImageView) gridView.findViewWithTag(urlStr);
																					if (imageViewByTag != null && bitmap != null) {
																						imageViewByTag.setImageBitmap(bitmap);
																					}
																				}
																			}));
		if (bitmap != null) {
			viewHolder.image.setImageBitmap(bitmap);
		} else {
			// Placeholder while loading: iSex 1 gets the male head and any other value gets the
			// female head.
			viewHolder.image.setImageResource(data.getiSex() == 1 ? R.drawable.default_list_male_head : R.drawable.default_list_female_head);
		}
		return convertView;
	}

}
