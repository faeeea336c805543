/*
 * Handles the my-car requests and replies. getMyCarInfo and ReqUseAuto build packets and queue
 * them on the TCP manager, and ReqUseAuto records the requested id for later reading through
 * getTempUseCarId. reqGetMyCarInfo applies one page of the reply, with status 0, to both the
 * application-wide car data and the shared group data; a page starting at 0 first clears the owned
 * list. It then refreshes the screen, ends the header refresh, and shows the footer when
 * Sent_all_flag is 1, otherwise cancels it.
 */
package com.i366.com.car;

import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_PersonalAutoInfo;

import org.i366.data.I366_Data;

public class I366Car_MyCar_Logic {

	/**汽车模块数据*/
	private I366Car_Group_Data i366Car_Group_Data;
	/**本地数据*/
	private I366_Data i366Data;
	/**
	 * Last id passed to ReqUseAuto; 0 until the first call.
	 */
	private int tempUseCarId;
	/**我的汽车*/
	private I366Car_MyCar myCar;
	
	public I366Car_MyCar_Logic(I366Car_MyCar myCar,I366Car_Group_Data i366Car_Group_Data){
		this.myCar = myCar;
		this.i366Car_Group_Data = i366Car_Group_Data;
		i366Data = (I366_Data) myCar.getApplication();
	}
	
	/**
	 * 进行准备数据
	 * @param obj
	 */
	public void reqGetMyCarInfo(ST_V_C_PersonalAutoInfo obj){
		//接受数据成功
		if(obj.getStatus() == 0){
			//是否需要重新加载
			if(obj.getStart_num() == 0)i366Car_Group_Data.clearMyCarList();
			//获取汽车数据信息
			I366Car_Data i366Car_Data = i366Data.getI366Car_Data();
			// Each reply array is read at indexes 0 to Sent_num - 1, so all of them must have at
			// least that many elements, and getCarMap must return an entry for each id.
			for (int i = 0; i < obj.getSent_num(); i++) {
				//保存车辆ID
				i366Car_Data.addMyCarList(obj.getAuto_id()[i]);
				//保存车辆ID
				i366Car_Group_Data.addMyCarList(obj.getAuto_id()[i]);
				//获取汽车配置信息
				I366Car_Data_Item item = i366Car_Data.getCarMap(obj.getAuto_id()[i]);
				//保存汽车名字
				item.setCarName(obj.getAuto_name()[i]);
				//设置是否在用车
				item.setUse_car_flag(obj.getIs_used_now()[i]);
				//保存当前使用车辆ID
				if(obj.getIs_used_now()[i] == 1)i366Car_Group_Data.setMyCarId(obj.getAuto_id()[i]);
				//标记是否新车标记
				item.setNew_car_flag(obj.getNew_auto_flag()[i]);
				//标记汽车到期时间
				item.setCar_expire_time(obj.getAuto_expire_time()[i]);
				//获取优惠，0没有优惠，1为红钻石，2为蓝钻石，3为绿钻石
				int carFree = 0;
				// Green outranks blue, which outranks red: red=1, blue=1, green=0 gives carFree 2.
				if(obj.getAuto_green_diamond_flag()[i] == 1){
					carFree = 3;
				}else if(obj.getAuto_blue_diamond_flag()[i] == 1){
					carFree = 2;
				}else if(obj.getAuto_red_diamond_flag()[i] == 1){
					carFree = 1;
				}
				//设置优惠
				item.setCarFree(carFree);
				//判断是否需要下载汽车配置文件
				if(obj.getStart_num() == 0 && i == 0){
					//保存汽车xml文件版本
					int version = obj.getAuto_download_version()[i];
					//xml文件下载地址
					String downurl = obj.getAuto_download_url()[i];
					// Only the first entry of the first page supplies the configuration version
					// and URL, so downCarXML is requested once per fresh load.
					i366Car_Data.setCar_xml_version(version);
					i366Car_Data.setCar_xml_down_url(downurl);
					//判断是否需要下载配置文件
					((I366Car_Group)myCar.getParent()).getCar_Down().downCarXML(downurl,version);
				}
			}
			//更新显示
			myCar.notifyDataSetChanged();
			//刷新列表
			myCar.onHeaderRefreshComplete();
			//判断是否加载完成
			if(obj.getSent_all_flag() == 1){
				//加载完成
				myCar.onShowFooterView();
			}else{
				//否则
				myCar.onCancelFooterView();
			}
		}
	}
	
	/**
	 * 请求我的爱车
	 * @param startNum
	 */
	public void getMyCarInfo(int startNum){
		//请求数据
		OUT_REQUEST_DATA outData = i366Data.getPackage().ReqGetPersonalAutoInfo(startNum);
		// The packet is only queued here; the reply comes back later as a broadcast.
		i366Data.getTcpManager().addDataItem(outData);
	}
	
	public void ReqUseAuto(int carId){
		tempUseCarId = carId;
		//请求数据
		OUT_REQUEST_DATA outData = i366Data.getPackage().ReqUseAuto(carId);
		i366Data.getTcpManager().addDataItem(outData);
	}
	
	/**
	 * Returns the id of the last use request, not the confirmed car in use.
	 */
	public int getTempUseCarId(){
		return tempUseCarId;
	}
	
}
