/*
 * Runs a recharge exchange with a server over SocketNet, building and parsing every packet through
 * the application's AIOClientAPI native recharge library. onSendReqPayId initialises the library
 * and sends the pay-id request. The sign-data and result requests need that library still
 * initialised, which the static isInitLib flag tracks across all instances. Each public send
 * method opens the socket on a new thread, tagged with a packet kind. Replies come back through
 * recvPackage with that kind and go to a parser that reports to RechargeInterface. Failure paths
 * usually release the library through deInitLib before reporting.
 */
package com.i366.rechargejni;

import android.content.Context;
import android.text.TextUtils;

import com.welsalor.aiojni.AIOClientAPI;
import com.i366.com.system_settings.I366System;
import com.i366.ui.prompts.I366Log;

import org.i366.data.I366_Data;

public class I366Recharge
{
	/**
	 * Log tag for the diagnostic messages written through I366Log.showErrorLog.
	 */
	private final static String Tag = "I366Recharge";
	/**
	 * Application object that supplies the shared AIOClientAPI and RechargeData.
	 */
	private I366_Data i366Data;
	public I366Recharge(RechargeInterface mRechargeInterface, Context mContext)
	{
		this.mRechargeInterface = mRechargeInterface;

		mSocketNet = new SocketNet(this);
		i366Data = (I366_Data) mContext.getApplicationContext();
	}

	private RechargeInterface mRechargeInterface;
	private SocketNet mSocketNet;
	/**
	 * Static, so every instance shares one flag for the single native library session; set only in
	 * onCreate after initLib succeeds and cleared only in deInitLib.
	 */
	private static boolean isInitLib = false;
	/**
	 * VipType, productName and costMoney are kept from the pay-id request and handed back to
	 * reqRechargeCodeSuccess when its reply arrives; costMoney also gates the card pay methods.
	 */
	private int VipType;
	private String productName;
	private int costMoney;
	/**
	 * Picks which result parser recvPackage uses, so it must be set before the result request's
	 * reply arrives.
	 */
	private int charge_iType;
	private int sign_iType;

	/**
	 * Packet kinds passed to SocketNet.open and switched on in recvPackage and recvPackageNull to
	 * route a reply to its handler.
	 */
	private final int PayIdReqPacket = 1;
	private final int SignDataReqPacket = 2;
	private final int ResultReqPacket = 3;

	public void onSendReqPayId(final String dstName, final int dstPort, final int user_id,
			final String productName, final int costMoney,
			final String serialNumber, final int VipType)
	{
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				if (mSocketNet.open(dstName, dstPort, PayIdReqPacket))
				{
					// The fields are stored only once the socket opens, so a failed open leaves
					// the previous order's values in place.
					I366Recharge.this.VipType = VipType;
					I366Recharge.this.productName = productName;
					I366Recharge.this.costMoney = costMoney;

					// onCreate returns null for a non-positive user_id, a failed library init or a
					// packet that does not fit its buffer; each of these ends in
					// reqRechargeFailure(false).
					byte[] buffer = onCreate(user_id, costMoney, serialNumber);

					if (buffer != null)
					{
						if (!mSocketNet.onSend(buffer))
						{
							// 失败
							mRechargeInterface.reqRechargeFailure(false);
						}
					} else
					{
						deInitLib();
						// 失败
						mRechargeInterface.reqRechargeFailure(false);
					}

				} else
				{
					// 失败
					mRechargeInterface.reqRechargeFailure(false);
				}
			}
		}).start();
	}

	public void onSendReqSignSource(final String dstName, final int dstPort,
			final int sign_iType, final String sign_source)
	{
		// Stored before the thread starts so reqSignDataPacket can pass the same type back with
		// the signed string.
		I366Recharge.this.sign_iType = sign_iType;
		new Thread()
		{
			@Override
			public void run()
			{
				// open runs before isInitLib is tested, so the socket is opened even without a
				// library session; that case then goes to the failure branch.
				if (mSocketNet.open(dstName, dstPort, SignDataReqPacket) && isInitLib)
				{
					byte[] buffer = createSignDataReqPacket(sign_iType, sign_source);
					if (buffer != null)
					{
						if (!mSocketNet.onSend(buffer))
						{
							// 失败
							mRechargeInterface.reqRechargeFailure(true);
						}
					} else
					{
						deInitLib();
						// 失败
						mRechargeInterface.reqRechargeFailure(true);
					}
				} else
				{
					deInitLib();
					// 失败
					mRechargeInterface.reqRechargeFailure(true);
				}
			}
		}.start();
	}

	/**
	 * 发送充值 请求包
	 * 
	 * @param dstName
	 *            主机
	 * @param dstPort
	 *            端口
	 * @param charge_iType
	 *            充值类型
	 */
	public void onSendResultReqPacket(final String dstName, final int dstPort,
			final int charge_iType)
	{
		// Set on the caller's thread so recvPackage already routes by this type when the reply
		// arrives.
		I366Recharge.this.charge_iType = charge_iType;
		new Thread()
		{
			@Override
			public void run()
			{
				if (mSocketNet.open(dstName, dstPort, ResultReqPacket) && isInitLib)
				{
					byte[] buffer = createRechargeResultReqPacket(charge_iType, null);
					if (buffer != null)
					{
						if (!mSocketNet.onSend(buffer))
						{
							// 失败
							mRechargeInterface.reqRechargeFailure(true);
						}
					} else
					{
						deInitLib();
						// 失败
						mRechargeInterface.reqRechargeFailure(true);
					}
				} else
				{
					deInitLib();
					// 失败
					mRechargeInterface.reqRechargeFailure(true);
				}
			}
		}.start();
	}

	public void onSendCardRechargeReqPacket(final String dstName, final int dstPort,
			final YCPData data)
	{
		// Forcing type 302 makes RechargeResultReqPacket take the card branch and makes
		// recvPackage send the reply to reqYCPRechargeResult.
		charge_iType = 302;
		new Thread()
		{
			@Override
			public void run()
			{
				if (mSocketNet.open(dstName, dstPort, ResultReqPacket) && isInitLib)
				{
					byte[] buffer = createRechargeResultReqPacket(charge_iType, data);
					if (buffer != null)
					{
						if (!mSocketNet.onSend(buffer))
						{
							// 失败
							mRechargeInterface.reqRechargeFailure(true);
						} else
						{
							I366Log.showErrorLog(Tag, "onSend Ok");
						}
					} else
					{
						I366Log.showErrorLog(Tag, "buffer is null");
						deInitLib();
						// 失败
						mRechargeInterface.reqRechargeFailure(true);
					}
				} else
				{
					deInitLib();
					// 失败
					mRechargeInterface.reqRechargeFailure(true);
				}
			}
		}.start();
	}

	/** 初始化库 */
	private byte[] onCreate(int user_id, int chargeamount, String productNumber)
	{
		// Rejects a non-positive user id before the library is touched, so no session is started.
		if (user_id <= 0)
		{
			return null;
		}
		I366System info = new I366System(i366Data, user_id);
		int version = info.getiVersionCode();

		// On success the flag is raised first, then product number and amount are set in the
		// library, and only then is the pay-id packet built from them.
		if (initLib(user_id, version, 1, 1, 0))
		{
			isInitLib = true;
			// 商品编号
			i366Data.getAioClientAPI().onRechargeSetProductSerialNumber(productNumber);
			// 充值金额
			i366Data.getAioClientAPI().onRechargeSetChargeAmount(chargeamount);

			return createPayIdReqPacket();
		}
		return null;
	}

	/**
	 * 初始化库
	 * 
	 * @param user_id
	 * @param version
	 * @param language
	 * @param proxy_id
	 * @param update_mode
	 * @return
	 */
	private boolean initLib(int user_id, int version, int language, int proxy_id,
			int update_mode)
	{
		// Releases any earlier session first so each order starts on a fresh library state; if the
		// new init fails, isInitLib stays false.
		deInitLib();

		return i366Data.getAioClientAPI().onRechargeInitLib(user_id, version, language,
				proxy_id, update_mode);
	}

	/**
	 * 创建 签名 请求包 类型
	 * 
	 * @param sign_iType
	 * @param signSource
	 * @return
	 */
	private byte[] createSignDataReqPacket(int sign_iType, String signSource)
	{
		// The native call writes into a fixed 10240-byte buffer and reports the used length
		// separately; with len 300 the first 300 bytes are copied out, while a len above 10240
		// gives null.
		int size = 10240;
		byte[] buff = new byte[size];
		if (SignDataReqPacket(sign_iType, buff, signSource))
		{
			int len = i366Data.getAioClientAPI().onRechargeGetBufferLen();
			if (len <= size)
			{
				byte[] bs = new byte[len];
				System.arraycopy(buff, 0, bs, 0, len);

				return bs;
			}
		}
		return null;
	}

	/**
	 * 创建 签名 请求包 类型
	 * 
	 * @param sign_iType
	 *            签名类型
	 * @param signSource
	 *            签名数据原文
	 * @param buff
	 *            数据缓冲区
	 * @return
	 */
	private boolean SignDataReqPacket(int sign_iType, byte[] buff, String signSource)
	{
		// The channel is set even for type 302, which then returns false, so a sign request of
		// that type always yields a null packet and a failure report.
		if (!setChannel(sign_iType))
			return false;

		if (sign_iType == 302) // 友彩不生成签名请求包
			return false;

		if (!i366Data.getAioClientAPI().onRechargeSetNeedSignString(signSource))
			return false;

		return i366Data.getAioClientAPI().onRechargeCreateSignDataReqPacket(buff);
	}

	/**
	 * 设置渠道类型
	 * 
	 * @param charge_iType
	 * @return
	 */
	private boolean setChannel(int charge_iType)
	{
		// Type 302 is sent to the library as channel 300; every other type passes through
		// unchanged. The reassignment affects only this local parameter.
		if (charge_iType == 302)
			charge_iType = 300;

		return i366Data.getAioClientAPI().onRechargeSetChannel(charge_iType);
	}

	/**
	 * 创建充值 结果的 请求包 类型
	 * 
	 * @param charge_iType
	 * @return
	 */
	private byte[] createRechargeResultReqPacket(int charge_iType, YCPData data)
	{
		int size = 10240;
		byte[] buff = new byte[size];
		if (RechargeResultReqPacket(charge_iType, buff, data))
		{
			int len = i366Data.getAioClientAPI().onRechargeGetBufferLen();
			I366Log.showErrorLog(Tag, "len is " + len);
			if (len <= size)
			{
				byte[] bs = new byte[len];
				System.arraycopy(buff, 0, bs, 0, len);

				return bs;
			}
		}
		I366Log.showErrorLog(Tag, "createRechargeResultReqPacket");
		return null;
	}

	private boolean RechargeResultReqPacket(int charge_iType, byte[] buff, YCPData data)
	{
		boolean result = false;

		if (!setChannel(charge_iType))
			return result;

		// Only types 200 and 302 build a packet; any other type returns false after the channel
		// has been set, and the caller then gets null.
		if (charge_iType == 200)
		{
			result = i366Data.getAioClientAPI().onRechargeCreateAlipayRechargeResultReqPacket(
					buff);
		} else if (charge_iType == 302)
		{
			boolean setcard = setCardInfo(data);
			I366Log.showErrorLog(Tag, "setcard is " + setcard);
			if (setcard)
			{
				result = i366Data.getAioClientAPI().onRechargeCreateGetYCPRechargeResultReqPacket(
						buff);
			}
		}

		return result;
	}

	/**
	 * 友彩卡用
	 * 
	 * @param data
	 */
	private boolean setCardInfo(YCPData data)
	{
		boolean ret = false;
		// A null data object returns false without calling the library; otherwise the total card
		// count and three card slots are passed in one call.
		if (data != null)
		{
			I366Log.showErrorLog(Tag, "getCard_total is " + (data.getCard_total()));
			I366Log.showErrorLog(Tag, "getCard0_number is " + (data.getCard0_number()));
			ret = i366Data.getAioClientAPI().onRechargeSetCardInfo(data.getCard_total(),
					data.getCard0_number(), data.getCard0_passwd(), data.getCard0_total_cash(),
					data.getCard0_type(), data.getCard1_number(), data.getCard1_passwd(),
					data.getCard1_total_cash(), data.getCard1_type(), data.getCard2_number(),
					data.getCard2_passwd(), data.getCard2_total_cash(), data.getCard2_type());

		}
		return ret;
	}

	/** 清空库 */
	public void deInitLib()
	{
		// The guard makes repeated calls do nothing. The flag is cleared before the native deinit,
		// so later sends fail the isInitLib check.
		if (isInitLib)
		{
			isInitLib = false;
			i366Data.getAioClientAPI().onRechargeDeinitLib();
		}
	}

	/**
	 * 创建支付 请求包
	 * 
	 * @return
	 */
	private byte[] createPayIdReqPacket()
	{
		int size = 10240;
		byte[] buff = new byte[size];
		// Same copy-out pattern as the other packet builders: 10240-byte scratch buffer, trimmed
		// to the length the library reports, or null if that length exceeds it.
		if (i366Data.getAioClientAPI().onRechargeCreatePayIdReqPacket(buff))
		{
			int len = i366Data.getAioClientAPI().onRechargeGetBufferLen();
			if (len <= size)
			{
				byte[] bs = new byte[len];
				System.arraycopy(buff, 0, bs, 0, len);

				return bs;
			}
		}
		return null;
	}

	protected void recvPackageNull(int PayType)
	{
		// Only the pay-id stage reports an empty reply as a failure; an empty reply to the sign or
		// result stage is ignored here.
		switch (PayType)
		{
		case PayIdReqPacket:
			// 发送 失败
			mRechargeInterface.reqRechargeFailure(false);
			break;

		default:
			break;
		}
	}

	protected void recvPackage(byte[] buff, int PayType)
	{
		switch (PayType)
		{
		case PayIdReqPacket:
			// 接收数据
			reqPayIdRspPacket(buff);
			break;
		case SignDataReqPacket:
			// 签名数据
			reqSignDataPacket(buff);
			break;
		case ResultReqPacket:

			// Routed by the charge_iType last stored by onSendResultReqPacket or
			// onSendCardRechargeReqPacket; a type other than 200, 100 or 302 drops the reply.
			switch (charge_iType)
			{
			case 200: // 支付宝
				reqAlipayRechargeResult(buff);
				break;

			case 100: // 银联
				reqCUPRechargeResult(buff);
				break;

			case 302: // 友彩
				reqYCPRechargeResult(buff);
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理 接收数据
	 * 
	 * @param buff
	 */
	private void reqPayIdRspPacket(byte[] buff)
	{
		// A null reply releases the library and reports failure without closing the socket; the
		// non-null paths all close it at the end.
		if (buff != null)
		{
			AIOClientAPI mAioClientAPI = i366Data.getAioClientAPI();
			// 获取 回复包信息
			if (mAioClientAPI.onRechargeAnalyzePayIdRspPacket(buff, buff.length))
			{
				// The pay list is emptied before refilling so methods from an earlier order are
				// not offered again.
				RechargeData mRechargeData = i366Data.getRechargeData();

				// 清空支付方式
				mRechargeData.clearPayList();
				// 获取订单号
				String orderId = mAioClientAPI.onRechargeGetPayId();
				if (!TextUtils.isEmpty(orderId))
				{
					mRechargeData.setOrderId(orderId);

					// 支付宝 地址
					String alixMip = mAioClientAPI.onRechargeGetAlipayMerchantIP();
					int alixMport = mAioClientAPI.onRechargeGetAlipayMerchantPort();
					String alixNip = mAioClientAPI.onRechargeGetAlipayNotifyIP();
					int alixNport = mAioClientAPI.onRechargeGetAlipayNotifyPort();

					// A pay method is added only with non-empty hosts and ports of 1024 or more;
					// for example, port 80 is skipped.
					if (!TextUtils.isEmpty(alixMip) && !TextUtils.isEmpty(alixNip)
							&& alixMport >= 1024 && alixNport >= 1024)
						mRechargeData.setAlixPay(alixMip, alixMport, alixNip, alixNport);

					// 新银联 地址
					String cupUrl = mAioClientAPI.onRechargeGetNewCUPMerchantUrl();
					if (!TextUtils.isEmpty(cupUrl))
						mRechargeData.setCupPay(cupUrl);

					// 充值金额较大时，不添加卡类支付方式
					if (costMoney / 100 < 1000)
					{
						// 游宝通 地址
						String ygpMip = mAioClientAPI.onRechargeGetYeePayGameCardMerchantHost();
						// Reached only when costMoney / 100 is below 1000; with integer division,
						// 99999 gives 999 and qualifies, while 100000 gives 1000 and skips both
						// card methods.
						int ygpMport = mAioClientAPI.onRechargeGetYeePayGameCardMerchantPort();
						if (!TextUtils.isEmpty(ygpMip) && ygpMport >= 1024)
							mRechargeData.setGameCardPay(ygpMip, ygpMport);

						// 友彩 地址
						String ycpMip = mAioClientAPI.onRechargeGetYeePayMerchantIP();
						int ycpMport = mAioClientAPI.onRechargeGetYeePayMerchantPort();
						if (!TextUtils.isEmpty(ycpMip) && ycpMport >= 1024)
							mRechargeData.setYcardPay(ycpMip, ycpMport);
					}

					// Success is reported only if at least one pay method was added; an order id
					// alone is not enough.
					if (mRechargeData.getPayListSize() > 0)
					{
						mRechargeInterface.reqRechargeCodeSuccess(productName, costMoney, VipType);
					} else
					{
						// 获取 失败
						mRechargeInterface.reqRechargeFailure(false);
					}
				} else
				{
					// 获取 失败
					mRechargeInterface.reqRechargeFailure(false);
				}
			} else
			{
				deInitLib();
				// 获取 失败
				mRechargeInterface.reqRechargeFailure(false);
			}
			// Closed after every parse attempt on a non-null reply, whether it succeeded or not.
			mSocketNet.onClose();

		} else
		// 获取 失败
		{
			deInitLib();
			mRechargeInterface.reqRechargeFailure(false);
		}
	}

	/**
	 * 处理 签名 数据
	 * 
	 * @param buff
	 */
	private void reqSignDataPacket(byte[] buff)
	{
		AIOClientAPI mAioClientAPI = i366Data.getAioClientAPI();
		// 获取 回复包信息
		if (mAioClientAPI.onRechargeAnalyzeSignRspPacket(buff, buff.length))
		{
			String mSign = mAioClientAPI.onRechargeGetSignedString();

			// The library is left initialised on success, because the following result request
			// checks isInitLib.
			mRechargeInterface.reqSignData(sign_iType, mSign);

		} else
		{
			deInitLib();
			// 获取 失败
			mRechargeInterface.reqRechargeFailure(true);
		}
		mSocketNet.onClose();
	}

	/**
	 * 处理 支付宝 返回数据
	 * 
	 * @param buff
	 */
	private void reqAlipayRechargeResult(byte[] buff)
	{
		if (i366Data.getAioClientAPI().onRechargeAnalyzeAlipayRspPacket(buff, buff.length))
		{
			// 是否轮询
			if (i366Data.getAioClientAPI().onRechargeGetAlipayRespondPacketType() != 101)
			{
				boolean result = i366Data.getAioClientAPI().onRechargeGetAlipayRechargeResult();
				if (result)
				{
					// 成功
					mRechargeInterface.reqRechargeSuccess();
				} else
				{
					// 失败
					mRechargeInterface.reqRechargeFailure(true);
				}
				// Only a final answer releases the library and closes the socket.
				deInitLib();
				mSocketNet.onClose();
			}
		} else
		{
			deInitLib();
			mSocketNet.onClose();
			// 失败
			mRechargeInterface.reqRechargeFailure(true);
		}
	}

	/**
	 * 处理 银联 返回数据
	 * 
	 * @param buff
	 */
	private void reqCUPRechargeResult(byte[] buff)
	{
		if (i366Data.getAioClientAPI().onRechargeAnalyzeCUPRspPacket(buff, buff.length))
		{
			// 是否轮询
			if (i366Data.getAioClientAPI().onRechargeGetCUPRespondPacketType() != 101)
			{
				if (i366Data.getAioClientAPI().onRechargeGetCUPRechargeResult())
				{
					// 成功
					mRechargeInterface.reqRechargeSuccess();
				} else
				{
					// 失败
					mRechargeInterface.reqRechargeFailure(true);
				}
				deInitLib();
				mSocketNet.onClose();
			}
		} else
		{
			deInitLib();
			mSocketNet.onClose();
			// 失败
			mRechargeInterface.reqRechargeFailure(true);
		}
	}

	/**
	 * 处理 友彩 返回数据
	 * 
	 * @param buff
	 */
	private void reqYCPRechargeResult(byte[] buff)
	{
		// Unlike the other two result parsers, this one has no polling check, so any parsed reply
		// ends the session.
		boolean isPacket = i366Data.getAioClientAPI().onRechargeAnalyzeYCPRspPacket(buff,
				buff.length);
		I366Log.showErrorLog(Tag, "isPacket is " + isPacket);
		if (isPacket)
		{
			boolean ret = i366Data.getAioClientAPI().onRechargeGetYCPRechargeResult();
			I366Log.showErrorLog(Tag, "onRechargeGetYCPRechargeResult is " + ret);
			if (ret)
			{
				mRechargeInterface.reqRechargeSuccess();
			} else
			{
				mRechargeInterface.reqRechargeFailure(true);
			}
			deInitLib();
			mSocketNet.onClose();
		} else
		{
			deInitLib();
			mSocketNet.onClose();
			// 失败
			mRechargeInterface.reqRechargeFailure(true);
		}
	}
}
