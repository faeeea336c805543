/*
 * Grid adapter that shows up to four preview photos from the shared hotline photo list as rounded
 * thumbnails. Each cell's ImageView is tagged with its preview URL before the async loader runs.
 * The loader callback then finds the right cell through findViewWithTag, so a recycled cell is not
 * given another photo's bitmap.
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
import android.widget.RelativeLayout;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Main_Hotline_Information_Adapter extends BaseAdapter {
	private I366Main_Hotline_Info_Data i366Main_Hotline_Info_Data;
	private LayoutInflater inflater;
	private GridView gridView;
	private I366_Data i366_Data;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private int width;
	private int round_p;

	public I366Main_Hotline_Information_Adapter(Activity _context, I366Main_Hotline_Info_Data i366Main_Hotline_Info_Data, GridView gridView) {
		this.i366Main_Hotline_Info_Data = i366Main_Hotline_Info_Data;
		this.gridView = gridView;
		this.i366_Data = (I366_Data) _context.getApplication();

		inflater = LayoutInflater.from(_context);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(_context, i366Main_Hotline_Info_Data.getI366FileDownload(), i366Main_Hotline_Info_Data.getImageCache());
		I366Logic i366Logic = new I366Logic(_context);
		// Thumbnails are requested 70dp square with a 4dp corner radius, converted to pixels once
		// here.
		width = i366Logic.dip2px(70);
		round_p = i366Logic.dip2px(4);
	}

	@Override
	public int getCount() {
		// The count is capped at four: a list of 6 photos shows 4 cells, and an empty list shows
		// none.
		return (i366Main_Hotline_Info_Data.getListSize() < 4) ? i366Main_Hotline_Info_Data.getListSize() : 4;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366friend_data_detail_info_user_photo_grid_item, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
			viewHolder.ckeck_more_rlayout = (RelativeLayout) convertView.findViewById(R.id.ckeck_more_rlayout);
			// The "more" overlay is hidden once at inflation and is never shown again by this
			// adapter.
			viewHolder.ckeck_more_rlayout.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		I366Main_Hotline_Photo_Data data = i366Main_Hotline_Info_Data.getListItem(position);
		// The tag must be set before loadDrawable, because the callback locates the view only by
		// this URL; a cell that has been reused for another URL no longer matches.
		viewHolder.image.setTag(data.getPrew_photo());
		Bitmap photoBitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366_Data.getTempFileFolder(), "", data.getPrew_photo(), position, width, width, round_p, (short) 121, true, new Handler(), new I366DisCallback() {

					@Override
					public void imageLoaded(Bitmap imageBitmap, String imageUrl, int position) {
						ImageView imageViewByTag = (ImageView) gridView.findViewWithTag(imageUrl);
						if (imageViewByTag != null && imageBitmap != null) {
							imageViewByTag.setImageBitmap(imageBitmap);
						}
					}
				}));

		// A cached bitmap is shown at once. Otherwise the image is cleared so that a recycled cell
		// does not keep its previous photo until the callback fills it.
		if (photoBitmap != null) {
			viewHolder.image.setImageBitmap(photoBitmap);
		} else {
			viewHolder.image.setImageBitmap(null);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView image;
		RelativeLayout ckeck_more_rlayout;
	}

}
