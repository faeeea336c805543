/*
 * Builds a full-width popup menu with six text slots from a layout and shows it at the bottom of
 * the main activity's view. Callers fill slots in order with addMenuItem, then show and dismiss
 * it. A click closes the popup and runs the action tied to that slot's id, from opening settings
 * screens to queuing a version check on the TCP manager.
 */
package com.i366.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.helper.I366Set_Guide;
import com.i366.com.main.I366Main;
import com.i366.com.system_settings.I366More_Set;
import com.i366.com.system_settings.I366Set_Feedback;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;

public class MyMenu {
	private I366Main i366Main;
	private PopupWindow menu_popup;
	private View menuView;
	private View mainView;
	private TextView[] menu_texts;
	/**
	 * Slot count; index counts the slots filled so far and is never reset.
	 */
	private final int max = 6;
	private int index;
	private I366_Data i366Data;
	
	public MyMenu(I366Main main, View mainView) {
		i366Main = main;
		this.mainView =mainView;
		i366Data = (I366_Data) main.getApplication();
		index =0;
		init();
	}
	
	private void init(){
		menuView = LayoutInflater.from(i366Main).inflate(R.layout.i366menu_layout, null);
		TextView mTv_1 = (TextView) menuView.findViewById(R.id.menu_text_1);
		TextView mTv_2 = (TextView) menuView.findViewById(R.id.menu_text_2);
		TextView mTv_3 = (TextView) menuView.findViewById(R.id.menu_text_3);
		TextView mTv_4 = (TextView) menuView.findViewById(R.id.menu_text_4);
		TextView mTv_5 = (TextView) menuView.findViewById(R.id.menu_text_5);
		TextView mTv_6 = (TextView) menuView.findViewById(R.id.menu_text_6);
		menu_texts = new TextView[]{ mTv_1,mTv_2,mTv_3,mTv_4,mTv_5,mTv_6};
		
		MenuClickListener clickListener = new MenuClickListener();
		// Every slot gets the listener, including slots that addMenuItem never filled.
		for(int i=0;i<menu_texts.length;i++){
			menu_texts[i].setOnClickListener(clickListener);
		}
		
		int ww = i366Main.getWindowManager().getDefaultDisplay().getWidth();
		// Measured unconstrained so the popup takes the layout's natural height, while its width
		// is the display width.
		menuView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		menu_popup = new PopupWindow(menuView, ww, menuView.getMeasuredHeight());
		menu_popup.setOutsideTouchable(true);
		menu_popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
	
	public View getMenuView() {
		return menuView;
	}
	
	public void addMenuItem(int IconRes,int textRes){
		// A seventh call throws; the icon is placed above the text.
		if(index >= max){
			throw new RuntimeException("Menu Item most number is six");
		}
		menu_texts[index].setText(textRes);
		menu_texts[index].setCompoundDrawablesWithIntrinsicBounds(0, IconRes, 0, 0);
		index++;
	}
	
	public boolean isShowing(){
		return menu_popup !=null && menu_popup.isShowing();
	}
	
	public void show(){
		if(menu_popup !=null){
			menu_popup.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
		}
	}
	
	public void dismiss(){
		if(menu_popup !=null){
			menu_popup.dismiss();
		}
	}
	
	class MenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The popup closes before the action runs, for every slot.
			dismiss();
			switch (v.getId()) {
			case R.id.menu_text_1:
				// Request code 1 identifies this result in the main activity.
				i366Main.startActivityForResult(new Intent(i366Main, I366More_Set.class), 1);
				break;
			case R.id.menu_text_2:
				// Flags the pending version check, then queues the request on the TCP connection.
				i366Data.isCheckVersion = true;
				OUT_REQUEST_DATA outData =i366Data.getPackage().getVersion(i366Data.S_DATA.getiWidth(), i366Data.S_DATA.getiWidth());
				i366Data.getTcpManager().addDataItem(outData);
				break;
			case R.id.menu_text_3:
				i366Main.startActivity(new Intent(i366Main,I366Set_Guide.class));
				break;
			case R.id.menu_text_4:
				i366Main.startActivity(new Intent(i366Main,I366Set_Feedback.class));
				break;
			case R.id.menu_text_5:
				i366Main.showAnnul();
				break;
			case R.id.menu_text_6:
				i366Main.exit();
				break;
			}
		}
	}
	
}
