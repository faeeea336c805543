/*
 * Stand-in for the Sina Weibo SDK (com.weibo.net.Weibo): sign-in answers as one local identity;
 * a share is posted to Weibo's web API (statuses/update, or statuses/upload with a picture),
 * which the stand-in server answers; following is not served.
 */
package com.weibo.net;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public class Weibo {

	/** The local identity every sign-in returns. */
	public static final String LOCAL_TOKEN = "local-sina-token";
	/** Seconds, 90 days. */
	public static final String LOCAL_EXPIRES_IN = "7776000";

	private static Weibo mWeibo;
	private static WeiboDialogListener mAuthDialogListener;

	private AccessToken mAccessToken;

	public static synchronized Weibo getInstance() {
		if (mWeibo == null) {
			mWeibo = new Weibo();
		}
		return mWeibo;
	}

	/** The listener of the last authorize call. */
	public static WeiboDialogListener getmAuthDialogListener() {
		return mAuthDialogListener;
	}

	public void setupConsumerConfig(String consumerKey, String consumerSecret) {
	}

	public void setRedirectUrl(String redirectUrl) {
	}

	public void setThirdPartyLogin(boolean thirdPartyLogin) {
	}

	public void setAccessToken(AccessToken token) {
		mAccessToken = token;
	}

	public AccessToken getAccessToken() {
		return mAccessToken;
	}

	/**
	 * No sign-in page: the listener gets the local identity's token on the main thread, as the
	 * page would give it.
	 */
	public void authorize(Activity activity, final WeiboDialogListener listener) {
		mAuthDialogListener = listener;
		final Bundle values = new Bundle();
		values.putString("access_token", LOCAL_TOKEN);
		values.putString("expires_in", LOCAL_EXPIRES_IN);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** Weibo's web API, reached through the hosts file. */
	private static final String API = "https://api.weibo.com/2/statuses/";
	private static final String BOUNDARY = "weibo-standin-boundary";

	/**
	 * Posts content (with the picture at picPath, when one is named) on a thread of its own; the
	 * listener gets the API's answer, its error (code and text) or the failed connection.
	 */
	public void share2weibo(Activity activity, final AsyncWeiboRunner.RequestListener listener, final String token,
			String secret, final String content, final String picPath) throws WeiboException {
		new Thread("weibo share") {
			@Override
			public void run() {
				try {
					boolean pic = picPath != null && picPath.length() > 0;
					HttpURLConnection c = (HttpURLConnection) new URL(API + (pic ? "upload.json" : "update.json")).openConnection();
					c.setDoOutput(true);
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (pic) {
						c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
						part(body, "access_token", null, token.getBytes(StandardCharsets.UTF_8));
						part(body, "status", null, content.getBytes(StandardCharsets.UTF_8));
						part(body, "pic", "pic.jpg", Files.readAllBytes(Paths.get(picPath)));
						body.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
					} else {
						c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						body.write(("access_token=" + URLEncoder.encode(token, "UTF-8") + "&status="
								+ URLEncoder.encode(content, "UTF-8")).getBytes(StandardCharsets.UTF_8));
					}
					try (OutputStream out = c.getOutputStream()) {
						body.writeTo(out);
					}
					boolean ok = c.getResponseCode() == HttpURLConnection.HTTP_OK;
					String answer;
					try (InputStream in = ok ? c.getInputStream() : c.getErrorStream()) {
						answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					}
					if (ok) {
						listener.onComplete(answer);
					} else {
						JSONObject error = new JSONObject(answer);
						listener.onError(new WeiboException(error.optString("error"), error.optInt("error_code")));
					}
				} catch (IOException e) {
					listener.onIOException(e);
				} catch (JSONException e) {
					listener.onIOException(new IOException(e));
				}
			}
		}.start();
	}

	private static void part(ByteArrayOutputStream body, String name, String file, byte[] content) throws IOException {
		body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
				+ (file == null ? "" : "; filename=\"" + file + "\"") + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(content);
		body.write("\r\n".getBytes(StandardCharsets.UTF_8));
	}

	/** Following is not served by the stand-in web API: answers with an IOException. */
	public void attentionWeibo(Activity activity, AsyncWeiboRunner.RequestListener listener,
			String token, String secret, String name) {
		listener.onIOException(new IOException("following is not served"));
	}
}
