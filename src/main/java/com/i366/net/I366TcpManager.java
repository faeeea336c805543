package com.i366.net;

import com.i366.com.logging_in.I366Logic_Land;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;

/**
 * The older generation's API on the newer transport. The application's one instance
 * (I366_Data.getTcpManager) carries both generations on one socket: the login that opened the
 * session decides who reads it, I366Parser after toSocket/onLogin, the newer Parser after
 * onLoginConnect/onGetAddrConnect called by the newer login. Any other instance (the registration
 * and password screens make their own) sends one request per toSocket and reads one reply, like
 * the address step, and never touches the session or its restart flag.
 */
public class I366TcpManager extends TcpManager {

	private I366_Data i366Data;
	/** The older receive side */
	private I366Parser mI366Parser;
	/** Whether the older login opened the current session (or the pending request). */
	private boolean isI366Login;

	public I366TcpManager(I366_Data i366Data) {
		super(i366Data);
		this.i366Data = i366Data;
		this.mI366Parser = new I366Parser(i366Data);
	}

	/** False for the screens' own instances, which only make one-shot requests. */
	private boolean isSession() {
		return i366Data.getTcpManager() == this;
	}

	/** Chooses who reads what the next connection receives. */
	private void setI366Login(boolean isI366Login) {
		this.isI366Login = isI366Login;
		mLogic.setI366Parser(isI366Login ? mI366Parser : null);
	}

	/** Queued for the session and kept for a restart (isRestart true), like the newer requests. */
	public void addDataItem(OUT_REQUEST_DATA outData) {
		onAddSendData(true, outData.GetByteBufferBytes());
	}

	/**
	 * Connects and sends the first package. On the application's instance this opens the session
	 * with the login package, reconnecting on loss when isRestart is set; on another instance it is
	 * one request and its reply.
	 */
	public void toSocket(boolean isRestart, String dstName, int dstPort, OUT_REQUEST_DATA outData) {
		setI366Login(true);
		if (isSession()) {
			super.onLoginConnect(dstName, dstPort, outData.GetByteBufferBytes(), isRestart);
		} else {
			super.onGetAddrConnect(dstName, dstPort, outData.GetByteBufferBytes());
		}
	}

	/**
	 * The older login: the address step with the saved login package (I366Logic_Land.getLand_DATA).
	 * Its reply goes to I366Logic_Land.recv_login, which then logs in on the returned address.
	 * isActivation is true when a push woke the app; the login runs the same way. With no login
	 * saved yet (the login screen starts this service on its first start) an empty login asks for
	 * the address alone: recv_login takes its reply as the start's (isStartParg) and sends nothing,
	 * not even a login the screen set meanwhile, which the screen sends itself on the address.
	 */
	public void onLogin(boolean isActivation) {
		OUT_REQUEST_DATA outData = new I366Logic_Land(i366Data).getLand_DATA();
		mI366Parser.setAddressOnly(outData == null);
		if (outData == null) {
			outData = i366Data.getPackage().logIn_Info((char) 0, 0, "", "", "", "", "");
		}
		setI366Login(true);
		super.onGetAddrConnect(NetworkData.TcpAddress, NetworkData.TcpPort, outData.GetByteBufferBytes());
	}

	/** Whether the socket is open. */
	public boolean isSocket() {
		return !isClosed();
	}

	/** The older login state, read back through I366_Data.getTcpStart. */
	public void setiTcpStart(int iTcpStart) {
		i366Data.getTcpStart().setiTcpStart(iTcpStart);
	}

	/** The newer login opens the session: the newer Parser reads it. */
	@Override
	public void onLoginConnect(String dstName, int dstPort, byte[] data, boolean isRestart) {
		setI366Login(false);
		super.onLoginConnect(dstName, dstPort, data, isRestart);
	}

	/** The newer address step: its reply goes to the newer Parser. */
	@Override
	public void onGetAddrConnect(String dstName, int dstPort, byte[] data) {
		setI366Login(false);
		super.onGetAddrConnect(dstName, dstPort, data);
	}

	/**
	 * On reconnect, a session the older login opened logs in again the older way, on the known
	 * login address or through the address step (as PushBroadcastInnerReceiver does).
	 */
	@Override
	public void onRestartLogin() {
		if (!isI366Login) {
			super.onRestartLogin();
		} else if (mLogic.isRestart()) {
			onStopTcpThread();
			onCloseConnect();
			OUT_REQUEST_DATA outData = new I366Logic_Land(i366Data).getLand_DATA();
			if (NetworkData.TcpLoginAddress.length() > 0 && outData != null) {
				toSocket(true, NetworkData.TcpLoginAddress, NetworkData.TcpLoginPort, outData);
			} else {
				onLogin(false);
			}
		}
	}

	/**
	 * Releases everything: the session is closed as before and the older login state cleared; a
	 * screen's own instance only closes its pending request.
	 */
	@Override
	public void onDestroy() {
		if (isSession()) {
			setiTcpStart(0);
			super.onDestroy();
		} else {
			new Thread() {
				@Override
				public void run() {
					onCloseConnect();
				}
			}.start();
		}
	}
}
