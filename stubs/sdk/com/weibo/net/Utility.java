/* Stand-in for the Sina Weibo SDK (com.weibo.net.Utility): reads the parameters of a URL. */
package com.weibo.net;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class Utility {

	/** The query and the fragment, "a=b&c=d", as strings; an unreadable URL gives an empty Bundle. */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		try {
			URL u = new URL(url.replace("weiboconnect", "http"));
			decodeUrl(u.getQuery(), values);
			decodeUrl(u.getRef(), values);
		} catch (MalformedURLException e) {
		}
		return values;
	}

	private static void decodeUrl(String s, Bundle values) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			String[] v = pair.split("=");
			if (v.length == 2) {
				try {
					values.putString(URLDecoder.decode(v[0], "UTF-8"), URLDecoder.decode(v[1], "UTF-8"));
				} catch (UnsupportedEncodingException e) {
				}
			}
		}
	}
}
