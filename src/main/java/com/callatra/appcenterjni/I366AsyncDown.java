/*
 * AsyncTask that downloads one app's APK with an HTTP GET into downPath under the item's file
 * name, publishing progress in percent. The background result is "true" on success and "" on
 * failure. onPostExecute deletes the partial file on failure; on success it sets the status to 1
 * and calls ReportDownload. In both cases it then posts onReturn through the handler and removes
 * the app from the info object's download map. cancel(true) interrupts the thread, which stops the
 * read loop at its next sleep.
 */
package com.callatra.appcenterjni;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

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

/**
 * 下载线程
 */
public class I366AsyncDown extends AsyncTask<String, Integer, String> {

    private I366AppInfoItem data;
    private Handler handler;
    private I366AppDownLoadInterface i366AppDownLoadInterface;
    private I366AppCeneterInfo i366AppCeneterInfo;
    private I366AppInterface i366AppInterface;

    public I366AsyncDown(I366AppCeneterInfo i366AppCeneterInfo, I366AppInfoItem data, Handler handler, I366AppDownLoadInterface i366AppDownLoadInterface, I366AppInterface i366AppInterface) {
        this.data = data;
        this.handler = handler;
        this.i366AppDownLoadInterface = i366AppDownLoadInterface;
        this.i366AppCeneterInfo = i366AppCeneterInfo;
        this.i366AppInterface = i366AppInterface;

    }

    @Override
    protected String doInBackground(String... params) {
        // The first execute argument is the URL. The file name comes from the item.
        return downLoad(params[0], data.getAppFileName());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(final Integer... values) {
        super.onProgressUpdate(values);
        // Progress and result callbacks reach the UI only through the handler. With a null handler
        // the listener is never called.
        if (handler != null)
            handler.post(new Runnable() {

                @Override
                public void run() {
                    i366AppDownLoadInterface.upLoadUI(data.getAppId(), values[0]);
                }
            });
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        final boolean isErr = TextUtils.isEmpty(result);
        if (isErr) {
            File dir = new File(I366AppInterface.downPath);
            File file = new File(I366AppInterface.downPath + data.getAppFileName());
            // Deletes the file only if its canonical path lies inside downPath, the same check
            // made before writing.
            if (isInsideDir(dir, file) && file.exists())
                file.delete();
        } else {
            i366AppCeneterInfo.getDataMap(data.getAppId()).setAppStatus(1);
            // Starts a new init session with isSuccess set, so the success report goes out through
            // the authorized packet.
            i366AppInterface.ReportDownload(data.getAppId());
        }
        if (handler != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    i366AppDownLoadInterface.onReturn(data.getAppId(), !isErr);
                }
            });
        }
        // Runs on both success and failure, so the download map entry is always removed.
        stopDownLoad();
    }

    protected void stopDownLoad() {

        cancel(true);
        i366AppCeneterInfo.removeDownMapItem(data.getAppId());


    }

    /**
     * Returns "true" only for status 200 with the stream read to its end. Any other status, an
     * exception or an interruption returns "".
     */
    public String downLoad(String url, String filename) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(url);
        InputStream is = null;
        FileOutputStream fileout = null;
        try {
            HttpResponse response = httpclient.execute(httpget);
            if (response.getStatusLine().getStatusCode() == 200) {

                HttpEntity entity = response.getEntity();
                long length = entity.getContentLength();
                // When Content-Length is unknown (-1) or 0, it falls back to appSize*1024. For
                // example, appSize 500 gives an expected 512000 bytes.
                if (length <= 0) {
                    length = (data.getAppSize()) * 1024;
                }
                is = entity.getContent();
                File dir = setFilepath();
                File file = new File(dir, filename);
                // Rejects file names such as ones containing "../" that would resolve outside
                // downPath.
                if (!isInsideDir(dir, file)) {
                    is.close();
                    return "";
                }
                fileout = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int ch = -1;
                int count = 0;
                while ((ch = is.read(buf)) != -1) {

                    fileout.write(buf, 0, ch);
                    count += ch;
                    // Progress is published only while count is below length, so 100 never comes
                    // from here. For example, 256000 of 512000 gives 50. If the fallback estimate
                    // is too small, progress stops once count passes it.
                    if (length > count)
                        publishProgress((int) ((count / (float) length) * 100));
                    try {
                        // The 1 ms sleep gives cancel(true)'s interrupt a place to land. The
                        // partial file is then closed and "" is returned.
                        Thread.sleep(1);// 睡1毫秒，被中断时停止下载
                    } catch (InterruptedException e) {
                        fileout.flush();
                        fileout.close();
                        is.close();
                        return "";
                    }

                }
                fileout.flush();
                fileout.close();
                is.close();
                return "true";

            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (NullPointerException ex) {

        } finally {
            try {
                if (fileout != null)
                    fileout.close();
            } catch (IOException e) {
            }
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            // The finally block closes the streams on the exception paths, and the HTTP client is
            // shut down on every path.
            httpclient.getConnectionManager().shutdown();
        }
        return "";
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The separator is appended so a sibling directory that shares the prefix does not
            // match. The directory itself also does not count as inside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates downPath when it is missing. The mkdirs result is not checked, so a failure shows up
     * later when the file is opened, and that download returns "".
     */
    public File setFilepath() {
        String path = I366AppInterface.downPath;
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();

        }
        return destDir;
    }

}
