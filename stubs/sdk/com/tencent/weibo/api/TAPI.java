/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.api.TAPI): posts to Tencent Weibo's web
 * API (t/add, or t/add_pic with a picture), which the stand-in server answers.
 */
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Each post goes as multipart form data with the OAuth 2 parameters of the signed-in identity;
 * the answer is the API's JSON, whose "ret" is 0 for a post made.
 */
public class TAPI {

	private static final String API = "https://open.t.qq.com/api/t/";
	private static final String BOUNDARY = "tencent-standin-boundary";

	private final String version;

	public TAPI(String version) {
		this.version = version;
	}

	public String add(OAuthV2 oauth, String format, String content, String clientIp) throws Exception {
		return post("add", oauth, format, content, clientIp, null);
	}

	public String addPic(OAuthV2 oauth, String format, String content, String clientIp, String picPath)
			throws Exception {
		return post("add_pic", oauth, format, content, clientIp, picPath);
	}

	private String post(String call, OAuthV2 oauth, String format, String content, String clientIp, String picPath)
			throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String[][] fields = { { "oauth_consumer_key", oauth.getClientId() }, { "access_token", oauth.getAccessToken() },
				{ "openid", oauth.getOpenid() }, { "oauth_version", version }, { "scope", "all" },
				{ "format", format }, { "content", content }, { "clientip", clientIp } };
		for (String[] field : fields) {
			part(body, field[0], null, String.valueOf(field[1]).getBytes(StandardCharsets.UTF_8));
		}
		if (picPath != null) part(body, "pic", "pic.jpg", Files.readAllBytes(Paths.get(picPath)));
		body.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL(API + call).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		try (OutputStream out = c.getOutputStream()) {
			body.writeTo(out);
		}
		try (InputStream in = c.getResponseCode() == HttpURLConnection.HTTP_OK ? c.getInputStream() : c.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void part(ByteArrayOutputStream body, String name, String file, byte[] content) throws IOException {
		body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
				+ (file == null ? "" : "; filename=\"" + file + "\"") + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(content);
		body.write("\r\n".getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * This stub's shutdownConnection does nothing, because each post opens its own
	 * HttpURLConnection. The SDK's TAPI instead shuts down the HTTP client its calls share.
	 */
	public void shutdownConnection() {
	}
}
