/*
 * Holds the parameters of one emoji load request: URL, pack id and version, target size and corner
 * radius, request type and position, and the handler and callback for the result. Every field is
 * set in the constructor and only read afterwards.
 */
package org.i366.loader;

import android.os.Handler;

public class I366EmojiData {
	
	/**
	 * Candidate values for iType; the constructor accepts any int without checking it against
	 * them.
	 */
	public final static int XML_Type = 1;
	public final static int Pack_Bitmap_Type = 2;
	public final static int Bitmap_Type = 3;
	public final static int Data_Type = 4;
	public final static int Bitmap_URL_Type = 5;
	public final static int Bitmap_Live_URL_Type = 6;
	
	private int packId;
	private int width;
	private int height;
	private int iType;
	private int position;
	private int version;
	
	private float round_p;
	
	private String url;
	
	private Handler handler;
	private I366EmojiCallback i366EmojiCallback;
	
	public I366EmojiData(String url, int packId, int version, 
			int width, int height, float round_p, int iType,
			int position, Handler handler,
			I366EmojiCallback i366EmojiCallback){
		
		this.url = url;
		this.packId = packId;
		
		this.width = width;
		this.height = height;
		this.round_p = round_p;
		
		this.iType = iType;
		this.position = position;
		
		this.i366EmojiCallback = i366EmojiCallback;
		this.handler = handler;
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public int getPackId() {
		return packId;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getRound_p() {
		return round_p;
	}

	public int getiType() {
		return iType;
	}

	public int getPosition() {
		return position;
	}
	
	public I366EmojiCallback getI366EmojiCallback() {
		return i366EmojiCallback;
	}

	public Handler getHandler() {
		return handler;
	}	
	
	public int getVersion() {
		return version;
	}
	
}
