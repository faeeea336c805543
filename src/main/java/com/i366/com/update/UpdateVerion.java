/*
 * Downloads an update package from a URL into one fixed file in a temp folder, with progress shown
 * in UpdateDialog. onUpdate opens the dialog and starts an UpdateDown task, whose background
 * thread runs downLoad. Percentages and the final path come back through onProgressUpdate and
 * onDownLoad to the dialog and to an optional UpdateListener. A cancel from the dialog sets the
 * task's stop flag, which downLoad checks between reads, then cancels the task and closes the
 * dialog. mUpdateDown holds only the latest task, so onUpdate must run before any cancel arrives.
 */
package com.i366.com.update;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.i366.logic.FileLogic;

public class UpdateVerion {
	private UpdateListener listener;
	/**
	 * Every download overwrites this same file name in the temp folder.
	 */
	private final String FILE_NAME_STRING = "Update.apk";
	private UpdateDialog mUpdateDialog;
	private UpdateDown mUpdateDown;
	
	public UpdateVerion(Context mContext){
		mUpdateDialog = new UpdateDialog(mContext,new UpdateLisatner());
	}
	public void onUpdate(String url){
		mUpdateDialog.showDialog("");
		mUpdateDown = new UpdateDown(this);
		mUpdateDown.execute(url);
		
	}
	
	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * result is the file path on success and "" otherwise, and the listener gets it either way.
	 * After a stop, the cancel listener has already closed the dialog.
	 */
	protected void onDownLoad(boolean isStop,String result){		
		if(listener != null){
			listener.onUpdateResult(result);
		}
		
		if(!isStop){
			mUpdateDialog.cancelDialog();
		}
		
	}

	protected void onProgressUpdate(int values) {
		mUpdateDialog.onShowProgress(values);
		if(listener!=null){
			listener.onProgressUpdate(values);
		}


	}
	protected String downLoad(UpdateDown mUpdateDown,String url){
		// Publishing 0 first resets the dialog before the connection is opened.
		mUpdateDown.onPublishProgress(0);
		HttpClient httpclient = new DefaultHttpClient();
		InputStream inputStream = null;
		FileOutputStream fileout = null;
		try {
		  HttpGet httpget = new HttpGet(url); 
		  HttpResponse httpresponse = httpclient.execute(httpget);
		  HttpEntity httpentity = httpresponse.getEntity();
		  // The length is negative when the server does not send it. In that case no percentages
		  // are published.
		  long len = httpentity.getContentLength();
		  inputStream = httpentity.getContent();
		  if(inputStream != null){
		   File folder = new File(FileLogic.PIC_TEMP_FILE);
		   if(!folder.exists()){
			   folder.mkdirs();
		   }
		   File file = new File(folder, FILE_NAME_STRING);
		   fileout = new FileOutputStream(file);
			//数据缓冲区
			byte[] bt = new byte[1024 * 5];
			int ch = -1;
			int count = 0;
			//读取网络返回的数据
			while ((ch = inputStream.read(bt)) != -1) {
				// The stop check comes after the read, so the chunk just read is dropped rather
				// than written.
				if(mUpdateDown.isStop()){
					break;
				}
				//将数据写入到文件
				fileout.write(bt, 0, ch);
				//计算当前总共下载了多少
				count += ch;
				if(len>0){
					//获取百分比,并将百分比传出
					float num = (float) count / (float) len;
					int resultPercent = (int) (num * 100);
					mUpdateDown.onPublishProgress(resultPercent);
				}
				
				
			}
			fileout.flush();
			if (fileout != null) {
				fileout.close();
			}
			inputStream.close();
			// When the length is unknown, any read that finishes without a stop counts as success.
			// When it is known, the byte count must match it exactly, so a short body returns "".
			if(!mUpdateDown.isStop()){
				  if(len<=0){
					  return file.getPath();
				  }else{
					  if(count == len){
						  return file.getPath();
					  }
				  }
			}
	
		 }
	
		} catch (ClientProtocolException e) {
		  e.printStackTrace();
		} catch (IOException e) {
		  e.printStackTrace();
		} catch (Exception e) {
		  e.printStackTrace();
		} finally {
		  // The streams may already be closed above. Closing them again here covers the exception
		  // paths, and close errors are ignored.
		  try { if (fileout != null) fileout.close(); } catch (IOException e) { }
		  try { if (inputStream != null) inputStream.close(); } catch (IOException e) { }
		  httpclient.getConnectionManager().shutdown();
		}
		// "" stands for failure, a stop, or a size mismatch.
		return "";
	
		
	}
	public interface UpdateListener{
		public void onUpdateResult(String result);
		public void onProgressUpdate(int progress);
	}
	private class UpdateLisatner implements UpdateDialog.OnCancelListener {

		@Override
		public void onCancelListener(String tag) {
			// The flag is set first so the read loop exits at its next check. cancel(true) may
			// also interrupt the thread.
			mUpdateDown.setStop(true);
			mUpdateDown.cancel(true);
			mUpdateDialog.cancelDialog();
		}
		
	}
}
