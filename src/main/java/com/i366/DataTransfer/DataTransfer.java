/*
 * Moves data out of two older SQLite database files into the store behind SqlData, then deletes
 * each old file so a later run finds nothing to move.
 */
package com.i366.DataTransfer;

import android.content.Context;
import android.os.Handler;

import java.io.File;

import org.i366.sql.SqlData;

public class DataTransfer {

	private SqlData sqlData;
	
	public DataTransfer(Context mContext, final Handler handler) {
		sqlData = new SqlData(mContext);
		
		// Land data moves at once on the calling thread; message data is posted to the handler and
		// runs later on that handler's thread.
		transferLandDataToNewSqlite();
        handler.post(new Runnable() {
            public void run() {
            	transferMsgDataToNewSqlite();
            }
        });
	}
	
	private void transferMsgDataToNewSqlite(){
		String dbFilePath = "/data/data/com.i366.com/databases/information.db";
		File file = new File(dbFilePath);
		if (file.exists()){
			sqlData.transferClass.transferMsgData(dbFilePath);
			file.delete();
		}
	}
	
	private void transferLandDataToNewSqlite(){
		String dbFilePath = "/data/data/com.i366.com/databases/MySQL.db";
		File file = new File(dbFilePath);
		if (file.exists()){
			sqlData.transferClass.transferLandData(dbFilePath);
			file.delete();
		}
	}
}
