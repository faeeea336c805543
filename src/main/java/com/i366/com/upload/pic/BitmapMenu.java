/*
 * Shows a bottom popup with album, camera and cancel choices. The chosen option is reported to the
 * listener given at construction, together with the tag passed to showMenu. While the popup is up
 * the activity window is dimmed, and the dismiss listener restores it however the popup closes.
 * The other methods start the image picker or the camera, so the caller's onActivityResult
 * receives the picture under its chosen request code.
 */
package com.i366.com.upload.pic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.i366.com.R;

import java.io.File;
import java.io.IOException;

import org.i366.logic.FileLogic;

public class BitmapMenu {
	
	private Activity mActivity;
	private View mView;
	private OnMenuItemClickListener mInterface;
	private PopupWindow popupWindow;
	private BitmapMenuListener listener;
	
	/**
	 * Type codes passed as the second argument of onMenuItemClick.
	 */
	public final static int menu_album = 0;
	public final static int menu_photo = 1;
	/**
	 * Set by showMenu and read in onClick, so each click reports the tag of the call that opened
	 * the popup.
	 */
	private String tag;
	
	public BitmapMenu(Activity mActivity, OnMenuItemClickListener mInterface) {
		this.mActivity = mActivity;
		this.mInterface = mInterface;
		initView();
	}
	private void initView(){
		mView = View.inflate(mActivity, R.layout.menu_bitmap_select, null);
		listener = new BitmapMenuListener();
		mView.findViewById(R.id.album_text).setOnClickListener(listener);
		mView.findViewById(R.id.photo_text).setOnClickListener(listener);
		mView.findViewById(R.id.cancel_text).setOnClickListener(listener);
		
		initMenu();
	}
	
	private void initMenu(){
		popupWindow = new PopupWindow(mView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true); 
		// Transparent background; together with outside-touchable this lets a touch outside the
		// popup dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setContentView(mView); 
		// Every way of closing, button or outside touch, ends in onDismiss, which undoes the
		// dimming.
		popupWindow.setOnDismissListener(listener);
	}
	
	public void showMenu(String tag){
		// A call while the popup is already showing is ignored and keeps the earlier tag.
		if(popupWindow != null && !popupWindow.isShowing()){
			popupWindow.setAnimationStyle(R.style.AnimationTranslatePreview);
			popupWindow.setFocusable(true);
			popupWindow.update();
			popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
			// Half alpha dims the whole activity window behind the popup until onDismiss sets it
			// back to 1.
			setAlpha(0.5f);
			this.tag = tag;
		}
	}
	
	public void dismissMenu(){
		if(popupWindow != null){
			popupWindow.dismiss();
		}
	}
	
	public boolean isShowing(){
		return popupWindow == null ? false : popupWindow.isShowing();
	}
	
	private void setAlpha(float alpha){
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
	    lp.alpha = alpha;
	    mActivity.getWindow().setAttributes(lp);
	}
	
	class BitmapMenuListener implements View.OnClickListener, PopupWindow.OnDismissListener{


		@Override
		public void onClick(View v) {
			// Album and photo report first and then dismiss; cancel only dismisses, so the
			// callback never sees a cancel.
			switch(v.getId()){
			case R.id.cancel_text:
				dismissMenu();
				break;
			case R.id.photo_text:
				mInterface.onMenuItemClick(tag, menu_photo);
				dismissMenu();
				break;
			case R.id.album_text:
				mInterface.onMenuItemClick(tag, menu_album);
				dismissMenu();
				break;
			}
		}

		@Override
		public void onDismiss() {
			setAlpha(1f);
		}
	}
	
	public void onGotTakePicture(Fragment mFragment, int requestCode){
        try{
        	// Requests a pick from external image storage. If no app handles it and
        	// startActivityForResult throws, the catch falls back to a get-content request limited
        	// to image types.
        	Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        	mFragment.startActivityForResult(intent, requestCode);
        }catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
            intent.setType("image/*");  
            mFragment.startActivityForResult(intent, requestCode); 
		}
    }
    
    public void onGotTakePicture(Activity mActivity, int requestCode){
        try{
        	Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        	mActivity.startActivityForResult(intent, requestCode);
        }catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
            intent.setType("image/*");  
            mActivity.startActivityForResult(intent, requestCode); 
		}
    }
    
    /**
     * Ensures the temp folder and an empty temp file exist, then asks the camera to write its
     * picture there. Returns only the file's name, or null if file creation throws IOException; in
     * that case no camera request is sent.
     */
    public String onGotTakePhoto(Fragment mFragment, int requestCode){
		String path = null;
		try {
			File filePath = new File(FileLogic.PIC_TEMP_FILE);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
			
			File file = new File(FileLogic.PIC_FILE_TEMP);
			if(!file.exists()){
				file.createNewFile();
			}
			
	        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
	        mFragment.startActivityForResult(intent, requestCode);
	        
	        path = file.getName();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return path;
    }
    /**
     * Activity form of the method above, with the same file handling and return value.
     */
    public String onGotTakePhoto(Activity mActivity, int requestCode){
		String path = null;
		try {
			File filePath = new File(FileLogic.PIC_TEMP_FILE);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
			
			File file = new File(FileLogic.PIC_FILE_TEMP);
			if(!file.exists()){
				file.createNewFile();
			}
			
	        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
	        mActivity.startActivityForResult(intent, requestCode);
	        
	        path = file.getName();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return path;
    }
	
	
	
	public interface OnMenuItemClickListener{
		public void onMenuItemClick(String tag, int type);
	}
}
