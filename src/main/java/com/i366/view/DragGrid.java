/*
 * A face grid that shows a floating preview bubble above a long-pressed item and moves it as the
 * finger slides across items. Each down event, when previews are allowed, installs a long-click
 * listener. That listener records dragPosition, places the bubble and its arrow, and sets
 * isItemLongClick. While the flag is set, dispatchTouchEvent sends moves to OnMove and ends on up
 * or cancel. It also stops the hosting ViewPager from intercepting. The bubble is added to the
 * WindowManager once in init and toggled between visible and gone, and recycle removes it.
 */
package com.i366.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.com.face.Face_Grid_Adapter;

import org.i366.data.I366_Data;
import org.i366.gifdecoder.GifFrameData;
import org.i366.gifdecoder.GifView;
import org.i366.logic.I366Logic;

public class DragGrid extends GridView {
	private boolean isItemLongClick;
	private int dragPosition; 
	private boolean isSysFace;
	private WindowManager windowManager; 
	private WindowManager.LayoutParams windowParams; 
	private View popoView; 
	private GifView face_preview;
	private LinearLayout horn_container;
	private ImageView horn_img;
	private GifFrameData mGifFrameData;
	private ViewPager face_container;
	private int popupW,popupH,hornW,marLeft,marRight,sW;
	private I366Logic i366Logic;
	private Paint paint;
	private boolean isNotice;
	private Bitmap bmp;
	/**
	 * Extra vertical offset in pixels, set to 30 dp by setNotice(true) and used for the notice
	 * image and first-row bubbles.
	 */
	private int subjoinH = 0;
	/**
	 * Screen y of the grid, measured on the first long click; 0 means not yet measured.
	 */
	private int top;
	private boolean isCanShowPreFace = true;
	private boolean isCanMove = true;
	
	private DragGridListener listener;
	
	public void setOnDragGridListener(DragGridListener listener) {
		this.listener = listener;
	}

	/**
	 * The preview is tagged with the key and key+pos before the gif bytes are shown.
	 */
	public void setGifImage(byte[] gif, String key, int pos) {
		face_preview.setTag(R.id.gifTagKey_Key, key);
		face_preview.setTag(R.id.gifTagKey_Tag, key + pos);
		face_preview.showGifByte(gif, 0);
	}
	
	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public DragGrid(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		popoView = LayoutInflater.from(context).inflate(R.layout.i366face_grid_drag_popupwindow, null);
		face_preview = (GifView)popoView.findViewById(R.id.face_preview_gifview);
		horn_container = (LinearLayout) popoView.findViewById(R.id.face_preview_horn_container);
		horn_img = new ImageView(context);
		horn_img.setImageResource(R.drawable.face_preview_horn);
		// 预览浮窗不获取焦点，也不拦截触摸
		windowParams = new WindowManager.LayoutParams();
		windowParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT; 
		windowParams.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT; 
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE; 
		windowParams.format = PixelFormat.TRANSLUCENT; 
		windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION; 
		windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		
		mGifFrameData = new GifFrameData();
		face_preview.setGifFrameData(mGifFrameData, null);
		
		paint = new Paint();
		
		i366Logic = new I366Logic(context);
		popupW = i366Logic.dip2px(125);
		popupH = i366Logic.dip2px(131);
		hornW = i366Logic.dip2px(27);
		
		marLeft = i366Logic.dip2px(10);   
		marRight = marLeft;   
		sW = ((I366_Data)context.getApplicationContext()).S_DATA.getiWidth();
		
		bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.face_hide_notice);
		
		// The bubble window exists from construction but stays hidden until a long click.
		windowManager.addView(popoView, windowParams);
		
		popoView.setVisibility(View.GONE);
	}
	
	public void setNotice(boolean isNotice){
		this.isNotice  = isNotice;
		if(isNotice){
			// setNotice(false) does not reset subjoinH, so a previous offset remains.
			subjoinH = i366Logic.dip2px(30);
		}
	}
	
	public void setCanShowPreFace(boolean isCanShowPreFace){
		this.isCanShowPreFace  = isCanShowPreFace;
	}
	
	public void setCanMove(boolean isCanMove){
		this.isCanMove  = isCanMove;
	}
	
	public void setPager(ViewPager face_container, boolean isSysFace){
		this.face_container  = face_container;
		this.isSysFace  = isSysFace;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isNotice){
			ViewGroup itemView = (ViewGroup)getChildAt(0);
			if(itemView != null && getFirstVisiblePosition() == 0){
				// The notice image is drawn at the first child's top only while the first row is
				// scrolled into view.
				canvas.drawBitmap(bmp, subjoinH, itemView.getTop(), paint);
			}
		}
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN && isCanShowPreFace){
			// On down the listener is installed and the normal interception result is returned, so
			// the gesture continues normally.
			return setOnItemLongClickListener(ev);
		}	
		return super.onInterceptTouchEvent(ev);
	}
	

	private boolean setOnItemLongClickListener(MotionEvent ev){
		setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if(top == 0){
					int[] loc = new int[2];
					getLocationOnScreen(loc);
					top = loc[1];
				}
				
				dragPosition = arg2;
				if(face_container != null){
					face_container.requestDisallowInterceptTouchEvent(true);
					
					Face_Grid_Adapter adapter = (Face_Grid_Adapter)getAdapter();
					// Positions at or beyond the face count show no bubble, but the flag is still
					// set so dragging keeps tracking.
					if(dragPosition >= adapter.getFaceConut()){
						dismiss();
						isItemLongClick = true;
						return false;
					}
				}
				
				// Children are indexed from the first visible item, so the adapter position is
				// offset by getFirstVisiblePosition.
				ViewGroup itemView = (ViewGroup)getChildAt(dragPosition - getFirstVisiblePosition());
				RelativeLayout rl = (RelativeLayout)itemView.getChildAt(0);
				showPopupWindow(itemView.getLeft() + rl.getLeft(), itemView.getTop() + rl.getTop(), dragPosition, rl);
				
				if(listener != null){
					listener.onClickDragGrid(dragPosition);
				}
				// Returning false leaves the long press unconsumed by this listener.
				return false;
			}
		});
		return super.onInterceptTouchEvent(ev);
	}
	
	private void showPopupWindow(int left, int top, int index, View view){
		dismiss();
		isItemLongClick = true;
		// For example, an item at left 100 with width 60 gives cen 130. The bubble is centered
		// there and raised popupH + 35 pixels above the item's top, measured in screen
		// coordinates.
		int cen = left + view.getMeasuredWidth() / 2;
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = cen - popupW / 2;
		windowParams.y = this.top + top - popupH - 35;
		// Positions under 4, while scrolled to the top, are moved down by the notice offset.
		if(index < 4 && getFirstVisiblePosition() == 0){
			windowParams.y += subjoinH;
		}
		
		// 浮窗实际左边界，限制在屏幕内
		int i = windowParams.x < 0 ? 0 : windowParams.x;
		if (i + popupW > sW ) {
			i = sW - popupW;
		}
		// 小箭头相对浮窗的左偏移
		int startLeft = cen - hornW / 2 - (marLeft + i);
		
		if (startLeft < 0) {
			startLeft = 0;
		}
		
		if (startLeft != 0) {
			int r = i + popupW - marRight;
			if (cen - hornW / 2 + hornW > r) {
				startLeft = r - hornW - (marLeft + i);
			}
		}
		
		horn_container.setPadding(startLeft, 0, 0, 0);
		// The single horn ImageView is detached and re-added so it is never added twice.
		horn_container.removeAllViews();
		horn_container.addView(horn_img);
		
		popoView.setVisibility(View.VISIBLE);
		windowManager.updateViewLayout(popoView, windowParams);
	}
	
	public void dismiss(){
		if(isItemLongClick){
			isItemLongClick = false;
			face_preview.onDestroy();
			popoView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		
		// Press highlighting runs on every event before any routing.
		setClickSelector(ev);
		
		if(isItemLongClick){
			int x = (int)ev.getX();
			int y = (int)ev.getY();
			switch (ev.getAction()) {
				case MotionEvent.ACTION_UP://不论长点还是什么前提是要松开手
				case MotionEvent.ACTION_CANCEL:
					if(face_container != null){
						face_container.requestDisallowInterceptTouchEvent(false);
					}
					dismiss();
					// During an active preview the grid's own dispatch is bypassed, so it neither
					// scrolls nor clicks.
					result = false;
					break;
				case MotionEvent.ACTION_MOVE:
					if(face_container != null){
						face_container.requestDisallowInterceptTouchEvent(true);
					}
					OnMove(x, y);
					break;
			default:
				break;
			}
			
		}else{
			// When moving is disabled, move events never reach the grid, which blocks scrolling.
			if( ev.getAction() == MotionEvent.ACTION_MOVE && !isCanMove ){
				return result;
			}
			
			result = super.dispatchTouchEvent(ev);
		}
		
		return result;
	}
	
	public void OnMove(int x, int y) {
		int TempPosition = pointToPosition(x, y);
		
		// Invalid positions and the already-shown position are ignored, so the bubble is only
		// rebuilt on entering a new item.
		if(TempPosition < 0 || TempPosition >= getCount() || TempPosition == dragPosition){
			return;
		}
		dragPosition = TempPosition;
		ViewGroup itemView = (ViewGroup)getChildAt(dragPosition - getFirstVisiblePosition());
		
		if(face_container != null){
			Face_Grid_Adapter adapter = (Face_Grid_Adapter)getAdapter();
			if(dragPosition >= adapter.getFaceConut()){
				dismiss();
				isItemLongClick = true;
				return;
			}
		}
		
		RelativeLayout rl = (RelativeLayout)itemView.getChildAt(0);
		showPopupWindow(itemView.getLeft() + rl.getLeft(), itemView.getTop() + rl.getTop(), dragPosition, rl); 
		
		if(listener != null){
			listener.onClickDragGrid(dragPosition);
		}
	}
	
	private int TempClickPosition;
	private ImageView TempClickImg;
	/**
	 * Sets a pressed background on the face under the finger at down. It clears it on up or
	 * cancel, or when the finger reaches another position. It is skipped for system faces or when
	 * there is no pager.
	 */
	private void setClickSelector(MotionEvent ev){
		if(face_container == null || isSysFace){
			return;
		}
		
		int x = (int)ev.getX();
		int y = (int)ev.getY();
		int TempPosition = pointToPosition(x, y);
		
		if(TempClickImg != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL || TempClickPosition != TempPosition)){
			TempClickImg.setBackgroundResource(0);
		}
		
		// The position is stored even when invalid, so returning onto an item counts as a change.
		TempClickPosition = TempPosition;
		
		if(TempPosition < 0 || TempPosition >= getCount()){
			return;
		}
		
		ViewGroup itemView = (ViewGroup)getChildAt(TempPosition - getFirstVisiblePosition());
		Face_Grid_Adapter adapter = (Face_Grid_Adapter)getAdapter();
		if(TempPosition >= adapter.getFaceConut()){
			return;
		}
		TempClickImg = (ImageView)itemView.findViewById(R.id.myGridViewItem);
		
		if(TempClickImg != null && ev.getAction() == MotionEvent.ACTION_DOWN){
			TempClickImg.setBackgroundResource(R.drawable.i366detail_info_face_press_bg);
		}
	}
	
	public void recycle(){
		// The bubble is removed from the window manager, then the gif data and notice bitmap are
		// released.
		windowManager.removeView(popoView);
		mGifFrameData.onDestroy();
		mGifFrameData = null;
		i366Logic = null;
		if(bmp != null){
			bmp.recycle();
			bmp = null;
		}
		windowManager = null;
		windowParams = null;
		popoView = null;
		paint = null;
	}
}
