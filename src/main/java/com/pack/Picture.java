package com.pack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A downloaded picture file: shown as a bitmap, or saved into the system photo album. Paths come
 * without their ".jpg" or ".png", the way the picture files are kept.
 */
public class Picture {

	public Bitmap getPicture(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** Saves the picture as a JPEG into the camera folder; false when it cannot be read or written. */
	public boolean savePicture(String path) {
		Bitmap bitmap = getPicture(path);
		if (bitmap == null) {
			return false;
		}
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		folder.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, new File(path).getName() + ".jpg"));
			try {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
	}
}
