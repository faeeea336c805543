/*
 * Loads emoji-pack resources for one I366EmojiData request on a worker thread and hands the result
 * to the request's callback by posting it on the request's Handler. Pack XML, pack cover images,
 * single face images and raw face data each try the local SQL store first and fall back to an HTTP
 * download. Downloaded bytes are written back to the store only after they decode or parse.
 * URL-addressed images use the app's temp folder as their disk cache instead, guarded by a
 * canonical-path check. Each decoded bitmap is put in the shared imageCache under its URL, inside
 * a block synchronized on that map, before the callback is posted.
 */
package org.i366.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.i366.com.face.FaceXmlData;
import com.i366.com.face.I366Face_XML;
import com.i366.file.I366HttpURL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Picture;
import org.i366.sql.SqlData;

public class I366EmojiLogic {

	private I366Logic_Picture i366LogicPicture;
	private I366HttpURL i366HttpURL;
	private SqlData mSqlData;
	/**
	 * Shared with the loader that created the task. All access here locks on the map itself, and
	 * entries are keyed by request URL.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> imageCache;
	private I366Face_XML i366Face_XML;
	private I366_Data i366_Data;

	/**
	 * The context's application object must be an I366_Data or the cast fails; it supplies the
	 * temp folder used by the URL-based loaders.
	 */
	public I366EmojiLogic(Context mContext,
			LinkedHashMap<String, SoftReference<Bitmap>> imageCache) {
		this.imageCache = imageCache;
		i366LogicPicture = new I366Logic_Picture();
		i366HttpURL = new I366HttpURL();
		mSqlData = new SqlData(mContext);
		i366Face_XML = new I366Face_XML();
		i366_Data = (I366_Data) mContext.getApplicationContext();
	}

	/**
	 * Pack cover images are stored by pack id alone, while single faces are keyed by pack id and
	 * URL.
	 */
	protected void showPackBitmap(final I366EmojiData i366EmojiData) {
		byte[] data = mSqlData.queryClass.queryFacePackDownPic(i366EmojiData
				.getPackId());
		// Records whether the bytes came from the network, so that only fresh downloads get
		// stored.
		boolean isInsert = false;
		if (data == null) {
			data = i366HttpURL.download(i366EmojiData.getUrl());
			isInsert = true;
		}
		final Bitmap bitmap = getHttpBitmap(data, i366EmojiData);
		// When decoding fails, nothing is stored, cached or posted, and this includes the case
		// where both lookup and download return null; the callback then never fires for this
		// request.
		if (bitmap != null) {
			if (isInsert) {
				mSqlData.insertClass.insertFacePackPic(i366EmojiData.getPackId(), data);
			}
			synchronized (imageCache) {
				imageCache.put(i366EmojiData.getUrl(), new SoftReference<Bitmap>(bitmap));
			}
			// The callback runs on the Handler's thread, not on this worker thread.
			i366EmojiData.getHandler().post(new Runnable() {
				@Override
				public void run() {
					i366EmojiData.getI366EmojiCallback().imageUrlLoaded(
							bitmap, i366EmojiData.getUrl(), i366EmojiData.getPackId());
				}
			});
		}
	}

	protected void showBitmap(final I366EmojiData i366EmojiData) {
		byte[] data = mSqlData.queryClass.queryFacePic(i366EmojiData.getPackId(), i366EmojiData.getUrl());
		boolean isInsert = false;
		if (data == null) {
			data = i366HttpURL.download(i366EmojiData.getUrl());
			isInsert = true;
		}
		final Bitmap bitmap = getHttpBitmap(data, i366EmojiData);
		if (bitmap != null) {
			if (isInsert) {
				mSqlData.insertClass.insertFacePic(i366EmojiData.getPackId(), i366EmojiData.getUrl(), data);
			}
			synchronized (imageCache) {
				imageCache.put(i366EmojiData.getUrl(),  new SoftReference<Bitmap>(bitmap));
			}
			i366EmojiData.getHandler().post(new Runnable() {
				@Override
				public void run() {
					i366EmojiData.getI366EmojiCallback().imageUrlLoaded(
							bitmap, i366EmojiData.getUrl(), i366EmojiData.getPackId());
				}
			});
		}
	}

	/**
	 * Keeps the stored pack XML unless the request asks for a newer version, in which case it
	 * downloads the XML and stores it again.
	 */
	protected void getXmlString(final I366EmojiData i366EmojiData) {
		String xml = mSqlData.queryClass.queryFacePackDownXml(
				i366EmojiData.getPackId(), i366EmojiData.getUrl());
		final String xmlUrl = i366EmojiData.getUrl();
		FaceXmlData xmldata = i366Face_XML.parserXml(xml);
		// A missing, unparseable or non-numeric stored version counts as 0, so any request with
		// version 1 or higher triggers a download. For example, stored "3" against requested 4
		// downloads, while stored "4" against 4 does not.
		int Version = 0;
		if (xmldata != null) {
			try {
				 Version = Integer.valueOf(xmldata.getVersion());
			} catch (NumberFormatException e) {}
		}
		boolean isInsert = false;
		if (Version < i366EmojiData.getVersion()) {
			byte[] data = i366HttpURL.download(xmlUrl);
			// If the download fails, the stored XML is still used and delivered when present.
			if (data != null) {
				isInsert = true;
				// Decoded with the platform default charset.
				xml = new String(data);
			}
		}
		if (!TextUtils.isEmpty(xml)) {
			final String xmlStr = xml;
			// Parsed again because the text may have changed; a downloaded document that fails to
			// parse is neither stored nor delivered.
			xmldata = i366Face_XML.parserXml(xml);
			if (xmldata != null) {
				// The pack row and its faces are both written from the same parsed document.
				if (isInsert) {
					mSqlData.insertClass.insertFacePack(xmldata,
							i366EmojiData.getPackId(), i366EmojiData.getUrl(),
							xmlStr);
					mSqlData.insertClass.insertFace(
							i366EmojiData.getPackId(), xmldata);
				}
				i366EmojiData.getHandler().post(new Runnable() {
					@Override
					public void run() {
						i366EmojiData
								.getI366EmojiCallback()
								.xmlLoaded(
										xmlStr,
										i366EmojiData.getUrl(),
										i366EmojiData
												.getPackId());
					}
				});
			}
		}
	}

	/**
	 * Delivers the raw bytes without decoding them into a Bitmap, and nothing goes into
	 * imageCache.
	 */
	protected void getData(final I366EmojiData i366EmojiData) {
		byte[] data = mSqlData.queryClass.queryFacePic(i366EmojiData
				.getPackId(), i366EmojiData.getUrl());
		boolean isInsert = false;
		if (data == null) {
			data = i366HttpURL.download(i366EmojiData.getUrl());
			if (data != null) {
				isInsert = true;
			}
		}
		// A final copy is needed so the posted Runnable can capture it.
		final byte[] gifdata = data;
		if (gifdata != null) {
			if (isInsert) {
				mSqlData.insertClass.insertFacePic(i366EmojiData.getPackId(),
						i366EmojiData.getUrl(), gifdata);
			}
			i366EmojiData.getHandler().post(new Runnable() {
				@Override
				public void run() {
					i366EmojiData.getI366EmojiCallback().dataLoaded(gifdata,
							i366EmojiData.getUrl(), i366EmojiData.getPosition(),
							 i366EmojiData.getPackId());
				}
			});
		}
	}

	protected void showUrlBitmap(final I366EmojiData i366EmojiData) {
		try {
			String[] strs = i366EmojiData.getUrl().split("/");
			if (strs != null && strs.length > 0) {
				String newPicName = strs[strs.length - 1].replace(".png", "")
						.replace(".jpg", "");
				String filePath = i366_Data.getTempFileFolder() + newPicName;
				Bitmap bitmap = null;
				// If the resolved file is not under the temp folder or does not exist, the disk
				// copy is skipped and the image is downloaded.
				if (isInFolder(i366_Data.getTempFileFolder(), filePath)
						&& new File(filePath).exists()) {
					bitmap = getBitmapLogic(BitmapFactory.decodeFile(filePath),
							i366EmojiData);
				}
				if (bitmap == null) {
					URL url = new URL(i366EmojiData.getUrl());
					byte[] data = i366HttpURL.download(url);
					bitmap = getHttpBitmap(data, i366EmojiData);
					// The downloaded bytes are written as they are, not the resized bitmap, so
					// later reads go through getBitmapLogic again.
					if (bitmap != null) {
						writeFile(i366_Data.getTempFileFolder(), newPicName,
								data);
					}
				}
				if (bitmap != null) {
					synchronized (imageCache) {
						imageCache.put(i366EmojiData.getUrl(), new SoftReference<Bitmap>(bitmap));
					}
					final Bitmap bitmap2 = bitmap;
					i366EmojiData.getHandler().post(new Runnable() {
						@Override
						public void run() {
							i366EmojiData.getI366EmojiCallback().imageUrlLoaded(
									bitmap2, i366EmojiData.getUrl(), i366EmojiData.getPackId());
						}
					});
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works like showUrlBitmap, but the file name comes from the whole URL path and query, and the
	 * bitmap is center-cropped to a square.
	 */
	protected void showLiveUrlBitmap(final I366EmojiData i366EmojiData) {
		try {
			URL url = new URL(i366EmojiData.getUrl());
			String newPicName = url.getFile().replace(".png", "").replace(".jpg", "");
			String filePath = i366_Data.getTempFileFolder() + newPicName;
			Bitmap bitmap = null;
			if (isInFolder(i366_Data.getTempFileFolder(), filePath)
					&& new File(filePath).exists()) {
				bitmap = getBitmapLiveLogic(BitmapFactory.decodeFile(filePath), i366EmojiData);
			}
			if (bitmap == null) {
				byte[] data = i366HttpURL.download(url);
				if (data != null) {
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					if (bitmap != null) {
						bitmap = getBitmapLiveLogic(bitmap, i366EmojiData);
					}
				}
				if (bitmap != null) {
					writeFile(i366_Data.getTempFileFolder(), newPicName,data);
				}
			}
			if (bitmap != null) {
				synchronized (imageCache) {
					imageCache.put(i366EmojiData.getUrl(), new SoftReference<Bitmap>(bitmap));
				}
				final Bitmap bitmap2 = bitmap;
				i366EmojiData.getHandler().post(new Runnable() {
					@Override
					public void run() {
						i366EmojiData.getI366EmojiCallback().imageUrlLoaded(
								bitmap2, i366EmojiData.getUrl(), i366EmojiData.getPackId());
					}
				});
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for null or undecodable data; otherwise it returns the decoded bitmap after
	 * getBitmapLogic.
	 */
	private Bitmap getHttpBitmap(byte[] data, I366EmojiData i366EmojiData) {
		if (data != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null) {
				return getBitmapLogic(bitmap, i366EmojiData);
			}
		}
		return null;
	}
	
	/**
	 * Returns the input unchanged only when it already has the requested width and height and the
	 * corner value is 0. Otherwise the input and the intermediate zoomed bitmap are recycled, so
	 * callers must use only the returned bitmap.
	 */
	private Bitmap getBitmapLogic(Bitmap bit, I366EmojiData i366EmojiData){
		Bitmap bitmap = null;
		if (bit.getWidth() != i366EmojiData.getWidth() || bit.getHeight() != i366EmojiData.getHeight() 
				|| i366EmojiData.getRound_p() != 0) {
			Bitmap bit_zooom = i366LogicPicture.zoomSampleBitmap(
					bit, i366EmojiData.getWidth(), i366EmojiData.getHeight());
			bitmap = i366LogicPicture.getRoundedCornerBitmap(bit_zooom,
					i366EmojiData.getRound_p());
			bit_zooom.recycle();
			bit.recycle();
		} else {
			bitmap = bit;
		}
		return bitmap;
	}
	
	/**
	 * Uses the same size and corner test as getBitmapLogic, with a centered square crop between
	 * zooming and rounding.
	 */
	private Bitmap getBitmapLiveLogic(Bitmap bit, I366EmojiData i366EmojiData){
		Bitmap bitmap = null;
		if (bit.getWidth() != i366EmojiData.getWidth() || bit.getHeight() != i366EmojiData.getHeight() 
				|| i366EmojiData.getRound_p() != 0) {
			Bitmap bit_zooom = i366LogicPicture.zoomSampleBitmap(
					bit, i366EmojiData.getWidth(), i366EmojiData.getHeight());
			
			int width = bit_zooom.getWidth();
			int height = bit_zooom.getHeight();
			Bitmap cut_bitmap = null;
			// Crops the longer side around its middle. For example, 120x80 gives an x offset of
			// (120-80)/2 = 20 and an 80x80 square, and 60x100 gives a y offset of 20 and a 60x60
			// square.
			if (width > height) {
				cut_bitmap = Bitmap.createBitmap(bit_zooom, (width - height) / 2, 0, height, height);
			} else {
				cut_bitmap = Bitmap.createBitmap(bit_zooom, 0, (height - width) / 2, width, width);
			}
			bitmap = i366LogicPicture.getRoundedCornerBitmap(cut_bitmap,
					i366EmojiData.getRound_p());
			bit_zooom.recycle();
			bit.recycle();
			cut_bitmap.recycle();
			
		} else {
			bitmap = bit;
		}
		return bitmap;
	}

	
	/**
	 * 将数据写入本地文件
	 */
	public boolean writeFile(String filedir,String name, byte[] data) {
		// Returns false without writing when the name resolves outside filedir, and also on any
		// IOException or OutOfMemoryError; an existing file is overwritten from the start.
		try {
			String path = filedir + name;
			if (!isInFolder(filedir, path)) {
				return false;
			}
			// Parent folders are created because names taken from URL paths can contain
			// subfolders.
			File dirFile = new File(path).getParentFile();
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File picturefile = new File(path);
			if (!picturefile.exists()) {
				picturefile.createNewFile();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(picturefile);
			// The finally block closes the stream even when the write fails.
			try {
				fileOutputStream.write(data);
			} finally {
				fileOutputStream.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		} catch (OutOfMemoryError e) {
			return false;
		} 
	}

	/**
	 * True only when the canonical form of path lies strictly under folder. For example, folder
	 * "/data/tmp" gives the prefix "/data/tmp/", so "/data/tmp/a" passes while "/data/tmp2/a" and
	 * "/data/tmp/../a" fail.
	 */
	private static boolean isInFolder(String folder, String path) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Appending the separator stops a sibling folder that shares the same name prefix from
			// matching.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside the folder.
			return false;
		}
	}
}
