package com.i366.com.mobilecertification;

import android.content.Intent;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_MobilePhoneVertify;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Text;

public class I366Mobile_Certification_Set_Logic {
	private I366Mobile_Certification_Set i366Mobile_Certification_Set;
	private I366Logic_Text i366Logic_Text;
	private I366_Data i366Data;
    private I366_ProgressDialog mProgressDialog;
	public I366Mobile_Certification_Set_Logic(I366Mobile_Certification_Set context) {
		this.i366Mobile_Certification_Set = context;
		i366Logic_Text = new I366Logic_Text();
		i366Data = (I366_Data) context.getApplication();
		mProgressDialog = new I366_ProgressDialog(context,
				R.string.loadingdialog, 1);
	}
	
	/**
     * 判断字符串是否合法
     * @param Account
     * @return
     */
    protected boolean judgeString(String Account) {
   		boolean isContinue = false;
   		int length = Account.length();
		if (length > 11) {// 字太多，禁止
			i366Data.getI366_Toast().showToast(R.string.inputLimit);
		}else if(i366Logic_Text.isNumericOrLetter(Account)){// 只能数字或英文
			isContinue = true;
		}else{
			char afterChar = Account.charAt(Account.length()-1);
			i366Data.getI366_Toast().showToast(i366Mobile_Certification_Set.getString(R.string.i366register_notice_3, "\" " + afterChar + " \""));
		}
   		return isContinue;
   	}
    
    protected void MobilePhoneVertify(String tel) {
    	if (isAccount(tel)) {
			mProgressDialog.startDialog();
    		OUT_REQUEST_DATA outData = i366Data.getPackage().MobilePhoneVertify('\u0001', tel,"");
        	i366Data.getTcpManager().addDataItem(outData);
		}
    }
    
    protected void reqMobilePhoneVertify(ST_V_C_MobilePhoneVertify obj, String tel){
    	mProgressDialog.stopDialog();
    	if (obj.getStatus() == '\0') {// 成功
			if (obj.getState() == '\u0001') {// 成功进入判断验证状态
				Intent intent = new Intent(i366Mobile_Certification_Set, I366Mobile_Phone_Set.class);
				intent.putExtra("Phone", tel);
				i366Mobile_Certification_Set.startActivityForResult(intent, I366Mobile_Certification_Set.ResultCode);
			}else {
				i366Data.getI366_Toast().showToast(R.string.i366register_commit_fail);
			}
		} else if (obj.getStatus() == '\u0001') {// 手机号重复绑定
			i366Data.getI366_Toast().showToast(R.string.i366register_phone_been);
		} else if (obj.getStatus() == '\u0002') {// 与验证码不一致
			i366Data.getI366_Toast().showToast(R.string.i366register_invalid_verification);
		} else {// 提交失败
			i366Data.getI366_Toast().showToast(R.string.i366register_commit_fail);
		}
    }
    
    /**
	 * 判断账号
	 * @param registerNumber
	 * @return
	 */
	private boolean isAccount(String registerNumber) {
		if (TextUtils.isEmpty(registerNumber)) {//为空
			i366Data.getI366_Toast().showToast(R.string.i366mobile_certification_input_notice1);
		} else {
			if (!i366Logic_Text.isNumeric(registerNumber) || registerNumber.length() != 11) {//不为11位数字
				i366Data.getI366_Toast().showToast(R.string.i366register_phone_error);
			}else {
				return true;
			}
		}
		return false;
	}
}
