/*
 * Fills the recharge list in I366Recharge_Money with one row per value in the ibeansVlaues integer
 * array. Each row takes its two images from ResourcesArrayData at the same index. Its label is the
 * value formatted into the ibeans string, with the number's digits coloured. The image arrays must
 * have at least as many entries as the integer array, or binding a row fails on the index.
 */
package com.i366.com.recharge;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.data.ResourcesArrayData;

public class Recharge_Adapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private I366Recharge_Money i366Recharge_Money;
	
	public Recharge_Adapter(I366Recharge_Money i366Recharge_Money)
	{
		this.i366Recharge_Money = i366Recharge_Money;
		inflater = LayoutInflater.from(i366Recharge_Money);
	}

	@Override
	public int getCount() 
	{
		// Reads the array from resources on each call; getView reads it again to get the row's
		// value.
		return i366Recharge_Money.getResources().getIntArray(R.array.ibeansVlaues).length;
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
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.recharge_item, null);
			holder.recharge_money_img = (ImageView) convertView.findViewById(R.id.recharge_money_img);
			holder.recharge_ibean_valus_text = (TextView) convertView.findViewById(R.id.recharge_ibean_valus_text);
			holder.recharge_money_value_img = (ImageView) convertView.findViewById(R.id.recharge_money_value_img);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.recharge_money_img.setImageResource(ResourcesArrayData.ibeanImages[position]);
		holder.recharge_money_value_img.setImageResource(ResourcesArrayData.moneyImages[position]);
		// The value is passed as the format argument to the ibeans string.
		int value = i366Recharge_Money.getResources().getIntArray(R.array.ibeansVlaues)[position];
		
	    String moneyStr = i366Recharge_Money.getString(R.string.ibeans,value);
	    
	    SpannableString ss = new SpannableString(moneyStr);
	    
	    // Colours the first place the number's digits appear in the text; for value 500, the span
	    // starts there and covers three characters. If formatting changes the digits, the number
	    // is not found and no colour is applied.
	    int index_1 = moneyStr.indexOf((value + "").trim());
	    if(index_1 != -1)
	    {
	    	// The colour is a fixed ARGB integer. With the exclusive-inclusive flag, text inserted
	    	// right after the number would take on the colour too.
	    	ss.setSpan(new ForegroundColorSpan(-1014525), 
					index_1, 
					index_1+(value + "").trim().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    }
        
		holder.recharge_ibean_valus_text.setText(ss);
		
		return convertView;
	}
	
	private class ViewHolder
	{
		ImageView recharge_money_img;
		TextView recharge_ibean_valus_text;
		ImageView recharge_money_value_img;
	}
}
