/*
 * Fills a ListView with one ranked row per fan for the ranking chosen by fans_type. getView maps
 * each position to a user id through the room data's fans list, then looks that member up in the
 * audience map. showData then fills the rank, avatar, name with its wealth icon, diamond badges
 * and a consumption amount. Avatars come from an async picture loader, and each row's ImageView is
 * tagged with the picture key so the callback can find that view when the bitmap arrives. Rows are
 * recycled through ViewHolder tags, so values left by an earlier user must be overwritten on each
 * bind.
 */
package com.i366.com.live;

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

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Live_Room_Fans_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private I366Live_Room_Fans_Callback callback;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366_Data i366_Data;
	/**
	 * Created on the constructing thread, so loader callbacks posted through it run on that
	 * thread's Looper; the ListView lookup in the callback needs this to be the UI thread.
	 */
	private Handler handler = new Handler();
	private I366Live_Room_Data i366Live_Room_Data;
	/**
	 * Avatar edge length in pixels (50dp), passed as both width and height to the loader; round is
	 * a 3dp value passed with it.
	 */
	private int width ;
	private int round;
	private I366Live_Room_Resources mResources;
	private ListView listView;
	/**
	 * Selects which ranking is listed and which consumption figure showData reads: 1, 2 or 3.
	 */
	private int fans_type;
	public I366Live_Room_Fans_Adapter(I366Live_Room_Data i366Live_Room_Data,I366Live_Room context,ListView listView,int fans_type) {
		this.fans_type = fans_type;
		this.i366Live_Room_Data = i366Live_Room_Data;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		i366_Data = (I366_Data) context.getApplication();
		i366Pic_Async_Loader = new I366Pic_Async_Loader(context,i366Live_Room_Data.getI366FileDownload(),i366Live_Room_Data.getImageCache());
		callback = new I366Live_Room_Fans_Callback();
		I366Logic i366Logic = new I366Logic(context);
		width = i366Logic.dip2px(50);
		round = i366Logic.dip2px(3);
		mResources = new I366Live_Room_Resources();
	}
	@Override
	public int getCount() {
		return i366Live_Room_Data.getFansListSize(fans_type);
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
		ViewHolder viewHolder ;
		// A new row inflates the layout once and caches its child views in a ViewHolder tag; a
		// recycled row reuses them.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366live_room_fans_list_item,null);
			viewHolder.i366live_room_fans_num_text = (TextView) convertView.findViewById(R.id.i366live_room_fans_num_text);
			viewHolder.i366live_room_fans_pic_image = (ImageView) convertView.findViewById(R.id.i366live_room_fans_pic_image);
			viewHolder.i366live_room_fans_name_text = (TextView) convertView.findViewById(R.id.i366live_room_fans_name_text);
			viewHolder.i366live_room_fans_ledou_text = (TextView) convertView.findViewById(R.id.i366live_room_fans_ledou_text);
			viewHolder.i366live_room_fans_diamond_layout = (LinearLayout) convertView.findViewById(R.id.i366live_room_fans_diamond_layout);
			viewHolder.i366live_room_fans_red_diamond_image = (ImageView) convertView.findViewById(R.id.i366live_room_fans_red_diamond_image);
			viewHolder.i366live_room_fans_blue_diamond_image = (ImageView) convertView.findViewById(R.id.i366live_room_fans_blue_diamond_image);
			viewHolder.i366live_room_fans_green_diamond_image = (ImageView) convertView.findViewById(R.id.i366live_room_fans_green_diamond_image);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The fans list holds user ids only; member details come from the shared audience map
		// keyed by that id.
		int userId = i366Live_Room_Data.getFansListItem(fans_type,position);
		RoomMemberData data = i366Live_Room_Data.getAudienceMap(userId);
		showData(viewHolder,data,position);
		return convertView;
	}

	private void showData(ViewHolder viewHolder,RoomMemberData data,int position) {
		
		showNum(viewHolder.i366live_room_fans_num_text,position);
		showImage(viewHolder.i366live_room_fans_pic_image,data,position);
		showName(viewHolder,data);
		showDiamond(viewHolder,data);
		// fans_type 1 reads the day figure, 2 the month figure and 3 the super figure; any other
		// value leaves 0 and shows 0.0.
		int ledou = 0;
		switch (fans_type) {
		case 1:
			ledou = data.getDay_consume_ledou();
			break;
		case 2:
			ledou = data.getMonth_consume_ledou();
			break;
		case 3:
			ledou = data.getSuper_consume_ledou();
			break;
		}
		// The stored value is divided by 100 as a float, e.g. 1234 shows as 12.34 and 500 as 5.0.
		viewHolder.i366live_room_fans_ledou_text.setText(""+(ledou/100f));
	}
	
	private void showName(ViewHolder viewHolder,RoomMemberData data){
		viewHolder.i366live_room_fans_name_text.setText(data.getUser_name());
		// The wealth-level icon is drawn at the name's left, with its id taken from the resources
		// helper for the member's level.
		int leftId = mResources.wealthId(data.getWealth_level());
		viewHolder.i366live_room_fans_name_text.setCompoundDrawablesWithIntrinsicBounds(leftId, 0, 0, 0);
	}
	
	private void showDiamond(ViewHolder viewHolder,RoomMemberData data){
		// The three views are slots filled left to right in green, blue, red order, not fixed per
		// colour: a member with only blue and red shows blue in the first slot and red in the
		// second.
		ImageView[] mImageViews = new ImageView[]{
				viewHolder.i366live_room_fans_green_diamond_image,
				viewHolder.i366live_room_fans_blue_diamond_image,
				viewHolder.i366live_room_fans_red_diamond_image
		};
		// All slots are hidden first so badges from a recycled row do not remain.
		for (int i = 0; i < mImageViews.length; i++) {
			mImageViews[i].setVisibility(View.INVISIBLE);
		}
		int mDiamondSize = 0;
		if (data.isVip_green()) {
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366live_room_green);
			mDiamondSize++;
		}
		if (data.isVip_blue()) {
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366live_room_blue);
			mDiamondSize++;
		}
		if (data.isVip_red()) {
			mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
			mImageViews[mDiamondSize].setImageResource(R.drawable.i366live_room_red);
			mDiamondSize++;
		}
		// Any badge gives the name one colour and shows the badge row; with none the name gets the
		// other colour and the row is hidden but keeps its space.
		if (mDiamondSize > 0) {
			viewHolder.i366live_room_fans_name_text.setTextColor(0xffe71614);
			viewHolder.i366live_room_fans_diamond_layout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.i366live_room_fans_name_text.setTextColor(0xff828282);
			viewHolder.i366live_room_fans_diamond_layout.setVisibility(View.INVISIBLE);
		}
	}
	
	private void showImage(ImageView imageView,RoomMemberData data,int position) {
		// Tagging the view with the picture key lets the callback find it later; once a recycled
		// row gets a new key, a late bitmap for the old key matches no view and is dropped.
		imageView.setTag(data.getUser_pic());
		Bitmap createBitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366_Data.getMyAvatarFileFolder(), 
				i366_Data.getTempFileFolder(),
												  data.getUser_pic(),
												  position,
												  width,
												  width,
												  round,
												  (short) 43,
												  true,handler,callback));
		// A null result means the picture is not ready yet; the placeholder shows until
		// imageLoaded delivers it.
		if (createBitmap != null) {
			imageView.setImageBitmap(createBitmap);
		}else{
			imageView.setImageResource(R.drawable.i366live_room_audienc_pic);
		}
	}
	
	private void showNum(TextView i366live_room_fans_num_text,int position) {
		// Position 0 shows no number, only a background drawable; positions 1 and 2 show ranks 2
		// and 3 in one colour; later rows show position+1 in another. The other cases clear the
		// background to 0 because a recycled top row would keep its drawable.
		switch (position) {
			case 0:
				i366live_room_fans_num_text.setText("");
				i366live_room_fans_num_text.setBackgroundResource(R.drawable.i366live_room_fans_shape_logo);
				break;
			case 1:
			case 2:
				i366live_room_fans_num_text.setText(""+(position+1));
				i366live_room_fans_num_text.setBackgroundResource(0);
				i366live_room_fans_num_text.setTextColor(0xffda8038);
				break;
			default:
				i366live_room_fans_num_text.setText(""+(position+1));
				i366live_room_fans_num_text.setBackgroundResource(0);
				i366live_room_fans_num_text.setTextColor(0xff414141);
				break;
		}
	}
	
	class ViewHolder{
		TextView i366live_room_fans_num_text;
		TextView i366live_room_fans_name_text;
		ImageView i366live_room_fans_pic_image;
		TextView i366live_room_fans_ledou_text;
		LinearLayout i366live_room_fans_diamond_layout;
		ImageView i366live_room_fans_red_diamond_image;
		ImageView i366live_room_fans_blue_diamond_image;
		ImageView i366live_room_fans_green_diamond_image;
	}
	
	/**
	 * Receives bitmaps from the async loader and sets each one on whichever visible ImageView
	 * still carries the matching tag.
	 */
	private class I366Live_Room_Fans_Callback implements I366DisCallback{

		@Override
		public void imageLoaded(Bitmap imageBitmap, String tag,int position) {
			// findViewWithTag returns null when no visible row holds this key any more, e.g. after
			// scrolling or rebinding.
			ImageView imageViewByTag = (ImageView) listView.findViewWithTag(tag);
			if (imageViewByTag != null && imageBitmap != null) {
				imageViewByTag.setImageBitmap(imageBitmap);
			}
		}
		
	}

}
