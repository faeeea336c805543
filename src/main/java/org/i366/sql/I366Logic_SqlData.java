/*
 * Helpers for chat-message storage. Both deleteFile overloads remove local files on a background
 * thread. addChatList passes a message to the application's chat message manager only when it
 * belongs to the user whose details are being shown. getSeparator builds the date-separator entry
 * that goes before a message in a list.
 */
package org.i366.sql;

import android.content.Context;

import com.i366.com.chatmessage.I366Detail_Info_Logic_SendInfo;

import java.io.File;
import java.util.ArrayList;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;
import org.i366.logic.I366Logic_Date;

public class I366Logic_SqlData{
	private Context mContext;
	public I366Logic_SqlData(Context context){
		mContext=context;
	}
	/**
	 * 删除本地文件
	 * @param fileList 文件路径列表
	 */
	protected void deleteFile(final ArrayList<String> fileList){
		// Each call starts its own thread, so the caller never waits on file I/O. Missing files
		// are skipped, and the result of each delete is ignored.
		new Thread(new Runnable() {
			public void run() {
				String fileName;
				for(String file:fileList){
					fileName=file;
					File file1=new File(fileName);
					if(file1.exists()){
						file1.delete();
					}
				}
				
			}
		}).start();
	}
	protected void deleteFile(final ST_V_C_SMSMessage smsData){
		new Thread(new Runnable() {
			public void run() {
				switch(smsData.getiType()){
					// 类型1和2的消息带有本地文件，需要删除
					case 1:
					case 2:{
						String d=smsData.getStr_path();
						File file=new File(d);
						if(file.exists()){file.delete();}
					}break;
					default:break;
				}
				
				
			}
		}).start();
	}
	/**
	 * 添加聊天记录到数据库队列
	 * @param smsData
	 */
	protected void addChatList(ST_V_C_SMSMessage smsData){
		// The application context must be an I366_Data, or this cast throws ClassCastException.
		I366_Data i366Data=(I366_Data)mContext.getApplicationContext();
		// Messages for any other user are dropped. When the message is kept, its separator is
		// added first so that it comes before the message.
		if(i366Data.userIdInDetailInfo==smsData.getiUserID()){
			I366Detail_Info_Logic_SendInfo sendInfo=new I366Detail_Info_Logic_SendInfo(mContext);
			sendInfo.addSeparator(smsData.getiTime());
			i366Data.getChatMessageManager().addChatMsgData(smsData);
		}
	}
	
	/**
	 * 获得消息记录的分隔条
	 * @param nowTime 当前消息记录中的时间
	 * @param preTime 前一条消息记录中的时间
	 * @param size 当前结果集
	 * @return 分隔条数据
	 */
	protected ST_V_C_SMSMessage getSeparator(long nowTime,long preTime,int size){
		ST_V_C_SMSMessage smsData=null;
		I366Logic_Date logic_Date=new I366Logic_Date(mContext);
		// Message times are in seconds and are converted to milliseconds here. Elements 0, 1 and 2
		// of the returned array are used as year, month and day.
		int[] date=logic_Date.getiDate(nowTime*1000);
		// A size of zero means an empty result set, so the first message always gets a separator.
		// Otherwise a separator is made only if the two times fall on different days. For example,
		// 23:59 and 00:01 of the next day produce one, while two times on the same day return
		// null.
		if(size==0){
			smsData=new ST_V_C_SMSMessage();
			smsData.setiSeparator(0);
			smsData.setStr_separator(logic_Date.getDateString(date[0], date[1], date[2], false));
			smsData.setiYear(date[0]);
			smsData.setiMonth(date[1]);
			smsData.setiDay(date[2]);
			smsData.setiTime(nowTime);
		} else {
			int[] date2=logic_Date.getiDate(preTime*1000);
				if(!(date[0]==date2[0] && date[1]==date2[1] && date[2]==date2[2])){
				smsData=new ST_V_C_SMSMessage();
				smsData.setiSeparator(0);
				smsData.setStr_separator(logic_Date.getDateString(date[0], date[1], date[2], false));
				smsData.setiYear(date[0]);
				smsData.setiMonth(date[1]);
				smsData.setiDay(date[2]);
				smsData.setiTime(nowTime);
			}
		}
		return smsData;
	}
}
