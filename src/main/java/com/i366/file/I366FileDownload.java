/*
 * Sends download requests and receives their replies on two separate threads over one
 * I366TcpConnect. The I366Thread drives OnStart, which takes one queued item and sends a request
 * without waiting for the reply. The I366DownloadThread drives OnRecvDownload, which reads whole
 * reply packets as they arrive. Replies are matched to requests by file name through picMap, and
 * PicNameList keeps names in send order so that a reply with an empty name fails the oldest
 * pending one. linkedList's monitor guards all three collections.
 */
package com.i366.file;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * 文件下载
 */
public class I366FileDownload implements DownLoad, FileLoad {
	/**
	 * 下载文件对象
	 */
	private LinkedList<I366DownloadItem> linkedList = new LinkedList<I366DownloadItem>();

	/**
	 * 服务器的图片名的集合
	 */
	private ArrayList<String> PicNameList = new ArrayList<String>(10);
	/**
	 * 图片的名称对应的下载信息
	 */
	private LinkedHashMap<String, I366DownloadItem> picMap = new LinkedHashMap<String, I366DownloadItem>(
			5, 5);

	/**
	 * tcp 通信
	 */
	private I366TcpConnect i366TcpConnect;

	/**
	 * 协议处理对象
	 */
	private I366Agreement i366Agreement;

	/**
	 * 逻辑处理
	 */
	private I366FileDownload_Logic i366FileDownload_Logic;

	/**
	 * 下载请求发送 线程
	 */
	private I366Thread i366Thread;
	/**
	 * 文件下载线程
	 */
	private I366DownloadThread i366DownloadThread;

	public I366FileDownload() {
		super();
		i366TcpConnect = new I366TcpConnect();

		i366Agreement = new I366Agreement();

		i366FileDownload_Logic = new I366FileDownload_Logic();

		i366Thread = new I366Thread(this, "I366FileDownload");

		i366Thread.start();

		i366DownloadThread = new I366DownloadThread(this, "I366FileDownload");

		i366DownloadThread.start();
	}

	@Override
	public boolean AddItem(I366DownloadItem i366DownloadItem) {
		boolean isAdd = false;
		synchronized (linkedList) {
			// Names already pending are not queued again and return false, so one request per name
			// is in flight; the thread is still woken.
			if (!picMap.containsKey(i366DownloadItem.getName())) {
				picMap.put(i366DownloadItem.getName(), i366DownloadItem);
				isAdd = linkedList.add(i366DownloadItem);
			}
		}
		i366Thread.onRestart();
		return isAdd;
	}

	@Override
	public I366DownloadItem getItem() {
		synchronized (linkedList) {
			I366DownloadItem i366DownloadItem;
			if (linkedList.size() > 0) {
				i366DownloadItem = linkedList.remove();
			} else {
				i366DownloadItem = null;
			}

			return i366DownloadItem;
		}
	}

	@Override
	public void ClearItem() {
		synchronized (linkedList) {
			linkedList.clear();
			PicNameList.clear();
			picMap.clear();
		}
	}

	@Override
	public boolean OnStart() {
		// Returns false only for an empty queue; a failed send still counts as work done.
		boolean isrun = true;
		// 获取数据
		I366DownloadItem i366DownloadItem = getItem();
		if (i366DownloadItem != null) {
			// 连接服务器
			if (i366TcpConnect.OnConnected(i366DownloadItem.getDstName(),
					i366DownloadItem.getDstPort()) == -1) {
				i366TcpConnect.Connect(i366DownloadItem.getDstName(),
						i366DownloadItem.getDstPort());
				// A fresh connection wakes the receive thread, which may be waiting after reads
				// failed on the old connection.
				i366DownloadThread.onRestart();
			}
			// 下载路径
			String downloadPath = i366DownloadItem.getPath();
			// 图片名称
			String picName = i366DownloadItem.getName();
			// 加载开始回调
			i366DownloadItem.getDownLoadCallback().OnStart(downloadPath,
					picName);
			// 判断该次下载是否是空的名称，一般为名称为空的情况下
			if (TextUtils.isEmpty(picName)) {
				// An empty name is failed at once without sending anything, and its picMap entry
				// is dropped.
				i366DownloadItem.getDownLoadCallback().OnComplete(downloadPath,
						picName, false);
				picMap.remove(picName);
			} else {
				// 获取要发送的数据
				byte sendData[] = i366Agreement.downPic(
						i366DownloadItem.getName(), i366DownloadItem.getiType());
				synchronized (linkedList) {
					// Recorded before sending, so a reply arriving on the other thread already
					// finds the name in the send order.
					PicNameList.add(picName);
				}
				// 发送到服务器上
				if (!i366TcpConnect.send(sendData)) {
					// 与服务器断开
					i366TcpConnect.OnClose();
					synchronized (linkedList) {
						picMap.remove(picName);
						PicNameList.remove(picName);
					}
					// 下载失败回调
					i366DownloadItem.getDownLoadCallback().OnComplete(downloadPath,
							picName, false);
				}
			}
		} else {
			isrun = false;
		}
		return isrun;
	}

	@Override
	public boolean OnRecvDownload() {
		boolean isRecv = false;
		// 接收头数据
		byte titleData[] = new byte[14];
		int ret = i366TcpConnect.OnRecv(titleData, 0);
		if (ret == 14) {
			// 获取数据大小
			int size = i366Agreement.getFileSize(titleData);
			// A header giving a total of 14 or less carries no body; it is dropped and the method
			// returns false, so the receive thread waits.
			if (size > 14) {
				byte data[] = new byte[size];
				System.arraycopy(titleData, 0, data, 0, 14);
				// 是否接收到数据
				ret = i366TcpConnect.OnRecv(data, 14);
				if (ret == size) {
					// True means a complete packet was read, so the receive thread loops straight
					// to the next read instead of waiting.
					isRecv = true;
					// 获取服务器的数据
					I366FileDownloadData downloadData = i366Agreement
							.downloadData(data);
					synchronized (linkedList) {
						// 该文件名是否在下载列表中
						if (picMap.containsKey(downloadData.getName())) {
							I366DownloadItem i366DownloadItem = picMap
									.get(downloadData.getName());
							// The matched item and the data that downloadData extracted go to
							// i366FileDownload_Logic.onFailed, then both records for the name are
							// dropped.
							i366FileDownload_Logic.onFailed(i366DownloadItem,
									downloadData.getData());
							// 删除该文件的下载记录
							picMap.remove(downloadData.getName());
							PicNameList.remove(downloadData.getName());
						} else {
							// 返回的名称为空时，按下载失败处理
							if (TextUtils.isEmpty(downloadData.getName())) {
								// An unknown non-empty name is ignored; an empty one fails the
								// first name in PicNameList, the earliest request still pending.
								if (PicNameList.size() > 0) {
									// 取第一个等待中的下载信息
									I366DownloadItem i366DownloadItem = picMap
											.get(PicNameList.get(0));
									i366DownloadItem.getDownLoadCallback()
											.OnComplete(
													i366DownloadItem.getPath(),
													i366DownloadItem.getName(),
													false);
									// 删除该文件的下载记录
									picMap.remove(i366DownloadItem.getName());
									PicNameList.remove(i366DownloadItem.getName());

								}
							}
						}
					}
				}
			}
		} else if (ret == -1) {
			// 与服务器断开
			i366TcpConnect.OnClose();
		}
		return isRecv;
	}

	@Override
	public void OnStop() {
		// Stops in order: drop pending work, stop the sender thread, close the connection, close
		// the logic object, then stop the receive thread.
		ClearItem();
		i366Thread.onStop();
		// 与服务器断开
		i366TcpConnect.OnClose();

		i366FileDownload_Logic.onClose();

		i366DownloadThread.onStop();
	}

	@Override
	public void onStopSend() {
		// Leaves both threads running, so requests added later are still sent and received.
		ClearItem();
		// 与服务器断开
		i366TcpConnect.OnClose();
	}

}
