/*
 * Prepares the app's folders on external storage. A background thread deletes two leftover folders
 * while the constructor creates the common, helper, picture temp, picture download and temp
 * folders. It makes the per-user friend, own-image and audio subfolders only when the user ID is
 * positive.
 */
package org.i366.filedata;

import android.os.Environment;

import java.io.File;

import org.i366.data.I366_Data;
import org.i366.data.V_C_Client;
import org.i366.logic.FileManage;

public class CreateInitFileFolder {
	
	public CreateInitFileFolder(final I366_Data IData){
		

		//删除残留的文件夹, 在新的线程里跑
		new Thread(new Runnable(){
			public void run() {
				FileManage fm = new FileManage();
				
				//删除 i366 文件夹
				File file = new File(Environment.getExternalStorageDirectory() + "/i366/");
				if(file.exists())
					fm.deleteFile(file);
				
				//删除 yuyou 文件夹
				file = new File(Environment.getExternalStorageDirectory() + "/yuyou/");
				if(file.exists())
					fm.deleteFile(file);
			}
		}).start();
		
		
		File file = new File(IData.getCommonFileFolder());
		if (!file.exists()) {
			file.mkdirs();
		}
		
		file = new File(IData.getHelperFileFolder());
		if (!file.exists()) {
			file.mkdirs();
		}
		
		file = new File(V_C_Client.I366_FILE_PIC_TEMP_FILE);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		file = new File(V_C_Client.I366_FILE_PIC_TEMP_FILE_DOWN);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		file = new File(IData.getTempFileFolder());
		if (!file.exists()) {
			file.mkdirs();
		}
		
		// If there is no positive user ID, no per-user folders are made.
		if(IData.myData.getiUserID() > 0){
			file = new File(V_C_Client.I366_FILE_USER_FILE + IData.myData.getiUserID());
			if(!file.exists()){
				file.mkdirs();
			}
			//朋友圈
			File friendFil = new File(file.getPath() + "/friend/img/");
			if(!friendFil.exists()){
				friendFil.mkdirs();
			}
			
			//用户自己图
			File meFil = new File(file.getPath() + "/myself/img/");
			if(!meFil.exists()){
				meFil.mkdirs();
			}
			
			//用户音频
			File audioFil = new File(file.getPath() + "/myself/audio/");
			if(!audioFil.exists()){
				audioFil.mkdirs();
			}
			
		}
	}
}
