/*
 * Fills the app-wide I366Login_Data with saved accounts through a new SqlData;
 * I366Login_DropDown.onFilterList calls getLandData before reading any rows.
 */
package com.i366.com.logging_in;

import android.content.Context;

import org.i366.data.I366_Data;
import org.i366.sql.SqlData;

/**
 * @Description: 读取数据库登录帐号
 */
public class LoginData {

	private I366_Data i366Data;

	private Context mContext;

	// 1.构造方法
	public LoginData(Context mContext) {
		this.mContext = mContext;
		i366Data = (I366_Data) mContext.getApplicationContext();
	}

	// 读取数据库登录数据
	public void getLandData() {

		SqlData sqlData = new SqlData(mContext);
		sqlData.queryClass.queryLandInfo(i366Data.getI366Login_Data());
	}
}
