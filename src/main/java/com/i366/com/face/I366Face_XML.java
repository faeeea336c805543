/*
 * Parses an emoji package XML string into FaceXmlData with a pull parser. The version, emojiname,
 * epath, pkg_name and pkg_prew elements fill top-level fields. Each emoji element gathers its
 * em_id, img and name into an EmojiData, which is added when its end tag is read. Empty input,
 * malformed XML or a non-numeric em_id returns null instead of partial data.
 */
package com.i366.com.face;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class I366Face_XML
{
	private final String Version = "version";
	private final String EmojiName = "emojiname";
	private final String EmojiPath = "epath";
	private final String Pkg_Name = "pkg_name";
	private final String Pkg_Prew = "pkg_prew";
	private final String Emoji = "emoji";
	private final String Emo_Name = "name";
	private final String Emo_Id = "em_id";
	private final String Emo_Img = "img";
	public FaceXmlData parserXml(String xmlStr)
	{
		try
		{
			if(!TextUtils.isEmpty(xmlStr))
			{
				FaceXmlData data = new FaceXmlData();
				XmlPullParser xmlParser = Xml.newPullParser();
				// The input is trimmed so no whitespace precedes the XML declaration, and the
				// bytes and the parser both use UTF-8.
				ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlStr.trim().getBytes("utf-8"));
				xmlParser.setInput(inputStream, "utf-8");
				int event = xmlParser.getEventType();
				EmojiData emojiData = null;
				while(event != XmlPullParser.END_DOCUMENT)
				{
					switch (event) {
					case XmlPullParser.START_TAG:
						
						// Each nextText call reads the element's text and leaves the parser on its
						// end tag, which the next() below steps past. Because of this, only the
						// emoji end tag reaches the END_TAG case.
						if(Version.equals(xmlParser.getName()))
						{
							data.setVersion(xmlParser.nextText());
						} else if(EmojiName.equals(xmlParser.getName()))
						{
							data.setEmojiName(xmlParser.nextText());
						} else if(EmojiPath.equals(xmlParser.getName()))
						{
							data.setEmojiPath(xmlParser.nextText());
						} else if(Pkg_Name.equals(xmlParser.getName()))
						{
							data.setPkg_name(xmlParser.nextText());
						} else if(Pkg_Prew.equals(xmlParser.getName()))
						{
							data.setPkg_Prew(xmlParser.nextText());
						}
						else if(Emoji.equals(xmlParser.getName()))
						{
							// Child tags before the first emoji element are ignored because
							// emojiData is still null. After one, it stays set until the next
							// emoji element starts.
							emojiData = new EmojiData();
						}
						else if(Emo_Id.equals(xmlParser.getName()))
						{
							if(emojiData != null)
							{
								// Integer.valueOf throws NumberFormatException on non-numeric
								// text, which is caught below, so the whole parse returns null.
								emojiData.setEmojiId(Integer.valueOf(xmlParser.nextText()));
							}
						}
						else if(Emo_Img.equals(xmlParser.getName()))
						{
							if(emojiData != null)
							{
								emojiData.setEmojiImg(xmlParser.nextText());
							}
						}
						else if(Emo_Name.equals(xmlParser.getName()))
						{
							if(emojiData != null)
							{
								emojiData.setEmojiName(xmlParser.nextText());
							}
						}
						break;
					case XmlPullParser.END_TAG:
						if(Emoji.equals(xmlParser.getName()))
						{
							if(emojiData != null)
							{
								data.addEmojiImgList(emojiData);
							}
						}
						break;
					}
					event = xmlParser.next();
				}
				return data;
			}
		} catch (XmlPullParserException e)
		{
			e.printStackTrace();
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
}
