/*
 * Draws one grid cell per gift id in the shared local list, reading each gift's name, price, count
 * and picture from the app-wide shop gift map. Pictures come from an async loader backed by the
 * list object's image cache and downloader; each cell's image view is tagged with its picture name
 * so the loader callback can find the right view. A cell click opens the box or exchange dialog on
 * the owning activity.
 */
package com.i366.com.gift;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.unpackdata.GiftInfoData;

import java.text.DecimalFormat;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366My_Gift_Adapter extends BaseAdapter {
    private LayoutInflater inflater;
    private I366My_Gift_Data i366My_Gift_Data;
    private int picWidth;
    private I366My_Gift i366MyGift;
    private I366_Data i366Data;
    private I366Pic_Async_Loader i366Pic_Async_Loader;
    private GridView gridView;

    public I366My_Gift_Adapter(I366My_Gift i366MyGift, I366My_Gift_Data i366My_Gift_Data, GridView gridView) {
        inflater = LayoutInflater.from(i366MyGift);
        this.i366My_Gift_Data = i366My_Gift_Data;
        // Images are requested 45 dp square, converted to pixels for this screen.
        picWidth = new I366Logic(i366MyGift).dip2px(45);
        // Shares the data object's downloader and cache, so the activity's onStop recycle and
        // onDestroy download stop act on what this loader uses.
        i366Pic_Async_Loader = new I366Pic_Async_Loader(i366MyGift, i366My_Gift_Data.getI366FileDownload(), i366My_Gift_Data.getImageCache());
        this.i366MyGift = i366MyGift;
        i366Data = (I366_Data) i366MyGift.getApplication();
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        // The count follows the local list, so list changes appear only after
        // notifyDataSetChanged.
        return i366My_Gift_Data.getMyGiftListSize();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Set up once per inflated row: the count label is shown, the buy flag hidden, and the
            // holder stored in the tag so recycled rows skip the lookups.
            convertView = inflater.inflate(R.layout.goods_mall_gridview_item, null);
            holder.goodImage = (ImageView) convertView.findViewById(R.id.goodImage);
            holder.buyFlag = (ImageView) convertView.findViewById(R.id.buyflag);
            holder.goodName = (TextView) convertView.findViewById(R.id.goodName);
            holder.goodPrice = (TextView) convertView.findViewById(R.id.goodPrice);
            holder.goodNum = (TextView) convertView.findViewById(R.id.my_good_num);
            holder.goodNum.setVisibility(View.VISIBLE);
            holder.buyFlag.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int giftId = i366My_Gift_Data.getMyGiftListItem(position);
        // Details are read from the app-wide map by id on every call, so counts changed by the
        // handler show on the next refresh; the price is in hundredths, e.g. 1999 shows as
        // "19.99".
        GiftInfoData data = i366Data.getI366Shop_Gift_Data().getGiftMap(giftId);
        holder.goodName.setText(data.getStr_giftname());
        DecimalFormat mFormat = new DecimalFormat("#0.00");
        holder.goodPrice.setText(mFormat.format(data.getIgiftprice() / 100f));
        holder.goodNum.setText(data.getInum() + "");

        // Tagging with the picture name lets imageLoaded find the view; a recycled view has been
        // retagged, so a late callback for its old picture finds no match and leaves it alone.
        holder.goodImage.setTag(data.getStr_giftpicname());
        Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getCommonFileFolder(), "", data.getStr_giftpicname(), position, picWidth, picWidth, 0.0f, (short) 46, true, new Handler(), new I366DisCallback() {

            @Override
            public void imageLoaded(Bitmap imageBitmap, String imageUrl, int index) {
                ImageView imageViewByTag = (ImageView) gridView.findViewWithTag(imageUrl);
                if (imageViewByTag != null && imageBitmap != null) {
                    imageViewByTag.setImageBitmap(imageBitmap);
                }
            }
        }));
        // A bitmap ready at once is shown; otherwise the view is cleared so a recycled row does
        // not keep the previous gift's picture while loading.
        if (bitmap != null) {
            holder.goodImage.setImageBitmap(bitmap);
        } else {
            holder.goodImage.setImageBitmap(null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Looked up again at click time by the captured id; a negative id with type 1 or 3
                // opens the box dialog, any positive id opens the exchange dialog with type 2,
                // anything else does nothing.
                GiftInfoData data = i366Data.getI366Shop_Gift_Data().getGiftMap(giftId);
                if (data.getIgiftid() < 0 && data.getScoregift_iGift_type() == 1 || data.getIgiftid() < 0 && data.getScoregift_iGift_type() == 3) {// 开宝箱
                    i366MyGift.i366MyGiftDialog.showOpenTreasureBoxDialog(data);
                } else if (data.getIgiftid() > 0) {// 交换
                    i366MyGift.i366MyGiftDialog.showSendORexchangeDialog(2, data);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView goodImage;
        ImageView buyFlag;
        TextView goodName;
        TextView goodPrice;
        TextView goodNum;
    }
}
