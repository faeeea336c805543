package com.i366.com.recently;

import java.util.Comparator;

import org.i366.data.ST_V_C_SMSMessage;

// Orders friend recommendations (17) first, then leave messages (10), then friend applies (5), then newest first
public class RecentlyComparator implements Comparator<ST_V_C_SMSMessage>{
	@Override
	public int compare(ST_V_C_SMSMessage object1, ST_V_C_SMSMessage object2) {
		int i = -1;
		if (object1.getiType() == 17 && object2.getiType() != 17) {
			i = -1;
		} else {
			if (object2.getiType() == 17 && object1.getiType() != 17) {
				i = 1;
			} else {
				if (object1.getiType() == 10 && object2.getiType() != 10) {
					i = -1;
				} else {
					if (object2.getiType() == 10 && object1.getiType() != 10) {
						i = 1;
					} else {
						if (object1.getiType() == 5 && object2.getiType() != 5) {
							i = -1;
						} else {
							if (object2.getiType() == 5 && object1.getiType() != 5) {
								i = 1;
							} else {
								// Other types sort newest first. For example, times 200 and 100
								// put 200 before 100, and equal times return 0.
								if (object1.getiTime() < object2.getiTime()) {
									i = 1;
								} else if (object1.getiTime() == object2.getiTime()) {
									i = 0;
								}
							}
						}
					}
				}
			}
		}
		return i;
	}
}
