/*
 * Feeds a chat ListView with rows built from the messages held by I366Detail_Info_Data_Manager.
 * For each message it picks one of twelve view types from the sender side and the message type,
 * and fills the row through I366Detail_Info_Logic_ShowInfo. Each bind attaches a fresh listener
 * carrying the message and its position. Taps open pictures, maps, profiles or call invites, and
 * long presses ask the logic object for its dialog; both are ignored while logic.isRecord() is
 * true. Voice messages share one MediaPlayer and a once-a-second progress thread, which posts icon
 * changes through the handler to views found by tag.
 */
package com.i366.com.chatmessage;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.chattheme.ChatThemeData;
import com.i366.com.friends.Friend_Data;
import com.i366.com.userdata.I366User_Data_Friend_Data;
import com.i366.location.I366ShowMap;
import com.i366.view.I366Detail_Info_Record_Animation;
import com.i366.view.LocationEllipsizingTextView;

import java.io.File;
import java.io.IOException;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.gifdecoder.GifView;

public class I366Detail_Info_Adapter extends BaseAdapter {
	/**
	 * Progress thread of the voice message now playing; it is replaced on every start and told to
	 * stop by stopPlayer.
	 */
	private I366Detail_Info_Adapter_Voice_Thrend thrend;
	/**
	 * Lock used only by notifyInfoChange, so concurrent callers of that method run
	 * notifyDataSetChanged one at a time.
	 */
	private final byte[] _writeLock = new byte[0];
	/**
	 * View type ids returned by getItemViewType. They must stay within 0..MAX_TYPE-1, because the
	 * ListView sizes its recycling pools from getViewTypeCount, which returns MAX_TYPE (12).
	 */
	private final int EARLIER_RECORD = 0, SEPARATOR_TYPE = 1, FRIEND_TEXT_TYPE = 2, FRIEND_VOICE_TYPE = 3, FRIEND_PIC_TYPE = 4, MY_TEXT_TYPE = 5, MY_VOICE_TYPE = 6, MY_PIC_TYPE = 7, MY_LOCATION_TYPE = 8,
			FRIEND_LOCATION_TYPE = 9, FRIEND_GIF_TYPE = 10, MY_GIF_TYPE = 11, MAX_TYPE = 12;
	/**
	 * Single player shared by all voice rows. It is null when nothing is playing, so at most one
	 * voice message plays at a time.
	 */
	private MediaPlayer mediaPlayer;
	private I366Detail_Info_Data_Manager data_Manager;
	private LayoutInflater inflater;
	private I366Detail_Info i366DetailInfo;
	private Handler handler;
	private Friend_Data friendData;
	private OnClickListener listener;
	private ListView listView;
	private I366_Data i366Data;
	private I366Detail_Info_Logic logic;
	private I366Detail_Info_Logic_ShowInfo showInfo;
	private I366Detail_Info_Record_Animation animation;

	/**
	 * listene is the click listener for the earlier-record button. Handler and listView are kept
	 * for the playback callbacks, which post through the handler and search the list by tag.
	 */
	public I366Detail_Info_Adapter(I366Detail_Info i366DetailInfo, I366Detail_Info_Data_Manager data_Manager, Handler handler, ListView listView, OnClickListener listene,
			I366Detail_Info_Logic logic) {
		super();
		this.i366DetailInfo = i366DetailInfo;
		this.data_Manager = data_Manager;
		this.handler = handler;
		this.listView = listView;
		this.listener = listene;
		this.logic = logic;
		// Friend data is read once here; every friend row reuses it for the avatar and for the
		// profile screen.
		friendData = logic.getFriendData();
		inflater = LayoutInflater.from(i366DetailInfo);
		showInfo = new I366Detail_Info_Logic_ShowInfo(i366DetailInfo, data_Manager, listView);
		// The application object is cast to I366_Data; it supplies the own user's avatar data, the
		// toast helper and the invite manager.
		i366Data = (I366_Data) i366DetailInfo.getApplication();
		animation = new I366Detail_Info_Record_Animation();
	}

	public void setChatThemeData(ChatThemeData chatThemeData) {
		// After the theme is handed to showInfo, notifyDataSetChanged makes every visible row bind
		// again.
		showInfo.setChatThemeData(chatThemeData);
		notifyDataSetChanged();
	}

	public int getCount() {
		return data_Manager.getMsgListSize();
	}

	public Object getItem(int position) {
		return data_Manager.getDataFromoMsgList(position);
	}

	public long getItemId(int position) {
		// Returns 0 for every row, so rows are told apart only by their position in the manager's
		// list.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Starts as SEPARATOR_TYPE, which stays the result when the message has no earlier-record
		// flag and its iSeparator is 0.
		int ret = 1;
		ST_V_C_SMSMessage mSmsMessage = (ST_V_C_SMSMessage) getItem(position);
		/** 消息类型 */
		int type = mSmsMessage.getiType();
		// The earlier-record flag wins over every other field. Otherwise iOut 1 picks the friend
		// layouts and any other iOut picks the own ones. Within a side, iType 1, 2, 8 and 14 map
		// to picture, voice, location and GIF, and every other iType, for example 11 or 12, falls
		// back to text.
		if (mSmsMessage.isHasRecord()) {
			ret = EARLIER_RECORD;
		} else if (mSmsMessage.getiSeparator() != 0) {
			if (mSmsMessage.getiOut() == 1) {
				if (type == 1) {
					ret = FRIEND_PIC_TYPE;
				} else if (type == 2) {
					ret = FRIEND_VOICE_TYPE;
				} else if (type == 8) {
					ret = FRIEND_LOCATION_TYPE;
				} else if (type == 14) {
					ret = FRIEND_GIF_TYPE;
				} else {
					ret = FRIEND_TEXT_TYPE;
				}
			} else {
				if (type == 1) {
					ret = MY_PIC_TYPE;
				} else if (type == 2) {
					ret = MY_VOICE_TYPE;
				} else if (type == 8) {
					ret = MY_LOCATION_TYPE;
				} else if (type == 14) {
					ret = MY_GIF_TYPE;
				} else {
					ret = MY_TEXT_TYPE;
				}
			}
		}
		return ret;
	}

	@Override
	public int getViewTypeCount() {
		return MAX_TYPE;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A row is inflated only when the list offers no recycled view. Recycled views come from
		// the pool of the same view type, so the holder in the tag already has the fields this
		// type needs.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			switch (getItemViewType(position)) {
			case EARLIER_RECORD:
				convertView = inflater.inflate(R.layout.i366detail_info_earlier_record_item, null);
				viewHolder.i366detail_info_earlier_message_button = (Button) convertView.findViewById(R.id.i366detail_info_earlier_message_button);
				break;
			case SEPARATOR_TYPE:
				convertView = inflater.inflate(R.layout.i366detail_info_date_item, null);
				viewHolder.i366detail_info_item_date_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_date_text);
				break;
			case FRIEND_TEXT_TYPE:
			case MY_TEXT_TYPE:
				// Friend and own text rows share most fields. Only the friend layout has the
				// invite icon and only the own layout has the sending progress bar, so the holder
				// leaves the other one null.
				convertView = inflater.inflate(getItemViewType(position) == FRIEND_TEXT_TYPE ? R.layout.i366detail_info_friend_text_item : R.layout.i366detail_info_my_text_item, null);
				viewHolder.i366detail_info_item_text_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_text_text);
				viewHolder.i366detail_info_item_notice_time_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_notice_time_text);
				viewHolder.i366detail_info_item_avatar_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_avatar_image);
				if (getItemViewType(position) == FRIEND_TEXT_TYPE) {
					viewHolder.i366detail_info_item_invite_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_invite_image);
				} else {
					viewHolder.i366detail_info_item_notice_state_progressbar = (ProgressBar) convertView.findViewById(R.id.i366detail_info_item_notice_state_progressbar);
				}
				break;
			case FRIEND_PIC_TYPE:
			case MY_PIC_TYPE:
				convertView = inflater.inflate(getItemViewType(position) == FRIEND_PIC_TYPE ? R.layout.i366detail_info_friend_pic_item : R.layout.i366detail_info_my_pic_item, null);
				viewHolder.i366detail_info_item_pic_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_pic_image);
				viewHolder.i366detail_info_item_notice_time_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_notice_time_text);
				viewHolder.i366detail_info_item_notice_state_progressbar = (ProgressBar) convertView.findViewById(R.id.i366detail_info_item_notice_state_progressbar);
				viewHolder.i366detail_info_item_avatar_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_avatar_image);
				break;
			case FRIEND_VOICE_TYPE:
			case MY_VOICE_TYPE:
				convertView = inflater.inflate(getItemViewType(position) == FRIEND_VOICE_TYPE ? R.layout.i366detail_info_friend_voice_item : R.layout.i366detail_info_my_voice_item, null);
				viewHolder.msg_voice_theme_bg = (LinearLayout) convertView.findViewById(R.id.i366message_data_voice_rlayout);
				viewHolder.i366detail_info_item_voice_play_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_voice_play_image);
				viewHolder.i366detail_info_item_voice_time_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_voice_time_text);
				viewHolder.i366detail_info_item_notice_time_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_notice_time_text);
				viewHolder.i366detail_info_item_notice_state_progressbar = (ProgressBar) convertView.findViewById(R.id.i366detail_info_item_notice_state_progressbar);
				viewHolder.i366detail_info_item_avatar_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_avatar_image);
				if (getItemViewType(position) == FRIEND_VOICE_TYPE) {
					// Only friend voice rows get the unread marker, taken from the notice-state
					// image id.
					viewHolder.i366detail_info_item_voice_not_read_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_notice_state_image);
				}
				break;
			case MY_LOCATION_TYPE:
				convertView = inflater.inflate(R.layout.i366detail_info_my_location_item, null);
				viewHolder.msg_location_theme_bg = (LinearLayout) convertView.findViewById(R.id.msg_location_theme_bg);
				viewHolder.i366detail_info_item_notice_time_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_notice_time_text);
				viewHolder.i366detail_info_item_avatar_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_avatar_image);
				viewHolder.i366detail_info_item_notice_state_progressbar = (ProgressBar) convertView.findViewById(R.id.i366detail_info_item_notice_state_progressbar);
				viewHolder.i366detail_info_item_location_text = (LocationEllipsizingTextView) convertView.findViewById(R.id.i366detail_info_item_location_text);
				viewHolder.i366detail_info_item_location_map_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_location_map_image);
				break;
			case FRIEND_LOCATION_TYPE:
				convertView = inflater.inflate(R.layout.i366detail_info_friend_location_item, null);
				viewHolder.msg_location_theme_bg = (LinearLayout) convertView.findViewById(R.id.msg_location_theme_bg);
				viewHolder.i366detail_info_item_notice_time_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_notice_time_text);
				viewHolder.i366detail_info_item_avatar_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_avatar_image);
				viewHolder.i366detail_info_item_location_text = (LocationEllipsizingTextView) convertView.findViewById(R.id.i366detail_info_item_location_text);
				viewHolder.i366detail_info_item_location_map_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_location_map_image);
				viewHolder.i366detail_info_item_location_distance_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_location_distance_text);
				break;
			case FRIEND_GIF_TYPE:
			case MY_GIF_TYPE:
				convertView = inflater.inflate(getItemViewType(position) == FRIEND_GIF_TYPE ? R.layout.i366detail_info_friend_gif_item : R.layout.i366detail_info_my_gif_item, null);
				viewHolder.info_gif_image = (GifView) convertView.findViewById(R.id.info_gif_image);
				viewHolder.i366detail_info_item_notice_time_text = (TextView) convertView.findViewById(R.id.i366detail_info_item_notice_time_text);
				viewHolder.i366detail_info_item_notice_state_progressbar = (ProgressBar) convertView.findViewById(R.id.i366detail_info_item_notice_state_progressbar);
				viewHolder.i366detail_info_item_avatar_image = (ImageView) convertView.findViewById(R.id.i366detail_info_item_avatar_image);
				break;
			}
			// Storing the holder as the tag lets a reused row skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only earlier-record rows have this button; it gets the constructor's listener, not a row
		// listener.
		if (viewHolder.i366detail_info_earlier_message_button != null) {
			viewHolder.i366detail_info_earlier_message_button.setOnClickListener(listener);
		}
		ST_V_C_SMSMessage msgData = (ST_V_C_SMSMessage) getItem(position);
		// A new row listener for each bind carries this row's message and position, and it shadows
		// the listener field for the rest of the method. The holder's views are reused, so setting
		// it replaces whatever listener an earlier message left on them.
		I366Detail_Info_Adapter_Listener listener = new I366Detail_Info_Adapter_Listener(msgData, position);
		switch (getItemViewType(position)) {
		case SEPARATOR_TYPE:
			// The date is set for every separator except one in the last position, whose text
			// keeps what the inflated or reused view already shows.
			if (position != getCount() - 1) {
				String date = msgData.getStr_separator();
				viewHolder.i366detail_info_item_date_text.setText(date);
			}
			break;
		case FRIEND_TEXT_TYPE:
			// Friend text rows pass the invite icon and no progress bar; own text rows below do
			// the reverse.
			showInfo.setInfo_Text(viewHolder.i366detail_info_item_text_text, viewHolder.i366detail_info_item_notice_time_text, viewHolder.i366detail_info_item_invite_image, null, msgData);
			showInfo.setAvater(viewHolder.i366detail_info_item_avatar_image, friendData.getPicName(), friendData.getiSex());
			viewHolder.i366detail_info_item_avatar_image.setOnClickListener(listener);
			viewHolder.i366detail_info_item_invite_image.setOnClickListener(listener);
			viewHolder.i366detail_info_item_text_text.setOnLongClickListener(listener);
			break;
		case MY_TEXT_TYPE:
			showInfo.setInfo_Text(viewHolder.i366detail_info_item_text_text, viewHolder.i366detail_info_item_notice_time_text, null, viewHolder.i366detail_info_item_notice_state_progressbar,
					msgData);
			// Own rows take the avatar from the application's myData instead of friendData, and
			// their avatar gets no click listener.
			showInfo.setAvater(viewHolder.i366detail_info_item_avatar_image, i366Data.myData.getStr_PicName(), i366Data.myData.getiSex());
			viewHolder.i366detail_info_item_text_text.setOnLongClickListener(listener);
			break;
		case MY_LOCATION_TYPE:
			showInfo.setAvater(viewHolder.i366detail_info_item_avatar_image, i366Data.myData.getStr_PicName(), i366Data.myData.getiSex());
			showInfo.setInfo_Location(viewHolder.msg_location_theme_bg, viewHolder.i366detail_info_item_location_map_image, viewHolder.i366detail_info_item_location_text, null,
					viewHolder.i366detail_info_item_notice_time_text, viewHolder.i366detail_info_item_notice_state_progressbar, msgData, position);
			// A tap on the map image opens the map screen; a long press on the image or its frame
			// goes to the dialog check.
			viewHolder.i366detail_info_item_location_map_image.setOnClickListener(listener);
			viewHolder.i366detail_info_item_location_map_image.setOnLongClickListener(listener);
			viewHolder.msg_location_theme_bg.setOnLongClickListener(listener);
			break;
		case FRIEND_LOCATION_TYPE:
			showInfo.setAvater(viewHolder.i366detail_info_item_avatar_image, friendData.getPicName(), friendData.getiSex());
			viewHolder.i366detail_info_item_avatar_image.setOnClickListener(listener);
			showInfo.setInfo_Location(viewHolder.msg_location_theme_bg, viewHolder.i366detail_info_item_location_map_image, viewHolder.i366detail_info_item_location_text,
					viewHolder.i366detail_info_item_location_distance_text, viewHolder.i366detail_info_item_notice_time_text, null, msgData, position);
			viewHolder.i366detail_info_item_location_map_image.setOnClickListener(listener);
			viewHolder.i366detail_info_item_location_map_image.setOnLongClickListener(listener);
			viewHolder.msg_location_theme_bg.setOnLongClickListener(listener);
			break;
		case FRIEND_PIC_TYPE:
			showInfo.setInfo_Pic(viewHolder.i366detail_info_item_pic_image, viewHolder.i366detail_info_item_notice_time_text, viewHolder.i366detail_info_item_notice_state_progressbar, msgData);
			showInfo.setAvater(viewHolder.i366detail_info_item_avatar_image, friendData.getPicName(), friendData.getiSex());
			viewHolder.i366detail_info_item_pic_image.setOnClickListener(listener);
			viewHolder.i366detail_info_item_pic_image.setOnLongClickListener(listener);
			viewHolder.i366detail_info_item_avatar_image.setOnClickListener(listener);
			break;
		case MY_PIC_TYPE:
			showInfo.setInfo_Pic(viewHolder.i366detail_info_item_pic_image, viewHolder.i366detail_info_item_notice_time_text, viewHolder.i366detail_info_item_notice_state_progressbar, msgData);
			showInfo.setAvater(viewHolder.i366detail_info_item_avatar_image, i366Data.myData.getStr_PicName(), i366Data.myData.getiSex());
			viewHolder.i366detail_info_item_pic_image.setOnClickListener(listener);
			viewHolder.i366detail_info_item_pic_image.setOnLongClickListener(listener);
			break;
		case FRIEND_GIF_TYPE:
			showInfo.showInfo_gif(viewHolder.info_gif_image, viewHolder.i366detail_info_item_notice_time_text, viewHolder.i366detail_info_item_notice_state_progressbar, msgData, position);
			showInfo.setAvater(viewHolder.i366detail_info_item_avatar_image, friendData.getPicName(), friendData.getiSex());
			viewHolder.i366detail_info_item_avatar_image.setOnClickListener(listener);
			viewHolder.info_gif_image.setOnLongClickListener(listener);
			break;
		case MY_GIF_TYPE:
			showInfo.showInfo_gif(viewHolder.info_gif_image, viewHolder.i366detail_info_item_notice_time_text, viewHolder.i366detail_info_item_notice_state_progressbar, msgData, position);
			showInfo.setAvater(viewHolder.i366detail_info_item_avatar_image, i366Data.myData.getStr_PicName(), i366Data.myData.getiSex());
			viewHolder.info_gif_image.setOnLongClickListener(listener);
			break;
		case FRIEND_VOICE_TYPE:
		case MY_VOICE_TYPE:
			// Tags built from the file path, such as "img" + "/a/v1" and "read" + "/a/v1", let the
			// playback callback find this row's play icon and unread marker with
			// listView.findViewWithTag, even after rows have been recycled.
			viewHolder.i366detail_info_item_voice_play_image.setTag("img" + msgData.getStr_path());
			if (getItemViewType(position) == FRIEND_VOICE_TYPE) {
				viewHolder.i366detail_info_item_voice_not_read_image.setTag("read" + msgData.getStr_path());
				showInfo.setInfo_Voice(viewHolder.msg_voice_theme_bg, viewHolder.i366detail_info_item_voice_play_image, viewHolder.i366detail_info_item_voice_time_text,
						viewHolder.i366detail_info_item_notice_time_text, viewHolder.i366detail_info_item_notice_state_progressbar, msgData);
				// The unread marker shows only when iState is 0 and iVoiceRead is 1. startPlayer
				// sets iVoiceRead to 0, so the marker goes once the message is played.
				viewHolder.i366detail_info_item_voice_not_read_image.setVisibility(msgData.getiState() == 0 && msgData.getiVoiceRead() == 1 ? View.VISIBLE : View.GONE);
				showInfo.setAvater(viewHolder.i366detail_info_item_avatar_image, friendData.getPicName(), friendData.getiSex());
				viewHolder.msg_voice_theme_bg.setOnClickListener(listener);
				viewHolder.msg_voice_theme_bg.setOnLongClickListener(listener);
				viewHolder.i366detail_info_item_avatar_image.setOnClickListener(listener);
			} else {
				// Own voice rows have no unread marker and no avatar tap; only the voice frame
				// reacts.
				showInfo.setInfo_Voice(viewHolder.msg_voice_theme_bg, viewHolder.i366detail_info_item_voice_play_image, viewHolder.i366detail_info_item_voice_time_text,
						viewHolder.i366detail_info_item_notice_time_text, viewHolder.i366detail_info_item_notice_state_progressbar, msgData);
				showInfo.setAvater(viewHolder.i366detail_info_item_avatar_image, i366Data.myData.getStr_PicName(), i366Data.myData.getiSex());
				viewHolder.msg_voice_theme_bg.setOnClickListener(listener);
				viewHolder.msg_voice_theme_bg.setOnLongClickListener(listener);
			}
			break;
		}
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row. Only the fields that the row's view type looked
	 * up are non-null.
	 */
	private class ViewHolder {
		TextView i366detail_info_item_date_text, i366detail_info_item_text_text, i366detail_info_item_notice_time_text, i366detail_info_item_voice_time_text,
				i366detail_info_item_location_distance_text;
		Button i366detail_info_earlier_message_button;
		ProgressBar i366detail_info_item_notice_state_progressbar;
		ImageView i366detail_info_item_pic_image, i366detail_info_item_voice_play_image, i366detail_info_item_avatar_image, i366detail_info_item_invite_image,
				i366detail_info_item_voice_not_read_image, i366detail_info_item_location_map_image;
		LinearLayout msg_voice_theme_bg, msg_location_theme_bg;
		GifView info_gif_image;
		LocationEllipsizingTextView i366detail_info_item_location_text;

	}

	/**
	 * Stops the icon animation every time, but shuts down the player and the progress thread only
	 * when a player exists. Releasing and nulling the player lets startPlayer create a new one,
	 * and stopVideo ends the thread's loop and resets the icon.
	 */
	public void stopPlayer() {
		animation.stopAnimation();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			if (thrend != null) {
				thrend.stopVideo();
			}
		}
	}

	public void startPlayer(ST_V_C_SMSMessage msgData) {
		// Stopping first keeps only one player and one progress thread alive.
		stopPlayer();
		Uri uri = Uri.parse(msgData.getStr_path());
		// The read flag is cleared on the in-memory message and through logic by message id,
		// before it is known whether the file can be played.
		msgData.setiVoiceRead(0);
		logic.updateMessageRead(msgData.get_ID(), 0);
		// MediaPlayer.create returns null when the uri cannot be opened; in that case only a toast
		// is shown and no progress thread starts.
		mediaPlayer = MediaPlayer.create(i366DetailInfo, uri);
		if (mediaPlayer != null) {
			// Exceptions from prepare are only printed; start runs regardless.
			try {
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mediaPlayer.start();
			startPlay(msgData);
		} else {
			i366Data.getI366_Toast().showToast(R.string.voicefilenotexist);
		}
	}

	private void startPlay(final ST_V_C_SMSMessage msgData) {
		// The voicePlay flag on the message is the loop condition of the progress thread, so it
		// must be true before the thread starts.
		msgData.setVoicePlay(true);
		thrend = new I366Detail_Info_Adapter_Voice_Thrend(msgData, new PalyProgress() {
			@Override
			public void change(final int progress) {
				// Runs on the progress thread: it stores the count, then posts the view changes to
				// the handler. Views are looked up by tag when the post runs, so a row that is off
				// screen is simply skipped.
				msgData.setPlayTime(progress);
				handler.post(new Runnable() {
					public void run() {
						String str = msgData.getStr_path();
						ImageView read_image = (ImageView) listView.findViewWithTag("read" + str);
						if (read_image != null) {
							read_image.setVisibility(View.GONE);
						}
						ImageView paly_image = (ImageView) listView.findViewWithTag("img" + str);
						if (paly_image != null) {
							// Any progress above 0 animates the icon; the final change(0) restores
							// the static icon.
							setRecordPalyStausImg(paly_image, msgData.getiOut(), progress != 0);
						}
					}
				});
			}
		});
		thrend.start();
	}

	/**
	 * Counts the seconds of a playing voice message and reports each step through PalyProgress.
	 */
	private class I366Detail_Info_Adapter_Voice_Thrend extends Thread {
		private PalyProgress palyProgress;
		private ST_V_C_SMSMessage msgData;

		I366Detail_Info_Adapter_Voice_Thrend(ST_V_C_SMSMessage msgData, PalyProgress palyProgress) {
			this.msgData = msgData;
			this.palyProgress = palyProgress;
		}

		@Override
		public void run() {
			super.run();
			// With a duration of 3 and playTime 0, the loop reports 1, 2 and 3 one second apart
			// and breaks once playTime equals 3. It then clears the flag and reports 0, which also
			// resets playTime. The exit test is equality, so otherwise the loop runs until
			// voicePlay turns false.
			while (msgData.getVoicePlay()) {
				palyProgress.change(msgData.getPlayTime() + 1);
				try {
					Thread.sleep(1 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (msgData.getPlayTime() == msgData.getDuration()) {
					break;
				}
			}
			msgData.setVoicePlay(false);
			palyProgress.change(0);
		}

		/**
		 * Clears the flag so the loop exits, resets the icon, then interrupts the sleep; run then
		 * reports change(0) once more.
		 */
		public void stopVideo() {
			msgData.setVoicePlay(false);
			palyProgress.change(0);
			super.interrupt();
		}
	}

	/**
	 * Called by the progress thread with the elapsed seconds, or with 0 when playback ends.
	 */
	public interface PalyProgress {
		public void change(int progress);
	}

	/**
	 * iOut 0 marks an own message. startAnimation gets true for own messages and false for friend
	 * ones, and when not playing the matching static drawable is set.
	 */
	private void setRecordPalyStausImg(ImageView img, int iOut, boolean isPaly) {
		if (iOut == 0) {
			if (isPaly) {
				animation.startAnimation(img, true);
			} else {
				img.setImageResource(R.drawable.i366detail_info_record_my_default_logo);
			}
		} else {
			if (isPaly) {
				animation.startAnimation(img, false);
			} else {
				img.setImageResource(R.drawable.i366detail_info_record_friend_default_logo);
			}
		}
	}

	public void notifyInfoChange() {
		try {
			// The lock serializes callers of this method only; calls to notifyDataSetChanged
			// elsewhere, as in setChatThemeData, do not take it.
			synchronized (_writeLock) {
				notifyDataSetChanged();
			}
		} catch (IllegalStateException e) {
		}
	}

	protected void recycle() {
		// Passes the release request on to showInfo.
		showInfo.recycle();
	}

	/**
	 * Per-row handler for taps and long presses; the message and position are fixed when the row
	 * is bound.
	 */
	private class I366Detail_Info_Adapter_Listener implements OnClickListener, OnLongClickListener {
		private ST_V_C_SMSMessage msgData;
		private int position;

		private I366Detail_Info_Adapter_Listener(ST_V_C_SMSMessage msgData, int position) {
			this.msgData = msgData;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Taps do nothing while logic reports record mode.
			if (!logic.isRecord()) {
				switch (v.getId()) {
				case R.id.i366detail_info_item_invite_image:
					// iType 11 sends a video invite and 12 a voice call invite; taps on other
					// types are ignored.
					if (msgData.getiType() == 11) {
						i366DetailInfo.inviteVideo();
					} else if (msgData.getiType() == 12) {
						i366DetailInfo.inviteVoiceCall();
					}
					break;
				case R.id.i366detail_info_item_avatar_image:
					// Only friend messages open the profile. It opens only when the screen was not
					// started from profile data (isFromData) and the invite manager's media status
					// is 0.
					if (msgData.getiOut() == 1) {
						if (!i366DetailInfo.isFromData) {
							int staus = i366Data.getI366InviteManager().getMediaStarts();
							if (staus == 0) {
								Bundle b = new Bundle();
								b.putSerializable("I366User_Data", friendData);
								Intent intent = new Intent(i366DetailInfo, I366User_Data_Friend_Data.class)
										.putExtras(b)
										.putExtra("IsFromInfo", true);
								i366DetailInfo.startActivity(intent);
							}
						}
					}
					break;
				case R.id.i366detail_info_item_location_map_image:
					if (msgData.getiType() == 8) {
						// The map screen gets the message coordinates. IsMySelf is added only for
						// own messages (iOut 0).
						Intent intent = new Intent(i366DetailInfo, I366ShowMap.class).putExtra("Latitude", msgData.getLocationLatitude()).putExtra("Longitude", msgData.getLocationLongitude());
						if (msgData.getiOut() == 0) {
							intent.putExtra("IsMySelf", true);
						}
						i366DetailInfo.startActivity(intent);
					}
					break;
				case R.id.i366message_data_voice_rlayout:
					// A tap stops playback when this message is already playing or when the invite
					// manager reports a nonzero media status, with a toast in that case.
					// stopPlayer stops whichever message holds the shared player; otherwise this
					// message starts and replaces any other one.
					int staus = i366Data.getI366InviteManager().getMediaStarts();
					if (msgData.getVoicePlay() || staus != 0) {
						if (staus != 0) {
							i366Data.getI366_Toast().showToast(R.string.i366detail_info_voice_playrecord_not);
						}
						stopPlayer();
					} else {
						startPlayer(msgData);
					}
					break;
				case R.id.i366detail_info_item_pic_image:
					// Only picture messages open the viewer, except those with iState 4 and friend
					// messages with iState 1. The check strips .png and .jpg from the path, so
					// /a/b.jpg becomes /a/b, and tests for that file, while the viewer still
					// receives the original path.
					if (msgData.getiType() == 1 && msgData.getiState() != 4 && !(msgData.getiOut() == 1 && msgData.getiState() == 1)) {
						String path = msgData.getStr_path();
						String picPath = path.replace(".png", "").replace(".jpg", "");
						File file = new File(picPath);
						if (file.exists()) {
							Intent intent = new Intent(i366DetailInfo, ShowPicture.class).putExtra("PATH", msgData.getStr_path());
							i366DetailInfo.startActivity(intent);
						}
					}
					break;
				}
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// In record mode the long press returns false and is left unconsumed.
			if (!logic.isRecord()) {
				switch (v.getId()) {
				case R.id.i366detail_info_item_text_text:
				case R.id.i366detail_info_item_pic_image:
				case R.id.i366detail_info_item_location_map_image:
				case R.id.msg_location_theme_bg:
				case R.id.i366message_data_voice_rlayout:
				case R.id.info_gif_image:
					// The dialog is skipped for iState 2, 4 and 5, but the press is still
					// consumed.
					if (!(msgData.getiState() == 2 || msgData.getiState() == 4 || msgData.getiState() == 5)) {
						logic.showLongClickDialog(msgData, position);
					}
					break;
				}
				return true;
			}
			return false;
		}
	}
}
