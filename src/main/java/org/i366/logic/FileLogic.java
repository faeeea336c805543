package org.i366.logic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * Files of the newer screens: the app's folders, reading pictures scaled to a width, writing
 * pictures and downloads. copyFolder and the other plain file work come from I366Logic_File.
 */
public class FileLogic extends I366Logic_File {

	/**
	 * The app's folder on external storage, the one Context.getExternalFilesDir(null) names.
	 * Read once when this class loads; every folder below ends with "/", so a file name can be
	 * appended directly.
	 */
	public static final String ROOT_FILE = Environment.getExternalStorageDirectory().getPath()
			+ "/Android/data/com.i366.com/files/";

	/** Pictures kept: the image loader's disc cache, downloads and pictures being uploaded. */
	public static final String PIC_FILE = ROOT_FILE + "pic/";

	/** Temporary files, emptied by "clear cache" in settings. */
	public static final String PIC_TEMP_FILE = ROOT_FILE + "temp/";

	/** The one file a camera capture is written to. */
	public static final String PIC_FILE_TEMP = PIC_TEMP_FILE + "camera.jpg";

	/** Crash reports. */
	public static final String EXCEPTION_FILE = ROOT_FILE + "exception/";

	private static FileLogic mFileLogic;

	private FileLogic() {
		super();
	}

	public synchronized static FileLogic getIntent() {
		if (mFileLogic == null) {
			mFileLogic = new FileLogic();
		}
		return mFileLogic;
	}

	/**
	 * Decodes the file, halving its size until the width is at most showWidth; a showWidth of 0
	 * keeps the full size. Returns null if the file is not a picture.
	 */
	public Bitmap onReadOptionsFile(String path, int showWidth, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = getSampleSize(options.outWidth, showWidth);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = config;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Same as onReadOptionsFile, for a picture held in memory.
	 */
	public Bitmap onReadOptionsData(byte[] data, int showWidth, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = getSampleSize(options.outWidth, showWidth);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = config;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * A picture to show full screen: scaled to at most the screen width.
	 */
	public Bitmap getPathBitmap(Context mContext, String path) {
		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		return onReadOptionsFile(path, width, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Power of two that brings width down to showWidth or less, for example 2000 to 640 gives 4.
	 */
	private int getSampleSize(int width, int showWidth) {
		int sample = 1;
		if (showWidth > 0) {
			while (width / sample > showWidth) {
				sample *= 2;
			}
		}
		return sample;
	}

	/**
	 * Writes the bitmap as a JPEG of the given quality to path + name, making the folder first.
	 * A failed write is only printed, and the file is returned either way.
	 */
	public File onWriteFile(String path, String name, int quality, Bitmap bitmap) {
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(folder, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Writes the bytes to path + name, making the folder first; an existing file is replaced.
	 */
	public void onWriteFile(String path, String name, byte[] data) {
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, name));
			try {
				out.write(data);
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The file path behind a picked or captured Uri: a file Uri gives its path, a content Uri the
	 * media DATA column. An unresolved Uri gives "".
	 */
	public String getFilePath(Context mContext, Uri uri) {
		String path = "";
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			path = uri.getPath();
		} else {
			String[] proj = { MediaStore.MediaColumns.DATA };
			Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null) {
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				if (index >= 0 && cursor.moveToFirst()) {
					path = cursor.getString(index);
				}
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * The text of a file under assets, for example "txt/protocol.txt", read as UTF-8. A missing
	 * file gives "".
	 */
	public String getProtocolFile(Context mContext, String name) {
		String text = "";
		try {
			InputStream in = mContext.getAssets().open(name);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			try {
				while ((n = in.read(b)) != -1) {
					bos.write(b, 0, n);
				}
			} finally {
				in.close();
			}
			text = bos.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Size of a file or of everything under a folder, as text: below 1 MB in KB, then MB, then
	 * GB, with up to two decimals. An empty or missing folder gives "0KB".
	 */
	public String getAutoFileOrFilesSize(String path) {
		long size = getFileSize(new File(path));
		DecimalFormat df = new DecimalFormat("#0.##");
		if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	private long getFileSize(File file) {
		long size = 0;
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					size += getFileSize(f);
				}
			}
		} else {
			size = file.length();
		}
		return size;
	}

	/**
	 * Deletes everything under path; the folder itself goes too when deleteThisPath is true.
	 */
	public void deleteFile(String path, boolean deleteThisPath) {
		File file = new File(path);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					deleteFile(f.getPath(), true);
				}
			}
		}
		if (deleteThisPath) {
			file.delete();
		}
	}
}
