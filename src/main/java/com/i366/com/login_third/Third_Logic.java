package com.i366.com.login_third;

import com.i366.com.login_sina.AuthDialogListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.HttpClient;

/**
 * HTTP helpers shared by the QQ and Sina sign-ins.
 */
public class Third_Logic {

	/**
	 * A client for http and https, the one the Sina sign-in uses.
	 */
	public static HttpClient getNewHttpClient() {
		return AuthDialogListener.getNewHttpClient();
	}

	/**
	 * The body of a GET of the picture at path, or null if the server does not answer 200.
	 */
	public static InputStream getImageStream(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(10 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		conn.disconnect();
		return null;
	}
}
