/*
 * Creates and upgrades the SQLite table of app records, whose column names are held as string
 * constants and fields. SQLiteOpenHelper calls onCreate on a new database and onUpgrade when the
 * stored version is lower than the one passed to the constructor. A database below version 2 gets
 * the iType column added, and downgrades change nothing.
 */
package com.callatra.appcenterjni;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppSQLiteHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "App.db";
    public static final String TB_NAME = "appinfor";
    public static final String ID = "_id";
    public static final int VERSION_CODE = 2;

    public final String iType = "iType";
    public final String appid = "appid";
    public final String title = "title";
    public final String desc = "desc";
    public final String version_str = "version_str";
    public final String package_name = "package_name";
    public final String url = "url";
    public final String pic_name = "pic_name";
    public final String file_name = "file_name";
    public final String size = "size";
    public final String version_num = "version_num";
    public final String language = "language";
    public final String sort = "sort";
    public final String updatetime = "updatetime";

    public AppSQLiteHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new database gets every column, iType included, so onUpgrade has nothing to add for
        // it; IF NOT EXISTS keeps a repeated call from failing.
        String sql ="CREATE TABLE IF NOT EXISTS "+TB_NAME+" ("+ID+" INTEGER PRIMARY KEY,"+appid+" INTEGER,"+title+" VARCHAR,"+desc+" VARCHAR,"+version_str+" VARCHAR,"+package_name+" VARCHAR,"+url+" VARCHAR,"+pic_name+" VARCHAR,"+file_name+" VARCHAR,"+size+" INTEGER,"+version_num+" INTEGER,"+language+" INTEGER,"+sort+" INTEGER,"+iType+" INTEGER,"+updatetime+" INTEGER)";
		db.execSQL(sql);///创建表格
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: a version 1 database opened as version 2 gets an iType INTEGER column; at
        // version 2 or above nothing runs.
        if(oldVersion<2){
        	addColumn(db, TB_NAME, new String[]{iType}, new String[]{"INTEGER"});
        }
    }
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
    /**
     * 添加其他列
     */
    private void addColumn(SQLiteDatabase db, String tableName, String[] columnName, String[] columnType) {
    	// All ALTERs share one transaction, and each index of columnName needs a matching
    	// columnType entry.
    	db.beginTransaction();
    	for(int i=0, length=columnName.length ; i<length ; i++)
			try {
				// A failing ALTER, such as one for a column that already exists, is caught and
				// skipped, so the remaining columns are still tried and the transaction is still
				// committed.
				db.execSQL("ALTER TABLE "+tableName+" ADD COLUMN "+columnName[i]+" "+columnType[i]+";");
			} catch (SQLException e) {}
    	db.setTransactionSuccessful();
    	db.endTransaction();
	}
}
