/*
 * Adapter for the received-gift list that shows per row a message naming the gift and count, a
 * relative time and the gift picture, without a nickname view. Rows are read from the shared data
 * object by position, and row views are reused through a ViewHolder stored in each row's tag. The
 * message comes from one of two string resources, chosen by whether the listed user id equals the
 * signed-in user's id. Pictures come from an async loader built on the data object's downloader
 * and image cache, whose callback finds the target row by tag once the image is ready.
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

public class I366Recently_Receive_Gift_Adapter extends BaseAdapter {

    private I366Recently_Receive_Gift_Data i366Recently_Receive_Gift_Data;
    private I366Recently_Receive_Gift i366Recently_Receive_Gift;
    private I366Pic_Async_Loader i366Pic_Async_Loader;
    private int picWidth;
    private I366Logic_Date i366LogicDate;
    private ListView listView;
    private I366_Data i366Data;
    /**
     * Whose list is shown; picks the message resource for every row.
     */
    private int UserId;


    public I366Recently_Receive_Gift_Adapter(I366Recently_Receive_Gift i366Recently_Receive_Gift, I366Recently_Receive_Gift_Data i366Recently_Receive_Gift_Data, ListView listView, int UserId) {
        this.i366Recently_Receive_Gift = i366Recently_Receive_Gift;
        i366LogicDate = new I366Logic_Date(i366Recently_Receive_Gift);
        this.i366Recently_Receive_Gift_Data = i366Recently_Receive_Gift_Data;
        // 40 dp in pixels, used as both width and height of the picture request.
        picWidth = new I366Logic(i366Recently_Receive_Gift).dip2px(40);
        i366Pic_Async_Loader = new I366Pic_Async_Loader(i366Recently_Receive_Gift, i366Recently_Receive_Gift_Data.getI366FileDownload(), i366Recently_Receive_Gift_Data.getImageCache());
        i366Data = (I366_Data) i366Recently_Receive_Gift.getApplication();
        this.listView = listView;
        this.UserId = UserId;

    }

    @Override
    public int getCount() {
        // Follows the data object, so changes to it need notifyDataSetChanged.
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
        // Inflated only when no view is offered for reuse; a reused view brings its holder in the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(i366Recently_Receive_Gift).inflate(R.layout.i366recently_receive_gift_item, null);
            holder.i366recently_receive_gift_image = (ImageView) convertView.findViewById(R.id.i366recently_receive_gift_image);
            holder.i366recently_send_gift_time = (TextView) convertView.findViewById(R.id.i366recently_send_gift_time);
            holder.i366recently_send_gift_message = (TextView) convertView.findViewById(R.id.i366recently_send_gift_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecentlyGiftData data = i366Recently_Receive_Gift_Data.getRecentlyGiftDatasList(position);
        // Gift name and count joined by "x": "Rose" with count 3 gives "Rosex3".
        String str = data.getStr_GiftName() + "x" + data.getSend_num();
        // gift_info_resrntly is used when UserId equals the signed-in id and gift_info_resrntly_2
        // for any other id; the check runs for every row.
        String giftMsg = i366Recently_Receive_Gift.getString(UserId == i366Data.myData.getiUserID() ? R.string.gift_info_resrntly : R.string.gift_info_resrntly_2, str);
        SpannableString ssb = new SpannableString(giftMsg);
        // Colors the first occurrence of the gift text; indexOf of -1 leaves the message unstyled.
        int x = giftMsg.indexOf(str);
        if (x != -1) {
            ssb.setSpan(new ForegroundColorSpan(0xFFF08503), x, x + str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        holder.i366recently_send_gift_message.setText(ssb);
        // Multiplying by the long 1000l makes a long, so 1,500,000,000 becomes 1,500,000,000,000
        // without int overflow.
        holder.i366recently_send_gift_time.setText(i366LogicDate.getDiffDayStringOrTime(data.getSTime() * 1000l));
        // Tag is picture name plus position, e.g. "a.png" at row 2 gives "a.png2"; the callback
        // rebuilds it from its two arguments.
        holder.i366recently_receive_gift_image.setTag(data.getStr_GiftPicName() + position);
        Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getCommonFileFolder(), "", data.getStr_GiftPicName(), position, picWidth, picWidth, 0, (short) 46, true, new Handler(), new I366DisCallback() {
            @Override
            public void imageLoaded(Bitmap imageDrawable, String imageUrl, int num) {
                // A recycled row now tagged for another position does not match, so a late image
                // for the old position is dropped.
                ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl + num);
                if (imageViewByTag != null && imageDrawable != null) {
                    imageViewByTag.setImageBitmap(imageDrawable);
                }
            }
        }));
        // Clearing on a null result stops a reused row from showing the previous gift's picture
        // while the load is pending.
        if (bitmap != null) {
            holder.i366recently_receive_gift_image.setImageBitmap(bitmap);
        } else {
            holder.i366recently_receive_gift_image.setImageBitmap(null);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView i366recently_receive_gift_image;
        TextView i366recently_send_gift_time;
        TextView i366recently_send_gift_message;
    }

}
