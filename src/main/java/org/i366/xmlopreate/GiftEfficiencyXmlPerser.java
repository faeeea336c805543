/*
 * Pull-parses a UTF-8 XML gift list into GiftEfficiency_Data records, one per gift element, and
 * hands each finished record to the manager. The manager is cleared on the start-document event,
 * so each parse replaces earlier data. Image and effect file names are joined to the rtpath prefix
 * to form download URLs, and closing gift tags and the document end drive the base callbacks.
 */
package org.i366.xmlopreate;

import android.util.Xml;

import com.i366.com.sendgift.GiftEfficiency_Data;
import com.i366.com.sendgift.GiftEfficiency_Data_Manager;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class GiftEfficiencyXmlPerser extends XmlPerser {
	private GiftEfficiency_Data_Manager manager;
	private String rootPath;

	public GiftEfficiencyXmlPerser(GiftEfficiency_Data_Manager manager) {
		this.manager = manager;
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
			GiftEfficiency_Data manData = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// getEventType returns START_DOCUMENT before the loop's first next(), so this
					// runs once per parse, before any record is added.
					manager.clearData();
					break;
				// 开始元素事件
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("rtversion")) {
						super.setVersion(Integer.valueOf(parser.nextText()));
					} else if (name.equalsIgnoreCase("rtpath")) {
						rootPath = parser.nextText();
					} else if (name.equalsIgnoreCase("gift")) {
						manData = new GiftEfficiency_Data();
					} else if (name.equalsIgnoreCase("gift_version")) {
						if (manData != null)
							manData.setGiftVersion(Integer.valueOf(parser
									.nextText()));
					} else if (name.equalsIgnoreCase("gift_name")) {
						if (manData != null)
							manData.setName(parser.nextText());
					} else if (name.equalsIgnoreCase("gift_count")) {
						if (manData != null)
							manData.setSendNum(Integer.valueOf(parser
									.nextText()));
					} else if (name.equalsIgnoreCase("gift_img")) {
						if (manData != null) {
							String picName = parser.nextText();
							manData.setPicName(picName);
							// Only the root prefix is used here, and rtpath must come before
							// gift_img and gift_prew for the URL to include it.
							manData.setPicDownUrl(rootPath + picName);
						}
					} else if (name.equalsIgnoreCase("gift_prew")) {
						if (manData != null) {
							String EffDataName = parser.nextText();
							manData.setEffDataName(EffDataName);
							manData.setEffDataDownUrl(rootPath + EffDataName);
						}
					} else if (name.equalsIgnoreCase("prew_id")) {
						if (manData != null) {
							manData.setGiftId(Integer.valueOf(parser
									.nextText()));
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("gift")) {
						if (manData != null) {
							manager.addData(manData);
						}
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
			// A parse failure, such as a non-integer count, still reports completion and leaves
			// the records already added in the manager.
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
