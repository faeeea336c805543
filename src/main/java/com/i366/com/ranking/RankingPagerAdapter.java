/*
 * Feeds an endlessly scrolling advert banner. The page count is Integer.MAX_VALUE, and each
 * position maps to an advert by position modulo the number of adverts in RankingData. Each page
 * inflates an image view, starts an asynchronous image load and opens AdvertActivity with its
 * advert when tapped. As the page-change listener, it moves the highlighted dot among five dot
 * views in the shared RankingAdapter.ViewHolder, whose ViewPager is also where finished images are
 * looked up by tag.
 */
package com.i366.com.ranking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;

/**
 * 头部广告栏
 * 
 */
public class RankingPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
	/**
	 * Number of getItemPosition calls that must still answer POSITION_NONE after a data change.
	 */
	private int mChildCount = 0;
	private RankingFragment mFragment;
	private RankingData mRankingData;
	private LayoutInflater inflater;
	private RankingAdapter.ViewHolder mViewHolder;
	private RankingPagerListener listener;

	public RankingPagerAdapter(RankingFragment mFragment, RankingData mRankingData, LayoutInflater inflater,
			RankingAdapter.ViewHolder mViewHolder) {
		this.mFragment = mFragment;
		this.mRankingData = mRankingData;
		this.inflater = inflater;
		this.mViewHolder = mViewHolder;
		this.listener = new RankingPagerListener();
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public void notifyDataSetChanged() {
		// Setting the counter to the huge count makes every existing page report POSITION_NONE, so
		// the ViewPager destroys and re-creates the pages with the current adverts. The counter
		// drops by one per call.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		if (mChildCount > 0) {
			mChildCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ItemViewHolder mViewHolder = new ItemViewHolder();
		View convertView = inflater.inflate(R.layout.frament_advert_image, null);
		mViewHolder.item_image = (ImageView) convertView.findViewById(R.id.image);
		((ViewPager) container).addView(convertView);
		// 初始化Item
		if (mRankingData.getAdvertListSize() > 0) {
			// Example: with 3 adverts, position 7 gives 7 % 3 = 1, the second advert. With no
			// adverts, the page is still added but has no image and no click handler.
			final AdvertItem item = mRankingData.getAdvertListItem(position % mRankingData.getAdvertListSize());
			displayImage(mViewHolder.item_image, item.getPic_url(), position);
			// 设置点击事件
			mViewHolder.item_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mFragment.getActivity(), AdvertActivity.class);
					intent.putExtra("AdvertItem", item);
					mFragment.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		mViewHolder.dot_image_1.setImageResource(R.drawable.dot_notcurrent);
		mViewHolder.dot_image_2.setImageResource(R.drawable.dot_notcurrent);
		mViewHolder.dot_image_3.setImageResource(R.drawable.dot_notcurrent);
		mViewHolder.dot_image_4.setImageResource(R.drawable.dot_notcurrent);
		mViewHolder.dot_image_5.setImageResource(R.drawable.dot_notcurrent);
		if (mRankingData.getAdvertListSize() > 0) {
			// There are only five dots, so a modulo index above 4 (six or more adverts) leaves
			// every dot in the not-current state.
			switch (arg0 % mRankingData.getAdvertListSize()) {
			case 0:
				mViewHolder.dot_image_1.setImageResource(R.drawable.dot_current);
				break;
			case 1:
				mViewHolder.dot_image_2.setImageResource(R.drawable.dot_current);
				break;
			case 2:
				mViewHolder.dot_image_3.setImageResource(R.drawable.dot_current);
				break;
			case 3:
				mViewHolder.dot_image_4.setImageResource(R.drawable.dot_current);
				break;
			case 4:
				mViewHolder.dot_image_5.setImageResource(R.drawable.dot_current);
				break;
			}
		}
	}

	class ItemViewHolder {
		ImageView item_image;
	}

	/**
	 * 图片加载
	 * 
	 * @param item_image
	 * @param path
	 */
	private void displayImage(ImageView item_image, String path, int position) {
		// The tag joins the path and the position, so two pages showing the same image still get
		// distinct tags. The path serves as both key and uri, with RGB_565 bitmaps and disk
		// caching.
		ImageOptions options = new ImageOptions.Builder().setKey(path).setPictureType(ImageOptions.PictureType.PREVIEW).setTag(path + "_" + position)
				.setUri(path).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(item_image, options, listener);
	}

	/**
	 * 图片加载监听事件
	 * 
	 * 
	 */
	private class RankingPagerListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {

		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {

		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			// Finds the target view by tag in the shared ViewPager. If that page has since been
			// destroyed, nothing is found and the bitmap is not shown.
			ImageView pic_data_image = (ImageView) mViewHolder.mViewPager.findViewWithTag(tag);
			if (pic_data_image != null) {
				pic_data_image.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int imageRes) {
			// The default bitmap is applied directly to the given view, and only when it is
			// non-null.
			if (mBitmap != null) {
				imageView.setImageBitmap(mBitmap);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {

		}
	}
}
