/*
 * Turns server replies about nearby users into records in I366Nearby_Friend_Data and queues
 * follow-up requests on the TCP manager. getNearbyUserList stores coordinates and optional
 * distances, sorts the IDs and requests details for the first page. getUsrInfo and getUsrStaus
 * fill profile and status fields as those replies arrive. The footer and header methods page
 * further or ask for a fresh list.
 */
package com.i366.com.nearby;

import com.i366.com.system_settings.I366System;
import com.i366.location.I366Logic_Location;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_NearbyUserlist;
import com.i366.unpackdata.ST_V_C_ResUserInfoList;
import com.i366.unpackdata.V_C_ResUserStatusList;

import java.util.Collections;

import org.i366.data.I366_Data;

public class I366Nearby_Friend_Logic {

	/**
	 * Page sizes: the first detail request covers up to 32 IDs, and each later footer request up
	 * to 8.
	 */
	public static final int SIEE_FIRST = 32;
	public static final int SIEE_OTHER = 8;

	// 位置的逻辑控制类
	private I366Logic_Location i366Logic_Location;
	private I366_Data i366Data;
	// i366系统类
	private I366System i366System;

	// 附近好友数据的存贮类
	private I366Nearby_Friend_Data i366Nearby_Friend_Data;

	public I366Nearby_Friend_Logic(I366_Data i366Data,
			I366Nearby_Friend_Data i366Nearby_Friend_Data) {
		this.i366Nearby_Friend_Data = i366Nearby_Friend_Data;
		this.i366Data = i366Data;
		i366Logic_Location = new I366Logic_Location();
		i366System = new I366System(i366Data, i366Data.myData.getiUserID());
	}

	// 服务器发送请求接所有在线用户后，服务器返回的用户ID;附近好友的ID列表, 服务器返回的附近好友的纬度、经度数据
	public void getNearbyUserList(ST_V_C_NearbyUserlist obj) {
		i366Nearby_Friend_Data.clearNearby_Friend_ID_List();
		for (int i = 0; i < obj.getNum(); i++) {// 过滤掉自己，放到新的链表中
			// 当前用户，不存在在附近好友列表中
			if (obj.getNearbyid()[i] != i366Data.myData.getiUserID()) {
				// A repeated ID is listed once, but its record is overwritten by the later entry's
				// coordinates. Coordinates are whole degrees plus millionths, e.g. 31 and 230416
				// give 31.230416.
				i366Nearby_Friend_Data.addNearby_Friend_ID_List(obj.getNearbyid()[i]);
				// 存储附近用户的ID
				Nearby_Friend_UserData data = i366Nearby_Friend_Data.getUserData(obj.getNearbyid()[i]);
				// 纬度
				data.setiLat(obj.getLat_int()[i] + (obj.getLat_dec()[i]) / 1000000.0);
				// 经度
				data.setiLng(obj.getLng_int()[i] + (obj.getLng_dec()[i]) / 1000000.0);
				// Distance is computed only when the location setting is on; otherwise the record
				// keeps any distance it already had.
				if (i366System.isLocation_on_off()) {
					// 得到距离
					data.setiDistance(i366Logic_Location.getDistance(
							i366Data.S_DATA.getiLat(),
							i366Data.S_DATA.getiLng(), data.getiLat(),
							data.getiLng()));
				}
			}
		}
		//使附近的好友按照距离排序
		try {
		// If the sort throws IllegalArgumentException, the list keeps its current order and the
		// detail request still goes out.
		Collections.sort(i366Nearby_Friend_Data.getNearby_Friend_ID_List(), new NearbyComparator(i366Nearby_Friend_Data));
		}catch (final IllegalArgumentException e) {

		}
		//获得附近好友的其他信息，包括头像等
		getNearbyUserInfo(obj);
	}

	// 服务器发送请求接所有在线用户后，服务器返回的用户ID中取指定数量的用户,去获取个人信息，向服务器发起获取用户信息的请求
	private void getNearbyUserInfo(ST_V_C_NearbyUserlist obj) {
		// Resets the counter. The page is the smaller of the list size and SIEE_FIRST, so 50 IDs
		// send 32 and 10 send 10; the info and status requests carry the same IDs.
		i366Nearby_Friend_Data.setNearby_Friend_size(0);
		//为当前服务器请求头最多SIEE_FIRST个用户的信息
		int casual_size = i366Nearby_Friend_Data.getNearby_Friend_ID_List_Size();
		int offet = casual_size > SIEE_FIRST ? SIEE_FIRST : casual_size;
		int[] Userid = new int[offet];
		for (int i = 0; i < offet; i++) {
			Userid[i] = i366Nearby_Friend_Data.clearNearby_Friend_ID_List(i);
		}
		OUT_REQUEST_DATA outData = i366Data.getPackage().ReqUserInfoList(Userid, 0x16D);
		i366Data.getTcpManager().addDataItem(outData);
		outData = i366Data.getPackage().ReqUserStatusList(Userid, 0, 0, 0x28);
		i366Data.getTcpManager().addDataItem(outData);
	}

	// 服务器发送请求接所有在线用户后，服务器返回的用户ID中取指定数量的用户,尾部拖拽，请求SIEE_OTHER个用户的信息（用户基本信息，距离）
	public void getFooterUserInfoList() {
		// Pages through nearby_friend_List from the counter. With counter 32 and 45 IDs, 45 > 40,
		// so IDs 32 to 39 are sent; with counter 40, 45 > 48 fails and the remaining 5 are sent.
		// The counter is not advanced here. When it equals the list size, a fresh list is
		// requested instead.
		int casual_size = i366Nearby_Friend_Data.getNearby_Friend_size();
		int list_size = i366Nearby_Friend_Data.getNearby_Friend_List_Size();
		if (casual_size != list_size) {
			int offet = list_size > (i366Nearby_Friend_Data
					.getNearby_Friend_size() +
					 SIEE_OTHER) ? SIEE_OTHER
					: (list_size - i366Nearby_Friend_Data
							.getNearby_Friend_size());
			int[] Userid = new int[offet];
			for (int i = 0; i < offet; i++) {
				Userid[i] = i366Nearby_Friend_Data
						.getNearby_Friend_List(i366Nearby_Friend_Data
								.getNearby_Friend_size() + i);
			}
			OUT_REQUEST_DATA outData = i366Data.getPackage().ReqUserInfoList(
					Userid, 0x16D);
			i366Data.getTcpManager().addDataItem(outData);
			outData = i366Data.getPackage().ReqUserStatusList(Userid, 0, 0, 0x28);
			i366Data.getTcpManager().addDataItem(outData);
		} else {
			// 拖拽尾部，其实应该是下一界面头部了
			getHeaderUserInfoList();
		}
	}

	// 服务器发送请求接所有在线用户后，服务器返回的用户ID中取指定数量的用户，重新刷新好友信息列表(刷新界面)
	public void getHeaderUserInfoList() {
		OUT_REQUEST_DATA outData = i366Data.getPackage().Nearby_Users(200, i366Data.getI366Nearby_Friend_Status().getiNearbySex());
		i366Data.getTcpManager().addDataItem(outData);
	}
	
	//服务器返回，头部用户的一些信息
	public void getUsrInfo(ST_V_C_ResUserInfoList obj) {
		String strings[] = obj.getArrMood();
		String PicName[] = obj.getArrPicName();
		String nickName[] = obj.getArrName();
		Nearby_Friend_UserData data;
		for (int i = 0; i < obj.getiUsNum(); i++) {
			// 存贮指定用户的信息
			data = i366Nearby_Friend_Data.getUserData(obj.getUsid()[i]);
			data.setiSex(obj.getiSex()[i]);// 性别
			data.setiLv(obj.getiLv()[i]);// 等级
			data.setiAge(obj.getiAge()[i]);// 年龄
			// For the current user, the picture name comes from myData rather than from the reply.
			if (obj.getUsid()[i] != i366Data.myData.getiUserID()) {
				// 图片名字
				data.setStr_PicName(PicName[i].trim());
			} else {
				// 自己的图片名字
				data.setStr_PicName(i366Data.myData.getStr_PicName());
			}
			data.setStr_NickName(nickName[i].trim());// 昵称
			data.setStr_Mood(strings[i].trim());// 个人心情
			data.setiVistime(obj.getUplbstime()[i]);// 上次登录的时间
			// Integral_Flag, the VIP flags and the microblog flags are reset on every update.
			data.setIntegral_Flag(0);
			data.setVip_green(false);
			data.setVip_blue(false);
			data.setVip_red(false);
			data.setMb_Tencent(false);
			data.setMb_Sina(false);
			// Codes 1 to 4 set Integral_Flag or one of the three VIP flags, and other codes are
			// ignored. Because of the reset above, a code absent from this reply clears a flag set
			// earlier.
			for (int j = 0; j < obj.getVipTypesLen()[i]; j++) {
				switch (obj.getArrVipTypes()[i][j]) {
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
				}
			}
			for (int j = 0; j < obj.getMbTypesLen()[i]; j++) {
				if (obj.getArrMBTypes()[i][j] == 2) {
					data.setMb_Tencent(true);//腾讯
				} else if (obj.getArrMBTypes()[i][j] == 1) {
					data.setMb_Sina(true);}//新浪
			}
		}
	}

	// 用户信息在线状态
	public void getUsrStaus(V_C_ResUserStatusList obj) {
		// Status replies also create records for unknown IDs, since getUserData inserts a record
		// on a miss.
		Nearby_Friend_UserData data;
		// 存贮用户名状态
		for (int i = 0; i < obj.getiUsNum(); i++) {
			// 获取指定的用户
			data = i366Nearby_Friend_Data.getUserData(obj.getUsid()[i]);
			// 在线状态
			data.setiStatus(obj.getiUserStatus()[i]);
			data.setLele_branch(obj.getLele_branch()[i]);
		}
	}
}
