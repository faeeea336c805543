/*
 * Wraps the native AIO client recharge library and the CupPay JSON format for the recharge
 * threads. One lazily created instance records whether the library is initialized. Its native
 * packet methods, except onRechargeGetPayId, return null or false until onInitLib succeeds. Each
 * packet builder fills a 10 KB buffer natively, then copies out the reported length. Socket
 * replies are framed by a 20-byte header that carries the total size. The onGet...Pay methods copy
 * channel endpoints into a RechargeInfo and register a channel code only when the endpoint data
 * passes their checks.
 */
package com.i366.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.welsalor.aiojni.AIOClientAPI;
import com.i366.recharge.data.RechargeInfo;
import com.i366.recharge.data.YcardInfo;

import java.io.DataInputStream;
import java.io.IOException;

import org.i366.data.I366Application;
import org.i366.system.AndroidSystem;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RechargeAgreement {
	private static RechargeAgreement mAgreement;
	private I366Application mApp;
	private boolean isInitLib;
	private AndroidSystem mSystem;
	private final int PackageFirstHeadTagLen = 20;

	private RechargeAgreement(Context mContext){
		mApp = (I366Application)mContext.getApplicationContext();
		mSystem = AndroidSystem.getIntent();
	}

	/**
	 * Creates the single shared instance on the first call. Only the application context is kept,
	 * so an Activity passed here is not retained.
	 */
	public static RechargeAgreement getInstance(Context mContext){
		if(mAgreement==null){
			mAgreement = new RechargeAgreement(mContext);
		}
		return mAgreement;
	}

	/**
	 * Any earlier session is deinitialized first, so each GetPayIdThread run starts the library
	 * fresh for its user_id. isInitLib records whether the native init reported success.
	 */
	protected void onInitLib(int user_id){
		onDeInitLib();
		final int AIO_ANDROID_VERSION = 162;
		isInitLib = mApp.getAioClientAPI().onRechargeInitLib(user_id, mSystem.getiVersionCode(mApp), 1, AIO_ANDROID_VERSION, 0);
	}

	protected void onDeInitLib(){
		if(isInitLib){
			isInitLib = false;
			mApp.getAioClientAPI().onRechargeDeinitLib();
		}
	}

	/**
	 * Reads one framed packet: first the 20-byte header, then the remainder up to the header's
	 * size, keeping the header at the start of the result. A short read, end of stream, or a size
	 * not above 20 gives null. For example, a size of 64 reads 44 more bytes and returns all 64.
	 */
	protected byte[] onRecvByteArray(DataInputStream mDataInputStream){
		byte[] temp = new byte[PackageFirstHeadTagLen];

		int result = onRevData(mDataInputStream, temp, 0);
		if(result==PackageFirstHeadTagLen){
			int package_size = onGetPackageSize(temp);
			if(package_size>PackageFirstHeadTagLen){
				byte[] bs = new byte[package_size];
				System.arraycopy(temp, 0, bs, 0, PackageFirstHeadTagLen);
				result = onRevData(mDataInputStream, bs, PackageFirstHeadTagLen);
				if(result==package_size){
					return bs;
				}
			}
		}
		return null;
	}

	/**
	 * Fills data from offset align until it is full and returns the offset reached, which equals
	 * data.length on success. End of stream returns -1. An IOException or a null stream returns
	 * the partial offset, which callers treat as a short read.
	 */
	private int onRevData(DataInputStream mDataInputStream, byte[] data, int align){
		try{
			int len = data.length;
			int length;
			while(align < len){
				length = mDataInputStream.read(data, align, len-align);
				if(length < 0){
					align = -1;
					break;
				}
				align += length;
			}
		}catch (IOException e) {} 
		catch(NullPointerException e){}
		return align;
	}

	// Package size is a big-endian 16-bit value at header bytes 8 and 9
	private int onGetPackageSize(byte[] temp){
		// For example, bytes 0x01 and 0x2C give 256 + 44 = 300.
		return ((temp[8] & 0xff) << 8)
				| (temp[9] & 0xff);
	}

	/**
	 * The native call writes into the buffer and reports the length separately. A length above 10
	 * KB yields null rather than a truncated copy.
	 */
	private byte[] createPayIdReqPacket(){
		byte[] data = null;
		final int size = 1024*10;
		byte[] buff = new byte[size];
		if(mApp.getAioClientAPI().onRechargeCreatePayIdReqPacket(buff)){
			int len = mApp.getAioClientAPI().onRechargeGetBufferLen();
			if(len<=size){
				data = new byte[len];
				System.arraycopy(buff, 0, data, 0, len);
			}
		}
		return data;
	}

	/**
	 * Both values are set in the native session before the request is built. The method returns
	 * null if onInitLib did not succeed.
	 */
	protected byte[] onRechargeSetPayId(int chargeamount, String productNumber){
		byte[] bs = null;
		if(isInitLib){
			mApp.getAioClientAPI().onRechargeSetProductSerialNumber(productNumber);
			mApp.getAioClientAPI().onRechargeSetChargeAmount(chargeamount);
			bs = createPayIdReqPacket();
		}
		return bs;
	}

	protected String onRechargeGetPayId(byte[] data){
		boolean isPacket = mApp.getAioClientAPI().onRechargeAnalyzePayIdRspPacket(data, data.length);
		return isPacket? mApp.getAioClientAPI().onRechargeGetPayId(): null;
	}

	protected void onGetAlixPay(RechargeInfo mInfo){
		String alixMip = mApp.getAioClientAPI().onRechargeGetAlipayMerchantIP();
		int alixMport = mApp.getAioClientAPI().onRechargeGetAlipayMerchantPort();
		String alixNip = mApp.getAioClientAPI().onRechargeGetAlipayNotifyIP();
		int alixNport = mApp.getAioClientAPI().onRechargeGetAlipayNotifyPort();
		if(!TextUtils.isEmpty(alixMip)&&!TextUtils.isEmpty(alixNip)){
			if(alixMport>=1024&&alixNport>=1024){
				mInfo.getAlixPay().setAlixMip(alixMip);
				mInfo.getAlixPay().setAlixMport(alixMport);
				mInfo.getAlixPay().setAlixNip(alixNip);
				mInfo.getAlixPay().setAlixNport(alixNport);
				mInfo.addPayList(200);
			}
		}
	}

	protected void onGetCupPay(RechargeInfo mInfo){
		String cup_url = mApp.getAioClientAPI().onRechargeGetNewCUPMerchantUrl();
		if(!TextUtils.isEmpty(cup_url)){
			mInfo.getCupPay().setCup_url(cup_url);
			mInfo.addPayList(500);
		}
	}

	protected void onGetGameCardPay(RechargeInfo mInfo){
		String ygpMip = mApp.getAioClientAPI().onRechargeGetYeePayGameCardMerchantHost();
		int ygpMport = mApp.getAioClientAPI().onRechargeGetYeePayGameCardMerchantPort();
		if(!TextUtils.isEmpty(ygpMip)){
			if(ygpMport>=1024){
				mInfo.getGameCardPay().setYgpMip(ygpMip);
				mInfo.getGameCardPay().setYgpMport(ygpMport);
				mInfo.addPayList(301);
			}
		}
	}

	protected void onGetYcardPay(RechargeInfo mInfo){
		String ycpMip = mApp.getAioClientAPI().onRechargeGetYeePayMerchantIP();
		int ycpMport = mApp.getAioClientAPI().onRechargeGetYeePayMerchantPort();
		if(!TextUtils.isEmpty(ycpMip)){
			if(ycpMport>=1024){
				mInfo.getYcardPay().setYcpMip(ycpMip);
				mInfo.getYcardPay().setYcpMport(ycpMport);
				mInfo.addPayList(302);
			}
		}
	}

	protected void onGetWeixinPay(RechargeInfo mInfo, int money){
		String payUrl = mApp.getAioClientAPI().onRechargeGetWeixinPayUrl();
		// Registers code 303 only for a URL that is non-blank after trimming. The money stored is
		// the chargeamount that GetPayIdThread passes in.
		if(payUrl!=null&&payUrl.trim().length()>0){
			mInfo.getWeixinPayItem().setPayUrl(payUrl);
			mInfo.getWeixinPayItem().setMoney(money);
			mInfo.addPayList(303);
		}
	}

	/**
	 * Returns an unsigned order string of quoted key="value" pairs joined by &. Arguments are
	 * concatenated as given, so a null argument becomes the text null.
	 */
	protected String getAlixPaySign(String orderId, String price, String productName, String productDesc, String serverUrl){
		String orderInfo = null;
		orderInfo = "partner=" + "\"" + "ALIPAY_PARTNER_ID" + "\"";

		// 卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + "ALIPAY_PARTNER_ID" + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + productName + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + productDesc + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + serverUrl + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		return orderInfo;
	}

	/**
	 * Sets the signing channel and the string to sign, then builds the request. The && chain stops
	 * at the first native call that fails, which leaves null.
	 */
	protected byte[] onCreateSignDataReqPacket(int sign_iType, String jnstr){
		byte[] data = null;
		if(isInitLib){
			final int size = 1024*10;
			byte[] buff = new byte[size];
			if(mApp.getAioClientAPI().onRechargeSetChannel(sign_iType)&&
					mApp.getAioClientAPI().onRechargeSetNeedSignString(jnstr)&&
					mApp.getAioClientAPI().onRechargeCreateSignDataReqPacket(buff)){
				int len = mApp.getAioClientAPI().onRechargeGetBufferLen();
				if(len<=size){
					data = new byte[len];
					System.arraycopy(buff, 0, data, 0, len);
				}
			}
		}
		return data;
	}

	protected String onRechargeGetSigned(byte[] data){
		if(isInitLib){
			AIOClientAPI mAioClientAPI = mApp.getAioClientAPI();
			boolean isPacket = mAioClientAPI.onRechargeAnalyzeSignRspPacket(data, data.length);
			if(isPacket){
				return mAioClientAPI.onRechargeGetSignedString();
			}
		}
		return null;
	}

	protected byte[] onGetAlixPayRecharge(){
		if(isInitLib){
			final int size = 1024*10;
			byte[] buff = new byte[size];
			if(mApp.getAioClientAPI().onRechargeCreateAlipayRechargeResultReqPacket(buff)){
				int len = mApp.getAioClientAPI().onRechargeGetBufferLen();
				if(len<=size){
					byte[] bs = new byte[len];
					System.arraycopy(buff, 0, bs, 0, len);
					return bs;
				}
			}
		}
		return null;
	}

	/**
	 * Splits the result on ; and succeeds only when the resultStatus value equals 9000. For
	 * example, resultStatus={9000};memo={} gives 9000. With no resultStatus field, the empty
	 * default fails. pay_result must be non-null.
	 */
	protected boolean onRevAlixPayRecharge(String pay_result){
		String[] resultParams = pay_result.split(";");
		String resultStatus = "";
		for(String resultParam:resultParams){
			if(resultParam.startsWith("resultStatus")){
				resultStatus = gatValue(resultParam, "resultStatus");
			}
		}
		return TextUtils.equals(resultStatus, "9000");
	}

	// Extracts the value from a "key={value}" fragment
	private String gatValue(String content, String key) { 
		String prefix = key + "={"; 
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}")); 
	} 

	protected boolean onRevAlixPayRecharge(byte[] data){
		if(isInitLib){
			boolean isPacket = mApp.getAioClientAPI().onRechargeAnalyzeAlipayRspPacket(data, data.length);
			if(isPacket){
				// A reply of packet type 101 returns false without reading the result, the same as
				// a rejected packet.
				if(mApp.getAioClientAPI().onRechargeGetAlipayRespondPacketType()!=101){
					return mApp.getAioClientAPI().onRechargeGetAlipayRechargeResult();
				}
			}
		}
		return false;
	}

	/**
	 * Returns null only if building the object throws. A null order_number or order_description is
	 * left out, because JSONObject.put removes the key for a null value.
	 */
	protected String getCupPayJson(int request_code, String order_number, int order_amount, String order_description){
		String s = null;
		try{
			JSONObject person = new JSONObject();  
			person.put("request_code",request_code);  
			person.put("order_number", order_number);
			person.put("order_amount", order_amount);
			person.put("order_description", order_description);
			s = person.toString();
		}catch(Exception e){}
		return s;
	}

	/**
	 * Accepts only a reply with response_code 200 and recharge_status 0. A missing key, a
	 * non-object value or a parse error is printed and gives null.
	 */
	protected String onRevCupPayTransNumber(String json){
		try{
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			int response_code = person.getInt("response_code");
			int recharge_status = person.getInt("recharge_status");
			if(response_code==200&&recharge_status==0){
				return person.getString("trans_number");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns recharge_status only when response_code is 201; CupPayRechargeThread polls again on
	 * 1 and reports success on 0. Any other reply, including a parse error, gives -1, which ends
	 * the polling as a failure.
	 */
	protected int onRevCupPayRecharge(String json){
		try{
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			int response_code = person.getInt("response_code");
			if(response_code==201){
				return person.getInt("recharge_status");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * All three card slots are passed to the native library whatever card_size is, so each of
	 * mItem_1 to mItem_3 must be non-null. The request is built only if the card info is accepted.
	 */
	protected byte[] onGetYcardPayRecharge(YcardInfo mInfo){
		if(isInitLib){
			final int size = 1024*10;
			byte[] buff = new byte[size];
			boolean isCardInfo = mApp.getAioClientAPI().onRechargeSetCardInfo(
					mInfo.getCard_size(), 
					mInfo.getmItem_1().getNumber(), 
					mInfo.getmItem_1().getPasswd(), 
					mInfo.getmItem_1().getTotal_cash(), 
					mInfo.getmItem_1().getCard_type(), 
					mInfo.getmItem_2().getNumber(), 
					mInfo.getmItem_2().getPasswd(), 
					mInfo.getmItem_2().getTotal_cash(), 
					mInfo.getmItem_2().getCard_type(), 
					mInfo.getmItem_3().getNumber(), 
					mInfo.getmItem_3().getPasswd(), 
					mInfo.getmItem_3().getTotal_cash(), 
					mInfo.getmItem_3().getCard_type());
			if(isCardInfo&&
					mApp.getAioClientAPI().onRechargeCreateGetYCPRechargeResultReqPacket(buff)){
				int len = mApp.getAioClientAPI().onRechargeGetBufferLen();
				if(len<=size){
					byte[] bs = new byte[len];
					System.arraycopy(buff, 0, bs, 0, len);
					return bs;
				}
			}
		}
		return null;
	}

	protected boolean onRevYcardPayRecharge(byte[] data){
		if(isInitLib){
			boolean isPacket = mApp.getAioClientAPI().onRechargeAnalyzeYCPRspPacket(data, data.length);
			if(isPacket){
				return mApp.getAioClientAPI().onRechargeGetYCPRechargeResult();
			}
		}
		return false;
	}
}
