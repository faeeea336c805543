/*
 * Sends the visitor request for a user and parses the reply into the shared holder. getVistorInfo
 * rebuilds the id list from the reply's parallel arrays and overwrites each visitor's profile
 * record in place. The record keeps sex, level, age, trimmed nickname and city, visit time, three
 * VIP flags and a picture name.
 */
package com.i366.com.recently_visitor;

import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_DATA;
import com.i366.unpackdata.ST_V_C_VistorInfoList;

import org.i366.data.I366_Data;

public class Recently_Visitor_Logic
{

	private I366_Data i366Data;

	private I366Recently_Visitor_Data i366Recently_Visitor_Data;

	public Recently_Visitor_Logic(I366_Data i366Data,
			I366Recently_Visitor_Data i366Recently_Visitor_Data)
	{
		this.i366Recently_Visitor_Data = i366Recently_Visitor_Data;
		this.i366Data = i366Data;
	}

	/**
	 * 发送获取最近访客请求
	 */
	protected void getVisitor(int UserId)
	{
		// The request is built from the user id with the arguments 0 and 50 and queued on the TCP
		// manager; the reply comes back to the activity's handler.
		OUT_REQUEST_DATA outData = i366Data.getPackage().vistor_info(UserId, 0, 50);
		i366Data.getTcpManager().addDataItem(outData);
	}

	/**
	 * 解析最近访客列表 填充访客列表和用户资料
	 */
	public void getVistorInfo(ST_V_C_VistorInfoList obj)
	{
		//清空最近访客
		i366Recently_Visitor_Data.clearRecentlyList();
		String[] PicNames = obj.getPicname();
		String[] Nicknames = obj.getNickname();
		String[] Citys = obj.getCity();
		// All arrays are indexed by the same i, up to getIgetnum entries.
		for (int i = 0; i < obj.getIgetnum(); i++)
		{
			i366Recently_Visitor_Data.addRecentlyList(obj.getUsids()[i]);
			ST_V_C_DATA data = i366Recently_Visitor_Data.getUserData(obj.getUsids()[i]);
			data.setiUserID(obj.getUsids()[i]);
			data.setiSex(obj.getSex()[i]);
			data.setiLv(obj.getLv()[i]);
			data.setiAge(obj.getAge()[i]);
			data.setStr_NickName(Nicknames[i].trim());
			data.setStr_City(Citys[i].trim());
			data.setiRecentlytime(obj.getVistime()[i]);
			// 钻石
			data.setVip_green(false);
			data.setVip_blue(false);
			data.setVip_red(false);
			for (int j = 0; j < obj.getVipTypesLen()[i]; j++)
			{
				// Code 2 sets green, 3 blue and 4 red, and other codes are ignored; for example,
				// types {4, 2} set red and green.
				switch (obj.getArrVipTypes()[i][j])
				{
				case 2:
					data.setVip_green(true);
					break;
				case 3:
					data.setVip_blue(true);
					break;
				case 4:
					data.setVip_red(true);
					break;
				}
			}
			// Your own entry takes the picture name from myData instead of the reply.
			if (obj.getUsids()[i] != i366Data.myData.getiUserID())
			{
				data.setStr_PicName(PicNames[i].trim());
			}
			else
			{
				data.setStr_PicName(i366Data.myData.getStr_PicName());
			}
		}
	}
}
