/*
 * Uploads a set of local files together with a user id as one multipart HTTP POST on a background
 * AsyncTask. It reports start, byte progress and a parsed result through PostInterface. onStartUp
 * stores the paths, user id and callback in outer fields that the task reads, then starts the
 * task. doInBackground builds the multipart entity, records its length in totalSize, and posts it;
 * the entity's counting stream publishes the cumulative bytes written. onPostExecute parses the
 * JSON reply and maps each file's name to a download address.
 */
package com.i366.com.hotline.data;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.i366.data.NetworkData;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UpFileLogic {

	public static final String USERID = "userId";

	public static final String RESULT = "result";

	private String[] path;
	private int UserId;
	/**
	 * Set to the entity's content length just before sending, so every progress callback has the
	 * full request size to compare against.
	 */
	private long totalSize;
	private PostInterface mPostInterface;

	/**
	 * Each call overwrites the path, user id and callback fields that a task already running also
	 * reads. AsyncTask.execute must be called from the UI thread.
	 */
	public void onStartUp(int userId, PostInterface mUpPostInterface, String[] path) {
		this.mPostInterface = mUpPostInterface;
		this.path = path;
		this.UserId = userId;
		new UpAsyncTask().execute();
	}

	class UpAsyncTask extends AsyncTask<Void, Integer, String> {

		private CustomMultipartEntity mEntity = new CustomMultipartEntity();

		public UpAsyncTask() {
		}

		@Override
		protected String doInBackground(Void... params) {

			String result = null;
			// This runs on the worker thread, unlike the progress and result callbacks, which
			// AsyncTask delivers on the UI thread.
			if (mPostInterface != null) {
				mPostInterface.onStartInterface();
			}

			// With no paths or no configured upload address, no request is made and result stays
			// null.
			if (path == null || path.length == 0){
				return result;
			}

			if (TextUtils.isEmpty(NetworkData.nginx_server_upload_addr)){
				return result;
			}
			HttpPost httppost = new HttpPost(NetworkData.nginx_server_upload_addr);
			try {
				mEntity.addPart(USERID, new StringBody(UserId + ""));
				// Part names are 1-based. For example, three paths give file1 and file2 as JPEG
				// images and file3 as the MPEG-4 video.
				for (int i = 0; i < path.length; i++) {
					File file = new File(path[i]);
					// A single missing file aborts the whole upload with a null result, even when
					// earlier parts were already added.
					if (!file.exists()){
						return result;
					}
					// the last file is the video, the ones before it are images
					if (i < path.length - 1) {
						mEntity.addPart("file" + (i + 1), new FileBody(file, "image/jpeg"));
					} else {
						mEntity.addPart("file" + (i + 1), new FileBody(file, "video/mpeg4"));
					}
				}
				HttpClient client = new DefaultHttpClient();
				// The length is read before execute so progress has a denominator;
				// publishProgress(0) reports the start at zero bytes.
				totalSize = mEntity.getContentLength();
				publishProgress(0);
				httppost.setEntity(mEntity);
				try {
					HttpResponse response = client.execute(httppost);
					result = EntityUtils.toString(response.getEntity());
				} finally {
					// Shutting down in finally releases the connection whether execute returns or
					// throws.
					client.getConnectionManager().shutdown();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			if (mPostInterface != null) {
				// progress[0] is the running byte count, not a percentage.
				mPostInterface.onProgressInterface(progress[0], totalSize);
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// r stays empty unless the reply carries a result, so isSend is false on any parse
			// failure or a null result.
			String r = "";
			String [] result_path = new String[path.length];
			try {
				JSONTokener jsonParser = new JSONTokener(result);
				JSONObject person = (JSONObject) jsonParser.nextValue();
				// Both keys must be present and non-null before anything is read from the reply.
				if (!person.isNull(RESULT) && !person.isNull(USERID)) {
					r = person.getString(RESULT);
					int userid = Integer.valueOf(person.getString(USERID));
					// For example, for path /s/a.jpg and reply
					// {"result":"true","userId":"5","a.jpg":"x/a.jpg"} with UserId 5,
					// result_path[0] becomes the download address followed by "x/a.jpg".
					if (r.equals("true") && userid == UserId) {
						for (int i = 0; i < path.length; i++) {
							File file = new File(path[i]);
							// Reply keys are matched on the file name only, not the full path;
							// unnamed files leave their slot null.
							if (!person.isNull(file.getName())) {
								result_path [i] = NetworkData.nginx_server_download_addr + person.getString(file.getName());
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mPostInterface != null) {
				// isSend depends only on the result text. A reply of "true" with a different user
				// id reports true with every path null.
				mPostInterface.onResultInterface(r.equals("true"),result_path);
			}
		}

		class CustomMultipartEntity extends MultipartEntity {

			public CustomMultipartEntity() {
				super();
			}

			@Override
			public void writeTo(OutputStream outstream) throws IOException {
				// Every byte the entity writes goes through the counting wrapper.
				super.writeTo(new CountingOutputStream(outstream));
			}
		}

		class CountingOutputStream extends FilterOutputStream {

			private long transferred = 0;

			public CountingOutputStream(OutputStream out) {
				super(out);
			}

			@Override
			public void write(int oneByte) throws IOException {
				super.write(oneByte);
			}

			/**
			 * Only array writes are counted; the cumulative total is cast to int before it is
			 * published.
			 */
			@Override
			public void write(byte[] buffer, int offset, int length) throws IOException {
				super.write(buffer, offset, length);
				transferred += length;
				publishProgress((int) transferred);
			}
		}

	}

	/**
	 * onStartInterface runs on the worker thread; progress and result arrive on the UI thread.
	 */
	public interface PostInterface {

		void onStartInterface();

		void onProgressInterface(int transferredBytes, long totalSize);

		void onResultInterface(boolean isSend, String [] result_path);
	}
}
