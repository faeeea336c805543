/*
 * Shows an anchor's profile screen: a square head area holding either a large photo or an intro
 * video, several text fields, a photo grid and a gift grid. onCreate inflates the layout and wires
 * the views, then hands control to AnchorInfoLogic. The logic pushes data back through the
 * protected onShow, displayImage and notify methods. A single inner listener object takes every
 * click, grid tap, image-loader callback, dialog cancel and video prepare or completion event, and
 * forwards most of them to the logic. Because onPause and onDestroy call the logic directly, init
 * must have created it first.
 */
package com.i366.com.anchor.info;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.com.anchor.AnchorGiftAdapter;
import com.i366.com.anchor.AnchorPhotoAdapter;
import com.i366.dialog.ProgressDialog;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

import org.i366.system.AndroidSystem;

/**
 * 女神详情
 */
public class AnchorInfoActivity extends MyActivity {

	// 控件
	private TextView invite_text;
	private ImageView anchor_head_image;
	private TextView name_text;
	private TextView level_text;
	private TextView follow_text;
	private TextView charm_text;
	private TextView mood_text;
	private FrameLayout photo_layout;
	private GridView photo_grid;
	private TextView gift_size_text;
	private GridView gift_grid;

	private ImageView video_play_image;
	private VideoView item_video;

	// 适配器
	private AnchorPhotoAdapter mPhotoAdapter;
	private AnchorGiftAdapter mGiftAdapter;

	// 监听器
	private AnchorInfoListener listener;
	// 进程框
	private ProgressDialog mProgressDialog;
	// 逻辑类
	private AnchorInfoLogic mLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The return value says whether a translucent status bar was applied, and init uses it to
		// show or hide the status bar spacer image.
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_anchor_info);
		// init has to run after setContentView, because every findViewById inside it depends on
		// the inflated layout.
		init(isStatus);
	}

	@Override
	protected void onDestroy() {
		// 注销广播
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 显示头像并停止视频
		anchor_head_image.setVisibility(View.VISIBLE);
		// onStopVideo hides the VideoView, stops playback and shows the play button again only
		// when an intro video URL exists, so the screen is back in its preview state when the user
		// returns.
		mLogic.onStopVideo();
	}

	private void init(boolean isStatus) {
		// 添加状态栏
		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		// 女神头像处理
		RelativeLayout anchor_head_layout = (RelativeLayout) findViewById(R.id.anchor_head_layout);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) anchor_head_layout.getLayoutParams();
		// Giving the head area a height equal to the screen width makes it square; on a
		// 1080-pixel-wide screen it becomes 1080 by 1080. The cast requires the parent of
		// anchor_head_layout to be a LinearLayout.
		params.height = metrics.widthPixels;
		anchor_head_layout.setLayoutParams(params);
		anchor_head_image = (ImageView) findViewById(R.id.anchor_head_image);
		video_play_image = (ImageView) findViewById(R.id.video_play_image);
		item_video = (VideoView) findViewById(R.id.item_video);

		// 女神信息
		invite_text = (TextView) findViewById(R.id.invite_text);
		name_text = (TextView) findViewById(R.id.name_text);
		level_text = (TextView) findViewById(R.id.level_text);
		charm_text = (TextView) findViewById(R.id.charm_text);
		follow_text = (TextView) findViewById(R.id.follow_text);
		mood_text = (TextView) findViewById(R.id.mood_text);

		photo_layout = (FrameLayout) findViewById(R.id.photo_layout);
		photo_grid = (GridView) findViewById(R.id.photo_grid);
		// A fully transparent ColorDrawable used as the selector removes the visible highlight on
		// tapped grid cells.
		photo_grid.setSelector(new ColorDrawable(0));

		gift_size_text = (TextView) findViewById(R.id.gift_size_text);
		gift_grid = (GridView) findViewById(R.id.gift_grid);
		gift_grid.setSelector(new ColorDrawable(0));

		// 设置监听器
		listener = new AnchorInfoListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.report_text).setOnClickListener(listener);
		// 首先获取焦点
		anchor_head_image.requestFocus();
		anchor_head_image.setFocusableInTouchMode(true);
		invite_text.setOnClickListener(listener);
		follow_text.setOnClickListener(listener);
		video_play_image.setOnClickListener(listener);
		photo_grid.setOnItemClickListener(listener);
		gift_grid.setOnItemClickListener(listener);

		// The listener also acts as the dialog's CancelListener, so a cancel ends up in onCancel
		// below.
		mProgressDialog = new ProgressDialog(this, listener);

		item_video.setOnCompletionListener(listener);
		item_video.setOnPreparedListener(listener);
		// 设置逻辑类
		mLogic = new AnchorInfoLogic(this, item_video);

		// The adapters hold the logic's own list objects, and the logic refills those same lists,
		// so the grids show new data after onNotifyPhotoSetChanged or onNotifyGiftSetChanged.
		mPhotoAdapter = new AnchorPhotoAdapter(this, mLogic.getPathList(), 0, photo_grid);
		photo_grid.setAdapter(mPhotoAdapter);
		mGiftAdapter = new AnchorGiftAdapter(this, mLogic.getGiftList(), gift_grid);
		gift_grid.setAdapter(mGiftAdapter);

		// 初始化数据
		mLogic.onInitData();
	}

	/**
	 * 设置女神昵称
	 * 
	 * @param name
	 */
	protected void onShowName(String name) {
		name_text.setText(name);
	}

	/**
	 * 设置女神等级
	 * 
	 * @param right
	 */
	protected void onShowLevel(int right) {
		// right is a drawable resource id placed to the right of the text; 0 places no drawable
		// there.
		level_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, right, 0);
	}

	/**
	 * 设置女神魅力
	 * 
	 * @param charm
	 */
	protected void onShowCharm(String charm) {
		charm_text.setText(charm);
	}

	/**
	 * 设置女神关注数
	 * 
	 * @param follow
	 */
	protected void onShowFollowNum(String follow) {
		follow_text.setText(follow);
	}
	
	/**
	 * 设置女神是否关注了
	 */
	protected void onShowFollow(boolean isFollow) {
		// Only the left drawable changes: the yes icon when following and the on icon otherwise.
		follow_text.setCompoundDrawablesWithIntrinsicBounds(isFollow ? R.drawable.follow_yes_icon
				: R.drawable.follow_on_icon, 0, 0, 0);
	}

	/**
	 * 设置女神心情
	 * 
	 * @param mood
	 */
	protected void onShowMood(String mood) {
		mood_text.setText(mood);
	}

	/**
	 * 设置礼物数量
	 * 
	 * @param gift_size
	 */
	protected void onShowGiftSize(String gift_size) {
		gift_size_text.setText(gift_size);
	}

	/**
	 * 照片数据改变
	 * 
	 */
	protected void onNotifyPhotoSetChanged() {
		mPhotoAdapter.notifyDataSetChanged();
		// With no photos the whole photo section collapses, rather than showing an empty grid.
		if (mPhotoAdapter.getCount() > 0) {
			photo_layout.setVisibility(View.VISIBLE);
		} else {
			photo_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 礼物数据改变
	 * 
	 */
	protected void onNotifyGiftSetChanged() {
		mGiftAdapter.notifyDataSetChanged();
	}

	/**
	 * 加载大图
	 * 
	 * @param path 大图URL
	 * @param tag 头像URL
	 */
	protected void displayImage(String path, String tag, short type, float showWidth) {
		// The path serves as both the cache key and the URI. The tag is passed through so
		// onLoadingFailed can retry with it. type is also given to showImageOnFail.
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(tag)
				.setUri(path)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setShowWidth(showWidth)
				.setType(type)
				.showImageOnFail(type)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
		// The result arrives through the listener callbacks, which set the bitmap on
		// anchor_head_image.
		ImageLoader.getInstance().displayImage(anchor_head_image, options, listener);
	}

	/**
	 * 加载视频预览图
	 * 
	 * @param path
	 */
	protected void displayVideoImage(String path) {
		// Unlike displayImage, this sets no server address, port, width or type, and it uses the
		// path as its own tag.
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path)
				.setPictureType(ImageOptions.PictureType.PREVIEW)
				.setTag(path)
				.setUri(path)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisc(true)
				.build();
		ImageLoader.getInstance().displayImage(anchor_head_image, options, listener);
	}

	/**
	 * 邀请视频
	 * 
	 * @param isInvite
	 */
	protected void onShowInvite(boolean isInvite) {
		if (isInvite) {
			invite_text.setBackgroundResource(R.color.text_fa5687);
			invite_text.setClickable(true);
		} else {
			invite_text.setBackgroundResource(R.color.text_7a7a7a);
			// Besides the grey background, setClickable(false) keeps taps from reaching onClick,
			// so onInvite runs only while inviting is allowed.
			invite_text.setClickable(false);
		}
	}

	/**
	 * 展示进程框
	 * 
	 * @param resid
	 */
	protected void onShowProgressDialog(int resid) {
		// The title is empty, so only the string resource is shown.
		mProgressDialog.showDialog("", resid);
	}

	/**
	 * 注销进程框
	 */
	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}

	/**
	 * 是否显示进程框
	 * 
	 * @return
	 */
	protected boolean isShowing() {
		return mProgressDialog.isShowing();
	}

	/**
	 * 改变Video播放状态
	 * 
	 * @param visibility
	 *            , 可见性
	 */
	protected void onShowVisibility(int visibility) {
		// Only the play button changes here; the logic sets the VideoView's own visibility.
		video_play_image.setVisibility(visibility);
	}

	/**
	 * 内部监听器类
	 */
	class AnchorInfoListener implements View.OnClickListener, AdapterView.OnItemClickListener, ImageLoadingListener,
			ProgressDialog.CancelListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			// Views not listed here are ignored.
			switch (v.getId()) {
			case R.id.back_text: // 返回
				AnchorInfoActivity.this.finish();
				break;
			case R.id.invite_text: // 邀请
				mLogic.onInvite();
				break;
			case R.id.video_play_image: // 视频
				mLogic.onPlayVideo();
				break;
			case R.id.follow_text: // 女神关注
				mLogic.onFollow();
				break;
			case R.id.report_text: // 举报
				mLogic.onReport();
				break;
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.widget.AdapterView.OnItemClickListener#onItemClick(android
		 * .widget.AdapterView, android.view.View, int, long)
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Both grids share this listener, so it dispatches on the parent's id. position
			// indexes into the logic's photo or gift list.
			switch (parent.getId()) {
			case R.id.photo_grid: // 照片
				mLogic.onItemClickPhoto(position);
				break;
			case R.id.gift_grid: // 礼物墙
				mLogic.onItemClickGift(position);
				break;
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.i366.imageloader.ImageLoadingListener#onLoadingStarted(java.
		 * lang.String, int)
		 */
		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.i366.imageloader.ImageLoadingListener#onLoadingFailed(java.lang
		 * .String, int)
		 */
		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
			// 加载失败时用类型111重新加载
			if (imageFailRes != 111) {
				// The retry uses the tag as the new path. In onSetConsultantInfo the tag is the
				// head URL, so a failed large photo is replaced by that URL at width 240 with type
				// 111. The guard stops further retries once a failure reports 111.
				displayImage(tag, tag, (short) 111, 240.0f);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.i366.imageloader.ImageLoadingListener#onLoadingComplete(java.
		 * lang.String, android.graphics.Bitmap)
		 */
		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			// Used for both the large photo and the video preview, since both loads target
			// anchor_head_image.
			anchor_head_image.setImageBitmap(loadedImage);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.i366.imageloader.ImageLoadingListener#onLoadingDefault(android.
		 * widget.ImageView, android.graphics.Bitmap, int)
		 */
		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap, int imageRes) {
			// A null default bitmap leaves whatever image is currently shown.
			if (mBitmap != null) {
				anchor_head_image.setImageBitmap(mBitmap);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.i366.imageloader.ImageLoadingListener#onProgressUpdate(java.
		 * lang.String, int, int)
		 */
		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.i366.dialog.ProgressDialog.CancelListener#onCancel(java.lang.
		 * String)
		 */
		@Override
		public void onCancel(String tag) {
			// 注销进程框
			mProgressDialog.cancelDialog();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.media.MediaPlayer.OnCompletionListener#onCompletion(android.
		 * media.MediaPlayer)
		 */
		@Override
		public void onCompletion(MediaPlayer mp) {
			anchor_head_image.setVisibility(View.VISIBLE);
			video_play_image.setVisibility(View.VISIBLE);
			// The preview and play button come back first, then onStopVideo clears the VideoView
			// and resets isPlaying so the next tap starts from the beginning.
			mLogic.onStopVideo();
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// The preview stays visible until the video is ready, and only then is it swapped for
			// the video and playback started.
			anchor_head_image.setVisibility(View.GONE);
			video_play_image.setVisibility(View.GONE);
			item_video.start();
		}

	}

}
