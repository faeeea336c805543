/*
 * Adapter that draws each entry of list_data as a row with an avatar, a title, a plain or
 * highlighted message, and a date. Type-0 rows use the friend record for recvid: they show a
 * default head chosen by sex and swap in an avatar from Head_Async_Loader. Other rows show the
 * system logo. The loader and this adapter share imageCache, and recycle() frees those bitmaps.
 * getItem and getItemId return null and 0, so callers read list_data directly, as the activity
 * does.
 */
package com.i366.com.msgcenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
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
import org.i366.loader.Head_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Message_Center_Adapter extends BaseAdapter
{
	private I366Message_Center i366Message_Center = null;
	private ArrayList<MessageCenterData> i366message_center_list_data = null;
	private LayoutInflater mInflater = null;
	/**
	 * Reused on every getView call, this field holds the holder of the row being bound at that
	 * moment.
	 */
	private ViewHolder viewHolder = null;
	private Head_Async_Loader head_Async_Loader = null;
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache = null;
	private ListView listView = null;
	private I366_Data i366Data = null;

	public I366Message_Center_Adapter(I366Message_Center i366Message_Center,
			ArrayList<MessageCenterData> i366message_center_list_data,
			ListView listView)
	{
		this.i366Message_Center = i366Message_Center;
		this.i366message_center_list_data = i366message_center_list_data;
		this.listView = listView;
		this.mInflater = (LayoutInflater) i366Message_Center
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The map keeps insertion order, starts with capacity 1 and has a load factor of 1. It is
		// handed to the loader, which fills it.
		this.imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(1, 1f);
		this.head_Async_Loader = new Head_Async_Loader(this.i366Message_Center,
				this.imageCache);
		this.i366Data = (I366_Data) i366Message_Center.getApplication();
	}

	@Override
	public int getCount()
	{
		return this.i366message_center_list_data.size();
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
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A row is inflated only when there is no recycled view. The holder is stored as the
		// view's tag so that recycled rows skip the findViewById lookups.
		if (null == convertView)
		{
			this.viewHolder = new ViewHolder();
			convertView = this.mInflater.inflate(
					R.layout.i366message_center_list_item, null);
			this.viewHolder.i366message_center_list_item_avatar_image = (ImageView) convertView
					.findViewById(R.id.i366message_center_list_item_avatar_iamge);
			this.viewHolder.i366message_center_list_item_title_text = (TextView) convertView
					.findViewById(R.id.i366message_center_list_item_title_text);
			this.viewHolder.i366message_center_list_item_time_text = (TextView) convertView
					.findViewById(R.id.i366message_center_list_item_time_text);
			this.viewHolder.i366message_center_list_item_message_text = (TextView) convertView
					.findViewById(R.id.i366message_center_list_item_message_text);
			convertView.setTag(this.viewHolder);
		} else
		{
			this.viewHolder = (ViewHolder) convertView.getTag();
		}

		final int pos = position;
		// set data
		MessageCenterData data = this.i366message_center_list_data.get(position);

		if (data.getInt_Type() == 0)
		{
			int userId = data.getInt_Recvid();
			// For type-0 rows, pData must be non-null, since its sex and picture name are read
			// without a check.
			Friend_Data pData = this.i366Data.getI366MainFriendData()
					.getFriendData().getFriendMapItem(userId);

			int resId;
			// A sex value of 1 picks the male default head, and any other value picks the female
			// one.
			if (pData.getiSex() == 1)
			{
				resId = R.drawable.default_list_male_head;
			} else
			{
				resId = R.drawable.default_list_female_head;
			}

			this.viewHolder.i366message_center_list_item_avatar_image
					.setImageResource(resId);
			String avatarName = pData.getPicName().trim();
			// The tag is the avatar name followed by the position, so "a.jpg" at position 3
			// becomes "a.jpg3". The callback looks up the view by the filename it receives, so a
			// bitmap is applied only while some row still carries that tag.
			this.viewHolder.i366message_center_list_item_avatar_image
					.setTag(avatarName + pos);
			// The size passed is 40 dp converted to pixels. A non-null return is shown at once. A
			// null return leaves the default head, and the callback may set the image later.
			Bitmap bitmap = this.head_Async_Loader.loadDrawable(
					this.i366Data.getTempFileFolder(), avatarName, pos,
					new I366Logic(this.i366Message_Center).dip2px(40f), 3f,
					(short) 43, true, new ImageCallback()
					{

						@Override
						public void imageLoaded(Bitmap imageBitmap, String filename)
						{
							ImageView imageViewByTag = (ImageView) listView
									.findViewWithTag(filename);
							if (imageViewByTag != null && imageBitmap != null)
							{
								imageViewByTag.setImageBitmap(imageBitmap);
							}
						}
					});

			if (bitmap != null)
			{
				this.viewHolder.i366message_center_list_item_avatar_image
						.setImageBitmap(bitmap);
			} else
			{
				this.viewHolder.i366message_center_list_item_avatar_image
						.setImageResource(resId);
			}
		} else
		{
			this.viewHolder.i366message_center_list_item_avatar_image
					.setImageResource(R.drawable.system_talklogo);
			// Re-tagging a recycled view stops a pending avatar callback from finding it, unless
			// the callback's filename is "-1".
			this.viewHolder.i366message_center_list_item_avatar_image.setTag("-1");
		}

		this.viewHolder.i366message_center_list_item_title_text.setText(data
				.getStr_Title().trim());

		String message = data.getStr_Msg().trim();
		this.viewHolder.i366message_center_list_item_message_text.setText(message);
		ArrayList<String> hl = data.getList_HightLight();
		// The plain text set above stays when there are no highlights. Otherwise it is replaced by
		// the styled text.
		if (hl == null || hl.size() == 0)
		{
		} else
		{
			// hl is the entry's own list, and setTextHightLight can rewrite its items in place, so
			// that change persists across later bindings.
			SpannableString sp = this.i366Message_Center.message_Center_Logic
					.setTextHightLight(data, hl);
			this.viewHolder.i366message_center_list_item_message_text.setText(sp);
		}

		int y = data.getInt_Year();
		int m = data.getInt_Month();
		int d = data.getInt_Day();
		// Shows the date as year/month/day with the month and day zero-padded, so month 3 and day
		// 7 display as /03/07.
		this.viewHolder.i366message_center_list_item_time_text.setText(y + "/"
				+ (m < 10 ? "0" + m : m) + "/" + (d < 10 ? "0" + d : d));

		return convertView;
	}

	private class ViewHolder
	{
		ImageView i366message_center_list_item_avatar_image;
		TextView i366message_center_list_item_title_text;
		TextView i366message_center_list_item_time_text;
		TextView i366message_center_list_item_message_text;
	}

	protected void recycle()
	{
		// Only bitmaps that are still reachable are recycled, and entries whose soft reference has
		// been cleared are skipped. A view tagged with the key has its image unset first, so it
		// does not draw a recycled bitmap. The map is emptied at the end.
		Set<String> set = this.imageCache.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext())
		{
			String picName = it.next();
			SoftReference<Bitmap> softReference = this.imageCache.get(picName);
			Bitmap bitmap = softReference != null ? softReference.get() : null;
			if (bitmap != null)
			{
				ImageView imageViewByTag = (ImageView) this.listView
						.findViewWithTag(picName);
				if (imageViewByTag != null)
				{
					imageViewByTag.setImageBitmap(null);
				}
				bitmap.recycle();
			}
		}
		this.imageCache.clear();
	}

}
