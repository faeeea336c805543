/*
 * Feeds one page of a gift grid: each cell shows a gift's name, its price formatted from cents and
 * a picture fetched through the shared ImageLoader, and a tap hands the GiftItem to the
 * OnGiftViewListener. Cells are resolved from the page's id list through GiftData, and the
 * GridView reference lets the image callback find the target ImageView when a load finishes.
 */
package com.i366.com.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

import java.util.ArrayList;

import org.i366.logic.TextLogic;

public class GiftAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private GiftListener listener;
	private GridView mGridView;
	private TextLogic mTextLogic;
	/**
	 * Gift ids for this page only, in display order; getCount and getView both index into it.
	 */
	private ArrayList<Integer> mGiftList;
	private GiftData mGiftData;
	private GiftViewMenu.OnGiftViewListener mListener;

	protected GiftAdapter(Context mContext, ArrayList<Integer> mGiftList, GiftData mGiftData, GridView mGridView, GiftViewMenu.OnGiftViewListener mListener) {
		this.mGiftList = mGiftList;
		this.mGiftData = mGiftData;
		this.mGridView = mGridView;
		this.mListener = mListener;
		this.inflater = LayoutInflater.from(mContext);
		this.listener = new GiftListener();
		this.mTextLogic = TextLogic.getIntent();
	}

	@Override
	public int getCount() {
		return mGiftList.size();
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
		// Inflated cells keep their child views in a ViewHolder tag, so recycled cells skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_gift_item, null);
			holder.gift_pic_image = (ImageView) convertView.findViewById(R.id.gift_pic_image);
			holder.gift_name_text = (TextView) convertView.findViewById(R.id.gift_name_text);
			holder.gift_price_text = (TextView) convertView.findViewById(R.id.gift_price_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int gift_id = mGiftList.get(position);
		// getGiftMap never returns null; an id with no loaded details yields an empty placeholder
		// item.
		final GiftItem item = mGiftData.getGiftMap(gift_id);
		holder.gift_name_text.setText(item.getGift_name());
		// Prices arrive in cents, so 1250 becomes 12.5 before formatting.
		holder.gift_price_text.setText(mTextLogic.getFormatMoney(item.getGift_price() / 100.0F));

		displayImage(holder.gift_pic_image, item.getGift_pic_name());

		// A fresh listener is attached on every bind, so a recycled cell sends the gift it
		// currently shows, not the one it was first inflated for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onSendGift(item);
			}
		});
		return convertView;
	}

	class ViewHolder {

		ImageView gift_pic_image;

		TextView gift_name_text, gift_price_text;
	}

	/**
	 * Loads the gift picture into the given ImageView
	 */
	private void displayImage(ImageView gift_pic_image, String path) {
		// The picture path serves as cache key, uri and tag; the tag is what onLoadingComplete
		// searches the grid for.
		ImageOptions options = new ImageOptions.Builder().setKey(path)
				.setPictureType(ImageOptions.PictureType.PREVIEW).setTag(path).setUri(path)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort).setType((short) 46).setShowWidth(100.0F)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(gift_pic_image, options, listener);
	}

	class GiftListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			// If the cell was recycled or has left the grid, no view carries the tag,
			// findViewWithTag returns null and the bitmap is dropped.
			ImageView gift_pic_image = (ImageView) mGridView.findViewWithTag(tag);
			if (gift_pic_image != null) {
				gift_pic_image.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int imageRes) {
			// Only a non-null bitmap replaces the view's content; with null the view keeps what it
			// had.
			if (mBitmap != null) {
				imageView.setImageBitmap(mBitmap);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
		}
	}
}
