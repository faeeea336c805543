/*
 * Shows a face package's emoji images in a DragGrid and loads each image, GIF and description XML
 * through an I366Emoji_Async_Loader. The adapter and the loader share I366Face_Buy_Data: its item
 * list, image cache, thread pool, face id and current GIF URL. showXml must run first, because it
 * fills the item list and the image path that getView joins into each URL. A cached XML is parsed
 * at once. Otherwise it is downloaded. Results arrive in I366Face_Buy_Callback, which sends
 * bitmaps to the grid cell tagged with their URL or to the preview image, and GIF bytes to the
 * grid only for the current GIF URL. It also parses a downloaded XML into the list.
 */
package com.i366.com.face;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.view.DragGrid;

import org.i366.data.I366_Data;
import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Face_Buy_Adapter extends BaseAdapter{

	private LayoutInflater inflater;
	private I366_Data i366Data;
	private I366Face_Buy i366Face_Buy;
	private I366Face_Buy_Data i366Face_Buy_Data;
	private I366Face_Buy_Callback callback;
	private I366Emoji_Async_Loader i366Emoji_Async_Loader;
	private Handler handler = new Handler();
	private DragGrid face_grid;
	private int picWidth;
	private I366Face_XML i366Face_XML;
	
	/**
	 * The last preview URL and its view, kept so the callback can still show a preview image that
	 * is not inside the grid.
	 */
	private String faceFileName;
	private ImageView faceImg;
	public I366Face_Buy_Adapter(I366Face_Buy mi366Face_Buy, DragGrid mface_grid, I366Face_Buy_Data mi366Face_Buy_Data){
		i366Face_Buy = mi366Face_Buy;
		face_grid = mface_grid;
		i366Face_Buy_Data = mi366Face_Buy_Data;
		inflater = LayoutInflater.from(i366Face_Buy);
		i366Data = (I366_Data) i366Face_Buy.getApplication();
		i366Emoji_Async_Loader = new I366Emoji_Async_Loader(i366Face_Buy,
				i366Face_Buy_Data.getExecutorService(),i366Face_Buy_Data.getImageCache());
		// 70dp in pixels, used as both the width and the height of every load request made here.
		picWidth = new I366Logic(i366Face_Buy).dip2px(70);
		callback = new I366Face_Buy_Callback();
		i366Face_XML = new I366Face_XML();
	}
	@Override
	public int getCount() {
		return i366Face_Buy_Data.getFaceItemListSize();
	}

	@Override
	public Object getItem(int position) {
		// Items are read from i366Face_Buy_Data by position, so no item object or id is exposed
		// here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366face_myface_manager_item, null);
			holder.face_item_img = (ImageView)convertView.findViewById(R.id.face_item_img);
			holder.face_hide_img = (ImageView)convertView.findViewById(R.id.face_hide_img);
			// The hide marker from the shared item layout stays hidden in this grid.
			holder.face_hide_img.setVisibility(View.GONE);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// The URL is the package's image path plus the item's image name, for example "base/" +
		// "x.png" gives "base/x.png". The path comes from the parsed XML.
		String url = i366Face_Buy_Data.getData().getEpath() + i366Face_Buy_Data.getFaceItemListItem(position).getEmojiImg();
		showFaceImg(holder.face_item_img,url, position);
		return convertView;
	}
	
	private void showFaceImg(ImageView mface_item_img,String url, int mposition){
		// The URL is put on the view as its tag before loading, so the callback can find it with
		// findViewWithTag. A recycled view gets a new tag, so a late result for its old URL no
		// longer finds it.
		mface_item_img.setTag(url);
		// load type 3: grid item image
		Bitmap bitmap = i366Emoji_Async_Loader.loadDrawable(new I366EmojiData(url,i366Face_Buy_Data.getFaceId(),
				i366Face_Buy_Data.getData().getDownload_version(),picWidth,picWidth,0,
				3,0,handler,callback));
		// A cached bitmap comes back at once. A null result shows the default picture until
		// imageUrlLoaded delivers the real one.
		if(bitmap != null){
			mface_item_img.setImageBitmap(bitmap);
		}else{
			mface_item_img.setImageResource(R.drawable.i366face_default);
		}
	}
	
	
	protected void showFaceImg(ImageView mface_item_img, String furl){
		faceFileName = furl;
		faceImg = mface_item_img;
		// load type 2: package preview image
		Bitmap bitmap = i366Emoji_Async_Loader.loadDrawable(new I366EmojiData(furl,i366Face_Buy_Data.getFaceId(),
				i366Face_Buy_Data.getData().getDownload_version(),picWidth,picWidth,0,
				2,0,handler,callback));
		if(bitmap != null){
			mface_item_img.setImageBitmap(bitmap);
		}else{
			mface_item_img.setImageResource(R.drawable.i366face_default);
		}
	}
	
	protected void showXml(){
		String xml = i366Face_Buy_Data.getData().getDownXml();
		// With no stored XML, the description is downloaded and handled later in xmlLoaded. A
		// stored one is parsed at once.
		if(TextUtils.isEmpty(xml)){
			// load type 1: package description xml
			i366Emoji_Async_Loader.loadData(new I366EmojiData(i366Face_Buy_Data.getData().getDownUrl(),
					i366Face_Buy_Data.getFaceId(),
					i366Face_Buy_Data.getData().getDownload_version(),picWidth,picWidth,0,
			1,0,handler, callback));
		}else{
			FaceXmlData data = i366Face_XML.parserXml(xml);
			if(data != null){
				i366Face_Buy_Data.addAllFaceItemList(data.getEmojiImgList());
				notifyDataSetChanged();
				i366Face_Buy_Data.getData().setEpath(data.getEmojiPath());
				i366Face_Buy_Data.getData().setPkg_prewUrl(data.getPkg_Prew());
			}
		}
	}
	
	protected void showGifData(String url){
		// load type 4: gif data
		i366Emoji_Async_Loader.loadData(new I366EmojiData(url,i366Face_Buy_Data.getFaceId(),
				i366Face_Buy_Data.getData().getDownload_version(),picWidth,picWidth,0,
				4,0,handler, callback));
	}
	
	
	private class I366Face_Buy_Callback implements I366EmojiCallback{

		@Override
		public void imageUrlLoaded(Bitmap imageBitmap, String url, int faceId) {
			if(imageBitmap != null){
				// Grid cells are found by their URL tag. When no visible cell carries it, the
				// bitmap may belong to the preview image recorded by the two-argument showFaceImg.
				ImageView imageViewByTag = (ImageView) face_grid.findViewWithTag(url);
				if (imageViewByTag != null) {
					imageViewByTag.setImageBitmap(imageBitmap);
				}else{
					if(faceFileName.equals(url)){
						faceImg.setImageBitmap(imageBitmap);
					}
				}
			}
		}

		@Override
		public void dataLoaded(byte[] data, String furl, int mposition, int faceId) {
			// Only data for the most recently clicked GIF URL reaches the grid, so responses for
			// earlier clicks are dropped.
			if(i366Face_Buy_Data.getGifUrl().equals(furl)){
				if(data != null){
					face_grid.setGifImage(data, i366Face_Buy_Data.getGifUrl(),mposition);
				}
			}
		}

		@Override
		public void xmlLoaded(String xml, String url, int faceId) {
			// The app-wide pack entry gets the raw XML even when parsing fails. The next showXml
			// then parses it without downloading.
			I366Face_Data_Pack_Data data = i366Data.getI366Face_Data().getFaceMap(faceId);
			FaceXmlData faceXmlData = i366Face_XML.parserXml(xml);
			if(faceXmlData != null){
				i366Face_Buy_Data.addAllFaceItemList(faceXmlData.getEmojiImgList());
				i366Face_Buy_Data.getData().setEpath(faceXmlData.getEmojiPath());
				i366Face_Buy_Data.getData().setPkg_prewUrl(faceXmlData.getPkg_Prew());
				// The preview name is known only after parsing, so the preview image is requested
				// again here.
				i366Face_Buy.setFaceImage();
				notifyDataSetChanged();
			}
			data.setDownXml(xml);
		}
		
	}
	
	private class ViewHolder{
		ImageView face_item_img;
		ImageView face_hide_img;
	}
}
