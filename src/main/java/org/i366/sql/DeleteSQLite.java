/*
 * Removes every saved login row whose account equals the item's account; SQLiteHelper calls it
 * right before re-inserting that login.
 */
package org.i366.sql;

import static org.i366.sql.BaseClient.*;

import com.i366.com.login.LoginItem;

public class DeleteSQLite {
	/**
	 * 删除登录信息
	 */
	protected void deleteLoginInfo(DataBaseHelper mHelper, LoginItem item) {
		mHelper.delete(TABLE_LOGIN, account + " = ? ", new String[] { item.getAccount() });
	}
}
