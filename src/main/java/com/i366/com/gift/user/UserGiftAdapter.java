/*
 * Binds each received gift in the shared GiftData to a list row. A row shows the gift picture, the
 * sender name, how long ago it was sent, and a message with the gift text in its own color.
 * Pictures load through ImageLoader, and the inner listener puts the result into the ImageView in
 * the list that carries the callback's tag. The row count and contents come straight from
 * UserGiftLogic, so the activity must call notifyDataSetChanged after the logic refills the data.
 */
package com.i366.com.gift.user;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.gift.anchor.GiftItem;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

import org.i366.data.I366Application;
import org.i366.logic.DateLogic;

public class UserGiftAdapter extends BaseAdapter {

	private UserGiftActivity mActivity;
	private UserGiftLogic mLogic;
	private I366Application mApp;
	private ListView listView;
	private AnchorGiftListener listener;

	private DateLogic mDateLogic;

	public UserGiftAdapter(UserGiftActivity mActivity, UserGiftLogic mLogic,
			ListView listView) {
		this.mActivity = mActivity;
		this.mLogic = mLogic;
		this.listView = listView;
		this.mApp = (I366Application) mActivity.getApplication();
		this.listener = new AnchorGiftListener();
		this.mDateLogic = DateLogic.getIntent();
	}

	@Override
	public int getCount() {
		// The row count is the size of the list held by the logic, so the list changes only when
		// that data is refilled.
		return mLogic.getGiftData().getGiftListSize();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read by position from GiftData in getView, so no item object or id is given
		// here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View
					.inflate(mActivity, R.layout.list_anchor_gift_item, null);

			holder.gift_image = (ImageView) convertView
					.findViewById(R.id.gift_image);

			holder.send_name_text = (TextView) convertView
					.findViewById(R.id.send_name_text);

			holder.send_time_text = (TextView) convertView
					.findViewById(R.id.send_time_text);

			holder.gift_msg_text = (TextView) convertView
					.findViewById(R.id.gift_msg_text);

			convertView.setTag(holder);

			// The sender name is hidden only when a row is first inflated, and only when the list
			// belongs to another user. Recycled rows keep that state, which stays right because
			// the logic's user id never changes.
			if (mLogic.getUser_id() != mApp.getUserInfo().getUser_id()) {
				holder.send_name_text.setVisibility(View.GONE);
			}

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GiftItem item = mLogic.getGiftData().getGiftListItem(position);

		holder.send_name_text.setText(item.getSender_name());
		displayImage(holder.gift_image, item.getGift_pic_name(), position);

		// The send time is turned into a difference from the app's system time rather than shown
		// as a raw value.
		holder.send_time_text.setText(mDateLogic.getDiffDate(
				item.getSend_time(), mApp.getSystermTime()));

		// For example, gift name "Rose" with a count of 3 gives "Rose x3". The message string
		// resource formats this text in.
		String gifttxt = item.getGift_name() + " x" + item.getSend_gift_num();

		String msg;
		// Another user's list uses the send_gift wording, and the logged-in user's own list uses
		// send_gift_to_mine.
		if (mLogic.getUser_id() != mApp.getUserInfo().getUser_id()) {
			msg = mActivity.getString(R.string.send_gift, gifttxt);

		} else {
			msg = mActivity.getString(R.string.send_gift_to_mine, gifttxt);
		}
		SpannableString ss = new SpannableString(msg);
		// indexOf finds where the gift text landed in the formatted message. It returns -1 if the
		// text is not there, and then no color is applied.
		int startIndex = msg.indexOf(gifttxt);

		if (startIndex != -1) {
			// Colors exactly the gift text. For "Rose x3" at index 4, the span covers characters 4
			// to 11.
			ss.setSpan(
					new ForegroundColorSpan(mActivity.getResources().getColor(
							R.color.text_fa5687)), startIndex, startIndex
							+ gifttxt.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		holder.gift_msg_text.setText(ss);

		return convertView;
	}

	@SuppressWarnings("deprecation")
	protected void displayImage(ImageView item_image, String path, int position) {
		// The path is both the cache key and the URI. The tag adds the row position, so "a.png" at
		// row 3 gives "a.png3", which keeps two rows with the same picture apart.
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path + position)
				.setUri(path)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setType((short) 46)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(item_image, options, listener);
	}

	class AnchorGiftListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {

		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
			// On failure, a row still carrying this tag has its picture cleared rather than left
			// showing an older image.
			ImageView item_image = (ImageView) listView.findViewWithTag(tag);
			if (item_image != null) {
				item_image.setImageBitmap(null);
			}
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			// The loaded bitmap goes only to a view still found with this tag; if none is found,
			// nothing is set.
			ImageView item_image = (ImageView) listView.findViewWithTag(tag);
			if (item_image != null) {
				item_image.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {

		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap,
				int imageRes) {
			// A default bitmap is applied only when both it and the view are present.
			if (mBitmap != null && imageView != null)
				imageView.setImageBitmap(mBitmap);
		}
	}

	/**
	 * Holds the row's views after the first inflate, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		ImageView gift_image;
		TextView send_name_text;
		TextView send_time_text;
		TextView gift_msg_text;
	}

}
