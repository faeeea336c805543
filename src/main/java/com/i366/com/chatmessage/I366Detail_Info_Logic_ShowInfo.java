/*
 * Fills chat message rows of a ListView with data and handles no clicks. Callers bind each row
 * through one of showInfo_gif, setInfo_Location, setInfo_Text, setInfo_Pic or setInfo_Voice, and
 * through setAvater for the sender's picture. Each method reads the message state and the iOut
 * direction (0 marks own messages, per the inline comments). It picks a themed background through
 * setViewBg, toggles the progress bar and the time label, and then fills in the content. Pictures,
 * avatars and GIF emoji load asynchronously, and the inner callback finds the row that is still
 * shown by the tag set when the row was bound. setChatThemeData must run before themed rows are
 * bound, and recycle releases the GIF frame cache and the face data.
 */
package com.i366.com.chatmessage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.chattheme.ChatThemeData;
import com.i366.com.face.Face;
import com.i366.location.I366Logic_Location;
import com.i366.view.LocationEllipsizingTextView;
import com.listener.ImageCallback;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.gifdecoder.GifFrameData;
import org.i366.gifdecoder.GifFrameItem;
import org.i366.gifdecoder.GifView;
import org.i366.loader.Detail_Info_Async_Loader;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;

/**
 * 数据显示  不进行点击操作  
 *
 */
public class I366Detail_Info_Logic_ShowInfo {
	
	/**
	 * Loads message pictures from a local path into an ImageView. It shares the data manager's
	 * image cache with the other two loaders.
	 */
	private Detail_Info_Async_Loader picLoader;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366_Data i366Data;
	
	private I366Logic_Location i366Logic_Location;
	private I366Detail_Info_Callback callback;
	private int avatarRadio,avatarWidth;
	
	private Face mFace;//表情数据
	private ListView listView;
	private ChatThemeData chatThemeData;
	
	/**
	 * Created with no arguments, so it binds to the Looper of the thread that builds this object.
	 * The loaders post their results through it.
	 */
	private Handler handler = new Handler();
	private I366Logic_Date i366LogicDate;
	
	private I366Emoji_Async_Loader i366Emoji_Async_Loader;
	/**
	 * Shared cache of decoded GIF frames keyed by emoji URL. showInfo_gif and dataLoaded both
	 * check it before decoding again.
	 */
	private GifFrameData mGifFrameData;
	public I366Detail_Info_Logic_ShowInfo(Context context,
			I366Detail_Info_Data_Manager data_Manager,
			ListView listView) {
		super();
		this.listView = listView;
		mFace = new Face(context);
		i366LogicDate = new I366Logic_Date(context);
		picLoader = new Detail_Info_Async_Loader(context,data_Manager.getImageCache(),handler);
		i366Pic_Async_Loader = new I366Pic_Async_Loader(context, data_Manager.getI366FileDownload(), data_Manager.getImageCache());
		i366Emoji_Async_Loader = new I366Emoji_Async_Loader(context,data_Manager.getExecutorService(),data_Manager.getImageCache());
		// Requires the application object to be an I366_Data, or this cast throws
		// ClassCastException.
		i366Data = (I366_Data)context.getApplicationContext();
		I366Logic i366Logic = new I366Logic(context);
		// Both avatar values are converted from dp to pixels once here, then reused by setAvater
		// on every bind.
		avatarRadio = i366Logic.dip2px(4f);
		avatarWidth = i366Logic.dip2px(45f);
		i366Logic_Location = new I366Logic_Location();
		callback = new I366Detail_Info_Callback();
		mGifFrameData = new GifFrameData();
	}
	/**
	 * 回收资源
	 */
	protected void recycle(){
		// Call once the list is no longer shown. Binding after this would use the released frame
		// cache and face data.
		mGifFrameData.onDestroy();
		mFace.onDestroy();
	}
	/**
	 * One instance serves as the callback for every asynchronous load started here. It updates
	 * views only by looking them up in the ListView by tag, so results for rows that were scrolled
	 * away or reused are dropped.
	 */
	private class I366Detail_Info_Callback implements I366EmojiCallback,I366DisCallback,ImageCallback{

		
		@Override
		public void dataLoaded(byte[] data, String filename, int position,int status) {
			// Rebuilds the tag that showInfo_gif set, emoji URL plus message id. The loader gets
			// that id as the position, so the two strings match.
			String tag = filename+position;
			GifView gifView = (GifView) listView.findViewWithTag(tag);
			// Returns if the row is gone or the view is not VISIBLE (value 0), so a late result
			// does not draw into a hidden view.
			if (gifView == null|| gifView.getVisibility()!=0) {
				return;
			}
			if (mGifFrameData.containGifFrameMap(filename)) {
				GifFrameItem mGifFrameItem =mGifFrameData.getGifFrameMapItem(filename); 
				if (mGifFrameItem.getData() != null) {
					int gifDecoderStatus = mGifFrameItem.getGifDecoderStatus();
					// Same decision as in showInfo_gif. Status 2 shows the cached bitmap, or posts
					// a redraw if none is cached yet. Status 1 or 3 shows the first frame. Any
					// other case decodes the bytes just received.
					if (gifDecoderStatus== 2) {
						Bitmap bitmap = mGifFrameData.getBitmaps(filename,-1);
						if (bitmap != null) {
							gifView.setImageBitmap(bitmap);
						}else{
							gifView.postHandler(filename, tag);
						}
					}else if (gifDecoderStatus == 3||gifDecoderStatus == 1) {
						gifView.showFirst(0);
					}else{
						gifView.showGifByte(data, 0);
					}
				}else{
					gifView.showGifByte(data, 0);
				}
			}else{
				gifView.showGifByte(data, 0);
			}
		}
	
		
		@Override
		public void imageLoaded(Bitmap imageBitmap, String filename, int index) {
			
			
		}
		@Override
		public void imageLoaded(Bitmap imageBitmap, String filename) {
			// Works only for ImageViews whose tag equals the filename. A null bitmap leaves the
			// current image in place.
			ImageView imageViewByTag = (ImageView) listView.findViewWithTag(filename);
			if (imageViewByTag!= null) {
				if (imageBitmap != null) {
					imageViewByTag.setImageBitmap(imageBitmap);
				}
			}
			
		}
		
		
		@Override
		public void xmlLoaded(String xmlStr, String filename, int position) {
			
			
		}
		@Override
		public void imageUrlLoaded(Bitmap imageBitmap, String filename,
				int position) {
			

		}
		
	}
	/**
	 * 设置数据的背景
	 * @param view
	 * @param iOut
	 * @param isPic
	 */
	private void setViewBg(View view,int iOut,boolean isPic){
		// The view's identity hash is the key ChatThemeData uses for its drawables. Throws
		// NullPointerException if setChatThemeData has not been called.
		int hc = view.hashCode();
		// Own messages (iOut 0) use the self drawables, and every other value uses the friend
		// ones. When the theme gives no drawable, the default selector resource is used.
		if (iOut==0) {
			if (isPic) {
				if (chatThemeData.getSelfPicBg(hc)!=null) {
					view.setBackgroundDrawable(chatThemeData.getSelfPicBg(hc));
					return;
				}
			}else{
				if (chatThemeData.getSelfInfoBg(hc)!=null) {
					view.setBackgroundDrawable(chatThemeData.getSelfInfoBg(hc));
					return;
				}
			}
			view.setBackgroundResource(R.drawable.theme_default_me_selector);
		}else{
			if (isPic) {
				if (chatThemeData.getFriendPicBg(hc)!=null) {
					view.setBackgroundDrawable(chatThemeData.getFriendPicBg(hc));
					return;
				}
			}else{
				if (chatThemeData.getFriendInfoBg(hc)!=null) {
					view.setBackgroundDrawable(chatThemeData.getFriendInfoBg(hc));
					return;
				}
			}
			view.setBackgroundResource(R.drawable.theme_default_friend_selector);
		}
	}
	/**
	 * 
	 * @param chatThemeData  显示数据
	 */
	public void setChatThemeData(ChatThemeData chatThemeData) {
		this.chatThemeData = chatThemeData;
	}
	/**
	 * 显示表情包
	 * @param gif_image
	 * @param msg_time_text
	 * @param msg_state_progressbar
	 * @param msgData
	 * @param pos
	 */
	protected void showInfo_gif(GifView gif_image,TextView msg_time_text,
			ProgressBar msg_state_progressbar,ST_V_C_SMSMessage msgData
			,int pos){
		// State 0 shows the send time, state 1 shows a failure text that depends on direction, and
		// any other state shows the progress bar instead.
		int state = msgData.getiState();
		int iOut = msgData.getiOut();
		if (state == 0) {// 显示完成的
			msg_state_progressbar.setVisibility(View.GONE);
			msg_time_text.setVisibility(View.VISIBLE);
			setInfoTime(msg_time_text, msgData.getiTime());
		}else if (state == 1) {
			msg_state_progressbar.setVisibility(View.GONE);
			msg_time_text.setVisibility(View.VISIBLE);
			if (iOut == 0)
				msg_time_text.setText(R.string.sendInfoFailed);
			else
				msg_time_text.setText(R.string.infodeletefailed);
		} else {
			msg_state_progressbar.setVisibility(View.VISIBLE);
			msg_time_text.setVisibility(View.GONE);
		}
		
		// The plain tag is what dataLoaded searches for. The two keyed tags keep the same tag and
		// the bare emoji URL on the view for GifView.
		String tag = msgData.getEmo_url()+msgData.get_ID();
		gif_image.setTag(tag);
		gif_image.setTag(R.id.gifTagKey_Tag, tag);
		gif_image.setTag(R.id.gifTagKey_Key, msgData.getEmo_url());
		// Hands the shared frame cache and the list to the view before any of the show calls below
		// use them.
		gif_image.setGifFrameData(mGifFrameData, listView);
		//从数据管理器判断是否有数据
		if (mGifFrameData.containGifFrameMap(msgData.getEmo_url())) {
			GifFrameItem mGifFrameItem =mGifFrameData.getGifFrameMapItem(msgData.getEmo_url()); 
			if (mGifFrameItem.getData() != null) {
				int gifDecoderStatus = mGifFrameItem.getGifDecoderStatus();
				if (gifDecoderStatus == 2) {
					Bitmap bitmap = mGifFrameData.getBitmaps(msgData.getEmo_url(),-1);
					if (bitmap != null) {
						gif_image.setImageBitmap(bitmap);
					}else{
						gif_image.postHandler(msgData.getEmo_url(), tag);
					}
				}else if (gifDecoderStatus == 3) {
					if (mGifFrameItem.getData() != null) {
						gif_image.showFirst(0);
					}else{
						gif_image.setImageBitmap(null);
						i366Emoji_Async_Loader.loadData(new I366EmojiData(msgData.getEmo_url(), msgData.getPag_id(), msgData.getUrl_version(), 0, 0, 0, 4, (int)msgData.get_ID(), handler, callback));
					}
				}else{
					gif_image.showFirst(0);
				}
			}else{
				// Clearing the image first means a reused row shows nothing instead of the
				// previous message's emoji while the load runs. The result arrives through
				// callback.dataLoaded.
				gif_image.setImageBitmap(null);
				i366Emoji_Async_Loader.loadData(new I366EmojiData(msgData.getEmo_url(), msgData.getPag_id(), msgData.getUrl_version(), 0, 0, 0, 4, (int)msgData.get_ID(), handler, callback));
			}
		}else{
			gif_image.setImageBitmap(null);
			i366Emoji_Async_Loader.loadData(new I366EmojiData(msgData.getEmo_url(), msgData.getPag_id(), msgData.getUrl_version(), 0, 0, 0, 4, (int)msgData.get_ID(), handler, callback));
		}
	}
	
	/**
	 * 显示地理位置数据
	 * @param msg_theme_bg 
	 * @param msg_loc_img
	 * @param msg_loc_text
	 * @param msg_locDistance_text
	 * @param msg_time_text
	 * @param msg_state_progressbar
	 * @param msgData
	 * @param pos
	 */
	protected void setInfo_Location(LinearLayout msg_theme_bg,ImageView msg_loc_img,LocationEllipsizingTextView msg_loc_text,TextView msg_locDistance_text,
			TextView msg_time_text,ProgressBar msg_state_progressbar,ST_V_C_SMSMessage msgData
			,int pos){
		int state = msgData.getiState();
		int iOut = msgData.getiOut();
		// Location rows use the picture variant of the themed background.
		setViewBg(msg_theme_bg, iOut, true);
		// For incoming messages only state 0 changes the views. Incoming rows in other states keep
		// whatever visibility they already had.
		if (state == 0) {// 显示完成的
			if (iOut == 0) {// 0 自己发送的
				msg_state_progressbar.setVisibility(View.GONE);
			}
			msg_time_text.setVisibility(View.VISIBLE);
			setInfoTime(msg_time_text, msgData.getiTime());
		} else {// 未完成
			if (iOut == 0) {// 0 自己发送的
				msg_state_progressbar.setVisibility(View.GONE);
				msg_time_text.setVisibility(View.GONE);
				if (state == 1) {
					msg_time_text.setVisibility(View.VISIBLE);
					msg_time_text.setText(R.string.sendInfoFailed);
				}else if (state == 5) {// 发送中
					msg_state_progressbar.setVisibility(View.VISIBLE);
				} 
			}
		}
		// The distance label is set only for incoming messages while the user's own location is
		// known. The message's latitude and longitude strings must parse as numbers, or
		// parseDouble throws.
		if (iOut == 1 && i366Data.S_DATA.isLocation()) {
			msg_locDistance_text.setVisibility(View.VISIBLE);
			long dis = i366Logic_Location.getDistance(i366Data.S_DATA.getiLat(), i366Data.S_DATA.getiLng(), Double.parseDouble(msgData.getLocationLatitude().trim()), Double.parseDouble(msgData.getLocationLongitude().trim()));
			String s = "";
			// Whole-number division keeps one decimal. For example, 1234 gives 1234/100 = 12, and
			// 12/10f gives "1.2 km".
			if (dis > 1000) {
				s = dis / 100 / 10f+" km";
			}else if (dis < 10){
				s = "0.01 km";
			}else{
				// Adding 5 before dropping the last digit rounds to two decimals. For example, 456
				// becomes 461, then 46, then 0.46, giving "0.46 km". A value of exactly 1000 also
				// lands here and gives "1.0 km".
				dis = 5 + dis;
				s = dis / 10 / 100f+" km";
			}
			// The same string goes to the ellipsizing view and to the separate distance label.
			msg_loc_text.setExtraStr(s.trim());
			msg_locDistance_text.setText(s.trim());
		}
		String loc = msgData.getStr_txt();
		msg_loc_text.setText(TextUtils.isEmpty(loc)?"":loc.trim());
		// The tag combines latitude, longitude and position, so rows with the same place still get
		// distinct tags.
		msg_loc_img.setTag(msgData.getLocationLatitude()+"x"+msgData.getLocationLongitude()+pos);
		msg_loc_img.setImageResource(R.drawable.message_whereareyou_bg_yellow);
	}
	/**
	 * 显示文本数据
	 * @param msg_text_text
	 * @param msg_time_text
	 * @param msg_invite_image
	 * @param msg_state_progressbar
	 * @param msgData
	 */
	protected void setInfo_Text(TextView msg_text_text,TextView msg_time_text,ImageView msg_invite_image,
			ProgressBar msg_state_progressbar,ST_V_C_SMSMessage msgData){
		int state = msgData.getiState();
		int iOut = msgData.getiOut();
		// Text rows use the non-picture variant of the themed background on the text view itself.
		setViewBg(msg_text_text, iOut, false);
		if (state == 0) {// 显示完成的
			if (iOut == 0) {// 0 自己发送的
				msg_state_progressbar.setVisibility(View.GONE);
			} else {
				msg_invite_image.setVisibility(View.GONE);
			}
			msg_time_text.setVisibility(View.VISIBLE);
			setInfoTime(msg_time_text, msgData.getiTime());
		} else {// 未完成
			if (iOut == 0) {// 0 自己发送的
				msg_state_progressbar.setVisibility(View.GONE);
				msg_time_text.setVisibility(View.GONE);
				if (state == 1) {
					msg_time_text.setVisibility(View.VISIBLE);
					msg_time_text.setText(R.string.sendInfoFailed);
				}else if (state == 5) {// 发送中
					msg_state_progressbar.setVisibility(View.VISIBLE);
				} 
			}else{
				msg_invite_image.setVisibility(View.GONE);
			}
		}
		// getStr_txt must not be null here, because trim is called on it without a check.
		String dataText = msgData.getStr_txt().trim();
		if (msgData.getiType() == 0) {
			// Type 0 passes the text through Face.replaceString and shows its result.
			msg_text_text.setText(mFace.replaceString(dataText));
		}else if (msgData.getiType() == 3 || msgData.getiType() == 15){
			// Colors everything after the first full-width colon. For example, "A：hello" colors
			// "hello". Without that colon the text is shown with no span.
			int i = dataText.indexOf("：");
			SpannableString sp = new SpannableString(dataText);
			if (i != -1) {
				sp.setSpan(new ForegroundColorSpan(0xfff08503), i+1,
						dataText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			msg_text_text.setText(sp);
		}else if (msgData.getiType() == 4 || msgData.getiType() == 7) {
			// Highlights the text between the first "[" and the first "]", without the brackets.
			// Nothing is highlighted unless the "[" comes before the "]".
			int i = dataText.indexOf("[");
			int x = dataText.indexOf("]");
			SpannableString sp = new SpannableString(dataText);
			if (i != -1 && x != -1 && x > i) {
				sp.setSpan(new ForegroundColorSpan(0xfff08503), i+1,x,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			msg_text_text.setText(sp);
		} else if (msgData.getiType() == 11) {
			// Types 11 and 12 show the invite image with a video or a voice background, and show
			// the text unchanged.
			msg_invite_image.setVisibility(View.VISIBLE);
			msg_invite_image.setBackgroundResource(R.drawable.btn_bg_msg_push_video);
			msg_text_text.setText(dataText);
		} else if (msgData.getiType() == 12) {
			msg_invite_image.setVisibility(View.VISIBLE);
			msg_invite_image.setBackgroundResource(R.drawable.btn_bg_msg_push_voice);
			msg_text_text.setText(dataText);
		} else {
			msg_text_text.setText(dataText);
		}
	}
	/**
	 * 显示图片
	 * @param msg_pic_image
	 * @param msg_time_text
	 * @param msg_state_progressbar
	 * @param msgData
	 */
	protected void setInfo_Pic(ImageView msg_pic_image,TextView msg_time_text,
			ProgressBar msg_state_progressbar,ST_V_C_SMSMessage msgData){
		
		int state = msgData.getiState();
		int iOut = msgData.getiOut();
		// Pictures use the picture background. For own messages the local file at getStr_path is
		// loaded in every handled state, including a failed send.
		setViewBg(msg_pic_image, iOut, true);
		if (state == 0) {// 显示完成的
			msg_state_progressbar.setVisibility(View.GONE);
			msg_time_text.setVisibility(View.VISIBLE);
			setInfoTime(msg_time_text, msgData.getiTime());
			picLoader.loadDrawable(msgData.getStr_path(), msg_pic_image);
		} else if (state == 1) {// 显示错误信息
			msg_state_progressbar.setVisibility(View.GONE);
			msg_time_text.setVisibility(View.VISIBLE);
			if (iOut == 0) {// 0 自己发送的
				msg_time_text.setText(R.string.sendInfoFailed);
				picLoader.loadDrawable(msgData.getStr_path(), msg_pic_image);
			}else{
				// Incoming pictures that failed or are still pending show the downloading
				// placeholder instead of the file.
				msg_pic_image.setImageResource(R.drawable.picturedownloading);
				msg_time_text.setText(R.string.infodeletefailed);
			}
		} else if (state == 2 || state == 3 || state==4) {
			msg_state_progressbar.setVisibility(View.VISIBLE);
			msg_time_text.setVisibility(View.GONE);
			if (iOut == 0) {// 0 自己发送的
				picLoader.loadDrawable(msgData.getStr_path(), msg_pic_image);
			}else{
				msg_pic_image.setImageResource(R.drawable.picturedownloading);
			}
		} 
	}
	/**
	 * 显示Voice数据
	 * @param msg_theme_bg 
	 * @param stop_start_image
	 * @param voice_duration_text
	 * @param msg_time_text
	 * @param msg_state_progressbar
	 * @param msgData
	 */
	protected void setInfo_Voice(LinearLayout msg_theme_bg,ImageView stop_start_image,TextView voice_duration_text,
			TextView msg_time_text,ProgressBar msg_state_progressbar,ST_V_C_SMSMessage msgData){
		int state = msgData.getiState();
		int iOut = msgData.getiOut();
		setViewBg(msg_theme_bg, iOut, false);
		// The play icon is reset before the state branches run, whatever the state is.
		setRecordPalyStausImg(stop_start_image, iOut,msgData.getVoicePlay());
		if (state == 0) {// 显示完成的
			msg_state_progressbar.setVisibility(View.GONE);
			msg_time_text.setVisibility(View.VISIBLE);
			setInfoTime(msg_time_text, msgData.getiTime());
			setRecordDuration(voice_duration_text, msgData.getDuration());
		} else if (state == 1) {// 显示错误信息
			msg_state_progressbar.setVisibility(View.GONE);
			msg_time_text.setVisibility(View.VISIBLE);
			if (iOut == 0) {// 0 自己发送的
				msg_time_text.setText(R.string.sendInfoFailed);
				setRecordDuration(voice_duration_text, msgData.getDuration());
			}else if (iOut == 1) {
				msg_time_text.setText(R.string.infodeletefailed);
				setRecordDuration(voice_duration_text, 0);
			}
		} else if (state == 2 || state == 3 || state==4) {
			msg_state_progressbar.setVisibility(View.VISIBLE);
			msg_time_text.setVisibility(View.GONE);
			if (iOut == 0) {// 0 自己发送的
				setRecordDuration(voice_duration_text, msgData.getDuration());
			}else if (iOut == 1) {
				setRecordDuration(voice_duration_text, 0);
			}
		} 
	}
	/**
	 * 设置 语音停止图片
	 * @param img
	 * @param iOut
	 * @param isPaly
	 */
	private void setRecordPalyStausImg(ImageView img,int iOut,boolean isPaly){
		if (iOut == 0) {
			// While a clip is playing the image is left untouched. Only stopped clips get the
			// default icon for their direction.
			if (!isPaly) {
				img.setImageResource(R.drawable.i366detail_info_record_my_default_logo);
			}
		}else{
			if (!isPaly) {
				img.setImageResource(R.drawable.i366detail_info_record_friend_default_logo);
			}
		}
	}
	/**
	 * 设置播放的时长
	 * @param tv
	 * @param duration
	 */
	private void setRecordDuration(TextView tv,int duration){
		// Clamps the value to 0 through 60 before adding the quote mark. For example, 75 shows 60"
		// and -3 shows 0".
		if(duration <= 0)
			duration = 0;
		if(duration > 60)
			duration = 60;
		tv.setText(duration+"\"");
	}
	
	/**
	 * 设置个数据的时分
	 * @param tv
	 * @param time
	 */
	private void setInfoTime(TextView tv,long time){
		tv.setText(getInfoTime(time));
	}
	private String getInfoTime(long time){
		// The stored time is in seconds, so it is multiplied by 1000 before getiDate.
		int[] date = i366LogicDate.getiDate(time*1000);
		// Each value is padded to two digits. For example, 9 and 5 give "09:05".
		int h = date[3],m=date[4];
		return (h <10?"0"+h:h+"")+":"+(m <10?"0"+m:m+"");
	}
	
	/**
	 * 设置自己头像
	 * @param i366detail_info_item_avatar_image
	 * @param PicName
	 * @param iSex  1 男  其他女
	 */
	protected void setAvater(final ImageView i366detail_info_item_avatar_image,String PicName,int iSex){
		// iSex 1 selects the male default, and every other value selects the female one.
		int resId = iSex==1? R.drawable.default_list_male_head:R.drawable.default_list_female_head;
		// Passes avatarWidth as both dimensions, and passes avatarRadio. Reads from the own-avatar
		// folder with the temp folder alongside it.
		Bitmap bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(i366Data.getMyAvatarFileFolder(), i366Data.getTempFileFolder(), PicName, 0, avatarWidth, avatarWidth,
				avatarRadio, (short) 43, true, new Handler(),new I366DisCallback() {
					
					@Override
					public void imageLoaded(Bitmap imageBitmap, String filename, int index) {
						// Runs later through the new Handler if the bitmap was not ready. It
						// writes to the captured view directly rather than looking it up by tag.
						if (imageBitmap != null) {
							i366detail_info_item_avatar_image.setImageBitmap(imageBitmap);
						}
						
					}
				}));
		// A bitmap returned at once is used directly. Otherwise the sex-based default shows until
		// the callback above delivers the picture.
		if (bitmap != null) {
			i366detail_info_item_avatar_image.setImageBitmap(bitmap);
		}else{
			i366detail_info_item_avatar_image.setImageResource(resId);
		}
	}
}
