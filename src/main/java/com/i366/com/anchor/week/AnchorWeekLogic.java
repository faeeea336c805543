/*
 * Requests the current user's weekly consultant info and formats the reply for AnchorWeekActivity.
 * onInitData registers a broadcast receiver, shows the progress dialog and sends the request.
 * AnchorWeekReceiver then passes the reply to onRevGetConsultant, which closes the dialog and
 * turns each field into display text.
 */
package com.i366.com.anchor.week;

import android.content.IntentFilter;
import android.os.Parcelable;

import com.i366.com.anchor.AnchorPackage;
import com.pack.data.ST_V_C_ReqGetConsultantInfo;

import java.text.DecimalFormat;

import org.i366.data.I366Application;
import org.i366.logic.TextLogic;

public class AnchorWeekLogic {
	private AnchorWeekActivity mActivity;
	private AnchorWeekReceiver mReceiver;
	private I366Application mApp;

	public AnchorWeekLogic(AnchorWeekActivity mActivity) {
		this.mActivity = mActivity;
		mApp = (I366Application) mActivity.getApplication();
	}

	protected void onInitData() {
		// Registration comes before the request so that a fast reply is not broadcast before
		// anyone is listening.
		onRegisterReceiver();
		mActivity.onShowProgressDialog();
		AnchorPackage.getIntent(mApp).getConsultantInfo(mApp.getUserInfo().getUser_id());
	}

	protected void onRegisterReceiver() {
		mReceiver = new AnchorWeekReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.i366.com.receiver.Action");
		mActivity.registerReceiver(mReceiver, filter);
	}

	protected void onUnRegisterReceiver() {
		mActivity.unregisterReceiver(mReceiver);
	}

	protected void onRevGetConsultant(Parcelable parcelable) {
		if (parcelable instanceof ST_V_C_ReqGetConsultantInfo) {
			mActivity.onCancelProgressDialog();
			ST_V_C_ReqGetConsultantInfo obj = (ST_V_C_ReqGetConsultantInfo) parcelable;
			mActivity.onShowTime(getMinuteToTime(obj.getWeekly_service_time_length()));
			// The value is divided by 100 before formatting, so 2550 is passed on as 25.5.
			mActivity.onShowGift(TextLogic.getIntent().getFormatWeekMoney(obj.getWeekly_service_got_ledou() / 100f));
			mActivity.onShowPercent(getPercent(obj.getWeekly_accept_service(), obj.getWeekly_service_count()));
			mActivity.onShowCharm(getCharm(obj.getClt_service_sum(), obj.getClt_service_score()));
			mActivity.onShowOther(String.valueOf(obj.getWeekly_system_sent()));
			mActivity.onShowScore(String.valueOf(obj.getWeekly_service_score())+"分");
		}
	}

	/**
	 * Splits whole minutes into hours and a remainder; for example, 125 gives h 2 and m 5, shown
	 * as "2小时 5分钟".
	 */
	private String getMinuteToTime(int minute) {
		int h = minute / 60;
		int m = minute % 60;
		return String.valueOf(h)+"小时 "+String.valueOf(m)+"分钟";
	}

	private String getPercent(int accept, int count) {
		// Shows 100% when the request count is zero; for example, 3 accepted of 4 gives "75.0%".
		double per = 1d;
		if (count > 0)
			per = accept * 1.0 / count;
		// 实例化格式化对象
		DecimalFormat format = new DecimalFormat("0.0%");
		return format.format(per);
	}

	private String getCharm(float sum, float score) {
		// default rating when there is no score data
		float rating = 8.0f;
		// Both values must be positive before dividing; for example, sum 4 and score 30 give 7.5,
		// while a zero sum keeps 8.0.
		if (sum > 0 && score > 0)
			rating = score / sum;
		return TextLogic.getIntent().getFormatCharm(rating);
	}
}
