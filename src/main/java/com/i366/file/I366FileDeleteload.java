/*
 * Queues delete requests and handles them one at a time on its own I366Thread, started in the
 * constructor with this object as its FileLoad. Each OnStart takes one item, connects if needed,
 * sends a delete packet built by I366Agreement and reads a fixed 15-byte reply. It then reports
 * the status byte through the item's callback. AddItem wakes the thread after queueing, and the
 * queue is guarded by its own monitor.
 */
package com.i366.file;

import java.util.LinkedList;

/**
 * 文件删除
 */
public class I366FileDeleteload implements FileLoad, Deleteload {
	/**
	 * 待删除文件对象
	 */
	private LinkedList<I366DeleteloadItem> linkedList = new LinkedList<I366DeleteloadItem>();
	/**
	 * tcp 通信
	 */
	private I366TcpConnect i366TcpConnect;
	/**
	 * 协议处理对象
	 */
	private I366Agreement i366Agreement;
	/**
	 * 文件删除 线程
	 */
	private I366Thread i366Thread;

	public I366FileDeleteload() {
		super();
		i366TcpConnect = new I366TcpConnect();
		i366Agreement = new I366Agreement();
		i366Thread = new I366Thread(this, "I366FileDeleteload");
		i366Thread.start();
	}

	@Override
	public boolean OnStart() {
		// Returns false only when the queue is empty; any handled item, even a failed one, returns
		// true.
		boolean isrun = false;
		// 获取数据
		I366DeleteloadItem i366DeleteloadItem = getItem();
		if (i366DeleteloadItem != null) {
			isrun = true;
			// 连接服务器
			if (i366TcpConnect.OnConnected(i366DeleteloadItem.getDstName(),
					i366DeleteloadItem.getDstPort()) == -1) {
				// A connection is opened only when OnConnected returns -1 for this host and port;
				// otherwise the existing one is reused.
				i366TcpConnect.Connect(i366DeleteloadItem.getDstName(),
						i366DeleteloadItem.getDstPort());

			}
			// 删除文件的名字
			String photoName = i366DeleteloadItem.getFilePhotoPath();
			// 删除预览图的名字
			String previewName = i366DeleteloadItem.getFilePreviewPath();

			// 加载开始回调
			i366DeleteloadItem.getLoadCallback().OnStart(photoName, previewName);
			// 获取要发送的数据
		    byte sendData[];

			// 删除顾问身份证或证书图片时只发送图片名
			if (i366DeleteloadItem.getiType() == I366Agreement.Delete_ConsultantIdentityPic_Type
					|| i366DeleteloadItem.getiType() == I366Agreement.Delete_ConsultantCertPic_Type)
			{
				sendData = i366Agreement.deleteload(photoName,
						i366DeleteloadItem.getiType());
			}
			else
			{
				sendData = i366Agreement.deleteload(photoName, previewName,
						i366DeleteloadItem.getiType());
			}
			    	  
 
			// 发送到服务器上
			if (i366TcpConnect.send(sendData)) {
				// 判断发送是否成功
				byte titleData[] = new byte[14];
				// The reply must be a 14-byte header whose total length is 15, that is one status
				// byte; any other size fails the item and closes the connection.
				int ret = i366TcpConnect.OnRecv(titleData, 0);
				// A header read returning -1 closes the connection and re-queues the same item
				// without calling OnComplete, so it is retried on a later pass; other short reads
				// fail it.
				if (ret == 14) {
					// 获取数据大小
					int size = i366Agreement.getFileSize(titleData);
					if (size == 15) {
						// 转成字节数组
						byte data[] = new byte[size];
						System.arraycopy(titleData, 0, data, 0, 14);
						// 是否接收到数据
						ret = i366TcpConnect.OnRecv(data, 14);
						// Only a read that reaches the full 15 bytes lets loadData decide success
						// from the status byte.
						if (ret == size) {
							// 删除结果回调
							i366DeleteloadItem.getLoadCallback().OnComplete(
									photoName, previewName,
									i366Agreement.loadData(data));
						} else {
							// 删除结果回调
							i366DeleteloadItem.getLoadCallback().OnComplete(
									photoName, previewName, false);
							// 与服务器断开
							i366TcpConnect.OnClose();
						}
					} else {
						// 删除结果回调
						i366DeleteloadItem.getLoadCallback().OnComplete(
								photoName, previewName, false);
						// 与服务器断开
						i366TcpConnect.OnClose();
					}
				} else if (ret == -1) {
					// 与服务器断开
					i366TcpConnect.OnClose();
					// 重新添加数据
					AddItem(i366DeleteloadItem);
				} else {
					// 删除结果回调
					i366DeleteloadItem.getLoadCallback().OnComplete(photoName,
							previewName, false);
					// 与服务器断开
					i366TcpConnect.OnClose();
				}
			} else {
				// 删除结果回调
				i366DeleteloadItem.getLoadCallback().OnComplete(photoName,
						previewName, false);
				// 与服务器断开
				i366TcpConnect.OnClose();
			}
		}
		return isrun;
	}

	@Override
	public void OnStop() {
		// Clears the queue before stopping the thread and closing, so pending items are dropped
		// rather than handled.
		ClearItem();
		i366Thread.onStop();
		// 与服务器断开
		i366TcpConnect.OnClose();
	}

	@Override
	public boolean AddItem(I366DeleteloadItem i366DeleteloadItem) {
		boolean isAdd = false;
		synchronized (linkedList) {
			isAdd = linkedList.add(i366DeleteloadItem);
		}
		// Wakes the I366Thread after the item is queued, outside the queue lock.
		i366Thread.onRestart();
		return isAdd;
	}

	@Override
	public I366DeleteloadItem getItem() {
		synchronized (linkedList) {
			I366DeleteloadItem i366DeleteloadItem;
			// FIFO: items leave from the head in the order AddItem appended them; an empty queue
			// yields null.
			if (linkedList.size() > 0) {
				i366DeleteloadItem = linkedList.remove();
			} else {
				i366DeleteloadItem = null;
			}
			return i366DeleteloadItem;
		}
	}

	@Override
	public void ClearItem() {
		synchronized (linkedList) {
			linkedList.clear();
		}
	}

	@Override
	public void onStopSend() {
		// Unlike OnStop, this leaves the thread running, so later AddItem calls are still handled.
		ClearItem();
		// 与服务器断开
		i366TcpConnect.OnClose();
	}

}
