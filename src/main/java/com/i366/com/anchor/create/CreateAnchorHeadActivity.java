/*
 * Crop screen that, on save, writes the cropped image twice into the temp picture folder: once
 * whole, passing 100, and once scaled to 240 by 240, passing 70. File names get a "big" or "smill"
 * prefix plus the current time in milliseconds. Both paths go back in the big_file_path and
 * smill_file_path extras with result code 10002, which CreateAnchorLogic reads.
 */
package com.i366.com.anchor.create;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.i366.com.crop.CropImage;

import java.io.File;

import org.i366.logic.FileLogic;
import org.i366.logic.PictureLogic;

public class CreateAnchorHeadActivity extends CropImage {
	private FileLogic mFileLogic;
	private PictureLogic mPictureLogic;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFileLogic = FileLogic.getIntent();
		mPictureLogic = PictureLogic.getIntent();
	}
	
	@Override
	public void onSave(Bitmap croppedImage) {
		File mBigFile = mFileLogic.onWriteFile(FileLogic.PIC_TEMP_FILE, "big"+System.currentTimeMillis(), 100,croppedImage);
		Bitmap mBitmap = mPictureLogic.zoomSampleBitmap(croppedImage, 240, 240);
		File mSmillFile = mFileLogic.onWriteFile(FileLogic.PIC_TEMP_FILE, "smill"+System.currentTimeMillis(), 70,mBitmap);
		// Only the scaled copy is recycled, after it is written; the cropped bitmap is not
		// recycled here.
		mBitmap.recycle();
		Intent mGotoIntent = new Intent();
		mGotoIntent.putExtra("big_file_path",mBigFile.getPath());
		mGotoIntent.putExtra("smill_file_path",mSmillFile.getPath());
		setResult(10002 ,mGotoIntent);
		finish();
	}
}
