/*
 * Holds the state of an anchor application and runs its submit chain. Picker and crop results fill
 * path_uri, uri_path, big_path and smill_path, and onSubmit checks them and sends the nickname for
 * verification. A status 0 reply asks for new picture names, and the two avatar files are then
 * uploaded through UpLoader. Their names are stored on the consultant item, and the video goes
 * through the HTTP loader. Its uploaded name, with the nickname and avatar names, is sent to
 * create the consultant. Each failing step closes the progress dialog and shows a toast.
 */
package com.i366.com.anchor.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.agreement.AgreementActivity;
import com.i366.com.anchor.AnchorPackage;
import com.i366.com.upload.LoadItem;
import com.pack.data.V_C_ReqGetNewPicName;

import java.util.ArrayList;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;
import org.i366.logic.FileLogic;

public class CreateAnchorLogic {
	
	private CreateAnchorActivity mActivity;
	private I366Application mApp;
	private AnchorPackage mPackage;
	private Uri path_uri;
	private I366Toast mToast;
	private String uri_path;
	private String big_path,smill_path;
	private CreateAnchorReceiver mReceiver;
	public CreateAnchorLogic(CreateAnchorActivity mActivity){
		this.mActivity = mActivity;
		mApp = (I366Application) mActivity.getApplication();
		mPackage = AnchorPackage.getIntent(mApp);
		mToast = I366Toast.getToast(mActivity);
	}

	protected void onRegisterReceiver(){
		mReceiver = new CreateAnchorReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		// On TIRAMISU and later the receiver is registered as not exported, so broadcasts from
		// other apps do not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, filter);
		}
	}
	
	protected void onUnRegisterReceiver(){
		mActivity.unregisterReceiver(mReceiver);
	}
	
	protected void onInitData(){
		onRegisterReceiver();
	}
	
	protected void onGotCreateVideo() {
		Intent mIntent = new Intent(mActivity, CreateVideoActivity.class);
		// path_uri is null until a video has come back, so the first call starts the video screen
		// with no data.
		mIntent.setData(path_uri);
		mActivity.startActivityForResult(mIntent, 20000);
	}

	protected void onSubmit(String nick_name) {
		// Checks run in the order name, video, avatar, and only the first failure is shown. The
		// video check uses the resolved file path, so a video whose path could not be resolved
		// counts as missing.
		if(TextUtils.isEmpty(nick_name)){
			mToast.showToast(R.string.anchor_no_name_failure);
			return;
		}else if(TextUtils.isEmpty(uri_path)){
			mToast.showToast(R.string.anchor_video_failure);
			return;
		}else if(TextUtils.isEmpty(big_path) || TextUtils.isEmpty(smill_path)){
			mToast.showToast(R.string.anchor_avatar_failure);
			return;
		}
		mActivity.onShowProgressDialog(R.string.upload_processing);
		// Stored now because onHttpResult later reads the nickname from the consultant item for
		// the create request.
		mApp.getConsultantItem().setNick_name(nick_name);
		mPackage.onVerifyData(nick_name);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 20000 is shared by two screens: the video screen answers 10001 with a Uri, and
		// the crop screen answers 10002 with the two file paths. Other result codes, including a
		// cancel, change nothing.
		if (requestCode == 20000) {
			switch (resultCode) {
			case 10001:
				path_uri = data.getData();
				uri_path = FileLogic.getIntent().getFilePath(mApp, path_uri);
				if(!TextUtils.isEmpty(uri_path))
					mActivity.onShowVideo(R.string.save_status_text);
				else
					mActivity.onShowVideo(R.string.save_not_status_text);
				break;
			case 10002:
				big_path = data.getStringExtra("big_file_path");
				smill_path = data.getStringExtra("smill_file_path");
				mActivity.displayImage(smill_path);
				break;
			}
		}
		else if (requestCode == 20001 && data != null) {
			Uri mPictureUri = data.getData();
			String path = FileLogic.getIntent().getFilePath(mApp,mPictureUri);
			Intent intent = new Intent(mActivity,CreateAnchorHeadActivity.class);
			intent.putExtra("image-path", path);
			mActivity.startActivityForResult(intent, 20000);
		}else if(requestCode == 20002 && resultCode == Activity.RESULT_OK){
			Intent intent = new Intent(mActivity , CreateAnchorHeadActivity.class);
			intent.putExtra("image-path", FileLogic.PIC_FILE_TEMP);
			mActivity.startActivityForResult(intent, 20000);
		}
	}
	
	protected void onRevGetNewPicName(Parcelable mParcelable) {
		// Replies that arrive after the dialog was cancelled are ignored, which stops the chain
		// there.
		if(mActivity.isShowing() && mParcelable instanceof V_C_ReqGetNewPicName){
			V_C_ReqGetNewPicName obj = (V_C_ReqGetNewPicName)mParcelable;
			String[] name = obj.getArrPicName();
			// name[1] goes to the big file (type 115) and name[0] to the small one (type 110).
			// With fewer than two names, nothing is uploaded and the dialog is closed as a failed upload.
			if (name.length >= 2) {
				ArrayList<LoadItem> mLoadList = new ArrayList<LoadItem>();
				LoadItem item = new LoadItem();
				item.setDstName(obj.getArrFileserverIp().trim());
				item.setDstPort(obj.getiFileserverPort());
				item.setFile_path(big_path);
				item.setUp_name(name[1]);
				item.setType((short) 115);
				mLoadList.add(item);
				item = new LoadItem();
				item.setDstName(obj.getArrFileserverIp().trim());
				item.setDstPort(obj.getiFileserverPort());
				item.setFile_path(smill_path);
				item.setUp_name(name[0]);
				item.setType((short) 110);
				mLoadList.add(item);
				mActivity.onDisplayLoader(mLoadList);
			} else {
				onUpLoadFailed();
			}
		}
	}

	protected void onUpLoadFailed() {
		mActivity.onCancelProgressDialog();
		mToast.showToast("申请失败");
	}

	protected void onUpLoadComplete(ArrayList<LoadItem> mLoadList) {
		// Each uploaded file is copied into the temp picture folder under its server name, and its
		// type picks the field: 115 sets big_url and 110 sets url.
		for(int i = 0 ; i < mLoadList.size() ; i ++){
			LoadItem item = mLoadList.get(i);
			FileLogic.getIntent().copyFolder(item.getFile_path(), FileLogic.PIC_TEMP_FILE + item.getUp_name());
			if(item.getType() == 115){
				mApp.getConsultantItem().setBig_url(item.getUp_name());
			}else if(item.getType() == 110){
				mApp.getConsultantItem().setUrl(item.getUp_name());
			}
		}
		// The video upload is started only here, after UpLoader reports completion, so an avatar
		// failure never sends the video.
		ArrayList<LoadItem> mLoads = new ArrayList<LoadItem>();
		LoadItem item = new LoadItem();
		item.setFile_path(uri_path);
		item.setMime_type("video/mpeg4");
		mLoads.add(item);
		mActivity.onHttpLoader(mApp.getUserInfo().getUser_id(), mLoads);
	}

	protected void onHttpResult(boolean status, ArrayList<LoadItem> mLoadList) {
		// Exactly one item, the video, is expected. Its server name is sent with the nickname and
		// the avatar names stored earlier.
		if(status && mLoadList.size() == 1){
			mPackage.onCreatcConsultant(mApp.getConsultantItem().getNick_name(), mApp.getConsultantItem().getUrl(), mApp.getConsultantItem().getBig_url() , mLoadList.get(0).getUp_name());
		}else{
			mActivity.onCancelProgressDialog();
			mToast.showToast("申请失败");
		}
	}
	
	protected void onRevVerifyData(int iStatus) {
		// Only status 0 continues, by requesting picture names. Every other listed status closes
		// the dialog with its own message, and unknown values get a general failure toast.
		switch (iStatus) {
		case 0:
			mPackage.onGetNewPicName();
			break;
		case 2:
			mActivity.onCancelProgressDialog();
			mToast.showToast("昵称为空");
			break;
		case 3:
			mActivity.onCancelProgressDialog();
			mToast.showToast("电话号码为空");
			break;
		case 4:
			mActivity.onCancelProgressDialog();
			mToast.showToast("昵称中含有非法词汇");
			break;
		case 5:
			mActivity.onCancelProgressDialog();
			mToast.showToast("名称已存在");
			break;
		case 6:
			mActivity.onCancelProgressDialog();
			mToast.showToast("已是咨询师");
			break;
		case 7:
			mActivity.onCancelProgressDialog();
			mToast.showToast("验证码错误");
			break;
		case 8:
			mActivity.onCancelProgressDialog();
			mToast.showToast("手机号已绑定");
			break;
		default:
			mActivity.onCancelProgressDialog();
			mToast.showToast("申请提交失败");
			break;
		}
	}

	protected void onRevCreatcConsultant(int status){
		mActivity.onCancelProgressDialog();
		if(status == 0){
			mToast.showToast("申请提交成功");
			mApp.getConsultantItem().setIs_anchor(0);
			mActivity.finish();
		}else
			mToast.showToast("申请提交失败");
	}

	protected void onGotProtocol() {
		Intent intent = new Intent(mActivity , AgreementActivity.class);
		// Passes the protocol text path and the localized title to the agreement screen.
		intent.putExtra("protocol","txt/CounselorAuthProtocal.txt");
		intent.putExtra("title", mActivity.getString(R.string.anchor_protocol));
		mActivity.startActivity(intent);
	}
}
