/*
 * Loads, receives and orders messages for MsgActivity. onInitData fills MsgData from the local
 * database, refreshes the screen, registers MsgReceiver and sets the activity result. The receiver
 * then routes broadcasts back to onRevMsg and onRevReadEmailList. onRevMsg inserts a time row
 * before a message when the gap since the last row is large.
 */
package com.i366.com.msg;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;

import org.i366.data.I366Application;

public class MsgLogic
{
	private I366Application mApp;
	private MsgActivity mActivity;
	private MsgData mMsgData; // 历史消息数据
	private MsgReceiver mReceiver;

	public MsgLogic(MsgActivity mActivity)
	{
		this.mActivity = mActivity;
		this.mApp = (I366Application) mActivity.getApplication();

		mMsgData = new MsgData();
	}

	public MsgData getMsgData()
	{
		return mMsgData;
	}

	protected void onRegisterReceiver()
	{
		mReceiver = new MsgReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		// From API 33 an export flag is required; RECEIVER_NOT_EXPORTED limits delivery to this
		// app's own broadcasts.
		if (Build.VERSION.SDK_INT >= 33)
		{
			mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			mActivity.registerReceiver(mReceiver, filter);
		}
	}

	protected void onUnRegisterReceiver()
	{

		// Requires onRegisterReceiver to have run first, otherwise mReceiver is null.
		mActivity.unregisterReceiver(mReceiver);
	}

	/** 初始化数据 */
	protected void onInitData()
	{
		// 查询历史数据
		mApp.getSQLiteHelper().queryReadMsg(mApp, mApp.getUserInfo().getUser_id(), mMsgData);
		mActivity.onNotifyDataSetChanged();

		onRegisterReceiver();
		mActivity.setResult(10007); // 设置返回状态
	}

	/** 收到消息 */
	protected void onRevMsg(Parcelable parcelable)
	{
		if (parcelable instanceof MsgItem)
		{
			MsgItem item = (MsgItem) parcelable;
			if (mMsgData.getMsgListSize() > 0)
			{
				MsgItem item2 = mMsgData.getMsgListItem(mMsgData.getMsgListSize() - 1);
				// Times are in seconds. If the last row is at 1000 and the new message at 1301,
				// the gap of 301 adds a time row; at 1300 it does not. The last row may itself be
				// a time row, which carries its message's time.
				if (item.getTime() - item2.getTime() > 300L) // 间隔超过5分钟插入时间
				{

					MsgItem timeItem = new MsgItem();
					timeItem.setTime(item.getTime());
					timeItem.setType(0);
					mMsgData.addMsgList(timeItem);
				}

			}
			else
			{
				// The first message in an empty list always gets a time row above it.
				MsgItem timeItem = new MsgItem();
				timeItem.setTime(item.getTime());
				timeItem.setType(0);
				mMsgData.addMsgList(timeItem);

			}
			mMsgData.addMsgList(item);

			mActivity.onNotifyDataSetChanged();

		}
	}

	/** 收到历史消息列表 */
	protected void onRevReadEmailList()
	{
		mApp.getSQLiteHelper().queryReadMsg(mApp, mApp.getUserInfo().getUser_id(), mMsgData);
		mActivity.onNotifyDataSetChanged();
	}

}
