/*
 * Builds a ContentValues row from an item or from plain ids and times and inserts it into the
 * login, message or invite-time table, reporting success as a row id above zero. The two invite
 * inserts write the same table but each fills only one of the two time columns, leaving the other
 * unset.
 */
package org.i366.sql;

import static org.i366.sql.BaseClient.*;

import android.content.ContentValues;

import com.i366.com.login.LoginItem;
import com.i366.com.msg.MsgItem;

public class InsertSQLite {

	/**
	 * 插入登录信息
	 */
	protected boolean insertLoginItem(DataBaseHelper mHelper, LoginItem item) {
		ContentValues values = new ContentValues();
		values.clear();
		values.put(account, item.getAccount());
		values.put(password, item.getPassword());
		values.put(land_type, item.getLand_type());
		values.put(time, item.getTime());
		values.put(token, item.getToken());
		values.put(openid, item.getOpenid());
		values.put(refresh_token, item.getRefresh_token());
		// SQLiteDatabase.insert returns -1 on failure, so any positive row id means the row was
		// written.
		return mHelper.insert(TABLE_LOGIN, ROW_ID, values) > 0;
	}

	/**
	 * 插入一条消息
	 */
	protected boolean insertMsg(DataBaseHelper mHelper, int user_id, MsgItem item) {
		ContentValues values = new ContentValues();
		values.clear();
		// The int parameter shadows the column-name constant, so the constant has to be qualified
		// with BaseClient.
		values.put(BaseClient.user_id, user_id);
		values.put(is_read, item.getIs_read());
		values.put(content, item.getContent());
		values.put(time, item.getTime());
		return mHelper.insert(TABLE_MSG, ROW_ID, values) > 0;
	}

	/**
	 * 插入取消邀请时间
	 */
	protected boolean insertInviteCancelTime(DataBaseHelper mHelper, int user_id, int invite_user_id, long cancel_time) {
		ContentValues values = new ContentValues();
		values.clear();
		values.put(BaseClient.user_id, user_id);
		values.put(BaseClient.invite_user_id, invite_user_id);
		values.put(BaseClient.cancel_time, cancel_time);
		return mHelper.insert(TABLE_INVITE_TIME, ROW_ID, values) > 0;
	}

	/**
	 * 插入用户拒绝时间
	 */
	protected boolean insertInviteRefuseTime(DataBaseHelper mHelper, int user_id, int invite_user_id, long refuse_time) {
		ContentValues values = new ContentValues();
		values.clear();
		values.put(BaseClient.user_id, user_id);
		values.put(BaseClient.invite_user_id, invite_user_id);
		values.put(BaseClient.refuse_time, refuse_time);
		return mHelper.insert(TABLE_INVITE_TIME, ROW_ID, values) > 0;
	}
}
