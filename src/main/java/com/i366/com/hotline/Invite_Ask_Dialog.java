/*
 * Starts a video consultation invite from a hotline item, after up to two checks that may show a
 * dialog first: a non-Wi-Fi warning and a balance check. setData begins the flow. Both dialogs
 * share one AddDialog and this onClick, and isRecharge tells whether OK opens the recharge screen
 * or continues the invite. Only service type 100 leads to an invite; any other type does nothing.
 */
package com.i366.com.hotline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.i366.com.R;
import com.i366.com.invite.I366Video_Invite;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.com.system_settings.I366System;
import com.i366.invite.I366Invite_Data;
import com.i366.ui.dialog.AddDialog;

import org.i366.data.I366_Data;

public class Invite_Ask_Dialog implements View.OnClickListener {
	
	private Activity mActivity;
	private I366_Data i366Data;
	private AddDialog addDialog;
	private I366HotlineItemData i366HotlineItemData;
	/**
	 * True while the balance notice is the open dialog, false while the network warning is.
	 */
	private boolean isRecharge;
	
	public Invite_Ask_Dialog(Activity mActivity) {
		this.mActivity = mActivity;
		i366Data = (I366_Data) mActivity.getApplication();
		addDialog = new AddDialog(mActivity);
	}
	
	public void setData(I366HotlineItemData i366HotlineItemData) {
		this.i366HotlineItemData = i366HotlineItemData;
		// When the network warning is shown, the invite waits for the user to press OK.
		if (inviteNetIsWifi()) {
			invite();
		}
	}
	
	private void invite() {
		if (i366HotlineItemData.getService_type() == 100) {//视频
			if (isHasMoney()) {
				invite(new FreedomCardData());
			}
		}
	}
	
	private boolean inviteNetIsWifi() {
		// 4 为 WIFI 网络
		if (new I366System(mActivity, i366Data.myData.getiUserID()).getNetType() != 4
				&& i366Data.myData.isNotWifiNotice()) {
			// The warning appears only off Wi-Fi and only while the user's notice flag is set.
			isRecharge = false;
			addDialog.showDialog_TwoButton_TwoText(0, R.string.i366invite_notice_net_not_wifi, R.string.i366invite, R.string.cancel, this);
			return false;
		}
		return true;
	}
	
	/**
	 * 判断是否有足够的乐米
	 *
	 * @return true 足够 false 不足
	 */
	private boolean isHasMoney() {
		if (i366HotlineItemData.getService_type() == 100) {//视频咨询
			// Level 1 consultants can be paid from iMoney plus Lemi, other levels from iMoney
			// alone. For example, with money 30, Lemi 20 and price 40, level 1 passes (50 ≥ 40),
			// while any other level fails and shows the recharge notice.
			if (i366HotlineItemData.getConsultant_level() == 1) {
				if (i366Data.myData.getiMoney() + i366Data.myData.getLemi() >= i366HotlineItemData.getVideo_service_price()) {//足够
					return true;
				} else {//不足
					rechargeNotice1();
				}
			} else {
				if (i366Data.myData.getiMoney() >= i366HotlineItemData.getVideo_service_price()) {//足够
					return true;
				} else {//不足
					rechargeNotice1();
				}
			}
		} else {
			return false;
		}
		return false;
	}
	
	private void rechargeNotice1() {
		rechargeNotice(R.string.Remaining_insufficient);
	}
	
	private void rechargeNotice(int txt) {
		isRecharge = true;
		addDialog.showDialog_TwoButton_TwoText(0, txt, R.string.i366gift_shop_recharge, R.string.cancel, this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_button_2:
				addDialog.cancel();
				break;
			case R.id.ok_button_2:
				addDialog.cancel();
				// OK on the balance notice opens recharge. OK on the network warning calls
				// invite() directly, which re-checks the balance but not the network.
				if (isRecharge) {
					Intent intent = new Intent(mActivity, I366Recharge_Money.class);
					mActivity.startActivity(intent);
				} else {
					invite();
				}
				break;
		}
	}
	
	
	/**
	 * Invite Data
	 *
	 * @param data The data
	 */
	private void invite(FreedomCardData data) {
		if (i366HotlineItemData.getService_type() == 100) {//视频服务
			i366Data.myData.setNotWifiNotice();
			Intent intent = new Intent(mActivity, I366Video_Invite.class);
			Bundle mBundle = new Bundle();
			// The invite details travel as one Serializable under "I366Invite_Data", with
			// IsFromHotLine set to true next to it.
			mBundle.putSerializable("I366Invite_Data", inviteData(i366HotlineItemData.getVideo_service_price(), data));
			intent.putExtras(mBundle);
			intent.putExtra("IsFromHotLine", true);
			mActivity.startActivity(intent);
		}
	}
	
	private I366Invite_Data inviteData(int service_price, FreedomCardData data) {
		I366Invite_Data mData = new I366Invite_Data();
		mData.setiUserID(i366HotlineItemData.getiUserID());
		mData.setNickName(i366HotlineItemData.getNickName());
		mData.setPicName(i366HotlineItemData.getPicName());
		mData.setConsultant_level(i366HotlineItemData.getConsultant_level());
		// The service id is fixed at 0. The free-card type and the need-ledou flag come from the
		// FreedomCardData passed in, which invite() creates fresh for each call.
		mData.setService_id(0);
		mData.setConsultant_service_price(service_price);
		mData.setUse_free_card_flag(data.getFree_card_type());
		mData.setHotlineInvitor(true);
		mData.setNeed_ledou_flag(data.getNeed_ledou_flag());
		return mData;
	}
}
