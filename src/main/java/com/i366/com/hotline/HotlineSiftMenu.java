/*
 * Builds and drives the hotline filter drop-down. The constructor creates an I366Select_Menu with
 * three fixed items. Each time the menu opens, it first refreshes the first item's label from the
 * verification state in the application's I366_Data. A tap closes the menu and hands control back
 * to the I366Main_Hotline host, which opens either the counselor page or a list filtered by a sort
 * code from I366HotLine_Status.
 */
package com.i366.com.hotline;

import android.view.View;

import com.i366.com.R;
import com.i366.view.I366Select_Menu;

import org.i366.data.I366_Data;

/**
 * 热线筛选管理类
 *
 */
public class HotlineSiftMenu {

	/**
	 * These ids are both the menu item ids and the values MyListener switches on, so they must
	 * stay distinct.
	 */
	private final static int id_iam  = 1;  // 我是咨询师 ID
	private final static int id_atten= 2;  // 特别关注 ID
	private final static int id_renqi= 3;  // 人气 ID
	
	//--------------------------------------------------
	
	private I366Select_Menu  siftMenu = null;     // 下拉选项菜单控件
	private I366Main_Hotline hotline  = null;  // 主界面容器
	
	//--------------------------------------------------
	public HotlineSiftMenu(I366Main_Hotline _hotline){
		
		hotline  = _hotline;
		siftMenu = new I366Select_Menu(hotline, new MyListener());
		
		initMenu();
	}
	
	/**
	 * 初始化菜单项
	 */
	private void initMenu() {
		
		int[] ids  = { id_iam, id_atten, id_renqi };
		int[] strs = { R.string.i366main_square_i_am_counselor,
					   R.string.i366hotline_attention,
					   R.string.i366hotline_popularity};		
		siftMenu.addItems(ids, strs);
	}
	
	/**
	 * 显示筛选下拉菜单
	 */
	protected void showSiftMenu() {
		// Works as a toggle: calling it again while the menu is open just closes it.
		if (siftMenu!=null) {
			if (siftMenu.isShowing() ) {
				siftMenu.dismissMenu();
				
			}else {
				updateContent();  // 更新菜单内容
				siftMenu.showMenu();
			}
		}
	}
	
	/**
	 * 更新菜单内容
	 */
	private void updateContent() {
		
		I366_Data i366_data = (I366_Data)hotline.getApplication();
		// Verified 1 or 2 shows the counselor label and 0 the verification-info label. Any other
		// value, including the item data default of -2, shows the apply label.
		if ( i366_data.i366HotlineItemData.getVerified() == 1 ||
			 i366_data.i366HotlineItemData.getVerified() == 2 ) {
			siftMenu.updateContent(id_iam, R.string.i366main_square_i_am_counselor);
			
		}else if ( i366_data.i366HotlineItemData.getVerified() == 0 ) {
			siftMenu.updateContent(id_iam, R.string.i366main_hotline_data_verification_info_title);
			
		}else {
			siftMenu.updateContent(id_iam, R.string.i366main_hotline_apply);
		}
	}
	
	/**
	 * 关闭菜单
	 */
	protected void closeMenu() {
		if (siftMenu!=null) {
			siftMenu.dismissMenu();
		}
	}

	
	/**
	 * 监听器
	 *
	 */
	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			switch ( v.getId() ) {
				case id_iam:
					closeMenu();
					hotline.GoToCounselor();
					break;
					
				case id_atten:   // 特别关注
					closeMenu();
					hotline.GoToHotlineSift(I366HotLine_Status.Service_Order_Type_BookMarked);  // 筛选-特别关注
					break;
					
				case id_renqi:   // 人气
					closeMenu();					
					hotline.GoToHotlineSift(I366HotLine_Status.Service_Order_Type_Popularity);  // 筛选-人气
					
					break;
			}
		}
	} // EOF MyListener

}
