// Stand-in for WeChat's sign-in web API (https://api.weixin.qq.com, which WeiXinLoginLogic calls
// after the WeChat app answered): the other half of the WeChat sign-in stand-in in stubs/sdk, it
// knows the one local identity and its code. Served over HTTPS on 443 with the certificate in
// stubs/tls (trusted by the JVMs through stubs/tls/trust.p12), on a server Sina Weibo's web API
// shares (WeiboApi); stubs/hosts.txt maps the name here.
package com.i366.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The three calls of WeiXinLoginLogic, answered for the local identity only:
 * <ul>
 * <li>/sns/oauth2/access_token?code=...: for WXAPIFactory.LOCAL_CODE the tokens and openid;</li>
 * <li>/sns/oauth2/refresh_token?refresh_token=...: for REFRESH_TOKEN the same;</li>
 * <li>/sns/userinfo?access_token=...&openid=...: the nickname.</li>
 * </ul>
 * Anything else gets WeChat's error shape, {"errcode":...,"errmsg":...}, which the app treats as
 * a failed sign-in.
 */
final class WeixinApi {

	static final String HOST = "api.weixin.qq.com";
	static final int PORT = 443;

	static final String ACCESS_TOKEN = "local-wx-access-token";
	static final String REFRESH_TOKEN = "local-wx-refresh-token";
	static final String OPENID = "local-wx-openid";
	static final String NICKNAME = "WeChat user";

	/** The server's key and certificate (SAN api.weixin.qq.com, api.weibo.com and open.t.qq.com), and its password. */
	private static final String KEY_STORE = "stubs/tls/server.p12";
	private static final char[] PASSWORD = "standin".toCharArray();

	private WeixinApi() {
	}

	static HttpsServer start() throws IOException, GeneralSecurityException {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(KEY_STORE))) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "stand-in weixin api");
			thread.setDaemon(true);
			return thread;
		}));
		https.createContext("/sns/oauth2/access_token", exchange -> answer(exchange, WeixinApi::token));
		https.createContext("/sns/oauth2/refresh_token", exchange -> answer(exchange, WeixinApi::refresh));
		https.createContext("/sns/userinfo", exchange -> answer(exchange, WeixinApi::userInfo));
		https.start();
		return https;
	}

	interface Call {
		String answer(Map<String, String> query);
	}

	private static void answer(HttpExchange exchange, Call call) throws IOException {
		Map<String, String> query = new LinkedHashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		byte[] body = call.answer(query).getBytes(StandardCharsets.UTF_8);
		StandInServer.log("https " + HOST + exchange.getRequestURI().getPath() + " -> " + new String(body, StandardCharsets.UTF_8));
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String token(Map<String, String> query) {
		if (!WXAPIFactory.LOCAL_CODE.equals(query.get("code"))) return error(40029, "invalid code");
		return tokens();
	}

	private static String refresh(Map<String, String> query) {
		if (!REFRESH_TOKEN.equals(query.get("refresh_token"))) return error(40030, "invalid refresh_token");
		return tokens();
	}

	private static String userInfo(Map<String, String> query) {
		if (!ACCESS_TOKEN.equals(query.get("access_token")) || !OPENID.equals(query.get("openid"))) {
			return error(40001, "invalid credential");
		}
		return "{\"openid\":\"" + OPENID + "\",\"nickname\":\"" + NICKNAME + "\",\"sex\":0,\"headimgurl\":\"\"}";
	}

	private static String tokens() {
		return "{\"access_token\":\"" + ACCESS_TOKEN + "\",\"expires_in\":7200,\"refresh_token\":\"" + REFRESH_TOKEN
				+ "\",\"openid\":\"" + OPENID + "\",\"scope\":\"snsapi_userinfo\"}";
	}

	private static String error(int code, String message) {
		return "{\"errcode\":" + code + ",\"errmsg\":\"" + message + "\"}";
	}
}
