/*
 * Exposes the app's database operations as one facade: each public method takes the static lock,
 * opens the shared connection with the given Context, delegates to the query, insert, update or
 * delete helper, then closes the connection before returning. No connection stays open between
 * operations, and the lock keeps these open, work and close sequences from overlapping across
 * threads. Composite writes such as saving a login or an invite time run several helper steps
 * inside one locked section.
 */
package org.i366.sql;

import android.content.Context;

import com.i366.com.login.LoginData;
import com.i366.com.login.LoginItem;
import com.i366.com.msg.MsgData;
import com.i366.com.msg.MsgItem;

public class SQLiteHelper {

	private DataBaseHelper mHelper = null;
	private QuerySQLite mQuery = null;
	private UpDateSQLite mUpDate = null;
	private InsertSQLite mInsert = null;
	private DeleteSQLite mDelete = null;

	private SQLiteHelper() {
		mHelper = new DataBaseHelper();
		mQuery = new QuerySQLite();
		mUpDate = new UpDateSQLite();
		mInsert = new InsertSQLite();
		mDelete = new DeleteSQLite();
	}

	private static SQLiteHelper mSqLiteHelper;
	private final static byte[] _writeLock = new byte[0];

	public static SQLiteHelper getIntent() {
		if (mSqLiteHelper == null)
			mSqLiteHelper = new SQLiteHelper();
		return mSqLiteHelper;
	}

	/**
	 * 查询登录列表
	 */
	public void queryLoginList(Context mContext, LoginData data) {
		synchronized (_writeLock) {
			mHelper.openSqlHelper(mContext);
			mQuery.queryLoginList(mHelper, data);
			// Closing here works because queryLoginList has already copied the rows into data and
			// closed its cursor.
			mHelper.closeSqlHelper();
		}
	}

	/**
	 * 更新登录密码
	 */
	public void updateLoginPassword(Context mContext, LoginItem item) {
		synchronized (_writeLock) {
			mHelper.openSqlHelper(mContext);
			mUpDate.updateLoginPassword(mHelper, item);
			mHelper.closeSqlHelper();
		}
	}

	/**
	 * 插入登录信息
	 */
	public boolean insertLoginInfo(Context mContext, LoginItem item) {
		synchronized (_writeLock) {
			mHelper.openSqlHelper(mContext);
			// Deleting the account's rows first keeps at most one saved login per account through
			// this path, so saving replaces instead of duplicating.
			mDelete.deleteLoginInfo(mHelper, item);
			boolean iii = mInsert.insertLoginItem(mHelper, item);
			mHelper.closeSqlHelper();
			return iii;
		}
	}

	/**
	 * 插入一条消息
	 */
	public void insertMsg(Context mContext, int user_id, MsgItem item) {
		synchronized (_writeLock) {
			mHelper.openSqlHelper(mContext);
			mInsert.insertMsg(mHelper, user_id, item);
			mHelper.closeSqlHelper();
		}

	}

	/**
	 * 查询未读消息数量
	 */
	public int queryReadMsgSize(Context mContext, int user_id) {
		synchronized (_writeLock) {
			mHelper.openSqlHelper(mContext);
			int size = mQuery.queryReadMsgSize(mHelper, user_id);
			mHelper.closeSqlHelper();
			return size;
		}
	}
	
	/**
	 * 查询消息
	 */
	public void queryReadMsg(Context mContext, int user_id, MsgData mMsgData) {
		synchronized (_writeLock) {
			mHelper.openSqlHelper(mContext);
			mQuery.queryReadMsg(mHelper, user_id,mMsgData);
			mHelper.closeSqlHelper();
		}
	}
	
	/**
	 * 更新已读消息
	 */
	public void updateReadMsg(Context mContext, int user_id) {
		synchronized (_writeLock) {
			mHelper.openSqlHelper(mContext);
			mUpDate.updateReadMsg(mHelper, user_id);
			mHelper.closeSqlHelper();
		}
	}

	/**
	 * 插入取消邀请时间
	 */
	public void insertInviteCancelTime(Context mContext, int user_id, int invite_user_id, long cancel_time) {
		synchronized (_writeLock) {
			mHelper.openSqlHelper(mContext);
			// Update when the (user_id, invite_user_id) pair already has a row, otherwise insert
			// one, so a pair holds a single row carrying both times.
			if (mQuery.queryIsInviteTime(mHelper, user_id, invite_user_id))
				mUpDate.updateInviteCancelTime(mHelper, user_id, invite_user_id, cancel_time);
			else
				mInsert.insertInviteCancelTime(mHelper, user_id, invite_user_id, cancel_time);
			mHelper.closeSqlHelper();
		}
	}

	/**
	 * 插入用户拒绝时间
	 */
	public void insertInviteRefuseTime(Context mContext, int user_id, int invite_user_id, long refuse_time) {
		synchronized (_writeLock) {
			mHelper.openSqlHelper(mContext);
			// Same check as above for refuse_time, so a refusal keeps any cancel time already
			// stored for the pair.
			if (mQuery.queryIsInviteTime(mHelper, user_id, invite_user_id))
				mUpDate.updateInviteRefuseTime(mHelper, user_id, invite_user_id, refuse_time);
			else
				mInsert.insertInviteRefuseTime(mHelper, user_id, invite_user_id, refuse_time);
			mHelper.closeSqlHelper();
		}
	}

	/**
	 * 查询邀请状态
	 */
	public int queryIsInviteStatus(Context mContext, int user_id, int invite_user_id, long current_time) {
		synchronized (_writeLock) {
			mHelper.openSqlHelper(mContext);
			int num = mQuery.queryIsInviteStatus(mHelper, user_id, invite_user_id, current_time);
			mHelper.closeSqlHelper();
			return num;
		}
	}

}
