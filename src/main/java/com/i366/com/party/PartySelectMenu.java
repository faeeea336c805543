/*
 * Shows a full-width popup at the bottom of the activity that lists the given strings and dims the
 * activity window while it is open. The constructor builds the list and popup once, and one
 * SelectMenuListener handles dismiss, row clicks and the cancel button. A row click moves the
 * check mark to that row, and 100 ms later the menu closes and the callback receives the tag from
 * showMenu and a type value mapped from the row. The chosen row is kept between shows.
 */
package com.i366.com.party;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.i366.com.R;

public class PartySelectMenu {
	public static final int menu_album=0;
	public static final int menu_photo=1;
	private Activity mActivity;
	private View mView;
	private PopupWindow popupWindow;
	private SelectMenuListener listener;
	private ListView data_list;
	private SelectMenuAdapter mAdapter;
	private String[] mSiftList;
	/**
	 * Position of the last clicked row. It starts at 0, so the first row carries the check mark
	 * until another row is chosen, and it is not reset when the menu is shown again.
	 */
	private int index;
	private OnSelecMenuListener mListener;
	/**
	 * Set on each successful showMenu and handed back unchanged with the selection, so one menu
	 * can serve several callers.
	 */
	private String tag;
	public PartySelectMenu(Activity mActivity,String[] mSiftList,OnSelecMenuListener listener){
		this.mActivity = mActivity;
		this.mSiftList = mSiftList;
		this.mListener = listener;
		initView();
	}
	private void initView(){
		listener = new SelectMenuListener();
		mView = View.inflate(mActivity, R.layout.menu_party_select, null);
		data_list = (ListView) mView.findViewById(R.id.data_list);
		mAdapter = new SelectMenuAdapter();
		data_list.setAdapter(mAdapter);
		popupWindow = new PopupWindow(mView,android.view.WindowManager.LayoutParams.MATCH_PARENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);//设置弹出式菜单占屏幕的高与宽    
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setContentView(mView); 
		popupWindow.setOnDismissListener(listener);
		mView.findViewById(R.id.cancel_text).setOnClickListener(listener);
		
		data_list.setOnItemClickListener(listener);
	}
	/**
	 * 显示菜单
	 */
	public void showMenu(String tag) {
		// Does nothing while the popup is already showing, so a second call neither re-dims the
		// window nor replaces the stored tag.
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.setAnimationStyle(R.style.AnimationTranslatePreview);
			popupWindow.setFocusable(true);
			popupWindow.update();
			popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
			// Dims the whole activity window to half opacity. It is restored to 1.0 by dismissMenu
			// and by onDismiss when the popup closes through an outside touch.
			setAlpha(0.5f);
			this.tag = tag;
		}
	}
	/**
	 * 关闭菜单
	 */
	public void dismissMenu() {
		setAlpha(1.0f);
		if (popupWindow != null){
			popupWindow.dismiss();
		}
	}
	
	/**
	 * 菜单是否显示
	 */
	public boolean isShowing() {
		// Returns false instead of failing when the popup was never created.
		return popupWindow == null ? false:popupWindow.isShowing();
	}
	private void setAlpha(float alpha){
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = alpha;
		mActivity.getWindow().setAttributes(lp);
	}
	class SelectMenuAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return mSiftList.length;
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
			if (convertView == null) {
				holder = new ViewHolder(); // 下面的ViewHolder类
				convertView = View.inflate(mActivity, R.layout.list_select_item, null);
				holder.item_name_text = (TextView) convertView.findViewById(R.id.item_name_text);
				holder.item_sift_image = (ImageView) convertView.findViewById(R.id.item_sift_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.item_name_text.setText(mSiftList[position]);
			// List rows are recycled, so visibility is set in both branches. Otherwise a reused
			// row could keep a stale check mark.
			if(index == position){
				holder.item_sift_image.setVisibility(View.VISIBLE);
			}else{
				holder.item_sift_image.setVisibility(View.GONE);
			}
			return convertView;
		}
		
		class ViewHolder {// 优化listview
			TextView item_name_text;
			ImageView item_sift_image;
		}
		
	}
	class SelectMenuListener implements PopupWindow.OnDismissListener,AdapterView.OnItemClickListener,View.OnClickListener{
		@Override
		public void onDismiss() {
			setAlpha(1.0f);
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Stores the row and redraws the list so the mark moves to it. The 100 ms delay lets
			// the new mark show before the menu closes.
			index = position;
			mAdapter.notifyDataSetChanged();
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissMenu();
					// Maps the row to a type value: row 2 gives 1, row 1 gives 2, and any other
					// row, including row 0, gives 0. For example, clicking the third of three rows
					// reports 1.
					if(mListener != null){
						// 将选中的行转换为类型值
						mListener.onSelecMenu(tag,index == 2?1:index == 1?2:0);
					}
				}
			}, 100);
			
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel_text:
				dismissMenu();
				break;
			default:
				break;
			}
		}
		
	}
	/**
	 * Callback that receives the tag passed to showMenu and the mapped type value.
	 */
	public interface OnSelecMenuListener {
		void onSelecMenu(String tag,int index);
	}
}
