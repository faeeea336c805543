/*
 * Shows a popup menu of call actions above a bottom bar. One click listener is shared by the
 * report, audio, audio-switch, camera and camera-switch buttons. The audio and camera toggles are
 * hidden unless isUser is true. The onShow methods only swap icons to match state the caller
 * passes in.
 */
package com.i366.com.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.i366.com.R;

public class VideoMoreMenu {
	private PopupWindow popupWindow;
	private View bottom_layout;
	
	private Activity mActivity;
	private View mView;
	private ImageView video_audio_image;
	private ImageView video_audio_switch_image;
	private ImageView video_camera_image;
	
	private View.OnClickListener listener;
	
	private boolean isUser;
	
	private int bottomMargin;
	
	/**
	 * The whole view is built in the constructor, so bottom_layout must already have
	 * RelativeLayout parameters.
	 */
	public VideoMoreMenu(Activity mActivity,View bottom_layout,boolean isUser,View.OnClickListener listener){
		this.mActivity = mActivity;
		this.bottom_layout = bottom_layout;
		this.listener = listener;
		this.isUser = isUser;
		initView();
	}
	
	private void initView(){
		mView = View.inflate(mActivity, R.layout.menu_user_video_more, null);
		video_audio_image = (ImageView) mView.findViewById(R.id.video_audio_image);
		video_camera_image = (ImageView) mView.findViewById(R.id.video_camera_image);
		video_audio_switch_image = (ImageView) mView.findViewById(R.id.video_audio_switch_image);
		
		mView.findViewById(R.id.video_report_image).setOnClickListener(listener);
		video_audio_switch_image.setOnClickListener(listener);
		video_audio_image.setOnClickListener(listener);
		mView.findViewById(R.id.video_camera_switch_image).setOnClickListener(listener);
		video_camera_image.setOnClickListener(listener);
		
		// Only these two toggles are hidden; the report and both switch buttons stay visible for
		// every user.
		if(!isUser){
			video_audio_image.setVisibility(View.GONE);
			video_camera_image.setVisibility(View.GONE);
		}
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom_layout.getLayoutParams();
		
		Bitmap mBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.video_more_icon);
		
		// The popup's offset from the screen bottom is the bar's bottom margin plus the
		// more-icon's height plus the bar's bottom padding. For example, 20 + 60 + 10 puts it 90
		// pixels up.
		bottomMargin = params.bottomMargin+mBitmap.getHeight()+bottom_layout.getPaddingBottom();
		
		// The bitmap is decoded only to measure its height, so it is recycled at once.
		mBitmap.recycle();
		
		initMenu();
	}
	
	public void onShowAudio(boolean isAudio){
		// A true value shows the close icon and false the open icon. onShowCamera follows the same
		// rule.
		video_audio_image.setImageResource(isAudio?R.drawable.video_audio_close_icon:R.drawable.video_audio_open_icon);
	}
	
	public void onShowCamera(boolean isCamera){
		video_camera_image.setImageResource(isCamera?R.drawable.video_camera_close_icon:R.drawable.video_camera_open_icon);
	}
	
	public void onShowSwitch(boolean isAudio){
		video_audio_switch_image.setImageResource(isAudio?R.drawable.video_audio_switch_icon:R.drawable.video_audio_switch_1_icon);
	}
	
	private void initMenu(){
		popupWindow  = new PopupWindow(mView,RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setContentView(mView);
	}
	
	public void showMenu(){
		if(popupWindow != null){
			// The popup is shown only when not already showing, so repeated taps do not stack it.
			if(!popupWindow.isShowing()){
				popupWindow.setAnimationStyle(R.style.AnimationScalePreview);
				// Focusable is set before showing so the popup takes touches and the back key
				// while it is open.
				popupWindow.setFocusable(true);
				popupWindow.update();
				popupWindow.showAtLocation(mView, Gravity.RIGHT | Gravity.BOTTOM, 0, bottomMargin);
			}
		}
	}
	
	public void dismissMenu(){
		if(popupWindow != null){
			popupWindow.dismiss();
		}
	}
}
