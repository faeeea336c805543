/*
 * Chooses camera preview sizes and the display rotation for the Android Camera API. It also reads
 * and writes the camera choice and angle settings through a shared SystemConfig. getIntent creates
 * the instance only when none exists, so later calls ignore their Context.
 */
package org.i366.logic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.os.Build;
import android.view.Surface;

import java.util.Iterator;
import java.util.List;

import org.i366.system.SystemConfig;

public class CameraLogic {

	private SystemConfig mConfig;

	private static CameraLogic mCameraLogic;

	/**
	 * Angle codes run from 0 to 3 rather than holding degree values.
	 */
	public static final int Camera_Angle_0 = 0;

	public static final int Camera_Angle_90 = 1;

	public static final int Camera_Angle_180 = 2;

	public static final int Camera_Angle_270 = 3;

	private CameraLogic(Context mContext) {
		mConfig = SystemConfig.getIntence(mContext);
	}

	public static CameraLogic getIntent(Context mContext) {
		if (mCameraLogic == null) {
			mCameraLogic = new CameraLogic(mContext);
		}
		return mCameraLogic;
	}

	/**
	 * Returns the first exact 360x240 or 480x320 entry in list order. Otherwise it picks a smaller
	 * entry of at least 352x288 (any such entry replaces an undersized first entry), and falls
	 * back to the first entry if none fits. An empty list throws.
	 */
	public Size getMinSupportPreviewSize(List<Size> temp) {
		Size size = temp.get(0);
		Size minSize = size;
		for (Iterator<Size> iterator = temp.iterator(); iterator.hasNext();) {
			size = iterator.next();
			if (size.height == 240 && size.width == 360) {
				return size;
			}
			if (size.height == 320 && size.width == 480) {
				return size;
			}
			if ((size.height < minSize.height || size.width < minSize.width || minSize.height < 288
					|| minSize.width < 352) && size.height >= 288 && size.width >= 352) {
				minSize = size;
			}
		}
		size = minSize;
		return size;
	}

	/**
	 * Keeps the widest or tallest entry whose width is at most 1280, and also replaces a first
	 * entry wider than 1280. For example, [1920x1080, 640x480, 1280x720] moves to 640x480 and then
	 * to 1280x720. If no width fits it returns the first entry; an empty list throws.
	 */
	public Size getMaxSupportPreviewSize(List<Size> temp) {
		Size max_size = temp.get(0);
		for (Size size : temp) {
			if (size.width <= 1280) {
				if (size.height > max_size.height || size.width > max_size.width || max_size.width > 1280) {
					max_size = size;
				}
			}
		}
		return max_size;
	}

	/**
	 * True only on API levels above 8 with more than one camera; Camera.getNumberOfCameras is not
	 * called on older levels.
	 */
	public boolean getNumberOfCamera() {
		if (Build.VERSION.SDK_INT > 8) {
			if (Camera.getNumberOfCameras() > 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The saved back-camera choice only counts on devices with several cameras; otherwise this
	 * returns false.
	 */
	public boolean isCameraAfter() {
		if (getNumberOfCamera()) {
			return mConfig.isCameraAfter();
		}
		return false;
	}

	public boolean setCameraAfter(boolean camera_after) {
		return mConfig.setCameraAfter(camera_after);
	}

	public int getAngle_After() {
		return mConfig.getAngle_After();
	}

	public boolean setAngle_After(int angleAfter) {
		return mConfig.setAngle_After(angleAfter);
	}

	public int getAngle_Front() {
		return mConfig.getAngle_Front();
	}

	public boolean setAngle_Front(int angleFront) {
		return mConfig.setAngle_Front(angleFront);
	}

	/**
	 * 获取相机预览角度
	 * 
	 * @return 角度
	 */
	@SuppressLint("NewApi")
	public int getDisplayOrientation(Activity mActivity, int cameraId) {
		// A rotation outside the four cases leaves degree at 0.
		int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
		int degree = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degree = 0;
			break;
		case Surface.ROTATION_90:
			degree = 90;
			break;
		case Surface.ROTATION_180:
			degree = 180;
			break;
		case Surface.ROTATION_270:
			degree = 270;
			break;
		}
		int result;
		CameraInfo info = new CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		// Front camera with orientation 270 and the screen at 90: (270+90)%360=0, mirrored to 0.
		// Back camera with orientation 90 and the screen at 0: (90-0+360)%360=90.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degree) % 360;
			result = (360 - result) % 360; // compensate the mirror
		} else { // back-facing
			result = (info.orientation - degree + 360) % 360;
		}
		return result;
	}

}
