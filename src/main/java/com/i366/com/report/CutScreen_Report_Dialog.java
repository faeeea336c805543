/*
 * Shows a dialog previewing a screenshot and, once the user confirms, runs the report in steps:
 * request one new picture name over TCP, save the bitmap under that name in the temp folder,
 * upload it, then tell the caller's Handler whether the upload worked. The owner drives the later
 * steps: it must pass the name reply to getPicNameResult, can send the report itself with
 * submitReport, and ends with reportSuccess or reportFail, which stop the progress dialog and
 * remove the saved file and bitmap. Dismissing the progress dialog stops a running upload.
 */
package com.i366.com.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.i366.com.R;
import com.i366.com.uploadpic.I366_Pic_UpLoad;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.V_C_ReqGetNewPicName;

import java.io.File;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Picture;

/**
 * 举报截屏
 */
public class CutScreen_Report_Dialog {

	private Dialog dialog;
	/** 截屏图片 */
	private ImageView report_img;
	private Activity mActivity;
	private I366_Data i366Data;
	private Bitmap cutScreen;
	/** 图片名称 */
	private String picName = null;
	/** 举报类型 */
	private int reportType;
	/** 对象id */
	private int userId;
	private boolean isUpload = false;
	private Report_UpLoad i366_Pic_UpLoad;
	/**
	 * Owned by the caller; it receives 10013 when the upload succeeds and 10014 when it fails.
	 */
	private final Handler handler;
	private I366_ProgressDialog progressDialog;

	public CutScreen_Report_Dialog(Activity mActivity, Handler handler) {
		super();
		this.mActivity = mActivity;
		i366Data = (I366_Data) this.mActivity.getApplicationContext();
		i366_Pic_UpLoad = new Report_UpLoad();
		this.handler = handler;
		progressDialog = new I366_ProgressDialog(mActivity,
				R.string.loadingdialog, 3);
		// Dismissing the loading dialog stops the upload sender.
		progressDialog.setDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				i366_Pic_UpLoad.onStopSend();
			}
		});
		initViews();
	}

	public void onStop() {
		i366_Pic_UpLoad.onStop();
	}

	private void initViews() {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.i366dialog_counselor_video_report, null);

		ReportListener listener = new ReportListener();
		view.findViewById(R.id.cancel_report_llayout).setOnClickListener(
				listener);
		view.findViewById(R.id.ok_report_llayout).setOnClickListener(listener);

		report_img = (ImageView) view.findViewById(R.id.report_img);
		dialog = new Dialog(mActivity, R.style.MYdialog);
		dialog.setContentView(view);

	}

	public void showReportDialog(int reportType, Bitmap cutScreen, int userId) {
		// While the preview is showing, a new call is ignored and the first screenshot and target
		// are kept.
		if (dialog.isShowing() || isUpload) {
			return;
		}
		this.reportType = reportType;
		this.userId = userId;
		if (dialog == null) {
			initViews();
		}
		this.cutScreen = cutScreen;
		report_img.setImageBitmap(cutScreen);
		dialog.show();

	}

	public void closeReportDialog() {
		if (dialog != null) {
			dialog.cancel();
		}
	}

	/**
	 * 提交举报
	 */
	public void submitReport() {
		// Uses picName from the last name reply, so it is still null if no name has arrived yet;
		// the text argument is always empty.
		OUT_REQUEST_DATA outData = i366Data.getPackage().portConsultant(userId,
				6, reportType, "", picName);
		i366Data.getTcpManager().addDataItem(outData);
	}

	private void getPicName() {
		// Exactly one name is requested, and getPicNameResult reads only the first entry of the
		// reply.
		int num = 1;
		OUT_REQUEST_DATA outData = i366Data.getPackage().getnewPicName(num);
		i366Data.getTcpManager().addDataItem(outData);
	}

	private void upload() {
		String picPath = new I366Logic_Picture().saveBitmapToFile(cutScreen,
				i366Data.getTempFileFolder(), picName);
		String[] keyNames = { picName };
		String[] filePaths = { picPath };
		// The arrays are parallel: entry 0 of each describes the same file.
		short[] objectTypes = { 132 };

		i366_Pic_UpLoad.upLoadMyPic(keyNames, filePaths, objectTypes);
	}

	/**
	 * Called by the owner with the reply to getPicName; this is the step that starts the upload.
	 */
	public void getPicNameResult(V_C_ReqGetNewPicName obj) {
		// An empty name array leaves picName unchanged and starts no upload.
		if (obj.getArrPicName().length > 0) {
			picName = obj.getArrPicName()[0];
			upload();
			return;
		}
	}

	private class Report_UpLoad extends I366_Pic_UpLoad {

		@Override
		public void onRevMessage(boolean isUpLoad) {
			if (isUpLoad) {
				handler.sendEmptyMessage(10013);
				return;
			}
			handler.sendEmptyMessage(10014);
		}

	}

	public void reportFail() {
		progressDialog.stopDialog();
		i366Data.getI366_Toast().showToast(R.string.report_failure);
		// The file and bitmap are released on both success and failure.
		deletePic();
	}

	public void reportSuccess() {
		progressDialog.stopDialog();
		i366Data.getI366_Toast().showToast(R.string.report_success);
		deletePic();
	}

	private void deletePic() {
		// The path is the folder string plus picName, matching the folder and name given to
		// saveBitmapToFile, so the folder string must already end with a separator.
		File file = new File(i366Data.getTempFileFolder() + picName);
		if (file.exists()) {
			file.delete();
		}
		if (cutScreen != null) {
			// The image is detached before recycling so the ImageView never draws a recycled
			// bitmap.
			report_img.setImageBitmap(null);
			cutScreen.recycle();
			cutScreen = null;
		}
	}

	private class ReportListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel_report_llayout:
				closeReportDialog();
				break;
			case R.id.ok_report_llayout:
				// The preview closes first, then the loading dialog covers the name request and
				// upload.
				closeReportDialog();
				progressDialog.startDialog();
				getPicName();
				break;
			default:
				break;
			}
		}
	}

	public void onDestroy() {
		onStop();
	}
}
