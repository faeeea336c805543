/*
 * Shows the consultants the user follows as a list with a refresh header, a load-more footer and
 * inline video. initView wires ConsultantListener to the list, then builds ConFollowLogic and
 * ConFollowAdapter around this fragment. List events go to the logic, and scroll events go to the
 * adapter so it can stop videos that scroll away. onNotifyDataSetChanged and onRefreshComplete are
 * the protected entry points for updating the list. Public calls from the parent fragment do
 * nothing before onCreateView has run.
 */
package com.i366.com.follow.consul;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;
import com.i366.view.CustomListView;

/**
 * 关注--顾问列表
 * 
 */

public class ConFollowFragment extends Fragment {

	private View mView;

	private ConFollowAdapter mAdapter;
	private ConsultantListener listener;
	private ConFollowLogic mLogic;

	private TextView follow_not_text;
	private CustomListView data_list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_follow_list, container, false);

		initView();

		return mView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mLogic.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Leaving the screen stops any inline video and restores its row.
		mAdapter.onStopController();
	}

	private void initView() {
		follow_not_text = (TextView) mView.findViewById(R.id.follow_not_text);

		data_list = (CustomListView) mView.findViewById(R.id.data_list);
		data_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		listener = new ConsultantListener();
		mView.findViewById(R.id.consultant_layout).setOnClickListener(listener);
		data_list.setOnRefreshListner(listener);
		data_list.setOnFootListener(listener);
		data_list.setOnItemClickListener(listener);
		// ConsultantListener.onScroll checks for a null adapter, because the adapter is only
		// created below.
		data_list.setOnScrollListener(listener);

		// The logic must exist before the adapter, whose constructor stores it and reads counts
		// from it. The listener already exists, which displayImage passes to the loader.
		mLogic = new ConFollowLogic(this);
		mAdapter = new ConFollowAdapter(this, mLogic, data_list);
		data_list.setAdapter(mAdapter);
		// Shows the list's refresh header straight away.
		data_list.onRefreshHeadView(true);
	}
	
	protected void onRefreshComplete() {
		data_list.onRefreshComplete();
	}

	public void onRefreshHeadView() {
		if (mView == null) {
			return;
		}
		data_list.onRefreshHeadView(true);
	}
	
	protected void onNotifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
		
		// The empty-state text is visible only when the adapter count is zero.
		if (mAdapter.getCount() > 0) {
			follow_not_text.setVisibility(View.GONE);
		} else {
			follow_not_text.setVisibility(View.VISIBLE);
		}
		
	}


	/********************** 显示关注分组头像 **********************/

	class ConsultantListener implements View.OnClickListener,
			CustomListView.OnRefreshListner, ImageLoadingListener, AdapterView.OnItemClickListener,
			CustomListView.OnFootListener, AbsListView.OnScrollListener {

		@Override
		public void onClick(View v) {
		}

		@Override
		public void onHeadLoading() {
			mLogic.onHeadLoading();
		}

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
			// The lookup searches the whole fragment view. If the row has scrolled away or been
			// rebound to another tag, nothing is found and the result is dropped.
			ImageView head_image = (ImageView) mView.findViewWithTag(tag);
			
			if (head_image != null) {
				head_image.setImageResource(imageFailRes);
			}
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			ImageView head_image = (ImageView) mView.findViewWithTag(tag);
			if (head_image != null) {
				head_image.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int imageRes) {
			if (mBitmap != null) {
				imageView.setImageBitmap(mBitmap);
			} else {
				imageView.setImageResource(imageRes);
			}
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// arg2 is a list position, one more than the item index; for example, position 1 opens
			// item 0.
			mLogic.onItemClick(arg2 - 1);
		}

		@Override
		public boolean onFootComplete() {
			// The footer treats loading as finished once the logic reports that all items were
			// sent.
			return mLogic.isSent_all_flag();
		}

		@Override
		public void onFootLoading() {
			mLogic.onFootLoading();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (mAdapter != null) {
				mAdapter.onScroll(firstVisibleItem);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

	}

	protected void displayImage(ImageView head_image, String path) {
		// Head images are keyed and tagged as path+"_640", which differs from the adapter's
		// big-picture tag (the bare path). This lets this fragment's listener find head views and
		// the adapter's listener find big pictures. They are loaded with round pixels 640 and type
		// 111.
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path + "_" + 640)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path + "_" + 640)
				.setUri(path)
				.setRoundPixels(640)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setType((short) 111)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(head_image, options, listener);
	}
	
	public void onBroadcastReceiver(Intent intent) {
		if (mView == null) {
			return;
		}
		mLogic.onBroadcastReceiver(intent);
	}

	/**
	 * The parent calls this when its header image changes.
	 */
	public void onStopController() {
		if (mView == null) {
			return;
		}
		mAdapter.onStopController();
	}

}
