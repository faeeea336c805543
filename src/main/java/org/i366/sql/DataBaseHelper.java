/*
 * Wraps one SQLiteDatabase held in static fields and routes every query, insert, update, delete,
 * raw statement and transaction call through it under a single static lock. Callers must call
 * openSqlHelper before any data call and closeSqlHelper afterwards, because the data methods use
 * db directly and assume it is set and open. Since the fields are static, every instance shares
 * the same connection, including the one SQLiteHelper creates with new.
 */
package org.i366.sql;

import static org.i366.sql.BaseClient.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class DataBaseHelper {

	private static DataBaseHelper mDataBaseHelper;
	private static SQLiteOpenDataBaseHelper mDataBase;
	private static SQLiteDatabase db;
	private final static byte[] _writeLock = new byte[0];

	/**
	 * Lazily creates one instance on first call, without taking the lock.
	 */
	public static DataBaseHelper getInstance() {
		if (mDataBaseHelper == null)
			mDataBaseHelper = new DataBaseHelper();
		return mDataBaseHelper;
	}

	protected void openSqlHelper(Context mContext) {
		synchronized (_writeLock) {
			if (mDataBase == null)
				mDataBase = new SQLiteOpenDataBaseHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
			// Reopens when closeSqlHelper closed the previous connection, so open and close pairs
			// can repeat for each operation.
			if (db == null || !db.isOpen())
				db = mDataBase.getWritableDatabase();
		}
	}

	protected void closeSqlHelper() {
		synchronized (_writeLock) {
			db.close();
			mDataBase.close();
			// Clearing the helper makes the next openSqlHelper build a new one from the Context it
			// is given then.
			mDataBase = null;
		}
	}

	protected void beginTransaction() {
		synchronized (_writeLock) {
			db.beginTransaction();
		}
	}

	protected void endTransaction() {
		synchronized (_writeLock) {
			// Marks the transaction successful unconditionally before ending it, so the work done
			// since beginTransaction is committed.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	protected void execSQL(String sqlStr) {
		synchronized (_writeLock) {
			db.execSQL(sqlStr);
		}
	}

	protected Cursor getCursor(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		synchronized (_writeLock) {
			return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
		}
	}

	protected Cursor getCursor(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		synchronized (_writeLock) {
			return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
		}
	}

	protected Cursor getCursor(String sql) {
		synchronized (_writeLock) {
			return db.rawQuery(sql, null);
		}
	}

	protected long insert(String table, String nullColumnHack, ContentValues values) {
		synchronized (_writeLock) {
			return db.insert(table, nullColumnHack, values);
		}
	}

	protected int delete(String table, String whereClause, String[] whereArgs) {
		synchronized (_writeLock) {
			return db.delete(table, whereClause, whereArgs);
		}
	}

	protected int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		synchronized (_writeLock) {
			return db.update(table, values, whereClause, whereArgs);
		}
	}

	protected SQLiteStatement compileStatement(String sql) {
		synchronized (_writeLock) {
			return db.compileStatement(sql);
		}
	}
}
