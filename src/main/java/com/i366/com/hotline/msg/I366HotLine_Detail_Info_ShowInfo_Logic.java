/*
 * Fills the views of one chat row from a message record and loads avatars. setInfo_Text picks the
 * bubble background from the chat theme and shows the time or the send status. It then shows the
 * text either with face symbols replaced or, for gift notices, with highlight markup turned into
 * coloured spans. setChatThemeData must be called before any row is bound, because setViewBg reads
 * the theme with no null check. After recycle, the helper fields are null and no binding method
 * may be called.
 */
package com.i366.com.hotline.msg;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.chattheme.ChatThemeData;
import com.i366.com.face.Face;
import com.i366.ui.prompts.AnalyzingSpecialMsg;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Date;

/***
 * UI显示
 * */
public class I366HotLine_Detail_Info_ShowInfo_Logic {

	/**
	 * Splits gift notices into plain text and the parts between highlight tags.
	 */
	private AnalyzingSpecialMsg analyzingSpecialMsg = new AnalyzingSpecialMsg();
	/**
	 * 表情转换对像
	 * */
	private Face mFace;

	// 日期时间类
	private I366Logic_Date i366Logic_Date;

	/**
	 * 异步图片加载对象
	 * */
	private String avatarFileFolder;
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private int avatarWidth;
	private int avatarRound;

	private ChatThemeData chatThemeData;

	public I366HotLine_Detail_Info_ShowInfo_Logic(
			I366HotLine_Detail_Info info,
			I366HotLine_Detail_Info_Data_Manager data_Manager) {
		mFace = new Face(info);
		i366Logic_Date = new I366Logic_Date(info);

		I366Logic i366Logic = new I366Logic(info);
		// Avatars are a 45dp square with 4dp rounded corners, converted to pixels for this screen.
		avatarWidth = i366Logic.dip2px(45.0f);
		avatarRound = i366Logic.dip2px(4.0f);

		I366_Data i366Data = (I366_Data) info.getApplication();
		avatarFileFolder = i366Data.getTempFileFolder();

		// The loader shares the data manager's downloader and image cache.
		i366Pic_Async_Loader = new I366Pic_Async_Loader(info,
				data_Manager.getI366FileDownload(), data_Manager.getImageCache());
	}

	/**
	 * Nulls the helpers; setInfo_Text and setAvater would then fail, so this must be the last
	 * call.
	 */
	protected void recycle() {
		mFace.onDestroy();
		mFace = null;

		analyzingSpecialMsg = null;

		i366Logic_Date = null;

		i366Pic_Async_Loader = null;
	}

	/***
	 * 显示信息内容
	 */
	protected void setInfo_Text(TextView text_tv, TextView time_tv,
			ProgressBar progressBar, ST_V_C_SMSMessage msgData) {
		int state = msgData.getiState();
		int iOut = msgData.getiOut();

		setViewBg(text_tv, iOut);

		// 设置日期和状态
		if (state == 0) {// 正常
			// Friend messages never touch the progress bar here; only the user's own rows hide it.
			if (iOut == 0) {
				progressBar.setVisibility(View.GONE);
			}
			time_tv.setVisibility(View.VISIBLE);
			// Seconds are cast to long before conversion to milliseconds. Hour and minute are
			// zero-padded, so 9 and 5 show as 09:05.
			int[] values = i366Logic_Date.getiDate((long) msgData.getiTime() * 1000);
			int h = values[3], m = values[4];
			time_tv.setText(new StringBuilder().append(
					h < 10 ? ("0" + h) : ("" + h)).append(":").append(
							m < 10 ? ("0" + m) : ("" + m)).toString());
		} else {
			// For the user's own message with a non-zero state, both views are hidden first. State
			// 1 then shows the failure text, state 5 shows the spinner, and any other state shows
			// neither.
			if (iOut == 0) {
				progressBar.setVisibility(View.GONE);
				time_tv.setVisibility(View.GONE);
				if (state == 1) {
					time_tv.setVisibility(View.VISIBLE);
					time_tv.setText(R.string.sendInfoFailed);
				} else if (state == 5) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		}

		// Type 3 is set on gift records by the sending logic.
		if (msgData.getiType() == 3) {// 显示礼物通知
			showSpannable(text_tv, msgData);
		} else {
			text_tv.setText(mFace.replaceString(msgData.getStr_txt().trim()));
		}
	}

	/**
	 * 显示礼物消息
	 */
	private void showSpannable(TextView text_tv, ST_V_C_SMSMessage msgData) {
		String str = msgData.getStr_txt().trim();
		ArrayList<ArrayList<String>> s = analyzingSpecialMsg.getOnLinePublicIndex(
				str, "<highlight>", "</highlight>");
		// 需要加亮显示的内容
		ArrayList<String> hl = s.get(1);
		// 不带加亮标识的文本
		String msg = analyzingSpecialMsg.getStrFromList(s.get(0));

		// 带亮度的Spannable
		SpannableString sp = null;
		sp = setTextHightLight(msg, hl);
		text_tv.setText(sp);
	}

	/**
	 * 设置文本的指定字串为亮色
	 */
	private SpannableString setTextHightLight(String msg, ArrayList<String> hl) {
		SpannableString sp = new SpannableString(msg);
		for (int i = 0; i < hl.size(); i++) {
			String hlStr = hl.get(i).trim();
			// Only the first occurrence of each highlighted string is coloured. For example, in
			// "Sent [Rose]" the part "[Rose]" is at index 5 with length 6, so the span covers 5 to
			// 11.
			int x = msg.indexOf(hlStr);
			int l = hlStr.length();
			if (x != -1) {
				// The colour is a fully opaque ARGB value.
				sp.setSpan(new ForegroundColorSpan(0xfff08503), x, x + l,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		return sp;
	}

	void setAvater(final ImageView avatar_image, String picName, int sex,
			short type) {
		final Bitmap imageBitmap;
		int defaultRes;
		// Only sex 1 gets the male default; every other value gets the female one.
		if (sex == 1) {
			defaultRes = R.drawable.default_list_male_head;
		} else {
			defaultRes = R.drawable.default_list_female_head;
		}
		// new Handler() binds to the calling thread's Looper, so this method must run on a thread
		// with a Looper, such as the UI thread.
		I366BitmapData i366BitmapData = new I366BitmapData(avatarFileFolder, "",
				picName, 0, avatarWidth, avatarWidth, avatarRound, type, true,
				new Handler(), new I366DisCallback() {

					@Override
					public void imageLoaded(Bitmap imageBitmap, String filename,
							int lastVisiblePosition) {
						// A null result from the async load is ignored, so the default image
						// stays.
						if (imageBitmap != null) {
							avatar_image.setImageBitmap(imageBitmap);
						}
					}
				});
		// A non-null result is shown at once; otherwise the default drawable stays until the
		// callback supplies a bitmap.
		imageBitmap = i366Pic_Async_Loader.loadDrawable(i366BitmapData);
		if (imageBitmap != null) {
			avatar_image.setImageBitmap(imageBitmap);
		} else {
			avatar_image.setImageResource(defaultRes);
		}
	}

	/**
	 * 设置气泡样式数据对象
	 */
	protected void setChatThemeData(ChatThemeData chatThemeData) {
		this.chatThemeData = chatThemeData;
	}

	/**
	 * 根据样式调整气泡样式
	 * 
	 * @param view
	 * @param iOut
	 */
	private void setViewBg(View view, int iOut) {
		// The view's hashCode is the key passed to the theme's drawable lookups.
		int HashCode = view.hashCode();
		if (iOut == 0) {// 自己
			// 自己信息背景
			if (chatThemeData.getSelfInfoBg(HashCode) != null) {
				view.setBackgroundDrawable(chatThemeData
						.getSelfInfoBg(HashCode));
			} else {
				view.setBackgroundResource(R.drawable.theme_default_me_selector);
			}
		} else {// 好友
			if (chatThemeData.getFriendInfoBg(HashCode) != null) {
				view.setBackgroundDrawable(chatThemeData
						.getFriendInfoBg(HashCode));
			} else {
				view.setBackgroundResource(R.drawable.theme_default_friend_selector);
			}
		}
	}

}
