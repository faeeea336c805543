/*
 * Runs one emoji request on an executor thread by sending its type code to the matching
 * I366EmojiLogic method, which does the loading and posts the result.
 */
package org.i366.loader;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class I366EmojiRunnable implements Runnable {
	
	private I366EmojiLogic i366EmojiLogic;
	private I366EmojiData i366EmojiData;

	public I366EmojiRunnable(Context mContext, I366EmojiData i366EmojiData, 
			LinkedHashMap<String, SoftReference<Bitmap>> imageCache) {
		this.i366EmojiData = i366EmojiData;
		// Each task builds its own logic object, and with it its own SqlData, while sharing the
		// caller's cache.
		i366EmojiLogic = new I366EmojiLogic(mContext, imageCache);
	}

	@Override
	public void run() {
		switch (i366EmojiData.getiType()) {
		case 1:
			i366EmojiLogic.getXmlString(i366EmojiData);
			break;
		case 2:
			i366EmojiLogic.showPackBitmap(i366EmojiData);
			break;
		case 3:
			i366EmojiLogic.showBitmap(i366EmojiData);
			break;
		case 4:
			i366EmojiLogic.getData(i366EmojiData);
			break;
		case 5:
			i366EmojiLogic.showUrlBitmap(i366EmojiData);
			break;
		case 6:
			i366EmojiLogic.showLiveUrlBitmap(i366EmojiData);
			break;
		// Type codes other than 1 to 6 do nothing, so no callback is posted.
		default:
			break;
		}
	}
}
