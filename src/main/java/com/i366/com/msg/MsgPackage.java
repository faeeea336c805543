/*
 * Singleton that turns server messages into stored MsgItems and requests the message history.
 * onRevHelpMsg stores a live message stamped with local time. onReadEmailList sends a
 * read-email-list request over TCP. onRevReadEmailList stores only system notices from sender
 * 100000, and when a batch holds exactly four it requests again, paging until a shorter batch
 * arrives.
 */
package com.i366.com.msg;

import android.content.Context;

import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_GetOnlineMsg;
import com.pack.data.V_C_ResReadEmailLIst;

import org.i366.data.I366Application;

public class MsgPackage
{

	private final int enum_emailtype_system_notice = 11;// 系统通知
	private static final int MSG_SEND_ID = 100000; // 消息发送者ID

	private static MsgPackage mPackage;
	private I366Application mApp;
	private Protocol mProtocol;

	private MsgPackage(Context mContext)
	{
		this.mApp = (I366Application) mContext.getApplicationContext();
		this.mProtocol = Protocol.getIntent();

	}

	/**
	 * The first caller's context fixes the app reference; contexts passed later are ignored.
	 */
	public static MsgPackage getIntent(Context mContext)
	{
		if (mPackage == null)
		{
			mPackage = new MsgPackage(mContext);
		}
		return mPackage;
	}

	/**
	 * 收到在线消息
	 * 
	 * @param obj
	 */
	public MsgItem onRevHelpMsg(ST_V_C_GetOnlineMsg obj)
	{
		MsgItem item = new MsgItem();
		item.setIs_read(0); // 未读
		// Stamped with local system time in seconds rather than a server time.
		item.setTime(mApp.getSystermTime()); // 使用系统时间
		item.setContent(obj.getMsg().trim());
		// Type 1 makes the adapter draw it as a content row.
		item.setType(1);

		mApp.getSQLiteHelper().insertMsg(mApp, mApp.getUserInfo().getUser_id(), item);

		return item;
	}

	/**
	 * 请求系统消息
	 */
	public void onReadEmailList()
	{
		OUT_REQUEST_DATA outData = new OUT_REQUEST_DATA();
		mProtocol.VideoClientV2_Create_ReadEmailList('\0', outData);

		mApp.getTcpManager().onAddSendData(false, outData.GetByteBufferBytes());
	}

	/**
	 * 收到历史消息记录
	 * 
	 * @param obj
	 */
	public void onRevReadEmailList(V_C_ResReadEmailLIst obj)
	{
		int size = obj.getiEmailNum();
		if (size > 0)
		{
			String[] contents = obj.getArrtxt();
			for (int i = 0; i < size; i++)
			{
				// Entries of any other type or sender are skipped. The parallel arrays are read at
				// indexes 0 to iEmailNum-1.
				if (obj.getiType()[i] == enum_emailtype_system_notice && obj.getiSendId()[i] == MSG_SEND_ID)
				{
					MsgItem item = new MsgItem();
					item.setIs_read(0); // 未读
					item.setTime(obj.getiSendTime()[i]);
					item.setContent(contents[i].trim());
					item.setType(1);

					mApp.getSQLiteHelper().insertMsg(mApp, mApp.getUserInfo().getUser_id(), item);
				}
			}

			// A full batch of 4 means more may remain; a batch of fewer than 4 stops the paging.
			if (size == 4)
			{
				onReadEmailList(); // 有4条需要多次请求
			}
		}
	}

}
