/*
 * Binds a ListView of mission rows and draws each one in one of three ways, chosen by mission
 * type: 3 is a timed grab, 1 is a daily job and 2 is an achievement. getView reuses rows through a
 * ViewHolder and resets the widgets they share before it dispatches. Each branch sets the button
 * or progress state, then calls showInfo for the logo, name and reward text. Claims go through the
 * logic's getReward, and its callback finds the button again by its "btn"+position tag. Logos come
 * from an async loader whose callback finds the ImageView by its picture-name tag.
 */
package com.i366.com.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.view.MyCountTimeText;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;

public class I366Task_Adapter extends BaseAdapter {

	/**
	 * Taken once from the logic in the constructor; getCount, getItem and every click handler read
	 * through this reference.
	 */
	private ArrayList<Mission_Info_Data> arrayList;

	private LayoutInflater inflater;

	private I366_Data i366_Data;
	private I366Task_Logic logic;
	private ListView list;
	//图片下载类
	private I366Pic_Async_Loader i366Pic_Async_Loader;
	private I366Task_Callback callback;
	/**
	 * Pixel size for 45dp, used as both the width and the height of each requested logo bitmap.
	 */
	private int width;

	public I366Task_Adapter(I366Task context, I366Task_Logic logic,
			I366Task_Data data, ListView list) {

		this.logic = logic;
		this.list = list;

		arrayList = this.logic.getMission_list();

		this.i366_Data = (I366_Data) context.getApplication();

		inflater = LayoutInflater.from(context);
		//图片下载类
		i366Pic_Async_Loader = new I366Pic_Async_Loader(context,
				data.getI366FileDownload(), data.getImageCache());
		I366Logic log =new I366Logic(context);
		width=log.dip2px(45.0F);

		callback = new I366Task_Callback();

	}

	@Override
	public int getCount() {

		return arrayList.size();

	}

	@Override
	public Object getItem(int index) {
		return arrayList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int index, View view, ViewGroup parent) {

		ViewHolder holder = null;

		// A holder is built only when a row is inflated; a recycled row brings its holder back
		// through the view tag.
		if (view == null) {
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.i366task_list_item, null);
			//任务logo
			holder.task_logo_img = (ImageView) view
					.findViewById(R.id.i366task_list_item_logo_img);
			//任务名称
			holder.task_name_Tv = (TextView) view
					.findViewById(R.id.i366task_list_item_name_tv);
			//完成奖励说明
			holder.task_reward_Tv = (TextView) view
					.findViewById(R.id.i366task_list_item_reward_tv);
			//任务进度
			holder.task_pro_layout = (LinearLayout) view
					.findViewById(R.id.i366task_list_item_pro_layout);
			holder.task_pro_Tv = (TextView) view
					.findViewById(R.id.i366task_list_item_pro_tv);
			//倒计时
			holder.task_time_Tv = (MyCountTimeText) view
					.findViewById(R.id.i366task_list_item_cutdowm_tv);
			//领取按钮
			holder.task_get_Btn = (Button) view
					.findViewById(R.id.i366task_list_item_get_btn);
			//抢布
			holder.rob_layout = (LinearLayout) view
					.findViewById(R.id.i366task_list_item_rob_layout);
			holder.rob_time_Tv = (MyCountTimeText) view
					.findViewById(R.id.i366task_list_item_rob_cutdowm_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A recycled row may still show the progress text or countdown of the row it last drew, so
		// these are reset before any branch sets its own state.
		holder.task_pro_Tv.setText("");
		holder.task_pro_Tv.setVisibility(View.VISIBLE);
		holder.task_time_Tv.setVisibility(View.GONE);

		// The tag follows the position now drawn, so a row showing position 5 gets "btn5" and the
		// reward callback can find that button later with findViewWithTag.
		holder.task_get_Btn.setTag("btn" + index);

		Mission_Info_Data info = (Mission_Info_Data) getItem(index);

		// A type other than 1, 2 or 3 leaves the row with the reset above plus whatever the
		// recycled view last showed.
		if (info.getMission_type() == 3) {
			showRob(info, holder, index);
		} else if (info.getMission_type() == 1) {

			showJob(info, holder, index);
		} else if (info.getMission_type() == 2) {

			showTask(info, holder, index);
		}

		return view;
	}

	// 展示抢布
	private void showRob(Mission_Info_Data info, final ViewHolder holder, int position) {
		holder.task_pro_layout.setVisibility(View.GONE);
		long cTime = i366_Data.getServerTime();
		long rTime = info.getRob_time();
		long eTime=info.getRob_end_time();
		if (cTime >= eTime) {
			holder.rob_layout.setVisibility(View.GONE);
			
			holder.task_get_Btn.setVisibility(View.VISIBLE);
			holder.task_get_Btn.setText(R.string.i366_activities_rob_end);
			holder.task_get_Btn.setTextColor(0xff888888);
			holder.task_get_Btn.setBackgroundResource(0);
			holder.task_get_Btn.setFocusable(false);
			holder.task_get_Btn.setClickable(false);
		} else {

			int dTime = (int) (rTime - cTime);
			if (dTime <= 0)// 可以抢了
			{

				canRob(holder, position);

			} else {
				holder.rob_layout.setVisibility(View.VISIBLE);
				holder.task_get_Btn.setVisibility(View.GONE);
				// When the countdown ends, isOver switches the row to canRob using the position
				// the timer hands back, so the button goes live without a redraw.
				holder.rob_time_Tv.startCount(dTime, position, true, new MyCountTimeText.CountTimeOverCallBack()  {
					
					@Override
					public void isOver(Chronometer timer, int pos) {
						canRob(holder, pos);
						
					}

					@Override
					public void isChange(Chronometer timer, int time,
							String timeStr) {
						timer.setText(timeStr);
						
					}
				});
			}
		}
		String picName = info.getRob_pic_name();
		String taskName = info.getRob_name();
		String reward = info.getRob_reward_desc();
		// 显示信息
		showInfo(holder, picName, taskName, reward);
	}

	// 展示日常
	private void showJob(Mission_Info_Data info, ViewHolder holder,
			final int position) {
		holder.rob_layout.setVisibility(View.GONE);
		int flag = info.getJob_flag();// 任务完成标记 0完成未领取 1未完成 2已领取
		if (flag == 0)// 可以领取
		{
			canGetReward(holder, position);
		} else if (flag == 2)// 已领取
		{
			hasGetReward(holder);
		} else// 未完成
		{
			// For an online-gift job, the elapsed time is server time minus the gift bag start
			// time. It becomes claimable once that exceeds job_timer; otherwise the rest is
			// counted down. For example, timer 600, start 1000 and now 1450 give elapsed 450 and a
			// countdown of 150.
			if (info.getJob_type() == 2)// 在线时间礼包类型
			{
				int timer = info.getJob_timer();
				long gTime = i366_Data.S_DATA.getOnlineGiftBagStartTime();
				long cTime = i366_Data.getServerTime();
				int dTime = (int) (cTime - gTime);
				// Elapsed exactly equal to the timer is not enough; it goes to the countdown
				// branch with 0 left.
				if (dTime > timer) {
					canGetReward(holder, position);
				} else {
					dTime = timer - dTime;
					canNotGetJobReward(holder, info, position, dTime);
				}
			} else {
				// 0 is passed because canNotGetJobReward only reads dTime for type 1 jobs with job
				// type 2.
				canNotGetJobReward(holder, info, position, 0);
			}
		}
		String taskName = info.getJob_name().trim();
		String reward = info.getJob_reward_desc().trim();
		String picName = info.getJob_pic_name().trim();

		// 显示信息
		showInfo(holder, picName, taskName, reward);

	}

	// 展示成就
	private void showTask(Mission_Info_Data info, ViewHolder holder,
			final int position) {
		holder.rob_layout.setVisibility(View.GONE);
		// Any flag other than 0 or 1 is drawn as already claimed.
		int flag = info.getTask_flag();// 任务完成标记 0完成未领取 1未完成 2已领取
		if (flag == 0)// 可以领取
		{
			canGetReward(holder, position);
		} else if (flag == 1) {
			//未完成
			canNotGetTaskReward(holder, info);
		} else {
			hasGetReward(holder);
		}
		String taskName = info.getTask_name().trim();
		String reward = info.getTask_reward_desc();
		String picName = info.getTask_pic_name().trim();

		// 显示信息
		showInfo(holder, picName, taskName, reward);

	}

	// 显示基本信息
	private void showInfo(ViewHolder holder, String picName, String taskName,
			String reward) {
		//更新Logo
		holder.task_logo_img.setTag(picName);
		// The tag must be set before loading, because the async callback finds the view by file
		// name. A view retagged for another picture no longer matches the old name and keeps its
		// new image.
		setLogo(holder.task_logo_img, picName);
		//任务名称
		holder.task_name_Tv.setText(taskName);
		//任务奖励
		holder.task_reward_Tv.setText(reward);
	}

	/**
	 * Asks the loader for a width×width bitmap. When loadDrawable returns null, the default logo
	 * shows until I366Task_Callback delivers the image. The Handler is created on the thread
	 * calling getView.
	 */
	private void setLogo(ImageView img, String picName) {

		I366BitmapData i366BitmapData = new I366BitmapData(
				i366_Data.getCommonFileFolder(), "", picName, 0, width, width,
				(float) 0.0, (short) 46, true, new Handler(),
				callback);
		Bitmap bit = i366Pic_Async_Loader.loadDrawable(i366BitmapData);

		if (bit != null) {
			img.setImageBitmap(bit);
		} else {
			// 默认任务Logo
			img.setImageResource(R.drawable.i366main_task_logo_deflaut);
		}
	}

	//可以领取
	private void canGetReward(ViewHolder holder, final int position) {
		holder.task_pro_layout.setVisibility(View.GONE);
		
		holder.task_get_Btn.setVisibility(View.VISIBLE);
		holder.task_get_Btn.setBackgroundResource(R.drawable.i366task_list_item_button_bg);
		holder.task_get_Btn.setTextColor(0xffffffff);
		holder.task_get_Btn.setText(R.string.i366task_reward_get);
		holder.task_get_Btn.setFocusable(true);
		holder.task_get_Btn.setClickable(true);
		// 领取奖励按钮
		holder.task_get_Btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 领取奖励
				final Mission_Info_Data info = (Mission_Info_Data) getItem(position);
				logic.getReward(position, new I366Task_Logic.GetRawardCallBack() {

					@Override
					public void getRawardReslut(boolean isSuccess, int pos) {
						if (isSuccess) {
							// 领取奖励成功
							// 可领取(日常和成就)数减1
							i366_Data.S_DATA.setTaskCompleteNum(i366_Data.S_DATA
									.getTaskCompleteNum() - 1);

							// The data item is updated so that a later getView draws the claimed
							// state even if the button below is no longer on screen.
							// Anything other than a daily job is treated as an achievement here.
							if (info.getMission_type() == 1) {
								info.setJob_flag(2);
							} else {
								info.setTask_flag(2);
							}
							// The button is found by tag, not through the holder, because the
							// holder's row may by now draw another position. A null result means
							// no row on screen holds that tag, and the flag set above covers the
							// next draw.
							Button get_Btn = (Button) list.findViewWithTag("btn"
									+ pos);

							if (get_Btn != null) {
								get_Btn.setText(R.string.i366task_reward_geted);
								get_Btn.setTextColor(0xff888888);
								get_Btn.setBackgroundResource(0);
								get_Btn.setFocusable(false);
								get_Btn.setClickable(false);
							}

						}
					}
				});

			}
		});
	}

	// 已领取
	private void hasGetReward(ViewHolder holder) {
		holder.task_pro_layout.setVisibility(View.GONE);
		
		holder.task_get_Btn.setVisibility(View.VISIBLE);
		
		holder.task_get_Btn.setText(R.string.i366task_reward_geted);
		holder.task_get_Btn.setTextColor(0xff888888);
		holder.task_get_Btn.setBackgroundResource(0);
		holder.task_get_Btn.setFocusable(false);
		holder.task_get_Btn.setClickable(false);
	}

	// 日常未完成
	@SuppressWarnings("deprecation")
	private void canNotGetJobReward(final ViewHolder holder, Mission_Info_Data info,
			final int position, int dTime) {
		holder.task_pro_layout.setVisibility(View.VISIBLE);
		
		holder.task_get_Btn.setVisibility(View.GONE);
		if (info.getMission_type() == 1 && info.getJob_type() == 2) {
			holder.task_time_Tv.setVisibility(View.VISIBLE);
			holder.task_pro_Tv.setVisibility(View.GONE);
			holder.task_time_Tv.startCount(dTime, position, false, new MyCountTimeText.CountTimeOverCallBack() {
				@Override
				public void isOver(Chronometer timer, int pos) {
					canGetReward(holder, pos);
				}

				@Override
				public void isChange(Chronometer timer, int time,
						String timeStr) {
					timer.setText(timeStr);
					
				}
			});
		} else {
			holder.task_pro_Tv.setVisibility(View.VISIBLE);
			holder.task_time_Tv.setVisibility(View.GONE);
			int num = info.getJob_has_did_num();
			int max = info.getJob_max_num();
			String str = num + "/" + max;
			SpannableString sp = new SpannableString(str);

			// The string begins with the digits of num, so indexOf returns 0 here.
			int x = str.indexOf(num + "");
			int l = (num + "").length();
			if (x != -1) {
				sp.setSpan(new ForegroundColorSpan(0xfff08503), x, x + l,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}

			holder.task_pro_Tv.setText(sp);
		}
	}
	//成就未完成
	private void canNotGetTaskReward(ViewHolder holder, Mission_Info_Data info)
	{
		holder.task_pro_layout.setVisibility(View.VISIBLE);
		holder.task_pro_Tv.setVisibility(View.VISIBLE);
		holder.task_time_Tv.setVisibility(View.GONE);
		holder.task_get_Btn.setVisibility(View.GONE);
			int num = info.getTask_has_did_num();
			int max = info.getTask_max_num();
			String str = num + "/" + max;
			SpannableString sp = new SpannableString(str);

			int x = str.indexOf(num + "");
			int l = (num + "").length();

			if (x != -1) {
				sp.setSpan(new ForegroundColorSpan(0xfff08503), x, x + l,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			
			holder.task_pro_Tv.setText(sp);
	}
	//可以抢
	private void canRob(ViewHolder holder, final int position) {
		holder.rob_layout.setVisibility(View.GONE);
		holder.task_get_Btn.setVisibility(View.VISIBLE);	
		holder.task_get_Btn.setText(R.string.i366_activities_rob_now);
		holder.task_get_Btn.setTextColor(0xffffffff);
		holder.task_get_Btn.setBackgroundResource(R.drawable.i366task_list_item_button_bg);
		holder.task_get_Btn.setFocusable(true);
		holder.task_get_Btn.setClickable(true);
		holder.task_get_Btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				logic.getReward(position, new I366Task_Logic.GetRawardCallBack() {

					@Override
					public void getRawardReslut(boolean isSuccess, int pos) {
						if (isSuccess) {
							// 领取奖励成功
							Button get_Btn = (Button) list.findViewWithTag("btn"
									+ pos);
							if (get_Btn != null) {
								get_Btn.setText(R.string.i366task_reward_geted);
								get_Btn.setTextColor(0xff888888);
								get_Btn.setBackgroundResource(0);
								get_Btn.setFocusable(false);
								get_Btn.setClickable(false);
							}
						}
					}
				});

			}
		});
	}

	/**
	 * Caches each inflated row's widget lookups so that getView does not repeat findViewById on
	 * reuse.
	 */
	private class ViewHolder {
		TextView task_name_Tv;
		TextView task_reward_Tv;
		TextView task_pro_Tv;
		//时间
		MyCountTimeText task_time_Tv;
		Button task_get_Btn;
		ImageView task_logo_img;
		LinearLayout task_pro_layout;

		LinearLayout rob_layout;
		MyCountTimeText rob_time_Tv;
	}

	/**
	 * Matches a finished download to the ImageView tagged with its file name. When no such view is
	 * on screen, or the bitmap is null, the result is dropped.
	 */
	class I366Task_Callback implements I366DisCallback {
		@Override
		public void imageLoaded(Bitmap imageBitmap, String filename, int index) {
			ImageView img = (ImageView) list.findViewWithTag(filename);
			if (img != null && imageBitmap != null) {
				img.setImageBitmap(imageBitmap);
			}
		}
	}

}
