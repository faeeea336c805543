/*
 * Binds nearby users to rows of a ListView. getCount and getView read user ids by position from
 * the shared I366Nearby_Friend_Data and look up each user's record. getView then fills a recycled
 * row with name, level, mood, gender and age, distance, last-visit or online text, binding flags
 * and up to three VIP diamonds. Avatars come from I366Pic_Async_Loader: a bitmap it returns at
 * once is drawn straight away; otherwise a gender default is drawn, and Nearby_Callback later
 * finds the row's ImageView by its file-name tag and swaps in the loaded bitmap.
 */
package com.i366.com.nearby;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;

public class I366Nearby_Friends_Adapter extends BaseAdapter {

	
	private LayoutInflater mInflater;// LayoutInflater对象
	private I366Logic_Date i366LogicDate;//时间格式
	private I366Nearby_Friend_Data i366Nearby_Friend_Data;
	private I366_Data i366Data;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	/**
	 * Avatar edge in pixels, converted once from 75 dip; it is passed to the loader as both the
	 * width and the height.
	 */
	private int width;
	private final int avatarRadioDipValue = 3;
	/**
	 * Avatar corner radius in pixels, converted from 3 dip and passed to the loader with each
	 * request.
	 */
	private int avatarRadio;
	private final int avatarSizeDipValue = 75;
	/**
	 * The Handler binds to the looper of the thread that builds the adapter, and it is passed to
	 * the loader with the callback.
	 */
	private Handler handler = new Handler();
	private Nearby_Callback callback;//回调函数
	/**
	 * Searched by the callback for the ImageView whose tag matches a loaded file name.
	 */
	private ListView listView;
	private I366Nearby_Friends i366Nearby_Friends;

	
	/**
	 * 构造函数
	 */
	public I366Nearby_Friends_Adapter(I366Nearby_Friends i366Nearby_Friends, I366Nearby_Friend_Data i366Nearby_Friend_Data, ListView listView) {
		this.mInflater = LayoutInflater.from(i366Nearby_Friends);// 获得LayoutInflater管理器
		this.i366Nearby_Friend_Data = i366Nearby_Friend_Data;
		this.i366Nearby_Friends = i366Nearby_Friends;
		this.listView = listView;
		i366LogicDate = new I366Logic_Date(i366Nearby_Friends);
		i366Data = ((I366_Data) i366Nearby_Friends.getApplication());
		I366Logic i366Logic = new I366Logic(i366Nearby_Friends);
		// The loader is built from the file downloader and image cache held by the data object.
		i366Pic_Async_Loader = new I366Pic_Async_Loader(i366Nearby_Friends, i366Nearby_Friend_Data.getI366FileDownload(), i366Nearby_Friend_Data.getImageCache());
		width = i366Logic.dip2px(avatarSizeDipValue);
		avatarRadio = i366Logic.dip2px(avatarRadioDipValue);
		callback = new Nearby_Callback();
	}

	@Override
	public int getCount() {// 获得大小
		// getView expects each position below this count to map to a user id that has a record.
		return i366Nearby_Friend_Data.getNearby_Friend_size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item, and getItemId always returns 0, so rows are found only by position
		// inside getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	/**
	 * 重载函数
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its child views are cached in a ViewHolder stored as the
		// view's tag. A recycled row reuses its holder, so every field below must be set again on
		// each bind.
		ViewHolder viewHolder = null;
	    if (convertView == null) {
	    	viewHolder = new ViewHolder();
	    	convertView = mInflater.inflate(R.layout.i366search_reslut_list_item, null);

	    	viewHolder.i366search_reslut_user_avatar_image = (ImageView) convertView.findViewById(R.id.i366search_reslut_user_avatar_image);
	    	viewHolder.i366search_reslut_user_gender_age_text = (TextView) convertView.findViewById(R.id.i366search_reslut_user_gender_age_text);
	    	viewHolder.i366search_reslut_user_location_text = (TextView) convertView.findViewById(R.id.i366search_reslut_user_location_text);
	    	viewHolder.i366search_reslut_user_time_text = (TextView) convertView.findViewById(R.id.i366search_reslut_user_time_text);
	    	viewHolder.i366search_reslut_user_name_text = (TextView) convertView.findViewById(R.id.i366search_reslut_user_name_text);
	    	viewHolder.i366search_reslut_user_level_text = (TextView) convertView.findViewById(R.id.i366search_reslut_user_level_text);
	    	viewHolder.i366search_reslut_user_signature_text = (TextView) convertView.findViewById(R.id.i366search_reslut_user_signature_text);
	    	viewHolder.i366friend_data_user_binding_flag_qq = (ImageView) convertView.findViewById(R.id.i366friend_data_user_binding_flag_qq);
	    	viewHolder.i366friend_data_user_binding_flag_xina = (ImageView) convertView.findViewById(R.id.i366friend_data_user_binding_flag_xina);
	    	viewHolder.i366friend_data_user_binding_flag_integral = (ImageView) convertView.findViewById(R.id.i366friend_data_user_binding_flag_integral);
	    	viewHolder.i366search_reslut_child_item_diamond_layout = (LinearLayout) convertView.findViewById(R.id.i366search_reslut_child_item_diamond_layout);
	    	viewHolder.i366search_reslut_user_item_image_1 = (ImageView) convertView.findViewById(R.id.i366search_reslut_user_item_image_1);
	    	viewHolder.i366search_reslut_user_item_image_2 = (ImageView) convertView.findViewById(R.id.i366search_reslut_user_item_image_2);
	    	viewHolder.i366search_reslut_user_item_image_3 = (ImageView) convertView.findViewById(R.id.i366search_reslut_user_item_image_3);
	    	convertView.setTag(viewHolder);
	    }else{
	    	viewHolder = (ViewHolder) convertView.getTag();
	    }
	    	
	    // Position maps to a user id, and the id maps to the record; a missing record would fail
	    // on the first getter.
	    final int UserId =i366Nearby_Friend_Data.getNearby_Friend_List(position);
	    final Nearby_Friend_UserData data = i366Nearby_Friend_Data.getUserData(UserId);
	    // The stored visit time is scaled by 1000 before formatting, so 1500 becomes 1500000.
	    String diffTime = i366LogicDate.getDiffDayStringOrTime2(data.getiVistime() * 1000);
		viewHolder.i366search_reslut_user_name_text.setText(data.getStr_NickName());
		viewHolder.i366search_reslut_user_level_text.setText(i366Nearby_Friends.getString(R.string.person_level, data.getiLv()));
		viewHolder.i366search_reslut_user_signature_text.setText(data.getStr_Mood());
		//显示性别
		viewHolder.i366search_reslut_user_gender_age_text.setCompoundDrawablesWithIntrinsicBounds(
				data.getiSex() == 1 ? R.drawable.mydata_man_logo : R.drawable.mydata_women_logo, 0, 0, 0);
    	// The getter never returns less than 1, so the age text is at least "1".
    	viewHolder.i366search_reslut_user_gender_age_text.setText(data.getiAge() + "");
    	//距离
    	if(i366Data.S_DATA.isLocation())
		{
			// Over 1000, the distance is truncated to tenths of a km: 2345/100 = 23, then 23/10f =
			// 2.3, giving "2.3 km". Below 10, it always shows "10 m". Otherwise it rounds to the
			// nearest ten: (347+5)/10*10 = "350 m", and exactly 1000 gives "1000 m".
			if(data.getiDistance() > 1000)
				viewHolder.i366search_reslut_user_location_text.setText(data.getiDistance()/100 / 10f + " km");
			else if(data.getiDistance() < 10)
				viewHolder.i366search_reslut_user_location_text.setText("10 m");
			else
				viewHolder.i366search_reslut_user_location_text.setText((data.getiDistance() + 5) / 10 * 10 + " m");
		}else{
			
			// When location is off in the shared app data, no distance is shown, only the unknown
			// text.
			viewHolder.i366search_reslut_user_location_text.setText(
					i366Nearby_Friends.getString(R.string.i366friend_data_detail_info_unknow));
		}
		
		// Status 0 or 255, or any nonzero lele_branch, shows the visit-time text; any other status
		// shows the online text.
		viewHolder.i366search_reslut_user_time_text.setText(data.getiStatus() == 0 || data.getiStatus() == 255 || data.getLele_branch() != 0 ? diffTime : i366Nearby_Friends.getString(R.string.i366friend_status_online));
		
		//绑定状态
		viewHolder.i366friend_data_user_binding_flag_qq.setVisibility(View.GONE);
		viewHolder.i366friend_data_user_binding_flag_xina.setVisibility(View.GONE);
		viewHolder.i366friend_data_user_binding_flag_integral.setVisibility(View.GONE);
		
		// Each flag is set in both branches, so a recycled row never keeps the previous user's
		// badge.
		if (data.isMb_Tencent())
			viewHolder.i366friend_data_user_binding_flag_qq.setVisibility(View.VISIBLE);
		else
			viewHolder.i366friend_data_user_binding_flag_qq.setVisibility(View.GONE);
		if (data.isMb_Sina())
			viewHolder.i366friend_data_user_binding_flag_xina.setVisibility(View.VISIBLE);
		else
			viewHolder.i366friend_data_user_binding_flag_xina.setVisibility(View.GONE);
		
		// Only a value of exactly 1 shows the integral badge.
		if(data.getIntegral_Flag() == 1)
			viewHolder.i366friend_data_user_binding_flag_integral.setVisibility(View.VISIBLE);
		else
			viewHolder.i366friend_data_user_binding_flag_integral.setVisibility(View.GONE);
		
		showDiamond(viewHolder,data);
		
		//头像
		viewHolder.i366search_reslut_user_avatar_image.setTag(data.getStr_PicName());
		// A non-null result is drawn at once. On null, the gender default stays until the callback
		// supplies the bitmap.
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(
					new I366BitmapData(i366Data.getTempFileFolder(), i366Data.getMyAvatarFileFolder(), 
							data.getStr_PicName(), position, width, width,
							avatarRadio, (short) 43 ,false, handler,callback));
		if (bitmap != null)
			viewHolder.i366search_reslut_user_avatar_image.setImageBitmap(bitmap);
		else
			viewHolder.i366search_reslut_user_avatar_image.setImageResource(
					data.getiSex() == 1 ? R.drawable.default_grid_male_head : R.drawable.default_grid_female_head);
		return convertView;
	}
	
	/**
	 * 显示钻石
	 * @param viewHolder
	 * @param data
	 */
	private void showDiamond(final ViewHolder viewHolder, final Nearby_Friend_UserData data)
	{
		// Slots are filled from image_3 toward image_1 in the order green, blue, red. Blue and red
		// only put blue in image_3 and red in image_2, leaving image_1 hidden. There are only
		// three flags, so the index never passes 2.
		final ImageView [] mImageViews = {
				viewHolder.i366search_reslut_user_item_image_3,
				viewHolder.i366search_reslut_user_item_image_2,
				viewHolder.i366search_reslut_user_item_image_1,
		};
		
		for(int i = 0; i < mImageViews.length; i++){
			// INVISIBLE rather than GONE keeps each slot's space in the layout while clearing what
			// the previous user showed.
			mImageViews[i].setVisibility(View.INVISIBLE);
		}
		
		//最多显示3个
		int mDiamondSize = 0;
		if(data.isVip_green())
		{
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366main_friends_list_child_item_green);
			mDiamondSize++;
		}
		
		if(data.isVip_blue())
		{
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366main_friends_list_child_item_blue);
			mDiamondSize++;
		}
		
		if(data.isVip_red())
		{
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366main_friends_list_child_item_red);
			mDiamondSize++;
		}
			
		// Any diamond turns the nickname red and shows the diamond layout; none resets the
		// nickname to black, which a recycled row needs.
		if(mDiamondSize > 0)
		{
			viewHolder.i366search_reslut_user_name_text.setTextColor(0xffe71614);//红色
			viewHolder.i366search_reslut_child_item_diamond_layout.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.i366search_reslut_user_name_text.setTextColor(0xff000000);//黑色
			viewHolder.i366search_reslut_child_item_diamond_layout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Child views found once per inflated row, so rebinding skips findViewById.
	 */
	class ViewHolder {
		TextView i366search_reslut_user_location_text;// 距离
		TextView i366search_reslut_user_gender_age_text;// 年龄
		TextView i366search_reslut_user_name_text;// 昵称		
		TextView i366search_reslut_user_level_text;// 等级		
		TextView i366search_reslut_user_signature_text;// 心情	
		TextView i366search_reslut_user_time_text;// 时间	
		ImageView i366search_reslut_user_avatar_image;// 头像
		
		ImageView i366friend_data_user_binding_flag_qq;
		ImageView i366friend_data_user_binding_flag_xina;
		ImageView i366friend_data_user_binding_flag_integral;
		LinearLayout i366search_reslut_child_item_diamond_layout;
		ImageView i366search_reslut_user_item_image_1;
		ImageView i366search_reslut_user_item_image_2;
		ImageView i366search_reslut_user_item_image_3;
	}
	
	
	
	
	//回调函数
	class Nearby_Callback implements I366DisCallback{
		/**
		 * findViewWithTag searches the list's current views. If no row still carries this file
		 * name, or the bitmap is null, the view is left unchanged.
		 */
		@Override
		public void imageLoaded(Bitmap bitmap, String filename, int position)
		{
			ImageView imageViewByTag = (ImageView) listView.findViewWithTag(filename);
			if(imageViewByTag != null)
			{
				if (bitmap != null) 
					imageViewByTag.setImageBitmap(bitmap);
			}
		}
	}

}
