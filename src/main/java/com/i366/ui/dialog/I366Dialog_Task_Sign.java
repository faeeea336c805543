/*
 * Daily sign-in pop-up that shows up to five reward days split across two rows, styled by the
 * user's VIP state. showData closes the dialog, redraws the rows from a Task_Sign_Data and shows
 * it only when the user has not signed today and the owning activity has window focus;
 * showUpdateData redraws in place when the dialog is already open. Each day view marks days before
 * next_sign_id as done, highlights the next one, and draws the reward amount as one digit image
 * per decimal digit. Tapping the reward image queues a daily sign request and closes the dialog;
 * the underlined text opens the member recharge screen.
 */
package com.i366.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.recharge.I366Recharge_Member;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;

public class I366Dialog_Task_Sign extends Dialog
{
	private Activity activity;
	private I366_Data i366Data; 
	
	private ImageView sign_bg_img;
	private ImageView sign_title_img;
	private LinearLayout sign_container_1;
	private LinearLayout sign_container_2;
	
	//购买会员图片
	private LinearLayout buy_notice_llayout;
	
	private LayoutInflater inflater;
	
	/**
	 * Days whose sign id is at most this value go in the first row and the rest in the second, so
	 * ids 1 to 3 sit on top and 4 and 5 below.
	 */
	private final int sign_container_num_1 = 3;
	/**
	 * Cap on drawn days, matching the five entries in days and logos.
	 */
	private final int sign_max_num = 5;
	
	//布局参数
	private LinearLayout.LayoutParams params;
	
	/**
	 * Indexed by a single decimal digit, 0 to 9, in showIntegral.
	 */
	private int[] nums = {
			R.drawable.i366dialog_task_sign_integral_num_0,
			R.drawable.i366dialog_task_sign_integral_num_1,
			R.drawable.i366dialog_task_sign_integral_num_2,
			R.drawable.i366dialog_task_sign_integral_num_3,
			R.drawable.i366dialog_task_sign_integral_num_4,
			R.drawable.i366dialog_task_sign_integral_num_5,
			R.drawable.i366dialog_task_sign_integral_num_6,
			R.drawable.i366dialog_task_sign_integral_num_7,
			R.drawable.i366dialog_task_sign_integral_num_8,
			R.drawable.i366dialog_task_sign_integral_num_9};
	
	/**
	 * Indexed by sign id minus one, so every sign id must lie between 1 and 5.
	 */
	private int[] days = {
			R.drawable.i366dialog_task_sign_day_logo_1,
			R.drawable.i366dialog_task_sign_day_logo_2,
			R.drawable.i366dialog_task_sign_day_logo_3,
			R.drawable.i366dialog_task_sign_day_logo_4,
			R.drawable.i366dialog_task_sign_day_logo_5};
	
	/**
	 * Also indexed by sign id minus one, one entry per day.
	 */
	private int[] logos = {
			R.drawable.i366dialog_task_sign_integral_logo_1,
			R.drawable.i366dialog_task_sign_integral_logo_3,
			R.drawable.i366dialog_task_sign_integral_logo_4,
			R.drawable.i366dialog_task_sign_integral_logo_6,
			R.drawable.i366dialog_task_sign_integral_logo_7
	};

	public I366Dialog_Task_Sign(Activity activity)
	{
		super(activity,R.style.MYdialog);
		
		//点击其它位置不能消失
		setCancelable(false);
		
		this.activity = activity;
		
		i366Data = (I366_Data)activity.getApplication();
		
		inflater = LayoutInflater.from(activity);
        
        // Weight 1 with FILL_PARENT makes the day views in a row share its width equally.
        params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT, 1);
		
		// The layout is inflated once here; later calls only refill the two day rows and swap
		// backgrounds.
		initViews();
	}
	
	private void initViews()
	{
		View view = inflater.inflate(R.layout.i366dialog_task_sign, null);
		
		sign_title_img = (ImageView)view.findViewById(R.id.i366dialog_task_sign_title_img);
		
		sign_bg_img = (ImageView)view.findViewById(R.id.i366dialog_task_sign_bg_img);
		
		sign_container_1 = (LinearLayout)view.findViewById(R.id.i366dialog_task_sign_day_container_1);
		sign_container_2 = (LinearLayout)view.findViewById(R.id.i366dialog_task_sign_day_container_2);
		
		buy_notice_llayout = (LinearLayout)view.findViewById(R.id.i366dialog_task_sign_buy_member_llayout);
		
		TextView buy_member_text = (TextView)view.findViewById(R.id.i366dialog_task_sign_buy_member_text);
		
		String text = buy_member_text.getText().toString();
		
		SpannableString spannable = new SpannableString(text);
		// The underline spans the whole text, so it reads as a link to the buy-member screen.
		spannable.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		buy_member_text.setText(spannable);
		
		buy_member_text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				buyMember();
			}
		});
		
		view.findViewById(R.id.i366dialog_task_sign_get_reward_img).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sign();
			}
		});
		
		setContentView(view);
	}
	
	//签到
	private void sign()
	{
		// The request is queued on the shared TCP manager and the dialog closes at once, without
		// waiting for a reply.
		OUT_REQUEST_DATA outData = i366Data.getPackage().ReqDailySigned();
		i366Data.getTcpManager().addDataItem(outData);
		
		cancel();
	}
	
	//购买会员
	private void buyMember()
	{
		// 3001 is handed back as the request code to the activity's onActivityResult.
		activity.startActivityForResult(new Intent(activity, I366Recharge_Member.class), 3001);
	}
	
	//初始化界面打开之前的对话框
	public void showData(Task_Sign_Data taskSign)
	{
			// Closing first means isShowing is normally false in the check below, so the dialog
			// reopens with the fresh views.
			cancel();
			
			//显示界面显示
			showView(taskSign);
			
			//初始化显示数据
			if(taskSign.isSignedToday() == false && isShowing() == false && activity.hasWindowFocus())
			{
				// The data's get-sign flag is cleared only on the path where the dialog is
				// actually shown.
				taskSign.setGetSignData(false);
				show();
			}
	}
	
	//显示界面上的视图
	private void showView(Task_Sign_Data taskSign)
	{
		// Both rows are emptied so repeated redraws do not stack day views.
		sign_container_1.removeAllViews();
		sign_container_2.removeAllViews();
		
		// Any one of the three VIP flags selects the VIP background and title and hides the
		// buy-member notice.
		if(i366Data.myData.isVip_red() == true || i366Data.myData.isVip_blue() == true || i366Data.myData.isVip_green() == true)
		{
			sign_bg_img.setBackgroundResource(R.drawable.i366dialog_task_sign_bg_vip);
			sign_title_img.setBackgroundResource(R.drawable.i366dialog_task_sign_title_vip);
			buy_notice_llayout.setVisibility(View.GONE);
		}
		else
		{
			sign_bg_img.setBackgroundResource(R.drawable.i366dialog_task_sign_bg_not_vip);
			sign_title_img.setBackgroundResource(R.drawable.i366dialog_task_sign_title_not_vip);
			
			buy_notice_llayout.setVisibility(View.VISIBLE);
		}
		
		addItems(taskSign);
	}
	
	//界面显示的时候更新数据
	public void showUpdateData(Task_Sign_Data taskSign)
	{
		// When closed, this takes the full showData path, which may leave the dialog hidden; when
		// open, it only redraws and never closes it.
		if(isShowing() == false)
		{
			showData(taskSign);
		}
		else
		{
			showView(taskSign);
		}
	}
	
	//添加视图
	private void addItems(Task_Sign_Data taskSign)
	{
		int next_sign_id = taskSign.getNext_sign_id();
		
		int size = taskSign.getArrayListSize();
		
		// Entries beyond the fifth are not drawn.
		if(size > sign_max_num)
		{
			size = sign_max_num;
		}
		
		for(int i = 0; i < size; i++)
		{
			// Items are drawn in list order and looked up by sign id, and addItem picks the row by
			// that id, not by loop position.
			int sign_id = taskSign.getArrayListItem(i);
			Task_Sign_Item taskSignItem = taskSign.getTaskSignMap(sign_id);
			//添加某天签到视图
			addItem(next_sign_id, taskSignItem);
		}
	}
	
	//添加某天签到视图
	private void addItem(int next_sign_id, Task_Sign_Item taskSignItem)
	{
		View view = inflater.inflate(R.layout.i366dialog_task_sign_item, null);
		view.setLayoutParams(params);
		
		if(taskSignItem.getSign_id() <= sign_container_num_1)
		{
			sign_container_1.addView(view);
		}
		else
		{
			sign_container_2.addView(view);
		}
		
		ImageView item_bg_img = (ImageView)view.findViewById(R.id.i366dialog_task_sign_item_bg_img);
		ImageView item_over_bg_img = (ImageView)view.findViewById(R.id.i366dialog_task_sign_item_over_img);
		ImageView item_tick_img = (ImageView)view.findViewById(R.id.i366dialog_task_sign_item_tick_img);
		ImageView item_day_logo_img = (ImageView)view.findViewById(R.id.i366dialog_task_sign_day_logo_img);
		ImageView item_integral_logo_img = (ImageView)view.findViewById(R.id.i366dialog_task_sign_item_integral_logo_img);
		
		LinearLayout container = (LinearLayout)view.findViewById(R.id.i366dialog_task_sign_item_integral_num_container);
		
		//判断是否是下一个签到日
		if(next_sign_id == taskSignItem.getSign_id())
		{
			// With next_sign_id 3, day 3 gets the current background and a tick, days 1 and 2 get
			// the over image and a tick, and days 4 and 5 stay plain.
			item_bg_img.setBackgroundResource(R.drawable.i366dialog_task_sign_day_curr_bg);
			item_tick_img.setVisibility(View.VISIBLE);
		}
		else
		{
			item_bg_img.setBackgroundResource(R.drawable.i366dialog_task_sign_day_not_curr_bg);
		}
		
		if(next_sign_id > taskSignItem.getSign_id())
		{
			item_over_bg_img.setVisibility(View.VISIBLE);
			item_tick_img.setVisibility(View.VISIBLE);
		}
		else
		{
			item_over_bg_img.setVisibility(View.GONE);
		}
		
		// Sign id 1 maps to array index 0.
		item_day_logo_img.setImageResource(days[taskSignItem.getSign_id() - 1]);
		item_integral_logo_img.setImageResource(logos[taskSignItem.getSign_id() - 1]);
		
		// Red takes precedence over blue and blue over green; a user with no VIP flag sees the
		// base reward.
		if(i366Data.myData.isVip_red() == true)
		{
			showIntegral(taskSignItem.getRed_vip_reward_value(), container);
		}
		else if(i366Data.myData.isVip_blue() == true)
		{
			showIntegral(taskSignItem.getBlue_vip_reward_value(), container);
		}
		else if(i366Data.myData.isVip_green() == true)
		{
			showIntegral(taskSignItem.getGreen_vip_reward_value(), container);
		}
		else
		{
			showIntegral(taskSignItem.getReward_value(), container);
		}
	}
	
	//显示积分数量
	private void showIntegral(int num, LinearLayout container)
	{
		// With num 25, the text "25" has length 2, so nums[2] and then nums[5] are added left to
		// right; each character is parsed as one digit, so num must not be negative.
		int len = ("" + num).trim().length();
		for(int i = 0; i < len; i++)
		{
			char ch = ("" + num).charAt(i);
			
			int realNum = Integer.valueOf("" + ch);
			
			// Digits go into the container of a freshly inflated item, so values from earlier
			// redraws never pile up.
			ImageView img = new ImageView(activity);
			img.setImageResource(nums[realNum]);
			
			container.addView(img);
		}
	}
}
