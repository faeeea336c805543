package com.i366.com.mobilecertification;

import android.content.Intent;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;

import org.i366.data.I366_Data;

/**
 * 
 * @ClassName: I366Mobile_Login_Phone_Logic
 * @Description: 逻辑
 * 
 */
public class I366Mobile_Login_Phone_Logic {
	private I366Mobile_Login_Phone i366Mobile_Login_Phone;//验证页面
	private String phoneString;//手机号码
	private String passwordString; // 密码
	private String recommend_phone;//推荐人
	private I366_Data i366Data;
	private I366_ProgressDialog mProgressDialog;
	
	public I366Mobile_Login_Phone_Logic(I366Mobile_Login_Phone context) {
		this.i366Mobile_Login_Phone = context;
		phoneString = i366Mobile_Login_Phone.getIntent().getStringExtra(I366Mobile_Login_Phone.PHONE_STRING);
		passwordString = i366Mobile_Login_Phone.getIntent().getStringExtra(I366Mobile_Login_Phone.PASSWORD_STRING);
		recommend_phone = i366Mobile_Login_Phone.getIntent().getStringExtra(I366Mobile_Login_Phone.RECOMMEND_PHONE_STRING);
		i366Data = (I366_Data) context.getApplication();
		mProgressDialog = new I366_ProgressDialog(context,
				R.string.loadingdialog, 1);
	}

	/**
	 * 
	 * @Title: setPhone 
	 * @Description: 设置手机号
	 */
	protected void setPhone(){
		char[] ph = phoneString.toCharArray();
		for (int i = ph.length - 5 ; i < ph.length - 1 && i > 0; i++) {
			ph[i] = '*';
		}
		i366Mobile_Login_Phone.showPhone(new String(ph));
	}
	
	/**
	 * 
	 * @Title: PhoneRegistered 
	 * @Description: 手机注册
	 * @param state 请求类型
	 */
	protected void PhoneRegistered(char state,String check_code){
		if (state == '\u0001') {// 重新获取验证码
			i366Mobile_Login_Phone.startCount();
			OUT_REQUEST_DATA outData = i366Data.getPackage().ThirdPartyPhoneVertify(state, phoneString, passwordString,"", recommend_phone);
        	i366Data.getTcpManager().addDataItem(outData);
		}else if(!TextUtils.isEmpty(check_code)){// 输入验证码判断
			mProgressDialog.startDialog();
			OUT_REQUEST_DATA outData = i366Data.getPackage().ThirdPartyPhoneVertify(state, phoneString, passwordString, check_code, recommend_phone);
        	i366Data.getTcpManager().addDataItem(outData);
		}else {
			i366Data.getI366_Toast().showToast(R.string.i366checking_mobile_input_notice);
		}
	}
	
	/**
	 * 
	 * @Title: reqThirdPartyPhoneVertify 
	 * @Description: 判断验证是否成功
	 * @param obj
	 */
	protected void reqThirdPartyPhoneVertify(ST_V_C_MobilePhoneVertify obj){
		mProgressDialog.stopDialog();
		if (obj.getStatus() == '\0') {// 成功
			if (obj.getState() == '\u0002') {
				Intent intent = new Intent();
				i366Mobile_Login_Phone.setResult(1, intent);
				i366Mobile_Login_Phone.finish();
				
				i366Data.myData.setStr_Phone(phoneString);	//保存注册账号
				
				if (obj.getPresenter_user_id() != 0 && obj.getPresenter_add_friend_flag()!= 2) {
					OUT_REQUEST_DATA outData = i366Data.getPackage().addfriend(obj.getPresenter_user_id(), "");
			    	i366Data.getTcpManager().addDataItem(outData);
				}
			}
		} else if (obj.getStatus() == '\u0001') {// 手机号重复绑定
			i366Data.getI366_Toast().showToast(R.string.i366register_phone_been);
		} else if (obj.getStatus() == '\u0002') {// 与验证码不一致
			i366Mobile_Login_Phone.clearverCode();
			i366Data.getI366_Toast().showToast(R.string.i366register_invalid_verification);
		} else {// 提交失败
			i366Data.getI366_Toast().showToast(R.string.i366register_commit_fail);
		}
	}
	
	/**
	 * 
	 * @Title: judgeCode 
	 * @Description: 检查验证码
	 * @param verCode 验证码
	 * @return 
	 */
	protected boolean judgeCode(String verCode){
		boolean isContinue = true;
		int length = verCode.length();
		if (length > 4) {// 字太多，禁止
			isContinue = false;
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
		}
		return isContinue;
		
	}
}
