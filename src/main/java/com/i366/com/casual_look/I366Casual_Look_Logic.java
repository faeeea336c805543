/*
 * Builds requests for the casual-look page and copies the responses into the shared data. A header
 * refresh asks for a new user list filtered by the chosen sex. A footer refresh asks for full
 * details of the next IDs in userAll that userShow does not yet hold, tagged 370. Once the two
 * counts match, it falls back to a header refresh. getUserInfo and getUsrStaus copy user-info and
 * status responses into userShow's per-user records.
 */
package com.i366.com.casual_look;

import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ResUserInfoList;
import com.i366.unpackdata.ST_V_C_USER_STATUS_LIST_INFO;

import org.i366.data.I366_Data;

public class I366Casual_Look_Logic {

	public static final int SIEE_FIRST = 32;
	/**
	 * Largest number of IDs requested in one footer refresh.
	 */
	public static final int SIEE_OTHER = 8;
	private I366_Data i366Data;
	
	public I366Casual_Look_Logic(I366_Data i366Data) {
		this.i366Data = i366Data;
	}

	public void getFooterUserInfoList() {
		int allSize     = i366Data.getI366Casual_look_Data().userAll.getUserNum();
		int showSize    = i366Data.getI366Casual_look_Data().userShow.getUserNum();
		if (allSize != showSize) {
			// Caps the batch at SIEE_OTHER. For example, 20 listed and 16 shown gives 4, while 40
			// listed and 16 shown gives 8.
			int offet = allSize < showSize+SIEE_OTHER ? (allSize-showSize): SIEE_OTHER;
			int[] ids = new int[offet];
			for (int i = 0; i < offet; i++) {
				ids[i] = i366Data.getI366Casual_look_Data().userAll.getUserIdByIdx(showSize+i);
			}
			OUT_REQUEST_DATA outData = i366Data.getPackage().ReqUserInfoList(ids, 370);
			i366Data.getTcpManager().addDataItem(outData);
		}else {
			getHeaderUserInfoList();
		}
	}
	
	public void getHeaderUserInfoList() {
		OUT_REQUEST_DATA outData = i366Data.getPackage().random_userlist(i366Data.getI366Casual_look_Status().getiCasualSex());
		i366Data.getTcpManager().addDataItem(outData);
	}
	
	// 获取每个用户的信息
	public void getUserInfo(ST_V_C_ResUserInfoList obj) {
		// Each index i selects the same user across the response's parallel arrays.
		for (int i = 0; i < obj.getiUsNum(); i++) {
			int userId = obj.getUsid()[i];
			i366Data.getI366Casual_look_Data().userShow.addIdInToList(userId);
			Casual_Look_UserData data = i366Data.getI366Casual_look_Data().userShow.getUserData(userId);
			data.setiSex(obj.getiSex()[i]);
			data.setiLv(obj.getiLv()[i]);
			data.setiAge(obj.getiAge()[i]);
			// For the current user, the picture name comes from local data instead of the
			// response.
			if (obj.getUsid()[i] != i366Data.myData.getiUserID()) {
				data.setStr_PicName(obj.getArrPicName()[i].trim());
			}else {
				data.setStr_PicName(i366Data.myData.getStr_PicName());
			}
			data.setStr_NickName(obj.getArrName()[i].trim());
			data.setStr_Mood(obj.getArrMood()[i].trim());
			data.setiVistime(obj.getUplbstime()[i]);
			// Flags are reset before parsing because the record fetched for this ID may already
			// carry values from an earlier response.
			data.setIntegral_Flag(0);
			data.setVip_green(false);
			data.setVip_blue(false);
			data.setVip_red(false);
			data.setMb_Tencent(false);
			data.setMb_Sina(false);
			for (int j = 0; j < obj.getVipTypesLen()[i]; j++) {
				switch(obj.getArrVipTypes()[i][j]){
				case 1:
					data.setIntegral_Flag(1);
					break;
				case 2:
					data.setVip_green(true);
					break;
				case 3:
					data.setVip_blue(true);
					break;
				case 4:
					data.setVip_red(true);
					break;
				default:
					break;
				}
			}
			
			for (int j = 0; j < obj.getMbTypesLen()[i]; j++) {
		    //	1:新浪微博 2:腾讯微博 
				if ( obj.getArrMBTypes()[i][j] == 2) {
					data.setMb_Tencent(true);
				} else if ( obj.getArrMBTypes()[i][j] == 1) {
					data.setMb_Sina(true);
				}
			}
		}
	}
	
	// 获取用户的在线状态
	public void getUsrStaus(ST_V_C_USER_STATUS_LIST_INFO obj) {
		// Only the first getFilledUserNum entries of the parallel ID, status and branch arrays are
		// read.
		for (int i = 0; i < obj.getFilledUserNum(); i++) {
			Casual_Look_UserData data  = i366Data.getI366Casual_look_Data().userShow.getUserData(obj.getUserID()[i]);
			data.setiStatus(obj.getUserStatus()[i]);
			data.setLele_branch(obj.getLele_branch()[i]);
		}
	}
}
