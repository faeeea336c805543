package com.i366.file;

import android.text.TextUtils;

import com.i366.ui.prompts.I366Log;

import java.util.LinkedList;

public class I366Validateload implements DownLoad, FileLoad {
	private final static String Tag = null;
	private LinkedList<I366DownloadItem> linkedList;// 缓存队列

	private I366TcpConnect i366TcpConnect;
	private I366Agreement i366Agreement;
	private I366FileDownload_Logic i366FileDownload_Logic;
	private I366Thread i366Thread;

	public I366Validateload() {
		super();
		linkedList = new LinkedList<I366DownloadItem>();
		i366TcpConnect = new I366TcpConnect();
		i366Agreement = new I366Agreement();
		i366FileDownload_Logic = new I366FileDownload_Logic();
		i366Thread = new I366Thread(this, "I366Validateload");
		i366Thread.start();
	}

	public boolean AddItem(I366DownloadItem i366DownloadItem) {
		boolean isOffer = false;
		synchronized (linkedList) {
			isOffer = linkedList.add(i366DownloadItem);
		}
		i366Thread.onRestart();
		return isOffer;
	}

	public I366DownloadItem getItem() {
		I366DownloadItem i366DownloadItem = null;
		synchronized (linkedList) {
			if (linkedList.size() > 0) {// 如果队列有数据存在则取出否则为空
				i366DownloadItem = linkedList.remove();
			}
		}
		return i366DownloadItem;
	}

	public void ClearItem() {
		synchronized (linkedList) {
			linkedList.clear();
		}
	}

	public boolean OnStart() {
		boolean isStart = false;
		I366DownloadItem i366DownloadItem = getItem();
		if (i366DownloadItem != null) {
			int iConnect = i366TcpConnect.OnConnected(
					i366DownloadItem.getDstName(), i366DownloadItem.getDstPort());
			if (iConnect == I366TcpConnect.Disconnect) {
				i366TcpConnect.Connect(i366DownloadItem.getDstName(),
						i366DownloadItem.getDstPort());
			}
			
			String filePath = i366DownloadItem.getPath();
			String name = i366DownloadItem.getName();
			i366DownloadItem.getDownLoadCallback().OnStart(filePath, name);
			isStart = true;
			if (TextUtils.isEmpty(name)) {
				// 文件名称为空，直接失败
				i366DownloadItem.getDownLoadCallback().OnComplete(filePath,
						name, false);
			} else {// 文件名称不为空
				I366Log.showErrorLog(Tag, "OnFailed name is " + name);
				byte[] send = i366Agreement.downPic(i366DownloadItem.getName(), i366DownloadItem.getiType());
				if (i366TcpConnect.send(send)) {
					byte[] title = new byte[14];
					int ret = i366TcpConnect.OnRecv(title, 0);
					I366Log.showErrorLog(Tag, "OnFailed ret is " + ret);
					if (ret == title.length) {// 数据大小一致
						int size = i366Agreement.getFileSize(title);
						I366Log.showErrorLog(Tag, "OnFailed size is " + size);
						if(size > 14){
							byte[] data = new byte[size];
							System.arraycopy(title, 0, data, 0, title.length);
							if (i366TcpConnect.OnRecv(data, title.length) == data.length) {
								i366DownloadItem.getDownLoadCallback()
										.OnComplete(
												filePath,
												name,
												i366Agreement
														.valiDate(data));
							} else {// 文件异常
								i366DownloadItem.getDownLoadCallback()
										.OnComplete(filePath, name, false);
								i366TcpConnect.OnClose();
							}
						}else {
							i366DownloadItem.getDownLoadCallback().OnComplete(filePath, name, false);
							i366TcpConnect.OnClose();
						}
					} else if (ret == I366TcpConnect.Disconnect) {
						i366TcpConnect.OnClose();
						AddItem(i366DownloadItem);
					} else {// 文件异常
						i366DownloadItem.getDownLoadCallback().OnComplete(
								filePath, name, false);
						i366TcpConnect.OnClose();
					}
				} else {// 发送异常
					i366DownloadItem.getDownLoadCallback().OnComplete(filePath,
							name, false);
					i366TcpConnect.OnClose();
				}
			}
		}
		return isStart;
	}

	public void OnStop() {
		ClearItem();
		i366Thread.onStop();
		i366TcpConnect.OnClose();
		i366FileDownload_Logic.onClose();
	}

	public void onStopSend() {
		ClearItem();
		i366TcpConnect.OnClose();
	}

	@Override
	public boolean OnRecvDownload() {
		return false;
	}
}
