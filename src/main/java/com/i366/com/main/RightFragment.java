/*
 * Draws the right-hand menu: the user's head image, name, money, level and a message badge, plus
 * entries that switch the main content or open other screens. initView finds the views, wires one
 * RightListener to every entry and creates RightLogic, which fills the views at once. RightLogic
 * also refreshes them on resume, on activity results forwarded by I366MainActivity and on
 * broadcasts forwarded through it. Menu entries call I366MainActivity.onSetFragment with the
 * I366MainLogic type constants.
 */
package com.i366.com.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.msg.MsgActivity;
import com.i366.com.user.SetUserActivity;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

public class RightFragment extends Fragment {

	private View mView;
	private TextView name_text;
	private TextView money_text;
	private TextView level_text;
	private ImageView head_image;
	private TextView msg_num_text;

	private RightLogic mLogic;
	private I366MainActivity mActivity;

	private RightListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_main_right_menu, container, false);
		initView();
		return mView;
	}

	/**
	 * The host activity forwards results here; RightLogic reads only resultCode.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mLogic.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Money and name are read again on each resume, so changes made on other screens show up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mLogic.onShowMoney();
	}

	private void initView() {
		// The cast requires the host to be I366MainActivity.
		mActivity = (I366MainActivity) getActivity();
		name_text = (TextView) mView.findViewById(R.id.name_text);
		money_text = (TextView) mView.findViewById(R.id.money_text);
		level_text = (TextView) mView.findViewById(R.id.level_text);
		head_image = (ImageView) mView.findViewById(R.id.head_image);
		msg_num_text = (TextView) mView.findViewById(R.id.msg_num_text);

		listener = new RightListener();
		mView.findViewById(R.id.party_text).setOnClickListener(listener);
		mView.findViewById(R.id.consultant_layout).setOnClickListener(listener);
		mView.findViewById(R.id.follow_text).setOnClickListener(listener);
		mView.findViewById(R.id.ranking_text).setOnClickListener(listener);
		mView.findViewById(R.id.anchor_text).setOnClickListener(listener);
		mView.findViewById(R.id.set_layout).setOnClickListener(listener);
		mView.findViewById(R.id.recharge_layout).setOnClickListener(listener);
		mView.findViewById(R.id.msg_image).setOnClickListener(listener);
		mView.findViewById(R.id.user_data_layout).setOnClickListener(listener);
		// Created last, because onInitData calls displayImage, which needs head_image and listener
		// already set.
		mLogic = new RightLogic(this);
		mLogic.onInitData();
	}

	protected void onShowName(String name) {
		name_text.setText(name);
	}

	protected void onShowMoney(String money) {
		money_text.setText(money);
	}

	protected void onShowLevel(String level) {
		level_text.setText(level);
	}

	protected void displayImage(String path) {
		ImageLoader loader = ImageLoader.getInstance();
		// Key and tag are the path plus "_640", so "a.jpg" gives "a.jpg_640". The same head icon
		// stands in while loading, for an empty path and on failure.
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path + "_" + 640)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path + "_" + 640)
				.setUri(path)
				.setRoundPixels(640)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setType((short) 43)
				.showStratImage(R.drawable.create_head_icon)
				.showImageForEmptyUri(R.drawable.create_head_icon)
				.showImageOnFail(R.drawable.create_head_icon)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true).build();
		loader.displayImage(head_image, options, listener);
	}

	protected void onSetFragment(int fragment_type) {
		mActivity.onSetFragment(fragment_type);
	}

	protected void onShowMsgNum(int num) {
		if (num == 0) {
			msg_num_text.setVisibility(View.GONE);
		} else {
			msg_num_text.setVisibility(View.VISIBLE);
			// Counts above 99 show as "99", so 150 gives "99"; a count of 0 hides the badge.
			msg_num_text.setText(num > 99 ? "99" : num + "");
		}
	}

	protected void onBroadcastReceiver(Intent intent) {
		mLogic.onBroadcastReceiver(intent);
	}

	/**
	 * One object serves as the click listener for every menu entry and as the image-loading
	 * listener for the head image.
	 */
	class RightListener implements View.OnClickListener, ImageLoadingListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.user_data_layout:
				// Started through the activity with request code 1, so the result comes back via
				// I366MainActivity.onActivityResult.
				getActivity().startActivityForResult(new Intent(getActivity(), SetUserActivity.class), 1);
				break;

			case R.id.party_text:
				mActivity.onSetFragment(I366MainLogic.party_fragment_type);
				break;

			case R.id.consultant_layout:
				mActivity.onSetFragment(I366MainLogic.consultant_fragment_type);
				break;

			case R.id.follow_text:
				mActivity.onSetFragment(I366MainLogic.follow_fragment_type);
				break;

			case R.id.ranking_text:
				mActivity.onSetFragment(I366MainLogic.ranking_fragment_type);
				break;

			case R.id.recharge_layout:
				mActivity.onSetFragment(I366MainLogic.recharge_fragment_type);
				break;

			case R.id.msg_image:
				getActivity().startActivityForResult(new Intent(getActivity(), MsgActivity.class), 1);
				break;

			case R.id.anchor_text:
				mLogic.onShowAnchor();
				break;

			case R.id.set_layout:
				mActivity.onSetFragment(I366MainLogic.set_fragment_type);
				break;
			}

		}

		@Override
		public void onProgressUpdate(String tag, int len, int curr) {
		}

		/**
		 * Falls back to res when no bitmap is given.
		 */
		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int res) {
			if (mBitmap != null) {
				imageView.setImageBitmap(mBitmap);
			} else {
				imageView.setImageResource(res);
			}
		}

		@Override
		public void onLoadingFailed(String tag, int res) {
		}

		@Override
		public void onLoadingStarted(String tag, int res) {
		}

		/**
		 * Sets head_image directly; the tag is not checked.
		 */
		@Override
		public void onLoadingComplete(String tag, Bitmap mBitmap) {
			head_image.setImageBitmap(mBitmap);
		}

	}

}
