/*
 * Shows up to five gift images from a list of paths in a grid. getView reuses rows through a
 * ViewHolder and asks the ImageLoader to load each path. The loader's callbacks find the target
 * ImageView in the grid by tag and set or clear its bitmap. The list is held by reference, not
 * copied, so changes the owner makes to it show up on the next refresh.
 */
package com.i366.com.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

import java.util.ArrayList;

public class UserGiftAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mPathList;
	/**
	 * Cap on shown items: getCount returns the smaller of 5 and the list size, so 8 paths show 5
	 * and 3 paths show 3.
	 */
	private final int set_size = 5;
	private GridView grid_view;
	private AnchorPhotoListener listener;

	public UserGiftAdapter(Context mContext, ArrayList<String> mPathList,
			GridView grid_view) {
		this.mContext = mContext;
		this.mPathList = mPathList;
		this.grid_view = grid_view;
		listener = new AnchorPhotoListener();
	}

	@Override
	public int getCount() {
		return set_size > mPathList.size() ? mPathList.size() : set_size;
	}

	/**
	 * Items are not looked up by position; getItem and getItemId return fixed values.
	 */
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
			convertView = View.inflate(mContext, R.layout.grid_gift_image_item,
					null);
			holder.item_image = (ImageView) convertView
					.findViewById(R.id.item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		displayImage(holder.item_image, mPathList.get(position), position);
		return convertView;
	}

	private class ViewHolder {
		ImageView item_image;
	}

	/**
	 * The tag is the path plus the position, so path p at position 2 gives "p2", and the same path
	 * in two cells gets two tags. The listener below looks up the tags it receives with
	 * findViewWithTag on the grid.
	 */
	protected void displayImage(ImageView item_image, String path, int position) {
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path + position)
				.setUri(path)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setType((short) 46)
				.setShowWidth(150.0f)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(item_image, options, listener);
	}

	class AnchorPhotoListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {

		}

		/**
		 * When no view in the grid has the tag, the lookup returns null and the result is dropped.
		 * A failure clears the image rather than leaving an older one in place.
		 */
		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
			ImageView item_image = (ImageView) grid_view
					.findViewWithTag(tag);
			if (item_image != null) {
				item_image.setImageBitmap(null);
			}
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			ImageView item_image = (ImageView) grid_view
					.findViewWithTag(tag);
			if (item_image != null) {
				item_image.setImageBitmap(loadedImage);
			}
		}

		/**
		 * The view is handed over directly here, so no lookup is needed; a null bitmap leaves the
		 * view as it is.
		 */
		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap,
				int imageRes) {
			if (mBitmap != null && imageView != null) {
				imageView.setImageBitmap(mBitmap);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {

		}
	}
}
