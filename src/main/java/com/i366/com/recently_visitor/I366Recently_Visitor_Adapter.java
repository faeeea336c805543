/*
 * Turns the shared visitor holder into list rows, one row per id in its visitor list, each drawn
 * from that id's profile record. Avatars go through I366Pic_Async_Loader, which is built on the
 * holder's downloader and image cache. When the loader returns a bitmap it is shown at once.
 * Otherwise a default head chosen by sex is shown, and Recently_Callback later finds the image
 * view by its picture-name tag and sets the bitmap that arrives. showDiamond maps three VIP flags
 * onto three reusable icon slots and recolours the nickname.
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

public class I366Recently_Visitor_Adapter extends BaseAdapter
{

	/**
	 * Created on the thread that builds the adapter and passed with every avatar request, together
	 * with callback.
	 */
	private Handler handler = new Handler();
	private I366Pic_Async_Loader i366Pic_Async_Loader;

	private LayoutInflater inflater; // 视图容器

	private I366Recently_Visitor_Data i366Recently_Visitor_Data;

	private I366Recently_Visitor i366Recently_Visitor;

	private ListView listView;
	private I366_Data i366Data;

	/**
	 * 4 dip converted to pixels, passed with each avatar request.
	 */
	private int avatarRadio;
	private final int avatarRadioDipValue = 4;
	private final int avatarSizeDipValue = 45;
	/**
	 * 45 dip in pixels, used as both the requested width and the requested height of each avatar.
	 */
	private int width;

	private Recently_Callback callback;

	private I366Logic_Date i366LogicDate;

	public I366Recently_Visitor_Adapter(I366Recently_Visitor i366Recently_Visitor,
			ListView i366recently_visitor_list,
			I366Recently_Visitor_Data i366Recently_Visitor_Data)
	{
		inflater = LayoutInflater.from(i366Recently_Visitor);
		this.i366Recently_Visitor = i366Recently_Visitor;
		i366LogicDate = new I366Logic_Date(i366Recently_Visitor);
		this.i366Recently_Visitor_Data = i366Recently_Visitor_Data;

		I366Logic i366Logic = new I366Logic(i366Recently_Visitor);
		avatarRadio = i366Logic.dip2px(avatarRadioDipValue);
		// The loader shares the holder's downloader and cache, so the activity's recycle and
		// onStopI366FileDownload calls act on what this loader uses.
		i366Pic_Async_Loader = new I366Pic_Async_Loader(i366Recently_Visitor,
				i366Recently_Visitor_Data.getI366FileDownload(),
				i366Recently_Visitor_Data.getImageCache());
		width = i366Logic.dip2px(avatarSizeDipValue);
		this.listView = i366recently_visitor_list;
		this.i366Data = (I366_Data) i366Recently_Visitor.getApplication();
		
		callback = new Recently_Callback();
	}

	@Override
	public int getCount()
	{
		return i366Recently_Visitor_Data.getRecentlyList_Size();
	}

	@Override
	public Object getItem(int position)
	{
		// Rows are looked up by position through the holder, so the item and id accessors are left
		// as placeholders.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// Reuses the row view and its ViewHolder when the list supplies one, so findViewById runs
		// only when a row is first inflated.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.i366recently_visitor_list_item,
					null);
			// 用户头像
			viewHolder.i366recently_visitor_avatar_image = (ImageView) convertView
					.findViewById(R.id.i366recently_visitor_avatar_image);
			// 时间
			viewHolder.i366recently_visitor_time_text = (TextView) convertView.findViewById(R.id.i366recently_visitor_time_text);
			// 用户昵称
			viewHolder.i366recently_visitor_user_name_text = (TextView) convertView
					.findViewById(R.id.i366recently_visitor_user_name_text);
			// 用户等级
			viewHolder.i366recently_visitor_user_level_text = (TextView) convertView
					.findViewById(R.id.i366recently_visitor_user_level_text);
			// 用户性别年龄
			viewHolder.i366recently_visitor_user_sex_age_text = (TextView) convertView
					.findViewById(R.id.i366recently_visitor_user_sex_age_text);
			// 钻石图片
			viewHolder.i366recently_visitor_image_1 = (ImageView) convertView.findViewById(R.id.i366recently_visitor_image_1);
			viewHolder.i366recently_visitor_image_2 = (ImageView) convertView.findViewById(R.id.i366recently_visitor_image_2);
			viewHolder.i366recently_visitor_image_3 = (ImageView) convertView.findViewById(R.id.i366recently_visitor_image_3);
			// 钻石布局
			viewHolder.i366recently_visitor_diamond_layout = (LinearLayout) convertView.findViewById(R.id.i366recently_visitor_diamond_layout);

			
			// 为视图容器设置关联
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();

		}

		// 从用户列表获取用户Id
		int UserId = i366Recently_Visitor_Data.getRecentlyList(position);
		// The record may be blank (id only) if the id was never parsed, so its text fields can be
		// null.
		ST_V_C_DATA data = i366Recently_Visitor_Data.getUserData(UserId);

		// 用户昵称
		viewHolder.i366recently_visitor_user_name_text.setText(data.getStr_NickName());
		viewHolder.i366recently_visitor_user_level_text
				.setText(i366Recently_Visitor.getString(R.string.person_level, data.getiLv()));
		viewHolder.i366recently_visitor_user_sex_age_text
				.setCompoundDrawablesWithIntrinsicBounds((data.getiSex() == 1 ? R.drawable.mydata_man_logo : R.drawable.mydata_women_logo), 0, 0, 0);
		viewHolder.i366recently_visitor_user_sex_age_text.setText("" + data.getiAge());
		// The visit time is in seconds, and multiplying by 1000L makes a long; with an int,
		// 1500000000 × 1000 would overflow past 2147483647.
		viewHolder.i366recently_visitor_time_text.setText(i366LogicDate.getDiffDayStringOrTime(data.getiRecentlytime() * 1000L));
		
		// 用户头像
		viewHolder.i366recently_visitor_avatar_image.setTag(data.getStr_PicName());
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(
				i366Data.getTempFileFolder(), i366Data.getMyAvatarFileFolder(),
				data.getStr_PicName(), position, width, width, avatarRadio,
				(short) 43, true, handler, callback));
		// A null result means the image is not ready yet, so a default head is shown until the
		// callback fires.
		if (bitmap != null)
		{
			viewHolder.i366recently_visitor_avatar_image.setImageBitmap(bitmap);
		}
		else
		{
			viewHolder.i366recently_visitor_avatar_image.setImageResource(data
					.getiSex() == 1 ? R.drawable.default_list_male_head
					: R.drawable.default_list_female_head);
		}

		// 钻石
		showDiamond(viewHolder, data.isVip_red(), data.isVip_blue(), data.isVip_green());

		return convertView;
	}

	private void showDiamond(ViewHolder viewHolder, boolean isRed, boolean isBlue, boolean isGreen)
	{
		// Slots fill from image_3 toward image_1 in the order green, blue, red; for example blue
		// and red only gives image_3 blue, image_2 red and image_1 hidden.
		ImageView[] mImageViews = {viewHolder.i366recently_visitor_image_3, viewHolder.i366recently_visitor_image_2, viewHolder.i366recently_visitor_image_1};
		for(int i = 0; i < mImageViews.length; i++)
		{
			// All slots are hidden first because reused rows may still show icons from an earlier
			// visitor.
			mImageViews[i].setVisibility(View.INVISIBLE);
		}

		int mDiamondSize = 0;
		if (isGreen)
		{
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366live_room_green);
			mDiamondSize += 1;
		}

		if (isBlue)
		{
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366live_room_blue);
			mDiamondSize += 1;
		}

		if (isRed)
		{
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366live_room_red);
			mDiamondSize += 1;
		}
		// Any diamond turns the nickname red (0xffe71614) and shows the diamond layout; otherwise
		// the text is black and the layout is invisible but still takes its space.
		if(mDiamondSize > 0)
		{
			viewHolder.i366recently_visitor_user_name_text.setTextColor(0xffe71614);
			viewHolder.i366recently_visitor_diamond_layout.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.i366recently_visitor_user_name_text.setTextColor(0xff000000);
			viewHolder.i366recently_visitor_diamond_layout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 视图容器
	 */
	class ViewHolder
	{
		ImageView i366recently_visitor_avatar_image;
		TextView i366recently_visitor_time_text;
		TextView i366recently_visitor_user_name_text;
		TextView i366recently_visitor_user_level_text;
		TextView i366recently_visitor_user_sex_age_text;
		LinearLayout i366recently_visitor_diamond_layout;
		ImageView i366recently_visitor_image_1;
		ImageView i366recently_visitor_image_2;
		ImageView i366recently_visitor_image_3;
	}

	class Recently_Callback implements I366DisCallback
	{

		@Override
		public void imageLoaded(Bitmap imageBitmap, String filename, int position)
		{
			// Returns null when no visible row carries this picture name any more, and the bitmap
			// is then dropped; a null bitmap is ignored too.
			ImageView imageViewByTag = (ImageView) listView.findViewWithTag(filename);
			if (imageViewByTag != null)
			{
				if (imageBitmap != null)
				{
					imageViewByTag.setImageBitmap(imageBitmap);
				}
			}
		}

	}
}
