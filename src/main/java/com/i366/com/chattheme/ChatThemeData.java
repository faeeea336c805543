/*
 * Holds the chat screen's theme graphics as byte arrays that initData copies from
 * ChatThemeLocData, and decodes them only when asked. getThemeBg builds the chat background
 * bitmap, scaled to the screen minus top and bottom offsets. Four getters build pressed/normal
 * selector drawables for self and friend info and picture bubbles. All four share one
 * soft-reference cache keyed by a caller-chosen int. Until initData has run, the four bubble
 * getters return null. recycle frees the background and detaches the cached drawables.
 */
package com.i366.com.chattheme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.lang.ref.SoftReference;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic;
import org.i366.logic.I366Logic_Picture;
import org.i366.logic.NinePatchUtils;

/**
 * 聊天布局数据
 */
public class ChatThemeData {
	
	private I366_Data i366Data;
	private Context context;
	private I366Logic i366Logic;
	private I366Logic_Picture i366Logic_Picture;
	
	public ChatThemeData(Context context){
		this.context = context;
		i366Data = (I366_Data)context.getApplicationContext();
		i366Logic_Picture = new I366Logic_Picture();
		i366Logic = new I366Logic(context);
		// Capacity 1 with load factor 1 keeps the map small at first; it still grows as keys are
		// added.
		bgCache = new LinkedHashMap<Integer, SoftReference<Drawable>>(1, 1f);
	}
	
	/**聊天背景*/
	private Bitmap themeBg;
	/**
	 * Records which isBlack value the current themeBg was sized for, so a call with the other
	 * value forces a rebuild.
	 */
	private boolean themeBgIsBlack;
	private byte[] themeBgArr;
	/**本人信息背景*/
	private byte[] selfInfoBgArr, selfInfoBgArr_Press;
	/**本人图片背景*/
	private byte[] selfPicBgArr, selfPicBgArr_Press;
	/**好友信息背景*/
	private byte[] friendInfoBgArr, friendInfoBgArr_Press;
	/**好友图片背景*/
	private byte[] friendPicBgArr, friendPicBgArr_Press;

	public void initData(){
		// The old background and cached drawables are dropped so the next getter calls rebuild
		// them from the arrays loaded below.
		themeBg = null;
		bgCache.clear();
		ChatThemeLocData locData = i366Data.getChatThemeLocData();
		themeBgArr 				= locData.getThemeBgArr();
		selfInfoBgArr 			= locData.getSelfInfoBgArr();
		selfInfoBgArr_Press 	= locData.getSelfInfoBgArr_Press();
		selfPicBgArr 			= locData.getSelfPicBgArr();
		selfPicBgArr_Press 		= locData.getSelfPicBgArr_Press();
		friendInfoBgArr 		= locData.getFriendInfoBgArr();
		friendInfoBgArr_Press 	= locData.getFriendInfoBgArr_Press();
		friendPicBgArr 			= locData.getFriendPicBgArr();
		friendPicBgArr_Press 	= locData.getFriendPicBgArr_Press();
	}
	/**添加selector*/
	private Drawable getSelectorDrawable(Drawable press, Drawable def){
		Drawable d = null;
		// Both states must decode; if either is null, no selector is built, the method returns
		// null and the caller caches nothing.
		if(press != null && def != null){
			d = new StateListDrawable();
			((StateListDrawable) d).addState(new int[] { android.R.attr.state_pressed }, press);  
			((StateListDrawable) d).addState(new int[] { -android.R.attr.state_pressed }, def); 
		}
		return d;
	}
	/**获取聊天背景*/
	public Bitmap getThemeBg(boolean isBlack){
		// Decoded lazily and reused until recycled or isBlack changes.
		if(themeBg == null || themeBg.isRecycled() || themeBgIsBlack != isBlack){
			Bitmap theme = i366Logic_Picture.byteArr2Bitmap(themeBgArr);
			// If decoding fails, the cached background is cleared and null is returned, so the
			// next call tries again.
			if(theme == null){
				themeBg = null;
				return null;
			}
			// The target height takes off the top offset and one bottom offset, and a second
			// bottom offset when isBlack is false. For example, with a screen height of 1280 and
			// dip2px giving 40 and 90, the height is 1150 when isBlack is true and 1060 when it is
			// false.
			int topOffset = i366Logic.dip2px(20);
			int bottomOffset = i366Logic.dip2px(45);
			themeBg = i366Logic_Picture.zoomMaxSampleBitmap(theme, 
					i366Data.S_DATA.getiWidth(), 
					i366Data.S_DATA.getiHeight() - topOffset - bottomOffset - (isBlack ? 0 : bottomOffset));
			themeBgIsBlack = isBlack;
			// The source is recycled only when both sides differ from the result; if either side
			// matches, the source is kept, since the result may be the same bitmap.
			if(theme.getWidth() != themeBg.getWidth() && theme.getHeight() != themeBg.getHeight()){
				theme.recycle();
			}
		}
		return themeBg;
	}
	/**缓存背景*/
	private LinkedHashMap<Integer, SoftReference<Drawable>> bgCache;
	/**获取本人信息背景*/
	public Drawable getSelfInfoBg(int key){
		Drawable d = null;
		// Both the pressed and normal arrays are needed to build the selector.
		if(selfInfoBgArr_Press == null || selfInfoBgArr == null){
			return null;
		}
		try {  
			SoftReference<Drawable> s = bgCache.get(key);
			// If the soft reference was cleared, the selector is decoded again and cached under
			// the same key.
			if (s != null && s.get() != null) {
				d = s.get();
			} else {
				d = getSelectorDrawable(NinePatchUtils.decodeDrawableFromByteArr(context, selfInfoBgArr_Press),
						NinePatchUtils.decodeDrawableFromByteArr(context, selfInfoBgArr));
				if(d != null){
					bgCache.put(key, new SoftReference<Drawable>(d));
				}
			}
		} catch (Exception e) {
			d = null;
		} catch (OutOfMemoryError e) {
			d = null;
		}
		return d;
	}
	/**获取本人图片背景*/
	public Drawable getSelfPicBg(int key){
		Drawable d = null;
		// Same cache and failure rules as getSelfInfoBg, using the self picture arrays.
		if(selfPicBgArr_Press == null || selfPicBgArr == null){
			return null;
		}
		try {  
			SoftReference<Drawable> s = bgCache.get(key);
			if (s != null && s.get() != null) {
				d = s.get();
			} else {
				d = getSelectorDrawable(NinePatchUtils.decodeDrawableFromByteArr(context, selfPicBgArr_Press),
						NinePatchUtils.decodeDrawableFromByteArr(context, selfPicBgArr));
				if(d != null){
					bgCache.put(key, new SoftReference<Drawable>(d));
				}
			}
		} catch (Exception e) {
			d = null;
		} catch (OutOfMemoryError e) {
			d = null;
		}
		return d;
	}
	/**获取好友信息背景*/
	public Drawable getFriendInfoBg(int key){
		Drawable d = null;
		// Same cache and failure rules as getSelfInfoBg, using the friend info arrays.
		if(friendInfoBgArr_Press == null || friendInfoBgArr == null){
			return null;
		}
		try {  
			SoftReference<Drawable> s = bgCache.get(key);
			if (s != null && s.get() != null) {
				d = s.get();
			} else {
				d = getSelectorDrawable(NinePatchUtils.decodeDrawableFromByteArr(context, friendInfoBgArr_Press),
						NinePatchUtils.decodeDrawableFromByteArr(context, friendInfoBgArr));
				if(d != null){
					bgCache.put(key, new SoftReference<Drawable>(d));
				}
			}
		} catch (Exception e) {
			d = null;
		} catch (OutOfMemoryError e) {
			d = null;
		}
		return d;
	}
	/**获取好友图片背景*/
	public Drawable getFriendPicBg(int key){
		Drawable d = null;
		// Same cache and failure rules as getSelfInfoBg, using the friend picture arrays.
		if(friendPicBgArr_Press == null || friendPicBgArr == null){
			return null;
		}
		try {  
			SoftReference<Drawable> s = bgCache.get(key);
			if (s != null && s.get() != null) {
				d = s.get();
			} else {
				d = getSelectorDrawable(NinePatchUtils.decodeDrawableFromByteArr(context, friendPicBgArr_Press),
						NinePatchUtils.decodeDrawableFromByteArr(context, friendPicBgArr));
				if(d != null){
					bgCache.put(key, new SoftReference<Drawable>(d));
				}
			}
		} catch (Exception e) {
			d = null;
		} catch (OutOfMemoryError e) {
			d = null;
		}
		return d;
	}
	
	/**回收*/
	public void recycle(){
		if(themeBg != null){
			// The bitmap is recycled and the field nulled, so the next getThemeBg call decodes
			// again.
			themeBg.recycle();
			themeBg = null;
		}
		/** ConcurrentModificationException 并行修改异常*/
		try {
			// Callbacks are detached from every drawable still held, so drawables no longer point
			// at their views. A ConcurrentModificationException ends the loop silently before
			// clear, which leaves the map as it was.
			Set<Integer> set = bgCache.keySet();
			Iterator<Integer> it = set.iterator();
			while(it.hasNext()){
				Integer key = (Integer)it.next();
				if(!bgCache.containsKey(key)){
					continue;
				}
				SoftReference<Drawable> softReference = bgCache.get(key);
				if(softReference != null && softReference.get() != null){
					softReference.get().setCallback(null);
				}
			}
			bgCache.clear();	
		} catch (ConcurrentModificationException e){
		}
	}
}
