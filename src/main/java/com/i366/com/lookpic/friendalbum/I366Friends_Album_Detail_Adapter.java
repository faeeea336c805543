/*
 * Binds each photo of a friend's album to one gallery page showing its image, description, upload
 * time, source and good/bad counts. Photo ids come from I366AlbumPhotoData by position through
 * getArrayListItem, and the item for each id from getPhotoDataMap. Images come from
 * I366Pic_Async_Loader: the big photo is requested first, and while it is missing the small one is
 * shown or requested instead. Async callbacks do not use the holder they were started from; they
 * look up the page's views in the gallery by position-based tags. The good and bad buttons queue a
 * review request on the TCP manager and open the progress dialog.
 */
package com.i366.com.lookpic.friendalbum;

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
import com.i366.com.lookpic.myalbum.I366AlbumDataItem;
import com.i366.com.lookpic.myalbum.I366AlbumPhotoData;
import com.i366.com.lookpic.myhotlinealbum.MyGallery;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Friends_Album_Detail_Adapter extends BaseAdapter{
	private I366Friends_Album_Detail i366Friends_Album_Detail;
	private I366AlbumPhotoData i366AlbumPhotoData;
	/**
	 * Reassigned on every getView call; showPic and showData take the holder as a parameter rather
	 * than reading this field.
	 */
	private ViewHolder mViewHolder = null;
	private LayoutInflater inflater = null;
	private I366_Data i366Data;
	private I366_ProgressDialog mProgressDialog;
	
	private MyGallery mGallery;
	
	/**
	 * Pixel size used for both sides of every requested bitmap, converted from 320dp by dip2px in
	 * the constructor.
	 */
	private int width;
	
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	public I366Friends_Album_Detail_Adapter(I366Friends_Album_Detail i366Friends_Album_Detail,
			I366AlbumPhotoData i366AlbumPhotoData,I366_ProgressDialog mProgressDialog,
			MyGallery mGallery){
		this.i366Friends_Album_Detail=i366Friends_Album_Detail;
		this.mProgressDialog=mProgressDialog;
		this.i366AlbumPhotoData=i366AlbumPhotoData;
		this.mGallery=mGallery;
		inflater = LayoutInflater.from(i366Friends_Album_Detail);
		// The loader is built over the album data's file download and image cache objects; showPic
		// treats a non-null return from loadDrawable as ready to show and null as still pending
		// for the callback.
		i366Pic_Async_Loader=new I366Pic_Async_Loader(i366Friends_Album_Detail, 
				i366AlbumPhotoData.getI366FileDownload(), i366AlbumPhotoData.getImageCache());
		i366Data=(I366_Data)i366Friends_Album_Detail.getApplication();
		width=new I366Logic(i366Friends_Album_Detail).dip2px(320.0F);
	}
	
	
	@Override
	public int getCount() {
		// One gallery page per photo id in the data's array list.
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
		// Only a new view is inflated and has its children looked up; a recycled view brings its
		// ViewHolder back through its tag.
		if(convertView==null){ 
			mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.friend_picture_gallery_item,null);
            mViewHolder.friend_picture_gallery_picture_image=
            	(ImageView)convertView.findViewById(R.id.friend_picture_gallery_picture_image);
            mViewHolder.friend_picture_gallery_description_text=
            	(TextView)convertView.findViewById(R.id.friend_picture_gallery_description_text);
            mViewHolder.friend_picture_gallery_time_text=
            	(TextView)convertView.findViewById(R.id.friend_picture_gallery_time_text);
            mViewHolder.friend_picture_gallery_from_text=
            	(TextView)convertView.findViewById(R.id.friend_picture_gallery_from_text);
            mViewHolder.friend_picture_gallery_good_img=
            	(ImageView)convertView.findViewById(R.id.friend_picture_gallery_good_img);
            mViewHolder.friend_picture_gallery_ding_text=
            	(TextView)convertView.findViewById(R.id.friend_picture_gallery_good_text);
            mViewHolder.friend_picture_gallery_bad_img=
            	(ImageView)convertView.findViewById(R.id.friend_picture_gallery_bad_img);
            mViewHolder.friend_picture_gallery_cai_text=
            	(TextView)convertView.findViewById(R.id.friend_picture_gallery_bad_text);
            mViewHolder.friend_picture_gallery_picture_progressbar
    			=(ProgressBar)convertView.findViewById(R.id.friend_picture_gallery_picture_progressbar);
            convertView.setTag(mViewHolder);
		}else {
			mViewHolder=(ViewHolder)convertView.getTag();
		}
		// Both run on every bind, recycled or not, so a reused view never keeps the previous
		// photo's image or text.
		showPic(mViewHolder,position);
		showData(mViewHolder,position);
		return convertView;
	}
	private void showPic( final ViewHolder mViewHolder,final int position) {
		Bitmap bitmap;
		int photoId=i366AlbumPhotoData.getArrayListItem(position);
		final I366AlbumDataItem item=i366AlbumPhotoData.getPhotoDataMap(photoId);
		// The tags carry the position so a later callback can find this page's views; if the view
		// has since been rebound to another position, findViewWithTag returns null and that
		// callback skips the view update.
		mViewHolder.friend_picture_gallery_picture_image.setTag("MyImageView"+position);
		mViewHolder.friend_picture_gallery_picture_progressbar.setTag("ProgressBar"+position);
		
		// Requests the big photo at width by width; its callback marks the item bigDown on success
		// even when the page is no longer found in the gallery.
		bitmap=i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getTempFileFolder(), "",
				item.getBigPhotoName(),
		position, width, width,0,(short) 0x33,true,new Handler(), new I366DisCallback() {
			@Override
			public void imageLoaded(Bitmap imageBitmap, String filename, int position) {
				if(imageBitmap!=null){
					ImageView imageView =(ImageView) mGallery.findViewWithTag("MyImageView"+position);
					ProgressBar mProgressBar=(ProgressBar) mGallery.findViewWithTag("ProgressBar"+position);
					if(imageView!=null&&mProgressBar!=null){
						imageView.setImageBitmap(imageBitmap);
						mProgressBar.setVisibility(View.INVISIBLE);
					}
					int photoId=i366AlbumPhotoData.getArrayListItem(position);
					I366AlbumDataItem item=i366AlbumPhotoData.getPhotoDataMap(photoId);
					item.setBigDown(true);
				}
			}
		}));
		if(bitmap!=null){
			mViewHolder.friend_picture_gallery_picture_progressbar.setVisibility(View.INVISIBLE);
			mViewHolder.friend_picture_gallery_picture_image.setImageBitmap(bitmap);
		}else{
			// big photo not ready yet: show the small one meanwhile
			mViewHolder.friend_picture_gallery_picture_progressbar.setVisibility(View.VISIBLE);
			mViewHolder.friend_picture_gallery_picture_image.setImageResource(R.drawable.mapshare_bg_b);
			// The small photo is requested only while the big one has never arrived; if bigDown is
			// set but the big bitmap was not returned now, the placeholder and visible progress
			// bar stay until the big-photo callback replaces them.
			if(!item.isBigDown()){
				
				bitmap=i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getTempFileFolder(),
						i366Data.getMyAvatarFileFolder(),
						item.getPicPhotoName(),
						position, width, width,0,(short) 0x38,true,new Handler(), new I366DisCallback() {
					@Override
					public void imageLoaded(Bitmap imageBitmap, String filename, int position) {
						int photoId=i366AlbumPhotoData.getArrayListItem(position);
						I366AlbumDataItem item=i366AlbumPhotoData.getPhotoDataMap(photoId);
						ImageView imageView =(ImageView) mGallery.findViewWithTag("MyImageView"+position);
						// The bigDown check stops a late small image from overwriting a big image
						// that arrived first.
						if(!item.isBigDown()&&imageBitmap!=null&&imageView!=null){
							imageView.setImageBitmap(imageBitmap);
						}
					}
				}));
				if(bitmap!=null){
					mViewHolder.friend_picture_gallery_picture_image.setImageBitmap(bitmap);
				}else {
					mViewHolder.friend_picture_gallery_picture_image.setImageResource(R.drawable.mapshare_bg_b);
				}
				
			}
			
		}
		
	}
	/**
	 * Requests the big photo for a position without a ViewHolder and ignores the immediate return
	 * value. On success it marks the item bigDown and, if that position's page is in the gallery,
	 * shows the image and hides its progress bar.
	 */
	protected void showPic(int position) {
		int photoId=i366AlbumPhotoData.getArrayListItem(position);
		final I366AlbumDataItem item=i366AlbumPhotoData.getPhotoDataMap(photoId);
		i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getTempFileFolder(), "",
				item.getBigPhotoName(),
				position, width, width,0,(short) 0x33,true,new Handler(), new I366DisCallback() {
			@Override
			public void imageLoaded(Bitmap imageBitmap, String filename, int position) {
				if(imageBitmap!=null){
					int photoId=i366AlbumPhotoData.getArrayListItem(position);
					I366AlbumDataItem item=i366AlbumPhotoData.getPhotoDataMap(photoId);
					item.setBigDown(true);
					ImageView imageView =(ImageView) mGallery.findViewWithTag("MyImageView"+position);
					ProgressBar mProgressBar=(ProgressBar) mGallery.findViewWithTag("ProgressBar"+position);
					if(imageView!=null&&mProgressBar!=null){
						imageView.setImageBitmap(imageBitmap);
						mProgressBar.setVisibility(View.INVISIBLE);
					}
				}
			}
		}));
	}
	private void showData(ViewHolder mViewHolder,int position) {
		int photoId=i366AlbumPhotoData.getArrayListItem(position);
		I366AlbumDataItem item=i366AlbumPhotoData.getPhotoDataMap(photoId);
		mViewHolder.friend_picture_gallery_description_text.setText(item.getPhotoDesc());
		mViewHolder.friend_picture_gallery_time_text.setText(item.getUploadTime());
		mViewHolder.friend_picture_gallery_ding_text.setText(item.getDingNum()+"");
		mViewHolder.friend_picture_gallery_cai_text.setText(item.getCaiNum()+"");
		mViewHolder.friend_picture_gallery_from_text.setText(item.getPhotoFrom());
		// A new listener is made on each bind and captures this position's item, so a recycled
		// view votes on the photo it currently shows.
		I366Friends_Album_Detail_Adapter_Listener listener=new I366Friends_Album_Detail_Adapter_Listener(item);
		mViewHolder.friend_picture_gallery_good_img.setOnClickListener(listener);
		mViewHolder.friend_picture_gallery_bad_img.setOnClickListener(listener);
	}
	class I366Friends_Album_Detail_Adapter_Listener implements View.OnClickListener{
		private I366AlbumDataItem item;
		public I366Friends_Album_Detail_Adapter_Listener(I366AlbumDataItem item) {
			this.item=item;
		}
		@Override
		public void onClick(View v) {
			// One listener serves both buttons; the clicked view's id picks the branch, sending
			// review value 1 for the good button and 2 for the bad one.
			switch (v.getId()) {
			case R.id.friend_picture_gallery_good_img:
				i366Friends_Album_Detail.setDing(true);
				OUT_REQUEST_DATA outData=i366Data.getPackage().reviewPhotoWall(item.getPhotoId(),1);
				i366Data.getTcpManager().addDataItem(outData);
				// The progress dialog opens once the request has been queued.
				mProgressDialog.startDialog();
				break;
			case R.id.friend_picture_gallery_bad_img:
				i366Friends_Album_Detail.setDing(false);
				outData=i366Data.getPackage().reviewPhotoWall(item.getPhotoId(),2);
				i366Data.getTcpManager().addDataItem(outData);
				mProgressDialog.startDialog();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Holds the views found once per inflated page so rebinding a recycled view needs no
	 * findViewById calls.
	 */
	class ViewHolder{
		ProgressBar friend_picture_gallery_picture_progressbar;
		ImageView friend_picture_gallery_picture_image;
		TextView friend_picture_gallery_description_text;
		TextView friend_picture_gallery_time_text;
		TextView friend_picture_gallery_from_text;
		ImageView friend_picture_gallery_good_img;
		TextView  friend_picture_gallery_ding_text;
		ImageView friend_picture_gallery_bad_img;
		TextView  friend_picture_gallery_cai_text;
	}
}
