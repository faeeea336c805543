/*
 * Plays a live stream through the native media player and draws the decoded frames on a surface
 * view. Playback starts on its own thread, but while a native session is already flagged, or when
 * a delay is requested, onStart schedules itself again after one second on the application's
 * shared timer. Each decoded YUV frame is converted into a shared RGB buffer and drawn while the
 * surface exists. onStop cancels any pending retry and stops native playback once. The class also
 * starts and stops AMR audio encoding and reports encoded sizes to the room.
 */
package com.i366.com.live;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alvotec.Madia;
import com.alvotec.MediaPlayer;
import com.alvotec.YuvCodec;
import com.alvotec.dec;
import com.selnoto.Version;
import com.i366.invite.I366AmrEncod;
import com.i366.ui.prompts.I366Log;

import java.util.TimerTask;

import org.i366.data.I366_Data;

public class I366Live_Room_VideoLogic {
	
	private static final String Tag = "I366Live_Room_VideoLogic";
	
	private I366Live_Room i366Live_Room;
	
	private MediaPlayer mediaPlayer;
	
	/**
	 * One int per pixel of the constructor's size; the decoder is given it before playback and
	 * every frame is converted into it.
	 */
	private int[] rgb888;
	
    private SurfaceHolder mSurfaceHolder;
    
    /**
     * Set when the surface is destroyed and cleared when it is changed; frames arriving while it
     * is set are skipped.
     */
    private boolean isDestroyed;
    
    private int width,height;
    
    private I366Live_Room_Thread mLive_Room_Thread;
    
    private String url;
    
    private boolean isStop;
    
    private TimerTask mTimerTask;
    
    private I366_Data i366_Data;

    public I366Live_Room_VideoLogic(I366Live_Room i366Live_Room,SurfaceView i366live_room_video_image,int width,int height) {
    	this.i366Live_Room = i366Live_Room;
    	this.width = width;
    	this.height = height;
    	rgb888 = new int[this.width * this.height];
    	i366_Data = (I366_Data)i366Live_Room.getApplication();
    	mediaPlayer = new MediaPlayer();
    	mSurfaceHolder = i366live_room_video_image.getHolder();
		mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				isDestroyed = true;
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				isDestroyed = false;
			}
		});
	}
    
    protected void onStart(String url,boolean isTimer){
    	I366Log.showErrorLog(Tag, "url is "+url);
    	// A delayed call always waits one second; the timer's retry passes false, so it starts
    	// playback once no native session is flagged, and keeps retrying each second while one is.
    	if (!MediaPlayer.isNative && !isTimer) {
    		this.url = url;
    		isStop = false;
    		mLive_Room_Thread = new I366Live_Room_Thread();
    		mLive_Room_Thread.start();
		}else{
			// The task is kept so onStop can cancel a retry that has not run yet.
			mTimerTask = new I366Live_Room_TimerTask(url);
			i366_Data.getTimer().schedule(mTimerTask, 1000l);
		}
    }
    
    /**
     * isStop ensures MediaPlayer.onStop runs only once per playback. onStart resets it when it
     * starts a playback thread.
     */
    protected synchronized void onStop(){
    	I366Log.showErrorLog(Tag, "onStop()");
    	if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
    	I366Log.showErrorLog(Tag, "onStop(): isStop is "+isStop);
    	if (!isStop) {
    		isStop = true;
        	MediaPlayer.onStop();
		}
    }
    
    protected void startAmrEncod(){
    	mediaPlayer.startAmrEncod(i366_Data, new MyI366AmrEncod());
    }
    
    protected void stopAmrEncod(){
    	mediaPlayer.stopAmrEncod();
    }
    
    class I366Live_Room_Thread extends Thread{
    	@Override
    	public void run() {
    		super.run();
    		this.setName("nativeStart");
    		if (!MediaPlayer.isNative) {
    			// Checked under the same lock as onStop, so a stop that lands before this point
    			// prevents the native start.
    			synchronized (I366Live_Room_VideoLogic.this) {
    				if (isStop) {
    					return;
    				}
    				MediaPlayer.isNative = true;
    			}
    			Version version = new Version();
    			dec mDec = new dec(version.getnativeHasNeon());
    			MediaPlayer.setMadia(new I366Live_Room_Madia());
    			// The RGB buffer and frame size are registered with the decoder before the stream
    			// is opened.
    			mDec.JniRtmpSetRgb(rgb888, width, height, 0);
    			MediaPlayer.nativeStart(url);
    			// isNative is cleared only after nativeStart returns, so onStart calls made while
    			// it runs take the timer retry path.
    			MediaPlayer.isNative = false;
			}
    	}
    }
    
    class I366Live_Room_Madia implements Madia{

    	Paint paint = new Paint();
    	
    	private YuvCodec yuvCodec = new YuvCodec();
    	
		@Override
		public void onShowYuvImage(int w,int h,byte[] data) {
			try {
				if (!isDestroyed) {
					// The frame is converted at its own size but drawn at the constructor's width
					// and height.
					yuvCodec.popo_yuv420_2_rgb888(rgb888, data, w, h, 0);
					Canvas canvas = mSurfaceHolder.lockCanvas();;
					canvas.drawBitmap(rgb888, 0, width, 0, 0, width, height, true, paint);
					mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
			} catch (Exception e) {
			}
		}
    	
    }
    
    class I366Live_Room_TimerTask extends TimerTask{
    	private String url;
    	
    	public I366Live_Room_TimerTask(String url) {
    		this.url = url;
		}

		@Override
		public void run() {
			// Re-enters with isTimer false so playback can start directly if no native session is
			// flagged.
			onStart(url,false);
		}
    }
    
    class MyI366AmrEncod implements I366AmrEncod{

    	
		@Override
		public void setAmrEncod(int voiceSize) {
			// Each encoded size is forwarded to the room as its record count.
			i366Live_Room.setRecordCount(voiceSize);
		}
    	
    }
    
}
