/*
 * Parcelable password change request whose iType chooses what the two strings mean; the caller
 * sets iType, the strings and user_branch, while iStatus is read-only and only arrives through the
 * parcel. Both Parcel methods keep the same five-field order.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_ChangePwdByEmail implements Parcelable
{
	private char 	iType = 0 ;						//0:找回修改密码 ; 1:建立token
	private String 	iBaseStr = "" ;							// 当iType为0时,存放Base64加密串的用户名; 当iType为1时,用户令牌
	private String 	iChangePwd = "" ;							// 当iType为0时,存放新修改的密码; 当iType为1时,存放要验证身份的密码
	private char 	iStatus = 0 ;								// 执行结果	
	private int  	user_branch = 0;
	
	public void setiType(char iType)
	{
		this.iType = iType ;
	}
	
	public void setiBaseStr(String iBaseStr)
	{
		this.iBaseStr = iBaseStr ;
	}
	
	public void setiChangePwd(String iChangePwd)
	{
		this.iChangePwd = iChangePwd ;
	}
	
	public char getiStatus()
	{
		return iStatus ;
	}

	public void setUser_branch(int user_branch)
	{
		this.user_branch = user_branch;
	}
	
	public static final Parcelable.Creator<ST_V_C_ChangePwdByEmail> CREATOR = new Parcelable.Creator<ST_V_C_ChangePwdByEmail>() {

	    public ST_V_C_ChangePwdByEmail createFromParcel(Parcel source) {
	    	ST_V_C_ChangePwdByEmail item = new ST_V_C_ChangePwdByEmail();
	        // Char fields travel as ints, so the read casts back to char, keeping the low 16 bits;
	        // a written 1 reads back as 1.
	        item.iType = (char)source.readInt();
	        // writeString and readString carry null, so a null given to a setter comes back as
	        // null rather than the empty default.
	        item.iBaseStr = source.readString();
	        item.iChangePwd = source.readString();
	        item.iStatus = (char)source.readInt();
	        item.user_branch = source.readInt();
	        return item;
	    }

	    public ST_V_C_ChangePwdByEmail[] newArray(int size) {
	        return new ST_V_C_ChangePwdByEmail[size];
	    }
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(iType);
		dest.writeString(iBaseStr);
		dest.writeString(iChangePwd);
		dest.writeInt(iStatus);
		dest.writeInt(user_branch);
	}
}
