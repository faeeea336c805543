/*
 * Builds one card for each of the red, blue and green memberships inside the given container, and
 * turns a tap on a card's price button into a purchase request to the hosting activity. The
 * constructor prepares the shared padding and layout params and then fills the container straight
 * away. Index i of every parallel list in addItemViews belongs to the same membership, and index j
 * within a card belongs to the same price slot. A click reads the membership type and the slot
 * from the tapped button, then looks up serial, price and months from I366Recharge_Resources.
 */
package com.i366.com.recharge;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.dialog.DialogTipsBinding;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;

public class Recharge_Member_ItemView {
	/** I366Recharge_Money or I366Recharge_Member. */
	private Activity recharge;
	private I366_Data i366Data;
	private I366Recharge_Resources rechargeRes;
	/**
	 * Pixel value from dip2px(5). It is used both as the icon-to-text gap and as the inner padding
	 * of each privilege row.
	 */
	private int padding;
	private final int textSize = 12;
	/**
	 * One params object is reused for every card and every privilege row: full width, height
	 * wrapped.
	 */
	private LinearLayout.LayoutParams childParams;
	private LayoutInflater inflater;
	private int vipType[];
	private LinearLayout.LayoutParams lineParams;

	public Recharge_Member_ItemView(Activity recharge, LinearLayout rlayout) {
		this.recharge = recharge;
		i366Data = (I366_Data) (this.recharge.getApplication());
		rechargeRes = new I366Recharge_Resources(recharge);

		padding = (new I366Logic(this.recharge)).dip2px(5);
		childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The params give a full-width, 1-pixel-high divider between privilege rows.
		lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
		inflater = LayoutInflater.from(recharge);
		addItemViews(rlayout);
	}

	private void addItemViews(LinearLayout rlayout) {
		// The container is cleared first, so building the cards replaces any earlier children
		// instead of adding a second set.
		rlayout.removeAllViews();
		// The type codes 1, 2 and 3 line up with the red, blue and green entries of the lists
		// below. The listener uses them to pick that membership's resource arrays.
		vipType = new int[] { 1, 2, 3 };
		Resources res = recharge.getResources();

		ArrayList<String[]> privilegeTexts = new ArrayList<String[]>(3);
		privilegeTexts.add(res.getStringArray(R.array.redMember));
		privilegeTexts.add(res.getStringArray(R.array.blueMember));
		privilegeTexts.add(res.getStringArray(R.array.greenMember));

		ArrayList<int[]> costIds = new ArrayList<int[]>(3);
		// Each row lists the three price images in button order. The slot index chosen in onClick
		// must match this order, since it indexes the same-position serial, money and month
		// arrays.
		costIds.add(new int[] { R.drawable.red_cost_half_year, R.drawable.red_cost_three_month, R.drawable.red_cost_one_month });
		costIds.add(new int[] { R.drawable.blue_cost_half_year, R.drawable.blue_cost_three_month, R.drawable.blue_cost_one_month });
		costIds.add(new int[] { R.drawable.green_cost_seven_month, R.drawable.green_cost_three_month, R.drawable.green_cost_one_month });

		// the third discount slot has no image
		ArrayList<int[]> discountIds = new ArrayList<int[]>(3);
		discountIds.add(new int[] { R.drawable.red_discount_half_year, R.drawable.red_discount_three_month, 0 });
		discountIds.add(new int[] { R.drawable.blue_discount_half_year, R.drawable.blue_discount_three_month, 0 });
		discountIds.add(new int[] { R.drawable.green_discount_seven_month, R.drawable.green_discount_three_month, 0 });

		// There are four logos, one for each privilege line by position. So each privilege string
		// array may hold at most four entries, or the inner loop reads past the end.
		int privilegeLogos[] = new int[] { R.drawable.privilege_logo_1, R.drawable.privilege_logo_2, R.drawable.privilege_logo_3, R.drawable.privilege_logo_6, };
		int memberLogos[] = new int[] { R.drawable.hongzuan, R.drawable.lanzuan, R.drawable.lvzuan, };
		int memberNames[] = new int[] { R.string.i366recharge_member_red, R.string.i366recharge_member_blue, R.string.i366recharge_member_green, };
		for (int i = 0; i < privilegeTexts.size(); i++) {
			View view = inflater.inflate(R.layout.recharge_member_item, null);
			TextView member_logo_name_tv = (TextView) view.findViewById(R.id.member_logo_name_tv);
			LinearLayout privilegeContainer = (LinearLayout) view.findViewById(R.id.member_privilege_container);
			ImageButton imgBtns[] = new ImageButton[] {
					(ImageButton) view.findViewById(R.id.recharge_btn_1),
					(ImageButton) view.findViewById(R.id.recharge_btn_2),
					(ImageButton) view.findViewById(R.id.recharge_btn_3) };
			ImageView discounts[] = new ImageView[] {
					(ImageView) view.findViewById(R.id.recharge_discount_1),
					(ImageView) view.findViewById(R.id.recharge_discount_2),
					(ImageView) view.findViewById(R.id.recharge_discount_3) };
			// One listener is shared by all three buttons of a card. It tells the buttons apart by
			// view id, not by instance.
			MemberListener listener = new MemberListener(vipType[i], memberNames[i]);
			for (int j = 0; j < imgBtns.length; j++) {
				imgBtns[j].setOnClickListener(listener);
			}
			setCostMoney(imgBtns, costIds.get(i));
			setCostDiscount(discounts, discountIds.get(i));
			// The membership logo is drawn above the name (the top drawable slot).
			member_logo_name_tv.setCompoundDrawablesWithIntrinsicBounds(0, memberLogos[i], 0, 0);
			member_logo_name_tv.setText(memberNames[i]);
			privilegeContainer.removeAllViews();
			String arr[] = privilegeTexts.get(i);
			for (int j = 0; j < arr.length; j++) {
				addPrivilegeItems(j, privilegeContainer, arr[j], privilegeLogos[j]);
			}
			rlayout.addView(view, childParams);
		}
	}

	private void setCostMoney(ImageButton btns[], int imgResIds[]) {
		for (int i = 0; i < btns.length; i++) {
			btns[i].setImageResource(imgResIds[i]);
		}
	}

	private void setCostDiscount(ImageView imgs[], int imgResIds[]) {
		for (int i = 0; i < imgs.length; i++) {
			imgs[i].setImageResource(imgResIds[i]);
		}
	}

	/**
	 * Draws a divider before every row except the first (index 0), so dividers only ever sit
	 * between rows. Each text is wrapped in a padded LinearLayout because the row's padding and
	 * vertical centring are set on the wrapper.
	 */
	private void addPrivilegeItems(int index, LinearLayout container, String str, int privilegeLogo) {
		if (index != 0) {
			ImageView img = new ImageView(recharge);
			img.setBackgroundColor(0xFFC0C0C0);
			container.addView(img, lineParams);
		}
		TextView tv = new TextView(recharge);
		tv.setCompoundDrawablesWithIntrinsicBounds(privilegeLogo, 0, 0, 0);
		tv.setCompoundDrawablePadding(padding);
		tv.setText(str);
		tv.setTextSize(textSize);
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine();
		// Passing null turns off ellipsizing, so a long line in this single-line view is not
		// shortened with an ellipsis.
		tv.setEllipsize(null);
		LinearLayout ll = new LinearLayout(recharge);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		ll.setPadding(padding, padding, padding, padding);
		ll.addView(tv);
		container.addView(ll, childParams);
	}

	private class MemberListener implements View.OnClickListener {
		private int memberType;
		private int memberNameResId;

		public MemberListener(int memberType, int memberNameResId) {
			this.memberType = memberType;
			this.memberNameResId = memberNameResId;
		}

		@Override
		public void onClick(View v) {
			// Any view id other than the three price buttons leaves index at -1, and the click
			// does nothing.
			int index = -1;
			switch (v.getId()) {
			case R.id.recharge_btn_1:
				index = 0;
				break;
			case R.id.recharge_btn_2:
				index = 1;
				break;
			case R.id.recharge_btn_3:
				index = 2;
				break;
			}
			if (index >= 0) {
				// An experience account gets the binding tips dialog and no purchase is started.
				if (i366Data.myData.isExperience()) {
					new DialogTipsBinding(recharge, null).showDialog();
				} else {
					String serialNumber = rechargeRes.getVipSerial(memberType)[index];
					int costMoney = rechargeRes.getVipMoney(memberType)[index];
					int month = rechargeRes.getVipMonths(memberType)[index];
					// The product name is built from the formatted string, the membership's
					// display name and its month count for this slot.
					String productName = recharge.getString(R.string.i366integral_privile_buyvip, recharge.getString(memberNameResId), month);
					// The hosting activity must be one of the two recharge screens. Any other
					// activity type fails the cast in the else branch.
					if (recharge instanceof I366Recharge_Member)
						((I366Recharge_Member) recharge).onRechargeOrBuyMember(serialNumber, costMoney, productName, memberType);
					else
						((I366Recharge_Money) recharge).onRechargeOrBuyMember(serialNumber, costMoney, productName, memberType);
				}
			}
		}
	}

}
