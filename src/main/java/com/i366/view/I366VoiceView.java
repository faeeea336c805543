/*
 * Shows a voice level indicator: a background, then either a muted icon or a glow whose size
 * follows the reported level, with the voice icon drawn over the glow. addProgress turns a level
 * into a scale and a mute flag on the handler's thread and triggers a redraw. onDraw builds a
 * scaled copy of the glow for each frame.
 */
package com.i366.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.i366.com.R;

/**
 * Every constructor decodes the bitmaps, and measuring and drawing need
 * all of them.
 */
public class I366VoiceView extends View {
	/**
	 * Created in the constructor, so posted updates run on the thread that built the view.
	 */
	private Handler mHandler;
	private Bitmap i366voice_default;
	private Bitmap i366voice_default_bg;
	private Bitmap lightBitmap;
	private Bitmap lightBitmap2;
	private Bitmap i366voice;
	/**
	 * Glow scale, kept within 0.7..1 by addProgress.
	 */
	private float Scale = 1;
	private boolean isMute = true;
	private Paint paint;

	public I366VoiceView(Context context) {
		this(context, null);
	}
	
	public I366VoiceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	
	public I366VoiceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mHandler = new Handler();
		paint = new Paint();
		
		i366voice_default = BitmapFactory.decodeResource(getResources(), R.drawable.i366voice_default);
		i366voice_default_bg = BitmapFactory.decodeResource(getResources(), R.drawable.i366voice_default_bg);
		lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.light);
		lightBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.light2);
		i366voice = BitmapFactory.decodeResource(getResources(), R.drawable.i366voice);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Size is fixed to the background bitmap, whatever the parent offers.
		setMeasuredDimension(i366voice_default_bg.getWidth(),  i366voice_default_bg.getHeight());
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(i366voice_default_bg, 0, 0, paint);
		if(isMute){
			canvas.drawBitmap(i366voice_default, 0, 0, paint);
		}else{
			canvas.drawBitmap(lightBitmap2, 0, 0, paint);
			Bitmap bitmap = getBitmap();
			// The scaled glow is centred inside the unscaled glow's box: at scale 0.8 a 100 px
			// glow becomes 80 px and is offset by 10.
			canvas.drawBitmap(bitmap, (lightBitmap.getWidth()-bitmap.getWidth())/2, (lightBitmap.getHeight()-bitmap.getHeight())/2, paint);
			canvas.drawBitmap(i366voice, 0, 0, paint);
		}
	}

	private Bitmap getBitmap(){
		Matrix matrix = new Matrix();
		matrix.postScale(Scale, Scale);
		// A new bitmap is built from the original glow on every draw, so scaling never compounds.
		Bitmap newbmp = Bitmap.createBitmap(lightBitmap, 0, 0, lightBitmap.getWidth(), lightBitmap.getHeight(), matrix, true);
		return newbmp;
	}
		
	public void addProgress(final int _progress){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(_progress !=0){
					isMute = false;
					// The level maps linearly, then clamps: 1800 gives 0.8, 450 gives 0.65 raised
					// to 0.7, and 4500 gives 1.1 cut to 1.0. Only exactly 0 mutes; a negative
					// level shows the smallest glow.
					Scale = _progress/9000.0f + 0.6f;
					if(Scale >1){
						Scale =1.0f;
					}else if(Scale <0.7f){
						Scale =0.7f;
					}
				}else{
					isMute = true;
				}
				invalidate();
			}
		});
	}
	
	public void recycle(){
		if (i366voice_default != null) {
			i366voice_default.recycle();
			i366voice_default = null;
		}
		if (i366voice_default_bg != null) {
			i366voice_default_bg.recycle();
			i366voice_default_bg = null;
		}
		if (lightBitmap != null) {
			lightBitmap.recycle();
			lightBitmap = null;
		}
		if (lightBitmap2 != null) {
			lightBitmap2.recycle();
			lightBitmap2 = null;
		}
		if (i366voice != null) {
			i366voice.recycle();
			i366voice = null;
		}
	}
	
}
