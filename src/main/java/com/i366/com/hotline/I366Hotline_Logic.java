/*
 * Keeps the consultant list in sync with the server, using two filter snapshots. The snapshot
 * Service_Status holds the filter of the last list reply, and setStatus holds the filter last
 * asked for by the caller. getConsultantList sends a request only when the two snapshots match, so
 * at most one filter change is waiting on the server at a time. Each list reply goes through
 * reqGetBookMarkConsultantList, which fills the shared item data and then queues status requests.
 * Those requests are answered through common_user_status_list.
 */
package com.i366.com.hotline;

import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_ConsultantInfoChanged;
import com.i366.unpackdata.ST_V_C_ReqGetConsultantList;
import com.i366.unpackdata.V_C_ResUserStatusList;

import org.i366.data.I366_Data;

public class I366Hotline_Logic {
	private I366_Data i366Data = null;
	private I366HotLine_Status Service_Status = null;
	private I366HotLine_Status setStatus = null;
	private  I366Main_Hotline_Data i366Main_Hotline_Data= null;
	public I366Hotline_Logic(I366_Data i366Data,  I366Main_Hotline_Data i366Main_Hotline_Data) {
		this.i366Data = i366Data;
		this.i366Main_Hotline_Data=i366Main_Hotline_Data;
		Service_Status = new I366HotLine_Status();
		setStatus = new I366HotLine_Status();
	}
	/**
	 * 得到专家列表
	 * @param mStatus
	 */
	public void getConsultantList(I366HotLine_Status mStatus,int start_idx) {
		// A mismatch means an earlier request with another filter has had no reply yet, so the new
		// filter is only recorded in the else branch.
		if (isService(Service_Status, setStatus)) {
			// 业务一致
			setStatus.setOrder_type(mStatus.getOrder_type());
			setStatus.setService_theme(mStatus.getService_theme());
			setStatus.setService_type(mStatus.getService_type());
			
			// If the filter is unchanged from the last reply, the caller's start_idx is used to
			// page on; a new filter restarts from index 0.
			if (isService(mStatus, Service_Status)) {
				OUT_REQUEST_DATA outData = i366Data.getPackage().getConsultantList(start_idx
						, mStatus.getOrder_type(), mStatus.getService_type(), mStatus.getService_theme());
				i366Data.getTcpManager().addDataItem(outData);
			} else {
			    //查询服务器
				OUT_REQUEST_DATA outData = i366Data.getPackage().getConsultantList(0, 
						mStatus.getOrder_type(), mStatus.getService_type(), mStatus.getService_theme());
				i366Data.getTcpManager().addDataItem(outData);
			}
		} else {
			// 不处理
			setStatus.setOrder_type(mStatus.getOrder_type());
			setStatus.setService_theme(mStatus.getService_theme());
			setStatus.setService_type(mStatus.getService_type());
		}
	}
	/** 比较大分类，小分类ID  业务类型是否一样 */
	private boolean isService(I366HotLine_Status mStatus, I366HotLine_Status Service_Status) {
		// Compares order type, service theme and service type by value; all three must be equal.
		if (mStatus.getOrder_type() == Service_Status.getOrder_type()
				&& mStatus.getService_theme() == Service_Status.getService_theme() 
				&& mStatus.getService_type() == Service_Status.getService_type()) {
			return true;
		} else {
			return false;
		}
	}
	public boolean isService() {
		return isService(Service_Status, setStatus);
	}
	/**
	 * True only when the filter of the last server reply has order type 40.
	 */
	public boolean isOrderAttention() {
		return Service_Status.getOrder_type() == 40;
	}
	/** 得到专家列表*/
	public void reqGetBookMarkConsultantList(ST_V_C_ReqGetConsultantList obj) {
		// The reply's filter is recorded even when its status is not 0, so a later
		// getConsultantList can send again.
		Service_Status.setOrder_type(obj.getServer_order_type());
		Service_Status.setService_theme(obj.getServer_consultant_category());
		Service_Status.setService_type(obj.getServer_service_type());
		if (obj.getStatus() == 0) {
			int orderType = obj.getServer_order_type();
			// A reply starting at index 0 is a fresh first page, so the cached id list for this
			// order type is rebuilt.
			if (obj.getServer_start_idx() == 0) {
				// 清除服务器端同步下来的列表
				i366Main_Hotline_Data.clearArrayList(orderType);
			}
			// All per-consultant arrays are indexed by i up to getSent_num(). An id already in the
			// list is skipped, so duplicate ids keep their first data.
			for (int i = 0; i < obj.getSent_num(); i++) {
				if (i366Main_Hotline_Data.indexOfArrayList(orderType,
						obj.getConsultant_id()[i]) == -1) {
					i366Main_Hotline_Data.addArrayList(orderType,
							obj.getConsultant_id()[i]);
					I366HotlineItemData mData = i366Main_Hotline_Data.getDataMapItem(obj.getConsultant_id()[i]);
					mData.setiCredit(obj.getCredit()[i]);
					mData.setNickName(obj.getNickname()[i]);
					mData.setService_type(obj.getList_service_type()[i]);
					mData.setService_active(obj.getService_active()[i]);
					mData.setiSex(obj.getSex()[i]);
					mData.setStatement(obj.getStatement()[i]);
					mData.setPicName(obj.getSmall_head_pic()[i]);
					mData.setBig_head_pic(obj.getBig_head_pic()[i]);
					int[] tagNumArray = new int[obj.getTag_num()[i]];
					System.arraycopy(obj.getTag_array()[i], 0, tagNumArray, 0, obj.getTag_num()[i]);
					mData.setVideo_service_price(obj.getVideo_service_price()[i]);
					mData.setVoice_service_price(obj.getVoice_service_price()[i]);
					mData.setFollowers(obj.getFollowers()[i]);
					mData.setIdentity_verify_state(obj.getIdentity_verify_state()[i]);
					mData.setCert_verify_state(obj.getCert_verify_state()[i]);
					mData.setMonologue(obj.getMy_notice()[i]);
					mData.setClt_service_sum(obj.getClt_service_sum()[i]);
					mData.setClt_service_score(obj.getClt_service_score()[i]);
					mData.setConsultant_level(obj.getConsultant_level()[i]);
				}
			}
			// 数据同步完毕，请求用户状态
			getUserStatusList(orderType, i366Data, (obj
					.getServer_start_idx() == 0 ? 1 : 0), 0);
			i366Main_Hotline_Data.setSent_all_flag(orderType,obj.getSent_all_flag());
		}
	}
	/** 专家资料变更通知*/
	public void reqConsultantInfoHasChanged(ST_V_C_ConsultantInfoChanged obj) {
		if(i366Main_Hotline_Data.containsDataMapItem(obj.getConsultant_id())){
			I366HotlineItemData mData=i366Main_Hotline_Data.getDataMapItem(obj.getConsultant_id());
			// Change type 1 updates the online status fields and change type 2 updates the service
			// fields. Any other type is ignored, as are consultants that are not cached.
			if (obj.getChanged_type() == 1) {
				switch (obj.getChanged_status()) {
					case 4:
						mData.setiStatus(5);
						break;
					case 6:
						mData.setiStatus(0);
						break;
					case 7:
						mData.setiStatus(1);
						break;
					case 8://手机上线
						mData.setPush_service_online_flag(1);
						break;
					case 9://手机离线
						mData.setPush_service_online_flag(0);
						break;
					// Unlisted status codes are stored as status 1, the same as code 7.
					default:
						mData.setiStatus(1);
						break;
				}
			} else if (obj.getChanged_type() == 2) {
				mData.setService_type(obj.getService_type());
				mData.setVideo_service_price(obj.getVideo_service_price());
				mData.setVoice_service_price(obj.getVoice_service_price());
				// 专家业务状态变更有变化
				switch (obj.getChanged_status()) {
				case 1:
					mData.setService_active(1);
					break;
				case 2:
					mData.setService_active(0);
					break;
				}
			}
		}				
	}
	/** 请求专家状态 */
	protected void getUserStatusList(int sortid, I366_Data i366Data,
			int iClientFlg, int frist) {
		int[] UserIds;
		int Num = i366Main_Hotline_Data.getArrayListSize(sortid);
		UserIds = new int[Num];
		// Copies the cached ids for this order type into an array before they are split into
		// batches.
		for (int i = 0; i < i366Main_Hotline_Data.getArrayListSize(sortid); i++) {
			UserIds[i] = i366Main_Hotline_Data.getArrayListItem(sortid, i);
		}
		Num = UserIds.length;
		// Sends at most 200 ids per request. For example, 450 ids give batches of 200, 200 and 50,
		// with cur at 0, 200 and 400. Exactly 200 ids take the single-request branch, and 0 ids
		// send nothing.
		if (Num > 200) {
			int cur = 0;
			while (cur < Num) {
				if (Num - cur > 200) {
					int[] UserID = new int[200];
					System.arraycopy(UserIds, cur, UserID, 0, 200);
					OUT_REQUEST_DATA outData=i366Data.getPackage().ReqUserStatusList(UserID,
									iClientFlg, frist,20);
					i366Data.getTcpManager().addDataItem(outData);
				} else {
					int[] UserID = new int[Num - cur];
					System.arraycopy(UserIds, cur, UserID, 0, Num - cur);
					OUT_REQUEST_DATA outData=i366Data.getPackage().ReqUserStatusList(UserID,
							iClientFlg, frist,20);
					i366Data.getTcpManager().addDataItem(outData);
				}
				cur += 200;
			}
		} else if (Num > 0) {
			OUT_REQUEST_DATA outData=i366Data.getPackage().ReqUserStatusList(UserIds,
					iClientFlg, frist,20);
			i366Data.getTcpManager().addDataItem(outData);
		}
	}
	/** 服务器返回该客户端状态 */
	public void common_user_status_list(V_C_ResUserStatusList obj) {
		//更新专家服务状态和状态
		for (int i = 0; i < obj.getiUsNum(); i++) {
			// Status entries for ids that are not cached are dropped.
			if(i366Main_Hotline_Data.containsDataMapItem(obj.getUsid()[i])){
				I366HotlineItemData mData =i366Main_Hotline_Data.getDataMapItem(obj.getUsid()[i]);
				mData.setiStatus(obj.getiUserStatus()[i]);
				mData.setIplat(obj.getIplat()[i]);
				mData.setPush_server_busy_flag(obj.getUser_busy_flag()[i]);
				mData.setPush_service_online_flag(obj.getPush_online_flag()[i]);
			}
		}
	}
	/**
	 * Zeroing both snapshots makes them equal, so the next getConsultantList sends a request at
	 * once.
	 */
	public void setNullStatus() {
		Service_Status.setOrder_type(0);
		Service_Status.setService_theme(0);
		Service_Status.setService_type(0);
		setStatus.setOrder_type(0);
		setStatus.setService_theme(0);
		setStatus.setService_type(0);
	}
}
