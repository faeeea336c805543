/*
 * Decides how to start a video or voice hotline consultation and then launches it. setData stores
 * the hotline item and first shows a mobile-data warning when the net type is not 4 and the user's
 * notice flag is set. After that, invite() branches on service type 100 or 101: a zero price still
 * needs a positive balance, while a paid service offers a health card if one exists and otherwise
 * checks the balance. One shared AddDialog shows both the network warning and the recharge
 * prompts, and isRecharge tells onClick whether OK opens the recharge screen or retries invite().
 * invite(FreedomCardData) builds an I366Invite_Data and starts either the video invite screen or
 * the detail-info screen.
 */
package com.i366.com.hotline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.hotline.msg.I366HotLine_Detail_Info;
import com.i366.com.invite.I366Video_Invite;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.com.system_settings.I366System;
import com.i366.invite.I366Invite_Data;
import com.i366.ui.dialog.AddDialog;

import org.i366.data.I366_Data;

/**
 * 询问是否使用健康卡
 */
public class I366Main_Hotline_Invite_Ask_Dialog implements View.OnClickListener {
		
	/**
	 * Invite_Ask_Dialog inflates its layout in its own constructor, so the card prompt's view is
	 * built once here and reused on every showDialog.
	 */
	public I366Main_Hotline_Invite_Ask_Dialog(Activity mActivity) {
		this.mActivity = mActivity;
		i366Data = (I366_Data) mActivity.getApplication();
		
		ask_Dialog = new Invite_Ask_Dialog(mActivity, R.style.MYdialog);
		
		addDialog = new AddDialog(mActivity);
	}
	
	private Activity mActivity;
	private I366_Data i366Data;
	
	private I366HotlineItemData i366HotlineItemData;

	/** 确认按钮是否跳转充值 */
	private boolean isRecharge;

	/**
	 * 询问使用健康卡DIALOG
	 * @param i366HotlineItemData
	 */
	public void setData(I366HotlineItemData i366HotlineItemData) {
		// While the network warning is shown the invite is deferred; pressing OK later reaches
		// invite() through onClick, because isRecharge is false.
		this.i366HotlineItemData = i366HotlineItemData;	
		if(inviteNetIsWifi()) {
			invite();
		}
	}
	/**
	 * 开始邀请
	 * 
	 */
	private void invite() {
		// A service type other than 100 or 101 does nothing.
		if(i366HotlineItemData.getService_type() == 100) {
			if(i366HotlineItemData.getVideo_service_price() == 0) {
				// A free service still needs a balance above zero; with a balance of exactly 0 the
				// recharge prompt appears instead of the invite.
				if(!(i366Data.myData.getiMoney()>0)) {//没钱提示充值
					rechargeNotice2();
				} else {//免费的
					invite(new FreedomCardData());
				}
			} else {//付费的
				isHasCard();
			}			
		} else if(i366HotlineItemData.getService_type() == 101) {
			if(i366HotlineItemData.getVoice_service_price() == 0) {
				if(!(i366Data.myData.getiMoney()>0)) {//没钱提示充值
					rechargeNotice2();
				} else {//免费的
					invite(new FreedomCardData());
				}
			} else {//付费的
				isHasCard();
			}	
		}		
	}
	/**
	 * 网络是否为wifi
	 * 
	 * @return
	 */
	private boolean inviteNetIsWifi() {
		// isRecharge is cleared so that the shared OK button retries invite() rather than opening
		// the recharge screen.
		if(new I366System(mActivity, i366Data.myData.getiUserID()).getNetType() != 4  && i366Data.myData.isNotWifiNotice()) {
			//流量消耗提示			
			isRecharge = false;
			addDialog.showDialog_TwoButton_TwoText(0, R.string.i366invite_notice_net_not_wifi, R.string.i366invite, R.string.cancel, this);
			return false;			
		} 
		return true;
	}
	/**
	 * 是否有卡
	 * 
	 */
	private void isHasCard() {		
		// A card is offered only when both its type and its count are positive.
		FreedomCardData data = i366Data.getI366Hotline_FreedomCard().getFreedomCardMax();
		if(data.getFree_card_type()>0 && data.getFree_card_sum()>0) {
			//有健康卡提示是否使用
			showDialog(data);
		} else {//没卡判断余额是否够
			// When the balance is short, isHasMoney has already shown the recharge prompt, so no
			// invite follows here.
			if(isHasMoney()) {//余额足够
				invite(new FreedomCardData());
			}
		}
	}
	/**
	 * 余额是否足够
	 * 
	 * @return
	 */
	private boolean isHasMoney() {
		// Example: with a balance of 50 and a video price of 80, 50 < 80, so the recharge prompt
		// is shown and false is returned. An unknown service type returns false without any
		// prompt.
		if(i366HotlineItemData.getService_type() == 100) {
			//余额不足提示充值
			if(i366Data.myData.getiMoney()< i366HotlineItemData.getVideo_service_price()) {
				//提示充值
				rechargeNotice1();
				return false;				
			}
			return true;
		} else if(i366HotlineItemData.getService_type() == 101) {
			//余额不足提示充值
			if(i366Data.myData.getiMoney()< i366HotlineItemData.getVoice_service_price()) {
				//提示充值
				rechargeNotice1();
				return false;				
			}
			return true;
		}
		return false;
	}
	/**
	 * 余额不足提示充值
	 */
	private void rechargeNotice1() {
		rechargeNotice(R.string.Remaining_insufficient);
	}
	/**
	 * 没钱提示充值
	 * 
	 */
	private void rechargeNotice2() {
		rechargeNotice(R.string.i366counselor_invite_free_no_money_recharge_tips);
	}	
	/**
	 * 充值提示
	 * 
	 * @param str_id
	 */
	private void rechargeNotice(int str_id) {
		// Setting isRecharge makes the OK button open I366Recharge_Money instead of inviting.
		isRecharge = true;
		addDialog.showDialog_TwoButton_TwoText(0, str_id, R.string.i366gift_shop_recharge, R.string.cancel, this);
	}
	/**
	 * 显示是否使用健康卡提示框
	 * 
	 * @param data
	 */
	private void showDialog(FreedomCardData data) {
		// free_card_mean is passed twice to fill two placeholders in the notice string.
		String str = mActivity.getString(R.string.i366hotline_invite_ask_card_notice,
				Integer.valueOf(data.getFree_card_mean()), Integer.valueOf(data.getFree_card_mean()));
		ask_Dialog.showDialog(str);
	}
	private AddDialog addDialog;
	/**
	 * 是否使用健康卡提示框
	 * 
	 */
	private Invite_Ask_Dialog ask_Dialog;
	
	private class Invite_Ask_Dialog extends Dialog implements
			android.view.View.OnClickListener {

		private TextView use_card_notice_tv;

		public Invite_Ask_Dialog(Context context, int theme) {
			super(context, theme);
			View view = LayoutInflater.from(context).inflate(
					R.layout.i366main_hotline_invite_ask_card_dialog, null);

			use_card_notice_tv = (TextView) view.findViewById(R.id.use_card_notice_tv);
			view.findViewById(R.id.close_img).setOnClickListener(this);
			view.findViewById(R.id.use_card_later_btn).setOnClickListener(this);
			view.findViewById(R.id.use_card_now_btn).setOnClickListener(this);
			
			setContentView(view);
		}
		
		/**
		 * 显示提示框
		 * 
		 * @param str
		 */
		private void showDialog(String str) {
			// cancel() runs before show(), so calling this while the prompt is visible just
			// replaces its text.
			cancel();			
			use_card_notice_tv.setText(str);
			show();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.use_card_now_btn:// 立即使用
				cancel();
				// The card is fetched again rather than taken from the shown prompt. When
				// need_ledou_flag is 1, the full price must still be covered by the balance before
				// the card is used.
				FreedomCardData data = i366Data.getI366Hotline_FreedomCard().getFreedomCardMax();
				if(data.getNeed_ledou_flag() == 1) {//需要乐豆
					if(isHasMoney()) {
						invite(data);
					}
				} else {
					invite(data);
				}
				break;
			case R.id.use_card_later_btn:// 以后再说		
				cancel();
				// Declining the card invites with an empty FreedomCardData, so the full price must
				// be covered by the balance.
				if(isHasMoney()) {
					invite(new FreedomCardData());
				}
				break;
			case R.id.close_img:// 关闭
				cancel();
				break;
			default:
				break;
			}
		}

	}
	/**
	 * 邀请
	 * 
	 * @param data 套餐
	 */
	private void invite(FreedomCardData data) {
		if(i366HotlineItemData.getService_type() == 100) {
			i366Data.myData.setNotWifiNotice();
			Intent intent6 = new Intent(mActivity,I366Video_Invite.class);
			Bundle mBundle = new Bundle();
			// The video path passes the video price. The voice path also passes UserId and the
			// IsInvite flag to the detail screen.
			mBundle.putSerializable(I366Invite_Data.class.getSimpleName(), inviteData(i366HotlineItemData.getVideo_service_price(), data));
			intent6.putExtras(mBundle);
			intent6.putExtra("IsFromHotLine", true);
			mActivity.startActivity(intent6);	
			
		} else if(i366HotlineItemData.getService_type() == 101) {
			i366Data.myData.setNotWifiNotice();
			
			Intent intent6 = new Intent(mActivity, I366HotLine_Detail_Info.class);
			intent6.putExtra(I366HotLine_Detail_Info.IsInvite, true);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable(I366Invite_Data.class.getSimpleName(), inviteData(i366HotlineItemData.getVoice_service_price(), data));
			intent6.putExtras(mBundle);	
			intent6.putExtra("UserId", i366HotlineItemData.getiUserID());
			
			mActivity.startActivity(intent6);
		}
	}
	/**
	 * 邀请条目
	 * 
	 * @param service_price
	 * @param data
	 * @return
	 */
	private I366Invite_Data inviteData(int service_price, FreedomCardData data) {
		// service_id is fixed at 0. The card flag and the ledou flag come from the chosen card, or
		// from an empty FreedomCardData when no card is used.
		I366Invite_Data mData = new I366Invite_Data();

		mData.setiUserID(i366HotlineItemData.getiUserID());
		mData.setNickName(i366HotlineItemData.getNickName());
		mData.setPicName(i366HotlineItemData.getPicName());
		
		mData.setService_id(0);//service_id=0
		mData.setConsultant_service_price(service_price);
		mData.setUse_free_card_flag(data.getFree_card_type());
		mData.setHotlineInvitor(true);
		mData.setNeed_ledou_flag(data.getNeed_ledou_flag());
		return mData;
	}
	/**
	 * 其他点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// isRecharge holds whichever prompt was shown last, the network warning or a recharge
		// prompt, and that decides what OK does.
		case R.id.ok_button_2:
			addDialog.cancel();
			if(isRecharge) {
				mActivity.startActivity(new Intent(mActivity, I366Recharge_Money.class));
			} else {
				invite();
			}			
			break;
		case R.id.cancel_button_2:
			addDialog.cancel();
			break;
		default:
			break;
		}
	}

}
