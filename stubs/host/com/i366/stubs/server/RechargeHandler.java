// Stand-in server, recharge feature (M10): the recharge server of com.i366.net.NetworkData
// (RechargeAddress:RechargePort) - a pay id and an order for a product, the Alipay order's
// signature and the Alipay result the app reports - and the key it signs with.
package com.i366.stubs.server;

import com.i366.net.NetworkData;
import com.i366.stubs.ShadowAIOClientAPI;
import com.i366.stubs.ShadowAIOClientAPI.AlipayResultReply;
import com.i366.stubs.ShadowAIOClientAPI.AlipayResultRequest;
import com.i366.stubs.ShadowAIOClientAPI.PayIdReply;
import com.i366.stubs.ShadowAIOClientAPI.PayIdRequest;
import com.i366.stubs.ShadowAIOClientAPI.SignReply;
import com.i366.stubs.ShadowAIOClientAPI.SignRequest;
import com.pack.PackageCodec;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;

/**
 * One request and one reply a connection, as the app's GetPayIdThread, AlixPaySignThread and
 * AlixPayRechargeThread talk (packets framed by ShadowAIOClientAPI). The pay-id reply names this
 * server as the Alipay merchant (sign and result go to it too) and the WeChat Pay URL
 * (WeixinPayHandler). An order is credited once, when its payment is reported: the app reports an
 * Alipay payment only after Alipay answered paid (resultStatus 9000).
 */
final class RechargeHandler {

	/** Alipay, the one channel signed here. */
	static final int CHANNEL_ALIPAY = 200;
	/** A user's ledou counts hundredths of a bean (RechargePayLogic.onPaySuccess adds beans * 100). */
	static final int LEDOU_PER_BEAN = 100;

	/**
	 * The billing server's key and certificate: the store the app carries as res/raw/cup2clientkey
	 * (CupPayHttps trusts it), under the password CupPayHttps opens it with.
	 */
	static final File KEY_STORE = new File("res/raw/cup2clientkey");
	static final String KEY_STORE_PASSWORD = "<KEYSTORE_PASSWORD>";

	private static KeyStore keyStore;
	/** The last order id issued; ids run on from here across resets. */
	private static int lastOrder = 100000;

	private RechargeHandler() {
	}

	static synchronized KeyStore keyStore() throws IOException, GeneralSecurityException {
		if (keyStore == null) {
			KeyStore ks = KeyStore.getInstance("BKS");
			try (InputStream in = new FileInputStream(KEY_STORE)) {
				ks.load(in, KEY_STORE_PASSWORD.toCharArray());
			}
			keyStore = ks;
		}
		return keyStore;
	}

	/** s signed with the billing key (SHA1withRSA, base64), as an RSA-signed Alipay order is. */
	static String sign(String s) {
		try {
			KeyStore ks = keyStore();
			PrivateKey key = null;
			for (String alias : Collections.list(ks.aliases())) {
				if (ks.isKeyEntry(alias)) key = (PrivateKey) ks.getKey(alias, KEY_STORE_PASSWORD.toCharArray());
			}
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(s.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Records the order paid and credits its beans to its user; false for an unknown order. */
	static boolean pay(ServerState state, ServerState.RechargeOrder order) {
		ServerState.User user = order == null ? null : state.users.get(order.userId);
		if (user == null) return false;
		if (!order.paid) {
			order.paid = true;
			user.ledou += order.product.beans * LEDOU_PER_BEAN;
			OrderHandler.addMembership(state, user.id, order.product.serial);
			StandInServer.log("recharge: order " + order.id + " paid, " + order.product.beans + " beans to " + user.id);
		}
		return true;
	}

	static void onConnection(StandInServer server, Socket socket) {
		Thread thread = new Thread(() -> {
			try (Socket s = socket) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				byte[] packet;
				while ((packet = readPacket(in)) != null) {
					byte[] reply;
					synchronized (server.lock) {
						reply = handle(server.state, packet);
					}
					if (reply == null) break;
					s.getOutputStream().write(reply);
					s.getOutputStream().flush();
				}
			} catch (IOException e) {
				StandInServer.log("recharge: " + e.getMessage());
			}
		}, "stand-in recharge");
		thread.setDaemon(true);
		thread.start();
	}

	/** The next packet (20-byte header, total size at bytes 8-9), or null at the end of the stream. */
	private static byte[] readPacket(DataInputStream in) throws IOException {
		byte[] header = new byte[ShadowAIOClientAPI.RECHARGE_HEADER_SIZE];
		try {
			in.readFully(header);
		} catch (EOFException e) {
			return null;
		}
		int size = ((header[8] & 0xFF) << 8) | (header[9] & 0xFF);
		if (size < header.length) throw new IOException("recharge packet size " + size);
		byte[] packet = new byte[size];
		System.arraycopy(header, 0, packet, 0, header.length);
		in.readFully(packet, header.length, size - header.length);
		return packet;
	}

	private static byte[] handle(ServerState state, byte[] packet) {
		int type = PackageCodec.getType(packet);
		switch (type) {
		case ShadowAIOClientAPI.RECHARGE_PAY_ID:
			return payId(state, read(packet, new PayIdRequest()));
		case ShadowAIOClientAPI.RECHARGE_SIGN:
			return sign(state, read(packet, new SignRequest()));
		case ShadowAIOClientAPI.RECHARGE_ALIPAY_RESULT:
			return alipayResult(state, read(packet, new AlipayResultRequest()));
		default:
			StandInServer.log("recharge <- " + type + ": unknown, no reply");
			return null;
		}
	}

	private static <T> T read(byte[] packet, T body) {
		ShadowAIOClientAPI.readRecharge(packet, packet.length, body);
		return body;
	}

	private static byte[] reply(int type, Object body) {
		return ShadowAIOClientAPI.rechargePacket(type + ShadowAIOClientAPI.RECHARGE_REPLY, body);
	}

	/**
	 * An order for a known product at its price. The Alipay notify address only goes into the
	 * order string for Alipay to call back; the Alipay stand-in calls nothing.
	 */
	private static byte[] payId(ServerState state, PayIdRequest in) {
		PayIdReply out = new PayIdReply();
		ServerState.RechargeProduct product = state.rechargeProducts.get(in.product_serial_number);
		if (state.users.containsKey(in.user_id) && product != null && product.price == in.charge_amount) {
			ServerState.RechargeOrder order = new ServerState.RechargeOrder();
			order.id = String.valueOf(++lastOrder);
			order.userId = in.user_id;
			order.product = product;
			state.rechargeOrders.put(order.id, order);
			out.pay_id = order.id;
			out.alipay_merchant_ip = NetworkData.RechargeAddress;
			out.alipay_merchant_port = StandInServer.RECHARGE_PORT;
			out.alipay_notify_ip = NetworkData.RechargeAddress;
			out.alipay_notify_port = StandInServer.RECHARGE_PORT;
			out.weixin_pay_url = "https://" + NetworkData.RechargeAddress + ":" + StandInServer.WEIXIN_PAY_PORT + "/weixin";
		}
		StandInServer.log("recharge <- pay id " + in.product_serial_number + " " + in.charge_amount + " for " + in.user_id
				+ " -> " + (out.pay_id.isEmpty() ? "refused" : out.pay_id));
		return reply(ShadowAIOClientAPI.RECHARGE_PAY_ID, out);
	}

	/** The Alipay order string of an unpaid order of the user, signed. */
	private static byte[] sign(ServerState state, SignRequest in) {
		SignReply out = new SignReply();
		ServerState.RechargeOrder order = state.rechargeOrders.get(in.pay_id);
		if (in.channel == CHANNEL_ALIPAY && order != null && order.userId == in.user_id && !order.paid) {
			out.signed_string = sign(in.need_sign_string);
		}
		StandInServer.log("recharge <- sign " + in.pay_id + " -> " + (out.signed_string.isEmpty() ? "refused" : "signed"));
		return reply(ShadowAIOClientAPI.RECHARGE_SIGN, out);
	}

	/** Alipay paid the order: recorded and credited. */
	private static byte[] alipayResult(ServerState state, AlipayResultRequest in) {
		AlipayResultReply out = new AlipayResultReply();
		ServerState.RechargeOrder order = state.rechargeOrders.get(in.pay_id);
		out.recharged = order != null && order.userId == in.user_id && pay(state, order);
		StandInServer.log("recharge <- Alipay result " + in.pay_id + " -> " + out.recharged);
		return reply(ShadowAIOClientAPI.RECHARGE_ALIPAY_RESULT, out);
	}
}
