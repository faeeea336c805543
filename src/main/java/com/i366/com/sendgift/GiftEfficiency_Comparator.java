/*
 * Orders Integer values ascending, returning -1, 0 or 1; the gift manager sorts send counts with
 * it.
 */
package com.i366.com.sendgift;

import java.util.Comparator;

/**
 * 作用：道具效果数量升序比较器
 */
public class GiftEfficiency_Comparator implements Comparator<Integer> {

	@Override
	public int compare(Integer o1, Integer o2) {
		int ret = 0 ;
		if (o1>o2) {
			ret = 1 ;
		}else if(o1<o2){
			ret = -1;
		}
		return ret;
	}
}
