/*
 * Builds each row of the recent-conversations list from the message at the same position in
 * I366Main_Recently_Data. getView picks the title, text and avatar by message type: types 17, 10,
 * 5 and 6 get fixed icons and strings, and any other type shows the sender's friend data and an
 * avatar loaded through I366Pic_Async_Loader. Each avatar ImageView is tagged with the picture
 * name, so MyCallBack can find the row again by that tag when a load completes. Tapping an
 * ordinary row's avatar goes through MyListener to the user's own profile or to the friend's data
 * page.
 */
package com.i366.com.recently;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.friends.Friend_Data;
import com.i366.com.main.I366MainData;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.com.userdata.I366User_Data_Personal_Data;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;
import org.i366.logic.I366UserManager;

public class I366Main_Recently_Adapter extends BaseAdapter {

	/**
	 * The list object handed in by the caller; getCount and getView read it live, so it must be up
	 * to date whenever the ListView redraws.
	 */
	private I366Main_Recently_Data i366Main_Recently_Data;
	private LayoutInflater inflater;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366Logic_Date i366Logic_Date;
	private I366_Data i366Data;
	private ListView listView;
	private MyCallBack i366Main_Recently_Cakkback;
	private I366UserManager i366UserManager;
	/**
	 * Corner radius in pixels, converted once from avatarRadioDipValue by dip2px.
	 */
	private int avatarRadio;
	/**
	 * Avatar edge in pixels, used as both width and height of the requested bitmap.
	 */
	private int width;
	private I366Main_Recently recently;
	
	private final int avatarSizeDipValue=45;
	private final int avatarRadioDipValue=3;

	public I366Main_Recently_Adapter(I366Main_Recently i366Main_Recently, I366Main_Recently_Data i366Main_Recently_Data_,I366MainData i366MainData,ListView listView_) {
		super();
		this.recently = i366Main_Recently;
		i366Main_Recently_Data = i366Main_Recently_Data_;
		listView = listView_;
		// The activity's Application must be an I366_Data, or this cast throws ClassCastException.
		i366Data = (I366_Data) i366Main_Recently.getApplication();
		i366UserManager = new I366UserManager();
		i366Pic_Async_Loader = new I366Pic_Async_Loader(i366Main_Recently,i366MainData.getI366FileDownload(), i366MainData.getImageCache());		
		
		i366Logic_Date = new I366Logic_Date(i366Main_Recently);
		inflater = LayoutInflater.from(i366Main_Recently);
		I366Logic i366Logic = new I366Logic(i366Main_Recently);
		this.avatarRadio=i366Logic.dip2px(avatarRadioDipValue);
		this.width=i366Logic.dip2px(avatarSizeDipValue);
		// All rows share this one callback; it finds its target view by tag, not by position.
		i366Main_Recently_Cakkback=new MyCallBack();
	}

	@Override
	public int getCount() {
		return i366Main_Recently_Data.getMessageListSize();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed here; getView reads I366Main_Recently_Data directly, so callers
		// map a position to a message through that list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflates a row only when no recycled view is offered, and keeps its child views in a
		// ViewHolder stored as the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366main_recently_list_item,null);
			holder.avatarImg = (ImageView) convertView.findViewById(R.id.i366main_recently_list_item_avatar_image);
			holder.msgNumTv = (TextView) convertView.findViewById(R.id.i366main_recently_list_item_msg_not_read_num_text);
			holder.name_text = (TextView) convertView.findViewById(R.id.i366main_recently_list_item_name_text);
			holder.msgInfoTv = (TextView) convertView.findViewById(R.id.i366main_recently_list_item_explain_text);
			holder.msgTimeTv = (TextView) convertView.findViewById(R.id.i366main_recently_list_item_time_text);
			holder.flagImg_qq = (ImageView) convertView.findViewById(R.id.i366friend_data_user_binding_flag_qq);
			holder.flagImg_sina = (ImageView) convertView.findViewById(R.id.i366friend_data_user_binding_flag_xina);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Clears the icon and hides both flags first, because only some branches below set them
		// and a recycled row may still carry them.
		holder.msgInfoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		holder.flagImg_qq.setVisibility(View.GONE);
		holder.flagImg_sina.setVisibility(View.GONE);
		ST_V_C_SMSMessage msgData = i366Main_Recently_Data.getMessageListItem(position);
		int UserId = msgData.getiUserID();
		int msgType = msgData.getiType();
		// The friend record for the sender; branches 10, 5 and the default branch read it.
		Friend_Data fData = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(UserId);
		String name = "";
		String msg = msgData.getStr_txt();

		// 17: friend recommendation, 10: leave message, 5: friend apply, 6: message center
		if (msgType == 17){
			name = recently.getString(R.string.i366friend_recomend);
			msg = recently.getString(R.string.i366friend_recomend_tips);
			holder.avatarImg.setImageResource(R.drawable.i366friend_recomend_logo);
			// Replaces any picture-name tag left by a recycled row, so a pending avatar load for
			// that earlier row no longer matches this view in MyCallBack.
			holder.avatarImg.setTag("MSG_TYPE_FRIEND_RECOMEND");
			// Drops any profile listener left from recycling, so fixed-icon rows do nothing when
			// tapped.
			holder.avatarImg.setOnClickListener(null);
			// The badge for this row comes from the current recommendation count, not from the
			// stored message.
			msgData.setiReadNum(i366Data.getI366MainFriendData().getFriendData().getRecomendCount());
		}else if (msgType == 10) {
			name = recently.getString(R.string.counselor_message_board);
			String str = recently.getString(R.string.counselor_leave_msg_to_me);
			msg = fData.getNickName()+str;
			holder.avatarImg.setImageResource(R.drawable.soon_counselor_leavemsg_bg);
			holder.avatarImg.setTag("MSG_TYPE_LEAVE_MSG");
			holder.avatarImg.setOnClickListener(null);
		}else if (msgType == 5){
			name = recently.getString(R.string.i366friends_apply);
			// Display name falls back from note name to nickname to the numeric id; with both
			// names empty and id 12345 the text starts with "12345".
			String apply_name = fData.getNoteName();
			if(TextUtils.isEmpty(apply_name)){
				apply_name = fData.getNickName();
				if(TextUtils.isEmpty(apply_name)){
					apply_name = ""+msgData.getiUserID();
				}
			}
			// Apply state 2 uses a fixed suffix; any other state appends the stored message text
			// after the name.
			if(msgData.getApplyState() == 2){
				String str = recently.getString(R.string.addfriendType5_apply);
				msg = apply_name+str;
			}else {
				msg = apply_name+msg;
			}
			holder.avatarImg.setImageResource(R.drawable.soon_avatar_bg);
			holder.avatarImg.setTag("MSG_TYPE_FRIEND_ADDPLY");
			holder.avatarImg.setOnClickListener(null);
		}else if (msgType == 6){
			name = recently.getString(R.string.i366more_msg_center);
			holder.avatarImg.setImageResource(R.drawable.soon_speaker_bg);
			holder.avatarImg.setTag("MSG_TYPE_MSGCENTER");
			holder.avatarImg.setOnClickListener(null);
		}else {
			// The friend's group type; -3 later replaces the title with the system-message string.
			int GroupId = i366UserManager.getFriend_iType(i366Data, UserId);
			// Type 1 shows a picture icon and type 8 a place icon, left of the text.
			if (msgType == 1){
				holder.msgInfoTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.messagehavepic, 0, 0, 0);
			}else if (msgType == 8) {
				holder.msgInfoTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.soon_place_logo, 0, 0, 0);
			}
			// Tagging before the load lets MyCallBack find this view when the bitmap arrives.
			holder.avatarImg.setTag(fData.getPicName());
			// A non-null result is shown at once; on null a default head is shown, and MyCallBack
			// swaps in the image if the loader later reports it for this tag.
			Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getTempFileFolder(), i366Data.getMyAudioFileFolder(), fData.getPicName(), position, width, width, avatarRadio, (short) 43, true, new Handler(), i366Main_Recently_Cakkback));
			if (bitmap != null) {
				holder.avatarImg.setImageBitmap(bitmap);
			} else {
				// Sex 1 picks the male default head; any other value picks the female one.
				int i = fData.getiSex()==1?R.drawable.default_list_male_head:R.drawable.default_list_female_head;
				holder.avatarImg.setImageResource(i);
			}
			holder.avatarImg.setOnClickListener(new MyListener(UserId));
			
			if (TextUtils.isEmpty(fData.getNoteName())) {
				name = fData.getNickName();
			} else {
				name = fData.getNoteName();
			}
			// A whitespace-only name, such as a note name of "  ", passes the isEmpty check above
			// but is replaced by the user id here.
			if (name.trim().length() == 0) {
				name = "" + UserId;
			}
			if (GroupId == -3) {
				name = recently.getResources().getString(R.string.i366more_msg_center_system_message);
			}
			
			if (fData.getTencent_weibo() == 1) {
				holder.flagImg_qq.setVisibility(View.VISIBLE);
			} else {
				holder.flagImg_qq.setVisibility(View.GONE);
			}
			if (fData.getSina_weibo() == 1) {
				holder.flagImg_sina.setVisibility(View.VISIBLE);
			} else {
				holder.flagImg_sina.setVisibility(View.GONE);
			}
		}
		
		// Badge and text colour are reset on every bind, so a recycled row that had unread
		// messages does not keep them.
		holder.msgNumTv.setVisibility(View.GONE);
		holder.msgInfoTv.setTextColor(-8224126);

		// unread messages: highlight text and show the count, capped at 99
		if (msgData.getiReadNum() > 0) {
			holder.msgInfoTv.setTextColor(-1014525);
			holder.msgNumTv.setVisibility(View.VISIBLE);
			// Counts above 99 show as "99"; for example 150 unread gives "99" and 7 gives "7".
			int i = msgData.getiReadNum() > 99 ? 99 : msgData.getiReadNum();
			holder.msgNumTv.setText("" + i);

		}

		holder.msgInfoTv.setText(msg != null ? msg.trim() : "");
		holder.name_text.setText(name);
		// The stored time is in seconds; multiplying by 1000L gives milliseconds in long
		// arithmetic, so a value such as 2,000,000 seconds does not overflow int.
		holder.msgTimeTv.setText(i366Logic_Date.getDiffDayStringOrTime(msgData.getiTime() * 1000L));

		return convertView;
	}

	private class ViewHolder {
		private ImageView avatarImg;
		private TextView msgNumTv,name_text, msgInfoTv, msgTimeTv;
		private ImageView flagImg_qq, flagImg_sina;
	}
	
	private void gotoPersonalData() {
		Intent intent = new Intent(recently, I366User_Data_Personal_Data.class);
		recently.startActivity(intent);
	}

	/**
	 * The friend record goes to the friend-data page as a Serializable under the key
	 * "I366User_Data".
	 */
	private void gotoFriendData(int userId_) {
		Bundle b = new Bundle();
		b.putSerializable("I366User_Data", i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId_));
		Intent intent = new Intent(recently, I366User_Data_Friend_Data.class);
		intent.putExtras(b);
		recently.startActivity(intent);
	}
	
	private class MyListener implements View.OnClickListener {
		private int userId;

		public MyListener(int userId) {
			this.userId = userId;
		}

		@Override
		public void onClick(View v) {
			// The user's own id opens the personal page; other ids open friend data only from
			// 10000 upwards, and lower ids do nothing.
			if (userId == i366Data.myData.getiUserID()) {
				gotoPersonalData();
			} else {
				if(userId >= 10000){
					gotoFriendData(userId);
				}
			}
		}
	}

	private class MyCallBack implements I366DisCallback{
		@Override
		public void imageLoaded(Bitmap imageBitmap, String filename,int index) {
			// findViewWithTag matches by equals on the tag, so a row since rebound to another
			// picture is not found and keeps its own image; a null bitmap is ignored.
			ImageView img = (ImageView) listView.findViewWithTag(filename);
			if(img!=null){
				if(imageBitmap!=null){
					img.setImageBitmap(imageBitmap);
				}
			}
		}
	}
	
}
