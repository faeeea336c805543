/*
 * Keeps decoded bitmaps in a memory cache of soft references keyed by each request's key, and
 * fills it from local files, a disk cache or the network. The file loaders decode a bitmap, and
 * all but onVideoFile may round its corners and rescale it; each then stores the result under the
 * key and returns it. The network loaders download bytes over HTTP or TCP, check that they decode,
 * and save them to the disk cache under the MD5 of the URL, returning only true or false. onAnnul
 * recycles every live cached bitmap and empties the cache.
 */
package com.i366.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.i366.file.FileLoader;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.i366.logic.FileLogic;
import org.i366.logic.PictureLogic;
import org.i366.logic.TextLogic;

public class ImageLogic {

	private ImageLoader mLoader;
	private ImageLoaderConfiguration mConfig;
	/**
	 * Every read and write of this map is synchronized on the map itself; soft references let the
	 * garbage collector drop bitmaps under memory pressure, so a present key can still yield no
	 * bitmap.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;
	private FileLogic mFileLogic;
	private TextLogic mTextLogic;
	private PictureLogic mPictureLogic;

	public ImageLogic(ImageLoaderConfiguration mConfig, ImageLoader mLoader) {
		this.mConfig = mConfig;
		this.mLoader = mLoader;
		imageCache = new LinkedHashMap<String, SoftReference<Bitmap>>();
		this.mFileLogic = FileLogic.getIntent();
		this.mTextLogic = TextLogic.getIntent();
		this.mPictureLogic = PictureLogic.getIntent();
	}

	public void onAnnul() {

		mConfig.clearPriorityList();
		synchronized (imageCache) {
			Iterator<Map.Entry<String, SoftReference<Bitmap>>> iter = imageCache
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, SoftReference<Bitmap>> entry = iter
						.next();
				SoftReference<Bitmap> softReference = entry.getValue();
				// A reference whose bitmap was already collected is skipped; only live bitmaps are
				// recycled before the map is cleared.
				Bitmap bitmap = softReference != null ? softReference.get() : null;
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			imageCache.clear();
		}
	}

	/**
	 * Returns the cached bitmap only when the soft reference still holds one that has not been
	 * recycled; otherwise null, so the caller must load it again.
	 */
	protected Bitmap loadDrawable(ImageOptions options) {
		synchronized (imageCache) {
			if (imageCache.containsKey(options.getKey())) {
				SoftReference<Bitmap> softReference = imageCache.get(options
						.getKey());
				if (softReference != null && softReference.get() != null
						&& !softReference.get().isRecycled()) {
					return softReference.get();
				}
			}
		}
		return null;
	}

	protected Bitmap onPreviewFile(ImageOptions options) {
		Bitmap bitmap = null;
		if (options.getUri() != null && options.getUri().length() > 0) {
			String url = options.getUri();
			bitmap = onShowFile(url, options);
		}
		return bitmap;
	}

	/**
	 * True only when onShowNet downloaded bytes that decode and saved them; nothing is put in the
	 * memory cache here.
	 */
	protected boolean onPreviewNet(ImageOptions options,
			ImageLoadingListener listener) {
		boolean success = false;
		if (options.getUri() != null && options.getUri().length() > 0) {
			String url = options.getUri();
			success = onShowNet(url, options, listener);
		}
		return success;
	}

	/**
	 * Reads the URI as a local path directly, without the MD5 disk-cache lookup that onShowFile
	 * does first.
	 */
	protected Bitmap onCameraFile(ImageOptions options) {
		if (options.getUri() != null && options.getUri().length() > 0) {
			String path = options.getUri();
			File mFile = new File(path);
			Bitmap bitmap = null;
			if (mFile.exists()) {
				bitmap = mFileLogic.onReadOptionsFile(path,
						options.getShowWidth(), options.getBitmapConfig());
			}
			if (bitmap != null) {
				int round = options.getRoundPixels();
				if (round > 0) {
					// A radius above DefaultWidth (640) becomes the larger side, e.g. roundPixels
					// 1000 on a 300x200 bitmap gives radius 300.
					if (round > ImageOptions.DefaultWidth) {
						round = bitmap.getWidth() > bitmap.getHeight() ? bitmap
								.getWidth() : bitmap.getHeight();
					}
					bitmap = mPictureLogic
							.getRoundedCornerBitmap(bitmap, round);
				}
				if (options.getShowWidth() != 0) {
					float sc = options.getShowWidth() / bitmap.getWidth();
					bitmap = mPictureLogic.zoomBitmap(bitmap, sc, sc);
				}
				synchronized (imageCache) {
					imageCache
							.put(options.getKey(), new SoftReference<Bitmap>(bitmap));
				}
				return bitmap;
			}
		}
		return null;
	}

	protected Bitmap onVideoFile(ImageOptions options) {
		Bitmap bitmap = PictureLogic.getIntent().createVideoThumbnail(
				options.getUri());
		if (bitmap != null) {
			synchronized (imageCache) {
				imageCache.put(options.getKey(), new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}

	protected Bitmap onDetailsFile(ImageOptions options) {
		Bitmap bitmap = null;
		if (options.getUri() != null && options.getUri().length() > 1) {
			String bigUrl = options.getUri();
			if (!TextUtils.isEmpty(bigUrl)) {
				bitmap = onShowFile(bigUrl, options);
			} else {
				String url = options.getUri();
				bitmap = onShowFile(url, options);
			}
		}
		return bitmap;
	}

	protected boolean onDetailsNet(ImageOptions options,
			ImageLoadingListener listener) {
		boolean success = false;
		String bigUrl = options.getUri();
		if (!TextUtils.isEmpty(bigUrl)) {
			success = onShowNet(bigUrl, options, listener);
		}
		return success;
	}

	/**
	 * Looks first at the cache directory plus the MD5 of url, the same name onShowNet writes; if
	 * that gives nothing and url contains FileLogic.ROOT_FILE, decodes url itself as a local path.
	 */
	private Bitmap onShowFile(String url, ImageOptions options) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(url)) {
			String picName = mTextLogic.getMD5(url);
			String path = mConfig.getCacheDir() + picName;
			File mFile = new File(path);
			if (mFile.exists()) {
				bitmap = mFileLogic.onReadOptionsFile(path,
						options.getShowWidth(), options.getBitmapConfig());
			}
			if (bitmap == null) {
				if (url.indexOf(FileLogic.ROOT_FILE) != -1) {
					bitmap = mFileLogic.onReadOptionsFile(url,
							options.getShowWidth(), options.getBitmapConfig());
				}
			}
			if (bitmap != null) {
				int round = options.getRoundPixels();
				if (round > 0) {
					// Here a radius of exactly 640 is already replaced, and by the width rather
					// than the larger side.
					if (round >= ImageOptions.DefaultWidth) {
						round = bitmap.getWidth();
					}
					Bitmap mBitmap = mPictureLogic.getRoundedCornerBitmap(
							bitmap, round);
					// The source is recycled only when a new bitmap came back; recycling the same
					// object would leave the cache holding a dead bitmap.
					if (mBitmap != bitmap) {
						bitmap.recycle();
						bitmap = mBitmap;
					}
				}
				if (options.getShowWidth() != 0) {
					float sc = options.getShowWidth() / bitmap.getWidth();
					Bitmap mBitmap = mPictureLogic.zoomBitmap(bitmap, sc, sc);
					if (mBitmap != bitmap) {
						bitmap.recycle();
						bitmap = mBitmap;
					}
				}
				synchronized (imageCache) {
					imageCache
							.put(options.getKey(), new SoftReference<Bitmap>(bitmap));
				}
				return bitmap;
			}
		}
		return null;
	}

	/**
	 * The bitmap decoded here only proves the bytes form an image; it is recycled at once and the
	 * raw bytes go to disk, so showing the image needs a later file read such as onShowFile.
	 */
	private boolean onShowNet(String url, ImageOptions mOptions,
			ImageLoadingListener listener) {
		if (!TextUtils.isEmpty(url)) {
			byte data[] = null;
			// type 0 is HTTP, anything else is fetched over TCP
			if (mOptions.getType() == 0) {
				data = FileLoader.getInstance().onDownLoadHttpFile(mLoader,
						url, mOptions, listener);
			} else {
				data = FileLoader
						.getInstance()
						.onDownLoadTcpFile(mOptions.getDstName(),
								mOptions.getDstPort(), url, mOptions.getType());
			}
			// Null data, or bytes whose decode fails or throws (the exception is printed), leave
			// the disk cache untouched and give false.
			if (data != null) {
				Bitmap bitmap = null;
				try {
					bitmap = mFileLogic.onReadOptionsData(data,
							mOptions.getShowWidth(), mOptions.getBitmapConfig());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					String picName = TextLogic.getIntent().getMD5(url);
					mFileLogic.onWriteFile(mConfig.getCacheDir(), picName, data);
					bitmap.recycle();
					return true;
				}
			}
		}
		return false;
	}
}
