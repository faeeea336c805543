/*
 * Rewrites fields of existing rows and reports whether any row changed: login credentials matched
 * by account, the read flag for all of a user's messages, and one of the two invite times for a
 * user and invitee pair.
 */
package org.i366.sql;

import static org.i366.sql.BaseClient.*;

import android.content.ContentValues;

import com.i366.com.login.LoginItem;

public class UpDateSQLite {

	/**
	 * 修改登录信息
	 */
	protected boolean updateLoginPassword(DataBaseHelper mHelper, LoginItem item) {
		ContentValues values = new ContentValues();
		values.clear();
		values.put(password, item.getPassword());
		values.put(token, item.getToken());
		values.put(openid, item.getOpenid());
		values.put(refresh_token, item.getRefresh_token());
		// Only the password and token fields change; land_type and time keep their stored values.
		return mHelper.update(TABLE_LOGIN, values, account + " = ? ", new String[] { item.getAccount() }) != 0;
	}

	/**
	 * 更改已读消息
	 */
	protected boolean updateReadMsg(DataBaseHelper mHelper, int user_id) {
		ContentValues values = new ContentValues();
		values.clear();
		values.put(is_read, 1);
		// Marks every message of the user read, not only unread ones; the id is an int, so it is
		// inlined in the where clause with no bind arguments.
		return mHelper.update(TABLE_MSG, values, BaseClient.user_id + " = " + user_id, null) != 0;
	}

	/**
	 * 更新取消邀请时间
	 */
	protected boolean updateInviteCancelTime(DataBaseHelper mHelper, int user_id, int invite_user_id, long cancel_time) {
		ContentValues values = new ContentValues();
		values.clear();
		values.put(BaseClient.cancel_time, cancel_time);
		return mHelper.update(TABLE_INVITE_TIME, values, BaseClient.user_id + " = " + user_id + " AND " + BaseClient.invite_user_id + " = " + invite_user_id, null) != 0;
	}

	/**
	 * 更新用户拒绝时间
	 */
	protected boolean updateInviteRefuseTime(DataBaseHelper mHelper, int user_id, int invite_user_id, long refuse_time) {
		ContentValues values = new ContentValues();
		values.clear();
		values.put(BaseClient.refuse_time, refuse_time);
		return mHelper.update(TABLE_INVITE_TIME, values, BaseClient.user_id + " = " + user_id + " AND " + BaseClient.invite_user_id + " = " + invite_user_id, null) != 0;
	}

}
