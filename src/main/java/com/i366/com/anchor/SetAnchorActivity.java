/*
 * Shows the anchor's own profile page: a square header photo, stats texts, photo and gift grids, a
 * video preview and a service switch. A single SetAnchorListener receives every click, slip,
 * image-load, menu and dialog event and hands the real work to SetAnchorLogic. SetAnchorLogic
 * pushes values back through the onShow*, onNotify* and display* methods. init must build mLogic
 * before the adapters, because both adapters wrap lists owned by the logic, and onInitData runs
 * last once every view exists. onRestart re-reads the cached data, and onDestroy unregisters the
 * receiver that onInitData registered.
 */
package com.i366.com.anchor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;
import com.i366.com.anchor.edit.AnchorEditActivity;
import com.i366.com.anchor.record.AnchorRecordActivity;
import com.i366.com.anchor.square.AnchorSquareActivity;
import com.i366.com.anchor.week.AnchorWeekActivity;
import com.i366.com.upload.pic.BitmapMenu;
import com.i366.dialog.PromptDialog;
import com.i366.imageloader.ImageLoader;
import com.i366.imageloader.ImageLoadingListener;
import com.i366.imageloader.ImageOptions;
import com.i366.net.NetworkData;
import com.i366.view.SlipButton;

import org.i366.system.AndroidSystem;

/**
 * 主播 V主页
 * 
 */
public class SetAnchorActivity extends MyActivity {
	private ImageView anchor_head_image;
	private TextView name_text, level_text, charm_text, gift_size_text,money_text;
	private TextView mood_text,week_score_text,follow_text;// 心情,周荣誉,粉丝数
	private GridView photo_grid, gift_grid;
	/**
	 * Both adapters display ArrayList instances owned by mLogic, so any change to those lists
	 * needs the matching onNotify call.
	 */
	private AnchorPhotoAdapter mPhotoAdapter;
	private AnchorGiftAdapter mGiftAdapter;
	private SetAnchorListener listener;
	private SetAnchorLogic mLogic;
	private BitmapMenu mBitmapMenu;
	private PromptDialog mPromptDialog;
	private ImageView video_image;
	/**
	 * Left means the service flag is 0 and right means it is 1, following onShowService and
	 * SetAnchorLogic.onServiceChanged.
	 */
	private SlipButton video_slip;//视频开关
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Whether translucent status was applied decides whether the status bar spacer image is
		// shown.
		boolean isStatus=AndroidSystem.getIntent().setTranslucentStatus(this);
		setContentView(R.layout.fragment_set_anchor);
		init(isStatus);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes and result codes from the pickers and child screens are all interpreted in
		// SetAnchorLogic.
		mLogic.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning from another screen redraws from the consultant data cached on the
		// application, which child screens may have changed.
		mLogic.onSetConsultantInfo();
	}

	@Override
	protected void onDestroy() {
		video_slip.recycle();
		// Pairs with the registration in onInitData. Skipping it would leave the receiver bound to
		// a dead activity.
		mLogic.onUnRegisterReceiver();
		super.onDestroy();
	}
	/**
	 * 初始化布局
	 */
	private void init(boolean isStatus) {
		ImageView status_bar_image=(ImageView)findViewById(R.id.status_bar_image);
		status_bar_image.setVisibility(isStatus?View.VISIBLE:View.GONE);
		RelativeLayout anchor_head_layout = (RelativeLayout) findViewById(R.id.anchor_head_layout);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) anchor_head_layout
				.getLayoutParams();
		// Setting the header height to the screen width makes the header square. For example, a
		// 1080-pixel-wide screen gives a 1080-pixel-tall header.
		params.height = metrics.widthPixels;
		anchor_head_layout.setLayoutParams(params);
		anchor_head_image = (ImageView) findViewById(R.id.anchor_head_image);
		video_image = (ImageView) findViewById(R.id.video_image);
		name_text = (TextView) findViewById(R.id.name_text);
		level_text = (TextView) findViewById(R.id.level_text);
		charm_text = (TextView) findViewById(R.id.charm_text);
		follow_text=(TextView)findViewById(R.id.follow_text);
		mood_text = (TextView) findViewById(R.id.mood_text);
		photo_grid = (GridView) findViewById(R.id.photo_grid);
		// A transparent selector removes the default grid highlight on press.
		photo_grid.setSelector(new ColorDrawable(0));
		money_text=(TextView)findViewById(R.id.money_text);
		week_score_text = (TextView) findViewById(R.id.week_score_text);
		
		video_slip = (SlipButton) findViewById(R.id.video_slip);
		gift_size_text = (TextView) findViewById(R.id.gift_size_text);
		gift_grid = (GridView) findViewById(R.id.gift_grid);
		gift_grid.setSelector(new ColorDrawable(0));
		listener = new SetAnchorListener();
		findViewById(R.id.back_text).setOnClickListener(listener);
		findViewById(R.id.money_layout).setOnClickListener(listener);
		findViewById(R.id.mood_layout).setOnClickListener(listener);
		findViewById(R.id.week_score_layout).setOnClickListener(listener);
		findViewById(R.id.video_msg_text).setOnClickListener(listener);
		findViewById(R.id.edit_video_image).setOnClickListener(listener);
		anchor_head_image.setOnClickListener(listener);
		video_slip.setOnChangedListener(listener);
		photo_grid.setOnItemClickListener(listener);
		gift_grid.setOnItemClickListener(listener);
		mBitmapMenu = new BitmapMenu(this, listener);
		mPromptDialog = new PromptDialog(this, listener);
		// mLogic must exist before the adapters are built, because they are constructed on its
		// getPathList and getGiftList lists.
		mLogic = new SetAnchorLogic(this);
		mPhotoAdapter = new AnchorPhotoAdapter(this, mLogic.getPathList(), 3,
				photo_grid);
		photo_grid.setAdapter(mPhotoAdapter);
		mGiftAdapter = new AnchorGiftAdapter(this, mLogic.getGiftList(),
				gift_grid);
		gift_grid.setAdapter(mGiftAdapter);
		// Runs last: it registers the receiver, fills every view from cached data and requests
		// fresh info.
		mLogic.onInitData();
	}

	protected void onShowLevel(int right) {
		level_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, right, 0);
	}

	protected void onShowName(String name) {
		name_text.setText(name);
	}

	protected void onShowCharm(String charm) {
		charm_text.setText(charm);
	}
	protected void onShowFollow(String follow){
		follow_text.setText(follow);
	}
	
	protected void onShowMood(String mood) {
		mood_text.setText(mood);
	}
	protected void onShowMoney(String money){
		money_text.setText(money);
	}
	protected void onShowWeekScore(String week_score) {
		week_score_text.setText(week_score);
	}

	protected void onShowGiftSize(String gift_size) {
		gift_size_text.setText(gift_size);
	}

	protected void onShowService(boolean is_service) {
		video_slip.setIsLeft(is_service);
	}
	
	protected void onNotifyPhotoSetChanged() {
		this.mPhotoAdapter.notifyDataSetChanged();
	}
	
	protected void onNotifyGiftSetChanged() {
		this.mGiftAdapter.notifyDataSetChanged();
	}
	
	protected void displayImage(String path) {
		// The key and tag get an "_read" suffix, so this head load has its own cache key. In
		// onLoadingComplete, every tag other than "video_image" is drawn into the head image.
		ImageOptions options=new ImageOptions.Builder().setKey(path+"_read").setPictureType(ImageOptions.PictureType.PREVIEW).setTag(path+"_read").setUri(path).setDstName(NetworkData.TcpPicAddress).setDstPort(NetworkData.TcpPicPort).setShowWidth(200.0F).setRoundPixels(640).setType((short)111).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(anchor_head_image, options, listener);
	}

	protected void displayVideoImage(String path) {
		// The tag "video_image" is the value onLoadingComplete checks to send the bitmap to the
		// video preview.
		ImageOptions options=new ImageOptions.Builder().setKey(path).setPictureType(ImageOptions.PictureType.PREVIEW).setTag("video_image").setUri(path).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(video_image, options, listener);
	}

	protected void onShowBitmapMenu() {
		// The "pic" tag makes onMenuItemClick use the album request codes 20013 and 20014 instead
		// of the head codes.
		mBitmapMenu.showMenu("pic");
	}

	class SetAnchorListener implements View.OnClickListener, SlipButton.OnChangedListener,
			ImageLoadingListener, AdapterView.OnItemClickListener,
			BitmapMenu.OnMenuItemClickListener, PromptDialog.OnPromptListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_text:
				finish();
				break;
			case R.id.anchor_head_image:
				// The "head" tag routes the menu choice to request codes 20011 and 20012.
				mBitmapMenu.showMenu("head");
				break;
			case R.id.money_layout:// 广场
				startActivity(new Intent(SetAnchorActivity.this,AnchorSquareActivity.class));
				break;
			case R.id.edit_video_image://编辑主播录像
				// Opens the recorder screen with the current video URLs, using request 1.
				mLogic.onGotAnchorRecorder();
				break;
			case R.id.mood_layout:
				// Request 1 goes to the else branch of SetAnchorLogic.onActivityResult, where
				// result 10004 refreshes the mood text.
				startActivityForResult(new Intent(SetAnchorActivity.this,
						AnchorEditActivity.class), 1);
				break;
			case R.id.week_score_layout:// 周荣誉
				startActivity(new Intent(SetAnchorActivity.this,
						AnchorWeekActivity.class));
				break;
			case R.id.video_msg_text:// 视频留言
				startActivity(new Intent(SetAnchorActivity.this,
						AnchorRecordActivity.class));
				break;
			default:
				break;
			}

		}

		@Override
		public void onSlipChanged(View v, boolean isLeft) {
			// Sliding left turns the service setting to 0 at once. Sliding right only takes effect
			// after the user confirms in the prompt dialog.
			if (isLeft) {
				mLogic.onServiceChanged(isLeft);
			} else {
				mPromptDialog.showDialog("", R.string.service_open_content,
						R.string.cancel_text, R.string.ok_text);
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
			// Only two image loads use this listener, so any tag other than "video_image" belongs
			// to the head image.
			if (tag.equals("video_image")) {
				video_image.setImageBitmap(loadedImage);
			}else{
				anchor_head_image.setImageBitmap(loadedImage);	
			}
		}

		@Override
		public void onLoadingDefault(ImageView imageView, Bitmap mBitmap,
				int imageRes) {
			// With no bitmap, only the head image falls back to a placeholder. The video preview
			// keeps whatever it showed before.
			if (mBitmap != null) {
				imageView.setImageBitmap(mBitmap);
			} else {
				if (imageView == anchor_head_image) {
					imageView.setImageResource(R.drawable.create_head_icon);
				}

			}
		}

		@Override
		public void onProgressUpdate(String tag, int offset, int len) {

		}

		/**
		 * 点击图片、礼物
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Both grids share this listener, so the parent's id tells photo taps from gift taps.
			switch (parent.getId()) {
			case R.id.photo_grid:
				mLogic.onItemClickPhoto(position);
				break;
			case R.id.gift_grid:
				mLogic.onItemClickGift(position);
				break;
			default:
				break;
			}

		}

		@Override
		public void onMenuItemClick(String tag, int index) {
			// Menu index 0 and index 1 use different codes because SetAnchorLogic handles them
			// differently. Results for 20011 and 20013 are read from the returned data Uri, and
			// results for 20012 and 20014 are read from FileLogic.PIC_FILE_TEMP after RESULT_OK.
			if (tag.equals("head")) {// 更换头像
				if (index == 0) {
					mBitmapMenu.onGotTakePicture(SetAnchorActivity.this,
							20011);
				} else if (index == 1) {
					mBitmapMenu.onGotTakePhoto(SetAnchorActivity.this,
							20012);
				}
			} else if (tag.equals("pic")) {// 添加到相册
				if (index == 0) {
					mBitmapMenu.onGotTakePicture(SetAnchorActivity.this,
							20013);
				} else if (index == 1) {
					mBitmapMenu.onGotTakePhoto(SetAnchorActivity.this,
							20014);
				}
			}
		}

		@Override
		public void onPromptLeftListener(String tag) {
			mPromptDialog.cancelDialog();
			// Cancelling puts the slip back to the left, because the user had dragged it right and
			// nothing was saved.
			onShowService(true);
		}

		@Override
		public void onPromptRightListener(String tag) {
			mPromptDialog.cancelDialog();
			// Confirming stores is_service as 1 and sends the update.
			mLogic.onServiceChanged(false);
		}

	}
}
