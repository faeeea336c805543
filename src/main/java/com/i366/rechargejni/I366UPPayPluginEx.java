/*
 * Sends a request body as an HTTPS POST with a client certificate loaded from a bundled raw
 * resource, parses the JSON reply and reports to RechargeInterface. postCupPayHttps runs the
 * exchange on a new thread. A response_code of 200 with status 0 delivers a trans number. A
 * response_code of 201 with status 1 waits ten seconds and posts again, and 201 with status 0
 * reports success. Any other parsed or HTTP outcome reports failure, and caught exceptions return
 * false with no callback. getJson and get360Json build request bodies by string concatenation.
 */
package com.i366.rechargejni;

import android.app.Activity;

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
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class I366UPPayPluginEx
{
	private Activity mActivity;
	private RechargeInterface mRechargeInterface;
	/**
	 * Public request codes for callers to place in the JSON request bodies.
	 */
	public static final int REQUEST_SERIAL_CODE = 100;
	public static final int REQUEST_RECHARGE_RESULT_CODE = 101;
	private static final String CLIENT_TRUST_PASSWORD = "KEYSTORE_PASSWORD";
	private static final String CLIENT_KET_PASSWORD = "KEYSTORE_PASSWORD";
	private static final String CLIENT_KEY_MANAGER = "X509";
	private static final String CLIENT_KEY_KEYSTORE = "BKS";
	private static final String CLIENT_TRUST_MANAGER = "X509";
	private static final String CLIENT_AGREEMENT = "TLS";
	private static final String CLIENT_TRUST_KEYSTORE = "BKS";
	/**
	 * Response codes compared against the reply's response_code field in postHttpsData.
	 */
	private final int RESPONSE_SERIAL_CODE = 200;
	private final int RESPONSE_RECHARGE_RESULT_CODE = 201;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            页面对象
	 * @param mRechargeInterface
	 *            支付对象
	 */
	public I366UPPayPluginEx(Activity activity, RechargeInterface mRechargeInterface)
	{
		this.mRechargeInterface = mRechargeInterface;
		this.mActivity = activity;
	}

	public void postCupPayHttps(final String path, final String xml, final String encoding)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				// The boolean result is discarded; the caller learns the outcome only through
				// RechargeInterface callbacks.
				postHttpsData(path, xml, encoding);
			}
		}.start();
	}

	private boolean postHttpsData(String path, String xml, String encoding)
	{
		HttpsURLConnection conn = null;

		try
		{
			SSLContext sslContext = SSLContext.getInstance(CLIENT_AGREEMENT);
			KeyManagerFactory keyManager = KeyManagerFactory.getInstance(CLIENT_KEY_MANAGER);
			TrustManagerFactory trustManager = TrustManagerFactory.getInstance(CLIENT_TRUST_MANAGER);
			KeyStore keyKeyStore = KeyStore.getInstance(CLIENT_KEY_KEYSTORE);
			KeyStore trustKeyStore = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);
			// One resource is loaded twice, first as the key store and then as the trust store;
			// reset rewinds the stream so the second load reads it from the start.
			InputStream is = mActivity.getResources().openRawResource(R.raw.cup2clientkey);
			keyKeyStore.load(is, CLIENT_KET_PASSWORD.toCharArray());
			is.reset();
			trustKeyStore.load(is, CLIENT_TRUST_PASSWORD.toCharArray());
			is.close();

			keyManager.init(keyKeyStore, CLIENT_KET_PASSWORD.toCharArray());
			trustManager.init(trustKeyStore);
			sslContext.init(keyManager.getKeyManagers(), trustManager.getTrustManagers(), null);

			// An unsupported encoding throws UnsupportedEncodingException, an IOException, so the
			// method returns false with no callback.
			byte[] data = xml.getBytes(encoding);

			conn = (HttpsURLConnection) new URL(path).openConnection();
			conn.setSSLSocketFactory(sslContext.getSocketFactory());
			// TrustAnyHostnameVerifier delegates to the default verifier, so hostname checking
			// matches the platform default.
			conn.setHostnameVerifier(new TrustAnyHostnameVerifier());
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Pragma", "No-cache");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("accept-charset", encoding);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// Connect and read timeouts of 30 seconds each; a timeout surfaces as an IOException.
			conn.setConnectTimeout(1000 * 30);
			conn.setReadTimeout(1000 * 30);
			conn.setRequestMethod("POST");

			OutputStream outputStream = conn.getOutputStream();
			outputStream.write(data);
			outputStream.flush();
			outputStream.close();

			if (conn.getResponseCode() == 200)
			{
				int length = conn.getContentLength();

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream inputs = conn.getInputStream();

				// 未给出长度时使用默认缓冲区
				byte[] buffer = new byte[length > 0 ? length : 1024];
				// Reads until end of stream rather than stopping at Content-Length; when the
				// length is unknown (-1), 1024-byte chunks are used.
				while (true)
				{
					int ret = inputs.read(buffer);
					if (ret == -1)
						break;
					baos.write(buffer, 0, ret);
				}

				// Decoded with the platform default charset, not the encoding argument.
				String result = baos.toString();

				JSONObject person = (JSONObject) new JSONTokener(result).nextValue();

				// A missing field or a non-integer field throws JSONException, which returns false
				// without reporting failure.
				int response_code = person.getInt("response_code");
				int recharge_status = person.getInt("recharge_status");

				if (response_code == RESPONSE_SERIAL_CODE)
				{
					if (recharge_status == 0)
					{
						String trans_number = person.getString("trans_number");
						mRechargeInterface.reqRechargeTransNumber(trans_number);
						return true;
					}
				} else if (response_code == RESPONSE_RECHARGE_RESULT_CODE)
				{
					if (recharge_status == 1)
					{
						try
						{
							// Interruption is ignored. Each poll recurses, so the outer connection
							// stays open until the inner call returns and its finally block
							// disconnects.
							Thread.sleep(1000 * 10);
						} catch (InterruptedException e)
						{

						}
						return postHttpsData(path, xml, encoding);
					} else if (recharge_status == 0)
					{
						// 成功
						mRechargeInterface.reqRechargeSuccess();
						return true;
					}
				}
			}
			// Reached for a non-200 HTTP status, or for any response_code and status pair not
			// handled above.
			mRechargeInterface.reqRechargeFailure(true);

		} catch (MalformedURLException e)
		{
			return false;
		} catch (IOException e)
		{
			return false;
		} catch (NoSuchAlgorithmException e)
		{
			return false;
		} catch (KeyStoreException e)
		{
			return false;
		} catch (CertificateException e)
		{
			return false;
		} catch (UnrecoverableKeyException e)
		{
			return false;
		} catch (KeyManagementException e)
		{
			return false;
		} catch (JSONException e)
		{
			return false;
		} finally
		{
			// Runs on every path, including early returns and caught exceptions.
			if (conn != null)
				conn.disconnect();
		}
		return false;
	}

	/**
	 * Values are inserted as-is, so the strings must not contain quotes or backslashes if the
	 * result is to stay valid JSON.
	 */
	public String getJson(int request_code, String order_number, int order_amount,
			String order_description)
	{
		StringBuilder sbJson = new StringBuilder();

		sbJson.append("{\"request_code\":");
		sbJson.append(request_code);
		sbJson.append(",\"order_number\":\"");
		sbJson.append(order_number);
		sbJson.append("\",\"order_amount\":");
		sbJson.append(order_amount);
		sbJson.append(",\"order_description\":\"");
		sbJson.append(order_description);
		sbJson.append("\"}");

		return sbJson.toString();
	}

	/**
	 * Same form as getJson, with only request_code and order_number.
	 */
	public String get360Json(int request_code, String order_number)
	{
		StringBuilder sbJson = new StringBuilder();
		sbJson.append("{\"request_code\":");
		sbJson.append(request_code);
		sbJson.append(",\"order_number\":\"");
		sbJson.append(order_number);
		sbJson.append("\"}");

		return sbJson.toString();
	}

	/**
	 * Kept as an inner class so postHttpsData can install it per connection; it adds no checks of
	 * its own.
	 */
	private class TrustAnyHostnameVerifier implements HostnameVerifier
	{
		@Override
		public boolean verify(String hostname, SSLSession session)
		{
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	}
}
