/*
 * Drives saving a cropped head image: onSave writes a full-size copy and a 150x150 copy to the
 * temp picture folder, shows a progress dialog and asks the server for new picture names. The
 * reply comes back through SetUserHeadReceiver as onRevGetNewPicName, which hands two upload items
 * to the activity. onUpLoadComplete then passes each uploaded file to copyFolder under the MD5 of
 * its server name and asks the server to update the user's head, and onRevEditInfo applies the
 * answer. Paths and names are kept in fields between these callbacks, so they must run in this
 * order on the same instance.
 */
package com.i366.com.user;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;

import com.i366.com.R;
import com.i366.com.upload.LoadItem;
import com.pack.data.V_C_ReqGetNewPicName;

import java.io.File;
import java.util.ArrayList;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;
import org.i366.logic.FileLogic;
import org.i366.logic.PictureLogic;
import org.i366.logic.TextLogic;

public class SetUserHeadLogic {

	private FileLogic mFileLogic;
	private PictureLogic mPictureLogic;
	private I366Application mApp;
	private UserPackage mPackage;
	private SetUserHeadActivity mActivity;
	private I366Toast mToast;
	private SetUserHeadReceiver mReceiver;
	/**
	 * Local paths of the two files written by onSave, read later when the upload items are built.
	 */
	private String big_path;
	private String smill_path;
	/**
	 * Server names of the big and small images, set in onUpLoadComplete and stored on the user
	 * info by onRevEditInfo on success.
	 */
	private String big_name;
	private String smill_name;

	public SetUserHeadLogic(SetUserHeadActivity mActivity) {
		this.mActivity = mActivity;
		mFileLogic = FileLogic.getIntent();
		mPictureLogic = PictureLogic.getIntent();
		mPackage = UserPackage.getIntent(mActivity);
		mToast = I366Toast.getToast(mActivity);
		mApp = (I366Application) mActivity.getApplication();
	}

	/**
	 * Must be paired with onUnRegisterReceiver; on API 33 and later the receiver is registered as
	 * not exported, so broadcasts from other apps do not reach it.
	 */
	protected void onRegisterReceiver() {
		mReceiver = new SetUserHeadReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}

	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}

	/**
	 * Both file names carry the current millisecond time, so repeated saves do not reuse a name.
	 */
	protected void onSave(Bitmap croppedImage) {
		File file = mFileLogic.onWriteFile(FileLogic.PIC_TEMP_FILE, "big"
				+ System.currentTimeMillis(), 100, croppedImage);
		Bitmap mBitmap = mPictureLogic.zoomSampleBitmap(croppedImage, 150, 150);
		File smill_file = mFileLogic.onWriteFile(FileLogic.PIC_TEMP_FILE,
				"smill" + System.currentTimeMillis(), 70, mBitmap);
		// The scaled bitmap is only needed for writing, so it is recycled at once; croppedImage
		// itself is left to the caller.
		mBitmap.recycle();
		big_path = file.getPath();
		smill_path = smill_file.getPath();
		// The dialog stays open until onUpLoadFailed or onRevEditInfo closes it.
		mActivity.onShowProgressDialog(R.string.audir_processing);
		mPackage.onGetNewPicName();
	}

	protected void onRevGetNewPicName(Parcelable mParcelable) {
		if (mParcelable instanceof V_C_ReqGetNewPicName) {
			V_C_ReqGetNewPicName obj = (V_C_ReqGetNewPicName) mParcelable;
			String[] fileName = obj.getArrPicName();
			// With fewer than two names nothing is uploaded, and the dialog that onSave showed is
			// closed as a failed upload.
			if (fileName.length >= 2) {
				ArrayList<LoadItem> mLoadList = new ArrayList<LoadItem>();

				// fileName[1] goes with the big file as type 100 and fileName[0] with the small
				// file as type 42; onUpLoadComplete uses these types to tell them apart again.
				LoadItem item1 = new LoadItem();
				item1.setDstName(obj.getArrFileserverIp().trim());
				item1.setDstPort(obj.getiFileserverPort());
				item1.setFile_path(big_path);
				item1.setUp_name(fileName[1]);
				item1.setType((short) 100);
				mLoadList.add(item1);

				LoadItem item2 = new LoadItem();
				item2.setDstName(obj.getArrFileserverIp().trim());
				item2.setDstPort(obj.getiFileserverPort());
				item2.setFile_path(smill_path);
				item2.setUp_name(fileName[0]);
				item2.setType((short) 42);
				mLoadList.add(item2);

				mActivity.onDisplayLoader(mLoadList);
			} else {
				onUpLoadFailed();
			}
		} else {
			onUpLoadFailed();
		}
	}

	protected void onUpLoadFailed() {
		mActivity.onCancelProgressDialog();
		mToast.showToast("上传头像失败");
	}

	/**
	 * Each item's file is passed to copyFolder with a target of PIC_TEMP_FILE plus the MD5 of its
	 * upload name, so an item uploaded as N ends up at PIC_TEMP_FILE + md5(N). Items of any other
	 * type are copied but set neither name; if a type is absent, its field keeps the value from an
	 * earlier call, or null.
	 */
	protected void onUpLoadComplete(ArrayList<LoadItem> mLoadList) {
		for (int i = 0; i < mLoadList.size(); i++) {
			LoadItem item = mLoadList.get(i);
			String name = TextLogic.getIntent().getMD5(item.getUp_name());
			FileLogic.getIntent().copyFolder(item.getFile_path(),
					FileLogic.PIC_TEMP_FILE + name);

			if (item.getType() == 100) {
				big_name = item.getUp_name();
			} else if (item.getType() == 42) {
				smill_name = item.getUp_name();
			}
		}
		mPackage.onUpdateUserInfoHead(big_name, smill_name);
	}

	/**
	 * Result 1 is success: the new names go into the user info, and result code 10005 tells
	 * SetUserLogic to redraw both images before the activity closes. Codes 4 and 11 have their own
	 * messages, and any other value shows a general failure.
	 */
	protected void onRevEditInfo(int result) {
		mActivity.onCancelProgressDialog();
		switch (result) {
		case 1:
			mToast.showToast(R.string.save_success);
			mApp.getUserInfo().setPic_url(smill_name);
			mApp.getUserInfo().setBig_pic_url(big_name);
			mActivity.setResult(10005);
			mActivity.finish();
			break;
		case 4:
			mToast.showToast(R.string.user_name_failure);
			break;
		case 11:
			mToast.showToast(R.string.user_limited_failure);
			break;
		default:
			mToast.showToast(R.string.save_failure);
			break;
		}
	}

}
