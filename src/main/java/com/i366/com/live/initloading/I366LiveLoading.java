/*
 * Runs the loading step that comes before the live hall. The constructor shows a progress dialog,
 * registers a receiver, requests the misc info and starts a five-second timeout. When the receiver
 * passes back the XML list, paserCarAndGiftList fetches the gift and ride XML on background
 * threads. After the second parse callback, getSize counts two files per car and two per gift, and
 * downFile fetches or skips each file. Each finished or skipped file calls complete, which posts
 * progress to the dialog; once the count reaches size, it closes the dialog and starts
 * I366Main_Live_Hall. isCancelDown, set by the timeout or the cancel button, stops further
 * downloads and the final launch.
 */
package com.i366.com.live.initloading;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;

import com.i366.com.R;
import com.i366.com.car.I366Car_Data_Item;
import com.i366.com.live.I366Main_Live_Hall;
import com.i366.com.sendgift.GiftEfficiency_Data_Manager;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.prompts.XmlDownData;

import java.io.File;
import java.io.IOException;

import org.i366.data.I366_Data;
import org.i366.picopreate.FileDown;
import org.i366.picopreate.ImageLoadCallBack;
import org.i366.picopreate.PicDown;
import org.i366.xmlopreate.CarXmlPerser;
import org.i366.xmlopreate.GiftEfficiencyXmlPerser;
import org.i366.xmlopreate.XMLPerserCallBack;
import org.i366.xmlopreate.XmlDown;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class I366LiveLoading {

	private I366LiveLoadingDailog loadingDailog;
	/**
	 * Created with this object, so posted progress updates and the activity start run on the
	 * constructing thread's looper rather than on the download threads.
	 */
	private Handler handler = new Handler();
	private MyDownCallBack callBack;
	private Context context;
	private I366_Data i366Data;
	private CarXmlPerser carXmlPerser;
	private GiftEfficiencyXmlPerser effXmlPerser;

	private I366LiveLoadingBroadcastReceiver broadcastReceiver;
	private GiftEfficiency_Data_Manager giftEfficiency_Data_Manager;

	private boolean isRequestReturn; // 是否有请求返回
	private boolean isCancelDown; // 取消下载
	private boolean isRemoveReceiver; // 已移除接收器

	/**
	 * xmlCount counts finished XML parses, and downloading starts at two; downCount counts
	 * completed files; size is the expected total from getSize.
	 */
	private int xmlCount = 0;
	private int downCount = 0;
	private int size;

	public I366LiveLoading(Context context) {
		this.context = context;
		this.i366Data = (I366_Data) context.getApplicationContext();
		// Registered before the request is sent, so the reply broadcast has a listener when it
		// arrives.
		registerReceiver();

		callBack = new MyDownCallBack();
		loadingDailog = new I366LiveLoadingDailog(context, callBack);
		loadingDailog.show();

		isCancelDown = false;
		i366Data.getI366BCClientManager().onGetMiscInfo(); // 请求XML数据
		// If no XML list has arrived after 5 seconds, loading is abandoned: isCancelDown blocks
		// later parsing and downloads, and the receiver is removed.
		new Handler().postDelayed(new Runnable() { // 几秒后未收到请求数据。提示出错
					@Override
					public void run() {
						if (!isRequestReturn) {
							loadingDailog.cancel();
							isCancelDown = true;
							unRegisterReceiver();
							new AddDialog(I366LiveLoading.this.context)
									.showDialog_OneButton_TwoText(
											R.string.warm,
											R.string.i366loading_error,
											R.string.yes);
						}
					}
				}, 5 * 1000);

		carXmlPerser = new CarXmlPerser(context);
		giftEfficiency_Data_Manager = new GiftEfficiency_Data_Manager(context, false);
		effXmlPerser = new GiftEfficiencyXmlPerser(giftEfficiency_Data_Manager);
		xmlCount = 0;
		downCount = 0;
		size = 0;
	}

	private void registerReceiver() {
		isRemoveReceiver = false;
		broadcastReceiver = new I366LiveLoadingBroadcastReceiver(this);
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(I366LiveLoadingBroadcastReceiver.REV_ROOM_LIST);
		context.registerReceiver(broadcastReceiver, iFilter);
	}

	/**
	 * The isRemoveReceiver guard lets both the timeout and the reply handler call this without
	 * unregistering twice, which Android rejects with an exception.
	 */
	public void unRegisterReceiver() {
		if (!isRemoveReceiver) {
			isRemoveReceiver = true;
			context.unregisterReceiver(broadcastReceiver);
		}
	}

	/**
	 * XmlDown is given callBack, so finishing this parse calls perserAll, which counts toward the
	 * two parses needed before downloading.
	 */
	private void downCarXml(String down, int ver) {
		new XmlDown(carXmlPerser, callBack).down(down, ver, i366Data.getCarXmlFilePath());
	}

	private void downGiftEffXml(String down, int ver) {
		new XmlDown(effXmlPerser, callBack).down(down, ver, i366Data.getGiftEfficXmlFilePath());
	}

	/**
	 * Example: 3 cars and 2 gifts give 3*2 + 2*2 = 10 expected completions.
	 */
	private void getSize() {
		int carSize = i366Data.getI366Car_Data().getCarSize() * 2; // 车辆(载具)数量要下载gif和png
		int giftSize = giftEfficiency_Data_Manager.getSize() * 2; // 礼物数量要下载效果图和效果xml;
		size = carSize + giftSize;
	}

	// 载具礼物下载
	private void downFile() {
		// Runs off the UI thread. Each file calls complete, either at once when it is reused or
		// skipped, or later from the download callbacks.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 载具下载
				for (int i = 0; i < i366Data.getI366Car_Data().getCarSize(); i++) {
					int carId = i366Data.getI366Car_Data().getCarId(i);
					I366Car_Data_Item data = i366Data.getI366Car_Data().getCarMap(carId);

					// The extension is stripped, so files are stored in the common folder without
					// .png or .gif.
					String picFilePath = i366Data.getCommonFileFolder()
							+ data.getCarPicName().replace(".png", "");
					String gifFilePath = i366Data.getCommonFileFolder()
							+ data.getCarGifName().replace(".gif", "");

					boolean isUpdate = false;

					// isUpdate is true only when the server XML version differs from the local one
					// and this car carries the server version. Example: local 4, server 5 and car
					// 5 force a re-download; car 3 keeps the existing file.
					if (carXmlPerser.getVersion_loc() != carXmlPerser.getVersion()) {
						// 判断本地和服务器XML数据版本号是否相同
						if (carXmlPerser.getVersion() == data.getCarVersion()) {
							// 不同则和每个载具的版本号比较
							isUpdate = true;
						}
					}

					// 下载
					downPicFile(carId, data.getCar_pic_down_url(), picFilePath, isUpdate);
					downPicFile(carId, data.getCar_gif_down_url(), gifFilePath, isUpdate);
				}

				// 礼物下载
				for (int i = 0; i < giftEfficiency_Data_Manager.getSize(); i++) {
					int num = giftEfficiency_Data_Manager.getGiftNum(i);

					String pngFilePath = i366Data.getCommonFileFolder()
							+ giftEfficiency_Data_Manager.getPicName(num).replace(".png", "");

					String xmlFilePath = i366Data.getCommonFileFolder()
							+ giftEfficiency_Data_Manager.getEfficiencyDataName(num);

					boolean isUpdate = false;

					// 判断本地和服务器XML数据版本号是否相同
					if (effXmlPerser.getVersion_loc() != effXmlPerser.getVersion()) {
						if (effXmlPerser.getVersion() == giftEfficiency_Data_Manager.getGifVersion(num)) {
							// 不同则和每个礼物的版本号比较
							isUpdate = true;
						}
					}

					// 下图
					downPicFile(0, giftEfficiency_Data_Manager.getPicDownUrl(num), pngFilePath, isUpdate);
					// The effect data file keeps its name and is fetched with FileDown instead of
					// PicDown.
					downLoadData(giftEfficiency_Data_Manager.getEfficiencyDownUrl(num), xmlFilePath, isUpdate);
				}
			}
		}).start();
	}

	/**
	 * Resolves both paths canonically, which collapses .. segments and symlinks, then walks the
	 * target's parents looking for the common folder. It returns false if resolution throws, so a
	 * name like ../x.png resolves outside and is rejected.
	 */
	private boolean isInCommonFolder(String filePath) {
		try {
			File base = new File(i366Data.getCommonFileFolder()).getCanonicalFile();
			File target = new File(filePath).getCanonicalFile();
			for (File f = target.getParentFile(); f != null; f = f.getParentFile()) {
				if (f.equals(base)) {
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private void downPicFile(int carId, String url, String filePath, boolean isUpdate) {
		if (!isCancelDown) {
			// A path outside the common folder is not downloaded but still counts through
			// complete, so the total can still reach size.
			if (!isInCommonFolder(filePath)) {
				complete(filePath);
				return;
			}
			File file = new File(filePath);
			// An existing file is reused unless isUpdate is set. Otherwise it is deleted and
			// fetched again, and the imageLoad callback then calls complete.
			if (file.exists() && !isUpdate) {
				complete(filePath);
			} else {
				if (file.exists()) {
					file.delete();
				}
				new PicDown(callBack).down(carId, url, filePath, null);
			}
		}
	}

	/**
	 * Works like downPicFile for the effect data file. FileDown's downOver reports completion
	 * whether or not isOk is true.
	 */
	private void downLoadData(String url, String filePath, boolean isUpdate) {
		if (!isCancelDown) {
			if (!isInCommonFolder(filePath)) {
				complete(filePath);
				return;
			}
			File file = new File(filePath);
			if (file.exists() && !isUpdate) {
				complete(filePath);
			} else {
				if (file.exists()) {
					file.delete();
				}
				new FileDown(callBack).down(url, filePath, "");

			}
		}
	}

	// 解析XML协议返回信息
	protected void paserCarAndGiftList(String jsonString) {

		// A reply that arrives after the timeout or a cancel only removes the receiver.
		if (isCancelDown) {
			unRegisterReceiver();
		} else {
			try {

				String xmlURL;
				String xmlName;
				String xmlVersion;

				JSONTokener jsonParser = new JSONTokener(jsonString);
				JSONObject person = (JSONObject) jsonParser.nextValue();

				// Only a reply with xml_list counts as the answer. It sets isRequestReturn so the
				// timeout does nothing, and removes the receiver so later broadcasts are ignored.
				if (!person.isNull("xml_list")) {
					isRequestReturn = true;
					unRegisterReceiver();
					JSONArray jsonObjs = person.getJSONArray("xml_list");

					for (int i = 0; i < jsonObjs.length(); i++) {
						// Defaults for missing fields are version 0 and an empty URL and name,
						// which match neither gift nor ride.
						xmlName = "";
						xmlVersion = "0";
						xmlURL = "";

						JSONObject jsonObject = (JSONObject) jsonObjs.opt(i);

						if (!jsonObject.isNull("xml_name")) {
							xmlName = jsonObject.getString("xml_name");
						}
						if (!jsonObject.isNull("xml_ver")) {
							xmlVersion = jsonObject.getString("xml_ver");
						}
						if (!jsonObject.isNull("xml_link")) {
							xmlURL = jsonObject.getString("xml_link");
						}

						final String url = xmlURL.trim();
						final String ver = xmlVersion.trim();
						// gift goes to the gift-effect parser and ride to the car parser; each
						// saves its URL and version and then downloads on its own thread. Other
						// names are ignored.
						if (xmlName.trim().equals("gift")) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									new XmlDownData(context)
											.saveXmlDownData(url, ver, "GIFT");
									downGiftEffXml(url, Integer.valueOf(ver));
								}
							}).start();

						} else if (xmlName.trim().equals("ride")) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									new XmlDownData(context)
											.saveXmlDownData(url, ver, "CAR");
									downCarXml(url, Integer.valueOf(ver));
								}
							}).start();

						}

					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * May be called from any thread. Counts above size are not reported, so progress stays at or
	 * below 100%.
	 */
	private void complete(String filePath) {
		downCount++;
		if (downCount <= size) {
			downCount(size, downCount);
		}
	}

	/**
	 * Example: size 10 and len 5 give 0.5, shown as 50%. len 10 gives 100%, closes the dialog and
	 * opens the live hall unless the loading was cancelled.
	 */
	private void downCount(final int size, final int len) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				float pro = (float) len / (float) size;
				loadingDailog.updateLoadingProgress((int) (100f * pro));
				if (len >= size && !isCancelDown) {
					loadingDailog.cancel();
					I366LiveLoading.this.context.startActivity(new Intent(context,
							I366Main_Live_Hall.class));
				}
			}
		});
	}

	/**
	 * A single object acts as the XML parse, image, file and dialog-cancel callback, so every
	 * completion goes through the same counters.
	 */
	private class MyDownCallBack implements XMLPerserCallBack, ImageLoadCallBack,
			FileDown.DownOverCall, I366LiveLoadingDailog.DialogCancelClickListener {

		@Override
		public void perserOneElement() {

		}

		@Override
		public void perserAll() {
			xmlCount++;
			// Downloading starts only on the second parse. With nothing to download, downCount(1,
			// 1) shows 100% and opens the hall at once.
			if (xmlCount == 2) {
				getSize();
				if (size != 0) {
					downFile();
				} else {
					downCount(1, 1);
				}
			}
		}

		@Override
		public void imageLoad(boolean isFromCache, String url, View view) {

			complete(url);
		}

		@Override
		public void downOver(boolean isOk, String path, String filename) {
			complete(path);
		}

		@Override
		public void cancelClick() {
			// Only stops new downloads and the hall launch; downloads already started still finish
			// and call complete.
			isCancelDown = true;
			loadingDailog.cancel();
		}
	}
}
