/*
 * Lets the user pick a large bean amount from a pop-up list and remembers the choice. showDialog
 * fills the shared AddDialog with labels built from the ibeansVlaues_500 array, using each index
 * as the row id. MyListener reads that id back, stores it in buyPostion and pushes the label and
 * cost image to the activity, which reads getBuyPostion when buying.
 */
package com.i366.com.recharge;

import android.view.View;

import com.i366.com.R;
import com.i366.ui.dialog.AddDialog;

import java.util.ArrayList;

public class I366Recharge_Money_Select {
	private I366Recharge_Money recharge;
	private AddDialog addDialog;
	/**
	 * -1 means nothing picked yet; otherwise it indexes ibeansVlaues_500 and the matching price
	 * and serial arrays.
	 */
	private int buyPostion = -1;

	public I366Recharge_Money_Select(I366Recharge_Money i366Recharge_Money,
			AddDialog addDialog) {
		this.recharge = i366Recharge_Money;
		this.addDialog = addDialog;
	}

	protected void showDialog() {
		// Any dialog already open on the shared AddDialog is closed before the list is shown.
		addDialog.cancel();
		int[] moneys = recharge.getResources().getIntArray(
				R.array.ibeansVlaues_500);
		ArrayList<String> msgStr = new ArrayList<String>(moneys.length);
		ArrayList<Integer> dialogViewId = new ArrayList<Integer>(moneys.length);
		for(int i=0; i<moneys.length; i++){
			msgStr.add(getMoneyStr(moneys[i]));
			// The row id is the array index, which MyListener gets back through v.getId().
			dialogViewId.add(i);
		}
		addDialog.showPopUpDialog(null, false,
				0, 0,
				msgStr, dialogViewId, new MyListener());
	}

	/**
	 * Divides by 1000 while the value is at least 1000 and writes ",000" once per division: 5000
	 * gives "5,000" and 1000000 gives "1,000,000", followed by the unit string.
	 */
	private String getMoneyStr(final int money) {
		int id = 0;
		String separator = ",000";
		String unit = recharge
				.getString(R.string.i366main_psersonal_account_recharge_ibeans);
		int value = money;
		while (value >= 1000) {
			value = value / 1000;
			id++;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("" + value);
		for (int j = 0; j < id; j++) {
			buffer.append(separator);
		}
		buffer.append(unit);
		String msg = buffer.toString().trim();
		return msg;
	}

	private class MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			buyPostion = v.getId();
			int money = recharge.getResources().getIntArray(
					R.array.ibeansVlaues_500)[buyPostion];
			recharge.showSelectMoney(getMoneyStr(money));
			recharge.showSelectCostMoney(buyPostion);
			addDialog.cancel();
		}
		
	}

	public int getBuyPostion() {
		return buyPostion;
	}
}
