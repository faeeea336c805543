/*
 * Supplies the rows of the friends ListView. The row count and order come from
 * I366Main_Friends_Data's ID list, and each row's details come from the shared friend map. getView
 * fills a recycled row through a ViewHolder and starts an async avatar load whose callback finds
 * the target ImageView by its picName tag. It decides each letter header and divider by comparing
 * the alpha of neighbouring IDs, so the ID list must already be grouped by alpha. Clicks open
 * detail screens with the record passed as a Serializable, and long clicks on other users ask the
 * host screen to show a dialog.
 */
package com.i366.com.friends;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info;
import com.i366.com.main.I366MainData;
import com.i366.com.userdata.I366User_Data_Friend_Data;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Friends_Adapter extends BaseAdapter {

    private Context context;
    private I366Main_Friends_Data i366Main_Friends_Data;
    private I366_Data i366Data;
    private I366MainFriendData i366MainFriendData;
    private ListView listView;
    private I366Main_Friends friends;
    private I366Pic_Async_Loader i366Pic_Async_Loader;
    private int width;
    /**
     * Given in dip; the constructor converts it to pixels (avatarRadio) for the avatar load
     * request.
     */
    private int avatarRadioDipValue = 5;

    /**
     * Header text shown above the current user's own row. Neighbouring rows also compare against
     * it when deciding headers and dividers.
     */
    private String myDataStr;
    private int avatarRadio;
    /**
     * Avatar size in dip; the constructor converts it to pixels and passes it as both width and
     * height of the requested bitmap.
     */
    private static final int avatarSizeDipValue = 75;

    public I366Friends_Adapter(Context context, I366Main_Friends i366Main_Friends, I366Main_Friends_Data i366Main_Friends_Data, I366MainData i366MainData, ListView listView) {
        this.context = context;
        this.friends = i366Main_Friends;
        this.i366Main_Friends_Data = i366Main_Friends_Data;
        this.listView = listView;
        i366Data = (I366_Data) context.getApplicationContext();
        i366MainFriendData = i366Data.getI366MainFriendData();
        I366Logic i366Logic = new I366Logic(context);
        i366Pic_Async_Loader = new I366Pic_Async_Loader(context, i366MainData.getI366FileDownload(), i366MainData.getImageCache());
        width = i366Logic.dip2px(avatarSizeDipValue);
        avatarRadio = i366Logic.dip2px(avatarRadioDipValue);
        myDataStr = context.getString(R.string.i366friend_data_detail_info_my_data);
    }

    @Override
    public int getCount() {
        return i366Main_Friends_Data.getFriends_List_Size();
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
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its child views. A recycled row reuses
        // the ViewHolder stored in its tag, so every field below must be set again on each call.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.i366main_friends_list_child_item, null);

            holder.avatar_image = (ImageView) convertView.findViewById(R.id.i366main_friends_list_child_item_avatar_image);
            holder.name_text = (TextView) convertView.findViewById(R.id.i366main_friends_list_child_item_name_text);
            holder.signature_text = (TextView) convertView.findViewById(R.id.i366main_friends_list_child_item_signature_text);
            holder.userdata_layout = (LinearLayout) convertView.findViewById(R.id.i366main_friends_list_child_item_data_layout);
            holder.time_text = (TextView) convertView.findViewById(R.id.i366main_friends_list_child_item_time_text);
            holder.binding_flag_qq = (ImageView) convertView.findViewById(R.id.i366friend_data_user_binding_flag_qq);
            holder.binding_flag_xina = (ImageView) convertView.findViewById(R.id.i366friend_data_user_binding_flag_xina);
            holder.list_alpha = (TextView) convertView.findViewById(R.id.i366main_friends_list_alpha);

            holder.gender_age_text = (TextView) convertView.findViewById(R.id.i366main_friends_list_child_item_gender_age_text);
            holder.level_text = (TextView) convertView.findViewById(R.id.i366main_friends_list_child_item_level_text);
            holder.diamond_layout = (LinearLayout) convertView.findViewById(R.id.i366main_friends_list_child_item_diamond_layout);

            holder.diamond_image_1 = (ImageView) convertView.findViewById(R.id.i366main_friends_list_child_item_image_1);
            holder.diamond_image_2 = (ImageView) convertView.findViewById(R.id.i366main_friends_list_child_item_image_2);
            holder.diamond_image_3 = (ImageView) convertView.findViewById(R.id.i366main_friends_list_child_item_image_3);
            holder.line = (ImageView) convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Maps the list position to a user ID; getFriendMapItem returns a blank record if the map
        // has no entry for it.
        int UserId = i366Main_Friends_Data.getFriends_List_Item(position);
        Friend_Data mData = i366MainFriendData.getFriendData().getFriendMapItem(UserId);

        // 设置显示名称，备注优先
        String name_text;

        // For example, note "" and nick "Tom" shows "Tom"; with both empty, user 123456 shows
        // "123456".
        if (!TextUtils.isEmpty(mData.getNoteName())) {
            name_text = mData.getNoteName();
        } else if (!TextUtils.isEmpty(mData.getNickName())) {
            name_text = mData.getNickName();
        } else {
            name_text = mData.getiUserID() + "";
        }

        holder.name_text.setText(name_text);

        // With lele_branch 0, the status decides the text only for IDs of 100000 and above other
        // than the current user. Status 0 or 255 shows "recently" and anything else shows online.
        // Smaller IDs and the user's own row always show online.
        if (mData.getLele_branch() == 0) {
            if (UserId >= 100000 && UserId != i366Data.myData.getiUserID()) {
                switch (mData.getiStatus()) {
                    case 0:
                    case 255:
                        holder.time_text.setText(R.string.i366main_recently);
                        break;
                    default:
                        holder.time_text.setText(R.string.i366friend_status_online);
                        break;
                }
            } else {
                holder.time_text.setText(R.string.i366friend_status_online);
            }

        } else {
            holder.time_text.setText(R.string.i366main_recently);
        }

        int gender_age_drawableId;
        gender_age_drawableId = mData.getiSex() == 1 ? R.drawable.mydata_man_logo : R.drawable.mydata_women_logo;
        holder.gender_age_text.setCompoundDrawablesWithIntrinsicBounds(gender_age_drawableId, 0, 0, 0);
        holder.gender_age_text.setText("" + mData.getiAge());

        // getiLv never returns less than 1, so an unset level shows as 1.
        holder.level_text.setText(context.getString(R.string.person_level, mData.getiLv()));

        holder.signature_text.setText(mData.getMood());

        // 以头像名作为标签，供异步加载回调查找对应的ImageView
        holder.avatar_image.setTag(mData.getPicName());

        // 头像
        Bitmap avatar = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getMyAvatarFileFolder(), i366Data.getTempFileFolder(), mData.getPicName(), position, width, width,
                avatarRadio, (short) 43, true, new Handler(), new I366DisCallback() {

            @Override
            public void imageLoaded(Bitmap imageDrawable, String imageUrl, int position) {
                // The view is found by tag rather than through the captured holder. The bitmap
                // therefore lands only on a row whose tag still equals imageUrl, and nothing
                // happens if that row has been recycled or scrolled away.
                ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
                if (imageViewByTag != null && imageDrawable != null) {
                    imageViewByTag.setImageBitmap(imageDrawable);
                }
            }
        }));
        if (avatar != null) {

            holder.avatar_image.setImageBitmap(avatar);
        } else {
            int defaultImageId = mData.getiSex() == 1 ? R.drawable.default_grid_male_head : R.drawable.default_grid_female_head;
            holder.avatar_image.setImageResource(defaultImageId);
        }

        holder.binding_flag_qq.setVisibility(mData.getTencent_weibo() == 1 ? View.VISIBLE : View.GONE);
        holder.binding_flag_xina.setVisibility(mData.getSina_weibo() == 1 ? View.VISIBLE : View.GONE);

        // 设置字母栏的区域中显示的内容
        setAlpha(holder.list_alpha, mData, position);
        // 当item的分类末尾是否显示粗线
        setLineHideOrShow(mData, position, holder.line);
        // 钻石
        showDiamond(holder, mData);
        // A new listener is bound on each getView, capturing the record shown in this row, so a
        // recycled row never opens the previous friend.
        Adapter_Listener l = new Adapter_Listener(mData);
        holder.avatar_image.setOnClickListener(l);
        holder.userdata_layout.setOnClickListener(l);

        holder.userdata_layout.setOnLongClickListener(l);
        holder.avatar_image.setOnLongClickListener(l);

        return convertView;
    }

    private class Adapter_Listener implements View.OnClickListener, View.OnLongClickListener {

        private Friend_Data data;

        public Adapter_Listener(Friend_Data data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Tapping the text area opens I366Detail_Info with the record and a separate UserId
            // extra. Tapping the avatar opens I366User_Data_Friend_Data with the record only.
            switch (v.getId()) {
                case R.id.i366main_friends_list_child_item_data_layout:
                    friends.hideSoftInput();
                    Intent intent = new Intent(context, I366Detail_Info.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("I366User_Data", data);
                    intent.putExtras(mBundle);
                    intent.putExtra("UserId", data.getiUserID());
                    context.startActivity(intent);
                    break;
                case R.id.i366main_friends_list_child_item_avatar_image:
                    friends.hideSoftInput();
                    intent = new Intent(context, I366User_Data_Friend_Data.class);
                    mBundle = new Bundle();
                    mBundle.putSerializable("I366User_Data", data);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.i366main_friends_list_child_item_data_layout:
                case R.id.i366main_friends_list_child_item_avatar_image:
                    friends.hideSoftInput();
                    // The user's own row shows no dialog. Returning true in every case consumes
                    // the long press, so no click follows it.
                    if (data.getiUserID() != i366Data.myData.getiUserID())
                        friends.showLongClickDialog(data.getiUserID());
                    break;

                default:
                    break;
            }
            return true;
        }

    }

    /**
     * Caches the child views of one row so a recycled row needs no findViewById calls.
     */
    private class ViewHolder {
        ImageView avatar_image;
        TextView name_text;
        TextView signature_text;
        LinearLayout userdata_layout;
        TextView time_text;
        ImageView binding_flag_qq;
        ImageView binding_flag_xina;
        ImageView diamond_image_1;
        ImageView diamond_image_2;
        ImageView diamond_image_3;
        TextView list_alpha;
        TextView gender_age_text;
        TextView level_text;
        LinearLayout diamond_layout;
        ImageView line;
    }

    /**
     * 根据Item的不同设置不同的diamond
     * 设置的是红钻 + 蓝钴 + 绿钻的 计数相加
     *
     * @param holder
     * @param mData
     */
    private void showDiamond(ViewHolder holder, Friend_Data mData) {
        // Slots are filled from image_3 toward image_1 in the order green, blue, red. For example,
        // blue plus red gives image_3 blue, image_2 red, and image_1 hidden. Only three flags
        // exist, so the index never passes 2.
        ImageView[] mImageViews = {
                holder.diamond_image_3, holder.diamond_image_2, holder.diamond_image_1
        };
        // All slots are hidden first because a recycled row may still show diamonds from another
        // friend.
        for (int i = 0; i < mImageViews.length; i++) {
            mImageViews[i].setVisibility(View.INVISIBLE);
        }
        int mDiamondSize = 0;

        if (mData.isVip_green()) { //绿钻
            mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
            mImageViews[mDiamondSize].setImageResource(R.drawable.i366main_friends_list_child_item_green);
            mDiamondSize++;
        }

        if (mData.isVip_blue()) { //蓝钻
            mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
            mImageViews[mDiamondSize].setImageResource(R.drawable.i366main_friends_list_child_item_blue);
            mDiamondSize++;
        }

        if (mData.isVip_red()) { //红钻
            mImageViews[mDiamondSize].setVisibility(View.VISIBLE);
            mImageViews[mDiamondSize].setImageResource(R.drawable.i366main_friends_list_child_item_red);
            mDiamondSize++;
        }

        // Any diamond turns the name red; otherwise it is set back to black, which also resets
        // recycled rows.
        if (mDiamondSize > 0) {
            holder.name_text.setTextColor(0xffe71614);// 红色
            holder.diamond_layout.setVisibility(View.VISIBLE);
        } else {
            holder.diamond_layout.setVisibility(View.INVISIBLE);
            holder.name_text.setTextColor(0xff000000);// 黑色
        }
    }

    /*
     *设置Item内容中的Alpha的内容，自己显示为"我的资料"
     */
    private void setAlpha(TextView tv, Friend_Data mData, int position) {
        // Shows the header only when the previous row's alpha differs from this one and the
        // previous alpha is not "黑". For example, previous "A" and current "B" shows "B", while
        // previous "B" hides it. The first row has an empty previous value. The own row before it
        // also counts as empty, so the first friend after it always gets a header unless its alpha
        // is "".
        String currentStr = mData.getAlpha();
        String previewStr = "";
        if (mData.getiUserID() == i366Data.myData.getiUserID()) {
            currentStr = myDataStr;
        } else {
            if (position > 0) {//有上一个Item,则设置
                int Id = i366Main_Friends_Data.getFriends_List_Item(position - 1);
                previewStr = (Id == i366Data.myData.getiUserID()) ? "" : i366MainFriendData.getFriendData().getFriendMapItem(Id).getAlpha();
            }
        }
        if (!previewStr.equals(currentStr) && !previewStr.equals("黑")) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(currentStr);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * 因加载的是列表中会插入多个文字，故不好判断到底是否需要添加 <p>
     * 故将List按照开始字母的顺序进行排序，根据当前item的开始字母来判断是否当前值是否为这一组
     */
    private void setLineHideOrShow(Friend_Data mData, int position, ImageView line) {
        // The last row always shows the line. Otherwise the line shows when the next row has the
        // same alpha or the current alpha is "黑", and hides at a letter change. For example,
        // current "A" and next "A" shows it, while next "B" hides it. The own row compares as
        // myDataStr on both sides.
        if (getCount() > 0 && position == getCount() - 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            String currentStr = (mData.getiUserID() == i366Data.myData.getiUserID()) ? myDataStr : mData.getAlpha();
            String laterStr = "";
            if (position >= 0 && position < getCount() - 1) {
                int Id = i366Main_Friends_Data.getFriends_List_Item(position + 1);
                laterStr = (Id == i366Data.myData.getiUserID()) ? myDataStr : i366MainFriendData.getFriendData().getFriendMapItem(Id).getAlpha();
            }
            if (!laterStr.equals(currentStr) && !currentStr.equals("黑")) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

}
