/*
 * Shows a bottom-anchored, screen-wide dialog menu of text items built from pairs of view id and
 * label resource. Each item's view id is set to the given id so the one shared click listener can
 * tell items apart, and limiteClick and updateContent find items by that id. The first item hides
 * its divider and uses its own background; middle and last items get theirs. The dialog is created
 * on the first showMenu and reused.
 */
package com.i366.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;

import java.util.ArrayList;

//选择菜单
public class I366Select_Menu{
	private Activity activity;
	private View view;
	private LinearLayout container;
	private TextView[] tvs;
	private LayoutInflater inflater;
	private View.OnClickListener listener;
	private MenuDialog dialog;
	private int pW;
	
	public I366Select_Menu(Activity activity,View.OnClickListener listener) {
		this.activity = activity;
		this.listener = listener;
		inflater = LayoutInflater.from(activity);
		initView();
		// Screen width read here is used only when the dialog is first built in showMenu.
		pW = activity.getResources().getDisplayMetrics().widthPixels;
	}
	private void initView(){
		view = inflater.inflate(R.layout.i366select_menu,null);
		container = (LinearLayout) view.findViewById(R.id.i366select_menu_item_container);
		view.findViewById(R.id.cancel_rlayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMenu();
			}
		});
	}
	/**
	 * Replaces any earlier items; lists of different sizes leave the menu unchanged.
	 */
	public void addItems(ArrayList<Integer> itemIds,ArrayList<Integer> itemNames){
		if(itemIds.size() == itemNames.size()){
			int len = itemIds.size();
			tvs = new TextView[len];
			container.removeAllViews();
			for(int i=0;i<len;i++){
				addItem(i,itemIds.get(i),itemNames.get(i),len);
			}
		}
	}
	public void addItems(int[] itemIds,int[] itemNames){
		if(itemIds.length == itemNames.length){
			int len = itemIds.length;
			tvs = new TextView[len];
			container.removeAllViews();
			for(int i=0;i<len;i++){
				addItem(i,itemIds[i],itemNames[i],len);
			}
		}
	}
	/**
	 * Backgrounds by position: with 3 items, 0 gets menu_3, 1 gets menu_1 and 2 gets menu_2; a
	 * lone item gets menu_3.
	 */
	private void addItem(int pos,int id,int resId,int len){
		View cView = inflater.inflate(R.layout.i366select_menu_item,null);
		tvs[pos] = (TextView) cView.findViewById(R.id.i366select_menu_item_text);
		tvs[pos].setId(id);
		tvs[pos].setOnClickListener(listener);
		tvs[pos].setText(resId);
		if(pos == 0){
			cView.findViewById(R.id.i366select_menu_item_line).setVisibility(View.GONE);
			tvs[pos].setBackgroundResource(R.drawable.btn_bg_menu_3);
		}else if(pos != len-1)
			tvs[pos].setBackgroundResource(R.drawable.btn_bg_menu_1);
		else
			tvs[pos].setBackgroundResource(R.drawable.btn_bg_menu_2);
		container.addView(cView);
	}
	/**
	 * Acts on every item with that id; disabling greys its text, enabling turns it orange.
	 * addItems must have run first, since tvs is null until then.
	 */
	public void limiteClick(int id,boolean isLimiteClick){
		for(int i=0;i<tvs.length;i++){
			if(id == tvs[i].getId()){
				tvs[i].setFocusable(!isLimiteClick);
				tvs[i].setEnabled(!isLimiteClick);
				int color = activity.getResources().getColor(isLimiteClick?R.color.txt_gray_929292:R.color.txt_orange_f6712a);
				tvs[i].setTextColor(color);
			}
		}
	}
	public void updateContent(int id,String content){
		for(int i=0;i<tvs.length;i++){
			if(id == tvs[i].getId()){
				tvs[i].setText(content);
			}
		}
	}
	public void updateContent(int id,int content){
		for(int i=0;i<tvs.length;i++){
			if(id == tvs[i].getId()){
				tvs[i].setText(content);
			}
		}
	}
	/**
	 * Cancelling before show re-presents a menu that is already open.
	 */
	public void showMenu(){
		if(dialog == null)
			dialog = new MenuDialog(activity,view);
		if (dialog.isShowing())
			dialog.cancel();
		dialog.show();
	}
	public void dismissMenu(){
		if(dialog != null)
			dialog.cancel();
	}
	public boolean isShowing(){
		return dialog!=null?(dialog.isShowing()):false;
	}
	/**
	 * Clears tvs, so limiteClick and updateContent need a new addItems afterwards.
	 */
	public void onDestroy(){
		dismissMenu();
		container.removeAllViews();
		tvs = null;
	}
	/**
	 * Sits at the bottom of the screen at full screen width and closes on a touch outside it.
	 */
	private class MenuDialog extends Dialog {
	
		protected MenuDialog(Context mContext,View view ) {
			super(mContext, R.style.MYdialog);
			setContentView(view);
			setCanceledOnTouchOutside(true);

			// 显示在底部，宽度为屏幕宽
			Window window = getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.BOTTOM;
			params.width = pW;
			window.setAttributes(params);
		}
	
	}
}
