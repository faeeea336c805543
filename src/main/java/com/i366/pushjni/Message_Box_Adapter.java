/*
 * Supplies the rows of the message box list from I366PushData, the same object MessageBox fills,
 * so the row count follows its size. Each row shows the nickname, last message, time, unread count
 * and an avatar. A system marker name selects a bundled image. Any other name starts an
 * asynchronous load through I366Pic_Async_Loader, which is built on the data's downloader and
 * image cache, and a sex-based default shows until a bitmap is available.
 */
package com.i366.pushjni;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.data.NetworkData;
import org.i366.data.V_C_Client;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class Message_Box_Adapter extends BaseAdapter {

    private I366PushData i366PushData;

    private LayoutInflater inflater;

    private int avatarWidth;

    /**
     * 图片异步加载
     */
    private I366Pic_Async_Loader i366Pic_Async_Loader;

    private ListView message_box_list;

    public Message_Box_Adapter(MessageBox mContext, ListView listView, I366PushData i366PushData) {
        super();
        inflater = LayoutInflater.from(mContext);
        message_box_list = listView;
        this.i366PushData = i366PushData;

        I366Logic i366Logic = new I366Logic(mContext);
        // The avatar size is 40 dp converted to pixels, used as both the width and the height of
        // the load request.
        avatarWidth = i366Logic.dip2px(40.0F);

        i366Pic_Async_Loader = new I366Pic_Async_Loader(mContext, i366PushData.getI366FileDownload(), i366PushData.getImageCache());
    }

    @Override
    public int getCount() {
        return i366PushData.getArrayListSize();
    }

    @Override
    public Object getItem(int position) {
        // Rows are addressed only by position; MessageBox reads items from I366PushData directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 视图填充
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the ViewHolder stored in a recycled row's tag and inflates a new row only when no
        // view is passed in.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.message_box_listview_item, null);
            holder.messageBox_avatar_image = (ImageView) convertView.findViewById(R.id.bar_avastar);
            holder.messageBox_last_word_text = (TextView) convertView.findViewById(R.id.last_message);
            holder.messageBox_user_name_text = (TextView) convertView.findViewById(R.id.usr_nickname);
            holder.messageBox_time_text = (TextView) convertView.findViewById(R.id.time_text);
            holder.messageBox_numOfMessage_text = (TextView) convertView.findViewById(R.id.numOfMessage_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PushData pushData = i366PushData.getArrayListItem(position);

        holder.messageBox_user_name_text.setText(pushData.getSender_nickname());
        holder.messageBox_last_word_text.setText(pushData.getMessage());
        holder.messageBox_time_text.setText(pushData.getPush_time());
        // The count is turned into text first, because setText with a plain int would look it up
        // as a resource id.
        holder.messageBox_numOfMessage_text.setText(pushData.getiNumber() + "");
        // The tag must be set before loading so that the callback's findViewWithTag lookup can
        // match this view. A row recycled for another sender now carries another tag and is not
        // overwritten by a late bitmap.
        holder.messageBox_avatar_image.setTag(pushData.getSender_headpic_name());

        if (!TextUtils.isEmpty(pushData.getSender_headpic_name())) {//当头像名称不为空的时候

            // This literal name marks a system notification and selects a bundled image instead of
            // a download.
            if (pushData.getSender_headpic_name().equals("R.drawable.system_talklogo")) {//当是系统通知时，显示系统图片
                holder.messageBox_avatar_image.setImageResource(R.drawable.system_talklogo);
            } else {

                // Writes the static picture server address and port from this item before loading,
                // so each row overwrites values shared across the app.
                NetworkData.TcpPicAddress = pushData.getFile_server_ip();
                NetworkData.TcpPicPort = pushData.getFile_server_port();

                Bitmap avatarBitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(V_C_Client.I366_FILE_USER_FILE + pushData.getReceiver_id() + "/friend/img/",
                        "", pushData.getSender_headpic_name(), position, avatarWidth, avatarWidth, 3.0F,
                        (short) 43, true, new Handler(), new I366DisCallback() {

                    @Override
                    public void imageLoaded(Bitmap avatarBitmap, String imageUrl, int type) {
                        ImageView imageViewByTag = (ImageView) message_box_list.findViewWithTag(imageUrl);
                        if (imageViewByTag != null && avatarBitmap != null) {
                            imageViewByTag.setImageBitmap(avatarBitmap);
                        }
                    }
                }));

                // A non-null return is shown at once. On null, the default avatar stays until the
                // callback delivers a bitmap.
                if (avatarBitmap != null) {
                    holder.messageBox_avatar_image.setImageBitmap(avatarBitmap);
                } else {
                    // Sex value 1 gets the male default; any other value gets the female one.
                    if (pushData.getSender_sex() == 1) {
                        holder.messageBox_avatar_image.setImageResource(R.drawable.default_list_male_head);
                    } else {
                        holder.messageBox_avatar_image.setImageResource(R.drawable.default_list_female_head);
                    }
                }
            }

        } else {//当头像为空的时候
            if (pushData.getSender_sex() == 1) {
                holder.messageBox_avatar_image.setImageResource(R.drawable.default_list_male_head);
            } else {
                holder.messageBox_avatar_image.setImageResource(R.drawable.default_list_female_head);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView messageBox_avatar_image;
        TextView messageBox_user_name_text;
        TextView messageBox_last_word_text;
        TextView messageBox_time_text;
        TextView messageBox_numOfMessage_text;
    }
}
