/*
 * Drives the paging of search results: a request is chosen from the stored search criteria, the
 * returned ID list is stored, and the first 32 users are requested. Later pages of 8 follow as the
 * list scrolls, and the server replies fill one record per user. Each page queues two TCP requests
 * over the same ID array, user info first and status second. Records live in the shared
 * I366Search_Result_Data and are looked up by user ID, while the criteria come from
 * I366SearchData. The stored result size held in the result data decides where the next page
 * starts.
 */
package com.i366.com.search;

import android.text.TextUtils;

import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ADVANCED_SEARCH;
import com.i366.unpackdata.ST_V_C_AdvSearchResult;
import com.i366.unpackdata.ST_V_C_ResUserInfoList;
import com.i366.unpackdata.ST_V_C_USER_STATUS_LIST_INFO;
import com.i366.unpackdata.V_C_ResUserStatusList;

import org.i366.data.I366_Data;

public class I366Search_Result_Logic {

	private I366Search_Result_Data i366Search_Result_Data;
	private I366_Data i366Data;
	private I366SearchData i366SearchData;
	public I366Search_Result_Logic(I366_Data i366Data,
	I366Search_Result_Data i366Search_Result_Data,
	I366SearchData i366SearchData) {
		this.i366Search_Result_Data = i366Search_Result_Data;
		this.i366Data = i366Data;
		this.i366SearchData = i366SearchData;
	}

	public void getSearchUserInfo(ST_V_C_AdvSearchResult obj) {

		// Reset the stored size and the ID list so a new result set starts from zero instead of
		// appending to the previous search.
		i366Search_Result_Data.setSearch_Result_size(0);
		i366Search_Result_Data.clearSearch_Result_ID_List();
		//存入结果
		for (int i = 0; i < obj.getNum(); i++) {
			i366Search_Result_Data.addSearch_Result_ID_List(obj.getUserid()[i]);
		}
		int casual_size=i366Search_Result_Data.getSearch_Result_ID_List_Size();
		
		// The first request is capped at SIEE_FIRST IDs. A result of 50 IDs asks for positions 0
		// to 31, and a result of 10 asks for all 10. An empty result still sends both requests,
		// with an empty array.
		if (casual_size>I366Search_Result_Logic.SIEE_FIRST) {
			casual_size=I366Search_Result_Logic.SIEE_FIRST;
		}
		int[] Userid = new int[casual_size];
		for (int i = 0; i < Userid.length; i++) {
			Userid[i]=i366Search_Result_Data.getSearch_Result_ID_List(i);
		}
		// The info and status requests carry the same ID array, so both replies describe the same
		// users.
		OUT_REQUEST_DATA outData = i366Data.getPackage().ReqUserInfoList(Userid,366);
		i366Data.getTcpManager().addDataItem(outData);
		//取出结果前I366Search_Result_Logic.SIEE_FIRST条，去取结果的状态
		outData = i366Data.getPackage().ReqUserStatusList(Userid, 0, 0, 30);
		i366Data.getTcpManager().addDataItem(outData);
	}
	/**
	 * 根据用户的滑动完成对列表数据的资料的描述
	 * 每次取出用户信息8条
	 */
	public void getFooterUserInfoList() {
		int ust_result_size=i366Search_Result_Data.getSearch_Result_size();
		int result_id_size=i366Search_Result_Data.getSearch_Result_List_Size();
		// When the stored size equals the list size there is no further page, so a new search is
		// sent through getHeaderUserInfoList instead.
		if (ust_result_size==result_id_size) {
			getHeaderUserInfoList();
		}else {
			int Sie_Second_suze;
			// The next page starts at the stored size and takes at most SIEE_OTHER IDs. With size
			// 32 and 45 IDs, 45 > 40, so positions 32 to 39 are requested. With 37 IDs, only
			// positions 32 to 36 are requested.
			if(result_id_size>i366Search_Result_Data.getSearch_Result_size()+SIEE_OTHER){
				Sie_Second_suze=SIEE_OTHER;
			}else {
				Sie_Second_suze=result_id_size-i366Search_Result_Data.getSearch_Result_size();
			}
			int[] Userid = new int[Sie_Second_suze];
			for (int i = 0; i < Userid.length; i++) {
				Userid[i]=i366Search_Result_Data.getSearch_Result_List(i+i366Search_Result_Data.getSearch_Result_size());
			}
			OUT_REQUEST_DATA outData1 = i366Data.getPackage().ReqUserInfoList(Userid,366);
			i366Data.getTcpManager().addDataItem(outData1);
			//取出结果userInfo条，去取结果的状态
			outData1 = i366Data.getPackage().ReqUserStatusList(Userid, 0, 0, 30);
			i366Data.getTcpManager().addDataItem(outData1);
		}
	}
	/**
	 * 根据用户在类别中填写的信息判断采用的方式去Tcp提取用户的资料
	 */
	public void getHeaderUserInfoList() {
		// An ID other than -1, or a non-empty phone number, selects the lookup by number; the
		// criteria search is sent only when both are unset. The criteria call takes the age
		// maximum before the minimum.
		if (i366SearchData.getiUserId()!=-1||!TextUtils.isEmpty(i366SearchData.getSearce_phone())) {
			OUT_REQUEST_DATA  outData = i366Data.getPackage().Search_Number(i366SearchData.getiUserId(),0,0,i366SearchData.getSearce_phone());
			i366Data.getTcpManager().addDataItem(outData);
		
		}else {
			OUT_REQUEST_DATA  outData = i366Data.getPackage().search(i366SearchData.getiSex(), i366SearchData.getiAgeMax(), i366SearchData.getiAgeMin(),
			i366SearchData.getStr_NickName(), i366SearchData.getStr_City());
			i366Data.getTcpManager().addDataItem(outData);
		}
	}

	
	/**
	 * 处理返回的用户资料列表
	 */
	public void getUsrInfo(ST_V_C_ResUserInfoList obj) {
		String[] strings=obj.getArrMood();
		String[] PicName=obj.getArrPicName();
		String[] nickName=obj.getArrName();
		for (int i = 0; i < obj.getiUsNum(); i++) {
			// Each reply entry is matched to its record by user ID rather than by position in the
			// request.
			Search_Info data = i366Search_Result_Data.getUserData(obj.getUsid()[i]);
			data.setiSex(obj.getiSex()[i]);
			data.setiLv(obj.getiLv()[i]);
			data.setiAge(obj.getiAge()[i]);
			// For the signed-in user, the locally held picture name is used instead of the one in
			// the reply.
			if (obj.getUsid()[i]!=i366Data.myData.getiUserID()) {
				data.setStr_PicName(PicName[i].trim());
			}else {
				data.setStr_PicName(i366Data.myData.getStr_PicName());
			}
			data.setStr_NickName(nickName[i].trim());
			data.setStr_Mood(strings[i].trim());
			data.setiVistime(obj.getUplbstime()[i]);
			//默认非积分用户
			data.setIntegral_Flag(0);
			data.setVip_green(false);
			data.setVip_blue(false);
			data.setVip_red(false);
			data.setMb_Tencent(false);
			data.setMb_Sina(false);
			for (int j = 0; j < obj.getVipTypesLen()[i]; j++){
				switch (obj.getArrVipTypes()[i][j]){
				//积分
				case 1:
					data.setIntegral_Flag(1);
					break;
				//拉拉会员绿色标
				case 2:
					data.setVip_green(true);
					break;
				//拉拉会员蓝色标
				case 3:
					data.setVip_blue(true);
					break;
				//拉拉会员红色标
				case 4:
					data.setVip_red(true);
					break;
				default:
					break;
				}
			}
			// Bound-account codes: 2 marks Tencent, 1 marks Sina, and anything else is ignored.
			for (int j = 0; j < obj.getMbTypesLen()[i]; j++){
				if (obj.getArrMBTypes()[i][j]==2) {
					data.setMb_Tencent(true);
				}else if (obj.getArrMBTypes()[i][j]==1) {
					data.setMb_Sina(true);
				}
			}
		}
	}

	/**
	 * 处理返回高级搜索的返回值资料
	 */
	public void getUsrInfo(ST_V_C_ADVANCED_SEARCH obj) {
		// Applies the same field mapping and flag reset as the list reply, to the single user
		// carried by an advanced-search reply.
		Search_Info data = i366Search_Result_Data.getUserData(obj.getUserID());
		data.setStr_NickName(obj.getNickName().trim());
		data.setiAge(obj.getAge());
		data.setiSex(obj.getSex());
		data.setStr_Mood(obj.getArrMood().trim());
		data.setiLv(obj.getiLv());
		if (obj.getUserID()!=i366Data.myData.getiUserID()) {
			data.setStr_PicName(obj.getArrPicName().trim());
		}else {
			data.setStr_PicName(i366Data.myData.getStr_PicName());
		}
		data.setiVistime(obj.getUplbstime());
		//默认非积分用户
		data.setIntegral_Flag(0);
		data.setVip_green(false);
		data.setVip_blue(false);
		data.setVip_red(false);
		data.setMb_Tencent(false);
		data.setMb_Sina(false);
		for (int j = 0; j < obj.getVip_types_len(); j++){
			switch (obj.getViptypes()[j]){
			//积分
			case 1:
				data.setIntegral_Flag(1);
				break;
			//拉拉会员绿色标
			case 2:
				data.setVip_green(true);
				break;
			//拉拉会员蓝色标
			case 3:
				data.setVip_blue(true);
				break;
			//拉拉会员红色标
			case 4:
				data.setVip_red(true);
				break;
			default:
				break;
			}
		}
		for (int j = 0; j < obj.getMb_types_len(); j++){
			if (obj.getMbtypes()[j]==2) {
				data.setMb_Tencent(true);
			}else if (obj.getMbtypes()[j]==1) {
				data.setMb_Sina(true);
			}
		}
	}

	
	/**
	 * 处理对搜索结果状态的赋值
	 * @param obj
	 */
	public void getUsrStaus(ST_V_C_USER_STATUS_LIST_INFO obj) {
		// Only the first getFilledUserNum entries are read. Unlike the other status reply, this
		// one also sets the branch value.
		for (int i = 0; i < obj.getFilledUserNum(); i++) {
			Search_Info data = i366Search_Result_Data.getUserData(obj.getUserID()[i]);
			data.setiStatus(obj.getUserStatus()[i]);
			data.setLele_branch(obj.getLele_branch()[i]);
		}
		
	}
	/**
	 * 处理返回的用户状态列表
	 */
	public void getUsrStaus(V_C_ResUserStatusList obj) {
		// Only the status field is updated; other fields of each record are left as they were.
		for (int i = 0; i < obj.getiUsNum(); i++) {
			Search_Info data = i366Search_Result_Data.getUserData(obj.getUsid()[i]);
			data.setiStatus(obj.getiUserStatus()[i]);
		}
		
	}

	/**
	 * SIEE_FIRST caps the first request after a search, and SIEE_OTHER is the size of each later
	 * page requested by getFooterUserInfoList.
	 */
	static final public int SIEE_FIRST=32;
static final public int SIEE_OTHER=8;
}
