/*
 * Shows the member daily sign-in reward as a row of digit images. Tapping the reward button closes
 * the dialog, queues a daily-sign request on the application's TCP manager and marks the member
 * sign data as signed today. showDialog reads the shared member Task_Sign_Data from the
 * application object. It closes the dialog when there are no items or today is already signed,
 * refreshes the digits when the dialog is visible, and otherwise shows it once per fresh batch of
 * sign data. The dialog is not cancelable, so the back key does not close it; the given dismiss
 * listener runs whenever cancel closes it.
 */
package com.i366.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i366.com.R;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;

public class I366DialogSignMember extends Dialog {
	/**
	 * Reward last drawn, already divided by 10, read through getRewardValue; it stays at its
	 * previous value (0 at first) when the user has none of the three VIP colours.
	 */
	private int reawrdValue;

	private Activity activity;
	private I366_Data i366Data;

	private LinearLayout vip_container_2;

	/**
	 * Indexed by digit, so vipNums[d] draws digit d for d from 0 to 9.
	 */
	private int[] vipNums = { R.drawable.i366dialog_task_sign_integral_vipnum_0,
			R.drawable.i366dialog_task_sign_integral_vipnum_1, R.drawable.i366dialog_task_sign_integral_vipnum_2,
			R.drawable.i366dialog_task_sign_integral_vipnum_3, R.drawable.i366dialog_task_sign_integral_vipnum_4,
			R.drawable.i366dialog_task_sign_integral_vipnum_5, R.drawable.i366dialog_task_sign_integral_vipnum_6,
			R.drawable.i366dialog_task_sign_integral_vipnum_7, R.drawable.i366dialog_task_sign_integral_vipnum_8,
			R.drawable.i366dialog_task_sign_integral_vipnum_9 };

	/**
	 * 
	 * @param activity
	 *            当前Activity
	 */
	public I366DialogSignMember(Activity activity, DialogInterface.OnDismissListener onDismissListener) {
		super(activity, R.style.MYdialog);
		setCancelable(false);
		setOnDismissListener(onDismissListener);

		setContentView(R.layout.i366dialog_sign_member);
		this.activity = activity;
		// The application object is cast to I366_Data; any other Application type makes the cast
		// throw.
		i366Data = (I366_Data) activity.getApplication();
		initViews();
	}

	private void initViews() {
		vip_container_2 = (LinearLayout) findViewById(R.id.vip_container_2);

		findViewById(R.id.get_reward_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing first fires the dismiss listener; marking today as signed afterwards
				// makes any later showDialog call close instead of reopen.
				cancel();

				OUT_REQUEST_DATA out = i366Data.getPackage().ReqDailySigned();
				i366Data.getTcpManager().addDataItem(out);
				i366Data.getSignData().getSignDataOfMember().setSignedToday(true);
			}
		});
	}

	public void showDialog() {
		if (!activity.isFinishing()) {
			Task_Sign_Data data = i366Data.getSignData().getSignDataOfMember();
			int size = data.getArrayListSize();
			// No items means nothing to draw, so a showing dialog is closed.
			if (size <= 0) {
				cancel();
			} else {
				if (data.isSignedToday()) {
					cancel();
				} else {
					if (isShowing()) {
						addVipItems(data);
					} else {
						// 会员签到
						if (!data.isSignedToday() && data.isGetSignData()) {
							data.setGetSignData(false);
							addVipItems(data);
							show();
						}
					}
				}
			}
		}
	}

	private void addVipItems(Task_Sign_Data data) {
		vip_container_2.removeAllViews();
		int size = data.getArrayListSize();
		if (size > 0) {
			// Only the first listed item is used; the reward for the first matching VIP colour,
			// checked red, then blue, then green, is divided by 10, e.g. 250 becomes 25.
			Task_Sign_Item taskItem = data.getTaskSignMap(data.getArrayListItem(0));
			if (i366Data.myData.isVip_red()) {
				reawrdValue = taskItem.getRed_vip_reward_value() / 10;
				showIntegral(reawrdValue, true);
			} else if (i366Data.myData.isVip_blue()) {
				reawrdValue = taskItem.getBlue_vip_reward_value() / 10;
				showIntegral(reawrdValue, true);
			} else if (i366Data.myData.isVip_green()) {
				reawrdValue = taskItem.getGreen_vip_reward_value() / 10;
				showIntegral(reawrdValue, true);
			}
		}
	}

	private void showIntegral(int sign, boolean isVip) {
		vip_container_2.removeAllViews();
		// Splits the decimal text of the value into digits: 25 gives "25", which draws vipNums[2]
		// and then vipNums[5], followed by the fixed vipnum_10 image after the digits.
		int len = (sign + "").trim().length();
		for (int i = 0; i < len; i++) {
			char s = (sign + "").charAt(i);
			int curr_sign = Integer.valueOf(s + "");
			ImageView img = new ImageView(getContext());
			img.setImageResource(vipNums[curr_sign]);
			vip_container_2.addView(img);
		}

		ImageView img = new ImageView(getContext());
		img.setImageResource(R.drawable.i366dialog_task_sign_integral_vipnum_10);
		vip_container_2.addView(img);
	}

	/**
	 * Returns the value set by the last addVipItems call that matched a VIP colour.
	 */
	public int getRewardValue() {
		return reawrdValue;
	}
}
