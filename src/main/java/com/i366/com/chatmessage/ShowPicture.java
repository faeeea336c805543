/*
 * Full-screen preview of one picture whose path comes from the intent's "PATH" extra, with any
 * ".png" or ".jpg" removed before the bitmap is loaded through Picture. A top bar fades out by
 * animation and replays on each touch-down. A drop-down menu offers two share targets and saving
 * to the photo album. The share helper reports back through ShowPicture_Handler, which is
 * registered with HandlerManager in onCreate and removed in onDestroy, and OAuth results from
 * onActivityResult are forwarded to the same helper.
 */
package com.i366.com.chatmessage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.view.I366Select_Menu;
import com.pack.Picture;
import com.weibo.net.ShareWeiBo_Helper;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_File;

/**
 * 预览图片
 */
public class ShowPicture extends MyActivity {
	
	private RelativeLayout showpic_top_layout;
	private I366_Data i366Data;
	private I366Logic_File i366LogicFile;	
	private ShowPicture_Handler showPicture_Handler;
	private HandlerManager handlerManager;
	private Bitmap bit;
	private Picture picture;
	private String filePath;
	
	private I366Select_Menu menu; // 下拉菜单
	/**
	 * These ids are handed to the menu in init and matched again in ShowPicture_Listener.onClick.
	 */
	private final int Share_Sina = 1;// 分享到微博
	private final int Share_QQ = 2;// 分享到QQ空间
	private final int Save_Pic = 3;// 保存到图库

	private ShareWeiBo_Helper shareWeiBo_Helper;
	
	/**
	 * Turns share results into toasts; arg1 carries the result, 1 meaning success.
	 */
	private class ShowPicture_Handler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 30029:
				i366Data.getI366_Toast().showToast(R.string.share_sended);
				break;
			case 30030:
				// For arg1 == 1, obj must be a Bundle; onComplete runs on a new thread so it stays
				// off the UI thread.
				if(msg.arg1 == 1 ){
					final Bundle bundle = (Bundle) msg.obj;
					Thread call = new Thread(){
						@Override
						public void run() {
							super.run();
							shareWeiBo_Helper.onComplete(bundle);
						}
					};
					call.start();
				}else{
					i366Data.getI366_Toast().showToast(R.string.share_failed);
				}
				break;
			case 30031:
				if( msg.arg1 ==1){
					i366Data.getI366_Toast().showToast(R.string.share_success);
				}else if(msg.arg1 ==7){
					i366Data.getI366_Toast().showToast(R.string.check_sys_time);
				} else {
					i366Data.getI366_Toast().showToast(R.string.share_failed);
				}
				
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPicture_Handler = new ShowPicture_Handler();
		handlerManager = new HandlerManager();
		// Registered before init so the share helper created there can reach this handler.
		handlerManager.pushHandler(showPicture_Handler);
		i366Data = (I366_Data)getApplication();
		setContentView(R.layout.showpicture);
		init();
	}
	
	@Override
	protected void onDestroy() {
		// Dismisses the menu and unregisters the handler before the bitmap is recycled and the
		// activity goes away.
		if(menu!=null){
			menu.dismissMenu();
		}
		handlerManager.popHandler(showPicture_Handler);
		bit.recycle();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 with RESULT_OK is passed to the share helper; other results are
		// dropped.
		if (requestCode == 2
				&& resultCode == RESULT_OK) {
			shareWeiBo_Helper.oauthResult(data);
		}
	}
	
	private void init(){
		shareWeiBo_Helper = new ShareWeiBo_Helper(this, showPicture_Handler);
		// Needs a non-null "PATH" extra. Example: " /sd/a.jpg " becomes "/sd/a", the form Picture
		// and the share calls take.
		filePath = getIntent().getStringExtra("PATH").trim().replace(".png", "").replace(".jpg", "");
		picture=new Picture();
		i366LogicFile=new I366Logic_File();
		bit = picture.getPicture(filePath);
		
		ShowPicture_Listener listener = new ShowPicture_Listener();
		showpic_top_layout = (RelativeLayout)findViewById(R.id.showpic_top_layout);
		ImageView showpic_back_image=(ImageView)findViewById(R.id.showpic_back_image);
		showpic_back_image.setOnClickListener(listener);
		ImageView showpic_pulldown_image = (ImageView)findViewById(R.id.showpic_pulldown_image);
		showpic_pulldown_image.setOnClickListener(listener);
		ImageView image = (ImageView)findViewById(R.id.showpicture);
		image.setImageBitmap(bit);
		image.setOnTouchListener(listener);
		image.setLongClickable(true);
		startAnimation();
		
		menu = new I366Select_Menu(this, listener);
		// Menu item ids are the Share_Sina, Share_QQ and Save_Pic constants, so clicks on them
		// arrive in onClick below.
		int[] ids = new int[] { Share_Sina, Share_QQ, Save_Pic };
		int[] texts = new int[] { R.string.i366main_more_sina,R.string.i366main_more_qq,R.string.i366friend_data_detail_info_save } ;
		menu.addItems(ids, texts);
	}
	
	class ShowPicture_Listener implements View.OnClickListener, View.OnTouchListener {
		public void onClick(View v) {
			// One switch covers the two image views and the menu item ids.
			switch(v.getId()){
			case R.id.showpic_back_image:
				finish();
				break;
			case R.id.showpic_pulldown_image:
				if(menu.isShowing()){
					menu.dismissMenu();
				} else {
					menu.showMenu();
				}
				break;
			case Share_Sina://分享到新浪微博
				menu.dismissMenu();
				shareWeiBo_Helper.sharePicToSina(
						filePath.replace(".png", "").replace(
								".jpg", ""),
						i366Data.getCounselor_Service_Data()
								.getWeibo_shared_pic_buffer());
				break;
			case Share_QQ://分享到QQ空间
				menu.dismissMenu();
				shareWeiBo_Helper.sharePicToTencent(
						filePath.replace(".png", "").replace(
								".jpg", ""),
						i366Data.getCounselor_Service_Data()
								.getWeibo_shared_pic_buffer());
				break;
			case Save_Pic:
				menu.dismissMenu();
				// Saving is tried only when an SD card is present and not full; each outcome shows
				// its own toast.
				if(i366LogicFile.ifHasSDCard()){
					if(!i366LogicFile.judgeSDCardSizeIsFull()){
						boolean isSaveOk = picture.savePicture(filePath);
						if(isSaveOk){
							i366Data.getI366_Toast().showToast(R.string.i366_save_pic_to_system_photo_album_scucess);
						}
						else{
							i366Data.getI366_Toast().showToast(R.string.i366_save_pic_to_system_photo_album_fail);
						}
					}
					else{
						//提示SD卡满
						i366Data.getI366_Toast().showToast(R.string.SDCardIsFull);
					}
				}
				else{
					//无sd卡
					i366Data.getI366_Toast().showToast(R.string.noSDCard);
				}
				break;
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				startAnimation();
			}
			// Returns false so the touch is not consumed and long-click handling still gets it.
			return false;
		}
	}
	
	/**
	 * 播放动画
	 */
	private void startAnimation() {
		Animation rotateAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.video_alpha);
		showpic_top_layout.startAnimation(rotateAnimation);
		// When the fade ends the bar is set INVISIBLE.
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				showpic_top_layout.setVisibility(View.INVISIBLE);
			}
		});
	}
}
