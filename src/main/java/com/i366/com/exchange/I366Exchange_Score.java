/*
 * Lets the user turn score into ledou at a fixed 10000 score per ledou, using a seek bar whose
 * maximum is the whole ledou the current score can buy. The reduce and increase images step the
 * bar by one. While one is held, a background thread posts a step to the main-thread handler every
 * 100 ms until its volatile stop flag is set, either on release or when the bar hits 0 or the
 * maximum. Each progress change refreshes the score and ledou labels and enables submit only above
 * zero. A receiver, registered in onCreate and unregistered in onDestroy, calls initData on a
 * matching broadcast to re-read wealth and reset the bar.
 */
package com.i366.com.exchange;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.manager.ScreenManager;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;

public class I366Exchange_Score extends MyActivity 
{
	private ScreenManager screenManager;
	private I366_Data i366Data;
	
	private TextView exchange_score_show;
	private TextView exchange_ledou_show;
	
	private TextView exchange_my_money;
	private TextView exchange_my_score;
	private SeekBar exchange_seekbar;
	private TextView exchange_submit;
	
	private Handler handler = new Handler();
	/**
	 * Both flags start true, so no repeat loop runs until a press; the loops read them from
	 * background threads, which is why they are volatile.
	 */
	private volatile boolean isAutoReduceStop = true;
	private volatile boolean isAutoIncreaseStop = true;
	
	private I366Exchange_Score_Receiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Registered before the layout exists; the receiver only calls initData, and
		// unRegisterReceiver in onDestroy must pair with this call.
		RegisterReceiver();
		screenManager = new ScreenManager();
		screenManager.pushActivity(this);
		setContentView(R.layout.i366exchange_score);
		init();
	}
	
	private void init()
	{
		i366Data = (I366_Data) getApplication();
		
		exchange_score_show = (TextView)findViewById(R.id.exchange_score_show);
		exchange_ledou_show = (TextView)findViewById(R.id.exchange_ledou_show);
		
		exchange_my_money = (TextView)findViewById(R.id.exchange_my_money);
		exchange_my_score = (TextView)findViewById(R.id.exchange_my_score);
		exchange_seekbar = (SeekBar)findViewById(R.id.exchange_seekbar);
		
		ImageView exchange_reduce = (ImageView)findViewById(R.id.exchange_reduce);
		ImageView exchange_increase = (ImageView)findViewById(R.id.exchange_increase);
		exchange_submit = (TextView)findViewById(R.id.exchange_submit);
		
		MyListener listener = new MyListener();
		findViewById(R.id.exchange_back).setOnClickListener(listener);
		exchange_seekbar.setOnSeekBarChangeListener(listener);
		exchange_reduce.setOnClickListener(listener);
		exchange_increase.setOnClickListener(listener);
		exchange_reduce.setOnTouchListener(listener);
		exchange_increase.setOnTouchListener(listener);
		exchange_submit.setOnClickListener(listener);
		
		initData();
		
	}
	
	private void RegisterReceiver()
	{
		receiver = new I366Exchange_Score_Receiver(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(I366Exchange_Score_Receiver.SCORE_EXCHANGE_LEDOU);
		
		registerReceiver(receiver, filter);
	}
	private void unRegisterReceiver()
	{
		unregisterReceiver(receiver);
	}
	protected void initData()
	{
		setMyWealth();
		initExchageLedou();
		// The maximum has to be set before the progress, because the seek bar clamps progress to
		// its max; e.g. score 35000 gives max 3 and starts the bar at 3.
		initExchageLedou(maxLedou > 0 ? maxLedou : 0);
	}
	
	// My exchange ledou and score.
	private final int baseScore = 10000;
	private int maxLedou = 0;
	private void initExchageLedou()
	{
		int score = i366Data.myData.getiScore();
		// Integer division drops the remainder: 35000 gives 3, and 9999 gives 0, which leaves a
		// bar that cannot move.
		maxLedou = score / baseScore;
		exchange_seekbar.setMax(maxLedou);
	}
	
	private void setMyWealth()
	{
		// Money is kept in hundredths and shown as a float, e.g. 12345 shows as 123.45.
		exchange_my_money.setText("" + i366Data.myData.getiMoney()/100.0F);
		exchange_my_score.setText("" + i366Data.myData.getiScore());
	}
	
	private void initExchageLedou(int exLedou)
	{
		exchange_seekbar.setProgress(exLedou);
	}
	
	private void showExchageScore()
	{
		int exLedou = exchange_seekbar.getProgress();
		exchange_score_show.setText("" + (exLedou * baseScore));
		exchange_ledou_show.setText("" + exLedou);
	}
	
	private void reduceExLedou()
	{
		int exLedou = exchange_seekbar.getProgress();
		if(exLedou > 0)
		{
			// setProgress fires onProgressChanged, which updates the labels and the submit state;
			// reaching 0 also ends a running auto-reduce loop.
			exchange_seekbar.setProgress(--exLedou);
			if(exLedou == 0)
			{
				isAutoReduceStop = true;
			}
		}
	}
	
	private void increaseExLedou()
	{
		int exLedou = exchange_seekbar.getProgress();
		if(exLedou < maxLedou)
		{
			// Reaching maxLedou sets the increase flag so the repeat thread leaves its loop.
			exchange_seekbar.setProgress(++exLedou);
			if(exLedou == maxLedou)
			{
				isAutoIncreaseStop = true;
			}
		}
	}
	
	private void autoReduceExLedou()
	{
		// Stops any increase loop so only one direction repeats at a time; a new thread is started
		// on every call.
		isAutoIncreaseStop = true;
		isAutoReduceStop = false;
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				while(!isAutoReduceStop)
				{
					// The step is posted rather than run here because seek bar and label updates
					// must happen on the thread that owns handler.
					handler.post(reduceExLedouRunnable);
					try 
					{
						Thread.sleep(100);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	private Runnable reduceExLedouRunnable = new Runnable() 
	{
		@Override
		public void run() 
		{
			reduceExLedou();
		}
	};
	
	private void autoIncreaseExLedou()
	{
		isAutoReduceStop = true;
		isAutoIncreaseStop = false;
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				while(!isAutoIncreaseStop)
				{
					// The first step is posted at once on press, then one every 100 ms while the
					// flag stays false.
					handler.post(increaseExLedouRunnable);
					try 
					{
						Thread.sleep(100);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	private Runnable increaseExLedouRunnable = new Runnable() 
	{
		@Override
		public void run() 
		{
			increaseExLedou();
		}
	};
	
	private class MyListener implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener
	{
		
		@Override
		public void onClick(View v)
		{
			switch (v.getId()) 
			{
				case R.id.exchange_back:
					finish();
					break;

				case R.id.exchange_reduce:
					reduceExLedou();
					break;
					
				case R.id.exchange_increase:
					increaseExLedou();
					break;
					
				case R.id.exchange_submit:
					exchange();
					break;
					
				default:
					break;
			}
		}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
		{
			limitOrAllowExchange();
			showExchageScore();
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar){}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar){}
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			// Press starts the repeat loop for the touched image; release, pointer-up or cancel
			// sets its stop flag.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				switch (v.getId())
				{
					case R.id.exchange_reduce:
						autoReduceExLedou();
						break;
					case R.id.exchange_increase:
						autoIncreaseExLedou();
						break;
					default:
						break;
				}
			}
			else if(event.getAction() == MotionEvent.ACTION_UP ||
					event.getAction() == MotionEvent.ACTION_POINTER_UP ||
					event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				switch (v.getId()) 
				{
					case R.id.exchange_reduce:
						isAutoReduceStop = true;
						break;
					case R.id.exchange_increase:
						isAutoIncreaseStop = true;
						break;
					default:
						break;
				}
			}
			// Returning true consumes the touch, so for touches the images' click path does not
			// run and the stepping comes from the repeat loop.
			return true;
		}
	}
	
	private void limitOrAllowExchange()
	{
		// Zero ledou means nothing to exchange, so submit is disabled.
		if(exchange_seekbar.getProgress() <= 0)
		{
			limitExchange();
		}
		else
		{
			allowExchange();
		}
	}
	
	private void limitExchange()
	{
		// With clickable off, taps on submit do not reach onClick, so exchange is not sent for
		// zero.
		exchange_submit.setFocusable(false);
		exchange_submit.setClickable(false);
		exchange_submit.setTextColor(0xFF535353);
		exchange_submit.setBackgroundResource(R.drawable.i366exchange_button_limit);
	}
	
	private void allowExchange()
	{
		exchange_submit.setFocusable(true);
		exchange_submit.setClickable(true);
		exchange_submit.setTextColor(0xFFFFFFFF);
		exchange_submit.setBackgroundResource(R.drawable.i366exchange_button_selector);
	}
	
	private void exchange()
	{
		int ledou = exchange_seekbar.getProgress();
		// The request carries score, not ledou: 3 ledou asks for 30000 score.
		int score = ledou * baseScore;
			
		OUT_REQUEST_DATA outData = i366Data.getPackage().ReqScoreExchangeLeDou(score);
		// Only queued for sending; the screen refreshes later through the receiver's broadcast.
		i366Data.getTcpManager().addDataItem(outData); 
	}
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
	}

	@Override
	protected void onDestroy() 
	{
		unRegisterReceiver();
		screenManager.popActivity(this);
		super.onDestroy();
	}

	
}
