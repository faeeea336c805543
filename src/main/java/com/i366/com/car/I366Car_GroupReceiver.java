/*
 * Receives the four car-module broadcasts and passes each payload to the I366Car_Group it was
 * built with. Each action has its own extra key; onReceive reads the Serializable under that key
 * and forwards it only if it is the expected message type, so a missing extra or a payload of
 * another type is dropped without error. The group registers this receiver in init and unregisters
 * it in onDestroy.
 */
package com.i366.com.car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.i366.unpackdata.ST_V_C_PersonalAutoInfo;
import com.i366.unpackdata.ST_V_C_ReqBuyAuto;
import com.i366.unpackdata.ST_V_C_ReqGetAutoInfo;
import com.i366.unpackdata.ST_V_C_ReqUseAuto;

import java.io.Serializable;

public class I366Car_GroupReceiver extends BroadcastReceiver{

	/**商城接受配置信息*/
	public static final String REV_CAR_SHOP = "com.i366.com.face.car_shop";
	/**商城配置字符串*/
	public static final String REV_SHOP_DATA_STRING = "ST_V_C_ReqGetAutoInfo";
	/**我的汽车接受配置信息*/
	public static final String REV_MYCAR = "com.i366.com.face.mycar";
	/**我的汽车配置字符串*/
	public static final String REV_MYCAR_DATA_STRING = "ST_V_C_PersonalAutoInfo";
	/**购买返回接收信息*/
	public static final String REV_BUYCAR = "com.i366.com.face.buycar";
	/**购买返回接收配置字符串*/
	public static final String REV_BUYCAR_DATA_STRING = "ST_V_C_ReqBuyAuto";
	/**设置返回接收信息*/
	public static final String REV_SETUSECAR = "com.i366.com.face.setusecar";
	/**设置返回接收配置字符串*/
	public static final String REV_SETUSECAR_DATA_STRING = "ST_V_C_ReqUseAuto";
	
	private I366Car_Group i366Car_Group;

	/**
	 * Protected, so only classes in this package can create it; the group builds one for itself in
	 * registerReceiver.
	 */
	protected I366Car_GroupReceiver(I366Car_Group i366Car_Group){
		this.i366Car_Group = i366Car_Group;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// The constant is the receiver of equals, so an intent with a null action matches nothing
		// and falls through without an exception.
		if(REV_CAR_SHOP.equals(intent.getAction())){
			//商城协议
			Serializable mSerializable = intent.getSerializableExtra(REV_SHOP_DATA_STRING);
			// instanceof is false for null, which covers an intent sent without this extra.
			if(mSerializable instanceof ST_V_C_ReqGetAutoInfo){
				//加载数据
				i366Car_Group.reqGetAutoInfo((ST_V_C_ReqGetAutoInfo)mSerializable);
			}
		}else if(REV_MYCAR.equals(intent.getAction())){
			//我的汽车协议
			Serializable mSerializable = intent.getSerializableExtra(REV_MYCAR_DATA_STRING);
			if(mSerializable instanceof ST_V_C_PersonalAutoInfo){
				//加载数据
				i366Car_Group.reqGetMyCarInfo((ST_V_C_PersonalAutoInfo)mSerializable);
			}
		}else if(REV_BUYCAR.equals(intent.getAction())){
			//购买汽车协议
			Serializable mSerializable = intent.getSerializableExtra(REV_BUYCAR_DATA_STRING);
			if(mSerializable instanceof ST_V_C_ReqBuyAuto){
				//加载数据
				i366Car_Group.reqBuyCar((ST_V_C_ReqBuyAuto)mSerializable);
			}
		}else if(REV_SETUSECAR.equals(intent.getAction())){
			//设置用车协议
			Serializable mSerializable = intent.getSerializableExtra(REV_SETUSECAR_DATA_STRING);
			if(mSerializable instanceof ST_V_C_ReqUseAuto){
				//加载数据
				i366Car_Group.reqSetUseCar((ST_V_C_ReqUseAuto)mSerializable);
			}
		}
	}

}
