/*
 * Handles the ID card screen's data: it loads previously chosen pictures, turns gallery or camera
 * results into files under the temp folder, and returns both picture paths to the application
 * form. The constructor reads the incoming names and paints them. onActivityResult then resolves a
 * picture path and calls showIdCardPic, which stores the path under the side given by isFront().
 * upLoadIdCard returns the names only when both sides are set.
 */
package com.i366.com.hotline.data;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.i366.ui.prompts.I366Selected_Pic_Menu;

import org.i366.data.I366_Data;
import org.i366.logic.FileManage;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Picture;

public class I366Main_Hotline_Apply_IDCard_Logic {

	/**
	 * 保存照片的路径
	 */
	private String tempPicPath = "";
	/**
	 * 身份证正面的图片名
	 */
	private String idCardFrontPicName = "";
	/**
	 * 身份证背面的图片名
	 */
	private String idCardBackPicName = "";
	private I366_Data i366Data;
	private I366Logic_Picture i366LogicPicture;
	private I366Main_Hotline_Apply_IDCard idCard;
	private I366Selected_Pic_Menu selected_Pic_Menu;

	protected I366Main_Hotline_Apply_IDCard_Logic(I366Main_Hotline_Apply_IDCard idCard) {
		this.idCard = idCard;
		i366LogicPicture = new I366Logic_Picture();
		i366Data = (I366_Data) idCard.getApplication();
		selected_Pic_Menu = new I366Selected_Pic_Menu(idCard, false);
		// The extras may be absent and yield null; each branch below turns a missing or empty name
		// into "" so later isEmpty checks and putExtra calls see a consistent value.
		this.idCardBackPicName = idCard.getIntent().getStringExtra(I366Main_Hotline_Apply_IDCard.idcard_back);
		this.idCardFrontPicName = idCard.getIntent().getStringExtra(I366Main_Hotline_Apply_IDCard.idcard_front);
		if (!TextUtils.isEmpty(this.idCardBackPicName)) {
			Bitmap bit = i366LogicPicture.getFile_to_Bitmap(this.idCardBackPicName);
			idCard.seBackPic(bit);
		} else {
			this.idCardBackPicName = "";
		}
		if (!TextUtils.isEmpty(this.idCardFrontPicName)) {
			Bitmap bit = i366LogicPicture.getFile_to_Bitmap(this.idCardFrontPicName);
			idCard.setFrontPic(bit);
		} else {
			this.idCardFrontPicName = "";
		}
	}

	/**
	 * 显示选择图片菜单
	 */
	protected void showSelectedPicMenu() {
		selected_Pic_Menu.showSelectedPicMenu();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. Cancelled picks leave the stored names unchanged.
		if (resultCode == -1) {
			String str_PictureName = selected_Pic_Menu.getFileNameOfTakePhoto();
			// When the menu has no take-photo name, the server time becomes the file name, so a
			// picked gallery image is copied to a new temp file.
			if (str_PictureName.length() == 0) {
				str_PictureName = i366Data.getServerTime() + "";
			}
			String img_pathSave = i366Data.getTempFileFolder() + str_PictureName;
			switch (requestCode) {
				// 选择图片
				case 20001:
					if (data != null) {
						String img_path = "";
						Uri uri = data.getData();
						String uriStr = uri.toString();
						// A URI whose text contains "sdcard" is read as a direct file path. Any
						// other URI is looked up through the MediaStore DATA column, and img_path
						// stays "" if the cursor is null, lacks the column or is empty.
						int index = uriStr.indexOf("sdcard");
						// 如果是手机SD卡路径
						if (index != -1) {
							img_path = uri.getPath();
						} else {
							String[] proj = { MediaStore.Images.Media.DATA };
							Cursor cursor = idCard.getContentResolver().query(uri, proj, null, null, null);
							if (cursor != null) {
								try {
									int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
									if (column_index != -1 && cursor.moveToFirst()) {
										img_path = cursor.getString(column_index);
									}
								} finally {
									cursor.close();
								}
							}
						}

						this.tempPicPath = img_pathSave;
						// The image is copied into the temp folder so the path returned to the
						// form points at this app's copy, not the gallery original.
						new FileManage().copyFile(idCard, img_path, this.tempPicPath);
						this.showIdCardPic();
					}
					break;
				// 照相图片
				case 20002:
					// No copy is made for a camera shot, so the photo must already be stored under
					// the temp folder with the menu's take-photo name.
					this.tempPicPath = img_pathSave;
					this.showIdCardPic();
					break;

				default:
					break;
			}
		}
	}

	/**
	 * 显示身份证图片
	 */
	private void showIdCardPic() {

		if (this.tempPicPath.trim().length() != 0) {
			// The decode limit is the square of the 75 dp width in pixels, e.g. 150 px at a 2x
			// density gives 150 * 150 = 22500.
			int maxWidth = new I366Logic(idCard).dip2px(75);
			Bitmap bit = i366LogicPicture.getFile_to_Bitmap(this.tempPicPath, maxWidth * maxWidth);
			// A picture that fails to decode leaves both stored names unchanged, so a bad file
			// never replaces an earlier choice.
			if (bit != null) {
				bit = i366LogicPicture.scalePic(bit, 10);
				if (idCard.isFront()) {
					this.idCardFrontPicName = this.tempPicPath;
					idCard.setFrontPic(bit);
				} else {
					this.idCardBackPicName = this.tempPicPath;
					idCard.seBackPic(bit);
				}
			}
		}
	}

	/**
	 * 返回身份证图片并关闭界面
	 */
	protected void upLoadIdCard() {
		// With either side missing, no result is set and the form's onActivityResult does not see
		// resaultCode_idCard, so its current ID card state stays as it was.
		if (!TextUtils.isEmpty(this.idCardFrontPicName) && !TextUtils.isEmpty(this.idCardBackPicName)) {
			Intent intent = new Intent();
			intent.putExtra(I366Main_Hotline_Apply.intentData_idCard_front_picName, this.idCardFrontPicName);
			intent.putExtra(I366Main_Hotline_Apply.intentData_idCard_back_picName, this.idCardBackPicName);
			idCard.setResult(I366Main_Hotline_Apply.resaultCode_idCard, intent);
		}
		// The screen closes whether or not both pictures were chosen.
		this.finish();
	}

	protected void finish() {
		idCard.finish();
	}

}
