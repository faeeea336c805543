/*
 * Reads rows through DataBaseHelper cursors and either returns a count or flag, or fills a
 * caller-supplied LoginData or MsgData container after clearing it. Message loading also inserts
 * time-header entries, and invite status compares stored times with a caller-given current time.
 */
package org.i366.sql;

import static org.i366.sql.BaseClient.*;

import android.database.Cursor;

import com.i366.com.login.LoginData;
import com.i366.com.login.LoginItem;
import com.i366.com.msg.MsgData;
import com.i366.com.msg.MsgItem;

public class QuerySQLite {
	/**
	 * 查询登录列表
	 */
	protected void queryLoginList(DataBaseHelper mHelper, LoginData data) {
		long row_id;
		String acc;
		String pass;
		int lt;
		String tk;
		String oi;
		String rt;
		LoginItem llm;
		String[] columns = { ROW_ID, account, password, land_type, token, openid, refresh_token };
		// Newest logins first, so the row list keeps that order; the time column is only sorted on
		// and is not copied into the items.
		Cursor cursor = mHelper.getCursor(TABLE_LOGIN, columns, null, null, null, null, time + " " + ORDERBY_DESC);
		data.clearRowList();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				row_id = cursor.getLong(0);
				acc = cursor.getString(1);
				pass = cursor.getString(2);
				lt = cursor.getInt(3);
				tk = cursor.getString(4);
				oi = cursor.getString(5);
				rt = cursor.getString(6);
				llm = data.getRowMap(row_id);
				llm.setAccount(acc);
				llm.setLand_type(lt);
				llm.setPassword(pass);
				llm.setToken(tk);
				llm.setOpenid(oi);
				llm.setRefresh_token(rt);
				data.addRowList(row_id);
			}
		}
		cursor.close();
	}

	/**
	 * 查询未读消息数量
	 */
	protected int queryReadMsgSize(DataBaseHelper mHelper, int user_id) {
		// Counts this user's rows whose is_read is 0; the int id is passed as a string bind
		// argument.
		Cursor cursor = mHelper.getCursor(TABLE_MSG, null, BaseClient.user_id + " = ? AND " + is_read + " = ?", new String[] { user_id + "", "0" }, null, null, null);
		int size = cursor.getCount();
		cursor.close();
		return size;
	}

	/**
	 * 查询消息
	 */
	protected void queryReadMsg(DataBaseHelper mHelper, int user_id, MsgData mMsgData) {
		long last_time = 0;
		long tt;
		String co;
		int ir;
		MsgItem mii;
		// Gap of 5 * 60 = 300, in the same units as the stored message time.
		long ts = 5 * 60;
		String[] columns = { ROW_ID, time, content, is_read };
		Cursor cursor = mHelper.getCursor(TABLE_MSG, columns, BaseClient.user_id + " = ? ", new String[] { user_id + "" }, null, null, time + " " + ORDERBY_ASC);// 时间升序
		mMsgData.clearMsgList();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				tt = cursor.getLong(1);
				co = cursor.getString(2);
				ir = cursor.getInt(3);
				mii = new MsgItem();
				mii.setContent(co);
				mii.setTime(tt);
				mii.setIs_read(ir);
				mii.setType(1);
				// Adds a type-0 item carrying only the time ahead of a message that comes more
				// than 300 after the last header. Example: times 1000, 1200, 1400 give headers
				// before 1000 and 1400 only, since 1200 - 1000 = 200 and 1400 - 1000 = 400.
				if ((tt - last_time) > ts) {
					MsgItem mii2 = new MsgItem();
					mii2.setTime(tt);
					mii2.setType(0);
					mMsgData.addMsgList(mii2);
					last_time = tt;
				}
				mMsgData.addMsgList(mii);
			}
		}
		cursor.close();
	}

	/**
	 * 查询是否有邀请时间
	 */
	protected boolean queryIsInviteTime(DataBaseHelper mHelper, int user_id, int invite_user_id) {
		Cursor cursor = mHelper.getCursor(TABLE_INVITE_TIME, null, BaseClient.user_id + " = ? AND " + BaseClient.invite_user_id + " = ?", new String[] { user_id + "", invite_user_id + "" }, null, null, null);
		int size = cursor.getCount();
		cursor.close();
		return size > 0;
	}

	/**
	 * 查询邀请状态
	 */
	protected int queryIsInviteStatus(DataBaseHelper mHelper, int user_id, int invite_user_id, long current_time) {
		int num = 0;
		long ct;
		long rt;
		String[] columns = { cancel_time, refuse_time };
		Cursor cursor = mHelper.getCursor(TABLE_INVITE_TIME, columns, BaseClient.user_id + " = ? AND " + BaseClient.invite_user_id + " = ?", new String[] { user_id + "", invite_user_id + "" }, null, null, null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ct = cursor.getLong(0);
				rt = cursor.getLong(1);
				// Uses only the first matching row: a cancel less than 10 before current_time
				// gives 1, otherwise a refusal less than 120 before gives 2, else 0. Example:
				// current 1000, cancel 995, refuse 900 gives 1.
				if ((current_time - ct) < 10)
					num = 1;
				else if ((current_time - rt) < 2 * 60)
					num = 2;

				break;
			}
		}
		cursor.close();
		return num;

	}

}
