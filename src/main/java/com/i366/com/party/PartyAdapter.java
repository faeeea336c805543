/*
 * Supplies the rows of the party ListView. Until PartyLogic reports that info has loaded, getCount
 * is 0; after that, row 0 is a search entry and each later row shows one user id from the logic's
 * party list, looked up in PartyData. Rows are inflated once per view type and reused through a
 * ViewHolder stored as the view's tag. Pictures go through the shared ImageLoader with one
 * PartyListener, which also handles search clicks. That listener finds the target ImageView again
 * by tag inside data_list, and when a big picture fails it retries the same view with the user's
 * small picture.
 */
package com.i366.com.party;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.user.LevelInfo;
import com.i366.com.user.LevelLightItem;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

import org.i366.data.I366Application;

public class PartyAdapter extends BaseAdapter
{
	/**
	 * Row kinds: search_type for row 0 once info is loaded, info_type for every user row.
	 * type_count must equal the number of distinct kinds, or recycled views could come back with
	 * the wrong holder.
	 */
	private static final int	search_type		= 0;
	private static final int	info_type		= 1;
	private static final int	type_count		= 2;
	/**
	 * Read once at construction and used as the height of every user row.
	 */
	private final int			widthPixels;
	private PartyListener		listener;
	private I366Application		mApp;
	private LayoutInflater		inflater;
	private PartyLogic			mLogic;
	/**
	 * Kept so the image callbacks can find a row's ImageView by tag instead of holding view
	 * references.
	 */
	private ListView			data_list;

	public PartyAdapter(PartyFragment mFragment, PartyLogic mLogic, ListView data_list)
	{
		this.mLogic = mLogic;
		this.data_list = data_list;
		this.inflater = LayoutInflater.from(mFragment.getActivity());
		this.mApp = (I366Application) mFragment.getActivity().getApplication();
		this.listener = new PartyListener();
		this.widthPixels = mFragment.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public int getCount()
	{
		// One extra row for the search entry. For example, 3 user ids give 4 rows: row 0 is
		// search, and rows 1 to 3 map to list indices 0 to 2.
		return !mLogic.isGetInfo() ? 0 : mLogic.getPartyList().size()+1;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Only position 0 with info loaded is the search row. While info isn't loaded getCount is
		// 0, so no rows are built in that state.
		return !mLogic.isGetInfo()||position!=0 ? info_type : search_type;
	}

	@Override
	public int getViewTypeCount()
	{
		return type_count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int ViewType = getItemViewType(position);
		ViewHolder holder = null;
		// A holder is built only for a fresh view. A recycled convertView already carries the
		// holder of its own view type, because getViewTypeCount reports both kinds.
		if (convertView == null)
		{
			holder = new ViewHolder();
			switch (ViewType)
			{
				case search_type:
					convertView = inflater.inflate(R.layout.list_party_search_item, null);
					holder.item_search_layout = (RelativeLayout) convertView.findViewById(R.id.item_search_layout);
					holder.item_search_layout.setOnClickListener(listener);
					break;
				default:
					convertView = inflater.inflate(R.layout.list_party_item, null);
					holder.item_head_image = (ImageView) convertView.findViewById(R.id.item_head_image);
					holder.item_name_text = (TextView) convertView.findViewById(R.id.item_name_text);
					holder.item_big_pic_image = (ImageView) convertView.findViewById(R.id.item_big_pic_image);
					holder.item_sex_image = (ImageView) convertView.findViewById(R.id.item_sex_image);
					holder.item_light_image = (ImageView) convertView.findViewById(R.id.item_light_image);
					holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
					// The cast requires item_layout's parent in list_party_item to be a
					// LinearLayout. Setting the height to the screen width makes the row's height
					// equal to the full screen width.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_layout.getLayoutParams();
					params.height = widthPixels;
					holder.item_layout.setLayoutParams(params);
					break;
			}
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		switch (ViewType)
		{
			case search_type:
				break;
			default:
				// Subtracting 1 skips the search row, so adapter position 1 shows party list index
				// 0.
				onShowPartyData(holder, position-1);
				break;
		}
		return convertView;
	}

	private void onShowPartyData(ViewHolder holder, int index)
	{
		final int user_id = mLogic.getPartyList().get(index);
		// getPartyMap creates and stores an empty item for an unknown id, so item is never null
		// here. An unknown id shows an empty name with default values.
		final PartyItem item = mLogic.getPartyData().getPartyMap(user_id);
		holder.item_name_text.setText(item.getNick_name());
		// Only sex value 2 gets the female icons; every other value, including the default 0, gets
		// the male ones.
		if (item.getSex() == 2)
		{
			holder.item_sex_image.setImageResource(R.drawable.female_icon);
			holder.item_head_image.setBackgroundResource(R.drawable.title_head_bg);
		}
		else
		{
			holder.item_sex_image.setImageResource(R.drawable.man_icon);
			holder.item_head_image.setBackgroundResource(R.drawable.title_head_man_bg);
		}
		final LevelLightItem mLightItem = mApp.getLevelInfo().getLightLevelInfo(item.getLight_total());
		// The light level becomes a zero-based index clamped to the resIds range. With 5 entries,
		// level 7 gives 6, clamped to 4, and level 0 gives -1, raised to 0 on the next line.
		int resIndex = (mLightItem.getLevel() - 1) < LevelInfo.resIds.length ? (mLightItem.getLevel() - 1) : LevelInfo.resIds.length - 1;
		resIndex = resIndex < 0 ? 0 : resIndex;
		holder.item_light_image.setImageResource(LevelInfo.resIds[resIndex]);
		// The big picture uses its URL as both tag and path, and passes the user id to
		// showImageOnFail; onLoadingFailed uses that id to look the user up for the fallback.
		displayImage(holder.item_big_pic_image,item.getBig_pic_url(),item.getBig_pic_url(),(short)101,640,user_id);
		displayImage(holder.item_head_image, item.getPic_url());
	}

	protected void displayImage(ImageView item_pic_image, String tag,String path, short type,float showWidth,int user_id)
	{
		// Key and uri come from path while the tag comes from the separate tag argument. This lets
		// a fallback load keep the big picture's tag but fetch another URL.
		ImageOptions options = new ImageOptions.Builder().setKey(path).setPictureType(ImageOptions.PictureType.PREVIEW).setTag(tag).setUri(path).
		setDstName(NetworkData.TcpPicAddress).setDstPort(NetworkData.TcpPicPort).setShowWidth(showWidth).
		showStratImage(R.drawable.head_bg_icon).showImageForEmptyUri(R.drawable.head_bg_icon).showImageOnFail(user_id).
		setType(type).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(item_pic_image, options, listener);
	}
	
	protected void displayImage(ImageView head_image,String path)
	{
		// Key and tag both get the suffix "_640" and the image is rounded with 640. Type 43 and
		// display width 150 match the size the failure fallback uses.
		ImageOptions options = new ImageOptions.Builder().setKey(path+"_"+640).setPictureType(ImageOptions.PictureType.PREVIEW)
		.setTag(path+"_"+640).setUri(path).setRoundPixels(640)
		.setDstName(NetworkData.TcpPicAddress).setDstPort(NetworkData.TcpPicPort)
		.showStratImage(R.drawable.create_head_icon).showImageForEmptyUri(R.drawable.create_head_icon)
		.setType((short) 43).setShowWidth(150).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(head_image, options, listener);
	}
	
	class ViewHolder
	{
		RelativeLayout	item_layout;
		ImageView		item_head_image;
		TextView		item_name_text;
		ImageView		item_big_pic_image;
		ImageView		item_sex_image;
		ImageView		item_light_image;
		RelativeLayout	item_search_layout;
	}
	
	class PartyListener implements ImageLoadingListener, View.OnClickListener
	{
		@Override
		public void onLoadingStarted(String tag, int imageStratRes){}

		@Override
		public void onLoadingFailed(String tag, int user_id)
		{
			// Does nothing when no view in the list currently carries this tag.
			final ImageView head_image = (ImageView) data_list.findViewWithTag(tag);
			if (head_image != null)
			{
				final PartyItem item = mLogic.getPartyData().getPartyMap(user_id);
				// The fallback applies only to a positive user id and a tag equal to that user's
				// big picture URL; head picture tags end in "_640" and don't match.
				if (user_id>0&&tag.equals(item.getBig_pic_url()))
				{
					// Keeps the big picture URL as tag so the same ImageView is targeted, loads
					// pic_url at type 43 and width 150, and passes 0 where the first load passed
					// the user id.
					displayImage(head_image, item.getBig_pic_url(), item.getPic_url(), (short) 43, 150, 0);
				}
			}
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap bitmap)
		{
			final ImageView head_image = (ImageView) data_list.findViewWithTag(tag);
			if (head_image != null)
			{
				head_image.setImageBitmap(bitmap);
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int imageRes)
		{
			// A placeholder resource is used only when there is no bitmap and the resource id is
			// positive; otherwise the bitmap is set, even if it is null.
			if (mBitmap == null && imageRes > 0)
			{
				imageView.setImageResource(imageRes);
			}
			else
			{
				imageView.setImageBitmap(mBitmap);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len){}

		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
				// Only the search row registers this listener for clicks, so this is the single
				// case.
				case R.id.item_search_layout:
					mLogic.onSearch();
					break;
			}
		}
	}

}
