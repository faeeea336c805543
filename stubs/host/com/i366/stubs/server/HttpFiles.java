// Stand-in server, HTTP downloads (D7): the app's plain HTTP GETs of files named in server replies
// (the chat themes' list, previews and packages), served from stubs/http/ on HTTP_PORT.
package com.i366.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** GET of a path answers the file of that path under the folder (Content-Length set), or 404. */
final class HttpFiles {

	private HttpFiles() {
	}

	/** The folder the files come from: stubs/http next to the data file. */
	static File folder() {
		return new File(StandInServer.dataFile().getAbsoluteFile().getParentFile(), "http");
	}

	/** The URL a file of the folder is fetched from, e.g. "themes/chattheme.xml". */
	static String url(String path) {
		return "http://" + StandInServer.HOST + ":" + StandInServer.HTTP_PORT + "/" + path;
	}

	static HttpServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(StandInServer.HOST), StandInServer.HTTP_PORT), 0);
		http.createContext("/", HttpFiles::get);
		http.start();
		return http;
	}

	private static void get(HttpExchange exchange) throws IOException {
		try (HttpExchange e = exchange) {
			String path = e.getRequestURI().getPath();
			File file = new File(folder(), path);
			boolean inside = file.getCanonicalPath().startsWith(folder().getCanonicalPath() + File.separator);
			if (!"GET".equals(e.getRequestMethod()) || !inside || !file.isFile()) {
				StandInServer.log("http " + e.getRequestMethod() + " " + path + ": 404");
				e.sendResponseHeaders(404, -1);
				return;
			}
			byte[] content = Files.readAllBytes(file.toPath());
			e.sendResponseHeaders(200, content.length);
			try (OutputStream out = e.getResponseBody()) {
				out.write(content);
			}
			StandInServer.log("http GET " + path + " (" + content.length + " bytes)");
		}
	}
}
