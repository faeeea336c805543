/*
 * Hosts the follow screen's two tabs, the consultant list and the fan list, and switches between
 * them. A click on a tab label records the chosen tab in FollowType and slides the indicator
 * image. Only when that 200 ms slide ends does the code change the label colours, show the
 * matching child fragment and hide the other. Calls from outside (header refresh, broadcasts,
 * header image) do nothing until onCreateView has run; after that they are passed to the child
 * fragments created in initView.
 */
package com.i366.com.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.follow.consul.ConFollowFragment;
import com.i366.com.follow.user.PartyFollowFragment;
import com.i366.com.main.I366MainActivity;

import org.i366.system.AndroidSystem;

/**
 * 关注或咨询列表--FragmentLayout
 * 
 */

public class FollowFragment extends Fragment {

	private View mView;

	/**
	 * 0 selects the consultant tab and 1 the fan tab. The default 0 matches the consultant
	 * fragment that initView shows first. It is set at click time, before the switch animation has
	 * finished.
	 */
	private int FollowType;// 顾问或粉丝
	private FollowListener listener;
	private ConFollowFragment mConFollowFragment;
	private PartyFollowFragment mPartyFollowFragment;

	private ImageView title_item_image;
	private RelativeLayout title_layout;
	private ImageView title_head_image;

	private TextView follow_consultant_text;// 顾问
	private TextView follow_user_text;// 粉丝

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_follow, container, false);

		initView();

		return mView;
	}

	private void initView() {
		ImageView status_bar_image = (ImageView) mView
				.findViewById(R.id.status_bar_image);
		// The status bar placeholder is shown only when isKitkat returns true; otherwise it takes
		// no space.
		boolean isStatus = AndroidSystem.getIntent().isKitkat();
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);

		title_head_image = (ImageView) mView.findViewById(R.id.title_head_image);
		title_layout = (RelativeLayout) mView.findViewById(R.id.title_layout);
		title_item_image = (ImageView) mView.findViewById(R.id.title_item_image);

		follow_consultant_text = (TextView) mView
				.findViewById(R.id.follow_consultant_text);
		follow_user_text = (TextView) mView.findViewById(R.id.follow_user_text);

		listener = new FollowListener();
		follow_consultant_text.setOnClickListener(listener);
		mView.findViewById(R.id.title_head_layout).setOnClickListener(listener);
		follow_user_text.setOnClickListener(listener);

		// Both children are created only here, so the mView null checks in the public methods also
		// keep these fields from being used while still null.
		mConFollowFragment = new ConFollowFragment();
		mPartyFollowFragment = new PartyFollowFragment();
		onShowFragment(mConFollowFragment, mPartyFollowFragment);
	}

	/**
	 * Only the tab selected by FollowType is refreshed. Because FollowType changes on click, a
	 * call during the slide targets the tab being switched to, not the one still visible.
	 */
	public void onRefreshHeadView() {
		if (mView == null) {
			return;
		}
		switch (FollowType) {
		case 0:
			mConFollowFragment.onRefreshHeadView();
			break;
		case 1:
			mPartyFollowFragment.onRefreshHeadView();
			break;
		default:
			break;
		}
	}

	/**
	 * Every broadcast reaches both children, whichever one is visible.
	 */
	public void onBroadcastReceiver(Intent intent) {
		if (mView == null) {
			return;
		}
		mConFollowFragment.onBroadcastReceiver(intent);
		mPartyFollowFragment.onBroadcastReceiver(intent);
	}

	public void onSetImageResource(int resid) {
		if (mView == null) {
			return;
		}
		title_head_image.setImageResource(resid);

		// Changing the header image also stops any consultant video that is playing.
		mConFollowFragment.onStopController();
	}

	/********************** 界面切换动画 **********************/

	private void onStartAnimation(float fromXDelta, float toXDelta) {
		// Moves the indicator horizontally only. setFillAfter keeps it drawn at toXDelta after the
		// run, since the view's layout position itself is never changed. The listener's
		// onAnimationEnd performs the actual tab switch.
		TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, 0f, 0f);
		animation.setFillAfter(true);
		animation.setDuration(200);
		animation.setAnimationListener(listener);
		title_item_image.startAnimation(animation);
	}

	private void onShowFragment(Fragment mShowFragment, Fragment mHideFragment) {
		// Uses the activity's fragment manager with follow_frament_layout as the container. A
		// fragment already added is only shown again, with onResume called on it directly so it
		// can refresh. Each switch goes on the back stack, and commitAllowingStateLoss lets the
		// commit run even after the activity state was saved.
		FragmentTransaction mFragementTransaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		if (!mShowFragment.isAdded()) {
			mFragementTransaction.add(R.id.follow_frament_layout,
					mShowFragment);
		} else {
			mShowFragment.onResume();
		}
		mFragementTransaction.addToBackStack(null);
		if (mHideFragment != null) {
			mFragementTransaction.hide(mHideFragment);
		}
		mFragementTransaction.show(mShowFragment);
		mFragementTransaction.commitAllowingStateLoss();
	}

	/********************** 监听器 **********************/

	class FollowListener implements View.OnClickListener, Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			switch (FollowType) {
			case 0: {// 顾问
				follow_consultant_text.setTextColor(getResources().getColor(
						R.color.text_fa5687));
				follow_user_text.setTextColor(getResources().getColor(
						R.color.text_ffffff));

				onShowFragment(mConFollowFragment, mPartyFollowFragment);
				break;
			}
			case 1: {// 粉丝
				follow_consultant_text.setTextColor(getResources().getColor(
						R.color.text_ffffff));
				follow_user_text.setTextColor(getResources().getColor(
						R.color.text_fa5687));

				onShowFragment(mPartyFollowFragment, mConFollowFragment);
				break;
			}
			default:
				break;
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_head_layout:
				// 显示左边菜单布局
				((I366MainActivity) getActivity()).onShowMenu(true);
				break;

			case R.id.follow_consultant_text:// 顾问
				FollowType = 0;
				// Slides the indicator from half the title width back to 0. For example, a 720 px
				// wide title_layout gives a move from 360 to 0. Before layout the width is 0, so
				// nothing moves, but the switch still happens when the animation ends.
				onStartAnimation(title_layout.getWidth() / 2, 0);
				break;

			case R.id.follow_user_text:// 粉丝
				FollowType = 1;
				onStartAnimation(0, title_layout.getWidth() / 2);
				break;

			default:
				break;
			}
		}

	}

}
