/*
 * Defines the schema of the local database and migrates older files to it: a new file gets all
 * four tables, while an upgrade applies, in ascending order, each step whose number is above the
 * old version. Every create uses IF NOT EXISTS, so a step that meets an existing table leaves it
 * as it is. Downgrades are accepted without any change.
 */
package org.i366.sql;

import static org.i366.sql.BaseClient.*;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteOpenDataBaseHelper extends SQLiteOpenHelper {
	public SQLiteOpenDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * create table
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createLogin(db);
		createUser(db);
		createMsg(db);
		createInviteTime(db);
	}

	/**
	 * update table
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Separate ifs rather than else-if make the steps cumulative: a file at version 16 runs
		// the 17, 18 and 19 steps in turn.
		if (oldVersion < 17)
			updateTo17(db);
		if (oldVersion < 18)
			updateTo18(db);
		if (oldVersion < 19)
			updateTo19(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * 创建登录表
	 */
	private void createLogin(SQLiteDatabase db) {
		// The time column is what queryLoginList orders by, newest first.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOGIN + " (" + //
				ROW_ID + " INTEGER PRIMARY KEY," + //
				user_id + " INTEGER," + //
				account + " VARCHAR," + //
				password + " VARCHAR," + //
				land_type + " INTEGER," + //
				token + " VARCHAR," + //
				openid + " VARCHAR," + //
				refresh_token + " VARCHAR," + //
				time + " INTEGER" + //
				")");
	}

	/**
	 * 创建用户表
	 */
	private void createUser(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_USER + " (" + //
				ROW_ID + " INTEGER PRIMARY KEY," + //
				user_id + " INTEGER," + //
				user_name + " VARCHAR," + //
				user_sex + " INTEGER," + //
				user_age + " INTEGER," + //
				user_pic + " VARCHAR" + //
				")");
	}

	/**
	 * 创建消息表
	 */
	private void createMsg(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MSG + " (" + //
				ROW_ID + " INTEGER PRIMARY KEY," + //
				user_id + " INTEGER," + //
				is_read + " INTEGER," + //
				content + " VARCHAR," + //
				time + " INTEGER" + //
				")");
	}

	/**
	 * 创建邀请时间表
	 */
	private void createInviteTime(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INVITE_TIME + " (" + //
				ROW_ID + " INTEGER PRIMARY KEY," + //
				user_id + " INTEGER," + //
				invite_user_id + " INTEGER," + //
				refuse_time + " INTEGER," + //
				cancel_time + " INTEGER" + //
				")");
	}

	/**
	 * Creates the first three tables for files older than 17; existing ones are left untouched.
	 */
	private void updateTo17(SQLiteDatabase db) {
		createLogin(db);
		createUser(db);
		createMsg(db);
	}

	private void updateTo18(SQLiteDatabase db) {
		addColumn(db, TABLE_LOGIN, new String[] { token, openid, refresh_token }, new String[] { "VARCHAR", "VARCHAR", "VARCHAR" });
	}

	private void updateTo19(SQLiteDatabase db) {
		createInviteTime(db);
	}

	/**
	 * Adds each column in its own statement inside one transaction; an SQLException, such as for a
	 * column that already exists, is swallowed so the remaining columns are still tried and the
	 * transaction still commits.
	 */
	private void addColumn(SQLiteDatabase db, String tableName, String[] columnName, String[] columnType) {
		db.beginTransaction();
		for (int i = 0; i < columnName.length; i++) {
			try {
				db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName[i] + " " + columnType[i] + ";");
			} catch (SQLException SE) {
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
