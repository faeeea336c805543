/*
 * Carries one display request for I366BitmapDisLogic: the primary and fallback folders to search,
 * the picture name, and the index reported back. It also holds the target size, corner radius,
 * download type and force flag, plus the handler and callback that receive the result. Only the
 * reflection flag, the height given to the reflection step and the default resource id can change
 * after construction; they start as false, 0 and 0.
 */
package org.i366.loader;

import android.os.Handler;

public class I366BitmapData {
	
	private int defaultPicResId;
	/**
	 * Echoed back as pos in I366DisCallback.imageLoaded.
	 */
	private int index;
	
	private int width;
	private int height;
	/**
	 * Passed to createReflectedImage when isInverted is set.
	 */
	private int originalHeigt;
	
	private float round_p;
	
	private boolean down;
	private boolean isInverted;
	
	/**
	 * A value of 0 stops I366BitmapDisLogic.setDownload from ever downloading this request.
	 */
	private short iType;
	
	private String fileFolder;
	private String disFolder;
	private String picName;
	
	private Handler handler;
	private I366DisCallback callback;
	
	public I366BitmapData(String fileFolder, String disFolder, String picName, int index,
			int width, int height, float round_p, short iType, 
			boolean down, Handler handler, I366DisCallback callback){
		
		this.fileFolder = fileFolder;
		this.disFolder = disFolder;
		this.picName = picName;
		this.index = index;		
		
		this.width = width;
		this.height = height;
		this.round_p = round_p;
		
		this.iType = iType;
		this.down = down;
		
		this.handler = handler;
		this.callback = callback;
		
		isInverted = false;
		originalHeigt = 0;
	}

	public String getFileFolder() {
		return fileFolder;
	}

	public String getDisFolder() {
		return disFolder;
	}

	public String getPicName() {
		return picName;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getIndex() {
		return index;
	}

	public float getRound_p() {
		return round_p;
	}

	public short getiType() {
		return iType;
	}

	public boolean isDown() {
		return down;
	}

	public I366DisCallback getCallback() {
		return callback;
	}

	public Handler getHandler() {
		return handler;
	}

	public boolean isInverted() {
		return isInverted;
	}

	public void setInverted(boolean isInverted) {
		this.isInverted = isInverted;
	}

	public int getOriginalHeigt() {
		return originalHeigt;
	}

	public void setOriginalHeigt(int originalHeigt) {
		this.originalHeigt = originalHeigt;
	}

	public int getDefaultPicResId() {
		return defaultPicResId;
	}

	public void setDefaultPicResId(int defaultPicResId) {
		this.defaultPicResId = defaultPicResId;
	}
	
}
