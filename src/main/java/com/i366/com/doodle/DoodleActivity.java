/*
 * Runs a drawing screen. It sizes the canvas from the screen and drawable heights, and wires
 * color, brush-width and eraser-width pickers to a PaintView. The chosen indices and any unsent
 * strokes are kept in the shared application data, so they come back when the screen is reopened.
 * PaintView reports back through Doodle_Handler, which hides open pickers and sets TouchFlag once
 * a non-eraser stroke exists; TouchFlag gates both clearing and sending. initData must run before
 * initUI, because the width table and canvas size it computes are handed to the view there.
 * Leaving by the back key or back button stores the strokes, while sending clears them, writes a
 * bitmap and returns its path as the result.
 */
package com.i366.com.doodle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i366.com.R;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.manager.MyActivity;

import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;

/**
 *涂鸦
 */
public class DoodleActivity extends MyActivity {
	/**
	 * Application object cast to I366_Data; its S_DATA holds the picker indices and cached
	 * strokes, so they outlive this activity.
	 */
	private I366_Data i366Data;
	private Doodle_Handler doodle_Handler;
	
	private LinearLayout brush_llyout, color_llyout, eraser_llyout;
	private ImageView brush_image, color_image, eraser_image,clean_image;	
	private PaintView paintView;	
	
	/**
	 * View ids of the eight color swatches; index i selects color[i] below, so both arrays must
	 * keep the same length and order.
	 */
	private int[] colorImageViewIdArr = { R.id.image_color_1,R.id.image_color_2, R.id.image_color_3, R.id.image_color_4, 
	                                      R.id.image_color_5, R.id.image_color_6, R.id.image_color_7, R.id.image_color_8 };
	/**
	 * Five brush-width views; index i maps to width[i] and to the brushNormal[i] and brushClick[i]
	 * images.
	 */
	private int[] brushImageViewIdArr = { R.id.image_brush_1, R.id.image_brush_2, R.id.image_brush_3, 
	                                      R.id.image_brush_4, R.id.image_brush_5 };
	private int[] brushNormal = { R.drawable.doodle_brush_width1, R.drawable.doodle_brush_width2,
	                              R.drawable.doodle_brush_width3, R.drawable.doodle_brush_width4,
	                              R.drawable.doodle_brush_width5 };
	private int[] brushClick = { R.drawable.doodle_brush_width1_2, R.drawable.doodle_brush_width2_2,
								R.drawable.doodle_brush_width3_2, R.drawable.doodle_brush_width4_2, 
								R.drawable.doodle_brush_width5_2 };	
							   
	/**
	 * The eraser-width views reuse the brush images and the same width table, so they also need
	 * exactly five entries.
	 */
	private int[] eraserImageViewIdArr = { R.id.image_eraser_1, R.id.image_eraser_2, R.id.image_eraser_3, 
										   R.id.image_eraser_4, R.id.image_eraser_5 };
	private int[] color = { Color.BLACK, Color.WHITE, Color.YELLOW,
	             Color.parseColor("#FF9000"), Color.parseColor("#FF0000"),
	             Color.parseColor("#8A2BE2"), Color.parseColor("#00BFFF"),
	             Color.parseColor("#5FB700")};
	/**
	 * Stroke widths in pixels, filled by initData and shared by the brush and eraser pickers.
	 */
	private float[] width;
	
	private ImageView[] colorImageViewArr, brushImageViewArr, eraserImageViewArr;
	/**
	 * View ids of the current selections; initUI overwrites these defaults from the stored
	 * indices.
	 */
	private int colorId = R.id.image_color_4, brushId = R.id.image_brush_3, eraserId = R.id.image_eraser_3;
	
	/**
	 * True while the eraser tool is active; strokes made then don't mark the canvas as drawn.
	 */
	private boolean eraserFlag = false;
	
	private int canvasHeight, canvasWidth;
	
	/**
	 * Reference size that the brush image height is divided by in initData to scale the width
	 * table.
	 */
	private final float WIDTH = 45f;
	/**
	 * 1 once the canvas holds content (restored or drawn with the brush), 0 when empty; clean and
	 * send only act on 1.
	 */
	private int TouchFlag = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doodle_Handler = new Doodle_Handler();
		i366Data = (I366_Data) getApplication();
		initData();
		// Layout inflation and view setup can run out of memory on bitmaps; the activity then
		// closes instead of crashing.
		try {
			setContentView(R.layout.doodle);
			initUI();
		} catch (OutOfMemoryError e) {
			finish();
		}
	}
	/**
	 * Each decoded bitmap is used only for its height and recycled right after, so no bitmap is
	 * held past this method.
	 */
	private void initData(){
		DisplayMetrics display = getResources().getDisplayMetrics();
		canvasWidth = display.widthPixels;
		Bitmap bt = BitmapFactory.decodeResource(getResources(), R.drawable.common_headline_bg);
		int title_h = bt.getHeight();
		bt.recycle();
		bt = BitmapFactory.decodeResource(getResources(), R.drawable.common_down_bg);
		int tools_h = bt.getHeight();
		bt.recycle();
		// Falls back to 25dp when no status bar height has been stored (zero).
		int i = (i366Data.S_DATA.getiStatusBarHeight() == 0) ? new I366Logic(this).dip2px(25f) : i366Data.S_DATA.getiStatusBarHeight();
		bt = BitmapFactory.decodeResource(getResources(), R.drawable.doodle_brush_width1);
		int brush_w = bt.getHeight();
		bt.recycle();
		int topHeight = title_h + i;
		int bottomHeight = tools_h;
		// The canvas gets what is left after the title bar, status bar and bottom toolbar, e.g.
		// 1280 - (96 + 50) - 100 = 1034.
		canvasHeight = display.heightPixels - topHeight - bottomHeight;
		// Float division because WIDTH is float; e.g. a 90px tall brush image gives rate 2, so
		// widths of 20, 32, 44, 56 and 68.
		float rate = brush_w / WIDTH;
		width = new float[] { rate * 10f, rate * 16f, rate * 22f, rate * 28f, rate * 34f};
	}
	/** 初始化页面布局*/
	public void initUI() {
		ItemListener itemListener = new ItemListener();
		colorImageViewArr = new ImageView[colorImageViewIdArr.length];
		int i = 0;
		for (i = 0; i < colorImageViewArr.length; i++) {
			colorImageViewArr[i] = (ImageView) findViewById(colorImageViewIdArr[i]);
			colorImageViewArr[i].setOnClickListener(itemListener);
		}
		brushImageViewArr = new ImageView[brushImageViewIdArr.length];
		for (i = 0; i < brushImageViewArr.length; i++) {
			brushImageViewArr[i] = (ImageView) findViewById(brushImageViewIdArr[i]);
			brushImageViewArr[i].setOnClickListener(itemListener);
		}
		eraserImageViewArr = new ImageView[eraserImageViewIdArr.length];
		for (i = 0; i < eraserImageViewArr.length; i++) {
			eraserImageViewArr[i] = (ImageView) findViewById(eraserImageViewIdArr[i]);
			eraserImageViewArr[i].setOnClickListener(itemListener);
		}
		brush_llyout = (LinearLayout) findViewById(R.id.scrollView_brush);
		color_llyout = (LinearLayout) findViewById(R.id.scrollView_color);
		eraser_llyout = (LinearLayout) findViewById(R.id.scrollView_eraser);
		brush_image = (ImageView) findViewById(R.id.image_brush);
		brush_image.setBackgroundResource(R.drawable.doodle_tool_bg);
		brush_image.setImageResource(R.drawable.doodle_brush_down);
		color_image = (ImageView) findViewById(R.id.image_color);
		eraser_image = (ImageView) findViewById(R.id.image_eraser);
		clean_image = (ImageView)findViewById(R.id.image_clean);
		Listener listener = new Listener();
		findViewById(R.id.back).setOnClickListener(listener);
		findViewById(R.id.send).setOnClickListener(listener);
		brush_image.setOnClickListener(listener);
		color_image.setOnClickListener(listener);
		eraser_image.setOnClickListener(listener);
		clean_image.setOnClickListener(listener);
		brush_llyout.setOnClickListener(listener);
		color_llyout.setOnClickListener(listener);
		eraser_llyout.setOnClickListener(listener);
		eraserFlag = false;
		// A stored index of -1 means unset; it defaults to the middle width (2) or the fourth
		// color (3), matching the field defaults. It is written back so later reads in Listener
		// get a valid index. Any stored value must lie within the array bounds, since it indexes
		// the views, images and tables directly.
		int ps = i366Data.S_DATA.getDoodlePaintSizeIndex(); 
		if(ps == -1){ps = 2;}
		i366Data.S_DATA.setDoodlePaintSizeIndex(ps);
		int es = i366Data.S_DATA.getDoodleEraserSizeIndex();
		if(es == -1){es = 2;}
		i366Data.S_DATA.setDoodleEraserSizeIndex(es);
		int ci = i366Data.S_DATA.getDoodleColorIndex();
		if(ci == -1){ci = 3;}
		i366Data.S_DATA.setDoodleColorIndex(ci);
		// The eraser picker also marks its selection with the brush images.
		brushImageViewArr[ps].setImageResource(brushClick[ps]);
		brushId = brushImageViewIdArr[ps];
		eraserImageViewArr[es].setImageResource(brushClick[es]);
		eraserId = eraserImageViewIdArr[es];
		colorImageViewArr[ci].setBackgroundResource(R.drawable.doodle_color_bg);
		colorId = colorImageViewIdArr[ci];
		paintView = (PaintView) findViewById(R.id.paintView);
		paintView.setPaintWidth(width[ps]);
		paintView.setPaintColor(color[ci]);
		paintView.setHandler(doodle_Handler);
		paintView.setCanvasHeightAndWidth(canvasHeight, canvasWidth);
		paintView.setEraserFlag(eraserFlag);
		// The background is set up before cached strokes are replayed onto it.
		paintView.initCanvasBagroud();		
		ArrayList<DrawPath> savePath = i366Data.S_DATA.getDoodleCacheImgPath();
		// Strokes restored from an earlier session count as content, so clean becomes usable at
		// once.
		if(savePath != null && savePath.size() != 0){
			paintView.setSavePath(savePath);
			paintView.drawCacheImg();
			TouchFlag = 1;
		}
		if(TouchFlag == 0){
			clean_image.setClickable(false);
		}else{
			clean_image.setClickable(true);
		}
	}
	@Override
	protected void onDestroy() {
		// Strokes are saved before the bitmaps are recycled; if setup failed there is no view and
		// nothing to save.
		if(paintView != null){
			saveDoodlePath();
		}
		TouchFlag = 0;
		if(paintView != null && paintView.bgBitmap!=null){
			paintView.bgBitmap.recycle();
			paintView.bgBitmap = null;
		}
		if(paintView != null && paintView.tempBitmap!=null){
			paintView.tempBitmap.recycle();
			paintView.tempBitmap = null;
		}
		colorImageViewIdArr = null;
		brushImageViewIdArr = null;
		brushNormal = null;
		brushClick = null;
		eraserImageViewIdArr = null;
		color = null;
		width = null;
		colorImageViewArr = null;
		brushImageViewArr = null;
		eraserImageViewArr = null;
		super.onDestroy();
	}
	/**
	 * Hides whichever picker panels are open; it runs on handler message 1.
	 */
	public void miss() {
		if (brush_llyout.getVisibility() == View.VISIBLE) {
			brush_llyout.setVisibility(View.INVISIBLE);
		}
		if (color_llyout.getVisibility() == View.VISIBLE) {
			color_llyout.setVisibility(View.INVISIBLE);
		}
		if (eraser_llyout.getVisibility() == View.VISIBLE) {
			eraser_llyout.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Stores the strokes before finishing; the key event is still passed to the superclass
			// afterwards.
			saveDoodlePath();
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * One listener serves all swatch and width items. Which panel is visible decides how the
	 * clicked id is read: color is checked first, then brush, then eraser.
	 */
	private class ItemListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (color_llyout.getVisibility() == View.VISIBLE) {
				int count = colorImageViewIdArr.length;
				// Clicking the item already selected does nothing. Otherwise the old selection is
				// found by id and its look reset; then the clicked id's index j applies color[j]
				// or width[j] and is stored in S_DATA.
				if (id != colorId) {
					for (int i = 0; i < count; i++) {
						if (colorId == colorImageViewIdArr[i]) {
							colorImageViewArr[i].setBackgroundResource(0);
							for (int j = 0; j < count; j++) {
								if (id == colorImageViewIdArr[j]) {
									v.setBackgroundResource(R.drawable.doodle_color_bg);
									paintView.setPaintColor(color[j]);
									i366Data.S_DATA.setDoodleColorIndex(j);
								}
							}
							colorId = id;
							break;
						}
					}
				}
			} else if (brush_llyout.getVisibility() == View.VISIBLE) {
				int count = brushImageViewIdArr.length;
				if (id != brushId) {
					for (int i = 0; i < count; i++) {
						if (brushId == brushImageViewIdArr[i]) {
							brushImageViewArr[i].setImageResource(brushNormal[i]);
							for (int j = 0; j < count; j++) {
								if (id == brushImageViewIdArr[j]) {
									brushImageViewArr[j].setImageResource(brushClick[j]);
									paintView.setPaintWidth(width[j]);
									i366Data.S_DATA.setDoodlePaintSizeIndex(j);
								}
							}
							brushId = id;
							break;
						}
					}
				}
			} else if (eraser_llyout.getVisibility() == View.VISIBLE) {
				int count = eraserImageViewIdArr.length;
				if (id != eraserId) {
					for (int i = 0; i < count; i++) {
						if (eraserId == eraserImageViewIdArr[i]) {
							eraserImageViewArr[i].setImageResource(brushNormal[i]);
							for (int j = 0; j < count; j++) {
								if (id == eraserImageViewIdArr[j]) {
									eraserImageViewArr[j].setImageResource(brushClick[j]);
									// The eraser width is set apart from the paint width, so
									// switching tools keeps each size.
									paintView.setEraserWith(width[j]);
									i366Data.S_DATA.setDoodleEraserSizeIndex(j);
								}
							}
							eraserId = id;
							break;
						}
					}
				}
			}
		}
	}
	/**
	 * Handles back, send, the three tool buttons and clean. Each tool button toggles its own
	 * panel, hides the other two and highlights only its own icon.
	 */
	private class Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				saveDoodlePath();
				finish();
				break;
			case R.id.send:
				send();
				break;
			case R.id.image_brush:
				eraserFlag = false;
				// Reapplies the stored brush width and leaves eraser mode, since the paint may
				// still be set up for erasing.
				paintView.setPaintWidth(width[i366Data.S_DATA.getDoodlePaintSizeIndex()]);
				paintView.setEraserFlag(eraserFlag);
				if (brush_llyout.getVisibility() == View.INVISIBLE) {
					brush_llyout.setVisibility(View.VISIBLE);
				} else if (brush_llyout.getVisibility() == View.VISIBLE) {
					brush_llyout.setVisibility(View.INVISIBLE);
				}
				if (color_llyout.getVisibility() == View.VISIBLE) {
					color_llyout.setVisibility(View.INVISIBLE);
				}
				if (eraser_llyout.getVisibility() == View.VISIBLE) {
					eraser_llyout.setVisibility(View.INVISIBLE);
				}
				paintView.returnPaint();
				brush_image.setBackgroundResource(R.drawable.doodle_tool_bg);
				brush_image.setImageResource(R.drawable.doodle_brush_down);
				color_image.setBackgroundResource(0);
				color_image.setImageResource(R.drawable.doodle_palett_default);
				eraser_image.setBackgroundResource(0);
				eraser_image.setImageResource(R.drawable.doodle_eraser_default);
				break;
			case R.id.image_color:
				eraserFlag = false;
				// Choosing the palette also leaves eraser mode and restores the stored color.
				paintView.setPaintColor(color[i366Data.S_DATA.getDoodleColorIndex()]);
				paintView.setEraserFlag(eraserFlag);
				if (brush_llyout.getVisibility() == View.VISIBLE) {
					brush_llyout.setVisibility(View.INVISIBLE);
				}
				if (color_llyout.getVisibility() == View.INVISIBLE) {
					color_llyout.setVisibility(View.VISIBLE);
				} else if (color_llyout.getVisibility() == View.VISIBLE) {
					color_llyout.setVisibility(View.INVISIBLE);
				}
				if (eraser_llyout.getVisibility() == View.VISIBLE) {
					eraser_llyout.setVisibility(View.INVISIBLE);
				}
				paintView.returnPaint();
				brush_image.setBackgroundResource(0);
				brush_image.setImageResource(R.drawable.doodle_brush_default);
				color_image.setBackgroundResource(R.drawable.doodle_tool_bg);
				color_image.setImageResource(R.drawable.doodle_palett_down);
				eraser_image.setBackgroundResource(0);
				eraser_image.setImageResource(R.drawable.doodle_eraser_default);
				break;
			case R.id.image_eraser:
				// Enters eraser mode with the stored eraser width before PaintView switches to
				// erasing.
				eraserFlag = true;
				paintView.setEraserWith(width[i366Data.S_DATA.getDoodleEraserSizeIndex()]);
				paintView.setEraserFlag(eraserFlag);
				if (brush_llyout.getVisibility() == View.VISIBLE) {
					brush_llyout.setVisibility(View.INVISIBLE);
				}
				if (color_llyout.getVisibility() == View.VISIBLE) {
					color_llyout.setVisibility(View.INVISIBLE);
				}
				if (eraser_llyout.getVisibility() == View.INVISIBLE) {
					eraser_llyout.setVisibility(View.VISIBLE);
				} else if (eraser_llyout.getVisibility() == View.VISIBLE) {
					eraser_llyout.setVisibility(View.INVISIBLE);
				}
				paintView.eraser();
				brush_image.setBackgroundResource(0);
				brush_image.setImageResource(R.drawable.doodle_brush_default);
				color_image.setBackgroundResource(0);
				color_image.setImageResource(R.drawable.doodle_palett_default);
				eraser_image.setBackgroundResource(R.drawable.doodle_tool_bg);
				eraser_image.setImageResource(R.drawable.doodle_eraser_down);
				break;
			case R.id.image_clean:
				// With an empty canvas the clean button does nothing; otherwise a confirm dialog
				// asks first.
				if(TouchFlag == 1){
					final AddDialog deleteDoodle = new AddDialog(DoodleActivity.this);			
					deleteDoodle.showDialog_TwoButton_TwoText(0, R.string.clearHuaban, R.string.clear, 0, new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							// The dialog closes on either button.
							deleteDoodle.cancel();
							switch(v.getId()){
								case R.id.cancel_button_2:
									clean_image.setClickable(true);
									break;
								case R.id.ok_button_2:
									// Clearing while erasing switches back to the brush tool and
									// its icon, so the next stroke draws and counts as content
									// again.
									if(eraserFlag){
										eraser_llyout.setVisibility(View.INVISIBLE);
										paintView.returnPaint();
										eraser_image.setBackgroundResource(0);
										eraser_image.setImageResource(R.drawable.doodle_eraser_default);
										brush_image.setImageResource(R.drawable.doodle_brush_down);
										brush_image.setBackgroundResource(R.drawable.doodle_tool_bg);
										eraserFlag = false;
										paintView.setEraserFlag(eraserFlag);
									}
									// Both the view's strokes and the cached list in S_DATA are
									// cleared, so reopening doesn't restore them.
									paintView.getSavePath().clear();
									if(i366Data.S_DATA.getDoodleCacheImgPath() != null){
										i366Data.S_DATA.getDoodleCacheImgPath().clear();
									}
									paintView.deletedPaint();
									TouchFlag = 0;
									clean_image.setClickable(false);
									break;
							}
						}
						
					});
				}
				break;
			}
		}
	}
						
	/**
	 * Hands strokes to S_DATA only when there are some and the canvas is marked as drawn.
	 */
	private void saveDoodlePath(){
		if(paintView.getSavePath() != null && paintView.getSavePath().size() != 0 && TouchFlag == 1){
			i366Data.S_DATA.setDoodleCacheImgPath(paintView.getSavePath());
			paintView.getSavePath().clear();
		} 
	}
	/**
	 * Sending needs content; otherwise a toast reports the empty canvas and the screen stays open.
	 */
	private void send(){
		if(TouchFlag == 1){	
			// Resets the drawn state and drops both stroke lists, so the sent doodle isn't
			// restored next time.
			TouchFlag = 0;
			paintView.getSavePath().clear();
			if(i366Data.S_DATA.getDoodleCacheImgPath() != null){i366Data.S_DATA.getDoodleCacheImgPath().clear();}
			clean_image.setClickable(false);
			String path = "";
			try{
				// The file is named after the server time. Running out of memory leaves path
				// empty, yet the result is still RESULT_OK with that empty PATH extra.
				path = paintView.saveMyBitmap(i366Data.getServerTime()+"");
			}catch(OutOfMemoryError e){
			}
			Intent intent = new Intent();
			intent.putExtra("PATH", path);
			setResult(RESULT_OK,intent);
			finish();
		}else{
			i366Data.getI366_Toast().showToast(R.string.i366doodle_send_empty_notice);		
		}
	}
	/**
	 * Created in onCreate, so it takes the UI thread's looper and its messages may touch views
	 * directly.
	 */
	private class  Doodle_Handler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 1:
				miss();
				break;
			case 10028:
				// Message 10028 marks the canvas as drawn the first time it arrives outside eraser
				// mode, enabling clean; later ones change nothing.
				if(TouchFlag != 1 && !eraserFlag){
					TouchFlag = 1;
					clean_image.setClickable(true);
				}
				break;
			}
		}
	}
}
