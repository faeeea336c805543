/*
 * Exposes a native push, app-center and recharge library to Java through JNI. A static initializer
 * loads two shared libraries. Each instance calls globalInit when constructed and globalDeinit
 * when finalized. Every public on* method takes the class-wide _writeLock and passes its arguments
 * unchanged to the private native method with the same name, minus the "on" prefix and with a
 * lowercase first letter. Received packets go in as an array plus an explicit length, Create
 * methods receive only a destination byte[], and parsed values come back through getters or
 * through int[] and byte[] arguments. The Java side keeps no protocol state of its own, so any
 * ordering between calls is left to the native library.
 */
package com.welsalor.aiojni;

/**
 * The natives are instance methods, but nothing from the Java object is passed to them beyond the
 * implicit this reference JNI always supplies. The lock is static, so all instances share it.
 */
public class AIOClientAPI {

	/**
	 * A zero-length array used only as a monitor. Because it is static, it serializes wrapper
	 * calls from every instance and every thread, so at most one native call made through an on*
	 * method runs at a time across the push, app-center and recharge groups together. Getters take
	 * this same lock as the packet builders do.
	 */
	private static final byte[] _writeLock = new byte[0]; 
	
	static {
		// Runs once, when the class is initialized and before any native method can be called. The
		// C++ runtime library is loaded first so it is already in the process when the library
		// after it is loaded. If either call fails, an UnsatisfiedLinkError is thrown and class
		// initialization fails, and every later use of the class reports NoClassDefFoundError.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("aioclientapi_d");
	}
	/**
	 * Each new instance calls globalInit, so creating three instances makes three calls. This call
	 * is made outside _writeLock.
	 */
	public AIOClientAPI(){
		globalInit();
	}
	/**
	 * Pairs the constructor's globalInit with one globalDeinit. The garbage collector's finalizer
	 * runs it at an unspecified time after the instance becomes unreachable, or never if the JVM
	 * exits first. globalDeinit runs before super.finalize().
	 */
	@Override
	protected void finalize() throws Throwable {  
		globalDeinit();
		super.finalize();  
	}
	
	/********************************PUSH AIO************************************/
	//DeviceId 盒子ID（设备ID）, DevicePasswd	盒子密码	长度,NULL 结束符号,
	//AppId	设备应用类型（见 AppId.h 文件）
	//AppSubId	设备应用类型見 AppId.h 的 AppSubId
	public boolean onPushInitLib(
			int DeviceId,
			String DevicePasswd,
			double Latitude,
			double Longitude,
			int AppId,
			int AppSubId) {
		// Forwards the device id, password, coordinates and application type codes to the native
		// push library and returns its success flag. The password String is handed to JNI as it
		// is, so any conversion to bytes happens on the native side.
		synchronized(_writeLock) {
			return pushInitLib(DeviceId,DevicePasswd,Latitude,Longitude,AppId,AppSubId);
		}
	}
	/**
	 * The Java side does not record whether onPushInitLib succeeded, so this call reaches native
	 * code even if init returned false or never ran.
	 */
	public void onPushDeinitLib() {
		synchronized(_writeLock) {
			pushDeinitLib();
		}
	}
	/**
	 * Returns an int straight from the native push library. Nothing here uses it to size arrays,
	 * so callers that allocate the arrays for the Create methods choose those sizes themselves.
	 */
	public int onPushGetBufferLen() {
		synchronized(_writeLock) {
			return pushGetBufferLen();
		}
	}
	/**
	 * Returns the native success flag. Whatever is cleared is cleared natively, since this class
	 * holds no push state to reset.
	 */
	public boolean onPushReset() {
		synchronized(_writeLock) {
			return pushReset();
		}
	}
	/**
	 * Each Analyze method takes the received bytes and a separate length. PacketRecvLen is not
	 * checked against PacketRecv.length, so a caller reading into a reusable buffer passes the
	 * count actually received: for example, 40 for 40 bytes read into a 1024-byte array. A false
	 * return is the only failure signal, and no null check happens in Java.
	 */
	public boolean onPushAnalyzeBAHandshakePkt(byte[] PacketRecv,int PacketRecvLen) {
		synchronized(_writeLock) {
			return pushAnalyzeBAHandshakePkt(PacketRecv,PacketRecvLen);
		}
	}
	/**
	 * Each Create method receives only the destination array, with no offset or length. Any bytes
	 * placed in PacketData are placed by native code, and this call's boolean result does not
	 * report how many there were.
	 */
	public boolean onPushCreateBAHandshakePkt(byte[] PacketData) {
		synchronized(_writeLock) {
			return pushCreateBAHandshakePkt(PacketData);
		}
	}
	public boolean onPushAnalyzeBAQuestionPkt(byte[] PacketRecv,int PacketRecvLen) {
		synchronized(_writeLock) {
			return pushAnalyzeBAQuestionPkt(PacketRecv,PacketRecvLen);
		}
	}
	public boolean onPushCreateBAQuestionAnswerPkt(byte[] PacketData) {
		synchronized(_writeLock) {
			return pushCreateBAQuestionAnswerPkt(PacketData);
		}
	}
	public boolean onPushAnalyzeBAAuthorizedPkt(byte[] PacketRecv,int PacketRecvLen) {
		synchronized(_writeLock) {
			return pushAnalyzeBAAuthorizedPkt(PacketRecv, PacketRecvLen);
		}
	}	
	/**
	 * The request and the response analysis are separate wrapper calls, each taking the lock on
	 * its own. Another thread's wrapper call can therefore run between onPushCreateBAIPPortReqPkt
	 * and onPushAnalyzeBAIPPortReqRspPkt.
	 */
	public boolean onPushCreateBAIPPortReqPkt(byte[] PacketData) {
		synchronized(_writeLock) {
			return pushCreateBAIPPortReqPkt(PacketData);
		}
	}
	public boolean onPushAnalyzeBAIPPortReqRspPkt(byte[] PacketRecv,int PacketRecvLen) {
		synchronized(_writeLock) {
			return pushAnalyzeBAIPPortReqRspPkt(PacketRecv,PacketRecvLen);
		}
	}
	/**
	 * Takes no argument, so the address it returns comes from native state left by earlier calls.
	 * Whatever the native method returns, including null, is passed through unchanged.
	 */
	public String onPushGetPushServerIP() {
		synchronized(_writeLock) {
			return pushGetPushServerIP();
		}
	}
	public int onPushGetPushServerPort() {
		synchronized(_writeLock) {
			return pushGetPushServerPort();
		}
	}
	public boolean onPushAnalyzePAHandshakePkt(byte[] PacketRecv,int PacketRecvLen) {
		synchronized(_writeLock) {
			return pushAnalyzePAHandshakePkt(PacketRecv, PacketRecvLen);
		}
	}
	public boolean onPushCreatePAHandshakePkt(byte[] PacketData) {
		synchronized(_writeLock) {
			return pushCreatePAHandshakePkt(PacketData);
		}
	}
	public boolean onPushAnalyzePAQuestionPkt(byte[] PacketRecv,int PacketRecvLen) {
		synchronized(_writeLock) {
			return pushAnalyzePAQuestionPkt(PacketRecv, PacketRecvLen);
		}
	}
	/**
	 * lastlogin is the only extra input among the push Create methods, and it is forwarded
	 * unchanged as an int.
	 */
	public boolean onPushCreatePAQuestionAnswerPkt(byte[] PacketData,int lastlogin) {
		synchronized(_writeLock) {
			return pushCreatePAQuestionAnswerPkt(PacketData,lastlogin);
		}
	}
	public boolean onPushAnalyzePAAuthorizedPkt(byte[] PacketRecv,int PacketRecvLen) {
		synchronized(_writeLock) {
			return pushAnalyzePAAuthorizedPkt(PacketRecv, PacketRecvLen);
		}
	}
	public boolean onPushCreatePAHeartBeatPkt(byte[] PacketData) {
		synchronized(_writeLock) {
			return pushCreatePAHeartBeatPkt(PacketData);
		}
	}
	/**
	 * onPushGetPacketType, just below, takes no packet argument. The type it reports therefore
	 * comes from native state rather than from anything passed in that call.
	 */
	public boolean onPushAnalyzePAPkt(byte[] PacketRecv,int PacketRecvLen) {
		synchronized(_writeLock) {
			return pushAnalyzePAPkt(PacketRecv,  PacketRecvLen);
		}
	}
	/**
	 * The int is passed through without being mapped to any Java constant. Callers compare it
	 * against values defined outside this class.
	 */
	public int onPushGetPacketType() {
		synchronized(_writeLock) {
			return pushGetPacketType();
		}
	}
	/**
	 * TextData is handed to native code with no length. The array's size is whatever the caller
	 * allocated, and this class states no minimum.
	 */
	public boolean onPushGetTextMessage(byte[] TextData) {
		synchronized(_writeLock) {
			return pushGetTextMessage(TextData);
		}
	}
    public String onPushGetFileName() {
    	synchronized(_writeLock) {
    		return pushGetFileName();
    	}
    }
    /**
     * The size comes back as an int, so this wrapper cannot express sizes above Integer.MAX_VALUE.
     */
    public int onPushGetFileSize() {
    	synchronized(_writeLock) {
    		return pushGetFileSize();
    	}
    }
    public int onPushGetFileType() {
    	synchronized(_writeLock) {
    		return pushGetFileType();
    	}
    }
    /**
     * Only the destination array is passed. Allocating it to fit the size reported by
     * onPushGetFileSize is left to the caller.
     */
    public boolean onPushGetFileContent(byte[] FileContentData) {
    	synchronized(_writeLock) {
    		return pushGetFileContent(FileContentData);
    	}
    }
    /**
     * Builds an acknowledgement into PacketData. This call takes no message argument, so anything
     * it refers to comes from native state.
     */
    public boolean onPushCreateTextMessageAck(byte[] PacketData) {
    	synchronized(_writeLock) {
    		return pushCreateTextMessageAck(PacketData);
    	}
    }
    public boolean onPushCreateFileAck(byte[] PacketData) {
    	synchronized(_writeLock) {
    		return pushCreateFileAck(PacketData);    		
    	}
    }
    
    
    /********************************APPCENTER************************************/
    public boolean onAppcenterInitLib(int DeviceId,int AppId,int Language) {
    	// Starts the app-center group. It takes its own DeviceId rather than reusing the one given
    	// to onPushInitLib, while sharing the single lock with every other group.
    	synchronized(_writeLock) {
    		return appcenterInitLib(DeviceId,AppId,Language);
    	}
    }
    public void onAppcenterDeinitLib(){
    	synchronized(_writeLock) {
    		appcenterDeinitLib();
    	}
    }
    /**
     * Has the same shape as onPushGetBufferLen but reads from the app-center native functions.
     */
    public int onAppcenterGetBufferLen() {
    	synchronized(_writeLock) {
    		return appcenterGetBufferLen();
    	}
    }
    /**
     * The app-center handshake, question, answer and authorization steps use the same Analyze and
     * Create calling conventions as the push group above.
     */
    public boolean onAppcenterAnalyzeHandshakePkt(byte[] PacketRecv,int PacketRecvLen) {
    	synchronized(_writeLock) {
    		return appcenterAnalyzeHandshakePkt(PacketRecv,PacketRecvLen);
    	}
    }
    public boolean onAppcenterCreateHandshakePkt(byte[] PacketData) {
    	synchronized(_writeLock) {
    		return appcenterCreateHandshakePkt(PacketData);
    	}
    }
    public boolean onAppcenterAnalyzeQuestionPkt(byte[] PacketRecv,int PacketRecvLen) {
    	synchronized(_writeLock) {
    		return appcenterAnalyzeQuestionPkt(PacketRecv,PacketRecvLen);
    	}
    }
    public boolean onAppcenterCreateQuestionAnswerPkt(byte[] PacketData) {
    	synchronized(_writeLock) {
    		return appcenterCreateQuestionAnswerPkt(PacketData);
    	}
    }
    public boolean onAppcenterAnalyzeAuthorizedPkt(byte[] PacketRecv,int PacketRecvLen) {
    	synchronized(_writeLock) {
    		return appcenterAnalyzeAuthorizedPkt(PacketRecv,PacketRecvLen);
    	}
    }
    /**
     * AppCategory is forwarded as a raw int, with no range check in Java.
     */
    public boolean onAppcenterCreateReqAppCenterUpdateTime(int AppCategory,byte[] PacketData) {
    	synchronized(_writeLock) {
    		return appcenterCreateReqAppCenterUpdateTime(AppCategory,PacketData);
    	}
    }
    public boolean onAppcenterAnalyzeAppCenterUpdateTime(byte[] PacketRecv,int PacketRecvLen) {
    	synchronized(_writeLock) {
    		return appcenterAnalyzeAppCenterUpdateTime(PacketRecv,PacketRecvLen);
    	}
    }
    public boolean onAppcenterCreateReqAppInfo(int AppCategory,byte[] PacketData) {
    	synchronized(_writeLock) {
    		return appcenterCreateReqAppInfo(AppCategory,PacketData);
    	}
    }
    public boolean onAppcenterAnalyzeAppInfo(byte[] PacketRecv,int PacketRecvLen) {
    	synchronized(_writeLock) {
    		return appcenterAnalyzeAppInfo(PacketRecv,PacketRecvLen);
    	}
    }
    /**
     * Unlike the other Create methods, this one also takes PacketDataLen, which is passed
     * unchanged and not compared to PacketData.length.
     */
    public boolean onAppcenterCreateReportDownloadSuccess(byte[] PacketData,int PacketDataLen) {
    	synchronized(_writeLock) {
    		return appcenterCreateReportDownloadSuccess(PacketData,PacketDataLen);
    	}
    }
    public boolean onAppcenterAnalyzeReportDownloadSuccessAck(byte[] PacketRecv,int PacketRecvLen) {
    	synchronized(_writeLock) {
    		return appcenterAnalyzeReportDownloadSuccessAck(PacketRecv,PacketRecvLen);
    	}
    }
    /**
     * Together with onAppcenterGetFileServerPort, this takes two separate lock acquisitions, so
     * the host and port are not read together atomically.
     */
    public String onAppcenterGetFileServerIP() {
    	synchronized(_writeLock) {
    		return appcenterGetFileServerIP();
    	}
    }
    public int onAppcenterGetFileServerPort() {
    	synchronized(_writeLock) {
    		return appcenterGetFileServerPort();
    	}
    }
    /**
     * Java cannot return extra values through an int parameter. Any number these getters produce
     * besides the boolean can only come back through the elements of the int[] array. Neither a
     * null array nor an empty array is rejected in Java.
     */
    public boolean onAppcenterGetAppCenterUpdateTime(int[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppCenterUpdateTime(keyArrary);
    	}
    }
    public boolean onAppcenterGetAppTotalApp(int[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppTotalApp(keyArrary);
    	}
    }
    public boolean onAppcenterGetAppReceivedApp(int[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppReceivedApp(keyArrary);
    	}
    }
    /**
     * index is forwarded unchecked. Handling of negative values or values past the end of the list
     * is decided natively.
     */
    public boolean onAppcenterGetAppId(int index,int[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppId(index,keyArrary);
    	}
    }
    /**
     * The category is read into a byte[], while the numeric fields around it use int[].
     */
    public boolean onAppcenterGetAppCategory(int index,byte[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppCategory(index,keyArrary);
    	}
    }
    public boolean onAppcenterGetAppUpdateTime(int index,int[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppUpdateTime(index,keyArrary);
    	}
    }
    public boolean onAppcenterGetAppSize(int index,int[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppSize(index,keyArrary);
    	}
    }
    public boolean onAppcenterGetAppDisplaySequence(int index,int[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppDisplaySequence(index,keyArrary);
    	}
    }
    public boolean onAppcenterGetAppApkVerNum(int index,int[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppApkVerNum(index,keyArrary);
    	}
    }
    public boolean onAppcenterGetAppLanguage(int index,int[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppLanguage(index,keyArrary);
    	}
    }
    /**
     * Text fields come back as bytes rather than as a String. Decoding them, and finding where the
     * text ends inside the array, is left to the caller.
     */
    public boolean onAppcenterGetAppVersionStr(int index,byte[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppVersionStr(index,keyArrary);
    	}
    }
    public boolean onAppcenterGetAppName(int index,byte[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppName(index,keyArrary);
    	}
    }
    public boolean onAppcenterGetAppURL(int index,byte[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppURL(index,keyArrary);
    	}
    }
    public boolean onAppcenterGetAppPicName(int index,byte[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppPicName(index,keyArrary);
    	}
    }
    public boolean onAppcenterGetAppDesc(int index,byte[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetAppDesc(index,keyArrary);
    	}
    }
    public boolean onAppcenterGetApkName(int index,byte[] keyArrary) {
    	synchronized(_writeLock) {
    		return appcenterGetApkName(index,keyArrary);
    	}
    }
    
    /********************************YEEPAY********************************/    
    public boolean onRechargeInitLib(int userId,int version,int Lang,int vendorId,int branch) {
    	// Starts the recharge group with its own user, version, language, vendor and branch
    	// values, all forwarded unchanged.
    	synchronized(_writeLock) {
    		return rechargeInitLib(userId,version,Lang,vendorId,branch);
    	}
    }
	/**
	 * The void setters here and below return no status, so a value the native side rejects cannot
	 * be detected from Java.
	 */
	public void onRechargeDeinitLib() {
		synchronized(_writeLock) {
			rechargeDeinitLib();
		}
	}
	public void onRechargeSetLanguage(int lan) {
		synchronized(_writeLock) {
			rechargeSetLanguage(lan);
		}
	}
	/**
	 * RechargeVal is passed as a plain int. Its unit and range are defined by the native library,
	 * not checked here.
	 */
	public void onRechargeSetChargeAmount(int RechargeVal) {
		synchronized(_writeLock) {
			rechargeSetChargeAmount(RechargeVal);
		}
	}
    /**
     * psn is handed to JNI as a String. A null is not rejected in Java.
     */
    public boolean onRechargeSetProductSerialNumber(String psn) {
		synchronized(_writeLock) {
			return rechargeSetProductSerialNumber(psn);
		}
    }
    public int onRechargeGetBufferLen() {
    	synchronized(_writeLock) {
    		return rechargeGetBufferLen();
    	}
    }
    public boolean onRechargeCreatePayIdReqPacket(byte[] PacketData) {
    	synchronized(_writeLock) {
    		return rechargeCreatePayIdReqPacket(PacketData);
    	}
    }
    /**
     * A successful analysis is what onRechargeGetPayId reads back afterwards. The two calls are
     * separate lock acquisitions.
     */
    public boolean onRechargeAnalyzePayIdRspPacket(byte[] PacketRecv,int PacketRecvLen) {
    	synchronized(_writeLock) {
    		return rechargeAnalyzePayIdRspPacket(PacketRecv,PacketRecvLen);
    	}
    }
    public String onRechargeGetPayId() {
    	synchronized(_writeLock) {
    		return rechargeGetPayId();
    	}
    }
    /**
     * Each endpoint is split into a String host getter and an int port getter, one native call
     * each. Reading a host and its port takes two lock acquisitions.
     */
    public String onRechargeGetCUPMerchantIP() {
    	synchronized(_writeLock) {
    		return rechargeGetCUPMerchantIP();
    	}
    }
	public int onRechargeGetCUPMerchantPort() {
    	synchronized(_writeLock) {
    		return rechargeGetCUPMerchantPort();
    	}
	}
	public String onRechargeGetCUPNotifyIP() {
    	synchronized(_writeLock) {
    		return rechargeGetCUPNotifyIP();
    	}
	}
	public int onRechargeGetCUPNotifyPort() {
    	synchronized(_writeLock) {
    		return rechargeGetCUPNotifyPort();
    	}
	}
	public String onRechargeGetAlipayMerchantIP() {
    	synchronized(_writeLock) {
    		return rechargeGetAlipayMerchantIP();
    	}
	}
	public int onRechargeGetAlipayMerchantPort() {
    	synchronized(_writeLock) {
    		return rechargeGetAlipayMerchantPort();
    	}
	}
	public String onRechargeGetAlipayNotifyIP() {
    	synchronized(_writeLock) {
    		return rechargeGetAlipayNotifyIP();
    	}
	}
	public int onRechargeGetAlipayNotifyPort() {
    	synchronized(_writeLock) {
    		return rechargeGetAlipayNotifyPort();
    	}
	}
	public String onRechargeGetYeePayMerchantIP() {
    	synchronized(_writeLock) {
    		return rechargeGetYeePayMerchantIP();
    	}
	}
	public int onRechargeGetYeePayMerchantPort() {
    	synchronized(_writeLock) {
    		return rechargeGetYeePayMerchantPort();
    	}
	}
	public String onRechargeGetYeePayGameCardMerchantHost() {
    	synchronized(_writeLock) {
    		return rechargeGetYeePayGameCardMerchantHost();
    	}
	}
	public int onRechargeGetYeePayGameCardMerchantPort() {
    	synchronized(_writeLock) {
    		return rechargeGetYeePayGameCardMerchantPort();
    	}
	}
    /**
     * pm is forwarded unchanged as an int. The set of valid channel codes is not defined in this
     * class.
     */
    public boolean onRechargeSetChannel(int pm) {
    	synchronized(_writeLock) {
    		return rechargeSetChannel(pm);
    	}
    }
    /**
     * Sets the text to be signed. The request built by onRechargeCreateSignDataReqPacket takes no
     * text argument, so it can only draw on native state such as this.
     */
    public boolean onRechargeSetNeedSignString(String s) {
    	synchronized(_writeLock) {
    		return rechargeSetNeedSignString(s);
    	}
    }
    public boolean onRechargeCreateSignDataReqPacket(byte[] PacketData) {
    	synchronized(_writeLock) {
    		return rechargeCreateSignDataReqPacket(PacketData);    		
    	}
    }
    public boolean onRechargeAnalyzeSignRspPacket(byte[] PacketRecv,int PacketRecvLen) {
    	synchronized(_writeLock) {
    		return rechargeAnalyzeSignRspPacket(PacketRecv,PacketRecvLen);
    	}
    }
	/**
	 * Returns the result held natively after onRechargeAnalyzeSignRspPacket, passed through
	 * unchanged, including null.
	 */
	public String onRechargeGetSignedString() {
		synchronized(_writeLock) {
			return rechargeGetSignedString();
		}
	}
    public boolean onRechargeCreateCUPRechargeResultReqPacket(byte[] PacketData) {
    	synchronized(_writeLock) {
    		return rechargeCreateCUPRechargeResultReqPacket(PacketData);
    	}
    }
    public boolean onRechargeAnalyzeCUPRspPacket(byte[] PacketRecv,int PacketRecvLen) {
    	synchronized(_writeLock) {
    		return rechargeAnalyzeCUPRspPacket(PacketRecv, PacketRecvLen);
    	}
    }
    /**
     * The response type is read by a call separate from onRechargeAnalyzeCUPRspPacket and passed
     * through as a raw int. The Alipay and YEP getters below follow the same pattern.
     */
    public int onRechargeGetCUPRespondPacketType() {
    	synchronized(_writeLock) {
    		return rechargeGetCUPRespondPacketType();
    	}
    }
    public boolean onRechargeGetCUPRechargeResult() {
    	synchronized(_writeLock) {
    		return rechargeGetCUPRechargeResult();
    	}
    }
    public boolean onRechargeCreateAlipayRechargeResultReqPacket(byte[] PacketData) {
    	synchronized(_writeLock) {
    		return rechargeCreateAlipayRechargeResultReqPacket(PacketData);
    	}
    }
    public boolean onRechargeAnalyzeAlipayRspPacket(byte[] PacketRecv,int PacketRecvLen) {
    	synchronized(_writeLock) {
    		return rechargeAnalyzeAlipayRspPacket(PacketRecv, PacketRecvLen);
    	}
    }
    public int onRechargeGetAlipayRespondPacketType() {
    	synchronized(_writeLock) {
    		return rechargeGetAlipayRespondPacketType();
    	}
    }
    public boolean onRechargeGetAlipayRechargeResult() {
    	synchronized(_writeLock) {
    		return rechargeGetAlipayRechargeResult();
    	}
    }
    public boolean onRechargeCreateGetYEPRechargeResultReqPacket(byte[] PacketData) {
    	synchronized(_writeLock) {
    		return rechargeCreateGetYEPRechargeResultReqPacket(PacketData);
    	}
    }
    public boolean onRechargeAnalyzeYEPRspPacket(byte[] PacketRecv,int PacketRecvLen) {
    	synchronized(_writeLock) {
    		return rechargeAnalyzeYEPRspPacket(PacketRecv, PacketRecvLen);
    	}
    }
    public int onRechargeGetYEPRespondPacketType() {
    	synchronized(_writeLock) {
    		return rechargeGetYEPRespondPacketType();
    	}
    }
    public boolean onRechargeGetYEPRechargeResult() {
    	synchronized(_writeLock) {
    		return rechargeGetYEPRechargeResult();
    	}
    }
    /**
     * The single byte[] argument is handed to native code without a length, like the other Create
     * methods.
     */
    public boolean onRechargeCreateGetYCPRechargeResultReqPacket(byte[] yee_charge_pay_record) {
    	synchronized(_writeLock) {
    		return rechargeCreateGetYCPRechargeResultReqPacket(yee_charge_pay_record);
    	}
    }
    public boolean onRechargeAnalyzeYCPRspPacket(byte[] PacketRecv,int PacketRecvLen) {
    	synchronized(_writeLock) {
    		return rechargeAnalyzeYCPRspPacket(PacketRecv, PacketRecvLen);
    	}
    }
    /**
     * Unlike the CUP, Alipay and YEP groups, this group has no separate response-type getter.
     */
    public boolean onRechargeGetYCPRechargeResult() {
    	synchronized(_writeLock) {
    		return rechargeGetYCPRechargeResult();
    	}
    }
    public boolean onRechargeSetCardInfo(
    		int nCardNumber,
    		String aCardSerialNumber0,
    		String aCardPassword0,
    		int nCardValue0,
    		String aCardType0,
    		String aCardSerialNumber1,
    		String aCardPassword1,
    		int nCardValue1,
    		String aCardType1,
    		String aCardSerialNumber2,
    		String aCardPassword2,
    		int nCardValue2,
    		String aCardType2) {
    	// Always forwards exactly three card slots, whatever nCardNumber says. Java does not
    	// compare nCardNumber with the slots filled, and any null String given for a slot reaches
    	// native code unchanged.
    	synchronized(_writeLock) {
    		return rechargeSetCardInfo(nCardNumber,aCardSerialNumber0,aCardPassword0,nCardValue0,aCardType0,aCardSerialNumber1,aCardPassword1,nCardValue1,aCardType1,aCardSerialNumber2,aCardPassword2,nCardValue2,aCardType2);
    	}
    }
	public String onRechargeGetNewCUPMerchantUrl() {
		synchronized(_writeLock) {
			return rechargeGetNewCUPMerchantUrl();
		}
	}
	/**
	 * Returns a URL String from native state, passed through as returned.
	 */
	public String onRechargeGetWeixinPayUrl() {
		synchronized(_writeLock) {
			return rechargeGetWeixinPayUrl();
		}
	}		
    
    
    /******************************PUSH AIO****************************************/
	private native void globalInit();
	/**
	 * globalInit and globalDeinit are the only natives called from outside the on* wrappers, from
	 * the constructor and from finalize.
	 */
	private native void globalDeinit();
	/**
	 * Each native is bound to a function in the libraries loaded above, either by its JNI name or
	 * by explicit registration. A missing function surfaces as an UnsatisfiedLinkError when its
	 * wrapper is first called.
	 */
	private native boolean pushInitLib(int DeviceId,String ConstPasswd,double Latitude,double Longitude,int AppId,int AppSubId);
	private native void pushDeinitLib();
	private native int pushGetBufferLen();
	private native boolean pushReset();
	private native boolean pushAnalyzeBAHandshakePkt(byte[] PacketRecv,int PacketRecvLen);
	private native boolean pushCreateBAHandshakePkt(byte[] PacketData);
	private native boolean pushAnalyzeBAQuestionPkt(byte[] PacketRecv,int PacketRecvLen);
	private native boolean pushCreateBAQuestionAnswerPkt(byte[] PacketData);
	private native boolean pushAnalyzeBAAuthorizedPkt(byte[] PacketRecv,int PacketRecvLen);	
	private native boolean pushCreateBAIPPortReqPkt(byte[] PacketData);
	private native boolean pushAnalyzeBAIPPortReqRspPkt(byte[] PacketRecv,int PacketRecvLen);
	private native String pushGetPushServerIP();
	private native int pushGetPushServerPort();	
	private native boolean pushAnalyzePAHandshakePkt(byte[] PacketRecv,int PacketRecvLen);
	private native boolean pushCreatePAHandshakePkt(byte[] PacketData);
	private native boolean pushAnalyzePAQuestionPkt(byte[] PacketRecv,int PacketRecvLen);
	/**
	 * Declares lastlogin as an int, matching the public wrapper, so no conversion happens between
	 * the two.
	 */
	private native boolean pushCreatePAQuestionAnswerPkt(byte [] PacketData,int lastlogin);
	private native boolean pushAnalyzePAAuthorizedPkt(byte[] PacketRecv,int PacketRecvLen);
	private native boolean pushCreatePAHeartBeatPkt(byte[] PacketData);
	private native boolean pushAnalyzePAPkt(byte[] PacketRecv,int PacketRecvLen);
	private native int pushGetPacketType();
	private native boolean pushGetTextMessage(byte[] TextData);
    private native String pushGetFileName();
    private native int pushGetFileSize();
    private native int pushGetFileType();
    private native boolean pushGetFileContent(byte[] FileContentData);
    private native boolean pushCreateTextMessageAck(byte[] PacketData);
    private native boolean pushCreateFileAck(byte[] PacketData);
	/******************************APPCENTER****************************************/
    private native boolean appcenterInitLib(int DeviceId,int AppId,int Language);
    /**
     * The app-center natives take no handle or session argument, so any per-session data is kept
     * inside the native library.
     */
    private native void appcenterDeinitLib();
    private native int appcenterGetBufferLen();
    private native boolean appcenterAnalyzeHandshakePkt(byte[] PacketRecv,int PacketRecvLen);
    private native boolean appcenterCreateHandshakePkt(byte[] PacketData);
    private native boolean appcenterAnalyzeQuestionPkt(byte[] PacketRecv,int PacketRecvLen);
    private native boolean appcenterCreateQuestionAnswerPkt(byte[] PacketData);
    private native boolean appcenterAnalyzeAuthorizedPkt(byte[] PacketRecv,int PacketRecvLen);
    private native boolean appcenterCreateReqAppCenterUpdateTime(int AppCategory,byte[] PacketData);
    private native boolean appcenterAnalyzeAppCenterUpdateTime(byte[] PacketRecv,int PacketRecvLen);
    private native boolean appcenterCreateReqAppInfo(int AppCategory,byte[] PacketData);
    private native boolean appcenterAnalyzeAppInfo(byte[] PacketRecv,int PacketRecvLen);
    private native boolean appcenterCreateReportDownloadSuccess(byte[] PacketData,int PacketDataLen);
    private native boolean appcenterAnalyzeReportDownloadSuccessAck(byte[] PacketRecv,int PacketRecvLen);
    private native String appcenterGetFileServerIP();
    private native int appcenterGetFileServerPort();
    private native boolean appcenterGetAppCenterUpdateTime(int[] keyArrary);
    private native boolean appcenterGetAppTotalApp(int[] keyArrary);
    private native boolean appcenterGetAppReceivedApp(int[] keyArrary);
    private native boolean appcenterGetAppId(int index,int[] keyArrary);
    private native boolean appcenterGetAppCategory(int index,byte[] keyArrary);
    private native boolean appcenterGetAppUpdateTime(int index,int[] keyArrary);
    private native boolean appcenterGetAppSize(int index,int[] keyArrary);
    private native boolean appcenterGetAppDisplaySequence(int index,int[] keyArrary);
    private native boolean appcenterGetAppApkVerNum(int index,int[] keyArrary);
    private native boolean appcenterGetAppLanguage(int index,int[] keyArrary);
    private native boolean appcenterGetAppVersionStr(int index,byte[] keyArrary);
    private native boolean appcenterGetAppName(int index,byte[] keyArrary);
    private native boolean appcenterGetAppURL(int index,byte[] keyArrary);
    private native boolean appcenterGetAppPicName(int index,byte[] keyArrary);
    private native boolean appcenterGetAppDesc(int index,byte[] keyArrary);
    private native boolean appcenterGetApkName(int index,byte[] keyArrary);
    
    /******************************YEEPAY****************************************/
    private native boolean rechargeInitLib(int userId,int version,int Lang,int vendorId,int branch);
	/**
	 * The recharge natives follow the same rule: no handle argument, and all state is kept
	 * natively between calls.
	 */
	private native void rechargeDeinitLib();
	private native void rechargeSetLanguage(int lan);
	private native void rechargeSetChargeAmount(int RechargeVal);
	private native boolean rechargeSetProductSerialNumber(String psn);
	private native int rechargeGetBufferLen();
	private native boolean rechargeCreatePayIdReqPacket(byte[] PacketData);
	private native boolean rechargeAnalyzePayIdRspPacket(byte[] PacketRecv,int PacketRecvLen);
	private native String rechargeGetPayId();
	private native String rechargeGetCUPMerchantIP();
	private native int rechargeGetCUPMerchantPort();
	private native String rechargeGetCUPNotifyIP();
	private native int rechargeGetCUPNotifyPort();
	private native String rechargeGetAlipayMerchantIP();
	private native int rechargeGetAlipayMerchantPort();
	private native String rechargeGetAlipayNotifyIP();
	private native int rechargeGetAlipayNotifyPort();
	private native String rechargeGetYeePayMerchantIP();
	private native int rechargeGetYeePayMerchantPort();
	private native String rechargeGetYeePayGameCardMerchantHost();
	private native int rechargeGetYeePayGameCardMerchantPort();
    private native boolean rechargeSetChannel(int pm);
	private native boolean rechargeSetNeedSignString(String s);
    private native boolean rechargeCreateSignDataReqPacket(byte[] PacketData);
    private native boolean rechargeAnalyzeSignRspPacket(byte[] PacketRecv,int PacketRecvLen);
    private native String rechargeGetSignedString();
	private native boolean rechargeCreateCUPRechargeResultReqPacket(byte[] PacketData);
	private native boolean rechargeAnalyzeCUPRspPacket(byte[] PacketRecv,int PacketRecvLen);
	private native int rechargeGetCUPRespondPacketType();
	private native boolean rechargeGetCUPRechargeResult();
	private native boolean rechargeCreateAlipayRechargeResultReqPacket(byte[] PacketData);
	private native boolean rechargeAnalyzeAlipayRspPacket(byte[] PacketRecv,int PacketRecvLen);
	private native int rechargeGetAlipayRespondPacketType();
	private native boolean rechargeGetAlipayRechargeResult();
	private native boolean rechargeCreateGetYEPRechargeResultReqPacket(byte[] PacketData);
	private native boolean rechargeAnalyzeYEPRspPacket(byte[] PacketRecv,int PacketRecvLen);
	private native int rechargeGetYEPRespondPacketType();
	private native boolean rechargeGetYEPRechargeResult();
	private native boolean rechargeCreateGetYCPRechargeResultReqPacket(byte[] yee_charge_pay_record);
	private native boolean rechargeAnalyzeYCPRspPacket(byte[] PacketRecv,int PacketRecvLen);
	private native boolean rechargeGetYCPRechargeResult();
    /**
     * Its parameter list must match onRechargeSetCardInfo's argument order exactly, since the
     * wrapper passes all thirteen values by position.
     */
    private native boolean rechargeSetCardInfo(
    		int nCardNumber,
    		String aCardSerialNumber0,
    		String aCardPassword0,
    		int nCardValue0,
    		String aCardType0,
    		String aCardSerialNumber1,
    		String aCardPassword1,
    		int nCardValue1,
    		String aCardType1,
    		String aCardSerialNumber2,
    		String aCardPassword2,
    		int nCardValue2,
    		String aCardType2);
    /**
     * Returns a String reference straight to the wrapper above, which passes it on unchanged.
     */
    private native String rechargeGetNewCUPMerchantUrl();
    private native String rechargeGetWeixinPayUrl();
}
