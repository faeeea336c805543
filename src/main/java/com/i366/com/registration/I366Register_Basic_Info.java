/*
 * Runs the basic-information registration screen, where the user picks a sex and an avatar and
 * then submits. State and server work are delegated to I366Register_Basic_Info_Logic, which calls
 * back into this activity's sex and avatar setters to redraw the views. Images come from the
 * gallery or camera through onActivityResult and are cropped by the picture menu into tempPicPath.
 * On restart, that path is handed to the logic so it can load the avatar. Server replies arrive on
 * the inner handler, which is registered with HandlerManager in onCreate and popped in onDestroy,
 * and are passed to the logic.
 */
package com.i366.com.registration;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366Selected_Pic_Menu;
import com.i366.unpackdata.V_C_ReqGetNewPicName;

import org.i366.data.I366_Data;

/**
 * 注册基本信息
 */
public class I366Register_Basic_Info extends MyActivity {

	private I366_Data i366Data = null;
	/**
	 * Receives server messages; only what values 8 and 368 are acted on, and every other message
	 * is ignored.
	 */
	private I366Register_Basic_Info_Handler handler = null;
	private HandlerManager handlerManager = null;

	private I366Register_Basic_Info_Logic logic;

	private ImageView avatar_image; // 头像
	private LinearLayout sex_male_llayout, sex_female_llayout;
	private TextView sex_male, sex_female;
	/**
	 * Read once from the application's user data in onCreate and shown as plain text in init.
	 */
	private int Userid;
	
	/** 是否选择显示头像 的 对话框 类 */
	private I366Selected_Pic_Menu avtarDialog;
	
	private Bitmap bit = null; // 保存头像 -- 自己注册
	/**
	 * Crop destination set in onActivityResult and read in onRestart; it stays null until the
	 * first successful pick.
	 */
	private String tempPicPath;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The handler must exist before init runs, because the logic constructor called from init
		// keeps a reference to it.
		handler = new I366Register_Basic_Info_Handler(); // 设置消息接收者
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);

		i366Data = (I366_Data) getApplication();
		Userid = i366Data.myData.getiUserID();

		setContentView(R.layout.i366register_basic_information);
		// init has to follow setContentView, since every findViewById in it needs the inflated
		// layout.
		init();
	}
	
	protected void onRestart(){
		handlerManager.compareTopHandler(handler);
		// Every restart, including the return from the picker or crop screen, passes the last crop
		// path to the logic so the avatar can be reloaded.
		logic.setUserHead(tempPicPath);

		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Frees the logic's avatar bitmap, restores the media state that init set to 7, and
		// unregisters the handler before the activity goes away.
		logic.recycle();
		if (bit != null) {
			bit.recycle();
			bit = null;
		}
		i366Data.getI366InviteManager().setMediaStarts(0);
		handlerManager.popHandler(handler);
		super.onDestroy();
	}

	/**
	 * Back finishes the screen, but the event is still passed on to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/** 从相册或相机中获取了图片 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, which leaves tempPicPath unchanged.
		if (resultCode == RESULT_OK) {
			String str_PictureName = avtarDialog.getFileNameOfTakePhoto();
			// When the menu has no name for the photo, the server time is used instead; for
			// example, a server time of 1700 gives the file name "1700" in the temp folder.
			if (str_PictureName.length() == 0){
				str_PictureName = "" + i366Data.getServerTime();
			}
			String img_pathSave =  i366Data.getTempFileFolder() + str_PictureName;

			switch (requestCode) {
			case 20001: // 从图库中选择图片
				if (data != null) {
					String img_path = "";
					Uri uri = data.getData();
					String uriStr = uri.toString();
					// URI strings containing "sdcard" are used directly as file paths, while any
					// other URI is resolved through the MediaStore DATA column.
					int index = uriStr.indexOf("sdcard");
					if (index != -1) {
						img_path = uri.getPath();
					} else {// 获取到的uri不包含 sdcard
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
						if (cursor != null) {
							try {
								int actual_image_column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
								// A missing column or an empty cursor leaves img_path as "", and
								// that empty path is still passed to the crop.
								if (actual_image_column_index >= 0 && cursor.moveToFirst()) {
									img_path = cursor.getString(actual_image_column_index);
								}
							} finally {
								// Closing in finally releases the cursor even when reading the
								// column throws.
								cursor.close();
							}
						}
					}
					// The cropped result is written into the temp folder rather than over the
					// gallery file.
					tempPicPath = img_pathSave;
					avtarDialog.startPhotoZoom(img_path, tempPicPath, 640 , 640, 2); // 截图
				}
				break;
			case 20002: // 从相机中选择图片
				// For a camera shot, the same path serves as both the crop source and the crop
				// destination.
				tempPicPath = img_pathSave;
				avtarDialog.startPhotoZoom(tempPicPath, tempPicPath, 640 , 640, 2); // 截图
				break;
		
			}
		}
	}

	private void init() {
		// Paired with setMediaStarts(0) in onDestroy.
		i366Data.getI366InviteManager().setMediaStarts(7);
		avatar_image = (ImageView) findViewById(R.id.avatar_image);

		sex_male_llayout = (LinearLayout) findViewById(R.id.sex_male_llayout);
		sex_male = (TextView) findViewById(R.id.sex_male);

		sex_female_llayout = (LinearLayout) findViewById(R.id.sex_female_llayout);
		sex_female = (TextView) findViewById(R.id.sex_female);

		RegisterListener listener = new RegisterListener();

		findViewById(R.id.back_image).setOnClickListener(listener);
		findViewById(R.id.submit_btn_llayout).setOnClickListener(listener);
		avatar_image.setOnClickListener(listener);
		sex_male_llayout.setOnClickListener(listener);
		sex_female_llayout.setOnClickListener(listener);

		// The logic is created after the views are found, because its setUserSex calls straight
		// back into the view setters.
		this.logic = new I366Register_Basic_Info_Logic(this, handler);
		avtarDialog = new I366Selected_Pic_Menu(I366Register_Basic_Info.this , false);
		((TextView)findViewById(R.id.user_id_tv)).setText(Userid + "");
		// Starts with neither option highlighted, so saveData refuses to submit until a sex is
		// tapped.
		logic.setUserSex(logic.sex_type_no_select);
	}

	protected void setUserHeadImage(Bitmap bit) {
		// A null bitmap falls back to the default head drawable.
		if (bit != null) {
			avatar_image.setImageBitmap(bit);
		} else {
			avatar_image.setImageResource(R.drawable.login_data_head);
		}
	}

	protected void setUserNoSex() {
		// Clears both highlights and shows both options with the orange icon and orange text.
		sex_male_llayout.setBackgroundResource(0);
		sex_female_llayout.setBackgroundResource(0);
		sex_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.i366register_basic_info_sex_flag_male2, 0, 0, 0);
		sex_male.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));

		sex_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.i366register_basic_info_sex_flag_female2, 0, 0, 0);
		sex_female.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
	}

	protected void setUserMaleSex() {
		// Only the chosen option gets the selected background and white text; the other option is
		// reset to orange, and the female setter mirrors this.
		sex_male_llayout.setBackgroundResource(R.drawable.i366register_basic_info_sex_selected_male_bg);
		sex_female_llayout.setBackgroundResource(0);

		sex_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.i366register_basic_info_sex_flag_male, 0, 0, 0);
		sex_male.setTextColor(getResources().getColor(R.color.txt_white));

		sex_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.i366register_basic_info_sex_flag_female2, 0, 0, 0);
		sex_female.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));
	}

	protected void setUserFemaleSex() {
		sex_male_llayout.setBackgroundResource(0);
		sex_female_llayout.setBackgroundResource(R.drawable.i366register_basic_info_sex_selected_female_bg);

		sex_male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.i366register_basic_info_sex_flag_male2, 0, 0, 0);
		sex_male.setTextColor(getResources().getColor(R.color.txt_orange_f6712a));

		sex_female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.i366register_basic_info_sex_flag_female, 0, 0, 0);
		sex_female.setTextColor(getResources().getColor(R.color.txt_white));
	}

	/** 事件监听 实现OnClickListener接口 */
	private class RegisterListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_image: // 返回
				finish();
				break;
			case R.id.avatar_image: // 上传图片
				avtarDialog.showSelectedPicMenu();
				break;
			case R.id.sex_male_llayout:
				logic.setUserSex(logic.sex_type_male);
				break;
			case R.id.sex_female_llayout:
				logic.setUserSex(logic.sex_type_female);
				break;
			case R.id.submit_btn_llayout:
				// Sex validation and protection against double submission happen in the logic, not
				// here.
				logic.saveData();
				break;
			}
		}
	}
	
	private class I366Register_Basic_Info_Handler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 8: // 修改个人信息
				// arg1 carries the save status, and only 1 counts as success.
				logic.saveDataResult(msg.arg1);
				break;
			case 368: // 获取到新的头像文件名
				// The type check skips a 368 message whose payload is not a V_C_ReqGetNewPicName.
				if (msg.obj instanceof V_C_ReqGetNewPicName) {
					V_C_ReqGetNewPicName obj = (V_C_ReqGetNewPicName)msg.obj;
					logic.uplaodHead(obj.getArrPicName());
				}
				break;
			}

		}
	}

}
