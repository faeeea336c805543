/*
 * Feeds the grid of owned cars. The row count and each row's id come from I366Car_Group_Data, and
 * the car details come from the application's I366_Data. getView reuses rows through a ViewHolder,
 * fills in the name, expiry and discount badge, marks the car in use, and loads the picture from
 * the memory cache, then from its file, and otherwise through the group's downloader. Rows are
 * tagged with a file path and with "carUse" plus the car id, so that later download callbacks and
 * updateCarUse can find their views with findViewWithTag without refreshing the grid; updateCarUse
 * looks up the old marker before it overwrites the stored id.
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
import org.i366.logic.I366Logic_Date;
import org.i366.logic.I366Logic_Picture;
import org.i366.picopreate.ImageLoadCallBack;

public class I366Car_MyCar_Adapter extends BaseAdapter{

	private LayoutInflater inflater;
	private I366Car_MyCar i366Car_MyCar;
	private GridView i366car_mycar_grid;
	/**最大宽度*/
	private int maxWidth = 0;
	/**本地数据*/
	private I366_Data i366_Data;
	/**汽车模块数据*/
	private I366Car_Group_Data i366Car_Group_Data;
	/**时间处理*/
	private I366Logic_Date logic_Date;
	/**图片处理*/
	private I366Logic_Picture picture;
	/**缓存图片*/
	private LinkedHashMap<String, SoftReference<Bitmap>> imgCache;

	/**
	 * 80 dp, converted to pixels, is used as both the maximum width and height when car pictures
	 * are scaled.
	 */
	public I366Car_MyCar_Adapter(I366Car_MyCar i366Car_MyCar,GridView i366car_mycar_grid,I366Car_Group_Data i366Car_Group_Data){
		this.i366Car_MyCar = i366Car_MyCar;
		this.i366car_mycar_grid = i366car_mycar_grid;
		this.i366Car_Group_Data = i366Car_Group_Data;
		//布局初始化
		inflater = LayoutInflater.from(i366Car_MyCar);
		// The cast requires the application object to be an I366_Data.
		i366_Data = (I366_Data) i366Car_MyCar.getApplication();
		//获取缓存图片
		imgCache = i366Car_Group_Data.getImageCache();
		//图片处理
		picture = new I366Logic_Picture();
		//时间处理
		logic_Date = new I366Logic_Date(i366Car_MyCar);
		//创建通用处理对象
		I366Logic i366Logic = new I366Logic(i366Car_MyCar);
		//设置宽度大小
		maxWidth = i366Logic.dip2px(80);
	}
	
	@Override
	public int getCount() {
		return i366Car_Group_Data.getMyCarListSize();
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

		ViewHolder holder;//控件持有对象，寄宿在convertView中
		// A fresh row is inflated and its holder stored as the tag; a recycled row reuses the
		// holder, so every field must be reset below.
		if(convertView == null){
			holder = new ViewHolder();    
			convertView = inflater.inflate(R.layout.i366car_grid_item,null);
			holder.carImage = (ImageView)convertView.findViewById(R.id.carImage);
			holder.memberImage = (ImageView)convertView.findViewById(R.id.memberImage);
			holder.carName = (TextView)convertView.findViewById(R.id.carName);
			holder.cutdownTime = (TextView)convertView.findViewById(R.id.carPrice);
			holder.carUse = (TextView)convertView.findViewById(R.id.carUseFlag);
			convertView.setTag(holder);
		}else{    
			holder = (ViewHolder)convertView.getTag();
		} 

		int carId = i366Car_Group_Data.getMyCarListItem(position);
		// The result is used without a null check, so every id in the list must already have an
		// entry in the car data.
		I366Car_Data_Item data = i366_Data.getI366Car_Data().getCarMap(carId);
		showCarData(holder.carName,holder.cutdownTime,holder.memberImage,data);
		showCarUesr(holder.carUse,position);
		showPic(holder.carImage,data,position);
		return convertView;
	}

	private class ViewHolder{
		ImageView carImage,memberImage;
		TextView carName,cutdownTime,carUse;
	}

	/**
	 * 加载车辆的文本数据信息
	 * @param carName
	 * @param cutdownTime
	 * @param memberImage
	 * @param data
	 */
	private void showCarData(TextView carName,TextView cutdownTime,ImageView memberImage,I366Car_Data_Item data){
		carName.setText(data.getCarName());
		cutdownTime.setTextSize(7);
		// Expiry is held in seconds; multiplying by 1000L is done in long, so a value of 3,000,000
		// s gives 3,000,000,000 ms instead of overflowing int.
		int date[] = logic_Date.getiDate(data.getCar_expire_time()*1000L);
		cutdownTime.setText(i366Car_MyCar.getString(R.string.i366car_shop_expiry_date,logic_Date.getDateString(date[0], date[1], date[2], true)));
		//红钻石
		switch (data.getCarFree()) {
		case 1:
			memberImage.setVisibility(View.VISIBLE);
			memberImage.setImageResource(R.drawable.i366car_item_red_free);
			break;
		case 2://蓝钻石
			memberImage.setVisibility(View.VISIBLE);
			memberImage.setImageResource(R.drawable.i366car_item_blue_free);
			break;

		case 3://绿钻石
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
	 * 加载汽车的图片信息
	 * @param carImage
	 * @param data
	 * @param position
	 */
	private void showPic(ImageView carImage,I366Car_Data_Item data,int position){
		// Both extensions are stripped, so "car1.png" and "car1.jpg" map to the same cache key and
		// file path.
		String nFileName = data.getCarPicName().replace(".png","").replace(".jpg", "");
		String filePath = i366_Data.getCommonFileFolder()+nFileName;
		//绑定路径
		carImage.setTag(filePath);
		Bitmap bitmap = null;
		//判断内存缓存是否存在
		if(imgCache.containsKey(filePath)){
			//如果存在获取图片
			SoftReference<Bitmap> sr = imgCache.get(filePath);
			// An entry whose bitmap was cleared by the garbage collector or recycled by recycle()
			// is reloaded from the file.
			if(sr == null || sr.get() == null || sr.get().isRecycled()){
				bitmap = picture.zoomBitmap(picture.getFile_to_Bitmap(filePath), maxWidth, maxWidth);
			}else{
				bitmap = sr.get();
			}
		}else{
			//判断存储是否存在
			bitmap = picture.zoomBitmap(picture.getFile_to_Bitmap(filePath), maxWidth, maxWidth);
		}
		//如果存在该存储在数据
		if(bitmap != null){
			//缓存图片
			imgCache.put(filePath, new SoftReference<Bitmap>(bitmap));
			// A loaded or reloaded bitmap is put back into the cache under a new soft reference.
			carImage.setImageBitmap(bitmap);
		}else{
			//下载图片
			carImage.setImageResource(R.drawable.i366live_room_car_default);
			((I366Car_Group)i366Car_MyCar.getParent()).getCar_Down().downCarPic(data.getCarId(), data.getCar_pic_down_url(), filePath, new ImageLoadCallBack() {
				@Override
				public void imageLoad(boolean isComplete, String filePath,
						View view) {
					// On failure nothing changes, so the placeholder image stays.
					if(isComplete){
						//获取图片
						Bitmap b = picture.zoomBitmap(picture.getFile_to_Bitmap(filePath), maxWidth, maxWidth);
						//如果图片存在
						if(b != null){
							//缓存图片
							imgCache.put(filePath, new SoftReference<Bitmap>(b));
							//找回控件
							ImageView carImage = (ImageView)i366car_mycar_grid.findViewWithTag(filePath);
							//存在就显示图片
							if(carImage != null){
								//设置图片
								carImage.setImageBitmap(b);
							}
						}
					}
				}
			});
		}
	}
	
	/**
	 * 加载车辆状态
	 * @param carUse
	 * @param position
	 */
	private void showCarUesr(TextView carUse,int position){
		// The tag "carUse" plus the id, e.g. "carUse12", is what updateCarUse searches for.
		int MyCarId = i366Car_Group_Data.getMyCarListItem(position);
		carUse.setTag("carUse"+MyCarId);
		if(i366Car_Group_Data.getMyCarId() == MyCarId){
			carUse.setVisibility(View.VISIBLE);
		}else{
			carUse.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 更新正在使用的车辆标记
	 * @param MyCarId
	 */
	protected void updateCarUse(int MyCarId){
		//清除正在使用
		if(i366Car_Group_Data.getMyCarId() != MyCarId){
			//获取旧的车辆状态
			TextView carUse = (TextView)i366car_mycar_grid.findViewWithTag("carUse"+i366Car_Group_Data.getMyCarId());
			//设置新的车辆状态
			i366Car_Group_Data.setMyCarId(MyCarId);
			//消除旧的车辆状态
			if(carUse != null){
				//设置消除
				carUse.setVisibility(View.GONE);
			}
			//显示车辆状态
			TextView newCarUse = (TextView)i366car_mycar_grid.findViewWithTag("carUse"+MyCarId);
			//设置新的状态显示
			if(newCarUse != null){
				//设置显示
				newCarUse.setVisibility(View.VISIBLE);
			}
		}
	}
	
}
