/*
 * Turns the logic's ordered list of user ids into list rows: for each row the id is looked up in
 * the shared PartyData and the item's nick name, sex icon, light-level badge, large picture and
 * round head image are shown. Nothing is copied; every call reads the logic's current list, so
 * changes only appear after notifyDataSetChanged. Images go through ImageLoader with a string tag,
 * and one shared PartyListener later finds the matching view in the ListView by that tag to set
 * the bitmap. A failed load of any type other than 43 is retried once as type 43 at width 150.
 */
package com.i366.com.party.search;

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
import com.i366.com.party.PartyItem;
import com.i366.com.user.LevelInfo;
import com.i366.com.user.LevelLightItem;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

import org.i366.data.I366Application;

public class PartySearchAdapter extends BaseAdapter {
	
	private ListView data_list;
	private PartySearchLogic mLogic;
	private LayoutInflater inflater;
	private PartyListener listener;
	private I366Application mApp;
	
	/**
	 * Screen width in pixels, read once in the constructor and used as each row's layout height.
	 */
	private final int widthPixels;
	
	public PartySearchAdapter(PartySearchActivity mActivity, PartySearchLogic mLogic, 
			ListView data_list) {
		this.mLogic = mLogic;
		this.data_list = data_list;
		inflater = LayoutInflater.from(mActivity);
		mApp = (I366Application)mActivity.getApplication();
		listener = new PartyListener();
		// 获取系统宽
		widthPixels = mActivity.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public int getCount() {
		// The count is the live size of the logic's id list.
		return mLogic.getPartyList().size();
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
		ViewHolder holder;
		// Child views are looked up once per inflated row and kept in a ViewHolder stored as the
		// view's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_party_item, null);
			holder.item_head_image = (ImageView)convertView.findViewById(R.id.item_head_image);
			holder.item_name_text = (TextView)convertView.findViewById(R.id.item_name_text);
			holder.item_big_pic_image = (ImageView)convertView.findViewById(R.id.item_big_pic_image);
			holder.item_sex_image = (ImageView)convertView.findViewById(R.id.item_sex_image);
			holder.item_light_image = (ImageView)convertView.findViewById(R.id.item_light_image);
			
			holder.item_layout = (RelativeLayout)convertView.findViewById(R.id.item_layout);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.item_layout.getLayoutParams();
			// The cast requires item_layout to sit inside a LinearLayout in the row layout; its
			// height is set to the screen width, e.g. 1080 on a 1080-pixel-wide screen.
			params.height = widthPixels;
			holder.item_layout.setLayoutParams(params);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		onShowPartyData(holder, position);
		return convertView;
	}
	
	private void onShowPartyData(ViewHolder holder, int index) {
		// index must be below the id list size; the id is then used as the key into PartyData.
		int user_id = mLogic.getPartyList().get(index);
		PartyItem item = mLogic.getPartyData().getPartyMap(user_id);
		holder.item_name_text.setText(item.getNick_name());
		// Sex value 2 selects the female icon and background; every other value, including unset
		// ones, selects the male set.
		if (item.getSex() == 2) {
			holder.item_sex_image.setImageResource(R.drawable.female_icon);
			holder.item_head_image.setBackgroundResource(R.drawable.title_head_bg);
		} else {
			holder.item_sex_image.setImageResource(R.drawable.man_icon);
			holder.item_head_image.setBackgroundResource(R.drawable.title_head_man_bg);
		}
		LevelLightItem mLightItem = mApp.getLevelInfo().getLightLevelInfo(item.getLight_total());
		// 显示等级光芒
		int resIndex = (mLightItem.getLevel() - 1) < LevelInfo.resIds.length ? (mLightItem.getLevel() - 1) 
				: (LevelInfo.resIds.length - 1);
		// Level L maps to resIds[L - 1], capped at the last entry: level 1 gives index 0, a level
		// beyond resIds.length gives the last index, and level 0 gives -1, which is raised to 0
		// here.
		resIndex = resIndex < 0 ? 0 : resIndex;
		holder.item_light_image.setImageResource(LevelInfo.resIds[resIndex]);
		
		// The large picture uses its URL as both tag and path, with type 101 and a show width of
		// 640.
		displayImage(holder.item_big_pic_image, item.getBig_pic_url(), 
				item.getBig_pic_url(), (short)101, 640);
		displayImage(holder.item_head_image, item.getPic_url());
	}
	
	/**
	 * Key and URI are both the path, the tag is passed separately, the type doubles as the failure
	 * image argument, and RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
	 */
	protected void displayImage(ImageView item_pic_image, String tag, String path, short type, 
			float showWidth) {
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(tag)
				.setUri(path)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setShowWidth(showWidth)
				.showStratImage(R.drawable.head_bg_icon)
				.showImageForEmptyUri(R.drawable.head_bg_icon)
				.setType(type)
				.showImageOnFail(type)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(item_pic_image, options, listener);
	}

	/**
	 * Key and tag get a "_640" suffix, e.g. "a.jpg" becomes "a.jpg_640", so a head image never
	 * shares a cache key with a large picture of the same path.
	 */
	protected void displayImage(ImageView head_image, String path) {
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path + "_" + 640)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path + "_" + 640)
				.setUri(path)
				.setRoundPixels(640)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setType((short)43)
				.showImageOnFail(43)
				.showStratImage(R.drawable.create_head_icon)
				.showImageForEmptyUri(R.drawable.create_head_icon)
				.setShowWidth(150)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(head_image, options, listener);
	}
	
	class ViewHolder {
		RelativeLayout item_layout;
		ImageView item_head_image;
		TextView item_name_text;
		ImageView item_big_pic_image;
		ImageView item_sex_image;
		ImageView item_light_image;
		RelativeLayout item_search_layout;
	}
	
	/**
	 * Shared by every row; callbacks locate their target view by tag rather than holding a view
	 * reference.
	 */
	class PartyListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		@Override
		public void onLoadingFailed(String tag, int type) {
			// findViewWithTag returns null when no row in the list currently carries this tag, for
			// example after it scrolled away, and then nothing is done.
			ImageView head_image = (ImageView)data_list.findViewWithTag(tag);
			// The retry itself uses type 43, so a failed retry or a failed head load is not
			// retried again.
			if ((head_image != null) && (type != 43)) {
				displayImage(head_image, tag, tag, (short)43, 150);
			}
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap bitmap) {
			ImageView head_image = (ImageView)data_list.findViewWithTag(tag);
			if (head_image != null) {
				head_image.setImageBitmap(bitmap);
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int imageRes) {
			// A positive resource id with no bitmap shows that resource; otherwise the bitmap,
			// which may be null, is set directly.
			if ((mBitmap == null) && (imageRes > 0)) {
				imageView.setImageResource(imageRes);
			} else {
				imageView.setImageBitmap(mBitmap);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
		
		}
		
	}
	
}
