/*
 * Grid adapter for one pack's single emoticons, their hide markers and the pack cover. Bitmaps,
 * GIF bytes and the pack XML are all requested through I366Emoji_Async_Loader, which uses the
 * executor and bitmap cache owned by the shared data object. Every request carries the same
 * callback and a Handler created on the constructing thread. Views are not kept per item; results
 * find their target again by tag, so a late result only lands on a cell still tagged with that
 * file key. The item list is filled by showXml, and xmlLoaded also stores downloaded XML on the
 * application's pack record.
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
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.view.DragGrid;

import org.i366.data.I366_Data;
import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Face_MyFace_Manager_Adapter extends BaseAdapter {

	private LayoutInflater inflater;

	private I366Logic i366Logic;

	/** 图片加载 **/
	private I366Emoji_Async_Loader i366Emoji_Async_Loader;

	/**
	 * 70dp converted to pixels, used as both width and height in every load request.
	 */
	private int picWidth;

	private I366Face_MyFace_Manager_Data i366Face_MyFace_Manager_Data;

	/** 图片加载器接口类 **/
	private I366Face_MyFace_Manager_Callback callback;

	/**
	 * 30dp converted to pixels, applied as top padding to the first four cells.
	 */
	private int subjoinH;// 顶部间距

	private I366_Data i366Data;

	private DragGrid face_grid;

	private I366Face_XML i366Face_XML;

	private Handler handler = new Handler();

	/*** 静态表情页面显示 **/
	private ImageView faceImg;

	/*** 静态表情页面需要显示的表情 **/
	private String faceFileName;

	public I366Face_MyFace_Manager_Adapter(I366Face_MyFace_Manager manager,
			DragGrid face_grid,
			I366Face_MyFace_Manager_Data i366Face_MyFace_Manager_Data) {
		this.i366Face_MyFace_Manager_Data = i366Face_MyFace_Manager_Data;
		this.face_grid = face_grid;
		inflater = LayoutInflater.from(manager);

		new I366Logic(manager);
		i366Logic = new I366Logic(manager);
		picWidth = i366Logic.dip2px(70);
		subjoinH = i366Logic.dip2px(30);

		i366Data = (I366_Data) (manager.getApplication());

		// Shares the data object's pool and cache, so the activity's recycle and shutdown on
		// destroy also affect this loader.
		i366Emoji_Async_Loader = new I366Emoji_Async_Loader(manager,
				i366Face_MyFace_Manager_Data.getExecutorService(),
				i366Face_MyFace_Manager_Data.getImageCache());

		callback = new I366Face_MyFace_Manager_Callback();
		i366Face_XML = new I366Face_XML();
	}

	@Override
	public int getCount() {
		// Zero until the pack XML has been parsed into the shared list.
		return i366Face_MyFace_Manager_Data.getFaceItemListSize();
	}

	@Override
	public Object getItem(int position) {
		// Items are not served here; callers read them from the shared data object by position.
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
			convertView = inflater.inflate(
					R.layout.i366face_myface_manager_item, null);

			holder.face_item = (RelativeLayout) convertView
					.findViewById(R.id.face_item);
			holder.face_item_img = (ImageView) convertView
					.findViewById(R.id.face_item_img);
			holder.face_hide_img = (ImageView) convertView
					.findViewById(R.id.face_hide_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 第一行顶部留出间距
		if (position < 4) {
			// Positions 0 to 3 get the top gap. Every other position resets the padding to zero
			// because a recycled view may still carry padding from a first-row cell.
			holder.face_item.setPadding(0, subjoinH, 0, 0);// 左上右下
		} else {
			holder.face_item.setPadding(0, 0, 0, 0);// 左上右下
		}

		String faceFileName = i366Face_MyFace_Manager_Data.getData().getEpath()
				+ i366Face_MyFace_Manager_Data.getFaceItemListItem(position)
						.getEmojiImg();

		showFaceImg(holder.face_item_img, faceFileName, position);

		// The marker tag is prefixed so it differs from the image tag, which is the bare file key
		// that imageUrlLoaded searches for; showFaceHide builds the same prefixed tag.
		holder.face_hide_img.setTag("face_hide_img" + faceFileName);
		if (i366Face_MyFace_Manager_Data.containsHideFaceList(faceFileName)) {
			holder.face_hide_img.setVisibility(View.VISIBLE);
		} else {
			holder.face_hide_img.setVisibility(View.GONE);
		}

		return convertView;
	}

	/** 加载显示动态表情包的单个表情 **/
	private void showFaceImg(ImageView imageView, final String faceFileName,
			final int position) {
		// The tag is set before loading so the callback can find this view. A recycled view is
		// retagged, so results for its old file no longer match it.
		imageView.setTag(faceFileName);

		// Request kinds differ only by the integer after 0f: 3 here, 2 for the cover, 1 for the
		// XML and 4 for a GIF. A null result shows the default drawable until imageUrlLoaded
		// delivers the bitmap.
		Bitmap bitmap = i366Emoji_Async_Loader.loadDrawable(new I366EmojiData(
				faceFileName, i366Face_MyFace_Manager_Data.getFaceId(),
				i366Face_MyFace_Manager_Data.getData().getDownload_version(),
				picWidth, picWidth, 0f, 3, 0,
				handler, callback));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.i366face_default);
		}
	}

	class ViewHolder {
		/** 动态表情大小 **/
		RelativeLayout face_item;
		/** 动态表情的单个表情 **/
		ImageView face_item_img;
		/** 隐藏标识符 **/
		ImageView face_hide_img;
	}

	/** 显示是否被不显示 **/
	protected void showFaceHide(String fileId) {
		// Returns null when the cell is off screen; the marker then gets its correct state from
		// getView on the next draw.
		ImageView imageView = (ImageView) face_grid.findViewWithTag("face_hide_img"
				+ fileId);
		if (imageView != null) {
			if (i366Face_MyFace_Manager_Data.containsHideFaceList(fileId)) {
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
		}
	}

	/*** 图片、GIF数据和XML加载回调 **/
	private class I366Face_MyFace_Manager_Callback implements I366EmojiCallback {

		@Override
		public void imageUrlLoaded(Bitmap imageBitmap, String fileId, int pos) {
			// A bitmap matching no grid cell falls back to the cover, but only when its key equals
			// the cover key saved by showFaceImg.
			if (imageBitmap != null) {
				ImageView imageView = (ImageView) face_grid
						.findViewWithTag(fileId);
				if (imageView != null) {
					imageView.setImageBitmap(imageBitmap);
				} else {
					if (faceFileName.equals(fileId)) {
						faceImg.setImageBitmap(imageBitmap);
					}
				}

			}
		}

		@Override
		public void dataLoaded(byte[] array, String gifUrl, int pos, int id) {
			// Results for any GIF other than the latest clicked one are dropped, and so are empty
			// arrays.
			if (i366Face_MyFace_Manager_Data.getGifUrl().equals(gifUrl)) {
				if (array != null && array.length > 0) {
					face_grid.setGifImage(array,
							i366Face_MyFace_Manager_Data.getGifUrl(), pos);
				}
			}
		}

		@Override
		public void xmlLoaded(String downXml, String downUrl, int faceId) {
			I366Face_Data_Pack_Data i366Face_Data_Pack_Data = i366Data
					.getI366Face_Data().getFaceMap(faceId);

			// If parsing returns null, the list is left unchanged but the raw XML is still stored
			// on the pack.
			FaceXmlData xmlData = i366Face_XML.parserXml(downXml);
			if (xmlData != null) {
				i366Face_MyFace_Manager_Data.getData().setEpath(
						xmlData.getEmojiPath());
				i366Face_MyFace_Manager_Data.getData().setPkg_prewUrl(
						xmlData.getPkg_Prew());
				i366Face_MyFace_Manager_Data.addAllFaceItemList(xmlData
						.getEmojiImgList());
				notifyDataSetChanged();
			}
			i366Face_Data_Pack_Data.setDownXml(downXml);
		}
	}

	protected void showXml() {

		String downXml = i366Face_MyFace_Manager_Data.getData().getDownXml();
		// Null or empty stored XML triggers a download from DownUrl, whose result arrives in
		// xmlLoaded; otherwise the XML is parsed here at once.
		if (TextUtils.isEmpty(downXml)) {
			i366Emoji_Async_Loader.loadData(new I366EmojiData(
					i366Face_MyFace_Manager_Data.getData().getDownUrl(),
					i366Face_MyFace_Manager_Data.getFaceId(),
					i366Face_MyFace_Manager_Data.getData()
							.getDownload_version(), picWidth, picWidth, 0f,
					1, 0, handler, callback));
		} else {
			FaceXmlData xmlData = i366Face_XML.parserXml(downXml);
			if (xmlData != null) {
				i366Face_MyFace_Manager_Data.addAllFaceItemList(xmlData
						.getEmojiImgList());
				notifyDataSetChanged();

				i366Face_MyFace_Manager_Data.getData().setEpath(
						xmlData.getEmojiPath());
				i366Face_MyFace_Manager_Data.getData().setPkg_prewUrl(
						xmlData.getPkg_Prew());
			}
		}
	}

	protected void showGifData(String gifUrl) {
		// Results come back through dataLoaded, which checks the gifUrl against the latest one set
		// by the activity.
		i366Emoji_Async_Loader.loadData(new I366EmojiData(gifUrl,
				i366Face_MyFace_Manager_Data.getFaceId(),
				i366Face_MyFace_Manager_Data.getData().getDownload_version(),
				picWidth, picWidth, 0f, 4, 0,
				handler, callback));
	}

	/** 设置表情封面 **/
	protected void showFaceImg(ImageView imageView, String faceFileName) {
		// Remembers the cover view and key for the fallback in imageUrlLoaded, because the cover
		// is not in the grid and cannot be found by tag.
		this.faceFileName = faceFileName;
		this.faceImg = imageView;

		Bitmap bitmap = i366Emoji_Async_Loader.loadDrawable(new I366EmojiData(
				faceFileName, i366Face_MyFace_Manager_Data.getFaceId(),
				i366Face_MyFace_Manager_Data.getData().getDownload_version(),
				picWidth, picWidth, 0f, 2, 0,
				handler, callback));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.i366face_default);
		}
	}
}
