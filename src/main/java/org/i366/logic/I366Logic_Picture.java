package org.i366.logic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The older generation's picture helper: decoding files, scaling, rounding, rotating and saving.
 * Plain scaling is done by the newer PictureLogic; JPEG files are written by FileLogic. Unless
 * said otherwise a method returns a new bitmap and leaves the source to the caller.
 */
public class I366Logic_Picture {

	private PictureLogic mPictureLogic;

	public I366Logic_Picture() {
		mPictureLogic = PictureLogic.getIntent();
	}

	/**
	 * The picture in the file, or null if the file is missing or cannot be decoded.
	 */
	public Bitmap getFile_to_Bitmap(String path) {
		try {
			return BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * The picture in the file, sampled down by powers of two until it has at most maxNumOfPixels
	 * pixels: a 400x300 file with a limit of 22500 is read at 100x75. Null as above.
	 */
	public Bitmap getFile_to_Bitmap(String path, int maxNumOfPixels) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxNumOfPixels) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * A chat picture no wider than maxWidth: wider files are sampled down and then scaled to
	 * maxWidth, keeping the aspect. Null if the file cannot be decoded.
	 */
	public Bitmap getDetailInfoPicFile(String path, int maxWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (options.outWidth / (sample * 2) >= maxWidth) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
		if (bitmap != null && bitmap.getWidth() > maxWidth) {
			float scale = (float) maxWidth / bitmap.getWidth();
			Bitmap scaled = mPictureLogic.zoomBitmap(bitmap, scale, scale);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}

	/**
	 * The picture in the bytes, or null for null, empty or undecodable data.
	 */
	public Bitmap byteArr2Bitmap(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * A picture read from the uri (a picked photo or a camera file), sampled down by powers of two
	 * until it fits in width x height. Null if the uri cannot be read or decoded.
	 */
	public Bitmap scalePhoto(Context mContext, Uri uri, int width, int height) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = mContext.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				return null;
			}
			int sample = 1;
			while (options.outWidth / sample > width || options.outHeight / sample > height) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			in = mContext.getContentResolver().openInputStream(uri);
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
			return bitmap;
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * Scaled to exactly w x h; a null bitmap gives null.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		if (bitmap == null) {
			return null;
		}
		return mPictureLogic.zoomBitmap(bitmap, (float) w / bitmap.getWidth(),
				(float) h / bitmap.getHeight());
	}

	/**
	 * Scaled by the smaller ratio, so it fits inside w x h keeping the aspect: 200x100 into
	 * 50x50 gives 50x25.
	 */
	public Bitmap zoomSampleBitmap(Bitmap bitmap, int w, int h) {
		return mPictureLogic.zoomSampleBitmap(bitmap, w, h);
	}

	/**
	 * Scaled by the larger ratio, so it covers w x h keeping the aspect: 200x100 into 50x50 gives
	 * 100x50. A ratio of 1 hands back the source itself.
	 */
	public Bitmap zoomMaxSampleBitmap(Bitmap bitmap, int w, int h) {
		float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		return mPictureLogic.zoomBitmap(bitmap, scale, scale);
	}

	/**
	 * Shrinks the picture until its JPEG (quality 100) is about maxKb kilobytes, keeping the
	 * aspect: a 1200 KB picture with a limit of 300 has both sides halved. A picture already
	 * within the limit is copied unchanged. The source is left to the caller.
	 */
	public Bitmap scalePic(Bitmap bitmap, double maxKb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		double kb = out.size() / 1024.0;
		if (kb <= maxKb) {
			return bitmap.copy(Bitmap.Config.ARGB_8888, false);
		}
		double ratio = Math.sqrt(kb / maxKb);
		int w = Math.max(1, (int) (bitmap.getWidth() / ratio));
		int h = Math.max(1, (int) (bitmap.getHeight() / ratio));
		return zoomBitmap(bitmap, w, h);
	}

	/**
	 * Same size, corners rounded with radius roundPx; outside the corners is transparent.
	 */
	public Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		return mPictureLogic.getRoundedCornerBitmap(bitmap, roundPx);
	}

	/**
	 * Same size: the top originalHeight rows show the picture, the rows below a mirror of the
	 * rows just above them, fading out downwards. An originalHeight of 0 or the full height
	 * gives a plain copy.
	 */
	public Bitmap createReflectedImage(Bitmap bitmap, int originalHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		if (originalHeight <= 0 || originalHeight >= height) {
			canvas.drawBitmap(bitmap, 0, 0, null);
			return output;
		}
		int reflectionHeight = Math.min(height - originalHeight, originalHeight);
		Rect top = new Rect(0, 0, width, originalHeight);
		canvas.drawBitmap(bitmap, top, top, null);

		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		Bitmap reflection = Bitmap.createBitmap(bitmap, 0, originalHeight - reflectionHeight,
				width, reflectionHeight, matrix, false);
		canvas.drawBitmap(reflection, 0, originalHeight, null);
		reflection.recycle();

		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, originalHeight, 0, originalHeight + reflectionHeight,
				0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, originalHeight, width, originalHeight + reflectionHeight, paint);
		return output;
	}

	/**
	 * Turned by degrees clockwise (negative turns left), for example 90 makes a 200x100 picture
	 * 100x200; no picture (a thumbnail that could not be made) stays none.
	 */
	public Bitmap rotatePicture(Bitmap bitmap, float degrees) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
	}

	/**
	 * The activity's window as it shows now, without the status bar.
	 */
	public Bitmap takeScreenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		int width = view.getWidth();
		int height = view.getHeight();
		Rect frame = new Rect();
		view.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = Math.max(0, Math.min(frame.top, height - 1));
		Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		Bitmap shot = Bitmap.createBitmap(screen, 0, statusBarHeight, width,
				height - statusBarHeight);
		if (shot != screen) {
			screen.recycle();
		}
		return shot;
	}

	/**
	 * Writes the bitmap as a PNG to folder + name, making the folder first, and returns that
	 * path. A failed write is only printed.
	 */
	public String saveBitmap(Bitmap bitmap, String folder, String name) {
		File dir = new File(folder);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String path = folder + name;
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * Writes the bitmap as a JPEG of quality 100 to folder + name, making the folder first, and
	 * returns the file's path. A failed write is only printed.
	 */
	public String saveBitmapToFile(Bitmap bitmap, String folder, String name) {
		return FileLogic.getIntent().onWriteFile(folder, name, 100, bitmap).getPath();
	}
}
