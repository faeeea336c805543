/*
 * Shows the consultant's weekly statistics from the shared consultant record. It draws the cached
 * values first and sends a consultant-info request at once. When the handler gets message 922
 * carrying an ST_V_C_ReqGetConsultantInfo, it redraws. The handler is pushed onto a HandlerManager
 * in onCreate, checked again in onRestart and popped in onDestroy, so the manager's handler stack
 * follows the activity's lifetime.
 */
package com.i366.com.hotline.data;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.i366.data.I366_Data;

public class I366Main_Hotline_MyInfo_WeekData extends MyActivity {
private I366_Data i366Data;
private MyHandler handler=new MyHandler();
private HandlerManager manager;
private TextView timeTv,percentTv,giftTv,meiliTv,otherTv,scoreTv;
private RatingBar meiliBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		i366Data = (I366_Data) getApplication();
		manager = new HandlerManager();
		manager.pushHandler(handler);
		this.setContentView(R.layout.i366main_hotline_myinfo_weekdata);
		init();
	}
	@Override
	protected void onRestart() {
	    manager.compareTopHandler(handler);
	    super.onRestart();
	}
	@Override
	protected void onDestroy() {
	    manager.popHandler(handler);
		super.onDestroy();
	}
	private void init(){
		timeTv=(TextView) findViewById(R.id.weekdata_server_time);
		percentTv=(TextView) findViewById(R.id.weekdata_server_percent);
		giftTv=(TextView) findViewById(R.id.weekdata_recv_gift);
		meiliBar=(RatingBar) findViewById(R.id.weekdata_meili_rbar);
		meiliTv=(TextView) findViewById(R.id.weekdata_meili);
		otherTv=(TextView) findViewById(R.id.weekdata_orther);
		scoreTv=(TextView) findViewById(R.id.weekdata_total_score);
		findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Cached values show before the request goes out; the 922 reply redraws with whatever the
		// shared record then holds.
		showData();
		OUT_REQUEST_DATA outData = i366Data.getPackage().getConsultantInfo(i366Data.i366HotlineItemData.getiUserID());
		i366Data.getTcpManager().addDataItem(outData);
	}
	private void showData(){
		timeTv.setText(getTimeStr());
		DecimalFormat mFormat=new DecimalFormat("#0.00");
		// The amount is divided by 100 and shown with two decimals, e.g. 1234 shows as "12.34".
		giftTv.setText(mFormat.format(i366Data.i366HotlineItemData.getClt_service_got_ledou()/100f));
		int aCount=i366Data.i366HotlineItemData.getWeekly_accept_service();
		int sCount=i366Data.i366HotlineItemData.getWeekly_service_count();
		double per=0;
		// The rate stays 0 unless both counts are positive; 3 accepted of 4 services shows "75.0
		// %".
		if(aCount>0&&sCount>0)
			per=(aCount*100.0)/sCount;
		DecimalFormat df = new DecimalFormat("0.0");
		String proStr=df.format(per);
		percentTv.setText(proStr+" %");
		showMeili();
		otherTv.setText(i366Data.i366HotlineItemData.getWeekly_system_sent()+"");
		scoreTv.setText(i366Data.i366HotlineItemData.getClt_weekly_service_score()+" 分");
	}
	/**
	 * Uses the same reputation formula as the profile screen. It shows the level doubled to one
	 * decimal, and the rating bar is rounded down to the nearest half star.
	 */
	private void showMeili(){
		float famous_level=4;
		float sNum= i366Data.i366HotlineItemData.getClt_service_sum();
		float mScore= i366Data.i366HotlineItemData.getClt_service_score();
		if(sNum>0&&mScore>0)
			famous_level=mScore/sNum/2;
		if(famous_level==5){
			meiliTv.setText("10");
			meiliBar.setRating(famous_level);
		}else{
			// The US locale keeps a dot as decimal separator so that Float.valueOf can parse the
			// formatted text below.
			DecimalFormat df = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
			String proStr=df.format(famous_level*2);
			meiliTv.setText(proStr);
			// Example: level 3.87 formats to "7.7", which halves to 3.85; the integer part is 3
			// and the remainder is non-zero, so the bar shows 3.5.
			famous_level=Float.valueOf(proStr)/2;
			int x=(int)famous_level;
			float rat=x;
			if(famous_level-x!=0)
				rat+=0.5;
				
			meiliBar.setRating(rat);
		}
		
	}
	private String getTimeStr(){
		int minute=i366Data.i366HotlineItemData.getClt_service_time_length();
		// Total minutes are split into hours and minutes, e.g. 135 gives 2 hours 15 minutes.
		int h=minute/60;
		int m=minute%60;
		return h+"小时 "+m+"分钟";
	}
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 922:
				// Other reply types on message 922 are ignored.
				if(msg.obj instanceof ST_V_C_ReqGetConsultantInfo){
					showData();
				}
				break;
			}
		}
	}
}
