/*
 * Renders the rows of a live room's private chat ListView as styled text. getView reads the
 * Live_Chat_Data at a position. setSpanData then switches on its chat type, appending plain text
 * to a StringBuffer and recording I366live_Room_Chat_SpanData ranges over that text. showText
 * turns those ranges into colour, underline, click and image spans on the row's TextView. Clicks
 * go through I366live_Room_Chat_Listener, and gift pictures load asynchronously; when one arrives,
 * I366Live_Room_Private_Callback finds the row by its picture tag and rebuilds it.
 */
package com.i366.com.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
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
import com.i366.com.car.I366Car_Group;
import com.i366.com.face.Face;
import com.i366.com.recharge.I366Recharge_Member;
import com.i366.com.recharge.I366Recharge_Money;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366live_Room_Private_Chat_Adapter extends BaseAdapter{
	public static final String Tag = "I366live_Room_Private_Chat_Adapter";
	private LayoutInflater inflater;
	private I366Live_Room i366Live_Room;
	private I366Live_Room_Data i366Live_Room_Data;
	private I366Live_Room_Dialog i366Live_Room_Dialog;
	private Face mFace;
	private I366_Data i366Data;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	/**
	 * Pixel size of 65dp, used as both width and height for every gift picture request.
	 */
	private int width;
	private I366Live_Room_Private_Callback callback;
	private I366Live_Room_Resources mResources;
	/**
	 * Passed into each gift picture request together with callback.
	 */
	private Handler handler = new Handler();
	/**
	 * Kept so the image callback can search the visible rows for the one waiting on a picture.
	 */
	private ListView listView;
	public I366live_Room_Private_Chat_Adapter(I366Live_Room_Data i366Live_Room_Data
			,I366Live_Room i366Live_Room
			,I366Live_Room_Dialog i366Live_Room_Dialog
			,ListView listView) {
		this.i366Live_Room = i366Live_Room;
		this.i366Live_Room_Data = i366Live_Room_Data;
		this.i366Live_Room_Dialog = i366Live_Room_Dialog;
		this.listView = listView;
		inflater = LayoutInflater.from(i366Live_Room);
		mFace = new Face(i366Live_Room);
		i366Data = (I366_Data)i366Live_Room.getApplication();
		i366Pic_Async_Loader = new I366Pic_Async_Loader(i366Live_Room
				,i366Live_Room_Data.getI366FileDownload()
				,i366Live_Room_Data.getImageCache());
		width = new I366Logic(i366Live_Room).dip2px(65.0F);
		callback = new I366Live_Room_Private_Callback();
		mResources = new I366Live_Room_Resources();
	}
	@Override
	public int getCount() {
		return i366Live_Room_Data.getPrivateChatListSize();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read straight from i366Live_Room_Data by position, so no item object or stable
		// id is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.i366live_room_chat_list_item, null);
			viewHolder.i366live_room_chat_list_item_msg_text = (TextView)convertView.findViewById(R.id.i366live_room_chat_list_item_msg_text);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// The text and span list are rebuilt from the data on every call, so a recycled view never
		// keeps ranges from the row it showed before.
		Live_Chat_Data data = i366Live_Room_Data.getPrivateChatListItem(position);
		StringBuffer mBuffer = new StringBuffer(1);
		ArrayList<I366live_Room_Chat_SpanData> list = setSpanData(data, mBuffer);
		showText(viewHolder.i366live_room_chat_list_item_msg_text,mBuffer.toString(),list,position);
		return convertView;
	}

	class ViewHolder{
		TextView i366live_room_chat_list_item_msg_text;
	}

	private ArrayList<I366live_Room_Chat_SpanData> setSpanData(Live_Chat_Data data,StringBuffer mBuffer) {
		ArrayList<I366live_Room_Chat_SpanData> list = new ArrayList<I366live_Room_Chat_SpanData>(1);
		// Any type not listed leaves both the buffer and the list empty, so the row shows blank
		// text.
		switch (data.getChat_type()) {
		case 2:
			setChatMsg(data,list,mBuffer);
			break;
		case 3://踢人
			setChatKick(data,list,mBuffer);
			break;
		case 4: //送礼
			setChatGift(data, list, mBuffer);
			break;
		case 5://禁言
			setChatShutUp(data, list, mBuffer);
			break;
		case 6://充值会员
			setChatRecharge(data, list, mBuffer);
			break;
		case 8: //购买座驾
			setBuyCar(data, list, mBuffer);
			break;

		default:
			break;
		}
		return list;
	}

	private void setChatGift(Live_Chat_Data data,ArrayList<I366live_Room_Chat_SpanData> list,StringBuffer mBuffer) {
		int startIndex = 0;
		setVipName(data.getUser_vip_type(), data.getUser_name(),data.getUser_id(),data.getUser_wealth_level(), list, mBuffer, startIndex);
		mBuffer.append(" 送给 ");
		startIndex = mBuffer.length();
		// The receiver's segment starts where the buffer now ends, so its spans line up after " 送给
		// ".
		setVipName(data.getDst_vip_type(), data.getDst_name(),data.getDst_id(),data.getDst_wealth_level(), list, mBuffer, startIndex);
		mBuffer.append(" "+data.getGift_num()+data.getGift_unit()+data.getGift_name()+" ");
		startIndex = mBuffer.length();
		// The braced gift name is placeholder text; the type 5 span laid over it is replaced by
		// the gift picture, or by the default car drawable until the picture loads.
		mBuffer.append("｛"+data.getGift_name()+"｝");
		int endIndex = mBuffer.length();
		I366live_Room_Chat_SpanData spanData = setSpanData(startIndex, endIndex, 0, R.drawable.i366live_room_car_default, 5);
		// picName is both the URL handed to the loader and the tag showText puts on the TextView,
		// so the callback can find this row later.
		spanData.setPicName(data.getGift_pic());
		mBuffer.append(" ");
		list.add(spanData);
	}

	private void setChatShutUp(Live_Chat_Data data,ArrayList<I366live_Room_Chat_SpanData> list,StringBuffer mBuffer) {
		int startIndex = 0;
		setVipName(data.getUser_vip_type(), data.getUser_name(),data.getUser_id(),data.getUser_wealth_level(), list, mBuffer, startIndex);
		mBuffer.append(" 把 ");
		startIndex = mBuffer.length();
		setVipName(data.getDst_vip_type(), data.getDst_name(),data.getDst_id(),data.getDst_wealth_level(), list, mBuffer, startIndex);
		mBuffer.append(" 禁言了");
	}

	private void setChatKick(Live_Chat_Data data,ArrayList<I366live_Room_Chat_SpanData> list,StringBuffer mBuffer) {
		int startIndex = 0;
		setVipName(data.getUser_vip_type(), data.getUser_name(),data.getUser_id(),data.getUser_wealth_level(), list, mBuffer, startIndex);
		mBuffer.append(" 把 ");
		startIndex = mBuffer.length();
		setVipName(data.getDst_vip_type(), data.getDst_name(),data.getDst_id(),data.getDst_wealth_level(), list, mBuffer, startIndex);
		mBuffer.append(" 踢出了房间");
	}
	private void setChatRecharge(Live_Chat_Data data,ArrayList<I366live_Room_Chat_SpanData> list,StringBuffer mBuffer) {
		int startIndex = 0;
		// The recharge notice is five back-to-back segments. Each starts where the previous one
		// ended, and they alternate plain coloured text (type 1) with underlined links (type 2).
		mBuffer.append("【乐乐】欢迎你进入房间，升级");
		int endIndex = mBuffer.length();
		I366live_Room_Chat_SpanData spanData = setSpanData(startIndex, endIndex, 0xFF699832, 0,1);
		list.add(spanData);

		startIndex = endIndex;
		mBuffer.append("会员");
		endIndex = mBuffer.length();
		I366live_Room_Chat_SpanData spanData2 = setSpanData(startIndex, endIndex, Color.BLUE, 0,2);
		// Click type 7 makes the listener open I366Recharge_Member, and the type 6 link below
		// opens I366Recharge_Money.
		spanData2.setClickType(7);
		list.add(spanData2);

		startIndex = endIndex;
		mBuffer.append("，即享与主播私聊特权。");
		endIndex = mBuffer.length();
		I366live_Room_Chat_SpanData spanData3 = setSpanData(startIndex, endIndex, 0xFF699832, 0,1);
		list.add(spanData3);

		startIndex = endIndex;
		mBuffer.append("立即充值");
		endIndex = mBuffer.length();
		I366live_Room_Chat_SpanData spanData4 = setSpanData(startIndex, endIndex, Color.BLUE, 0,2);
		spanData4.setClickType(6);
		list.add(spanData4);

		startIndex = endIndex;
		mBuffer.append("畅享更多服务。");
		endIndex = mBuffer.length();
		I366live_Room_Chat_SpanData spanData5 = setSpanData(startIndex, endIndex, 0xFF699832, 0,1);
		list.add(spanData5);
	}
	private void setBuyCar(Live_Chat_Data data,ArrayList<I366live_Room_Chat_SpanData> list,StringBuffer mBuffer) {
		int startIndex = 0;
		mBuffer.append(i366Live_Room.getString(R.string.i366live_room_buy_car_privilege));
		int endIndex = mBuffer.length();
		I366live_Room_Chat_SpanData spanData = setSpanData(startIndex, endIndex, 0xFF699832, 0,1);
		list.add(spanData);
		
		startIndex = endIndex;
		mBuffer.append("立即购买");
		endIndex = mBuffer.length();
		I366live_Room_Chat_SpanData spanData2 = setSpanData(startIndex, endIndex, Color.BLUE, 0,2);
		// Click type 8 opens I366Car_Group with the current room id.
		spanData2.setClickType(8);
		list.add(spanData2);
		
		startIndex = endIndex;
		mBuffer.append("。");
		endIndex = mBuffer.length();
		I366live_Room_Chat_SpanData spanData3 = setSpanData(startIndex, endIndex, 0xFF699832, 0,1);
		list.add(spanData3);
	}
	private void setChatMsg(Live_Chat_Data data,ArrayList<I366live_Room_Chat_SpanData> list,StringBuffer mBuffer) {
		int startIndex = 0;
		setVipName(data.getUser_vip_type(), data.getUser_name(),data.getUser_id(),data.getUser_wealth_level(), list, mBuffer, startIndex);
		// Only direction values 0, 10 and 20 add " 对 " and a receiver name; any other value
		// produces just "sender 说：msg".
		switch (data.getMsg_drt()) {
		case 0:
		case 10:
		case 20:
			mBuffer.append(" 对 ");
			startIndex = mBuffer.length();
			setVipName(data.getDst_vip_type(), data.getDst_name(),data.getDst_id(),data.getDst_wealth_level(), list, mBuffer, startIndex);
			break;

		default:
			break;
		}
		mBuffer.append(" 说：");
		// The message body is appended without spans of its own, but showText's Face pass can
		// still turn emoticon codes in it into images.
		mBuffer.append(data.getMsg());
	}
	/**
	 * 设置会员名称的颜色以及点击
	 * @param vip_type
	 * @param name
	 * @param mBuffer
	 */
	private int setVipName(int vip_type,String name, int userId,int wealth_level
			,ArrayList<I366live_Room_Chat_SpanData> list,StringBuffer mBuffer,int startIndex) {
		// The current user is shown as "我". The check at 283 also drops the level badge for them.
		if (userId == i366Data.myData.getiUserID()){
			name = "我";
		}
		int endIndex = startIndex;
		// A vip_type above 4 appends no text, so this span gets start equal to end, and showText
		// skips it.
		if (vip_type > 0) {
			int imageId = 0;
			I366live_Room_Chat_SpanData spanData = new I366live_Room_Chat_SpanData();
			switch (vip_type) {
			case 1://绿钻
				imageId = R.drawable.i366live_room_chat_green;
				mBuffer.append("｛绿钻｝");
				endIndex = mBuffer.length();
				break;
			case 2://蓝钻
				imageId = R.drawable.i366live_room_chat_blue;
				mBuffer.append("｛蓝钻｝");
				endIndex = mBuffer.length();
				break;
			case 3://红钻
				imageId = R.drawable.i366live_room_chat_red;
				mBuffer.append("｛红钻｝");
				endIndex = mBuffer.length();
				break;
			case 4:
				imageId = R.drawable.i366live_room_anchor;
				mBuffer.append("｛主播｝");
				endIndex = mBuffer.length();
				break;

			default:
				break;
			}
			spanData.setStartIndex(startIndex);
			spanData.setEndIndex(endIndex);
			// Type 4 makes showText cover the braced label with imageId.
			spanData.setiType(4);
			spanData.setImageId(imageId);
			list.add(spanData);
			startIndex = endIndex;
		}
		if (userId != i366Data.myData.getiUserID()){
			mBuffer.append("lv"+wealth_level);
			endIndex = mBuffer.length();
			int imageId = 0;
			// Anchors (vip_type 4) show the room's anchor level badge instead of their own wealth
			// level.
			if (vip_type != 4) {
				imageId = mResources.wealthId(wealth_level);
			}else {
				imageId = mResources.anchorDrawableId(i366Live_Room.getRoomData().getAnchor_lv());
			}
			I366live_Room_Chat_SpanData wealth = setSpanData(startIndex,endIndex,0,imageId,4);
			list.add(wealth);
			endIndex = mBuffer.length();
			startIndex = endIndex;
		}
		// A blank name falls back to the numeric user id, while setUserName below keeps the
		// original blank name for the click dialog.
		mBuffer.append(name.trim().length() == 0 ? (""+userId):name);
		endIndex = mBuffer.length();
		// Type 3 makes the name clickable and coloured without an underline; the stored user
		// fields feed I366live_Room_Chat_Listener.
		I366live_Room_Chat_SpanData spanData1 = setSpanData(startIndex, endIndex, 0xFFF18403, 0,3);
		spanData1.setVipType(vip_type);
		spanData1.setUserId(userId);
		spanData1.setUserName(name);
		spanData1.setWealth_level(wealth_level);
		list.add(spanData1);
		startIndex = endIndex;
		return startIndex;
	}

	/**
	 * Shared builder for one range. Color 0 or imageId 0 just means that field is not used by the
	 * given iType.
	 */
	private I366live_Room_Chat_SpanData setSpanData(int startIndex,int endIndex,int color,int imageId,int iType) {
		I366live_Room_Chat_SpanData spanData = new I366live_Room_Chat_SpanData();
		spanData.setStartIndex(startIndex);
		spanData.setEndIndex(endIndex);
		spanData.setiType(iType);
		spanData.setColor(color);
		spanData.setImageId(imageId);
		return spanData;
	}

	private void showText(TextView i366live_room_chat_list_item_msg_text,String str,
			ArrayList<I366live_Room_Chat_SpanData> list,int index) {
		// The tag is cleared first so a recycled TextView that once waited for a gift picture no
		// longer matches that picture's URL in the callback.
		i366live_room_chat_list_item_msg_text.setTag(null);
		i366live_room_chat_list_item_msg_text.setText(str, TextView.BufferType.SPANNABLE);
		Spannable spans = (Spannable) i366live_room_chat_list_item_msg_text.getText();
		// Emoticon spans are applied before the list's spans, on the same Spannable.
		mFace.setFaceSpen(spans,str);
		for (int i = 0; i < list.size(); i++) {
			I366live_Room_Chat_SpanData spanData = list.get(i);
			int start = spanData.getStartIndex();
			int end = spanData.getEndIndex();
			// Ranges that are empty, reversed or past the text end are dropped, such as the
			// zero-length badge for an unknown vip_type.
			if (start < 0 || start >= end || end > str.length()){
				continue;
			}
			switch (spanData.getiType()) {
			case 1:
				setColorSpan(spans, start, end, spanData.getColor());
				break;
			case 2:
				// ClickableSpan only receives touches when LinkMovementMethod is set, so it is
				// installed whenever a clickable range is present.
				i366live_room_chat_list_item_msg_text.setMovementMethod(LinkMovementMethod.getInstance());
				setClickSpan(spans, start, end, spanData);
				setLineSpan(spans,start,end);
				setColorSpan(spans, start, end, spanData.getColor());
				break;
			case 3:
				i366live_room_chat_list_item_msg_text.setMovementMethod(LinkMovementMethod.getInstance());
				setClickSpan(spans, start, end, spanData);
				setColorSpan(spans, start, end, spanData.getColor());
				break;
			case 4:
				setImageSpan(spans, start, end, spanData.getImageId()
						,null);
				break;
			case 5:
				// Tagging the TextView with the picture URL is what lets imageLoaded find this row
				// once the bitmap arrives.
				i366live_room_chat_list_item_msg_text.setTag(spanData.getPicName());
				setImageGiftSpan(spans, start, end, spanData.getImageId(),spanData.getPicName(),index);
			default:
				break;
			}
		}
	}
	/**
	 * 设置礼物图片
	 * @param drawableId
	 * @param picUrl
	 */
	private void setImageGiftSpan(Spannable spans,int start,int end,int drawableId,String picUrl,int index) {
		// Passes the row position as index together with handler and callback. A null result means
		// the picture is not ready, so the default drawable is shown until imageLoaded rebuilds
		// the row.
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getCommonFileFolder(), "", picUrl, index,
				width, width, 0.0F, (short) 46, true, handler, callback));
		if (bitmap != null) {
			ImageSpan imageSpan = new ImageSpan(bitmap, ImageSpan.ALIGN_BASELINE);
			spans.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		}else {
			ImageSpan imageSpan = new ImageSpan(i366Live_Room, drawableId);
			spans.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		}
	}
	/**
	 * 设置颜色
	 * @param spans
	 * @param start
	 * @param end
	 * @param fontColor
	 */
	private void setColorSpan(Spannable spans,int start,int end,int fontColor) {
		// The span covers start to end, and EXCLUSIVE_INCLUSIVE lets text typed at its end inherit
		// the colour.
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(fontColor);
		spans.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	}
	/**
	 * 设置会员点击事件
	 * @param spans
	 * @param start
	 * @param end
	 * @param spanData
	 */
	private void setClickSpan(Spannable spans,int start,int end,I366live_Room_Chat_SpanData spanData) {
		// Each clickable range gets its own listener holding that range's data, so one TextView
		// can carry several different click targets.
		I366live_Room_Chat_Listener clickSpan = new I366live_Room_Chat_Listener(spanData);
		spans.setSpan(clickSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}
	/**
	 * 设置下划线
	 * @param spans
	 * @param start
	 * @param end
	 */
	private void setLineSpan(Spannable spans,int start, int end) {
		//下划线
		UnderlineSpan lineSpan = new UnderlineSpan();
		spans.setSpan(lineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	/**
	 * 文字间图片
	 * @param drawableId
	 */
	private void setImageSpan(Spannable spans,int start,int end,int drawableId,Bitmap bitmap) {
		// Every caller here passes null, so the drawable resource branch is the one used, aligned
		// to the text baseline.
		if (bitmap != null) {
			ImageSpan imageSpan = new ImageSpan(bitmap, ImageSpan.ALIGN_BASELINE);
			spans.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		}else {
			ImageSpan imageSpan = new ImageSpan(i366Live_Room, drawableId,ImageSpan.ALIGN_BASELINE);
			spans.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		}
	}

	/**
	 * Handles clicks on link and name spans. Click types 7, 6 and 8 open screens; any other click
	 * on a name opens the member dialog.
	 */
	class I366live_Room_Chat_Listener extends ClickableSpan{
		private I366live_Room_Chat_SpanData data;
		public I366live_Room_Chat_Listener(I366live_Room_Chat_SpanData data) {
			this.data = data;
		}
		@Override
		public void onClick(View widget) {
			if (data.getClickType() == 7) {
				i366Live_Room.startActivity(new Intent(i366Live_Room,I366Recharge_Member.class));
			}else if (data.getClickType() == 6) {
				i366Live_Room.startActivity(new Intent(i366Live_Room, I366Recharge_Money.class));
			}else if (data.getClickType() == 8) {
				Intent intent = new Intent(i366Live_Room,I366Car_Group.class);
				intent.putExtra("room_id", i366Live_Room.getRoom_id());
				i366Live_Room.startActivity(intent);
			}else if (data.getUserId() != i366Data.myData.getiUserID()){
				RoomMemberData mChatData = new RoomMemberData();
				mChatData.setUser_id(data.getUserId());
				mChatData.setUser_name(data.getUserName());
				mChatData.setWealth_level(data.getWealth_level());
				// Only types 1 to 3 set a VIP flag, so an anchor (4) reaches the dialog with no
				// VIP flag set.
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
				default:
					break;
				}
				i366Live_Room_Dialog.showFuncionSelect(mChatData);
			}
		}
	}
	/**
	 * Receives finished gift pictures and re-renders any visible row whose TextView is tagged with
	 * that URL.
	 */
	class I366Live_Room_Private_Callback implements I366DisCallback{
		@Override
		public void imageLoaded(Bitmap imageBitmap, String picUrl, int index) {
			// A failed load leaves the default drawable in place.
			if (imageBitmap == null){
				return;
			}
			// Only rows currently attached to the ListView are searched. A row scrolled away picks
			// up the picture the next time getView calls the loader.
			for (int i = 0; i < listView.getChildCount(); i++) {
				TextView imageView = (TextView)listView.getChildAt(i).findViewWithTag(picUrl);
				if (imageView != null) {
					// The position is looked up again from the view, because the row may have been
					// recycled to another position since the request was made.
					int position = listView.getPositionForView(imageView);
					Live_Chat_Data data = i366Live_Room_Data.getPrivateChatListItem(position);
					StringBuffer mBuffer = new StringBuffer(1);
					ArrayList<I366live_Room_Chat_SpanData> list = setSpanData(data, mBuffer);
					// Rebuilding the row calls setImageGiftSpan again, which asks the loader for
					// the same URL.
					showText(imageView, mBuffer.toString(), list, position);
				}
			}
		}
	}
	/**
	 * Must be called by the owner when the room closes, so the Face helper can release its
	 * resources.
	 */
	public void onDestroy() {
		mFace.onDestroy();
	}
}
