/*
 * Callback pair that reports each app's download progress and its final success flag.
 */
package com.callatra.appcenterjni;

/**
 * 显示下载界面的回调
 */
public interface I366AppDownLoadInterface {
    public void onReturn(int appId,boolean isSuc);//下载结束返回是否下载成功
    public void upLoadUI(int appId,int progress);//更新进度条
}
