/*
 * Wraps an AddDialog as a two-button confirmation that uses the wexit and i366main_annul_ok
 * strings and the caller's click listener. isClick reports whether show was called more recently
 * than cancel.
 */
package com.i366.com.exit;

import android.app.Activity;
import android.view.View;

import com.i366.com.R;
import com.i366.ui.dialog.AddDialog;

public class AnnulDialog {

	private AddDialog addDialog;
	private View.OnClickListener listener;
	private boolean isClick;
	
	public AnnulDialog(Activity mActivity,View.OnClickListener listener){
		this.listener=listener;
		addDialog=new AddDialog(mActivity);
	}
	
	
	public void show(){
		isClick=true;
		addDialog.showDialog_TwoButton_TwoText(0, R.string.wexit, R.string.i366main_annul_ok, 0, listener);
		
	}
	
	public void cancel(){
		isClick=false;
		addDialog.cancel();
	}
	
	public boolean isClick(){
		return isClick;
	}
}
