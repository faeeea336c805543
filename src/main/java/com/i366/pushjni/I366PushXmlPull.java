/*
 * Turns one push message, given as an XML string, into a PushData object. The parser walks every
 * event. On each start tag whose name is a known field name, it reads the element's text and
 * stores it through the matching setter, parsing numeric fields as int. Tags with other names,
 * such as an enclosing root, are skipped. Fields without a tag keep the value PushData starts
 * with. push_time is stored twice: as the raw seconds value and as a short time string.
 */
package com.i366.pushjni;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class I366PushXmlPull {
	private final String Message_Type = "message_type";
	private final String Message = "message";
	private final String App_Id = "app_id";
	private final String Platform = "platform";	
	private final String Receiver_Id = "receiver_id";
	private final String Sender_Id = "sender_id";
	private final String Sender_Nickname = "sender_nickname";
	private final String Sender_Headpic_Name = "sender_headpic_name";
	private final String File_Server_Ip =  "file_server_ip";
	private final String File_Server_Port =  "file_server_port";
	private final String Sender_Sex = "sender_sex";
	private final String Push_Time = "push_time";
	private final String Sender_Server_Id = "sender_server_id";
	private final String Session_Key = "session_key";
	
	private final String Use_Free_Card_Flag = "use_free_card_type";
	private final String Room_Id = "room_id";
	
	private final String Bls_Ip = "bls_ip";
	private final String Bls_Port = "bls_port";
	
	protected PushData parserXml(String str) throws XmlPullParserException, IOException, NumberFormatException{
		PushData pushMessage = new PushData(); 	
		
		// 获得XmlPull解析器
		XmlPullParser xmlPullParser = Xml.newPullParser();
		// Encoded as UTF-8 to match the encoding passed to setInput on the next line.
		ByteArrayInputStream  in=new ByteArrayInputStream (str.trim().getBytes("utf-8"));  
		xmlPullParser.setInput(in, "utf-8");
		
		// 获得事件的类型  
		int eventType = xmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:			
				break;
			case XmlPullParser.START_TAG:
				// nextText reads the text up to the end tag and leaves the parser on that end tag,
				// so the later name checks in this case see the same name and do not match. An
				// element with child elements makes nextText throw XmlPullParserException. A
				// non-numeric value for an int field throws NumberFormatException. Both exceptions
				// propagate to the caller, and no PushData is returned.
				if(Message_Type.equals(xmlPullParser.getName())) {
					pushMessage.setMessage_type(Integer.parseInt(xmlPullParser.nextText()));
				}
				if(Message.equals(xmlPullParser.getName())) {
					pushMessage.setMessage(xmlPullParser.nextText());
				}
				if(App_Id.equals(xmlPullParser.getName())) {
					pushMessage.setApp_id(Integer.parseInt(xmlPullParser.nextText()));
				}
				if(Platform.equals(xmlPullParser.getName())) {
					pushMessage.setPlatform(xmlPullParser.nextText());
				}
				if(Receiver_Id.equals(xmlPullParser.getName())) {
					pushMessage.setReceiver_id(Integer.parseInt(xmlPullParser.nextText()));
				}
				if(Sender_Id.equals(xmlPullParser.getName())) {
					pushMessage.setSender_id(Integer.parseInt(xmlPullParser.nextText()));
				}
				if(Sender_Nickname.equals(xmlPullParser.getName())) {
					pushMessage.setSender_nickname(xmlPullParser.nextText());
				}
				if(Sender_Headpic_Name.equals(xmlPullParser.getName())) {
					pushMessage.setSender_headpic_name(xmlPullParser.nextText());
				}
				if(File_Server_Ip.equals(xmlPullParser.getName())) {
					pushMessage.setFile_server_ip(xmlPullParser.nextText());
				}
				if(File_Server_Port.equals(xmlPullParser.getName())) {
					pushMessage.setFile_server_port(Integer.parseInt(xmlPullParser.nextText()));
				}
				if(Sender_Sex.equals(xmlPullParser.getName())) {
					pushMessage.setSender_sex(Integer.parseInt(xmlPullParser.nextText()));
				}
				if(Push_Time.equals(xmlPullParser.getName())) {
					String push_time=xmlPullParser.nextText();
					pushMessage.setPush_time(getTimeString(Integer.parseInt(push_time)));
					pushMessage.setLiveStartTime(Integer.parseInt(push_time));
				}
				if(Sender_Server_Id.equals(xmlPullParser.getName())) {
					pushMessage.setSender_server_id(Integer.parseInt(xmlPullParser.nextText()));
				}
				if(Session_Key.equals(xmlPullParser.getName())) {
					pushMessage.setSession_key(xmlPullParser.nextText());
				}
				
				if(Use_Free_Card_Flag.equals(xmlPullParser.getName())) {
					pushMessage.setUse_free_card_flag(Integer.parseInt(xmlPullParser.nextText()));
				}
				
				if(Room_Id.equals(xmlPullParser.getName())) {
					pushMessage.setRoom_id(Integer.parseInt(xmlPullParser.nextText()));
				}
				
				if(Bls_Ip.equals(xmlPullParser.getName())) {
					pushMessage.setBls_ip(xmlPullParser.nextText());
				}
				
				if(Bls_Port.equals(xmlPullParser.getName())) {
					pushMessage.setBls_port(Integer.parseInt(xmlPullParser.nextText()));
				}
				
				break;
			default:
				break;
			}
			// 获得下一个事件的类型，这里必须获取下一个事件类型，否则出现死循环
			eventType = xmlPullParser.next();
		}
		return pushMessage;
	}
	
	private String getTimeString(long timeExchange) {
		SimpleDateFormat format =  new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");   
        // timeExchange is a long, so the multiplication to milliseconds happens in 64 bits and
        // does not overflow for int second values.
        Long time2=timeExchange*1000;
        String date = format.format(new Date(time2));
        // start is 10 and end is 16, so the result keeps characters 10 to 15 of the formatted
        // text: a space followed by hours and minutes, for example " 14:30". Date and seconds are
        // dropped, and the time is shown in the device's default time zone.
        int start = "yyyy-MM-dd".length();
        int end = start + " HH:mm".length();
        date = date.substring(start, end);
        return date;   
    }
}
