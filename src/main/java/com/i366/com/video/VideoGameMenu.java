/*
 * Shows rock-paper-scissors choice buttons in a popup and a round status bar for the local player
 * and the other user. Each player's flag is 1 while in the round and 0 after quitting, and status
 * is their bitwise OR. While status is nonzero, the status bar shows and choice clicks are
 * ignored. At 0, the buttons return and a click reports 1, 2 or 3 to OnGameClickListener. The
 * popup appears 300 ms after construction and is dismissed when the choice layout leaves its
 * window.
 */
package com.i366.com.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

import org.i366.log.I366Toast;
import org.i366.logic.PictureLogic;

/*猜拳菜单*/
public class VideoGameMenu {

	public static final int select_rock = 1;
	public static final int select_paper = 2;
	public static final int select_scissors = 3;
	private Activity mActivity;
	private PopupWindow popupWindow;
	private View select_layout;
	private View game_status;
	private TextView game_round_text; // 对战轮次
	private ImageView select_rock_image, select_scissors_image,
			select_paper_image; // 选择按钮
	private OnGameClickListener mListener; // 猜拳回调
	private int mine_status;
	private int user_status; // 判断猜拳状态 1参与 0退出
	private int status; // 退出状态
	private ImageView mine_head_image, user_head_image; // 我的头像 user头像
	private boolean isConsult; //是否属于求检，因此菜单布局会有所不同
	private I366Toast mToast;
	private VideoGameListener listener;
	private PicInfo mPicInfo;

	public VideoGameMenu(Activity mActivity, View game_status,
			View select_layout, OnGameClickListener mListener,PicInfo mPicInfo,boolean isConsult) {
		this.mActivity = mActivity;
		this.game_status = game_status;
		this.select_layout = select_layout;
		this.mListener = mListener;
		this.isConsult = isConsult;
		this.mPicInfo = mPicInfo;
		mToast = I366Toast.getToast(mActivity);
		init();
	}

	private void init() {
		game_round_text = (TextView) game_status
				.findViewById(R.id.game_round_text);
		mine_head_image = (ImageView) game_status
				.findViewById(R.id.mine_head_image);
		user_head_image = (ImageView) game_status
				.findViewById(R.id.user_head_image);
		select_rock_image = (ImageView) select_layout
				.findViewById(R.id.select_rock_image);
		select_scissors_image = (ImageView) select_layout
				.findViewById(R.id.select_scissors_image);
		select_paper_image = (ImageView) select_layout
				.findViewById(R.id.select_paper_image);
		listener = new VideoGameListener();
		select_rock_image.setOnClickListener(listener);
		select_scissors_image.setOnClickListener(listener);
		select_paper_image.setOnClickListener(listener);
		initMenu();
	}

	private void initMenu() {
		// The popup is built with select_layout, but setContentView then replaces that with the
		// inflated menu_video_game view; select_layout serves as the anchor for showing it.
		popupWindow = new PopupWindow(select_layout,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true); // 设置可允许在PopupWindow外触摸.
		// A transparent background combined with setOutsideTouchable lets touches outside close
		// the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		View view = View.inflate(mActivity, R.layout.menu_video_game, null);
		popupWindow.setContentView(view); // 设置内容视图
		// The 300 ms delay gives select_layout a measured height and a window token. Showing
		// against a finishing activity or an unattached view would throw, hence the early return.
		select_layout.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mActivity.isFinishing() || select_layout.getWindowToken() == null) {
					return;
				}
				popupWindow.setFocusable(true);
				popupWindow.update();
				int y;
				// Distance from the bottom edge is the layout height plus 20dp for the consult
				// layout, or plus 80dp otherwise.
				if (isConsult) {
					y = select_layout.getHeight()
							+ PictureLogic.getIntent().dip2px(mActivity, 20);
				}else {
					y = select_layout.getHeight()
							+ PictureLogic.getIntent().dip2px(mActivity, 80);
				}
				popupWindow.showAtLocation(select_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, y);
			}
		}, 300);
		select_layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Dismissing when the anchor leaves its window keeps the popup from outliving its
				// screen.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
	}

	/* 状态更改 */
	private void onSetGameStatus() {
		// With 1|0 = 1, the round stays up while either player is still in; only 0|0 = 0 cancels
		// it.
		status = mine_status | user_status;
		if (status == 0) { // 表示双方都取消
			// 取消本轮次
			game_status.setVisibility(View.GONE);
			if (isConsult) {
				// 恢复猜拳
				onSetClickable();
				select_layout.setVisibility(View.VISIBLE);
			}else {
				onSetGameButton(true);
			}
		} else {
			game_status.setVisibility(View.VISIBLE);
			if (isConsult) {
				select_layout.setVisibility(View.GONE);
			}else {
				onSetGameButton(false);
			}
		}
	}

	/**
	 * Gray icons do not disable clicks, since onClick already ignores them while status is
	 * nonzero. Colored icons also make the buttons clickable again.
	 */
	private void onSetGameButton(boolean isGame) {// false 不参与游戏
		if (!isGame) {
			select_rock_image.setImageResource(R.drawable.select_party_rock_gray_icon);
			select_scissors_image.setImageResource(R.drawable.select_party_scissors_gray_icon);
			select_paper_image.setImageResource(R.drawable.select_party_paper_gray_icon);
		}else {
			select_rock_image.setImageResource(R.drawable.select_party_rock_icon);
			select_scissors_image.setImageResource(R.drawable.select_party_scissors_icon);
			select_paper_image.setImageResource(R.drawable.select_party_paper_icon);
			onSetClickable();
		}
	}

	/* 是否可以重新选择 */
	public void onSetClickable() {
		select_rock_image.setClickable(true);
		select_scissors_image.setClickable(true);
		select_paper_image.setClickable(true);
	}

	/* 是否可以重新选择--禁用 */
	private void onSetClickableGone() {
		select_rock_image.setClickable(false);
		select_scissors_image.setClickable(false);
		select_paper_image.setClickable(false);
	}

	/* 设置我的状态 */
	public void onSetMineStatus(int mine_status) {
		this.mine_status = mine_status;
		// A quit shows a toast, and the head image switches between the close icon for 0 and the
		// avatar for 1.
		if (mine_status == 0) {
			mToast.showToast("退出本轮游戏");
		}
		displayImage(mine_head_image, mPicInfo.mine_url, mPicInfo.mine_type,
				"mine_url", mine_status == 1);
		onSetGameStatus();
	}

	/* 设置user状态 */
	public void onSetUserStatus(int user_status) {
		this.user_status = user_status;
		displayImage(user_head_image, mPicInfo.user_url, mPicInfo.user_type,
				"user_url", user_status == 1);
		onSetGameStatus();
	}

	/* 初始化游戏轮次 */
	public void onInitGameRound(int index) {
		// A new round puts both players back in, so status becomes 1 and choices are ignored until
		// both flags drop to 0.
		game_round_text.setText("第" + index + "轮");
		// 设置 mine_url user_url
		mine_status = user_status = 1;
		displayImage(mine_head_image, mPicInfo.mine_url, mPicInfo.mine_type,
				"mine_url", mine_status == 1);
		displayImage(user_head_image, mPicInfo.user_url, mPicInfo.user_type,
				"user_url", user_status == 1);
		onSetGameStatus();
	}

	/* 显示图片 isGray true 不是灰色 false 灰色 */
	private void displayImage(ImageView head_image, String path, short type,
			String tag, boolean isGray) {
		// A true flag means the player is active. False shows the close icon; true loads the
		// rounded avatar, with the placeholder for empty, failed or pending loads. The tag tells
		// onLoadingComplete which head the bitmap belongs to.
		if (!isGray) {
			head_image.setImageResource(R.drawable.close_game_icon);
		} else {
			ImageOptions options = new ImageOptions.Builder()
					.setKey(path + "_" + 640)
					.setPictureType(ImageOptions.PictureType.PREVIEW)
					.setTag(tag)
					.setUri(path)
					.setRoundPixels(640)
					.setDstName(NetworkData.TcpPicAddress)
					.setDstPort(NetworkData.TcpPicPort)
					.setType(type)
					.setShowWidth(150.0F)
					.showImageForEmptyUri(R.drawable.create_head_icon)
					.showImageOnFail(R.drawable.create_head_icon)
					.showStratImage(R.drawable.create_head_icon)
					.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
					.build();
			ImageLoader.getInstance().displayImage(head_image, options,
					listener);
		}
	}

	public interface OnGameClickListener {
		/*
		 * 猜拳状态，点击后回调,返回值为true触发点击事件
		 * 
		 * @param select guessing 值 1代表石头，2代表布，3剪刀
		 */
		public boolean onGameClick(int select);
	}

	class VideoGameListener implements View.OnClickListener, ImageLoadingListener {
		@Override
		public void onClick(View v) {
			// A button acts only while status is 0. When the callback returns true, all three
			// buttons are disabled until onSetClickable runs.
			switch (v.getId()) {
			case R.id.select_rock_image:
				if (status == 0) {
					boolean isClickable = mListener
							.onGameClick(select_rock);
					if (isClickable)
						onSetClickableGone();
				}
				break;
			case R.id.select_scissors_image:
				if (status == 0) {
					boolean isClickable = mListener
							.onGameClick(select_scissors);
					if (isClickable)
						onSetClickableGone();
				}
				break;
			case R.id.select_paper_image:
				if (status == 0) {
					boolean isClickable = mListener
							.onGameClick(select_paper);
					if (isClickable)
						onSetClickableGone();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {

		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {

		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			// A load can finish after the player has quit, so the flag is checked again to keep a
			// late avatar from covering the close icon.
			if (tag.equals("user_url")) { // user
				if (user_status == 1)
					user_head_image.setImageBitmap(loadedImage);
			} else if (tag.equals("mine_url")) {
				if (mine_status == 1)
					mine_head_image.setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap,
				int imageRes) {
			// Falls back to the resource id when no bitmap is available.
			if (mBitmap != null)
				imageView.setImageBitmap(mBitmap);
			else
				imageView.setImageResource(imageRes);
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {

		}

	}

}
