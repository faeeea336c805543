/*
 * Fills the payment list in Ipayway2 with one row per entry in RechargeData's pay list. The
 * pay-type code of each entry selects the row's label and left icon, and every row shows the same
 * right arrow. A tap on a row's text goes to Ipayway2.onItemClick with that row's position, so the
 * adapter and startPayway must read the same list.
 */
package com.i366.com.recharge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.rechargejni.RechargeData;

public class Ipayway2Adapter extends BaseAdapter
{
	private Ipayway2 ipayway2;
	private RechargeData mRechargeData;

	public Ipayway2Adapter(Ipayway2 ipayway2,RechargeData mRechargeData) 
	{
		this.ipayway2 = ipayway2;
		this.mRechargeData = mRechargeData;
	}

	@Override
	public int getCount() 
	{
		// The row count follows RechargeData, so the list shows whatever entries it held when it
		// was last drawn.
		return mRechargeData.getPayListSize();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// A recycled view keeps the holder stored in its tag, so the view lookup only runs when a
		// row is first inflated.
		Ipayway2Hold hold = new Ipayway2Hold();
		if(convertView == null)
		{
			convertView = LayoutInflater.from(ipayway2).inflate(R.layout.ipayway_item,null);
			hold.payText = (TextView) convertView.findViewById(R.id.ipayway_item_text);
			convertView.setTag(hold);
		}
		else
		{
			hold = (Ipayway2Hold) convertView.getTag();
		}
		
		int payType = mRechargeData.getPayListItem(position);
		// A code not listed here leaves a recycled row showing its previous label and icon.
		switch(payType)
		{
		case 301:
			//游戏方游戏卡
			hold.payText.setText(R.string.ipaway_pay_gamepay);
			hold.payText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ipayway_gamecard, 0, R.drawable.btn_bg_arrow, 0);
			break;
		case 302:
			//手机卡
			hold.payText.setText(R.string.ipayway_pay_cardpay);
			hold.payText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ipayway_mobelcard, 0, R.drawable.btn_bg_arrow, 0);
			break;
		case 200:
			//支付宝
			hold.payText.setText(R.string.ipayway_pay_alixpay);
			hold.payText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ipayway_alipay, 0, R.drawable.btn_bg_arrow, 0);
			break;
		case 100:
			//CUP
			hold.payText.setText(R.string.ipayway_pay_cuppay);
			hold.payText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ipayway_bank, 0, R.drawable.btn_bg_arrow, 0);
			break;
		}

		// A new listener is set on each bind so a recycled row reports its current position, not
		// the one it was first created for.
		hold.payText.setOnClickListener(new MyListener(position));
		
		return convertView;
	}
	
	private class Ipayway2Hold
	{
		TextView payText;
	}
	
	private class MyListener implements View.OnClickListener
	{
		private int position;
		
		public MyListener(int position) 
		{
			this.position = position;
		}

		@Override
		public void onClick(View v)
		{
			ipayway2.onItemClick(position);
		}
	}
}
