/*
 * Binds a list of live rooms to a ListView as rows of cards: row 0 shows two rooms in its own
 * layout, and every later row shows three in another. getCount and getIndex map each list row to
 * positions in the room-id list held by I366Main_Live_Hall_Data. For each card, showData looks up
 * the room's item, fills in the text and visibility, starts the cover and level image loads, and
 * attaches a click listener that opens the room screen. Each image view is tagged with its url
 * plus room id before its load starts. The shared callback later searches the ListView by that
 * tag, so a fetched bitmap goes to whichever view carries the tag at that moment.
 */
package com.i366.com.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.main.I366MainData;

import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Main_Live_Hall_Adapter extends BaseAdapter {
	/**
	 * Searched by tag in imageUrlLoaded to find the view whose image has just arrived.
	 */
	private ListView 															    		listView;
	private I366MainData 															    	i366MainData;
	private LayoutInflater															    	inflater;
	/**
	 * Source of the ordered room ids and of the per-room items. It is read on every getCount and
	 * bind rather than copied, so the rows reflect its contents as of each redraw.
	 */
	private I366Main_Live_Hall_Data 												    	i366Main_Live_Hall_Data;
	private I366Main_Live_Hall_Callback 												    callback;
	/**
	 * Pixel sizes are computed once in the constructor. The same cover size is requested for the
	 * cards of both row types.
	 */
	private int																			   	picFirstWidth;
	private int																			   	levelWidth;
	private int																			   	levelHeight; 
	private int																			   	picFirstHeight;
	/**
	 * One loader serves every card. It is built on the executor and image cache supplied by the
	 * main data object.
	 */
	private I366Emoji_Async_Loader   													    i366Emoji_Async_Loader;
	/**
	 * The hosting screen: it supplies the inflater and dp conversion, holds the clickable flag
	 * that gates room launches, and starts the room activity.
	 */
	private I366Main_Live_Hall 															i366Main_Live_Hall;
	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the adapter;
	 * it is handed to every image request.
	 */
	private Handler handler = new Handler();
	/**
	 * Maps an anchor_lv value to the drawable shown in each card's lv_image.
	 */
	private I366Live_Room_Resources 						                                mResources;
	/**
	 * First and Other are the two view type ids, and First also marks list position 0. As final
	 * fields with constant initializers they are constant variables, which is what lets getView
	 * use them as case labels. Max is the number of view types.
	 */
	private final int                                                                       First = 0;
	private final int                                                                       Other = 1;
	private final int                                                                       Max   = 2;
	
	public I366Main_Live_Hall_Adapter(I366Main_Live_Hall i366Main_Live_Hall
			                          ,I366Main_Live_Hall_Data i366Main_Live_Hall_Data
			                          ,I366MainData i366MainData
			                          ,ListView listView) {
		this.i366Main_Live_Hall_Data = i366Main_Live_Hall_Data;
		this.i366Main_Live_Hall      = i366Main_Live_Hall;
		this.listView                = listView;
		this.i366MainData            = i366MainData;
		inflater                     = LayoutInflater.from(i366Main_Live_Hall);
		i366Emoji_Async_Loader       = new I366Emoji_Async_Loader(i366Main_Live_Hall, i366MainData.getExecutorService(), i366MainData.getImageCache());
		I366Logic i366Logic          = new I366Logic(i366Main_Live_Hall);
		// The 149 by 109 dp cover size and the 38 by 36 dp badge size are converted by
		// I366Logic.dip2px into the pixel values given to the image requests.
		picFirstWidth                = i366Logic.dip2px(149);
		picFirstHeight               = i366Logic.dip2px(109);
		levelWidth                   = i366Logic.dip2px(38);
		levelHeight                  = i366Logic.dip2px(36);
		callback                     = new I366Main_Live_Hall_Callback();
		mResources                   = new I366Live_Room_Resources();
	}
	
	@Override
	public int getCount() {
		// Counts rows, not rooms, as size/3 + 1. With 5 rooms that gives 2 rows (0,1 | 2,3,4);
		// with 8 it gives 3 rows (0,1 | 2,3,4 | 5,6,7); with 6 it also gives 3 rows, the last
		// showing only room 5. An empty list gives 0 rows.
		return i366Main_Live_Hall_Data.getLiveListSize() > 0 ? i366Main_Live_Hall_Data.getLiveListSize() / 3 + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		// A row carries two or three rooms, so no single item or id describes it; binding reads
		// the data by index through getIndex instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override 
	public int getItemViewType(int position) { 
		// Only row 0 uses the two-card layout; all other rows share the three-card one. The
		// ListView only hands back a recycled row of the same type.
		return position == First ? First:Other;
	} 
	
	@Override 
	public int getViewTypeCount() { 
		// Must equal the number of distinct values getItemViewType returns, so that each recycled
		// row is paired with the layout it was inflated from.
		return Max; 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder                         viewHolder;
		// A fresh row inflates the layout for its type and keeps its views in a ViewHolder stored
		// as the tag. A recycled row reuses that holder, which matches because recycling stays
		// within one view type.
		if (convertView == null) {
			viewHolder                                = new ViewHolder();
			switch (getItemViewType(position)) {
			case First:
				// The two-card layout has no third slot, so the _2 fields of this holder stay
				// null. They are read only in the Other case.
				convertView                           = inflater.inflate(R.layout.i366main_live_hall_item_first, null);
				viewHolder.i366main_live_hall_item_layout_0  = (RelativeLayout) convertView.findViewById(R.id.i366main_live_hall_item_layout_0);
				viewHolder.i366main_live_hall_item_pic_image_0  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_pic_image_0);
				viewHolder.i366main_live_hall_item_new_image_0  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_new_image_0);
				viewHolder.i366main_live_hall_item_colored_projection_text_0  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_colored_projection_text_0);
				viewHolder.i366main_live_hall_item_colored_text_0  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_colored_text_0);
				viewHolder.i366main_live_hall_item_video_image_0  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_video_image_0);
				viewHolder.i366main_live_hall_item_name_text_0  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_name_text_0);
				viewHolder.i366main_live_hall_item_lv_image_0  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_lv_image_0);
				
				viewHolder.i366main_live_hall_item_layout_1  = (RelativeLayout) convertView.findViewById(R.id.i366main_live_hall_item_layout_1);
				viewHolder.i366main_live_hall_item_pic_image_1  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_pic_image_1);
				viewHolder.i366main_live_hall_item_new_image_1  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_new_image_1);
				viewHolder.i366main_live_hall_item_colored_projection_text_1  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_colored_projection_text_1);
				viewHolder.i366main_live_hall_item_colored_text_1  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_colored_text_1);
				viewHolder.i366main_live_hall_item_video_image_1  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_video_image_1);
				viewHolder.i366main_live_hall_item_name_text_1  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_name_text_1);
				viewHolder.i366main_live_hall_item_lv_image_1  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_lv_image_1);
				break;
			case Other:
				convertView                           = inflater.inflate(R.layout.i366main_live_hall_item_other, null);
				viewHolder.i366main_live_hall_item_layout_0  = (RelativeLayout) convertView.findViewById(R.id.i366main_live_hall_item_layout_0);
				viewHolder.i366main_live_hall_item_pic_image_0  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_pic_image_0);
				viewHolder.i366main_live_hall_item_new_image_0  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_new_image_0);
				viewHolder.i366main_live_hall_item_colored_projection_text_0  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_colored_projection_text_0);
				viewHolder.i366main_live_hall_item_colored_text_0  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_colored_text_0);
				viewHolder.i366main_live_hall_item_video_image_0  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_video_image_0);
				viewHolder.i366main_live_hall_item_name_text_0  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_name_text_0);
				viewHolder.i366main_live_hall_item_lv_image_0  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_lv_image_0);
				
				viewHolder.i366main_live_hall_item_layout_1  = (RelativeLayout) convertView.findViewById(R.id.i366main_live_hall_item_layout_1);
				viewHolder.i366main_live_hall_item_pic_image_1  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_pic_image_1);
				viewHolder.i366main_live_hall_item_new_image_1  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_new_image_1);
				viewHolder.i366main_live_hall_item_colored_projection_text_1  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_colored_projection_text_1);
				viewHolder.i366main_live_hall_item_colored_text_1  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_colored_text_1);
				viewHolder.i366main_live_hall_item_video_image_1  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_video_image_1);
				viewHolder.i366main_live_hall_item_name_text_1  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_name_text_1);
				viewHolder.i366main_live_hall_item_lv_image_1  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_lv_image_1);
				
				viewHolder.i366main_live_hall_item_layout_2  = (RelativeLayout) convertView.findViewById(R.id.i366main_live_hall_item_layout_2);
				viewHolder.i366main_live_hall_item_pic_image_2  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_pic_image_2);
				viewHolder.i366main_live_hall_item_new_image_2  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_new_image_2);
				viewHolder.i366main_live_hall_item_colored_projection_text_2  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_colored_projection_text_2);
				viewHolder.i366main_live_hall_item_colored_text_2  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_colored_text_2);
				viewHolder.i366main_live_hall_item_video_image_2  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_video_image_2);
				viewHolder.i366main_live_hall_item_name_text_2  = (TextView)  convertView.findViewById(R.id.i366main_live_hall_item_name_text_2);
				viewHolder.i366main_live_hall_item_lv_image_2  = (ImageView)  convertView.findViewById(R.id.i366main_live_hall_item_lv_image_2);				
				break;
			}
			convertView.setTag(viewHolder);
		}else {
			viewHolder                                = (ViewHolder) convertView.getTag();
		}
		
		// Binding runs on every call, new or recycled, so each slot's content and visibility are
		// overwritten from the current data.
		switch (getItemViewType(position)) {
		case First:
			// Slot 0 needs no bounds check. The last row is size/3, and its first index,
			// 3*(size/3) - 1 (or 0 for row 0), is always below a nonzero size; for example, with 6
			// rooms, row 2 starts at 5.
			int first_one                             = getIndex(position, 0);
			showData(viewHolder.i366main_live_hall_item_layout_0
					, viewHolder.i366main_live_hall_item_pic_image_0
					, viewHolder.i366main_live_hall_item_new_image_0
					, viewHolder.i366main_live_hall_item_colored_projection_text_0
					, viewHolder.i366main_live_hall_item_colored_text_0
					, viewHolder.i366main_live_hall_item_video_image_0
					, viewHolder.i366main_live_hall_item_name_text_0
					, viewHolder.i366main_live_hall_item_lv_image_0, first_one, R.drawable.i366main_live_hall_item_first_pic);
			int first_twe                             = getIndex(position, 1);
			// The second room may not exist; with one room, index 1 is past the end. The slot is
			// then made INVISIBLE, which keeps its space in the layout, and it is set VISIBLE
			// again when a recycled row does have a room for it.
			if (i366Main_Live_Hall_Data.getLiveListSize() > first_twe) {
				viewHolder.i366main_live_hall_item_layout_1.setVisibility(View.VISIBLE);
				showData(viewHolder.i366main_live_hall_item_layout_1
						, viewHolder.i366main_live_hall_item_pic_image_1
						, viewHolder.i366main_live_hall_item_new_image_1
						, viewHolder.i366main_live_hall_item_colored_projection_text_1
						, viewHolder.i366main_live_hall_item_colored_text_1
						, viewHolder.i366main_live_hall_item_video_image_1
						, viewHolder.i366main_live_hall_item_name_text_1
						, viewHolder.i366main_live_hall_item_lv_image_1, first_twe, R.drawable.i366main_live_hall_item_first_pic);
			}else {
				viewHolder.i366main_live_hall_item_layout_1.setVisibility(View.INVISIBLE);
			}
			break;
		case Other:
			int other_one                             = getIndex(position, 0);
			showData(viewHolder.i366main_live_hall_item_layout_0
					, viewHolder.i366main_live_hall_item_pic_image_0
					, viewHolder.i366main_live_hall_item_new_image_0
					, viewHolder.i366main_live_hall_item_colored_projection_text_0
					, viewHolder.i366main_live_hall_item_colored_text_0
					, viewHolder.i366main_live_hall_item_video_image_0
					, viewHolder.i366main_live_hall_item_name_text_0
					, viewHolder.i366main_live_hall_item_lv_image_0, other_one, R.drawable.i366main_live_hall_item_other_pic);
			int other_twe                             = getIndex(position, 1);
			if (i366Main_Live_Hall_Data.getLiveListSize() > other_twe) {
				viewHolder.i366main_live_hall_item_layout_1.setVisibility(View.VISIBLE);
				showData(viewHolder.i366main_live_hall_item_layout_1
						, viewHolder.i366main_live_hall_item_pic_image_1
						, viewHolder.i366main_live_hall_item_new_image_1
						, viewHolder.i366main_live_hall_item_colored_projection_text_1
						, viewHolder.i366main_live_hall_item_colored_text_1
						, viewHolder.i366main_live_hall_item_video_image_1
						, viewHolder.i366main_live_hall_item_name_text_1
						, viewHolder.i366main_live_hall_item_lv_image_1, other_twe, R.drawable.i366main_live_hall_item_other_pic);
			}else {
				viewHolder.i366main_live_hall_item_layout_1.setVisibility(View.INVISIBLE);
			}
			int other_three                             = getIndex(position, 2);
			// The third slot gets the same check. With 6 rooms, row 2 covers indexes 5, 6 and 7,
			// so only its first slot shows.
			if (i366Main_Live_Hall_Data.getLiveListSize() > other_three) {
				viewHolder.i366main_live_hall_item_layout_2.setVisibility(View.VISIBLE);
				showData(viewHolder.i366main_live_hall_item_layout_2
						, viewHolder.i366main_live_hall_item_pic_image_2
						, viewHolder.i366main_live_hall_item_new_image_2
						, viewHolder.i366main_live_hall_item_colored_projection_text_2
						, viewHolder.i366main_live_hall_item_colored_text_2
						, viewHolder.i366main_live_hall_item_video_image_2
						, viewHolder.i366main_live_hall_item_name_text_2
						, viewHolder.i366main_live_hall_item_lv_image_2, other_three, R.drawable.i366main_live_hall_item_other_pic);
			}else {
				viewHolder.i366main_live_hall_item_layout_2.setVisibility(View.INVISIBLE);
			}
			break;
		}
		return convertView;
	}

	// The first row holds two rooms, every following row holds three.
	private int getIndex(int position,int index) {
		// Row 0 gives index directly; row p gives 3p - 1 + index. For example, position 2 with
		// index 1 gives 3*3 - 3 - 1 + 1 = 6, the middle card of the third row.
		return (position + 1) * 3 - (position == 0 ? 2 : 3) - 1 + index;
	}

	private void showData(RelativeLayout layout
			              ,ImageView                                          pic_image
			              ,ImageView                                          new_image
			              ,TextView                                           colored_projection_text
			              ,TextView                                           colored_text
			              ,ImageView                                          video_image
			              ,TextView                                           name_text
			              ,ImageView                                          lv_image
			              ,int                                                index
			              ,int                                                resId) {
		// Maps the list position to a room id, then the id to its item. getHallMap creates and
		// stores an empty item for an unknown id, so data is not null here, and such a room shows
		// the defaults: an empty name and 0 members.
		int                                       room_id                     = i366Main_Live_Hall_Data.getLiveListItem(index); 
		I366Main_Live_Hall_Item                   data                        = i366Main_Live_Hall_Data.getHallMap(room_id);
		name_text.setText(data.getAnchor_name());
		showColored(colored_projection_text, colored_text, data.getOnline_member());
		// Both branches set visibility, because a recycled card may still carry the state of the
		// room it showed before.
		if (data.isAnchor_online()) {
			video_image.setVisibility(View.VISIBLE);
		}
		else {
			video_image.setVisibility(View.INVISIBLE);
		}
		// The badge view is made visible on every bind; showLevel then clears its bitmap when no
		// image is ready.
		new_image.setVisibility(View.VISIBLE);
		showLevel(new_image, data.getAnchor_level_image(), data.getRoom_id(), index, levelWidth, levelHeight);
		
		lv_image.setImageResource(mResources.anchorDrawableId(data.getAnchor_lv()));
		// The cover request uses the room id as uid, and resId as the placeholder that matches
		// this row type.
		showPic(pic_image, data.getCover_image(), data.getRoom_id(), index, picFirstWidth, picFirstHeight, resId);

		// A new listener per bind captures this room's item and replaces the one that a recycled
		// card held.
		I366Main_Live_Hall_Adapter_Listener                 i366Main_Live_Hall_Adapter_Listener   = new I366Main_Live_Hall_Adapter_Listener(data);
		layout.setOnClickListener(i366Main_Live_Hall_Adapter_Listener);
	}

	/**
	 * Opens the room screen for the one item captured at bind time.
	 */
	class I366Main_Live_Hall_Adapter_Listener implements View.OnClickListener {
        private I366Main_Live_Hall_Item                         item;

        public I366Main_Live_Hall_Adapter_Listener(I366Main_Live_Hall_Item item) {
    		this.item                        = item;
		}
		@Override
		public void onClick(View v) {
			// Only the three card layout ids react; a click from any other view falls to default
			// and does nothing.
			switch (v.getId()) {
			case R.id.i366main_live_hall_item_layout_0:
			case R.id.i366main_live_hall_item_layout_1:
			case R.id.i366main_live_hall_item_layout_2:
				// The hall's clickable flag gates launching. It is cleared before startActivity,
				// so further card taps do nothing until it is set back.
				if (i366Main_Live_Hall.isClickable()) {
					i366Main_Live_Hall.setClickable(false);
					Intent                i                      = new Intent(i366Main_Live_Hall,I366Live_Room.class);
					// The room screen receives isLogin as true and this item serialized under
					// "roomData", which is why the item class is Serializable.
					i.putExtra("isLogin", true);
					Bundle bundle   = new Bundle();
					bundle.putSerializable("roomData", item);
					i.putExtras(bundle);
					i366Main_Live_Hall.startActivity(i);//启动Activity
				}
				break;
			default:
				break;
			}
		}
	}

	private void showColored(TextView colored_projection_text, TextView colored_text, int online_membe) {
		// Both views get the same count as text; "" + int turns 42 into "42".
		colored_projection_text.setText("" + online_membe);
		colored_text.setText("" + online_membe);
	}
	
	private void showPic(ImageView i366main_live_hall_item_pic_image
			             ,String url
			             ,int uid
			             ,int position
			             ,int picWidth
			             ,int picHeight
			             ,int resId) {
		// Tagging before the request matters: a recycled view takes the new tag at once, and
		// imageUrlLoaded finds views by url + uid. For example, cover "c.jpg" for room 12 gives
		// the tag "c.jpg12".
		i366main_live_hall_item_pic_image.setTag(url + uid);
		Bitmap bitmap                                              =  i366Emoji_Async_Loader.loadDrawable(new I366EmojiData(url
				                                                                                                            , uid
				                                                                                                            , 0
				                                                                                                            , picWidth
				                                                                                                            , picHeight
				                                                                                                            , 0
				                                                                                                            , 5
				                                                                                                            , position
				                                                                                                            , handler
				                                                                                                            , callback));
		// A bitmap returned at once is shown immediately. On null, the row's placeholder drawable
		// is shown, and imageUrlLoaded can replace it later.
		if (bitmap != null) {
			i366main_live_hall_item_pic_image.setImageBitmap(bitmap);
		}else {
			i366main_live_hall_item_pic_image.setImageResource(resId);
		}
	}
	
	/**
	 * Follows the same tag-then-load steps as showPic, but for the level badge and with no
	 * placeholder drawable.
	 */
	private void showLevel(ImageView new_image, String url, int uid, int position, int picWidth, int picHeight) {
		new_image.setTag(url + uid);
		Bitmap bitmap                                              =  i366Emoji_Async_Loader.loadDrawable(new I366EmojiData(url
				                                                                                                            , uid
				                                                                                                            , 0
				                                                                                                            , picWidth
				                                                                                                            , picHeight
				                                                                                                            , 0
		                                                                                                                    , 5
				                                                                                                            , position
				                                                                                                            , handler
				                                                                                                            , callback));
		if (bitmap != null) {
			new_image.setImageBitmap(bitmap);
		}else {
			// Clearing on null stops a recycled view from showing the badge of the room it held
			// before.
			new_image.setImageBitmap(null);
		}
	}
	
	/**
	 * Passes the release on to the shared main data object, which also supplies the executor and
	 * image cache that the loader uses.
	 */
	public void recycle() {
		i366MainData.recycle();
	}
	
	/**
	 * Caches one row's views so that rebinding skips findViewById. The suffixes _0, _1 and _2 are
	 * card slots 0, 1 and 2, matching getIndex's index argument.
	 */
	class ViewHolder {
		RelativeLayout              i366main_live_hall_item_layout_0;
		ImageView                   i366main_live_hall_item_pic_image_0;
		ImageView                   i366main_live_hall_item_new_image_0;
		TextView                    i366main_live_hall_item_colored_projection_text_0;
		TextView                    i366main_live_hall_item_colored_text_0;
		ImageView                   i366main_live_hall_item_video_image_0;
		TextView                    i366main_live_hall_item_name_text_0;
		ImageView                   i366main_live_hall_item_lv_image_0;
		RelativeLayout              i366main_live_hall_item_layout_1;
		ImageView                   i366main_live_hall_item_pic_image_1;
		ImageView                   i366main_live_hall_item_new_image_1;
		TextView                    i366main_live_hall_item_colored_projection_text_1;
		TextView                    i366main_live_hall_item_colored_text_1;
		ImageView                   i366main_live_hall_item_video_image_1;
		TextView                    i366main_live_hall_item_name_text_1;
		ImageView                   i366main_live_hall_item_lv_image_1;
		RelativeLayout              i366main_live_hall_item_layout_2;
		ImageView                   i366main_live_hall_item_pic_image_2;
		ImageView                   i366main_live_hall_item_new_image_2;
		TextView                    i366main_live_hall_item_colored_projection_text_2;
	    TextView                    i366main_live_hall_item_colored_text_2;
		ImageView                   i366main_live_hall_item_video_image_2;
		TextView                    i366main_live_hall_item_name_text_2;
		ImageView                   i366main_live_hall_item_lv_image_2;
	}
	
	/**
	 * One instance is shared by every cover and badge request this adapter makes.
	 */
	private class I366Main_Live_Hall_Callback implements I366EmojiCallback {
		@Override
		public void xmlLoaded(String xmlStr, String url, int uid) {
		}
		
		@Override
		public void imageUrlLoaded(Bitmap imageBitmap, String url, int uid) {
			// Finds the target by tag across the whole ListView. If no view there carries url +
			// uid, for example because its row was rebound to another room, the bitmap is not
			// applied.
			if (imageBitmap != null) {
				ImageView imageView                            = (ImageView) listView.findViewWithTag(url + uid);
				if (imageView != null) {
					imageView.setImageBitmap(imageBitmap);
				}
			}
		}

		@Override
		public void dataLoaded(byte[] dataBytes, String url, int type, int uid) {
		}
	}
}
