package com.i366.com.msg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the message list. Type 1 is a message, type 0 a time row that carries only the time.
 * Sent to MsgReceiver as the broadcast's data extra.
 */
public class MsgItem implements Parcelable
{
	private int		type	= 0;
	private int		is_read	= 0;	// 0 unread
	private long	time	= 0;	// seconds
	private String	content	= "";

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getIs_read()
	{
		return is_read;
	}

	public void setIs_read(int is_read)
	{
		this.is_read = is_read;
	}

	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(type);
		dest.writeInt(is_read);
		dest.writeLong(time);
		dest.writeString(content);
	}

	public static final Parcelable.Creator<MsgItem> CREATOR = new Parcelable.Creator<MsgItem>()
	{
		public MsgItem createFromParcel(Parcel source)
		{
			MsgItem item = new MsgItem();
			item.type = source.readInt();
			item.is_read = source.readInt();
			item.time = source.readLong();
			item.content = source.readString();
			return item;
		}

		public MsgItem[] newArray(int size)
		{
			return new MsgItem[size];
		}
	};
}
