// Stand-in server, HTTP downloads: GET of the files under stubs/http (the help file the 809
// reply names, the update package of the version record), one request a connection.
package com.i366.stubs.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * "GET /name HTTP/1.x" answers with the file stubs/http/name (next to the data file) and its
 * Content-Length, or 404; any other method 405. The URLs it serves are
 * http://HOST:HTTP_PORT/name (url()), or any host name stubs/hosts.txt maps here on that port.
 */
final class HttpFileHandler {

	private HttpFileHandler() {
	}

	/** The folder of the served files. */
	static File folder() {
		return new File(StandInServer.dataFile().getAbsoluteFile().getParentFile(), "http");
	}

	/** The URL of a served file. */
	static String url(String name) {
		return "http://" + StandInServer.HOST + ":" + StandInServer.HTTP_PORT + "/" + name;
	}

	static void onConnection(Socket socket) {
		Thread thread = new Thread(() -> {
			try (Socket s = socket) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
				String request = in.readLine();
				if (request == null) return;
				for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
					// the headers say nothing a file needs
				}
				String[] parts = request.split(" ");
				String name = parts.length > 1 && parts[1].startsWith("/") ? parts[1].substring(1) : "";
				File file = new File(folder(), name);
				OutputStream out = s.getOutputStream();
				if (!parts[0].equals("GET")) {
					respond(out, "405 Method Not Allowed", new byte[0]);
				} else if (name.isEmpty() || name.contains("..") || !file.isFile()) {
					respond(out, "404 Not Found", new byte[0]);
				} else {
					respond(out, "200 OK", Files.readAllBytes(file.toPath()));
				}
				StandInServer.log("http " + request);
			} catch (IOException e) {
				StandInServer.log("http: " + e.getMessage());
			}
		}, "stand-in http");
		thread.setDaemon(true);
		thread.start();
	}

	private static void respond(OutputStream out, String status, byte[] body) throws IOException {
		out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + body.length
				+ "\r\nContent-Type: application/octet-stream\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}
}
