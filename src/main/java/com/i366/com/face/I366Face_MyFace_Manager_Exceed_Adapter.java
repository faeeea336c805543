/*
 * Adapter for the drag grid that shows a pack's emoji images. It also loads the pack preview, the
 * pack XML and tapped-item GIF data through an async loader that shares the manager data's
 * executor and image cache. Each request builds an I366EmojiData with a different mode value per
 * kind of load, plus this adapter's handler and callback. The inner callback routes results back:
 * bitmaps go to whichever view carries the matching URL tag, XML is parsed into the shared item
 * list, and GIF bytes go to the grid.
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

import com.i366.com.R;
import com.i366.view.DragGrid;

import org.i366.data.I366_Data;
import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Face_MyFace_Manager_Exceed_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ImageView faceImg;
	private DragGrid face_grid;
	private I366Face_XML i366Face_XML;
	private I366_Data i366Data;
	private I366Emoji_Async_Loader i366Emoji_Async_Loader;
	private I366Face_MyFace_Manager_Data i366Face_MyFace_Manager_Data;
	private I366Face_MyFace_Manager_Exceed_Callback callback;
	/**
	 * Created with no arguments, so it is bound to the thread that builds the adapter; every load
	 * request carries it.
	 */
	private Handler handler = new Handler();
	private int picWidth;
	private String faceFileName;

	public I366Face_MyFace_Manager_Exceed_Adapter(I366Face_MyFace_Manager_Exceed mainView, DragGrid face_grid, I366Face_MyFace_Manager_Data i366Face_MyFace_Manager_Data) {
		this.face_grid = face_grid;
		this.i366Face_MyFace_Manager_Data = i366Face_MyFace_Manager_Data;
		inflater = LayoutInflater.from(mainView);
		i366Data = (I366_Data) mainView.getApplication();
		i366Emoji_Async_Loader = new I366Emoji_Async_Loader(mainView, i366Face_MyFace_Manager_Data.getExecutorService(), i366Face_MyFace_Manager_Data.getImageCache());
		// 70dp converted to pixels, requested as both width and height for every image.
		picWidth = new I366Logic(mainView).dip2px(70);
		callback = new I366Face_MyFace_Manager_Exceed_Callback();
		i366Face_XML = new I366Face_XML();
	}

	@Override
	public int getCount() {
		return i366Face_MyFace_Manager_Data.getFaceItemListSize();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed through the adapter; getView reads each item from the shared data
		// by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366face_myface_manager_item, null);
			holder.face_item_img = (ImageView) convertView.findViewById(R.id.face_item_img);
			holder.face_hide_img = (ImageView) convertView.findViewById(R.id.face_hide_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Epath plus the item's image name; the same string becomes the view's tag that the
		// callback searches for.
		String url = new StringBuilder().append(i366Face_MyFace_Manager_Data.getData().getEpath()).append(i366Face_MyFace_Manager_Data.getFaceItemListItem(position).getEmojiImg()).toString();
		showFaceImg(holder.face_item_img, url, position);
		holder.face_hide_img.setVisibility(View.GONE);
		return convertView;
	}

	private void showFaceImg(ImageView faceImg, String url, int position) {
		// Tagging before loading lets a recycled view take the new URL, so a late result for its
		// old URL no longer matches it.
		faceImg.setTag(url);
		Bitmap bitmap = i366Emoji_Async_Loader.loadDrawable(new I366EmojiData(url, i366Face_MyFace_Manager_Data.getFaceId(), i366Face_MyFace_Manager_Data.getData().getDownload_version(), picWidth, picWidth, 0, 3, 0, handler, callback));
		// A cached bitmap is shown at once; otherwise the default image stays until the callback
		// delivers the download.
		if (bitmap != null) {
			faceImg.setImageBitmap(bitmap);
		} else {
			faceImg.setImageResource(R.drawable.i366face_default);
		}
	}

	protected void showFaceImg(ImageView faceImg, String faceFileName) {
		// Only one preview target is kept, and the callback uses it when a loaded file name
		// matches no grid tag.
		this.faceFileName = faceFileName;
		this.faceImg = faceImg;
		Bitmap bitmap = i366Emoji_Async_Loader.loadDrawable(new I366EmojiData(faceFileName, i366Face_MyFace_Manager_Data.getFaceId(), i366Face_MyFace_Manager_Data.getData().getDownload_version(), picWidth, picWidth, 0, 2, 0, handler, callback));
		if (bitmap != null) {
			faceImg.setImageBitmap(bitmap);
		} else {
			faceImg.setImageResource(R.drawable.i366face_default);
		}
	}

	protected void showXml() {
		String xmlStr = i366Face_MyFace_Manager_Data.getData().getDownXml();
		// With no cached XML, the pack XML is requested from its download URL and arrives in
		// xmlLoaded; otherwise the cached text is parsed right away.
		if (TextUtils.isEmpty(xmlStr)) {
			i366Emoji_Async_Loader.loadData(new I366EmojiData(i366Face_MyFace_Manager_Data.getData().getDownUrl(), i366Face_MyFace_Manager_Data.getFaceId(), i366Face_MyFace_Manager_Data.getData().getDownload_version(), picWidth, picWidth, 0, 1, 0, handler, callback));
		} else {
			FaceXmlData xmlData = i366Face_XML.parserXml(xmlStr);
			// A null parse result leaves the item list and paths unchanged.
			if (xmlData != null) {
				i366Face_MyFace_Manager_Data.addAllFaceItemList(xmlData.getEmojiImgList());
				notifyDataSetChanged();
				i366Face_MyFace_Manager_Data.getData().setEpath(xmlData.getEmojiPath());
				i366Face_MyFace_Manager_Data.getData().setPkg_prewUrl(xmlData.getPkg_Prew());
			}
		}
	}

	protected void showGifData(String url) {
		i366Emoji_Async_Loader.loadData(new I366EmojiData(url, i366Face_MyFace_Manager_Data.getFaceId(), i366Face_MyFace_Manager_Data.getData().getDownload_version(), picWidth, picWidth, 0, 4, 0, handler, callback));
	}

	private class ViewHolder {
		ImageView face_item_img;
		ImageView face_hide_img;
	}

	private class I366Face_MyFace_Manager_Exceed_Callback implements I366EmojiCallback {
		@Override
		public void imageUrlLoaded(Bitmap imageBitmap, String filename, int index) {
			// Null bitmaps are ignored. Grid views found by tag are checked first, then the stored
			// preview view.
			if (imageBitmap != null) {
				ImageView imageViewByTag = (ImageView) face_grid.findViewWithTag(filename);
				if (imageViewByTag != null) {
					imageViewByTag.setImageBitmap(imageBitmap);
				} else if (faceFileName.equals(filename)) {
					faceImg.setImageBitmap(imageBitmap);
				}
			}
		}

		@Override
		public void dataLoaded(byte[] data, String filename, int position, int faceId) {
			// Data for any URL other than the latest tapped one is dropped, as is empty data.
			if (i366Face_MyFace_Manager_Data.getGifUrl().equals(filename)) {
				if (data != null && data.length > 0) {
					face_grid.setGifImage(data, i366Face_MyFace_Manager_Data.getGifUrl(), position);
				}
			}
		}

		@Override
		public void xmlLoaded(String xmlStr, String filename, int faceId) {
			// The pack is looked up by the callback's faceId, and the raw XML is stored on it even
			// when parsing fails, so later visits take the cached path in showXml.
			I366Face_Data_Pack_Data data = i366Data.getI366Face_Data().getFaceMap(faceId);
			FaceXmlData xmlData = i366Face_XML.parserXml(xmlStr);
			if (xmlData != null) {
				// Epath is set before the items are added and the grid is refreshed, so getView
				// builds item URLs with the new path.
				i366Face_MyFace_Manager_Data.getData().setEpath(xmlData.getEmojiPath());
				i366Face_MyFace_Manager_Data.getData().setPkg_prewUrl(xmlData.getPkg_Prew());
				i366Face_MyFace_Manager_Data.addAllFaceItemList(xmlData.getEmojiImgList());
				notifyDataSetChanged();
			}
			data.setDownXml(xmlStr);
		}
	}
}
