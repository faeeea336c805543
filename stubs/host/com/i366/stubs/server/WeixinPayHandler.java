// Stand-in server, recharge feature (M10): the WeChat Pay URL the pay-id reply hands out - HTTPS
// with JSON bodies, as the app's CupPayHttps posts them (WeixinPayThread, WeixinPayRetThread).
package com.i366.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One POST a connection, over TLS with the billing key (RechargeHandler.keyStore). The body is
 * RechargeAgreement.getCupPayJson's: request_code, order_number, order_amount, order_description.
 * <ul>
 * <li>100, an order for WeChat Pay: response_code 200, recharge_status 0 with the prepay id,
 * nonce, time stamp and signature WeiXinApi.reqWXPay hands to WeChat, or recharge_status 2 for an
 * unknown, paid or mispriced order;</li>
 * <li>101, the result: the app asks only after WeChat answered paid, so the order is recorded paid
 * and credited: response_code 201, recharge_status 0; 2 for an order WeChat was never asked to
 * pay.</li>
 * </ul>
 */
final class WeixinPayHandler {

	static final int REQUEST_ORDER = 100;
	static final int REQUEST_RESULT = 101;
	static final int STATUS_OK = 0;
	static final int STATUS_FAILED = 2;

	private static SSLContext tls;

	private WeixinPayHandler() {
	}

	private static synchronized SSLContext tls() throws IOException, GeneralSecurityException {
		if (tls == null) {
			KeyManagerFactory keys = KeyManagerFactory.getInstance("X509");
			keys.init(RechargeHandler.keyStore(), RechargeHandler.KEY_STORE_PASSWORD.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			tls = context;
		}
		return tls;
	}

	static void onConnection(StandInServer server, Socket socket) {
		Thread thread = new Thread(() -> {
			try (SSLSocket s = (SSLSocket) tls().getSocketFactory().createSocket(socket, socket.getInetAddress().getHostAddress(),
					socket.getPort(), true)) {
				s.setUseClientMode(false);
				JSONObject in = new JSONObject(readBody(s.getInputStream()));
				JSONObject out;
				synchronized (server.lock) {
					out = handle(server.state, in);
				}
				byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
				OutputStream o = s.getOutputStream();
				o.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + body.length
						+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
				o.write(body);
				o.flush();
			} catch (IOException | GeneralSecurityException | JSONException e) {
				StandInServer.log("weixin pay: " + e.getMessage());
			}
		}, "stand-in weixin pay");
		thread.setDaemon(true);
		thread.start();
	}

	/** The body of one HTTP request: the headers up to the blank line, then Content-Length bytes. */
	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int length = 0;
		while (true) {
			int c = in.read();
			if (c < 0) throw new IOException("request ends in its headers");
			if (c != '\n') {
				if (c != '\r') head.write(c);
				continue;
			}
			String line = head.toString(StandardCharsets.US_ASCII.name());
			head.reset();
			if (line.isEmpty()) break;
			if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
		}
		byte[] body = new byte[length];
		for (int n = 0; n < length;) {
			int r = in.read(body, n, length - n);
			if (r < 0) throw new IOException("request ends in its body");
			n += r;
		}
		return new String(body, StandardCharsets.UTF_8);
	}

	private static JSONObject handle(ServerState state, JSONObject in) throws JSONException {
		int request = in.getInt("request_code");
		ServerState.RechargeOrder order = state.rechargeOrders.get(in.optString("order_number"));
		JSONObject out = new JSONObject();
		out.put("response_code", request + 100);
		if (request == REQUEST_ORDER && order != null && !order.paid && order.product.price == in.optInt("order_amount")) {
			order.prepayId = "wx" + order.id;
			String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			out.put("recharge_status", STATUS_OK);
			out.put("prepayid", order.prepayId);
			out.put("noncestr", nonce);
			out.put("timestamp", timestamp);
			out.put("sign", RechargeHandler.sign("noncestr=" + nonce + "&prepayid=" + order.prepayId + "&timestamp=" + timestamp));
		} else if (request == REQUEST_RESULT && order != null && !order.prepayId.isEmpty() && RechargeHandler.pay(state, order)) {
			out.put("recharge_status", STATUS_OK);
		} else {
			out.put("recharge_status", STATUS_FAILED);
		}
		StandInServer.log("weixin pay <- " + request + " " + in.optString("order_number") + " -> " + out.getInt("recharge_status"));
		return out;
	}
}
