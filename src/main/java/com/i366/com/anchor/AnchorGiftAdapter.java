/*
 * Grid adapter that shows at most five gift images from a list of path strings. getView reuses
 * cells through a ViewHolder and asks ImageLoader for each image, with options keyed by the path
 * and tagged with path plus position. The one shared listener finds the grid view carrying that
 * tag when loading ends, then sets the loaded bitmap or clears it on failure.
 */
package com.i366.com.anchor;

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

public class AnchorGiftAdapter extends BaseAdapter{
	/**
	 * Upper bound on how many cells getCount reports.
	 */
	private final int set_size = 5;
	private Context mContext;
	private ArrayList<String> mPathList;
	private AnchorPhotoListener listener;
	private GridView grid_view;
	
	public AnchorGiftAdapter(Context mContext,ArrayList<String> mPathList
			,GridView grid_view) {
		super();
		this.mContext = mContext;
		this.mPathList = mPathList;
		this.grid_view = grid_view;
		listener = new AnchorPhotoListener();
	}


	@Override
	public int getCount() {
		// Gives the smaller of 5 and the list size: 3 paths give 3, 8 paths give 5, an empty list
		// gives 0.
		int size = 5;
		if(set_size > mPathList.size()) size = mPathList.size();
		return size;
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
		// A new cell is inflated only when no recycled view is offered; recycled views already
		// hold their ViewHolder as a tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.grid_gift_image_item, null);
			holder.item_image = (ImageView)convertView.findViewById(R.id.item_image);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		displayImage(holder.item_image,mPathList.get(position),position);
		return convertView;
	}
	
	protected void displayImage(ImageView item_image,String path,int position){
		// The tag adds the position to the path, so the same path at two positions gets two tags;
		// "a.jpg" at position 2 becomes "a.jpg2". The cache key is the path alone.
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path + position)
				.setUri(path)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setType((short) 46)
				.setShowWidth(150.0f)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(item_image, options, listener);
	}

	class AnchorPhotoListener implements ImageLoadingListener{

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
			
		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
			// findViewWithTag returns null when no view in the grid carries the tag, and the
			// callback then does nothing.
			ImageView item_image = (ImageView)grid_view.findViewWithTag(tag);
			if(item_image != null)
				item_image.setImageBitmap(null);
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			ImageView item_image = (ImageView)grid_view.findViewWithTag(tag);
			if(item_image != null)
				item_image.setImageBitmap(loadedImage);
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap,
				int imageRes) {
			// The default image goes straight onto the view passed in, with no tag lookup; a null
			// bitmap leaves the view unchanged.
			if(mBitmap != null && imageView != null)
				imageView.setImageBitmap(mBitmap);			
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
			
		}
		
	}

	
	
	private class ViewHolder{
		ImageView item_image;
	}
}
