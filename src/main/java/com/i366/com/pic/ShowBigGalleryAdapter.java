/*
 * Supplies one page per PicData picture to the gallery pager, inflating a view for each page and
 * loading the big picture through ImageLoader. Each load uses the server address from NetworkData
 * and the display_type intent extra. Views are found again by tag: the image by the picture URL it
 * hands to the loader, and the progress bar by that URL with a "RoundProgressBar:" prefix. This
 * lets loader callbacks that know only the URI reach the right page. getCurrentImageView uses the
 * same tag lookup to give the activity the image on the current page.
 */
package com.i366.com.pic;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.i366.com.R;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

public class ShowBigGalleryAdapter extends PagerAdapter {
	private ViewPager gallery_pager;
	private PicData mPicData;
	private ShowBigGalleryActivity mActivity;
	private GalleryListener listener;
	/**
	 * Read once from the display_type extra (0 when absent) and passed to each load as its type.
	 */
	private short display_type;

	public ShowBigGalleryAdapter(ShowBigGalleryActivity mActivity, ViewPager gallery_pager, PicData mPicData) {
		this.mActivity = mActivity;
		this.gallery_pager = gallery_pager;
		this.mPicData = mPicData;
		listener = new GalleryListener();
		display_type = mActivity.getIntent().getShortExtra(
				"display_type",
				(short) 0);
	}

	@Override
	public int getCount() {
		return mPicData.getImageUrlsSize();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// The page objects are the inflated views themselves, as returned by instantiateItem.
		return view == (View) obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Nothing is recycled: each call inflates a new view, and destroyItem removes it again.
		ViewHolder mViewHolder = new ViewHolder();
		View convertView = LayoutInflater.from(mActivity).inflate(
				R.layout.gallery_item, null);
		mViewHolder.gallery_image = (ImageViewTouch) convertView
				.findViewById(R.id.gallery_image);

		mViewHolder.progressbar = (ProgressBar) convertView
				.findViewById(R.id.progressbar);

		((ViewPager) container).addView(convertView);

		// A position with no item leaves its page empty, with no load started.
		PicItem iui = mPicData.getImageUrlsItem(position);
		if (iui != null) {
			String big_pic_url = iui.getBig_pic_url();
			// The prefix keeps the bar's tag distinct from the image's tag, which is the bare URL.
			mViewHolder.progressbar.setTag("RoundProgressBar:" + big_pic_url);

			displayImage(mViewHolder.gallery_image, big_pic_url);
		} else {
			mViewHolder.gallery_image.setOnLongClickListener(null);
		}
		return convertView;
	}

	protected void displayImage(ImageView gallery_image, String big_pic_url) {
		// RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and each loaded picture is also
		// cached on disc.
		ImageOptions options = new ImageOptions.Builder()
				.setKey(big_pic_url)
				.setPictureType(ImageOptions.PictureType.DETAILS)
				.setTag(big_pic_url)
				.setUri(big_pic_url)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setType(display_type)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();

		ImageLoader.getInstance().displayImage(gallery_image, options, listener);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public void finishUpdate(ViewGroup container) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved; after a restore, the pages are rebuilt from PicData.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public ImageViewTouch getCurrentImageView() {
		// Returns null when the current position has no item, or when no view in the pager carries
		// its URL as a tag, as before that page is built.
		PicItem iui = mPicData.getImageUrlsItem(gallery_pager
				.getCurrentItem());
		if (iui != null) {
			return (ImageViewTouch) gallery_pager.findViewWithTag(iui.getBig_pic_url());
		}
		return null;
	}

	private class GalleryListener implements ImageLoadingListener {
		@Override
		public void onLoadingStarted(String imageUri, int imageStratRes) {
		}

		@Override
		public void onLoadingFailed(String imageUri, int imageFailRes) {
			// On failure, only the bar for that URI is hidden; the image view is left as it is.
			ProgressBar roundProgressBar = (ProgressBar) gallery_pager
					.findViewWithTag("RoundProgressBar:" + imageUri);
			if (roundProgressBar != null)
				roundProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap,
				int imageRes) {
			// Here the URI comes from the view's own tag. A bitmap is shown and hides the bar,
			// while a null bitmap makes the bar visible.
			String imageUri = (String) imageView.getTag();
			if (mBitmap != null) {
				ImageViewTouch pic_data_image = (ImageViewTouch) imageView;
				if (pic_data_image != null)
					pic_data_image.setImageBitmapResetBase(mBitmap, true);

				ProgressBar roundProgressBar = (ProgressBar) gallery_pager
						.findViewWithTag("RoundProgressBar:" + imageUri);
				if (roundProgressBar != null)
					roundProgressBar.setVisibility(View.GONE);

			} else {
				ProgressBar roundProgressBar = (ProgressBar) gallery_pager
						.findViewWithTag("RoundProgressBar:" + imageUri);
				if (roundProgressBar != null)
					roundProgressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, Bitmap loadedImage) {
			ImageViewTouch pic_data_image = (ImageViewTouch) gallery_pager
					.findViewWithTag(imageUri);
			// Either view may be gone if its page was destroyed before loading finished, hence the
			// null checks.
			if (pic_data_image != null && loadedImage != null)
				pic_data_image.setImageBitmapResetBase(loadedImage, true);
			ProgressBar roundProgressBar = (ProgressBar) gallery_pager
					.findViewWithTag("RoundProgressBar:" + imageUri);
			if (roundProgressBar != null)
				roundProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void onProgressUpdate(String imageUri, int offset, int len) {

		}

	}

	class ViewHolder {
		ImageViewTouch gallery_image;
		ProgressBar progressbar;
	}

}
