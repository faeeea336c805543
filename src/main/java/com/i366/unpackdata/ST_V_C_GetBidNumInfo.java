/*
 * Exposes three bid numbers through getters: the maximum, the minimum and the owner's, each
 * starting at 0.
 */
package com.i366.unpackdata;

public class ST_V_C_GetBidNumInfo
{
	private int max_bid_num = 0;
	private int min_bid_num = 0;
	private int owner_bid_num = 0;

	public ST_V_C_GetBidNumInfo(){
		
	}
	
	public int getMax_bid_num(){
		return max_bid_num;
	}
	
	public int getMin_bid_num(){
		return min_bid_num;
	}
	
	public int getOwner_bid_num(){
		return owner_bid_num;
	}
	
}
