/*
 * A fragment form of the recharge screen, meant to sit inside I366MainActivity. It offers the same
 * four fixed amounts and list-picked packages. RechargeMoneyLogic does the work and calls back
 * into the protected show methods here. It registers no receiver of its own and instead accepts
 * intents through onBroadcastReceiver. A tap on the title head opens the host's menu. Views and
 * logic are created only in onCreateView, so the public methods called from outside check mView
 * first.
 */
package com.i366.com.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.main.I366MainActivity;
import com.i366.dialog.ClickItem;
import com.i366.dialog.LongClickDialog;
import com.i366.dialog.ProgressDialog;
import com.i366.recharge.OnRechargeListener;
import com.i366.recharge.data.RechargeInfo;

import org.i366.system.AndroidSystem;

public class RechargeMoneyFragment extends Fragment {

	private TextView money_text,money_set_text,money_other_text;
	private ImageView title_head_image;
	private View mView;

	private LongClickDialog mLongClickDialog;

	private ProgressDialog mProgressDialog;

	private RechargeMoneyLogic mLogic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		mView = inflater.inflate(R.layout.fragment_recharge_money, container,false);
		initView();
		return mView;
	}

	@Override
	public void onResume() {
		// Refreshes the balance each time the fragment resumes, which covers returning from
		// RechargePayActivity.
		mLogic.onShowMoney();
		super.onResume();
	}

	private void initView(){
		ImageView status_bar_image = (ImageView)mView.findViewById(R.id.status_bar_image);
		// Only the platform check is made here; status_bar_image is shown whenever isKitkat
		// returns true.
		boolean isStatus = AndroidSystem.getIntent().isKitkat();
		status_bar_image.setVisibility(isStatus?View.VISIBLE:View.GONE);
		title_head_image = (ImageView)mView.findViewById(R.id.title_head_image);
		money_text = (TextView)mView.findViewById(R.id.money_text);
		money_set_text = (TextView)mView.findViewById(R.id.money_set_text);
		money_other_text = (TextView)mView.findViewById(R.id.money_other_text);
		RechargeMoneyListener listener = new RechargeMoneyListener();
		mView.findViewById(R.id.money_10_text).setOnClickListener(listener);
		mView.findViewById(R.id.money_50_text).setOnClickListener(listener);
		mView.findViewById(R.id.money_100_text).setOnClickListener(listener);
		mView.findViewById(R.id.money_200_text).setOnClickListener(listener);
		mView.findViewById(R.id.money_other_image).setOnClickListener(listener);
		mView.findViewById(R.id.title_head_layout).setOnClickListener(listener);
		money_set_text.setOnClickListener(listener);
		money_other_text.setOnClickListener(listener);
		mProgressDialog = new ProgressDialog(getActivity(), listener);
		mLongClickDialog = new LongClickDialog(getActivity(), listener);
		// Created last, because its constructor writes the balance into money_text at once.
		mLogic = new RechargeMoneyLogic(this);
	}

	protected void onShowMoney(String money){
		money_text.setText(money);
	}

	protected void onShowProgressDialog(int resid){
		mProgressDialog.showDialog("", resid);
	}

	protected void onCancelProgressDialog(){
		mProgressDialog.cancelDialog();
	}

	protected boolean isShowing(){
		return mProgressDialog.isShowing();
	}

	class RechargeMoneyListener implements View.OnClickListener,OnRechargeListener,ProgressDialog.CancelListener,LongClickDialog.OnListItemDialogListener{

		@Override
		public void onClick(View v){
			switch(v.getId()){
			case R.id.title_head_layout:
				((I366MainActivity)getActivity()).onShowMenu(true);
				break;
			case R.id.money_10_text:
				// Indexes 0 to 3 select the fixed packages; higher indexes come only from the list
				// dialog.
				mLogic.onGetPayId(0, RechargeMoneyListener.this);
				break;
			case R.id.money_50_text:
				mLogic.onGetPayId(1, RechargeMoneyListener.this);
				break;
			case R.id.money_100_text:
				mLogic.onGetPayId(2, RechargeMoneyListener.this);
				break;
			case R.id.money_200_text:
				mLogic.onGetPayId(3, RechargeMoneyListener.this);
				break;
			case R.id.money_other_text:
				// Uses the index stored by the last list pick; without a pick the logic only shows
				// a toast.
				mLogic.onOtherGetPayId(RechargeMoneyListener.this);
				break;
			case R.id.money_other_image:
			case R.id.money_set_text:
				mLongClickDialog.onShowDialog("", mLogic.getClickData());
				break;
			default:
				break;
			}
		}

		@Override
		public void onCancel(String tag) {
			// Dismissing the progress dialog also drops the pending order request in the loader.
			mLogic.onCancel();
		}

		@Override
		public void onPayIdSuccess(RechargeInfo mInfo) {
			mLogic.onPayIdSuccess(mInfo);
		}

		@Override
		public void onPayIdFailure() {
			mLogic.onPayIdFailure();
		}

		@Override
		public void onPaySignSuccess(int type, String sign) {
		}

		@Override
		public void onPaySignFailure() {
		}

		@Override
		public void onPayTransNumberSuccess(String trans_number) {
		}

		@Override
		public void onPayTransNumberFailure() {
		}

		@Override
		public void onPaySuccess() {
		}

		@Override
		public void onPayFailure() {
		}

		@Override
		public void onListItemDialog(String tag, ClickItem item) {
			// Shows the chosen title, then the logic stores the item's index and shows its bean
			// count.
			money_set_text.setText(item.getTitle());
			mLogic.onListItemDialog(item);
		}
	}

	protected void onShowMoney(int money) {
		// Fills money_other_text, for example 30 shows as ￥30.
		money_other_text.setText("￥" + money);
	}

	/**
	 * 设置标题栏头像图片
	 * @param resid 图片资源id
	 */
	public void onSetImageResource(int resid){
		// mView, and with it title_head_image, stays null until onCreateView runs, so calls made
		// earlier are ignored.
		if(mView != null){
			title_head_image.setImageResource(resid);
		}
	}

	public void onBroadcastReceiver(Intent mIntent){
		// Before onCreateView there is no logic object yet, so an early broadcast is dropped.
		if(mView != null){
			mLogic.onBroadcastReceiver(mIntent);
		}
	}
}
