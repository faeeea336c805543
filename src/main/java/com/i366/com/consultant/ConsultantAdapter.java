/*
 * Binds a list of consultants, each row holding a name, a level icon, a head picture and a square
 * media area that shows either a big picture or a video preview. Each row is found by its position
 * in ConsultantLogic's id list, and its item is then looked up by id. At most one row plays video
 * at a time. mControllerView holds that row's MediaControllerView, which is tagged with
 * "controller_" plus the user id and carries its ViewHolder, so clicks, rebinding, scrolling and
 * completion can all find the row and restore its picture.
 */
package com.i366.com.consultant;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.i366.com.R;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;
import com.i366.view.CustomListView;
import com.i366.view.MediaControllerView;

public class ConsultantAdapter extends BaseAdapter {
	private ConsultantFragment mFragment;
	private ConsultantLogic mLogic;
	private LayoutInflater inflater;
	private ConsultantListener listener;
	/**
	 * Controller of the row whose video is active, or null when there is none; each bound row
	 * decides its play state by comparing its own tag against this one.
	 */
	private MediaControllerView mControllerView;
	private final int widthPixels;
	private CustomListView data_list;

	public ConsultantAdapter(ConsultantFragment mFragment, ConsultantLogic mLogic, CustomListView data_list) {
		this.mFragment = mFragment;
		this.mLogic = mLogic;
		this.data_list = data_list;
		inflater = LayoutInflater.from(mFragment.getActivity());
		listener = new ConsultantListener();
		widthPixels = mFragment.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public int getCount() {
		return mLogic.getConsultantList().size();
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
		// Only a newly inflated row builds a holder and has its media area's height set to the
		// screen width; a recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_consultant_item, null);
			holder.item_head_image = (ImageView) convertView.findViewById(R.id.item_head_image);
			holder.item_name_text = (TextView) convertView.findViewById(R.id.item_name_text);
			holder.item_big_pic_image = (ImageView) convertView.findViewById(R.id.item_big_pic_image);
			holder.item_level_image = (ImageView) convertView.findViewById(R.id.item_level_image);

			holder.item_video = (VideoView) convertView.findViewById(R.id.item_video);
			holder.item_video_play_image = (ImageView) convertView.findViewById(R.id.item_video_play_image);
			holder.item_video_controller = (MediaControllerView) convertView.findViewById(R.id.item_video_controller);
			holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			holder.item_title_layout = (RelativeLayout) convertView.findViewById(R.id.item_title_layout);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_layout.getLayoutParams();
			params.height = widthPixels;
			holder.item_layout.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int user_id = mLogic.getConsultantList().get(position);
		ConsultantItem item = mLogic.getConsultant().getConsultantMap(user_id);

		holder.item_name_text.setText(item.getNick_name());
		onShowLevel(holder.item_level_image, item);
		mFragment.displayImage(holder.item_head_image, item.getUrl());
		// A row without a video URL loads the big picture and passes its position so a failed load
		// can fall back; a video row loads the preview picture and shows the play icon.
		if (TextUtils.isEmpty(item.getVideo_intro_url())) {
			displayImage(holder.item_big_pic_image, item.getBig_url(), (short) 116, 640f, position);
			holder.item_video_play_image.setVisibility(View.GONE);
		} else {
			displayVideoImage(holder.item_big_pic_image, item.getVideo_preview_pic());
			holder.item_video_play_image.setVisibility(View.VISIBLE);
		}
		// A fresh listener on each bind captures the current position and item, since a recycled
		// row would otherwise act on its previous consultant.
		ConsultantItemListener listener = new ConsultantItemListener(position, item);
		holder.item_layout.setOnClickListener(listener);
		holder.item_video_play_image.setOnClickListener(listener);
		holder.item_title_layout.setOnClickListener(listener);
		// The string tag lets click code find this controller with findViewWithTag, and the keyed
		// tag gives it the holder; both are rewritten on each bind because rows are recycled.
		holder.item_video_controller.setTag("controller_" + user_id);
		holder.item_video_controller.setTag(R.id.video_view, holder);
		// A recycled view may hold the playing consultant now, or may have held it before. A
		// matching tag keeps the controller visible; otherwise the picture is restored and the
		// video hidden.
		if (mControllerView != null && mControllerView.getTag().equals(holder.item_video_controller.getTag())) {
			holder.item_big_pic_image.setVisibility(View.INVISIBLE);
			holder.item_video_controller.setVisibility(View.VISIBLE);
			holder.item_video_play_image.setVisibility(View.GONE);
		} else {
			holder.item_big_pic_image.setVisibility(View.VISIBLE);
			holder.item_video_controller.setVisibility(View.GONE);
			holder.item_video.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Levels 1 to 5 each pick their own icon; any other level shows the level 1 icon.
	 */
	protected void onShowLevel(ImageView item_level_image, ConsultantItem item) {
		switch (item.getLevel()) {
		case 1:
			item_level_image.setImageResource(R.drawable.level_1_icon);
			break;
		case 2:
			item_level_image.setImageResource(R.drawable.level_2_icon);
			break;
		case 3:
			item_level_image.setImageResource(R.drawable.level_3_icon);
			break;
		case 4:
			item_level_image.setImageResource(R.drawable.level_4_icon);
			break;
		case 5:
			item_level_image.setImageResource(R.drawable.level_5_icon);
			break;
		default:
			item_level_image.setImageResource(R.drawable.level_1_icon);
			break;
		}
	}

	/**
	 * The path serves as the load's key and tag, and ConsultantListener finds the view by that
	 * tag. The position goes in through showImageOnFail, and onLoadingFailed treats the int it
	 * receives as a list position.
	 */
	protected void displayImage(ImageView item_pic_image, String path, short type, float showWidth, int position) {
		ImageOptions options = new ImageOptions.Builder().setKey(path).setPictureType(ImageOptions.PictureType.PREVIEW).setTag(path)
				.setUri(path).setDstName(NetworkData.TcpPicAddress).setDstPort(NetworkData.TcpPicPort)
				.setShowWidth(showWidth).showStratImage(R.drawable.head_bg_icon)
				.showImageForEmptyUri(R.drawable.head_bg_icon).showImageOnFail(position).setType(type)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(item_pic_image, options, listener);
	}

	/**
	 * Unlike displayImage, this sets no server address, port, show width, type or fail position.
	 */
	protected void displayVideoImage(ImageView item_pic_image, String path) {
		ImageOptions options = new ImageOptions.Builder().setKey(path).setPictureType(ImageOptions.PictureType.PREVIEW).setTag(path)
				.setUri(path).showStratImage(R.drawable.head_bg_icon).showImageForEmptyUri(R.drawable.head_bg_icon)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(item_pic_image, options, listener);
	}

	class ConsultantItemListener implements View.OnClickListener, MediaPlayer.OnCompletionListener,
			MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
		private int index;
		private ConsultantItem item;

		public ConsultantItemListener(int index, ConsultantItem item) {
			this.index = index;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// While a video is active, tapping the media area only stops it; otherwise the tap
			// opens the item.
			case R.id.item_layout:
				if (mControllerView != null)
					onStopController();
				else
					mLogic.onItemClick(index);
				break;
			case R.id.item_title_layout:
				mLogic.onItemClick(index);
				onStopController();
				break;
			case R.id.item_video_play_image:
				// When this row's view is child 0 and its top sits more than 100 px above the
				// list's top padding, the tap is ignored; onScroll uses the same limit.
				if (index == data_list.getFirstVisiblePosition() - 1) {
					View view = data_list.getChildAt(0);
					if (view != null && view.getTop() < data_list.getPaddingTop() - 100)
						break;
				}
				if (!TextUtils.isEmpty(item.getVideo_intro_url())) {
					MediaControllerView item_video_controller = (MediaControllerView) data_list
							.findViewWithTag("controller_" + item.getUser_id());
					if (item_video_controller != null) {
						ViewHolder holder = (ViewHolder) item_video_controller.getTag(R.id.video_view);
						if (holder != null) {
							holder.item_big_pic_image.setVisibility(View.GONE);
							// Tapping the active row again toggles pause; the play icon shows only
							// when onPauseVideo reports that the video is not playing.
							if (mControllerView != null && mControllerView.getTag().equals(item_video_controller.getTag())) {
								boolean isPlay = mControllerView.onPauseVideo();
								holder.item_video_play_image.setVisibility(isPlay ? View.GONE : View.VISIBLE);
							} else {
								// Starting another row first stops the old video, then makes this
								// listener receive the new video's completion, prepared and error
								// events.
								onStopController();
								mControllerView = item_video_controller;
								item_video_controller.onInitVideo(index, holder.item_video, item.getVideo_intro_url(),
										item.getUser_id());
								holder.item_video.setOnCompletionListener(this);
								holder.item_video.setOnPreparedListener(this);
								holder.item_video.setOnErrorListener(this);
								holder.item_video_play_image.setVisibility(View.GONE);
							}
						}
					}
				} else
					mLogic.onItemClick(index);
				break;
			default:
				break;
			}
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			onStopController();
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// Playback starts only once the video is prepared, and only if a controller is still
			// active.
			if (mControllerView != null)
				mControllerView.onStartVideo();
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			return mControllerView != null ? mControllerView.onError() : false;
		}
	}

	/**
	 * Caches row views for recycling. It is also stored on the controller, which lets stop code
	 * reach the row's picture and play icon.
	 */
	class ViewHolder {
		ImageView item_head_image;
		TextView item_name_text;
		ImageView item_big_pic_image;
		ImageView item_level_image;
		VideoView item_video;
		ImageView item_video_play_image;
		MediaControllerView item_video_controller;
		RelativeLayout item_layout;
		RelativeLayout item_title_layout;
	}

	class ConsultantListener implements ImageLoadingListener {
		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		@Override
		public void onLoadingFailed(String tag, int position) {
			ImageView head_image = (ImageView) data_list.findViewWithTag(tag);
			// The range check guards against a position left over from a list that has since
			// shrunk. Requiring the two URLs to differ keeps a failed head picture from retrying
			// itself when both URLs are equal.
			if (head_image != null && position >= 0 && position < mLogic.getConsultantList().size()) {
				int user_id = mLogic.getConsultantList().get(position);
				ConsultantItem item = mLogic.getConsultant().getConsultantMap(user_id);
				// fall back to the head picture when the big picture fails
				if (tag.equals(item.getBig_url()) && !tag.equals(item.getUrl()))
					displayImage(head_image, item.getUrl(), (short) 111, 240f, position);
			}
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap bitmap) {
			ImageView head_image = (ImageView) data_list.findViewWithTag(tag);
			// If no view in the list carries the tag any more, the bitmap is dropped.
			if (head_image != null) {
				head_image.setImageBitmap(bitmap);
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int imageRes) {
			if (mBitmap == null)
				imageView.setImageResource(imageRes);
			else
				imageView.setImageBitmap(mBitmap);
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
		}
	}

	/**
	 * Stops the video when its index is below firstVisibleItem minus one or above the last visible
	 * position minus one. It also stops it when it is the first child scrolled more than 100 px
	 * above the padding. For example, with first 5 and last 9, index 3 or 9 stops, index 4 is
	 * checked by its offset, and 5 to 8 keep playing.
	 */
	protected void onScroll(int firstVisibleItem) {
		if (mControllerView != null) {
			if (mControllerView.getIndex() < firstVisibleItem - 1 || mControllerView.getIndex() > data_list.getLastVisiblePosition() - 1)
				onStopController();
			else if (mControllerView.getIndex() == firstVisibleItem - 1) {
				View view = data_list.getChildAt(0);
				if (view != null && view.getTop() < data_list.getPaddingTop() - 100)
					onStopController();
			}
		}
	}

	/**
	 * Does nothing when no video is active. Otherwise it stops the video, restores its row's
	 * picture and play icon, and clears mControllerView so the next bind shows the picture.
	 */
	protected void onStopController() {
		if (mControllerView != null) {
			mControllerView.onStopVideo();
			ViewHolder mHolder = (ViewHolder) mControllerView.getTag(R.id.video_view);
			if (mHolder != null) {
				mHolder.item_big_pic_image.setVisibility(View.VISIBLE);
				mHolder.item_video_play_image.setVisibility(View.VISIBLE);
			}
			mControllerView = null;
		}
	}
}
