/*
 * Screen where the user scores a consultation with stars, sees the follower count and chooses
 * whether to follow. The activity binds the views and shows the score as the stars change.
 * VoteLogic holds the invite, sends the review with its service key and owns the receiver.
 * VoteReceiver hands the reply back to the logic, which closes the progress dialog and, on
 * success, finishes this screen. The back key and the back button both set the invite manager idle
 * before leaving.
 */
package com.i366.com.video.vote;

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

public class VoteActivity extends MyActivity {
	// 标题
	private ImageView head_image;
	private TextView name_text, follow_text;
	// 内容
	private RatingBar scoreRatingBar;
	private TextView score_num_text, follow_attention;
	// 操作进度
	private ProgressDialog mProgressDialog;
	// 监听
	private VoteListener listener;
	// 逻辑
	private VoteLogic mLogic;
	// 是否关注
	private boolean isFollow = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 沉浸式状态
		boolean isStatus = AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.activity_vote);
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
		// Undoes the registration done in onInitData so replies stop reaching a closed screen.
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
		score_num_text = (TextView) findViewById(R.id.score_num_text);
		follow_attention = (TextView) findViewById(R.id.follow_attention);
		listener = new VoteListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		follow_attention.setOnClickListener(listener);
		findViewById(R.id.complete_text).setOnClickListener(listener);
		scoreRatingBar.setOnRatingBarChangeListener(listener);
		mProgressDialog = new ProgressDialog(this, listener);
		// The views and the listener are bound first, because onInitData at once calls
		// onShowFollow, onShowName and displayImage.
		mLogic = new VoteLogic(this);
		mLogic.onInitData();
	}

	protected void onShowName(String name) {
		name_text.setText(name);
	}

	/**
	 * follow_text shows the follower count. Its icon is vote_follow_icon when the invite's
	 * bookmark flag is 1 and vote_checkbox_no otherwise, and it is set only here.
	 */
	protected void onShowFollow(String follow, boolean isFollow) {
		follow_text.setText(follow);
		follow_text
				.setCompoundDrawablesWithIntrinsicBounds(
						isFollow ? R.drawable.vote_follow_icon
								: R.drawable.vote_checkbox_no, 0, 0, 0);
	}

	protected void displayImage(String path) {
		// The cache key joins the path and 640, so a.jpg is cached as a.jpg_640; results come back
		// through listener.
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
			case R.id.complete_text:
				// Stars are doubled before rounding, e.g. 4.5 stars give a score of 9.
				float rating = scoreRatingBar.getRating();
				int review_score = Math.round(rating * 2);
				mLogic.onSubmit(review_score, isFollow);
				break;
			case R.id.follow_attention:
				// Only the checkbox icon changes here; isFollow is read when the score is
				// submitted.
				isFollow = !isFollow;
				if (isFollow) {
					follow_attention
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.vote_checkbox_yes, 0, 0, 0);
				} else {
					follow_attention
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.vote_checkbox_no, 0, 0, 0);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			// Ratings below 1 are pushed back to 1, and setRating fires this listener again so the
			// label then reads 2.0 分. A full 5 is written as 10 分 to avoid the float text 10.0 分;
			// other values show twice the stars, so 3.5 gives 7.0 分.
			if (rating < 1) {
				scoreRatingBar.setRating(1);
			} else if (rating == 5) {
				score_num_text.setText("10 分");
			} else {
				score_num_text.setText(2 * rating + " 分");
			}
		}

		@Override
		public void onCancel(String tag) {
			// Only hides the dialog; the review already sent still gets its reply handled while
			// the receiver is registered.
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
