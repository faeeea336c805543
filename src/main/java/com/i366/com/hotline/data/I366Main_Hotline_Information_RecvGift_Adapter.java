/*
 * Feeds a grid of gift pictures for one consultant, read from the gift picture name array on its
 * I366HotlineItemData, showing at most five. Each non-blank name is loaded as a rounded 54dp
 * bitmap from the common file folder. A cached bitmap is shown at once; otherwise the loader
 * callback finds the cell by its tag and sets the image.
 */
package com.i366.com.hotline.data;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.com.hotline.I366HotlineItemData;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Main_Hotline_Information_RecvGift_Adapter extends BaseAdapter{

	private I366_Data i366Data;
	private I366HotlineItemData itemData;
	private GridView gridView;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366Logic i366Logic;
	private int picWidth,picRadiu;
	public I366Main_Hotline_Information_RecvGift_Adapter(I366Main_Hotline_Information info,
			I366Main_Hotline_Info_Data i366Main_Hotline_Info_Data,I366HotlineItemData itemData,GridView gridView) {
		this.gridView = gridView;
		this.itemData = itemData;
		i366Data = (I366_Data)info.getApplication();
		i366Logic = new I366Logic(info);
		picWidth = i366Logic.dip2px(54);
		picRadiu = i366Logic.dip2px(5);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(
				info, i366Main_Hotline_Info_Data.getI366FileDownload(),
				i366Main_Hotline_Info_Data.getImageCache());
	}
	@Override
	public int getCount() {
		// Shows at most the first five pictures; an array of 8 gives 5 cells.
		int cout = itemData.getReceive_gift_pic_arr().length;
		if(cout > 5)
			cout = 5;
		return cout;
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
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(i366Data,R.layout.i366friend_data_detail_info_user_gift_grid_item, null);
			holder.image = (ImageView)convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Trimmed first, so a name made only of spaces counts as blank.
		String url = itemData.getReceive_gift_pic_arr()[position].trim();
		// A blank name skips loading, and the cell's image and tag are cleared instead.
		if(!TextUtils.isEmpty(url))
		{
			// The tag joins name and position, so two cells showing the same gift picture get
			// different tags and each is found on its own.
			holder.image.setTag(url + position);
			Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(
					new I366BitmapData(i366Data.getCommonFileFolder(), "",
							url,position, picWidth, picWidth, picRadiu,(short) 46, true,
							new Handler(), new I366DisCallback() {
								@Override
								public void imageLoaded(Bitmap imageBitmap,
										String filename, int index) {
									// Rebuilds the same name-plus-index key as the tag; a recycled
									// cell now tagged for another position does not match.
									ImageView img = (ImageView) gridView
											.findViewWithTag(filename + index);
									if (img != null && imageBitmap!= null) {
										img.setImageBitmap(imageBitmap);
									}
								}
							}));
			
			if(bitmap != null)
				holder.image.setImageBitmap(bitmap);
			else
				holder.image.setImageBitmap(null);
		}
		else
		{
			holder.image.setTag(null);
			holder.image.setImageBitmap(null);
		}
		return convertView;
	}
	
	
	private class ViewHolder{
		ImageView image;
	}

}
