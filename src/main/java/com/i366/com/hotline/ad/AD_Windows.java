/*
 * Shows the HD ad list as a carousel dialog: init builds one image page and one indicator dot per
 * ad, and showAdWindow fills them and shows the dialog. A handler message with what 1 advances the
 * page every 5 seconds while the dialog is showing. Touches pause and resume that timer, and a
 * fling flips pages by hand. showPre and showNext keep indexPage in step with the flipper for the
 * dots. Tapping a page opens I366Live_Ad_Web with that ad's link and title.
 */
package com.i366.com.hotline.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.i366.com.R;
import com.i366.com.main.I366MainData;

import org.i366.data.I366_Data;
import org.i366.loader.I366EmojiCallback;
import org.i366.loader.I366EmojiData;
import org.i366.loader.I366Emoji_Async_Loader;
import org.i366.logic.I366Logic;

public class AD_Windows extends Dialog implements View.OnClickListener,
		GestureDetector.OnGestureListener, View.OnTouchListener {

	private I366Logic i366Logic;
	private I366MainData i366MainData;
	private I366_Data i366Data;
	private ViewFlipper adFlipper;
	private ImageView[] picImgs;
	private ImageView[] dotImgs;
	/**
	 * Set by init; showAdWindow checks it together with maxPage to decide whether to rebuild the
	 * views.
	 */
	private boolean isInitDialog;

	/**
	 * Number of ads when init last ran; indexPage wraps within it.
	 */
	private int maxPage;

	/**
	 * Carries the auto-advance tick (what 1): startAuto posts it and stopAuto removes it.
	 */
	private MyHandler handler = new MyHandler();
	private Animation leftInAnimation;
	private Animation leftOutAnimation;
	private Animation rightInAnimation;
	private Animation rightOutAnimation;
	private GestureDetector detector;
	/**
	 * Index of the highlighted dot, kept in 0..maxPage-1 by showPre and showNext.
	 */
	private int indexPage = 0;

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean isHanlder = false;
		// With zero or one picture there is nothing to flip, so the fling is not consumed.
		if (picImgs.length <= 1) {
			return isHanlder;
		}
		// A finger moving right shows the previous page and one moving left shows the next; equal
		// x values flip nothing but still restart the timer.
		if (e1.getX() < e2.getX()) {
			showPre();
			isHanlder = true;
		} else if (e1.getX() > e2.getX()) {
			showNext();
			isHanlder = true;
		}
		// Restarts the full 5 second wait so an automatic flip does not follow a manual one at
		// once.
		startAuto();
		return isHanlder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pressing pauses auto-advance and lifting or cancelling resumes it, so the carousel does
		// not move under the finger; every event still reaches the detector so onFling can fire.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopAuto();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startAuto();
			break;
		}
		return detector.onTouchEvent(event);
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Ticks that arrive after the dialog is hidden are dropped; each accepted tick
			// advances and posts the next one, giving a 5 second loop.
			if (msg.what == 1 && isShowing()) {
				showNext();
				startAuto();
			}
			super.handleMessage(msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ad_flipper:
			// init adds one page per HD entry in list order, so the displayed child's index is
			// that entry's position; getHDData wraps the index with a modulo.
			int index = adFlipper.getDisplayedChild();
			Ad_Data_Manager.Live_Ad_Data adData = i366Data.getAd_Data_Manager().getHDData(index);
			if (adData != null) {
				String url = adData.getAd_link();
				String title = adData.getAd_title();
				Intent intent = new Intent(getContext(), I366Live_Ad_Web.class);
				intent.putExtra(I366Live_Ad_Web.Key_Url, url);
				intent.putExtra(I366Live_Ad_Web.Key_Title, title);
				getContext().startActivity(intent);
			}
			break;
		case R.id.close_img:
			stopAuto();
			cancel();
			break;
		default:
			break;
		}
	}

	public AD_Windows(Context context, I366MainData i366MainData) {
		super(context, R.style.MYdialog);
		// The application context is an I366_Data, which holds the ad data manager.
		this.i366Data = (I366_Data) context.getApplicationContext();
		this.i366MainData = i366MainData;
		this.i366Logic = new I366Logic(context);
		setCancelable(true);
		setContentView(R.layout.ad_dialog);
		// The views are built later, in init, when showAdWindow first runs.
		this.isInitDialog = false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Gaining focus, for example on returning from the ad web page, restarts auto-advance.
		if (hasFocus)
			startAuto();
		super.onWindowFocusChanged(hasFocus);
	}

	private void init() {
		isInitDialog = true;
		adFlipper = (ViewFlipper) findViewById(R.id.ad_flipper);
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.ad_dot_layout);
		findViewById(R.id.close_img).setOnClickListener(this);
		adFlipper.setOnClickListener(this);

		// Clearing both containers first lets init run again without duplicating pages or dots.
		adFlipper.removeAllViews();
		dotLayout.removeAllViews();
		FrameLayout.LayoutParams picParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		android.widget.LinearLayout.LayoutParams dotParams = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		int size = i366Data.getAd_Data_Manager().getHDSize();
		// Taken from the list at this moment; init runs again only while this stays 0, so later
		// list changes are otherwise not shown.
		maxPage = size;
		picImgs = new ImageView[size];
		dotImgs = new ImageView[size];
		for (int i = 0; i < size; i++) {
			picImgs[i] = (ImageView) View.inflate(getContext(),
					R.layout.ad_dialog_pic_img, null);
			adFlipper.addView(picImgs[i], picParams);

			dotImgs[i] = (ImageView) View.inflate(getContext(),
					R.layout.ad_dialog_dot_img, null);
			// The first dot has no left margin and each later one gets 15 dp, all sharing one
			// params object.
			if (i != 0) {
				dotParams.setMargins(i366Logic.dip2px(15.0F),
						0, 0, 0);
				dotImgs[i].setLayoutParams(dotParams);
			}
			dotLayout.addView(dotImgs[i]);
		}

		// Gestures on the flipper reach onFling through this detector via onTouch.
		detector = new GestureDetector(this);
		adFlipper.setLongClickable(true);
		adFlipper.setOnTouchListener(this);
		// showPre uses left_in with right_out, and showNext uses right_in with left_out.
		leftInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.left_in);
		leftOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.left_out);
		rightInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.right_in);
		rightOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.right_out);
	}

	private void showADPic(ImageView imageView, String url) {
		// The load callback finds the view with findViewWithTag on the filename it receives, so
		// that filename must equal this tag.
		imageView.setTag(url);
		I366Emoji_Async_Loader loader = new I366Emoji_Async_Loader(getContext(),
				i366MainData.getExecutorService(),
				i366MainData.getImageCache());
		// A bitmap returned at once is shown right away; null clears the view so it keeps no old
		// picture until the callback sets one.
		Bitmap bitmap = loader.loadDrawable(new I366EmojiData(url, 0, 0,
				i366Logic.dip2px(230.0F),
				i366Logic.dip2px(360.0F), 0.0F,
				5, 0, new Handler(), new I366EmojiCallback() {
					@Override
					public void xmlLoaded(String xmlStr, String filename,
							int faceId) {

					}

					@Override
					public void imageUrlLoaded(Bitmap bit, String filename,
							int faceId) {
						ImageView adImg = (ImageView) adFlipper
								.findViewWithTag(filename);
						// The callback gives up if no page carries the tag, and a null bitmap
						// leaves the current image unchanged.
						if (adImg != null) {
							if (bit != null) {
								adImg.setImageBitmap(bit);
							}
						}
					}

					@Override
					public void dataLoaded(byte[] data, String filename,
							int position, int faceId) {

					}
				}));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageBitmap(null);
		}
	}

	private void showPic() {
		for (int i = 0; i < picImgs.length; i++) {
			Ad_Data_Manager.Live_Ad_Data ad_Data = i366Data.getAd_Data_Manager().getHDData(i);
			// getHDData returns null when the list is empty, so such entries are skipped.
			if (ad_Data == null) {
				continue;
			}
			showADPic(picImgs[i],
					i366Data.getAd_Data_Manager().getHDData(i).getAd_pic());
		}
	}

	private void showPre() {
		adFlipper.setInAnimation(leftInAnimation);
		adFlipper.setOutAnimation(rightOutAnimation);
		adFlipper.showPrevious();
		// Wraps backward: with maxPage 3, index 0 becomes 3 and then 2.
		if (indexPage == 0) {
			indexPage = maxPage;
		}
		indexPage--;
		showDot();
	}

	private void showNext() {
		adFlipper.setInAnimation(rightInAnimation);
		adFlipper.setOutAnimation(leftOutAnimation);
		adFlipper.showNext();
		// Wraps forward: with maxPage 3, index 2 becomes 3 and then 0.
		indexPage++;
		if (indexPage == maxPage) {
			indexPage = 0;
		}
		showDot();
	}

	private void showDot() {
		for (int i = 0; i < dotImgs.length; i++) {
			// Every dot is reset to the unselected image, then only the one at indexPage gets the
			// selected image.
			dotImgs[i].setImageResource(R.drawable.welcome_introduce_dot_2);
			if (i == indexPage) {
				dotImgs[i].setImageResource(R.drawable.welcome_introduce_dot_1);
			}
		}
	}

	private void startAuto() {
		// With one page or none no tick is posted; removing pending ticks first keeps at most one
		// queued.
		if (picImgs.length > 1) {
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 5000L);
		}
	}

	private void stopAuto() {
		handler.removeMessages(1);
	}

	public void showAdWindow(DialogInterface.OnDismissListener listener) {
		// Views are built on the first call, and again on any call while the last build found no
		// ads, so ads that arrive later get pages.
		if (!isInitDialog || maxPage == 0) {
			init();
		}
		if (!isShowing()) {
			if (listener != null) {
				setOnDismissListener(listener);
			}
			// Each showing starts the dots at the page on display.
			indexPage = adFlipper.getDisplayedChild();
			show();
			showPic();
			showDot();
		}
	}
}
