/*
 * Decodes framed packets from a TcpConnect and dispatches each one either to I366Parser, when set,
 * or through Protocol to the Parser built in the constructor. It also holds the signal state used
 * by SignalThread: a probe moves Idle to Send, and any complete packet received moves Send to Rev.
 * The restart flag lives in private SharedPreferences, so it outlasts the process. onRestartLogin
 * replays the first cached login.
 */
package com.i366.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.i366.com.login.LandLogic;
import com.i366.com.login.LoginData;
import com.i366.com.login.LoginItem;
import com.i366.com.wxapi.WeiXinLoginLogic;
import com.pack.Parser;
import com.pack.Protocol;

import org.i366.data.I366Application;

public class TcpLogic {

	private I366Application mApp;
	private Parser mParser;
	/** The older generation's receive side; while set, it reads the packets instead of mParser. */
	private I366Parser mI366Parser;

	/** 用于读写保存简单类型数据的xml文件 */
	private SharedPreferences preferences;
	/** 1:发送请求 2:回复 */
	private int signal_type;

	/**
	 * 初始化数据
	 */
	protected TcpLogic(I366Application mApp) {
		this.mApp = mApp;
		// 包处理类
		this.mParser = new Parser(mApp);
		preferences = mApp.getSharedPreferences(TcpClient.TCP, Context.MODE_PRIVATE);
		signal_type = TcpClient.Signal_Idle_Type;
	}

	/** 是否重连 */
	protected void setRestart(boolean isRestart) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(TcpClient.isRestart, isRestart);
		// commit writes synchronously, so the flag is stored before the caller continues.
		editor.commit();
	}

	/** Set by I366TcpManager when the older login opens the session; null for the newer Parser. */
	protected void setI366Parser(I366Parser mI366Parser) {
		this.mI366Parser = mI366Parser;
	}

	/** 是否重连 */
	protected boolean isRestart() {
		return preferences.getBoolean(TcpClient.isRestart, false);
	}

	/** 1:发送请求 2:回复 */
	protected int getSignal_type() {
		return signal_type;
	}

	/** 1:发送请求 2:回复 */
	protected void setSignal_type(int signal_type) {
		this.signal_type = signal_type;
	}

	/**
	 * 解析报文大小
	 * 
	 * @return 报文大小
	 */
	private int GetPackageSizeInfo(byte[] temp) {
		// Bytes 8 and 9 form a big-endian total length that includes the 10-byte header; for
		// example, 0x01 and 0x2C give 300, and the largest possible value is 65535.
		return ((temp[8] & 0xFF) << 8) | (temp[9] & 0xFF);
	}

	/** 获取报文类型 */
	public int GetPackageType(byte[] temp) {
		return ((temp[5] & 0xFF) << 8) | (temp[6] & 0xFF);
	}

	/** 判断是否是响应报文 */
	private boolean checkFirstPackageHeadTag(byte[] temp) {
		return temp[0] == TcpClient.PackageFirstHeadTag[0]
				&& temp[1] == TcpClient.PackageFirstHeadTag[1]
				&& temp[2] == TcpClient.PackageFirstHeadTag[2]
				&& temp[3] == TcpClient.PackageFirstHeadTag[3];
	}

	/**
	 * TCP接收数据
	 * 
	 * @return true 处理成功 false 处理失败
	 */
	protected boolean recvData(TcpConnect mTcpConnect) {
		// 接收包头
		byte[] temp = new byte[TcpClient.PackageFirstHeadTagLen];
		if (mTcpConnect.OnRecv(temp, 0)) {// 读取包头
			if (checkFirstPackageHeadTag(temp)) {
				int size = GetPackageSizeInfo(temp);
				// A size of 10 or less leaves no body, so the packet is rejected and false is
				// returned.
				if (size > TcpClient.PackageFirstHeadTagLen) {// 判断大小
					// For size 300, the buffer gets the 10 header bytes copied in and the
					// remaining 290 read from offset 10, so parsers see the whole packet.
					byte[] data = new byte[size];
					System.arraycopy(temp, 0, data, 0, TcpClient.PackageFirstHeadTagLen);
					if (mTcpConnect.OnRecv(data, TcpClient.PackageFirstHeadTagLen)) {
						// 接收成功
						int package_type = GetPackageType(data);
						// 客户端是否是协议类型
						boolean isPackageType = mI366Parser != null ? mI366Parser.isPackageType(package_type)
								: mParser.isPackageType(package_type);
						// The Send-to-Rev switch happens for every complete packet, whether or not
						// its type is accepted; this is what SignalThread's 10-second check looks
						// for.
						if (signal_type == TcpClient.Signal_Send_Type) {
							signal_type = TcpClient.Signal_Rev_Type;
						}
						if (isPackageType && mI366Parser != null) {
							mI366Parser.onRecvPackage(data, size);
						} else if (isPackageType) {
							// 收包
							Protocol.getIntent().popo_vim_on_recv_on_package(
									mParser, data, size);
						}
						// Packets of unrecognised type are dropped but still count as success.
						return true;
					}
				}

			}
		}
		return false;
	}


	/** 直接从缓存的登录数据库中,获取登录保存的信息重连服务器 */
	protected void onRestartLogin() {
		LoginData data = new LoginData();
		mApp.getSQLiteHelper().queryLoginList(mApp, data);
		// With no cached login nothing happens; otherwise only the row at index 0 is used.
		if (data.getRowListSize() > 0) {
			long row_id = data.getRowListItem(0);
			LoginItem item = data.getRowMap(row_id);
			mApp.getLoginItem().setAccount(item.getAccount());
			mApp.getLoginItem().setPassword(item.getPassword());
			mApp.getLoginItem().setLand_type(item.getLand_type());
			mApp.getLoginItem().setToken(item.getToken());
			mApp.getLoginItem().setOpenid(item.getOpenid());
			mApp.getLoginItem().setRefresh_token(item.getRefresh_token());
			
			// Land type 200 needs a saved token, and any type other than 200 or 600 needs a saved
			// password, before the login address is requested again; an empty value skips
			// reconnecting.
			if(mApp.getLoginItem().getLand_type()==200){
				if(!TextUtils.isEmpty(mApp.getLoginItem().getToken()))
					LandLogic.getIntent(mApp).onGetLoginAddr();
			}else if(mApp.getLoginItem().getLand_type()==600){// 微信登录
				if(!TextUtils.isEmpty(mApp.getLoginItem().getRefresh_token()))
					WeiXinLoginLogic.getInstance(mApp).onLoginToRefreshToken(mApp.getLoginItem().getRefresh_token());
			} else {
				if(!TextUtils.isEmpty(mApp.getLoginItem().getPassword()))
					LandLogic.getIntent(mApp).onGetLoginAddr();
			}
		}
	}

}
