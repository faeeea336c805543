/*
 * Feeds a GridView with at most four preview pictures from a friend's album, reading photo ids and
 * details from the shared manager. Bitmaps come from an async loader that uses the manager's
 * downloader and image cache. Each ImageView is tagged with its preview name. When a download
 * finishes, the callback finds the matching view by that tag, so a recycled cell now showing
 * another photo is not overwritten. The fourth cell also shows a "check more" overlay.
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

public class I366User_Data_Friend_Data_Photo_Adapter extends BaseAdapter {

	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private GridView gridView;
	private I366_Data i366Data;
	private I366Logic i366Logic;
	private I366User_Data_Friend_Data_Maneger data_Maneger;
	private LayoutInflater inflater;

	private int width;
	private int round_p;


	/**
	 * 朋友相册图片列表
	 *
	 * @param data_Activity
	 * @param data_Maneger
	 * @param gridView
	 */
	public I366User_Data_Friend_Data_Photo_Adapter(
			I366User_Data_Friend_Data data_Activity,
			I366User_Data_Friend_Data_Maneger data_Maneger,
			GridView gridView) {

		this.data_Maneger = data_Maneger;
		this.gridView = gridView;

		i366Data = (I366_Data) data_Activity.getApplication();

		inflater = LayoutInflater.from(data_Activity);

		i366Pic_Async_Loader = new I366Pic_Async_Loader(data_Activity,
				data_Maneger.getI366FileDownload(), data_Maneger.getImageCache());

		i366Logic = new I366Logic(data_Activity);

		// Both sizes are converted from dip; width is passed twice, giving a square 70-dip
		// thumbnail.
		width = i366Logic.dip2px(70);
		round_p = i366Logic.dip2px(4);

	}

	@Override
	public int getCount() {
		// Caps the count at four: 9 photos give 4 cells, 2 photos give 2.
		return data_Maneger.getInfoListSize() <= 4 ? data_Maneger
				.getInfoListSize() : 4;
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
		// View-holder pattern: views are looked up once on inflation and reused through the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.i366friend_data_detail_info_user_photo_grid_item,
					null);

			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.imageView);
			viewHolder.ckeck_more_rlayout = (RelativeLayout) convertView
					.findViewById(R.id.ckeck_more_rlayout);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Position 3 is the last of at most four cells and carries the overlay. The else branch
		// resets it, because a recycled view may still have it visible.
		if(position == 3){
			viewHolder.ckeck_more_rlayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.ckeck_more_rlayout.setVisibility(View.GONE);
		}

		int PhotoId = data_Maneger.getInfoListItem(position);
		// getInfoMapItem never returns null; a photo id without stored details yields an empty
		// record.
		I366_Album_DetailInfo data = data_Maneger.getInfoMapItem(PhotoId);

		// The tag is set before loading so the callback can match this view; a late callback for
		// the cell's previous name then finds no view and does nothing.
		viewHolder.image.setTag(data.getStr_previewName());
		Bitmap _bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(
				i366Data.getTempFileFolder(), i366Data.getMyPictureFileFolder(),
				data.getStr_previewName(), position, width, width, round_p,
				(short) 56,true, new Handler(), new I366DisCallback() {
			@Override
			public void imageLoaded(Bitmap imageBitmap, String filename,
					int position) {
				ImageView imageViewByTag = (ImageView) gridView
						.findViewWithTag(filename);
				// Both checks matter: the tagged view may have been recycled away, or the load may
				// have produced no bitmap.
				if (imageViewByTag != null && imageBitmap != null) {
					imageViewByTag.setImageBitmap(imageBitmap);
				}
			}
		}));

		if (_bitmap != null) {
			viewHolder.image.setImageBitmap(_bitmap);
		} else {
			// Clears any picture left from a recycled view until the callback supplies the new
			// one.
			viewHolder.image.setImageBitmap(null);
		}

		return convertView;
	}

	class ViewHolder {
		private RelativeLayout ckeck_more_rlayout;
		private ImageView image;
	}

}
