/*
 * Grid adapter that shows at most three photo previews from a list of PhotoItem, optionally
 * followed by an "add photo" cell. set_size chooses the mode. At 0 only photos are counted. A
 * value above the photo count adds one extra cell, and any other value is used as the count
 * itself. Positions past the photo list show add_photo_icon. Photo cells load their preview URL
 * through ImageLoader, and the shared listener sets the bitmap on the view found by path tag.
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

public class AnchorPhotoAdapter extends BaseAdapter{
	/**
	 * Hard cap applied to every result of getCount.
	 */
	private final int max_len = 3;
	private Context mContext;
	private ArrayList<PhotoItem> mPathList;
	private int set_size;
	private AnchorPhotoListener listener;
	private GridView grid_view;
	
	public AnchorPhotoAdapter(Context mContext, ArrayList<PhotoItem> mPathList,int set_size
			,GridView grid_view) {
		super();
		this.mContext = mContext;
		this.mPathList = mPathList;
		this.set_size = set_size;
		this.grid_view = grid_view;
		listener = new AnchorPhotoListener();
	}


	@Override
	public int getCount() {
		int size = 0;
		if(set_size == 0)
			size = mPathList.size();
		else if(set_size > mPathList.size())
			// one extra cell for the "add photo" button
			size = mPathList.size()+1;
		else
			size = set_size;
		// Examples: set_size 9 with 1 photo gives 2 (a photo plus the add cell). set_size 9 with 5
		// photos gives 9, capped to 3. set_size 0 with 5 photos gives 5, capped to 3.
		return size > max_len ? max_len : size;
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
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.grid_image_item, null);
			holder.item_image = (ImageView)convertView.findViewById(R.id.item_image);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Indices at or past the list size can only be the extra add cell that getCount allowed.
		if(position < mPathList.size()){			
			displayImage(holder.item_image,mPathList.get(position).getUrl());
		}else{
			// The empty tag stops a completion callback that looks up a photo path by tag from
			// matching this recycled cell and covering the add icon.
			holder.item_image.setTag("");
			holder.item_image.setImageResource(R.drawable.add_photo_icon);
		}
		
		return convertView;
	}
	
	/**
	 * Unlike the gift grid, the tag is the bare path. Two cells with the same path share a tag,
	 * and findViewWithTag returns only one of them.
	 */
	protected void displayImage(ImageView item_image,String path){
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path)
				.setUri(path)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setType((short) 121)
				.setShowWidth(240.0f)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(item_image, options, listener);
	}
	
	class AnchorPhotoListener implements ImageLoadingListener{

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
			
		}

		/**
		 * A failed load leaves whatever image the cell already shows.
		 */
		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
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
			// A null default bitmap clears the view, so a recycled cell does not keep showing an
			// earlier photo.
			if(mBitmap != null)
				imageView.setImageBitmap(mBitmap);
			else
				imageView.setImageBitmap(null);
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
			
		}
		
	}
	
	private class ViewHolder{
		ImageView item_image;
	}
}
