/*
 * Pull-parses a UTF-8 XML theme list into ChatThemeServerData records, one per emoji element, and
 * adds each finished record to the shared ChatThemeUiData. Header tags set the base version and
 * the URL prefixes, which are kept in fields and joined with each file name to form download URLs.
 * Each closing emoji tag triggers the base per-element callback, and the end of the document or
 * any exception triggers the completion callback.
 */
package org.i366.xmlopreate;

import android.util.Xml;

import com.i366.com.chattheme.ChatThemeServerData;
import com.i366.com.chattheme.ChatThemeUiData;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ChatThemeXmlPerser extends XmlPerser {
	private ChatThemeUiData themeUiData;
	/**
	 * Both prefixes start empty, so a URL built before their tags appear is just the file name
	 * rather than one containing null.
	 */
	private String rootPath = "";
	private String centerPath = "";

	public ChatThemeXmlPerser(ChatThemeUiData themeUiData) {
		this.themeUiData = themeUiData;
	}

	@Override
	public void readXml(String filePath) {
		super.readXml(filePath);
	}

	@Override
	public void readXml(InputStream inStream) {
		// 得到pull解析器
		XmlPullParser parser = Xml.newPullParser();
		// 开始解析
		try {
			parser.setInput(inStream, "UTF-8");
			ChatThemeServerData obModel = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				// 开始元素事件
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("rtversion")) {
						// The document version goes into the base class, where XmlDown compares it
						// with the version it asked for.
						super.setVersion(Integer.valueOf(parser.nextText()));
					} else if (name.equalsIgnoreCase("rtpath")) {
						rootPath = parser.nextText();
					} else if (name.equalsIgnoreCase("emoji")) {
						obModel = new ChatThemeServerData();
					} else if (name.equalsIgnoreCase("version")) {
						if (obModel != null)
							obModel.setVersion(Integer.valueOf(parser
									.nextText()));
					} else if (name.equalsIgnoreCase("pkg_id")) {
						if (obModel != null)
							obModel.setThemeId(Integer.valueOf(parser
									.nextText()));
					} else if (name.equalsIgnoreCase("pkg_classid")) {
						if (obModel != null)
							obModel.setClassId(Integer.valueOf(parser
									.nextText()));
					} else if (name.equalsIgnoreCase("pkg_size")) {
						if (obModel != null)
							obModel.setThemeSize(parser.nextText());
					} else if (name.equalsIgnoreCase("themename")) {
						if (obModel != null)
							obModel.setThemeName(parser.nextText());
					} else if (name.equalsIgnoreCase("pag_path")) {
						centerPath = parser.nextText();
					} else if (name.equalsIgnoreCase("pkg_name")) {
						if (obModel != null) {
							String fileName = parser.nextText();
							obModel.setThemeFileName(fileName);
							// Prefixes are used as last read, so rtpath and pag_path must come
							// before pkg_name; with rootPath a/, centerPath b/ and name t.zip the
							// URL is a/b/t.zip.
							obModel.setThemeDownUrl(rootPath + centerPath
									+ fileName);
						}
					} else if (name.equalsIgnoreCase("pkg_prew")) {
						if (obModel != null) {
							String fileName = parser.nextText();
							obModel.setPicFileName(fileName);
							obModel.setPicDownUrl(rootPath + centerPath
									+ fileName);
						}
					}
					break;
				// 结束元素事件
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("emoji")) {
						if (obModel != null) {
							themeUiData.addChatThemeServerData(obModel);
						}
						// Reported even when no emoji start tag was seen, in which case nothing is
						// added.
						super.perserOneElement();
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}

			super.perserAll();
		} catch (Exception e) {
			// Any failure, such as non-numeric text in a version or id tag, still reports
			// completion, and records added before it stay in themeUiData.
			super.perserAll();
		} finally {
			try {
				inStream.close();
			} catch (Exception e) {
			}
		}

		return;
	}
}
