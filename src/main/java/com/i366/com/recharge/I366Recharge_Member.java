/*
 * Membership and recharge screen that shows the user's balance and score and starts a purchase
 * when onRechargeOrBuyMember is called. That method saves the amount and product name, shows a
 * progress dialog and asks I366Recharge for a payment ID. I366Recharge reports back through
 * Recharge_Listener, whose callbacks post their UI work to MyHandler. When the ID request
 * succeeds, Ipayway2 opens for a result, and only a success code from it changes this activity's
 * own result from fail to success. MyHandler also refreshes the balance on message 153 and, on
 * message 17, closes the activity registered as "Video".
 */
package com.i366.com.recharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.rechargejni.I366Recharge;
import com.i366.rechargejni.RechargeInterface;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.ScreenManager;
import com.i366.ui.prompts.I366_ProgressDialog;

import org.i366.data.I366_Data;
import org.i366.data.NetworkData;

/**
 *  会员充值界面
 *  
 */
@SuppressLint("HandlerLeak")
public class I366Recharge_Member extends Activity
{
	
	private ScreenManager screenManager;
	
	private I366Recharge_Member.Recharge_Listener listener;
	private I366_Data i366Data;
	
	private HandlerManager  handlerManager;
	private MyHandler handler;
	
	private I366Recharge  i366Recharge;
	
	
	/**充值成功*/
	public static final int Recharge_Result_Code_Success = 3002;
	/**未成功*/
	public static final int Recharge_Result_Code_Fail=3003;
	/**启动Ipayway2的请求码*/
	public static final int Recharge_Request_Code=3001;
	
	private TextView my_money_text;
	private TextView my_score_text;
	/**
	 * Kept because reqRechargeCodeSuccess receives only the VIP type, so the amount and name saved
	 * here are what get forwarded to Ipayway2.
	 */
	private int chargeMoney;	//保存充值金额
	private String chargeName;	//保存商品名称
	
	private I366_ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		i366Data = ((I366_Data)getApplication());
		screenManager = new ScreenManager();
		screenManager.pushActivity(this);
		
		handler = new MyHandler();
		handlerManager = new HandlerManager();
		handlerManager.pushHandler(handler);
		
		setContentView(R.layout.recharge_member);
		
		init();
		// Set to fail before anything else, so a caller that gets this screen back without a
		// completed payment sees Recharge_Result_Code_Fail.
		setResult(Recharge_Result_Code_Fail);
	}

	@Override
	protected void onResume()
	{
		// Re-reads balance and score every time the screen returns, for example after coming back
		// from Ipayway2.
		handlerManager.compareTopHandler(handler);
		setMyWeath();
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{
		screenManager.popActivity(this);
		handlerManager.popHandler(handler);
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only this request code paired with the success code counts. Nothing later sets the
		// result back to fail, so one successful payment keeps the result at success even if a
		// later attempt fails.
		if (requestCode == Recharge_Request_Code && resultCode == Recharge_Result_Code_Success)
		{
			setResult(Recharge_Result_Code_Success);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void init()
	{
		listener = new Recharge_Listener();
		i366Recharge = new I366Recharge(listener, this);
		LinearLayout container = (LinearLayout)findViewById(R.id.recharge_member_container);
		my_money_text = (TextView)findViewById(R.id.i366recharge_my_money_text);
		my_score_text = (TextView)findViewById(R.id.i366recharge_my_score_text);
		findViewById(R.id.recharge_member_back).setOnClickListener(listener);
		
		mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog,1);
		
		new Recharge_Member_ItemView(this, container);
	}
	
	private void setMyWeath()
	{
		// iMoney is shown divided by 100 as a float, so 1250 displays as "12.5".
		my_money_text.setText(""+(i366Data.myData.getiMoney()/100.0f));
		my_score_text.setText(""+i366Data.myData.getiScore());
	}
	
	/**
	 * 请求充值或购买会员的支付单号
	 */
	protected void onRechargeOrBuyMember(String serialNumber, int costMoney, String productName, int VipType)
	{
		chargeMoney = costMoney;
		chargeName = productName;
		mProgressDialog.startDialog();
		i366Recharge.onSendReqPayId(NetworkData.RechargeAddress, NetworkData.RechargePort, i366Data.myData.getiUserID(),
				productName, costMoney, serialNumber, VipType);
	}
	
	private class Recharge_Listener implements RechargeInterface ,View.OnClickListener 
	{
		
		/**
		 * Finishes the screen no matter which view was tapped; in this file the listener is
		 * attached only to the back view.
		 */
		@Override
		public void onClick(View v)
		{
			finish();
		}

		@Override
		public void reqSignData(int charge_iType, String mSign)
		{
		}

		@Override
		public void reqRechargeCodeSuccess(final int VipType)
		{
			// Posting to handler runs the dialog and activity-start work on the thread that
			// created it in onCreate, the main thread, whichever thread calls this callback.
			handler.post(new Runnable()
			{
				
				@Override
				public void run()
				{
					mProgressDialog.stopDialog();
					
					Intent ii = new Intent(I366Recharge_Member.this, Ipayway2.class);
					ii.putExtra("chargeMoney", chargeMoney);
					ii.putExtra("chargeName", chargeName);
					ii.putExtra("vip", VipType);
					startActivityForResult(ii, Recharge_Request_Code); 
				}
			});
		}

		@Override
		public void reqRechargeSuccess()
		{
		}

		@Override
		public void reqRechargeFailure(final boolean isRecharge)
		{
			handler.post(new Runnable()
			{
				
				@Override
				public void run()
				{
					mProgressDialog.stopDialog();
					// isRecharge picks the message: true shows buyipeafailed, false shows the
					// order-failed text.
					if (isRecharge)
					{
						i366Data.getI366_Toast().showToast(R.string.buyipeafailed);
					}
					else
					{
						i366Data.getI366_Toast().showToast(R.string.i366recharge_money_order_failed);
					}
				}
			});
		}

		@Override
		public void reqRechargeTransNumber(String trans_number)
		{
			
		}

	}
	
	private class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what){
				
				case 153:
				{
					setMyWeath();
				}
				break;
				case 17:
				{
						// The toast and closing happen only if a "Video" activity is found; arg1
						// equal to 2 means the network dropped, and any other value reports that
						// the other side hung up.
						Activity videoScreen = screenManager.getBoonActivity("Video");
						if (videoScreen != null)
						{
							screenManager.popActivity(videoScreen);		//关闭通话界面
							
							if (msg.arg1 == 2)
							{
								i366Data.getI366_Toast().showToast(R.string.i366main_net_is_disconnect);
							}
							else
							{
								i366Data.getI366_Toast().showToast(R.string.other_hung_up);
							}
						}
				}
				break;
			}
			
			super.handleMessage(msg);
		}

	}
	
	
}
