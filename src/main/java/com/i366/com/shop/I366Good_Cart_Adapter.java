/*
 * Renders one cart row per gift id in I366Good_Cart_Data, taking name, price and quantity from the
 * application's shared shop data. Each row has minus, plus and remove controls. These update the
 * shared quantity, report the price change to I366Good_Cart.settlement, and call
 * notifyDataSetChanged to rebuild the rows. Gift images load through an async loader backed by the
 * cart data's downloader and soft-reference cache. When a load finishes, the callback finds the
 * ImageView by its picture-name tag in the ListView, so the image only lands on a row still tagged
 * with that name.
 */
package com.i366.com.shop;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.prompts.I366Log;
import com.i366.unpackdata.GiftInfoData;

import java.text.DecimalFormat;
import java.text.Format;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Good_Cart_Adapter extends BaseAdapter {
	private final static String Tag = null;
	private I366Good_Cart_Data i366Good_Cart_Data;
	private LayoutInflater inflater;
	private I366Good_Cart cart;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366Good_Cart_Callback callback;
	private ListView listView;
	private I366_Data i366Data;
	private int picWidth;
	
	public I366Good_Cart_Adapter(I366Good_Cart cart,I366Good_Cart_Data i366Good_Cart_Data, ListView listView) {
		super();
		this.cart = cart;
		inflater = LayoutInflater.from(cart);
		this.i366Good_Cart_Data = i366Good_Cart_Data;
		this.listView = listView;
		i366Data = (I366_Data) cart.getApplication();
		// Thumbnails are 45 dp square, converted to pixels once here.
		picWidth = new I366Logic(cart).dip2px(45);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(cart,
				i366Good_Cart_Data.getI366FileDownload(),
				i366Good_Cart_Data.getImageCache());
		callback = new I366Good_Cart_Callback();
	}
	
	@Override
	public int getCount() {
		return i366Good_Cart_Data.getCartListSize();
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
		ViewHolder viewHolder;
		// A new row is inflated and its child views cached in a ViewHolder stored as the row's
		// tag. A reused row gets its holder back from that tag.
		if (convertView==null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.cart_item, null);
			viewHolder.good_image = (ImageView) convertView.findViewById(R.id.good_image);
			viewHolder.cart_cancel = (LinearLayout) convertView.findViewById(R.id.cart_cancel);
			viewHolder.good_num_reduce = (ImageView) convertView.findViewById(R.id.good_num_reduce);
			viewHolder.good_num_increase = (ImageView) convertView.findViewById(R.id.good_num_increase);
			viewHolder.good_name = (TextView) convertView.findViewById(R.id.good_name);
			viewHolder.good_price = (TextView) convertView.findViewById(R.id.good_price);
			viewHolder.good_num = (TextView) convertView.findViewById(R.id.good_num);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final int giftId = i366Good_Cart_Data.getCartListItem(position);
		final GiftInfoData giftInfoData = i366Data.getI366Shop_Gift_Data().getGiftMap(giftId);
		
		// This is final so the listeners below use the quantity shown when the row was bound. Each
		// rebuild from notifyDataSetChanged rebinds the row with a fresh value.
		final int number = i366Data.getI366Shop_Gift_Data().getBuyGiftSize(giftId);
		
		viewHolder.good_name.setText(giftInfoData.getStr_giftname());
		Format format = new DecimalFormat("#0.00");
		viewHolder.good_price.setText(format.format(giftInfoData.getIgiftprice()/100f));
		viewHolder.good_num.setText(number+"");			
		// The tag must be set before the load so the callback can find this view. Rows showing the
		// same picture name share one tag.
		viewHolder.good_image.setTag(giftInfoData.getStr_giftpicname());
		I366Log.showErrorLog(Tag, "getStr_giftpicname is " + giftInfoData.getStr_giftpicname());
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(
				new I366BitmapData(i366Data.getCommonFileFolder(), "", giftInfoData.getStr_giftpicname(), position, 
						picWidth, picWidth, 0, 
						(short) 46, 
						true, 
						new Handler(), callback));
		if(bitmap != null) {
			viewHolder.good_image.setImageBitmap(bitmap);
		} else {
			// The bitmap is cleared when it is not cached, so a reused row does not show the
			// previous gift's image while the load is pending.
			viewHolder.good_image.setImageBitmap(null);
		}
		viewHolder.good_num_reduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This button never lowers the quantity below 1; removal goes through cart_cancel.
				// For example, quantity 3 at price 500 becomes 2 and the total drops by 500.
				if(number > 1) {
					i366Data.getI366Shop_Gift_Data().addBuyGiftListSize(giftId, number - 1);
					cart.settlement(-giftInfoData.getIgiftprice());
					notifyDataSetChanged();
				}

			}
		});
		viewHolder.good_num_increase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adds one unit's price to the total and raises the shared quantity from the value
				// captured when the row was bound.
				cart.settlement(giftInfoData.getIgiftprice());
				i366Data.getI366Shop_Gift_Data().addBuyGiftListSize(giftId, number + 1);
				notifyDataSetChanged();
			}
		});
		viewHolder.cart_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removes the gift from both the shared selection and the cart's own list, and
				// subtracts the whole line. For example, quantity 2 at price 500 takes 1000 off
				// the total.
				i366Data.getI366Shop_Gift_Data().removeBuyGiftList(giftId);
				cart.settlement(-giftInfoData.getIgiftprice()*number);
				i366Good_Cart_Data.removeCartList(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		LinearLayout cart_cancel;
		ImageView good_image;
		ImageView good_num_reduce;
		ImageView good_num_increase;
		TextView good_name;
		TextView good_price;
		TextView good_num;
	}
	
	class I366Good_Cart_Callback implements I366DisCallback {

		@Override
		public void imageLoaded(Bitmap imageBitmap, String imageUrl, int index) {
			// The lookup uses the picture-name tag, not the index, because recycled rows may now
			// show other gifts. A null view or bitmap is skipped.
			ImageView imageViewByTag = (ImageView) listView
					.findViewWithTag(imageUrl);
			if (imageViewByTag != null && imageBitmap != null) {
				imageViewByTag.setImageBitmap(imageBitmap);
			}
		}
	}

}
