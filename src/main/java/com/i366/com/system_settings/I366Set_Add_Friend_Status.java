/*
 * Screen where the user chooses who may add them as a friend: allow everyone, require
 * verification, or refuse strangers. init builds an I366System for the current user, reads the
 * stored choice and marks it with the matching selector image. Tapping one of the three texts
 * saves the new choice locally, moves the mark, and queues a request for the server through the
 * TCP manager. One index, 0, 1 or 2, is shared by the stored value, the order of the image array
 * and the request payload.
 */
package com.i366.com.system_settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.MyActivity;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;

/**
 * 添加朋友验证设置
 */
public class I366Set_Add_Friend_Status extends MyActivity {
	private I366_Data i366Data;
	private I366System i366System;
	/**
	 * Array position is the status value, so the order of images must match the 0/1/2 codes used
	 * by the listener.
	 */
	private ImageView[] i366set_harass_selector_image_array;//用来提供 选中 显示 状态
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i366Data = (I366_Data)getApplication();
        
        setContentView(R.layout.i366more_set_add_verification);
        init();
    }

    /**
     * 初始化
     */
    private void init(){
    	i366System = new I366System(i366Data, i366Data.myData.getiUserID());
    	I366More_Set_Add_Verification_Listener listener = new I366More_Set_Add_Verification_Listener();
    	
    	ImageView i366more_set_add_verification_back_image = (ImageView) findViewById(R.id.i366more_set_add_verification_back_image);
    	TextView i366set_harass_allow_text = (TextView) findViewById(R.id.i366set_harass_allow_text);
    	ImageView i366set_harass_allow_image = (ImageView) findViewById(R.id.i366set_harass_allow_image);
    	TextView i366set_harass_verification_text = (TextView) findViewById(R.id.i366set_harass_verification_text);
    	ImageView i366set_harass_verification_image = (ImageView) findViewById(R.id.i366set_harass_verification_image);
    	TextView i366set_harass_refuse_text = (TextView) findViewById(R.id.i366set_harass_refuse_text);
    	ImageView i366set_harass_refuse_image = (ImageView) findViewById(R.id.i366set_harass_refuse_image);
    	
    	i366more_set_add_verification_back_image.setOnClickListener(listener);
    	i366set_harass_allow_text.setOnClickListener(listener);
    	i366set_harass_verification_text.setOnClickListener(listener);
    	i366set_harass_refuse_text.setOnClickListener(listener);
    	
    	// This order fixes the mapping: index 0 allow, 1 verification, 2 refuse.
    	i366set_harass_selector_image_array = new ImageView[]{
    			i366set_harass_allow_image, i366set_harass_verification_image, 
    			i366set_harass_refuse_image};
    	
    	/** 显示默认状态 */
    	showHarassSelectorImage(i366System.getAdd_Friend_Set());
    }
    
    /**
     * 显示选中供图片
     * @param Add_Friend_Status
     */
    private void showHarassSelectorImage(int Add_Friend_Status){
    	// Hides every image and shows only the one whose index equals the status; for status 1,
    	// only the verification image stays visible, and a value outside 0–2 leaves all three
    	// hidden.
    	for(int x = 0; x < i366set_harass_selector_image_array.length; x++){
    		i366set_harass_selector_image_array[x].setVisibility(View.INVISIBLE);
    		if(x == Add_Friend_Status){
    			i366set_harass_selector_image_array[x].setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    /**
     * 提交给服务器
     */
    private void setAddFriendStatus(int Add_Friend_Status){
    	// Only queues the request; this class handles no reply, so the local setting is already
    	// changed whether or not the server accepts it.
    	OUT_REQUEST_DATA outData = i366Data.getPackage().ResSetAddFriendStatus( Add_Friend_Status );
		i366Data.getTcpManager().addDataItem(outData);
    }
    
    /**
     * 监听器
     */
    class I366More_Set_Add_Verification_Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.i366more_set_add_verification_back_image: //退出设置
				I366Set_Add_Friend_Status.this.finish();
				break;
			case R.id.i366set_harass_allow_text: //允许所有人添加
				// Saves locally first, then redraws the mark, then notifies the server; the other
				// two cases follow the same order with their own code.
				i366System.setAdd_Friend_Set(0);
				showHarassSelectorImage(0);
				setAddFriendStatus(0);
				break;
			case R.id.i366set_harass_verification_text: //需要验证才能添加
				i366System.setAdd_Friend_Set(1);
				showHarassSelectorImage(1);
				setAddFriendStatus(1);
				break;
			case R.id.i366set_harass_refuse_text: //拒绝陌生人添加
				i366System.setAdd_Friend_Set(2);
				showHarassSelectorImage(2);
				setAddFriendStatus(2);
				break;
			default:
				break;
			}
		}
    	
    }
}
