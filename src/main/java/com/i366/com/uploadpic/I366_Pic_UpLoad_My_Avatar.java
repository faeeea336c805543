/*
 * Shows a picked photo, gets new picture names from the server, saves a scaled avatar and the full
 * photo under those names, uploads both, then updates either the user's profile or the hotline
 * consultant data. The flow is event driven: init sends the name request, and the handler's case
 * 368 saves the files and starts the upload. My_Avatar_UpLoad.onRevMessage then either sends a
 * profile edit, which is answered in case 8, or takes the hotline path. Case 923 leads to
 * valiDateload, whose callback swaps in the new names. fileName and filePath are filled only in
 * case 368, so every later step depends on that branch having run first.
 */
package com.i366.com.uploadpic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.com.hotline.I366HotlineItemData;
import com.i366.file.I366DeleteloadItem;
import com.i366.file.I366DownloadItem;
import com.i366.file.I366FileDeleteload;
import com.i366.file.I366LoadCallback;
import com.i366.file.I366Validateload;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_DATA;
import com.i366.unpackdata.V_C_ReqGetNewPicName;

import java.io.File;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.logic.FileManage;
import org.i366.logic.I366Logic_Picture;

public class I366_Pic_UpLoad_My_Avatar extends MyActivity{

	/**
	 * Registered with handlerManager in onCreate, checked again in onRestart and removed in
	 * onDestroy.
	 */
	private I366Take_Photo_Handler handler;
	private HandlerManager handlerManager;
	private I366_Data i366Data;
	private String picPath = null;
	private Bitmap photo = null;
	private ImageView i366take_photo_bg_image = null;
	private My_Avatar_UpLoad i366_Pic_UpLoad;
	private I366Logic_Picture i366LogicPicture;
	private I366_ProgressDialog mProgressDialog;
	/**
	 * Both arrays use index 0 for the scaled avatar and index 1 for the full photo, and they stay
	 * null until case 368 runs.
	 */
	private String[] filePath;
	private String[] fileName;
	/**
	 * Defaults to -1 when the intent has no Pic_From extra; only the value Pic_From_HotLine (0)
	 * selects the hotline behaviour everywhere below.
	 */
	private int Pic_From_Flag = -1;
	//请求码
	public static final int requestCode = 100;
	//结果码
	public static final int resultCode = 101;
	public static final String preAvatarName = "preAvatarName";
	public static final String AvatarName = "AvatarName";
	public static final String Pic_From = "Pic_From"; 
	public static final String Pic_Apply = "Pic_Apply";
	public static final int Pic_From_HotLine = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new I366Take_Photo_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		this.setContentView(R.layout.i366take_photo);
		init();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		handlerManager.compareTopHandler(handler); 
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// i366_Pic_UpLoad is created in init before the decode, so it is set even when init
		// finishes early.
		i366_Pic_UpLoad.onStop();
		handlerManager.popHandler(handler);
		// photo is null when decoding failed, so it is only recycled when it was loaded.
		if(photo != null){
			photo.recycle();
		}
	}
	private void init() {
		i366Data = (I366_Data)getApplication();
		picPath = getIntent().getStringExtra("PhotoPath");
		Pic_From_Flag = getIntent().getIntExtra(Pic_From, -1);
		i366_Pic_UpLoad = new My_Avatar_UpLoad();
		i366LogicPicture = new I366Logic_Picture();
		mProgressDialog = new I366_ProgressDialog(I366_Pic_UpLoad_My_Avatar.this, R.string.loadingdialog,3);
		i366take_photo_bg_image = (ImageView) this
				.findViewById(R.id.i366take_photo_bg_image);
		try {
			// The first decode is at full size, and a null result retries with inSampleSize 2,
			// which halves each side: a 2000x1500 image decodes as 1000x750. An OutOfMemoryError
			// from either decode lands in the catch.
			photo = BitmapFactory.decodeFile(picPath);
			if(photo == null){
				BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inSampleSize = 2;
		        photo = BitmapFactory.decodeFile(picPath, options);
			}
		} catch (OutOfMemoryError e) {
			i366Data.getI366_Toast().showToast("图片加载失败");
			System.gc();
			// finish() does not leave init, so it returns here before the steps below.
			finish();
			return;
		}
		if(photo == null){
			i366Data.getI366_Toast().showToast("图片加载失败");
			finish();
			return;
		}
		i366take_photo_bg_image.setImageBitmap(photo);
		
		// The case 368 branch casts msg.obj to V_C_ReqGetNewPicName and reads the new names from
		// it.
		OUT_REQUEST_DATA outData = i366Data.getPackage().getnewPicName(1);
		i366Data.getTcpManager().addDataItem(outData);
		// The dialog stays up through naming and uploading and is stopped in cases 8 and 923, on
		// upload failure, or on the Pic_Apply return.
		mProgressDialog.startDialog();
	}
	private class I366Take_Photo_Handler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			V_C_ReqGetNewPicName obj;
			Bitmap bitmap = null;
			switch (msg.what) {
			//编辑保存
			case 8:
				// Result of the profile edit sent in onRevMessage: arg1 1 stores the new names and
				// refreshes the friend data, other codes pick a toast, and the activity finishes
				// whatever the code.
				mProgressDialog.stopDialog();
				if (msg.arg1 == 1) {
					i366Data.getI366_Toast().showToast(R.string.saveok);
					i366Data.myData.setStr_PicName( fileName[0]);
					i366Data.myData.setStr_BigPicName(fileName[1]);
					i366Data.getI366MainFriendData().updatedFriends(
							i366Data.myData);
				}else if (msg.arg1 == 4) {
					i366Data.getI366_Toast().showToast(R.string.nickmisfit);
				}
				else if (msg.arg1 == 5) {
					i366Data.getI366_Toast().showToast(R.string.moodmisfit);
				}
				else if (msg.arg1 == 10) {
					i366Data.getI366_Toast().showToast(R.string.hobbymisfit);
				}
				else if (msg.arg1 == 11) {
					i366Data.getI366_Toast().showToast(R.string.i366take_photo_user_limited);
				}
				else if (msg.arg1 == 12) {
					i366Data.getI366_Toast().showToast(R.string.jobmisfit);
				}
				else if (msg.arg1 == 15) {
					i366Data.getI366_Toast().showToast(R.string.notesmisfit);
				}
				else if (msg.arg1 == 17) {
					i366Data.getI366_Toast().showToast(R.string.schoolmisfit);
				} 
				else {
					i366Data.getI366_Toast().showToast(R.string.savefaile);
				}
				finish();
				break;
			//申请图片的名称
			case 368:
				obj = (V_C_ReqGetNewPicName)msg.obj;
				// The avatar is zoomed to a square, 150x150 by default or 240x240 for the hotline.
				int avaterWidth = 150;
				if(Pic_From_Flag == Pic_From_HotLine){
					avaterWidth = 240;
				}
				bitmap = i366LogicPicture.zoomBitmap(photo, avaterWidth, avaterWidth);
				fileName = obj.getArrPicName();
				filePath = new String[2];
				// The scaled copy goes to the avatar folder and the full photo to the temp folder,
				// each under the server-given name with the same index.
				filePath[0] = i366LogicPicture.saveBitmap(bitmap, i366Data.getMyAvatarFileFolder(), fileName[0]);
				filePath[1] = i366LogicPicture.saveBitmap(photo,i366Data.getTempFileFolder(), fileName[1]);			
				uploadPic();
				// Only the scaled copy is recycled here; photo is kept until onDestroy.
				bitmap.recycle();
				break;
			//上传图片
			case 923:
				// arg1 0 starts the validation download of the small avatar, and any other value
				// shows a failure toast and finishes.
				if(msg.arg1 == 0){
					mProgressDialog.stopDialog();
					valiDateload(fileName[0]);
				}
				else {
					mProgressDialog.stopDialog();
					i366Data.getI366_Toast().showToast(R.string.feedback_failure);
					finish();
				}
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * 上传头像
	 */
	private void uploadPic(){
		
		// The two codes are passed with fileName and filePath and pair with them by index: 110 and
		// 115 for the hotline, 42 and 100 otherwise.
		short[] s = new short[2];
		if (Pic_From_Flag == Pic_From_HotLine) {
			s[0] = 110;
			s[1] = 115;
		}
		else {
			s[0] = 42;
			s[1] = 100;
		}
		i366_Pic_UpLoad.upLoadMyPic(fileName, filePath, s);
	}
	/**
	 * 大头像验证下载
	 */
	private void valiDateload(final String name){
		// Requests name from the picture server with type 112; only OnComplete acts, and it runs
		// the same steps whatever isSuccess is.
		I366Validateload i366Validateload = new I366Validateload();
		I366DownloadItem  i366DownloadItem = new I366DownloadItem(
				NetworkData.TcpPicAddress, 
				NetworkData.TcpPicPort, 
				name, "", "",
				(short) 112, 
				new I366LoadCallback() {
					
					@Override
					public void OnStart(String filepath, String filename) {}
					
					@Override
					public void OnProgress(String filepath, String filename,
							float percentage) {}
					
					@Override
					public void OnComplete(String filepath, String filename,
							boolean isSuccess) {
						// The old names are read before being overwritten, because deletePic needs
						// them to find the previous files.
						deletePic(i366Data.i366HotlineItemData.getPicName(), i366Data.i366HotlineItemData.getBig_head_pic());
						i366Data.i366HotlineItemData.setPicName(fileName[0]);
						i366Data.i366HotlineItemData.setBig_head_pic(fileName[1]);
						i366Data.getI366Main_Hotline_Data().
						putDataMapItem(i366Data.myData.getiUserID(), i366Data.i366HotlineItemData);
						Intent in = new Intent();
						in.putExtra(preAvatarName, fileName[0]);
						in.putExtra(AvatarName, fileName[1]);
						// The caller gets both new names under preAvatarName and AvatarName with
						// resultCode 101.
						I366_Pic_UpLoad_My_Avatar.this.setResult(resultCode,in);
						I366_Pic_UpLoad_My_Avatar.this.finish();
					}
				});
		i366Validateload.AddItem(i366DownloadItem);
	}
	class My_Avatar_UpLoad extends I366_Pic_UpLoad{
		@Override
		public void onRevMessage(boolean isUpLoad) {
			OUT_REQUEST_DATA outData;
			ST_V_C_DATA data;
			// On upload failure both saved local files are removed before finishing, so the names
			// given by the server leave no files behind.
			if (!isUpLoad) {
				mProgressDialog.stopDialog();
				for(int i = 0; i < filePath.length; i++){
					File file = new File(filePath[i]);
					if(file.exists()){
						file.delete();
					}
				}
				i366Data.getI366_Toast().showToast(R.string.feedback_failure);
				I366_Pic_UpLoad_My_Avatar.this.finish();
				
				return;
			}
			// A profile edit carrying the new names is sent, and its answer is handled in case 8,
			// which also stops the dialog.
			if (Pic_From_Flag != Pic_From_HotLine) {
				data = new ST_V_C_DATA();
				data.setDate(i366Data.myData);
				data.setStr_PicName(fileName[0]);
				data.setStr_BigPicName(fileName[1]);
				outData = i366Data.getPackage().profileedit(data);
				i366Data.getTcpManager().addDataItem(outData);
			} 
			else {
				// With Pic_Apply set, nothing more is sent and the names go straight back to the
				// caller.
				boolean isPic_Apply = getIntent().getBooleanExtra(Pic_Apply, false);
				if (isPic_Apply == true) {
					mProgressDialog.stopDialog();
					Intent in = new Intent();
					in.putExtra(preAvatarName, fileName[0]);
					in.putExtra(AvatarName, fileName[1]);
					I366_Pic_UpLoad_My_Avatar.this.setResult(resultCode,in);
					I366_Pic_UpLoad_My_Avatar.this.finish();
				}
				else {
					// A fresh item is built from the current hotline data plus the new names, and
					// no result is set or finish called on this path.
					I366HotlineItemData TempData = new I366HotlineItemData();
					Cdata(TempData);
					TempData.setPicName(fileName[0]);
					TempData.setBig_head_pic(fileName[1]);
					outData = i366Data.getPackage().updateConsultantInfoapplyConsultant(
							TempData);
					i366Data.getTcpManager().addDataItem(outData);
				}
				
			}
		}
	}
	
	/**
	 * Copies eight fields from the stored hotline data; every other field of TempData is left as
	 * the constructor set it.
	 */
	private void Cdata(I366HotlineItemData TempData) {
		TempData.setiCredit(i366Data.i366HotlineItemData.getiCredit());
		TempData.setNickName(i366Data.i366HotlineItemData.getNickName());
		TempData.setService_type(i366Data.i366HotlineItemData.getService_type());
		TempData.setService_active(i366Data.i366HotlineItemData.getService_active());
		TempData.setiSex(i366Data.i366HotlineItemData.getiSex());
		TempData.setStatement(i366Data.i366HotlineItemData.getStatement());
		TempData.setVideo_service_price(i366Data.i366HotlineItemData
				.getVideo_service_price());
		TempData.setVoice_service_price(i366Data.i366HotlineItemData
				.getVoice_service_price());
	}
	/**
	 * Sends a delete request of type 117 for the big picture in the temp folder and the small one
	 * in the picture folder. When it completes, both local files are deleted whether or not it
	 * succeeded.
	 */
	private void deletePic(String pisnameString,String BigName){
		I366FileDeleteload i366FileDeleteload = new I366FileDeleteload();
		final FileManage fm = new FileManage();
		final File file = new File(i366Data.getTempFileFolder() + BigName);
		final File file2 = new File(i366Data.getMyPictureFileFolder() + pisnameString);
		i366FileDeleteload.AddItem(new I366DeleteloadItem(NetworkData.TcpPicAddress,NetworkData.TcpPicPort, i366Data.getTempFileFolder()+BigName
				, i366Data.getMyPictureFileFolder()+pisnameString, (short) 117, new I366LoadCallback() {
					
					@Override
					public void OnStart(String filepath, String filename) {
					}
					
					@Override
					public void OnProgress(String filepath, String filename,
							float percentage) {
					}
					
					@Override
					public void OnComplete(String filepath, String filename,
							boolean isSuccess) {
						fm.deleteFile(file);
						fm.deleteFile(file2);
					}
				}));
	}
}
