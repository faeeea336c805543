/*
 * Renders each row of a live room's public chat list as one line of styled text. getView takes the
 * chat record at the row's position, and setSpanData picks a builder by chat type. The builder
 * appends plain text to a StringBuffer and records span descriptors (offsets, kind, colour, image)
 * in a list. showText sets the text, adds face spans, then turns each descriptor into colour,
 * click, underline or image spans. Images come from an async loader; when one arrives later, the
 * callback finds the row by tag, rebuilds the line and draws it again.
 */
package com.i366.com.live;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.face.Face;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

/**
 * Has no item list of its own: count and rows always read the current public chat list held by
 * I366Live_Room_Data.
 */
public class I366live_Room_Public_Chat_Adapter extends BaseAdapter {
    private I366Live_Room i366Live_Room = null;
    private I366Live_Room_Data i366Live_Room_Data = null;
    private LayoutInflater inflater = null;

    private I366Live_Room_Dialog i366Live_Room_Dialog = null;

    private Face mFace = null;
    private I366Live_Room_Resources mResources = null;

    private I366Pic_Async_Loader i366Pic_Async_Loader = null;
    /**
     * Pixel size used for both sides of every loaded chat image, converted from 65 dp so it scales
     * with screen density.
     */
    private int width = 0;

    private I366_Data i366Data = null;
    private I366Live_Room_Public_Callback callback = null;
    /**
     * Created on the thread that builds the adapter and passed to the image loader with each
     * request, along with the callback.
     */
    private Handler handler = new Handler();
    /**
     * Kept so the image callback can find the row that shows a given picture by its view tag.
     */
    private ListView listView = null;

    public I366live_Room_Public_Chat_Adapter(I366Live_Room_Data i366Live_Room_Data, I366Live_Room i366Live_Room, I366Live_Room_Dialog i366Live_Room_Dialog, ListView listView) {
        this.i366Live_Room = i366Live_Room;
        this.i366Live_Room_Data = i366Live_Room_Data;
        this.i366Live_Room_Dialog = i366Live_Room_Dialog;
        this.listView = listView;
        inflater = LayoutInflater.from(i366Live_Room);
        mFace = new Face(i366Live_Room);
        i366Pic_Async_Loader = new I366Pic_Async_Loader(i366Live_Room, i366Live_Room_Data.getI366FileDownload(), i366Live_Room_Data.getImageCache());
        width = new I366Logic(i366Live_Room).dip2px(65f);
        i366Data = (I366_Data) i366Live_Room.getApplication();
        callback = new I366Live_Room_Public_Callback();
        mResources = new I366Live_Room_Resources();
    }

    @Override
    public int getCount() {
        return i366Live_Room_Data.getPublicChatListSize();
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
        ViewHolder viewHolder;
        // Only new rows are inflated; recycled rows get their cached TextView back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.i366live_room_chat_list_item, null);
            viewHolder.i366live_room_chat_list_item_msg_text = (TextView) convertView.findViewById(R.id.i366live_room_chat_list_item_msg_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Live_Chat_Data data = i366Live_Room_Data.getPublicChatListItem(position);

        // The buffer and the span list are filled together, and every offset in the list indexes
        // into this buffer, so showText needs both from the same call.
        StringBuffer mBuffer = new StringBuffer(1);
        ArrayList<I366live_Room_Chat_SpanData> list = setSpanData(data, mBuffer);
        showText(viewHolder.i366live_room_chat_list_item_msg_text, mBuffer.toString(), list, position);
        return convertView;
    }

    private ArrayList<I366live_Room_Chat_SpanData> setSpanData(Live_Chat_Data data, StringBuffer mBuffer) {
        ArrayList<I366live_Room_Chat_SpanData> list = new ArrayList<I366live_Room_Chat_SpanData>(1);
        // Any chat type not listed here leaves the buffer and the list empty, so the row shows
        // blank text.
        switch (data.getChat_type()) {
        case 1:// 有坐骑 进房间
            setChatRide(data, list, mBuffer);
            break;
        case 2:// 说话
            setChatMsg(data, list, mBuffer);

            break;
        case 3:// 踢出房间
            setChatKick(data, list, mBuffer);
            break;
        case 4:// 礼物
            setChatGift(data, list, mBuffer);
            break;
        case 5:
            setChatShutUp(data, list, mBuffer);// 禁言
            break;
        case 9:
            setMic(data, list, mBuffer);
            break;
        case 10:// 红包
            setHongBao(data, list, mBuffer);
            break;
        default:
            break;
        }
        return list;
    }

    /**
     * Builds "sender 送给 receiver N unit name ｛name｝ ". The bracketed token is covered by an image
     * span of type 5, loaded from the gift picture name, with the default car drawable as
     * fallback.
     */
    private void setChatGift(Live_Chat_Data data, ArrayList<I366live_Room_Chat_SpanData> list, StringBuffer mBuffer) {
        int startIndex = 0, endIndex;
        startIndex = setVipName(data.getUser_vip_type(), data.getUser_name(), data.getUser_id(), data.getUser_wealth_level(), list, mBuffer, startIndex);
        mBuffer.append(" 送给 ");
        // The receiver block must start at the current buffer end, because setVipName uses this
        // value as the start of its first span.
        startIndex = mBuffer.length();
        startIndex = setVipName(data.getDst_vip_type(), data.getDst_name(), data.getDst_id(), data.getDst_wealth_level(), list, mBuffer, startIndex);
        mBuffer.append(" " + data.getGift_num() + data.getGift_unit() + data.getGift_name() + " ");
        startIndex = mBuffer.length();
        // The braces and name only act as placeholder characters, and the image span covers the
        // whole token including the braces.
        mBuffer.append("｛" + data.getGift_name() + "｝");
        endIndex = mBuffer.length();
        mBuffer.append(" ");
        I366live_Room_Chat_SpanData spanData = setSpanData(startIndex, endIndex, 0, R.drawable.i366live_room_car_default, 5, data.getGift_pic());
        list.add(spanData);
    }

    /**
     * Only the user's identity block plus a fixed phrase, so the line has no span of its own.
     */
    private void setMic(Live_Chat_Data data, ArrayList<I366live_Room_Chat_SpanData> list, StringBuffer mBuffer) {
        int startIndex = 0;
        startIndex = setVipName(data.getUser_vip_type(), data.getUser_name(), data.getUser_id(), data.getUser_wealth_level(), list, mBuffer, startIndex);
        mBuffer.append("抢到了麦克风，大家热烈欢迎 ");
    }

    /**
     * Same layout as the gift line, but the picture name is empty. When the loader returns no
     * bitmap, the span shows the drawable resource passed here.
     */
    private void setHongBao(Live_Chat_Data data, ArrayList<I366live_Room_Chat_SpanData> list, StringBuffer mBuffer) {
        int startIndex = 0, endIndex;
        startIndex = setVipName(data.getUser_vip_type(), data.getUser_name(), data.getUser_id(), data.getUser_wealth_level(), list, mBuffer, startIndex);
        mBuffer.append(" 送给 ");
        startIndex = mBuffer.length();
        startIndex = setVipName(data.getDst_vip_type(), data.getDst_name(), data.getDst_id(), data.getDst_wealth_level(), list, mBuffer, startIndex);
        mBuffer.append(" 一个红包 ");
        startIndex = mBuffer.length();
        mBuffer.append("｛红包｝");
        endIndex = mBuffer.length();
        mBuffer.append(" ");
        I366live_Room_Chat_SpanData spanData = setSpanData(startIndex, endIndex, 0, R.drawable.i366live_send_caidai_logo_default, 5, "");
        list.add(spanData);
    }

    /**
     * Actor and target identity blocks joined by fixed text; both names stay clickable through the
     * spans that setVipName adds.
     */
    private void setChatShutUp(Live_Chat_Data data, ArrayList<I366live_Room_Chat_SpanData> list, StringBuffer mBuffer) {
        int startIndex = 0;
        startIndex = setVipName(data.getUser_vip_type(), data.getUser_name(), data.getUser_id(), data.getUser_wealth_level(), list, mBuffer, startIndex);
        mBuffer.append(" 把 ");
        startIndex = mBuffer.length();
        startIndex = setVipName(data.getDst_vip_type(), data.getDst_name(), data.getDst_id(), data.getDst_wealth_level(), list, mBuffer, startIndex);
        mBuffer.append(" 禁言了");
    }

    private void setChatKick(Live_Chat_Data data, ArrayList<I366live_Room_Chat_SpanData> list, StringBuffer mBuffer) {
        int startIndex = 0;
        startIndex = setVipName(data.getUser_vip_type(), data.getUser_name(), data.getUser_id(), data.getUser_wealth_level(), list, mBuffer, startIndex);
        mBuffer.append(" 把 ");
        startIndex = mBuffer.length();
        startIndex = setVipName(data.getDst_vip_type(), data.getDst_name(), data.getDst_id(), data.getDst_wealth_level(), list, mBuffer, startIndex);
        mBuffer.append(" 踢出了房间");
    }

    private void setChatMsg(Live_Chat_Data data, ArrayList<I366live_Room_Chat_SpanData> list, StringBuffer mBuffer) {
        int startIndex = 0, endIndex;
        startIndex = setVipName(data.getUser_vip_type(), data.getUser_name(), data.getUser_id(), data.getUser_wealth_level(), list, mBuffer, startIndex);
        // Directions 0, 10 and 20 name a target ("A 对 B 说："), while any other direction shows only
        // the speaker.
        switch (data.getMsg_drt()) {
        case 0:
        case 10:
        case 20:
            mBuffer.append(" 对 ");
            startIndex = mBuffer.length();
            startIndex = setVipName(data.getDst_vip_type(), data.getDst_name(), data.getDst_id(), data.getDst_wealth_level(), list, mBuffer, startIndex);
            break;
        default:
            break;
        }
        mBuffer.append(" 说：");
        startIndex = mBuffer.length();
        // The message gets a colour-only span (type 1) if the direction is 10 or 40, or if the
        // sender's vip_type is above zero. For example, vip_type 0 with direction 20 shows the
        // target but leaves the message in the default colour.
        if (data.getMsg_drt() == 10 || data.getMsg_drt() == 40 || data.getUser_vip_type() > 0) {
            mBuffer.append(data.getMsg());
            endIndex = mBuffer.length();
            I366live_Room_Chat_SpanData spanData = setSpanData(startIndex, endIndex, -2619384, 0, 1, "");
            list.add(spanData);
        } else {
            mBuffer.append(data.getMsg());
            endIndex = mBuffer.length();
        }

    }

    /**
     * Appends the ride verb and name. If the ride name is not empty, it then adds a "{name}"
     * placeholder, which an image span of type 4 covers with the ride's static picture.
     */
    private void setChatRide(Live_Chat_Data data, ArrayList<I366live_Room_Chat_SpanData> list, StringBuffer mBuffer) {
        int startIndex = 0, endIndex;
        startIndex = setVipName(data.getUser_vip_type(), data.getUser_name(), data.getUser_id(), data.getUser_wealth_level(), list, mBuffer, startIndex);
        mBuffer.append(data.getRide_verb() + data.getRide_name() + " ");
        if (!TextUtils.isEmpty(data.getRide_name())) {
            startIndex = mBuffer.length();
            mBuffer.append("{" + data.getRide_name() + "}");
            endIndex = mBuffer.length();
            I366live_Room_Chat_SpanData rideSpanData = setSpanData(startIndex, endIndex, 0, R.drawable.i366live_room_car_default, 4, data.getRide_static_pic());
            list.add(rideSpanData);
        }
        mBuffer.append(" ");
        mBuffer.append("进入房间");
    }

    /**
     * Appends one identity block (an optional badge, a level token, then the name) with one span
     * per part, and returns the end offset of the name. startIndex must equal the buffer length on
     * entry. Example from an empty buffer with vip_type 2, level 5 and name "Ann": the badge spans
     * 0–4, then a space; "lv5" spans 5–8, then a space; "Ann" spans 9–12, and the method returns
     * 12.
     */
    private int setVipName(int vip_type, String name, int userId, int wealth_level, ArrayList<I366live_Room_Chat_SpanData> list, StringBuffer mBuffer, int startIndex) {
        int imageId, endIndex = startIndex;
        if (vip_type > 0) {
            imageId = 0;
            I366live_Room_Chat_SpanData spanData = new I366live_Room_Chat_SpanData();
            switch (vip_type) {
            case 1:
                imageId = R.drawable.i366live_room_chat_green;
                mBuffer.append("{绿钻}");
                endIndex = mBuffer.length();
                break;
            case 2:
                imageId = R.drawable.i366live_room_chat_blue;
                mBuffer.append("{蓝钻}");
                endIndex = mBuffer.length();
                break;
            case 3:
                imageId = R.drawable.i366live_room_chat_red;
                mBuffer.append("{红钻}");
                endIndex = mBuffer.length();
                break;
            case 4:
                imageId = R.drawable.i366live_room_anchor;
                mBuffer.append("{主播}");
                endIndex = mBuffer.length();
                break;
            // A vip_type above 4 appends no badge text, so the badge span is empty and showText
            // skips it. The following space is still appended.
            default:

                break;
            }
            spanData.setStartIndex(startIndex);
            spanData.setEndIndex(endIndex);
            spanData.setiType(4);
            spanData.setImageId(imageId);
            list.add(spanData);
            mBuffer.append(" ");
            startIndex = mBuffer.length();
        }

        mBuffer.append("lv" + wealth_level);
        endIndex = mBuffer.length();
        // Anchors (type 4) get the image for the room's anchor level instead of wealth_level, but
        // the text token still reads "lv" plus wealth_level.
        if (vip_type != 4) {
            imageId = mResources.wealthId(wealth_level);
        } else {
            imageId = mResources.anchorDrawableId(i366Live_Room.getRoomData().getAnchor_lv());
        }
        I366live_Room_Chat_SpanData wealth = setSpanData(startIndex, endIndex, 0, imageId, 4, "");
        list.add(wealth);
        mBuffer.append(" ");

        startIndex = mBuffer.length();
        // A name that is empty after trimming is shown as the user id. The span still stores the
        // name as given.
        mBuffer.append(name.trim().length() == 0 ? ("" + userId) : name);
        endIndex = mBuffer.length();
        // Type 3 makes the name clickable. The id, VIP type, name and level are stored so that the
        // click handler can build the member record.
        I366live_Room_Chat_SpanData nameSpanData = setSpanData(startIndex, endIndex, -949245, 0, 3, "");
        nameSpanData.setUserId(userId);
        nameSpanData.setVipType(vip_type);
        nameSpanData.setUserName(name);
        nameSpanData.setWealth_level(wealth_level);
        list.add(nameSpanData);
        return endIndex;
    }

    /**
     * Plain factory that fills every field of one span descriptor. The caller still has to add the
     * result to the list.
     */
    private I366live_Room_Chat_SpanData setSpanData(int startIndex, int endIndex, int color, int imageId, int iType, String picName) {
        I366live_Room_Chat_SpanData spanData = new I366live_Room_Chat_SpanData();
        spanData.setStartIndex(startIndex);
        spanData.setEndIndex(endIndex);
        spanData.setiType(iType);
        spanData.setColor(color);
        spanData.setImageId(imageId);
        spanData.setPicName(picName);
        return spanData;
    }

    private void showText(TextView msg_text, String str, ArrayList<I366live_Room_Chat_SpanData> list, int index) {

        // Cleared first so that a recycled row does not keep an earlier row's image tag. Each type
        // 4 or 5 span sets it again, so with several images only the last picture name can lead
        // the callback back to this row.
        msg_text.setTag(null);
        msg_text.setText(str, TextView.BufferType.SPANNABLE);
        Spannable spans = (Spannable) msg_text.getText();
        // Face spans are set over the whole string before any descriptor span is applied.
        mFace.setFaceSpen(spans, str);
        for (int i = 0; i < list.size(); i++) {
            I366live_Room_Chat_SpanData spanData = list.get(i);
            int start = spanData.getStartIndex();
            int end = spanData.getEndIndex();
            // Descriptors with an empty or out-of-range span are dropped, for example a badge span
            // from an unknown vip_type, where start equals end.
            if (start < 0 || start >= end || end > str.length()) {
                continue;
            }
            switch (spanData.getiType()) {
            case 1: // 只设置颜色
                setColorSpan(spans, start, end, spanData.getColor());
                break;
            case 2: // 可点击，带下划线
                // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
                msg_text.setMovementMethod(LinkMovementMethod.getInstance());
                setClickSpan(spans, start, end, spanData);
                setLineSpan(spans, start, end);
                setColorSpan(spans, start, end, spanData.getColor());
                break;
            case 3: // 可点击，一般是用户名
                msg_text.setMovementMethod(LinkMovementMethod.getInstance());
                setClickSpan(spans, start, end, spanData);
                setColorSpan(spans, start, end, spanData.getColor());
                break;
            case 4:
                msg_text.setTag(spanData.getPicName() + index);
                setImageSpan(spans, start, end, spanData.getImageId(), spanData.getPicName(), index);
                break;
            case 5:
                msg_text.setTag(spanData.getPicName() + index);
                setImageGiftSpan(spans, start, end, spanData.getImageId(), spanData.getPicName(), index);
                break;
            default:
                break;
            }
        }

    }

    private void setColorSpan(Spannable spans, int start, int end, int color) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spans.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    private void setClickSpan(Spannable spans, int start, int end, I366live_Room_Chat_SpanData data) {
        I366live_Room_Chat_Listener clickSpan = new I366live_Room_Chat_Listener(data);
        spans.setSpan(clickSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void setLineSpan(Spannable spans, int start, int end) {
        UnderlineSpan lineSpan = new UnderlineSpan();
        spans.setSpan(lineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A non-null result from the loader means the picture is ready now. Otherwise a placeholder is
     * shown: the room's default car drawable for the car resource, or the resource itself. When
     * the loader later reports the picture, the callback draws the row again.
     */
    private void setImageSpan(Spannable spans, int start, int end, int resourceId, String picName, int index) {
        ImageSpan imageSpan;
        Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getCommonFileFolder(), "", picName, index, width, width, 0f, (short) 0, true, handler, callback));
        if (bitmap != null) {
            imageSpan = new ImageSpan(bitmap, ImageSpan.ALIGN_BASELINE);
            spans.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (resourceId == R.drawable.i366live_room_car_default) {
                imageSpan = new ImageSpan(i366Live_Room_Data.getDefaultCar(), ImageSpan.ALIGN_BASELINE);
            } else {
                imageSpan = new ImageSpan(i366Live_Room, resourceId, ImageSpan.ALIGN_BASELINE);
            }
            spans.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * Works like setImageSpan, except for the short value given to the loader and a resource
     * fallback span that uses the default alignment.
     */
    private void setImageGiftSpan(Spannable spans, int start, int end, int resourceId, String picName, int index) {
        ImageSpan imageSpan;
        Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getCommonFileFolder(), "", picName, index, width, width, 0f, (short) 46, true, handler, callback));
        if (bitmap != null) {
            imageSpan = new ImageSpan(bitmap, ImageSpan.ALIGN_BASELINE);
            spans.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (resourceId == R.drawable.i366live_room_car_default) {
                imageSpan = new ImageSpan(i366Live_Room_Data.getDefaultCar(), ImageSpan.ALIGN_BASELINE);
            } else {
                imageSpan = new ImageSpan(i366Live_Room, resourceId);
            }
            spans.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    class ViewHolder {
        TextView i366live_room_chat_list_item_msg_text;
    }

    class I366live_Room_Chat_Listener extends ClickableSpan {
        private I366live_Room_Chat_SpanData data;

        public I366live_Room_Chat_Listener(I366live_Room_Chat_SpanData data) {
            super();
            this.data = data;
        }

        @Override
        public void onClick(View widget) {
            // Tapping your own name does nothing. For anyone else, the dialog gets a member record
            // carrying the id, the name and the flag for VIP types 1–3; type 4 and unknown types
            // set no flag.
            if (data.getUserId() != i366Data.myData.getiUserID()) {
                RoomMemberData mChatData = new RoomMemberData();
                mChatData.setUser_id(data.getUserId());
                mChatData.setUser_name(data.getUserName());
                switch (data.getVipType()) {
                case 1:
                    mChatData.setVip_green(true);
                    break;
                case 2:
                    mChatData.setVip_blue(true);
                    break;
                case 3:
                    mChatData.setVip_red(true);
                    break;
                case 4:
                    break;
                default:
                    break;
                }
                i366Live_Room_Dialog.showFuncionSelect(mChatData);
            }
        }
    }

    private class I366Live_Room_Public_Callback implements I366DisCallback {

        @Override
        public void imageLoaded(Bitmap imageBitmap, String filename, int index) {
            // A null bitmap is ignored, so the placeholder stays.
            if (imageBitmap != null) {
                // The tag is picName plus position, as set in showText. If the row has scrolled
                // away or been reused under another tag, no view is found and nothing is redrawn.
                TextView imageViewByTag = (TextView) listView.findViewWithTag(filename + index);
                if (imageViewByTag != null) {
                    // Rebuilds the whole line from the data at the view's current position, so
                    // showText runs its image requests through the loader again.
                    int position = listView.getPositionForView(imageViewByTag);
                    Live_Chat_Data data = i366Live_Room_Data.getPublicChatListItem(position);
                    StringBuffer mBuffer = new StringBuffer(1);
                    ArrayList<I366live_Room_Chat_SpanData> list = setSpanData(data, mBuffer);
                    showText(imageViewByTag, mBuffer.toString(), list, position);
                }
            }
        }

    }
}
