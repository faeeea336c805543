/*
 * Feeds a grid of a consultant's photo thumbnails from the shared photo list in
 * I366Main_Hotline_Info_Data, showing at most the first three. Each cell tags its ImageView with
 * the preview name and asks the async loader for a rounded 70dp bitmap. A cached bitmap is set at
 * once; otherwise the loader's callback later finds the cell in the grid by that tag.
 */
package com.i366.com.hotline.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Main_Hotline_Information_Photo_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private I366Main_Hotline_Info_Data i366Main_Hotline_Info_Data;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private GridView gridView;
	private I366_Data i366_Data;
	private int width;
    private int round_p;
    /**
     * Upper limit on cells: getCount returns the smaller of the list size and this value, so a
     * list of 5 photos shows 3.
     */
    private int max = 3;// 默认摆三个
	

	public I366Main_Hotline_Information_Photo_Adapter(Activity activity,
			I366Main_Hotline_Info_Data i366Main_Hotline_Info_Data,
			GridView gridView) {
		this.i366Main_Hotline_Info_Data = i366Main_Hotline_Info_Data;
		this.gridView = gridView;

		i366_Data = (I366_Data) activity.getApplication();
		inflater = LayoutInflater.from(activity);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(activity,
				i366Main_Hotline_Info_Data.getI366FileDownload(),
				i366Main_Hotline_Info_Data.getImageCache());
		
		I366Logic i366Logic = new I366Logic(activity);
		width = i366Logic.dip2px(70);
		round_p = i366Logic.dip2px(4);

	}

	@Override
	public int getCount() {
		return i366Main_Hotline_Info_Data.getListSize() > max ? max : i366Main_Hotline_Info_Data.getListSize();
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
			convertView = inflater.inflate(R.layout.i366friend_data_detail_info_user_photo_grid_item, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		I366Main_Hotline_Photo_Data data = i366Main_Hotline_Info_Data.getListItem(position);

		// The tag is the preview name, so the callback can find the cell again after the grid has
		// recycled views.
		viewHolder.image.setTag(data.getPrew_photo());
		
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(
				new I366BitmapData(i366_Data.getTempFileFolder(), "",
						data.getPrew_photo(),position, width, width, round_p,(short) 121, true,
						new Handler(), new I366DisCallback() {
							@Override
							public void imageLoaded(Bitmap imageBitmap,
									String filename, int index) {
								// findViewWithTag matches only a cell whose tag still equals this
								// filename, so a recycled cell now tagged with another photo is
								// left unchanged.
								ImageView imageViewByTag = (ImageView) gridView
										.findViewWithTag(filename);
								if (imageViewByTag != null && imageBitmap!= null) {
									imageViewByTag.setImageBitmap(imageBitmap);
								}
							}
						}));
		
		if (bitmap != null) {
			viewHolder.image.setImageBitmap(bitmap);
		} else {
			// Clearing the image keeps a recycled cell from showing the previous photo while the
			// new one loads.
			viewHolder.image.setImageBitmap(null);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView image;
	}

}
