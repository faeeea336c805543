package com.i366.imageloader;

import android.graphics.Bitmap;

/**
 * Instances come only from Builder, and build returns the same object each time, so later setter
 * calls change options already built.
 */
public class ImageOptions {

	private ImageOptions() {
	}

	/**
	 * Default display width, and the radius at which ImageLogic substitutes the bitmap's own size.
	 */
	public static final int DefaultWidth = 640;

	/** Stub image res is displayd in imageView if stub image is loading */
	private int imageStratRes;
	/** Image res is displayd in imageView if uri is empty */
	private int imageRes;
	/** Image res is displayd in imageView if image stub error occurred */
	private int imageFailRes;

	/** 图片在sd卡做缓存开关 */
	private boolean isCacheOnDisc;
	/** 图片在数据库做缓存开关 */
	private boolean isCacheOnSql;

	/** 设置图片解码方式，默认使用RGB_565 */
	private Bitmap.Config bitmapConfig;
	/** 设置图片实现圆角的半径 */
	private int roundPixels;
	/** 限制显示图片宽度 */
	private int showWidth;

	/** 设置图片唯一标识符 */
	private String tag;
	/** 设置图片路径 */
	private String uri;
	/** 设置图片协议 */
	private short type;
	/** 设置图片目的服务器名称 */
	private String dstName;
	/** 设置图片目的服务器端口 */
	private int dstPort;
	/** 图片类型：预览、详情、摄像头拍摄、视频 */
	private PictureType mPictureType;
	/** 图片一致性唯一标识 */
	private String key;

	/** 设置图片监听器 */
	private ImageLoadingListener listener;

	/**
	 * Returns stub image res which is displayed in imageView while loading
	 * image
	 */
	protected int getStratImageRes() {
		return imageStratRes;
	}

	/**
	 * Returns image res which is displayed in imageView if uri is null
	 */
	protected int getImageRes() {
		return imageRes;
	}

	/**
	 * Returns image res which is displayed in imageView if error occurred
	 */
	protected int getImageFailRes() {
		return imageFailRes;
	}

	/** Returns <b>true</b> if images are cached on disk */
	protected boolean isCacheOnDisc() {
		return isCacheOnDisc;
	}

	/** Returns <b>true</b> if images are cached in the database */
	protected boolean isCacheOnSql() {
		return isCacheOnSql;
	}

	protected Bitmap.Config getBitmapConfig() {
		return bitmapConfig;
	}

	protected int getRoundPixels() {
		return roundPixels;
	}

	protected int getShowWidth() {
		return showWidth;
	}

	public String getTag() {
		return tag;
	}

	protected String getUri() {
		return uri;
	}

	protected short getType() {
		return type;
	}

	protected String getDstName() {
		return dstName;
	}

	protected int getDstPort() {
		return dstPort;
	}

	protected PictureType getPictureType() {
		return mPictureType;
	}

	/**
	 * Key for the in-memory cache; the disk cache names files by the MD5 of the uri instead.
	 */
	protected String getKey() {
		return key;
	}

	protected void setListener(ImageLoadingListener listener) {
		this.listener = listener;
	}

	protected ImageLoadingListener getListener() {
		return listener;
	}

	public static class Builder {

		private ImageOptions options;

		/**
		 * Without setters the config is RGB_565 and the width 640; other fields stay zero, false
		 * or null.
		 */
		public Builder() {
			options = new ImageOptions();
			options.bitmapConfig = Bitmap.Config.RGB_565;
			options.showWidth = DefaultWidth;
		}

		public ImageOptions build() {
			return options;
		}

		/** 图片实现圆角的半径 */
		public Builder setRoundPixels(int roundPixels) {
			options.roundPixels = roundPixels;
			return this;
		}

		/** 限制图片使用内存大小 */
		public Builder setShowWidth(float showWidth) {
			// The given width is doubled, so 160 becomes 320; zero, negative or NaN falls back to
			// 640, and the cast truncates 100.3 to 200.
			float width = showWidth * 2f;
			if (!(width > 0))
				width = DefaultWidth;
			options.showWidth = (int) width;
			return this;
		}
		
		/** 图片显示类型：默认有预览、详情、摄像头拍摄、视频 有风格差 */
		public Builder setPictureType(PictureType mPictureType) {
			options.mPictureType = mPictureType;
			return this;
		}

		/** 是否需要添加到磁盘缓存中 */
		public Builder cacheOnDisc(boolean isCacheOnDisc) {
			options.isCacheOnDisc = isCacheOnDisc;
			return this;
		}

		/** 是否需要添加到数据库缓存中 */
		public Builder cacheOnSql(boolean isCacheOnSql) {
			options.isCacheOnSql = isCacheOnSql;
			return this;
		}

		/** 设置图片解码方式，默认使用RGB_565 */
		public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
			options.bitmapConfig = bitmapConfig;
			return this;
		}

		/** 设置图片显示的资源，该图片有读取时显示 */
		public Builder showStratImage(int stubImageRes) {
			options.imageStratRes = stubImageRes;
			return this;
		}

		/** 设置图片显示的资源，该图片只有路径为空时才显示 */
		public Builder showImageForEmptyUri(int emptyImageRes) {
			options.imageRes = emptyImageRes;
			return this;
		}

		/** 设置图片显示的资源，该图片只有下载失败时才显示 */
		public Builder showImageOnFail(int failImageRes) {
			options.imageFailRes = failImageRes;
			return this;
		}

		/** 设置图片唯一标识符 */
		public Builder setTag(String tag) {
			options.tag = tag;
			return this;
		}

		/** 设置图片服务器路径 */
		public Builder setUri(String uri) {
			options.uri = uri;
			return this;
		}

		/** 设置图片服务器协议 */
		public Builder setType(short type) {
			// Zero selects the HTTP download in ImageLogic; any other value is passed on to the
			// TCP download together with dstName and dstPort.
			options.type = type;
			return this;
		}

		/** 设置图片服务器节点 */
		public Builder setDstName(String dstName) {
			options.dstName = dstName;
			return this;
		}

		/** 设置图片服务器端口 */
		public Builder setDstPort(int dstPort) {
			options.dstPort = dstPort;
			return this;
		}
		
		/** 设置图片一致性唯一标识 */
		public Builder setKey(String key) {
			options.key = key;
			return this;
		}
	}

	public enum PictureType {
		PREVIEW, DETAILS, CAMERA, VIDEO;
	}
}
