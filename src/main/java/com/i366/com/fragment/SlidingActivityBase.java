package com.i366.com.fragment;

import android.view.View;
import android.view.ViewGroup;

public interface SlidingActivityBase {

	/**
	 * Set the view shown in the "behind" slideout menu.
	 * 
	 * @param view
	 *            要显示的视图
	 */
	void setBehindContentView(View view);

	/**
	 * @param view
	 *            {@link #setBehindContentView(View)}的视图要被显示。
	 * @param layoutParams
	 *            LayoutParams参数应用于根视图
	 */
	void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	/**
	 * @param id
	 *            Resource ID of a layout to put in the secondary "behind"
	 *            slideout menu
	 */
	void setBehindContentView(int id);

	/**
	 * @return the {@link SlidingMenu}.
	 */
	SlidingMenu getSlidingMenu();

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
	 */
	void toggle();

	/**
	 * Close the SlidingMenu and show the content view.
	 */
	void showContent();

	/**
	 * Open the SlidingMenu and show the menu, but not secondary menu (if any)
	 */
	void showMenu();

	/**
	 * Open the SlidingMenu and show the secondary menu (if defined), but not
	 * the regular menu.
	 */
	void showSecondaryMenu();

	/**
	 * Control whether the ActionBar slides along with the Activity.
	 * 
	 * @param slidingActionBarEnabled
	 *            false ActionBar show regular, true ActionBar上滑
	 */
	void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

}
