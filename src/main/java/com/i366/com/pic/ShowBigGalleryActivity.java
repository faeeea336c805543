/*
 * Shows the PicData extra as a full-screen pager, with panning, double-tap zoom and pinch zoom on
 * the current picture. Subclasses decide through onClickGallery what the delete text does. One
 * touch listener on the pager feeds each event to a gesture detector and a scale detector, then
 * decides whether the pager itself also gets the event. mOnScale, set by the scale listener, keeps
 * panning and paging off during a pinch and for 300 ms after it. Leaving by the back image or the
 * back key returns the current PicData with result 10003.
 */
package com.i366.com.pic;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.MyActivity;
import com.i366.com.R;

public abstract class ShowBigGalleryActivity extends MyActivity {
	private ViewPager gallery_pager;
	private TextView gallery_title_text;
	private TextView gallery_delete_text;
	private RelativeLayout gallery_title_layout;
	private ShowBigGalleryAdapter mAdapter;
	private PicData mPicData;

	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleGestureDetector;
	private ShowBigGalleryListener listener;
	private boolean mOnScale = false;
	private boolean mOnPagerScoll = false;
	/**
	 * True from onStop until the next onStart. Scroll and double tap do nothing while it is set.
	 */
	private boolean mPaused;
	/**
	 * Flipped by each confirmed single tap. It starts false, so the first tap shows the title bar
	 * and the next one hides it.
	 */
	private boolean mControlsShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		init();
	}

	private void init() {
		mPicData = (PicData) getIntent().getParcelableExtra("picData");

		listener = new ShowBigGalleryListener();

		findViewById(R.id.gallery_back_image).setOnClickListener(listener);

		gallery_title_text = (TextView) findViewById(R.id.gallery_title_text);

		gallery_delete_text = (TextView) findViewById(R.id.gallery_delete_text);

		gallery_pager = (ViewPager) findViewById(R.id.gallery_pager);

		mAdapter = new ShowBigGalleryAdapter(this, gallery_pager, mPicData);

		gallery_pager.setAdapter(mAdapter);

		// Pages count from 0 and the title counts from 1, so index 2 of 5 pictures reads 3/5.
		gallery_pager.setCurrentItem(mPicData.getIndex());

		gallery_title_layout = (RelativeLayout) findViewById(R.id.gallery_title_layout);

		gallery_title_text.setText((mPicData.getIndex() + 1) + "/"
				+ mPicData.getImageUrlsSize());

		gallery_pager.setOnPageChangeListener(listener);
		setupOnTouchListeners(gallery_pager);

		gallery_delete_text.setOnClickListener(listener);

	}

	@Override
	public void onStart() {
		super.onStart();
		mPaused = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		mPaused = true;
	}

	public void onShowText(String text) {
		gallery_delete_text.setText(text);
	}

	public void onShowText(int textRes) {
		gallery_delete_text.setText(textRes);
	}

	public void onShowVisibility(int visibility) {
		gallery_delete_text.setVisibility(visibility);
	}

	public PicData getPicData() {
		return mPicData;
	}

	/**
	 * Setting the same adapter again makes the pager rebuild its pages from the current picture
	 * list. The title is refreshed with the list's new size.
	 */
	public void onNotifyDataSetChanged(int position) {
		gallery_title_text.setText((position + 1) + "/"
				+ mPicData.getImageUrlsSize());
		gallery_pager.setAdapter(mAdapter);
		gallery_pager.setCurrentItem(position);
	}

	private class ShowBigGalleryListener extends GestureDetector.SimpleOnGestureListener
			implements View.OnClickListener, ViewPager.OnPageChangeListener, View.OnTouchListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.gallery_back_image:
				Intent data = new Intent();
				data.putExtra("picData", mPicData);
				// Same code and extra as in onKeyDown, so both ways out give the caller the same
				// result.
				setResult(10003, data);
				ShowBigGalleryActivity.this.finish();
				break;
			case R.id.gallery_delete_text:
				onClickGallery(gallery_pager.getCurrentItem());
				break;
			}

		}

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
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			return false;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int select, int precursor) {
			gallery_title_text.setText((select + 1) + "/"
					+ mPicData.getImageUrlsSize());
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Taps, scrolls and double taps reach the gesture detector only while neither flag is
			// set. From ECLAIR on, the scale detector sees every event unless the pager flag is
			// set.
			if (!mOnScale && !mOnPagerScoll)
				mGestureDetector.onTouchEvent(event);
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
					&& !mOnPagerScoll)
				mScaleGestureDetector.onTouchEvent(event);
			ImageViewTouch picDataImage = mAdapter.getCurrentImageView();
			// During a pinch and for 300 ms after it, the pager gets no events, so no page swipe
			// can start mid-zoom.
			if (picDataImage != null && !mOnScale) {
				Matrix m = picDataImage.getImageViewMatrix();
				if (picDataImage.mBitmapDisplayed != null && picDataImage.mBitmapDisplayed.getBitmap() != null) {
					// The bitmap's bounds are mapped through the view matrix to give the image's
					// position on screen in view pixels.
					RectF rect = new RectF(0, 0, picDataImage.mBitmapDisplayed
							.getBitmap().getWidth(), picDataImage.mBitmapDisplayed
							.getBitmap().getHeight());
					m.mapRect(rect);

					// The pager only gets the event while the image does not overflow on both sides
					if (rect.right > picDataImage.getWidth() + 0.1
							&& rect.left < -0.1) {
					} else {
						// Any exception from the pager's own handling is caught and dropped, so
						// the event still counts as handled.
						try {
							gallery_pager.onTouchEvent(event);
						} catch (Exception e) {

						}
					}
				} else {
					// With no bitmap shown yet, every event is passed to the pager.
					gallery_pager.onTouchEvent(event);
				}
			}
			// Returning true consumes each event, so the pager's own onTouchEvent runs only
			// through the explicit calls above.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1,
				MotionEvent e2, float distanceX, float distanceY) {
			if (!mOnScale) {
				if (mPaused)
					return false;
				ImageViewTouch picDataImage = mAdapter.getCurrentImageView();
				if (picDataImage != null) {
					// The scroll distances are the previous position minus the current one, so
					// they are negated to move the image with the finger.
					picDataImage.panBy(-distanceX, -distanceY);
					picDataImage.center(true, true);
					picDataImage.center(true, true);
				}
			}

			return true;
		}

		@Override
		public boolean onUp(MotionEvent e) {
			return super.onUp(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (mControlsShow) {
				gallery_title_layout.setVisibility(View.GONE);
			} else {
				gallery_title_layout.setVisibility(View.VISIBLE);
			}
			mControlsShow = !mControlsShow;
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (mPaused)
				return false;
			ImageViewTouch picDataImage = mAdapter.getCurrentImageView();
			if (picDataImage != null) {
				// There are two zoom schemes. When the base zoom is below 1, a double tap goes to
				// scale 3 at the tap point, or back to 1 once the scale is above 2. Otherwise it
				// goes to min zoom when the scale is above the midpoint of min and max (above 3
				// for min 1 and max 5), and to max zoom at the tap point when it is not.
				if (picDataImage.mBaseZoom < 1f) {
					if (picDataImage.getScale() > 2F) {
						picDataImage.zoomTo(1f);
					} else {
						picDataImage.zoomToPoint(3f, e.getX(), e.getY());
					}
				} else {
					if (picDataImage.getScale() > (picDataImage.mMinZoom + picDataImage.mMaxZoom) / 2f) {
						picDataImage.zoomTo(picDataImage.mMinZoom);
					} else {
						picDataImage.zoomToPoint(picDataImage.mMaxZoom,
								e.getX(), e.getY());
					}
				}
			}
			return true;
		}
	}

	private class MyOnScaleGestureListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		/**
		 * Last target scale and focus point from onScale, kept so onScaleEnd can clamp and apply
		 * them.
		 */
		float currentScale, currentMiddleX, currentMiddleY;

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			ImageViewTouch picDataImage = mAdapter.getCurrentImageView();
			if (picDataImage != null) {
				// A scale outside the min to max range is animated toward that limit and then set
				// exactly to it. A scale inside the range is applied as it is.
				if (currentScale > picDataImage.mMaxZoom) {
					picDataImage.zoomToNoCenterWithAni(
							currentScale / picDataImage.mMaxZoom, 1,
							currentMiddleX, currentMiddleY);
					currentScale = picDataImage.mMaxZoom;
					picDataImage.zoomToNoCenterValue(currentScale,
							currentMiddleX, currentMiddleY);
				} else if (currentScale < picDataImage.mMinZoom) {

					picDataImage.zoomToNoCenterWithAni(currentScale,
							picDataImage.mMinZoom, currentMiddleX,
							currentMiddleY);
					currentScale = picDataImage.mMinZoom;
					picDataImage.zoomToNoCenterValue(currentScale,
							currentMiddleX, currentMiddleY);
				} else {
					picDataImage.zoomToNoCenter(currentScale, currentMiddleX,
							currentMiddleY);
				}
				picDataImage.center(true, true);
				// Keeping mOnScale true for 300 ms more stops the fingers being lifted from
				// reaching the gesture detector and the pager.
				picDataImage.postDelayed(new Runnable() {
					public void run() {
						mOnScale = false;
					}
				}, 300);

			}
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mOnScale = true;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector, float middleX,
				float middleY) {

			ImageViewTouch picDataImage = mAdapter.getCurrentImageView();
			if (picDataImage != null) {
				// The detector's factor is multiplied into the image's current scale to give the
				// target, e.g. scale 2 times factor 1.1 gives 2.2.
				float s = picDataImage.getScale() * detector.getScaleFactor();
				currentScale = s;
				currentMiddleX = middleX;
				currentMiddleY = middleY;
				if (detector.isInProgress()) {
					picDataImage.zoomToNoCenter(currentScale, middleX, middleY);
				}
			}
			return true;
		}
	}

	private void setupOnTouchListeners(View rootView) {
		// The scale detector is created only from ECLAIR on, the same check onTouch makes before
		// using it.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)) {
			mScaleGestureDetector = new ScaleGestureDetector(this,
					new MyOnScaleGestureListener());
		}

		mGestureDetector = new GestureDetector(this, listener);

		rootView.setOnTouchListener(listener);
	}

	/**
	 * Called with the current page's position when the delete text is clicked.
	 */
	public abstract void onClickGallery(int location);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before super handles the back key, so the caller receives the current
		// PicData.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			data.putExtra("picData", mPicData);
			setResult(10003, data);
		}
		return super.onKeyDown(keyCode, event);
	}
}
