/*
 * Adapts a friend's photo wall to a ListView drawn as a timeline, with one row per photo id in the
 * data manager's ordered list. getItemViewType picks one of five row layouts from the row's
 * position and the photo's timeline-start flag. getView inflates and caches views per layout type,
 * then fills in the date, time, comment and photo. Images come from an async loader that shares
 * the manager's bitmap cache and downloader, and a tap on a photo goes back to the hosting screen
 * with the row's position.
 */
package com.i366.com.userdata;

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
import com.i366.unpackdata.I366_Album_DetailInfo;

import org.i366.data.I366_Data;
import org.i366.data.ResourcesArrayData;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;

public class I366User_Data_Friend_Data_Photo_TimeLine_Adapter extends BaseAdapter {
	/**
	 * Row layout types: the first row, which also holds the avatar header; the first photo of a
	 * group; a middle photo; the last row closing a group; and a last row that also opens a group.
	 * ITEM_MAX is the number of types.
	 */
	private final int ITEM_One    = 0;
	private final int ITEM_First  = 1;
	private final int ITEM_Center = 2;
	private final int ITEM_End    = 3;
	private final int ITEM_Only   = 4;
	private final int ITEM_MAX    = 5;
	
	private I366_Data i366_Data;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private LayoutInflater inflater;
	private I366User_Data_Friend_Data_Photo_TimeLine data_TimeLine;
	private I366User_Data_Friend_Data_Photo_TimeLine_Data_Manager data_Manager;
	private ListView listView;
	/**
	 * Pixel size for 320dp, used as both target width and height for every image decode.
	 */
	private int width;
	private String[] weekDay;
	/**
	 * Stays true until a large avatar is shown, so a late small-avatar callback cannot overwrite
	 * the large one.
	 */
	private boolean isFrist;
	/** 日期 年/月/日/时/分/秒/星期 */
	private I366Logic_Date i366LogicDate;
	
	/**
	 * The hosting screen serves as Context, Application source and resource source. The loader is
	 * built on the manager's downloader and image cache, so the manager's recycle() and stop calls
	 * affect images loaded here.
	 */
	public I366User_Data_Friend_Data_Photo_TimeLine_Adapter(I366User_Data_Friend_Data_Photo_TimeLine data_TimeLine, I366User_Data_Friend_Data_Photo_TimeLine_Data_Manager data_Manager, ListView listView, int userId) {
		super();
		this.data_TimeLine = data_TimeLine;
		this.data_Manager  = data_Manager;	
		this.listView = listView;
		this.isFrist  = true;
		i366_Data = (I366_Data) data_TimeLine.getApplication();
		inflater = LayoutInflater.from(data_TimeLine);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(data_TimeLine, data_Manager.getI366FileDownload(), data_Manager.getImageCache());
		weekDay = data_TimeLine.getResources().getStringArray(R.array.weekday);
		width  = new I366Logic(data_TimeLine).dip2px(320);
		i366LogicDate = new I366Logic_Date(data_TimeLine);
	}

	@Override
	public int getCount() {
		// Row count comes from the manager's ordered id list, so callers must notify the adapter
		// after changing that list.
		return data_Manager.getInfoListSize();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Position 0 is always ITEM_One. The last row is ITEM_Only if its photo starts a timeline
	 * group, otherwise ITEM_End. Any other row is ITEM_First if it starts a group, otherwise
	 * ITEM_Center. Example with three photos where only the second starts a group: One, First,
	 * End. Looking up the flag through getInfoMapItem never returns null, because a missing id
	 * gets an empty entry.
	 */
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? ITEM_One : position == getCount() - 1 ?
					  data_Manager.getInfoMapItem(data_Manager.getInfoListItem(position)).isSatartTimeLine() ?
							  ITEM_Only : ITEM_End : data_Manager.getInfoMapItem(data_Manager.getInfoListItem(position)).isSatartTimeLine() ?
									  ITEM_First : ITEM_Center;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must match the number of types, so the ListView only hands back a recycled view inflated
		// for the same type and the cached ViewHolder fields fit it.
		return ITEM_MAX;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The Center and End layouts bind only the time, picture and comment views, so the day
			// and date fields stay null for those types and must not be touched later.
			switch (type) {
				case ITEM_One:
					convertView = inflater.inflate(R.layout.i366friend_moving_item_one, null);
					viewHolder.user_avatar_img = (ImageView) convertView.findViewById(R.id.user_avatar_img);
					// In the ITEM_One layout the timeline views sit inside an included layout, so
					// they are looked up through it rather than through the row root.
					viewHolder.include_llayout = (LinearLayout) convertView.findViewById(R.id.include_i366friend_moving_item_include_one);
					viewHolder.time_line_day_img_1 = (ImageView) viewHolder.include_llayout.findViewById(R.id.time_line_day_img_1);
					viewHolder.time_line_day_img_2 = (ImageView) viewHolder.include_llayout.findViewById(R.id.time_line_day_img_2);
					viewHolder.time_line_weekday_text = (TextView) viewHolder.include_llayout.findViewById(R.id.time_line_weekday_text);
					viewHolder.time_line_date_text = (TextView) viewHolder.include_llayout.findViewById(R.id.time_line_date_text);
					viewHolder.time_line_time_text = (TextView) viewHolder.include_llayout.findViewById(R.id.time_line_time_text);
					viewHolder.time_line_pic_image = (ImageView) viewHolder.include_llayout.findViewById(R.id.time_line_pic_image);
					viewHolder.time_line_pic_desc_text = (TextView) viewHolder.include_llayout.findViewById(R.id.time_line_pic_desc_text);
					break;
				case ITEM_First:
					convertView = inflater.inflate(R.layout.i366friend_moving_item_first, null);
					viewHolder.time_line_day_img_1 = (ImageView) convertView.findViewById(R.id.time_line_day_img_1);
					viewHolder.time_line_day_img_2 = (ImageView) convertView.findViewById(R.id.time_line_day_img_2);
					viewHolder.time_line_weekday_text = (TextView) convertView.findViewById(R.id.time_line_weekday_text);
					viewHolder.time_line_date_text = (TextView) convertView.findViewById(R.id.time_line_date_text);
					viewHolder.time_line_time_text = (TextView) convertView.findViewById(R.id.time_line_time_text);
					viewHolder.time_line_pic_image = (ImageView) convertView.findViewById(R.id.time_line_pic_image);
					viewHolder.time_line_pic_desc_text = (TextView) convertView.findViewById(R.id.time_line_pic_desc_text);
					break;
				case ITEM_Center:
					convertView = inflater.inflate(R.layout.i366friend_moving_item_center, null);
					viewHolder.time_line_time_text = (TextView) convertView.findViewById(R.id.time_line_time_text);
					viewHolder.time_line_pic_image = (ImageView) convertView.findViewById(R.id.time_line_pic_image);
					viewHolder.time_line_pic_desc_text = (TextView) convertView.findViewById(R.id.time_line_pic_desc_text);
					break;
				case ITEM_End:
					convertView = inflater.inflate(R.layout.i366friend_moving_item_end, null);
					viewHolder.time_line_time_text = (TextView) convertView.findViewById(R.id.time_line_time_text);
					viewHolder.time_line_pic_image = (ImageView) convertView.findViewById(R.id.time_line_pic_image);
					viewHolder.time_line_pic_desc_text = (TextView) convertView.findViewById(R.id.time_line_pic_desc_text);
					break;
				case ITEM_Only:
					convertView = inflater.inflate(R.layout.i366friend_moving_item_only, null);
					viewHolder.time_line_day_img_1 = (ImageView) convertView.findViewById(R.id.time_line_day_img_1);
					viewHolder.time_line_day_img_2 = (ImageView) convertView.findViewById(R.id.time_line_day_img_2);
					viewHolder.time_line_weekday_text = (TextView) convertView.findViewById(R.id.time_line_weekday_text);
					viewHolder.time_line_date_text = (TextView) convertView.findViewById(R.id.time_line_date_text);
					viewHolder.time_line_time_text = (TextView) convertView.findViewById(R.id.time_line_time_text);
					viewHolder.time_line_pic_image = (ImageView) convertView.findViewById(R.id.time_line_pic_image);
					viewHolder.time_line_pic_desc_text = (TextView) convertView.findViewById(R.id.time_line_pic_desc_text);
					break;
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (type == ITEM_One) {
			// The avatar header is filled on every bind of row 0, from the user data held by the
			// hosting screen.
			final Photo_TimeLine_Data timeLine_Data = data_TimeLine.getTimeLine_Data();
			setAvatar(timeLine_Data.getSex(), timeLine_Data.getBigPicName(), timeLine_Data.getPrePicName(), viewHolder.user_avatar_img);
		}
		
		int picId = data_Manager.getInfoListItem(position);
		I366_Album_DetailInfo picData = data_Manager.getInfoMapItem(picId);
		long time = picData.getUpload_time();
		// dateArr holds day of month, weekday name, year-month and hour:minute, in that order.
		String[] dateArr = getDate(time);

		switch (type) {
			case ITEM_One:
			case ITEM_First:
			case ITEM_Only:
				// The day is split into two digit images. For example, day 27 gives indexes 2 and
				// 7, and day 5 gives 0 and 5. Row 0 uses white digits and white text over its
				// header, while the other group-start rows use black digits.
				int day = Integer.valueOf(dateArr[0]);
				if (type == ITEM_One) {
					viewHolder.time_line_day_img_1.setImageResource(ResourcesArrayData.TimeLineDayWhiteImg[day / 10]);
					viewHolder.time_line_day_img_2.setImageResource(ResourcesArrayData.TimeLineDayWhiteImg[day % 10]);
					viewHolder.time_line_weekday_text.setTextColor(Color.WHITE);
					viewHolder.time_line_date_text.setTextColor(Color.WHITE);
				} else {
					viewHolder.time_line_day_img_1.setImageResource(ResourcesArrayData.TimeLineDayBlackImg[day / 10]);
					viewHolder.time_line_day_img_2.setImageResource(ResourcesArrayData.TimeLineDayBlackImg[day % 10]);
				}
				
				viewHolder.time_line_weekday_text.setText(dateArr[1]);
				viewHolder.time_line_date_text.setText(dateArr[2]);
				break;
		}
		viewHolder.time_line_time_text.setText(dateArr[3]);
		setPhoto(viewHolder.time_line_pic_image, picData, position);
		viewHolder.time_line_pic_desc_text.setText(picData.getStr_comment());
		// A new listener is set on each bind so a recycled view opens the photo at its current
		// position, not the one it was first built for.
		viewHolder.time_line_pic_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data_TimeLine.checkPhoto(position);
			}
		});
		return convertView;
	}

	/**
	 * The small avatar (picName) loads first and the default drawable for the sex value covers the
	 * wait. When bigPicName is present, the large avatar is requested too and clears isFrist once
	 * shown, so a small bitmap arriving afterwards is ignored.
	 */
	private void setAvatar(int sex, String bigPicName, String picName, final ImageView imgView) {
		Bitmap bm = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366_Data.getTempFileFolder(), i366_Data.getMyAvatarFileFolder(), picName, 0, width, width, 0.0f, (short) 43, true, new Handler(), new I366DisCallback() {
			
			@Override
			public void imageLoaded(Bitmap bitmap, String imageUrl, int position) {
				if (bitmap != null && isFrist) {
					imgView.setImageBitmap(bitmap);
				}
			}
		}));
		if (bm != null) {
			imgView.setImageBitmap(bm);
		} else {
			// A sex value of 1 selects the men's placeholder, and any other value selects the
			// women's.
			imgView.setImageResource(sex == 1 ? R.drawable.loaddata_avatar_men : R.drawable.loaddata_avatar_women);
		}
		
		if (!TextUtils.isEmpty(bigPicName)) {
			Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366_Data.getTempFileFolder(), i366_Data.getMyAvatarFileFolder(), bigPicName, 0, width, width, 0.0f, (short) 101, true, new Handler(), new I366DisCallback() {
				
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl, int position) {
					if (bitmap != null) {
						isFrist = false;
						imgView.setImageBitmap(bitmap);
					}
				}
			}));
			if (bitmap != null) {
				isFrist = false;
				imgView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * The preview name is set as the view's tag before loading. The async callback then finds the
	 * target by tag through the ListView, so a bitmap that arrives after the row was recycled for
	 * another photo is only drawn on a view still showing that name.
	 */
	private void setPhoto(ImageView imgView, I366_Album_DetailInfo picData, int position) {
		imgView.setTag(picData.getStr_previewName());
		Bitmap bm = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366_Data.getTempFileFolder(), i366_Data.getMyPictureFileFolder(), picData.getStr_previewName(), position, width, width, 0.0f, (short) 56, true, new Handler(), new I366DisCallback() {
			
			@Override
			public void imageLoaded(Bitmap bitmap, String imageUrl, int position) {
				ImageView v = (ImageView) listView.findViewWithTag(imageUrl);
				if (v != null && bitmap != null) {
					v.setImageBitmap(bitmap);
				}
			}
		}));
		if (bm != null) {
			imgView.setImageBitmap(bm);
		} else {
			// Clears any bitmap left from the photo the recycled view showed before, until the
			// async load draws the new one.
			imgView.setImageBitmap(null);
		}
	}
	
	/** 转换日期格式 */
	private String[] getDate(long time) {
        String str[] = new String[4];
        // Upload time is multiplied by 1000 before conversion, so it is taken as seconds. The
        // array follows the order in the field comment above, with index 6 as a 1-based weekday
        // into the weekday string array.
        int date[] = i366LogicDate.getiDate(time * 1000);
        str[0] = date[2] + "";
        str[1] = weekDay[date[6] - 1];
        // Month, hour and minute are zero-padded to two digits. For example, month 4 gives "-04"
        // after the year, and hour 9 with minute 5 gives "09:05".
        str[2] = date[0] + "-" + (date[1] < 10 ? "0"+date[1]:date[1]+"");
        str[3] = (date[3] < 10 ? "0"+date[3]:date[3]+"") + ":" + (date[4] < 10 ? "0"+date[4]:date[4]+"");
        return str;
    }
	
	/**
	 * Holds the views found at inflate time. Only the fields that the row's layout type binds are
	 * set.
	 */
	class ViewHolder {
		ImageView user_avatar_img;
		LinearLayout include_llayout;
		ImageView time_line_day_img_1;
		ImageView time_line_day_img_2;
		TextView time_line_weekday_text;
		TextView time_line_date_text;
		TextView time_line_time_text;
		ImageView time_line_pic_image;
		TextView time_line_pic_desc_text;
	}
	
}
