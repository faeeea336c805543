/*
 * Fills a three-column grid of hotline members, where each cell shows one user's avatar, name,
 * rating, level badge and online status. The display list in I366Main_Hotline_Data_UI decides
 * which user IDs appear and in what order. The per-user details come from the application-wide
 * I366Main_Hotline_Data map, reached through I366_Data. Cell width is computed once in the
 * constructor and reused to size both the default avatar and every avatar load request. Avatars go
 * through I366Pic_Async_Loader, and late results are matched back to a cell by the picture-name
 * tag on its image view.
 */
package com.i366.com.hotline;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.main.I366MainData;
import com.i366.view.CustomShadowTextView;

import java.text.DecimalFormat;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

/**
 * 主页面热线适配器
 */
public class I366Main_Hotline_Adapter extends BaseAdapter implements HotlineDataInterface
{
	private Activity activity;

	private I366Main_Hotline_Data_UI i366Main_Hotline_Data;// 热线会员数据

	private I366_Data i366Data;// 数据管理
	private Bitmap defaultBitmap;// 默认图片
	private I366Pic_Async_Loader i366Pic_Async_Loader;// 图片加载器
	/**
	 * Grid that owns the cells; the avatar callback searches it by tag to find the image view that
	 * still shows a given picture.
	 */
	private GridView gridView;
	/**
	 * Pixel width of one grid cell, also used as the requested width and height of each avatar.
	 */
	private int width;

	public I366Main_Hotline_Adapter(Activity activity, I366Main_Hotline_Data_UI i366Main_Hotline_Data, I366MainData i366MainData, GridView gridView)
	{
		this.activity = activity;
		this.i366Main_Hotline_Data = i366Main_Hotline_Data;
		this.gridView = gridView;
		// The Application object is cast to I366_Data to reach the shared member store and the
		// logged-in user's data.
		i366Data = (I366_Data) this.activity.getApplication();

		i366Pic_Async_Loader = new I366Pic_Async_Loader(activity, i366MainData.getI366FileDownload(), i366MainData.getImageCache());

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Screen width less two gaps, split into three columns: if dip2px returns 6 on a
		// 1080-pixel-wide screen, each cell is (1080 - 12) / 3 = 356 pixels.
		width = (dm.widthPixels - new I366Logic(activity).dip2px(2.0F) * 2) / 3;

		// Must run after width is set, because the default image is scaled to it.
		createDefault();
	}

	private void createDefault()
	{
		defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.i366main_hotline_item_avatar_default);
		Matrix matrix = new Matrix();
		// Uniform factor that makes the default image's width equal the cell width while the
		// height keeps the image's aspect ratio.
		float sc = (float) width / (float) defaultBitmap.getWidth();
		matrix.setScale(sc, sc);
		defaultBitmap = Bitmap.createBitmap(defaultBitmap, 0, 0, defaultBitmap.getWidth(), defaultBitmap.getHeight(), matrix, true);
	}

	@Override
	public int getCount()
	{
		return i366Main_Hotline_Data.getArrayListSize();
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
		ViewHolder viewHolder;
		// Recycled cells reuse the ViewHolder stored in their tag; new cells are inflated and
		// their child views are looked up only once.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.i366main_hotline_item, null);
			viewHolder.avatar_image = (ImageView) convertView.findViewById(R.id.i366main_hotline_item_avatar_image);
			viewHolder.levelLogo = (ImageView) convertView.findViewById(R.id.i366main_hotline_item_levellogo);
			viewHolder.statusImg = (ImageView) convertView.findViewById(R.id.i366main_hotline_item_status);
			viewHolder.reputation_text = (CustomShadowTextView) convertView.findViewById(R.id.i366main_hotline_item_reputation_text);
			viewHolder.name_text = (TextView) convertView.findViewById(R.id.i366main_hotline_item_name_text);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The position indexes the display list and yields a user ID; getDataMapItem never returns
		// null, because for an unknown ID it creates and stores an empty item.
		final int UserID = i366Main_Hotline_Data.getArrayListItem(position);
		
		I366HotlineItemData data = i366Data.getI366Main_Hotline_Data().getDataMapItem(UserID);

		String name = data.getNickName();
		// Users without a nickname are shown by their numeric ID.
		if (TextUtils.isEmpty(name))
			name = UserID + "";

		viewHolder.name_text.setText(name);

		setAvatar(viewHolder, data, position);
		setRatingbar(viewHolder.reputation_text, data.getClt_service_sum(), data.getClt_service_score());
		setLevel(viewHolder.levelLogo, data.getConsultant_level());
		setStatus(viewHolder.statusImg, data);

		return convertView;
	}
	
	// 设置在线状态
	protected void setStatus(ImageView statusImg, I366HotlineItemData data)
	{
		statusImg.setTag("StatusText" + data.getiUserID());
		
		// 判断如果是自己的话,自己是否打开了服务模式,就设置为在线
		if(data.getiUserID() == i366Data.myData.getiUserID())
		{
			if(data.getService_active() == 1)
				statusImg.setImageResource(R.drawable.guests_status_online);
			else
				statusImg.setImageBitmap(null);
		}
		else
		{
			int status = getStatus(data);
			switch (status)
			{
			case 0: // 在线
				statusImg.setImageResource(R.drawable.guests_status_online);
				break;
			case 1: // 忙碌
				statusImg.setImageResource(R.drawable.guests_status_busy);
				break;
			default:
				statusImg.setImageBitmap(null);
				break;
			}
		}
	}

	// 0: 在线, 1: 忙碌, 2: 不显示
	private int getStatus(I366HotlineItemData itemData)
	{
		// Maps the raw status: 0 and 255 give 2 (hidden); 1 gives 0 (online) only when
		// service_active is 1, else 2; any other value, for example 3, gives 1 (busy).
		int status = 2;
		if (itemData.getiStatus() != 0 && itemData.getiStatus() != 255)
		{
			if (itemData.getiStatus() == 1)
			{
				if (itemData.getService_active() == 1)
					status = 0;
			}
			else
			{
				status = 1;
			}
		}
		return status;
	}

	// 设置级别
	private void setLevel(ImageView logoImg, int level)
	{
		// Clamps the level into the badge array: level 0 or below uses the first badge, and a
		// level above the array length uses the last, so with 5 badges level 7 shows index 4.
		if (level < 1)
			level = 1;
		
		int index = level - 1;
		if(level > levelLogo.length)
		{
			index = levelLogo.length - 1;
		}
		logoImg.setImageResource(levelLogo[index]);
	}

	// 设置头像
	private void setAvatar(ViewHolder viewHolder, I366HotlineItemData data, int position)
	{
		// The picture name set as tag is what imageLoaded later searches for, so a recycled cell
		// that now shows a different picture is not overwritten.
		viewHolder.avatar_image.setTag(data.getPicName());
		String filePath = i366Data.getTempFileFolder(); // 图片存储缓存
		// The logged-in user's avatar is read from its own avatar folder; everyone else's comes
		// from the temporary folder.
		if (data.getiUserID() == i366Data.myData.getiUserID())
			filePath = i366Data.getMyAvatarFileFolder(); // 返回头像路径
		
		I366BitmapData bitmapData = new I366BitmapData(filePath, i366Data.getMyAvatarFileFolder(), data.getPicName(), position, width, width, 0.0F, (short) 111, true,
				new Handler(), new I366DisCallback()
				{
					@Override
					public void imageLoaded(Bitmap bitmap, String picName, int position)
					{
						// Looks up by tag instead of using the ViewHolder, because the cell may
						// have been recycled since the request; if no view carries the tag, or the
						// bitmap is null, the result is dropped.
						ImageView img = (ImageView) gridView.findViewWithTag(picName);
						if (img != null)
						{
							if (bitmap != null)
								img.setImageBitmap(bitmap);
						}
					}
				});
		
		// A non-null return is shown at once; otherwise the default avatar stays until the
		// callback supplies a bitmap.
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(bitmapData);
		if (bitmap != null)
			viewHolder.avatar_image.setImageBitmap(bitmap);
		else
		{
			// Falls back to the unscaled drawable when no scaled default exists.
			if (defaultBitmap != null)
				viewHolder.avatar_image.setImageBitmap(defaultBitmap);
			else
				viewHolder.avatar_image.setImageResource(R.drawable.i366main_hotline_item_avatar_default);
		}
	}

	// 设置评分星级
	private void setRatingbar(CustomShadowTextView reputationText, float num, float score)
	{
		// With no ratings (num or score not positive), the default 4.0 is shown as 8.0.
		float rating = 4.0f;
		if (num > 0.0f && score > 0.0f)
			rating = ((score / num) / 2.0f);

		// A perfect average prints as 10 instead of 10.0.
		if (rating == 5.0f)
		{
			// 满分10分
			reputationText.setText("10");
		}
		else
		{
			DecimalFormat df = new DecimalFormat("#0.0");
			String proStr = df.format(rating * 2);
			reputationText.setText(proStr);
		}
	}

	private class ViewHolder
	{
		ImageView avatar_image; // 头像
		ImageView statusImg; // 在线状态logo
		ImageView levelLogo; // 级别logo
		CustomShadowTextView reputation_text; // 评分星级
		TextView name_text; // 名称
	}
}
