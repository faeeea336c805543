/*
 * Screen with two checkmarks that choose whether messages from male or from female strangers are
 * rejected. Each tap flips the value in I366System and redraws it, while size counts the rejected
 * genders. The server is told only once, in onDestroy, by toPackage, which builds an array with
 * one code for each rejected gender. Message 804 on the registered handler redraws the screen from
 * the stored values.
 */
package com.i366.com.system_settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;

public class I366More_Set_Shielding_Stranger extends MyActivity {
	
	private I366More_Set_Shielding_Stranger_Handler handler;
	private HandlerManager handlerManager;
	private I366System i366System;
	private I366_Data i366Data;
	
	private ImageView i366set_harass_receive_male_image;
	private ImageView i366set_harass_receive_female_image;
	
	/**
	 * Number of rejected genders, from 0 to 2; toPackage sizes its array from it, so it must match
	 * the stored flags.
	 */
	private int size;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new I366More_Set_Shielding_Stranger_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		i366Data = (I366_Data) getApplication();
		setContentView(R.layout.i366more_set_shielding_stranger);
		init();
	}
	
	@Override
	protected void onRestart() {
		handlerManager.compareTopHandler(handler);
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		// Sending before popping the handler means every change made on this screen reaches the
		// server in one request when the screen closes.
		toPackage();//发送协议，给服务器更新数据
		handlerManager.popHandler(handler);
		super.onDestroy();
	}
	
	private void init(){
		i366System = new I366System(I366More_Set_Shielding_Stranger.this, i366Data.myData.getiUserID());
		I366More_Set_Shielding_Stranger_Listener listener = new I366More_Set_Shielding_Stranger_Listener();
		ImageView i366more_set_shielding_stranger_back_image = (ImageView) findViewById(R.id.i366more_set_shielding_stranger_back_image);
		TextView i366set_harass_receive_male = (TextView) findViewById(R.id.i366set_harass_receive_male);
		i366set_harass_receive_male_image = (ImageView) findViewById(R.id.i366set_harass_receive_male_image);
		
		TextView i366set_harass_receive_female = (TextView) findViewById(R.id.i366set_harass_receive_female);
		i366set_harass_receive_female_image = (ImageView) findViewById(R.id.i366set_harass_receive_female_image);
		set_harass_receive();
		
		
		i366more_set_shielding_stranger_back_image.setOnClickListener(listener);
		i366set_harass_receive_male.setOnClickListener(listener);
		i366set_harass_receive_female.setOnClickListener(listener);
	}
	
	class I366More_Set_Shielding_Stranger_Listener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.i366more_set_shielding_stranger_back_image:
				finish();
				break;
			case R.id.i366set_harass_receive_male:
				{
					//获取设置
					boolean rejectMale = i366System.isRejectMaleMess();
					//设置控件显示状态
					setRejectMale( !rejectMale );
					//保存设置
					i366System.setRejectMaleMess( !rejectMale );
				}
				break;
			case R.id.i366set_harass_receive_female:
				{
					//获取设置
					boolean rejectFemale = i366System.isRejectFemaleMess();
					//设置控件显示状态
					setRejectFemale( !rejectFemale );
					//保存设置
					i366System.setRejectFemaleMess( !rejectFemale );
				}
				break;
			}
		}
	}
	
	//更新显示状态
	private void set_harass_receive(){
		boolean rejectMale = i366System.isRejectMaleMess();
		boolean rejectFemale = i366System.isRejectFemaleMess();
		//设置控件显示状态
		setRejectMale( rejectMale );
		setRejectFemale( rejectFemale );
		// setRejectMale and setRejectFemale each move size by one, so after drawing the count is
		// reset and rebuilt from the stored flags. For example, male true and female false gives
		// size 1.
		size = 0;
		size = rejectMale ? size + 1 : size;
		size = rejectFemale ? size + 1 : size;
	}
	
	private void setRejectMale(boolean rejectMale){
		if( rejectMale ){
			i366set_harass_receive_male_image.setVisibility(View.VISIBLE);
			size++;
		}else{
			i366set_harass_receive_male_image.setVisibility(View.INVISIBLE);
			size--;
		}
	}
	
	private void setRejectFemale(boolean rejectFemale){
		if(rejectFemale){
			i366set_harass_receive_female_image.setVisibility(View.VISIBLE);
			size++;
		}else{
			i366set_harass_receive_female_image.setVisibility(View.INVISIBLE);
			size--;
		}
	}

	private final int set_harass_receive_male = 1;
	private final int set_harass_receive_female = 2;
	//发送协议，给服务器更新数据
	private void toPackage(){
		// Codes fill the array in order: both rejected gives [1, 2], female only gives [2], and
		// neither gives an empty array.
		int [] sethara = new int[size];
		int i = 0;
		if( i366System.isRejectMaleMess() ){
			sethara[i] = set_harass_receive_male;
			i++;
		}
		if( i366System.isRejectFemaleMess() ){
			sethara[i] = set_harass_receive_female;
		}
		OUT_REQUEST_DATA out = i366Data.getPackage().setPrevent( sethara );
		i366Data.getTcpManager().addDataItem( out );
	}
	
	class I366More_Set_Shielding_Stranger_Handler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 防骚扰设置有变
			case 804:
				// Redraws and recounts from I366System, so a change made elsewhere is shown and
				// then sent on destroy.
				set_harass_receive();
				break;
			}
		}
	}
}
