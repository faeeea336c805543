package com.i366.com.hotline.data;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.i366.com.R;
import com.i366.com.hotline.I366HotlineItemData;
import com.i366.file.I366DownloadItem;
import com.i366.file.I366FileUpload;
import com.i366.file.I366LoadCallback;
import com.i366.file.I366UploadItem;
import com.i366.file.I366Validateload;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;
import com.i366.unpackdata.ST_V_C_ReqApplyConsultantV5;
import com.i366.unpackdata.ST_V_C_VerifyApplyCltContent;
import com.i366.unpackdata.V_C_ReqGetNewPicName;

import java.io.File;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.logic.I366Logic_File;
import org.i366.logic.I366Logic_Picture;
import org.i366.logic.I366Logic_Text;

/**
 * 申请服务类
 * 
 */
public class I366Main_Hotline_Apply_Logic extends I366Main_HotLine_Pic_Logic
		implements UpFileLogic.PostInterface,I366LoadCallback {

	private I366Main_HotLine_UpLoad_Pic upLoad_Pic;
	/** 数据 */
	private I366HotlineItemData itemData;

	private I366_Data i366Data;
	private I366Main_Hotline_Apply apply;

	private String nameTempStr; // 临时保存Name控件
	private String phoneTempStr; // 临时保存Phone控件
	private final int maxNameLen = 12; // 名字最大长度
	private final int maxPhoneLen = 11; // phone最大长度

	private UpFileLogic mUpFileLogic; // 文件上传逻辑
	private I366FileUpload i366FileUpload;
	private Uri pathUri; // 选择视频文件的Uri
	private Handler handler = new Handler();

	public I366Main_Hotline_Apply_Logic(I366Main_Hotline_Apply apply,
			I366Main_Hotline_Info_Data informationlogic,
			I366HotlineItemData itemData) {
		this.apply = apply;
		this.itemData = itemData;

		mUpFileLogic = new UpFileLogic();
		i366FileUpload = new I366FileUpload();

		i366Data = (I366_Data) apply.getApplication();

		upLoad_Pic = new I366Main_HotLine_UpLoad_Pic(apply,
				i366Data.myData.getiUserID());

		create(apply, itemData, informationlogic, upLoad_Pic);

	}

	/** 按钮 **/
	protected void submit(EditText Et_name, EditText Et_phone,
			EditText Et_check_code) {
		// 名字
		String nameStr = Et_name.getText().toString().trim();
		if (TextUtils.isEmpty(nameStr)) {
			i366Data.getI366_Toast().showToast(R.string.i366hotline_apply_no_name);
			Et_name.requestFocus(); // 获得焦点
			return;
		}
		if (nameStr.length() < 2 || nameStr.length() > 12) {
			i366Data.getI366_Toast().showToast(R.string.i366hotline_apply_name_len_tips);
			Et_name.requestFocus(); // 获得焦点
			return;
		}

		String phoneStr =  Et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phoneStr)) {
			i366Data.getI366_Toast().showToast(R.string.i366mobile_certification_input_notice1);
			Et_phone.requestFocus(); // 获得焦点
			return;
		}
		if (phoneStr.length() != 11 || !new I366Logic_Text().isNumeric(phoneStr)) {
			i366Data.getI366_Toast().showToast(R.string.error_phone_len);
			Et_phone.requestFocus(); // 获得焦点
			return;
		}
		String checkCodeStr = "";
		String myPhoneStr = i366Data.myData.getStr_Phone();
        boolean b = true;
        if (myPhoneStr.trim().equals(phoneStr)) {
			b = false;
		}
        if (b) {
			checkCodeStr =  Et_check_code.getText().toString()
					.trim();
			if (TextUtils.isEmpty(checkCodeStr)) {
				i366Data.getI366_Toast().showToast(R.string.i366checking_mobile_input_notice);
				Et_check_code.requestFocus(); // 获得焦点
			return;
			}
		}
		// 身份证照片
		String front_pic = itemData.getIdentity_front_pic();
		String back_pic = itemData.getIdentity_back_pic();
		if (TextUtils.isEmpty(front_pic) || TextUtils.isEmpty(back_pic)) {
			i366Data.getI366_Toast().showToast(R.string.hotline_apply_tips_uplaod_idcard);
			return;
		}
		// 视频
		String video_link_uil = itemData.getVideo_link_url();
		if (TextUtils.isEmpty(video_link_uil)) {
			i366Data.getI366_Toast().showToast(R.string.hotline_apply_tips_uplaod_video);
			return;
		}
		// 头像
		String preAvatarName = itemData.getPicName();
		String avatarName = itemData.getBig_head_pic();
		if (TextUtils.isEmpty(preAvatarName) || TextUtils.isEmpty(avatarName) ) {
			i366Data.getI366_Toast().showToast(R.string.i366register_no_avatar);
			return;
		}
		itemData.setiUserID(i366Data.myData.getiUserID());
		itemData.setNickName(nameStr);
		itemData.setiSex(i366Data.myData.getiSex());
		itemData.setVoice_service_price(200);
		itemData.setVideo_service_price(200);
		itemData.setService_type(100);
		itemData.setPhone_number(phoneStr);
		itemData.setCheck_code(checkCodeStr);

		apply.startDialog();
		// 提交申请
		OUT_REQUEST_DATA outData = i366Data.getPackage().VerifyApplyCltContent(
				itemData.getiUserID(),itemData.getNickName(),
						itemData.getPhone_number(),itemData.getCheck_code());
		i366Data.getTcpManager().addDataItem(outData);

	}

	protected boolean getCode(EditText et) {
		boolean result = false;
		String phoneStr = et.getText().toString().trim();
		if (TextUtils.isEmpty(phoneStr)) {
			i366Data.getI366_Toast().showToast(R.string.i366mobile_certification_input_notice1);
			et.requestFocus(); // 获得焦点
			return result;
		}
		if (phoneStr.length() != 11) {
			i366Data.getI366_Toast().showToast(R.string.error_phone_len);
			et.requestFocus(); // 获得焦点
			return result;
		}
		if (new I366Logic_Text().isNumeric(phoneStr)) {
			OUT_REQUEST_DATA outDate = i366Data.getPackage().MobilePhoneVertify(
					'\u0001', phoneStr, "");
			i366Data.getTcpManager().addDataItem(outDate);
			result = true;
		} else {
			i366Data.getI366_Toast().showToast(R.string.error_phone_len);
			et.requestFocus(); // 获得焦点
		}
		return result;
	}

	protected void textWatcherName(String str, EditText et) {
		// 获得文字输入框输入的内容，对其进行截取
		if (str.length() != str.trim().length() && str.trim().length() == 0) {
			nameTempStr = "";
			et.setText(nameTempStr);
		} else {
			// 在输入的时候要判断输入的字符个数
			if (str.length() <= maxNameLen) {
				nameTempStr = str;
			} else {
				i366Data.getI366_Toast().showToast(R.string.inputLimit);
				et.setText(nameTempStr);
				et.setSelection(et.getText().length());

			}
		}
	}
	protected void textWatcherPhone(String str, EditText et) {
		// 获得文字输入框输入的内容，对其进行截取
		if (str.length() != str.trim().length() && str.trim().length() == 0) {
			phoneTempStr = "";
			et.setText(phoneTempStr);
		} else {
			// 在输入的时候要判断输入的字符个数
			if (str.length() <= maxPhoneLen) {
				phoneTempStr = str;
			} else {
				i366Data.getI366_Toast().showToast(R.string.inputLimit);
				et.setText(phoneTempStr);
				et.setSelection(et.getText().length());
			}
		}
		String myPhoneStr = i366Data.myData.getStr_Phone();
		boolean b = true;
		if (myPhoneStr.trim().equals(phoneTempStr)) {
			b = false;
		}
        apply.showCode(b);
	}

	/** 头像 **/
	@Override
	public void create(Activity mActivity,
			I366HotlineItemData hotlineItemData,
			I366Main_Hotline_Info_Data informationlogic,
			I366Main_HotLine_UpLoad_Pic upLoad_Pic) {
		super.create(mActivity, hotlineItemData, informationlogic, upLoad_Pic);
	}

	@Override
	public boolean modifyAvatar(Intent data) {
		boolean result = super.modifyAvatar(data);
		apply.showAvatar(itemData.getPicName());
		return result;
	}

	@Override
	public void getPicAndUpLoad(Intent data, int tag, boolean isNewImg) {
		if (tag == 20003) {
			if (data != null) {
				String img_path = data.getStringExtra("SavePath");
				File file = new File(img_path);
				Bitmap bm = BitmapFactory.decodeFile(img_path);
				if (bm != null) {
					I366Logic_Picture logic_Picture = new I366Logic_Picture();
					Bitmap mBitmap = logic_Picture.zoomBitmap(bm, 240, 240);
					logic_Picture.saveBitmap(mBitmap, i366Data.getTempFileFolder(),
							"PicSmill");
					itemData.setPicName("PicSmill");
					itemData.setBig_head_pic(file.getName());
					// 显示头像
					apply.showAvatar(itemData.getPicName());
					mBitmap.recycle();
					bm.recycle();
				}
			}
		} else {
			super.getPicAndUpLoad(data, tag, isNewImg);
		}

	}

	/***
	 * 将申请资料同步到全局热线数据
	 **/
	private void setData(){
		i366Data.i366HotlineItemData.setNickName(itemData.getNickName());
		i366Data.i366HotlineItemData.setService_type(itemData.getService_type());
		i366Data.i366HotlineItemData.setiSex(itemData.getiSex());
		i366Data.i366HotlineItemData.setPicName(itemData.getPicName());
		i366Data.i366HotlineItemData.setBig_head_pic(itemData.getBig_head_pic());
        i366Data.i366HotlineItemData.setVideo_service_price(itemData
				.getVideo_service_price());
        i366Data.i366HotlineItemData.setVoice_service_price(itemData
				.getVoice_service_price());
		i366Data.i366HotlineItemData.setVerified(0);
	}

	/** 头像显示 **/
	protected void setAvatar() {
		apply.showAvatar(itemData.getPicName());
	}

	// 更新资料缓存
	private void valiDateload(String picName) {
		I366Validateload validateload = new I366Validateload();
		String filePath = NetworkData.TcpPicAddress;
		I366DownloadItem downloadItem = new I366DownloadItem(filePath,
				NetworkData.TcpPicPort, picName, "", "",
				(short) 112, new I366LoadCallback() {

					@Override
					public void OnProgress(String filepath, String filename,
										   float percentage) {

					}

					@Override
					public void OnStart(String filepath, String filename) {

					}

					@Override
					public void OnComplete(String filepath, String filename,
										   boolean isSuccess) {
					}
				});
		validateload.AddItem(downloadItem);
	}

	/** 视频 **/
	// 上传身份证照片
	protected void modifyIdCard(Intent data) {
		if (data == null) {
			apply.isUpLoadIdCard(false);
		} else {
			String identity_front_pic = data.getStringExtra("front_picName");
			String identity_back_pic = data.getStringExtra("back_picName");
			if (identity_front_pic == null || identity_back_pic == null) {
				apply.isUpLoadIdCard(false);
				return;
			} else if (TextUtils.isEmpty(identity_front_pic.trim())
					|| TextUtils.isEmpty(identity_back_pic)) {
				apply.isUpLoadIdCard(false);
				return;
			}
			itemData.setIdentity_front_pic(identity_front_pic);
			itemData.setIdentity_back_pic(identity_back_pic);
			apply.isUpLoadIdCard(true);
		}
	}

	protected void modifyVideo(Intent data) {

		if (data == null) {
			apply.isUpLoadVideo(false);
		} else {
			pathUri = data.getData();
			String video_link_url = "";
			String str = pathUri.toString();
			int start = str.indexOf("sdcard");
			if (start != -1) {
				video_link_url = pathUri.getPath();
			} else {
				String[] proj = { "_data" };
				Cursor cursor = apply.getContentResolver().query(pathUri, proj,
						null, null, null);
				if (cursor != null) {
					try {
					// 获得文件路径列的索引值
					int column_index = cursor
							.getColumnIndexOrThrow("_data");
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					if (cursor.moveToFirst())
						// 最后根据索引值获取文件路径
						video_link_url = cursor.getString(column_index);
					} finally {
						cursor.close();
					}
				}
			}
			if(!TextUtils.isEmpty(video_link_url)){
				itemData.setVideo_link_url(video_link_url);
				apply.isUpLoadVideo(false);
				apply.isUpLoadVideo(true);
			}else{
				apply.isUpLoadVideo(false);
			}
		}
	}

	protected String getVideo_link_url() {
		return itemData.getVideo_link_url();
	}

	protected String getIdentity_back_pic() {
		return itemData.getIdentity_back_pic();
	}
	protected String getIdentity_front_pic() {
		return itemData.getIdentity_front_pic();
	}

	/** ***********************网络部分********************************* */
	/** 验证申请资格头名字手机号信息返回结果 **/
	protected void VerifyResult(ST_V_C_VerifyApplyCltContent obj) {
		if (obj.getStatus() == 0) {
			OUT_REQUEST_DATA outData = i366Data.getPackage().getnewPicName(1);
			i366Data.getTcpManager().addDataItem(outData);
		} else if(obj.getStatus() == 2){
			apply.stopDialog();
			i366Data.getI366_Toast().showToast("昵称为空");
		}else if(obj.getStatus() == 3){
			apply.stopDialog();
			i366Data.getI366_Toast().showToast("电话号码为空");
		}else if(obj.getStatus() == 4){
			apply.stopDialog();
			i366Data.getI366_Toast().showToast("昵称中含有非法词汇");
		}else if(obj.getStatus() == 5){
			apply.stopDialog();
			i366Data.getI366_Toast().showToast(R.string.i366hotline_apply_result_name_exist);
		}else if(obj.getStatus() == 6){
			apply.stopDialog();
			i366Data.getI366_Toast().showToast(R.string.i366hotline_apply_result_is_consultant);
		}else if(obj.getStatus() == 7){
			apply.stopDialog();
			i366Data.getI366_Toast().showToast("验证码错误");
		}else if(obj.getStatus() == 8){
			apply.stopDialog();
			i366Data.getI366_Toast().showToast("手机号已绑定");
		}else{
			apply.stopDialog();
			i366Data.getI366_Toast().showToast(R.string.i366hotline_apply_result_fail);
		}
	}

	public void picNameResult(V_C_ReqGetNewPicName obj) {
		String[] strName = obj.getArrPicName();
		if (strName.length >= 2) {
			I366Logic_File mLogic_File = new I366Logic_File();
			mLogic_File.copyFolder(
					i366Data.getTempFileFolder() + itemData.getPicName(),
					i366Data.getTempFileFolder() + strName[0]);
			mLogic_File.copyFolder(
					i366Data.getTempFileFolder() + itemData.getBig_head_pic(),
					i366Data.getTempFileFolder() + strName[1]);
			itemData.setPicName(strName[0]);
			itemData.setBig_head_pic(strName[1]);
			upLoadMyPic(itemData.getPicName(),
					(short) 110);

		} else {
			apply.stopDialog();
			i366Data.getI366_Toast().showToast(R.string.i366hotline_apply_result_fail);
		}
	}

	/** 申请主播信息资料提交 **/
	protected void submitResult(ST_V_C_ReqApplyConsultantV5 obj) {
		if (obj.getStatus() == 0) {
			i366Data.getI366_Toast().showToast(R.string.i366hotline_apply_result_ok);
			i366Data.i366HotlineItemData.setVerified(0);
			setData();
			//更新资料缓存
			valiDateload(i366Data.i366HotlineItemData.getPicName());
			apply.stopDialog();
			apply.finish();
		} else {
			apply.stopDialog();
			i366Data.getI366_Toast().showToast(R.string.i366hotline_apply_result_fail);
		}
	}


	/** 上传文件 */
	@Override
	public void onStartInterface() {

	}

	@Override
	public void onProgressInterface(int index, long fileSize) {

	}

	@Override
	public void onResultInterface(boolean isSuccess, String[] filePicName) {
		if (isSuccess) { // 图片上传成功
			// 上传资料
			OUT_REQUEST_DATA outData = i366Data.getPackage()
					.ReqApplyConsultantV5(itemData.getiUserID(),
							itemData.getPhone_number(),itemData.getCheck_code(),
							itemData.getNickName(), itemData.getPicName(),
							itemData.getBig_head_pic(),
							filePicName[0], filePicName[1],
							filePicName[2]);
			i366Data.getTcpManager().addDataItem(outData);
		} else {
			apply.stopDialog();
			i366Data.getI366_Toast().showToast(R.string.i366hotline_apply_result_fail);
		}
	}

	@Override
	public void OnStart(String filepath, String filename) {

	}

	@Override
	public void OnProgress(String filepath, String filename, float percentage) {

	}

	@Override
	public void OnComplete(String filepath, String filename, boolean isSuccess) {
		if (isSuccess) {
			if (filename.equals(itemData.getPicName())) {
				upLoadMyPic(itemData.getBig_head_pic(),
						(short) 115);
			} else if (filename.equals(itemData.getBig_head_pic())) {
				// 上传每个文件的图片
				handler.post(new Runnable() {

					@Override
					public void run() {
						String upLoad_picName[] = new String[3];
						upLoad_picName[0] = itemData
								.getIdentity_front_pic();
						upLoad_picName[1] = itemData
								.getIdentity_back_pic();
						upLoad_picName[2] = itemData.getVideo_link_url();
						mUpFileLogic.onStartUp(i366Data.myData.getiUserID(),
								I366Main_Hotline_Apply_Logic.this, upLoad_picName);
					}
				});

			}
		} else {
			apply.stopDialog();
			i366Data.getI366_Toast().showToast(R.string.i366hotline_apply_result_fail);
		}
	}

	public void upLoadMyPic(String picName, short type) {
		String smillPath = NetworkData.TcpPicAddress;
		i366FileUpload.AddItem(new I366UploadItem(smillPath,
				NetworkData.TcpPicPort, picName, i366Data.getTempFileFolder()
				+ picName, type, this));
	}

	protected Uri getPathUri() {
		return pathUri;
	}

	protected void getVerifyResult(ST_V_C_MobilePhoneVertify obj) {
		if (obj.getStatus() == 0) {
			apply.startCount();
		} else if(obj.getStatus() == 1){
			i366Data.getI366_Toast().showToast("该手机号已被绑定");
		} else if (obj.getStatus() != 0) {
			i366Data.getI366_Toast().showToast("验证码获取失败");
		}
	}
}
