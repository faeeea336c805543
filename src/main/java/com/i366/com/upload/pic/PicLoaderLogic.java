/*
 * Drives the picture upload for PicLoaderActivity. onInitData registers the receiver and decodes
 * the picture at the file_path extra. onGetNewPicName shows the progress dialog and requests new
 * names, and the reply comes back through PicLoaderReceiver to onRevGetNewPicName. That method
 * saves a thumbnail and a copy of the original under the returned names and hands both to the
 * activity's uploader. The uploader's completion is then mapped back to names here.
 */
package com.i366.com.upload.pic;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;

import com.i366.com.upload.LoadItem;
import com.i366.com.upload.LoaderPackage;
import com.pack.data.V_C_ReqGetNewPicName;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.i366.log.I366Toast;
import org.i366.logic.FileLogic;
import org.i366.logic.PictureLogic;

public class PicLoaderLogic {

	private PicLoaderActivity mActivity;
	private LoaderPackage mPackage;
	private PictureLogic mPictureLogic;
	private FileLogic mFileLogic;
	private I366Toast mToast;
	private PicLoaderReceiver mReceiver;
	
	private final String file_path;
	private Bitmap mBitmap;
	
	public PicLoaderLogic(PicLoaderActivity mActivity){
		this.mActivity = mActivity;
		mPackage = LoaderPackage.getInstance(mActivity);
		mPictureLogic = PictureLogic.getIntent();
		mFileLogic = FileLogic.getIntent();
		mToast = I366Toast.getToast(mActivity);
		
		Intent intent = mActivity.getIntent();
		// Read once here; null if the extra is missing.
		file_path = intent.getStringExtra("file_path");
	}
	
	protected void onInitData(){
		onRegisterReceiver();
		mBitmap = mFileLogic.getPathBitmap(mActivity, file_path);
		mActivity.onShowImage(mBitmap);
	}
	
	protected void onRegisterReceiver(){
		if(mBitmap != null){
			mBitmap.recycle();
			mBitmap = null;
		}
		mReceiver = new PicLoaderReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		// From API 33 the flag form marks the receiver not exported, so only broadcasts from this
		// app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}
	protected void onUnRegisterReceiver(){
		mActivity.unregisterReceiver(mReceiver);
	}
	protected void onGetNewPicName(){
		mActivity.onShowProgressDialog();
		mPackage.onGetNewPicName();
	}
	protected void onUpLoadFailed(){
		mToast.showToast("上传图片失败");
	}
	protected void onUpLoadComplete(ArrayList<LoadItem> mLoadList){
		// One name per item, in the list's order.
		String[] names = new String[mLoadList.size()];
		for (int i = 0; i < mLoadList.size(); i++) {
			LoadItem load_item = mLoadList.get(i);
			names[i] = load_item.getUp_name();
		}
		mActivity.onLoadComplete(names);
	}
	
	protected void onRevGetNewPicName(V_C_ReqGetNewPicName obj){
		String[] PicNames = obj.getArrPicName();
		// Needs at least two names that both resolve inside PIC_FILE; any other reply is ignored.
		if(PicNames != null && PicNames.length>=2
				&& isInsideFolder(FileLogic.PIC_FILE, PicNames[0])
				&& isInsideFolder(FileLogic.PIC_FILE, PicNames[1])){
			// thumbnail goes under the first name, the original under the second
			Bitmap bitmap = mPictureLogic.zoomSampleBitmap(mBitmap, 150, 150);
			File file = mFileLogic.onWriteFile(FileLogic.PIC_FILE, PicNames[0], 100, bitmap);
			// The scaled copy is only needed for the file write, so it is freed at once; mBitmap
			// itself is kept.
			bitmap.recycle();
			
			String path = FileLogic.PIC_FILE + PicNames[1];
			mFileLogic.copyFolder(file_path, path);
			String smPath = file.getPath();
			
			ArrayList<LoadItem> mLoadList = new ArrayList<LoadItem>();
			
			LoadItem load_item = new LoadItem();
			// Both items go to the same server address from the reply, trimmed of surrounding
			// whitespace; the original is listed first and the thumbnail second.
			load_item.setDstName(obj.getArrFileserverIp().trim());
			load_item.setDstPort(obj.getiFileserverPort());
			load_item.setFile_path(path);
			load_item.setUp_name(PicNames[1]);
			load_item.setType((short) 125);
			mLoadList.add(load_item);
			
			load_item = new LoadItem();
			load_item.setDstName(obj.getArrFileserverIp().trim());
			load_item.setDstPort(obj.getiFileserverPort());
			load_item.setFile_path(smPath);
			load_item.setUp_name(PicNames[0]);
			load_item.setType((short) 120);
			mLoadList.add(load_item);
			
			mActivity.onDisplayLoader(mLoadList);
		}
	}
	
	/**
	 * Resolves folder plus name canonically and checks that the result starts with the folder plus
	 * a separator. With folder /sdcard/pic/, the name a.jpg gives /sdcard/pic/a.jpg and passes,
	 * while ../a.jpg gives /sdcard/a.jpg and fails. The added separator stops /sdcard/pic2 from
	 * matching /sdcard/pic. Null, empty or unresolvable names return false.
	 */
	private static boolean isInsideFolder(String folder, String name){
		if(name == null || name.length() == 0){
			return false;
		}
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(folder + name).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
}
