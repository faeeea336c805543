/*
 * Supplies rows for the casual-look list. getCount and getView read the shared userShow collection
 * by position, so row count and contents follow whatever the logic class stored there. Each row
 * shows the name (or the user ID when the name is blank), level, mood, a sex icon, age, an online
 * or recently-seen label, binding icons and up to three diamond icons. Avatars come from an async
 * loader built on the casual-look data's downloader and image cache. An image that is ready is
 * shown at once. Otherwise a sex-based default is shown, and Casual_Callback later puts in the
 * image by finding the ImageView tagged with that file name.
 */
package com.i366.com.casual_look;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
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

public class I366Casual_Look_Adapter extends BaseAdapter {

	// 默认头像图片宽度
	private final int avatarSizeDipValue = 75;
	// 默认头像圆角
	private final int avatarRadioDipValue = 3;
	/**
	 * Avatar edge length in pixels, converted from 75 dip for the screen density. It is used as
	 * both the width and the height of each requested bitmap.
	 */
	private int width;
	/**
	 * Corner radius in pixels, converted from 3 dip and passed to the loader with each avatar
	 * request.
	 */
	private int avatarRadio;
	private Context context;      // 环境
	private ListView listView;    // 列表
	private I366_Data i366Data;   // 全局应用函数
	/**
	 * Binds to the looper of the thread that builds the adapter, and is passed with each load
	 * request along with the callback.
	 */
	private Handler handler = new Handler(); // 消息循环
	private Casual_Callback callback;
	private I366Pic_Async_Loader i366Pic_Async_Loader; // 图片加载类

	// 构造方法
	public I366Casual_Look_Adapter(Context context, ListView listView) {
		super();
		this.context = context;
		this.listView = listView;
		// The application object must be an I366_Data, or this cast throws ClassCastException.
		i366Data = (I366_Data) context.getApplicationContext();
		I366Logic i366Logic = new I366Logic(context);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(context,i366Data.getI366Casual_look_Data().getI366FileDownload(),i366Data.getI366Casual_look_Data().getImageCache());
		width = i366Logic.dip2px(avatarSizeDipValue);
		avatarRadio = i366Logic.dip2px(avatarRadioDipValue);
		callback = new Casual_Callback();
	}

	@Override
	public int getCount() {
		return i366Data.getI366Casual_look_Data().userShow.getUserNum();
	}
	@Override
	public Object getItem(int position) {
		// Row content is looked up through userShow inside getView, so these two methods supply no
		// data.
		return 0;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// View-holder reuse: child views are looked up once on inflate, then recovered from the
		// tag when a row is recycled.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.i366search_resault_list_item, null);
			viewHolder.avatar_image = (ImageView) convertView.findViewById(R.id.i366search_reslut_user_avatar_image);
			viewHolder.gender_age_text = (TextView) convertView.findViewById(R.id.i366search_reslut_user_gender_age_text);
			viewHolder.time_text = (TextView) convertView.findViewById(R.id.i366search_reslut_user_time_text);
			viewHolder.name_text = (TextView) convertView.findViewById(R.id.i366search_reslut_user_name_text);
			viewHolder.level_text = (TextView) convertView.findViewById(R.id.i366search_reslut_user_level_text);
			viewHolder.signature_text = (TextView) convertView.findViewById(R.id.i366search_reslut_user_signature_text);
			viewHolder.binding_flag_qq = (ImageView)convertView.findViewById(R.id.i366friend_data_user_binding_flag_qq);
			viewHolder.binding_flag_xina = (ImageView)convertView.findViewById(R.id.i366friend_data_user_binding_flag_xina);
			viewHolder.diamond_layout = (LinearLayout) convertView.findViewById(R.id.i366search_reslut_child_item_diamond_layout);
			viewHolder.diamond_item_1 = (ImageView) convertView.findViewById(R.id.i366search_reslut_user_item_image_1);
			viewHolder.diamond_item_2 = (ImageView) convertView.findViewById(R.id.i366search_reslut_user_item_image_2);
			viewHolder.diamond_item_3 = (ImageView) convertView.findViewById(R.id.i366search_reslut_user_item_image_3);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		int UserId = i366Data.getI366Casual_look_Data().userShow.getUserIdByIdx(position);
		Casual_Look_UserData data =i366Data.getI366Casual_look_Data().userShow.getUserData(UserId);
		String name = data.getStr_NickName();
		// Falls back to the numeric user ID when the nickname is null or empty.
		viewHolder.name_text.setText(TextUtils.isEmpty(name) ? (UserId + "") : name);
		viewHolder.level_text.setText(context.getString(R.string.person_level, data.getiLv()));
		viewHolder.signature_text.setText(data.getStr_Mood());
		// Sex 1 gets the male icon; every other value, including 0, gets the female icon.
		viewHolder.gender_age_text.setCompoundDrawablesWithIntrinsicBounds(data.getiSex() == 1 ? R.drawable.mydata_man_logo: R.drawable.mydata_women_logo, 0, 0, 0);
		viewHolder.gender_age_text.setText((data.getiAge()) + "");
		
		int status = data.getiStatus();
		
		// Status 0 or 255, or any non-zero lele_branch, shows the recently-seen label. For
		// example, status 1 with branch 0 shows online, but status 1 with branch 2 shows recently.
		viewHolder.time_text.setText((status == 0 || status == 255 || data.getLele_branch() != 0)? R.string.i366main_recently: R.string.i366friend_status_online);
		
		// Both branches set visibility because a recycled row keeps the previous user's icon
		// state.
		if (data.isMb_Tencent()) {
		    viewHolder.binding_flag_qq.setVisibility(View.VISIBLE);
		} else {
			viewHolder.binding_flag_qq.setVisibility(View.GONE);
		}
		
		if (data.isMb_Sina()) {
		     viewHolder.binding_flag_xina.setVisibility(View.VISIBLE);
		} else {
		     viewHolder.binding_flag_xina.setVisibility(View.GONE);
		}
		
		// 设置钻石
		showDiamond(viewHolder,data);
		
		// 下载图片
		int defResId = data.getiSex() == 1 ? R.drawable.default_grid_male_head: R.drawable.default_grid_female_head;
		// Casual_Callback searches for this file-name tag, so a recycled row now tagged with
		// another name will not receive the earlier image.
		viewHolder.avatar_image.setTag(data.getStr_PicName());
		// The row position is sent as the request index; the callback receives it but finds the
		// view by file name only.
		int result_size = position;
		Bitmap b = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(
				i366Data.getTempFileFolder(),
				i366Data.getMyAvatarFileFolder(),
				data.getStr_PicName(),
				result_size,
				width,
				width,
				avatarRadio,
				(short) 43,
				false,
				handler,
				callback));
		// Null means the image is not ready yet, so the default head shows until the callback
		// delivers the image.
		if (b != null) {
			viewHolder.avatar_image.setImageBitmap(b);
		}else {
			viewHolder.avatar_image.setImageResource(defResId);
		}
		return convertView;
	}
	
	// 显示钻石
	private void showDiamond(ViewHolder viewHolder,Casual_Look_UserData data) {
		// Slots are filled from diamond_item_3 toward diamond_item_1, so the first earned diamond
		// lands in the third view.
		ImageView[] mImageViews = {viewHolder.diamond_item_3,viewHolder.diamond_item_2,viewHolder.diamond_item_1 };
		// All three views are hidden first, since a recycled row may still show another user's
		// diamonds.
		for (int i = 0; i < mImageViews.length; i++) {
			mImageViews[i].setVisibility(View.INVISIBLE);
		}
		int mDiamondSize = 0;
		// The order green, blue, red packs earned diamonds into consecutive slots. For example,
		// only blue and red puts blue in slot 0 (item_3) and red in slot 1 (item_2). With three
		// flags and three slots, the index stays in range.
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
		
		// Any diamond changes the name color and reveals the container. Otherwise the name is
		// opaque black and the container is made invisible but still takes its space.
		if (mDiamondSize > 0) {
			viewHolder.name_text.setTextColor(0xffe71614);
			viewHolder.diamond_layout.setVisibility(LinearLayout.VISIBLE);
		}else {
			viewHolder.name_text.setTextColor(0xFF000000);
			viewHolder.diamond_layout.setVisibility(View.INVISIBLE);
		}
	}	
	
	// 文件下载回调
	private class Casual_Callback implements I366DisCallback
	{
		@Override
		public void imageLoaded(Bitmap imageBitmap, String filename, int index) {
			// The search covers only the list's current children. If the row has scrolled away or
			// now shows another file, nothing is found and the bitmap is dropped.
			ImageView img = (ImageView) listView.findViewWithTag(filename);
			if (img != null && imageBitmap != null) {
				img.setImageBitmap(imageBitmap);
			}
		}
	}
	
	private class ViewHolder {
		ImageView avatar_image,diamond_item_1,diamond_item_2,diamond_item_3,binding_flag_qq,binding_flag_xina;
		TextView gender_age_text,time_text,name_text,level_text,signature_text;
		LinearLayout diamond_layout;
		
	}
}
