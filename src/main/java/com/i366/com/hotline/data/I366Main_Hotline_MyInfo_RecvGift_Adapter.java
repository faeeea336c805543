/*
 * Fills a grid with images of the gifts the consultant received, taken from the gift picture names
 * on the shared record and capped at five cells. Each cell asks the async loader for a sized,
 * rounded bitmap. It tags its ImageView with the picture name plus the position, so a late load
 * callback updates a cell only if the cell still shows the same gift after view recycling.
 */
package com.i366.com.hotline.data;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Main_Hotline_MyInfo_RecvGift_Adapter extends BaseAdapter{
	private I366_Data i366Data; 
	private I366Logic 	i366Logic;		
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private GridView gridView;
	/**
	 * Both values are converted from dp to pixels in the constructor: 54 dp for width and height,
	 * and 5 dp for the corner radius.
	 */
	private int picWidth;//图片宽度
	private int picRadiu;//边角幅度

	public I366Main_Hotline_MyInfo_RecvGift_Adapter(I366Main_Hotline_MyInfo myInfo,I366Main_Hotline_Info_Data mHotLineData,GridView gridView){
		this.gridView=gridView;
		i366Data = (I366_Data)myInfo.getApplication();
		i366Logic=new I366Logic(myInfo);
		picWidth=i366Logic.dip2px(54);
		picRadiu=i366Logic.dip2px(5);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(myInfo,mHotLineData.getI366FileDownload(),mHotLineData.getImageCache());
	}
	
	@Override
	public int getCount() {
		// Shows at most the first five names; a list of eight still gives five cells.
		int temp= i366Data.i366HotlineItemData.getReceive_gift_pic_arr().length;
		if(temp>5)temp=5;
		return temp;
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
		ViewHolder viewHolder= null;
	if(convertView==null){
			viewHolder=new ViewHolder();
			convertView =View.inflate(i366Data, R.layout.i366friend_data_detail_info_user_gift_grid_item, null);
			viewHolder.image=(ImageView)convertView.findViewById(R.id.imageView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An empty name clears the recycled view's image and tag.
		String picName = i366Data.i366HotlineItemData.getReceive_gift_pic_arr()[position].trim();
      if(!TextUtils.isEmpty(picName)){
    	  // This tag is the key the load callback searches for in the grid.
    	  viewHolder.image.setTag(picName+position);
    	  I366BitmapData i366BitmapData=new I366BitmapData(i366Data.getCommonFileFolder(), "", picName, position, picWidth, picWidth, picRadiu, (short) 46, true, new Handler(), new I366DisCallback() {
			@Override
			public void imageLoaded(Bitmap bit, String imageUrl, int nLen) {
		    	 // The view is found by the tag imageUrl+nLen, so a cell recycled for another gift
		    	 // carries a different tag and is left alone.
		    	 ImageView imageViewByTag = (ImageView) gridView.findViewWithTag(imageUrl+nLen);    
		    	 if (imageViewByTag != null&&bit!=null) { 	
		    	
		    		 imageViewByTag.setImageBitmap(bit);   	     	 
		    	} 
			}
		});
    	  // A bitmap returned at once is shown right away. A null clears any image left from a
    	  // recycled view until the callback sets one.
    	  Bitmap bit =i366Pic_Async_Loader.loadDrawable(i366BitmapData);   	  
    	 if(bit!=null){//显示
    		 viewHolder.image.setImageBitmap(bit);
    	 }else{
    		 viewHolder.image.setImageBitmap(null);
    	 }
      }else{
    	  // Clearing the tag keeps a pending callback for this view's old gift from finding it.
    	  viewHolder.image.setTag(null);
    	  viewHolder.image.setImageBitmap(null);
      }
		return convertView;
	}
	private class ViewHolder{
		ImageView image;
	}
}
