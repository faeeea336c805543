/*
 * Binds followed consultants to list rows and manages inline video playback for one row at a time.
 * Row data comes from ConFollowLogic: getConsultantList gives user ids in order, and getConsultant
 * maps each id to a ConsultantItem. Each row shows a big picture, or, for consultants with an
 * intro video, the video preview with a play icon. mControllerView holds the controller of the row
 * that is playing, and getView, the click listener, onScroll and onStopController keep the row
 * views in step with it. List positions are one more than item indexes, which the visibility
 * checks allow for.
 */
package com.i366.com.follow.consul;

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
import com.i366.com.consultant.ConsultantItem;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;
import com.i366.view.CustomListView;
import com.i366.view.MediaControllerView;

/**
 * 关注--顾问列表
 * 
 */

public class ConFollowAdapter extends BaseAdapter {

	private ConFollowFragment mFragment;
	private ConFollowLogic mLogic;
	private CustomListView data_list;
	private LayoutInflater inflater;

	private ConsultantListener listener;
	/**
	 * Controller of the row currently playing, or null. It is matched to rows by its tag
	 * "controller_"+user_id, so the playing state follows the consultant rather than a recycled
	 * row view.
	 */
	private MediaControllerView mControllerView;
	
	/**
	 * Screen width in pixels, read once and used as the height of each row's item_layout.
	 */
	private final int widthPixels;

	public ConFollowAdapter(ConFollowFragment mFragment,
			ConFollowLogic mLogic, CustomListView data_list) {
		this.mFragment = mFragment;
		this.mLogic = mLogic;
		this.data_list = data_list;
		this.inflater = LayoutInflater.from(mFragment.getActivity());

		this.listener = new ConsultantListener();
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
		ViewHolder holder = null;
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
			holder.item_title_layout = (RelativeLayout) convertView.findViewById(R.id.item_title_layout);
			
			holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			// Applied only when a row is first inflated; recycled rows keep the height. The cast
			// requires item_layout's parent in list_consultant_item to be a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_layout.getLayoutParams();
			params.height = widthPixels;
			holder.item_layout.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// position indexes the id list, and the item is then looked up in the map by that id.
		int user_id = mLogic.getConsultantList().get(position);
		ConsultantItem item = mLogic.getConsultant().getConsultantMap(user_id);

		holder.item_name_text.setText(item.getNick_name());

		// --等级
		onShowLevel(holder.item_level_image, item);
		// --头像
		mFragment.displayImage(holder.item_head_image, item.getUrl());
		// --内容图片
		if (TextUtils.isEmpty(item.getVideo_intro_url())) {
			// No intro video, so the big picture loads with type 116 at show width 640. The row
			// position goes into the on-fail slot, and ConsultantListener.onLoadingFailed reads it
			// back as a position so it can retry with the head image.
			displayImage(holder.item_big_pic_image, item.getBig_url(),
					(short) 116, 640.0F, position);
			holder.item_video_play_image.setVisibility(View.GONE);
		} else {
			displayVideoImage(holder.item_big_pic_image, item.getVideo_preview_pic());
			holder.item_video_play_image.setVisibility(View.VISIBLE);
		}

		// A new listener for each bind captures this row's index and item, so a recycled view
		// never acts on the previous row's data.
		ConsultantItemListener listener = new ConsultantItemListener(position, item);
		holder.item_video_play_image.setOnClickListener(listener);
		holder.item_layout.setOnClickListener(listener);
		holder.item_title_layout.setOnClickListener(listener);
		
		// The string tag lets the click listener find this controller by user id, and the keyed
		// tag leads from the controller back to its holder.
		holder.item_video_controller.setTag("controller_" + user_id);
		holder.item_video_controller.setTag(R.id.video_view, holder);
		// The row of the playing video keeps the controller visible and the picture hidden. Any
		// other row is reset to its picture, and its play icon keeps the visibility set above from
		// the video URL.
		if (mControllerView != null  && mControllerView.getTag().equals(holder.item_video_controller.getTag())) {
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
	 * Levels 1 to 5 map to their own icons. Any other value, including 0 or a negative one, shows
	 * the level 1 icon.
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

	class ViewHolder {
		ImageView item_head_image;// 头像
		TextView item_name_text;// 名称
		ImageView item_big_pic_image;// 大图片
		ImageView item_level_image;// 级别
		VideoView item_video;
		ImageView item_video_play_image;
		MediaControllerView item_video_controller;
		RelativeLayout item_title_layout;//标题布局
		RelativeLayout item_layout;//详情布局
	}

	/********************** 显示顾问头像 **********************/

	protected void displayImage(ImageView item_pic_image, String path,
			short type, float showWidth, int position) {
		// The path serves as both cache key and view tag, so ConsultantListener finds the row's
		// picture again with findViewWithTag(path). Pictures are decoded as RGB_565 and cached on
		// disc.
		ImageOptions options = new ImageOptions.Builder().setKey(path)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path).setUri(path)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setShowWidth(showWidth).showStratImage(R.drawable.head_bg_icon)
				.showImageForEmptyUri(R.drawable.head_bg_icon)
				.showImageOnFail(position).setType(type)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(item_pic_image, options,
				listener);
	}

	protected void displayVideoImage(ImageView item_pic_image, String path) {
		// Unlike displayImage, video previews are requested without a picture address, port, type,
		// show width or on-fail value.
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path)
				.setUri(path)
				.showStratImage(R.drawable.head_bg_icon)
				.showImageForEmptyUri(R.drawable.head_bg_icon)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(item_pic_image, options, listener);
	}
	
	class ConsultantListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
		}

		@Override
		public void onLoadingFailed(String tag, int position) {
			// Here position is the row position that displayImage passed through showImageOnFail.
			// If the failed image was the big picture and the head URL differs, the head URL is
			// loaded into the same view with type 111 at width 240. A failure of that head load
			// does not match getBig_url, so it is not retried again.
			ImageView head_image = (ImageView) data_list.findViewWithTag(tag);
			if (head_image == null || position < 0 || position >= mLogic.getConsultantList().size()) {
				return;
			}

			int user_id = mLogic.getConsultantList().get(position);
			ConsultantItem item = mLogic.getConsultant().getConsultantMap(
					user_id);
			if (tag.equals(item.getBig_url()) && !tag.equals(item.getUrl())) {
				displayImage(head_image, item.getUrl(), (short) 111,
						240.0F, position);
			}

		}

		@Override
		public void onLoadingComplete(String tag, Bitmap bitmap) {
			ImageView head_image = (ImageView) data_list.findViewWithTag(tag);
			if (head_image != null) {
				head_image.setImageBitmap(bitmap);
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap,
				int imageRes) {
			if (mBitmap == null) {
				imageView.setImageResource(imageRes);
			} else {
				imageView.setImageBitmap(mBitmap);
			}
		}

	}

	/********************** 视频播放 **********************/

	class ConsultantItemListener implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

		private ConsultantItem item;
		private int index;

		public ConsultantItemListener(int index, ConsultantItem item) {
			this.index = index;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// While a video is playing, a tap on the row only stops it. Otherwise the case falls
			// through to item_title_layout and opens the item.
			case R.id.item_layout:
				if (mControllerView != null) {
					onStopController();
					return;
				}
			case R.id.item_title_layout:
				mLogic.onItemClick(index);
				onStopController();
				break;
				
			case R.id.item_video_play_image:
				// 第一个确保完全显示
				if (index == data_list.getFirstVisiblePosition() - 1) {
					View view = data_list.getChildAt(0);
					if (view != null && view.getTop() < data_list.getPaddingTop() - 100) {
						return;
					}
				}
				if (!TextUtils.isEmpty(item.getVideo_intro_url())) {
					MediaControllerView item_video_controller = (MediaControllerView) 
							data_list.findViewWithTag("controller_" + item.getUser_id());
					
					if (item_video_controller != null) {
						ViewHolder mHolder = (ViewHolder)item_video_controller.getTag(R.id.video_view);
						if (mHolder != null) {
							mHolder.item_big_pic_image.setVisibility(View.GONE);
							
							// If this is the controller already playing, the tap toggles pause and
							// shows the play icon only when onPauseVideo returns false. Otherwise
							// the old video is stopped first, then this controller becomes current
							// and is initialised, and playback starts in onPrepared.
							if (mControllerView != null && 
									mControllerView.getTag().equals(item_video_controller.getTag())
								  ) {
								boolean isPlay = mControllerView.onPauseVideo();
								mHolder.item_video_play_image.setVisibility(isPlay?View.GONE:View.VISIBLE);
							} else {
								onStopController();
								mControllerView = item_video_controller;
								item_video_controller.onInitVideo(index, mHolder.item_video, item.getVideo_intro_url(), item.getUser_id());
								mHolder.item_video.setOnCompletionListener(this);
								mHolder.item_video.setOnPreparedListener(this);
								mHolder.item_video_play_image.setVisibility(View.GONE);
							}
						}
						
					}
					return;
				}
				// Rows without an intro video open the item instead of playing.
				mLogic.onItemClick(index);
				break;

			}
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			// When the video finishes, the row goes back to its picture and play icon.
			onStopController();
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			if (mControllerView != null) {
				mControllerView.onStartVideo();
			}
		}

	}

	protected void onScroll(int firstVisibleItem) {
		if (mControllerView != null) {
			// getIndex gives the item index, and adding 1 makes it a list position. Playback stops
			// when that row leaves the visible range: for example, index 3 is position 4, which
			// stops once firstVisibleItem reaches 5. It also stops when the row is at the top with
			// more than 100 px scrolled above the padding.
			int start = mControllerView.getIndex()+1;
			if (start < firstVisibleItem 
					|| start > data_list.getLastVisiblePosition()) {
				onStopController();
			} else if (start == firstVisibleItem) {
				View view = data_list.getChildAt(0);
				if (view != null && view.getTop() < data_list.getPaddingTop() - 100) {
					onStopController();
				}
			} 
		}
	}

	/**
	 * Restores the picture and play icon of the row that was playing and clears mControllerView.
	 * It does nothing when no video is playing, so callers may call it at any time.
	 */
	protected void onStopController() {
		if (mControllerView != null) {
			mControllerView.onStopVideo();
			ViewHolder mHolder = (ViewHolder)mControllerView.getTag(R.id.video_view);
			if (mHolder != null) {
				mHolder.item_big_pic_image.setVisibility(View.VISIBLE);
				mHolder.item_video_play_image.setVisibility(View.VISIBLE);
			}
			mControllerView = null;
		}
	}

}
