package com.i366.com.upload.pic;

import android.content.Intent;

/**
 * The picture uploader on its own: shows the picture of the "file_path" extra, uploads it with
 * its preview to the file server (PicLoaderLogic) and hands the uploaded names back to the screen
 * that started it in "pic_names", in upload order: the picture, then its preview.
 */
public class UploadPicActivity extends PicLoaderActivity {

	@Override
	void onLoadComplete(String[] picNames) {
		onCancelProgressDialog();
		Intent data = new Intent();
		data.putExtra("pic_names", picNames);
		setResult(RESULT_OK, data);
		finish();
	}
}
