/*
 * Downloads chat bubble themes: the theme list XML, each theme's preview picture and each theme's
 * zip package. A finished zip is unpacked, and its images are stored through SqlData. Picture and
 * zip downloads share a map from key to StartDown (downlist). MyDownCallBack takes every download,
 * unzip and XML-parse callback, and zipDownPaths lets it tell a zip path from a picture path. A
 * completed zip goes to unZipFile; the unzip callback then saves the images, marks the theme as
 * owned and drops it from the downloading list. UI refreshes are posted through a Handler bound to
 * the constructing thread's Looper, so the object must be built on a Looper thread such as the
 * main thread.
 */
package com.i366.com.chattheme;

import android.os.Handler;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import org.i366.data.I366_Data;
import org.i366.downtool.IDownLoad;
import org.i366.downtool.StartDown;
import org.i366.logic.FileManage;
import org.i366.logic.I366Logic_File;
import org.i366.logic.UnZipFile;
import org.i366.sql.SqlData;
import org.i366.xmlopreate.ChatThemeXmlPerser;
import org.i366.xmlopreate.XMLPerserCallBack;
import org.i366.xmlopreate.XmlDown;

/**
 * 功能：聊天气泡主题下载对象
 */
public class ChatThemeDown {

	/**
	 * Appended to the temp download folder to give the local path the theme list XML is written
	 * to.
	 */
	private final String xmlName = "chattheme";

	/**
	 * saveFile matches these names as substrings of each unzipped file's path. A plain name such
	 * as "theme_right.9.png" is not a substring of its press variant "theme_right_press.9.png",
	 * because the character after "theme_right" differs, so the two never collide.
	 */
	private final String themeBgFileName = "theme_bg.png";
	private final String themeMyInfoFileName = "theme_right.9.png";
	private final String themeMyInfoPressFileName = "theme_right_press.9.png";
	private final String themeFriendInfoFileName = "theme_left.9.png";
	private final String themeFriendInfoPressFileName = "theme_left_press.9.png";
	private final String themeMyPicFileName = "theme_pic_right.9.png";
	private final String themeMyPicPressFileName = "theme_pic_right_press.9.png";
	private final String themeFriendPicFileName = "theme_pic_left.9.png";
	private final String themeFriendPicPressFileName = "theme_pic_left_press.9.png";

	private MyDownCallBack callBack;
	private UnZipFile unZipFile;
	private I366Logic_File logic_File;
	/**
	 * Maps a download key (picture file path or zip file name) to its StartDown so repeated
	 * requests reuse one downloader; every access is synchronized on the map itself.
	 */
	private LinkedHashMap<String, StartDown> downlist;
	/** Paths of the zip downloads in flight; downComplete and downLength tell zip from picture by them. */
	private Set<String> zipDownPaths = Collections.synchronizedSet(new HashSet<String>());

	private ChatTheme chatTheme;
	private ChatThemeUiData mChatThemeUiData;
	private ChatThemeAdapter.ChatThemeAdapterCallback chatThemeAdapterCallback;
	private ChatThemeXmlPerser xmlPerser;
	private I366_Data i366Data;
	private SqlData sqlData;
	private String zipFolder;
	private String unzipFolder;
	private GridView gridView;
	private Handler handler = new Handler();

	public ChatThemeDown(ChatTheme chatTheme,
			ChatThemeUiData mChatThemeUiData, GridView gridView) {
		this.chatTheme = chatTheme;
		this.mChatThemeUiData = mChatThemeUiData;
		this.gridView = gridView;
		i366Data = (I366_Data) chatTheme.getApplicationContext();
		zipFolder = i366Data.getTempDownFileFolder();
		unzipFolder = i366Data.getZipUnZipThemeFileFolder();
		sqlData = new SqlData(chatTheme);
		callBack = new MyDownCallBack();
		unZipFile = new UnZipFile(callBack);
		logic_File = new I366Logic_File();
		// Initial capacity 1 and load factor 1, so the map grows only as entries are added.
		downlist = new LinkedHashMap<String, StartDown>(1, 1);

		xmlPerser = new ChatThemeXmlPerser(mChatThemeUiData);
	}

	/**
	 * 方法名：downThemePic()
	 * 功能：下载气泡主题列表图片
	 * 参数：爱聊通聊天气泡ID
	 * 参数：下载地址
	 * 参数：保存路径
	 * 参数：图片加载回调
	 **/
	public void downThemePic(int themeId,String url,String filePath,ChatThemeAdapter.ChatThemeAdapterCallback chatThemeAdapterCallback) {
		// Only one adapter callback is kept, so imageLoaded goes to whichever callback came with
		// the most recent downThemePic call.
		this.chatThemeAdapterCallback = chatThemeAdapterCallback;
		StartDown startDown;
		// Get-or-create under the lock so two calls for the same path share one StartDown instead
		// of racing to create two.
		synchronized (downlist) {
			startDown = downlist.get(filePath);
			if (startDown == null) {
				startDown = new StartDown(callBack);
				downlist.put(filePath, startDown);
			}
		}
		startDown.prepareDown(themeId, url, filePath);
	}

	/**
	 * 方法名：downThemeXml()
	 * 功能：下载聊天气泡主题XML
	 * 参数：版本号
	 * 参数：下载地址
	 **/
	protected void downThemeXml(final int version, final String url) {
		// Runs on its own thread; XmlDown receives xmlPerser and callBack, so parse results reach
		// MyDownCallBack.perserOneElement and perserAll.
		new Thread(new Runnable() {
			@Override
			public void run() {
				XmlDown xmlDown = new XmlDown(xmlPerser, callBack);
				String xmlPath = i366Data.getTempDownFileFolder() + xmlName;
				xmlDown.down(url, version, xmlPath);
			}
		}).start();
	}

	/**
	 * 方法名：downThemePackage()
	 * 功能：下载聊天气泡包
	 * 参数：爱聊通聊天气泡ID
	 * 参数：聊天气泡压缩包
	 * 参数：聊天气泡压缩包下载地址
	 **/
	protected void downThemePackage(final int themeId,
			final String zipFileName, final String downUrl) {
		// The remote length is fetched first, so the whole step runs off the calling thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				StartDown startDown;
				synchronized (downlist) {
					startDown = downlist.get(zipFileName);
					if (startDown == null) {
						startDown = new StartDown(callBack);
						downlist.put(zipFileName, startDown);
					}
				}
				int downSize = startDown.downFileLength(downUrl);
				File zipFile = new File(zipFolder + zipFileName);
				// A local zip whose length equals the reported size is treated as already
				// downloaded. For example, reported 204800 and local 204800 unzips at once without
				// downloading; local 100000 falls through to a new download with downSize passed
				// along.
				if (zipFile.exists()) {
					int fileSize = (int) zipFile.length();
					if (fileSize == downSize) {
						synchronized (downlist) {
							// The entry is dropped and the downloading flag cleared here, because
							// no download callback will fire on this path.
							downlist.remove(zipFileName);
						}
						removeDownThemeId(themeId);
						unZipFile(zipFolder + zipFileName, themeId);
						return;
					}
				}
				// Registered before prepareDown so that downLength and downComplete already see
				// this path as a zip when the first callback arrives.
				zipDownPaths.add(zipFolder + zipFileName);
				startDown.prepareDown(themeId, downUrl, zipFolder + zipFileName,
						downSize);
			}
		}).start();
	}

	/**
	 * 方法名：stopDownTheme()
	 * 功能：停止下载
	 * 参数：聊天气泡压缩包
	 **/
	protected void stopDownTheme(String zipFileName) {
		synchronized (downlist) {
			StartDown startDown = downlist.get(zipFileName);
			// Stops the downloader and forgets it; nothing happens if no download exists under
			// this name.
			if (startDown != null) {
				startDown.stopDown();
				downlist.remove(zipFileName);
			}
		}
	}

	/**
	 * 方法名：unZipFile()
	 * 功能：解压缩气泡文件
	 * 参数：文件路径
	 * 参数：爱聊通气泡ID
	 **/
	private void unZipFile(String zipFilePath, int themeId) {
		File zipFile = new File(zipFilePath);
		if (zipFile.exists()) {
			String fileName = zipFile.getName();
			// The target folder is unzipFolder plus the zip's own file name; for example, zip
			// "blue" unpacks into unzipFolder + "blue".
			String uchatDir = unzipFolder + fileName;
			File file = new File(uchatDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			unZipFile.Unzip(zipFilePath, file.getAbsolutePath(), themeId);
		}
	}

	/**
	 * 方法名：saveThemeFile()
	 * 功能：在解压缩完成，保存气泡图片
	 * 参数：文件目录路径
	 * 参数：爱聊通气泡ID
	 **/
	private void saveThemeFile(String unzipFileName, final int themeId) {
		// Reads the top-level files of the unzipped folder into one ChatThemePicArrData, stores it
		// with insertChatThemeHas under themeId, and then deletes the folder.
		final File file = new File(unzipFileName);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				ChatThemePicArrData chatThemePicArrData = new ChatThemePicArrData();
				for (int i = 0; i < files.length; i++) {
					saveFile(files[i], chatThemePicArrData);
				}
				sqlData.insertClass.insertChatThemeHas(themeId,
						chatThemePicArrData);
			}
		}
		// Deletion runs on a separate thread and happens even when the path was not a directory.
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileManage fileManage = new FileManage();
				fileManage.deleteFile(file);
			}
		}).start();
	}

	/**
	 * 方法名：saveFile()
	 * 功能：在解压缩完成后，把每个气泡零散图片保存
	 * 参数：文件
	 * 参数：ChatThemePicArrData实例
	 **/
	private void saveFile(File file, ChatThemePicArrData chatThemePicArrData) {
		if (file.exists()) {
			String filePath = file.getAbsolutePath();
			byte[] fileBytes = logic_File.getFileBytes(filePath);
			// The first matching name wins, files that match none are ignored, and image slots
			// with no matching file stay null.
			if (filePath.contains(themeBgFileName)) {
				chatThemePicArrData.setThemeBgArr(fileBytes);
			} else if (filePath.contains(themeMyInfoFileName)) {
				chatThemePicArrData.setSelfInfoBgArr(fileBytes);
			} else if (filePath.contains(themeMyInfoPressFileName)) {
				chatThemePicArrData.setSelfInfoBgArr_Press(fileBytes);
			} else if (filePath.contains(themeFriendInfoFileName)) {
				chatThemePicArrData.setFriendInfoBgArr(fileBytes);
			} else if (filePath.contains(themeFriendInfoPressFileName)) {
				chatThemePicArrData.setFriendInfoBgArr_Press(fileBytes);
			} else if (filePath.contains(themeMyPicFileName)) {
				chatThemePicArrData.setSelfPicBgArr(fileBytes);
			} else if (filePath.contains(themeMyPicPressFileName)) {
				chatThemePicArrData.setSelfPicBgArr_Press(fileBytes);
			} else if (filePath.contains(themeFriendPicFileName)) {
				chatThemePicArrData.setFriendPicBgArr(fileBytes);
			} else if (filePath.contains(themeFriendPicPressFileName)) {
				chatThemePicArrData.setFriendPicBgArr_Press(fileBytes);
			}
		}
	}

	/**
	 * 方法名：removeDownThemeId()
	 * 功能：移除正在下载的气泡ID
	 * 参数：爱聊通气泡ID
	 **/
	private void removeDownThemeId(int themeId) {
		// Clears the theme's downloading flag and schedules a grid refresh on the handler's
		// thread.
		mChatThemeUiData.removeDownedThemeId(themeId);
		updateUi();
	}

	/**
	 * 方法名：updateUi()
	 * 功能：更新聊天背景UI
	 **/
	private void updateUi() {
		// notifyDataSetChanged runs on the Handler's Looper thread, not on the download or unzip
		// thread that called updateUi.
		handler.post(new Runnable() {
			@Override
			public void run() {
				chatTheme.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 方法名：addHasThemeId()
	 * 功能：添加爱聊通聊天气泡ID
	 * 参数：爱聊通聊天气泡ID
	 **/
	// 添加用户有的主题ID
	private void addHasThemeId(int themeId) {
		// addChatThemeIdToList does not check for duplicates, so a theme unzipped twice is listed
		// twice.
		i366Data.getChatThemeLocData().addChatThemeIdToList(themeId);
		removeDownThemeId(themeId);
	}

	/**
	 * 类名：MyDownCallBack
	 * 功能：下载回调监听类
	 **/
	// IDownLoad下载回调监听
	private class MyDownCallBack implements UnZipFile.UnzipCallBack, IDownLoad,
			XMLPerserCallBack {
		// 解压缩回调
		@Override
		public void unzipComplete(String desPath, boolean isShow, int themeId) {
			// isShow false is treated as a damaged archive. The theme is dropped from the owned
			// list, the user is told to download again, and the target folder and the zip are deleted.
			if (isShow) {
				// Save runs before addHasThemeId, so the images are stored before the theme is
				// marked owned and the grid refreshes.
				saveThemeFile(desPath, themeId);
				addHasThemeId(themeId);
			} else {
				i366Data.getChatThemeLocData().removeChatThemeIdFromList(themeId);
				removeDownThemeId(themeId);
				i366Data.getI366_Toast().showToast("文件已损坏，请重新下载");
				File file = new File(desPath);
				if (file.exists()) {
					new FileManage().deleteFile(file);
				}
				new File(zipFolder + file.getName()).delete();
			}
		}

		@Override
		public void stop(String fileName, int themeId) {
			synchronized (downlist) {
				// Frees the key so a later request creates a fresh StartDown, then clears the
				// downloading flag.
				downlist.remove(fileName);
			}
			removeDownThemeId(themeId);
		}

		@Override
		public void downError(String fileName, int themeId) {
			synchronized (downlist) {
				downlist.remove(fileName);
			}
			removeDownThemeId(themeId);
		}

		@Override
		public void downComplete(final String filePath, final int themeId) {
			synchronized (downlist) {
				downlist.remove(filePath);
			}
			// remove returns true only for paths registered in downThemePackage, which both routes
			// a zip to unzipping and unregisters it; any other path is a preview picture.
			if (zipDownPaths.remove(filePath)) {
				unZipFile(filePath, themeId);
			} else {
				if (chatThemeAdapterCallback != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							chatThemeAdapterCallback.imageLoaded(filePath);
						}
					});
				}
			}
		}

		@Override
		public void downLength(final String filePath, int len,
				final int downLen, final int size, int themeId) {
			// Progress is shown only for zip downloads. The views are found by tag "tv_" + path
			// and "bar_" + path, and a view that is not currently in the grid is skipped. Example:
			// downLen 51200 of size 204800 gives 0.25, shown as "25%".
			if (zipDownPaths.contains(filePath)) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						TextView textView = (TextView) gridView
								.findViewWithTag("tv_" + filePath);
						if (textView != null) {
							float f = (float) downLen / size;
							int itemDownLen = (int) (f * 100);
							String msg = itemDownLen + "%";
							textView.setText(msg);
						}
						ProgressBar progressBar = (ProgressBar) gridView
								.findViewWithTag("bar_" + filePath);
						if (progressBar != null) {
							progressBar.setMax(size);
							progressBar.setProgress(downLen);
						}
					}
				});
			}
		}

		@Override
		public void perserOneElement() {
			updateUi();
		}

		@Override
		public void perserAll() {
			// When the downloaded list version differs from the local one, each listed theme whose
			// version equals the new list version has its cached preview picture and zip deleted.
			// Those files are then downloaded again. The picture path drops ".jpg" and ".png"; for
			// example, "a.png" becomes tempFileFolder + "a".
			int version = xmlPerser.getVersion();
			int version_loc = xmlPerser.getVersion_loc();
			if (version_loc != version) { // 如果原版本与下载下来的版本不一样，则删除缓存图片
				for (int idx = 0; idx < mChatThemeUiData.getThemeServerIdListSize(); idx++) {
					int localThemeId = mChatThemeUiData.getThemeServerId(idx);
					ChatThemeServerData themeServerData = mChatThemeUiData
							.getChatThemeServerData(localThemeId);
					int serverVersion = xmlPerser.getVersion();
					int localVersion = themeServerData.getVersion();
					if (serverVersion == localVersion) {
						String picPath = i366Data.getTempFileFolder()
								+ themeServerData.getPicFileName()
										.replace(".jpg", "").replace(".png", "");
						File picFile = new File(picPath);
						if (picFile.exists()) {
							picFile.delete();
						}

						String zipPath = i366Data.getTempDownFileFolder()
								+ themeServerData.getThemeFileName();
						File zipFile = new File(zipPath);
						if (zipFile.exists()) {
							zipFile.delete();
						}
					}
				}
			}
			// Refresh happens whether or not anything was deleted.
			updateUi();
		}
	}
}
