/*
 * Supplies list rows for the gift records held in the logic's GiftData. Each row shows the gift
 * picture, the sender name, the time since sending and a message built from a string resource,
 * with the gift name and count coloured. Two choices depend on whether the viewed consultant is
 * the signed-in user: which message resource is used, and whether the sender name is shown.
 * Pictures are requested through ImageLoader with a per-row tag. The nested listener sets the
 * bitmap on whichever view in the list carries that tag.
 */
package com.i366.com.gift.anchor;

import android.graphics.Bitmap;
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
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

import org.i366.data.I366Application;
import org.i366.logic.DateLogic;

public class AnchorGiftAdapter extends BaseAdapter{

	private AnchorGiftActivity mActivity;	
	private AnchorGiftLogic mLogic;
	private AnchorGiftListener listener;
	private ListView listView;

	private DateLogic mDateLogic;
	private I366Application mApp;

	public AnchorGiftAdapter(AnchorGiftActivity mActivity, AnchorGiftLogic mLogic, ListView listView) {
		this.mActivity = mActivity;
		this.mLogic = mLogic;
		this.listView = listView;

		mApp = (I366Application)mActivity.getApplication();
		listener = new AnchorGiftListener();
		mDateLogic = DateLogic.getIntent();
	}

	@Override
	public int getCount() {
		// The row count comes straight from the shared GiftData, so notifyDataSetChanged after the
		// logic refills it is enough to show new data.
		return mLogic.getGiftData().getGiftListSize();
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
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(mActivity, R.layout.list_anchor_gift_item, null);
			holder.gift_image = (ImageView)convertView.findViewById(R.id.gift_image);
			holder.send_name_text = (TextView)convertView.findViewById(R.id.send_name_text);
			holder.send_time_text = (TextView)convertView.findViewById(R.id.send_time_text);
			holder.gift_msg_text = (TextView)convertView.findViewById(R.id.gift_msg_text);

			convertView.setTag(holder);
			// Decided once per inflated view; the compared ids are the same for every row, so
			// recycled views keep the right visibility.
			if(mLogic.getUser_id() != mApp.getUserInfo().getUser_id()){
				holder.send_name_text.setVisibility(View.GONE);
			}
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}

		GiftItem item = mLogic.getGiftData().getGiftListItem(position);
		holder.send_name_text.setText(item.getSender_name());

		displayImage(holder.gift_image, item.getGift_pic_name(), position);
		holder.send_time_text.setText(mDateLogic.getDiffDate(item.getSend_time(), mApp.getSystermTime()));

		// For example, gift name "Rose" with count 3 gives "Rose x3".
		String gifttxt = item.getGift_name() +" x"+ item.getSend_gift_num();
		String msg = null;
		if(mLogic.getUser_id() != mApp.getUserInfo().getUser_id()){
			msg = mActivity.getString(R.string.send_gift, gifttxt);
		}
		else{
			msg = mActivity.getString(R.string.send_gift_to_mine, gifttxt);
		}
		
		SpannableString ss = new SpannableString(msg);
		// Finds that text inside the formatted message so it can be coloured. If the resource text
		// does not contain it, indexOf returns -1 and the message is shown uncoloured.
		int startIndex = msg.indexOf(gifttxt);
		if(startIndex!=-1){
			ss.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.text_fa5687)), startIndex, startIndex+gifttxt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		
		holder.gift_msg_text.setText(ss);
		return convertView;
	}
	
	protected void displayImage(ImageView item_image, String path, int position) {
		ImageOptions options;
		// The tag joins path and position, so "a.png" at row 4 gives "a.png4" and two rows with
		// the same picture get different tags. The listener uses this tag to find the target view.
		options = new ImageOptions.Builder()
				.setKey(path)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path+position)
				.setUri(path)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setType((short) 46)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(item_image, options,listener);
	}
	
	private class ViewHolder{
		TextView send_name_text, send_time_text,gift_msg_text;
		ImageView gift_image;
	}
	
	class AnchorGiftListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
			// If no view in the list carries the tag any more, the result is dropped. On failure
			// the view is cleared so it shows no picture.
			ImageView item_image = (ImageView) listView.findViewWithTag(tag);
			if (item_image != null) {
				item_image.setImageBitmap(null);
			}
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			ImageView item_image = (ImageView) listView.findViewWithTag(tag);
			if (item_image != null) {
				item_image.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {

		}

		@Override
		public void onLoadingDefault(ImageView imageView,
				Bitmap mBitmap,int imageRes) {
			// The default bitmap is applied only when both it and the view are present.
			if (mBitmap != null && imageView != null) {
				imageView.setImageBitmap(mBitmap);
			}
		}
	}
}
