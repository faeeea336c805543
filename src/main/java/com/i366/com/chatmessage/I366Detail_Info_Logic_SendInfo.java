/*
 * Builds outgoing chat messages and queues them for the network. Each send method returns early
 * when the user id is 0. Otherwise it stamps the message with server time, inserts it into the
 * local database and queues a request on the TCP manager. Text, invite and location messages go
 * out at once through SendEmail, carrying the new row id. Pictures, graffiti and voice are stored
 * with state 2 and queue only a GetNewPicName request, while gifts and face packs are only stored.
 * Resend methods set the state on both the object and its stored row before queueing again, and
 * addSeparator appends date dividers to the shared chat list.
 */
package com.i366.com.chatmessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.i366.location.I366Logic_Location;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.logic.I366Logic_Date;
import org.i366.logic.I366Logic_Picture;
import org.i366.sql.SqlData;

/**
 * 发送消息记录的一些操作
 */
public class I366Detail_Info_Logic_SendInfo {
	
	/** 全局类 */
	private I366_Data i366Data;
	/** 时间处理类 */
	private I366Logic_Date logic_Date;
	
	
	/** 构造函数<br>
	 * @param mContext 上下文
	 */
	public I366Detail_Info_Logic_SendInfo(Context mContext) {	
		// Casting the application context gives access to the shared package builder, TCP manager,
		// server clock and chat list; the cast throws ClassCastException if the application is not
		// an I366_Data.
		i366Data = (I366_Data)mContext.getApplicationContext();
		logic_Date = new I366Logic_Date(mContext);
	}
	

	
	/** 重新发送GIF消息<br>
	 * @param smsData 短信数据类
	 */
	public void reSendGif(ST_V_C_SMSMessage smsData,SqlData sqlDate) {
		//更改状态
		smsData.setiState(5);
		// The existing row id is reused, so no new row is inserted and the resent request refers
		// to the same stored record.
		long message_id = smsData.get_ID();
		// The stored row gets the same state 5 that was just set on the object, so the list and
		// the database agree.
		sqlDate.upDateClass.updateMessageOneStatusType(message_id,5);
		//插入请求队列
		OUT_REQUEST_DATA mRequest_Data =i366Data.getPackage().SendEmail("", smsData.getStr_txt(), 15, smsData.getiUserID(), Integer.valueOf(message_id+""), "", 
				smsData.getStr_path(), 2);
		// Adding to the TCP manager only queues the request; delivery and its outcome are handled
		// there.
		i366Data.getTcpManager().addDataItem(mRequest_Data);
	}

	/**
	 * 位置发送
	 * @param data 回调传回的数据
	 * @param user_id
	 * @param sqlDate
	 */
	public void sendLocation(Intent data,int user_id,SqlData sqlDate){ 
		// The id is checked before any extra is read, so a user id of 0 builds no URL or XML.
		if(user_id==0) //输入错误
			return;
		// The coordinates stay strings and are passed unchanged into both the map URL and the XML.
		String Latitude = data.getStringExtra("Latitude"); //纬度
		String Longitude = data.getStringExtra("Longitude");    //经度
		I366Logic_Location go_logic = new I366Logic_Location();
		// The map image size comes from the width and height configured on the application object.
		String locationUrl = go_logic.getListUri(Latitude, Longitude, 
				i366Data.getLocationSizeWidth(), i366Data.getLocationSizeHeight()); //获取地图图片地址
		String Address = data.getStringExtra("Address"); //位置详情
		String type = "location";
		
		// The address is read from the intent again for the message text, giving the same value as
		// Address.
		String locationXML = 
			new I366MessageXml().toLocationXML(Latitude, Longitude, locationUrl, type,Address);
		//发数据
		sendLocation(locationUrl,locationXML,Latitude,Longitude,user_id,sqlDate,data.getStringExtra("Address"));
	}
	
	/** 发送位置
	 * @param Latitude 纬度
	 * @param Longitude 经度
	 * @param user_id 用户ID
	 * @param sqlDate 数据库类
	 */
	public void sendLocation(String locationUrl ,String locationXML 
			,String Latitude,String Longitude,int user_id,SqlData sqlDate,String addres) {
		if(user_id==0) //输入错误
			return;
		// Server time is used instead of the device clock, so messages sort by the server's time.
		long iTime = i366Data.getServerTime(); //得到当前时间
		ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
		smsData.setiUserID(user_id);
		smsData.setStr_txt(addres);
		smsData.setStr_path(locationXML);
		smsData.setiTime(iTime);
		smsData.setLocationUrl(locationUrl);
		smsData.setLocationLatitude(Latitude);
		smsData.setLocationLongitude(Longitude);
		smsData.setiState(5);
		// Type 8 with state 5 marks this row; the XML is kept in the path field so reSendLocation
		// can send it again.
		smsData.setiType(8);
		// insertMessage returns the new row id, which becomes the request id and links the server
		// reply to this row.
		long message_id=sqlDate.insertClass.insertMessage(smsData);
		// The final argument is 1 here, 2 for the GIF resend and 0 for text; both resend methods
		// pass the same value as their first send.
		OUT_REQUEST_DATA mRequest_Data =i366Data.getPackage().SendEmail("", "", 15, user_id, Integer.valueOf(message_id+""), "", locationXML, 1);
		i366Data.getTcpManager().addDataItem(mRequest_Data);
	}
	
	/** 重新发送位置消息<br>
	 * @param smsData 短信数据类
	 * @param sqlDate 数据库类
	 */
	public void reSendLocation(ST_V_C_SMSMessage smsData,SqlData sqlDate) {
		//更改状态
		smsData.setiState(5);
		long message_id = smsData.get_ID();
		sqlDate.upDateClass.updateMessageOneStatusType(message_id,5);
		//插入请求队列
		OUT_REQUEST_DATA mRequest_Data =i366Data.getPackage().SendEmail("", "", 15, smsData.getiUserID(), Integer.valueOf(message_id+""), "", 
				smsData.getStr_path(), 1);
		i366Data.getTcpManager().addDataItem(mRequest_Data);
	}
	
	
	
	
	/** 发送文字和表情<br>
	 * @param msg 消息内容
	 * @param iUserID 用户ID
	 * @param sqlDate 数据库类
	 */
	public void sendTextOrFace(String msg,int iUserID,SqlData sqlDate) {
		//ID为空
		if(iUserID==0)
			return;
		long iTime = i366Data.getServerTime(); //得到当前时间
		ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
		smsData.setiUserID(iUserID);
		smsData.setStr_txt(msg);
		smsData.setiTime(iTime);
		smsData.setiState(5);
		long message_id=sqlDate.insertClass.insertMessage(smsData);
		//插入请求队列
		OUT_REQUEST_DATA mRequest_Data =i366Data.getPackage().SendEmail("", msg, 0, iUserID, Integer.valueOf(message_id+""), "", "", 0);
		i366Data.getTcpManager().addDataItem(mRequest_Data);
	}
	
	
	/**
	 * 发送邀请Harry通话消息
	 * @param msg 聊天数据
	 * @param msgType 消息类型
	 * @param user_id 用户ID
	 * @param sqlDate 数据库类
	 */
	public void sendInviteHarryMsg(String msg,int msgType,int user_id,SqlData sqlDate) {
		if(user_id==0) //输入错误
			return;
		// The offlineinvitemsg XML holds the type and the message; msgType 3, for example, is
		// appended as the text "3".
		StringBuffer sBuffXML = new StringBuffer();
		sBuffXML.append("<offlineinvitemsg>");
		sBuffXML.append("<value name=\"message_type\">");
		sBuffXML.append(msgType +"");
		sBuffXML.append("</value>");
		sBuffXML.append("<value name=\"message\">");
		// Only the XML copy is HTML-encoded, so "a<b" becomes "a&lt;b" there, while the stored
		// text and the msg argument stay raw.
		sBuffXML.append(TextUtils.htmlEncode(msg));
		sBuffXML.append("</value>");
		sBuffXML.append("</offlineinvitemsg>");
		long iTime = i366Data.getServerTime(); //得到当前时间
		ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
		smsData.setiUserID(user_id);
		smsData.setStr_txt(msg);
		smsData.setiTime(iTime);
		smsData.setiState(5);
		// The row is stored with the plain message and no type, the same as an ordinary text
		// message.
		long message_id=sqlDate.insertClass.insertMessage(smsData);
		OUT_REQUEST_DATA mRequest_Data =i366Data.getPackage().SendEmail("", msg, 0, user_id, Integer.valueOf(message_id+""), "", sBuffXML.toString(), 0);
		i366Data.getTcpManager().addDataItem(mRequest_Data);
	}
	
	
	
	
	/** 重新发送文字和表情<br>
	 * @param smsData 短信数据类
	 * @param sqlDate 数据库类
	 */
	public void reSendTextOrFace(ST_V_C_SMSMessage smsData,SqlData sqlDate) {
		
		//更改状态
		smsData.setiState(5);
		long message_id = smsData.get_ID();
		sqlDate.upDateClass.updateMessageOneStatusType(message_id,5);
		//插入请求队列
		OUT_REQUEST_DATA mRequest_Data =i366Data.getPackage().SendEmail("", smsData.getStr_txt().trim(), 0, smsData.getiUserID(), Integer.valueOf(message_id+""), "", "", 0);
		i366Data.getTcpManager().addDataItem(mRequest_Data);
	}
	
	
	
	/** 发送礼物<br>
	 * @param resourceXML 礼物XML数据
	 * @param iUserID 用户ID
	 * @param sqlDate 数据库类
	 */
	public void sendGift(String resourceXML,int iUserID,SqlData sqlDate) {
		//ID为空
		if(iUserID==0)
			return;
		long iTime = i366Data.getServerTime(); //得到当前时间
		ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
		smsData.setiUserID(iUserID);
		smsData.setStr_txt(resourceXML);
		smsData.setiTime(iTime);  
		smsData.setiType(3);
		// Gifts are only written to the database: no state is set and no request is queued.
		sqlDate.insertClass.insertMessage(smsData);
	}
	
	
	
	
	/** 发送表情包<br>
	 * @param resourceXML 聊天面板XML数据
	 * @param iUserID 用户ID
	 * @param sqlDate 数据库类
	 */
	public void sendFacePakge(String resourceXML,int iUserID,SqlData sqlDate) {
		//ID为空
		if(iUserID==0)
			return;
		long iTime = i366Data.getServerTime(); //得到当前时间
		ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
		smsData.setiUserID(iUserID);
		smsData.setStr_txt(resourceXML);
		smsData.setiTime(iTime);  
		smsData.setiType(15);
		// Face packs, like gifts, are only stored, using type 15 instead of 3.
		sqlDate.insertClass.insertMessage(smsData);
	}
	
	
	/**
	 * 发送涂鸦
	 * @param iUserID
	 * @param path
	 * @param sqlDate
	 */
	public void sendGraffiti(int iUserID,String path,SqlData sqlDate){
		//ID为空
		if(iUserID==0)
			return;
		long iTime = i366Data.getServerTime(); //得到当前时间
		ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
		smsData.setiUserID(iUserID);
		smsData.setiTime(iTime);  
		smsData.setStr_path(path);
		smsData.setiType(1);
		// State 2 is stored before the request, so the row already exists when the picture-name
		// reply arrives.
		smsData.setiState(2);
		sqlDate.insertClass.insertMessage(smsData);
		//发起上传图片请求
		OUT_REQUEST_DATA mRequest_Data =i366Data.getPackage().GetNewPicName(2);
		i366Data.getTcpManager().addDataItem(mRequest_Data);
	}
	
	/**
	 * 发送图片或拍照
	 * @param iUserID
	 * @param saveBitmap 原图片
	 * @param sqlDate
	 */
	public void sendPictureOrPhoto(int iUserID,Bitmap saveBitmap,SqlData sqlDate){
		//ID为空
		if(iUserID==0)
			return;
		long iTime = i366Data.getServerTime(); //得到当前时间
		// The file name is the server time in seconds, so 1700000000 becomes "1700000000"; two
		// pictures saved in the same second get the same name.
		String path = iTime+"";
		I366Logic_Picture picture = new I366Logic_Picture();
		// The path returned by saveBitmap replaces the bare name and is what gets stored in the
		// row.
		path = picture.saveBitmap(saveBitmap, i366Data.getMyPictureFileFolder(),path);
		ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
		smsData.setiUserID(iUserID);
		smsData.setiTime(iTime);  
		smsData.setStr_path(path);
		smsData.setiType(1);
		smsData.setiState(2);
		sqlDate.insertClass.insertMessage(smsData);
		//发起上传图片请求
		OUT_REQUEST_DATA mRequest_Data =i366Data.getPackage().GetNewPicName(1);
		i366Data.getTcpManager().addDataItem(mRequest_Data);
	}
	
	
	
	/**重新发送图片或声音消息<br>
	 * @param smsData 短信数据类
	 * @param sqlDate 数据库类
	 */
	public void reSendPictureOrVoice(ST_V_C_SMSMessage smsData,SqlData sqlDate) {
		//更改状态
		smsData.setiState(2);
		long message_id = smsData.get_ID();
		sqlDate.upDateClass.updateMessageOneStatusType(message_id,2);
		//发起请求
		OUT_REQUEST_DATA mRequest_Data =i366Data.getPackage().GetNewPicName(1);
		i366Data.getTcpManager().addDataItem(mRequest_Data);
	}
	
	
	/** 发送声音<br>
	 * @param iUserID 用户ID
	 * @param path 声音路径
	 * @param sqlDate 数据库类
	 * @param duration 声音时长
	 */
	public void sendVoice(int iUserID,String path,SqlData sqlDate,int duration) {
		//ID为空
		if(iUserID==0)
			return;
		long iTime = i366Data.getServerTime(); //得到当前时间
		ST_V_C_SMSMessage smsData = new ST_V_C_SMSMessage();
		smsData.setiUserID(iUserID);
		smsData.setiTime(iTime);  
		smsData.setStr_path(path);
		smsData.setiType(2);
		smsData.setiState(2);
		// The duration is stored with the row only; the queued request does not carry it.
		smsData.setDuration(duration);
		sqlDate.insertClass.insertMessage(smsData);
		//发起上传声音请求
		OUT_REQUEST_DATA mRequest_Data =i366Data.getPackage().GetNewPicName(1);
		i366Data.getTcpManager().addDataItem(mRequest_Data);
	}
	
	
	
	
	/** 
	 * 添加日期分隔符
	 * @param iTime 时间 秒
	 */
	public void addSeparator(long iTime) {
		//获得时间
		int[] iDate = logic_Date.getiDate(iTime*1000); 
		// An empty list always gets a separator, so the first message of a chat is preceded by its
		// date.
		int iSize = i366Data.getChatMessageManager().getChatMsgListSize();
		//判断长度
		if(iSize==0) {
			//没有数据就直接添加
			ST_V_C_SMSMessage msgData = new ST_V_C_SMSMessage() ; //新建对象
            msgData.setiSeparator(0);
            //设置信息
            msgData.setStr_separator(logic_Date.getDateString(iDate[0], iDate[1], iDate[2],false));
            msgData.setiYear(iDate[0]);
            msgData.setiMonth(iDate[1]);
            msgData.setiDay( iDate[2]);
            msgData.setiTime(iTime);
            //加入List
            i366Data.getChatMessageManager().addChatMsgData(msgData);
		} else {
			//有数据判断最后一条是否日期是不是不同
			ST_V_C_SMSMessage lastMsgData = (ST_V_C_SMSMessage) i366Data.getChatMessageManager().getChatMsgList().get(iSize-1);
			// The last entry may itself be a separator, whose time was set from the iTime it was
			// created for.
			int[] iLastDate = logic_Date.getiDate(lastMsgData.getiTime()*1000); 
			
			// Any difference in year, month or day adds a divider. Two times on the same day add
			// none, while 23:59 followed by 00:01 adds one.
			if(iDate[0]!=iLastDate[0]||iDate[1]!=iLastDate[1]||iDate[2]!=iLastDate[2]) {
				//如果是就添加
				ST_V_C_SMSMessage msgData = new ST_V_C_SMSMessage() ; //新建对象
	            msgData.setiSeparator(0);
	            //设置信息
	            msgData.setStr_separator(logic_Date.getDateString(iDate[0], iDate[1], iDate[2],false));
	            msgData.setiYear(iDate[0]);
	            msgData.setiMonth(iDate[1]);
	            msgData.setiDay( iDate[2]);
	            msgData.setiTime(iTime);
	            //加入List
	            i366Data.getChatMessageManager().addChatMsgData(msgData);
			} 
		}
		
		
	} 
	

	
}
