/*
 * Feeds a ListView with a photo timeline. Row 0 is a header with the user's avatar and an upload
 * picture, and each later row shows one photo, whose index comes from the data manager's list and
 * whose details come from the application's info map. getItemViewType picks one of five layouts
 * from the row position and the photo's isSatartTimeLine flag. getView inflates that layout once,
 * caches its views in a ViewHolder tag, then fills in the date, time, comment and image. All
 * images go through one async loader built on the manager's downloader and bitmap cache, and a tap
 * on a row's image calls the activity's checkPhoto with the row position.
 */
package com.i366.com.userdata;

import android.graphics.Bitmap;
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

public class I366User_Data_Personal_Data_Photo_TimeLine_Adapter extends
		BaseAdapter {

	/****remark****
	 * ITEM_One:头部ViewType 
	 * ITEM_First:只有一条数据中的第一条数据ViewTape和当天第一条数据最后一条的ViewTape
	 * ITEM_Center:不是当天第一条的ViewTape
	 * ITEM_End:不是只有一条数据时的最后一条数据的ViewTape
	 * ITEM_Only:只有一条数据的ViewTape
	 * **************
	 */
	private final int ITEM_One = 0;
	private final int ITEM_First = 1;
	private final int ITEM_Center = 2;
	private final int ITEM_End = 3;
	private final int ITEM_Only = 4;
	/**
	 * Number of view types reported to the ListView; every value returned by getItemViewType must
	 * stay in 0..ITEM_MAX-1, because the ListView keeps one recycle pool per type index.
	 */
	private final int ITEM_MAX = 5;

	private LayoutInflater inflater;

	private I366_Data i366_Data;

	private I366User_Data_Personal_Data_Photo_TimeLine data_TimeLine;

	private I366User_Data_Personal_Data_Photo_TimeLine_Data_Manager data_Manager;

	private ListView listView;

	private I366Pic_Async_Loader i366Pic_Async_Loader;

	private I366Logic_Date i366LogicDate;

	/**
	 * Weekday names from resources, indexed in getDate by the 1-based weekday value minus one.
	 */
	private String[] weekDay;

	/**
	 * 320 dip converted to pixels, used as both the target width and height for every image this
	 * adapter loads.
	 */
	private int width;

	public I366User_Data_Personal_Data_Photo_TimeLine_Adapter(
			I366User_Data_Personal_Data_Photo_TimeLine data,
			I366User_Data_Personal_Data_Photo_TimeLine_Data_Manager manager,
			ListView listView) {
		this.data_TimeLine = data;
		this.data_Manager = manager;
		this.listView = listView;

		i366_Data = (I366_Data) data.getApplication();
		inflater = LayoutInflater.from(data);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(
				data, manager.getI366FileDownload(),
				manager.getImageCache());
		weekDay = data.getResources().getStringArray(
				R.array.weekday);
		i366LogicDate = new I366Logic_Date(data);
		width = new I366Logic(data).dip2px(320);
	}

	@Override
	public int getCount() {
		// The manager's list size, which includes the placeholder entry at index 0 that the logic
		// class adds for the header row.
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

	@Override
	public int getItemViewType(int position) {
		// With 4 rows: position 0 gives ITEM_One; position 3, the last, gives ITEM_Only if that
		// photo starts a timeline day, else ITEM_End; positions 1 and 2 give ITEM_First or
		// ITEM_Center by the same flag. Position 0 is never looked up in the info map, so the
		// header placeholder is never dereferenced.
		return position == 0 ? ITEM_One : (position == (getCount() - 1)) ? (i366_Data
				.getInfoMap(
						data_Manager.getInfoListItem(position))
				.isSatartTimeLine() ? ITEM_Only : ITEM_End)
				: i366_Data
						.getInfoMap(
								data_Manager.getInfoListItem(position))
						.isSatartTimeLine() ? ITEM_First : ITEM_Center;
	}

	@Override
	public int getViewTypeCount() {

		// Lets the ListView recycle views per type, so a non-null convertView handed to getView
		// always has the layout for that position's type.
		return ITEM_MAX;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder viewHolder;
		// The holder is built only while inflating; a recycled view reuses the holder stored in
		// its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			switch (type) {
			case ITEM_One:
				convertView = inflater.inflate(
						R.layout.i366friend_moving_item_one, null);
				viewHolder.user_avatar_img = (ImageView) convertView
						.findViewById(R.id.user_avatar_img);
				viewHolder.include_llayout_pic = (LinearLayout) convertView
						.findViewById(R.id.include_i366friend_moving_item_include_one);
				// The header shows the upload include instead of the picture include, and its
				// time_line_pic_image comes from the upload include, so the click listener set
				// below on that image leads to checkPhoto(0).
				viewHolder.include_llayout_pic.setVisibility(View.GONE);
				viewHolder.include_llayout_upload = (LinearLayout) convertView
						.findViewById(R.id.include_i366friend_moving_item_uplaod);
				viewHolder.include_llayout_upload.setVisibility(View.VISIBLE);
				viewHolder.time_line_pic_image = (ImageView) viewHolder.include_llayout_upload
						.findViewById(R.id.time_line_pic_image);
				break;
			case ITEM_Center:

				convertView = inflater.inflate(
						R.layout.i366friend_moving_item_center, null);
				viewHolder.time_line_time_text = (TextView) convertView
						.findViewById(R.id.time_line_time_text);
				viewHolder.time_line_pic_image = (ImageView) convertView
						.findViewById(R.id.time_line_pic_image);
				viewHolder.time_line_pic_desc_text = (TextView) convertView
						.findViewById(R.id.time_line_pic_desc_text);
				break;
			case ITEM_Only:
				convertView = inflater.inflate(
						R.layout.i366friend_moving_item_only, null);
				viewHolder.time_line_day_img_1 = (ImageView) convertView
						.findViewById(R.id.time_line_day_img_1);
				viewHolder.time_line_day_img_2 = (ImageView) convertView
						.findViewById(R.id.time_line_day_img_2);
				viewHolder.time_line_weekday_text = (TextView) convertView
						.findViewById(R.id.time_line_weekday_text);
				viewHolder.time_line_date_text = (TextView) convertView
						.findViewById(R.id.time_line_date_text);
				viewHolder.time_line_time_text = (TextView) convertView
						.findViewById(R.id.time_line_time_text);
				viewHolder.time_line_pic_image = (ImageView) convertView
						.findViewById(R.id.time_line_pic_image);
				viewHolder.time_line_pic_desc_text = (TextView) convertView
						.findViewById(R.id.time_line_pic_desc_text);

				break;
			case ITEM_End:
				convertView = inflater.inflate(R.layout.i366friend_moving_item_end,
						null);
				viewHolder.time_line_time_text = (TextView) convertView
						.findViewById(R.id.time_line_time_text);
				viewHolder.time_line_pic_image = (ImageView) convertView
						.findViewById(R.id.time_line_pic_image);
				viewHolder.time_line_pic_desc_text = (TextView) convertView
						.findViewById(R.id.time_line_pic_desc_text);
				break;
			case ITEM_First:
				convertView = inflater.inflate(
						R.layout.i366friend_moving_item_first, null);
				viewHolder.time_line_day_img_1 = (ImageView) convertView
						.findViewById(R.id.time_line_day_img_1);
				viewHolder.time_line_day_img_2 = (ImageView) convertView
						.findViewById(R.id.time_line_day_img_2);
				viewHolder.time_line_weekday_text = (TextView) convertView
						.findViewById(R.id.time_line_weekday_text);
				viewHolder.time_line_date_text = (TextView) convertView
						.findViewById(R.id.time_line_date_text);
				viewHolder.time_line_time_text = (TextView) convertView
						.findViewById(R.id.time_line_time_text);
				viewHolder.time_line_pic_image = (ImageView) convertView
						.findViewById(R.id.time_line_pic_image);
				viewHolder.time_line_pic_desc_text = (TextView) convertView
						.findViewById(R.id.time_line_pic_desc_text);
				break;
			}
			// Stores the holder so later calls with this recycled view can skip the findViewById
			// lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 1. Avatar
		switch (type) {
		case ITEM_One:
			// Only the header row gets the avatar; the other holder fields are null for this type,
			// so the shared code after this switch touches only time_line_pic_image, which
			// ITEM_One also sets.
			setAvatar(i366_Data.myData.getiSex(), i366_Data
					.myData.getStr_BigPicName(), i366_Data
					.myData.getStr_PicName(),
					viewHolder.user_avatar_img);
			break;
		default:
			// 2. Pic date
			int infolistPosition = data_Manager
					.getInfoListItem(position);
			final I366_Album_DetailInfo detailInfo = i366_Data
					.getInfoMap(infolistPosition);
			// Upload time in seconds; getDate scales it to milliseconds.
			long millisecond = detailInfo.getUpload_time();
			String[] dateStrign = getDate(millisecond);
			switch (type) {
			case ITEM_Only:
			case ITEM_First:
				// Only the day-start layouts have the day digits, weekday and date views; the day
				// number picks one image per decimal digit, e.g. 27 gives indexes 2 and 7.
				int day = Integer.valueOf(dateStrign[0]);
				viewHolder.time_line_day_img_1
						.setImageResource(ResourcesArrayData.TimeLineDayBlackImg[day / 10]);
				viewHolder.time_line_day_img_2
						.setImageResource(ResourcesArrayData.TimeLineDayBlackImg[day % 10]);
				viewHolder.time_line_weekday_text
						.setText(dateStrign[1]);
				viewHolder.time_line_date_text
						.setText(dateStrign[2]);
				break;
			}
			// Every non-header layout has a time, picture and comment view, so these are set
			// whatever the type.
			viewHolder.time_line_time_text.setText(dateStrign[3]);
			// 3. Pic
			setPhoto(viewHolder.time_line_pic_image,
					detailInfo, position);
			viewHolder.time_line_pic_desc_text.setText(detailInfo
					.getStr_comment());
			break;
		}

		// The listener passes the adapter position; checkPhoto treats 0 as the upload request and
		// maps any other position to position-1 in the album detail.
		int pos = position;
		viewHolder.time_line_pic_image
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						data_TimeLine.checkPhoto(pos);
					}
				});
		return convertView;
	}

	/**
	 * Shows the small avatar from the avatar folder if cached, or a sex-based default (1 gives the
	 * male image, any other value the female one). If a big picture name is set, its load then
	 * overwrites the view when a bitmap is available. Both callbacks write straight to the
	 * captured imgView, unlike setPhoto, which finds its target by tag.
	 */
	private void setAvatar(int iSex,
			String bigDisPicName, String PicName, final ImageView imgView) {
		Bitmap bitmap = i366Pic_Async_Loader
				.loadDrawable(new I366BitmapData(
						i366_Data.getMyAvatarFileFolder(),
						i366_Data.getTempFileFolder(),
						PicName, 0, width, width, 0,
						(short) 43, true,
						new Handler(), new I366DisCallback() {

							@Override
							public void imageLoaded(Bitmap bitmap,
									String str, int position) {
								if (bitmap != null) {
									imgView.setImageBitmap(bitmap);
								}
							}
						}));
		if (bitmap != null) {
			imgView.setImageBitmap(bitmap);
		} else
			imgView.setImageResource(iSex == 1 ? R.drawable.loaddata_avatar_men
					: R.drawable.loaddata_avatar_women);
		if (!TextUtils.isEmpty(bigDisPicName)) {
			bitmap = i366Pic_Async_Loader
					.loadDrawable(new I366BitmapData(
							i366_Data.getTempFileFolder(),
							i366_Data.getMyAvatarFileFolder(),
							bigDisPicName, 0, width, width, 0,
							(short) 101, true,
							new Handler(), new I366DisCallback() {

								@Override
								public void imageLoaded(
										Bitmap bitmap, String str,
										int position) {
									if (bitmap != null) {
										imgView.setImageBitmap(bitmap);
									}
								}
							}));
			if (bitmap != null) {
				imgView.setImageBitmap(bitmap);
			}
		}
	}

	private void setPhoto(final ImageView imgView,
			I366_Album_DetailInfo detailInfo, int position) {
		// The load callback looks up the ImageView whose tag equals the string it receives, so a
		// row recycled for a different photo, which now carries another tag, is not overwritten by
		// a late result.
		imgView.setTag(detailInfo.getStr_previewName());
		Bitmap bitmap = i366Pic_Async_Loader
				.loadDrawable(new I366BitmapData(
						i366_Data.getMyPictureFileFolder(), "",
						detailInfo.getStr_previewName(),
						position, width, width, 0,
						(short) 56, true,
						new Handler(), new I366DisCallback() {

							@Override
							public void imageLoaded(Bitmap bitmap,
									String str, int position) {
								ImageView imageView = (ImageView) listView
										.findViewWithTag(str);
								if (imageView != null && bitmap != null) {
									imageView.setImageBitmap(bitmap);
								}
							}
						}));
		// Clearing the image when nothing is cached keeps a recycled view from showing the
		// previous row's photo until the load finishes.
		if (bitmap != null) {
			imgView.setImageBitmap(bitmap);
		} else
			imgView.setImageBitmap(null);
	}

	/**
	 * Returns the day number, weekday name, the date array's index 0 joined by "-" with its
	 * zero-padded index 1, and "hour:minute" with both parts padded. For example, index 1 = 3,
	 * hour 9 and minute 5 give "…-03" and "09:05".
	 */
	private String[] getDate(long millisecond) {
		String[] string = new String[4];
		int[] date = i366LogicDate.getiDate(millisecond * 1000L);
		string[0] = date[2] + "";
		string[1] = weekDay[date[6] - 1];
		string[2] = date[0] + "-"
				+ (date[1] < 10 ? "0" + date[1] : date[1] + "");
		string[3] = (date[3] < 10 ? "0" + date[3] : date[3] + "") + ":"
				+ (date[4] < 10 ? "0" + date[4] : date[4] + "");
		return string;
	}

	/**
	 * Which fields are set depends on the view type that inflated the row; the others stay null.
	 */
	class ViewHolder {
		ImageView time_line_pic_image;
		ImageView user_avatar_img;
		ImageView time_line_day_img_1;
		ImageView time_line_day_img_2;
		TextView time_line_weekday_text;
		TextView time_line_date_text;
		TextView time_line_time_text;
		TextView time_line_pic_desc_text;
		LinearLayout include_llayout_pic;
		LinearLayout include_llayout_upload;
	}
}
