/*
 * Posts a UnionPay order string over HTTPS with client-certificate TLS and returns the response
 * body as text. A single lazily created instance keeps the context and the current connection.
 * Each call builds a TLS context from one bundled BKS resource, loaded twice, once as the key
 * store and once as the trust store. It writes the body as UTF-8 and reads the reply only on
 * status 200. Any other status or any caught exception gives null, and the connection is
 * disconnected in finally on every path.
 */
package com.i366.recharge;

import android.content.Context;

import com.i366.com.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * @ClassName: CupPayHttps
 * @Description: 银联支付HTTPS
 */
public class CupPayHttps {

	/**********************变量申明**********************/
	private static final String CLIENT_KET_PASSWORD = "<KEYSTORE_PASSWORD>";// 秘钥
	private static final String CLIENT_TRUST_PASSWORD = "<KEYSTORE_PASSWORD>";// 信任
	private static final String CLIENT_AGREEMENT = "TLS";// 使用协议
	private static final String CLIENT_KEY_MANAGER = "X509";// 密钥管理器
	private static final String CLIENT_TRUST_MANAGER = "X509";// 信任管理器
	private static final String CLIENT_KEY_KEYSTORE = "BKS";// 密钥库类型
	private static final String CLIENT_TRUST_KEYSTORE = "BKS";// 信任库类型
	
	private Context mContext;
	/**
	 * Set by postHttpsData and cleared by onDisconnect; there is one per instance and one instance
	 * in all.
	 */
	private HttpsURLConnection conn;
	private static CupPayHttps mCupPayHttps;
	
	
	/**********************初始化**********************/
	private CupPayHttps(Context mContext){
		
		this.mContext = mContext;
	}
	
	/**
	 * The check is not synchronized, and the first caller's context is kept for every later call.
	 */
	public static CupPayHttps getInstance(Context mContext) {
		
		if (mCupPayHttps == null) {
			mCupPayHttps = new CupPayHttps(mContext);
		}
		return mCupPayHttps;
	}
	
	
	/**********************函数实现**********************/
	/**
	 * 向服务器发送https请求，参数下单信息
	 * 
	 * @param url
	 * @param TN
	 * @return
	 */
	protected String postHttpsData(String url, String TN) {
		
		// 初始化SSL上下文

		try {
			// 加载证书
			// 安全套接字协议层(SSL),传输层安全(TLS)协议用于 Internet 的保密通讯，通过互相认证、使用数字签名确保完整性、使用加密确保私密性，以实现客户端和服务器之间的安全通讯。
			// TLS,传输层安全协议
			SSLContext ctx = SSLContext.getInstance(CLIENT_AGREEMENT);// 读取证书, 使用安全协议获取SSLSocket上下文
			// 密钥管理器 获取默认的密钥管理器
			KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(CLIENT_KEY_MANAGER);
			// 信任管理器 获取默认的信任管理器
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(CLIENT_TRUST_MANAGER);
			// CLIENT_KEYKEYSTORE密钥库
			KeyStore clientKeyStore = KeyStore.getInstance(CLIENT_KEY_KEYSTORE);
			// CLIENT_TRUSTKEYSTORE 信任库
			KeyStore clientTrustStore = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);
			// 获取安全证书
			InputStream certificate = mContext.getResources().openRawResource(R.raw.cup2clientkey);
			// 加载安全证书 密钥库
			clientKeyStore.load(certificate, CLIENT_KET_PASSWORD.toCharArray());
			// 重置流位置
			certificate.reset();
			// 加载安全证书 信任库
			clientTrustStore.load(certificate, CLIENT_TRUST_PASSWORD.toCharArray());
			// 关闭该安全证书数据流
			certificate.close();
			// 密钥管理器初始化
			keyManagerFactory.init(clientKeyStore, CLIENT_KET_PASSWORD.toCharArray());
			// 信任库管理器初始化
			trustManagerFactory.init(clientTrustStore);
			// 使用管理器初始化上下文
			ctx.init(keyManagerFactory.getKeyManagers(), trustManagerFactory
					.getTrustManagers(), null);
			
			// 获取上下文工厂 初始化SSL工厂
			SSLSocketFactory SF = ctx.getSocketFactory();

			// ----------------------set http Params
			// 请求数据
			byte[] xmlbyte = TN.getBytes("UTF-8");
			// 创建URL
			URL myUrl = new URL(url);
			// 打开链接
			conn = (HttpsURLConnection) myUrl.openConnection();
			// 设置套接字工厂
			conn.setSSLSocketFactory(SF);
			// The verifier only delegates to the platform default, so host names are still checked
			// as usual.
			conn.setHostnameVerifier(new TrustAnyHostnameVerifier());
			// 设置输出输入模式
			conn.setDoOutput(true);
			// Output must be enabled before getOutputStream is called; input lets the reply be
			// read.
			conn.setDoInput(true);

			// 设置Post参数
			// 设置请求属性
			conn.setRequestProperty("Accept","*/*");
			conn.setRequestProperty("Pragma", "No-cache");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("accept-charset", "UTF-8");
			// The body is declared as UTF-8 JSON, matching TN.getBytes("UTF-8").
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			
			// Both limits are 30 * 1000 = 30000 ms; hitting either throws an IOException, so the
			// result is null.
			conn.setConnectTimeout(30 * 1000);// 超时时间
			conn.setReadTimeout(30 * 1000);// 读取超时
			// 设置请求方式
			conn.setRequestMethod("POST");

			// 获取输出流 获取请求的输出流
			OutputStream outStream = conn.getOutputStream();
			// 向输出流中写入请求数据
			outStream.write(xmlbyte);
			// 刷新输出
			outStream.flush();
			// 关闭流
			outStream.close();

			// http 通信状态
			if (conn.getResponseCode() == 200) {

				// 读取服务器返回信息 获取内容长度
				int length = conn.getContentLength();
				
				// 输入流
				InputStream is = conn.getInputStream();
				// 创建读取流的载体
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// 创建字节流，长度未知或为0时使用默认大小
				byte[] data = new byte[length > 0 ? length : 1024];
				// The buffer matches Content-Length when it is known, for example 512 bytes for a
				// 512-byte reply, and is 1024 otherwise. The loop reads until end of stream either
				// way, so a small buffer only means more passes.
				int len = -1;

				// 读取数据
				while ((len = is.read(data)) != -1) {
					baos.write(data, 0, len);
				}

				String tn = baos.toString();
				
				// finally still runs and disconnects before this value reaches the caller, so the
				// whole body has to be read before this line.
				return tn;
			}

		} catch (MalformedURLException e) {

			// Each catch disconnects here and finally does it again; the second call does nothing
			// because onDisconnect nulls the field after the first.
			this.onDisconnect();
		} catch (IOException e) {

			this.onDisconnect();
		} catch (NoSuchAlgorithmException e) {

			this.onDisconnect();
		} catch (KeyStoreException e) {

			this.onDisconnect();
		} catch (CertificateException e) {

			this.onDisconnect();
		} catch (UnrecoverableKeyException e) {

			this.onDisconnect();
		} catch (KeyManagementException e) {

			this.onDisconnect();
		} finally {
			
			this.onDisconnect();
		}

		// Reached for any status other than 200 or after a caught exception; exceptions not listed
		// above propagate to the caller instead.
		return null;
	}

	protected void onDisconnect() {

		// The null check lets this run more than once, or before any request, without error.
		if (conn != null) {
			conn.disconnect(); conn = null;
		}
	}

	private class TrustAnyHostnameVerifier implements HostnameVerifier {
		
		public boolean verify(String hostname, SSLSession session) {
			// 使用默认的主机名验证
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	}

}
