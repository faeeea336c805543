/*
 * Compares the server's version info with the installed version code, and if the server's is
 * higher, shows a dialog with the release notes and "later"/"now" choices. "Now" starts an
 * AsyncDown with type 2. When it finishes, it posts to this class's handler, which opens an
 * install prompt for the file at AsyncDown.path/appName. The two-argument installDialog does the
 * same for a caller-given path and name. unVersion reports whether a newer version was found and
 * the prompt was prepared.
 */
package com.i366.com.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.system_settings.I366System;
import com.i366.unpackdata.ST_V_C_ResVersionInfo;

import java.io.File;

import org.i366.data.I366_Data;

public class I366Logic_UpdateVerion {
	
	// i366主应用程序
	private I366_Data i366Data = null;
	private Dialog dialog;
	private Activity mActivity; 
	
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object. Every
	 * message it receives, whatever its what, raises the install prompt.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			installDialog();
		}
	};
	public I366Logic_UpdateVerion(Activity mActivity) {
		this.mActivity = mActivity;
		i366Data = (I366_Data) mActivity.getApplication();
		// One dialog is reused, and the isShowing() check in unVersion keeps prompts from
		// stacking.
		dialog = new Dialog(mActivity,R.style.DeclarationDialog);
	}
	
	
	 public void installDialog() {
		  if (!mActivity.isFinishing()) 
		  {
			  new AlertDialog.Builder(mActivity)
				.setTitle(R.string.downed)
				.setMessage(R.string.installtip_2)
				.setPositiveButton(R.string.i366app_recommend_install,
						new DialogInterface.OnClickListener() 
				{				
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Uses the static fields that AsyncDown set: appName in its constructor
						// and path in setFilepath().
						intent.setDataAndType(Uri.fromFile(new File(AsyncDown.path, AsyncDown.appName)), "application/vnd.android.package-archive");
						mActivity.startActivity(intent);
						dialog.dismiss(); 
					}
				})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() 
				{					
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
				}).create().show();
		  }
	 }
	 
	 /**
	  * 安装应用
	  * @param path 路径
	  * @param name 名字
	  */
	 public void installDialog( final String path, final String name ) {
		  if (!mActivity.isFinishing()) 
		  {
			  new AlertDialog.Builder(mActivity)
				.setTitle(R.string.downed)
				.setMessage(R.string.installtip_2)
				.setPositiveButton(R.string.i366app_recommend_install,
						new DialogInterface.OnClickListener() 
				{				
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Same prompt as the no-argument version, but the file location comes from
						// the arguments rather than AsyncDown's static fields.
						intent.setDataAndType(Uri.fromFile(new File(path, name)), "application/vnd.android.package-archive");
						mActivity.startActivity(intent);
						dialog.dismiss(); 
					}
				})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() 
				{					
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
				}).create().show();
		  }
	 }
	
	
	public boolean unVersion(final ST_V_C_ResVersionInfo obj) {
		boolean b = false;
		if (obj != null) {
			// The installed version code is compared with getBigId(); only a strictly larger
			// server value leads to a prompt.
			int version = new I366System(i366Data,i366Data.myData.getiUserID()).getiVersionCode();
			if (version < obj.getBigId()) {
				// If the prompt is already up, nothing is built and false is returned.
				if (!dialog.isShowing()) {
					View view = LayoutInflater.from(mActivity).inflate(R.layout.updatecontent, null);
					TextView tv = (TextView)view.findViewById(R.id.versioncontent);
					tv.setText(obj.getArrTitle().trim());
					view.findViewById(R.id.laterupdate_llayout).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					view.findViewById(R.id.nowupdate_llayout).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							//下载
							new AsyncDown(obj.getUrl().trim(), "lelechat_"+obj.getBigId()+".apk", mActivity, handler,2);
						}
					});
					dialog.setTitle(R.string.i366more_check_update_new_version);
					dialog.setContentView(view);
					if(!mActivity.isFinishing())
						dialog.show();
					// Set once the dialog has been prepared, whether or not the finishing check
					// let show() run.
					b = true;
				}
			}
		}
		return b;
	}
}
