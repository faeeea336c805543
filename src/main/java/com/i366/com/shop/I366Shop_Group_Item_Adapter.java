/*
 * Adapter for a GridView of shop category items, driven by the item ID list in the shared group
 * data. Each row looks up its item bean in application data, shows the trimmed name and an icon,
 * and is highlighted when its ID equals the selected item ID. Icons come from
 * I366Pic_Async_Loader, which shares the group data's image cache and downloader. When a bitmap
 * arrives later, the callback finds the ImageView in the grid by its picture-name tag and sets the
 * image.
 */
package com.i366.com.shop;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_I_Beans_Shop;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Shop_Group_Item_Adapter extends BaseAdapter {
	/**
	 * 数据
	 */
	private I366Shop_Gift_Group_Data i366Shop_Gift_Group_Data;
	/**
	 * 图片异步加载类
	 */
	private I366Pic_Async_Loader i366Pic_Async_Loader;

	private LayoutInflater inflater;
	private GridView gridView;

	private I366_Data i366Data;
	/**
	 * 图片大小
	 */
	private int picWidth;
	private I366Shop_Group_Item_Adapter_Callback item_Adapter_Callback;
	/**
	 * 资源
	 */
	private Resources res;
	public I366Shop_Group_Item_Adapter(I366Shop_Gift_Group main,
			I366Shop_Gift_Group_Data i366Shop_Gift_Group_Data, GridView gridView) {
		this.inflater = LayoutInflater.from(main);
		this.i366Shop_Gift_Group_Data = i366Shop_Gift_Group_Data;
		this.gridView = gridView;
		this.res = main.getResources();
		this.i366Data = (I366_Data) main.getApplication();
		// The icon size is 30dp converted to pixels and is used for both width and height.
		picWidth = new I366Logic(main).dip2px(30);
		// The loader shares the group data's cache and downloader, so recycle or
		// onStopI366FileDownload on that data also affects the images loaded here.
		i366Pic_Async_Loader = new I366Pic_Async_Loader(main, i366Shop_Gift_Group_Data.getI366FileDownload(), i366Shop_Gift_Group_Data.getImageCache());
		item_Adapter_Callback = new I366Shop_Group_Item_Adapter_Callback();
	}

	@Override
	public int getCount() {
		return i366Shop_Gift_Group_Data.getItemListSize();
	}

	@Override
	public Object getItem(int arg0) {
		// Rows are addressed only by position; getItem and getItemId return fixed values.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int select, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row view is inflated only when no recycled view is supplied. Its child views are found
		// once and kept in the tag as a ViewHolder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.goods_classify_item, null);
			viewHolder.item_bg = (LinearLayout) convertView.findViewById(R.id.item_bg);
			viewHolder.classifyName = (TextView) convertView.findViewById(R.id.goods_classify_item_name);
			viewHolder.classifystar = (ImageView) convertView.findViewById(R.id.goods_classify_item_sign);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		int itemid = i366Shop_Gift_Group_Data.getItemListItem(select);
		ST_V_C_I_Beans_Shop yItemData = i366Data.getI366Shop_Gift_Data().getItemMap(itemid);

		viewHolder.classifyName.setText(yItemData.getStr_tname().trim());

		// The picture name is set as the tag before loading starts. A reused row therefore drops
		// its old tag, and a late callback for the old picture cannot find it.
		viewHolder.classifystar.setTag(yItemData.getStr_picname());
		// ID 9999 shows a bundled drawable and skips the loader. The points shop uses the same ID
		// to fetch its gift list.
		if (itemid == 9999) {
			// 该项使用本地图标
			viewHolder.classifystar.setImageResource(R.drawable.goods_classify_item);
		} else {
			// A bitmap returned at once is shown directly. Otherwise the image is cleared, so a
			// reused row does not keep the previous icon until the callback passed here delivers
			// one.
			Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data
					.getCommonFileFolder(), "", yItemData.getStr_picname(), select,
					picWidth, picWidth, 0, (short) 46, true,
					new Handler(), item_Adapter_Callback));
			if (bitmap != null) {
				viewHolder.classifystar.setImageBitmap(bitmap);
			} else {
				viewHolder.classifystar.setImageBitmap(null);
			}
		}

		// Selection is matched by item ID, not by row position.
		if (itemid == i366Shop_Gift_Group_Data.getSelectedItem()) {
			viewHolder.classifyName.setTextColor(res.getColor(R.color.txt_orange_f6712a));
			viewHolder.item_bg.setBackgroundResource(R.drawable.shop_selected_class);
		} else {
			viewHolder.classifyName.setTextColor(res.getColor(R.color.txt_black_333333));
			// Resource 0 removes the highlight, which a reused row might still carry from its
			// earlier position.
			viewHolder.item_bg.setBackgroundResource(0);
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout item_bg;
		/**
		 * 礼品种类名字
		 */
		TextView classifyName;
		/**
		 * 小图片
		 */
		ImageView classifystar;
	}

	class I366Shop_Group_Item_Adapter_Callback implements I366DisCallback {

		@Override
		public void imageLoaded(Bitmap photov, String picid, int category) {
			// findViewWithTag compares tags with equals. If the row has since been reused for
			// another picture, the result is null and the bitmap is not shown.
			ImageView imPhoto = (ImageView) gridView.findViewWithTag(picid);// 按标签查找对应的ImageView
			if (imPhoto != null && photov != null) {
				imPhoto.setImageBitmap(photov);
			}
		}
	}
}
