/*
 * Renders each followed user as a row with a name, sex icon, light level icon, a large picture and
 * a round head image. Rows read the logic's id list and look the item up in its PartyData by id.
 * Images are requested through ImageLoader with the URL as the view tag, and PartyListener finds
 * the view again by that tag in the list when a load completes or fails.
 */
package com.i366.com.follow.user;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.party.PartyItem;
import com.i366.com.user.LevelInfo;
import com.i366.com.user.LevelLightItem;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;
import com.i366.view.CustomListView;

import org.i366.data.I366Application;

public class PartyFollowAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private CustomListView data_list;
	private PartyFollowLogic mLogic;
	private PartyListener listener;
	/**
	 * Screen width in pixels, used as the row height so each row is square.
	 */
	private final int widthPixels;
	private I366Application mApp;
	public PartyFollowAdapter(PartyFollowFragment mFragment,
			PartyFollowLogic mLogic, CustomListView data_list)
	{
		this.mLogic = mLogic;
		this.data_list = data_list;
		this.inflater = LayoutInflater.from(mFragment.getActivity());
		this.mApp = (I366Application) mFragment.getActivity().getApplication();
		this.listener = new PartyListener();
		this.widthPixels = mFragment.getActivity().getResources().getDisplayMetrics().widthPixels;
	}
	@Override
	public int getCount()
	{
		// Row count comes straight from the logic's id list, so it changes only when that list is
		// rebuilt.
		return mLogic.getPartyList().size();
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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		// Inflates and looks up the child views once per new row and caches them in a holder on
		// the view's tag; recycled rows reuse the holder.
		if (convertView == null)
		{
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_party_item, null);

			holder.item_head_image = (ImageView) convertView.findViewById(R.id.item_head_image);

			holder.item_name_text = (TextView) convertView.findViewById(R.id.item_name_text);

			holder.item_big_pic_image = (ImageView) convertView.findViewById(R.id.item_big_pic_image);

			holder.item_sex_image = (ImageView) convertView.findViewById(R.id.item_sex_image);

			holder.item_light_image = (ImageView) convertView.findViewById(R.id.item_light_image);

			holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);

			// The cast requires item_layout's parent to be a LinearLayout. On a 1080-pixel-wide
			// screen each row is set to 1080 pixels tall.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_layout.getLayoutParams();
			params.height = widthPixels;
			holder.item_layout.setLayoutParams(params);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		onShowPartyData(holder, position);
		return convertView;
	}

	private void onShowPartyData(ViewHolder holder, int position)
	{
		// The position indexes the id list, and the id then finds the item in the map.
		int user_id = (Integer) mLogic.getPartyList().get(position);
		PartyItem item = mLogic.getPartyData().getPartyMap(user_id);
		holder.item_name_text.setText(item.getNick_name());
		// Sex 2 gets the female icon and background; any other value, including unset, gets the
		// male ones.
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
		LevelLightItem mLightItem = mApp.getLevelInfo().getLightLevelInfo(item.getLight_total());
		// Levels start at 1, so level 1 maps to index 0. The index is clamped to the array: level
		// 0 gives -1, which becomes 0, and a level past the array's length uses the last icon.
		int light_index = mLightItem.getLevel() - 1;
		if (light_index >= LevelInfo.resIds.length)
		{
			light_index = LevelInfo.resIds.length - 1;
		}
		if (light_index < 0)
		{
			light_index = 0;
		}
		holder.item_light_image.setImageResource(LevelInfo.resIds[light_index]);
		// The big picture uses its own URL as key, tag and URI, with type 101 at a display width
		// of 640.
		displayImage(holder.item_big_pic_image, item.getBig_pic_url(), item.getBig_pic_url(), (short) 101,
				640.0F);
		displayImage(holder.item_head_image, item.getPic_url());
	}
	protected void displayImage(ImageView item_pic_image, String pic_url, String down_url, short type, float showWidth)
	{
		ImageOptions options = new ImageOptions.Builder().setKey(down_url)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(pic_url)
				.setUri(down_url)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setShowWidth(showWidth)
				.showStratImage(R.drawable.head_bg_icon)
				.showImageForEmptyUri(R.drawable.head_bg_icon)
				.setType(type)
				.showImageOnFail(type)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(item_pic_image, options, listener);
	}
	/**
	 * 下载头像图片
	 * 
	 * @param head_image
	 * @param down_url
	 */
	protected void displayImage(ImageView head_image, String down_url)
	{
		// Head images use the URL plus "_640" as key and tag, so they are cached apart from a big
		// picture with the same URL. They are drawn rounded at type 43 and width 150.
		ImageOptions options = new ImageOptions.Builder().setKey(down_url + "_" + 640)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(down_url + "_" + 640)
				.setUri(down_url)
				.setRoundPixels(640)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setType((short) 43)
				.showImageOnFail(43)
				.showStratImage(R.drawable.create_head_icon)
				.showImageForEmptyUri(R.drawable.create_head_icon)
				.setShowWidth(150.0F)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(head_image, options, listener);
	}
	class ViewHolder
	{
		ImageView item_head_image;// 头像
		TextView item_name_text;// 昵称
		ImageView item_big_pic_image;// 大图
		ImageView item_sex_image;// 性别
		ImageView item_light_image;// 光
		RelativeLayout item_layout;
		RelativeLayout item_search_layout;
	}
	class PartyListener implements ImageLoadingListener
	{
		@Override
		public void onLoadingStarted(String down_url, int imgRes)
		{}
		@Override
		public void onLoadingFailed(String pic_url, int type)
		{
			// The view is found by tag, so a row already recycled to another item returns null and
			// is skipped.
			ImageView view = (ImageView) data_list.findViewWithTag(pic_url);
			// A failed load not already of type 43 is retried once as type 43 at width 150. The
			// type check stops the retry from failing into another retry, and head images, already
			// type 43, are never retried.
			if (view != null && type != 43)
			{
				displayImage(view, pic_url, pic_url, (short) 43,
						150.0F);
			}
		}
		@Override
		public void onLoadingComplete(String pic_url, Bitmap bitmap)
		{
			// The tag check keeps a late bitmap off a row that now shows another item.
			ImageView view = (ImageView) data_list.findViewWithTag(pic_url);
			if (view != null)
			{
				view.setImageBitmap(bitmap);
			}
		}
		@Override
		public void onProgressUpdate(String imageUri, int smallNum, int sum)
		{}
		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap bitmap, int empty)
		{
			// With no bitmap and a positive resource id, the placeholder resource is shown;
			// otherwise the bitmap is set, even if it is null.
			if (bitmap == null && empty > 0)
			{
				imageView.setImageResource(empty);
			}
			else
			{
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
