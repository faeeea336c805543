// Stand-in server, recommended apps and games: the app centre server of
// org.i366.data.NetworkData (AppServerAddress:AppServerPort) that I366AppCenterAnalyze talks to.
package com.i366.stubs.server;

import com.i366.stubs.PushPacket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One connection a visit, in the packets of PushPacket (AC_*): the server greets, asks a nonce
 * and, when the answer gives it back from a known user, authorizes the device and names the file
 * server. Then either the update time of a category's list and, when asked, the list (the apps of
 * the data file of that category, in display order, in one packet), or a download report, which
 * counts the app's downloads. The connection closes after the last answer.
 */
final class AppCenterHandler {

	private static final Random RANDOM = new Random();

	private AppCenterHandler() {
	}

	static void onConnection(StandInServer server, Socket socket) throws IOException {
		Thread thread = new Thread(() -> {
			try (Socket s = socket) {
				serve(server, new DataInputStream(s.getInputStream()), s.getOutputStream());
			} catch (IOException e) {
				StandInServer.log("app centre: " + e.getMessage());
			}
		}, "stand-in app centre");
		thread.setDaemon(true);
		thread.start();
	}

	private static void serve(StandInServer server, DataInputStream in, OutputStream out) throws IOException {
		out.write(PushPacket.build(PushPacket.AC_HANDSHAKE, 0));
		PushPacket hello = PushPacket.read(in);
		if (hello == null || hello.type != PushPacket.AC_HANDSHAKE) return;
		int nonce = RANDOM.nextInt(Integer.MAX_VALUE);
		out.write(PushPacket.build(PushPacket.AC_QUESTION, 0, nonce));
		PushPacket answer = PushPacket.read(in);
		boolean known;
		synchronized (server.lock) {
			known = answer != null && server.state.users.containsKey(answer.device);
		}
		if (answer == null || answer.type != PushPacket.AC_ANSWER || answer.nextInt() != nonce || !known) {
			out.write(PushPacket.build(PushPacket.AC_AUTHORIZED, 0, 0));
			return;
		}
		out.write(PushPacket.build(PushPacket.AC_AUTHORIZED, 0, 1, StandInServer.HOST, StandInServer.FILE_PORT));
		PushPacket request = PushPacket.read(in);
		if (request != null && request.type == PushPacket.AC_DOWNLOADED) {
			int id = request.nextInt();
			int downloads = 0;
			synchronized (server.lock) {
				for (ServerState.App app : server.state.apps) {
					if (app.id == id) downloads = ++app.downloads;
				}
			}
			StandInServer.log("app centre: " + answer.device + " downloaded app " + id);
			out.write(PushPacket.build(PushPacket.AC_DOWNLOADED_ACK, 0, downloads));
			return;
		}
		if (request == null || request.type != PushPacket.AC_UPDATE_TIME_REQUEST) return;
		int category = request.nextInt();
		List<ServerState.App> apps = new ArrayList<ServerState.App>();
		synchronized (server.lock) {
			for (ServerState.App app : server.state.apps) {
				if (app.category == category) apps.add(app);
			}
		}
		apps.sort((a, b) -> a.sequence - b.sequence);
		int updated = 0;
		for (ServerState.App app : apps) updated = Math.max(updated, app.updateTime);
		out.write(PushPacket.build(PushPacket.AC_UPDATE_TIME, 0, updated));
		request = PushPacket.read(in);
		if (request == null || request.type != PushPacket.AC_APP_INFO_REQUEST || request.nextInt() != category) return;
		List<Object> fields = new ArrayList<Object>();
		fields.add(apps.size());
		fields.add(apps.size());
		for (ServerState.App a : apps) {
			fields.add(a.id);
			fields.add(a.name);
			fields.add(a.desc);
			fields.add(a.pic);
			fields.add(a.version);
			fields.add(a.updateTime);
			fields.add(a.url);
			fields.add(a.apk);
			fields.add(a.apkVer);
			fields.add(a.sequence);
			fields.add(a.language);
			fields.add(a.size);
		}
		StandInServer.log("app centre: " + answer.device + " gets " + apps.size() + " apps of " + category);
		out.write(PushPacket.build(PushPacket.AC_APP_INFO, 0, fields.toArray()));
	}
}
