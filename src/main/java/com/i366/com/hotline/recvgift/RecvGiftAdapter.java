/*
 * Renders received-gift rows from RecvGiftDataManager in one of two layouts; on the current user's
 * own list each row also shows the sender's name. Each row puts the text "name xcount" into a
 * string resource, colors that part, and formats the send time. Each row also starts a gift
 * picture load. The load's callback finds the row again through a view tag, so an image that
 * arrives late is drawn only if a view still carries that tag.
 */
package com.i366.com.hotline.recvgift;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;

public class RecvGiftAdapter extends BaseAdapter {

	private ActivityHotlineRecvGift recvGift;
	private RecvGiftDataManager dataManager;
	private boolean isMine;
	private I366_Data i366Data;
	private I366Logic_Date dateLogic;
	private int picWidth;
	private I366Pic_Async_Loader picLoader;
	private ListView listView;

	/**
	 * picWidth is 40 passed through dip2px and is used as both the width and the height of
	 * requested pictures. The loader shares the manager's downloader and image cache, so the
	 * manager's recycle frees what is loaded here.
	 */
	protected RecvGiftAdapter(ActivityHotlineRecvGift recvGift, RecvGiftDataManager dataManager, boolean isMine, ListView listView) {
		this.recvGift = recvGift;
		this.dataManager = dataManager;
		this.isMine = isMine;
		this.listView = listView;
		i366Data = (I366_Data) recvGift.getApplication();
		picLoader = new I366Pic_Async_Loader(recvGift, dataManager.getI366FileDownload(), dataManager.getImageCache());
		dateLogic = new I366Logic_Date(recvGift);
		I366Logic i366Logic = new I366Logic(recvGift);
		picWidth = i366Logic.dip2px(40.0F);
	}

	@Override
	public int getCount() {
		return dataManager.getGiftListSize();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// isMine never changes for this adapter, so a reused convertView always carries the holder
		// type of this branch.
		if (isMine) {
			MineHolder holder;
			if (convertView == null) {
				holder = new MineHolder();
				convertView = View.inflate(recvGift, R.layout.i366my_recently_receive_gift_item, null);

				holder.gift_image = (ImageView) convertView.findViewById(R.id.i366recently_receive_gift_image);
				holder.sender_name = (TextView) convertView.findViewById(R.id.i366recently_send_gift_user_name);
				holder.send_time = (TextView) convertView.findViewById(R.id.i366recently_send_gift_time);
				holder.gift_msg = (TextView) convertView.findViewById(R.id.i366recently_send_gift_message);
				convertView.setTag(holder);
			} else {
				holder = (MineHolder) convertView.getTag();
			}
			RecvGiftData data = dataManager.getGiftData(position);
			loadGiftImg(holder.gift_image, data, position);
			holder.sender_name.setText(data.getSender_name());

			// For a gift named Rose sent 3 times, gifttxt is "Rose x3". It goes into the resource
			// text and is then searched for there to place the color span.
			String gifttxt = data.getGift_name() + " x" + data.getSend_gift_num();
			String msg = recvGift.getString(R.string.gift_info_resrntly, gifttxt);
			SpannableString ss = new SpannableString(msg);
			// If the formatted text does not contain gifttxt exactly, indexOf gives -1 and the
			// message is shown without color.
			int startIndex = msg.indexOf(gifttxt);
			if (startIndex != -1) {
				ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(0xf0, 0x85, 0x03));
				// The span runs from startIndex to startIndex plus the length of gifttxt, for
				// example 10 to 17 for "Rose x3" found at index 10.
				ss.setSpan(span, startIndex, startIndex + gifttxt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			holder.gift_msg.setText(ss);
			// send_time is a long, so the product with 1000 is computed in long arithmetic.
			holder.send_time.setText(dateLogic.getDiffDayStringOrTime(data.getSend_time() * 1000));
		} else {
			OtherHolder holder;
			if (convertView == null) {
				holder = new OtherHolder();
				convertView = View.inflate(recvGift, R.layout.i366recently_receive_gift_item, null);
				holder.gift_image = (ImageView) convertView.findViewById(R.id.i366recently_receive_gift_image);
				holder.send_time = (TextView) convertView.findViewById(R.id.i366recently_send_gift_time);
				holder.gift_msg = (TextView) convertView.findViewById(R.id.i366recently_send_gift_message);
				convertView.setTag(holder);
			} else {
				holder = (OtherHolder) convertView.getTag();
			}
			RecvGiftData data = dataManager.getGiftData(position);

			loadGiftImg(holder.gift_image, data, position);
			String gifttxt =data.getGift_name() + " x" + data.getSend_gift_num();
			String msg = recvGift.getString(R.string.gift_info_resrntly_2, gifttxt);
			SpannableString ss = new SpannableString(msg);
			int startIndex = msg.indexOf(gifttxt);
			if (startIndex != -1) {
				ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(0xf0, 0x85, 0x03));
				ss.setSpan(span, startIndex, startIndex + gifttxt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			holder.gift_msg.setText(ss);
			holder.send_time.setText(dateLogic.getDiffDayStringOrTime(data.getSend_time() * 1000));
		}

		return convertView;
	}

	private void loadGiftImg(ImageView giftImg, RecvGiftData data, int position) {
		// The tag is the picture name plus the position, such as "g.png" and 4 giving "g.png4";
		// the callback looks up tag + imageId and finds this view only while it still carries this
		// exact string.
		giftImg.setTag(data.getGift_pic_name() + position);
		// new Handler() binds to the calling thread's Looper, here the thread running getView, for
		// delivery of the callback.
		I366BitmapData bitmapData = new I366BitmapData(i366Data.getCommonFileFolder(), "", data.getGift_pic_name(), position, picWidth,
				picWidth, 0.0F, (short) 46, true, new Handler(), new I366DisCallback() {

					@Override
					public void imageLoaded(Bitmap imageBitmap, String tag, int imageId) {
						// findViewWithTag searches only the list's current child views, so an
						// image for a row whose view now carries another tag is dropped.
						ImageView img = (ImageView) listView.findViewWithTag(tag + imageId);
						if (img != null && imageBitmap != null) {
							img.setImageBitmap(imageBitmap);
						}
					}
				});
		// When loadDrawable returns null, the view is cleared, so a reused row does not keep
		// showing the previous row's picture.
		Bitmap bitmap = picLoader.loadDrawable(bitmapData);
		if (bitmap != null) {
			giftImg.setImageBitmap(bitmap);
		} else {
			giftImg.setImageBitmap(null);
		}
	}

	/**
	 * Holder for the own-list layout, which adds the sender name view.
	 */
	private class MineHolder {
		ImageView gift_image;
		TextView sender_name;
		TextView send_time;
		TextView gift_msg;
	}

	private class OtherHolder {
		ImageView gift_image;
		TextView send_time;
		TextView gift_msg;
	}
}
