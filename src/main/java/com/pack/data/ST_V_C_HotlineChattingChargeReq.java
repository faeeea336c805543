/*
 * Holds a hotline chat charge message and moves it across an Android Parcel: consultant and
 * service ids, remaining idou and lemi balances, request type and notify type. There are no
 * setters, so a populated instance only comes from CREATOR. CREATOR reads the six ints in exactly
 * the order writeToParcel writes them.
 */
package com.pack.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_V_C_HotlineChattingChargeReq implements Parcelable{
	
	private int consultant_id=0;													//用户id
    private int service_id=0;													// 服务id
    private int client_leftover_idou=0;											// 剩余乐豆
	private int request_type=0;													// 请求类型0：新开，1：结束,2,探活
    private int notify_type=0;													//结束类型0服务结束，1余额不足，2开始计费
    /**
     * Written last, after notify_type, so it must stay last in both writeToParcel and
     * createFromParcel.
     */
    private int client_leftover_lemi=0;
	public int getConsultant_id() {
		return consultant_id;
	}
	public int getService_id() {
		return service_id;
	}
	public int getClient_leftover_idou() {
		return client_leftover_idou;
	}
	/**
	 * 0服务结束，1,余额不足，2开始计费
	 */
	public int getNotify_type() {
		return notify_type;
	}
	public int getRequest_type() {
		return request_type;
	}
	public int getClient_leftover_lemi() {
		return client_leftover_lemi;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(consultant_id);
		dest.writeInt(service_id);
		dest.writeInt(client_leftover_idou);
		dest.writeInt(request_type);
		dest.writeInt(notify_type);
		dest.writeInt(client_leftover_lemi);
	}
	public  static final Parcelable.Creator<ST_V_C_HotlineChattingChargeReq> CREATOR = new Parcelable.Creator<ST_V_C_HotlineChattingChargeReq>() 
			{
		@Override
		public ST_V_C_HotlineChattingChargeReq createFromParcel(Parcel source) {
			// Each read takes the int at the same position as the matching write; adding a field
			// means appending it at the same point on both sides.
			ST_V_C_HotlineChattingChargeReq SHVC = new ST_V_C_HotlineChattingChargeReq();
			SHVC.consultant_id = source.readInt();
			SHVC.service_id = source.readInt();
			SHVC.client_leftover_idou = source.readInt();
			SHVC.request_type = source.readInt();
			SHVC.notify_type = source.readInt();
			SHVC.client_leftover_lemi = source.readInt();
			
			
			return SHVC;
		}
		@Override
		public ST_V_C_HotlineChattingChargeReq[] newArray(int size) {
			return new ST_V_C_HotlineChattingChargeReq[size];
		}
	};


}
