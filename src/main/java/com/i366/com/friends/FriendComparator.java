/*
 * Orders friend user IDs for sorting the friend list. The current user (myData) always sorts
 * first. Other entries sort by the record's alpha letter, with "#" placed after every other
 * letter. Within one letter, red VIP comes before blue, then green, then none. Records come from
 * the shared friend map, and getFriendMapItem creates a blank record for any ID it does not hold.
 */
package com.i366.com.friends;

import android.content.Context;

import java.util.Comparator;

import org.i366.data.I366_Data;

/**
 * Collections.sort中的比较器
 * @ClassName: FriendComparator 
 *
 */
public class FriendComparator implements Comparator<Integer>{
	private I366_Data i366Data;
	private I366MainFriendData i366MainFriendData;
	public FriendComparator(Context m) {
		i366Data=(I366_Data)m.getApplicationContext();
		i366MainFriendData = i366Data.getI366MainFriendData();
	}
	@Override
	public int compare(Integer UserId1, Integer UserId2) {
		// 处理自己放在第一位.
		if(UserId1==i366Data.myData.getiUserID())
			return -1;
		if(UserId2==i366Data.myData.getiUserID())
			return 1;
		Friend_Data mDAta1=i366MainFriendData.getFriendData().getFriendMapItem(UserId1);
		Friend_Data mDAta2=i366MainFriendData.getFriendData().getFriendMapItem(UserId2);
		if(mDAta1.getAlpha().equals("#")&&!mDAta2.getAlpha().equals("#"))
			return 1;
		if(!mDAta1.getAlpha().equals("#")&&mDAta2.getAlpha().equals("#"))
			return -1;
		int mCompare=mDAta1.getAlpha().compareTo(mDAta2.getAlpha());
		if(mCompare>0)
			return 1;
		else if(mCompare>=0)
		{
			// Equal letters reach this branch. For example, "B" with red VIP against "B" with only
			// blue VIP: compareTo gives 0, the first record is red and the second is not, so the
			// result is -1.
			if(mDAta1.isVip_red())
				return mDAta2.isVip_red()?0:-1;
			if(mDAta2.isVip_red())
				return 1;
			if(mDAta1.isVip_blue())
				return mDAta2.isVip_blue()?0:-1;
			if(mDAta2.isVip_blue())
				return 1;
			if(mDAta1.isVip_green())
				return mDAta2.isVip_green()?0:-1;
			if(mDAta2.isVip_green())
				return 1;
		}
		else
			return -1;
		return 0;
	}

}
