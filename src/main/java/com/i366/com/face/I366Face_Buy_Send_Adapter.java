/*
 * Feeds a DragGrid with the emoji images of one pack held in an I366Face_Buy_Send_Data. Images,
 * the pack's XML descriptor and GIF bytes all load through one I366Emoji_Async_Loader, which
 * shares the data object's thread pool and bitmap cache. The item list comes from parsed XML:
 * showXml either parses XML already stored on the pack or asks the loader to fetch it, and in that
 * case the callback's xmlLoaded fills the list and refreshes the grid. Bitmaps not returned at
 * once arrive later through imageUrlLoaded, which finds the target view by its filename tag.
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

public class I366Face_Buy_Send_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ImageView faceImg;
	private I366Face_Buy_Send_Data i366Face_Buy_Send_Data;
	private I366Emoji_Async_Loader i366Emoji_Async_Loader;

	private int picWidth;

	private DragGrid face_grid;
	private I366_Data i366Data;
	private I366Face_Buy_Send_Callback callback;
	private String faceFileName;
	private I366Face_XML i366Face_XML;
	/**
	 * Created on the thread that builds the adapter and passed with every load request, together
	 * with the single callback instance.
	 */
	private Handler handler = new Handler();

	public I366Face_Buy_Send_Adapter(I366Face_Buy_Send faceBuySend, DragGrid grid, I366Face_Buy_Send_Data data) {
		i366Face_Buy_Send_Data = data;
		face_grid = grid;
		inflater = LayoutInflater.from(faceBuySend);
		i366Data = (I366_Data) faceBuySend.getApplication();
		i366Emoji_Async_Loader = new I366Emoji_Async_Loader(faceBuySend, i366Face_Buy_Send_Data.getExecutorService(), i366Face_Buy_Send_Data.getImageCache());

		// Target width and height for every requested image: 70 dp converted to pixels by
		// I366Logic.
		picWidth = new I366Logic(faceBuySend).dip2px(70.0f);
		callback = new I366Face_Buy_Send_Callback();
		i366Face_XML = new I366Face_XML();
	}

	@Override
	public int getCount() {
		return i366Face_Buy_Send_Data.getFaceItemListSize();
	}

	@Override
	public Object getItem(int position) {
		// Items are read from the data object by position, so getItem and getItemId carry no
		// value.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366face_myface_manager_item, null);
			viewHolder.face_item_img = (ImageView) convertView.findViewById(R.id.face_item_img);
			viewHolder.face_hide_img = (ImageView) convertView.findViewById(R.id.face_hide_img);
			// The hide overlay from the shared item layout is never shown in this grid.
			viewHolder.face_hide_img.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The full path is the pack's emoji path followed by the item's image name, e.g. path "e/"
		// and name "3.png" give "e/3.png"; the callback searches for this same string as a view
		// tag.
		String filename = new StringBuilder(String.valueOf(i366Face_Buy_Send_Data.getData().getEpath())).append(i366Face_Buy_Send_Data.getFaceItemListItem(position).getEmojiImg()).toString();
		showFaceImg(viewHolder.face_item_img, filename, position);
		return convertView;
	}

	private void showFaceImg(ImageView img, String filename, int position) {
		// Tagging before the load lets a late imageUrlLoaded find this cell; once a recycled cell
		// is re-tagged for another file, a result for the old file no longer matches it.
		img.setTag(filename);
		Bitmap bitmap = i366Emoji_Async_Loader.loadDrawable(new I366EmojiData(filename, i366Face_Buy_Send_Data.getFaceId(), i366Face_Buy_Send_Data.getData().getDownload_version(), picWidth, picWidth, 0.0f, 3, 0, handler, callback));
		if (bitmap != null) {
			img.setImageBitmap(bitmap);
		} else {
			// The default picture stays until the callback supplies the bitmap.
			img.setImageResource(R.drawable.i366face_default);
		}
	}

	/**
	 * Single-image variant for a view outside the grid; it remembers the view and filename so the
	 * callback can still update it when no grid cell carries that tag. Only the latest call is
	 * remembered.
	 */
	protected void showFaceImg(ImageView img, String filename) {
		faceFileName = filename;
		faceImg = img;

		Bitmap bitmap = i366Emoji_Async_Loader.loadDrawable(new I366EmojiData(filename, i366Face_Buy_Send_Data.getFaceId(), i366Face_Buy_Send_Data.getData().getDownload_version(), picWidth, picWidth, 0.0f, 2, 0, handler, callback));
		if (bitmap != null) {
			faceImg.setImageBitmap(bitmap);
		} else {
			faceImg.setImageResource(R.drawable.i366face_default);
		}
	}

	protected void showXml() {
		String xml = i366Face_Buy_Send_Data.getData().getDownXml();
		// Empty XML means the descriptor is not stored yet, so it is requested from the pack's
		// download URL and handled in xmlLoaded; otherwise it is parsed here without a request.
		if (TextUtils.isEmpty(xml)) {

			i366Emoji_Async_Loader.loadData(new I366EmojiData(i366Face_Buy_Send_Data.getData().getDownUrl(), i366Face_Buy_Send_Data.getFaceId(), i366Face_Buy_Send_Data.getData().getDownload_version(), picWidth, picWidth, 0.0f, 1, 0, handler, callback));

		} else {

			FaceXmlData xmldata = i366Face_XML.parserXml(xml);
			if (xmldata != null) {
				// Appends to the item list without clearing it first.
				i366Face_Buy_Send_Data.addAllFaceItemList(xmldata.getEmojiImgList());
				notifyDataSetChanged();
				i366Face_Buy_Send_Data.getData().setEpath(xmldata.getEmojiPath());
				i366Face_Buy_Send_Data.getData().setPkg_prewUrl(xmldata.getPkg_Prew());
			}

		}
	}

	protected void showGifData(String filename) {
		i366Emoji_Async_Loader.loadData(new I366EmojiData(filename, i366Face_Buy_Send_Data.getFaceId(), i366Face_Buy_Send_Data.getData().getDownload_version(), picWidth, picWidth, 0.0f, 4, 0, handler, callback));
	}

	private class I366Face_Buy_Send_Callback implements I366EmojiCallback {

		@Override
		public void imageUrlLoaded(Bitmap imageBitmap, String filename, int position) {
			if (imageBitmap != null) {
				ImageView imageView = (ImageView) face_grid.findViewWithTag(filename);
				if (imageView != null) {
					imageView.setImageBitmap(imageBitmap);
				} else {
					// Fallback for the view set by the two-argument showFaceImg, used only while
					// the filename is still the latest one requested there.
					if (faceFileName != null && faceFileName.equals(filename)) {
						faceImg.setImageBitmap(imageBitmap);
					}
				}
			}
		}

		@Override
		public void dataLoaded(byte[] bdata, String filename, int position, int tag) {
			// Only bytes for the GIF currently recorded in the data object are shown; results for
			// any other filename are dropped.
			if (i366Face_Buy_Send_Data.getGifUrl().equals(filename)) {
				if (bdata != null && bdata.length > 0) {
					face_grid.setGifImage(bdata, i366Face_Buy_Send_Data.getGifUrl(), position);
				}
			}
		}

		@Override
		public void xmlLoaded(String xmlData, String filename, int faceId) {
			// getFaceMap creates an empty pack when the id is unknown, so data is not null here.
			I366Face_Data_Pack_Data data = i366Data.getI366Face_Data().getFaceMap(faceId);
			FaceXmlData xmldata = i366Face_XML.parserXml(xmlData);
			if (xmldata != null) {
				i366Face_Buy_Send_Data.addAllFaceItemList(xmldata.getEmojiImgList());
				i366Face_Buy_Send_Data.getData().setEpath(xmldata.getEmojiPath());
				i366Face_Buy_Send_Data.getData().setPkg_prewUrl(xmldata.getPkg_Prew());
				notifyDataSetChanged();
			}
			// The raw XML is stored on the app-wide pack for faceId whether or not parsing
			// succeeded.
			data.setDownXml(xmlData);
		}

	}

	private class ViewHolder {
		private ImageView face_item_img;
		private ImageView face_hide_img;
	}

}
