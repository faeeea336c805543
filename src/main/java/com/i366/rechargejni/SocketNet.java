package com.i366.rechargejni;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The TCP link of I366Recharge to one recharge server: open connects and starts a reader, onSend
 * writes a request packet, and each reply packet goes to I366Recharge.recvPackage with the kind of
 * request that opened the link. A link the server drops before onClose is reported through
 * recvPackageNull. Replies are framed like every recharge packet: a 20-byte header whose bytes
 * 8-9 hold the whole packet's size (big-endian).
 */
public class SocketNet {

	private static final int PackageFirstHeadTagLen = 20;

	private I366Recharge mRecharge;

	/** The link now open, null once closed. */
	private Socket mSocket;

	public SocketNet(I366Recharge mRecharge) {
		this.mRecharge = mRecharge;
	}

	/**
	 * Closes any earlier link, connects and starts reading replies for PayType. False if the
	 * server cannot be reached.
	 */
	public boolean open(String dstName, int dstPort, int PayType) {
		onClose();
		Socket socket;
		try {
			socket = new Socket(dstName, dstPort);
			socket.setTcpNoDelay(true);
		} catch (IOException e) {
			return false;
		}
		synchronized (this) {
			mSocket = socket;
		}
		new RecvThread(socket, PayType).start();
		return true;
	}

	/**
	 * Writes the packet on the open link; false if there is none or writing fails.
	 */
	public boolean onSend(byte[] buffer) {
		Socket socket;
		synchronized (this) {
			socket = mSocket;
		}
		if (socket == null) {
			return false;
		}
		try {
			OutputStream out = socket.getOutputStream();
			out.write(buffer, 0, buffer.length);
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Closes the link; its reader then stops without reporting anything.
	 */
	public void onClose() {
		Socket socket;
		synchronized (this) {
			socket = mSocket;
			mSocket = null;
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/** Whether socket is still the open link, that is onClose has not been called for it. */
	private synchronized boolean isOpen(Socket socket) {
		return mSocket == socket;
	}

	/**
	 * Reads reply packets until the link ends: a reply may be followed by more (an Alipay result
	 * that says "ask again" keeps the link open).
	 */
	private class RecvThread extends Thread {
		private Socket socket;
		private int PayType;

		RecvThread(Socket socket, int PayType) {
			this.socket = socket;
			this.PayType = PayType;
		}

		@Override
		public void run() {
			DataInputStream in;
			try {
				in = new DataInputStream(socket.getInputStream());
			} catch (IOException e) {
				in = null;
			}
			while (in != null && isOpen(socket)) {
				byte[] packet = readPacket(in);
				if (packet == null) {
					break;
				}
				mRecharge.recvPackage(packet, PayType);
			}
			if (isOpen(socket)) {
				onClose();
				mRecharge.recvPackageNull(PayType);
			}
		}

		private byte[] readPacket(DataInputStream in) {
			try {
				byte[] head = new byte[PackageFirstHeadTagLen];
				in.readFully(head);
				int size = ((head[8] & 0xff) << 8) | (head[9] & 0xff);
				if (size < PackageFirstHeadTagLen) {
					return null;
				}
				byte[] packet = new byte[size];
				System.arraycopy(head, 0, packet, 0, PackageFirstHeadTagLen);
				in.readFully(packet, PackageFirstHeadTagLen, size - PackageFirstHeadTagLen);
				return packet;
			} catch (IOException e) {
				return null;
			}
		}
	}
}
