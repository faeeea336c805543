/*
 * Hosts the main screen: a sliding menu whose secondary side holds RightFragment, and a content
 * area where I366MainLogic swaps six fragments. onCreate sets the layout, then init builds the
 * listener, the logic, the menu, the prompt dialog and the updater. It then registers the
 * broadcast receiver, shows the consultant fragment and checks for a newer version. The inner
 * listener turns menu open and close into icon changes, and turns the update dialog's right button
 * into a download whose result goes back to the logic. Activity results are passed on to
 * RightFragment.
 */
package com.i366.com.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.i366.com.R;
import com.i366.com.fragment.BaseSlidingFragmentActivity;
import com.i366.com.fragment.SlidingMenu;
import com.i366.com.update.UpdateVerion;
import com.i366.dialog.PromptDialog;

import org.i366.system.AndroidSystem;

public class I366MainActivity extends BaseSlidingFragmentActivity {

	private SlidingMenu mSlidingMenu;
	private RightFragment mRightFragment;

	private I366MainLogic mLogic;
	private I366MainListener listener;

	private PromptDialog mPromptDialog;
	private UpdateVerion mUpdateVerion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onActivityName(I366MainActivity.class.getSimpleName());
		AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_main);
		init();
	}

	/**
	 * Back closes an open menu first. On any fragment but the party one it opens the menu, and on
	 * the party one it sends the task to the background. super is skipped for back, so this key
	 * never reaches the default handling here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mSlidingMenu.isMenuOpen()) {
				mSlidingMenu.showContent();
			} else {
				if (!mLogic.isPartyFragment()) {
					onShowMenu(true);
				} else {
					moveTaskToBack(true);
				}
			}
			result = false;

		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RightFragment starts its activities through getActivity(), so their results land here
		// and must be forwarded.
		super.onActivityResult(requestCode, resultCode, data);
		mRightFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init() {
		listener = new I366MainListener();
		mLogic = new I366MainLogic(this);
		// Must run before onSetFragment below, because showing a fragment ends in
		// mSlidingMenu.showContent().
		initSlidingMenu();
		mSlidingMenu.setOnOpenListener(listener);
		mSlidingMenu.setOnCloseListener(listener);

		mPromptDialog = new PromptDialog(this, listener);

		mUpdateVerion = new UpdateVerion(this);
		mUpdateVerion.setListener(listener);

		mLogic.onRegisterReceiver();
		// fragment_type starts at 0, which matches no fragment, so this first call hides nothing.
		mLogic.onSetFragment(I366MainLogic.consultant_fragment_type);
		mLogic.onGetUserInfo();

		// Needs mPromptDialog, made above, since a newer version shows the update dialog; the
		// dialog's tag is the download URL that the right button hands to mUpdateVerion.
		onUpdateVersionInfo();
	}

	private void initSlidingMenu() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		setBehindContentView(R.layout.main_left_layout);
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(0);
		// On a 1080-pixel-wide screen this gives a 27 px shadow and a 216 px behind offset.
		mSlidingMenu.setShadowWidth(mScreenWidth / 40);
		mSlidingMenu.setBehindOffset(mScreenWidth / 5);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setTouchModeAbove(1);
		mSlidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		mSlidingMenu.setSecondaryShadowDrawable(R.drawable.right_shadow);
		mSlidingMenu.setFadeEnabled(true);
		mSlidingMenu.setBehindScrollScale(0.333f);
		mSlidingMenu.setSecondaryMenu(R.layout.main_right_layout);
		FragmentTransaction mFragementTransaction = getSupportFragmentManager().beginTransaction();
		mRightFragment = new RightFragment();
		mFragementTransaction.replace(R.id.main_right_fragment, mRightFragment);
		// commitAllowingStateLoss lets the commit run even after state was saved, at the cost of
		// losing it on restore.
		mFragementTransaction.commitAllowingStateLoss();
	}

	protected void onShowFragment(Fragment mShowFragment, Fragment mHideFragment) {
		FragmentTransaction mFragementTransaction = getSupportFragmentManager().beginTransaction();
		// A fragment added earlier is not added again; its onResume is called by hand so it
		// refreshes when shown again.
		if (!mShowFragment.isAdded()) {
			mFragementTransaction.add(R.id.main_frament_layout, mShowFragment);
		} else {
			mShowFragment.onResume();
		}
		if (mHideFragment != null) {
			mFragementTransaction.hide(mHideFragment);
		}
		mFragementTransaction.show(mShowFragment);
		mFragementTransaction.commitAllowingStateLoss();
		mSlidingMenu.showContent();
	}

	protected void onRightFragmentBroadcastReceiver(Intent intent) {
		mRightFragment.onBroadcastReceiver(intent);
	}

	public void onUpdateVersionInfo() {
		mLogic.onUpdateVersionInfo();
	}

	protected void onShowUpdateDialog(String tag, String promt) {
		mPromptDialog.showDialog(tag, promt, R.string.cancel_text, R.string.ok_text);
	}

	public void onSetFragment(int fragment_type) {
		mLogic.onSetFragment(fragment_type);
	}

	public void onShowMenu(boolean animate) {
		mSlidingMenu.showMenu(animate);
	}

	class I366MainListener implements SlidingMenu.OnOpenListener, SlidingMenu.OnCloseListener,
			PromptDialog.OnPromptListener, UpdateVerion.UpdateListener {

		@Override
		public void onUpdateResult(String result) {
			mLogic.onUpdateResult(result);
		}

		@Override
		public void onProgressUpdate(int values) {

		}

		@Override
		public void onPromptLeftListener(String tag) {
			mPromptDialog.cancelDialog();
		}

		@Override
		public void onPromptRightListener(String tag) {
			mPromptDialog.cancelDialog();
			mUpdateVerion.onUpdate(tag);
		}

		@Override
		public void onOpen() {
			mLogic.onSetImageResource(R.drawable.menu_open_icon);
		}

		@Override
		public void onClose() {
			mLogic.onSetImageResource(R.drawable.menu_close_icon);
		}

	}
}
