/*
 * Screen where the user gives a star rating to the person in the invite and chooses whether to
 * follow them. The activity binds the views and forwards taps to UserVoteLogic, which holds the
 * invite, sends the request and owns the broadcast receiver. UserVoteReceiver hands the reply back
 * to the logic, which closes the progress dialog and, on success, finishes this screen. The back
 * key and the back button both set the invite manager idle before leaving.
 */
package com.i366.com.video.uservote;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.dialog.ProgressDialog;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;

import org.i366.system.AndroidSystem;

public class UserVoteActivity extends MyActivity {
	// 标题
	private ImageView head_image;
	private TextView name_text, follow_text;
	// 内容
	private RatingBar scoreRatingBar;
	// 操作进度
	private ProgressDialog mProgressDialog;
	// 监听
	private VoteListener listener;
	// 逻辑
	private UserVoteLogic mLogic;

	/**
	 * Follow choice sent with the stars as 1 or 0; it starts true and each tap on follow_text
	 * flips it.
	 */
	private boolean isFollow = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 沉浸式状态
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		// The layout must be set before init, because init looks up every view by id.
		setContentView(R.layout.activity_user_vote);
		init(isStatus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Marks the invite idle, then still passes the key on so the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mLogic.onSetStartsIdle();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The receiver was registered in onInitData; unregistering it here stops replies from
		// reaching a closed screen.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}

	private void init(boolean isStatus) {
		ImageView status_bar_image = (ImageView) findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus ? View.VISIBLE : View.GONE);
		head_image = (ImageView) findViewById(R.id.head_image);
		name_text = (TextView) findViewById(R.id.name_text);
		follow_text = (TextView) findViewById(R.id.follow_text);
		scoreRatingBar = (RatingBar) findViewById(R.id.counselor_reputation_rbar);
		listener = new VoteListener();
		findViewById(R.id.complete_text).setOnClickListener(listener);
		findViewById(R.id.back_text).setOnClickListener(listener);
		follow_text.setOnClickListener(listener);
		scoreRatingBar.setOnRatingBarChangeListener(listener);
		// The views and the listener must exist before UserVoteLogic is built, since onInitData at
		// once calls onShowName and displayImage, which use name_text, head_image and listener.
		mProgressDialog = new ProgressDialog(this, listener);
		mLogic = new UserVoteLogic(this);
		mLogic.onInitData();
		// 关注
		isFollow = true;
	}

	protected void onShowName(String name) {
		name_text.setText(name);
	}

	protected void displayImage(String path) {
		// The cache key joins the path and 640, so a path of a.jpg is cached as a.jpg_640; the
		// loader reports back through listener, which sets the bitmap on head_image.
		ImageOptions options = new ImageOptions.Builder()
				.setKey(path + "_" + 640)
				.setPictureType(ImageOptions.PictureType.PREVIEW).setTag(path).setUri(path)
				.setRoundPixels(640)
				.setDstName(NetworkData.TcpPicAddress)
				.setDstPort(NetworkData.TcpPicPort)
				.setType((short) 111)
				.setShowWidth(240.0F)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(head_image, options, listener);
	}

	protected void onShowProgressDialog() {
		mProgressDialog.showDialog("", R.string.audir_processing);
	}

	protected void onCancelProgressDialog() {
		mProgressDialog.cancelDialog();
	}

	protected boolean isShowing() {
		return mProgressDialog.isShowing();
	}

	class VoteListener implements View.OnClickListener,
			RatingBar.OnRatingBarChangeListener,
			ProgressDialog.CancelListener, ImageLoadingListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_text:
				mLogic.onSetStartsIdle();
				finish();
				break;
			case R.id.follow_text:
				// Only the icon changes here; the choice is read from isFollow when the rating is
				// submitted.
				isFollow = !isFollow;
				if (isFollow) {
					follow_text
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.follow_yes_icon, 0, 0, 0);
				} else {
					follow_text
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.follow_on_icon, 0, 0, 0);
				}
				break;
			case R.id.complete_text:
				// getRating returns a float and the cast drops the fraction, so 3.5 stars send 3.
				int light_num = (int) scoreRatingBar.getRating();
				mLogic.onSubmit(light_num, isFollow);
				break;
			default:
				break;
			}
		}

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
		}

		@Override
		public void onCancel(String tag) {
			// Only hides the dialog; the request already sent is not withdrawn, and its reply is
			// still handled while the receiver stays registered.
			mProgressDialog.cancelDialog();
		}

		@Override
		public void onLoadingStarted(String tag, int imageStratRes) {
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {
		}

		@Override
		public void onLoadingFailed(String tag, int imageFailRes) {
		}

		@Override
		public void onLoadingComplete(String tag, Bitmap loadedImage) {
			head_image.setImageBitmap(loadedImage);
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap,
				int imageRes) {
			// A null default bitmap leaves head_image as it was.
			if (mBitmap != null) {
				head_image.setImageBitmap(mBitmap);
			}
		}

	}

}
