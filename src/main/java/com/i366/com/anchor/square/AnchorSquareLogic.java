/*
 * Drives the exchange flow behind AnchorSquareActivity: requests go out through
 * AnchorSquarePackage, replies come back from AnchorSquareReceiver, and each reply tells the
 * activity which panel to show. mSquareItem carries the current application between calls; a
 * nonzero exchange id means an existing application is being edited, zero means a new one.
 * Active_money, set from the info reply, is the upper bound onSubmit checks. Server amounts are in
 * hundredths and are divided by 100 for display.
 */
package com.i366.com.anchor.square;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.i366.com.R;
import com.pack.data.ST_V_C_IDou_Exchange_Money;
import com.pack.data.ST_V_C_Pesonal_IDou_Exchange_Info;
import com.pack.data.ST_V_C_Update_IDou_Exchange_Money;

import org.i366.data.I366Application;
import org.i366.log.I366Toast;
import org.i366.logic.TextLogic;

/**
 * 
 * 主播钻石兑换Logic
 *
 */
public class AnchorSquareLogic {
	
	private AnchorSquareActivity mActivity;
	private I366Application mApp;
	private AnchorSquarePackage mPackage;
	private AnchorSquareReceiver mReceiver;
	private SquareItem mSquareItem;
	/**
	 * Exchangeable amount in hundredths as received; it stays 0 until the info reply arrives, so
	 * any positive entry before then fails the upper-limit check.
	 */
	private int Active_money;
	private I366Toast mToast;
	private TextLogic mTextLogic;
	
	public AnchorSquareLogic(AnchorSquareActivity mActivity) {
		this.mActivity=mActivity;
		mApp=(I366Application) mActivity.getApplication();
		mPackage=AnchorSquarePackage.getIntent(mApp);
		mSquareItem=new SquareItem();
		mToast=I366Toast.getToast(mActivity);
		mTextLogic=new TextLogic();
	}

	protected void onRegisterReceiver() {
		mReceiver=new AnchorSquareReceiver(this);
		IntentFilter intentFilter=new IntentFilter(); //创建IntentFilter对象
		intentFilter.addAction("com.i366.com.receiver.Action");
		// From Android 13 a dynamically registered receiver must declare whether it is exported;
		// NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mReceiver, intentFilter);
		}
	}
	
	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver); //取消注册广播
	}
	
	protected void onGetPersonalIDouExchangeInfo() {
		mActivity.onShowProgressDialog(R.string.get_processing);
		mPackage.onGetPersonalIDouExchangeInfo();
	}
	
	protected void onRevGetPersonalIDouExchangeInfo(Parcelable parcelable) {
		// The instanceof test drops null or mismatched payloads and leaves the progress dialog
		// showing.
		if(parcelable instanceof ST_V_C_Pesonal_IDou_Exchange_Info){
			mActivity.onCancelProgressDialog();
			ST_V_C_Pesonal_IDou_Exchange_Info mIDou_Exchange_Info=(ST_V_C_Pesonal_IDou_Exchange_Info)parcelable;
			// A nonzero status shows only the blank entry form; with status 0, conform_flag 1
			// takes precedence over the update flag, and if neither is 1 the review-status panel
			// is shown.
			if(mIDou_Exchange_Info.getStatus()==(char)0x0){
				if(mIDou_Exchange_Info.getConform_flag()==1){ //可以申请兑换
					mActivity.onSetSubmitVisibility(View.VISIBLE);
				}else if(mIDou_Exchange_Info.getIs_able_update_flag()==1){ //修改
					mActivity.onSetSubmittedVisibility(View.VISIBLE);
					mSquareItem.setExchange_id(mIDou_Exchange_Info.getExchange_id());
					mSquareItem.setMoney(mIDou_Exchange_Info.getExchange_money());
					mSquareItem.setBank_name(mIDou_Exchange_Info.getBank_card_name().trim());
					mSquareItem.setBank_number(mIDou_Exchange_Info.getBank_card_number().trim());
					mSquareItem.setUser_name(mIDou_Exchange_Info.getUser_name().trim());
					mSquareItem.setPhone(mIDou_Exchange_Info.getPhone_num().trim());
					mActivity.onShowSubmitted(mSquareItem);
				}else{ //状态
					mActivity.onSetStatusVisibility(View.VISIBLE);
					mSquareItem.setExchange_id(mIDou_Exchange_Info.getExchange_id());
					// Updating the cached balance first makes the diamond total shown below use
					// the server's figure.
					mApp.getUserInfo().setMoney(mIDou_Exchange_Info.getUser_money());
					if (mIDou_Exchange_Info.getExchange_flag()==0) { //处理中
						mActivity.onSetStatusProcessing();
					}else if(mIDou_Exchange_Info.getExchange_flag()==1){ //成功
						mActivity.onSetStatusSuccess();
					}else{ //失败
						mActivity.onSetStatusFailure();
					}
				}
			}else{
				mActivity.onSetSubmitVisibility(View.VISIBLE);
			}
			Active_money=mIDou_Exchange_Info.getActive_money();
			// Example: a balance of 123456 becomes 1234.56 before formatting.
			mActivity.onShowIbeans(mTextLogic.getFormatMoney(mApp.getUserInfo().getMoney()/(float)100)); //钻石
			mActivity.onShowSquareIbeans(mTextLogic.getFormatMoney(Active_money/(float)100)); //可兑钻石
		}
	}
	
	protected void onReSubmit() {
		mActivity.onSetSubmitVisibility(View.VISIBLE);
		mActivity.onSetSubmittedVisibility(View.GONE);
		mActivity.onShowSubmit(mSquareItem);
	}
	
	protected void onStatusSubmit() {
		// The confirm request uses the current id, which is then cleared so the next onSubmit
		// creates a new application instead of updating this one.
		mPackage.onUpdateIDouExchangeConform(mSquareItem.getExchange_id());
		mSquareItem.setExchange_id(0);
		mActivity.onSetSubmitVisibility(View.VISIBLE);
		mActivity.onSetStatusVisibility(View.GONE);
	}
	
	protected void onSubmit(String money,String bank_number,String user_name) {
		// A non-numeric or out-of-range amount leaves cost at 0, so a non-empty entry of that kind
		// then fails one of the bound checks.
		int cost=0;
		try {
			cost=Integer.valueOf(money);
		} catch (NumberFormatException e) {}
		if (TextUtils.isEmpty(money)) { //判断兑换为空
			mToast.showToast(R.string.square_money_null_text);
		}else if ((long)cost*100>Active_money) { //判断兑换上限
			mToast.showToast(R.string.square_money_failure);
		}else if (cost<500) { //判断兑换下限
			mToast.showToast(R.string.square_money_max_failure);
		}else if (TextUtils.isEmpty(bank_number)||bank_number.trim().length()==0) { //判断银行卡号为空
			mToast.showToast(R.string.square_bank_number_failure);
		}else if (TextUtils.isEmpty(user_name)||user_name.trim().length()==0) { //判断持卡人姓名为空
			mToast.showToast(R.string.square_user_name_failure);
		}else{
			mActivity.onShowProgressDialog(R.string.audir_processing);
			mSquareItem.setMoney(cost);
			mSquareItem.setBank_number(bank_number);
			mSquareItem.setUser_name(user_name);
			// Bank name and phone are sent as last set from an info reply; onSubmit does not
			// change them.
			if(mSquareItem.getExchange_id()!=0){
				mPackage.onUpdateIDouExchangeMoney(mSquareItem);
			}else{
				mPackage.onExchangeMoney(mSquareItem); //申请兑换
			}
		}
	}
	
	protected void onRevExchangeMoney(Parcelable parcelable) {
		if(parcelable instanceof ST_V_C_IDou_Exchange_Money){
			mActivity.onCancelProgressDialog();
			ST_V_C_IDou_Exchange_Money mIDou_Exchange_Money=(ST_V_C_IDou_Exchange_Money)parcelable;
			if(mIDou_Exchange_Money.getStatus()==(char)0x0){
				mToast.showToast(R.string.submit_success);
				// Storing the server's new id makes later submits from this screen go out as
				// updates.
				mSquareItem.setExchange_id(mIDou_Exchange_Money.getExchange_id());
				mActivity.onSetSubmitVisibility(View.GONE);
				mActivity.onSetSubmittedVisibility(View.VISIBLE);
				mActivity.onShowSubmitted(mSquareItem);
			}else if(mIDou_Exchange_Money.getStatus()==(char)0x1){
				mToast.showToast(R.string.square_rule_failure);
			}else{
				mToast.showToast(R.string.submit_failure);
			}
		}
	}
	
	protected void onRevUpdateExchangeMoney(Parcelable parcelable) {
		if(parcelable instanceof ST_V_C_Update_IDou_Exchange_Money){
			mActivity.onCancelProgressDialog();
			ST_V_C_Update_IDou_Exchange_Money mIDou_Exchange_Money=(ST_V_C_Update_IDou_Exchange_Money)parcelable;
			if(mIDou_Exchange_Money.getStatus()==(char)0x0){
				mToast.showToast(R.string.submit_success);
				mActivity.onSetSubmitVisibility(View.GONE);
				mActivity.onSetSubmittedVisibility(View.VISIBLE);
				// mSquareItem already holds the values set in onSubmit, so the submitted panel
				// shows what was sent.
				mActivity.onShowSubmitted(mSquareItem);
			}else{
				mToast.showToast(R.string.submit_failure);
			}
		}
	}

}
