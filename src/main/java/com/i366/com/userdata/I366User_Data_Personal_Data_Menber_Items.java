/*
 * Rebuilds a container with one row for each VIP tier the current user holds, in the order red,
 * blue, green. Each row shows the tier name, its badge icon and an expiry date. If no tier is
 * held, a single row with a non-member badge, no name and a blank date is added instead. Clicking
 * any row calls the logic object's byPrivilege.
 */
package com.i366.com.userdata;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Date;

/**
 * @Title 个人信息页-会员模块
 */
public class I366User_Data_Personal_Data_Menber_Items {

	private LayoutInflater inflater;
	private I366_Data i366Data;
	private LinearLayout container;
	private I366Logic_Date logic_Date;
	private I366User_Data_Personal_Data personData;
	private I366User_Data_Personal_Data_Logic logic;
	

	public I366User_Data_Personal_Data_Menber_Items( I366User_Data_Personal_Data personData,
			LinearLayout container, I366User_Data_Personal_Data_Logic logic) {
		this.personData = personData;
		this.container = container;
		this.logic = logic;
		this.i366Data = (I366_Data) personData.getApplication();
		this.logic_Date = new I366Logic_Date(personData);
		this.inflater = LayoutInflater.from(personData);
	}

	/**
	 * Empties the container first so repeated calls do not stack rows. i counts the tiers added;
	 * red plus green gives two rows and i = 2, which skips the fallback row.
	 */
	protected void showMyMenbers() {

		container.removeAllViews();

		int i = 0;
		if (i366Data.myData.isVip_red()) {
			i++;
			addItem(R.string.i366recharge_member_red, R.drawable.i366main_friends_list_child_item_red, i366Data.myData.getVip_red_time());
		}
		if (i366Data.myData.isVip_blue()) {
			i++;
			addItem(R.string.i366recharge_member_blue, R.drawable.i366main_friends_list_child_item_blue, i366Data.myData.getVip_blue_time());
		}
		if (i366Data.myData.isVip_green()) {
			i++;
			addItem(R.string.i366recharge_member_green, R.drawable.i366main_friends_list_child_item_green, i366Data.myData.getVip_green_time());
		}
		if (i == 0) {
			// Zero for member and time marks the fallback row: the name is left unset and the date
			// text blank.
			addItem(0, R.drawable.i366_member_is_not, 0);
		}
	}

	private void addItem(int member, int resId, long time) {

		View view = inflater.inflate(R.layout.i366user_data_mydata_member_item_view, null);
		container.addView(view);

		View clickBg = view.findViewById(R.id.clickBg);
		clickBg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				logic.byPrivilege();
			}
		});

		TextView memberName = (TextView) view.findViewById(R.id.memberName);
		if (member != 0) {
			// setText(int) treats member as a string resource id, so 0 must not reach it.
			memberName.setText(member);
		}
		// The badge is placed to the right of the name text.
		memberName.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);

		TextView cutDownTime = (TextView) view.findViewById(R.id.cutDownTime);
		if (time != 0) {
			// The long time is scaled by 1000 (seconds to milliseconds) without int overflow. The
			// first three entries of the returned array feed getDateString2.
			int[] iDate = logic_Date.getiDate(time * 1000);
			cutDownTime.setText(personData.getString(R.string.i366account_wealth_cuttime) + " " + logic_Date.getDateString2(iDate[0], iDate[1], iDate[2], true));
		} else {
			// Reset explicitly so the row never shows stale text.
			cutDownTime.setText("");
		}

	}

}
