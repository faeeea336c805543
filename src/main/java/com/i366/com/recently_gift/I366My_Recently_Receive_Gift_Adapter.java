/*
 * Adapter that draws one row per received gift from the shared data object: sender nickname, a
 * message built from gift name and count, a relative time and the gift picture. Row views are
 * reused through a ViewHolder kept in each row's tag. Pictures come from an async loader built on
 * the data object's downloader and image cache. A bitmap the loader returns at once is shown
 * immediately; otherwise the image is cleared and a callback later sets it on whichever row still
 * carries the matching tag.
 */
package com.i366.com.recently_gift;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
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

public class I366My_Recently_Receive_Gift_Adapter extends BaseAdapter {

    private I366Recently_Receive_Gift_Data i366Recently_Receive_Gift_Data;
    private I366My_Recently_Receive_Gift i366Recently_Receive_Gift;
    private I366Pic_Async_Loader i366Pic_Async_Loader;
    private int picWidth;
    private I366Logic_Date i366LogicDate;
    /**
     * Kept so the image callback can search the current rows by tag.
     */
    private ListView listView;
    private I366_Data i366_Data;

    public I366My_Recently_Receive_Gift_Adapter( I366My_Recently_Receive_Gift i366Recently_Receive_Gift, I366Recently_Receive_Gift_Data i366Recently_Receive_Gift_Data, ListView listView) {
        this.i366Recently_Receive_Gift = i366Recently_Receive_Gift;
        this.i366Recently_Receive_Gift_Data = i366Recently_Receive_Gift_Data;
        this.listView = listView;
        i366_Data = (I366_Data) i366Recently_Receive_Gift.getApplication();
        i366LogicDate = new I366Logic_Date(i366Recently_Receive_Gift);
        // 40 dp converted to pixels, used as both width and height of the requested picture.
        picWidth = new I366Logic(i366Recently_Receive_Gift).dip2px(40);
        i366Pic_Async_Loader = new I366Pic_Async_Loader(i366Recently_Receive_Gift, i366Recently_Receive_Gift_Data.getI366FileDownload(), i366Recently_Receive_Gift_Data.getImageCache());
    }

    @Override
    public int getCount() {
        // Row count follows the data object, so every change to it must be followed by
        // notifyDataSetChanged.
        return i366Recently_Receive_Gift_Data.getRecentlyGiftDatasList_Size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from the data object by position instead of through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated only when there is no view to reuse; otherwise the holder stored in the tag
        // supplies the child views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(i366Recently_Receive_Gift).inflate(R.layout.i366my_recently_receive_gift_item, null);
            holder.i366recently_receive_gift_image = (ImageView) convertView.findViewById(R.id.i366recently_receive_gift_image);
            holder.i366recently_send_gift_user_name = (TextView) convertView.findViewById(R.id.i366recently_send_gift_user_name);
            holder.i366recently_send_gift_time = (TextView) convertView.findViewById(R.id.i366recently_send_gift_time);
            holder.i366recently_send_gift_message = (TextView) convertView.findViewById(R.id.i366recently_send_gift_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecentlyGiftData data = i366Recently_Receive_Gift_Data.getRecentlyGiftDatasList(position);
        holder.i366recently_send_gift_user_name.setText(data.getStr_NickName());
        // Gift name and count joined by "x": name "Rose" with count 3 gives "Rosex3".
        String str = data.getStr_GiftName() + "x" + data.getSend_num();
        String giftMsg = i366Recently_Receive_Gift.getString(R.string.gift_info_resrntly, str);
        SpannableString ssb = new SpannableString(giftMsg);
        // Colors the first occurrence of that text in the formatted message; if indexOf gives -1
        // no span is set.
        int x = giftMsg.indexOf(str);
        if (x != -1) {
            ssb.setSpan(new ForegroundColorSpan(0xFFF08503), x, x + str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        holder.i366recently_send_gift_message.setText(ssb);
        // The long literal 1000l makes the product a long, so a value such as 1,500,000,000
        // becomes 1,500,000,000,000 without int overflow.
        holder.i366recently_send_gift_time.setText(i366LogicDate.getDiffDayStringOrTime(data.getSTime() * 1000l));
        // Tag is picture name plus position, so "a.png" at row 2 gives "a.png2"; the callback
        // joins its two arguments the same way to find the row.
        holder.i366recently_receive_gift_image.setTag(data.getStr_GiftPicName() + position);
        Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366_Data.getCommonFileFolder(), "", data.getStr_GiftPicName(), position, picWidth, picWidth, 0, (short) 46, true, new Handler(), new I366DisCallback() {
            @Override
            public void imageLoaded(Bitmap imageDrawable, String imageUrl, int num) {
                // A row recycled for another position carries a different tag, so a late image for
                // the old position finds no view and is dropped.
                ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl + num);
                if (imageViewByTag != null && imageDrawable != null) {
                    imageViewByTag.setImageBitmap(imageDrawable);
                }
            }
        }));
        // Clearing on a null result keeps a reused row from showing the previous gift's picture
        // until the callback fires.
        if (bitmap != null) {
            holder.i366recently_receive_gift_image.setImageBitmap(bitmap);
        } else {
            holder.i366recently_receive_gift_image.setImageBitmap(null);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView i366recently_receive_gift_image;
        TextView i366recently_send_gift_user_name;
        TextView i366recently_send_gift_time;
        TextView i366recently_send_gift_message;
    }
}
