/*
 * Binds the visible part of the shared search data to list rows. getCount returns the visible size
 * kept by the activity, so IDs beyond it are not drawn even when the list is longer. Each row gets
 * its user ID by position and then its Search_Info, and fills in the name, level, mood, sex and
 * age, status text, binding flags and up to three diamonds. Avatars come from an async loader that
 * shares the data object's download object and image cache. The image view is tagged with the
 * picture name so a late image reaches the row still showing that picture. Tapping a row calls the
 * activity's onItemClick with the row's position.
 */
package com.i366.com.search;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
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
import org.i366.logic.I366UserManager;

/**
 * Adapter
 * 
 */
public class I366Search_Result_Adapter extends BaseAdapter {

	/** 数据 */
	private I366Search_Result_Data i366Search_Result_Data;
	/** 头像的宽度 */
	private int width;
	/** 头像的圆角半径 */
	private int avatarRadio;
	/**
	 * Dip values, turned into pixels once in the constructor through dip2px.
	 */
	private final int avatarRadioDipValue = 3;
	/** 头像的大小 */
	private final int avatarSizeDipValue = 75;

	private I366_Data i366Data;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	/**
	 * One callback instance is passed with every avatar request.
	 */
	private Search_Callback callback;
	/**
	 * Created on the thread that builds the adapter and handed to the loader with each request.
	 */
	private Handler handler = new Handler();
	private LayoutInflater mInflater;
	/**
	 * Searched by tag when a loaded avatar comes back.
	 */
	private ListView listView;
	private I366Search_Result i366Search_Result;
	private I366UserManager i366UserManager;

	/**
	 * The data object must be passed in before the loader is built, since the loader takes its
	 * download object and image cache.
	 */
	public I366Search_Result_Adapter(I366Search_Result i366Search_Result,
			I366Search_Result_Data i366Search_Result_Data, ListView listView) {
		this.i366Search_Result = i366Search_Result;
		// Cache the LayoutInflate to avoid asking for a new one each time.
		mInflater = LayoutInflater.from(i366Search_Result);
		this.i366Search_Result_Data = i366Search_Result_Data;
		i366Data = (I366_Data) i366Search_Result.getApplication();
		I366Logic i366Logic = new I366Logic(i366Search_Result);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(i366Search_Result,
				i366Search_Result_Data.getI366FileDownload(),
				i366Search_Result_Data.getImageCache());
		width = i366Logic.dip2px(avatarSizeDipValue);
		avatarRadio = i366Logic.dip2px(avatarRadioDipValue);
		callback = new Search_Callback();
		this.listView = listView;
		i366UserManager=new I366UserManager();
	}

	/**
	 * Returns the visible count, not the ID list length; the activity raises it in steps as
	 * replies arrive.
	 */
	public int getCount() {
		return i366Search_Result_Data.getSearch_Result_size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Make a view to hold each row.
	 * 
	 * @param position
	 *            The position of the item within the adapter's data set of the
	 *            item whose view we want.
	 * @param convertView
	 *            The old view to reuse, if possible. Note: You should check
	 *            that this view is non-null and of an appropriate type before
	 *            using. If it is not possible to convert this view to display
	 *            the correct data, this method can create a new view.
	 * @param parent
	 *            The parent that this view will eventually be attached to
	 * @return A view corresponding to the data at the specified position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Creates a ViewHolder and store references to the children
			// views we want to bind data to.
			convertView = mInflater.inflate(R.layout.i366search_resault_list_item, null);
			viewHolder.item = (LinearLayout) convertView
					.findViewById(R.id.item);
			viewHolder.user_avatar_image = (ImageView) convertView
					.findViewById(R.id.i366search_reslut_user_avatar_image);
			viewHolder.user_gender_age_text = (TextView) convertView
					.findViewById(R.id.i366search_reslut_user_gender_age_text);
			viewHolder.user_time_text = (TextView) convertView
					.findViewById(R.id.i366search_reslut_user_time_text);
			viewHolder.user_name_text = (TextView) convertView
					.findViewById(R.id.i366search_reslut_user_name_text);
			viewHolder.user_level_text = (TextView) convertView
					.findViewById(R.id.i366search_reslut_user_level_text);
			viewHolder.user_signature_text = (TextView) convertView.findViewById(R.id.i366search_reslut_user_signature_text);
			viewHolder.user_flag_qq = (ImageView)convertView.findViewById(R.id.i366friend_data_user_binding_flag_qq);
			viewHolder.user_flag_sina = (ImageView)convertView.findViewById(R.id.i366friend_data_user_binding_flag_xina);
			viewHolder.diamond_layout = (LinearLayout) convertView.findViewById(R.id.i366search_reslut_child_item_diamond_layout);
			viewHolder.diamond_item_image_1 = (ImageView) convertView.findViewById(R.id.i366search_reslut_user_item_image_1);
			viewHolder.diamond_item_image_2 = (ImageView) convertView.findViewById(R.id.i366search_reslut_user_item_image_2);
			viewHolder.diamond_item_image_3 = (ImageView) convertView.findViewById(R.id.i366search_reslut_user_item_image_3);
			convertView.setTag(viewHolder);
		} else {
			// Get the ViewHolder back to get fast access to the TextView
			// and the ImageView.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// ArrayList.get throws if the position is past the ID list. The activity's case 99 caps
		// the visible size at the list size, and case 11 sets it to 1 with one ID.
		int UserId = i366Search_Result_Data
				.getSearch_Result_List(position);
		Search_Info data = i366Search_Result_Data.getUserData(UserId);
		// Name order is friend note name, then nickname, then the ID as text. Example: a friend
		// with an empty note name and nickname "Ann" shows Ann; with no nickname either, ID 123456
		// shows "123456".
		String name="";
		if(i366UserManager.isFriend(i366Data, UserId)){
			name=i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(UserId).getNoteName();
		}
		if(TextUtils.isEmpty(name)){
			name = data.getStr_NickName();
		}
		if(TextUtils.isEmpty(name)){
			name=UserId+"";
		}
		viewHolder.user_name_text.setText(name);
		viewHolder.user_level_text.setText(i366Search_Result.getString(R.string.person_level, data.getiLv()));
		viewHolder.user_signature_text.setText(data.getStr_Mood());
		viewHolder.user_gender_age_text.setCompoundDrawablesWithIntrinsicBounds(
				  data.getiSex()==1?R.drawable.mydata_man_logo:R.drawable.mydata_women_logo, 0,
				  0, 0);
		viewHolder.user_gender_age_text.setText(data.getiAge()+"");
		int iStatus = data.getiStatus();
		int statusTxtId;
		// Shows "recently" when the status is 0 or 255, or lele_branch is nonzero, and the ID is
		// at least 100000; otherwise "online". Example: status 255 with ID 99999 shows online.
		if((iStatus == 0 || iStatus == 255 || data.getLele_branch() != 0) && UserId >= 100000){
			statusTxtId = R.string.i366main_recently;
		} else{
			statusTxtId = R.string.i366friend_status_online;
		}
		viewHolder.user_time_text.setText(statusTxtId);
		// Rows are reused, so both flags are reset before being set from the current user.
		viewHolder.user_flag_qq.setVisibility(View.GONE);
		viewHolder.user_flag_sina.setVisibility(View.GONE);
		if(data.isMb_Tencent()){
			viewHolder.user_flag_qq.setVisibility(View.VISIBLE);
		}
		else{
			viewHolder.user_flag_qq.setVisibility(View.GONE);
		}
		if(data.isMb_Sina()){
			viewHolder.user_flag_sina.setVisibility(View.VISIBLE);
		}
		else{
			viewHolder.user_flag_sina.setVisibility(View.GONE);
		}
		showDiamond(viewHolder,data);
		// 如果有缓存，显示缓存 , 没有缓存显示默认头像
		viewHolder.user_avatar_image.setTag(data.getStr_PicName());
		// A non-null result is shown at once. width is passed as both width and height, together
		// with the corner radius, the handler and the shared callback.
		Bitmap bitmap = i366Pic_Async_Loader
				.loadDrawable(new I366BitmapData(
						i366Data.getTempFileFolder(),
						i366Data.getMyAvatarFileFolder(), data.getStr_PicName(),
						position, width, width, avatarRadio,
						(short) 43,
						false, handler, callback));
		if (bitmap != null) {
			viewHolder.user_avatar_image.setImageBitmap(bitmap);
		} else {
			// With no bitmap yet, a default head is chosen by sex (1 is male) and stays until the
			// callback replaces it.
			viewHolder.user_avatar_image
					.setImageResource(data.getiSex()==1?R.drawable.default_grid_male_head:R.drawable.default_grid_female_head);
		}
		// A new listener per bind, so a reused row reports the position it shows now.
		viewHolder.item.setOnClickListener(new MyListener(position));
		return convertView;
	}
	
	/**
	 * 判断是否显示钻石
	 * @param viewHolder
	 * @param data 个人资料
	 */
	private void showDiamond(ViewHolder viewHolder,Search_Info data){
		// Slots fill from image_3 toward image_1 in the order green, blue, red. Example: blue and
		// red give image_3 blue, image_2 red and image_1 hidden.
		ImageView[] mImageViews = { viewHolder.diamond_item_image_3,
				viewHolder.diamond_item_image_2, viewHolder.diamond_item_image_1 };
		// All three are hidden first because the row may have shown another user's diamonds.
		for (int i = 0; i < mImageViews.length; i++) {
			mImageViews[i].setVisibility(View.INVISIBLE);
		}
		int mDiamondSize = 0;
		if (data.isVip_green()) {
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366main_friends_list_child_item_green);
			mDiamondSize += 1;
		}
		if (data.isVip_blue()) {
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366main_friends_list_child_item_blue);
			mDiamondSize += 1;
		}
		if (data.isVip_red()) {
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366main_friends_list_child_item_red);
			mDiamondSize += 1;
		}
		// With at least one diamond the name turns red and the layout is shown. With none, the
		// name is black and the layout is INVISIBLE, so it keeps its space.
		if(mDiamondSize>0){
			viewHolder.user_name_text.setTextColor(0xFFE71614);
			viewHolder.diamond_layout.setVisibility(View.VISIBLE);
		}
		else{
			viewHolder.user_name_text.setTextColor(Color.BLACK);
			viewHolder.diamond_layout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The view holder for the ListView
	 */
	private class ViewHolder {
		LinearLayout item;
		ImageView user_avatar_image;
		TextView user_name_text;
		TextView user_gender_age_text;
		TextView user_time_text;
		TextView user_level_text;
		TextView user_signature_text;
		ImageView user_flag_qq;
		ImageView user_flag_sina;
		LinearLayout diamond_layout;
		ImageView diamond_item_image_1;
		ImageView diamond_item_image_2;
		ImageView diamond_item_image_3;
	}

	/**
	 * Looks up the image view by file-name tag inside listView. If the row has scrolled away or
	 * been reused for another picture, no view matches and the image is not set.
	 */
	private class Search_Callback implements I366DisCallback {

		@Override
		public void imageLoaded(Bitmap imageBitmap, String filename, int index) {
			ImageView imageViewByTag = (ImageView) listView.findViewWithTag(filename);
			if (imageViewByTag != null) {
				if (imageBitmap != null) {
					imageViewByTag.setImageBitmap(imageBitmap);
				}
			}
		}
	}

	private class MyListener implements View.OnClickListener {
		private int position;

		public MyListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The activity checks the position against the visible count before using it.
			i366Search_Result.onItemClick(position);
		}
	}
}
