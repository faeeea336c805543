// Stand-in for Sina Weibo's web API (https://api.weibo.com, which the older Sina sign-in and
// log-out call): the other half of the Weibo sign-in stand-in in stubs/sdk, it knows the one
// local identity, its token and its profile. Served on the HTTPS server of WeixinApi (one
// certificate in stubs/tls names both hosts); stubs/hosts.txt maps the name here.
package com.i366.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;
import com.weibo.net.Weibo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The calls of the Sina sign-in (AuthDialogListener, Sina_Opreate) and log-out (ExitOrAnnul),
 * answered for the local identity's token (Weibo.LOCAL_TOKEN) only:
 * <ul>
 * <li>POST /oauth2/get_token_info access_token=...: the uid the token belongs to;</li>
 * <li>/2/users/show.json?access_token=...&uid=...: that user's profile, with the URL of its
 * large avatar (/avatar/180/UID, a picture of stubs/pictures);</li>
 * <li>/2/account/end_session.json?access_token=...: the user whose session ends.</li>
 * </ul>
 * Anything else gets Weibo's error shape, HTTP 400 with {"error":...,"error_code":...}.
 */
final class WeiboApi {

	static final String HOST = "api.weibo.com";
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
		String path = exchange.getRequestURI().getPath();
		String json = call.answer(params);
		int status = 200;
		if (json == null) {
			status = 400;
			json = "{\"error\":\"invalid_access_token\",\"error_code\":21332,\"request\":\"" + path + "\"}";
		}
		StandInServer.log("https " + HOST + path + " -> " + status + " " + json);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
	}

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
