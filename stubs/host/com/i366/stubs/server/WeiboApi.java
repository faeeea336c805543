// Stand-in for Sina Weibo's web API (https://api.weibo.com, which the older Sina sign-in and
// log-out and the Weibo SDK's share call), and for the post calls of Tencent Weibo's
// (https://open.t.qq.com, which its SDK's share calls): the other half of the Weibo stand-ins in
// stubs/sdk, it knows the one local identity, its token and its profile. Served on the HTTPS
// server of WeixinApi (one certificate in stubs/tls names every host); stubs/hosts.txt maps the
// names here.
package com.i366.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.weibo.oauthv2.OAuthV2Client;
import com.weibo.net.Weibo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The calls of the Sina sign-in (AuthDialogListener, Sina_Opreate) and log-out (ExitOrAnnul),
 * answered for the local identity's token (Weibo.LOCAL_TOKEN) only:
 * <ul>
 * <li>POST /oauth2/get_token_info access_token=...: the uid the token belongs to;</li>
 * <li>/2/users/show.json?access_token=...&uid=...: that user's profile, with the URL of its
 * large avatar (/avatar/180/UID, a picture of stubs/pictures);</li>
 * <li>/2/account/end_session.json?access_token=...: the user whose session ends;</li>
 * <li>POST /2/statuses/update.json (a form) and /2/statuses/upload.json (multipart, with the
 * picture "pic"), access_token and status: the post, kept by the server (weiboPosts);</li>
 * <li>Tencent's POST /api/t/add and /api/t/add_pic (multipart, with "pic"), access_token, openid
 * and content: the post, kept the same way.</li>
 * </ul>
 * Anything else gets Weibo's error shape, HTTP 400 with {"error":...,"error_code":...}.
 */
final class WeiboApi {

	static final String HOST = "api.weibo.com";
	/** Tencent Weibo's web API, on the same server (one certificate names every host). */
	static final String TENCENT = "open.t.qq.com";
	static final String SINA = HOST;
	static final String UID = "2000000001";
	static final String SCREEN_NAME = "Weibo Yu";
	static final String GENDER = "f";
	static final String LOCATION = "Beijing";
	static final String DESCRIPTION = "Hello from Weibo";
	private static final String AVATAR = "stubs/pictures/weibo_avatar.png";

	private WeiboApi() {
	}

	/** Adds Weibo's calls to the HTTPS server on 443. */
	static void serve(HttpsServer https) {
		https.createContext("/oauth2/get_token_info", exchange -> answer(exchange, WeiboApi::tokenInfo));
		https.createContext("/2/users/show.json", exchange -> answer(exchange, WeiboApi::show));
		https.createContext("/2/account/end_session.json", exchange -> answer(exchange, WeiboApi::endSession));
		https.createContext("/avatar/180/" + UID, WeiboApi::avatar);
		https.createContext("/2/statuses/", WeiboApi::post);
		https.createContext("/api/t/", WeiboApi::tencentPost);
	}

	interface Call {
		/** The JSON answer, or null when the token (or the uid) is not the local identity's. */
		String answer(Map<String, String> params);
	}

	/** The query's and a form body's parameters to call; an answer of null is Weibo's invalid-token error. */
	private static void answer(HttpExchange exchange, Call call) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		decode(exchange.getRequestURI().getRawQuery(), params);
		decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		reply(exchange, call.answer(params));
	}

	/** json with 200, or for null Weibo's invalid-token error. */
	private static void reply(HttpExchange exchange, String json) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		if (json == null) {
			status = 400;
			json = "{\"error\":\"invalid_access_token\",\"error_code\":21332,\"request\":\"" + path + "\"}";
		}
		StandInServer.log("https " + HOST + path + " -> " + status + " " + json);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
	}

	/** A post with a text; a picture comes as the multipart's "pic" part. */
	private static void post(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		byte[] pic = form(exchange, params);
		String text = params.getOrDefault("status", "");
		boolean upload = exchange.getRequestURI().getPath().endsWith("/upload.json");
		if (valid(params) && (text.isEmpty() || upload != (pic != null))) {
			String json = "{\"error\":\"miss required parameter\",\"error_code\":10016}";
			StandInServer.log("https " + HOST + exchange.getRequestURI().getPath() + " -> 400 " + json);
			send(exchange, 400, json.getBytes(StandardCharsets.UTF_8));
			return;
		}
		String json = null;
		if (valid(params)) {
			int id = StandInServer.start().weiboPost(SINA, text, pic);
			json = "{\"id\":" + id + ",\"idstr\":\"" + id + "\",\"user\":" + user() + "}";
		}
		reply(exchange, json);
	}

	/**
	 * Tencent Weibo's t/add and t/add_pic (multipart): a post by the local identity (its token
	 * and openid). "ret" 0 is a post made, 3 a token that is not the identity's, 1 a post without
	 * content or without the picture add_pic needs.
	 */
	private static void tencentPost(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		byte[] pic = form(exchange, params);
		String text = params.getOrDefault("content", "");
		boolean addPic = exchange.getRequestURI().getPath().endsWith("/add_pic");
		String json;
		if (!OAuthV2Client.LOCAL_TOKEN.equals(params.get("access_token")) || !OAuthV2Client.LOCAL_OPENID.equals(params.get("openid"))) {
			json = "{\"ret\":3,\"errcode\":36,\"msg\":\"check token error\"}";
		} else if (text.isEmpty() || addPic != (pic != null)) {
			json = "{\"ret\":1,\"errcode\":0,\"msg\":\"param error\"}";
		} else {
			int id = StandInServer.start().weiboPost(TENCENT, text, pic);
			json = "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + id + "\",\"time\":"
					+ System.currentTimeMillis() / 1000 + "}}";
		}
		StandInServer.log("https " + TENCENT + exchange.getRequestURI().getPath() + " -> " + json);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
	}

	/** The parameters of a form or a multipart body into params; the picture part "pic", or null. */
	private static byte[] form(HttpExchange exchange, Map<String, String> params) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		byte[] pic = null;
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		int boundary = type.indexOf("boundary=");
		if (type.startsWith("multipart/form-data") && boundary > 0) {
			// ISO-8859-1 keeps each byte a char, so the picture comes back as it was sent
			for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + type.substring(boundary + 9))) {
				int head = part.indexOf("\r\n\r\n");
				Matcher name = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
				if (!name.find()) continue;
				byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				if (name.group(1).equals("pic")) pic = value;
				else params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
			}
		} else {
			decode(new String(body, StandardCharsets.UTF_8), params);
		}
		return pic;
	}

	private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

	private static void decode(String raw, Map<String, String> params) {
		if (raw == null) return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static boolean valid(Map<String, String> params) {
		return Weibo.LOCAL_TOKEN.equals(params.get("access_token"));
	}

	private static String tokenInfo(Map<String, String> params) {
		if (!valid(params)) return null;
		return "{\"uid\":" + UID + ",\"appkey\":\"\",\"scope\":\"\",\"expire_in\":" + Weibo.LOCAL_EXPIRES_IN + "}";
	}

	/** The profile of uid; the local identity is the only user there is. */
	private static String show(Map<String, String> params) {
		if (!valid(params) || !UID.equals(params.get("uid"))) return null;
		return user();
	}

	private static String endSession(Map<String, String> params) {
		return valid(params) ? user() : null;
	}

	private static String user() {
		return "{\"id\":" + UID + ",\"idstr\":\"" + UID + "\",\"screen_name\":\"" + SCREEN_NAME + "\",\"gender\":\""
				+ GENDER + "\",\"location\":\"" + LOCATION + "\",\"description\":\"" + DESCRIPTION
				+ "\",\"avatar_large\":\"https://" + HOST + "/avatar/180/" + UID + "\"}";
	}

	private static void avatar(HttpExchange exchange) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		send(exchange, 200, Files.readAllBytes(Paths.get(AVATAR)));
	}
}
