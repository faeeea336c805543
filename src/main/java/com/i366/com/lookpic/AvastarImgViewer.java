/*
 * Activity that shows one avatar image full screen with pinch zoom, closing on a double tap or
 * whenever it stops. onCreate chooses cache and download folders by whether the user is a friend,
 * asks the async loader for the big image, and asks for the small one only when the big request
 * gives no bitmap at once. isBigPicSet stops a late small-image callback from replacing a big
 * image already shown. onTouchEvent passes each event to the gesture detector and then works out
 * the pinch scale itself.
 */
package com.i366.com.lookpic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.i366.com.R;
import com.i366.file.I366FileDownload;
import com.i366.ui.manager.MyActivity;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.loader.I366BitmapData;
import org.i366.loader.I366DisCallback;
import org.i366.loader.I366Pic_Async_Loader;
import org.i366.logic.I366Logic;
import org.i366.logic.I366UserManager;

/**
 * 图片查看器
 */
public class AvastarImgViewer extends MyActivity {

	/**
	 * Intent extra keys read in onCreate.
	 */
	public static String STR_PrePicName = "prePic";
	public static String STR_BigPicName = "bigPic";
	public static String STR_UserId = "userId";
	public static String STR_FROM_TYPE = "from";
	
	private I366Logic i366Logic ;
	private I366_Data i366Data;

	static float screenWidth = 0;
	static float screenHeight = 0;

	private I366Pic_Async_Loader i366Pic_Async_Loader ;
	private Bitmap bitmap ;
	private AlbumImageView imageView ;
	private float baseValue;
	private float originalScale;
	private GestureDetector gestureScanner;
	private boolean isBigPicSet = false; 
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avastarimgviewer);
		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		i366Logic = new I366Logic(this);
		i366Data = (I366_Data)getApplication();
		// The loaded image is requested as a 426dp square, converted to pixels.
		int width = i366Logic.dip2px(426.0F);
		LinkedHashMap<String, SoftReference<Bitmap>> imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>(1);
		I366FileDownload i366FileDownload = new I366FileDownload();
		i366Pic_Async_Loader = new I366Pic_Async_Loader(this ,i366FileDownload , imageCache);
		imageView = (AlbumImageView)findViewById(R.id.i366_avastar_imgviewer);
		String pathNameSmall = getIntent().getStringExtra(STR_PrePicName);
		String pathNameBig = getIntent().getStringExtra(STR_BigPicName);
		
		boolean isFrom = getIntent().getBooleanExtra(STR_FROM_TYPE, false);
		int userId = getIntent().getIntExtra(STR_UserId, 0);
		String fileFolder;
		String disFolder ;
		// Friends and strangers swap which folder is the file folder and which is the second
		// folder passed to the loader.
		if(new I366UserManager().isFriend(i366Data, userId)){
			fileFolder = i366Data.getMyAvatarFileFolder();
			disFolder = i366Data.getTempFileFolder();
		}else{//陌生人下载
			fileFolder = i366Data.getTempFileFolder();
			disFolder = i366Data.getMyAvatarFileFolder();
		}
		if(!TextUtils.isEmpty(pathNameBig)){
			// isFrom selects one of two type codes sent to the loader; a non-null return is shown
			// at once, and the callback also shows the image when it delivers one.
			bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(fileFolder , disFolder  , pathNameBig ,0 ,width , width ,  i366Logic.dip2px(4.0F) ,  isFrom  ? (short) 116  : (short) 101 ,true ,new Handler() ,new I366DisCallback(){
				@Override
				public void imageLoaded(Bitmap bitmap, String filename, int position) {
					if(bitmap != null){
						imageView.setImageBitmap(bitmap);
						isBigPicSet = true ;
					}
				} 
			}));
		}
		
		if(bitmap != null){
			imageView.setImageBitmap(bitmap);
		}else{
			if(!TextUtils.isEmpty(pathNameSmall) ){
				// Reached only when the big request returned no bitmap, including when no big name
				// was given; this callback yields to the big image once it has been set.
				bitmap = i366Pic_Async_Loader.loadDrawable(new I366BitmapData(fileFolder, disFolder  ,pathNameSmall , 0 ,width , width , i366Logic.dip2px(4.0F) , isFrom  ? (short) 111 : (short) 43 ,true ,new Handler() ,new I366DisCallback(){
					@Override
					public void imageLoaded(Bitmap  bitmap, String filename, int position) {
						if(!isBigPicSet && bitmap != null){
							imageView.setImageBitmap(bitmap);
						}
					}
				}));
				if(bitmap != null){
					imageView.setImageBitmap(bitmap);
				}
			}
		}
		gestureScanner = new GestureDetector(new MySimpleGesture());
	}
	
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop means leaving the viewer closes it instead of keeping it in the back
		// stack.
		finish();
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the gesture detector first so the double tap is seen even during a
		// pinch.
		gestureScanner.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			// A new touch resets the pinch base and records the current scale that later moves
			// multiply.
			baseValue = 0;
			originalScale =  imageView.getScale();
		}
		// The first two-finger move records the finger distance; later moves scale by the ratio,
		// e.g. 200px then 300px with originalScale 1.0 zooms to 1.5. event.getX(1) + x equals the
		// first pointer's position, which is the zoom centre.
		if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			float value = (float) Math.sqrt(x * x + y * y);
			if (baseValue == 0) {
				baseValue = value;
			} else {
				float scale = value / baseValue;
				imageView.zoomTo(originalScale * scale, event.getX(1) + x, event.getY(1) + y);
			}
		}
		return super.onTouchEvent(event);
	} 
	
	
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		@Override
		public  boolean onDoubleTap(MotionEvent e) {
			finish();
			return true;
		}
	}
}
