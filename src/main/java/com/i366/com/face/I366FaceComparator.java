/*
 * Orders face pack ids by each pack's faceIndex from I366Face_Data: non-zero indices come first in
 * ascending order, and index 0 comes last. For example, indices 2, 0 and 7 sort as 2, 7, 0.
 */
package com.i366.com.face;

import java.util.Comparator;

public class I366FaceComparator implements Comparator<Integer> {

	private I366Face_Data i366Face_Data;
	
	public I366FaceComparator(I366Face_Data i366Face_Data){
		this.i366Face_Data=i366Face_Data;
	}
	
	@Override
	public int compare(Integer lhs, Integer rhs) {
		int flag=1;
		I366Face_Data_Pack_Data lhsData=i366Face_Data.getFaceMap(lhs);
		I366Face_Data_Pack_Data rhsData=i366Face_Data.getFaceMap(rhs);
		if(lhsData.getFaceIndex()==rhsData.getFaceIndex()){
			flag=0;
		}else if(lhsData.getFaceIndex()!=0){
			if(rhsData.getFaceIndex()==0){
				flag=-1;
			}else if(lhsData.getFaceIndex()<=rhsData.getFaceIndex()){
				flag=-1;
			}
		}
		return flag;
	}

}
