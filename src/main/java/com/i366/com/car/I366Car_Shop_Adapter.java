/*
 * Fills the car shop grid. Each cell shows a car's name, its price converted from hundredths to a
 * decimal, a coloured member badge and a picture. Cell order comes from the shared group data's
 * shop list, while car details come from the application-wide car data. Pictures are looked up
 * first in a soft-reference cache shared through the group data, then in a local file. When
 * neither has them, they are downloaded through the parent group's downloader, and the download
 * callback finds the cell again by its tag.
 */
package com.i366.com.car;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Picture;
import org.i366.picopreate.ImageLoadCallBack;

public class I366Car_Shop_Adapter extends BaseAdapter{
	private I366Car_Group_Data i366Car_Group_Data;
	private I366Car_Shop i366Car_Shop;
	private GridView i366car_shop_grid;

	private LayoutInflater inflater;
	private I366_Data i366_Data;
	 /**
     * 图片处理与缓存对象
     */
	private I366Logic_Picture picture;
	/**
	 * Keyed by full file path. Soft references let the bitmaps be reclaimed under memory pressure,
	 * so each hit is checked before use.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imgCache;
	/**
	 * 80 dp converted to pixels; pictures are scaled to fit a square of this size.
	 */
	private int maxWidth = 0;//图片宽
	//在构造类中实现变量初始化
	public I366Car_Shop_Adapter(I366Car_Shop i366Car_Shop, GridView i366car_shop_grid, I366Car_Group_Data i366Car_Group_Data) {
		this.i366car_shop_grid = i366car_shop_grid;
		this.i366Car_Shop = i366Car_Shop;
		this.i366Car_Group_Data = i366Car_Group_Data;
		inflater = LayoutInflater.from(i366Car_Shop);
		i366_Data = (I366_Data) i366Car_Shop.getApplication();
		imgCache = i366Car_Group_Data.getImageCache();
		picture = new I366Logic_Picture();
		maxWidth = new I366Logic(i366Car_Shop).dip2px(80.0F);
	}
	
	//布局内所有组件集合
	private class ViewHolder{
		ImageView carImage;//车辆图标
		ImageView memberImage;//会员图标；
		TextView carName;//车辆名称
		TextView carPrice;//价格
	}
	
	@Override
	public int getCount() {
		return i366Car_Group_Data.getShopCarListSize();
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
		ViewHolder holder;
		// Cells are recycled: a view is inflated and its children stored in a ViewHolder only the
		// first time. Later calls reuse the holder kept in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366car_grid_item, null);
			holder.carImage = (ImageView) convertView.findViewById(R.id.carImage);
			holder.memberImage = (ImageView) convertView.findViewById(R.id.memberImage);
			holder.carName = (TextView) convertView.findViewById(R.id.carName);
			holder.carPrice = (TextView) convertView.findViewById(R.id.carPrice);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// This is the same position-to-id-to-details lookup that the activity uses on item click.
		int carId = i366Car_Group_Data.getShopCarListItem(position);
		I366Car_Data_Item data = i366_Data.getI366Car_Data().getCarMap(carId);
		showData(holder.carName, holder.carPrice, holder.memberImage, data);
		showPic(holder.carImage, data, position);
		return convertView;
	}
	
	/**
	 * 显示数据
	 * */
	private void showData(TextView carName, TextView carPrice, ImageView memberImage, I366Car_Data_Item data){
		carName.setText(data.getCarName());
		// The price is stored in hundredths, so 2500 is passed to the string resource as 25.0.
		carPrice.setText(i366Car_Shop.getString(R.string.i366car_peice, (float)data.getCarPrice()/100)+"");
		// carFree is set by the logic class: 1 gives the red badge, 2 blue and 3 green. Any other
		// value hides the badge and clears its image, so a recycled cell shows none.
		switch (data.getCarFree()) {
		case 1:
			memberImage.setVisibility(View.VISIBLE);
			memberImage.setImageResource(R.drawable.i366car_item_red_free);
			break;
		case 2:
			memberImage.setVisibility(View.VISIBLE);
			memberImage.setImageResource(R.drawable.i366car_item_blue_free);
			break;
		case 3:
			memberImage.setVisibility(View.VISIBLE);
			memberImage.setImageResource(R.drawable.i366car_item_green_free);
			break;
		default:
			memberImage.setVisibility(View.GONE);
			memberImage.setImageResource(0);
			break;
		}
	}
	
	/**
	 * 显示图片
	 * */
	private void showPic(ImageView carImage, I366Car_Data_Item data, int position) {
		// Both extensions are stripped before the path is built, so car01.png becomes car01 inside
		// the common file folder. The same path serves as the cache key and is passed to the
		// downloader.
		String nFileName = data.getCarPicName().replace(".png", "")
				.replace(".jpg", "");
		String filePath = i366_Data.getCommonFileFolder() + nFileName;
		// Tagging the view with the path lets the download callback find this cell later. If the
		// cell has since been recycled for another car, its tag differs and findViewWithTag will
		// not return it.
		carImage.setTag(filePath);
		
		// 尝试获得缓存的图片
		Bitmap bitmap = null;
		if (imgCache.containsKey(filePath)) {
			SoftReference<Bitmap> sr = imgCache.get(filePath);
			// An entry can exist whose bitmap was cleared or recycled; in that case the picture is
			// reloaded from the file.
			if (sr != null && sr.get() != null && !sr.get().isRecycled()) {
				// 如果能够获得缓存图片
				bitmap = sr.get();
			} else {
				// 否则，获取sd卡图片
				bitmap = picture.getFile_to_Bitmap(filePath);
				bitmap = picture.zoomBitmap(bitmap, maxWidth, maxWidth);
			}
		} else {
			// 否则，获取sd卡图片
			bitmap = picture.getFile_to_Bitmap(filePath);
			bitmap = picture.zoomBitmap(bitmap, maxWidth, maxWidth);
		}

		// Every successful load, cache hits included, is put back into the cache.
		if (bitmap != null) {
			// 缓存图片，并显示
			imgCache.put(filePath, new SoftReference<Bitmap>(bitmap));
			carImage.setImageBitmap(bitmap);
		} else {
			// SD中没有该图片，则启动图片下载进程
			carImage.setImageResource(R.drawable.i366live_room_car_default);
			((I366Car_Group) i366Car_Shop.getParent()).getCar_Down().downCarPic(
					data.getCarId(), data.getCar_pic_down_url(),
					filePath, new ImageLoadCallBack() {
						// Runs when the download ends. If it did not complete, nothing changes and
						// the default picture stays.
						@Override
						public void imageLoad(boolean isComplete,
								String filePath, View view) {
							// isComplete传回是否下载完成，Filepath传回存储的文件名
							if (isComplete) {
								// 获取下载后的sd卡图片
								Bitmap b = picture.getFile_to_Bitmap(filePath);
								b = picture.zoomBitmap(b, maxWidth, maxWidth);
								if (b != null) {
									// 缓存图片，并显示
									imgCache.put(filePath, new SoftReference<Bitmap>(b));
									// The view is looked up by path rather than through carImage,
									// so the picture lands only on a cell still showing this car.
									ImageView img = (ImageView) i366car_shop_grid.findViewWithTag(filePath);
									if (img != null) {
										img.setImageBitmap(b);
									}
								}
							}

						}
					});
		}
	}

}
