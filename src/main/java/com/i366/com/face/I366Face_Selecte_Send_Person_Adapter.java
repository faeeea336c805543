/*
 * Builds each friend row of the recipient picker from the shared
 * I366Face_Selecte_Send_Person_Data. Its id list gives the row count and order, and each id is
 * looked up in the app-wide friend map for name, age, sex and level. The selected id decides which
 * row shows the ticked icon. Avatars come from an async loader built on the data object's
 * downloader and soft-reference cache. A cache miss shows a default head by sex, and the bitmap
 * that loads later arrives through a callback that finds the row's ImageView by its picture-name
 * tag. Section titles and the top divider depend on whether a chat user was passed in.
 */
package com.i366.com.face;

import android.graphics.Bitmap;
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

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Face_Selecte_Send_Person_Adapter extends BaseAdapter {

	private I366Face_Selecte_Send_Person selecte;
	private LayoutInflater inflater;
	private I366Face_Selecte_Send_Person_Data i366Face_Selecte_Send_Person_Data;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366_Data i366Data;
	private I366Face_Selecte_Send_Person_Callback callback;
	/**
	 * Avatar corner radius: 3dp converted to pixels.
	 */
	private final int avatarRadio;
	/**
	 * Avatar width and height: 45dp in pixels.
	 */
	private final int width;
	
	private ListView face_list;
	private final Handler handler = new Handler();
	
	public I366Face_Selecte_Send_Person_Adapter(I366Face_Selecte_Send_Person selecte, ListView face_list, I366Face_Selecte_Send_Person_Data i366Face_Selecte_Send_Person_Data){
		this.selecte = selecte;
		this.face_list = face_list;
		this.i366Face_Selecte_Send_Person_Data = i366Face_Selecte_Send_Person_Data;
		this.inflater = LayoutInflater.from(selecte);
		i366Data = (I366_Data)selecte.getApplication();
		
		// The loader shares the data object's downloader and image cache, so the activity's
		// recycle in onStop and stop in onDestroy act on the loader's state.
		i366Pic_Async_Loader = new I366Pic_Async_Loader(selecte,  
				i366Face_Selecte_Send_Person_Data.getI366FileDownload(), 
				i366Face_Selecte_Send_Person_Data.getImageCache());
		
		callback = new I366Face_Selecte_Send_Person_Callback();
		
		I366Logic i366Logic = new I366Logic(selecte);
		this.avatarRadio = i366Logic.dip2px(3.0F);
		this.width =  i366Logic.dip2px(45.0F);
	}
	
	@Override
	public int getCount() {
		return i366Face_Selecte_Send_Person_Data.getFriendListSize();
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A new row inflates the layout and stores its holder in the tag; a recycled row reuses
		// the holder from its tag.
		if(view == null){
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.i366face_select_send_person_item, null);
			holder.face_list_alpha = (TextView)view.findViewById(R.id.face_list_alpha);
			holder.face_avatar_image = (ImageView)view.findViewById(R.id.face_avatar_image);
			holder.face_user_name = (TextView)view.findViewById(R.id.face_user_name);
			holder.face_user_age = (TextView)view.findViewById(R.id.face_user_age);
			holder.face_user_lev = (TextView)view.findViewById(R.id.face_user_lev);
			holder.face_selected = (ImageView)view.findViewById(R.id.face_selected);
			holder.line = (ImageView)view.findViewById(R.id.line);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// The position indexes the current, possibly filtered id list, and the friend details are
		// fetched from the app-wide map by that id.
		int UserId = i366Face_Selecte_Send_Person_Data.getFriendListItem(position);
		Friend_Data data = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(UserId);
		
		String name_text = "";
		// The display name prefers the note name, then the nickname, then the numeric user id.
		if(!TextUtils.isEmpty(data.getNoteName())){
			name_text = data.getNoteName();
		}else if(!TextUtils.isEmpty(data.getNickName())){
			name_text = data.getNickName();
		}else{
			name_text = data.getiUserID() + "";
		}
		holder.face_user_name.setText(name_text);
		
		holder.face_user_age.setText(data.getiAge() + "");
		holder.face_user_age.setCompoundDrawablesWithIntrinsicBounds(
				data.getiSex() == 1 ? R.drawable.mydata_man_logo : R.drawable.mydata_women_logo, 0, 0, 0);
		holder.face_user_lev.setText(selecte.getString(R.string.person_level, data.getiLv()));
		// Only the row whose id equals the selected id shows the ticked icon.
		if(i366Face_Selecte_Send_Person_Data.getSelectedUserId() == UserId){
			holder.face_selected.setImageResource(R.drawable.report_yes);
		}else{
			holder.face_selected.setImageResource(R.drawable.report_no);
		}
		
		setUserAvatar(holder.face_avatar_image, data, position);	//设置头像
		setAlpha(holder.face_list_alpha, position);					//设置分组标题
		setLine(holder.line, position);								//隐藏头部分割线
		return view;
	}

	//隐藏头部分割线
	private void setLine(ImageView line, int position) {
		// With a chat user, row 0 is the chat friend under its own title, so its top divider is
		// hidden; in every other case the divider shows.
		if(position == 0){
			if(i366Face_Selecte_Send_Person_Data.getChatUserId() != 0){
				line.setVisibility(View.GONE);
			}else{
				line.setVisibility(View.VISIBLE);
			}
		}else{
			line.setVisibility(View.VISIBLE);
		}
	}

	private void setAlpha(TextView alpha, int position) {
		// With a chat user, row 0 carries the chat-friend title and row 1 the friends title;
		// otherwise row 0 alone carries the friends title. All other rows hide the title, so one
		// header starts each group.
		if(i366Face_Selecte_Send_Person_Data.getChatUserId() != 0){			//从单聊聊天界面直接进入
			if(position == 0){
				alpha.setVisibility(View.VISIBLE);
				alpha.setText(R.string.i366face_buy_face_send_lebel_1);
			}else if(position == 1){
				alpha.setVisibility(View.VISIBLE);
				alpha.setText(R.string.i366main_friend);
			}else{
				alpha.setVisibility(View.GONE);
			}
		}else{
			if(position == 0){
				alpha.setVisibility(View.VISIBLE);
				alpha.setText(R.string.i366main_friend);
			}else{
				alpha.setVisibility(View.GONE);
			}
		}
	}

	private void setUserAvatar(ImageView img, Friend_Data data, int position) {
		// Tagging the view with the picture name lets the callback find it later; a reused row
		// takes the new name, so a late image for the old name no longer finds it.
		img.setTag(data.getPicName());
		// Returns a cached bitmap at once, or null while the image is fetched; the handler and
		// callback are passed for the later delivery.
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(
				new I366BitmapData(
						i366Data.getMyAvatarFileFolder(),
						i366Data.getTempFileFolder(),
						data.getPicName(),
						position, width, width, avatarRadio,
						(short) 43, true, 
						handler, callback));
		
		if(bitmap != null){
			img.setImageBitmap(bitmap);
		}else{
			// Until the avatar arrives, a default head chosen by sex is shown.
			img.setImageResource(
					data.getiSex() == 1 
					? R.drawable.default_list_male_head 
					: R.drawable.default_list_female_head);
		}
	}

	class ViewHolder{
		TextView face_list_alpha;
		ImageView face_avatar_image;
		TextView face_user_name;
		TextView face_user_age;
		TextView face_user_lev;
		ImageView face_selected;
		ImageView line;
	}
	
	private class I366Face_Selecte_Send_Person_Callback implements I366DisCallback{
		@Override
		public void imageLoaded(Bitmap imageBitmap, String picName, int position) {
			// Looks in the list for the view still tagged with this picture name; if that row has
			// been reused for another friend nothing is found and the bitmap is not applied.
			ImageView imageViewByTag = (ImageView)face_list.findViewWithTag(picName);
			if(imageViewByTag != null){
				if(imageBitmap != null){
					imageViewByTag.setImageBitmap(imageBitmap);
				}
			}
		}
	}
}
