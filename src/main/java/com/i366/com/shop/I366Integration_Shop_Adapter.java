/*
 * Drives the grid of goods priced in points. The item count comes from the group data's shop list.
 * Each cell maps its position to a gift id, reads that gift's record from the application-wide
 * gift data, and fills in the name and price. The image view is tagged with the picture name
 * before the async loader is asked for the bitmap. A bitmap that is not yet ready leaves the cell
 * blank, and the inner callback later finds the view by that tag and sets the image. The loader
 * reuses the group data's downloader and image cache.
 */
package com.i366.com.shop;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.unpackdata.GiftInfoData;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

/**
 * 积分商城
 */
public class I366Integration_Shop_Adapter extends BaseAdapter {

	private I366_Data i366Data;// 主类
	private LayoutInflater inflater;

	private I366Pic_Async_Loader i366Pic_Async_Loader;// 加载类
	private I366Shop_Gift_Group_Data i366Shop_Gift_Group_Data;// 数据类
	private I366Integration_Shop_Adapter_Callback callback;// 回调函数

	private int picWidth;

	private GridView gridView;

	public I366Integration_Shop_Adapter(I366Shop_Integration context, I366Shop_Gift_Group_Data i366Shop_Gift_Group_Data, GridView gridView) {
		inflater = LayoutInflater.from(context);
		// 数据类
		this.i366Shop_Gift_Group_Data = i366Shop_Gift_Group_Data;
		// 图片宽
		picWidth = new I366Logic(context).dip2px(45.0F);
		// 加载类
		i366Pic_Async_Loader = new I366Pic_Async_Loader(context, i366Shop_Gift_Group_Data.getI366FileDownload(), i366Shop_Gift_Group_Data.getImageCache());
		// The application object holds the shared gift records and the common file folder used for
		// pictures.
		i366Data = (I366_Data) context.getApplication();
		// 显示view
		this.gridView = gridView;
		callback = new I366Integration_Shop_Adapter_Callback();
	}

	@Override
	public int getCount() {
		return i366Shop_Gift_Group_Data.getShopListSize();
	}

	@Override
	public Object getItem(int arg0) {
		// No item object or stable id is offered, so goods must be looked up by position through
		// the group data.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is given. The count and buy flag are hidden
		// here once because nothing later shows them again, and the price gets the points icon on
		// its left.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.goods_mall_gridview_item, null);
			holder.goodImage = (ImageView) convertView.findViewById(R.id.goodImage);
			holder.buyFlag = (ImageView) convertView.findViewById(R.id.buyflag);
			holder.goodName = (TextView) convertView.findViewById(R.id.goodName);
			holder.goodPrice = (TextView) convertView.findViewById(R.id.goodPrice);
			holder.goodNum = (TextView) convertView.findViewById(R.id.my_good_num);
			holder.goodNum.setVisibility(View.GONE);
			holder.buyFlag.setVisibility(View.GONE);
			holder.goodPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.recharge_logo, 0, 0, 0);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getGiftMap creates an empty record for an unknown id, so giftInfoData is never null
		// here.
		int giftId = i366Shop_Gift_Group_Data.getShopListItem(position);
		GiftInfoData giftInfoData = i366Data.getI366Shop_Gift_Data().getGiftMap(giftId);

		holder.goodName.setText(giftInfoData.getStr_giftname());
		holder.goodPrice.setText(""+giftInfoData.getIgiftvalues());
		// The picture name tag is the key the callback searches for. A recycled cell gets a new
		// tag, so a late load for its old picture no longer finds it, unless both pictures share a
		// name.
		holder.goodImage.setTag(giftInfoData.getStr_giftpicname());

		// Width and height are both picWidth, which is 45 dp in pixels. The Handler is created on
		// the calling (UI) thread. A cached bitmap comes back directly; otherwise the result is
		// null and arrives later through callback.
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getCommonFileFolder(), "", giftInfoData.getStr_giftpicname(), position, picWidth, picWidth, 0f, (short) 46, true, new Handler(), callback));

		if (bitmap != null) {
			holder.goodImage.setImageBitmap(bitmap);
		} else {
			// Clearing the image stops a recycled cell from showing the previous gift's picture
			// while the new one loads.
			holder.goodImage.setImageBitmap(null);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView goodImage;
		ImageView buyFlag;
		TextView goodName;
		TextView goodPrice;
		TextView goodNum;
	}

	/*
	 * 回调函数
	 */
	class I366Integration_Shop_Adapter_Callback implements I366DisCallback {

		@Override
		public void imageLoaded(Bitmap imageBitmap, String string, int position) {
			// findViewWithTag compares tags with equals and returns the first match. If two
			// visible cells share a picture name, only one of them gets updated here.
			ImageView imageViewByTag = (ImageView) gridView.findViewWithTag(string);
			if (imageViewByTag != null && imageBitmap != null) {
				imageViewByTag.setImageBitmap(imageBitmap);
			}
		}

	}
}
