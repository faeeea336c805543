/*
 * Gallery adapter over the shared photo list. For each position it shows the cached or preview
 * image, then requests the large image, and it also requests the large images of the neighbouring
 * positions. Loads go through an async loader that shares the photo data's cache and download
 * helper. Callbacks find their target views by position tag and set each item's loaded flag.
 */
package com.i366.com.lookpic.myhotlinealbum;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366My_HotLine_Album_Detail_Adapter extends BaseAdapter {

    private I366HotLinePicData	i366HotLinePicData;
    private LayoutInflater	inflater	            = null;
    private MyGallery myGallery;
    /**相册图片异步加载**/
    private I366Pic_Async_Loader i366Pic_Async_Loader;
    private I366_Data           i366Data;

    /**
     * 320 dip in pixels, used as both the width and height of every load request.
     */
    private int width = 0;

    public I366My_HotLine_Album_Detail_Adapter(I366My_HotLine_Album_Detail i366Friends_Album_Detail, I366HotLinePicData i366HotLinePicData, MyGallery myGallery) {
	this.i366HotLinePicData = i366HotLinePicData;
	this.myGallery = myGallery;
	i366Data = (I366_Data)i366Friends_Album_Detail.getApplication();
	I366Logic i366Logic = new I366Logic(i366Friends_Album_Detail);
	width = i366Logic.dip2px(320.0f);
	// The loader writes into the photo data's own cache, which is the map recycle() frees in
	// onStop.
	i366Pic_Async_Loader = new I366Pic_Async_Loader(i366Friends_Album_Detail, i366HotLinePicData.getI366FileDownload(), i366HotLinePicData.getImageCache());
	inflater = LayoutInflater.from(i366Friends_Album_Detail);
    }

    @Override
    public int getCount() {
        return i366HotLinePicData.getArrayListSize();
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
        
        ViewHolder mViewHolder;
        
        if (convertView == null){
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.i366hotline_album_detail_info_gallery_item, null);
            mViewHolder.picture_image = (MyImageView) convertView.findViewById(R.id.friend_picture_gallery_picture_image);
            mViewHolder.picture_progressbar = (ProgressBar) convertView.findViewById(R.id.friend_picture_gallery_picture_progressbar);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        // The current item is drawn, and the large images of its neighbours are requested ahead.
        // At position 0 of 3, only position 1 is requested.
        showPic(mViewHolder, position);
        if(position > 0){
            showPic(position - 1);
        }
        if(position < getCount() - 1){
            showPic(position + 1);
        }
        return convertView;
    }

    private void showPic(ViewHolder mViewHolder, int position) {
	// Tags carry the position so async callbacks can find the view. A reused view gets the new
	// position's tag, so a late callback for the old position finds no view.
	mViewHolder.picture_image.setTag("MyImageView" + position);
	mViewHolder.picture_progressbar.setTag("ProgressBar" + position);

	I366HotLinePicItem data = i366HotLinePicData.getArrayListItem(position);

	// Until the large image has loaded, the spinner is shown and the preview is requested.
	if (!data.isBigDown()) { // 显示小图
	    mViewHolder.picture_progressbar.setVisibility(View.VISIBLE);
	    Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getTempFileFolder(), i366Data.getMyAvatarFileFolder(), data.getPicPhotoName(), position, width, width, 0f, (short) 121, true, new Handler(), new I366DisCallback() {

		@Override
		public void imageLoaded(Bitmap bitmap, String fileFullPath, int id) {
		    I366HotLinePicItem data = i366HotLinePicData.getArrayListItem(id);
		    MyImageView pic = (MyImageView) myGallery.findViewWithTag("MyImageView" + id);
		    // The flag is checked again so a preview that arrives late never replaces a large
		    // image already shown.
		    if (!data.isBigDown() && bitmap != null && pic != null) { // 显示小图
			pic.setImageSize(bitmap.getWidth(), bitmap.getHeight());
			pic.setImageBitmap(bitmap);
		    }
		}
	    }));

	    if (bitmap != null) {
		mViewHolder.picture_image.setImageSize(bitmap.getWidth(), bitmap.getHeight());
		mViewHolder.picture_image.setImageBitmap(bitmap);
	    } else {
		mViewHolder.picture_image.setImageBitmap(null);
	    }
	}

	// 显示大图
	Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getTempFileFolder(), "", data.getBigPhotoName(), position, width, width, 0f, (short) 126, true, new Handler(), new I366DisCallback() {

	    @Override
	    public void imageLoaded(Bitmap bitmap, String fileFullPath, int id) {
		// The flag is set even if the view has scrolled away, so a later bind skips the preview.
		if (bitmap != null) {
		    MyImageView pic = (MyImageView) myGallery.findViewWithTag("MyImageView" + id);
		    ProgressBar mProgressBar = (ProgressBar) myGallery.findViewWithTag("ProgressBar" + id);
		    if (pic != null && mProgressBar != null) {
			pic.setImageSize(bitmap.getWidth(), bitmap.getHeight());
			pic.setImageBitmap(bitmap);
			mProgressBar.setVisibility(View.INVISIBLE);
		    }
		    i366HotLinePicData.getArrayListItem(id).setBigDown(true);
		}
	    }
	}));

	// A bitmap returned at once was available without waiting, so it replaces the preview, hides
	// the spinner and marks the item.
	if (bitmap != null) {
	    mViewHolder.picture_progressbar.setVisibility(View.INVISIBLE);
	    mViewHolder.picture_image.setImageSize(bitmap.getWidth(), bitmap.getHeight());
	    mViewHolder.picture_image.setImageBitmap(bitmap);
	    data.setBigDown(true);
	} else if (data.isBigDown()) {
	    // No preview was drawn, so clear a reused view until the big image arrives.
	    mViewHolder.picture_image.setImageBitmap(null);
	}

    }
    
    /**
     * Prefetch for a neighbour: the return value is ignored, and the callback only draws into a
     * view that currently carries this position's tag.
     */
    private void showPic(int position){

	I366HotLinePicItem data = i366HotLinePicData.getArrayListItem(position);

	// 显示大图
	i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getTempFileFolder(), "", data.getBigPhotoName(), position, width, width, 0f, (short) 126, true, new Handler(), new I366DisCallback() {

	    @Override
	    public void imageLoaded(Bitmap bitmap, String fileFullPath, int id) {
		if (bitmap != null) {
		    i366HotLinePicData.getArrayListItem(id).setBigDown(true);
		    MyImageView pic = (MyImageView) myGallery.findViewWithTag("MyImageView" + id);
		    if (bitmap != null && pic != null) {
			pic.setImageSize(bitmap.getWidth(), bitmap.getHeight());
			pic.setImageBitmap(bitmap);
		    }
		}
	    }
	}));
    }

    /**
     * Caches the two child views found in a row layout so reused rows skip the lookups.
     */
    class ViewHolder {
	private MyImageView picture_image;
	private ProgressBar picture_progressbar;
    }
}
