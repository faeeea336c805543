/*
 * Downloads the car catalogue XML on a background thread and parses it with CarXmlPerser. When
 * parsing completes, the caller's parser callback is notified; if there is none, every catalogued
 * car's picture and gif is fetched. downCarPic fetches single images, allowing one active
 * StartDown per id through downlist. The inner callback removes finished ids and reports results
 * to the latest ImageLoadCallBack.
 */
package com.i366.com.car;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.LinkedHashMap;

import org.i366.data.I366_Data;
import org.i366.downtool.IDownLoad;
import org.i366.downtool.StartDown;
import org.i366.picopreate.ImageLoadCallBack;
import org.i366.picopreate.PicDown;
import org.i366.xmlopreate.CarXmlPerser;
import org.i366.xmlopreate.XMLPerserCallBack;
import org.i366.xmlopreate.XmlDown;

public class I366Car_Down {
	private I366_Data i366Data;
	private CarXmlPerser xmlPerser;
	private MyDownCallBack callBack;
	private ImageLoadCallBack imageLoadCallBack;
	private LinkedHashMap<Integer, StartDown> downlist;
	/**
	 * Bound to the looper of the thread that runs the first constructor; downComplete posts its
	 * result there.
	 */
	private Handler handler;
	private XMLPerserCallBack perserCallBack;

	public I366Car_Down(Context context, XMLPerserCallBack perserCallBack) {
		this.perserCallBack = perserCallBack;
		this.handler = new Handler();
		i366Data = (I366_Data) context.getApplicationContext();
		callBack = new MyDownCallBack();
		downlist = new LinkedHashMap<Integer, StartDown>();
		xmlPerser = new CarXmlPerser(context);
	}

	public I366Car_Down(Context context) {
		// Leaves perserCallBack and handler null, so a completed parse goes to downLoadData and
		// downComplete posts nothing.
		i366Data = (I366_Data) context.getApplicationContext();
		callBack = new MyDownCallBack();
		xmlPerser = new CarXmlPerser(context);
	}

	public void downCarXML(final String url, final int version) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				XmlDown down = new XmlDown(xmlPerser, callBack);
				down.down(url, version, i366Data.getCarXmlFilePath());
			}
		}).start();
	}

	public void downCarPic(final int id, final String url, final String filePath, final ImageLoadCallBack imageLoadCallBack) {
		StartDown startDown;
		// The check and insert share one lock, so two requests for the same id start one download;
		// the second returns at once and its callback is not registered.
		synchronized (this) {
			startDown = downlist.get(id);
			if (startDown == null) {
				startDown = new StartDown(callBack);
				downlist.put(id, startDown);
				// Each new download replaces the shared callback, so the latest caller receives
				// results for every pending id.
				this.imageLoadCallBack = imageLoadCallBack;
			} else {
				return;
			}
		}
		// prepareDown runs outside the lock so other ids can be queued while this one starts.
		startDown.prepareDown(id, url, filePath);
	}

	private class MyDownCallBack implements XMLPerserCallBack, IDownLoad {

		@Override
		public void perserAll() {
			if (perserCallBack != null) {
				perserCallBack.perserAll();
			} else {
				downLoadData();
			}
		}

		@Override
		public void perserOneElement() {

		}

		@Override
		public void downError(String filePath, int id) {
			synchronized (I366Car_Down.this) {
				// Removing the id lets a later downCarPic retry it; errors and stops report on the
				// calling thread, while completions are posted through handler.
				downlist.remove(id);
			}
			if (imageLoadCallBack != null) {
				imageLoadCallBack.imageLoad(false, filePath, null);
			}
		}

		@Override
		public void downLength(String filePath, int len, int downLen, int size, int id) {

		}

		@Override
		public void downComplete(final String filePath, int id) {
			synchronized (I366Car_Down.this) {
				downlist.remove(id);
			}
			if (handler != null) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (imageLoadCallBack != null) {
							imageLoadCallBack.imageLoad(true, filePath, null);
						}
					}
				});
			}
		}

		@Override
		public void stop(String filePath, int id) {
			synchronized (I366Car_Down.this) {
				downlist.remove(id);
			}
			if (imageLoadCallBack != null) {
				imageLoadCallBack.imageLoad(false, filePath, null);
			}
		}
	}

	private void downLoadData() {
		for (int i = 0; i < i366Data.getI366Car_Data().getCarSize(); i++) {
			final int carId = i366Data.getI366Car_Data().getCarId(i);
			I366Car_Data_Item data = i366Data.getI366Car_Data().getCarMap(carId);
			// Removes every ".png" from the name to form the local path, so "a.png" becomes the
			// common folder followed by "a".
			final String picFilePath = i366Data.getCommonFileFolder() + data.getCarPicName().replace(".png", "");
			final String gifFilePath = i366Data.getCommonFileFolder() + data.getCarGifName().replace(".gif", "");
			boolean isUpdate = false;
			// Only when the local XML version differs from the parsed one is a car forced to
			// refresh, and only if its version equals the new one. Example: local 3, parsed 4
			// refreshes cars at version 4; a car at 3 is fetched only if its files are missing.
			if (xmlPerser.getVersion_loc() != xmlPerser.getVersion()) {
				isUpdate = xmlPerser.getVersion() == data.getCarVersion();
			}
			downLoadData(carId, data.getCar_pic_down_url(), picFilePath, data.getCar_gif_down_url(), gifFilePath, isUpdate);
		}
	}

	private void downLoadData(final int carId, final String picUrl, final String picFilePath, final String gifUrl,
			final String gifFilePath, final boolean isUpdate) {
		// One thread per car; the picture and the gif are fetched one after the other within it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				File picFile = new File(picFilePath);
				// An existing file is deleted before a forced download, and a missing file is
				// always downloaded.
				if (!picFile.exists() || isUpdate) {
					if (picFile.exists()) {
						picFile.delete();
					}
					PicDown down = new PicDown(null);
					down.down(carId, picUrl, picFilePath, null);
				}
				File gifFile = new File(gifFilePath);
				if (!gifFile.exists() || isUpdate) {
					if (gifFile.exists()) {
						gifFile.delete();
					}
					PicDown down = new PicDown(null);
					down.down(carId, gifUrl, gifFilePath, null);
				}
			}
		}).start();

	}
}
