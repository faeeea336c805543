/*
 * Shows the user's balances and lets them buy beans, either from a grid of fixed packs or from a
 * larger amount picked in a dialog, then hands the order to the payment screen. Taps go to
 * Recharge_Listener, which looks up serial, price and name by index in I366Recharge_Resources and
 * calls onRechargeOrBuyMember. That method shows a progress dialog and asks I366Recharge for a pay
 * id. The reply callbacks are posted to the page handler, which stops the dialog and either opens
 * Ipayway2 or shows a toast. The same handler is registered with HandlerManager and also receives
 * messages that refresh the balance.
 */
package com.i366.com.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.rechargejni.I366Recharge;
import com.i366.rechargejni.RechargeInterface;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.dialog.DialogTipsBinding;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.manager.ScreenManager;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.view.MyGridView;

import java.text.DecimalFormat;
import java.text.Format;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;

public class I366Recharge_Money extends MyActivity {
	private I366Recharge i366Recharge;//充值接口
	private I366_Data i366Data;// 工具类！
	/**
	 * Request code used when the payment screen is started for a result; Success is compared with
	 * that screen's reply, and both result codes are set as this activity's own result.
	 */
	public static final int Recharge_Request_Code = 3001;
	public static final int Recharge_Result_Code_Success = 3002;
	public static final int Recharge_Result_Code_Fail = 3003;

	public I366_ProgressDialog mProgressDialog;// 等待的Dialog
	/**
	 * Keeps the index picked in the amount dialog, which the buy button reads.
	 */
	private I366Recharge_Money_Select money_Select;
	private TextView my_money_text, my_score_text, money_selector;
	private ImageView money_buy;

	private AddDialog addDialog;

	/* 广播处理相关 */
	private HandlerManager handlerManager;// 管理Handler！
	/**
	 * Created in onCreate, so it runs on the main thread; both the pay callbacks and incoming
	 * messages go through it.
	 */
	private I366Recharge_Money_Handler handler;// 页面统一处理类
	private Recharge_Listener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is pushed before the layout and listeners exist and popped in onDestroy, so
		// the two calls must stay paired.
		handler = new I366Recharge_Money_Handler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		setContentView(R.layout.recharge);
		init();
		// 创建一个返回码！
		setResult(Recharge_Result_Code_Fail);

	}

	@Override
	protected void onResume() {
		handlerManager.compareTopHandler(handler);
		// The balance is read again on each resume, so a purchase made on the payment screen shows
		// up on return.
		setMyWeath();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		handlerManager.popHandler(handler);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Recharge_Request_Code) {// Vip的返回码！
			// Only the VIP path starts the payment screen for a result, so only a VIP purchase can
			// reach this branch.
			if (resultCode == Recharge_Result_Code_Success) {
				setResult(Recharge_Result_Code_Success);
			}
		}
	}

	// 初始化页面控件！
	private void init() {
		// The application object is cast to I366_Data, which supplies the user's data and the
		// toast helper used across the page.
		i366Data = (I366_Data) getApplication();
		listener = new Recharge_Listener();
		// One listener serves clicks and the recharge callbacks, so it must be built before
		// I366Recharge is.
		i366Recharge = new I366Recharge(listener, this);
		MyGridView recharge_grid = (MyGridView) findViewById(R.id.i366recharge_grid);
		LinearLayout member_container = (LinearLayout) findViewById(R.id.recharge_member_container);
		my_money_text = (TextView) findViewById(R.id.i366recharge_my_money_text);
		my_score_text = (TextView) findViewById(R.id.i366recharge_my_score_text);
		money_selector = (TextView) findViewById(R.id.money_selector);
		money_buy = (ImageView) findViewById(R.id.money_buy);
		findViewById(R.id.back).setOnClickListener(listener);

		recharge_grid.setOnItemClickListener(listener);
		money_selector.setOnClickListener(listener);
		money_buy.setOnClickListener(listener);

		addDialog = new AddDialog(this);
		// The AddDialog is shared: the selector reuses it for its pop-up list, and the ok and
		// cancel branches in onClick close it.
		money_Select = new I366Recharge_Money_Select(this, addDialog);
		mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog, 1);
		// A transparent selector hides the grid's default press highlight.
		recharge_grid.setSelector(new ColorDrawable(0));
		Recharge_Adapter recharge_Adapter = new Recharge_Adapter(this);
		recharge_grid.setAdapter(recharge_Adapter);
		// The result is not stored; the item view is only handed the container it works on.
		new Recharge_Member_ItemView(this, member_container);

	}

	protected void showSelectMoney(final String money) {
		money_selector.setText(money);
	}

	/**
	 * The position indexes the cost-image table, which must keep the same order as the
	 * ibeansVlaues_500 array.
	 */
	protected void showSelectCostMoney(final int position) {
		I366Recharge_Resources rechargeRes = new I366Recharge_Resources(this);
		money_buy.setImageResource(rechargeRes.getIdouCostImgs_500()[position]);
	}

	// 设置自己的资产相关的展示！
	private void setMyWeath() {
		Format mFormat = new DecimalFormat("#0.00");
		// iMoney is kept in hundredths: 12345 / 100f formats as "123.45" through the #0.00
		// pattern, and 5 becomes "0.05".
		String money = mFormat.format(i366Data.myData.getiMoney() / 100f);
		my_money_text.setText("" + money);
		my_score_text.setText("" + i366Data.myData.getLemi() / 10);
	}

	// 购买小于等于500的乐豆(给用户充值)！
	public void rechargeLessThan500(final int position) {
		I366Recharge_Resources rechargeRes = new I366Recharge_Resources(this);
		// Count, serial and price come from three resource arrays read with the same position, so
		// those arrays must stay parallel; VipType 0 marks a plain bean purchase.
		final String productName = getString(R.string.ibeans,
				rechargeRes.getIdouCount()[position]);
		onRechargeOrBuyMember(rechargeRes.getIdouSerial()[position],
				rechargeRes.getIdouMoney()[position], productName, 0);
	}

	// 充值大于500的乐豆
	private void rechargeMoreThan500(final int position) {
		// The position is -1 until an amount is picked in the selector dialog, so pressing buy
		// first shows a notice instead of ordering.
		if (position >= 0) {
			final I366Recharge_Resources rechargeRes = new I366Recharge_Resources(this);
			final String productName = getString(R.string.ibeans,
					rechargeRes.getIdouCount_500()[position]);
			onRechargeOrBuyMember(rechargeRes.getIdouSerial_500()[position],
					rechargeRes.getIdouMoney_500()[position], productName, 0);
		} else {
			i366Data.getI366_Toast().showToast(
					R.string.i366recharge_money_buy_more_than_500_buy_notice);
		}
	}

	protected void onRechargeOrBuyMember(final String serialNumber,
			final int costMoney, final String productName, final int VipType) {//vip：0-非会员充值 1-红 2-蓝 3-绿
		// The progress dialog stays up until reqRechargeCodeSuccess or reqRechargeFailure stops
		// it.
		mProgressDialog.startDialog();
		i366Recharge.onSendReqPayId(NetworkData.RechargeAddress,
				NetworkData.RechargePort, i366Data.myData.getiUserID(), productName,
				costMoney, serialNumber, VipType);
	}

	/** 充值监听 */
	private class Recharge_Listener implements View.OnClickListener, AdapterView.OnItemClickListener,
			RechargeInterface {// 充值！最后一个接口与充值有关

		@Override public void reqRechargeCodeSuccess(final String productName,
				final int costMoney, final int VipType) {
			// Each callback posts its work to the page handler, so dialog and activity calls run
			// on the main thread.
			handler.post(new Runnable() {

				@Override public void run() {
					mProgressDialog.stopDialog();
					Intent intent = new Intent(I366Recharge_Money.this, Ipayway2.class);
					intent.putExtra("chargeMoney", costMoney);
					intent.putExtra("chargeName", productName);
					// Price and name travel as extras; only a nonzero VipType starts Ipayway2 for
					// a result, and bean purchases get no reply.
					if (VipType != 0) {//vip相关传递
						intent.putExtra("vip", VipType);
						startActivityForResult(intent, Recharge_Request_Code);
					} else {// 普通的乐豆充值！
						startActivity(intent);
					}
				}
			});
		}

		@Override public void reqRechargeFailure(final boolean isRecharge) {
			handler.post(new Runnable() {

				@Override public void run() {
					mProgressDialog.stopDialog();
					// isRecharge chooses which of the two failure messages is shown.
					if (isRecharge) {
						i366Data.getI366_Toast().showToast(R.string.buyipeafailed);
					} else {
						i366Data.getI366_Toast().showToast(
								R.string.i366recharge_money_order_failed);
					}
				}
			});

		}

		@Override public void reqRechargeSuccess() {
		}

		@Override
		public void onClick(View v) {// 点击！
			switch (v.getId()) {
			case R.id.back:// 点击返回
				finish();
				break;
			case R.id.cancel_button_2:
				addDialog.cancel();
				break;
			case R.id.ok_button_2:// 确定
				addDialog.cancel();
				mProgressDialog.startDialog();
				break;
			case R.id.money_selector:
				money_Select.showDialog();
				break;
			case R.id.money_buy:
				// Guest accounts get a binding prompt instead of an order; the grid uses the same
				// check.
				if(i366Data.myData.isExperience()){//游客
				new DialogTipsBinding(I366Recharge_Money.this, null).showDialog();
				}else{
					// getBuyPostion gives -1 when nothing was picked, which rechargeMoreThan500
					// turns into a notice.
					rechargeMoreThan500(money_Select.getBuyPostion());
				}
				break;
			}
		}

		@Override
		public void reqRechargeTransNumber(String trans_number) {
			// don't care!
		}

		@Override
		public void reqSignData(int charge_iType, String mSign) {
			//don't care!
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//点击item上的
			switch (parent.getId()) {
			// The position is the tapped pack's index into the grid's resource arrays.
			case R.id.i366recharge_grid:// 充值乐豆！
				if(i366Data.myData.isExperience()){//游客
				new DialogTipsBinding(I366Recharge_Money.this, null).showDialog();
				}else{
				rechargeLessThan500(position);
				}
				break;
			}
		}
	}

	// 中间层引用类与页面本身的事件！
	private class I366Recharge_Money_Handler extends Handler {
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Closes the voice screen only if one is open; reason 2 in arg1 gives the network-lost
			// toast and any other value the hung-up toast.
			case 17:// 我或对方挂断WAiT
				ScreenManager screenManager = getScreenManager();
				Activity videoActivity = screenManager
						.getBoonActivity("Video");// 查看唯一有语音在的地方！
				if (videoActivity != null) {
					screenManager.popActivity(videoActivity);// 关闭语音界面！
					int reason = msg.arg1;// 为什么断开连接！
					switch (reason) {
					case 2:
						i366Data.getI366_Toast().showToast(R.string.i366main_net_is_disconnect);
						break;
					default:
						i366Data.getI366_Toast().showToast(R.string.other_hung_up);
						break;
					}
				}
				break;
			case 153:
				setMyWeath();// 更新自己的资产！
				break;
			}
		}
	}
}
