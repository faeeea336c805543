/*
 * Drives the points-exchange screen: requests are queued on the shared TCP manager, and server
 * replies reach the three protected result handlers, which copy fields into one data object and
 * choose the activity's screen state. Submitting reads the form into that same object, validates
 * it locally, then sends either a new-exchange or an update request depending on the modify flag.
 * setModify sets that flag; setReSubmit clears it and sends a confirmation update using the
 * exchange id stored by an earlier reply.
 */
package com.i366.com.exchange;

import android.text.TextUtils;

import com.i366.com.R;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.i366.unpackdata.ST_V_C_IDou_Exchange_Money;
import com.i366.unpackdata.ST_V_C_Pesonal_IDou_Exchange_Info;
import com.i366.unpackdata.ST_V_C_Update_IDou_Exchange_Money;

import org.i366.data.I366_Data;

/**
 * 填写积兜兑换兑换公司,处理积兜兑换相关的操作,如果输入信息等，提交兑换公司、
 * 
 * @文件名称: I366Square_Exchange_IBeans_Logic.java 
 * @文件描述: 填写积兜兑换兑换公司,处理积兜兑换相关的操作,如果输入信息等，提交兑换公司、
 *            重新提交兑换公司、兑换信息
 */
public class I366Square_Exchange_IBeans_Logic {

	private I366Square_Exchange_IBeans		iBeans_Activity;
	private I366Square_Exchange_IBeans_View	iBeans_Views;
	private I366_Data						i366Data;
	/**
	 * Single data object created in the constructor; filled by server replies and by the form, and
	 * read for every outgoing request.
	 */
	private I366Square_Exchange_IBeans_Data	iBeans_Data;
	/**
	 * 区分是否重新修改过并且提交的，true为修改过并且提交的，false则相反
	 */
	private boolean							isModify;
	/** 可兑换积兜的下限 */
	private final int						myMoneyLimite		= 500;
	/** 兑换积兜数量的下限 */
	private final int						exMoneyLimite		= 500;

	/**
	 * 获取积兜兑换的数据
	 */
	protected void setPersonalIDouExchangeInfo() {

		// Only queues the request; nothing here waits for the reply.
		OUT_REQUEST_DATA outData = i366Data.getPackage().getPersonalIDouExchangeInfo();
		i366Data.getTcpManager().addDataItem(outData);

	}

	/**
	 * 更新积兜兑换的确认信息
	 */
	private void updateIDouExchangeConform() {

		OUT_REQUEST_DATA outData = i366Data.getPackage().updateIDouExchangeConform(iBeans_Data.getExchange_id());
		i366Data.getTcpManager().addDataItem(outData);

	}

	/**
	 * 获取积兜兑换结果数据.并更新界面
	 * 
	 * @param obj 积兜兑换返回结果数据
	 */
	protected void getPersonalIDouExchangeInfo(ST_V_C_Pesonal_IDou_Exchange_Info obj) {

		// Record fields are copied only on status 0; otherwise only the active money and balances
		// change, and setView falls through to the input form.
		if (obj.getStatus() == 0) {
			iBeans_Data.setExchange_id(obj.getExchange_id());
			iBeans_Data.setExchange_money(obj.getExchange_money());
			iBeans_Data.setUser_name(obj.getUser_name());
			iBeans_Data.setBank_card_name(obj.getBank_card_name());
			iBeans_Data.setBank_card_number(obj.getBank_card_number());
			iBeans_Data.setPhone_num(obj.getPhone_num());
			iBeans_Data.setBank_card_name(obj.getBank_card_name());
			iBeans_Data.setIs_able_update_flag(obj.getIs_able_update_flag());
			iBeans_Data.setEnd_exchange_time(obj.getEnd_exchange_time());
			iBeans_Data.setExchange_time(obj.getExchange_time());
			iBeans_Data.setExchange_flag(obj.getExchange_flag());

			// The form is prefilled only when the record is not awaiting confirmation and is still
			// marked editable.
			if (obj.getConform_flag() != 1 && iBeans_Data.getIs_able_update_flag() == 1) {
				iBeans_Views.setData(iBeans_Data);
			}
		}
		iBeans_Data.setActive_money(obj.getActive_money());
		// Amounts arrive in hundredths and are divided by 100F to keep fractions, e.g. 12345 is
		// shown as 123.45.
		iBeans_Views.showConvertibleIBeans(iBeans_Data.getActive_money() / 100F);
		iBeans_Views.showMyIBeans(i366Data.myData.getiMoney() / 100F);
		// setView reads the update and exchange flags from iBeans_Data, so it has to run after the
		// copies above.
		setView(obj.getStatus(), obj.getConform_flag());
	}

	/**
	 * 积兜兑换结果,返回兑换的id
	 * 
	 * @param obj 积兜兑换返回结果数据
	 */
	protected void reqIDouExchangeMoney(ST_V_C_IDou_Exchange_Money obj) {
		// The new id is stored so a later confirmation update refers to this exchange; status 1
		// shows a rule message, any other status a generic failure.
		if (obj.getStatus() == 0) {
			iBeans_Data.setExchange_id(obj.getExchange_id());
			iBeans_Activity.showSubmittedView();
			iBeans_Views.setData(iBeans_Data);

		} else if (obj.getStatus() == 1) {
			i366Data.getI366_Toast().showToast(R.string.i366exchange_rule_5);
		} else {
			i366Data.getI366_Toast().showToast(R.string.feedback_failure);
		}
	}

	/**
	 * 重新提交积兜兑换信息的结果
	 * 
	 * @param obj 后台返回的结果
	 */
	protected void reqUpdateIDouExchangeMoney(ST_V_C_Update_IDou_Exchange_Money obj) {
		// iBeans_Data still holds what setSubmit read from the form, so the submitted view shows
		// those values.
		if (obj.getStatus() == 0) {
			i366Data.getI366_Toast().showToast(R.string.feedback_success);
			iBeans_Activity.showSubmittedView();
			iBeans_Views.setData(iBeans_Data);

		} else {
			i366Data.getI366_Toast().showToast(R.string.feedback_failure);
		}
	}

	/**
	 * 设置界面的View
	 * 
	 * @param status 状态
	 * @param conform_flag 确认标志位
	 */
	private void setView(int status, int conform_flag) {
		// Checked in order: conform_flag 1 wins, then the editable flag, then exchange_flag 0
		// processing, 1 success, anything else failed; e.g. status 0, conform 0, editable 0,
		// exchange_flag 2 shows the failed view.
		if (status == 0) {

			if (conform_flag == 1) {
				iBeans_Activity.showSubmitView();
			} else if (iBeans_Data.getIs_able_update_flag() == 1) {
				iBeans_Activity.showSubmittedView();
			} else if (iBeans_Data.getExchange_flag() == 0) {
				iBeans_Activity.showProcessingView();
			} else if (iBeans_Data.getExchange_flag() == 1) {
				iBeans_Activity.showRemitSuccess();
			} else {
				iBeans_Activity.showRemitFailed();
			}
		} else {
			iBeans_Activity.showSubmitView();
		}

	}

	/**
	 * 提交信息,需要判断提交的是修改还是重新提交的
	 */
	protected void setSubmit() {

		// Form values overwrite the data object first, so validation checks what the user typed,
		// while active money stays as the last info reply set it.
		iBeans_Views.getData(iBeans_Data);

		if (isVerification()) {
			if (isModify) {
				OUT_REQUEST_DATA outData = i366Data.getPackage().reqUpdateIDouExchangeMoney(iBeans_Data);
				i366Data.getTcpManager().addDataItem(outData);
			} else {
				OUT_REQUEST_DATA outData = i366Data.getPackage().reqIDouExchangeMoney(iBeans_Data);
				i366Data.getTcpManager().addDataItem(outData);
			}
		}
	}

	/**
	 * 积兜兑换,修改信息，调整为输入
	 */
	protected void setModify() {
		isModify = true;
		iBeans_Activity.showSubmitView();
	}

	/**
	 * 重新提交积兜兑换
	 */
	protected void setReSubmit() {
		// Cleared so the next submit sends a new exchange request instead of an update.
		isModify = false;
		updateIDouExchangeConform();
		iBeans_Activity.showSubmitView();
	}

	/**
	 * 判断用户的操作是修改还是重新提交的
	 * 
	 * @return true为修改
	 */
	protected boolean isModify() {
		return isModify;
	}

	/**
	 * 验证积兜兑换的结果
	 * 
	 * @return 返回验证的结果，true为验证通过，false为验证失败
	 */
	private boolean isVerification() {

		// Active money is integer-divided by 100 and exchange money is compared unchanged; e.g.
		// active 50000 gives 500 and passes the 500 limit, 49999 gives 499 and fails.
		int myMoney = iBeans_Data.getActive_money() / 100;
		int exMoney = iBeans_Data.getExchange_money();
		String bankCard = iBeans_Data.getBank_card_number().trim();
		String phone = iBeans_Data.getPhone_num().trim();
		boolean isVerification = false;
		// Only the first failing check shows a toast; e.g. exMoney 600 with myMoney 550 passes
		// both limits and stops at the balance check.
		if (exMoney == 0) {
			i366Data.getI366_Toast().showToast(R.string.i366exchange_info_msg_notice_1);
		} else if (exMoney < 0) {
			i366Data.getI366_Toast().showToast(R.string.i366exchange_info_msg_1);
		} else if (myMoney < myMoneyLimite) {
			i366Data.getI366_Toast().showToast(R.string.i366exchange_rule_4);
		} else if (exMoney < exMoneyLimite) {
			i366Data.getI366_Toast().showToast(R.string.i366exchange_rule_3);
		} else if (exMoney > myMoney) {
			i366Data.getI366_Toast().showToast(R.string.i366exchange_award_cannot_exchange_idou_not_enough);
		} else if (TextUtils.isEmpty(iBeans_Data.getBank_card_name())) {
			i366Data.getI366_Toast().showToast(R.string.i366exchange_info_msg_notice_2);
		} else if (TextUtils.isEmpty(iBeans_Data.getUser_name())) {
			i366Data.getI366_Toast().showToast(R.string.i366exchange_info_msg_notice_3);
		} else if (TextUtils.isEmpty(bankCard)) {
			i366Data.getI366_Toast().showToast(R.string.i366exchange_info_msg_notice_4);
		} else if (bankCard.length() < 16) {
			i366Data.getI366_Toast().showToast(R.string.i366exchange_info_msg_notice_11);
		} else if (TextUtils.isEmpty(phone)) {
			i366Data.getI366_Toast().showToast(R.string.i366exchange_info_msg_notice_5);
		} else if (phone.length() < 4) {
			i366Data.getI366_Toast().showToast(R.string.i366exchange_info_msg_notice_12);
		} else {
			isVerification = true;
		}
		return isVerification;
	}

	/**
	 * 判断有没有输入信息
	 * 
	 * @return true为有输入
	 */
	protected boolean judgeIsInput() {
		return iBeans_Views.judgeIsInput();
	}

	protected I366Square_Exchange_IBeans_Logic(I366Square_Exchange_IBeans view,
			I366Square_Exchange_IBeans_View exchange_IBeans_View) {
		this.iBeans_Activity = view;
		this.iBeans_Views = exchange_IBeans_View;
		iBeans_Data = new I366Square_Exchange_IBeans_Data();
		// The activity's Application object is cast, so it has to be an I366_Data.
		i366Data = (I366_Data) view.getApplication();
		this.isModify = false;
	}

}
