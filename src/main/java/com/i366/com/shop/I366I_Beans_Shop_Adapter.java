/*
 * Fills the gift shop grid. Each cell shows one gift from the group data's shop list: its name,
 * its price in hundredths, a popularity label and its image. Selection marks come from the
 * application's shared buy list, so a gift already chosen shows its buy flag and selected overlay.
 * Images load asynchronously through a loader sharing the group data's downloader and
 * soft-reference cache. The callback finds the finished cell in the GridView by its picture-name
 * tag.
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

import java.text.DecimalFormat;
import java.text.Format;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366I_Beans_Shop_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private I366Shop_iBeans i366iBeansShop;
	private I366_Data i366Data;
	private int picWidth;
	private I366Shop_Gift_Group_Data i366Shop_Gift_Group_Data;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private GridView gridView;
	private I366I_Beans_Shop_Adapter_Callback iAdapter_Callback;
	
	public I366I_Beans_Shop_Adapter(I366Shop_iBeans i366iBeansShop,
			I366Shop_Gift_Group_Data i366Shop_Gift_Group_Data, GridView gridView) {
		super();
		this.i366iBeansShop = i366iBeansShop;
		this.i366Shop_Gift_Group_Data = i366Shop_Gift_Group_Data;
		inflater = LayoutInflater.from(i366iBeansShop);
		// Cell images are 45 dp square, converted to pixels once here.
		picWidth = new I366Logic(i366iBeansShop).dip2px(45);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(i366iBeansShop,
				i366Shop_Gift_Group_Data.getI366FileDownload(),
				i366Shop_Gift_Group_Data.getImageCache());
		i366Data = (I366_Data) i366iBeansShop.getApplication();
		this.gridView = gridView;
		iAdapter_Callback = new I366I_Beans_Shop_Adapter_Callback();
	}

	@Override
	public int getCount() {
		return i366Shop_Gift_Group_Data.getShopListSize();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new cell is inflated and its views cached in a ViewHolder tag. A reused cell fetches
		// that holder instead of searching for views again.
		if (convertView==null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.goods_mall_gridview_item_new, null);
			viewHolder.goodImage = (ImageView) convertView.findViewById(R.id.goodImage);
			viewHolder.goodSelectedImage = (ImageView) convertView.findViewById(R.id.goodSelectedImage);
			viewHolder.buyFlag = (ImageView) convertView.findViewById(R.id.buyflag);
			viewHolder.goodName = (TextView) convertView.findViewById(R.id.goodName);
			viewHolder.goodPrice = (TextView) convertView.findViewById(R.id.goodPrice);
			viewHolder.goodPopularity = (TextView) convertView.findViewById(R.id.goodPopularity);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final int giftId = i366Shop_Gift_Group_Data.getShopListItem(position);
		GiftInfoData giftInfoData = i366Data.getI366Shop_Gift_Data().getGiftMap(giftId);
		
		viewHolder.goodName.setText(giftInfoData.getStr_giftname());//物品名字
		Format format = new DecimalFormat("#0.00");
		// Prices are in hundredths and the pattern keeps two decimals with a leading zero. For
		// example, 1999 shows as 19.99 and 50 as 0.50.
		viewHolder.goodPrice.setText(format.format(giftInfoData.getIgiftprice()/100f));
		// The label string is followed directly by the sale count, with no separator.
		viewHolder.goodPopularity.setText(i366iBeansShop.getString(R.string.i366shop_item_popularity_label)
				+giftInfoData.getGift_sale_times());//所有商店热销度
		
		// For gift 12 the overlay gets the String "12X12" and the buy flag the Integer 12. These
		// tags differ from each other and from the picture-name tag on the image, so
		// findViewWithTag can reach each mark separately.
		viewHolder.goodSelectedImage.setTag(giftId+"X"+giftId);
		viewHolder.buyFlag.setTag(giftId);
		// Both marks are set on every bind, so a recycled cell does not keep the previous gift's
		// marks. INVISIBLE keeps their layout space.
		if(i366Data.getI366Shop_Gift_Data().containsBuyGiftList(giftId)) {
			viewHolder.buyFlag.setVisibility(View.VISIBLE);
			viewHolder.goodSelectedImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.buyFlag.setVisibility(View.INVISIBLE);
			viewHolder.goodSelectedImage.setVisibility(View.INVISIBLE);
		}
		viewHolder.goodImage.setTag(giftInfoData.getStr_giftpicname());
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(
				new I366BitmapData(i366Data.getCommonFileFolder(), "", giftInfoData.getStr_giftpicname(), position, 
						picWidth, picWidth, 0, 
						(short) 46, 
						true, 
						new Handler(), iAdapter_Callback));
		if(bitmap != null) {
			viewHolder.goodImage.setImageBitmap(bitmap);
		} else {
			// A cache miss clears the reused cell's old image; the callback fills it in when the
			// load ends.
			viewHolder.goodImage.setImageBitmap(null);
		}
		return convertView;
	}

	private class I366I_Beans_Shop_Adapter_Callback implements I366DisCallback {

		@Override
		public void imageLoaded(Bitmap imageBitmap, String imageUrl, int index) {					
			// A cell that has scrolled away or been retagged is not found, so the late bitmap is
			// dropped.
			ImageView imageViewByTag = (ImageView) gridView
					.findViewWithTag(imageUrl);
			if (imageViewByTag != null && imageBitmap != null) {
				imageViewByTag.setImageBitmap(imageBitmap);
			}
		}
	}
	
	private class ViewHolder {
		ImageView goodImage,goodSelectedImage,buyFlag;
		TextView goodName,goodPrice,goodPopularity;
	}
}
