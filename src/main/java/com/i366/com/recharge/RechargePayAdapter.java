/*
 * Turns the pay type codes in the recharge info into list rows, one row for each code. Each row
 * shows a label and icon chosen by its code, with a right arrow at the end. Row positions match
 * the indices that RechargePayLogic.onItemClick reads from the same pay list, so the list order
 * decides which payment a tap starts.
 */
package com.i366.com.recharge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.i366.com.R;

public class RechargePayAdapter extends BaseAdapter{
	
	private RechargePayActivity mActivity;
	private RechargePayLogic mLogic;
	
	public RechargePayAdapter(RechargePayActivity mActivity, RechargePayLogic mLogic) {
		this.mActivity = mActivity;
		this.mLogic = mLogic;
	}
	
	
	@Override
	public int getCount() {
		// The row count follows the pay list size of the recharge info that the logic read from
		// the launching intent.
		return mLogic.getRechargeInfo().getPayListSize();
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
		ViewHolder holder;
		// Rows are recycled: a row is inflated only when no old one is offered, and its TextView
		// is kept in the tag so later calls skip the lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mActivity, R.layout.list_recharge_pay_item, null);
			holder.item_name_text = (TextView) convertView.findViewById(R.id.item_name_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int pay_type = mLogic.getRechargeInfo().getPayListItem(position);
		// A code not listed here leaves a recycled row with the label and icon of whatever code it
		// showed before.
		switch(pay_type){
		case 200:
			holder.item_name_text.setText(R.string.alixpay);
			holder.item_name_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alixpay, 0, R.drawable.right_arrow, 0);
			break;
		case 301:
			holder.item_name_text.setText(R.string.gamepay);
			holder.item_name_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gamepay, 0, R.drawable.right_arrow, 0);
			break;
		case 302:
			holder.item_name_text.setText(R.string.cardpay);
			holder.item_name_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cardpay, 0, R.drawable.right_arrow, 0);
			break;
		case 500:
			holder.item_name_text.setText(R.string.cuppay);
			holder.item_name_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cuppay, 0, R.drawable.right_arrow, 0);
			break;
		case 303:
			holder.item_name_text.setText(R.string.weixin_pay);
			holder.item_name_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.weixin_pay_logo, 0, R.drawable.right_arrow, 0);
			break;
		}
		return convertView;
	}
	
	
	private class ViewHolder {
		TextView item_name_text;
	}
	
}
