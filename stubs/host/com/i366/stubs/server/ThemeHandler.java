// Stand-in server, chat theme feature (older generation): where the list of chat themes is
// (985: the URL and version of the XML under stubs/http/themes/, which names each theme's preview
// and package) and the theme a user picks (986).
package com.i366.stubs.server;

import com.i366.unpackdata.ST_V_C_ReqGetThemeInfo;
import com.i366.unpackdata.ST_V_C_ReqUseTheme;

import org.i366.data.V_C_Client;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ThemeHandler {

	/** The list every user gets, under the HTTP folder. */
	static final String THEME_LIST = "themes/chattheme.xml";
	private static final int OK = 0;

	private ThemeHandler() {
	}

	static void register(Dispatcher d) {
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_GET_THEME_INFO, ST_V_C_ReqGetThemeInfo.class, ThemeHandler::themes);
		d.onSignedIn(V_C_Client.DTYPE_ST_V_C_V4_8_0_REQ_USE_THEME, ST_V_C_ReqUseTheme.class, ThemeHandler::use);
	}

	/** The list's URL and version (its rtversion), and how many themes it holds (its emoji elements). */
	private static void themes(ServerState state, Session session, int type, Object request) {
		String xml;
		try {
			xml = new String(Files.readAllBytes(new File(HttpFiles.folder(), THEME_LIST).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Matcher version = Pattern.compile("<rtversion>(\\d+)</rtversion>").matcher(xml);
		int count = 0;
		for (Matcher m = Pattern.compile("<emoji>").matcher(xml); m.find();) count++;
		ST_V_C_ReqGetThemeInfo reply = new ST_V_C_ReqGetThemeInfo();
		Wire.set(reply, "start_idx", Wire.getInt(request, "start_idx"));
		Wire.set(reply, "get_num", Wire.getInt(request, "get_num"));
		Wire.set(reply, "status", OK);
		Wire.set(reply, "total_num", count);
		Wire.set(reply, "list_size", 1);
		Wire.putInt(reply, "theme_download_version", 0, version.find() ? Integer.parseInt(version.group(1)) : 0);
		// The URL goes one byte a character (percent-encoded text), not in UTF-16 like the names.
		byte[] url = HttpFiles.url(THEME_LIST).getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(url, 0, Wire.get(reply, "theme_download_url"), 0, url.length);
		session.send(type, reply);
	}

	private static void use(ServerState state, Session session, int type, Object request) {
		state.users.get(session.userId).chatTheme = Wire.getInt(request, "theme_id");
		ST_V_C_ReqUseTheme reply = new ST_V_C_ReqUseTheme();
		Wire.set(reply, "theme_id", Wire.getInt(request, "theme_id"));
		Wire.set(reply, "status", OK);
		session.send(type, reply);
	}
}
