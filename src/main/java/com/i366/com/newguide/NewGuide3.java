/*
 * Runs a scripted walkthrough of a video call: a bundled MP4 is copied out of the assets once,
 * played on a SurfaceView, and a chronometer counting in 100 ms ticks decides when to interrupt
 * it. Around 39.8 s into the count the video pauses, overlays appear and only the gift area
 * responds. Tapping it opens a one-item gift panel, and choosing that item plays a gift animation
 * whose end resumes the video. Back or hang-up pauses playback and asks through NewDialog; once
 * the video ends or the dialog is confirmed, a per-user preference marks the guide as done and
 * hang-up opens the vote screen.
 */
package com.i366.com.newguide;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.gift.GiftMovie;
import com.i366.com.hotline.vote.ActivityHolineVote;
import com.i366.com.live.I366live_Room_Chat_SpanData;
import com.i366.com.sendgift.I366Gift_GridView;
import com.i366.com.video_audio.I366GifPicData;
import com.i366.file.I366FileDownload;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.ST_V_C_ReceiveChattingGiftNotice;
import com.i366.unpackdata.ST_V_C_SendChattingGift;
import com.i366.unpackdata.ST_V_C_SenfGift;
import com.i366.view.I366SlipButton;
import com.i366.view.MarqueeTextView;
import com.i366.view.MyCustomChronometer2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;

public class NewGuide3 extends MyActivity implements View.OnClickListener,SurfaceHolder.Callback ,
                                                     MediaPlayer.OnCompletionListener,GiftMovie.GiftMovieListener ,
                                                     NewDialog.OnNewDialogListener ,MyCustomChronometer2.OnCountChangeListener
{
	private I366_Data 					i366Data;

	private SurfaceView 				video_play;
	
	private RelativeLayout 				video_gift;
	private MarqueeTextView 			giftinfo_text;
	
	private MyCustomChronometer2 		play_time;
	private ImageView 					hangup_image;
	
	private I366GifPicData				i366GifPicData;
	private Send_Gift 					send_Gift;	
	private FrameLayout					newguide_sendgift;
	private View 						newguide_hangup;
	private MediaPlayer 				player;
	
	/**
	 * Set when the video finishes or the dialog is confirmed; from then on hangup() leaves for the
	 * vote screen instead of showing the dialog.
	 */
	private boolean						isPalyOver;
	/**
	 * True while the video is held at the gift prompt or has ended; hangup() and a dialog cancel
	 * then leave the player paused.
	 */
	private boolean						isCompletion;
	/**
	 * Set only by prepareVideoDataSource(); false stops surfaceCreated() from starting the count
	 * or seeking.
	 */
	private boolean						isVideoReady;
	
	private NewDialog					newDialog;
	private GiftMovie					gm;
	
	/**
	 * Stays null until the gift prompt first appears, so it also marks that the prompt has already
	 * been shown.
	 */
	private ImageView[] 				shadows;
	private ImageView 					sendGiftArrow_1;
	
	/**
	 * Playback position in ms saved when the surface is destroyed; 0 means the next surface starts
	 * the video from the beginning.
	 */
	int CurrentPosition;
	
	/**
	 * Tick length in ms passed to startCount; the case values in onCountChange are counts of this
	 * tick.
	 */
	private final int mCountDaliy = 100;
	
	public void onClick(View v) 
	{			
		// The inflated gift panel has its own listener so that it consumes taps; those taps are
		// ignored here.
		if(newguide_sendgift != v)
		{
			switch(v.getId())
		    {
		        case R.id.hotline_video_hangup_image: /* 挂断视频 */           	
		        	hangup();	
		        	
				    break;
					
				case R.id.video_gift_layout:
					
					// Disabled before the panel opens so a second tap cannot run clickSendGift()
					// again.
					video_gift .setEnabled(false);
					video_gift .setClickable(false);
					
					clickSendGift();
					
					break;
					
				case R.id.gift_item:
					
					// Choosing the only gift hides the grid and the panel, and the animation's end
					// reaches onGiftShowOver().
					send_Gift .showGoneVisible();
					
					if (newguide_sendgift != null) 
					{
						newguide_sendgift .setVisibility(View.GONE);
					}
					
					gm = new GiftMovie(NewGuide3.this );
						
					gm .setGiftMovieListener(this);
					gm .addGiftMovie("shengshengshishi.data");
					
					break;
		    }   
		}
	}
	
	public void onButtonClick(boolean isClickOk) 
	{
		if (isClickOk) 
		{
			SharedPreferences 		spf = getSharedPreferences("Status", MODE_PRIVATE);
			SharedPreferences.Editor editor = spf.edit();
			
			// The key includes the user id, so the guide is marked done for the current user only.
			editor.putBoolean("NewVideoGuide_"+ i366Data.myData.getiUserID(), false);
			editor.commit();
			
			play_time .stopCount();
			
			// Must be set before hangup() so that it takes the vote-screen branch and finishes.
			isPalyOver  = true;
			
			hangup();
		}
		else 
		{
			// Cancel resumes the count from the player's own position, keeping the clock and the
			// video in step.
			play_time .startCount(player.getCurrentPosition(), mCountDaliy);
			
			if(!isCompletion)
			{
				player .start();
			}
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {}
	
	public void onGiftShowOver() 
	{		
		// Hang-up was blocked during the gift prompt and is allowed again once the animation ends.
		hangup_image .setEnabled(true);
		hangup_image .setClickable(true);
		
		player2();
	}
	
	public void onCountChange(MyCustomChronometer2 chronometer, long mCount) 
	{
		// The display uses whole seconds; for example mCount 75400 gives 75 and shows "00:01:15".
		chronometer.setText(getTimeString((int) (mCount / 1000)));
				
		/* mCount is in milliseconds; the cases are counted in 100 ms ticks */
		switch ( (int)(mCount / mCountDaliy))
	    {
	        // At 18 s of count; 100 is at 10 s and 320 at 32 s.
	        case 180:
	        	
	        	timeToShowVideoCameraSwitch();
	        	
	        	break;
	        	
	        case 100:
	        	
	        	timeToShowVideoTime();
	       	 
	        	break;
	        	
	        case 320:
	        	
	        	timeToShowVideoMineSwitch();
	        	
	        	break;	
	        	
	        // Either tick from 39.8 s triggers the prompt; the shadows check below keeps it to a
	        // single time.
	        case 398:
	        case 399:
	        	
	        	if (shadows == null) 
				{
	        		play_time .stopCount();
	        		player .pause();
	   			
	        		isCompletion = true;
		        	
		        	timeToSendGift();
				}
	        	
	        	break;	   
	        	
	        default:
	        	
	        	break;	   
	    } 
	}
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newguide_3);
		
		init();
	}
	
	protected void onDestroy() 
	{
		// Callbacks are removed first so surfaceDestroyed cannot touch the released player.
		video_play .getHolder() .removeCallback(this);
		play_time .stopCount();
		player .release();
		if (gm != null) 
		{
			gm .onDestroy();
		}
		
		super.onDestroy();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back is consumed and goes through the same path as the hang-up button.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			hangup();
			
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void init()
	{
		i366Data   = (I366_Data) getApplication();
		
		video_play = (SurfaceView) findViewById(R.id.video_play);
		
		video_gift = (RelativeLayout)findViewById(R.id.video_gift_layout);
		LinearLayout gift_layout =(LinearLayout)findViewById(R.id.video_send_gift_layout);
		
		giftinfo_text = (MarqueeTextView)findViewById(R.id.video_call_text);
		
		play_time = (MyCustomChronometer2) findViewById(R.id.video_call_time);
		hangup_image = (ImageView) findViewById(R.id.hotline_video_hangup_image);
		
		I366SlipButton slipButton = (I366SlipButton) findViewById(R.id.voice_camera_switcher_btn);
		// The camera switch is only shown here and does not react to touch.
		slipButton .setTouchable(false);
		
		hangup_image.setOnClickListener(this);
		video_gift  .setOnClickListener(this);
		
		play_time   .setOnCountChangeListener(this);
		
		// The gift area stays inactive until timeToSendGift() enables it at the prompt.
		video_gift.setEnabled(false);
		video_gift.setClickable(false);
		
		i366GifPicData = new I366GifPicData();
		
		send_Gift  = new Send_Gift(this ,gift_layout,i366GifPicData.getImageCache(),
			                                         i366GifPicData.getI366FileDownload());
		
		player      = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
		SurfaceHolder surfacePlayHolder = video_play.getHolder();
		// Push buffers let the MediaPlayer draw straight into this surface.
		surfacePlayHolder .setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		player .setOnCompletionListener(this);
		// Registered last; playback begins in surfaceCreated() once the surface exists.
		surfacePlayHolder .addCallback(this);			
	}
	
	private void timeToShowVideoTime()
	{
	}

	private void timeToShowVideoCameraSwitch() 
	{
	}

	private void timeToShowVideoMineSwitch() 
	{
	}
	
	private void hangup()
	{		
		if(isPalyOver)
		{
			Intent intent = new Intent(this ,ActivityHolineVote.class);
			intent .putExtra("isfrom_newguide", true);
			
			startActivity(intent);
			
			finish();
		}
		else 
		{
			// When the video is already held at the prompt or has ended, the player is not paused
			// again.
			if (!isCompletion) 
			{
				player .pause();
			}
			
			play_time .stopCount();
			
			// A single dialog is created lazily and shown again on later hang-ups.
			if (newDialog == null) 
			{
				newDialog = new NewDialog(this ,this);
			}
			
			newDialog .show();
		}
	}

	private void timeToSendGift() 
	{
		if (shadows == null) 
		{
			ViewStub shadow_1 = (ViewStub)findViewById(R.id.shadow_1);
			ViewStub shadow_2 = (ViewStub)findViewById(R.id.shadow_2);	
			ViewStub shadow_3 = (ViewStub)findViewById(R.id.shadow_3);	
			ViewStub shadow_4 = (ViewStub)findViewById(R.id.shadow_4);	

			// A ViewStub can inflate only once, so the four shadows are inflated on the first
			// prompt and kept.
			shadows = new ImageView[]{(ImageView) shadow_1 .inflate(),(ImageView) shadow_2 .inflate(),
					                  (ImageView) shadow_3 .inflate(),(ImageView) shadow_4 .inflate()}; 
		}

		if (sendGiftArrow_1 == null) 
		{
			ViewStub arrow = (ViewStub)findViewById(R.id.newguide_arrow);	

			sendGiftArrow_1 = (ImageView) arrow .inflate();

			sendGiftArrow_1.setImageResource(R.drawable.newguide_3_sendgift_arrow);
		}
		
		video_gift.setEnabled(true);
		video_gift.setClickable(true);

		// Hang-up stays blocked until the gift animation finishes, so the user has to go through
		// the gift step.
		hangup_image .setEnabled(false);
		hangup_image .setClickable(false);
	}
	
	private void videoPalyOver()
	{
		SharedPreferences 		spf = getSharedPreferences("Status", MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		
		// Same key as in onButtonClick; a finished video counts as having completed the guide.
		editor.putBoolean("NewVideoGuide_"+ i366Data.myData.getiUserID(), false);
		editor.commit();
		
		isPalyOver  = true;
		
		timeToClickBack();
	}
	
	private void clickSendGift() 
	{
		if (shadows != null) 
		{
			for(int i = 0; i < shadows.length ;i ++)
			{
				shadows[i].setVisibility(View.GONE);
			}
		}
		
		if (sendGiftArrow_1 != null) 
		{
			sendGiftArrow_1.setVisibility(View.GONE);
		}	
		
		video_gift .setEnabled(false);
		video_gift .setClickable(false);
		
		if (newguide_sendgift == null)
		{
			ViewStub stub =(ViewStub)findViewById(R.id.newguide_send_gift);
			newguide_sendgift = (FrameLayout) stub .inflate();
			
			newguide_sendgift .setOnClickListener(this);
			
			LinearLayout item = (LinearLayout) newguide_sendgift .findViewById(R.id.gift_item);
			item.setOnClickListener(this);
			
			ImageView title_img = (ImageView) newguide_sendgift .findViewById(R.id.title_img);
			// measure(0, 0) uses an unspecified size, so measured sizes can be read before the
			// first layout pass.
			title_img. measure(0, 0);

			TextView goodName = (TextView)item .findViewById(R.id.goodName);
			goodName.setText("蓝色妖姬");	
			
			TextView goodPrice = (TextView)item .findViewById(R.id.goodPrice);
			goodPrice.setText("99");	
			
			ImageView goodImg = (ImageView) item . findViewById(R.id.goodImage);					
			goodImg .setBackgroundResource(R.drawable.newguide_3_gift);
			goodImg. measure(0, 0);
			
			ImageView img = (ImageView) View .inflate(this, R.layout.newguide_arrow, null);
			img .setImageResource(R.drawable.newguide_3_gift_arrow);
			
			newguide_sendgift .addView(img);
			img. measure(0, 0);
			int imgH = img. getMeasuredHeight();
			
			DisplayMetrics dm    = getResources() .getDisplayMetrics();
			  
			int  screenWidth   = dm .widthPixels ;
			
			final int estimateWidth   = screenWidth / 4;
				
			// The arrow sits just past the first quarter of the screen; a 720 px wide screen gives
			// locX 190.
			int locX = estimateWidth + 10;
			// This centres the arrow on the gift image below the title. For example, title 60,
			// dip2px(5) giving 10, gift image 80 and arrow 30 give 60 + 10 + 40 - 15 = 95.
			int locY = title_img .getMeasuredHeight() + new I366Logic(this).dip2px(5.0F) + goodImg.getMeasuredHeight() / 2 - imgH / 2;
			
			FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) img . getLayoutParams();
			
			params3 .height = imgH ;
			params3 .width = img .getMeasuredWidth() ;
			params3 .setMargins(locX, locY, 0, 0);
			
			img .setLayoutParams(params3);				
		}
			
		send_Gift .showVisible();
	}

	private class Send_Gift extends I366Gift_GridView 
	{	
		public Send_Gift(Activity mActivity, LinearLayout mLayout,
				LinkedHashMap<String, SoftReference<Bitmap>> mImageCache,
				I366FileDownload i366FileDownload) 
		{
			super(mActivity, mLayout, mImageCache, i366FileDownload);
		}
		
		/**
		 * Only rolling info is acted on; the send and receive callbacks here do nothing.
		 */
		public void onSendCallback(GiftInfoData giftInfoData, int mSend_Num) 
		{
		}

		public void onSendRevCallback(ST_V_C_SendChattingGift st_V_C_SendChattingGift) {}

		public void onRevRollingInfo(ArrayList<I366live_Room_Chat_SpanData> spanDatas,
				String chatString) 
		{
			setRollingInfo(spanDatas, chatString);
		}

		public void onReceiveGiftNotice(ST_V_C_ReceiveChattingGiftNotice tT_V_C_ReceiveChattingGiftNotice) {}

		public void onSendRevCallback(ST_V_C_SenfGift st_V_C_SenfGift) {}
	}

	private void setRollingInfo(ArrayList<I366live_Room_Chat_SpanData> spanDatas ,String chatString) 
	{
		SpannableStringBuilder   builder = new SpannableStringBuilder(chatString);   

		for(int i = 0; i < spanDatas.size() ;i ++)
		{
			I366live_Room_Chat_SpanData      spanData = spanDatas .get(i);

			int start = spanData .getStartIndex();
			int end   = spanData .getEndIndex();

			// Spans with an empty, reversed or out-of-range range are skipped, so setSpan never
			// sees bad indices; for "abc", start 1 and end 4 is dropped.
			if(start < 0  || start >= end || end > chatString .length())
			{
				continue;
			}

			// Only type 1 entries are coloured; other types leave their text plain.
			if (spanData .getiType() != 1) 
			{
				continue;
			}

			ForegroundColorSpan colorSpan = new ForegroundColorSpan(spanData.getColor());

			// With the inclusive end, text inserted right after a span takes its colour too.
			builder .setSpan(colorSpan, start, end, 
					         SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		giftinfo_text .setText(builder);
	}
	
	private void timeToClickBack()
	{
		if (newguide_hangup == null) 
		{
			ViewStub hangup =(ViewStub)findViewById(R.id.newguide_hangup);					    

			newguide_hangup = hangup .inflate();
			// The hang-up image in the overlay calls onClick, and with isPalyOver already set this
			// opens the vote screen.
			newguide_hangup .findViewById(R.id.hotline_video_hangup_image) .setOnClickListener(this);

			ViewStub stub =(ViewStub)findViewById(R.id.newguide_hangup_default);					    

			stub .inflate();
		}
	}
	
	public void surfaceChanged( SurfaceHolder holder ,int format,int width, int height ) {}

	public void surfaceCreated(SurfaceHolder holder) 
	{
		player .setDisplay(holder);	
		
		// A saved position means the surface is being recreated. The player was reset in
		// surfaceDestroyed, so it is prepared again without clearing isCompletion.
		if(CurrentPosition > 0)
		{
			prepareVideoDataSource();
			if (isVideoReady)
			{
				player .start();
			}
		}
		else 
		{
			// On a fresh start, player() prepares the video, clears isCompletion and starts
			// playback.
			player ();
		}

		// Without a prepared video the screen is already closing, so nothing more is started.
		if (!isVideoReady)
		{
			return;
		}

		play_time .startCount(CurrentPosition, mCountDaliy);
		
		player.seekTo(CurrentPosition);
		
		// If the surface came back while the video was held at the gift prompt, it is seeked to
		// the saved frame and then held again.
		if(isCompletion)
		{
			player .pause();
			
			play_time .stopCount();
		}
	}
	
    public void surfaceDestroyed(SurfaceHolder holder) 
    {
    	if (isVideoReady)
    	{
    		// The position is read only from a prepared player, before reset() returns it to its
    		// idle state.
    		CurrentPosition = player .getCurrentPosition();
    	}
    	
    	player.reset();    

    	play_time .stopCount();    	
    }
    
    public void onCompletion(MediaPlayer player) 
    {    	
		// Whole seconds are compared; a position of 42000 ms against a duration of 42500 ms counts
		// as finished, but 41999 against 42000 does not.
		if(player .getCurrentPosition() / 1000 >= player .getDuration() / 1000)
		{
			play_time .stopCount();
			
			isCompletion = true;
			
			videoPalyOver();
			
			// Clearing the position makes a later surfaceCreated() start over through player().
			CurrentPosition = 0;
		}
    }
    
	private void player()
	{
		prepareVideoDataSource();
		if (!isVideoReady)
		{
			return;
		}
		
		isCompletion = false;
			
		player .start();
	}
	
	private void prepareVideoDataSource()
	{
		try 
    	{
    		String descPath = i366Data.getCommonFileFolder()+"compressed";

    		InputStream input = getResources().getAssets().open("compressed.mp4"); 
    		
    		File file = new File(descPath);
    		
    		// The asset is copied only the first time; otherwise the stream opened for the check
    		// is closed here, while copyFile closes it on the copy path.
    		if(!file.exists() && input != null)
    		{
    			copyFile(input, descPath);
    		}
    		else if (input != null)
    		{
    			input.close();
    		}
    		
    		player .setDataSource(descPath);
    		// Prepared synchronously, so the player can start as soon as this returns.
    		player .prepare();
    		isVideoReady = true;
    	} 
    	catch (Exception  e) 
    	{  
    		e.printStackTrace();  
    		isVideoReady = false;
    		// The guide cannot run without its video, so the screen is closed.
    		finish();
    	} 
	}

	private void player2()
	{
		isCompletion = false;
		
		player.start();
		
		// The count restarts from the player's position after the gift pause, so the prompt ticks
		// are not reached again.
		play_time .startCount(player .getCurrentPosition(), mCountDaliy);
	}
	
	private boolean copyFile(InputStream inStream, String newPath) 
	{   
		try 
		{
			if (inStream != null) 
			{
				FileOutputStream fs  = null;
				try
				{
				fs  = new FileOutputStream(newPath);

				byte[] buffer = new byte[1024];
				int length;  

				while ( (length = inStream.read(buffer)) != -1 )   
				{              
					fs.write(buffer, 0, length);  
				}  

				}
				finally
				{
					// The nested finally closes the input even if closing the output throws.
					try
					{
						if (fs != null)
						{
							fs.close();
						}
					}
					finally
					{
						inStream.close();
					}
				}

				// True only for a non-null stream copied without an IOException; a null stream
				// returns false.
				return true;
			}   
		}
		catch (IOException e)
		{
			// A partly written file is deleted, so the next prepare copies again instead of
			// reading a truncated video.
			new File(newPath).delete();
		}

		return false;
	}	
	
	private String getTimeString(int count) 
    {
		int  min = count / 60;
		int  sec = count % 60;
		
		StringBuilder builder = new StringBuilder();
		
		// The hour part is always "00"; minutes and seconds are zero-padded, so 605 gives
		// "00:10:05".
		builder.append("00:");
		builder.append((min < 10) ? "0"+min : min);
		builder.append(":");
		builder.append((sec < 10) ? "0"+sec : sec);
		
		return builder .toString();
	} 
}
