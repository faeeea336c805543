package com.i366.file;

import java.util.LinkedList;

public class I366FileUpload implements UpLoad, FileLoad{

	private LinkedList<I366UploadItem> linkedList;// 缓存队列
	
	private I366TcpConnect i366TcpConnect;
	private I366Agreement i366Agreement;
	private I366Thread i366Thread;
	
	public I366FileUpload() {
		super();
		linkedList = new LinkedList<I366UploadItem>();
		i366TcpConnect = new I366TcpConnect();
		i366Agreement = new I366Agreement();
		i366Thread = new I366Thread(this, "I366FileUpload");
		i366Thread.start();
	}

	public boolean AddItem(I366UploadItem i366UploadItem) {
		boolean isOffer = false;
		synchronized (linkedList) {
			isOffer = linkedList.add(i366UploadItem);
		}
		i366Thread.onRestart();
		return isOffer;
	}

	public I366UploadItem getItem() {
		I366UploadItem i366UploadItem = null;
		synchronized (linkedList) {
			if (linkedList.size() > 0) {// 如果队列有数据存在则取出否则为空
				i366UploadItem = linkedList.remove();
			}
		}
		return i366UploadItem;
	}

	public void ClearItem() {
		synchronized (linkedList) {
			linkedList.clear();
		}
	}

	public boolean OnStart() {
		boolean isStart = false;
		if (linkedList.size() > 0) {
			I366UploadItem i366UploadItem = getItem();
			
			if (i366UploadItem != null) {
				int iConnect = i366TcpConnect.OnConnected(i366UploadItem.getDstName(), i366UploadItem.getDstPort());
				if (iConnect == I366TcpConnect.Disconnect) {
					i366TcpConnect.Connect(i366UploadItem.getDstName(), i366UploadItem.getDstPort());
				}
				
				String filePath = i366UploadItem.getPath();
				String name = i366UploadItem.getName();
				i366UploadItem.getLoadCallback().OnStart(filePath, name);
				
				byte[] send = i366Agreement.upload(name,
								filePath, i366UploadItem.getiType());
				isStart = true;
				if (send != null) {
					if (i366TcpConnect.send(send)) {
						byte[] title = new byte[14];
						int ret = i366TcpConnect.OnRecv(title, 0);
						if (ret == title.length) {
							int size = i366Agreement.getFileSize(title);
							if (size >= title.length) {
								byte[] data = new byte[size];
								System.arraycopy(title, 0, data, 0, title.length);
								if (i366TcpConnect.OnRecv(data, title.length) == data.length) {
									i366UploadItem.getLoadCallback().OnComplete(
											filePath,
											name,
											i366Agreement.loadData(data));
								} else {
									i366UploadItem.getLoadCallback().OnComplete(
											filePath,
											name, false);
									i366TcpConnect.OnClose();
								}
							} else {
								i366UploadItem.getLoadCallback().OnComplete(
										filePath,
										name, false);
								i366TcpConnect.OnClose();
							}
						} else if (ret == I366TcpConnect.Disconnect) {
							i366TcpConnect.OnClose();
							AddItem(i366UploadItem);
						}else {
							i366UploadItem.getLoadCallback().OnComplete(filePath,name, false);
							i366TcpConnect.OnClose();
						}
					} else {
						i366UploadItem.getLoadCallback().OnComplete(filePath,
								name, false);
						i366TcpConnect.OnClose();
					}
				}else {
					i366UploadItem.getLoadCallback().OnComplete(filePath, name, false);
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
	}

	public void onStopSend() {
		ClearItem();
		i366TcpConnect.OnClose();
	}

}
