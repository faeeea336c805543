/*
 * Turns one raw message-center entry into display form and files it into the shared list that the
 * application object holds. All of the work runs from the constructor. It takes one of two parsing
 * paths, and each splits the marked-up text into plain text and a list of highlighted pieces. Both
 * paths then end in fillList, which stamps calendar fields on the entry and inserts it by date.
 * The online-public path also rewrites the recent-chat record kept under key -2.
 */
package com.i366.com.msgcenter;

import android.content.Context;

import com.i366.manager.msg_list.RecentlyMessageManager;
import com.i366.ui.prompts.AnalyzingSpecialMsg;

import java.util.ArrayList;
import java.util.Calendar;

import org.i366.data.I366_Data;
import org.i366.data.ST_V_C_SMSMessage;

public class FillMsgCenterList
{
	private I366_Data i366Data = null;
	private AnalyzingSpecialMsg analyzingSpecialMsg = null;

	/**
	 * Creating an instance is enough to file the entry, because data is changed and inserted here.
	 */
	public FillMsgCenterList(Context mContext, MessageCenterData data,
			boolean isOnLinePublicMsg)
	{
		this.i366Data = (I366_Data) mContext.getApplicationContext();
		this.analyzingSpecialMsg = new AnalyzingSpecialMsg();

		if (isOnLinePublicMsg)
		{
			this.fillOnLinePublicMsg(data);
		} else
		{
			this.fillMessage(data);
		}
	}

	/**
	 * fill online public msg
	 * 
	 * @param data
	 */
	private void fillOnLinePublicMsg(MessageCenterData data)
	{
		// getStr_Msg must not be null. Trimming happens before the tags are parsed.
		String str = data.getStr_Msg().trim();

		ArrayList<ArrayList<String>> indexLists = this.analyzingSpecialMsg
				.getOnLinePublicIndex(str, "<highlight>", "</highlight>");

		// The code reads index 1 as the highlighted strings and joins the pieces at index 0 into
		// the displayed text.
		ArrayList<String> hl = indexLists.get(1);
		String msg = this.analyzingSpecialMsg.getStrFromList(indexLists.get(0));

		data.setStr_Msg(msg);
		data.setList_HightLight(hl);
		// Clearing these lists right away is harmless, because setList_HightLight stores a copy of
		// hl.
		hl.clear();
		indexLists.clear();

		this.fillList(data);

		// -2 is the recent-chat entry of the system message center
		RecentlyMessageManager rm = this.i366Data
				.getI366Main_Recently_MsgData_Manager();
		ST_V_C_SMSMessage sData = rm.getRecentlyChatMsg(-2);
		// The read counter grows by one for each online public message. I366Message_Center sets it
		// back to 0.
		sData.setiType(6);
		sData.setStr_txt(msg);
		sData.setiTime(this.i366Data.getServerTime());
		sData.setiRead(1);
		sData.setiReadNum(sData.getiReadNum() + 1);

		rm.putRecentlyChatMsg(-2, sData);
	}

	/**
	 * fill msg notice
	 * 
	 * @param data
	 */
	private void fillMessage(MessageCenterData data)
	{
		String str = data.getStr_Msg().trim();

		ArrayList<String> hl = this.analyzingSpecialMsg.getHighLightMsg(str, '#');
		String msg = this.analyzingSpecialMsg
				.getStrFromList(this.analyzingSpecialMsg.spliteSpecialStr(str, "#"));

		data.setStr_Msg(msg);
		data.setList_HightLight(hl);
		hl.clear();

		this.fillList(data);
	}

	/**
	 * insert data into the list
	 * 
	 * @param data
	 */
	private synchronized void fillList(MessageCenterData data)
	{
		long date = data.getLong_Date();
		Calendar calendar = Calendar.getInstance();
		// long_Date is in seconds, so it is scaled to milliseconds. The fields use the device's
		// default time zone, and the month is shifted because Calendar.MONTH starts at 0.
		calendar.setTimeInMillis(date * 1000);
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH) + 1;
		int d = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		int scd = calendar.get(Calendar.SECOND);

		data.setInt_Year(y);
		data.setInt_Month(m);
		data.setInt_Day(d);
		data.setInt_Hour(hour);
		data.setInt_Min(min);
		data.setInt_Second(scd);

		int count = 0;
		int size = this.i366Data.getMcList().size();
		// Entries with a non-blank separator are passed over. The new entry goes in front of the
		// first dated entry whose date is not later than its own, so dated entries stay newest
		// first. For example, dates [300, 200, 100] plus 250 put the new entry at index 1, and on
		// equal dates the new entry goes first.
		for (int i = 0; i < size; i++)
		{
			MessageCenterData tempData = this.i366Data.getMcList().get(i);
			if (tempData.getStr_Separator().trim().length() == 0)
			{
				long tempTime = tempData.getLong_Date();
				long time = data.getLong_Date();
				if (time >= tempTime)
				{
					this.i366Data.addMcList(i, data);
					return;
				} else
				{
					count++;
				}
			} else
			{
				count++;
			}
		}

		// Every pass that does not return adds one to count, so count equals size only when
		// nothing was inserted. The entry is then appended, and this includes the empty list,
		// where size is 0.
		if (count == size)
		{
			this.i366Data.addMcList(size, data);
		}
	}
}
