/*
 * Backs the code entry screen: it keeps the phone number and new password taken from the intent,
 * sends resend and submit requests over its own I366TcpManager, and turns each reply into a toast,
 * a cleared field or a finished screen. The progress dialog is started only for submits but
 * stopped on every reply.
 */
package com.i366.com.password;

import android.content.Intent;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.net.I366TcpManager;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;

public class I366Find_PassWord_Phone_Logic 
{
	private I366Find_PassWord_Phone i366Find_PassWord_Phone;
	private String phoneString;
	private String passwordString;
	private I366_Data i366Data;
	private I366TcpManager i366TcpManager;
	private I366_ProgressDialog mProgressDialog ;
	public I366Find_PassWord_Phone_Logic(I366Find_PassWord_Phone i366Find_PassWord_Phone)
	{
		this.i366Find_PassWord_Phone = i366Find_PassWord_Phone;
		// Both values come from the extras set by I366Find_PassWord_Logic; setPhone relies on the
		// phone number being present.
		phoneString = i366Find_PassWord_Phone.getIntent().getStringExtra(I366Find_PassWord_Phone.PHONE_STRING);
		passwordString = i366Find_PassWord_Phone.getIntent().getStringExtra(I366Find_PassWord_Phone.PASSWORD_STRING);
		i366Data = (I366_Data) i366Find_PassWord_Phone.getApplication();
		i366TcpManager = new I366TcpManager(i366Data);
		mProgressDialog = new I366_ProgressDialog(i366Find_PassWord_Phone, R.string.loadingdialog, 1);
	}
	
	/******************************protected*******************************/
	
	/**
	 * 设置电话号码的某几位为*
	 */
	protected void setPhone() 
	{
		char[] ch = phoneString.toCharArray();
		// Masks four characters ending one before the last. For the 11-digit "13812345678",
		// indices 6 to 9 change, giving "138123****8". The i > 0 test leaves numbers of five
		// characters or fewer unmasked.
		for (int i = ch.length-5; i < ch.length-1 && i > 0; i++) 
		{
			ch[i] = '*';
        }  
		i366Find_PassWord_Phone.showPhone(new String(ch));
	}
	
	/**
	 * 手机重设密码:重新获取验证码或提交验证码
	 */
	protected void PhoneRegistered(char state , String check_code)
	{
		if (state == (char)1) 
		{
			// Resend restarts the countdown at once and shows no progress dialog; the new password
			// goes with every request.
			i366Find_PassWord_Phone.startCount();
			OUT_REQUEST_DATA outData = i366Data.getPackage().MobilePhoneResetPwd(state, phoneString, passwordString, "");
			i366TcpManager.toSocket(false, NetworkData.LoginAddress, NetworkData.LoginPort, outData);
		}else 
		{
			// An empty code gets a toast and sends nothing.
			if (!TextUtils.isEmpty(check_code)) 
			{
				mProgressDialog.startDialog();
					
				OUT_REQUEST_DATA outData = i366Data.getPackage().MobilePhoneResetPwd(state, phoneString, passwordString, check_code);
				i366TcpManager.toSocket(false, NetworkData.LoginAddress, NetworkData.LoginPort, outData);
			}else 
			{
				i366Data.getI366_Toast().showToast(R.string.i366checking_mobile_input_notice);
			}
		}
	}
	
	/**
	 * 请求手机验证结果
	 * @param obj
	 */
	protected void reqMobilePhoneVertify(ST_V_C_MobilePhoneVertify obj) 
	{
		mProgressDialog.stopDialog();
		if (obj.getStatus() == (char)(0))			//成功返回
		{
			// Status 0 with state 2 means the code was accepted; setting ResultCode lets the first
			// screen's onActivityResult close it. Status 0 with any other state, such as a resend
			// reply, shows nothing.
			if (obj.getState() == (char) (2))		//验证成功,关闭页面
			{
				i366Data.getI366_Toast().showToast(R.string.i366reset_password_success);
				i366Find_PassWord_Phone.setResult(I366Find_PassWord.ResultCode, new Intent());
				i366Find_PassWord_Phone.finish();
			}
		}else if (obj.getStatus() == (char)(1))
		{
			i366Data.getI366_Toast().showToast(R.string.i366phone_not_been);		//手机号码未绑定
			i366Find_PassWord_Phone.setTextNull();
		}else if (obj.getStatus() == (char) (2))
		{
			// Each failure status clears the code field, which in turn sets strCode back to an
			// empty string through the watcher.
			i366Find_PassWord_Phone.clearverCode();
			i366Data.getI366_Toast().showToast(R.string.i366register_invalid_verification);		//验证码错误
			i366Find_PassWord_Phone.setTextNull();
		}else 
		{
			i366Data.getI366_Toast().showToast(R.string.i366register_commit_fail);		//提交失败
			i366Find_PassWord_Phone.setTextNull();
		}
	}
	
	/**
	 * 执行回收Socket 释放 Socket操作
	 */
	protected void onDestroy()
	{
		i366TcpManager.onDestroy();
	}	
	
	/**
	 * 判断验证码输入框的长度是否超过4位
	 */
	protected boolean judgeCode(String verCode)
	{
		boolean valid = false ;
		// Up to four characters are accepted, including none; a fifth triggers the toast and the
		// activity restores the earlier value, so "12345" goes back to "1234".
		if (verCode.length() > 4) 
		{
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
		}else 
		{
			valid = true ;
		}
		return valid ;
	}
}
