/*
 * Carries one media stream over one DatagramSocket, first relaying through a server and then
 * switching to a direct peer address once one is proven. doRegister sends a registration packet to
 * the server and starts a task asking for the peer's address every 3 s. onRecvReqAddr stores the
 * reported address as the check target, cancels that task and starts one sending check packets.
 * When a check or data packet from the invited user arrives from a non-server address, serP2pAddr
 * records the sender, sets P2p_OK and cancels both tasks, after which sendData sends P2P-framed
 * packets straight there. The receive thread splits datagrams into length-framed packets for the
 * protocol layer, using a Parser that holds this transport.
 */
package com.i366.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.i366.ui.manager.HandlerManager;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_GET_P2P_ADDR;
import com.i366.unpackdata.ST_V_C_INTER_USER_DATA;
import com.i366.unpackdata.ST_V_C_P2P_CHECK;
import com.pack.AmrEncodServices;
import com.pack.Parser;
import com.pack.Protocol;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.TimerTask;

import org.i366.data.I366_Data;

/**
 * Network transport. implement UDP network transport
 * 
 */
public class UdpTransport {
	/**
	 * Peer port from the server's address reply; check packets go to checkAddress on this port.
	 */
	private int check_port;
	private P2pCheck_TimerTask checkTask;
	private P2pAddr_TimerTask addrTask;
	private I366_Data i366Data;
	private InetAddress udpAddress;
	private int udp_port;
	private DatagramSocket mSocket;
	private Protocol mProtocol;
	/**
	 * P2P地址是否准备好
	 */
	private volatile boolean P2p_OK;
	/** P2P地址 */
	private volatile InetAddress P2p_Address;
	/** P2P地址端口 */
	private volatile int P2p_port;
	private InetAddress checkAddress;
	/**
	 * UDP数据接收线程线程
	 */
	private TransportThread mTransportThread;
	/**
	 * 数据发送来至的端口
	 */
	private int recvFromPort;
	/**
	 * 数据发送来至IP
	 */
	private InetAddress recvFromAddr;
	/**
	 * 传输类型，音频类型和视频类型
	 */
	private int media_type;

	/**
	 * @param media_type
	 *            传输类型，音频类型和视频类型
	 */
	public UdpTransport(Context mContext, int media_type) {
		i366Data = (I366_Data) mContext.getApplicationContext();
		P2p_OK = false;
		P2p_Address = null;
		P2p_port = 0;
		this.media_type = media_type;
		this.mProtocol = i366Data.getPackage().getProtocol();
		try {
			// If socket creation fails, mSocket stays null and no receive thread starts; later
			// sends then fail inside Packet and return false.
			mSocket = new DatagramSocket();
			mSocket.setSendBufferSize(200 * 1024);
			mSocket.setReceiveBufferSize(200 * 1024);
			/*开启接收线程*/
			mTransportThread = new TransportThread(mContext);
			mTransportThread.start();
		} catch (SocketException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must run after construction: the server address and port set here are used for relay sends
	 * and address requests. The registration packet carries an empty payload with this user's ID,
	 * the invited user's ID and the invited user's server ID.
	 */
	public void doRegister(InetAddress udpAddress, int udp_port) {
		this.udpAddress = udpAddress;
		this.udp_port = udp_port;
		/** 向UDP服务器发送注册数据。 */
		ST_V_C_INTER_USER_DATA inter_data = i366Data.getPackage().audio(
				new byte[0],
				/* 自己的用户ID */
				i366Data.myData.getiUserID(),
				/* 邀请者ID即对方用户ID */
				i366Data.getInvite_Data().getiUserID(),
				/* 对方用户ServerID */
				i366Data.getInvite_Data().getiServerID());
		sendData(inter_data);

		// The first address request goes out after 500 ms, then one every 3000 ms until
		// onRecvReqAddr or serP2pAddr cancels it.
		addrTask = new P2pAddr_TimerTask();
		/**定时任务，不停向服务器请求获取P2P地址*/
		i366Data.getTimer().schedule(addrTask, 500L, 3000L);
	}

	/**
	 * 接收到P2P链接检查包。
	 * @param data
	 */
	public void onRecvCheck(ST_V_C_P2P_CHECK data) {
		// Acts only on a check packet for this transport's media type, from the invited user,
		// while no direct path is known.
		if (data.getUdpid() == media_type && !P2p_OK
				&& isFromInvite(data.getOwerId())) {
			setLog("onRecvCheck : recvFromAddr is " + recvFromAddr
					+ ", recvFromPort is " + recvFromPort);
			/** 检查包是通过P2P来源发送过来的，则通过P2P通道将数据返回给对方。 */
			serP2pAddr(recvFromAddr, recvFromPort);
			// Replies with a check packet so the other side also receives one from this socket.
			sendCheck();
		}
	}



	/*本地用户向上级（邀请者或服务器）发送P2P通道测试包*/
	private void sendCheck() {
		OUT_REQUEST_DATA outData = i366Data.getPackage().P2PCheck(media_type);
		Packet(outData, checkAddress, check_port);
		setLog("sendCheck : checkAddress is " + checkAddress
				+ ",check_port is " + check_port);
	}

	/**
	 * 发送数据
	 * 
	 * @param data
	 * @return 是否发送成功
	 */
	public boolean sendData(ST_V_C_INTER_USER_DATA data) {
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		boolean success = false;
		setLog("sendData : P2p_OK is " + P2p_OK);
		// Until a direct path is set, every packet is framed as relayed data and sent to the
		// server address from doRegister.
		if (P2p_OK) {
			/* P2P通道地址准备好了，使用P2P地址发送数据包。 */
			mProtocol.
			VideoClient_CreateP2PInterUserData(data, outData);
			/* 发送数据包 */
			success = Packet(outData, P2p_Address, P2p_port);
		} else {
			/* P2P通道没准备好，使用服务器地址进行发送。 */
			mProtocol.
			VideoClient_InterUserData(data, outData);
			/* 发送数据包 */
			success = Packet(outData, udpAddress, udp_port);
		}
		return success;
	}

	/**
	 * 收到P2P请求地址的应答数据。
	 * @param addrData
	 */
	public void onRecvReqAddr(ST_V_C_GET_P2P_ADDR addrData) {
		String[] allIP = addrData.getIp();
		// Only the entry whose user ID equals the invited user's is used, and the loop stops at
		// the first such entry.
		for (int i = 0; i < addrData.getUserNum(); i++) {
			/*不是对方用户的地址，则不执行*/
			if (addrData.getUserId()[i] != i366Data.getInvite_Data()
					.getiUserID()) {
				continue;
			}
			try {
				checkAddress = InetAddress
						.getByName(allIP[i].trim());
				check_port = addrData.getPort()[i];
				
				setLog("onRecvReqAddr : getIp is "
						+ allIP[i].trim()
						+ ",getPort is "
						+ addrData.getPort()[i]);
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}

			/*关闭定时任务，P2P赛通道地址准备好了*/
			if (addrTask != null) {
				addrTask.cancel();
				addrTask = null;
			}
			/*开始每3秒钟向对方发送一次测试包，判断对方是否能接到到我发出的数据。*/
			if (checkTask == null && !P2p_OK) {
				checkTask = new P2pCheck_TimerTask();
				i366Data.getTimer().schedule(checkTask, 0L, 3000L);
			}
			break;

		}
	}



	/*判断是知否在邀请用户范围内,一般收到udp消息会调用此方法来校验，是不是属于发给自己的*/
	private boolean isFromInvite(int iUserId) {
		setLog("isFromInvite : inviteId is " + iUserId);
		return i366Data.getInvite_Data().getiUserID() == iUserId;

	}

	/**
	 * 收到数据
	 * @param data
	 */
	public void onRecvData(ST_V_C_INTER_USER_DATA data) {
		/* 设置P2P连接通道地址，在P2P连接的时候收到的地址是可用的。 */
		if (!P2p_OK && isFromP2pAddr()
				&& isFromInvite(data.getData_owner())) {
			setLog("onRecvData : getData_owner is " + data.getData_owner());
			// A data packet from the invited user that came from an address other than the relay
			// server proves a direct path, so its source becomes the send target.
			serP2pAddr(recvFromAddr, recvFromPort);
		}
		// The first payload byte selects the handler; an empty payload is ignored.
		byte[] pBudy_Data = data.user_data;
		if (pBudy_Data.length > 0) {
			Handler mhandler = null;
			Message message = null;
			switch (pBudy_Data[0]) {
			/*视频数据。以 ("01"+0x1A)头的数据*/
			case 26:
				/*视频数据包*/
				i366Data.getVideoManager().push(pBudy_Data);
				break;

			/*音频包（"01"+0x1B）头的数据*/
			case 27:
				// Payloads of four bytes or fewer carry no audio and are dropped.
				if (pBudy_Data.length <= 4) {
					break;
				}
				// Bytes 2 and 3 hold a big-endian length that counts 2 bytes not copied. Example:
				// 0x00, 0x22 gives 34, so 32 bytes are copied from index 4, which needs a payload
				// of at least 36 bytes.
				int data_len = ((pBudy_Data[2] & 0xFF) << 8)
						+ (pBudy_Data[3] & 0xFF);
				if (data_len < 2 || data_len - 2 > pBudy_Data.length - 4) {
					break;
				}

				byte[] byte_data = new byte[data_len - 2];
				System.arraycopy(pBudy_Data, 4, byte_data, 0, data_len - 2);
				AmrEncodServices.addDisList(byte_data);
				break;
				
				/*聊天消息包（00+0x1e）*/
			case 30:
				/*发送给UI*/
				mhandler = (new HandlerManager()).getTopHandler();
				if (mhandler != null) {
					// The whole raw payload is sent as the message object with what code 10024 to
					// the handler returned by getTopHandler.
					message = mhandler.obtainMessage(10024, pBudy_Data);
					mhandler.sendMessage(message);
				}
				break;

			case 31:
				/*同步视频I帧*/
				i366Data.getVideoManager().set_i(pBudy_Data);
				break;

			case 32:
				/*请求编码I帧*/
				i366Data.getI366InviteManager().getVideoCameraThread().setEncEncode_I();
				break;

			}
		}
	}

	/**
	 * True when recvFromAddr differs from the server address; a null recvFromAddr throws inside
	 * the try and yields false.
	 */
	private boolean isFromP2pAddr() {

		boolean success = false;
		try {
			if (!this.recvFromAddr.equals(udpAddress)) {
				success = true;
			}
		} catch (NullPointerException e) {

		}

		return success;
	}


	/**
	 * 线程发送数据包
	 * 
	 * @param outPackage
	 * @param Address
	 * @param port
	 */
	private synchronized boolean Packet(OUT_REQUEST_DATA outPackage,
			InetAddress Address, int port) {
		// Synchronized because timer tasks and callers of sendData share the one socket through
		// this method.
		DatagramPacket audiopacket = new DatagramPacket(
				outPackage.GetByteBufferBytes(),
				outPackage.GetByteBufferLength(), Address, port);
		boolean success = false;
		try {
			setLog("sendData : getSocketAddress is "
					+ audiopacket.getAddress() + ", getPort is "
					+ audiopacket.getPort());
			// Success means send returned without throwing; IOException, or a NullPointerException
			// once destroy has cleared mSocket, yields false.
			mSocket.send(audiopacket);
			success = true;

			setLog("sendData : getSocketAddress is "
					+ audiopacket.getAddress() + ", getPort is "
					+ audiopacket.getPort() + ",getLength() is "
					+ audiopacket.getLength());

		} catch (IOException e) {
			/*只捕捉IO错误信息，其它错误信息让它报错，让我们不断完善逻辑*/

		} catch (NullPointerException e) {
			/*只捕捉NET为空时的错误，其它错误让程序暴露出来，让我们不断完善代码*/
		}
		return success;
	}

	/**
	 * Address and port are written before the volatile flag, so any thread that reads P2p_OK as
	 * true also sees them.
	 */
	private void serP2pAddr(InetAddress recvFromAddr, int recvFromPort) {
		this.P2p_Address = recvFromAddr;
		this.P2p_port = recvFromPort;
		P2p_OK = true;
		if (checkTask != null) {
			checkTask.cancel();
			checkTask = null;
		}
		if (addrTask != null) {
			addrTask.cancel();
			addrTask = null;
		}
	}

	/**
	 * 日志输出，当前为空实现
	 * @param content
	 */
	private void setLog(String content){
	}
	
	/**
	 * Closing the socket first makes a pending receive throw, which the receive loop swallows; the
	 * loop then ends once stopThread is set. After this, every send returns false.
	 */
	public void destory() {
		if (this.mSocket != null) {
			this.mSocket.close();
			mSocket = null;
		}
		/*释放接收数据线程*/
		if (this.mTransportThread != null) {
			this.mTransportThread.stopUdpRecvThread();
			mTransportThread = null;
		}
		/* 停止发送检测包 */
		if (this.checkTask != null) {
			checkTask.cancel();
			checkTask = null;
		}
		/* 停止请求P2P地址 */
		if (this.addrTask != null) {
			addrTask.cancel();
			addrTask = null;
		}
		P2p_Address = null;
		udpAddress = null;
		recvFromAddr = null;
		checkAddress = null;
	}

	/**
	 * UDP数据接收线程
	 * 
	 */
	class TransportThread extends Thread {

		public final static String AudioUdpRecvThreadName = "AudioUdpRecvThread";

		/**
		 * MTU标识
		 */
		private final byte[] PackageFirstHeadTag = {'P', 'C', 'H', 'C', };

		/**
		 * 包头长度
		 */
		private final int PackageFirstHeadTagLen = 10;
		/**
		 * 线程状态；
		 */
		private boolean stopThread = false;

		/**
		 * UDP大小
		 */
		private byte[] data = new byte[1024 * 12];
		/**
		 * UDP接收间隔
		 */
		private int sleepTime = 0;

		/*解析器*/
		private Parser parser;

		/**
		 * The parser holds this transport, so parsed packets can reach its onRecv methods.
		 */
		TransportThread(Context mContext) {
			parser = new Parser(mContext);
			parser.setTransport(UdpTransport.this);
		}
		@Override
		public void run() {
			while (!stopThread) {
				try {
					/* 接收到UDP的内容。 */
					DatagramPacket packet = new DatagramPacket(data,
							data.length);
					byte[] temp;// 存放接收到UDP的内容

					// The 2-second timeout makes receive return so the loop can check stopThread
					// again.
					mSocket.setSoTimeout(2000);
					/*接收UDP数据*/
					mSocket.receive(packet);
					// Written before parsing on this same thread, so onRecv callbacks see the
					// source of the datagram now being handled.
					recvFromAddr = packet.getAddress();
					recvFromPort = packet.getPort();
					// getData returns the whole 12 KB buffer reused on every receive; only the
					// first getLength bytes belong to this datagram.
					temp = packet.getData();
					setLog("run : recvFromAddr is "
							+ String.valueOf(recvFromAddr) + ",recvFromPort "
							+ recvFromPort);
					/*校验是否为MTU包*/
					if (checkFirstPackageHeadTag(temp)) {
						/*实际长度*/
						int regaction_len = packet.getLength();
						// Splits a datagram holding several packets. Example: a 50-byte datagram
						// whose first header says 20 and second says 30 yields packets at offsets
						// 0 and 20, then offset 50 ends the loop. Only the first packet's tag is
						// checked.
						int offset = 0;
						/*粘包时，分包处理*/
						for (; regaction_len > offset + 1;) {
							// Stops when fewer than 10 header bytes remain.
							if (offset + PackageFirstHeadTagLen > regaction_len) {
								break;
							}
							byte[] head_data = new byte[PackageFirstHeadTagLen];
							System.arraycopy(temp, offset, head_data, 0,
									PackageFirstHeadTagLen);
							/*获取包的长度*/
							int pack_len = GetPackageSizeInfo(head_data);
							/*包长度小于包头长度或超出实际长度时停止处理*/
							if (pack_len < PackageFirstHeadTagLen
									|| offset + pack_len > regaction_len) {
								break;
							}
							/*创建值，并复制头*/
							byte[] pack_data = new byte[pack_len];
							for (int i = 0; i < PackageFirstHeadTagLen; i++) {
								pack_data[i] = head_data[i];
							}
							try {
								/*复制其它的数据*/
								System.arraycopy(temp, offset
										+ PackageFirstHeadTagLen, pack_data,
										PackageFirstHeadTagLen, pack_len
												- PackageFirstHeadTagLen);
							} catch (ArrayIndexOutOfBoundsException e2) {
								break;

							}
							// Advancing by the full packet length puts the offset on the next
							// header.
							offset = offset + pack_len;

							/*交由协议层解析*/
							mProtocol.popo_vim_on_recv_on_package(parser,pack_data,pack_data.length);
						}
					}

				} catch (IOException e1) {
					/*只捕捉UDP错误*/
				} catch (NullPointerException e1) {
					/*只捕捉UDP错误*/
				}

				try {
					// With sleepTime 0 this pause is only a yield between receives.
					sleep(sleepTime);
				} catch (InterruptedException e) {
				}
			}

		}

		/**
		 * 校验是知否为MTU包前缀
		 * 
		 * @param stream
		 *            PackStream数据
		 * @return 是否为PCHC校验
		 */
		public boolean checkFirstPackageHeadTag(byte[] stream) {
			// Only the first four bytes are compared; the receive buffer is always 12 KB long, so
			// these indexes stay in range.
			return stream[0] == PackageFirstHeadTag[0]
					&& stream[1] == PackageFirstHeadTag[1]
					&& stream[2] == PackageFirstHeadTag[2]
					&& stream[3] == PackageFirstHeadTag[3];
		}

		/**
		 * 获取包的总大小
		 * 
		 * @param stream
		 *            Pack数据流
		 */
		public int GetPackageSizeInfo(byte[] stream) {
			// Bytes 8 and 9 form a big-endian total length that includes the 10-byte header; for
			// example 0x01, 0x2C gives 300.
			return (stream[8] & 0xFF) << 8 | (stream[9] & 0xFF);
		}

		public void stopUdpRecvThread() {
			// The loop sees the flag only after the current receive returns, times out or fails on
			// a closed socket.
			stopThread = true;
			this.interrupt();
		}

	}

	/**
	 * P2P连接检查线程任务类. 每3秒钟发送一次连接检测包。
	 * 
	 */
	class P2pCheck_TimerTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the shared timer thread every 3000 ms until serP2pAddr or destory cancels
			// it.
			sendCheck();
		}

	}

	/**
	 * 向服务器获得自己的数据包的发送P2P地址的任务
	 * 
	 */
	class P2pAddr_TimerTask extends TimerTask {

		@Override
		public void run() {
			ReqAddr();
		}

	}

	/**
	 * 向服务器请求P2P地址。
	 */
	private void ReqAddr() {
		// The request names this user and the invited user and always goes to the server address,
		// never to the peer.
		int[] iUserID = new int[2];
		iUserID[0] = i366Data.myData.getiUserID();
		iUserID[1] = i366Data.getInvite_Data().getiUserID();
		OUT_REQUEST_DATA outData = i366Data.getPackage().GetP2PAddr(iUserID);
		Packet(outData, udpAddress, udp_port);

		setLog("ReqAddr : udpAddress is " + udpAddress + ",udp_port is "
				+ udp_port + ",P2p_OK is " + P2p_OK);

	}

}
