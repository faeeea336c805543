/*
 * Holds the registration form state in mydata_temp, which starts from the application's user data,
 * and carries out the network and image work for the screen. setUserSex records the selection and
 * redraws it, and setUserHead decodes the cropped file into photoFromThird. Given two server file
 * names, uplaodHead saves a 150x150 copy and the full bitmap under those names and uploads both. A
 * successful upload writes the names into both the live data and the temp data. saveData sends a
 * profile edit over TCP; on success, saveDataResult copies the temp data into the live data,
 * closes the screen and requests friend recommendations.
 */
package com.i366.com.registration;

import android.graphics.Bitmap;
import android.os.Handler;

import com.i366.com.R;
import com.i366.com.uploadpic.I366_Pic_UpLoad;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_DATA;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Picture;

/**
 * 注册 信息录入的 操作
 */
public final class I366Register_Basic_Info_Logic {
	
	private I366_Data i366Data; // 存储用户的数据
	private I366Register_Basic_Info info;
	private I366_ProgressDialog mProgressDialog;
	/**
	 * Edits are collected here and copied into i366Data.myData only after the server confirms the
	 * save.
	 */
	private ST_V_C_DATA mydata_temp;
	/**
	 * Stays -1 until a sex is chosen, and saveData refuses to send while it is -1.
	 */
	private int sex = -1;

	private I366Logic_Picture i366LogicPicture;

	/**
	 * Stays null until setUserHead decodes a file; while it is null, uplaodHead ignores the names
	 * it receives.
	 */
	private Bitmap photoFromThird; // 头像图片
	
	/**
	 * Index 0 holds the small image and index 1 the big one, and filePath follows the same order.
	 */
	private String[] fileName = null;
	private String[] filePath = null;
	private Basic_Info_UpLoad i366_Pic_UpLoad;

	private final int avatarDipValue = 94;
	/**
	 * Its square is the pixel budget for decoding the avatar; a conversion result of 188, for
	 * example, gives 35344.
	 */
	private int avatarPxValue;
	
	protected final int sex_type_no_select = -1; // 未选择
	protected final int sex_type_male = 1;
	protected final int sex_type_female  = 2;

	
	public I366Register_Basic_Info_Logic(I366Register_Basic_Info info , Handler handler) {
		this.info = info;
		this.i366Data = (I366_Data) info.getApplication();
		this.i366LogicPicture = new I366Logic_Picture();

		this.i366_Pic_UpLoad = new Basic_Info_UpLoad();
		mydata_temp = new ST_V_C_DATA();
		mydata_temp.setDate(i366Data.myData);
		avatarPxValue = new I366Logic(info).dip2px(avatarDipValue); 
		mProgressDialog = new I366_ProgressDialog(info, R.string.loadingdialog, 1);
	}

	
	
	/**
	 * 设置用户性别
	 * @param sexType I366Register_Basic_Info_Logic.sex_type_male 或者 I366Register_Basic_Info_Logic.sex_type_female
	 */
	protected void setUserSex(int sexType) {
		sex = sexType;
		// A value other than -1, 1 or 2 is stored in sex but neither redraws the views nor changes
		// mydata_temp.
		switch (sex) {
		case -1:
			info.setUserNoSex();
			break;
		case 1:
			mydata_temp.setiSex(sexType);
			info.setUserMaleSex();
			break;
		case 2:
			mydata_temp.setiSex(sexType);
			info.setUserFemaleSex();
			break;
		}
	}

	/**
	 * 更换头像
	 */
	private void setUserHeadImage() {
		info.setUserHeadImage(photoFromThird);
	}

	/** 从服务器获取到图片名称 */
	protected void uplaodHead(String[] fileName) {
		if (photoFromThird != null) {
			// The small copy is saved under fileName[0] and the full bitmap under fileName[1],
			// which matches the order setUserHeadFileName uses.
			Bitmap bitmap = i366LogicPicture.zoomBitmap(photoFromThird, 150, 150);
			
			this.fileName = fileName;

			filePath = new String[2];
			filePath[0] = i366LogicPicture.saveBitmap(bitmap, i366Data.getMyAvatarFileFolder(), fileName[0]);
			filePath[1] = i366LogicPicture.saveBitmap(photoFromThird, i366Data.getMyAvatarFileFolder(), fileName[1]);
			uploadPic();
		}
	}

	/** 上传头像图片 */
	private void uploadPic() {
		i366_Pic_UpLoad.upLoadMyPic(fileName, filePath, new short[]{42, 100});
	}
	
	/** 用户修改/保存 个人信息 */
	protected void saveData() {
		
		if(sex == -1) {
			i366Data.getI366_Toast().showToast(R.string.i366register_no_sex);
			return ;
		}
		
		// While the dialog is showing, repeated taps do not send a second request.
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.startDialog();
			OUT_REQUEST_DATA outData = i366Data.getPackage().profileedit(mydata_temp);
			i366Data.getTcpManager().addDataItem(outData);
		}
	}
	
	/** 回复用户保存数据是否成功 */
	protected void saveDataResult(int staus) {
		// The dialog is stopped for every status, and only status 1 is treated as success.
		mProgressDialog.stopDialog();
		if (staus == 1) {
			i366Data.getI366_Toast().showToast(R.string.saveok);
			i366Data.myData.setDate(mydata_temp);
			i366Data.getI366MainFriendData().updatedFriends(mydata_temp);
			info.finish();
			// 推荐异性好友
			int sex = 1;
			if((i366Data.myData.getiSex() == 1)){
				sex = 2;
			}
			OUT_REQUEST_DATA outData = i366Data.getPackage().ReqFriendRecomend(sex);
			i366Data.getTcpManager().addDataItem(outData);
		} else {
			i366Data.getI366_Toast().showToast(R.string.savefaile);
		}
	}
	
	
	
	/** 更新 用户头像 */
	protected void setUserHeadFileName() {
		i366Data.myData.setStr_PicName(fileName[0]);
		i366Data.myData.setStr_BigPicName(fileName[1]);
		mydata_temp.setStr_PicName(fileName[0]);
		mydata_temp.setStr_BigPicName(fileName[1]);
	}

	/**
	 * 更换头像
	 */
	protected void setUserHead(String tempPath){
		mydata_temp.setStr_PicName(i366Data.myData.getStr_PicName());
		mydata_temp.setStr_BigPicName(i366Data.myData.getStr_BigPicName());

		// The picture is decoded only when the current user data already holds a small picture
		// name.
		if(mydata_temp.getStr_PicName().length() != 0){
			photoFromThird = i366LogicPicture.getFile_to_Bitmap(tempPath, avatarPxValue* avatarPxValue);
			if (photoFromThird != null) {
				setUserHeadImage();
			}
		}

	}
	
	/**
	 * Called from the activity's onDestroy.
	 */
	protected void recycle(){
		if (photoFromThird != null) {
			photoFromThird.recycle();
			photoFromThird = null;
		}
	}
	
	private class Basic_Info_UpLoad extends I366_Pic_UpLoad{
		@Override
		public void onRevMessage(boolean isUpLoad) {
			// A failed upload leaves the stored picture names unchanged.
			if(isUpLoad){
				setUserHeadFileName();
			}
		}
	}
	
}
