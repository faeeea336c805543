/*
 * Shows a popup list of choices, either the sex or the blood-type string array, and records which
 * row the user tapped. The caller passes a dismiss listener to the constructor, calls show() with
 * a type constant and the current index, and reads getiType() and getIndex() afterwards. show()
 * rebuilds every row on each call. A tapped row is stored as a 1-based index.
 */
package com.i366.com.userdata;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;

public class I366User_Data_Personal_Dialog 
{
	/**性别**/
	final static int Show_Sex=1;
	/**ABO血型**/
	final static int Show_Blood=2;
	
	private int iType;
	/**
	 * Row chosen by the user, 1-based; it keeps the value given to show() until a row is tapped.
	 */
	private int index;
	protected Dialog dialog;
	private LayoutInflater inflater;
	private LinearLayout linearLayout;
	private Resources mResources;
	
	public I366User_Data_Personal_Dialog(Activity mActivity,DialogInterface.OnDismissListener listener)
	{
		inflater = LayoutInflater.from(mActivity);	
		dialog = new Dialog(mActivity, R.style.MYdialog);
		mResources = mActivity.getResources();
		
		linearLayout = new LinearLayout(mActivity);
		linearLayout.setBackgroundResource(R.drawable.bg_shape_popup_full);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		// The empty vertical layout is the dialog's whole content; show() fills it anew each time.
		dialog.setContentView(linearLayout);
		dialog.setOnDismissListener(listener);
	}
	
	/**
	 * 得到索引值
	 * @param iType 对应switch
	 * @param index 当前索引值
	 */
	protected void show(int iType,int index)
	{
		this.iType = iType;
		this.index = index;
		String[] array = null;
		switch (iType) 			
		{	
			case Show_Sex:
				array =  mResources.getStringArray(R.array.sex);
				break;			
			case Show_Blood:
				array =  mResources.getStringArray(R.array.blood);
				break;
			default:
				break;
		}	
		// Clearing first keeps rows from an earlier show() call from piling up.
		linearLayout.removeAllViews();
		TextView[] tvArr = new TextView[array.length];
		for(int i=0;i<array.length;i++)
		{
			View addView = inflater.inflate(R.layout.i366selector_dialog_reuse_layout, null);
			tvArr[i] = (TextView) addView.findViewById(R.id.text);			
			tvArr[i].setText(array[i]);
			// The first row gets the top background, and the last row gets the bottom background
			// with its divider hidden; the rest get the middle one. With a one-element array only
			// the first branch runs.
			if (i==0) 
				tvArr[i].setBackgroundResource(R.drawable.btn_bg_popup_top);
			else if (i==array.length-1) 
			{
				((ImageView)addView.findViewById(R.id.line)).setVisibility(View.GONE);
				tvArr[i].setBackgroundResource(R.drawable.btn_bg_popup_bottom);
			}
			else 
				tvArr[i].setBackgroundResource(R.drawable.btn_bg_popup_center);
			linearLayout.addView(addView);
			// The row's position doubles as its view id so the click handler can recover it;
			// tapping the first row (id 0) stores index 1.
			tvArr[i].setId(i);			
			tvArr[i].setOnClickListener(new View.OnClickListener() 
			{				
				@Override
				public void onClick(View v) 
				{
					dismiss();
					I366User_Data_Personal_Dialog.this.index = v.getId()+1;
				}
			});		
		}
		// Touching outside dismisses without a tap, so index keeps the value passed to show().
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	protected void dismiss()
	{
		dialog.dismiss();
	} 
	
	protected int getiType()
	{
		return iType;
	}
	
	protected int getIndex()
	{
		return index;
	}
	

}
