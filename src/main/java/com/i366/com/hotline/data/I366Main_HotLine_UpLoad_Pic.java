/*
 * Gets an image from the gallery or the camera and hands it either to the avatar crop-and-upload
 * path or to the hotline photo preview screen. upLoadAvatar or upLoadPic must be called first:
 * each stores a flag in the "Status" preferences before showing the picker menu. When the activity
 * result arrives, getPicAndUpLoad reads that flag to choose takeAvatar or takePic. Request codes
 * 20001, 20002 and 20003 mark gallery, camera and crop results.
 */
package com.i366.com.hotline.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.i366.com.uploadpic.I366HotLine_Pic_Upload_Preview;
import com.i366.com.uploadpic.I366_Pic_UpLoad_My_Avatar;
import com.i366.ui.prompts.I366Selected_Pic_Menu;

import org.i366.data.I366_Data;

/**服务热线详细界面，点击图片上传、设置头像...--》上传图片---》（上传头像、和服务热线中的图片）*/
@SuppressWarnings("deprecation")
public class I366Main_HotLine_UpLoad_Pic {
	private Activity mActivity;
	private I366_Data i366Data;
	/**头像菜单选择(相机、相册)*/
	private I366Selected_Pic_Menu i366PhotoAvtarDialog;
	
	/**待上传的Data类**/
	public static I366Main_Hotline_Photo_Data upload_PhotoData = null;
	
	private int userId;
	
	public I366Main_HotLine_UpLoad_Pic(Activity mActivity, int userId) {
		super();
		this.mActivity = mActivity;
		this.userId = userId;
		
		i366Data = (I366_Data) mActivity.getApplication();
		i366PhotoAvtarDialog = new I366Selected_Pic_Menu(mActivity, false);
	}

	/**上传头像-（菜单选择）*/
	protected void upLoadAvatar() {
		SharedPreferences spf = mActivity.getSharedPreferences("Status", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("isHotLineUploadAvatar", true);// 判断是否是上传头像的图片
		// commit writes synchronously, so the flag is stored before the menu opens and the later
		// result is routed to the avatar path.
		editor.commit();
		//头像菜单选择
		i366PhotoAvtarDialog.showSelectedPicMenu();
	}
	
	/**上传图片-（菜单选择）*/
	protected void upLoadPic() {
		SharedPreferences spf = mActivity.getSharedPreferences("Status", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("isHotLineUploadAvatar", false);// 判断不是上传头像的图片
		editor.commit();
		//头像菜单选择
		i366PhotoAvtarDialog.showSelectedPicMenu();
	}
	
	/**根据标记分别处理头像或图片的选择结果*/
	protected void getPicAndUpLoad(Intent data, int requestCode, boolean Apply) {
		SharedPreferences spf = mActivity.getSharedPreferences("Status", Context.MODE_PRIVATE);
		// If the flag was never written, the default false sends the result down the photo path.
		boolean ok = spf.getBoolean("isHotLineUploadAvatar", false);
		if (ok) {//是头像上传
			takeAvatar(data, requestCode, Apply);
		} else {//是图片上传
			takePic(data, requestCode);
		}
	}

	/**从相册或相机获取到图片，进入上传预览界面*/
	private void takePic(Intent data, int requestCode) {
		Uri uri = null;
		String c_ServerFilePath = "";
		// Any code other than 20001 or 20002, such as a crop result, does nothing here.
		switch (requestCode) {
		case 20001:// 从相册
			if (data == null) {
				return;
			} else {
				uri = data.getData();
				// A missing or empty URI leaves the switch without opening the preview.
				if ((uri == null) || (uri.toString().length() == 0)) {
					break;
				} else {
					Intent intent = new Intent(mActivity, I366HotLine_Pic_Upload_Preview.class);
					intent.setData(uri);
					intent.putExtra("UserId", userId);
					intent.putExtra("Pic_Type", 0);//从相册
					mActivity.startActivity(intent);
				}
			}
			break;
		case 20002:// 从相机
			// Each camera result starts from a blank upload_PhotoData, reusing an existing
			// instance with empty names and id 0.
			if (upload_PhotoData == null) {
				upload_PhotoData = new I366Main_Hotline_Photo_Data();
			} else {
				upload_PhotoData.setPhoto("");
				upload_PhotoData.setPhoto_id(0);
				upload_PhotoData.setPrew_photo("");
			}
			String str_PictureName = i366PhotoAvtarDialog.getFileNameOfTakePhoto();
			if (TextUtils.isEmpty(str_PictureName)) {
				return;
			} else {
				// The menu only reports a file name, so the full path is the app's temp folder
				// plus that name.
				c_ServerFilePath += i366Data.getTempFileFolder() + str_PictureName;
				Intent intent = new Intent(mActivity, I366HotLine_Pic_Upload_Preview.class);
				intent.putExtra("path", c_ServerFilePath);
				intent.putExtra("Pic_Type", 1);//从相机
				intent.putExtra("UserId", userId);
				mActivity.startActivity(intent);
			}
			break;
		}
	}

	/**相机头像/相册获取头像*/
	private void takeAvatar(Intent data, int requestCode, boolean Apply) {
		String img_path = "";
		Uri uri = null;
		String img_pathSave = "";
		switch (requestCode) {
		case 20001:// 从图库
			if (data != null) {
				uri = data.getData();
				if (uri == null) {
					break;
				}
				String sUri = uri.toString();
				// A URI containing "sdcard" gives its own path; otherwise the file
				// path is looked up in MediaStore, and it stays "" if no cursor comes back.
				int index = sUri.indexOf("sdcard");
				if (index != -1) {
					img_path = uri.getPath();
				} else {
					String[] proj = {MediaStore.Images.Media.DATA};
					Cursor cursor = mActivity.getContentResolver().query(uri, proj, null, null, null);
					if (cursor != null) {
						int actual_image_column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (cursor.moveToFirst())
							img_path = cursor.getString(actual_image_column_index);
						cursor.close();
					}
				}
				// The crop output goes to a new temp file named after the server time, so the
				// gallery original is not overwritten.
				img_pathSave = i366Data.getTempFileFolder() + i366Data.getServerTime();
				i366PhotoAvtarDialog.startPhotoZoom(img_path, img_pathSave, 640, 640, 3);
			}
			break;
		case 20002:// 从照相机
			String str_PictureName = i366PhotoAvtarDialog.getFileNameOfTakePhoto();
			if (TextUtils.isEmpty(str_PictureName)) {
				return;
			} else {
				String str = i366Data.getTempFileFolder() + str_PictureName;
				// A camera shot is already a temp file, so it is cropped in place with the same
				// source and target path; both branches crop to 640 by 640.
				i366PhotoAvtarDialog.startPhotoZoom(str, str, 640, 640, 3);
			}
			break;
		case 20003:// 剪切结果
			if (data != null) {
				String filePath = data.getStringExtra("SavePath");
				if (TextUtils.isEmpty(filePath)) {
					return;
				} else {
					Intent intent = new Intent(mActivity, I366_Pic_UpLoad_My_Avatar.class);
					intent.putExtra("PhotoPath", filePath);
					intent.putExtra("Pic_From", 0);// 0图库1拍照
					intent.putExtra("Pic_Apply", Apply);// 是否是申请列表
					// The crop's SavePath goes to the avatar upload screen, whose result returns
					// under request code 100, and Apply is passed through unchanged.
					mActivity.startActivityForResult(intent, 100);
				}
			}
			break;
		}
	}
	
}
