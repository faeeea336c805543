/*
 * Holds the in-memory list of time rows and content rows in display order, shared by MsgLogic and
 * MsgAdapter. getMsgList hands out the live list itself, not a copy.
 */
package com.i366.com.msg;

import java.util.ArrayList;

public class MsgData
{

	private ArrayList<MsgItem> mMsgList; // 消息列表

	public MsgData()
	{
		this.mMsgList = new ArrayList<MsgItem>();
	}

	public ArrayList<MsgItem> getMsgList()
	{
		return mMsgList;
	}

	public int getMsgListSize()
	{
		return mMsgList.size();
	}

	public MsgItem getMsgListItem(int index)
	{
		// Throws for an index outside 0 to size-1.
		return mMsgList.get(index);
	}

	public void addMsgList(MsgItem item)
	{
		mMsgList.add(item);
	}

	/** 清空历史消息列表 */
	public void clearMsgList()
	{
		this.mMsgList.clear();
	}

}
