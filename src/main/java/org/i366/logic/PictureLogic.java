package org.i366.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * Bitmap scaling, rounding and thumbnails. Each method returns a new bitmap and leaves the source
 * to the caller, except where Bitmap.createBitmap hands back the source for an identity scale.
 */
public class PictureLogic {

	/** Longest side zoomMatrixBitmap leaves, the width pictures are shown at. */
	private static final int Max_Size = 640;

	private static PictureLogic mPictureLogic;

	private PictureLogic() {
		super();
	}

	public synchronized static PictureLogic getIntent() {
		if (mPictureLogic == null) {
			mPictureLogic = new PictureLogic();
		}
		return mPictureLogic;
	}

	/**
	 * dp to px, rounded to nearest: 10dp at density 1.5 gives 15.
	 */
	public int dip2px(Context mContext, float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Same size, corners rounded with radius roundPx; outside the corners is transparent.
	 */
	public Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Scales by the two factors, for example 2 and 2 doubles both sides.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap, float scaleWidth, float scaleHeight) {
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
	}

	/**
	 * Scales by the smaller ratio so the result fits inside w x h, keeping the aspect: 200x100
	 * into 50x50 gives 50x25.
	 */
	public Bitmap zoomSampleBitmap(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scale = Math.min((float) w / width, (float) h / height);
		return zoomBitmap(bitmap, scale, scale);
	}

	/**
	 * Shrinks so the longer side is at most 640; a smaller bitmap keeps its size.
	 */
	public Bitmap zoomMatrixBitmap(Bitmap bitmap) {
		int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
		float scale = max > Max_Size ? (float) Max_Size / max : 1f;
		return zoomBitmap(bitmap, scale, scale);
	}

	/**
	 * A frame of the video file as a mini thumbnail, or null if none can be read.
	 */
	public Bitmap createVideoThumbnail(String path) {
		return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
	}
}
