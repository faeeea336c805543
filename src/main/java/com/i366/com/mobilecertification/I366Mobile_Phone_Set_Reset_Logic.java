package com.i366.com.mobilecertification;

import android.content.Intent;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_CancelMobilePhoneVertify;

import org.i366.data.I366_Data;

public class I366Mobile_Phone_Set_Reset_Logic {
	private I366Mobile_Phone_Set_Reset i366Mobile_Phone_Set_Reset;
	private I366_Data i366Data;
	private I366_ProgressDialog mProgressDialog;// 加载中

	public I366Mobile_Phone_Set_Reset_Logic(I366Mobile_Phone_Set_Reset i366Mobile_Phone_Set_Reset) {
		this.i366Mobile_Phone_Set_Reset = i366Mobile_Phone_Set_Reset;
		i366Data = (I366_Data) i366Mobile_Phone_Set_Reset.getApplication();
		mProgressDialog = new I366_ProgressDialog(i366Mobile_Phone_Set_Reset,
				R.string.loadingdialog, 1);

	}

	/**
	 * 隐藏当前绑定号码的中间几位后显示
	 */
	protected void setPhone() {
		char[] ch = i366Data.myData.getStr_Phone().toCharArray();

		for (int i = ch.length - 5; i < ch.length - 1 && i > 0; i++) {
			ch[i] = '*';
		}

		i366Mobile_Phone_Set_Reset.showPhone(new String(ch));

	}

	/**
	 * 申请解绑验证码
	 * 
	 * @param state
	 * @param check_code 验证码
	 */
	protected void MobilePhoneVertify(char state, String check_code) {
		if (state == '\u0001') {
			i366Mobile_Phone_Set_Reset.startCount();
			OUT_REQUEST_DATA outData = i366Data.getPackage()
					.ReqCancelMobilePhoneVertify(state, i366Data.myData.getStr_Phone(), check_code);
			i366Data.getTcpManager().addDataItem(outData);

		} else {
			if (!TextUtils.isEmpty(check_code)) {
				mProgressDialog.startDialog();
				OUT_REQUEST_DATA outData = i366Data.getPackage()
						.ReqCancelMobilePhoneVertify(state, i366Data.myData.getStr_Phone(), check_code);
				i366Data.getTcpManager().addDataItem(outData);
			} else {
				i366Data.getI366_Toast().showToast(
						R.string.i366checking_mobile_input_notice);
			}

		}

	}

	/**
	 * 处理解绑验证码的回调
	 * 
	 * @param response
	 */
	protected void reqCancelMobilePhoneVertify(ST_V_C_CancelMobilePhoneVertify response) {
		mProgressDialog.stopDialog();
		if (response.getStatus() == '\0') {
			if (response.getState() == '\u0002') {
				Intent intent = new Intent(i366Mobile_Phone_Set_Reset,
						I366Mobile_Certification_Set.class);
				intent.putExtra("Certification", true);
				i366Mobile_Phone_Set_Reset.startActivity(intent);
				i366Mobile_Phone_Set_Reset.finish();
			}
		} else if (response.getStatus() == '\u0001') {
			i366Data.getI366_Toast().showToast(
					R.string.i366phone_not_been_2);
		} else if (response.getStatus() == '\u0002') {
			i366Mobile_Phone_Set_Reset.clearverCode();
			i366Data.getI366_Toast().showToast(
					R.string.i366register_invalid_verification);
		} else {
			i366Mobile_Phone_Set_Reset.clearverCode();
			i366Data.getI366_Toast().showToast(
					R.string.i366register_invalid_verification);
		}

	}

	/**
	 * 验证码输入限制
	 * 
	 * @param verCode
	 */
	protected boolean judgeCode(String verCode) {
		if (verCode.length() > 4) {
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
			return false;
		}
		return true;
	}
}
