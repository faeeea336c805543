/*
 * Shows a photo passed in by path, lets the user type a description of up to 20 characters, and
 * uploads the photo to the user's album. Pressing upload asks the server for new picture names.
 * Handler message 368 delivers them; the photo is then saved as a 150x150 preview and as a full
 * image under those names, and MyPic_UpLoad uploads both in order. After both uploads succeed, a
 * photo record is sent, and message 330 carries the server's answer. On success the cached album
 * data is updated and the screen closes. Each failure path deletes the saved files, shows a toast
 * and re-enables the button.
 */
package com.i366.com.uploadpic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.I366_Album_DetailInfo;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.V_C_ReqGetNewPicName;

import java.io.File;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Picture;

/***********************************************************
 * <b> 功能描述</b>添加图片界面类
 ***********************************************************/
public class I366_Pic_UpLoad_My_Album extends MyActivity {
	private I366My_Pic_UpLoad_Handler handler;
	private MyPic_UpLoad i366UpLoad_MyPic_MyPhoto;
	private I366Logic_Picture i366LogicPicture;
	private I366_ProgressDialog mProgressDialog;
	private Button i366my_pic_upload_button;
	private ImageView i366my_pic_upload_image;
	private EditText desc_edit;
	private TextView desc_len_tv;
	private Bitmap photo;
	/**
	 * Temporary folder from the application, where the preview and full image are written before
	 * upload.
	 */
	private String picFolder = "";
	/**
	 * Local paths of the saved preview (index 0) and full image (index 1). The field stays null
	 * until message 368 has been handled.
	 */
	private String[] filePath;
	private I366_Data i366Data;
	/**
	 * Used both to cut off longer input and to compute the remaining-characters label.
	 */
	private final int maxLen = 20;
	/**
	 * Last accepted description. It is null if the user never typed, which the photo record turns
	 * into "".
	 */
	private String descStr;
	private HandlerManager handlerManager;
	/**
	 * Server-assigned names: index 0 for the preview and index 1 for the full image, in the same
	 * order as filePath.
	 */
	private String[] fileName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new I366My_Pic_UpLoad_Handler();
		handlerManager = new HandlerManager();
		// Registered with the HandlerManager here, checked with compareTopHandler on restart, and
		// popped in onDestroy.
		handlerManager.pushHandler(handler);
		setContentView(R.layout.i366my_pic_upload);
		initUI();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	protected void onRestart() {
		handlerManager.compareTopHandler(handler);
		super.onRestart();
	}

	/**
	 * @Description ：回收占用的内存
	 */
	@Override
	protected void onDestroy() {
		if (photo != null) {
			photo.recycle();
		}
		handlerManager.popHandler(handler);
		i366UpLoad_MyPic_MyPhoto.onStop();
		super.onDestroy();
	}

	/**
	 * @Description ：控件初始化
	 */
	private void initUI() {
		i366Data = (I366_Data) getApplication();
		picFolder = i366Data.getTempFileFolder();
		mProgressDialog = new I366_ProgressDialog(I366_Pic_UpLoad_My_Album.this, R.string.loadingdialog,
				3);
		i366LogicPicture = new I366Logic_Picture();
		I366My_Pic_UpLoad_Listener listener = new I366My_Pic_UpLoad_Listener();
		i366my_pic_upload_button = (Button) findViewById(R.id.i366my_pic_upload_button);
		i366my_pic_upload_button.setOnClickListener(listener);

		ImageView i366my_pic_upload_back_image = (ImageView) findViewById(R.id.i366my_pic_upload_back_image);
		i366my_pic_upload_back_image.setOnClickListener(listener);

		i366my_pic_upload_image = (ImageView) findViewById(R.id.i366my_pic_upload_image);

		desc_edit = (EditText) findViewById(R.id.i366my_pic_upload_desc_edit);
		desc_edit.addTextChangedListener(listener);

		desc_len_tv = (TextView) findViewById(R.id.i366my_pic_upload_desc_text_num);
		// The label starts with all 20 characters remaining.
		showInputNum(maxLen);

		Intent intent = getIntent();
		String filePath = intent.getStringExtra("PhotoPath");
		// This bitmap is kept for the life of the screen: it is scaled for the preview when names
		// arrive and recycled in onDestroy.
		photo = i366LogicPicture.getFile_to_Bitmap(filePath);
		i366my_pic_upload_image.setImageBitmap(photo);
		i366UpLoad_MyPic_MyPhoto = new MyPic_UpLoad();
	}

	private void showInputNum(int len) {
		desc_len_tv.setText(new StringBuilder(len + "")
				.append(getString(R.string.i366_edit_text_context_lenth_notice))
				.toString());
	}

	/**
	 * @Description ：限制点击
	 */
	private void limiteClick() {
		// Disables the button while a request is in flight so repeated taps cannot send duplicate
		// name requests; every end path calls allowClick.
		i366my_pic_upload_button.setFocusable(false);
		i366my_pic_upload_button.setClickable(false);
	}

	/**
	 * @Description ：允许点击发送
	 */
	private void allowClick() {
		i366my_pic_upload_button.setFocusable(true);
		i366my_pic_upload_button.setClickable(true);
	}

	/**
	 * @Description ：按钮及输入监听类
	 */
	class I366My_Pic_UpLoad_Listener implements OnClickListener, TextWatcher {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.i366my_pic_upload_button:
				// Requests are sent only over a connected socket; otherwise a toast is shown and
				// the button stays usable.
				if (i366Data.getTcpManager().isSocket()) {
					limiteClick();
					// Asks for new picture names; the reply is handled as message 368, whose
					// object carries the names.
					OUT_REQUEST_DATA outData = i366Data.getPackage()
							.getnewPicName(1);
					i366Data.getTcpManager().addDataItem(outData);
					// The dialog stays up through both network steps until message 330, message
					// 10014 or a failure path stops it.
					mProgressDialog.startDialog();
					return;
				}
				i366Data.getI366_Toast().showToast(R.string.i366land_network_error);
				break;
			case R.id.i366my_pic_upload_back_image:
				finish();
				break;
			default:
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(final CharSequence s, int start, int before,
				int count) {
			// The edit runs in a posted task, after this callback returns. The setText calls below
			// fire this watcher again, and the second pass finds the text within the limit.
			handler.post(new Runnable() {

				@Override
				public void run() {
					String str0 = s.toString();
					// Whitespace-only input such as "  " is cleared and the counter reset to 20.
					// Empty text has equal lengths, so it falls through to the normal branch.
					if (str0.length() != str0.trim().length()
							&& str0.trim().length() == 0) {
						descStr = "";
						desc_edit.setText(descStr);
						showInputNum(maxLen);
						return;
					}
					int textLength = str0.length();
					// Example: 23 characters show a toast, keep the first 20, move the cursor to
					// the end, and the label shows 0.
					if (textLength > maxLen) {
						i366Data.getI366_Toast().showToast(R.string.inputLimit);
						descStr = str0.substring(0, maxLen);
						desc_edit.setText(descStr);
						desc_edit.setSelection(desc_edit.getText().length());
					} else {
						descStr = str0;
					}

					// Example: 15 accepted characters leave 5.
					showInputNum(maxLen - descStr.length());
				}
			});
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	/**
	 * @Description ：文件上传类
	 */
	class MyPic_UpLoad extends I366_Pic_UpLoad {
		@Override
		public void onRevMessage(boolean isUpLoadSuccess) {
			// On failure both saved files are deleted. UI changes are posted to the handler, which
			// was created on the main thread in onCreate.
			if (!isUpLoadSuccess) {
				for (int i = 0; i < filePath.length; i++) {
					File file = new File(filePath[i]);
					if (file.exists()) {
						file.delete();
					}
				}
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						mProgressDialog.stopDialog();

						i366Data.getI366_Toast().showToast(
								R.string.i366my_pic_upload_fail);
						allowClick();
					}
				});
				return;
			}
			// 图片上传成功，通知服务端图片已经传送到服务端
			OUT_REQUEST_DATA outdata = i366Data.getPackage().upload_photo(
					fileName[1],
					fileName[0],
					TextUtils.isEmpty(descStr) ? "" : descStr);
			i366Data.getTcpManager().addDataItem(outdata);
		}
	}

	/**
	 * @Description ：Handler
	 */
	private class I366My_Pic_UpLoad_Handler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// Server answer to the photo record: arg1 of 0 means success, and arg2 is the key of
			// the album entry to update.
			case 330: {
				mProgressDialog.stopDialog();
				if (msg.arg1 == 0) {

					String[] oldPicNames = i366Data.myData
							.getStr_Photoname();
					// The new preview name replaces the first cached photo name; if none are
					// cached, a new six-slot array is created with only slot 0 set.
					if (oldPicNames.length > 0) {
						i366Data.myData.getStr_Photoname()[0] = fileName[0];
						i366Data.myData.setStr_Photoname(i366Data.myData.getStr_Photoname());
					} else {
						String[] pics = new String[6];
						pics[0] = fileName[0];
						i366Data.myData.setStr_Photoname(pics);
					}
					
					i366Data.getI366_Toast().showToast(R.string.i366my_pic_upload_ok);
					// Fills the entry for arg2 with both names, the server time and the
					// description, then stores it and inserts its key at position 0 of the album
					// list.
					I366_Album_DetailInfo detailInfo = i366Data.getInfoMap(msg.arg2);
					detailInfo.setStr_previewName(fileName[0]);
					detailInfo.setStr_photoName(fileName[1]);
					detailInfo.setUpload_time(i366Data.getServerTime());
					detailInfo.setStr_comment(descStr);
					i366Data.putInfoList(msg.arg2, detailInfo);
					i366Data.addInfoList(0, msg.arg2);
					i366Data.myData.setPhotonum(i366Data.myData.getPhotonum() + 1);
					finish();
				} else {
					i366Data.getI366_Toast()
							.showToast(R.string.i366my_pic_upload_fail);
					for (int i = 0; i < filePath.length; i++) {
						File file = new File(filePath[i]);
						if (file.exists()) {
							file.delete();
						}
					}
				}
				allowClick();
			}
				break;
			case 10014: {
				mProgressDialog.stopDialog();
				// The null check is needed because this message can arrive before any names were
				// received and files saved.
				for (int i = 0; filePath != null && i < filePath.length; i++) {
					File file = new File(filePath[i]);
					if (file.exists()) {
						file.delete();
					}
				}
				i366Data.getI366_Toast()
						.showToast(R.string.i366my_pic_upload_fail);
				allowClick();
			}
				break;
				case 368:
					V_C_ReqGetNewPicName picName = (V_C_ReqGetNewPicName) msg.obj;
					Bitmap smallPhoto = i366LogicPicture.zoomBitmap(photo, 150, 150);
					fileName = picName.getArrPicName();
					// Upload starts only when at least two names arrived, one for each saved file.
					if (fileName.length >= 2) {
						filePath = new String[2];
						filePath[0] = i366LogicPicture.saveBitmap(smallPhoto,
								picFolder, fileName[0]);
						filePath[1] = i366LogicPicture.saveBitmap(photo,
								picFolder, fileName[1]);
						uploadPic();
					} else {
						mProgressDialog.stopDialog();
						i366Data.getI366_Toast().showToast(
								R.string.i366my_pic_upload_fail);
						allowClick();
					}
					// The scaled bitmap is recycled on both branches, since after saving only the
					// file on disk is used.
					smallPhoto.recycle();
					break;
			}
		}
	}

	private void uploadPic() {
		// Type code 55 goes with the first file (the preview) and 50 with the second, following
		// the index rule in upLoadMyPic.
		i366UpLoad_MyPic_MyPhoto.upLoadMyPic(
				fileName,
				filePath,
				new short[] { 55, 50 });
	}
}
