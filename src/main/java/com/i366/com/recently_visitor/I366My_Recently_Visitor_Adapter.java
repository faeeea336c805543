/*
 * Binds the visitor ids held in I366Recently_Visitor_Data to list rows. getView reuses rows
 * through a ViewHolder and fills nickname, level, a sex icon with age, and a relative visit time
 * from each visitor's ST_V_C_DATA. It asks I366Pic_Async_Loader for the avatar, using the data
 * object's downloader and image cache. When no bitmap is ready, a default head chosen by sex is
 * shown, and Recently_Callback later sets the loaded image on the ImageView tagged with that
 * picture name. showDiamond draws up to three VIP badges and picks the name color.
 */
package com.i366.com.recently_visitor;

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
import com.i366.unpackdata.ST_V_C_DATA;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;

public class I366My_Recently_Visitor_Adapter extends BaseAdapter{
	private I366_Data	i366Data;
	private LayoutInflater inflater;
	private I366Recently_Visitor_Data i366Recently_Visitor_Data;
	/**
	 * Passed into every I366BitmapData together with callback, so loaded images are handed back
	 * through this Handler.
	 */
	private Handler handler = new Handler();
	private I366My_Recently_Visitor i366My_Recently_Visitor;
	private I366Pic_Async_Loader  i366Pic_Async_Loader;
	private Recently_Callback callback;
	private ListView listView;	
	private I366Logic_Date	i366LogicDate;
	private	int	avatarWidth;
	private	int avatarRadio;
	public I366My_Recently_Visitor_Adapter(I366My_Recently_Visitor i366My_Recently_Visitor, 
				ListView i366recently_visitor_list,I366Recently_Visitor_Data _i366Recently_Visitor_Data){
		inflater = LayoutInflater.from(i366My_Recently_Visitor);
        this.i366My_Recently_Visitor = i366My_Recently_Visitor;
        i366LogicDate = new I366Logic_Date(i366My_Recently_Visitor);
        i366Recently_Visitor_Data = _i366Recently_Visitor_Data;
        I366Logic	i366LogicImage = new I366Logic(i366My_Recently_Visitor);
        // Computed once and reused for every row's avatar request: 4f gives the radius value, and
        // 45f gives both width and height.
        avatarRadio = i366LogicImage.dip2px(4f);
        avatarWidth = i366LogicImage.dip2px(45f);
        // The loader shares the data object's downloader and image cache, so recycle and
        // onStopI366FileDownload called on that object reach the same images this adapter shows.
        i366Pic_Async_Loader = new I366Pic_Async_Loader(i366My_Recently_Visitor, 
        		i366Recently_Visitor_Data.getI366FileDownload(), 
        		i366Recently_Visitor_Data.getImageCache());
        listView = i366recently_visitor_list;
        i366Data = (I366_Data)i366My_Recently_Visitor.getApplication();
        callback = new Recently_Callback();
        
        
	}
	
	/**
	 * Stored on each row with setTag, so a reused row skips the findViewById lookups.
	 */
	class ViewHolder {
		ImageView i366recently_visitor_avatar_image;//用户头像
        TextView i366recently_visitor_time_text;//访问时间
        TextView i366recently_visitor_user_name_text;//用户昵称
        TextView i366recently_visitor_user_level_text;//用户等级
        TextView i366recently_visitor_user_sex_age_text;//用户性别与年龄
        
        /**
         * 3个vip标识
         */
		ImageView i366recently_visitor_image_1;
		ImageView i366recently_visitor_image_2;
		ImageView i366recently_visitor_image_3;
		/**
		 * 用户vip标识
		 */
		LinearLayout i366recently_visitor_diamond_layout;
        
    }
	
	@Override
	public int getCount() {
		// The row count follows the data object's visitor list; the activity calls
		// notifyDataSetChanged after that list changes.
		return i366Recently_Visitor_Data.getRecentlyList_Size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are looked up by position through the data object instead of through getItem, so
		// this returns null and getItemId returns 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder viewHolder;
		 
		 // A null convertView means a new row, which is inflated and given a fresh holder as its
		 // tag; otherwise the holder from the earlier inflate is reused.
		 if (convertView == null) {
			 
			 viewHolder = new ViewHolder();			 
			 convertView = inflater.inflate(R.layout.i366recently_visitor_list_item, null);
			 
			 viewHolder.i366recently_visitor_avatar_image = (ImageView) convertView.findViewById(R.id.i366recently_visitor_avatar_image);
			 viewHolder.i366recently_visitor_time_text = (TextView) convertView.findViewById(R.id.i366recently_visitor_time_text);			 
			 viewHolder.i366recently_visitor_user_name_text = (TextView) convertView.findViewById(R.id.i366recently_visitor_user_name_text);
			 viewHolder.i366recently_visitor_user_level_text = (TextView) convertView.findViewById(R.id.i366recently_visitor_user_level_text);
			 viewHolder.i366recently_visitor_user_sex_age_text = (TextView) convertView.findViewById(R.id.i366recently_visitor_user_sex_age_text);
			 
			 viewHolder.i366recently_visitor_image_1 = (ImageView) convertView.findViewById(R.id.i366recently_visitor_image_1);
			 viewHolder.i366recently_visitor_image_2 = (ImageView) convertView.findViewById(R.id.i366recently_visitor_image_2);
			 viewHolder.i366recently_visitor_image_3 = (ImageView) convertView.findViewById(R.id.i366recently_visitor_image_3);
			 viewHolder.i366recently_visitor_diamond_layout = 
				 (LinearLayout) convertView.findViewById(R.id.i366recently_visitor_diamond_layout);
	            

	            convertView.setTag(viewHolder);
	        } else {
	        	viewHolder = (ViewHolder) convertView.getTag();
	        } 
		 //用户id
		 int UserId = i366Recently_Visitor_Data.getRecentlyList(position);
		 // Two-step lookup: the position gives the user id, and the id gives the ST_V_C_DATA whose
		 // fields fill the row.
		 ST_V_C_DATA data = i366Recently_Visitor_Data.getUserData(UserId);
		 
		 viewHolder.i366recently_visitor_user_name_text.setText(data.getStr_NickName());
		 viewHolder.i366recently_visitor_user_level_text.setText(i366My_Recently_Visitor.getString(R.string.person_level, data.getiLv()));
		 
		 int logo;
		 // A sex value of 1 picks the male icon; any other value, including 0, picks the female
		 // one.
		 if(data.getiSex() == 1)
			 logo = R.drawable.mydata_man_logo;
		 else
			 logo = R.drawable.mydata_women_logo;
		 viewHolder.i366recently_visitor_user_sex_age_text.setCompoundDrawablesWithIntrinsicBounds(logo, 0, 0, 0);
		 // Prefixing "" turns the int into text; passing a bare int to setText would treat it as a
		 // resource id.
		 viewHolder.i366recently_visitor_user_sex_age_text.setText("" + data.getiAge());
		 //设置时间
		 viewHolder.i366recently_visitor_time_text.setText(i366LogicDate.getDiffDayStringOrTime(data.getiRecentlytime() * 1000l));
		 
		 //加载头像
	     viewHolder.i366recently_visitor_avatar_image.setTag(data.getStr_PicName());
	     // The ImageView has just been tagged with this picture name so Recently_Callback can find
	     // it. A reused row's tag is overwritten, so a late load for its old picture no longer
	     // finds this view.
	     Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(
	    		 new I366BitmapData(i366Data.getTempFileFolder(), 
	    				 i366Data.getMyAvatarFileFolder(),
	    				 data.getStr_PicName(), position, avatarWidth, avatarWidth, 
	    				 avatarRadio,(short) 43,
	    				 true, handler, callback));
	     // A null result means the avatar is not ready yet; a default head chosen by sex stands in
	     // until imageLoaded replaces it.
	     if(bitmap != null){
	    	 viewHolder.i366recently_visitor_avatar_image.setImageBitmap(bitmap);
	     }else{
	    	 int resid;
	    	 if(data.getiSex() == 1)
	    		 resid = R.drawable.default_list_male_head;
	    	 else
	    		 resid = R.drawable.default_list_female_head;
	    	 viewHolder.i366recently_visitor_avatar_image.setImageResource(resid);
	     }
	     
		 //钻石
		 showDiamond(viewHolder, data.isVip_red(), data.isVip_blue(),data.isVip_green());
		 return convertView;
	}

	/**
	 * 显示用户名字的颜色以及用户钻石标识
	 * @param viewHolder 列表项视图
	 * @param isRed 是否显示红色
	 * @param isBlue 是否显示蓝色
	 * @param isGreen 是否显示绿色
	 *
	 */
	private void showDiamond(ViewHolder viewHolder,boolean isRed, boolean isBlue,boolean isGreen){
		// Badges fill slots in array order image_3, image_2, image_1, taking green, then blue,
		// then red. For blue and red only, image_3 shows blue, image_2 shows red, and image_1
		// stays hidden.
		int	mDiamondSize = 0;
		ImageView[] mImageViews = {viewHolder.i366recently_visitor_image_3,
				viewHolder.i366recently_visitor_image_2,
				viewHolder.i366recently_visitor_image_1};
		//钻石图隐藏
		for(int i = 0; i < mImageViews.length; i++)
			mImageViews[i].setVisibility(View.INVISIBLE);

		// All three slots were hidden first because a reused row may still show another user's
		// badges. mDiamondSize is the next free slot and cannot pass 3, since each of the three
		// flags adds at most one.
		if(isGreen){//是绿色
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366live_room_green);
			mDiamondSize++;
		}
		if(isBlue){//是蓝色
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366live_room_blue);
			mDiamondSize++;
		}
		if(isRed){//是红色
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366live_room_red);
			mDiamondSize++;
		}

		//判断用户名字颜色
		if(mDiamondSize > 0){
			// Any badge turns the nickname red (0xFFE71614). With none, the name is black and the
			// badge row is set INVISIBLE, which keeps its space in the layout.
			viewHolder.i366recently_visitor_user_name_text.setTextColor(0xFFE71614);
			viewHolder.i366recently_visitor_diamond_layout.setVisibility(View.VISIBLE);
		}
		else {
			//用户名字颜色
			viewHolder.i366recently_visitor_user_name_text.setTextColor(0xFF000000);
			//隐藏用户钻石标识
			viewHolder.i366recently_visitor_diamond_layout.setVisibility(View.INVISIBLE);
		}
	}
	
	class Recently_Callback implements I366DisCallback{

		@Override
		public void imageLoaded(Bitmap imageBitmap, String filename,
				int requestCode) {
			// Finds the row by the tag set in getView; if no row in the list carries that picture
			// name any more, or the bitmap is null, nothing is changed.
			ImageView _imageView = (ImageView) listView.findViewWithTag(filename);
			if(_imageView != null && imageBitmap != null)
				_imageView.setImageBitmap(imageBitmap);
		}
		
	}

}
