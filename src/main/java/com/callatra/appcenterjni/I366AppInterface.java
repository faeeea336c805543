package com.callatra.appcenterjni;

import android.os.Environment;

import java.util.ArrayList;

/**
 * 应用中心接口类
 */
public interface I366AppInterface {

	// 数据包状态类型
	public static final int AppcenterAnalyzeHandshakePkt = 0;			// 握手包
	public static final int AppcenterAnalyzeQuestionPkt = 1;			// 问题包
	public static final int AppcenterAnalyzeAuthorizedPkt = 2;			// 认证包
	public static final int AppcenterAnalyzeAppCenterUpdateTime = 3;	//应用中心更新包
	public static final int AppcenterAnalyzeAppInfo = 4;				//应用相关信息包
	public static final int AppcenterReportDownloadSuccess = 5;			//应用下载成功上报回复
	//用户应用配置及请求参数
	public static final int AppClient_Application = 100;                //选择是应用程序
	public static final int AppClient_Game = 200;                       //选择是游戏


	// 本地取出状态
	public static final int STATUS_GET_APPINFOR = 1000001;				//取出

	//下载目录
	public static final String downPath = Environment.getExternalStorageDirectory()
			+ "/lelechat/app/apk/";
	public static final String downPicPath = Environment.getExternalStorageDirectory()
			+ "/lelechat/app/pic/";

	/**
	 * 查询应用信息包
	 * @param usid		用户ID
	 * @param productId 产品ID号
	 * @param language	语言
	 * @return			返回true代表发送成功
	 */
	public boolean reqAppList(int usid,int productId,int language);

	/**
	 * 应用下载成功后需要调用的接口
	 */
	public void ReportDownload(int appId);

	/**
	 * 用户手动接收数据并返回
	 * @return	true 连接正常，否则已断开
	 */
	public boolean onRevData();

	/**
	 * 调用此接口以后，将会断开连接
	 */
	public void onStop();

	/**
	 * 解析最新数据
	 * @param buff		数据包
	 * @param buffLen	数据包长度
	 */
	public void parserPackage(byte[] buff,int buffLen);

	/**
	 * 设置接下来需要解析的数据包类型
	 * @param packageStep	包状态类型
	 */
	public void setPackageStep(int packageStep);

	/**
	 * 供UI下载
	 */
	public void onAppDownLoad(int appId,I366AppDownLoadInterface i366AppDownLoadInterface);

	/**
	 * 停止下载
	 */
	public void onStopAppDownLoad(int appId);

	/**
	 * 下载应用，返回结果是i366AppDownLoadInterface
	 */
	public void onInsertApp(int appId,I366AppDownLoadInterface i366AppDownLoadInterface);

	/**
	 * 打开应用
	 */
	public boolean onOpenApp(int appId);

	/**
	 * 安装应用
	 */
	public boolean onInstallApp(int appId);

	/**
	 * 获取应用ID列表
	 */
	public ArrayList<Integer> getArrayList();

	/**
	 * 获取当前应用信息
	 */
	public I366AppInfoItem getDataMap(int appId);

	/**
	 * 获取当前应用状态
	 */
	public int getAppStatus(int appId);


}
