/*
 * Holds the checks and network steps behind the password reset screen. registerSubmit runs
 * getRegister, which classifies the account through isAccount and then validates the password
 * through isPassword, each showing its own toast on failure. Only a valid type with a connected
 * network reaches register, which starts the progress dialog and sends a phone or email reset
 * packet to the login server over I366TcpManager. Replies come back through the activity's handler
 * to reqMobilePhoneVertify or reqChangePwdByEmail, which stop that dialog, and judgeString and
 * judgePassword serve the activity's per-keystroke filtering.
 */
package com.i366.com.password;

import android.content.Intent;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.com.system_settings.I366System;
import com.i366.net.I366TcpManager;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;
import org.i366.logic.I366Logic_Text;

public class I366Find_PassWord_Logic 
{
	/**
	 * Account types returned by isAccount and getRegister; ERROR_REGISTERED means validation
	 * failed and a toast was already shown.
	 */
	protected final int ERROR_REGISTERED = 0 ;  				// 账号错误
	protected final int PHONE_REGISTERED = 1 ;      			// 手机账号
	protected final int EMAIL_REGISTERED = 2 ;				// 邮箱账号
	
	private I366Find_PassWord i366Find_PassWord ;
	private I366Logic_Text i366Logic_Text;
	private I366System i366System;
	private I366_Data i366Data ;
	private I366_ProgressDialog mProgressDialog;
	private I366TcpManager i366TcpManager;
	private AddDialog reDialog ;
	
	public I366Find_PassWord_Logic(I366Find_PassWord i366Find_PassWord)
	{
		this.i366Find_PassWord = i366Find_PassWord ;
		i366Logic_Text = new I366Logic_Text();
		// i366System is used only for the network check in registerSubmit.
		i366System = new I366System(i366Find_PassWord, 0);
		reDialog = new AddDialog(i366Find_PassWord) ;
		i366Data = (I366_Data) i366Find_PassWord.getApplication();
		i366TcpManager = new I366TcpManager(i366Data);
		mProgressDialog = new I366_ProgressDialog(i366Find_PassWord, R.string.loadingdialog, 1);
	}
	
	
	/**************************************protected**********************************************/

	//重设密码请求
	protected void registerSubmit(String registerNumber , String registerCode)
	{
		int register_iType = getRegister(registerNumber , registerCode) ;			//判断账号和密码是否符合规格
		
		// No toast is needed on the error path here, since isAccount or isPassword already showed
		// one.
		if (register_iType != ERROR_REGISTERED)
		{
			//判断网络是否可用   如果网络不可用，不进入判断
			if (!i366System.isConnectInternet()) 
			{
				reDialog.showDialog_OneButton_TwoText(0, R.string.i366login_net_status_not_available, 0) ;
			}else 
			{
				register(register_iType,registerNumber,registerCode);
			}
		}
		
	}
	
	/**
	 * 判断输入的字符是否合法
	 */
	protected boolean judgeString(String Account) 
	{
		boolean valid = false;
		// Length is checked before the characters, so a 51-character string gets only the length
		// toast.
		if (Account.length() > 50) 														//输入框限制长度
		{
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
		}else
		{
			//以下验证输入字符是否符合格式
			if (i366Logic_Text.CheckMailInput( Account)) 
			{
				valid = true;
			}else 
			{
				// charAt needs a non-empty string, which the activity guarantees by skipping empty
				// text. Only the last character is named, since while typing it is the one just
				// added: if typing x makes the check fail, the toast reports " x ".
				char ch = Account.charAt(Account.length() - 1);
				i366Data.getI366_Toast().showToast(i366Find_PassWord.getString(R.string.i366register_notice_3,"\" "+ ch +" \""));
			}
		}
		return valid;
	}

	/**
	 * 判断密码是否符合要求
	 */
	protected boolean judgePassword(String Password)
	{
		boolean valid = false;
		// A password must pass the same character rule as an account, then is capped at 14
		// characters, shorter than the 50 allowed for accounts.
		if (judgeString(Password)) 
		{
			if (Password.length()>14)
			{
				i366Data.getI366_Toast().showToast(R.string.inputLimit);
			}else
			{
				valid = true;
			}
		}
		return valid;
	}
	
	/**
	 * 邮箱找回密码结果
	 * @param Status
	 */
	protected void reqChangePwdByEmail(int Status)
	{
		mProgressDialog.stopDialog();
		// Status 0 shows success and finishes the screen; 2 and 3 get their own toasts, and every
		// other value, including 1, gets the generic failure toast.
		if (Status == 0) 
		{
			i366Data.getI366_Toast().showToast(R.string.mail_find_pw_success);
			i366Find_PassWord.finish();
		}else if (Status == 2) 
		{
			i366Data.getI366_Toast().showToast(R.string.mail_no_binding);
		}else if ( Status == 3 ) 
		{
			i366Data.getI366_Toast().showToast(R.string.mail_not_exist);
		}else 
		{
			i366Data.getI366_Toast().showToast(R.string.feedback_failure);
		}
	}

	
	/**
	 * 执行回收Socket 释放 Socket操作
	 */
	protected void onDestroy()
	{
		i366TcpManager.onDestroy();
	}
	
	/**************************************private***********************************************/
	/**
	 * 判断账号类型
	 */
	private int isAccount(String registerNumber)
	{
		if (TextUtils.isEmpty(registerNumber)) 
		{
			i366Data.getI366_Toast().showToast(R.string.i366mobile_certification_input_notice1);
		}else if (i366Logic_Text.CheckMailAddress(registerNumber) && registerNumber.length() >= 6)			//邮箱账号
		{
			return EMAIL_REGISTERED ;
		}else if (i366Logic_Text.isNumeric(registerNumber) && registerNumber.length() == 11)
		{
			return PHONE_REGISTERED ;
		}else 
		{
			i366Data.getI366_Toast().showToast(R.string.i366register_phone_email_error);
		}
		
		return ERROR_REGISTERED ;
	}
	
	/**
	 * 获取判断账号信息
	 */
	private int getRegister(String registerNumber, String registerCode) 
	{
		int retAccount = ERROR_REGISTERED ;
		
		retAccount = isAccount(registerNumber) ;			//判断账号是手机账号还是邮箱账号
		
		if ( retAccount == ERROR_REGISTERED )
		{
			//账号不符合格式
			return ERROR_REGISTERED ;
		}else 
		{
			if (!isPassword(registerCode)) 		//判断密码是否符合格式
			{
				return ERROR_REGISTERED ;
			}
		}
		
		return retAccount ;
	}
	
	/**
	 * 判断密码的正确性
	 */
	private boolean isPassword(String registerCode)
	{
		// Example: "abc12" has 5 characters, so the length toast is shown and the check fails. A
		// string of the right length with a character rejected by isNumericOrLetter returns false
		// without a toast from this method.
		if (registerCode.length() >= 6 && registerCode.length() <= 14 ) 		//密码长度6到14位
		{
			if ( i366Logic_Text.isNumericOrLetter(registerCode))					//密码的合法性判断
			{
				return true ;
			}
		}else 
		{
			i366Data.getI366_Toast().showToast(R.string.passwordleng);
		}
		
		return false ;
	}
	
	/**
	 * 手机或邮箱重设密码
	 * @param register_iType
	 * @param registerNumber
	 * @param registerCode
	 */
	private void register(int register_iType,String registerNumber,String registerCode)
	{
		OUT_REQUEST_DATA outData = null ;
		
		// Phone resets send state 1 with an empty code; the server's reply decides whether the
		// code screen opens. The progress dialog started here is stopped by the matching reply
		// handler.
		if( register_iType == PHONE_REGISTERED )				//手机重设密码
		{
			mProgressDialog.startDialog();
			outData = i366Data.getPackage().MobilePhoneResetPwd((char)1, registerNumber, registerCode, "") ;
			i366TcpManager.toSocket(false, NetworkData.LoginAddress, NetworkData.LoginPort, outData);
		}else if (register_iType == EMAIL_REGISTERED)
		{
			mProgressDialog.startDialog();
			// Email resets use getChangePwdByEmail with the fixed first argument 2; the reply is
			// handled by reqChangePwdByEmail.
			outData = i366Data.getPackage().getChangePwdByEmail(2, registerNumber, registerCode);
			i366TcpManager.toSocket(false, NetworkData.LoginAddress, NetworkData.LoginPort, outData);
		}
	}
	
	/**
	 * 手机验证请求的结果
	 * @param obj
	 * @param registerNumber
	 * @param registerCode
	 */
	protected void reqMobilePhoneVertify(ST_V_C_MobilePhoneVertify obj, String registerNumber, String registerCode)
	{
		mProgressDialog.stopDialog();
		// Status 0 with state 1 opens the code entry screen, passing the number and new password
		// as extras so that screen can send them again with the code. Status 0 with any other
		// state gets the failure toast.
		if (obj.getStatus() == (char)(0)) 
		{
			if (obj.getState() == (char) (1))					//手机验证码下发成功
			{
				Intent intent = new Intent(i366Find_PassWord, I366Find_PassWord_Phone.class);
				intent.putExtra(I366Find_PassWord_Phone.PHONE_STRING, registerNumber);
				intent.putExtra(I366Find_PassWord_Phone.PASSWORD_STRING, registerCode);
				// Started for result with I366Find_PassWord.ResultCode, so its return closes the
				// reset screen.
				i366Find_PassWord.startActivityForResult(intent , I366Find_PassWord.ResultCode);
			}else 
			{
				i366Data.getI366_Toast().showToast(R.string.i366register_commit_fail);
			}
		}else if (obj.getStatus() == (char)(1))				//手机号码未绑定
		{
			i366Data.getI366_Toast().showToast(R.string.i366phone_not_been);
		}else if (obj.getStatus() == (char)(2))				//验证码错误
		{
			i366Data.getI366_Toast().showToast(R.string.i366register_invalid_verification);
		}else 
		{
			i366Data.getI366_Toast().showToast(R.string.i366register_commit_fail);
		}
	}
}
