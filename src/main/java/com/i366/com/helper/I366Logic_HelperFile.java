/*
 * Finds, downloads and loads the help XML. The constructor ensures the helper folder exists and
 * fixes the file path from the folder, the app version code and "helper.xml". readXML parses an
 * existing file, keeps its time, and queues a request to the server with that time. downXmlFile
 * runs on a new thread: it rebuilds the folder, downloads to the path, parses that file or else
 * the bundled asset, and then broadcasts ACTION_HELPER_READ.
 */
package com.i366.com.helper;

import android.content.Context;
import android.content.Intent;

import com.i366.com.system_settings.I366System;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.i366.data.I366_Data;
import org.i366.logic.FileManage;

/**
 * 如何使用逻辑
 */
public class I366Logic_HelperFile {

	/** 帮助文档读完的广播 */
	public static final String ACTION_HELPER_READ = "com.i366.com.helper.read";

	/** 帮助xml文档的时间 */
	private int xmlTime;

	/** 全局对象 */
	private I366_Data i366Data;

	/**
	 * 文档存储路径<br>
	 * 路径为 帮助文件目录+版本号+helper.xml
	 * */
	private String filePath;

	/**
	 * 用于解析保存的xml文档
	 * */
	private HelperXmlPerser xmlPerser;

	/**
	 * 构造器
	 * 
	 * @param c
	 */
	public I366Logic_HelperFile(Context c) {
		i366Data = (I366_Data) c.getApplicationContext();
		// 判断文件路径是否存在
		String fileDir = i366Data.getHelperFileFolder();
		File dirFile = new File(fileDir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// 赋值路径 目录+版本号+文件名
		int version = new I366System(c, i366Data.myData.getiUserID())
				.getiVersionCode();
		// No separator is inserted, so with a version code of 12 the name is the folder string
		// followed directly by "12helper.xml".
		filePath = fileDir + version + "helper.xml";
		// 初始解析器
		xmlPerser = new HelperXmlPerser(c);
	}

	/**
	 * 读取xml文档
	 */
	public void readXML() {
		// 判断文件是否存在
		File xmlFile = new File(filePath);
		// With no local file, xmlTime keeps its default of 0 for the request below.
		if (xmlFile.exists()) {
			// 解析
			xmlPerser.readXml(filePath);
			// 获取时间
			xmlTime = xmlPerser.getXmlTime();
		}

		// 从服务器下载数据
		getDownXml();
	}

	/**
	 * 从服务器下载xml文档
	 */
	private void getDownXml() {
		// The request carries the time of the local file, so the server can compare it against its
		// own copy.
		OUT_REQUEST_DATA outData = i366Data.getPackage().getReadmeFile(xmlTime);
		i366Data.getTcpManager().addDataItem(outData);
	}

	/**
	 * 下载xml文档
	 * 
	 * @param urlStr
	 */
	public void downXmlFile(final String urlStr) {
		// Download and parse run on this thread and write into the shared manager, then a
		// broadcast tells the guide screen.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A null or blank url skips the download and goes straight to reading whatever
				// file exists.
				if (urlStr != null && urlStr.trim().length() != 0) {
					try {
						// 和filePath里面一样的目录,在此处重建以确保创建成功
						File dirFile = new File(i366Data
								.getHelperFileFolder());
						// 如果路径存在则先删除该路径下的数据
						if (dirFile.exists()) {
							// The folder is cleared through FileManage and then recreated, so
							// files saved under other version codes are removed too.
							FileManage fileManage = new FileManage();
							fileManage.deleteFile(dirFile);
						}
						// 再重建该路径
						dirFile.mkdirs();
						// The connection uses the platform URLConnection defaults, and no timeout
						// is set here.
						URL url = new URL(urlStr);
						URLConnection conn = url.openConnection();
						conn.connect();
						InputStream is = conn.getInputStream();
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(filePath);
							byte[] buff = new byte[1024];
							int i = -1;
							// Copies in chunks of 1024 bytes until read returns -1 at the end of
							// the stream.
							while ((i = is.read(buff)) != -1) {
								fos.write(buff, 0, i);
							}
						} finally {
							try {
								// The nested finally closes the output stream even if closing the
								// input stream throws.
								is.close();
							} finally {
								if (fos != null) {
									fos.close();
								}
							}
						}
					} catch (MalformedURLException e) {
					} catch (IOException e) {
						// 下载不完整时删除残留文件,改用默认文档
						new File(filePath).delete();
					} catch (Exception e) {
					}
				}
				// 读取文档
				File file = new File(filePath);
				// 获取下载好的文档，读取该内容
				if (file.exists()) {
					// Both branches go through readXml, which clears the manager and refills it.
					// Because an IOException during download deletes the partial file, that case
					// falls through to the bundled txt/helper.xml asset.
					xmlPerser.readXml(filePath);
				} else {
					// 加入默认文档
					try {
						InputStream is = i366Data.getAssets().open(
								"txt/helper.xml");
						xmlPerser.readXml(is);
					} catch (IOException e) {
					}
				}
				// The broadcast is sent even when both reads fail, so receivers check the
				// manager's size instead of assuming data arrived.
				i366Data.sendBroadcast(new Intent(ACTION_HELPER_READ));
			}
		}).start();
	}
	
	/**获取xml文档的路径*/
	public String getXmlFilePath() {
		return filePath;
	}
}
