/*
 * Adapter for the counselor's own photo grid. getCount is the photo count plus one while there are
 * fewer than max (3) photos, and max otherwise. While the list is short, the last cell shows the
 * add-photo image. Thumbnails come through an async loader that shares the info data's downloader
 * and cache. Images that load late are matched to their cell by a tag on the ImageView, so a
 * recycled cell is not given another photo's bitmap.
 */
package com.i366.com.hotline.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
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

public class I366Main_Hotline_MyInfo_Adapter extends BaseAdapter{

	private LayoutInflater inflater;
	private I366Main_Hotline_Info_Data info_Data;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366_Data i366Data;
	private int width, max = 3, round_p;
	private GridView gridView;
	
	/**
	 * 
	 * @param activity
	 * @param i366Main_Hotline_Info_Data
	 * @param gridView
	 */
	public I366Main_Hotline_MyInfo_Adapter(Activity activity, I366Main_Hotline_Info_Data i366Main_Hotline_Info_Data,
			GridView gridView) {
		info_Data = i366Main_Hotline_Info_Data;
		inflater = LayoutInflater.from(activity);
		i366Data = (I366_Data)activity.getApplication();
		i366Pic_Async_Loader = new I366Pic_Async_Loader(activity, 
				i366Main_Hotline_Info_Data.getI366FileDownload(), 
				i366Main_Hotline_Info_Data.getImageCache());
		I366Logic logic = new I366Logic(activity);
		// 70dp matches the column width used when the activity sizes the grid, and 4dp is the
		// corner rounding.
		width = logic.dip2px(70);
		round_p = logic.dip2px(4);
		this.gridView = gridView;
	}
	
	@Override
	public int getCount() {
		// For example, 2 photos give 3 cells (2 plus the add cell), and 3 or more photos give 3
		// cells.
		return info_Data.getListSize() < max ? info_Data.getListSize()+1 : max;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366friend_data_detail_info_user_photo_grid_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The add cell clears the tag so that a late callback for the photo this recycled view
		// showed before cannot find it.
		if (info_Data.getListSize() < max && position == getCount()-1) {
			holder.img.setTag(null);
			holder.img.setImageResource(R.drawable.i366main_hotline_info_addphoto);
		}else {
			I366Main_Hotline_Photo_Data data = info_Data.getListItem(position);
			if (!TextUtils.isEmpty(data.getPrew_photo())) {
				// The photo name is used as the tag. The callback looks up the view by the
				// filename it reports and sets the bitmap only if a cell still carries that tag.
				holder.img.setTag(data.getPrew_photo());
				Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(
						i366Data.getMyPictureFileFolder(),
						i366Data.getTempFileFolder(), 
						data.getPrew_photo(), position, 
						width, width, round_p, (short)121, true, 
						new Handler(),new I366DisCallback() {
							
							@Override
							public void imageLoaded(Bitmap imageBitmap, String filename,
									int index) {
								ImageView img = (ImageView)gridView.findViewWithTag(filename);
								if (img != null && imageBitmap != null) {
									img.setImageBitmap(imageBitmap);
								}
							}
						}));
				if (bitmap != null) {
					holder.img.setImageBitmap(bitmap);
				}else {
					// A null bitmap clears whatever image the recycled view held until the async
					// result arrives.
					holder.img.setImageBitmap(null);
				}
			} else {
				holder.img.setTag(null);
				holder.img.setImageBitmap(null);
			}
		}
		return convertView;
	}
	
	private class ViewHolder{
		ImageView img;
	}

	
}
