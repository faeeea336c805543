/*
 * Loads bitmaps for image views in stages: an immediate lookup through ImageLogic, then a
 * local-file task on the UI-priority pool, and for preview and detail pictures a network task on
 * the thread-priority pool. Requests for one URL share a single network task. The first request
 * registers an ImageItem in the configuration's map and starts the download, and later requests
 * are appended to that item. When the download ends, the item is removed and every waiting request
 * is answered. Every listener callback except onLoadingDefault is posted to the configured
 * Handler.
 */
package com.i366.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageLoader {
	private ImageLoaderConfiguration mConfig;
	private ImageLogic mLogic;
	private static ImageLoader imageLoader;

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		if (imageLoader == null) {
			imageLoader = new ImageLoader();
		}
		return imageLoader;
	}

	/**
	 * Must run before displayImage or onAnnul, since mConfig and mLogic are set only here; calling
	 * it again replaces the ImageLogic.
	 */
	public void init(ImageLoaderConfiguration mConfig) {
		this.mConfig = mConfig;
		mLogic = new ImageLogic(mConfig, this);
	}

	public void onAnnul() {
		mLogic.onAnnul();
	}

	/**
	 * Tags the view and hands the immediate lookup result, which may be null, to onLoadingDefault
	 * on the calling thread, so listener and options must be non-null here. Only a null result
	 * queues the file and network stages.
	 */
	public void displayImage(final ImageView imageView, ImageOptions options,
			ImageLoadingListener listener) {
		if (imageView != null) {
			imageView.setTag(options.getTag());
		}
		Bitmap mBitmap = mLogic.loadDrawable(options);
		listener.onLoadingDefault(imageView, mBitmap, options.getImageRes());
		if (mBitmap == null) {
			mConfig.getUIPriority().submit(
					new BitmapToFileRunnable(options, listener));
		}
	}

	/**
	 * Synchronized together with takePriorityList, so adding a waiter and removing the entry never
	 * interleave. Returns true only for the first request of a URL, which then owns the network
	 * task; later requests just join the existing item.
	 */
	private synchronized boolean isImageLoading(String url, ImageOptions options,ImageLoadingListener listener) {
		ImageItem item = mConfig.getPriorityList(url);
		options.setListener(listener);
		if (item == null) {
			item = new ImageItem();
			item.addTagList(options);
			mConfig.putPriorityList(url, item);
			return true;
		} else {
			item.addTagList(options);
			return false;
		}
	}

	/**
	 * Removes and returns the waiters for url, or an empty item so that the answering loops run
	 * zero times.
	 */
	private synchronized ImageItem takePriorityList(String url) {
		ImageItem item = mConfig.getPriorityList(url);
		mConfig.removePriorityList(url);
		return item != null ? item : new ImageItem();
	}

	private void onShowStart(final ImageLoadingListener listener,
			final ImageOptions options) {
		if (listener != null) {
			Runnable run = new Runnable() {
				@Override
				public void run() {
					listener.onLoadingStarted(options.getTag(),
							options.getStratImageRes());
				}
			};
			mConfig.getHandler().post(run);
		}
	}

	private void onShowFileFailed(final ImageLoadingListener listener,
			final ImageOptions options) {
		if (listener != null) {
			mConfig.getHandler().post(new Runnable() {
				@Override
				public void run() {
					listener.onLoadingFailed(options.getTag(),
							options.getImageFailRes());
				}
			});
		}
	}

	private void onShowFileComplete(final ImageLoadingListener listener,
			final ImageOptions options, final Bitmap loadedImage) {
		if (listener != null) {
			mConfig.getHandler().post(new Runnable() {
				@Override
				public void run() {
					listener.onLoadingComplete(options.getTag(), loadedImage);
				}
			});
		}
	}

	/**
	 * Reports failure or completion depending on whether the bitmap is null.
	 */
	private void onShowCompletes(final ImageLoadingListener listener,
			final ImageOptions options, final Bitmap loadedImage) {
		if (listener != null) {
			mConfig.getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (loadedImage == null) {
						listener.onLoadingFailed(options.getTag(),
								options.getImageFailRes());
					} else {
						listener.onLoadingComplete(options.getTag(),
								loadedImage);
					}
				}
			});
		}
	}

	public void onShowUpdata(final ImageLoadingListener listener, final String Tag,final int size,final int length) {
		if (listener != null) {
			mConfig.getHandler().post(new Runnable() {
				@Override
				public void run() {
					listener.onProgressUpdate(Tag,size,length);
				}
			});
		}
	}
	
	/**
	 * Tries the local file for the picture type. On a miss, preview and detail requests go on to
	 * the network stage, while camera and video requests fail at once. Any other type produces no
	 * callback.
	 */
	class BitmapToFileRunnable implements Runnable {
		private ImageOptions options;
		private ImageLoadingListener listener;

		public BitmapToFileRunnable(ImageOptions options,
				ImageLoadingListener listener) {
			this.options = options;
			this.listener = listener;
		}

		@Override
		public void run() {
			switch (options.getPictureType()) {
			case PREVIEW:
				Bitmap mBitmap = mLogic.onPreviewFile(options);
				if (mBitmap == null) {
					if (isImageLoading(options.getUri(), options, listener)) {
						mConfig.getThreadPriority().submit(new BitmapToNetRunnable(options));
					}
				} else {
					onShowFileComplete(listener, options, mBitmap);
				}
				break;
			case DETAILS:
				mBitmap = mLogic.onDetailsFile(options);
				if (mBitmap == null) {
					if (isImageLoading(options.getUri(), options, listener)) {
						mConfig.getThreadPriority().submit(new BitmapToNetRunnable(options));
					}
				} else {
					onShowFileComplete(listener, options, mBitmap);
				}
				break;
			case CAMERA:
				mBitmap = mLogic.onCameraFile(options);
				if (mBitmap == null) {
					onShowFileFailed(listener, options);
				} else {
					onShowFileComplete(listener, options, mBitmap);
				}
				break;

			case VIDEO:
				mBitmap = mLogic.onVideoFile(options);
				if (mBitmap == null) {
					onShowFileFailed(listener, options);
				} else {
					onShowFileComplete(listener, options, mBitmap);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Downloads once per URL, then answers every request that joined while the download ran.
	 * onLoadingStarted goes only to the request that started the download.
	 */
	class BitmapToNetRunnable implements Runnable {
		private ImageOptions options;

		public BitmapToNetRunnable(ImageOptions options) {
			this.options = options;
		}

		@Override
		public void run() {
			onShowStart(options.getListener(), options);
			switch (options.getPictureType()) {
			case PREVIEW:
				boolean isLoader = mLogic.onPreviewNet(options,
						options.getListener());
				ImageItem item = takePriorityList(options.getUri());
				if (isLoader) {
					for (int i = 0; i < item.getTagListSize(); i++) {
						// This local options is the waiting request and shadows the field; its
						// bitmap is tried from the lookup first and then from the preview file.
						ImageOptions options = item.getTagListItem(i);
						Bitmap mBitmap = mLogic.loadDrawable(options);
						if (mBitmap == null) {
							mBitmap = mLogic.onPreviewFile(options);
						}
						onShowCompletes(options.getListener(), options, mBitmap);
					}
				} else {
					for (int i = 0; i < item.getTagListSize(); i++) {
						ImageOptions options = item.getTagListItem(i);
						onShowFileFailed(options.getListener(), options);
					}
				}
				// The entry was taken out before answering, so a later request for this URL starts
				// a fresh load.
				break;
			case DETAILS:
				isLoader = mLogic
						.onDetailsNet(options, options.getListener());
				item = takePriorityList(options.getUri());
				if (isLoader) {
					for (int i = 0; i < item.getTagListSize(); i++) {
						ImageOptions options = item.getTagListItem(i);
						Bitmap mBitmap = mLogic.loadDrawable(options);
						if (mBitmap == null) {
							mBitmap = mLogic.onPreviewFile(options);
						}
						onShowCompletes(options.getListener(), options, mBitmap);
					}
				} else {
					for (int i = 0; i < item.getTagListSize(); i++) {
						ImageOptions options = item.getTagListItem(i);
						onShowFileFailed(options.getListener(), options);
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
