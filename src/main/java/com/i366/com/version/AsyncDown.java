/*
 * Downloads a package file over HTTP on a background thread into a folder on external storage, or
 * into an app-internal path. A cancellable progress dialog is shown meanwhile, and the handler
 * gets message 101 with appIndex and type when done. The constructor first checks for an already
 * finished file; if it exists, the handler is told at once and nothing is downloaded. Bytes go to
 * a ".tmp" file that is renamed only when the byte count matches the reported length. The static
 * path and appName are read later by the install prompt in I366Logic_UpdateVerion.
 */
package com.i366.com.version;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.i366.com.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AsyncDown extends AsyncTask<String, Integer, String> 
{
	/**
	 * Set by the cancel button on the UI thread and polled by the read loop on the worker thread,
	 * hence volatile.
	 */
	private volatile boolean cancelDown = false;	
	private Activity activity;
	/**
	 * Content-Length reported by the server; count holds the bytes written so far, and the two are
	 * compared to decide success.
	 */
	private long len;
	private int count;
	private File file;
	private ProgressBar probar;
	private TextView msgText;
	private TextView msg2Text;
	private Dialog dialog;
	private Handler handler;
	private final int APP_FILE_DOWNLOAD = 101;
	/**
	 * Folder used when external storage is not mounted or has 10 MB or less free.
	 */
	private final static String SYSTEM_PATH = "/data/data/com.i366.com/app/apk";
	private final static String CHILD_PATH = "/lelechat/app/apk";
	/**当前正在下载应用的索引**/
	private int appIndex = -1;
	/**
	 * Static, so the last instance to run setFilepath() decides it for every reader.
	 */
	public static String path = null;//文件磁盘路径（不包含后面的文件名）
	public static String appName = null;//当前正在下载进行的应用APK文件的名字
	/**
	 * 1－下载
	 * 2－升级**/
	private int type;
	
	//构造方法 
	public AsyncDown(String url, String filename,Activity c,Handler handler,int type) 
	{		
		appName = filename;
		activity = c;
		this.handler = handler;
		this.type = type;
		if (!judgeFileExists(filename))//检测当前路径下，是否存在当前下载的文件
		{
			// execute() must be called on the UI thread. The dialog is built right after it;
			// progress updates are posted to this same thread, so they run only after
			// downingDialog() has set up the views.
			execute(new String[]{url});//开始下载 
			downingDialog();			
		}
	}
	
	private boolean judgeFileExists(String filename)
	{
		boolean result = false;
		File f = new File(setFilepath(), filename);
		if(f != null && f.exists())
		{
			// arg1 carries the app index and arg2 the download type (1 download, 2 upgrade).
			Message msg = new Message();
			msg.what = APP_FILE_DOWNLOAD;
			msg.arg1 = appIndex;
			msg.arg2 = type;
			handler.sendMessage(msg);
			result = true;
		}
		return result;

	}
	
	
	//开始执行 
	@Override
	protected String doInBackground(String... params) 
	{		
		return downLoad(params[0],appName);
	}
	
	@Override
	protected void onPreExecute() 
	{
        super.onPreExecute();
	}
	
	protected void onProgressUpdate(Integer... values) 
	{

		super.onProgressUpdate(values);
		probar.setProgress(values[0]);
		msgText.setText(" "+activity.getString(R.string.updowned)+contentCount(count)+"/"+contentCount(len));
		msg2Text.setText(" "+values[0]+"%");
	}
	
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);
		if( !activity.isFinishing())
		{
        	dialog.cancel();
		}
        // A short read leaves count below len, and a failed rename returns null; either goes to
        // the failure path, which deletes the leftover file.
        if(result != null && count==len && len > 0)
        {
        	downLoadSuceess();
        }
        else
        {
        	downLoadFialed();
        }
	}
	
	/**
	 * 下载失败
	 */
	private void downLoadFialed()
	{
		Toast.makeText(activity, R.string.infodeletefailed,Toast.LENGTH_SHORT).show();
		if( file != null && file.exists() )
		{
			file.delete();
		}
	}
	
	/**
	 * 下载完成
	 */
	private void downLoadSuceess()
	{
		if( handler != null )
		{
			// obtainMessage(what, arg1, arg2) builds the same message that judgeFileExists sends.
			Message msg = handler.obtainMessage(APP_FILE_DOWNLOAD,appIndex,type);
			handler.sendMessage(msg);
		}
	}
	
	//下载
	private String downLoad(String url,String filename) 
	{
		HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(url);
        //创建Get方法实例
        try 
        {
            HttpResponse httpresponse = httpclient.execute(httpget);//获取响应
            HttpEntity httpentity = httpresponse.getEntity();//内容实体
            
            len = httpentity.getContentLength();            
            // With an unknown or zero length nothing is read, and the method falls through to
            // return null.
            if(len > 0)//显示大小
            {
            	InputStream in = httpentity.getContent();
                FileOutputStream fileout = null;
                try
                {
                if (in != null) 
                {
                	File parent = setFilepath();
                    // The ".tmp" suffix keeps a partial download from being taken for the finished
                    // file by judgeFileExists.
                    file = new File(parent, filename + ".tmp");
                    fileout = new FileOutputStream(file);  
                    byte[] bt = new byte[1024 * 50];//定义缓冲
                    count = 0;                                           
                    int ch = 0;
                    while( ((ch = in.read(bt)) != -1) && !cancelDown )//读取字节
                    {
                    	fileout.write(bt, 0, ch);
                    	count += ch;
                    	// Percent from bytes so far: 2,500 of 10,000 bytes gives (int)(0.25*100) =
                    	// 25.
                    	publishProgress((int)((count/(float)len)*100));
                    	// The 100 ms pause per chunk throttles the loop; an interrupt ends the
                    	// download through the InterruptedException handler, which returns null.
                    	Thread.sleep(100);
                    }                                
                }
                fileout.flush();                      
                if(fileout != null) 
                {
                	fileout.close();
                }
                // Renaming only when every byte arrived and no cancel was requested gives the file
                // its final name.
                if (count == len && !cancelDown)
                {
                	File target = new File(file.getParentFile(), filename);
                	if (!file.renameTo(target))
                	{
                		return null;
                	}
                	file = target;
                }
                return file.getPath();//返回文件路径
                }
                finally
                {
                	if (fileout != null)
                	{
                		try { fileout.close(); } catch (IOException e) { e.printStackTrace(); }
                	}
                	if (in != null)
                	{
                		// Aborting the request before closing the stream drops the connection
                		// instead of reading out the rest of the body, which matters when the loop
                		// stops early.
                		httpget.abort();
                		try { in.close(); } catch (IOException e) { e.printStackTrace(); }
                	}
                }
            }
            
            
        }
        catch (ClientProtocolException e) 
        {
            e.printStackTrace();
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
        } 
        catch (InterruptedException e) 
        {
			e.printStackTrace();
		} 
        finally
        {
            // Runs on every path, releasing the client's connections whether or not an exception
            // occurred.
            httpclient.getConnectionManager().shutdown();
        }
                
        return null;
	}
	
	//设置存储文件的文件夹
	private File setFilepath() 
	{
		// External storage is used only when it is mounted and has more than 10 MB free.
		boolean isAvail = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && getSdcardAvail();
		if (isAvail) 
		{
			path = Environment.getExternalStorageDirectory().getPath()+CHILD_PATH;
		}
		else
		{
			path = SYSTEM_PATH;
		}
		
		File folder = new File(path);
		if (!folder.exists())
		{
			folder.mkdirs();
		}
		return folder;
	}
	
	/**
	 * 判断SD卡的可用空间
	 * @return ture ,可以存储
	 */
	private boolean getSdcardAvail()
	{
        File path = Environment.getExternalStorageDirectory(); 
        StatFs stat = new StatFs(path.getPath()); 
        long blockSize = stat.getBlockSize(); 
        long availableBlocks = stat.getAvailableBlocks(); 
        // Free space in whole megabytes: 5,000 blocks of 4,096 bytes is 20,480,000 bytes, which
        // gives 19 and so true.
        long remainSize = (availableBlocks*blockSize/1024/1024);
        
        if(remainSize > 10)
        {
        	return true;
        }
        else
        {
        	return false;
        }
	}
	
	//下载中 的对话框 
	private void downingDialog() 
	{ 
		dialog = new Dialog(activity,R.style.MYdialog); 
		dialog.setCancelable(false);     
		View view = LayoutInflater.from(activity).inflate(R.layout.i366dialog_one_progressbar, null);
		TextView titText = (TextView) view.findViewById(R.id.title_text_4);
		msgText = (TextView) view.findViewById(R.id.message_text_4_1);
		msg2Text = (TextView) view.findViewById(R.id.message_text_4_2);
		LinearLayout cancel_button = (LinearLayout) view.findViewById(R.id.cancel_button_4);	
		probar = (ProgressBar) view.findViewById(R.id.progressbar_4); 
		if(type == 1)
			titText.setText( activity.getString(R.string.downloading));
		else if(type == 2)
			titText.setText(activity.getString(R.string.updowning));
		msgText.setText(" "+activity.getString(R.string.updowned)+"0/"+len);
		msg2Text.setText(" 0%");
		
		probar.setMax(100); 
		probar.setProgress(0);   

		cancel_button.setOnClickListener(new View.OnClickListener() 
		{               
		    @Override 
		    public void onClick(View v) 
		    {      
		    	// cancel(false) does not interrupt the worker, so the read loop stops through
		    	// cancelDown. A cancelled AsyncTask skips onPostExecute, so the cleanup runs here.
		    	AsyncDown.this.cancel(false);
		    	cancelDown = true;
		    	dialog.dismiss();
		    	downLoadFialed();
		    } 
		}); 
		dialog.setContentView(view);     
		dialog.show();
	}
	
	/**
	 * 格式化要显示的字节量
	 * @param len 字节数
	 */
	private String contentCount(long len)
	{
		String lenString = "";
		// Size in kilobytes, switched to megabytes above 1024 K: 3,145,728 bytes is 3,072 K, which
		// shows "3.0M", and 512,000 bytes shows "500K".
		Double releng = len/(double)1024;
		if( releng > 1024 )
		{
			releng = releng/1024;
			DecimalFormat df = new DecimalFormat("##.0");  
			lenString = df.format(releng)+"M";
		}
		else
		{
			lenString = ""+Math.round(releng)+"K";
		}
		return lenString;
	}
	
	public void setAppIndex( int index )
	{
		appIndex = index;
	}
}
