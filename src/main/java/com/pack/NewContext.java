/*
 * Builds a database helper from the given context. readShare runs its message-status and
 * ribbon-time updates, then its queries for friends, user data, chat theme, face packs and recent
 * entries.
 */
package com.pack;

import android.content.Context;

import org.i366.sql.SqlData;

public class NewContext {
	private SqlData sqlData;

	public NewContext(Context mContext) {
		this.sqlData = new SqlData(mContext);
	}

	public void readShare() {
		this.sqlData.upDateClass.updateMessageAllStatusType();
		this.sqlData.upDateClass.updateRibbonTime();
		this.sqlData.queryClass.queryFriendsData();
		this.sqlData.queryClass.queryUserData();
		this.sqlData.queryClass.queryChatThemeUse();
		this.sqlData.queryClass.queryFaceRecvPack();
		this.sqlData.queryClass.queryFaceMyFace();
		this.sqlData.queryClass.queryRencent();
	}
}
