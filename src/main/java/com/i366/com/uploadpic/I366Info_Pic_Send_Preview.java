/*
 * Previews a gallery or camera picture, lets the user rotate it in 90-degree steps, and sends it
 * to the user given by the "UserId" intent extra. onCreate loads the picture through scalePhoto,
 * downsampled for an area of at most 320x480, and shows it; each rotation replaces bgBitmap with a
 * rotated copy. Send locks both buttons, passes the current bitmap to
 * I366Detail_Info_Logic_SendInfo with a new SqlData, and closes the screen at once.
 */
package com.i366.com.uploadpic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.com.chatmessage.I366Detail_Info_Logic_SendInfo;
import com.i366.com.crop.Util;
import com.i366.ui.manager.MyActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.i366.data.I366_Data;
import org.i366.sql.SqlData;

/**
 * 
 * 发送图片的预览界面
 *
 */
public class I366Info_Pic_Send_Preview extends MyActivity implements View.OnClickListener {
	
	public static final String Pic_Type = "Pic_Type";
	public static final  int Pic_Type_Picture = 0;		//用于相册图片
	public static final  int Pic_Type_Photo = 1;		//用于照相图片
	private I366_Data i366Data;							//应用程序类
	private ImageView backImg;							//返回
	private Button sendBt;								//发送
	private ImageView bitImage;							//要发送的图片
	private Bitmap bgBitmap;							//要发送图片的Bitmap
	/**
	 * Read from the "UserId" extra; 0 when the extra is absent.
	 */
	private int			UserId;							//用户Id
	private I366Detail_Info_Logic_SendInfo 		i366LogicDetailInfo;			//发图片
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		i366Data = (I366_Data)this.getApplication();
		setContentView(R.layout.takepicture);
		init();
		setDisplayView();
	}
	
	@Override
	protected void onDestroy() {
		if(bgBitmap != null){
			bgBitmap.recycle();
		}
		super.onDestroy();
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		i366LogicDetailInfo = new I366Detail_Info_Logic_SendInfo(this);
		UserId = getIntent().getIntExtra("UserId" , 0); 
		backImg = (ImageView)findViewById(R.id.takepicture_back);
		sendBt = (Button)findViewById(R.id.takepicture_send);
		bitImage = (ImageView)findViewById(R.id.takepicture_bgimage);
		backImg.setOnClickListener(this);
		sendBt.setOnClickListener(this);
		findViewById(R.id.takepicture_round1).setOnClickListener(this);
		findViewById(R.id.takepicture_round2).setOnClickListener(this);
	}
	
	/**
	 * 设置显示
	 */
	private void setDisplayView(){
		Intent pictureIntent = getIntent();
		// A missing Pic_Type means camera; the file named by the "path" extra is deleted once
		// loaded, even when loading failed.
		int Pic_Type_Flag = pictureIntent.getIntExtra(Pic_Type, Pic_Type_Photo);
		if(Pic_Type_Flag == Pic_Type_Picture){//相册
			bgBitmap = scalePhoto(pictureIntent.getData());
			if(bgBitmap == null){
				i366Data.getI366_Toast().showToast("文件无法加载");
				finish();
			}
		}else{//照相机
			String path = pictureIntent.getStringExtra("path");
			File file = new File(path);
			bgBitmap = scalePhoto(Uri.fromFile(file));
			if(bgBitmap == null){
				finish();
			}
			if(file.exists()){
				file.delete();
			}
		}
		bitImage.setImageBitmap(bgBitmap);
	}
	
	/**
	 * 图片显示缩放
	 * @param imageFileUri 图片地址
	 * @return 缩放后的图片，无法打开时为null
	 */
	public Bitmap scalePhoto(Uri imageFileUri) {
		Bitmap bitmap = null;
		// Get the dimensions of the screen
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		int dw = dm.widthPixels;
		int dh = dm.heightPixels;
		try {
			// The screen size is capped at 320x480, so larger screens still get that target.
			if (dw > 320) {
				dw = 320;
			}
			if (dh > 480) {
				dh = 480;
			}
			// Get the dimensions of the bitmap
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The first decode reads only the image bounds and consumes the stream, so the stream
			// is reopened for the real decode.
			InputStream in = this.getContentResolver().openInputStream(imageFileUri);
			BitmapFactory.decodeStream(in, null, options);
			Util.closeSilently(in);
			// Ratios round up: a 2000x1500 image gives widthRatio ceil(6.25) = 7 and heightRatio
			// ceil(3.125) = 4, so inSampleSize is 7. Subsampling happens only when both ratios
			// exceed 1, so a 600x400 image (heightRatio 1) is decoded at full size.
			int heightRatio = (int) Math.ceil((float) options.outHeight / dh);
			int widthRatio = (int) Math.ceil((float) options.outWidth / dw);
			if (heightRatio > 1 && widthRatio > 1) {
				if (heightRatio > widthRatio) {
					options.inSampleSize = heightRatio;
				} else {
					options.inSampleSize = widthRatio;
				}
			}
			options.inJustDecodeBounds = false;
			in = this.getContentResolver().openInputStream(imageFileUri);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			Util.closeSilently(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The result is null when the Uri cannot be opened, and setDisplayView then finishes the
		// screen.
		return bitmap;
	}
	
	/**
	 * 旋转图片
	 * @param corner 角
	 */
	private void rotatePicture(float corner){
		Matrix matrix = new Matrix();
		matrix.setRotate(corner);
		// With the rotation matrix, a ±90 degree turn swaps width and height; filtering is on.
		bgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, bgBitmap.getWidth(), bgBitmap.getHeight(), matrix, true);
		bitImage.setImageBitmap(bgBitmap);
	}
	
	/**
	 * 发送图片
	 */
	private void sendPic(){
		i366LogicDetailInfo.sendPictureOrPhoto(UserId, bgBitmap, new SqlData(this));
	}
	
	/**
	 * 限制用户点击
	 */
	private void limiteClick(){
		backImg.setClickable(false);
		sendBt.setClickable(false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.takepicture_back:
			limiteClick();
			finish();
			break;
		case R.id.takepicture_round1://向左旋转	
			rotatePicture(-90f);
			break;
		case R.id.takepicture_round2://向右旋转
			rotatePicture(90f);
			break;
		case R.id.takepicture_send://发送照片
			if(sendBt.isClickable()){
				limiteClick();
				sendPic();
				// The screen closes right after handing over the bitmap, and finish leads to
				// onDestroy, which recycles bgBitmap.
				finish();
			}
			break;
		default:
			break;
		}
	}
}
