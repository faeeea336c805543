/*
 * Binds each entry of the recommended-friend list held in the application's I366_Data to a row of
 * ActivityFriendRecomend's ListView. For each position, getView looks up the user id and reads
 * that user's Friend_Data from the friend map. It then fills in the name, age, level, signature
 * and badges, plus an avatar that I366Pic_Async_Loader fetches through the activity's cache. Each
 * bind creates an Adapter_Listener holding that Friend_Data, which opens the profile screen or
 * asks the activity to add the friend. Rows are recycled through ViewHolder, so each bind resets
 * the view state it sets.
 */
package com.i366.com.friendrecomend;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.i366.com.friends.Friend_Data;
import com.i366.com.main.I366MainData;
import com.i366.com.userdata.I366User_Data_Friend_Data;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366UserManager;

public class RecomendAdapter extends BaseAdapter {
	private ListView listView;
	private I366UserManager userManager;
	private LayoutInflater mInflater;
	private I366_Data i366Data;
	private int width;
	/**
	 * Both sizes are in dip; the constructor converts them to pixels once with I366Logic.dip2px
	 * and passes them to every avatar load as the square size and the avatarRadio argument.
	 */
	private static final int avatarRadioDipValue = 5;
	private static final int avatarSizeDipValue = 75;
	private int avatarRadio;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private ActivityFriendRecomend recomend;
	
	public RecomendAdapter(ActivityFriendRecomend recomend, I366MainData i366MainData, ListView listView){
		this.recomend = recomend;
		this.listView = listView;
		i366Data = (I366_Data) recomend.getApplication();
		mInflater = LayoutInflater.from(recomend);
		userManager = new I366UserManager();
		I366Logic i366Logic = new I366Logic(recomend);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(recomend, i366MainData.getI366FileDownload(), i366MainData.getImageCache());
		width = i366Logic.dip2px(avatarSizeDipValue);
		avatarRadio = i366Logic.dip2px(avatarRadioDipValue);
	}
	
	@Override
	public int getCount() {
		// The row count is the size of the recommend list, and getView indexes that same list by
		// position, so both must read the same list.
		return i366Data.getI366MainFriendData().getFriendData().getRecomendFriendListSize();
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
		// Child views are inflated and looked up only for a new row; a recycled convertView reuses
		// the ViewHolder stored in its tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_friend_recomend_list_item, null);
			holder.avatar_image=(ImageView) convertView.findViewById(R.id.item_avatar_image);
			holder.name_text=(TextView) convertView.findViewById(R.id.item_name_text);
			holder.signature_text=(TextView) convertView.findViewById(R.id.item_signature_text);
			holder.userdata_layout=(LinearLayout) convertView.findViewById(R.id.item_data_layout);
			holder.add_friend=(TextView) convertView.findViewById(R.id.add_friend);
			holder.binding_flag_qq=(ImageView) convertView.findViewById(R.id.binding_flag_qq);
			holder.binding_flag_xina=(ImageView) convertView.findViewById(R.id.binding_flag_sina);
			holder.gender_age_text=(TextView) convertView.findViewById(R.id.item_gender_age_text);
			holder.level_text=(TextView) convertView.findViewById(R.id.item_level_text);
			holder.diamond_layout=(LinearLayout) convertView.findViewById(R.id.item_diamond_layout);
			holder.diamond_image_1=(ImageView) convertView.findViewById(R.id.item_diamond_image_1);
			holder.diamond_image_2=(ImageView) convertView.findViewById(R.id.item_diamond_image_2);
			holder.diamond_image_3=(ImageView) convertView.findViewById(R.id.item_diamond_image_3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		int UserId=i366Data.getI366MainFriendData().getFriendData().getRecomendFriendUserId(position);
		Friend_Data friendData=i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(UserId);
		String name_text;
		// Picks the note name, then the nickname, then the numeric user id; a user 12345 with both
		// names empty is shown as 12345.
		if(!TextUtils.isEmpty(friendData.getNoteName())){
			name_text=friendData.getNoteName();
		}else if(!TextUtils.isEmpty(friendData.getNickName())){
			name_text=friendData.getNickName();
		}else{
			name_text=friendData.getiUserID()+"";
		}
		holder.name_text.setText(name_text);
		holder.gender_age_text.setCompoundDrawablesWithIntrinsicBounds(friendData.getiSex()==1?R.drawable.mydata_man_logo:R.drawable.mydata_women_logo, 0, 0, 0);
		holder.gender_age_text.setText(""+friendData.getiAge());
		holder.level_text.setText(recomend.getString(R.string.person_level, friendData.getiLv()));
		holder.signature_text.setText(friendData.getMood());
		// The picture name tags the avatar view so the async callback below can find the view
		// still showing this picture. If the row has since been rebound to another user,
		// findViewWithTag no longer matches it and the late bitmap is dropped.
		holder.avatar_image.setTag(friendData.getPicName());
		Bitmap bitmap=i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getMyAvatarFileFolder(),i366Data.getTempFileFolder(),friendData.getPicName(),position,width,width,avatarRadio,(short) 43,true,new Handler(),new I366DisCallback(){
			@Override
			public void imageLoaded(Bitmap imageBitmap, String filename,int position1) {
				ImageView imageViewByTag = (ImageView) listView.findViewWithTag(filename);
				if (imageViewByTag != null&& imageBitmap!=null) {
					imageViewByTag.setImageBitmap(imageBitmap);
				}
			}
		}));
		// When the loader returns no bitmap, a default head chosen by sex (1 selects the male
		// image) is shown, and the callback may set the real picture later.
		if(bitmap!=null){
			holder.avatar_image.setImageBitmap(bitmap);
		}else{
			int defaultPic=friendData.getiSex()==1?R.drawable.default_grid_male_head:R.drawable.default_grid_female_head;
			holder.avatar_image.setImageResource(defaultPic);
		}
		
		holder.binding_flag_qq.setVisibility(friendData.getTencent_weibo()==1?View.VISIBLE:View.GONE);
		holder.binding_flag_xina.setVisibility(friendData.getSina_weibo()==1?View.VISIBLE:View.GONE);
		showDiamond(holder,friendData);
		
		// A new listener per bind carries this row's Friend_Data, so a recycled view never acts on
		// the previous user.
		Adapter_Listener listener = new Adapter_Listener(friendData);
		holder.userdata_layout.setOnClickListener(listener);
		
		// Both branches set focusability and clickability, because a recycled row may arrive in
		// the other state.
		if(!userManager.isFriend(i366Data, UserId)){
			holder.add_friend.setFocusable(true);
			holder.add_friend.setClickable(true);
			holder.add_friend.setOnClickListener(listener);
			holder.add_friend.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_bg_recomend_add_friend, 0, 0, 0);
			holder.add_friend.setText(R.string.i366recomend_friend_add);
			ColorStateList csl = getColorList(R.color.txt_selector_orange_orange);   
	        if (csl != null){
	        	holder.add_friend.setTextColor(csl);
	        }else{
	        	holder.add_friend.setTextColor(recomend.getResources().getColor(R.color.txt_selector_orange_orange));
	        }
		}else{
			holder.add_friend.setCompoundDrawablesWithIntrinsicBounds(R.drawable.recomend_is_friend, 0, 0, 0);
			holder.add_friend.setText(R.string.i366addfriend_other_is_my_friend);
			ColorStateList csl = getColorList(R.color.txt_selector_green_green);   
	        if (csl != null){
	        	holder.add_friend.setTextColor(csl);
	        }else{
	        	holder.add_friend.setTextColor(recomend.getResources().getColor(R.color.txt_selector_green_green));
	        }
	        holder.add_friend.setFocusable(false);
			holder.add_friend.setClickable(false);
		}
		return convertView;
	}
	/**
	 * Parses a colour resource as an XML state list and returns null on any exception, so callers
	 * fall back to getColor. The finally block closes the parser on both paths.
	 */
	private ColorStateList getColorList(int colorId) {   
		Resources res = recomend.getResources();
		XmlResourceParser xrp = res.getXml(colorId);  
	    try {   
	        ColorStateList colorStateList = ColorStateList.createFromXml(res, xrp);  
	        return colorStateList;   
	    } catch (Exception e) {   
	    	return null;  
	    } finally {
	    	xrp.close();
	    }   
	}


	/**
	 * Holds the row's child views in the convertView tag, so findViewById runs only when a row is
	 * first inflated.
	 */
	private class ViewHolder {
		ImageView avatar_image; 
		TextView name_text;// 名字
		TextView signature_text;// 用户签名
		LinearLayout userdata_layout;//用户个人资料
		TextView add_friend;//添加好友
		ImageView binding_flag_qq;//qq标示
		ImageView binding_flag_xina;//新浪标示
		TextView gender_age_text;//年龄
		TextView level_text;//等级
		LinearLayout diamond_layout;
		ImageView diamond_image_1;
		ImageView diamond_image_2;
		ImageView diamond_image_3;
	}
	
	/**
	 * Handles clicks on a row's data layout and add button, dispatching on the clicked view's id.
	 */
	private class Adapter_Listener implements View.OnClickListener {
		private Friend_Data data;
		
		public Adapter_Listener(Friend_Data data){
			this.data = data;
		}
		 
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.item_data_layout:
				Bundle b = new Bundle();
				// Fetches the entry from the friend map again by user id, so the profile screen
				// gets the map's current object rather than the one captured at bind time.
				Friend_Data fd = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(data.getiUserID());
				b.putSerializable("I366User_Data", fd);
				Intent intent = new Intent(recomend, I366User_Data_Friend_Data.class);
				intent.putExtras(b);
				intent.putExtra("IsFromInfo", false);
				recomend.startActivity(intent);
				break;
			case R.id.add_friend:
				// The activity decides whether to show the tips dialog or send the add request.
				recomend.addFriend(data.getiUserID(),data.getAddFlag());
				break;
			}
		}
	}
	
	/**
	 * Fills up to three badge slots from diamond_image_3 backwards, in green, blue, red order. For
	 * example, a green and red VIP fills image_3 with green and image_2 with red, and leaves
	 * image_1 hidden.
	 */
	private void showDiamond(ViewHolder holder,Friend_Data friend_Data) {
		ImageView[] imgView = new ImageView[3];
		imgView[0] = holder.diamond_image_3;
		imgView[1] = holder.diamond_image_2;
		imgView[2] = holder.diamond_image_1;
		// All slots are hidden first, because a recycled row keeps the badges of its previous
		// user.
		for (int q = 0; q < imgView.length; q++) {
			imgView[q].setVisibility(View.INVISIBLE);
		}
		int index = 0;
		if (friend_Data.isVip_green()) {
			imgView[index].setVisibility(View.VISIBLE);
			imgView[index]
					.setImageResource(R.drawable.i366main_friends_list_child_item_green);
			index++;
		}
		if (friend_Data.isVip_blue()) {
			imgView[index].setVisibility(View.VISIBLE);
			imgView[index]
					.setImageResource(R.drawable.i366main_friends_list_child_item_blue);
			index++;
		}
		if (friend_Data.isVip_red()) {
			imgView[index].setVisibility(View.VISIBLE);
			imgView[index]
					.setImageResource(R.drawable.i366main_friends_list_child_item_red);
			index++;
		}
		// Any badge shows the layout and colours the name with a fixed highlight colour; with no
		// badge the layout is hidden and the name is set to opaque black.
		if (index > 0) {
			holder.name_text.setTextColor(0xFFE71614);
			holder.diamond_layout.setVisibility(View.VISIBLE);
		} else {
			holder.diamond_layout.setVisibility(View.INVISIBLE);
			holder.name_text.setTextColor(0xFF000000);
		}
	}

	
	

}
