/*
 * Adapts the theme grid to ChatThemeUiData. Cell count and order come from the server id list, and
 * each id is resolved to a ChatThemeServerData. getView resets the overlays, marks the selected
 * theme and uses a built-in preview for id 0. For other ids it shows download state and loads the
 * preview through setTheme. setTheme looks for the image in a soft-reference cache keyed by file
 * path, then decodes it from disk, and otherwise asks the logic's downloader for it. The download
 * callback finds the target view by its path tag.
 */
package com.i366.com.chattheme;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.R;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Picture;

/**
 * 主题Adapter
 */
public class ChatThemeAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private ChatThemeUiData mChatThemeUiData;
	private ChatTheme_Logic logic;
	private I366Logic_Picture picture;
	private GridView gridView;
	private LinkedHashMap<String, SoftReference<Bitmap>> imgCache;
	private I366_Data i366Data;
	
	public ChatThemeAdapter(ChatTheme theme, GridView gv, ChatThemeUiData data, ChatTheme_Logic logic){
		this.gridView = gv;
		this.mChatThemeUiData = data;
		this.logic = logic;
		inflater = LayoutInflater.from(theme);
		i366Data = (I366_Data)theme.getApplication();
		picture = new I366Logic_Picture();
		// Entries are added but never removed here; the soft references let the garbage collector
		// drop bitmaps while the keys stay.
		imgCache = new LinkedHashMap<String, SoftReference<Bitmap>>(8);
	}
	
	@Override
	public int getCount() {
		return mChatThemeUiData.getThemeServerIdListSize();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data, so callers work from the position, as ChatTheme
		// does when it passes position to logic.itemClick.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366chat_theme_item, null);
			viewHolder.theme_img = (ImageView)convertView.findViewById(R.id.theme_img);
			viewHolder.theme_seleted_img = (ImageView)convertView.findViewById(R.id.theme_seleted_img);
			viewHolder.theme_img_not_down = (ImageView)convertView.findViewById(R.id.theme_img_not_down);
			viewHolder.theme_down_progress_bar = (ProgressBar)convertView.findViewById(R.id.theme_down_progress_bar);
			viewHolder.theme_down_progress = (TextView)convertView.findViewById(R.id.theme_down_progress);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Recycled cells keep the last theme's overlays, so every overlay is hidden first and then
		// re-enabled only when it applies.
		viewHolder.theme_seleted_img.setVisibility(View.GONE);
		viewHolder.theme_img_not_down.setVisibility(View.GONE);
		viewHolder.theme_down_progress_bar.setVisibility(View.GONE);
		viewHolder.theme_down_progress.setVisibility(View.GONE);
		int themeId = mChatThemeUiData.getThemeServerId(position);
		ChatThemeServerData themeData = mChatThemeUiData.getChatThemeServerData(themeId);
		if(mChatThemeUiData.getThemeId() == themeId){
			viewHolder.theme_seleted_img.setVisibility(View.VISIBLE);
		}
		//设置主题图标
		if(themeId == 0){
			viewHolder.theme_img.setTag(null);
			viewHolder.theme_img.setImageResource(R.drawable.i366chat_theme_preview_default);
		}else{
			String tagStr = i366Data.getTempDownFileFolder() + themeData.getThemeFileName();
			// The progress views get tags built from the download path with "bar_" and "tv_"
			// prefixes, so findViewWithTag can find them by that string.
			viewHolder.theme_down_progress_bar.setTag("bar_" + tagStr);
			viewHolder.theme_down_progress.setTag("tv_" + tagStr);
			
			boolean isContain = i366Data.getChatThemeLocData().isContainTheme(themeId);
			boolean isDowing = mChatThemeUiData.isDowningTheme(themeId);
			// There are three cases. Not stored locally: the progress views, the not-downloaded
			// mark and the size text show. Stored but still downloading: only the progress views
			// show, and the text is left as is. Stored and idle: all overlays stay hidden.
			if(!isContain || isDowing){
				viewHolder.theme_down_progress_bar.setVisibility(View.VISIBLE);
				viewHolder.theme_down_progress.setVisibility(View.VISIBLE);
				if(!isContain){
					viewHolder.theme_img_not_down.setVisibility(View.VISIBLE);
					String d = " \u2193";
					// The label is the theme size, then a space and a downward arrow.
					viewHolder.theme_down_progress.setText(themeData.getThemeSize()+ d);
				}
			}
			//主题图
			setTheme(viewHolder.theme_img, themeData, position);
		}
		return convertView;
	}
	
	private void setTheme(ImageView theme, ChatThemeServerData data,int position){
		// The placeholder goes in first so a reused cell never shows the previous theme's image
		// while the preview loads.
		theme.setImageResource(R.drawable.i366chat_theme_preview_down_dafault);
		// The cache key and file path is the temp folder plus the picture name with every ".jpg"
		// and ".png" removed; for example "a.png" becomes the folder followed by "a".
		String filePath = i366Data.getTempFileFolder() + data.getPicFileName().replace(".jpg", "").replace(".png", "");
		// This tag is what the download callback matches, so it must equal the path given to
		// downThemePic.
		theme.setTag(filePath);
		Bitmap bitmap;
		if (imgCache.containsKey(filePath)) {
			SoftReference<Bitmap> sr = imgCache.get(filePath);
			// If the soft reference was cleared or the bitmap was recycled, the image is decoded
			// again from disk instead of being used from the cache.
			if (sr == null || sr.get() == null || sr.get().isRecycled()) {
				bitmap = picture.getFile_to_Bitmap(filePath);
			}else{
				bitmap = sr.get();
			}
		}else{
			bitmap = picture.getFile_to_Bitmap(filePath);
		}
		if (bitmap != null) {
			// Each successful load re-puts the entry, which replaces any stale reference for that
			// path.
			imgCache.put(filePath, new SoftReference<Bitmap>(bitmap));
			theme.setImageBitmap(bitmap);
		}else{
			// No decodable file exists, so the picture is downloaded to filePath, and the callback
			// decodes it from there.
			logic.getThemeDown().downThemePic(data.getThemeId(), data.getPicDownUrl(), filePath, new ChatThemeAdapterCallback() {
				@Override
				public void imageLoaded(String filePath) {
					Bitmap b = picture.getFile_to_Bitmap(filePath);
					if (b != null) {
						imgCache.put(filePath, new SoftReference<Bitmap>(b));
						// The view is looked up by tag at callback time, because the original cell
						// may now show another theme; if no view has the tag, only the cache is
						// filled.
						ImageView img = (ImageView)gridView.findViewWithTag(filePath);
						if(img != null){
							img.setImageBitmap(b);
						}
					}
				}
			});
		}
	}
	
	private class ViewHolder{
		ImageView theme_img;
		ImageView theme_seleted_img;
		ImageView theme_img_not_down;
		ProgressBar theme_down_progress_bar;
		TextView theme_down_progress;
	}
	
	interface ChatThemeAdapterCallback{
		void imageLoaded(String filePath);
	}
}
