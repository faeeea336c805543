/*
 * Supplies the pages of a photo gallery, one per album photo, each showing a large picture with
 * its description, upload time, ding and cai counts, source and view count. For each position the
 * adapter maps the position to a photo id and then to its data item in the shared album data,
 * starts an asynchronous load of the big picture, and pre-requests the pictures at the
 * neighbouring positions. Loads finish later through callbacks, which find their target views in
 * the gallery by the tags "ImageView"+position and "ProgressBar"+position. A result is therefore
 * drawn only where a view still carries that position's tag. The item's big-downloaded flag stops
 * a smaller fallback image from replacing a big picture that has already arrived.
 */
package com.i366.com.lookpic.myalbum;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.lookpic.myhotlinealbum.MyGallery;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366My_Album_Detail_Adapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private I366My_Album_Detail i366My_Album_Detail;
	private I366AlbumPhotoData i366AlbumPhotoData;
	private I366_Data i366Data;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private MyGallery mGallery;
	private int width;

	public I366My_Album_Detail_Adapter(I366My_Album_Detail i366My_Album_Detail,
			I366AlbumPhotoData i366AlbumPhotoData, MyGallery mGallery) {
		this.i366My_Album_Detail = i366My_Album_Detail;
		this.i366AlbumPhotoData = i366AlbumPhotoData;
		this.mGallery = mGallery;
		inflater = LayoutInflater.from(i366My_Album_Detail);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(i366My_Album_Detail,
				i366AlbumPhotoData.getI366FileDownload(),
				i366AlbumPhotoData.getImageCache());

		i366Data = (I366_Data) i366My_Album_Detail.getApplication();
		I366Logic i366Logic = new I366Logic(i366My_Album_Detail);
		// Converts 320 dip to pixels for the current screen; the value is used as both the target
		// width and the target height of every picture request.
		width = i366Logic.dip2px(320f);
	}

	@Override
	public int getCount() {
		return i366AlbumPhotoData.getArrayListSize();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// A new page is inflated and its child views are cached in a holder stored as the view's
		// tag; a recycled view reuses its holder, so findViewById runs only once per inflated
		// page.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.my_picture_gallery_item,
					null);
			mViewHolder.my_picture_gallery_picture_image = (ImageView) convertView
					.findViewById(R.id.my_picture_gallery_picture_image);
			mViewHolder.my_picture_gallery_description_text = (TextView) convertView
					.findViewById(R.id.my_picture_gallery_description_text);
			mViewHolder.my_picture_gallery_time_text = (TextView) convertView
					.findViewById(R.id.my_picture_gallery_time_text);
			mViewHolder.my_picture_gallery_ding_text = (TextView) convertView
					.findViewById(R.id.my_picture_gallery_ding_text);
			mViewHolder.my_picture_gallery_cai_text = (TextView) convertView
					.findViewById(R.id.my_picture_gallery_cai_text);
			mViewHolder.my_picture_gallery_from_text = (TextView) convertView
					.findViewById(R.id.my_picture_gallery_from_text);
			mViewHolder.my_picture_gallery_show_num_text = (TextView) convertView
					.findViewById(R.id.my_picture_gallery_show_num_text);
			mViewHolder.my_picture_gallery_picture_progressbar = (ProgressBar) convertView
					.findViewById(R.id.my_picture_gallery_picture_progressbar);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		showPic(mViewHolder, position);
		// Neighbours are pre-requested so that swiping reaches an already loaded picture; the
		// bounds checks keep indices inside 0..getCount()-1, e.g. with 5 photos position 0
		// requests only 1 and position 4 requests only 3.
		if (position > 0) {
			showPic(position - 1);
		}
		if (position < getCount() - 1) {
			showPic(position + 1);
		}
		showData(mViewHolder, position);
		return convertView;
	}

	private void showPic(ViewHolder mViewHolder, int position) {
		int photoId = i366AlbumPhotoData.getArrayListItem(position);
		final I366AlbumDataItem item = i366AlbumPhotoData
				.getPhotoDataMap(photoId);
		// The tags are rewritten on every bind because a recycled view may have shown another
		// position; the callbacks rely on these tags to locate the right views.
		mViewHolder.my_picture_gallery_picture_image.setTag("ImageView"
				+ position);
		mViewHolder.my_picture_gallery_picture_progressbar.setTag("ProgressBar"
				+ position);
		// The code treats a non-null return as a picture that can be shown now, and a null return
		// as a load whose result arrives in the callback.
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(
				i366Data.getTempFileFolder(), "", item.getBigPhotoName(),
				position, width, width, 0, (short) 51,
				true, new Handler(), new I366DisCallback() {

					@Override
					public void imageLoaded(Bitmap imageBitmap, String filename,
							int position) {
						if (imageBitmap != null) {
							ImageView imageView = (ImageView) mGallery
									.findViewWithTag("ImageView" + position);
							ProgressBar mProgressBar = (ProgressBar) mGallery
									.findViewWithTag("ProgressBar" + position);
							// If either tagged view is no longer found in the gallery, nothing is
							// drawn, but the item is still marked as having its big picture.
							if (imageView != null && mProgressBar != null) {
								imageView.setImageBitmap(imageBitmap);
								mProgressBar.setVisibility(View.INVISIBLE);
							}
							int photoId = i366AlbumPhotoData
									.getArrayListItem(position);
							I366AlbumDataItem item = i366AlbumPhotoData
									.getPhotoDataMap(photoId);
							// Setting this flag makes the fallback callback below skip its smaller
							// image, so that image cannot overwrite the big one.
							item.setBigDown(true);
						}
					}
				}));
		// Big picture ready: hide the spinner and show it directly.
		if (bitmap != null) {
			mViewHolder.my_picture_gallery_picture_progressbar
					.setVisibility(View.INVISIBLE);
			mViewHolder.my_picture_gallery_picture_image.setImageBitmap(bitmap);
		} else {
			// The spinner stays visible while the big picture is pending, and a second image based
			// on the item's other photo name is requested to fill the view meanwhile.
			mViewHolder.my_picture_gallery_picture_progressbar
					.setVisibility(View.VISIBLE);
			Bitmap bitmaps = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(
					i366Data.getTempFileFolder(), i366Data
							.getMyAvatarFileFolder(), item.getPicPhotoName(),
					position, width, width, 0, (short) 56,
					true, new Handler(), new I366DisCallback() {

						@Override
						public void imageLoaded(Bitmap imageBitmap,
								String filename, int position) {
							int photoId = i366AlbumPhotoData
									.getArrayListItem(position);
							I366AlbumDataItem item = i366AlbumPhotoData
									.getPhotoDataMap(photoId);
							ImageView imageView = (ImageView) mGallery
									.findViewWithTag("ImageView" + position);
							// The fallback image is drawn only while the big picture has not
							// arrived, and only if the tagged view still exists.
							if (item.isBigDown() == false && imageBitmap != null
									&& imageView != null) {
								imageView.setImageBitmap(imageBitmap);
							}
						}
					}));
			if (bitmaps != null) {
				mViewHolder.my_picture_gallery_picture_image
						.setImageBitmap(bitmaps);
			} else {
				// Neither image is available yet, so a placeholder drawable is shown until a
				// callback replaces it.
				mViewHolder.my_picture_gallery_picture_image
						.setImageResource(R.drawable.mapshare_bg_b);
			}
		}

	}

	/**
	 * Requests the big picture for a position that has no holder; if that position's tagged views
	 * are in the gallery when the picture arrives, they are updated and the item is flagged.
	 */
	protected void showPic(int position) {
		int photoId = i366AlbumPhotoData.getArrayListItem(position);
		final I366AlbumDataItem item = i366AlbumPhotoData
				.getPhotoDataMap(photoId);
		i366Pic_Async_Loader.loadDrawable(new I366BitmapData(
				i366Data.getTempFileFolder(), "", item.getBigPhotoName(),
				position, width, width, 0, (short) 51,
				true, new Handler(), new I366DisCallback() {

					@Override
					public void imageLoaded(Bitmap imageBitmap, String filename,
							int position) {
						if (imageBitmap != null) {
							int photoId = i366AlbumPhotoData
									.getArrayListItem(position);
							I366AlbumDataItem item = i366AlbumPhotoData
									.getPhotoDataMap(photoId);
							item.setBigDown(true);
							ImageView imageView = (ImageView) mGallery
									.findViewWithTag("ImageView" + position);
							ProgressBar mProgressBar = (ProgressBar) mGallery
									.findViewWithTag("ProgressBar" + position);
							if (imageView != null && mProgressBar != null) {
								imageView.setImageBitmap(imageBitmap);
								mProgressBar.setVisibility(View.INVISIBLE);
							}
						}
					}
				}));
	}

	/**
	 * Fills the text fields from the same data item; the integer counts are turned into strings by
	 * concatenation, and the view count is appended to a localized prefix.
	 */
	private void showData(ViewHolder mViewHolder, int position) {
		int photoId = i366AlbumPhotoData.getArrayListItem(position);
		I366AlbumDataItem item = i366AlbumPhotoData.getPhotoDataMap(photoId);
		mViewHolder.my_picture_gallery_description_text.setText(item
				.getPhotoDesc());
		mViewHolder.my_picture_gallery_time_text.setText(item.getUploadTime());
		mViewHolder.my_picture_gallery_ding_text.setText(""
				+ item.getDingNum());
		mViewHolder.my_picture_gallery_cai_text.setText(""
				+ item.getCaiNum());
		mViewHolder.my_picture_gallery_from_text.setText(item.getPhotoFrom());
		mViewHolder.my_picture_gallery_show_num_text.setText(i366My_Album_Detail
				.getString(R.string.i366picture_detail_browse_num)
				+ item.getBeViewedNum());
	}

	/**
	 * Holds the child views of one inflated page so that rebinding does not search the view tree
	 * again.
	 */
	class ViewHolder {
		ImageView my_picture_gallery_picture_image;
		ProgressBar my_picture_gallery_picture_progressbar;
		TextView my_picture_gallery_description_text;
		TextView my_picture_gallery_time_text;
		TextView my_picture_gallery_ding_text;
		TextView my_picture_gallery_cai_text;
		TextView my_picture_gallery_from_text;
		TextView my_picture_gallery_show_num_text;
	}
}
