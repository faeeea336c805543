/*
 * Two-step upload of a consultant photo, driven by broadcasts. onSave writes 240x240 and 960x960
 * sampled copies of the bitmap to the temp folder and asks the server for new picture names.
 * onRevGetNewPicName pairs those names with the paths under type codes 125 and 120 and starts the
 * upload. onUpLoadComplete copies each file to an MD5-named path and sends both names to the
 * server. onRevUploadConsultantPhoto then adds the photo to the shared consultant item when the
 * status is 0. The path and name fields carry state from one step to the next.
 */
package com.i366.com.anchor.pic;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;

import com.i366.com.R;
import com.i366.com.anchor.AnchorPackage;
import com.i366.com.anchor.PhotoItem;
import com.i366.com.upload.LoadItem;
import com.pack.data.ST_V_C_ReqUploadConsultantPhoto;
import com.pack.data.V_C_ReqGetNewPicName;

import java.io.File;
import java.util.ArrayList;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;
import org.i366.logic.FileLogic;
import org.i366.logic.PictureLogic;
import org.i366.logic.TextLogic;

/**
 * 名称：SetAnchorPhotoLogic
 * 描述：上传用户照片逻辑处理类
 */
public class SetAnchorPhotoLogic {
	/** 当前试图**/
	private SetAnchorPhotoActivity mActivity;
	/**文件处理类**/
	private FileLogic mFileLogic;

	/**网络请求类**/
	private AnchorPackage mPackage;
	/**吐司**/
	private I366Toast mToast;
	/**全局类**/
	private I366Application mApp;
	/**照片地址**/
	private String mImagePath;
	/**广播**/
	private SetAnchorPhotoReceiver mReceiver;
	/**图片处理**/
	private PictureLogic mPictureLogic;
	private String big_path;
	private String smill_path;
	private String smill_name;
	private String big_name;

	public SetAnchorPhotoLogic(SetAnchorPhotoActivity mActivity) {
		this.mActivity = mActivity;
		mFileLogic = FileLogic.getIntent();
		mPictureLogic = PictureLogic.getIntent();
		// getStringExtra returns null if the extra is absent. The path is read once here and
		// served by getImagePath.
		mImagePath = mActivity.getIntent().getStringExtra("image-path");
		mPackage = AnchorPackage.getIntent(mActivity);
		mToast = I366Toast.getToast(mActivity);
		mApp = (I366Application) mActivity.getApplication();
	}

	/**get 照片路径**/
	protected String getImagePath() {
		return mImagePath;
	}

	/**注册广播**/
	protected void onRegisterReceiver() {
		mReceiver = new SetAnchorPhotoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}

	/**解除广播***/
	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}

	/**保存图片**/
	protected void onSave(Bitmap bitmap) {
		
		// Both copies are made from the same source bitmap. Only these copies are recycled after
		// writing, so the activity's bitmap stays usable for later saves.
		Bitmap smill = mPictureLogic.zoomSampleBitmap(bitmap,
				240, 240);
		Bitmap big = mPictureLogic.zoomSampleBitmap(bitmap,
				960, 960);
		
		// The "smill" and "big" prefixes keep the two file names distinct even when both
		// currentTimeMillis calls return the same value.
		File smill_file = mFileLogic.onWriteFile(FileLogic.PIC_TEMP_FILE, "smill"
				+ System.currentTimeMillis(), 100, smill);
		File big_file = mFileLogic.onWriteFile(FileLogic.PIC_TEMP_FILE, "big"
				+ System.currentTimeMillis(), 100, big);
		smill.recycle();
		big.recycle();
		
		// The paths are stored for onRevGetNewPicName, which runs only once the server's name
		// reply arrives by broadcast.
		smill_path = smill_file.getPath();
		big_path = big_file.getPath();
		mActivity.onShowProgressDialog();
		mPackage.onGetNewPicName();
	}

	/**获取新的图片名称**/
	protected void onRevGetNewPicName(Parcelable parcelable) {
		if (parcelable instanceof V_C_ReqGetNewPicName) {
			V_C_ReqGetNewPicName mPicName = (V_C_ReqGetNewPicName) parcelable;
			String[] mStrings = mPicName.getArrPicName();
			// Two names are needed, one per file. With fewer, the round ends through
			// onUpLoadFailed, which closes the dialog.
			if (mStrings.length < 2) {
				onUpLoadFailed();
				return;
			}
			ArrayList<LoadItem> mLoadList = new ArrayList<LoadItem>();
			
			/* 大图上传地址关联 */
			LoadItem load = new LoadItem();
			load.setDstName(mPicName.getArrFileserverIp().trim());
			load.setDstPort(mPicName.getiFileserverPort());
			load.setFile_path(big_path);// 文件
			// The server's second name goes to the 960x960 file under code 125, and its first name
			// goes to the 240x240 file under code 120.
			load.setUp_name(mStrings[1]);// 设置文件名称
			load.setType((short) 125);// 设置文件类型
			mLoadList.add(load);

			/* 小图上传地址关联 */
			LoadItem loadItem = new LoadItem();
			loadItem.setDstName(mPicName.getArrFileserverIp().trim());
			loadItem.setDstPort(mPicName.getiFileserverPort());
			loadItem.setFile_path(smill_path);// 文件
			loadItem.setUp_name(mStrings[0]);// 设置文件名称
			loadItem.setType((short) 120);// 设置文件类型
			mLoadList.add(loadItem);
			mActivity.onDisplayLoader(mLoadList);
		}

	}

	/**上传失败**/
	protected void onUpLoadFailed() {
		mActivity.onCancelProgressDialog();
		mToast.showToast(R.string.upload_failure);
	}

	/**上传成功**/
	protected void onUpLoadComplete(ArrayList<LoadItem> loadlist) {
		for (int i = 0; i < loadlist.size(); i++) {
			LoadItem item = loadlist.get(i);
			// Each uploaded file is copied under PIC_TEMP_FILE to a path named by the MD5 of its
			// server name.
			String path = TextLogic.getIntent().getMD5(item.getUp_name());
			FileLogic.getIntent().copyFolder(item.getFile_path(),
					FileLogic.PIC_TEMP_FILE + path);
			// The type codes set in onRevGetNewPicName identify which name belongs to which size,
			// so the loop does not rely on list order.
			if (item.getType() == 125) {
				big_name = item.getUp_name();
			} else if (item.getType() == 120) {
				smill_name = item.getUp_name();
			}
		}
		// The request is sent with whatever the loop stored. A code absent from the list leaves
		// its field at the value from an earlier round, or null on the first one.
		mPackage.onUploadConsultantPhoto(smill_name,big_name);
	}

	/**上传返回**/
	protected void onRevUploadConsultantPhoto(Parcelable parcelable) {
		if (parcelable instanceof ST_V_C_ReqUploadConsultantPhoto) {
			ST_V_C_ReqUploadConsultantPhoto mPhoto = (ST_V_C_ReqUploadConsultantPhoto) parcelable;
			// The dialog closes for any status, but only when the reply is the expected type;
			// other parcelables are ignored and leave it open.
			mActivity.onCancelProgressDialog();
			if (mPhoto.getStatus() == 0) {
				mToast.showToast(R.string.upload_success);
				PhotoItem mItem = new PhotoItem();
				mItem.setPhoto_id(mPhoto.getPhoto_id());
				// The new entry takes its id from the reply and its URLs from the uploaded names.
				// The screen then finishes with result code 10008.
				mItem.setUrl(smill_name);
				mItem.setBig_url(big_name);
				mApp.getConsultantItem().addPhotoList(mItem);
				mActivity.setResult(10008);
				mActivity.finish();
			} else {
				mToast.showToast(R.string.upload_failure);
			}
		}
	}
}
