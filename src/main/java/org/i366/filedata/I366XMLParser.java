/*
 * Reads a channel number from the bundled asset channel.xml with a pull parser and returns the
 * first channel element's text as a char.
 */
package org.i366.filedata;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class I366XMLParser {
	
	//获取自定义的渠道号
	public char getCustomId(Context mContext) {
		// This 1 is returned when the asset is missing, fails to parse, or has no channel element.
		char customId = 1;
		InputStream stream = null;
		try {
			stream = mContext.getAssets().open("channel.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("channel".equals(parser.getName())) {
						String channlStr = parser.nextText();
						// The text must be a decimal integer, or a NumberFormatException leaves
						// this method. The cast keeps only the low 16 bits; for example, 65537
						// becomes 1.
						customId = (char) Integer.parseInt(channlStr);
						// Returning here still runs the finally block, so the stream gets closed.
						return customId;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return customId;
	}
	
}
