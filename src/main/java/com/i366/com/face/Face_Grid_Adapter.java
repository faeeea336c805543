/*
 * Fills a fixed-size page of a face grid from either drawable resource ids (system faces) or image
 * URLs loaded in the background. Cells past the available faces become hidden placeholders.
 * getView picks each cell's image by position. URL cells go through showFace, which tags the
 * ImageView with its URL so that Face_Grid_Callback can later find that same view in the DragGrid
 * and set the downloaded bitmap. For long clicks, a URL is stored with setLongClickUrl and raw
 * data is requested with showLongClickGifData; the callback hands matching data to the grid's
 * setGifImage.
 */
package com.i366.com.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.view.DragGrid;

import java.util.ArrayList;

import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.logic.I366Logic;

public class Face_Grid_Adapter extends BaseAdapter{

	private LayoutInflater inflater;
	private ArrayList<String>faceUrls;
	private ArrayList<Integer>sysfaceIds;
	/**
	 * Created on the thread that builds the adapter and passed, with callback, in every load
	 * request.
	 */
	private Handler handler = new Handler();
	private int maxPageNum,picWidth,pid;
	private boolean isSysFace;
	private I366Emoji_Async_Loader i366Emoji_Async_Loader;
	private Face_Grid_Callback callback;
	private String longClickUrl;
	private DragGrid grid;
	public Face_Grid_Adapter(Context mContext,I366Detail_Info_Face_Data i366Detail_Info_Face_Data,boolean isSysFace,ArrayList<String>faceUrls,ArrayList<Integer>sysfaceIds,int maxPageNum,DragGrid grid,int pid){
		this.isSysFace=isSysFace;
		this.faceUrls=faceUrls;
		this.sysfaceIds=sysfaceIds;
		this.maxPageNum=maxPageNum;
		this.grid=grid;
		this.pid=pid;
		inflater=LayoutInflater.from(mContext);
		// Size requested from the loader for both width and height: 65dp converted to pixels.
		picWidth=new I366Logic(mContext).dip2px(65);
		
		i366Emoji_Async_Loader = new I366Emoji_Async_Loader(mContext, 
		i366Detail_Info_Face_Data.getExecutorService(),i366Detail_Info_Face_Data.getImageCache());
		callback=new Face_Grid_Callback();
	}
	public int getFaceConut(){
		if(isSysFace){
			return sysfaceIds.size();
		}else{
			return faceUrls.size();
		}
	}
	@Override
	public int getCount() { 
		return maxPageNum;
	} 
	@Override
	public Object getItem(int position) { 
		return 0;
	} 
	@Override
	public long getItemId(int position) {
		return position;
	} 
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder holder;
		// The two face kinds inflate different layouts that share the myGridViewItem ImageView, so
		// one ViewHolder serves both. isSysFace never changes after construction, so a recycled
		// view always carries the matching layout.
		if(isSysFace){
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.mygridviewitem, null);
				holder.faceImage = (ImageView) convertView.findViewById(R.id.myGridViewItem);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
		}else{
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.mygridviewitem2, null);
				holder.faceImage = (ImageView) convertView.findViewById(R.id.myGridViewItem);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
		}
		// A recycled view may have been hidden as an empty placeholder, so visibility is reset
		// first.
		holder.faceImage.setVisibility(View.VISIBLE);
		// the last cell shows the back/set button unless the page is filled with faces
		if(position==maxPageNum-1){
			if(isSysFace){
				holder.faceImage.setImageResource(R.drawable.info_grid_back);
			}else{
				// Example: with maxPageNum 8 and 8 URLs, the eighth cell shows faceUrls.get(7);
				// with 5 URLs it shows the set button.
				if(getCount()==getFaceConut()){
					showFace(holder.faceImage,faceUrls.get(position));
				}else{
					holder.faceImage.setImageResource(R.drawable.info_grid_set);
				}
			}
		}else{
			if(position<getFaceConut()){
				if(isSysFace){
					holder.faceImage.setImageResource(sysfaceIds.get(position));
				}else{
					showFace(holder.faceImage,faceUrls.get(position));
				}
			}else{
				if(isSysFace){
					holder.faceImage.setImageResource(R.drawable.info_grid_back);
				}else{
					holder.faceImage.setImageResource(R.drawable.info_grid_set);
				}
				// INVISIBLE rather than GONE, so the empty cell keeps its place in the grid.
				holder.faceImage.setVisibility(View.INVISIBLE);
			}
		}
		return convertView; 
	}
	private void showFace(ImageView img,String url){
		// The tag must be set before loading because imageUrlLoaded looks the view up by this URL.
		// A recycled view retagged for another URL no longer matches, so a late bitmap is not
		// drawn into the wrong cell.
		img.setTag(url);
		Bitmap bitmap=i366Emoji_Async_Loader.loadDrawable(new I366EmojiData(url, pid, 0, picWidth, picWidth, 0, 3, 0, handler, callback));
		// A non-null result is shown at once; on null, the default face stays until imageUrlLoaded
		// replaces it.
		if(bitmap!=null){
			img.setImageBitmap(bitmap);
		}else{
			img.setImageResource(R.drawable.i366face_default);
		}
	}
	
	protected String getLongClickUrl(){
		return longClickUrl;
	}
	
	protected void setLongClickUrl(String longClickUrl){
		this.longClickUrl=longClickUrl;
	}
	
	protected String getDragGridLongClickUrl(int pos){
		// Any position outside faceUrls, negative ones included, yields an empty string instead of
		// an exception.
		if(pos>=0&&pos<faceUrls.size()){
			return faceUrls.get(pos);
		}else{
			return "";
		}
	}
	
	protected void showLongClickGifData(String url){
		// Requests raw bytes through loadData rather than a bitmap; the result arrives in
		// dataLoaded.
		i366Emoji_Async_Loader.loadData(new I366EmojiData(url, pid, 0, picWidth, picWidth, 0, 4, 0, handler, callback));
	}
	
	private class Face_Grid_Callback implements I366EmojiCallback{

		@Override
		public void imageUrlLoaded(Bitmap imageBitmap, String ImageUrl,int faceId) {
			ImageView imageViewByTag = (ImageView) grid.findViewWithTag(ImageUrl);
			// A missing view or null bitmap leaves the cell as showFace left it.
			if (imageViewByTag != null&&imageBitmap!=null) {
				imageViewByTag.setImageBitmap(imageBitmap);
			}
		}
		@Override
		public void xmlLoaded(String xmlStr,String filename,int faceId) {
			
		}
		@Override
		public void dataLoaded(byte[] data, String filename,int position,int faceId) {
			// Data is passed to the grid only when its filename matches the current long-click
			// URL, so an older request finishing late is ignored. Null or empty data is also
			// dropped.
			if(getLongClickUrl().equals(filename)){
				if(data!=null&&data.length>0){
					grid.setGifImage(data, getLongClickUrl(), position);
				}
			}
		}
	}

	private class ViewHolder {
		ImageView faceImage;
	}
}
