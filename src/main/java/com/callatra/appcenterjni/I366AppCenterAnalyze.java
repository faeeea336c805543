/*
 * Runs one app-center session over a socket and keeps a local copy of the app list.
 * onAppcenterInitLib starts the native library, connects and starts a receive thread; onRevData
 * reads each framed packet and passes it to the interface's parserPackage. Each step method has
 * the native API parse a received packet and build the next request, copies the built bytes,
 * records a step number (0 to 5) on the interface and sends it. When a step fails, the list is
 * reloaded from the SQLite rows for this client type; a complete server list replaces those rows
 * and stores the server timestamp. It also downloads, installs and opens listed apps, and rates
 * each app's status from installed packages and downloaded APK files.
 */
package com.callatra.appcenterjni;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.i366.com.R;
import com.i366.ui.prompts.I366Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.List;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;

public class I366AppCenterAnalyze
{

	private final static String		Tag	= "I366AppCenterAnalyze";
	private Context					mContext;															//Context
	private Handler					handler;														//消息管理器
	private I366AppThread			i366AppThread;													//线程管理器
	/**
	 * Size of each scratch buffer passed to the native create and get calls; only the first
	 * onAppcenterGetBufferLen bytes are copied out afterwards.
	 */
	private final int				length					= 20480;											// 缓冲区长度
	/**
	 * 数据包中的协议头部的长度
	 */
	private final int				PackageFirstHeadTagLen	= 32;
	private I366AppSocket			i366AppSocket;													// 套接字对象
	private I366_Data				i366Data;														//应用程序的全局类
	private I366AppInterface		i366AppInterface;												//应用中心对下的接口对象
	private I366AppCeneterInfo		i366AppCeneterInfo;												//应用数据类
	/**
	 * The values 100 and 200 pick separate timestamp keys in shared preferences, and every value
	 * filters the appinfor rows read and deleted here.
	 */
	private final int				AppClient_iType;												//应用的类型标识
	/**
	 * Set by isDownUpdate only when the server time is newer than the stored one; updateDataTime
	 * writes it after the database is rewritten.
	 */
	private int						serverUpdatetime;												//服务器的更新时间

	/**
	 * The application context must be an I366_Data or the cast throws; the socket is created here
	 * but not connected until onAppcenterInitLib.
	 */
	public I366AppCenterAnalyze(I366AppInterface i366AppInterface, Context context, Handler handler, int AppClient_iType)
	{
		this.mContext = context;
		this.handler = handler;
		this.i366AppInterface = i366AppInterface;					//回调接口对象
		this.AppClient_iType = AppClient_iType;								//应用的类型标志
		i366AppCeneterInfo = new I366AppCeneterInfo();				//应用的数据对象
		i366Data = (I366_Data) context.getApplicationContext();		//应用的全局对象
		i366AppSocket = new I366AppSocket();						//连接套接字
	}


	/**
	 * 初始化应用中心库，连接服务器并开启线程
	 * 
	 * @param usid
	 * @param productId
	 * @param language
	 * @return 是否初始化成功
	 */
	protected boolean onAppcenterInitLib(int usid, int productId, int language)
	{
		// Stays false when the native init fails or when Connect throws, so the caller learns no
		// receive thread was started.
		boolean flag = false;
		try
		{
			I366Log.showErrorLog(Tag, "onAppcenterInitLib");
			// 对应的JNI接口
			if (i366Data.getAioClientAPI().onAppcenterInitLib(usid, productId, language))
			{
				// The step number is set before every send in this class, in protocol order: 0
				// here, then 1 to 4 for the request chain, and 5 for a download report.
				i366AppInterface.setPackageStep(0);
				// If Connect throws, the thread below is never created or started and the catch
				// blocks return false.
				i366AppSocket.Connect(NetworkData.AppServerAddress, NetworkData.AppServerPort);
				i366AppThread = new I366AppThread(i366AppInterface);			//创建线程
				i366AppThread.start();											//开启线程									
				flag = true;
			}else{
				I366Log.showErrorLog(Tag, "onAppcenterInitLib false");
			}
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 得到所有需要得到的数据包
	 * 
	 * @return 是否接收并交给解析
	 */
	public boolean onRevData()
	{
		boolean flag = false;
		// The fixed 32-byte header is read first so the body length can be taken from it before
		// the full buffer is allocated.
		byte[] smallBuffer = new byte[PackageFirstHeadTagLen];
		if (i366AppSocket.OnRecv(smallBuffer, 0))
		{
			// The body length is a big-endian int at header offset 8, rounded up to a multiple of
			// 8; for example 13 becomes 16.
			int packageSize = getPackageSize(smallBuffer, 8);
			// A zero length skips the body read and returns false, so nothing reaches the parser.
			if (packageSize > 0)
			{
				// Header and body share one buffer so the parser gets the whole packet
				// contiguously; the body is received at offset 32, after the copied header.
				byte[] temp = new byte[packageSize + PackageFirstHeadTagLen];
				System.arraycopy(smallBuffer, 0, temp, 0, PackageFirstHeadTagLen);
				if (i366AppSocket.OnRecv(temp, PackageFirstHeadTagLen))
				{
					i366AppInterface.parserPackage(temp, temp.length);
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * 分析握手包，创建并发送握手包
	 * 
	 * @param butff
	 * @param bufflen
	 * @return
	 */
	protected boolean onAppcenterHandshakePkt(byte[] butff, int bufflen)
	{
		// True is returned only on the send path; any failed parse, build or send falls through to
		// the cached list.
		boolean flag = true;
		// 分析握手包
		if (i366Data.getAioClientAPI().onAppcenterAnalyzeHandshakePkt(butff, bufflen))
		{
			// 创建握手包
			byte[] buff = new byte[length];
			if (i366Data.getAioClientAPI().onAppcenterCreateHandshakePkt(buff))
			{
				// Only the bytes the native builder reports are sent, not the whole 20480-byte
				// scratch buffer.
				int bufferLen = i366Data.getAioClientAPI().onAppcenterGetBufferLen();
				byte[] data = new byte[bufferLen];
				System.arraycopy(buff, 0, data, 0, bufferLen);
				// The step is advanced before sending, so it already reads 1 even when the send
				// fails.
				i366AppInterface.setPackageStep(1);
				if (i366AppSocket.send(data, 0, bufferLen))
				{
					return flag;
				}
			}
		}
		flag = false;
		getDataFromDatabase();
		return flag;
	}

	/**
	 * 分析问题包，创建并发送问题回答包
	 * 
	 * @param butff
	 * @param bufflen
	 * @return
	 */
	protected boolean onAppcenterQuestionPkt(byte[] butff, int bufflen)
	{
		boolean flag = false;
		// 分析问题包
		if (i366Data.getAioClientAPI().onAppcenterAnalyzeQuestionPkt(butff, bufflen))
		{
			byte[] buff = new byte[length];
			// 创建问题回答包
			if (i366Data.getAioClientAPI().onAppcenterCreateQuestionAnswerPkt(buff))
			{
				int bufferLen = i366Data.getAioClientAPI().onAppcenterGetBufferLen();
				byte[] data = new byte[bufferLen];
				System.arraycopy(buff, 0, data, 0, bufferLen);
				// Step 2 is recorded before the send, as in the handshake step.
				i366AppInterface.setPackageStep(2);
				if (i366AppSocket.send(data, 0, bufferLen))
				{
					return true;
				}
			}
		}
		flag = false;
		getDataFromDatabase();
		return flag;
	}

	/**
	 * 分析授权回答包，下载成功时报告下载，否则发送请求应用中心最新时间戳的包
	 * 
	 * @param butff
	 * @param bufflen
	 * @param isDownSuccess
	 * @param appId
	 * @return
	 */
	protected boolean onAppcenterAuthorizedPkt(byte[] butff, int bufflen, boolean isDownSuccess, int appId)
	{
		boolean flag = true;
		if (i366Data.getAioClientAPI().onAppcenterAnalyzeAuthorizedPkt(butff, bufflen))
		{
			// The file server address and port go into the static Config fields as soon as the
			// authorization parses, on both branches below.
			Config.FileServerAddress = i366Data.getAioClientAPI().onAppcenterGetFileServerIP();
			Config.FileServerPort = i366Data.getAioClientAPI().onAppcenterGetFileServerPort();
			// After a finished download, the session only reports it (step 5) and returns true
			// without asking for the update time.
			if (isDownSuccess)
			{
				onReportDownload(appId);
				return flag;
			}
			else
			{
				byte[] buff = new byte[length];
				if (i366Data.getAioClientAPI().onAppcenterCreateReqAppCenterUpdateTime(AppClient_iType, buff))
				{
					int bufferLen = i366Data.getAioClientAPI().onAppcenterGetBufferLen();
					byte[] data = new byte[bufferLen];
					System.arraycopy(buff, 0, data, 0, bufferLen);
					i366AppInterface.setPackageStep(3);
					if (i366AppSocket.send(data, 0, bufferLen))
					{
						return flag;
					}
				}
			}
		}
		flag = false;
		// The cached list is reloaded only on the list-refresh path, so a failed download report
		// leaves the list as it is.
		if(!isDownSuccess){
			getDataFromDatabase();
		}
		return flag;
	}

	/**
	 * 发送下载完成包
	 * 
	 * @param appId
	 */
	protected void onReportDownload(int appId)
	{
		byte[] buff = new byte[length];
		if (i366Data.getAioClientAPI().onAppcenterCreateReportDownloadSuccess(buff, appId))
		{
			int bufferLen = i366Data.getAioClientAPI().onAppcenterGetBufferLen();
			byte[] data = new byte[bufferLen];
			// Step 5 is set whether or not the send below succeeds; the send result is not
			// checked.
			i366AppInterface.setPackageStep(5);
			System.arraycopy(buff, 0, data, 0, bufferLen);
			i366AppSocket.send(data, 0, bufferLen);
		}
	}

	/**
	 * 接收到应用中心的最新版本后，判断应用中心是否需要更新，需要则向服务器请求应用信息
	 * 
	 * @param butff
	 * @param bufflen
	 * @return
	 */
	protected boolean onAppcenterAppCenterUpdateTime(byte[] butff, int bufflen)
	{
		boolean flag = true;
		if (i366Data.getAioClientAPI().onAppcenterAnalyzeAppCenterUpdateTime(butff, bufflen))
		{
			// One-element array used as an out-parameter for the native getter.
			int[] data_arr = new int[1];
			if (i366Data.getAioClientAPI().onAppcenterGetAppCenterUpdateTime(data_arr))
			{
				// When the stored timestamp is not older, no request is sent; the method falls
				// through, reloads the cached list and returns false.
				if (isDownUpdate(data_arr[0]))
				{
					byte[] buff = new byte[length];
					if (i366Data.getAioClientAPI().onAppcenterCreateReqAppInfo(AppClient_iType, buff))
					{
						int bufferLen = i366Data.getAioClientAPI().onAppcenterGetBufferLen();
						byte[] data = new byte[bufferLen];
						System.arraycopy(buff, 0, data, 0, bufferLen);
						// Step 4 marks that the app info request has been sent.
						i366AppInterface.setPackageStep(4);
						if (i366AppSocket.send(data, 0, bufferLen))
						{
							return flag;
						}
					}
				}
			}
		}
		flag = false;
		getDataFromDatabase();
		return flag;
	}

	/**
	 * 解析从服务器获取到的应用信息，全部收到后保存到本地数据库
	 * 
	 * @param butff
	 * @param bufflen
	 * @return
	 */
	protected boolean onAppcenterAppInfo(final byte[] butff, final int bufflen)
	{
		boolean flag = true;
		if (i366Data.getAioClientAPI().onAppcenterAnalyzeAppInfo(butff, bufflen))
		{
			int[] data_arr = new int[1];
			// The total count and the count received so far are read into the same out-array in
			// turn.
			if (i366Data.getAioClientAPI().onAppcenterGetAppTotalApp(data_arr))
			{
				int appTotalNumber = data_arr[0];
				I366Log.showErrorLog(Tag,"appTotalNumber is " + appTotalNumber );
				if (i366Data.getAioClientAPI().onAppcenterGetAppReceivedApp(data_arr))
				{
					int recvAppNumber = data_arr[0];
					I366Log.showErrorLog(Tag,"recvAppNumber is " + recvAppNumber );
					// The list may arrive over several packets: with a total of 30 and 20
					// received, true is returned and nothing is saved; only when the counts match
					// are all apps parsed and the session closed.
					if (recvAppNumber == appTotalNumber)
					{
						analyzeAppInfo(appTotalNumber);
						onClose();
					}
					return flag;
				}
			}
		}
		flag = false;
		getDataFromDatabase();
		return flag;
	}

	/**
	 * 分析下载成功的回应包并关闭连接
	 * @param butff
	 * @param bufflen
	 */
	protected void onAppcenterReportDownloadSuccessAck(byte[] butff, int bufflen)
	{
		// The result of the native analysis is ignored; the connection is closed in either case.
		i366Data.getAioClientAPI().onAppcenterAnalyzeReportDownloadSuccessAck(butff, bufflen);
		onClose();
	}

	/**
	 * Closes the socket, stops the thread if one was started, deinitializes the native library and
	 * calls clearDownMapItem on the shared info object.
	 */
	protected void onClose()
	{
		i366AppSocket.OnClose();
		if (i366AppThread != null)
		{
			i366AppThread.onStop();
		}
		i366Data.getAioClientAPI().onAppcenterDeinitLib();
		i366AppCeneterInfo.clearDownMapItem();
	}

	/**
	 * 解析获得的应用信息到结构体中
	 * 
	 * @param appTotalNumber
	 */
	private void analyzeAppInfo(int appTotalNumber)
	{
		// The id list is emptied first so it holds only apps parsed in this pass.
		i366AppCeneterInfo.clearArrayList();
		// Fields of each app are read in a fixed order; a failed getter or an encoding exception
		// drops to the break below, which ends the whole loop.
		for (int i = 0; i < appTotalNumber; i++)
		{
			// The scratch buffer is reused for every string field; copying only bufferLen bytes
			// keeps bytes left over from an earlier, longer field out of the string.
			byte[] buff = new byte[length];
			int[] data = new int[1];
			try
			{
				if (i366Data.getAioClientAPI().onAppcenterGetAppId(i, data))
				{
					I366AppInfoItem dataItem = i366AppCeneterInfo.getDataMap(data[0]);		//得到每个应用的数据实体
					dataItem.setAppId(data[0]);												//设置应用的ID号数据
					if (i366Data.getAioClientAPI().onAppcenterGetAppName(i, buff))			//得到每个应用的名字
					{
						int bufferLen = i366Data.getAioClientAPI().onAppcenterGetBufferLen();
						byte[] temp = new byte[bufferLen];
						System.arraycopy(buff, 0, temp, 0, bufferLen);
						// Each string field is decoded as UTF-8 and trimmed.
						String appName = new String(temp, 0, temp.length, "utf-8").trim();
						dataItem.setAppName(appName);
						if (i366Data.getAioClientAPI().onAppcenterGetAppDesc(i, buff))
						{
							bufferLen = i366Data.getAioClientAPI().onAppcenterGetBufferLen();
							temp = new byte[bufferLen];
							System.arraycopy(buff, 0, temp, 0, bufferLen);
							String desc = new String(temp, 0, temp.length, "utf-8").trim();
							dataItem.setAppDesc(desc);
							if (i366Data.getAioClientAPI().onAppcenterGetAppPicName(i, buff))
							{
								bufferLen = i366Data.getAioClientAPI().onAppcenterGetBufferLen();
								temp = new byte[bufferLen];
								System.arraycopy(buff, 0, temp, 0, bufferLen);
								String pic_name = new String(temp, 0, temp.length, "utf-8").trim();
								dataItem.setAppPicName(pic_name);
								if (i366Data.getAioClientAPI().onAppcenterGetAppVersionStr(i, buff))
								{
									bufferLen = i366Data.getAioClientAPI().onAppcenterGetBufferLen();
									temp = new byte[bufferLen];
									System.arraycopy(buff, 0, temp, 0, bufferLen);
									String version = new String(temp, 0, temp.length, "utf-8").trim();
									dataItem.setAppVersion(version);
									if (i366Data.getAioClientAPI().onAppcenterGetAppUpdateTime(i, data))
									{
										dataItem.setAppUpdateTime(data[0]);
										if (i366Data.getAioClientAPI().onAppcenterGetAppURL(i, buff))
										{
											bufferLen = i366Data.getAioClientAPI().onAppcenterGetBufferLen();
											temp = new byte[bufferLen];
											System.arraycopy(buff, 0, temp, 0, bufferLen);
											String url = new String(temp, 0, temp.length, "utf-8").trim();
											dataItem.setAppURL(url);
											if (i366Data.getAioClientAPI().onAppcenterGetApkName(i, buff))
											{
												bufferLen = i366Data.getAioClientAPI().onAppcenterGetBufferLen();
												temp = new byte[bufferLen];
												System.arraycopy(buff, 0, temp, 0, bufferLen);
												String package_name = new String(temp, 0, temp.length, "utf-8").trim();
												dataItem.setAppApkName(package_name);
												if (i366Data.getAioClientAPI().onAppcenterGetAppApkVerNum(i, data))
												{
													dataItem.setAppApkVerNum(data[0]);
													if (i366Data.getAioClientAPI().onAppcenterGetAppDisplaySequence(i, data))
													{
														dataItem.setAppDisplaySequence(data[0]);
														if (i366Data.getAioClientAPI().onAppcenterGetAppLanguage(i, data))
														{
															dataItem.setAppLanguage(data[0]);
															if (i366Data.getAioClientAPI().onAppcenterGetAppSize(i, data))
															{
																dataItem.setAppSize(data[0]);
																
																// The download file name is name_version.apk with
																// path separators replaced; for example name
																// "Chess/Pro" and version "1.2" give
																// "Chess_Pro_1.2.apk".
																String appFileName = toFileName(dataItem.getAppName() + "_" + dataItem.getAppVersion() + ".apk");
																dataItem.setAppFileName(appFileName);
																getAppStatus(dataItem);//更新app状态
																i366AppCeneterInfo.addArrayListItem(dataItem.getAppId());								
																// Skips the break so the loop moves to the next app.
																continue;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			catch (UnsupportedEncodingException e)
			{
			}
			// Reached only when some field of this app could not be read.
			break;
		}
		// The database is rewritten only when every app was parsed; a partial parse falls back to
		// the stored rows instead.
		if (i366AppCeneterInfo.getArrayListSzie() == appTotalNumber)
		{
			updateDatabase();
			// 通知UI更新
			if (handler != null)
			{
				// The same message code is sent after a cache reload, so both paths notify the
				// handler alike.
				handler.sendEmptyMessage(1000001);
			}
		}
		else
		{
			getDataFromDatabase();
		}
	}

	/**
	 * 更新数据
	 */
	private void updateDatabase()
	{
		// 创建数据库
		AppSQLiteHelper ash = new AppSQLiteHelper(mContext, "App.db", null, 2);
		// Rows of this client type are deleted and then reinserted one per id in list order, so
		// other types' rows are untouched.
		SQLiteDatabase db = ash.getWritableDatabase();
		// 先删除数据
		db.delete("appinfor", "iType" + " = " + AppClient_iType, null);
		for (int i = 0; i < i366AppCeneterInfo.getArrayListSzie(); i++)
		{
			ContentValues values = new ContentValues();
			I366AppInfoItem dataItem = i366AppCeneterInfo.getDataMap(i366AppCeneterInfo.getArrayListItem(i));
			values.put(ash.appid, dataItem.getAppId());
			values.put(ash.desc, dataItem.getAppDesc());
			values.put(ash.language, dataItem.getAppLanguage());
			values.put(ash.package_name, dataItem.getAppApkName());
			values.put(ash.pic_name, dataItem.getAppPicName());
			values.put(ash.size, dataItem.getAppSize());
			values.put(ash.sort, dataItem.getAppDisplaySequence());
			values.put(ash.title, dataItem.getAppName());
			values.put(ash.updatetime, dataItem.getAppUpdateTime());
			values.put(ash.url, dataItem.getAppURL());
			values.put(ash.version_num, dataItem.getAppApkVerNum());
			values.put(ash.version_str, dataItem.getAppVersion());
			values.put(ash.file_name, dataItem.getAppFileName());
			values.put("iType", AppClient_iType);
			db.insert("appinfor", "_id", values);
		}
		db.close();
		ash.close();
		// The server timestamp is stored only after the rows are written, so a failed parse leaves
		// the old time and the next session asks for the list again.
		updateDataTime();
	}

	/**
	 * 获取数据库中的数据
	 */
	private void getDataFromDatabase()
	{
		//创建数据库
		AppSQLiteHelper ash = new AppSQLiteHelper(mContext, "App.db", null, 2);
		SQLiteDatabase db = ash.getWritableDatabase();
		// Rows for this client type, sorted by the display sequence column ascending; the id list
		// is rebuilt in that order.
		Cursor cursor = db.query("appinfor", null, "iType" + "=" + AppClient_iType, null, null, null, ash.sort + " asc");
		// With no rows the list stays empty and the handler is still notified below.
		int count = cursor.getCount();
		i366AppCeneterInfo.clearArrayList();
		for (int i = 0; i < count; i++)
		{
			// The cursor starts before the first row, so moveToNext moves to row i.
			cursor.moveToNext();
			int appId = cursor.getInt(cursor.getColumnIndex(ash.appid));
			String title = cursor.getString(cursor.getColumnIndex(ash.title));
			String desc = cursor.getString(cursor.getColumnIndex(ash.desc));
			String pic_name = cursor.getString(cursor.getColumnIndex(ash.pic_name));
			String version_str = cursor.getString(cursor.getColumnIndex(ash.version_str));
			int update_time = cursor.getInt(cursor.getColumnIndex(ash.updatetime));
			String url = cursor.getString(cursor.getColumnIndex(ash.url));
			String package_name = cursor.getString(cursor.getColumnIndex(ash.package_name));
			int version_num = cursor.getInt(cursor.getColumnIndex(ash.version_num));
			int sort = cursor.getInt(cursor.getColumnIndex(ash.sort));
			int language = cursor.getInt(cursor.getColumnIndex(ash.language));
			int size = cursor.getInt(cursor.getColumnIndex(ash.size));
			String filename = cursor.getString(cursor.getColumnIndex(ash.file_name));
			I366AppInfoItem data = i366AppCeneterInfo.getDataMap(appId);
			data.setAppName(title);
			data.setAppDesc(desc);
			data.setAppPicName(pic_name);
			data.setAppVersion(version_str);
			data.setAppUpdateTime(update_time);
			data.setAppURL(url);
			data.setAppApkName(package_name);
			data.setAppApkVerNum(version_num);
			data.setAppDisplaySequence(sort);
			data.setAppLanguage(language);
			data.setAppSize(size);
			// The stored name already went through toFileName when it was saved, so this call
			// leaves it unchanged.
			data.setAppFileName(toFileName(filename));
			i366AppCeneterInfo.addArrayListItem(appId);
			// Status is worked out again against the packages installed now, not taken from the
			// database.
			getAppStatus(data);//更新app状态
		}
		cursor.close();
		db.close();
		ash.close();
		if (handler != null)
		{
			handler.sendEmptyMessage(1000001);
		}
	}

	/**
	 * 判断App最新的信息是否是需要更新
	 * 
	 * @param serverUpdateTime
	 * @return
	 */
	private boolean isDownUpdate(int serverUpdateTime)
	{
		boolean flag = false;
		SharedPreferences sp = mContext.getSharedPreferences("AppCenter", 0);
		int nativetime = 0;
		// A client type other than 100 or 200 keeps a local time of 0, so any positive server time
		// counts as newer.
		if (AppClient_iType == 100)
		{
			nativetime = sp.getInt("AppCenter_updateTime_Application", 0);
		}
		else if (AppClient_iType == 200)
		{
			nativetime = sp.getInt("AppCenter_updateTime_Game", 0);
		}
		I366Log.showErrorLog(Tag,"nativetime is " + nativetime );
		I366Log.showErrorLog(Tag,"serverUpdateTime is " + serverUpdateTime );
		// Strictly newer only: with a stored 500 and a server 600 the method returns true and
		// keeps 600; equal times return false.
		if (nativetime < serverUpdateTime)
		{
			serverUpdatetime = serverUpdateTime;
			flag = true;
		}
		return flag;
	}

	/**
	 * 将服务器的更新时间保存到本地
	 */
	private void updateDataTime()
	{
		SharedPreferences sp = mContext.getSharedPreferences("AppCenter", 0);
		SharedPreferences.Editor edit = sp.edit();
		// For other client types no key is written, though commit still runs.
		if (AppClient_iType == 100)
		{
			edit.putInt("AppCenter_updateTime_Application", serverUpdatetime);
		}
		else if (AppClient_iType == 200)
		{
			edit.putInt("AppCenter_updateTime_Game", serverUpdatetime);
		}
		edit.commit();
	}


	/**
	 * 下载App文件
	 * @param appId
	 * @param i366AppDownLoadInterface
	 */
	protected void onAppDownLoad(int appId, I366AppDownLoadInterface i366AppDownLoadInterface)
	{
		I366AppInfoItem data = i366AppCeneterInfo.getDataMap(appId);
		// Apps with an empty URL are not downloaded.
		if (!TextUtils.isEmpty(data.getAppURL()))
		{
			I366AsyncDown i366AsyncDown = i366AppCeneterInfo.getDownMapItem(appId);
			// At most one download per app id is kept in the map; repeat calls while one is stored
			// do nothing.
			if (i366AsyncDown == null)
			{
				i366AsyncDown = new I366AsyncDown(i366AppCeneterInfo, data, handler, i366AppDownLoadInterface, i366AppInterface);
				i366AppCeneterInfo.putDownMapItem(appId, i366AsyncDown);
				i366AsyncDown.execute(data.getAppURL());
			}
		}
	}

	/**
	 * 停止App下载
	 * @param appId
	 */
	protected void onStopAppDownLoad(int appId)
	{
		I366AsyncDown i366AsyncDown = i366AppCeneterInfo.getDownMapItem(appId);
		// Does nothing when no download for this id is in the map.
		if (i366AsyncDown != null)
		{
			i366AsyncDown.stopDownLoad();
		}
	}

	/**
	 * 打开App
	 * @param appId
	 * @return
	 */
	protected boolean openApp(int appId)
	{
		boolean flag = true;
		I366AppInfoItem data = i366AppCeneterInfo.getDataMap(appId);
		// An empty package name returns false without searching.
		if (!TextUtils.isEmpty(data.getAppApkName()))
		{
			// When the listed package is this app itself, a toast is shown and true is returned
			// without launching anything.
			if (!data.getAppApkName().equals(mContext.getPackageName()))
			{
				List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
				for (int i = 0; i < packages.size(); i++)
				{
					PackageInfo packageInfo = packages.get(i);
					ApplicationInfo itemInfo = packageInfo.applicationInfo;
					// Only non-system installed packages with the listed name count; if none has a
					// launch intent, the loop ends and false is returned.
					if (packageInfo.packageName.equals(data.getAppApkName()) && (itemInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
					{
						Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(data.getAppApkName());
						if (intent != null)
						{
							mContext.startActivity(intent);
							return flag;
						}
					}
				}
				flag = false;
				return flag;
			}
			i366Data.getI366_Toast().showToast(R.string.i366apprecommend_open_application_is_self);
		}
		else
		{
			flag = false;
		}
		return flag;
	}

	/**
	 * 安装软件
	 * @param appId 应用ID号
	 * @return
	 */
	protected boolean onInstallApp(int appId)
	{
		boolean flag = true;
		I366AppInfoItem data = i366AppCeneterInfo.getDataMap(appId);
		File file = new File(I366AppInterface.downPath + data.getAppFileName());
		// True only when the file exists under downPath with the stored file name and parses as an
		// APK; the system installer is then opened through a view intent on the file URI.
		if (file.exists())
		{
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
			if (pInfo != null)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				mContext.startActivity(intent);
			}
			else
			{
				flag = false;
			}
		}
		else
		{
			flag = false;
		}
		return flag;
	}

	/**
	 * 获取APPCenter类
	 * @return
	 */
	public I366AppCeneterInfo getI366AppCeneterInfo()
	{
		return i366AppCeneterInfo;
	}

	/**
	 * 将名称中的路径分隔符替换为下划线，使文件保持在下载目录中
	 * @param name 文件名
	 * @return
	 */
	private static String toFileName(String name)
	{
		// A null name is returned as null.
		if (name == null)
		{
			return null;
		}
		// For example "a/b\c.apk" becomes "a_b_c.apk".
		return name.replace('/', '_').replace('\\', '_');
	}

	/**
	 * 获取数据包的长度，向上取整到8的倍数
	 * @param temp 获取的数组
	 * @param offset 长度字段的偏移
	 * @return
	 */
	private int getPackageSize(byte[] temp, int offset)
	{
		// Four bytes read big-endian, each masked to avoid sign extension.
		int packageSize = (temp[offset] & 0xFF) << 24 | (temp[offset + 1] & 0xFF) << 16 | (temp[offset + 2] & 0xFF) << 8 | (temp[offset + 3] & 0xFF);
		// Rounds up to a multiple of 8: 13 gives 16, 16 stays 16, 0 stays 0.
		return ((packageSize + 8 - 1) / 8) * 8;
	}

	/**
	 * 获取app的状态
	 * @param data 条目数据的实体类
	 * @return
	 */
	protected int getAppStatus(I366AppInfoItem data)
	{
		// Codes set here: 0 not installed and no matching APK; 1 matching APK downloaded; 2
		// installed at or above the listed version; 3 installed below it with no matching APK.
		int flag = 1;
		List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++)
		{
			PackageInfo packageInfo = packages.get(i);
			ApplicationInfo itemInfo = packageInfo.applicationInfo;
			// System packages are skipped, so an app present only as a system package is rated as
			// not installed.
			if ((itemInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
			{
				if (data.getAppApkName().equals(packageInfo.packageName))
				{
					// The installed versionCode is compared with the listed APK version number;
					// the first matching package decides and returns.
					if (packageInfo.versionCode < data.getAppApkVerNum())
					{
						if (checkAppDown(data.getAppApkName(), data.getAppApkVerNum(),data.getAppFileName()))
						{
							flag = 1;
							data.setAppStatus(1);
						}
						else
						{
							flag = 3;
							data.setAppStatus(3);
						}
					}else{
						flag = 2;
						data.setAppStatus(2);
					}
					return flag;
				}
			}
		}
		// Not installed: the status depends only on whether a matching APK has been downloaded.
		if(checkAppDown(data.getAppApkName(), data.getAppApkVerNum(), data.getAppFileName())){
			flag = 1;
			data.setAppStatus(1);
		}else{
			flag = 0;
			data.setAppStatus(0);
		}
		return flag;
	}

	/**
	 * 检测已下载的安装包是否与应用的包名和版本号一致
	 * @param packageName
	 * @param versionCode
	 * @param filename
	 * @return
	 */
	private boolean checkAppDown(String packageName,int versionCode,String filename){
		boolean flag = true;
		String path = I366AppInterface.downPath + filename;
		File file = new File(path);
		// True only if the file exists, parses as an APK, and both its package name and version
		// code match; for example a downloaded version 5 against a listed 6 gives false.
		if(file.exists()){
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
			if(pInfo != null){
				String apkPackage = pInfo.packageName;
				int version = pInfo.versionCode;
				if(packageName.equals(apkPackage) && version == versionCode){
					flag = true;
				}else{
					flag = false;
				}
			}else{
				flag = false;
			}
		}else{
			flag = false;
		}
		
		return flag;
	}
}
