/*
 * Fills a grid with at most five gift pictures whose names come from the shared data manager. Each
 * picture is loaded through an async picture loader that uses the manager's downloader and
 * soft-reference bitmap cache. Each cell's ImageView is tagged with the picture name plus its
 * position, and the load callback finds the view in the grid by that same tag. A bitmap returned
 * at once is shown directly; otherwise the cell is blanked until the callback delivers one.
 */
package com.i366.com.userdata;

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

public class I366User_Data_Personal_Data_Gift_Adapter extends BaseAdapter {

	private I366_Data i366Data;
	private I366Logic i366Logic;
	private GridView gridView;
	/**
	 * Corner radius in pixels (5dp), passed to the loader along with the 54dp square size.
	 */
	private int picRadiu;
	private int picWidth;
	private LayoutInflater inflater;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366User_Data_Personal_Data_Maneger data_Maneger;

	public I366User_Data_Personal_Data_Gift_Adapter( I366User_Data_Personal_Data activity,
			I366User_Data_Personal_Data_Maneger data_Maneger, GridView gridView) {
		this.gridView = gridView;
		this.data_Maneger = data_Maneger;
		this.i366Data = (I366_Data) activity.getApplication();
		this.inflater = LayoutInflater.from(activity);
		this.i366Logic = new I366Logic(activity);
		this.picWidth = i366Logic.dip2px(54);
		this.picRadiu = i366Logic.dip2px(5);
		// The loader shares the manager's downloader and image cache, so any adapter built on the
		// same manager uses the same cache, and the manager's recycle clears bitmaps shown here.
		this.i366Pic_Async_Loader = new I366Pic_Async_Loader(activity,
				data_Maneger.getI366FileDownload(), data_Maneger.getImageCache() );
		
	}

	class ViewHolder {
		ImageView image;
	}

	@Override
	public int getCount() {
		// Caps the grid at five cells: a list of 8 gifts gives 5 cells, a list of 3 gives 3.
		return data_Maneger.getGiftListSize() <= 5 ? data_Maneger.getGiftListSize() : 5;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366friend_data_detail_info_user_gift_grid_item, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		String giftPic = data_Maneger.getGiftListItem(position);
		if ( !TextUtils.isEmpty(giftPic)) {
			// Name plus position keeps tags distinct when two cells show the same gift, e.g.
			// "a.png0" and "a.png1".
			viewHolder.image.setTag(giftPic+position );
			// The new Handler binds to the calling UI thread's looper, and the callback is handed
			// over with it; a non-null return is shown immediately below.
			Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData( 
					i366Data.getCommonFileFolder(), "", giftPic,position,
					picWidth, picWidth, picRadiu, (short) 46, true, new Handler(),
					new I366DisCallback() {
						@Override
						public void imageLoaded(Bitmap imageBitmap, String fileName,int id) {
							ImageView imageView = (ImageView) gridView.findViewWithTag(fileName+id);
							if (imageView != null && imageBitmap != null ) {
								imageView.setImageBitmap(imageBitmap);
							}
						}
					}) );
			
			if ( bitmap != null ) {
				viewHolder.image.setImageBitmap(bitmap);
			} else {
				// Blanks a reused cell so it does not keep the previous gift's picture while
				// loading.
				viewHolder.image.setImageBitmap(null);
			}
			
		} else {
			// Clearing the tag means no pending callback can match this cell.
			viewHolder.image.setTag(null);
			viewHolder.image.setImageBitmap(null);
		}
		return convertView;
	}

}
