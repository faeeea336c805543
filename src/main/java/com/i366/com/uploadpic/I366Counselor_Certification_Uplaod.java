/*
 * Shows one picture for upload and returns the chosen file's name and path to the calling screen.
 * The picture comes from a gallery URI or a camera file path, and the user can turn it left or
 * right. Pressing send first asks the server for a new file name over TCP. When that reply
 * arrives, MyHandler scales the bitmap, saves it to the temp folder under that name and hands it
 * to Certification_UpLoad. Every exit path goes through setActivityResult. It returns fileName and
 * filePath, which the steps above fill in, and finishes the activity.
 */
package com.i366.com.uploadpic;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.manager.ScreenManager;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.V_C_ReqGetNewPicName;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Picture;

public class I366Counselor_Certification_Uplaod extends MyActivity implements View.OnClickListener{
	/** 标题栏--左按钮 */
	private Button backBt;
	/** 标题栏--右按钮 */
	private Button sendBt;
	/** 底部按钮--向左旋转 */
	private ImageView round1;
	/** 底部按钮--向右旋转 */
	private ImageView round2;
	/** 图片显示区域 */
	private ImageView bgImage;
	/** 打开的图片组成的位图 */
	private Bitmap bgBitmap;
	
	/** Handler 消息处理器 */
	private MyHandler handler;
	/** HandlerManager 消息管理器 */
	private HandlerManager handlerManager;
	/** ScreenManager 窗体管理器 */
	private ScreenManager screenManager;

	/** 全局性控制器 */
	private I366_Data i366Data;
    /** 图片上传 */
    private Certification_UpLoad i366_Pic_UpLoad;
    /** 图片 逻辑控制 */
    private I366Logic_Picture i366Logic_Picture;
    /** 进度条 */
	private I366_ProgressDialog progressDialog;

	/**
	 * Size limit passed to scalePic twice: when the picture is first shown and again just before
	 * it is saved.
	 */
	private final double maxKb=300;
	/** 保存后的文件路径 */
	private String filePath="";
	/** 服务器分配的文件名 */
	private String fileName="";
	
	/** 返回值--失败 */
	public static final int result_code_fail=0x03F4;
	/** 返回值--成功 */
	public static final int result_code_success=0x03F3;
	/** 返回路径 */
	public static final String result_file_path="path";
	/** 返回文件名 */
	public static final String result_file_name="name";
	/** 请求码 */
	public static final int request_code=0x03F2;
	/** 上传类型（身份证 还是 名片） */
	public static final String Upload_Id_Card="Upload_Id_Card";

	/**
	 * String 传递过来的 结果 图片来源类型<br>
	 * 上传身份证 默认 相机 <br>
	 * */
	public final static String Pic_Type="Pic_Type";
	/** 图片获取类型--图片*/
	public final static int Pic_Type_Picture=0x00;
	/** 图片获取类型--相机*/
	public final static int Pic_Type_Photo=0x01;
	
	/**
	 * Activity--Life
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		System.gc();
		i366Data=(I366_Data)getApplication();
        screenManager=new ScreenManager();
		screenManager.pushActivity(this);
		
		handler=new MyHandler();
		handlerManager=new HandlerManager();
		handlerManager.pushHandler(handler);
	
        setContentView(R.layout.takepicture);
		
        // init must run first, because setDisplayView uses bgImage and i366Logic_Picture, which
        // init creates.
        init();
        setDisplayView();
	}
	/**
	 * 图片 显示
	 * */
	private void setDisplayView(){
		Intent intent=getIntent();
		Uri uri=null;
		
		// A missing extra counts as camera, so the picture is then read from the file path stored
		// under result_file_path.
		int pic_type=intent.getIntExtra(Pic_Type, Pic_Type_Photo);
		if(pic_type==Pic_Type_Picture){
			uri=intent.getData();
		}else{
			String path=intent.getStringExtra(result_file_path);
			File file=new File(path);
			uri=Uri.fromFile(file);
		}

		// On an empty URI the method returns with bgBitmap still null, and a later send ends in
		// the failure branch of MyHandler.
		if(uri==null||uri.toString().trim().length()==0){
			return;
		}
		
		try{
			ContentResolver cr=getContentResolver();
			InputStream in=cr.openInputStream(uri);
			// The decoded picture is scaled once here, so rotation and saving work on this reduced
			// bitmap. A missing file or running out of memory both end the screen with
			// result_code_fail.
			bgBitmap=i366Logic_Picture.scalePic(BitmapFactory.decodeStream(in), maxKb);		
			bgImage.setImageBitmap(bgBitmap);
		}catch(OutOfMemoryError e){
			System.gc();
			i366Data.getI366_Toast().showToast(R.string.filenotload);
			setActivityResult(result_code_fail);
		}catch(FileNotFoundException e){
			System.gc();
			i366Data.getI366_Toast().showToast(R.string.filenotload);
			setActivityResult(result_code_fail);
		}
	}
	/**
	 * 初始化 控件
	 * */
	private void init(){
		backBt=(Button)findViewById(R.id.takepicture_back);
		sendBt=(Button)findViewById(R.id.takepicture_send);
		round1=(ImageView)findViewById(R.id.takepicture_round1);
		round2=(ImageView)findViewById(R.id.takepicture_round2);
		bgImage=(ImageView)findViewById(R.id.takepicture_bgimage);
		
		backBt.setOnClickListener(this);
		sendBt.setOnClickListener(this);
		round1.setOnClickListener(this);
		round2.setOnClickListener(this);
		sendBt.setText(R.string.i366my_pic_upload_button);
		
		i366Logic_Picture=new I366Logic_Picture();
		
		i366_Pic_UpLoad=new Certification_UpLoad();
		
		progressDialog=new I366_ProgressDialog(this, R.string.loadingdialog,3);
		//关闭
		progressDialog.setDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog) {
				i366_Pic_UpLoad.onStopSend();
				allowClick();
			}
		});
	}
	/**
	 * 图片旋转
	 * */
	private void rotatePicture(float corner){
		if(bgBitmap!=null){
			Matrix matrix=new Matrix();
			matrix.setRotate(corner);
			// Each call builds a new rotated bitmap and keeps it, so turns add up: a 640x480
			// picture turned by 90 becomes 480x640, and four turns bring it back.
			bgBitmap=Bitmap.createBitmap(bgBitmap, 0, 0, bgBitmap.getWidth(), bgBitmap.getHeight(), matrix, true);
			bgImage.setImageBitmap(bgBitmap);
		}
	}
	/**
	 * 禁止 点击
	 * */
	private void limiteClick(){
		// Only back and send are blocked, so the rotate buttons still work while an upload runs.
		backBt.setClickable(false);
		sendBt.setClickable(false);
	}
	/**
	 * 允许 点击
	 * */
	private void allowClick(){
		backBt.setClickable(true);
		sendBt.setClickable(true);
	}
	/**
	 * 图片 上传
	 * */
	private void uplaod(){
		// Only the name request is sent here (argument 1); saving and uploading continue in
		// MyHandler once the reply message arrives.
		OUT_REQUEST_DATA data=i366Data.getPackage().getnewPicName(1);
		i366Data.getTcpManager().addDataItem(data);
		progressDialog.startDialog();
	}
	/**
	 * Activity--Life
	 * */
	@Override
	protected void onDestroy(){
		// Removing the handler stops it from receiving name replies after the screen is gone.
		handlerManager.popHandler(handler);
		screenManager.popActivity(this);
		i366_Pic_UpLoad.onStop();
		super.onDestroy();
	}
	/**
	 * Activity--Life
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean isFlag=false;
		switch(keyCode){
		// Back returns result_code_fail and consumes the key, so the default back handling never
		// runs.
		case KeyEvent.KEYCODE_BACK:
			setActivityResult(result_code_fail);
			isFlag=true;
		break;
		default:
			isFlag=super.onKeyDown(keyCode, event);
		break;
		}
		return isFlag;
	}
	/**
	 * View.OnClickListener  
	 * */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.takepicture_back://返回
			limiteClick();
			setActivityResult(result_code_fail);
		break;
		case R.id.takepicture_round1://向左旋转
			rotatePicture(-90);
		break;
		case R.id.takepicture_round2://向右旋转
			rotatePicture(90);
		break;
		case R.id.takepicture_send://上传
			// limiteClick clears the clickable flag, so this check blocks a second name request
			// while one is pending.
			if(sendBt.isClickable()){
				limiteClick();
				uplaod();
			}
		break;
		}
	}
    /**
     * Handler--消息处理器
     * */
    private class MyHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
			switch(msg.what){
			// msg.obj carries the name reply. An empty name array is ignored, which leaves the
			// dialog shown and the buttons blocked.
			case 368://新文件名称
				String tempFilePath=i366Data.getTempFileFolder();//临时文件夹 的路径
				V_C_ReqGetNewPicName name=(V_C_ReqGetNewPicName)msg.obj;
				if(name.getArrPicName().length>0){
					if(bgBitmap!=null){
						fileName=name.getArrPicName()[0];
						// The scaled copy is saved under the server's name. bgBitmap is kept, and
						// only the copy is recycled after the upload has been started.
						Bitmap bit=i366Logic_Picture.scalePic(bgBitmap, maxKb);// 缩放后的 bitmap
						filePath=i366Logic_Picture.saveBitmapToFile(bit, tempFilePath, fileName);
						uploadPic();
						bit.recycle();
					}else{
						// bgBitmap is null when the picture never loaded, so there is nothing to
						// save and the screen ends with a failure.
						i366Data.getI366_Toast().showToast(R.string.i366my_pic_upload_fail);
						allowClick();
						setActivityResult(result_code_fail);
					}
				}
			break;
			}
			super.handleMessage(msg);
        }
    }
    /**
     * 图片 上传
     * */
    private void uploadPic(){
    	Intent intent=getIntent();
        int dir;
        // The default is true, so the directory code is 128 (ID card) unless the caller passes
        // false, which gives 129 (business card).
        boolean isIdCard=intent.getBooleanExtra(Upload_Id_Card, true);
    	if(isIdCard){//身份证
          dir=128;
	    }else{//名片
    	  dir=129;
        }

        // Three parallel one-element arrays give the name, the local path and the directory code
        // for the single file.
        i366_Pic_UpLoad.upLoadMyPic(new String[]{fileName},new String[]{filePath},new short[]{(short)dir});
    }
    /**
     * 文件 发送
     * */
    private class Certification_UpLoad extends I366_Pic_UpLoad{
        @Override
        public void onRevMessage(boolean isUpLoad){
        	// UI work is posted to the handler so it runs on the main thread, where the handler
        	// was created in onCreate.
        	if(isUpLoad){
        		handler.post(new Runnable(){
        			@Override
        			public void run() {
    	    			progressDialog.stopDialog();
    	    			i366Data.getI366_Toast().showToast(R.string.i366my_pic_upload_ok);
    	    			setActivityResult(result_code_success);
        			}
        		});
        	}else{
        		// On failure the saved temp file is deleted, yet filePath is still returned in the
        		// result extras.
        		File file=new File(filePath);
        		if(file.exists()){file.delete();}
        		
        		handler.post(new Runnable(){
        			@Override
        			public void run() {
    	    			progressDialog.stopDialog();
    	    			i366Data.getI366_Toast().showToast(R.string.i366my_pic_upload_fail);
    	    			allowClick();
    	    			setActivityResult(result_code_fail);
        			}
        		});
        	}
        }
    }
    /**
     * 结果 返回
     * */
    private void setActivityResult(int resultCode){
    	// The view is cleared before the bitmap is recycled, so it never draws a recycled bitmap.
    	bgImage.setImageBitmap(null);
    	if(bgBitmap!=null){bgBitmap.recycle();}
    	
    	Intent intent=new Intent();
		intent.putExtra(result_file_name,fileName);
		intent.putExtra(result_file_path, filePath);
		setResult(resultCode, intent);
		finish();
    }
}
