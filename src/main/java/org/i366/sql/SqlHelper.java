/*
 * Wraps one process-wide SQLiteDatabase that every instance shares through static fields.
 * openSqlHelper raises the reference count Size and closeSqlHelper lowers it, closing the database
 * when the count reaches zero, so each open needs exactly one matching close. Writes, open, close
 * and the transaction bracket all take the static lock, but getCursor reads do not.
 * beginTransaction and endTransaction must be called on the same thread, because the lock stays
 * held between them.
 */
package org.i366.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.ReentrantLock;

class SqlHelper{
	/**
	 * The lock of open, close and every write. A transaction holds it from beginTransaction to
	 * endTransaction: another thread's write then waits for the lock, not for the database
	 * connection the transaction holds while it still needs the lock itself.
	 */
	private static final ReentrantLock _writeLock=new ReentrantLock();
	private static I366DataBase dataBase=null;
	private static SQLiteDatabase db=null;
	private Context mContext=null;
	private static int Size=0;
	/**
	 * Each constructor assigns a new helper to the shared static field, even while other instances
	 * have the database open.
	 */
	public SqlHelper(Context context){
		_writeLock.lock();
		try {
			dataBase=new I366DataBase(context,SQLiteStaticData.DATABASE_NAME, null, SQLiteStaticData.DATABASE_VERSION);
		} finally {
			_writeLock.unlock();
		}
		mContext=context;
	}
	protected void openSqlHelper(){
		_writeLock.lock();
		try {
			if(dataBase==null){
				dataBase=new I366DataBase(mContext,SQLiteStaticData.DATABASE_NAME, null, SQLiteStaticData.DATABASE_VERSION);
			}
			// The connection is reopened when it is null or has been closed, for example after the
			// count last dropped to zero.
			if(db==null){
				db=dataBase.getWritableDatabase();
			} else {if(!db.isOpen()){
					db=dataBase.getWritableDatabase();
				}
			}
			Size++;
		} finally {
			_writeLock.unlock();
		}
	}
	protected void closeSqlHelper(){
		_writeLock.lock();
		try {
			Size--;
			// dataBase is cleared so the next open builds a new helper. db keeps its closed
			// reference, and the isOpen check in openSqlHelper replaces it.
			if(Size<=0){
				db.close();
				dataBase.close();
				dataBase=null;
			}
		} finally {
			_writeLock.unlock();
		}
	}
	
	
	protected void beginTransaction(){
		_writeLock.lock();
		// The lock is released only in endTransaction. Because it is reentrant, the same thread
		// can still write inside the transaction without deadlocking.
		db.beginTransaction();   ///手动设置开始事务
	}
	protected void endTransaction(){
		try {
	        // Every bracket is marked successful, so all writes since beginTransaction are
	        // committed. If either call throws, the finally block still releases the lock.
	        db.setTransactionSuccessful();   //设置事务结束，这个设置事务的成功结束但是并不是结束事务
	        db.endTransaction();   ///真正的结束事务  如果这个方法的前面不调用    setTransactionSuccessful 因为不成功回滚插入的数据
		} finally {
			_writeLock.unlock();
		}
	}
	protected void execSQL(String sqlStr){
		_writeLock.lock();
		try {
			db.execSQL(sqlStr);
		} finally {
			_writeLock.unlock();
		}
	}
	/**
	 * Reads take no lock, and db must already be set by openSqlHelper or this call throws
	 * NullPointerException.
	 */
	protected Cursor getCursor(String table, String[] columns, String selection,String[] selectionArgs, String groupBy, String having,String orderBy){
		return db.query(table, columns, selection, selectionArgs, groupBy, 
                having, orderBy);
	}
	protected Cursor getCursor(String sql){
		return db.rawQuery(sql,null);
	}
	/**
	 * SQLiteDatabase.insert returns -1 on failure.
	 */
	protected long insert(String table, String nullColumnHack, ContentValues values){
		long s=0;
		_writeLock.lock();
		try {
			s=db.insert(table, nullColumnHack, values);
		} finally {
			_writeLock.unlock();
		}
		return s;
	}
	protected int delete(String table, String whereClause, String[] whereArgs){
		_writeLock.lock();
		try {
			return db.delete(table, whereClause, whereArgs);
		} finally {
			_writeLock.unlock();
		}
	}
	protected int update(String table, ContentValues values, String whereClause, String[] whereArgs){
		_writeLock.lock();
		try {
			return db.update(table, values, whereClause, whereArgs);
		} finally {
			_writeLock.unlock();
		}
	}
}
