/*
 * Fills a grid with at most five gift images taken from the shared data manager, each loaded
 * asynchronously. The loader reuses the manager's file downloader and image cache. getView
 * recycles item views through a ViewHolder and tags each ImageView with the gift string plus its
 * position. When a bitmap arrives later, the callback finds the view by that tag in the grid, so
 * the image only lands on a view still showing that item.
 */
package com.i366.com.userdata;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

/**
 * 
 * 好友详细资料 礼物展示的区域
 * 
 * 
 */

public class I366User_Data_Friend_Data_Gift_Adapter extends BaseAdapter{
	
	private I366User_Data_Friend_Data_Maneger data_Maneger;//数据处理类
	private I366Logic i366Logic;
	private LayoutInflater inflater;
	private I366_Data i366Data;
	private int picWidth;
	private int picRadiu;
	private GridView gridView;
	private I366Pic_Async_Loader i366Pic_Async_Loader;//用于异步加载图片
	
	public I366User_Data_Friend_Data_Gift_Adapter(I366User_Data_Friend_Data data_Friend_Data, I366User_Data_Friend_Data_Maneger maneger,GridView gridView) {
		this.data_Maneger = maneger;
		this.gridView = gridView;
		i366Data = (I366_Data) data_Friend_Data.getApplication();
		i366Logic = new I366Logic(data_Friend_Data);
		inflater = LayoutInflater.from(data_Friend_Data);
		// 54dp converted to pixels, used as both the width and height of each requested bitmap.
		picWidth = i366Logic.dip2px(54);//礼物图片的宽高
		picRadiu = i366Logic.dip2px(5);//礼物图片的圆角
		i366Pic_Async_Loader = new I366Pic_Async_Loader(data_Friend_Data,maneger.getI366FileDownload(),maneger.getImageCache());
	}

	@Override
	public int getCount() {
		// Caps the grid at five items: a list of 8 gifts gives 5, a list of 3 gives 3, and an
		// empty list shows nothing.
		if (data_Maneger.getGiftListSize() <= 5) {
			return data_Maneger.getGiftListSize();
		}else {
			return 5;
		}
	}

	@Override
	public Object getItem(int position) {
		// Items carry no object or stable id; getView reads each gift string directly by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new view is inflated only when there is none to recycle; otherwise the cached holder
		// avoids another findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.i366friend_data_detail_info_user_gift_grid_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		String gift = data_Maneger.getGiftListItem(position);
		// An empty entry clears the reused view's earlier image and tag.
		if (!TextUtils.isEmpty(gift)) {
			// The tag is the gift string joined with the position, so gift "g" at position 3
			// becomes "g3"; the callback searches the grid for that exact tag.
			holder.image.setTag(gift+position);
			//加载礼物
			Bitmap bit = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getCommonFileFolder(),"", gift , position, picWidth, picWidth, picRadiu, (short) 46, true, new Handler(), new I366DisCallback() {
				
				@Override
				public void imageLoaded(Bitmap bit, String url, int position) {
					// If the recycled view now carries another item's tag, no view is found and
					// the late bitmap is dropped instead of landing on the wrong cell.
					ImageView img = (ImageView) gridView.findViewWithTag(url+position);
					if (img != null && bit != null) {
						img.setImageBitmap(bit);
					}
				}
			}));
			
			// A non-null return is shown at once; a null return clears the recycled view's old
			// image until the callback sets the loaded one.
			if (bit != null) {
				holder.image.setImageBitmap(bit);
			}else {
				holder.image.setImageBitmap(null);
			}
		}else {
			holder.image.setTag(null);
			holder.image.setImageBitmap(null);
		}
		
		return convertView;
	}
	
	/**
	 * Holds the item's ImageView so a recycled view needs no second lookup.
	 */
	class ViewHolder{
		ImageView image;
	}

}
