/*
 * Client for the app center that hands all network and download work to an I366AppCenterAnalyze,
 * which the constructor builds with this object as its callback. reqAppList saves the user,
 * product and language, then starts init on a new thread. ReportDownload reruns the same init with
 * isSuccess set and appId saved, so the authorized-packet handler can report a finished download.
 * Incoming packets come back through parserPackage, which picks a handler by packageStep. The
 * analyzer therefore has to call setPackageStep before each packet arrives. The query methods at
 * the end read the info object the analyzer fills.
 */
package com.callatra.appcenterjni;

import android.content.Context;
import android.os.Handler;

import com.i366.ui.prompts.I366Log;

import java.util.ArrayList;

public class I366AppClient implements I366AppInterface{
    private static final String Tag = "I366AppClient";
    /**
     * Chooses which handler parserPackage runs. It starts at 0, which is the handshake case, and
     * changes only through setPackageStep.
     */
    private int packageStep = 0;// 当前待解析的包类型
    private int usid;//用户ID号
    private int productId;//产品id号
    private int language;//语言
    private int appId;
    /**
     * False after reqAppList and true after ReportDownload. It is passed with appId to the
     * authorized-packet handler, so a session can tell a plain list request from a download
     * report.
     */
    private boolean isSuccess = false;//是否下载成功
    private I366AppCenterAnalyze i366AppCenterAnalyze;

    public I366AppClient(Context mContext, Handler handler, int AppClient_iType){
        i366AppCenterAnalyze = new I366AppCenterAnalyze(this,mContext,handler,AppClient_iType);
    }

    @Override
    public boolean reqAppList(int usid,int productId,int language) {
        this.usid = usid;
        this.productId = productId;
        this.language = language;
        // Cleared so a new list request does not carry over a download report left by an earlier
        // ReportDownload.
        isSuccess = false;
        //开启线程
        new Thread(){
            @Override
            public void run() {
                super.run();
                i366AppCenterAnalyze.onAppcenterInitLib(usid,productId,language);
            }
        }.start();
        // Always true, even when the connection made on the thread fails later.
        return true;
    }

    /**应用下载成功后需要调用一下接口*/
    @Override
    public void ReportDownload(final int appId) {
        this.appId = appId;
        isSuccess = true;
        // Reuses the usid, productId and language saved by the last reqAppList. Before any
        // reqAppList they are all 0.
        new Thread(){
            @Override
            public void run() {
                super.run();
                i366AppCenterAnalyze.onAppcenterInitLib(usid,productId,language);
            }
        }.start();

    }

    /**
     * 收发数据，用户手动收发包时调用
     */
    @Override
    public boolean onRevData() {
        return i366AppCenterAnalyze.onRevData();
    }

    /**
     * 关闭连接
     */
    @Override
    public void onStop() {
        i366AppCenterAnalyze.onClose();
    }

    @Override
    public void parserPackage(byte[] buff, int buffLen) {
        I366Log.showErrorLog(Tag, "packageStep is " + packageStep);
        // When a handler returns false, the connection is closed. The download-success ack is the
        // exception: its result is ignored and it never closes the connection.
        switch (packageStep) {
            case AppcenterAnalyzeHandshakePkt:// 应用中心握手包
                if(!i366AppCenterAnalyze.onAppcenterHandshakePkt(buff,buffLen)){
                    i366AppCenterAnalyze.onClose();
                }
                break;
            case AppcenterAnalyzeQuestionPkt:// 问题包
                if(!i366AppCenterAnalyze.onAppcenterQuestionPkt(buff,buffLen)){
                    i366AppCenterAnalyze.onClose();
                }
                break;
            case AppcenterAnalyzeAuthorizedPkt://应用中心授权包
                if(!i366AppCenterAnalyze.onAppcenterAuthorizedPkt(buff,buffLen,isSuccess,appId)){
                    i366AppCenterAnalyze.onClose();
                }
                break;
            case AppcenterAnalyzeAppCenterUpdateTime:// AppCenter资源及版本
                if(!i366AppCenterAnalyze.onAppcenterAppCenterUpdateTime(buff,buffLen)){
                    i366AppCenterAnalyze.onClose();
                }
                break;
            case AppcenterAnalyzeAppInfo:// 应用基本信息
                if(!i366AppCenterAnalyze.onAppcenterAppInfo(buff,buffLen)){
                    i366AppCenterAnalyze.onClose();
                }
                break;
            case AppcenterReportDownloadSuccess://应用下载成功应答包
                i366AppCenterAnalyze.onAppcenterReportDownloadSuccessAck(buff,buffLen);
                break;
            // Step values that match no packet type are ignored, and the buffer is dropped.
            default:
                break;
        }
    }

    @Override
    public void setPackageStep(int packageStep) {
        this.packageStep = packageStep;
    }

    /***********下载相应的包****************/
    /**
     * 下载应用
     */
    @Override
    public void onAppDownLoad(int appId,I366AppDownLoadInterface i366AppDownLoadInterface) {
        i366AppCenterAnalyze.onAppDownLoad(appId,i366AppDownLoadInterface);
    }

    @Override
    public void onStopAppDownLoad(int appId) {
        i366AppCenterAnalyze.onStopAppDownLoad(appId);
    }

    /**
     * 下载应用，结果通过i366AppDownLoadInterface返回
     */
    @Override
    public void onInsertApp(int appId,I366AppDownLoadInterface i366AppDownLoadInterface) {
        // Does the same as onAppDownLoad; both start the download in the analyzer.
        i366AppCenterAnalyze.onAppDownLoad(appId,i366AppDownLoadInterface);
    }

    @Override
    public boolean onOpenApp(int appId) {
        return i366AppCenterAnalyze.openApp(appId);
    }

    //安装APP操作
    @Override
    public boolean onInstallApp(int appId) {
        return i366AppCenterAnalyze.onInstallApp(appId);
    }

    //获取应用ID列表
    @Override
    public ArrayList<Integer> getArrayList() {
        // The ID list comes from the shared info object that the analyzer fills while it parses
        // app-info packets.
        return i366AppCenterAnalyze.getI366AppCeneterInfo().getArrayList();
    }

    //获取应用信息
    @Override
    public I366AppInfoItem getDataMap(int appId) {
        return i366AppCenterAnalyze.getI366AppCeneterInfo().getDataMap(appId);
    }

    @Override
    public int getAppStatus(int appId) {
        // Looks up the item through getDataMap and lets the analyzer work out the status from it.
        return i366AppCenterAnalyze.getAppStatus(getDataMap(appId));
    }
}
