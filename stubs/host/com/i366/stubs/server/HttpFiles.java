// Stand-in HTTP server ("nginx" of the login replies, on StandInServer.HTTP_PORT): the multipart
// upload UpHttpLoader posts, downloads of what the servers hold (uploads, the update package),
// the links of the password-reset mails, and the files of stubs/http/ that server replies name
// (the chat themes' list and packages; the emoticon packs; the cars; the gifts'
// effects).
package com.i366.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths, on any host name of stubs/hosts.txt:
 * <ul>
 * <li>POST UPLOAD_PATH: multipart form with a part userId and file parts (file1..N); each file is
 * stored as "userId/file name" and the JSON reply maps the bare file name to that path, which the
 * client appends to the download address (UpHttpLoader.onPostExecute):
 * {"result":"true","userId":"10001","a.jpg":"10001/a.jpg"};</li>
 * <li>GET DOWNLOAD_PATH + name: the file the servers hold under name, or 404;</li>
 * <li>GET PasswordHandler.RESET_PATH?token=...: the link of a reset mail;</li>
 * <li>GET any other path: the file of that path under stubs/http/, or 404.</li>
 * </ul>
 */
final class HttpFiles {

	static final String UPLOAD_PATH = "/up";
	static final String DOWNLOAD_PATH = "/f/";

	private HttpFiles() {
	}

	/** The upload and download addresses the login reply announces. */
	static String uploadAddress() {
		return "http://" + StandInServer.HOST + ":" + StandInServer.HTTP_PORT + UPLOAD_PATH;
	}

	static String downloadAddress() {
		return "http://" + StandInServer.HOST + ":" + StandInServer.HTTP_PORT + DOWNLOAD_PATH;
	}

	/** The folder of the files that server replies name: stubs/http next to the data file. */
	static File folder() {
		return new File(StandInServer.dataFile().getAbsoluteFile().getParentFile(), "http");
	}

	/** The URL a file of the folder is fetched from, e.g. "themes/chattheme.xml". */
	static String url(String path) {
		return "http://" + StandInServer.HOST + ":" + StandInServer.HTTP_PORT + "/" + path;
	}

	/** The version a file of the folder names in its first tag of that name, e.g. "version". */
	static int version(String path, String tag) {
		try {
			String xml = new String(Files.readAllBytes(new File(folder(), path).toPath()), StandardCharsets.UTF_8);
			Matcher version = Pattern.compile("<" + tag + ">(\\d+)</" + tag + ">").matcher(xml);
			return version.find() ? Integer.parseInt(version.group(1)) : 0;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static HttpServer start(StandInServer server, int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(StandInServer.HOST), port), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "stand-in http");
			thread.setDaemon(true);
			return thread;
		}));
		http.createContext(UPLOAD_PATH, exchange -> answer(exchange, () -> upload(server, exchange)));
		http.createContext(DOWNLOAD_PATH, exchange -> answer(exchange, () -> download(server, exchange)));
		http.createContext(PasswordHandler.RESET_PATH, exchange -> answer(exchange, () -> reset(server, exchange)));
		http.createContext("/", exchange -> answer(exchange, () -> folderFile(exchange)));
		http.start();
		return http;
	}

	/** A status and a body, with its content type. */
	private static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply text(int status, String text) {
			return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}
	}

	interface Work {
		Reply run() throws IOException;
	}

	private static void answer(HttpExchange exchange, Work work) throws IOException {
		Reply reply;
		try {
			reply = work.run();
		} catch (RuntimeException e) {
			reply = Reply.text(400, "bad request: " + e.getMessage());
		}
		StandInServer.log("http " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private static Reply upload(StandInServer server, HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) return Reply.text(405, "POST a multipart form");
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b < 0) return Reply.text(400, "no multipart boundary");
		String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
		byte[] body = exchange.getRequestBody().readAllBytes();
		String userId = "";
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		// Each part follows a line "--boundary"; the last line is "--boundary--".
		byte[] dashes = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, dashes, 0);
		while (at >= 0) {
			int start = at + dashes.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			start += 2;
			int end = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
			if (end < 0) break;
			int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (split < 0 || split > end) break;
			String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, split + 4, end);
			String name = parameter(headers, "name");
			String fileName = parameter(headers, "filename");
			if (fileName != null) {
				files.put(fileName, content);
			} else if ("userId".equals(name)) {
				userId = new String(content, StandardCharsets.UTF_8).trim();
			}
			at = end + 2;
		}
		StringBuilder json = new StringBuilder("{\"result\":\"").append(files.isEmpty() || userId.isEmpty() ? "false" : "true")
				.append("\",\"userId\":\"").append(json(userId)).append('"');
		if (!userId.isEmpty()) {
			synchronized (server.lock) {
				for (Map.Entry<String, byte[]> file : files.entrySet()) {
					String path = userId + "/" + file.getKey();
					server.state.files.put(path, file.getValue());
					json.append(",\"").append(json(file.getKey())).append("\":\"").append(json(path)).append('"');
				}
			}
		}
		json.append('}');
		return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Reply download(StandInServer server, HttpExchange exchange) {
		String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(DOWNLOAD_PATH.length()), StandardCharsets.UTF_8);
		byte[] content;
		synchronized (server.lock) {
			content = server.state.files.get(name);
		}
		if (content == null) return Reply.text(404, "no file " + name);
		return new Reply(200, "application/octet-stream", content);
	}

	private static Reply folderFile(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = new File(folder(), path);
		boolean inside = file.getCanonicalPath().startsWith(folder().getCanonicalPath() + File.separator);
		if (!"GET".equals(exchange.getRequestMethod()) || !inside || !file.isFile()) return Reply.text(404, "no file " + path);
		return new Reply(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
	}

	private static Reply reset(StandInServer server, HttpExchange exchange) {
		String query = exchange.getRequestURI().getRawQuery();
		String token = query != null && query.startsWith("token=") ? URLDecoder.decode(query.substring(6), StandardCharsets.UTF_8) : "";
		boolean done;
		synchronized (server.lock) {
			done = PasswordHandler.applyMailReset(server.state, token);
		}
		return done ? Reply.text(200, "Your new password is set.") : Reply.text(404, "This link is used or unknown.");
	}

	/** The value of key="..." in a part's headers, or null. */
	private static String parameter(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"");
		if (i < 0) i = headers.indexOf(";" + key + "=\"");
		if (i < 0) return null;
		int start = headers.indexOf('"', i) + 1;
		int end = headers.indexOf('"', start);
		return end < 0 ? null : headers.substring(start, end);
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer: for (int i = Math.max(from, 0); i + part.length <= data.length; i++) {
			for (int k = 0; k < part.length; k++) {
				if (data[i + k] != part[k]) continue outer;
			}
			return i;
		}
		return -1;
	}

	private static String json(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
