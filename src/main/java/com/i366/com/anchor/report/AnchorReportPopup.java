/*
 * Shows and hides the grid of report reasons, turning an arrow and sliding the label container in
 * and out. Labels come from the report_type_name string array. Clicking a cell closes the grid and
 * passes the zero-based position and label to OnSelecteListener. onShow(false) toggles the grid
 * and onShow(true) only refreshes it while it is shown. isShow tracks the target state and flips
 * before the closing animation ends.
 */
package com.i366.com.anchor.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;

import org.i366.logic.PictureLogic;

/**
 *	经纪人举报主播
 *	举报内容
 */
public class AnchorReportPopup {

	private Context context;
	private boolean isShow;
	private OnSelecteListener selecteListener;
	private ImageView triangleLine;
	private LinearLayout lebelContainer;
	private ImageView arrowImg;
	
	private LebelAdapter lebelAdapter;
	private String[] datas;
	private PictureLogic mPicLogic;
	
	private final int itemHeightDip = 34;
	private final int itemHeight;		//item的高度
	private final int rowMax = 3;
	private final int clusMax = 3;
	
	public AnchorReportPopup(Context context, OnSelecteListener selecteListener,
							 ImageView triangleLine, LinearLayout lebelContainer, GridView lebelGrid, ImageView arrowImg){
		this.context = context;
		this.selecteListener = selecteListener;
		this.triangleLine = triangleLine;
		this.lebelContainer = lebelContainer;
		this.arrowImg = arrowImg;
		
		datas = context.getResources().getStringArray(R.array.report_type_name);
		
		mPicLogic = PictureLogic.getIntent();
		itemHeight = mPicLogic.dip2px(context, itemHeightDip);
		
		lebelAdapter = new LebelAdapter();
		lebelGrid.setAdapter(lebelAdapter);
	}
	
	public void onShow(boolean isUpdate){
		
		// A toggle call closes the grid if it is open; an update call does nothing while the grid
		// is closed.
		if(!isUpdate){		//显示情况
			
			if(isShow){		//显示着就隐藏
				
				onDismiss();
				return;
			}
			
		}else{		//更新情况
			
			if(!isShow){		//隐藏不更新
				
				return;
			}
		}
		
		if(isShow && !isUpdate){
			
			onDismiss();
		}else{
			
			lebelAdapter.notifyDataSetChanged();
			
			if(!isShow){
				
				triangleLine.setVisibility(View.VISIBLE);
				lebelContainer.setVisibility(View.VISIBLE);
				
				// Turns the arrow from 0 to 90 degrees around its centre, and fillAfter keeps it
				// turned after the 200 ms run.
				RotateAnimation ra= new RotateAnimation(0, 90, 
					  	  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				ra.setDuration(200);
				ra.setFillAfter(true);
		        arrowImg.startAnimation(ra);
		        
				Animation ta = AnimationUtils.loadAnimation(context, R.anim.top_in_150);
				lebelContainer.startAnimation(ta);
			}
			
			// The container height comes from the label count. Cells per row is clusMax, and rows
			// are rounded up and capped at rowMax, with 11 dip of spacing above each row and below
			// the last. For 7 labels, 7/3 is 2 with remainder 1, giving 3 rows and (3+1)*11+3*34 =
			// 146 dip.
			int count = lebelAdapter.getCount();
			int clus = count / clusMax;
			if(count % clusMax != 0){
				clus++;
			}
			if(clus > rowMax){
				clus = rowMax;
			}
			int h = mPicLogic.dip2px(context, (clus+1)*11+ clus*itemHeightDip);
			
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)lebelContainer.getLayoutParams();
			params.height = h;
			
			lebelContainer.setLayoutParams(params);
			
			isShow = true;
		}
	}
	
	private void onDismiss(){
		
		// Reverses the opening turn from 90 back to 0; without fillAfter the arrow then rests in
		// its unrotated state.
		RotateAnimation ra= new RotateAnimation(90, 0, 
	      	  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(200);
        arrowImg.startAnimation(ra);
        
		Animation ta = AnimationUtils.loadAnimation(context, R.anim.top_out_150);
		ta.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The views are hidden only when the slide-out ends, so the animation stays
				// visible; isShow is already false by then.
				triangleLine.setVisibility(View.GONE);
				lebelContainer.setVisibility(View.GONE);
			}
		});
		
		lebelContainer.startAnimation(ta);
		
		isShow = false;
	}
	
	//===================================================================================================================
	//		View
	//===================================================================================================================
	
	private class LebelAdapter extends BaseAdapter{

		public LebelAdapter(){
			// Cell width is a third of the screen width after 44 dip of total horizontal space. If
			// 44 dip is 132 px on a 1080 px screen, each cell is (1080-132)/3 = 316 px.
			int space = mPicLogic.dip2px(context, 44);
			int sw = context.getResources().getDisplayMetrics().widthPixels;
			int itemWidth = (sw-space) / 3;
			
			params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
		}
		
		@Override
		public int getCount() {
			return datas.length;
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
			if(convertView==null){
				holder=new ViewHolder();
				convertView=View.inflate(context, R.layout.popup_report_lebel_item, null);
				
				holder.lebelText=(TextView) convertView.findViewById(R.id.lebel_content);
				// The one shared params object is applied only when a cell is first inflated;
				// recycled cells keep it.
				holder.lebelText.setLayoutParams(params);
				
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			// A new listener is set on every bind, because a recycled view would otherwise report
			// the position it was first built for.
			holder.lebelText.setOnClickListener(new MyListener(position));
			holder.lebelText.setText(datas[position]);
			
			return convertView;
		}
		
		private class ViewHolder{
			TextView lebelText;			//内容
		}
		
		private final LinearLayout.LayoutParams params;
		
		private class MyListener implements View.OnClickListener{
			private int position;
			
			public MyListener(int position){
				this.position=position;
			}
			
			@Override
			public void onClick(View v) {
				onItemClick(position);
			}
		}
	}
	
	private void onItemClick(int position){
		
		// The grid closes before the listener runs, so the activity already sees isShow as false.
		onDismiss();
		
		if(selecteListener != null){
			selecteListener.onSelected(position, datas[position]);
		}
	}
	
	public interface OnSelecteListener{
		void onSelected(int position, String lebel);
	}
}
