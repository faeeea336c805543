/*
 * Feeds the received-gift grid. Each cell shows a gift's name, price, received count and
 * thumbnail; the gift id comes from I366My_Gift_Data by position, and the details come from the
 * shop gift map. Thumbnails come from an async loader. A cached one is set at once, and any other
 * is set later by a callback that looks up the cell's ImageView in the grid by a tag equal to the
 * picture name.
 */
package com.i366.com.gift;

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

/**
 * 
 * @ClassName: {@link I366My_Receive_Gift_Adapter}
 * @Description: 我的物品，宝箱，钥匙主界面共用适配器
 */
public class I366My_Receive_Gift_Adapter extends BaseAdapter {

	/** 布局载入器 */
	private LayoutInflater inflater;

	/** 主界面页签副本 */
	private I366My_Gift_Data i366My_Gift_Data;

	/** 礼物内容缩略图宽度（像素） */
	private int picWidth;
	
	/**
	 * Application data that provides the shop gift map and the common file folder for pictures.
	 */
	private I366_Data i366Data;

	/** 图片处理器 */
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	/**
	 * Kept so late image callbacks can find the right ImageView by tag even after cells have been
	 * recycled.
	 */
	private GridView gridView;

	/**
	 * 
	 * @Constructor: {@link I366My_Receive_Gift_Adapter}
	 * @Description: 我的物品，钥匙，宝箱主界面适配器构造器
	 * @param mActivity
	 *            当前的Activity类对象
	 * @param i366My_Gift_Data
	 *            礼物内容副本
	 * 
	 */
	public I366My_Receive_Gift_Adapter(I366My_Receive_Gift mActivity,
			I366My_Gift_Data i366My_Gift_Data, GridView gridView) {
		inflater = LayoutInflater.from(mActivity);
		this.i366My_Gift_Data = i366My_Gift_Data;

		I366Logic i366Logic = new I366Logic(mActivity);
		// Square thumbnail size: 45dp converted to pixels.
		picWidth = i366Logic.dip2px(45);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(mActivity,
				i366My_Gift_Data.getI366FileDownload(), i366My_Gift_Data
						.getImageCache());
		i366Data = (I366_Data) (mActivity).getApplication();
		this.gridView = gridView;
	}

	/**
	 * 
	 * @ClassName: {@link com.i366.com.gift.I366My_Receive_Gift_Adapter}
	 * @Description: GridView列表节点组件对象
	 */
	class ViewHolder {
		/**
		 * GridView列表节点内容缩略图
		 */
		ImageView goodImage;

		/**
		 * 已买标签
		 */
		ImageView buyFlag;

		/**
		 * 商品名称
		 */
		TextView goodName;

		/**
		 * 商品价格
		 */
		TextView goodPrice;

		/**
		 * 商品数量
		 */
		TextView goodNum;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {

		// One cell per entry in the received gift list.
		return i366My_Gift_Data.getMyGiftListSize();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {

		// No item object is provided; the activity resolves a tapped cell from its position
		// instead.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {

		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A layout is inflated only when no recycled view is given; the holder is kept on the
		// view's tag so findViewById runs once per cell.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.goods_mall_gridview_item,
					null);
			holder.goodImage = (ImageView) convertView
					.findViewById(R.id.goodImage);

			holder.buyFlag = (ImageView) convertView
					.findViewById(R.id.buyflag);

			holder.goodName = (TextView) convertView
					.findViewById(R.id.goodName);

			holder.goodPrice = (TextView) convertView
					.findViewById(R.id.goodPrice);

			holder.goodNum = (TextView) convertView
					.findViewById(R.id.my_good_num);
			// In this grid the count is always shown and the bought flag is always hidden.
			holder.goodNum.setVisibility(View.VISIBLE);

			holder.buyFlag.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int giftId = i366My_Gift_Data
				.getMyGiftListItem(position);
		GiftInfoData data= i366Data
				.getI366Shop_Gift_Data().getGiftMap(giftId);
		
		holder.goodName
				.setText(data.getStr_giftname());
		Format mFormat = new DecimalFormat("#0.00");

		// The price is stored in hundredths: 1250 shows as "12.50", and the "#0.00" pattern keeps
		// a leading zero, so 5 shows as "0.05".
		holder.goodPrice.setText(mFormat.format(data.getIgiftprice()/ 100f));
		holder.goodNum.setText(data.getiReceivenum()+"");
		
		// The tag is reset on every bind, so a recycled cell carries the current picture name and
		// a late callback for the old name no longer matches it.
		holder.goodImage.setTag(data.getStr_giftpicname());
		// 1. 从结果对象中获取图片地址
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data
				.getCommonFileFolder(), "", data.getStr_giftpicname(), 0, picWidth,
				picWidth, 0, (short) 46, true, new Handler(),
				new I366DisCallback() {

					@Override
					public void imageLoaded(Bitmap imageBitmap,
							String imagename, int position) {
						ImageView imgView = (ImageView) gridView
								.findViewWithTag(imagename);
						// The view may be gone or show another gift by the time the load finishes,
						// and the bitmap may be null.
						if (imgView != null && imageBitmap != null) {
							imgView.setImageBitmap(imageBitmap);
						}
					}
				}));
		// On a cache miss the image is cleared, so a recycled cell does not show the previous
		// gift's picture until the callback arrives.
		if (bitmap != null) {
			holder.goodImage.setImageBitmap(bitmap);
		} else {
			holder.goodImage.setImageBitmap(null);
		}
		return convertView;
	}

}
