/*
 * Two-step upload of a cropped head picture, driven by broadcasts. onSave writes the full bitmap
 * and a 240x240 sampled copy to the temp folder, shows the dialog and asks the server for new
 * picture names. onRevGetNewPicName pairs those names with the saved paths and starts the upload.
 * onUpLoadComplete copies each file to an MD5-named path and asks the server to update the
 * consultant's pictures, and onRevUpdateConsultantInfo ends the flow. The path and name fields
 * carry state from one step to the next, so each step depends on the one before it having run.
 */
package com.i366.com.anchor.pic;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.anchor.AnchorPackage;
import com.i366.com.upload.LoadItem;
import com.pack.data.V_C_ReqGetNewPicName;

import java.io.File;
import java.util.ArrayList;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;
import org.i366.logic.FileLogic;
import org.i366.logic.PictureLogic;
import org.i366.logic.TextLogic;

/**
 * 名称：SetAnchorHeadLogic
 * 描述：个人中心设置头像
 */
public class SetAnchorHeadLogic {
	/**当前视图**/
	private SetAnchorHeadActivity mActivity;
	/**文件处理类**/
	private FileLogic mFileLogic;

	/**网络对象**/
	private AnchorPackage mPackage;
	/**吐司**/
	private I366Toast mToast;
	/**全局对象**/
	private I366Application mApp;
	/**图片处理**/
	private PictureLogic mPictureLogic;
	/**广播**/
	private SetAnchorHeadReceiver mReceiver;
	/**小图名称**/
	private String smill_name;
	/**大图名称**/
	private String big_name;
	/**关联上传小图地址**/
	private String smill_path;
	/**关联上传大图地址**/
	private String big_path;

	public SetAnchorHeadLogic(SetAnchorHeadActivity mActivity) {
		this.mActivity = mActivity;
		mFileLogic = FileLogic.getIntent();
		mPictureLogic = PictureLogic.getIntent();
		mPackage = AnchorPackage.getIntent(mActivity);
		mToast = I366Toast.getToast(mActivity);
		mApp = (I366Application) mActivity.getApplication();
	}

	/**
	 * The receiver is kept in mReceiver so that onUnRegisterReceiver removes the same instance.
	 * From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
	 */
	protected void onRegisterReceiver() {
		mReceiver = new SetAnchorHeadReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}

	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}

	protected void onSave(Bitmap bitmap) {
		/* 写入大图到本地 */
		File mFile = mFileLogic.onWriteFile(FileLogic.PIC_TEMP_FILE, "big"
				+ System.currentTimeMillis(), 100, bitmap);
		/* 写入小图本地 */
		Bitmap smill = mPictureLogic.zoomSampleBitmap(bitmap,
				240, 240);
		File smill_file = mFileLogic.onWriteFile(FileLogic.PIC_TEMP_FILE,
				"smill" + System.currentTimeMillis(), 70, smill);
		// Only the scaled copy made here is recycled; the bitmap passed in is left to its caller.
		smill.recycle();
		// The paths are stored rather than passed on, because the server's name reply arrives
		// later through the receiver and onRevGetNewPicName reads them then.
		big_path = mFile.getPath();
		smill_path = smill_file.getPath();
		mActivity.onShowProgressDialog(R.string.audir_processing);

		/* 向服务器获取新的图片名称 */
		mPackage.onGetNewPicName();

	}

	/**获取新的图片相对路径**/
	protected void onRevGetNewPicName(Parcelable parcelable) {
		if (parcelable instanceof V_C_ReqGetNewPicName) {
			V_C_ReqGetNewPicName mPicName = (V_C_ReqGetNewPicName) parcelable;
			String[] mStrings = mPicName.getArrPicName();
			// Two names are needed, one per file. With fewer, the round ends as a failure, which
			// closes the dialog and shows a toast.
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
			// The server's second name goes to the large file and its first name to the small one.
			// After upload, onUpLoadComplete tells the files apart only by the type codes 115 and
			// 110 set here, not by their order in the list.
			load.setUp_name(mStrings[1]);// 设置文件名称
			load.setType((short) 115);// 设置文件类型
			mLoadList.add(load);

			/* 小图上传地址关联 */
			LoadItem loadItem = new LoadItem();
			loadItem.setDstName(mPicName.getArrFileserverIp().trim());
			loadItem.setDstPort(mPicName.getiFileserverPort());
			loadItem.setFile_path(smill_path);// 文件
			loadItem.setUp_name(mStrings[0]);// 设置文件名称
			loadItem.setType((short) 110);// 设置文件类型
			mLoadList.add(loadItem);
			mActivity.onDisplayLoader(mLoadList);
		}
	}

	/**上传失败**/
	protected void onUpLoadFailed() {
		mActivity.onCancelProgressDialog();
		mToast.showToast("上传头像失败");
	}

	/**上传成功**/
	protected void onUpLoadComplete(ArrayList<LoadItem> mLoadList) {
		for (int i = 0; i < mLoadList.size(); i++) {
			LoadItem item = mLoadList.get(i);
			// Each uploaded file is copied under PIC_TEMP_FILE to a path named by the MD5 of its
			// server name, so it can be found again by that name.
			String path = TextLogic.getIntent().getMD5(item.getUp_name());
			FileLogic.getIntent().copyFolder(item.getFile_path(),
					FileLogic.PIC_TEMP_FILE + path);
			if (item.getType() == 115) {
				big_name = item.getUp_name();
			} else if (item.getType() == 110) {
				smill_name = item.getUp_name();
			}
		}
		// If either name is still empty, for example because a type code was absent from the list,
		// no update is sent and the progress dialog stays open.
		if (TextUtils.isEmpty(smill_name) || TextUtils.isEmpty(big_name)) {
			return;
		}
		mPackage.onUpdateConsultantInfoPic(mApp.getConsultantItem(), smill_name,big_name);
	}

	/**更新咨询师信息**/
	protected void onRevUpdateConsultantInfo(int result) {
		// The dialog closes for every result. Result 0 stores both names in the shared consultant
		// item and finishes with result code 10009; 4 and any other value only show different
		// toasts and keep the screen open.
		mActivity.onCancelProgressDialog();
		switch (result) {
		case 0:
			mToast.showToast(R.string.save_success);
			mApp.getConsultantItem().setUrl(smill_name);
			mApp.getConsultantItem().setBig_url(big_name);
			mActivity.setResult(10009);
			mActivity.finish();
			break;
		case 4:
			mToast.showToast(R.string.anchor_update_failure);
			break;
		default:
			mToast.showToast(R.string.save_failure);
			break;
		}
	}
}
