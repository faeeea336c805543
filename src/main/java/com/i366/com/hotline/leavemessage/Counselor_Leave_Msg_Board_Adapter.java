/*
 * Binds entries of the shared LeaveMsgDataManager to two row kinds. A row whose trimmed date text
 * is non-empty becomes a date header. Any other row becomes a message row with an avatar, name,
 * time and message text passed through face.replaceString. For avatars, a default image chosen by
 * sex is set at once, then the async loader is asked. A cached bitmap is shown straight away.
 * Otherwise the loader later calls the callback, which finds the ImageView by its tag and sets the
 * image. The loader uses the downloader and cache owned by the board's data object.
 */
package com.i366.com.hotline.leavemessage;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.face.Face;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;

public class Counselor_Leave_Msg_Board_Adapter extends BaseAdapter {

	/**
	 * View type ids must run from 0 to getViewTypeCount() - 1, so Type_Max equals the number of
	 * types.
	 */
	private final int Type_Date = 0;
	private final int Type_Info = 1;
	private final int Type_Max = 2;

	private int width;
	private Handler handler = new Handler();

	private LeaveMsgDataManager manager;
	private Face face;

	private Counselor_Leave_Msg_Board_Adapter_I366DisCallback callback;
	private ListView listView;
	private LayoutInflater inflater;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366Logic_Date logic_Date;
	private I366_Data i366Data;

	public Counselor_Leave_Msg_Board_Adapter(Counselor_Leave_Msg_Board activity, ListView listView, Counselor_Leave_Msg_Board_Data convertBoard_Data) {

		this.listView = listView;

		inflater = LayoutInflater.from(activity);
		manager = LeaveMsgDataManager.getLeaveMsgDataManager();
		logic_Date = new I366Logic_Date(activity);

		i366Data = (I366_Data) activity.getApplication();
		// 40dp converted to pixels, used as both the width and the height of loaded avatars.
		width = new I366Logic(activity).dip2px(40);

		callback = new Counselor_Leave_Msg_Board_Adapter_I366DisCallback();
		i366Pic_Async_Loader = new I366Pic_Async_Loader(activity, convertBoard_Data.getI366FileDownload(),
				convertBoard_Data.getImageCache());
		face = new Face(activity);
	}

	@Override
	public int getCount() {

		// The count is read live from the shared singleton, so changes made elsewhere appear on
		// the next notifyDataSetChanged.
		return manager.getMsgSize();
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
		LeaveMsgData data = manager.getMsgData(position);
		// For example, a date of " " trims to "" and gives a message row.
		String date = data.getDate().trim();
		if (date.length() != 0) {
			return Type_Date;
		} else {
			return Type_Info;
		}
	}

	@Override
	public int getViewTypeCount() {

		return Type_Max;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vHodler;
		int type = getItemViewType(position);
		// ListView recycles views per type, so a reused convertView always carries a holder with
		// the fields for this type.
		if (convertView == null) {
			vHodler = new ViewHolder();
			switch (type) {
			case Type_Date:
				convertView = inflater.inflate(R.layout.counselor_leave_message_board_item_date, null);
				vHodler.msg_date_tv = (TextView) convertView.findViewById(R.id.msg_date);
				break;

			case Type_Info:
				convertView = inflater.inflate(R.layout.counselor_leave_message_board_item_info, null);
				vHodler.user_avatar_img = (ImageView) convertView.findViewById(R.id.avatar_image);
				vHodler.user_name_tv = (TextView) convertView.findViewById(R.id.name_text);
				vHodler.msg_time_tv = (TextView) convertView.findViewById(R.id.time_text);
				vHodler.msg_info_tv = (TextView) convertView.findViewById(R.id.message_text);
				break;
			}
			convertView.setTag(vHodler);
		} else {
			vHodler = (ViewHolder) convertView.getTag();
		}

		LeaveMsgData data = manager.getMsgData(position);

		switch (type) {
		case Type_Date:
			vHodler.msg_date_tv.setText(data.getDate().trim());
			break;

		case Type_Info:
			setAvatar(data.getUserSex(), data.getUserPic().trim(), vHodler.user_avatar_img, position);
			vHodler.user_name_tv.setText(data.getUserName().trim());
			long time = data.getMsgTime();
			// Message time is stored in seconds and multiplied by 1000 for milliseconds. Elements
			// 3 and 4 of the returned array are passed to getHour_Minute.
			int[] t = logic_Date.getiDate(time * 1000);
			vHodler.msg_time_tv.setText(logic_Date.getHour_Minute(t[3], t[4]).trim());
			vHodler.msg_info_tv.setText(face.replaceString(data.getMsgInfo()));
			break;
		}

		return convertView;
	}

	private void setAvatar(int usersSex, String pic, ImageView avatar_image, int pos) {
		int avatar_default;
		// Sex 1 selects the male default; any other value selects the female one.
		if (usersSex == 1) {
			avatar_default = R.drawable.default_list_male_head;
		} else {
			avatar_default = R.drawable.default_list_female_head;
		}
		// The default is set first so a recycled row never keeps the previous user's avatar while
		// loading.
		avatar_image.setImageResource(avatar_default);

		String avatarName = pic.trim();

		// The callback searches for this exact tag. For example, pic "a.jpg" at position 7 gives
		// "a.jpg7".
		avatar_image.setTag(avatarName + pos);

		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getTempFileFolder(), "", avatarName,
				pos, width, width, 3f, (short) 43, true, handler, callback));

		if (bitmap != null) {
			avatar_image.setImageBitmap(bitmap);
		} else {
			avatar_image.setImageResource(avatar_default);
		}
	}

	private class ViewHolder {
		ImageView user_avatar_img;
		TextView msg_date_tv, user_name_tv, msg_time_tv, msg_info_tv;
	}

	class Counselor_Leave_Msg_Board_Adapter_I366DisCallback implements I366DisCallback {

		@Override
		public void imageLoaded(Bitmap imageBitmap, String cacheName, int position) {

			// findViewWithTag returns null once the row scrolled away or was reused for another
			// position, so a late image is dropped.
			ImageView imageViewByTag = (ImageView) listView.findViewWithTag(cacheName + position);

			if (imageViewByTag != null && imageBitmap != null) {
				imageViewByTag.setImageBitmap(imageBitmap);
			}
		}
	}
}
