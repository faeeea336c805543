/*
 * Shows up to four of the user's album photos in a grid, and the fourth cell also shows a "check
 * more" overlay. Each position maps through the manager's info id list to album details held by
 * the application data. The preview name from those details is both the ImageView tag and the file
 * the async loader fetches, using the manager's shared downloader and cache. The load callback
 * looks the view up by that name, so a reused cell now tagged with another photo is not drawn
 * into.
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
import com.i366.unpackdata.I366_Album_DetailInfo;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366User_Data_Personal_Data_Photo_Adapter extends BaseAdapter {

	private I366_Data i366Data;
	private LayoutInflater inflater;
	private int width;
	/**
	 * Corner radius in pixels (4dp) for the 70dp square previews.
	 */
	private int round_p;
	private GridView gridView;
	private I366Logic i366Logic;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366User_Data_Personal_Data_Maneger data_Maneger;

	public I366User_Data_Personal_Data_Photo_Adapter(I366User_Data_Personal_Data activity,
			I366User_Data_Personal_Data_Maneger data_Maneger, GridView gridView) {
		this.data_Maneger = data_Maneger;
		this.gridView = gridView;
		this.i366Data = (I366_Data) activity.getApplication();
		this.inflater = LayoutInflater.from(activity);
		this.i366Pic_Async_Loader = new I366Pic_Async_Loader(activity, 
				data_Maneger.getI366FileDownload(), data_Maneger.getImageCache() );
		this.i366Logic = new I366Logic(activity);
		this.width = i366Logic.dip2px(70);
		this.round_p = i366Logic.dip2px(4);
	}

	class ViewHolder {
		ImageView image;
		RelativeLayout ckeck_more_rlayout;
	}

	@Override
	public int getCount() {
		// Caps the grid at four cells: 10 ids give 4 cells, 2 ids give 2.
		return data_Maneger.getInfoListSize() <= 4 ? data_Maneger.getInfoListSize() : 4;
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
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Position 3 is the last cell only when four are shown, so with fewer photos the overlay
		// never appears. GONE is set explicitly because a reused view may still be VISIBLE.
		if (position == 3) {
			viewHolder.ckeck_more_rlayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ckeck_more_rlayout.setVisibility(View.GONE);
		}

		int infoId = data_Maneger.getInfoListItem(position);
		// Each listed id is expected to have album details in the application data, since the
		// result is used directly.
		I366_Album_DetailInfo i366_Album_DetailInfo = i366Data.getInfoMap(infoId);
		viewHolder.image.setTag(i366_Album_DetailInfo.getStr_previewName());
		
		// The id argument is passed as 0; the callback matches on fileName alone, the same value
		// set as the tag above.
		final Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getMyPictureFileFolder(),"",
				i366_Album_DetailInfo.getStr_previewName(),0,
				width, width, round_p, (short) 56, true, new Handler(), new I366DisCallback() {
					
					@Override
					public void imageLoaded(Bitmap imageBitmap, String fileName,int id ) {
						ImageView imageView = (ImageView) gridView.findViewWithTag(fileName);
						if (imageView != null  && imageBitmap != null ) {
							imageView.setImageBitmap(imageBitmap);
						}
					}
				}) );
		if( bitmap != null ) {
			viewHolder.image.setImageBitmap(bitmap);
		} else {
			// Blanks a reused cell so the earlier photo is not shown while the new one loads.
			viewHolder.image.setImageBitmap(null);
		}

		return convertView;
	}

}
