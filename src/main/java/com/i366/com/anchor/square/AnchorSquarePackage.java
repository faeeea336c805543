/*
 * Singleton that turns exchange actions into protocol packets. Each method fills an
 * OUT_REQUEST_DATA through Protocol and queues its bytes on the application's TCP manager. Nothing
 * is returned; replies reach AnchorSquareLogic through AnchorSquareReceiver broadcasts.
 */
package com.i366.com.anchor.square;

import android.content.Context;

import com.pack.Protocol;
import com.pack.data.OUT_REQUEST_DATA;
import com.pack.data.ST_V_C_IDou_Exchange_Money;
import com.pack.data.ST_V_C_Update_Comform_Flag;
import com.pack.data.ST_V_C_Update_IDou_Exchange_Money;

import org.i366.data.I366Application;

/**
 * 
 * 主播钻石兑换Package
 *
 */
public class AnchorSquarePackage {
	
	private static AnchorSquarePackage mPackage;
	private I366Application mApp;
	private Protocol mProtocol;

	private AnchorSquarePackage(Context mContext) {
		// Holding the application context rather than an activity lets the static instance outlive
		// the screen without keeping that activity.
		this.mApp=(I366Application)mContext.getApplicationContext();
		mProtocol=Protocol.getIntent();
	}
	
	/**
	 * The instance is built once from the first caller's context; later calls ignore their
	 * argument and return the same object.
	 */
	public static AnchorSquarePackage getIntent(Context mContext) {
		if(mPackage==null){
			mPackage=new AnchorSquarePackage(mContext);
		}
		return mPackage;
	}

	public void onGetPersonalIDouExchangeInfo() {
		OUT_REQUEST_DATA mData=new OUT_REQUEST_DATA();
		mProtocol.VideoClient_Create_ReqGetPersonalIDouExchangeInfo(mData); //获取个人主播钻石兑换信息
		mApp.getTcpManager().onAddSendData(false, mData.GetByteBufferBytes());
	}
	
	public void onExchangeMoney(SquareItem mSquareItem) {
		OUT_REQUEST_DATA mData=new OUT_REQUEST_DATA();
		// No exchange id is set here, which separates a new application from the request built in
		// onUpdateIDouExchangeMoney.
		ST_V_C_IDou_Exchange_Money mIDou_Exchange_Money=new ST_V_C_IDou_Exchange_Money();
		mIDou_Exchange_Money.setUser_name(mSquareItem.getUser_name());
		mIDou_Exchange_Money.setBank_card_name(mSquareItem.getBank_name());
		mIDou_Exchange_Money.setBank_card_number(mSquareItem.getBank_number());
		mIDou_Exchange_Money.setExchange_money(mSquareItem.getMoney());
		mIDou_Exchange_Money.setPhone_num(mSquareItem.getPhone());
		mProtocol.VideoClient_Create_ReqIDouExchangeMoney(mIDou_Exchange_Money, mData); //钻石兑换申请请求
		mApp.getTcpManager().onAddSendData(false, mData.GetByteBufferBytes());
	}
	
	public void onUpdateIDouExchangeMoney(SquareItem mSquareItem) {
		OUT_REQUEST_DATA mData=new OUT_REQUEST_DATA();
		ST_V_C_Update_IDou_Exchange_Money mIDou_Exchange_Money=new ST_V_C_Update_IDou_Exchange_Money();
		mIDou_Exchange_Money.setExchange_id(mSquareItem.getExchange_id());
		mIDou_Exchange_Money.setUser_name(mSquareItem.getUser_name());
		mIDou_Exchange_Money.setBank_card_name(mSquareItem.getBank_name());
		mIDou_Exchange_Money.setBank_card_number(mSquareItem.getBank_number());
		mIDou_Exchange_Money.setExchange_money(mSquareItem.getMoney());
		mIDou_Exchange_Money.setPhone_num(mSquareItem.getPhone());
		mProtocol.VideoClient_Create_ReqUpdateIDouExchangeMoney(mIDou_Exchange_Money, mData); //修改钻石兑换申请请求
		mApp.getTcpManager().onAddSendData(false, mData.GetByteBufferBytes());
	}
	
	public void onUpdateIDouExchangeConform(int exchange_id) {
		OUT_REQUEST_DATA mData=new OUT_REQUEST_DATA();
		ST_V_C_Update_Comform_Flag mComform_Flag=new ST_V_C_Update_Comform_Flag();
		// The user id is read from the application's current user info at send time, not taken
		// from the SquareItem.
		mComform_Flag.setUser_id(mApp.getUserInfo().getUser_id());
		mComform_Flag.setExchange_id(exchange_id);
		mProtocol.VideoClient_Create_ReqUpdateIDouExchangeConform(mComform_Flag, mData); //修改钻石兑换审核确定标志
		mApp.getTcpManager().onAddSendData(false, mData.GetByteBufferBytes());
	}
	
}
