/*
 * Checks a password change in a fixed order: old password entered, new password entered, length 6
 * to 14, letters and digits only, different from the old one, equal to the confirmation. The first
 * failure shows its toast through the application data object and ends the checks; true comes back
 * only when every step passes.
 */
package org.i366.logic;

import com.i366.com.R;

import org.i366.data.I366_Data;

public class I366Logic_Password {


	/**
	 * 密码验证
	 * @param old_password
	 * @param new_password
	 * @param confirm_password
	 * @param i366Data
	 * @return 验证通过返回true
	 */
	public boolean compareCodes(String old_password,String new_password,String confirm_password,I366_Data i366Data){
		boolean is_next = false;
		if (old_password.length() > 0) {
			if (new_password.length() > 0) {
				//密码位数验证
				if (new_password.length() < 6 || new_password.length() > 14) {
					i366Data.getI366_Toast().showToast(R.string.passwordleng);
				} else {
					//密码格式验证
					I366Logic_Text i366Logic_Text = new I366Logic_Text();
					// A format failure reuses the length message.
					if(i366Logic_Text.isNumericOrLetter(new_password)){
						if (!old_password.equals(new_password)) {
							if (new_password.equals(confirm_password)) {
								is_next = true;
							}
							else {
								//密码确认错误
								i366Data.getI366_Toast().showToast(R.string.passwordsdiffer);
							}
						}
						else {
							//新旧密码一样
							i366Data.getI366_Toast().showToast(R.string.old_new_same);
						}
					}else{
						//密码格式错误
						i366Data.getI366_Toast().showToast(R.string.passwordleng);
					}	
				}				
			} 
			else {
				//请输入新密码
				i366Data.getI366_Toast()
				.showToast(R.string.updatepassowrdnew);
			}
		}
		else{
			//请输入旧密码
			i366Data.getI366_Toast()
			.showToast(R.string.updatepassowrdold);		
		}
		return is_next;
	}
}
