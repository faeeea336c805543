/*
 * Makes sure the Alipay secure payment app is present, and offers to install it when it is not.
 * isInstalledPayApp searches the installed packages. If the app is missing, it copies the plugin
 * bundled in assets to cache/payservice.apk and shows a progress dialog. A worker thread then
 * reads the copy's versionName and asks the server whether it is outdated; if so, it downloads the
 * newer file over the same path. The worker posts message 2 with that path to the handler field,
 * which closes the dialog and asks the user to install.
 */
package com.fenrorix.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝安全支付服务帮助类
 * 
 */
public class SellerPayHelper {
	/**
	 * Created in isInstalledPayApp and cancelled by the handler when the worker reports back, so
	 * it must be set before message 2 arrives.
	 */
	ProgressDialog pgDialog;
	Context context;
	Handler handler2;

	public SellerPayHelper(Context c, Handler handler) {
		this.context = c;
		this.handler2 = handler;
	}

	/** 检测支付应用是否已安装 **/
	public boolean isInstalledPayApp() {
		// Returns at once; when false, the install flow below keeps running after the caller
		// already has its answer.
		boolean result = checkPayApp();

		if (!result) {
			File cacheFile = context.getCacheDir();
			// 得到缓存路径，使用内置的缓存目录，当app被卸载后apk文件也会被删除
			final String cachePath = cacheFile.getAbsolutePath()
					+ "/payservice.apk";
			// 从assets读取apk，并保存在缓存目录cachePath中
			readAssetsApk(context, PartnerConfig.ALIPAY_PLUGIN_NAME, cachePath);

			pgDialog = new ProgressDialog(context);
			pgDialog.setMessage("正在检测安全支付服务版本...");
			pgDialog.show();

			new Thread(new Runnable() {
				public void run() {
					PackageInfo cacheInfo = getCacheApkInfo(context, cachePath);
					String updateUrl = checkVersionUpdate(cacheInfo);
					if (updateUrl != null) {
						updateVersionFromInternet(context, updateUrl, cachePath);
					}

					Message msg = new Message();
					msg.what = 2;
					msg.obj = cachePath;
					handler.sendMessage(msg);
				}
			}).start();
		}

		return result;
	}

	/**
	 * The no-argument Handler constructor binds it to the Looper of the thread that constructs
	 * this helper; handleMessage shows dialogs, so that should be the main thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			// Sent by the worker with obj set to the cached APK path, whether or not an update was
			// downloaded.
			case 2:
				pgDialog.cancel();
				String downPath = (String) msg.obj;
				showInstallConfirmDialog(context, downPath);
				BaseHelper.log("context", "installed:" + downPath);
				break;

			default:
				break;
			}
		}
	};

	/** 检测是否已有安全支付服务 **/
	public boolean checkPayApp() {
		PackageManager pm = context.getPackageManager();

		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		for (int i = 0; i < pinfo.size(); i++) {
			if (pinfo.get(i).packageName
					.equalsIgnoreCase("com.alipay.android.app")) {
				return true;
			}
		}

		return false;
	}

	/** 从assets文件夹读取安全支付服务 **/
	public boolean readAssetsApk(Context con, String apkName, String savePath) {
		try {
			// 读取aseets资源
			InputStream in = con.getAssets().open(apkName);

			File file = new File(savePath);
			// createNewFile leaves an existing file alone, but the FileOutputStream below
			// truncates it, so an earlier copy is overwritten.
			file.createNewFile();

			// 保存缓存
			FileOutputStream fos = new FileOutputStream(file);
			byte[] b = new byte[1024];
			int j = 0;
			// Copies in 1024-byte chunks until read reports end of stream; a 2500-byte asset is
			// written as 1024, 1024 and 452 bytes.
			while ((j = in.read(b)) > 0) {
				fos.write(b, 0, j);
			}

			fos.flush();
			fos.close();

			return true;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 得到缓存的Apk的版本信息 **/
	public PackageInfo getCacheApkInfo(Context con, String apkPath) {
		// Parses the APK file without installing it; the platform returns null if the archive
		// cannot be parsed.
		PackageInfo pkgInfo = con.getPackageManager().getPackageArchiveInfo(
				apkPath, PackageManager.GET_META_DATA);
		return pkgInfo;
	}

	/** 检测服务器版本 **/
	public String checkVersionUpdate(PackageInfo pkgInfo) {
		String backUrl = null;
        
        JSONObject resp = setCheckVersionData(pkgInfo.versionName);
        try {
            // Expects a response such as {needUpdate: "true", updateUrl: ...}; the
            // NullPointerException catch covers a null response, and the method then returns null,
            // meaning no update.
            if (resp.getString("needUpdate").equalsIgnoreCase("true")) {
                backUrl = resp.getString("updateUrl");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return backUrl;
	}

    public JSONObject setCheckVersionData(String versionName) {
        JSONObject reqJS = null;
        JSONObject resultJS = null;
        try {
            reqJS = new JSONObject();
            reqJS.put(AlixDefine.action, AlixDefine.actionUpdate);

            JSONObject reqDataJS = new JSONObject();
            reqDataJS.put(AlixDefine.platform, "android");
            reqDataJS.put(AlixDefine.VERSION, versionName);
            reqDataJS.put(AlixDefine.partner, PartnerConfig.PARTNER);

            reqJS.put(AlixDefine.data, reqDataJS);
            resultJS = sentCheckVersionData(reqJS.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJS;
    }
    
    public JSONObject sentCheckVersionData(String reqData) {
        final NetworkManager _network = new NetworkManager(context);
        String _response = null;
        JSONObject responseJS = null;
        try {
            synchronized (_network) {
                // Posts the request JSON to the fixed endpoint; a null or non-JSON reply ends in
                // one of the catches below, so the method returns null.
                _response = _network.SendAndWaitResponse(reqData, "https://msp.alipay.com/x.htm");
            }
            responseJS = new JSONObject(_response);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return responseJS;
    }

	/** 从网络更新 **/
	public boolean updateVersionFromInternet(Context con, String url,
			String downPath) {
		boolean downUpdate = false;
		try {
			NetworkManager network = new NetworkManager(context);
			// Downloads over downPath, replacing the copy taken from assets, so a successful
			// update is what the install dialog offers; any exception gives false.
			downUpdate = network.urlDownloadToFile(con, url, downPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downUpdate;
	}

	/** 弹出安装提示 **/
	public void showInstallConfirmDialog(final Context context,
			final String cachePath) {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
		tDialog.setTitle("安装提示");
		tDialog.setMessage("为保证您的交易安全，需要您安装支付宝安全支付服务，才能进行付款。\n\n点击确定，立即安装");
		tDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						BaseHelper.chmod("777", cachePath);

						Intent intent = new Intent(Intent.ACTION_VIEW);
						// The context passed in may not be an Activity, and starting an activity
						// from such a context requires a new task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(
								Uri.parse("file://" + cachePath),
								"application/vnd.android.package-archive");

						context.startActivity(intent);
					}
				});
		tDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					// Cancel only closes the dialog; the cached APK stays in place.
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		tDialog.show();
	}
}
