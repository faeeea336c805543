// Stand-in server: the HTTP server the login reply names (nginx_server_upload_addr and
// nginx_server_download_addr, HTTP_PORT): a multipart POST to /up stores its files under the
// sender's id and answers their paths as JSON; a GET of /f/PATH gives a stored file back. Files
// are kept in memory (ServerState.files).
package com.i366.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request a connection, as com.i366.com.hotline.data.UpFileLogic and the picture loaders send
 * them (a Content-Length body). The upload answer is the JSON UpFileLogic reads:
 * {"result":"true","userId":"ID","NAME":"PATH",...} for each file part named NAME.
 */
final class HttpFileServer {

	private HttpFileServer() {
	}

	static void onConnection(StandInServer server, Socket socket) {
		Thread thread = new Thread(() -> {
			try (Socket s = socket) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				String requestLine = line(in);
				if (requestLine == null) return;
				int length = 0;
				String contentType = "";
				for (String header = line(in); header != null && !header.isEmpty(); header = line(in)) {
					int colon = header.indexOf(':');
					if (colon < 0) continue;
					String key = header.substring(0, colon).trim().toLowerCase();
					String value = header.substring(colon + 1).trim();
					if (key.equals("content-length")) length = Integer.parseInt(value);
					if (key.equals("content-type")) contentType = value;
				}
				byte[] body = new byte[length];
				in.readFully(body);
				String[] parts = requestLine.split(" ");
				byte[] reply;
				String type;
				synchronized (server.lock) {
					if (parts[0].equals("POST")) {
						reply = upload(server.state, contentType, body).getBytes(StandardCharsets.UTF_8);
						type = "application/json";
					} else {
						reply = server.state.files.get(parts[1].replaceFirst("^/f/", ""));
						type = "application/octet-stream";
					}
				}
				OutputStream out = s.getOutputStream();
				String status = reply == null ? "404 Not Found" : "200 OK";
				if (reply == null) reply = new byte[0];
				out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + reply.length
						+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				out.write(reply);
				out.flush();
				StandInServer.log("http <- " + requestLine + " -> " + status);
			} catch (IOException | RuntimeException e) {
				StandInServer.log("http: " + e);
			}
		}, "stand-in http");
		thread.setDaemon(true);
		thread.start();
	}

	/** A CRLF-ended line of the request head, null at the end of the stream. */
	private static String line(DataInputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') break;
			if (c != '\r') b.write(c);
		}
		return c == -1 && b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	/** Stores each file part as apply/USERID/NAME and answers the JSON of their paths. */
	private static String upload(ServerState state, String contentType, byte[] body) {
		String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
		if (boundary.indexOf(';') >= 0) boundary = boundary.substring(0, boundary.indexOf(';'));
		boundary = "--" + boundary.replace("\"", "").trim();
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		String userId = "";
		byte[] mark = boundary.getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, mark, 0);
		while (at >= 0) {
			int start = at + mark.length + 2;
			int next = indexOf(body, mark, start);
			if (next < 0) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attribute(head, "name");
			String filename = attribute(head, "filename");
			if (filename != null) files.put(filename, content);
			else if ("userId".equals(name)) userId = new String(content, StandardCharsets.UTF_8).trim();
			at = next;
		}
		StringBuilder json = new StringBuilder("{\"result\":\"true\",\"userId\":\"" + userId + "\"");
		for (Map.Entry<String, byte[]> f : files.entrySet()) {
			String path = "apply/" + userId + "/" + f.getKey();
			state.files.put(path, f.getValue());
			json.append(",\"").append(f.getKey()).append("\":\"").append(path).append('"');
		}
		return json.append('}').toString();
	}

	private static String attribute(String head, String key) {
		int at = head.indexOf(" " + key + "=\"");
		if (at < 0) at = head.indexOf(";" + key + "=\"");
		if (at < 0) return null;
		int start = at + key.length() + 3;
		return head.substring(start, head.indexOf('"', start));
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) continue outer;
			}
			return i;
		}
		return -1;
	}
}
