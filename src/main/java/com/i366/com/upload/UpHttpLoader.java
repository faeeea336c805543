/*
 * Uploads a batch of files, together with the user id, in one multipart HTTP POST to the
 * configured upload address. Start, byte progress and the result are reported to an
 * OnHttpPostListener. onStartUp stores the user, listener and list on the singleton and launches
 * an UpAsyncTask. The task builds the multipart body, counts bytes as they are written and parses
 * the JSON reply. On success, each LoadItem's upload name becomes the download address plus the
 * server's name for that file. Because the listener, list and user id live on the shared
 * singleton, starting a second upload before the first finishes replaces them for both.
 */
package com.i366.com.upload;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.i366.net.NetworkData;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UpHttpLoader {
	public static final String USERID = "userId";//用户ID KEY
	public static final String RESULT = "result";//Result KEY
	public static final String IMAGE_TYPE = "image/jpeg";//图片格式
	public static final String VIDEO_TYPE = "video/mpeg4";//视频
	private OnHttpPostListener mPostInterface;
	private long totalSize;
	private static UpHttpLoader mLoader;
	/**
	 * Compared with the userId in the reply before any upload names are filled in.
	 */
	private int UserId;
	private ArrayList<LoadItem> mLoadList;
	private UpHttpLoader(){
	
	}
	
	public static UpHttpLoader getInstance(){
		if(mLoader == null){
			mLoader = new UpHttpLoader();
		}
		return mLoader;
	}
	
	/**
	 * This same list is updated after the reply and passed back in onHttpResult.
	 */
	public void onStartUp(int UserId,OnHttpPostListener mPostInterface,ArrayList<LoadItem> mLoadList){
		this.mPostInterface = mPostInterface;
		this.mLoadList = mLoadList;
		this.UserId = UserId;
		new UpAsyncTask().execute();
	}
	
	public interface OnHttpPostListener{
		public void onHttpStart();
		public void onHttpProgress(int count,long totalSize);
		public void onHttpResult(boolean isSuccess,ArrayList<LoadItem> mList);
	}
	
	class UpAsyncTask extends AsyncTask<Void, Integer, String>{
		private CustomMultipartEntity mEntity;

		public UpAsyncTask(){
			mEntity = new CustomMultipartEntity();
		}
		@Override
		protected String doInBackground(Void... params) {
			if(mPostInterface!= null){
				// onHttpStart runs on the background thread, not the UI thread.
				mPostInterface.onHttpStart();
			}
			// An empty list, an empty upload address or a missing file returns null. Parsing null
			// in onPostExecute then throws, is caught, and failure is reported.
			if(mLoadList == null || mLoadList.size()==0){
				return null;
			}
			if(TextUtils.isEmpty(NetworkData.nginx_server_upload_addr)){
				return null;
			}
			HttpPost post = new HttpPost(NetworkData.nginx_server_upload_addr);
			String result = null;
		
			
			try {
				mEntity.addPart(USERID, new StringBody(new StringBuilder().append(UserId).toString()));
				for(int i=0;i<mLoadList.size();i++){
					LoadItem item = mLoadList.get(i);
					File mFile = new File(item.getFile_path());
					if(!mFile.exists()){
						return null;
					}
					// Parts are named file1, file2 and so on, in list order.
					mEntity.addPart("file"+(i+1), new FileBody(mFile,item.getMime_type()));
				}
				HttpClient client = new DefaultHttpClient();			
				// The total body size, taken before sending, is what listeners divide progress by.
				totalSize = mEntity.getContentLength();
				publishProgress(0);
				post.setEntity(mEntity);
				try {
					HttpResponse response = client.execute(post);
					result = EntityUtils.toString(response.getEntity());
				} finally {
					// The connection manager is shut down whether or not execute throws.
					client.getConnectionManager().shutdown();
				}
				return result;
				
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
			return result;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if(mPostInterface!=null){
				mPostInterface.onHttpProgress(values[0], totalSize);
			}
		}
		@Override
		protected void onPostExecute(String json) {
			super.onPostExecute(json);
			boolean isSuccess = false;
			String result = "";
			try {
				JSONTokener jsonParser = new JSONTokener(json);
				// 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
				JSONObject person = (JSONObject) jsonParser.nextValue();
				// Both keys must be present. The id is parsed as an integer, so "123" matches
				// UserId 123, and a non-numeric id throws into the catch.
				if(!person.isNull(RESULT)&&!person.isNull(USERID)){
					 result = person.getString(RESULT);
					 int userId = Integer.valueOf(person.getString(USERID));
					 if(result.equals("true")&&userId == UserId){
						 for(int i=0;i<mLoadList.size();i++){
							 LoadItem item = mLoadList.get(i);
							 File mFile = new File(item.getFile_path());
							 // The server keys each name by the local file's name, so path
							 // /sd/a.jpg looks up "a.jpg". An item with no matching key keeps its
							 // previous up_name.
							 if(!person.isNull(mFile.getName())){
								 item.setUp_name(new StringBuilder().append(NetworkData.nginx_server_download_addr).append(person.getString(mFile.getName())).toString());
							 }
						 }
				
					 }
				}
				
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if(mPostInterface!= null){
				// Success depends on result alone. The userId check above only controls whether
				// the up_names are filled.
				if(result.equals("true")){
					isSuccess = true;
				}
				mPostInterface.onHttpResult(isSuccess,mLoadList);
			}			
		}
		class CustomMultipartEntity extends MultipartEntity{
			/**
			 * 复写功能.
			 */
			@Override
			public void writeTo(OutputStream outstream) throws IOException {
				// Wrapping the stream sends every write to the connection through the byte
				// counter.
				super.writeTo(new CountingOutputStream(outstream));
			}
		}
		class CountingOutputStream extends FilterOutputStream{  
			private long transferred;
			public CountingOutputStream(OutputStream out) {
				super(out);
				transferred = 0;
			}
			/** Write bytes. */  
			public void write(byte[] buffer, int offset, int length) throws IOException {
				super.write(buffer, offset, length);
				transferred += length;
				// Publishes the running byte total, not a percentage. Listeners divide it by
				// totalSize, so 51200 of 204800 is a quarter.
				publishProgress((int)(transferred ));
			}

			/**
			 * FilterOutputStream's bulk write forwards each byte through write(int), so counting
			 * here as well would double the total.
			 */
			public void write(int oneByte) throws IOException {  
				super.write(oneByte);  
			}  
		}
		

	}
}
