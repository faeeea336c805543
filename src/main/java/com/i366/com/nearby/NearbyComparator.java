/*
 * Orders user ids by the distance in their records, nearest first.
 */
package com.i366.com.nearby;

import java.util.Comparator;

public class NearbyComparator implements Comparator<Integer>{
	
	private I366Nearby_Friend_Data i366Nearby_Friend_Data;
	
	public NearbyComparator(I366Nearby_Friend_Data i366Nearby_Friend_Data)
	{
		this.i366Nearby_Friend_Data = i366Nearby_Friend_Data;
	}

	@Override
	public int compare(Integer UserId1, Integer UserId2) {
		final Nearby_Friend_UserData data1 = i366Nearby_Friend_Data.getUserData(UserId1);
		final Nearby_Friend_UserData data2 = i366Nearby_Friend_Data.getUserData(UserId2);
		// Compares the long distances directly: 500 against 1200 gives -1, and equal distances
		// give 0.
		return data1.getiDistance() > data2.getiDistance() ? 1 : data1.getiDistance() == data2.getiDistance() ? 0 : -1;
	}

	
}
