/*
 * Shows a pull-to-refresh list of consultants and sends the list's and the image loader's
 * callbacks to a ConsultantLogic and a ConsultantAdapter. initView creates the logic before the
 * adapter because the adapter takes the logic as an argument. Network results come in through
 * onBroadcastReceiver and are handled by the logic. The logic then calls back into
 * onRefreshComplete, onStopController and onNotifyDataSetChanged. A single ConsultantListener
 * handles clicks, refresh, paging, item taps, scrolling and image loading.
 */
package com.i366.com.consultant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.com.main.I366MainActivity;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;
import com.i366.view.CustomListView;

import org.i366.system.AndroidSystem;

public class ConsultantFragment extends Fragment {

	private View mView;

	private ImageView title_head_image;

	private CustomListView data_list;

	private ConsultantListener listener;

	private ConsultantAdapter mAdapter;

	private ConsultantLogic mLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_consultant, container, false);
		initView();
		return mView;
	}

	@Override
	public void onPause() {
		// The adapter's controller is stopped on every pause, before the superclass pause runs.
		mAdapter.onStopController();
		super.onPause();
	}

	private void initView() {

		ImageView status_bar_image = (ImageView) mView
				.findViewById(R.id.status_bar_image);
		// The status bar spacer is visible only when AndroidSystem reports isKitkat; otherwise it
		// is removed from the layout.
		boolean isStatus = AndroidSystem.getIntent().isKitkat();
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);

		title_head_image = (ImageView) mView
				.findViewById(R.id.title_head_image);
		data_list = (CustomListView) mView.findViewById(R.id.data_list);

		// A ColorDrawable with color 0 is fully transparent, so tapped rows show no highlight.
		data_list.setSelector((new ColorDrawable(0)));
		listener = new ConsultantListener();

		mView.findViewById(R.id.consultant_layout).setOnClickListener(listener);
		mView.findViewById(R.id.title_head_layout).setOnClickListener(listener);

		data_list.setOnRefreshListner(listener);
		data_list.setOnFootListener(listener);
		data_list.setOnItemClickListener(listener);
		data_list.setOnScrollListener(listener);

		mLogic = new ConsultantLogic(this);
		mAdapter = new ConsultantAdapter(this, mLogic, data_list);
		data_list.setAdapter(mAdapter);
		// This is called last, once the adapter and logic it may reach are in place.
		data_list.onRefreshHeadView(true);

	}

	protected void onRefreshComplete() {
		data_list.onRefreshComplete();
	}

	protected void onNotifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	protected void onStopController() {
		mAdapter.onStopController();
	}

	/**
	 * The key and the tag are both the path plus "_640", so "a.jpg" gives "a.jpg_640". The same
	 * listener receives the result, and onLoadingComplete finds the target view by that tag.
	 */
	protected void displayImage(ImageView head_image, String path) {
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path + "_" + 640)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path + "_" + 640).setUri(path)
				.setRoundPixels(640)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.showStratImage(R.drawable.create_head_icon)
				.showImageForEmptyUri(R.drawable.create_head_icon)
				.showImageOnFail(R.drawable.create_head_icon)
				.setType((short) 111).setShowWidth(240.0F)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(head_image, options, listener);
	}

	/**
	 * mView is set only in onCreateView, and mLogic is created right after it. A broadcast that
	 * arrives earlier is dropped rather than reaching a null logic.
	 */
	public void onBroadcastReceiver(Intent intent) {
		if (mView != null) {
			mLogic.onBroadcastReceiver(intent);
		}
	}

	class ConsultantListener implements View.OnClickListener,
			CustomListView.OnRefreshListner, ImageLoadingListener,
			AdapterView.OnItemClickListener, CustomListView.OnFootListener,
			AbsListView.OnScrollListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_head_layout:
				((I366MainActivity) getActivity()).onShowMenu(true);
				break;
			default:
				break;
			}
		}

		@Override
		public void onHeadLoading() {
			// Waits 500 ms before asking the logic for the first page.
			mView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mLogic.onHeadLoading();
				}
			}, 500);
		}

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			// Only a view still tagged with this key gets the bitmap. If the row now shows another
			// path, the lookup returns null and the bitmap is discarded.
			ImageView head_image = (ImageView) mView.findViewWithTag(tag);
			if (head_image != null) {
				head_image.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap,
				int imageRes) {
			if (mBitmap != null) {
				imageView.setImageBitmap(mBitmap);
			} else {
				imageView.setImageResource(imageRes);
			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// the list's refresh header takes the first position
			mLogic.onItemClick(position - 1);
		}

		@Override
		public boolean onFootComplete() {
			// Passes the list the flag stored from the last accepted list reply.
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

	/**
	 * Uses the same mView guard as onBroadcastReceiver, then swaps the title image and stops the
	 * adapter's controller.
	 */
	public void onSetImageResource(int resid) {
		if (mView != null) {
			title_head_image.setImageResource(resid);
			mAdapter.onStopController();
		}
	}

}
