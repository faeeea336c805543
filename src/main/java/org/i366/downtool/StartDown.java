/*
 * Starts an HTTP download on a background DownLoadThread that can resume. prepareDown checks the
 * URL, the path and the expected length, then creates the file and its folders if they are
 * missing, or takes the existing file's length as the start offset. goDown stops any thread this
 * instance already started and launches a new one. Progress, errors and completion go to the
 * IDownLoad given to the constructor.
 */
package org.i366.downtool;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class StartDown {
	private DownLoadThread downThread;
	private IDownLoad iDownLoad;
	
	public final static int Success_Go_Down = 0;
	public final static int Error_Url_Or_Path_Null = 1;
	public final static int Error_Url = 2;
	public final static int Error_File_Opreate = 3;
	public final static int Error_File_Exist = 4;
	
	private boolean isStarted = false;
	
	public StartDown(IDownLoad iDown){
		iDownLoad = iDown;
		
	}
	
	public void stopDown(){
		if(downThread != null){
			downThread.stopDown();
		}
		downThread = null;
		isStarted = false;
	}
	
	//先取文件大小再开始下载
	public int prepareDown(int iType,String url, String filePath){
		// downFileLength returns 0 when the request fails, and the overload below then answers
		// Error_Url.
		return prepareDown(iType,url,filePath,downFileLength(url));
	}

	//开始下载
	public int prepareDown(int iType,String url, String filePath, int downLength) {
		
		if(TextUtils.isEmpty(url) || (TextUtils.isEmpty(filePath))){
			return Error_Url_Or_Path_Null;
		}
		
		
		// Lengths are rejected when they are zero or negative, for example the -1 that
		// getContentLength gives when the size is unknown, and also above 2,000,000,000.
		if(downLength > 2000000000 || (downLength <= 0)){
			return Error_Url;
		}
		
		int haveLen = 0;
		File file = new File(filePath);
		if(!file.exists()){
			haveLen = 0;
			try {
				String fileFolder = file.getParent();
				if(fileFolder != null){
					File fileFolederFile = new File(fileFolder);
					if(!fileFolederFile.exists()){
						fileFolederFile.mkdirs();
					}
				}
				file.createNewFile();
				
				// 开始下载
				goDown(haveLen, downLength, url, filePath,iType);
				return Success_Go_Down;
			} catch (IOException e) {
				return Error_File_Opreate;
			}

		}else{
			// For example, 300 bytes on disk of a 1000-byte download starts the thread at 300. A
			// file that already has 1000 bytes or more returns Error_File_Exist.
			haveLen = (int) file.length();
			if(haveLen < downLength){
				// 开始下载
				goDown(haveLen, downLength, url, filePath,iType);
				return Success_Go_Down;
				
			}else{
				return Error_File_Exist;
			}
		}
	}
	
	
	private void goDown(int from, int end, String url, String path,int iType){
		// Stops the earlier thread first, so one instance runs at most one download at a time.
		if(isStarted){
			stopDown();
		}
		isStarted = true;
		downThread = new DownLoadThread();
		downThread.setDownParams(iType,from, end, url, path, iDownLoad);
		downThread.start();
		
	}

	//下载文件大小
	public int downFileLength(String downUrl) {
		int length = 0;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(downUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.connect();
			// Only status 200 gives a length; any other code leaves 0.
			if (conn.getResponseCode() == 200) {
				length = conn.getContentLength();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return length;
	}
}
