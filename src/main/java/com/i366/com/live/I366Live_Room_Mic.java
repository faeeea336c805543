/*
 * Drives a live room's mic-queue panel: it lists the queued users, and a single button lets the
 * current user join (rob) or leave (give up) the queue. Join and leave requests go through the
 * client manager, and the button stays disabled until robMicResault or giveUpMicResault reports
 * the outcome. isCanRob switches the whole feature on or off, while showMic, updateData and
 * goneMic show, refresh and hide the panel. MicTalk owns an overlay window that counts down,
 * records through the room for a fixed time and then closes itself. A background thread steps that
 * overlay and posts its UI changes through the handler.
 */
package com.i366.com.live;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.recharge.I366Recharge_Member;

import org.i366.data.I366_Data;
import org.i366.filedata.MySharedPreference;

class I366Live_Room_Mic {
	private I366Live_Room room;
	private Handler handler;
	private ListView i366live_room_mic_list;
	private LinearLayout container;
	private MyMicAdapter adapter;
	private TextView i366live_room_mic_rob;
	private LayoutInflater inflater;
	private LinearLayout i366live_room_mic_no_layout;
	private ImageView i366live_room_mic_no_img;
	private I366Live_Room_Data room_Data;
	private I366_Data i366Data;
	/**
	 * Whether queueing is allowed; updateData does nothing while it is false.
	 */
	private boolean isCanRob;
	private MicTalk micTalk;

	public I366Live_Room_Mic(I366Live_Room context,Handler handler,LinearLayout container,I366Live_Room_Data room_Data) {
		room = context;
		this.handler= handler;
		this.container = container;
		this.room_Data = room_Data;
		i366Data = (I366_Data) context.getApplication();
		micTalk = new MicTalk();
		inflater = LayoutInflater.from(context);
		initViews();
		// An empty click listener makes the container clickable, so taps on the panel are consumed
		// instead of reaching views behind it.
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		});
	}
	
	private void initViews(){
		container.removeAllViews();
		View view = inflater.inflate(R.layout.i366live_room_mic, null);
		container.addView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		i366live_room_mic_list = (ListView) view.findViewById(R.id.i366live_room_mic_list);
		i366live_room_mic_rob = (TextView) view.findViewById(R.id.i366live_room_mic_rob);
		i366live_room_mic_no_layout = (LinearLayout) view.findViewById(R.id.i366live_room_mic_no_layout);
		i366live_room_mic_no_img = (ImageView) view.findViewById(R.id.i366live_room_mic_no_img);
		MyListener listener = new MyListener();
		view.findViewById(R.id.i366live_room_mic_vip_buy).setOnClickListener(listener);
		i366live_room_mic_rob.setOnClickListener(listener);
		// The root is registered too; the listener acts only on the two ids it switches on.
		view.setOnClickListener(listener);
		adapter = new MyMicAdapter();
		i366live_room_mic_list.setAdapter(adapter);
	}
	
	protected void isCanRob(boolean isCanRob){
		// When the feature was on and the user is queued, the turn is cancelled (toast and
		// recording stopped) before the new state is applied, even when the new value is true
		// again.
		if (this.isCanRob && isRob()) {
			cacelRob();
		}
		this.isCanRob = isCanRob;
		if (this.isCanRob) {
			i366live_room_mic_rob.setClickable(true);
			i366live_room_mic_no_layout.setVisibility(View.GONE);
			i366live_room_mic_list.setVisibility(View.VISIBLE);
			updateRobMicBg_Allow();
			updateData();
		}else{
			i366live_room_mic_rob.setClickable(false);
			i366live_room_mic_no_layout.setVisibility(View.VISIBLE);
			// The disabled state shows one "no mic" image; updateRobMicData shows a different one
			// when the feature is on but the queue is empty.
			i366live_room_mic_no_img.setImageResource(R.drawable.i366live_room_mic_no);
			i366live_room_mic_list.setVisibility(View.GONE);
			showRobText();
			updateRobMicBg_Limit();
		}
	}
	
	protected void showMic(){
		container.setVisibility(View.VISIBLE);
		updateData();
	}
	
	/**
	 * Refreshes the list and button text only while enabled; while disabled the panel keeps the
	 * state set by isCanRob.
	 */
	protected void updateData(){
		if (isCanRob) {
			updateRobMicData();
			updateMicText();
		}
	}
	
	private void updateRobMicData(){
		if (room_Data.getMicListSize() == 0) {
			i366live_room_mic_list.setVisibility(View.GONE);
			i366live_room_mic_no_layout.setVisibility(View.VISIBLE);
			i366live_room_mic_no_img.setImageResource(R.drawable.i366live_room_mic_no_2);
		}else{
			i366live_room_mic_no_layout.setVisibility(View.GONE);
			i366live_room_mic_list.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void updateMicText(){
		if (isRob()) {
			showGiveupText();
		}else{
			showRobText();
		}
	}
	
	private void limitGiveup(){
		i366live_room_mic_rob.setClickable(false);
		updateRobMicBg_Limit();
		showGiveupText();
	}
	
	private void showGiveupText(){
		i366live_room_mic_rob.setText(R.string.i366live_room_mic_giveup);
	}
	
	private void showRobText(){
		i366live_room_mic_rob.setText(R.string.i366live_room_mic_rob);
	}
	
	private void updateRobMicBg_Limit(){
		i366live_room_mic_rob.setBackgroundResource(R.drawable.i366live_room_mic_rob_limite);
	}
	
	private void updateRobMicBg_Allow(){
		i366live_room_mic_rob.setBackgroundResource(R.drawable.i366live_room_mic_rob_selector);
	}
	
	private void allowRobMic(){
		i366live_room_mic_rob.setClickable(true);
		updateRobMicBg_Allow();
		showRobText();
	}
	
	protected boolean isMicShow(){
		return container.getVisibility() == View.VISIBLE;
	}
	
	protected void goneMic(){
		container.setVisibility(View.GONE);
	}

	private boolean isRob() {
		// A user id of 0 counts as not queued without consulting the mic list.
		return i366Data.myData.getiUserID() == 0?false:room_Data.containsMicList(i366Data.myData.getiUserID());
	}
	
	private void robOrGiveUpMic(){
		// Taps are ignored while the overlay is counting or recording. Otherwise a queued user
		// leaves, and an unqueued one must be a red VIP past the 30-second cooldown to join.
		if (!isTalking()) {
			if (isRob()) {
				giveUpMic();
			}else{
				if (i366Data.myData.isVip_red()) {
					if (!robTimeLimit()) {
						robMic();
					}
				}else{
					i366Data.getI366_Toast().showToast(R.string.i366live_insufficient_permissions);
				}
			}
		}
	}
	
	/**放弃麦序后30秒内不能再抢麦*/
	private boolean robTimeLimit() {
		MySharedPreference preference = new MySharedPreference(room);
		long time = System.currentTimeMillis();
		long giveUpTime = preference.getRobMicGiveUpTime(room.getRoom_id());
		// E.g. a give-up saved 20 seconds ago gives 20000 < 30000, so a toast shows and joining is
		// blocked; after 30 seconds or more it is allowed. The timestamp is stored per room id.
		if (time - giveUpTime < 30*1000) {
			i366Data.getI366_Toast().showToast(R.string.i366live_room_mic_rob_time_limit);
			return true;
		}else{
			return false;
		}
	}

	private void robMic(){
		// The button stays disabled until robMicResault re-enables it, whatever the outcome.
		i366live_room_mic_rob.setClickable(false);
		i366Data.getI366BCClientManager().onGetMicrophone(i366Data.myData.getiUserID());
	}
	
	protected void robMicResault(boolean isSuccess){
		if (isSuccess) {
			showGiveupText();
			i366Data.getI366_Toast().showToast(R.string.i366live_room_mic_rob_success);
		}else{
			i366Data.getI366_Toast().showToast(R.string.i366live_room_mic_rob_faild);
		}
		i366live_room_mic_rob.setClickable(true);
	}
	
	private void saceGiveUpMicData(){
		MySharedPreference preference = new MySharedPreference(room);
		preference.saveRobMicGiveUpData(room.getRoom_id(), System.currentTimeMillis());
	}
	
	protected void giveUpMicResault(boolean isSuccess){
		if (isSuccess) {
			// Only a successful give-up stores the time that starts robTimeLimit's cooldown; the
			// button is re-enabled either way.
			saceGiveUpMicData();
			i366Data.getI366_Toast().showToast(R.string.i366live_room_mic_rob_giveup);
			allowRobMic();
		};
		i366live_room_mic_rob.setClickable(true);
	}
	
	private void giveUpMic(){
		i366live_room_mic_rob.setClickable(false);
		i366Data.getI366BCClientManager().onGiveUpMicrophone(i366Data.myData.getiUserID());
	}
	
	private void buyRedVip(){
		if (!isTalking()) {
			// Not offered while talking; the panel is hidden once the recharge screen is opened.
			room.startActivity(new Intent(room,I366Recharge_Member.class));
			goneMic();
		}
	}
	
	protected void startTalk(){
		// Only a queued user talks; the button is locked with the give-up text for the whole talk,
		// and stopTalk unlocks it.
		if (isRob()) {
			limitGiveup();
			micTalk.startTalk();
		}
	}
	
	protected void stopTalk(){
		// Stops the overlay and recording and unlocks the button with the rob text, even if the
		// user is still queued.
		micTalk.onStopRecord();
		allowRobMic();
	}
	
	protected boolean isTalking(){
		return micTalk.isTalk();
	}

	protected void onDestroy(){
		// Leaving while queued counts as a give-up, so the cooldown applies on return; the overlay
		// window is then removed through MicTalk.onDestroy.
		if (isCanRob && isRob()) {
			saceGiveUpMicData();
			cacelRob();
		}
		micTalk.onDestroy();
	}
	
	private void cacelRob() {
		// Only shows the cancel toast and stops any countdown or recording; nothing is sent to the
		// client manager.
		i366Data.getI366_Toast().showToast(R.string.i366live_room_mic_rob_cancel);
		micTalk.onStopRecord();
	}

	private class MyListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.i366live_room_mic_vip_buy:
				buyRedVip();
				break;
			case R.id.i366live_room_mic_rob:
				// The click is acted on only while the button is clickable, which robMic,
				// giveUpMic and limitGiveup clear while a request or talk is pending.
				if (i366live_room_mic_rob.isClickable()) {
					robOrGiveUpMic();
				}
				break;
			}
		}
	}

	private class MyMicAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return room_Data.getMicListSize();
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
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.i366live_room_mic_item, null);
				holder.serial = (TextView) convertView.findViewById(R.id.i366live_room_mic_item_serial);
				holder.name = (TextView) convertView.findViewById(R.id.i366live_room_mic_item_name);
				holder.status = (ImageView) convertView.findViewById(R.id.i366live_room_mic_item_status);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Serial numbers start at 1. Row 0 is the user whose turn it is now and gets the
			// current-status icon; later rows get the waiting icon.
			holder.serial.setText(""+(position+1));
			int userId = room_Data.getMicListItem(position);
			RoomMemberData data = room_Data.getAudienceMap(userId);
			holder.name.setText(data.getUser_name());
			if (position == 0) {
				holder.status.setImageResource(R.drawable.i366live_room_mic_item_status_now);
			}else{
				holder.status.setImageResource(R.drawable.i366live_room_mic_item_status_wait);
			}
			return convertView;
		}
		
		private class ViewHolder{
			private TextView serial;
			private TextView name;
			private ImageView status;
		}
	}
	
	/**
	 * Countdown and recording overlay: startTalk resets the state and starts a TimeThread,
	 * onStopRecord stops it, and isTalk is true exactly while the overlay is visible.
	 */
	private class MicTalk{
		private ImageView mic_talk_status_image;
		private TextView mic_start_time_count_down;
		private LinearLayout mic_talk_time_layout;
		private TextView mic_talk_time_count_down;
		private TextView mic_talk_notice_tv;
		private RelativeLayout layout;
		private WindowManager.LayoutParams lp;
		private final int countTime = 13;  //倒计时总时长(准备加录音)
		private final int recordTime = 10; //可录时间
		private final int recordMax = 2; //音量图标最大等级
		private boolean isStop;
		/**
		 * Counts down from countTime once per second; its value decides each TimeThread phase.
		 */
		private int preTime;
		private TimeThread mTimeThread;
		public MicTalk() {
			layout = (RelativeLayout) View.inflate(room, R.layout.i366live_room_mic_talk_window,null);
			// The overlay is its own window in the activity's window manager that takes neither
			// focus nor touches, so the room stays usable beneath it; it starts hidden.
			lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,2,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,PixelFormat.TRANSLUCENT);
			mic_talk_status_image = (ImageView) layout.findViewById(R.id.mic_talk_status_image);
			mic_start_time_count_down = (TextView) layout.findViewById(R.id.mic_start_time_count_down);
			mic_talk_time_layout = (LinearLayout) layout.findViewById(R.id.mic_talk_time_layout);
			mic_talk_time_count_down = (TextView) layout.findViewById(R.id.mic_talk_time_count_down);
			mic_talk_notice_tv = (TextView) layout.findViewById(R.id.mic_talk_notice_tv);
			layout.setVisibility(View.GONE);
			
			room.getWindowManager().addView(layout,lp);
		}
		/**停止录音*/
		private void onStopRecord(){
			// Setting isStop before joining lets the loop exit after its current sleep, so join
			// can block the caller for up to that second. Clearing the reference stops a later
			// call from joining it again.
			isStop = true;
			layout.setVisibility(View.GONE);			
			room.stopRecord();				
			if (mTimeThread != null) {
				try {
					mTimeThread.join();
					mTimeThread = null;
				} catch (InterruptedException e) {
				}
			}
		}
		/**执行销毁*/
		private void onDestroy(){
			onStopRecord();
			room.getWindowManager().removeView(layout);
		}
		/**开始倒计时,随后录音*/
		private void startTalk(){
			// Any earlier run is stopped first so only one TimeThread steps preTime.
			onStopRecord();
			isStop = false;
			mic_talk_status_image.setVisibility(View.GONE);
			mic_talk_time_layout.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			mic_start_time_count_down.setVisibility(View.VISIBLE);
			preTime = countTime;
			mTimeThread = new TimeThread();
			mTimeThread.start();
		}
		private boolean isTalk(){
			return layout.getVisibility() == View.VISIBLE;
		}
		class TimeThread extends Thread{
			public void run() {
				// With countTime 13 and recordTime 10, preTime 13, 12 and 11 show 3, 2 and 1; 10
				// starts recording at 00:10; 9 to 1 show 00:09 to 00:01; 0 shows 00:00 with the
				// over notice; -1 ends the loop and posts onStopRecord, about 14 seconds after
				// start.
				while (!isStop) {
					if (preTime > recordTime) {
						setCountdownTimeText(""+(preTime-recordTime));
					}else if (preTime == recordTime) {
						startRecord();
					}else if (preTime > 0 && preTime < recordTime) {
						// The single "0" prefix fits because this branch only sees values 1 to 9.
						setRecordTimeText("00:0"+preTime);
					}else if (preTime == 0) {
						setStopRecord();
					}else{
						isStop = true;
						// onStopRecord is posted rather than called here because it touches views
						// and joins this very thread.
						handler.post(new Runnable() {
							public void run() {
								onStopRecord();
							}
						});
					}
					try {
						Thread.sleep(1000);
						preTime--;
					} catch (InterruptedException e) {
					}
				}
				
			}
		}
		
		private void setStopRecord() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					mic_talk_time_count_down.setTextColor(0xffff0000);
					mic_talk_time_count_down.setText("00:00");
					mic_talk_notice_tv.setTextColor(0xffff0000);
					mic_talk_notice_tv.setText(R.string.i366live_room_mic_rob_over);
				}
			});
		}
		
		private void setCountdownTimeText(final String time){
			handler.post(new Runnable() {
				@Override
				public void run() {
					mic_start_time_count_down.setText(time);
				}
			});
		}
		
		private void setRecordTimeText(final String time){
			handler.post(new Runnable() {
				@Override
				public void run() {
					mic_talk_time_count_down.setText(time);
				}
			});
		}		
		
		private void startRecord(){
			handler.post(new Runnable() {
				@Override
				public void run() {
					mic_start_time_count_down.setVisibility(View.GONE);
					mic_talk_time_layout.setVisibility(View.VISIBLE);
					mic_talk_status_image.setVisibility(View.VISIBLE);
					room.startRecord();					
					mic_talk_time_count_down.setTextColor(0xffffffff);
					mic_talk_time_count_down.setText("00:10");
					mic_talk_notice_tv.setTextColor(0xffffffff);
					mic_talk_notice_tv.setText(R.string.i366live_room_mic_rob_start_talk);
				}
			});
		}
		
		/**
		 * Clamps the level to 0..recordMax before setting it on the status image's drawable.
		 */
		private void setRecordCount(final int count){
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (count<0) {
						mic_talk_status_image.getDrawable().setLevel(0);
					}else if (count>recordMax) {
						mic_talk_status_image.getDrawable().setLevel(recordMax);
					}else{
						mic_talk_status_image.getDrawable().setLevel(count);
					}
					
				}
			});
		}
	}
	
	protected void setRecordCount(int count) {
		// The raw value is scaled down by 3000 before clamping, e.g. 2999 gives 0, 4500 gives 1,
		// and 6000 or more reaches recordMax.
		micTalk.setRecordCount(count/3000);
	}
	
}
