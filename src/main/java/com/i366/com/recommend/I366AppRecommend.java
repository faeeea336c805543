/*
 * Shows the app or game recommendation list and drives each entry's download, update, install and
 * open actions. onCreate reads the list type from the intent (default 100; 200 switches titles and
 * empty texts to the game wording), asks I366AppClient for the list, and binds the adapter. The
 * client reports back through I366App_Recommend_Handler, which appends the returned ids to
 * I366App_Data and refreshes the adapter. Button clicks choose an action from the app's status.
 * Downloads report into the progress dialog through I366AppDownLoad. Icon bitmaps are recycled in
 * onStop, and downloads and the client are stopped in onDestroy.
 */
package com.i366.com.recommend;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callatra.appcenterjni.I366AppClient;
import com.callatra.appcenterjni.I366AppDownLoadInterface;
import com.callatra.appcenterjni.I366AppInfoItem;
import com.i366.com.R;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.layout.I366Pull_Refresh_Layout;
import com.i366.ui.manager.MyActivity;

import java.text.DecimalFormat;

import org.i366.data.I366_Data;

public class I366AppRecommend extends MyActivity {
	private I366_Data i366Data;
	private AddDialog addDialog;

	private ListView i366app_recommend_list;
	private I366Pull_Refresh_Layout i366app_recommend_list_layout;
	private I366App_Recommend_Handler handler;
	private I366App_Recommend_Adapter adapter;
	private I366App_Data i366App_Data;
	private I366AppClient i366AppClient;
	private int AppClient_iType;
	private I366App_DataBitmap i366App_DataBitmap;
	/**
	 * Set only after onInstallApp returns true. onRestart re-reads the status of this id, which
	 * stays -1 until an install has been launched.
	 */
	private int appInstalledId = -1; // 要安装的appId
	private Dialog downingDialog; // 下载窗
	private I366AppDownLoad iAppDownLoad; // I366AppDownLoad 接口实例

	// 进度窗 相关组件
	private TextView msgText;
	private ProgressBar probar;

	private LinearLayout app_no_find_llayout;
	/**
	 * Remembered so that the dialog's cancel button stops the download that the dialog was opened
	 * for.
	 */
	private int downLoadAppId = -1;

	public I366App_Recommend_Listener listener;
	public static final String NAME_STRING = "AppClient_iType";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new I366App_Recommend_Handler();
		i366Data = (I366_Data) getApplication();
		setContentView(R.layout.app_recommend);
		init();
	}

	@Override
	protected void onRestart() {
		// On return to the screen, re-reads the status of the app last handed to the installer and
		// redraws the rows so its button reflects the new state.
		i366AppClient.getAppStatus(appInstalledId);
		adapter.notifyDataSetChanged();
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		//移除Bitmap
		i366App_DataBitmap.recycle();
	}

	@Override
	protected void onDestroy() {
		// 取消bitmap下载
		i366App_DataBitmap.onStopI366FileDownload();
		// 释放appClient内存
		i366AppClient.onStop();
		super.onDestroy();

	}

	/**
	 * 初始化
	 */
	private void init() {
		ImageView i366app_recommend_back_image = (ImageView) findViewById(R.id.i366app_recommend_back_image);
		// 下拉刷新
		i366app_recommend_list_layout = (I366Pull_Refresh_Layout) findViewById(R.id.i366app_recommend_list_layout);
		i366app_recommend_list_layout.onCancelFooterView();
		i366app_recommend_list_layout.onHeaderView(false);
		i366app_recommend_list = (ListView) findViewById(R.id.i366app_recommend_list);
		app_no_find_llayout = (LinearLayout) findViewById(R.id.app_no_find_llayout);

		listener = new I366App_Recommend_Listener();
		i366app_recommend_back_image.setOnClickListener(listener);
		addDialog = new AddDialog(this);
		// 数据变量
		i366App_Data = new I366App_Data();
		i366App_DataBitmap = new I366App_DataBitmap();
		// The default of 100 applies when no extra is supplied. Only 200 is treated specially
		// below.
		AppClient_iType = getIntent().getIntExtra(NAME_STRING, 100);
		iAppDownLoad = new I366AppDownLoad();
		i366AppClient = new I366AppClient(this, handler, AppClient_iType);
		// The reply arrives asynchronously as message 1000001 on the handler, which fills the data
		// and refreshes the adapter.
		i366AppClient.reqAppList(i366Data.myData.getiUserID(), 1000, 1);
		adapter = new I366App_Recommend_Adapter(this, AppClient_iType,
				i366App_Data, i366AppClient, i366App_DataBitmap,
				i366app_recommend_list);
		i366app_recommend_list.setAdapter(adapter);

		if (AppClient_iType == 200) {
			TextView i366app_recommend_title_name_text = (TextView) findViewById(R.id.i366app_recommend_title_name_text);
			i366app_recommend_title_name_text
					.setText(R.string.i366main_more_gamemore);
			TextView no_recommend_text_bg = (TextView) findViewById(R.id.no_recommend_text_bg);
			TextView no_recommend_text = (TextView) findViewById(R.id.no_recommend_text);
			no_recommend_text_bg.setText(R.string.gamerecommend_null);
			no_recommend_text.setText(R.string.gamerecommend_null);
		}

	}

	// 下载进度窗
	private void downingDialog(final int type, final int appId) {
		// The dialog cannot be dismissed with back (setCancelable(false)), so its cancel button is
		// the only way out. Each call replaces msgText and probar, so the progress callbacks
		// always update the most recently opened dialog.
		downingDialog = new Dialog(this, R.style.MYdialog);
		downingDialog.setCancelable(false);
		View view = LayoutInflater.from(this).inflate(
				R.layout.i366dialog_one_progressbar, null);
		TextView titText = (TextView) view.findViewById(R.id.title_text_4);
		msgText = (TextView) view.findViewById(R.id.message_text_4_1);
		LinearLayout cancel_button = (LinearLayout) view
				.findViewById(R.id.cancel_button_4);
		// 进度条
		probar = (ProgressBar) view.findViewById(R.id.progressbar_4);
		titText.setText(getString(R.string.downloading));
		// Type 2 is the update case from the status switch. Any other type keeps the plain
		// downloading title.
		if (type == 2)
			titText.setText(getString(R.string.updowning));
		// The download starts before the dialog is shown. Progress arrives through
		// iAppDownLoad.upLoadUI.
		i366AppClient.onAppDownLoad(appId, iAppDownLoad);
		downLoadAppId = appId;
		msgText.setText(getString(R.string.updowned) + " " + 0 + "%");
		// 进度条最大值
		probar.setMax(100);
		// 每次都从0开始计数
		probar.setProgress(0);
		cancel_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downingDialog.cancel();
				i366AppClient.onStopAppDownLoad(downLoadAppId);
			}
		});
		downingDialog.setContentView(view);
		downingDialog.show();
	}

	/***********************************************************************
	 * 
	 * <功能描述> 监听事件类
	 ***********************************************************************/
	class I366App_Recommend_Listener implements View.OnClickListener {

		/**
		 * Only the back image is wired to this listener here. The button case needs the clicked
		 * view's tag to hold the app id as text, since it is parsed with Integer.valueOf.
		 */
		private I366App_Recommend_Listener() {
		}

		@Override
		public void onClick(View view) {
			int id = view.getId();
			switch (id) {
			case R.id.i366app_recommend_back_image:
				finish();
				break;
			case R.id.i366app_recommend_button_text:
				int appId = Integer.valueOf(view.getTag().toString());
				I366AppInfoItem data = i366AppClient.getDataMap(appId);
				// Status 1 means downloaded (install), 2 means installed (open), 3 means update
				// needed (download again with the update title). Every other value starts a fresh
				// download.
				switch (data.getAppStatus()) {
				case 1:
					// 已下载完成，安装应用
					if (i366AppClient.onInstallApp(appId)) {
						appInstalledId = appId;
					} else {
						i366Data.getI366_Toast().showToast(
								R.string.i366main_apprecommend_apkbad);
					}
					break;
				case 2:
					// 已安装 打开应用
					i366AppClient.onOpenApp(appId);
					break;
				case 3:
					// 需要更新
					downingDialog(2, appId);
					break;
				default:
					// 未下载 开始下载
					downingDialog(1, appId);
					break;
				}
				break;
			}
		}
	}

	/***********************************************************************
	 * 
	 * <功能描述> 下载之后回调接口
	 ***********************************************************************/
	private class I366AppDownLoad implements I366AppDownLoadInterface {

		@Override
		public void upLoadUI(int appId, int progress) {
			// Progress is shown as a percentage against the bar's maximum of 100. For example, 45
			// shows the downloaded label followed by "45%" and fills the bar to 45.
			msgText.setText(getString(R.string.updowned) + " " + progress + "%");
			probar.setProgress(progress);

		}

		@Override
		public void onReturn(final int appId, boolean isret) {
			// 下载之后返回
			if (isret) {
				// After the download finishes, nothing is shown if the activity is already
				// finishing, so no dialog is attached to a closing window.
				if (I366AppRecommend.this == null
						|| I366AppRecommend.this.isFinishing()) {
					return;
				}
				downingDialog.cancel();
				// 下载完成打开安装app窗口
				adapter.notifyDataSetChanged();
				// The install prompt's OK button repeats the status-1 install path and records the
				// id for onRestart. Any other button only closes the dialog.
				addDialog.showDialog_TwoButton_TwoText(R.string.downed,
						R.string.installtip_2,
						R.string.i366app_recommend_install, 0,
						new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								addDialog.cancel();
								switch (view.getId()) {
								case R.id.ok_button_2:
									if (i366AppClient.onInstallApp(appId)) {
										appInstalledId = appId;
									} else {
										i366Data.getI366_Toast().showToast(
												R.string.i366main_apprecommend_apkbad);
									}
									break;
								}
							}
						});

			} else {
				// 下载错误，提示用户
				if (I366AppRecommend.this != null
						&& !I366AppRecommend.this.isFinishing()) {
					downingDialog.cancel();
				}
				i366Data.getI366_Toast()
						.showToast(R.string.infodeletefailed);
			}
		}
	}

	/***********************************************************************
	 * 
	 * <功能描述> 处理应用列表数据返回
	 ***********************************************************************/
	private class I366App_Recommend_Handler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000001:
				// 设置AppClient的数据
				i366app_recommend_list_layout.onHeaderRefreshComplete();
				i366app_recommend_list_layout.onCancelHeaderView();
				// The ids are appended without clearing first, so a second delivery of this
				// message adds the same ids again.
				i366App_Data.addAllArrayList(i366AppClient.getArrayList());
				adapter.notifyDataSetChanged();
				if (AppClient_iType == 200) {
					// 游戏
					if (i366App_Data.getArrayListSize() == 0) {
						app_no_find_llayout
								.setVisibility(LinearLayout.VISIBLE);
						i366app_recommend_list.setVisibility(ListView.GONE);
					}
				} else {
					// 应用
					if (i366App_Data.getArrayListSize() == 0) {
						app_no_find_llayout
								.setVisibility(LinearLayout.VISIBLE);
						i366app_recommend_list.setVisibility(ListView.GONE);
					}
				}

				break;

			default:
				break;
			}

		}

	}

	/**
	 * Values above 1024 are divided by 1024 and shown with two decimals plus "M". For example,
	 * 2048 gives "2.00M" and 1500 gives "1.46M". Values of 1024 or less are shown as-is with "KB",
	 * so 1024 gives "1024KB".
	 */
	public String convertAppSize(int FileSize) {
		if (FileSize > 1024) {
			double conSize = FileSize;
			DecimalFormat df = new DecimalFormat("##.00");
			String s = String.valueOf(df.format(conSize / 1024));
			return new StringBuilder(s).append("M").toString();
		} else {
			String s = String.valueOf(FileSize);
			return new StringBuilder(s).append("KB").toString();
		}
	}

}
