/*
 * Builds a popup menu for choosing an image from the gallery, taking a photo, or, on the detail
 * screen, doodling. The menu is shown only when an SD card is present and not full. Each choice
 * closes the menu and starts an activity for result using one of four public request codes, which
 * the host activity must match in onActivityResult. The crop helpers also start activities with
 * the photoedit code. takePhoto records the generated file name for later use, and takePicture
 * clears it.
 */
package com.i366.ui.prompts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.i366.com.R;
import com.i366.com.doodle.DoodleActivity;
import com.i366.crop.CropImage;
import com.i366.view.I366Select_Menu;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_File;

public class I366Selected_Pic_Menu {

	/** 选择照片 ：从相册选择 requestCode */
	public static final int photo_requestCode_ablum = 20001;
	/** 选择照片 ：从相机拍照 requestCode */
	public static final int photo_requestCode_takepic = 20002;
	/** 裁剪 启动 过后 返回 值 */
	public static final int photo_requestCode_photoedit = 20003;
	/** 涂鸦 Doodle 启动 过后 返回 值 */
	public static final int photo_requestCode_doodel = 20004;
	
	private I366_Data i366Data;
	/** 主调 窗口  */
	private Activity mActivity;
	/** true 表示 在 详细信息 界面显示 */
	private boolean isInDetailActivity;
	/** 选择 显示按钮 */
	private final int Picture = 1, TakePhoto = 2, Doodle = 3;
    /** 拍照 生成的 图片 随机名 */
	private String fileNameOfTakePhoto = "";
	
	/** 选择 菜单  */
	private I366Select_Menu menu;
	
	
	/**	 
	 * @param mActivity
	 * @param isInDetailInfo true 表示 在 详细信息 中显示
	 */
	public I366Selected_Pic_Menu(Activity mActivity, boolean isInDetailInfo) {
		super();
		this.mActivity = mActivity;
		this.isInDetailActivity = isInDetailInfo;
		i366Data = (I366_Data) mActivity.getApplication();
		menu = new I366Select_Menu(mActivity, new I366Photo_Avtar_Dialog_Listener());		
		//加入 菜单项
		addItem();
	}
	
	/**
	 * The gallery and take-photo items are always added, in that order; Doodle is added third and
	 * only when isInDetailActivity is true.
	 */
	private void addItem() {
		ArrayList<Integer> items = new ArrayList<Integer>();
		ArrayList<Integer> itemName = new ArrayList<Integer>();		
		//选择照片
		items.add(Picture);
		itemName.add(R.string.addavater1);
		//拍照
		items.add(TakePhoto);
		itemName.add(R.string.addavater2);
		
		if (isInDetailActivity) {
			items.add(Doodle);
			itemName.add(R.string.doodle);
		}
		menu.addItems(items, itemName);
	}
	
	 /*判断设备是否有SD卡 且 空间未满*/
	private boolean judgeSDCard() {
		boolean isOk = false;
		I366Logic_File i366Logic_File = new I366Logic_File();
		//SD卡存在
		if (i366Logic_File.ifHasSDCard()) {
			if (!i366Logic_File.judgeSDCardSizeIsFull())
				isOk = true;
			else {
				I366SdCard_Size_Dialog i366SdCard_Size_Dialog = new I366SdCard_Size_Dialog(mActivity);
				i366SdCard_Size_Dialog.showDialog();
			}//end if-else
		}
		else
			i366Data.getI366_Toast().showToast(R.string.noSDCard);
		return isOk;
	}
	
	/** 显示 选择菜单 */
	public void showSelectedPicMenu() {
		// judgeSDCard runs first, so its dialog or toast can appear even when the menu is already
		// showing.
		if (judgeSDCard() && (menu != null && !menu.isShowing())) {			
			menu.showMenu();
		}
	}
	
	public void cancelSelectedPicMenu() {
		if (menu != null) {
			menu.dismissMenu();
		}
	}	
	
	/** 拍照 生成的 图片 随机名 */
	public String getFileNameOfTakePhoto() {
		return fileNameOfTakePhoto;
	}
	
	/** 设置 拍照 生成的 图片 随机名 */
	public void setFileNameOfTakePhoto(String fileNameOfTakePhoto) {
		this.fileNameOfTakePhoto = fileNameOfTakePhoto;
	}

	/***********************************************************************************************/
	
	private class I366Photo_Avtar_Dialog_Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			cancelSelectedPicMenu();
			switch (v.getId()) {
			case Picture:
				/***** 选择照片 *****/
				takePicture();
				break;
			case TakePhoto:
				/***** 直接拍照 *****/
				
				if (isInDetailActivity) {
					// On the detail screen, taking a photo is allowed only when mediaStarts is 0
					// or 2. Any other value shows a toast and returns without starting the camera.
					int mediaStarts = i366Data.getI366InviteManager().getMediaStarts();
					if (mediaStarts != 0 
							&& mediaStarts != 2) {
						//不允许使用该功能
						i366Data.getI366_Toast().showToast(R.string.i366detail_info_some_forbidden);
						return;
					}
					takePhoto();
				}
				else
					takePhoto();
				break;
			case Doodle:
				graffiti();				
				break;
			
			default:
				break;
			}
		}
	}
	
	/** 涂鸦 */
	public void graffiti() {		
		//关闭 菜单
		cancelSelectedPicMenu();
		Intent intent = new Intent(mActivity, DoodleActivity.class);
		mActivity.startActivityForResult(intent, photo_requestCode_doodel);
	}
	
	/** 选择照片 */
	public void takePicture() {
		//关闭 菜单
		cancelSelectedPicMenu();
		// Cleared so that, after a gallery pick, getFileNameOfTakePhoto no longer returns the
		// previous photo's name.
		fileNameOfTakePhoto = "";
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		mActivity.startActivityForResult(intent, photo_requestCode_ablum);
	}
		
	/** 直接拍照 */
	public String takePhoto() {
		//关闭 菜单
		cancelSelectedPicMenu();
		try {
			File dir = new File(i366Data.getTempFileFolder());
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// 生成图片文件名和路径
			File file = File.createTempFile("photo_", "", dir);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			mActivity.startActivityForResult(intent, photo_requestCode_takepic);
			// The name is stored and returned only after the camera has started. On IOException,
			// no camera starts, the stored name is unchanged and null is returned.
			setFileNameOfTakePhoto(file.getName());
			return file.getName();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 裁剪图片
	 * @param uri 图片路径
	 * @param w 最终图片的宽度
	 * @param h 最终图片的高度
	 */
	public void startPhotoZoom(Uri uri, int w, int h) {
		// The system crop intent is fixed to a 1:1 aspect ratio, with output size w by h.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		//注意：只有下面的设置内容才是getExtras中获取到的值.width和.height对返回的数据是不起作用的
		intent.putExtra("outputX", w);
		intent.putExtra("outputY", h);
		//return-data为true时,直接返回Bitmap对象;为false时，会将图片写入该Uri中，不返回Bitmap对象(防止大图片返回时候出错)
		intent.putExtra("return-data", true);
		mActivity.startActivityForResult(intent, photo_requestCode_photoedit);
	}
	
	/**
	 * 裁剪图片
	 * @param fromPath 输入路径
	 * @param toPath 输出路径
	 * @param w 最终图片的宽度
	 * @param h 最终图片的高度
	 */
	public void startPhotoZoom(String fromPath, String toPath, int w, int h, int CropImage_iType) {
		// The in-app CropImage receives the source path, the path to save to, the scale flag and
		// CropImage_iType, and crops at a 1:1 ratio to w by h.
		Intent intent = new Intent(mActivity, CropImage.class);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		//注意：只有下面的设置内容才是getExtras中获取到的值.width和.height对返回的数据是不起作用的
		intent.putExtra("outputX", w);
		intent.putExtra("outputY", h);

		intent.putExtra("image-path", fromPath);
		intent.putExtra("image-pathSave", toPath);
		intent.putExtra("scale", true);
		intent.putExtra("CropImage_iType", CropImage_iType);

		mActivity.startActivityForResult(intent, photo_requestCode_photoedit);
	}
	
	public void onDestroy() {
		// menu is set in the constructor, so it is non-null here unless the constructor failed.
		menu.onDestroy();
	}
}
