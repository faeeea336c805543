/*
 * Queues gift notices and plays them one at a time in a full-screen overlay window that takes no
 * focus or touches, using GiftMovieView for the icon animation and, for gifts priced over 10000,
 * AutoScrollTextView for a scrolling "sender gave receiver" line. addGiftMovie(obj) filters each
 * notice, opens an animation asset chosen by price, and either plays it at once or appends it to
 * movieDatas. MyListener gets both the animation-end and text-measure callbacks, and the isShow
 * flag makes the queue advance only after both have arrived for a gift that has text. When the
 * queue runs out or the app leaves the foreground, the queue is cleared, the icon bitmap is
 * recycled and GiftMovieListener.onGiftShowOver is called. The constructor adds the overlay
 * window, so the owner must call onDestroy to remove it.
 */
package com.i366.com.gift;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.i366.com.R;
import com.i366.com.live.I366live_Room_Chat_SpanData;
import com.i366.unpackdata.ST_V_C_SendGiftNoticeOnline;
import com.i366.view.AutoScrollTextView;
import com.i366.view.ShowOverCall;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;

public class GiftMovie 
{
	private Activity mActivity;
	private View view;
	private I366_Data i366Data;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams param;
	
	/**
	 * True while no gift is playing; addGiftMovie(obj) plays a gift at once only when this is true
	 * and the queue is empty, and the branches that end a run set it back to true.
	 */
	private boolean isShowOverCallStop = true; 
	
	private GiftMovieView giftView;
	private AutoScrollTextView gift_text;
	private LinearLayout gift_text_layout;
	
	/**
	 * One pending gift: its price, icon file name, already-opened animation asset stream, the two
	 * user ids and the notice itself, which is kept for the text line.
	 */
	private class GiftMovieData
	{
		int gift_price;
		String bmpName;
		InputStream inputStream;
		int sender_id;
		int receiver_id;
		ST_V_C_SendGiftNoticeOnline obj;
	}
	
	/**
	 * FIFO queue whose head is taken with remove(0); the initial capacity of 5 sets no limit.
	 */
	private ArrayList<GiftMovieData> movieDatas;
	/**
	 * Icon bitmap of the current gift; recycle() frees it before each new gift and whenever a run
	 * ends.
	 */
	private Bitmap bit;
	
	public interface GiftMovieListener
	{
		public void onGiftShowOver();
	}
	private GiftMovieListener lintener;
	public void setGiftMovieListener(GiftMovieListener lintener)
	{
		this.lintener = lintener;
	}
	
	public GiftMovie(Activity mActivity)
	{	
		this.mActivity = mActivity;
		// The application context is cast to I366_Data, which supplies the user ids, assets,
		// resources and the common file folder used below.
		i366Data = (I366_Data)mActivity.getApplicationContext();
		
		view = View.inflate(mActivity, R.layout.gift_movie_view, null);
				
		giftView = (GiftMovieView)view.findViewById(R.id.gift_movie);
		gift_text = (AutoScrollTextView)view.findViewById(R.id.gift_text);
		gift_text_layout = (LinearLayout)view.findViewById(R.id.gift_text_layout);
		
		//获取窗口管理类对象
		mWindowManager = (WindowManager)mActivity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		
		// This class adds the overlay once and removes it in onDestroy. Gifts are shown and hidden
		// through the child views' visibility.
		param = new WindowManager.LayoutParams(); 
		//窗口类型与像素格式
		param.type = WindowManager.LayoutParams.TYPE_TOAST;
		param.format = android.graphics.PixelFormat.RGBA_8888;
		//不获取焦点,不拦截触摸
		param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		param.flags |=WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		param.flags |=WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		//窗口大小，全屏
		param.width = WindowManager.LayoutParams.MATCH_PARENT; 
		param.height = WindowManager.LayoutParams.MATCH_PARENT;
		//把视图放入窗口管理器
		mWindowManager.addView(view, param);
		
		movieDatas = new ArrayList<GiftMovieData>(5);
		
		// One listener object handles both callbacks, so both of them drive the same isShow
		// handshake.
		MyListener listener = new MyListener();
		giftView.addShowOverCall(listener);
		gift_text.setAutoTextViewmeasure(listener);
	}
	
	/**
	 * Removes the overlay and stops the animation's timer thread; the owner calls it when its
	 * activity is destroyed.
	 */
	public void onDestroy()
	{
		mWindowManager.removeView(view);
		giftView.onStop();
	}
	
	/**
	 * Set by showGiftMovie and cleared again at once for gifts priced at most 10000; for a gift
	 * with text, the first of the two callbacks clears it and the second one advances the queue.
	 */
	private boolean isShow = false;
	
	private class MyListener implements ShowOverCall,AutoScrollTextView.AutoTextViewmeasure
	{
		@Override
		public void showOver() 
		{
			synchronized (GiftMovie.this) 
			{
				// First of the two callbacks for a gift that has text: it is absorbed, and the
				// text's measure(true) will advance the queue.
				if(isShow)
					isShow = false;
				else if(movieDatas.size()>0&&new I366Logic(mActivity).isAppOnForeground())
				{
					// The queue advances only while the app is in the foreground; otherwise the
					// else branch drops every queued gift.
					showGiftMovie(movieDatas.remove(0));
				}
				else
				{
					movieDatas.clear();
					isShow = false;
					isShowOverCallStop = true;
					recycle();
					if(lintener!=null)
						lintener.onGiftShowOver();
				}
			}
		}

		@Override
		public void measure(boolean isView) 
		{
			// Calls with isView false do nothing.
			if(isView)
			{
				if(movieDatas.size()>0&&new I366Logic(mActivity).isAppOnForeground())
				{
					// If the animation has already ended, isShow is false here and the queue
					// advances; otherwise this callback is the absorbed one.
					if(isShow==false)
						showGiftMovie(movieDatas.remove(0));
					else
						isShow = false;
				}
				else
				{
					movieDatas.clear();
					isShow = false;
					isShowOverCallStop = true;
					// Unlike showOver, this ending hides the text row but does not call the
					// listener.
					gift_text_layout.setVisibility(View.GONE);
					recycle();
				}
			}
		}
	}
	
	/**
	 * 添加礼物动画	
	 * @param data 动画数据文件名
	 */
	public void addGiftMovie(String data) 
	{
		// Locks the same monitor that MyListener.showOver uses, so enqueueing and advancing do not
		// interleave.
		synchronized (this)
		{
			try 
			{
				// Plays one asset animation right away with an icon decoded from a fixed asset,
				// without the queue or the isShow handshake.
				InputStream inputStream = i366Data.getResources().getAssets().open(data);
				InputStream picIs = i366Data.getResources().getAssets().open("lsyj.png");
				bit = BitmapFactory.decodeStream(picIs);
				picIs.close();
				if(bit!=null)
				{
					isShowOverCallStop = false;
					giftView.showGiftMovie(inputStream,bit);
				}
				else
				{
					recycle();
					if(lintener!=null)
						lintener.onGiftShowOver();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 添加礼物动画	
	 * @param obj
	 */
	public void addGiftMovie(ST_V_C_SendGiftNoticeOnline obj) 
	{	
		synchronized (this)
		{
			// A notice is kept if its price is over 10000, or if it passes between the current
			// user and the invite-data user in either direction; all others are dropped without a
			// trace.
			if(obj.getGift_price()>10000||
					(obj.getSender_id()==i366Data.getInvite_Data().getiUserID()&&obj.getReceiver_id()==i366Data.myData.getiUserID())||
					(obj.getReceiver_id()==i366Data.getInvite_Data().getiUserID()&&obj.getSender_id()==i366Data.myData.getiUserID()))
			{
				GiftMovieData movieData = new GiftMovieData();
				movieData.bmpName = obj.getGift_pic().trim();
				movieData.gift_price = obj.getGift_price();
				movieData.obj = obj;
				movieData.sender_id = obj.getSender_id();
				movieData.receiver_id = obj.getReceiver_id();
				try 
				{
					// Upper bounds are inclusive: a price of 800 opens the first asset, 5000 the
					// second, 20000 the third and 600000 the fourth. If opening fails, inputStream
					// stays null.
					if(movieData.gift_price<=1000)
						movieData.inputStream = i366Data.getResources().getAssets().open("xin.data");
					else if(movieData.gift_price<=10000)
						movieData.inputStream = i366Data.getResources().getAssets().open("love.data");
					else if(movieData.gift_price<=500000)
						movieData.inputStream = i366Data.getResources().getAssets().open("aizhijian.data");
					else
						movieData.inputStream = i366Data.getResources().getAssets().open("shengshengshishi.data");
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
				// In the background the notice is discarded and its stream closed instead of being
				// queued.
				if(new I366Logic(mActivity).isAppOnForeground())
				{
					if(isShowOverCallStop&&movieDatas.size()==0)
						showGiftMovie(movieData);
					else
						movieDatas.add(movieData);
				}
				else if(movieData.inputStream!=null)
				{
					try 
					{
						movieData.inputStream.close();
					} catch (IOException e) 
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	private void showGiftMovie(GiftMovieData mData)
	{
		// Frees the previous icon before showGif decodes the next one into the same field.
		recycle();
		isShow = true;
		// Repeats the filter from addGiftMovie; an entry that fails it is skipped, and the next
		// queued entry is tried through recursion.
		if((mData.sender_id==i366Data.getInvite_Data().getiUserID()&&mData.receiver_id==i366Data.myData.getiUserID())
				||(mData.receiver_id==i366Data.getInvite_Data().getiUserID()&&mData.sender_id==i366Data.myData.getiUserID())
				||mData.gift_price>10000)
		{
			// Gifts at 10000 or below get no text, so isShow is cleared before the animation
			// starts and the animation's own end callback advances the queue.
			if(mData.gift_price<=10000)
				isShow = false;
			showGif(mData);
			if(mData.gift_price>10000)
				showText(mData);
		}
		else
		{
			if(movieDatas.size()>0)
				showGiftMovie(movieDatas.remove(0));
			else
			{
				isShowOverCallStop = true;
				recycle();
				if(lintener!=null)
					lintener.onGiftShowOver();
			}
		}
	}
	
	private void showGif(GiftMovieData mData)
	{
    	// A name such as "rose.png" becomes the file "rose" inside the common file folder; every
    	// ".png" in the name is removed, not only a trailing one.
    	String newName = mData.bmpName.replace(".png","");
    	String bmpPathName = i366Data.getCommonFileFolder() + newName;
    	bit = BitmapFactory.decodeFile(bmpPathName);
		// A missing icon on a gift priced at most 10000 moves on to the next queued one;
		// otherwise it ends the run through the listener.
		if(bit!=null)
		{
			// Marks a run as active so that later notices are queued instead of starting at once.
			isShowOverCallStop = false;
			giftView.showGiftMovie(mData.inputStream,bit);
		}
		else if(mData.gift_price<=10000&&movieDatas.size()>0)
			showGiftMovie(movieDatas.remove(0));
		else
		{
			if(mData.gift_price<=10000)
				isShowOverCallStop = true;
			recycle();
			if(lintener!=null)
				lintener.onGiftShowOver();
		}
	}
	
	private void showText(GiftMovieData mData)
	{
		// Shows the text row before filling it; its measure callback is what completes the isShow
		// handshake.
		gift_text_layout.setVisibility(View.VISIBLE);
		onShowText(mData.obj, true);
	}
	
	private void recycle()
	{
		if(bit!=null)
		{
			bit.recycle();
			bit = null;
		}
	}
	
    /**
     * Builds the text in a StringBuffer while recording span ranges, then turns those ranges into
     * color spans (type 1) and image spans (type 4).
     */
    private void onShowText(ST_V_C_SendGiftNoticeOnline obj,boolean isView)
    {
    	ArrayList<I366live_Room_Chat_SpanData> list = new ArrayList<I366live_Room_Chat_SpanData>();
    	StringBuffer mBuffer = new StringBuffer(1);
    	int start = 0;
    	int end;
		// Red is checked before blue and green, so at most one badge is shown; the "V" is only a
		// placeholder character that the image span covers.
		if(obj.getSrc_red_vip()==1) //赠送者
		{
			mBuffer.append("V");
			end = mBuffer.length();
			I366live_Room_Chat_SpanData data = new I366live_Room_Chat_SpanData();
			data.setStartIndex(start);
			data.setEndIndex(end);
			data.setiType(4);
			data.setImageId(R.drawable.i366main_friends_list_child_item_red);
			list.add(data);
		}
		else if(obj.getSrc_blue_vip()==1)
		{
			mBuffer.append("V");
			end = mBuffer.length();
			I366live_Room_Chat_SpanData data = new I366live_Room_Chat_SpanData();
			data.setStartIndex(start);
			data.setEndIndex(end);
			data.setiType(4);
			data.setImageId(R.drawable.i366main_friends_list_child_item_blue);
			list.add(data);
		}
		else if(obj.getSrc_green_vip()==1)
		{
			mBuffer.append("V");
			end = mBuffer.length();
			I366live_Room_Chat_SpanData data = new I366live_Room_Chat_SpanData();
			data.setStartIndex(start);
			data.setEndIndex(end);
			data.setiType(4);
			data.setImageId(R.drawable.i366main_friends_list_child_item_green);
			list.add(data);
		}
		
		// Sender with a red badge, name "A", and receiver "B" with no badge: V is [0,1), A is
		// [1,2), the 5-character " 送给了 " brings the length to 7, and B is [7,8).
		start = mBuffer.length();
		mBuffer.append(obj.getSrc_name().trim());
		end = mBuffer.length();
		I366live_Room_Chat_SpanData data = new I366live_Room_Chat_SpanData();
		data.setStartIndex(start);
		data.setEndIndex(end);
		data.setiType(1);
		data.setColor(0xfff08503);
		list.add(data);
		
		mBuffer.append(" 送给了 ");
		start = mBuffer.length();
		if(obj.getDst_red_vip()==1) //接收者
		{
			mBuffer.append("V");
			end = mBuffer.length();
			I366live_Room_Chat_SpanData dataC = new I366live_Room_Chat_SpanData();
			dataC.setStartIndex(start);
			dataC.setEndIndex(end);
			dataC.setiType(4);
			dataC.setImageId(R.drawable.i366main_friends_list_child_item_red);
			list.add(dataC);
		}
		else if(obj.getDst_blue_vip()==1)
		{
			mBuffer.append("V");
			end = mBuffer.length();
			I366live_Room_Chat_SpanData dataC = new I366live_Room_Chat_SpanData();
			dataC.setStartIndex(start);
			dataC.setEndIndex(end);
			dataC.setiType(4);
			dataC.setImageId(R.drawable.i366main_friends_list_child_item_blue);
			list.add(dataC);
		}
		else if(obj.getDst_green_vip()==1)
		{
			mBuffer.append("V");
			end = mBuffer.length();
			I366live_Room_Chat_SpanData dataC = new I366live_Room_Chat_SpanData();
			dataC.setStartIndex(start);
			dataC.setEndIndex(end);
			dataC.setiType(4);
			dataC.setImageId(R.drawable.i366main_friends_list_child_item_green);
			list.add(dataC);
		}
		
		start = mBuffer.length();
		mBuffer.append(obj.getDst_name().trim());
		end = mBuffer.length();
		I366live_Room_Chat_SpanData dataD = new I366live_Room_Chat_SpanData();
		dataD.setStartIndex(start);
		dataD.setEndIndex(end);
		dataD.setiType(1);
		dataD.setColor(0xfff08503);
		list.add(dataD);
		
		// Count, unit and gift name are joined with no spaces and get no span.
		mBuffer.append(obj.getSend_num()+obj.getGift_unit().trim()+obj.getGift_name().trim());
		
		SpannableString sp = new SpannableString(mBuffer.toString());
	   	// Each record sets exactly one span over its [start,end) range.
	   	for(int i=0;i<list.size();i++)
    	{
    		I366live_Room_Chat_SpanData data2 = list.get(i);
    		switch (data2.getiType()) 
    		{
    			case 1:
    				//字体颜色 
    				ForegroundColorSpan colorSpan = new ForegroundColorSpan(data2.getColor());
    				sp.setSpan(colorSpan, data2.getStartIndex(), data2.getEndIndex(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    				break;
    			case 4:
    				//显示V
    				ImageSpan imageSpan = new ImageSpan(i366Data, data2.getImageId(),ImageSpan.ALIGN_BASELINE);
    				sp.setSpan(imageSpan, data2.getStartIndex(), data2.getEndIndex(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		}
    	}	
    				
	    Rect frame = new Rect();
	    mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
	    DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		// The third argument is the screen height in pixels minus 40 dp converted by dip2px.
		gift_text.setAutoText(sp,isView,dm.heightPixels-new I366Logic(mActivity).dip2px(40));		
    }

}
