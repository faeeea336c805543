/*
 * Builds the rows of the friend-request list from the list the activity owns and refills before
 * each notifyDataSetChanged. getView reuses rows through a ViewHolder, looks up the sender in the
 * app-wide friend map, picks a name with fallbacks, formats the time and shows a default head by
 * sex before asking Head_Async_Loader for the avatar. The loader either returns a bitmap at once
 * or calls back later, and the callback finds the row by its tag. imageCache is shared with the
 * loader and is emptied by recycle when the screen is destroyed.
 */
package com.i366.com.friendaddapply;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.listener.ImageCallback;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.loader.Head_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;

/**
 * One row per friend request: the sender's avatar and name (note name, nickname, then id), the
 * request text and its time. Rows use the message center's item layout.
 */
public class I366Friends_Apply_Adapter extends BaseAdapter
{
	private I366Friends_Apply apply;
	private ArrayList<ST_V_C_SMSMessage> list_data;
	private LayoutInflater mInflater;
	private Head_Async_Loader head_Async_Loader;
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;
	private ListView listView;
	private I366_Data i366Data;
	private I366Logic_Date i366Logic_Date;

	/**
	 * list_data is the activity's own list, held rather than copied, so its refills show here
	 * after notifyDataSetChanged; listView is kept so callbacks can find rows by tag.
	 */
	public I366Friends_Apply_Adapter(I366Friends_Apply apply, ArrayList<ST_V_C_SMSMessage> list_data, ListView listView)
	{
		this.apply = apply;
		this.list_data = list_data;
		this.listView = listView;
		mInflater = (LayoutInflater) apply.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Initial capacity 1 and load factor 1; this same map is handed to the loader and is what
		// recycle walks later.
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(1, 1f);
		head_Async_Loader = new Head_Async_Loader(apply, imageCache);
		i366Data = (I366_Data) apply.getApplication();
		i366Logic_Date = new I366Logic_Date(apply);
	}

	@Override
	public int getCount()
	{
		return list_data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list_data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids do not stay with a request when the list is
		// refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Inflates only when no recycled row is offered; the holder kept as the row's tag saves
		// the findViewById lookups on reuse.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.i366message_center_list_item, null);
			holder.avatarImg = (ImageView) convertView.findViewById(R.id.i366message_center_list_item_avatar_iamge);
			holder.nameTv = (TextView) convertView.findViewById(R.id.i366message_center_list_item_title_text);
			holder.timeTv = (TextView) convertView.findViewById(R.id.i366message_center_list_item_time_text);
			holder.msgTv = (TextView) convertView.findViewById(R.id.i366message_center_list_item_message_text);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		ST_V_C_SMSMessage data = list_data.get(position);
		int userId = data.getiUserID();
		Friend_Data fData = i366Data.getI366MainFriendData().getFriendData().getFriendMapItem(userId);

		// Example: note name "" and nickname "Li" give "Li"; both empty for user 1001 give "1001".
		String name = fData.getNoteName();
		if (TextUtils.isEmpty(name))
		{
			name = fData.getNickName();
			if (TextUtils.isEmpty(name))
			{
				name = "" + userId;
			}
		}
		holder.nameTv.setText(name);
		holder.msgTv.setText(data.getStr_txt());
		// iTime is in seconds.
		holder.timeTv.setText(i366Logic_Date.getDiffDayStringOrTime(data.getiTime() * 1000L));

		// Sex 1 gets the male default head and any other value the female one; it is set before
		// the load so a reused row never keeps the previous sender's avatar.
		int resId = fData.getiSex() == 1 ? R.drawable.default_list_male_head : R.drawable.default_list_female_head;
		holder.avatarImg.setImageResource(resId);
		String avatarName = fData.getPicName().trim();
		// The callback finds the row by this tag, so a recycled row drops a late avatar.
		holder.avatarImg.setTag(avatarName + position);
		// dip2px turns 40 dp into pixels for this screen; a non-null return is a ready bitmap
		// shown just below, otherwise the callback sets it later.
		Bitmap bitmap = head_Async_Loader.loadDrawable(i366Data.getTempFileFolder(), avatarName, position,
				new I366Logic(apply).dip2px(40f), 3f, (short) 43, true, new ImageCallback()
				{
					@Override
					public void imageLoaded(Bitmap imageBitmap, String filename)
					{
						// Null when the row has scrolled off or been reused under another tag; a
						// null bitmap leaves the default head in place.
						ImageView imageViewByTag = (ImageView) listView.findViewWithTag(filename);
						if (imageViewByTag != null && imageBitmap != null)
						{
							imageViewByTag.setImageBitmap(imageBitmap);
						}
					}
				});
		if (bitmap != null)
		{
			holder.avatarImg.setImageBitmap(bitmap);
		}
		return convertView;
	}

	private class ViewHolder
	{
		ImageView avatarImg;
		TextView nameTv;
		TextView timeTv;
		TextView msgTv;
	}

	/** Called from onDestroy: views are cleared before their bitmaps are recycled. */
	protected void recycle()
	{
		Set<String> set = imageCache.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext())
		{
			String picName = it.next();
			SoftReference<Bitmap> softReference = imageCache.get(picName);
			// A soft reference may already have been cleared by the collector, and then there is
			// nothing to recycle for that key.
			Bitmap bitmap = softReference != null ? softReference.get() : null;
			if (bitmap != null)
			{
				ImageView imageViewByTag = (ImageView) listView.findViewWithTag(picName);
				if (imageViewByTag != null)
				{
					imageViewByTag.setImageBitmap(null);
				}
				bitmap.recycle();
			}
		}
		// Emptied so no recycled bitmap stays reachable through the cache.
		imageCache.clear();
	}
}
