/*
 * Runs the payment screen for one purchase: the amount in hundredths, the product name and a VIP
 * flag arrive as intent extras, and the rows come from the shared RechargeData. Tapping a row
 * calls onItemClick, which maps the row to a pay type. Type 100 posts a JSON request over HTTPS.
 * Type 200 sends an order string to the server to be signed. Types 301 and 302 open CardPayway.
 * Each flow then continues in the PayListener callbacks or in onActivityResult, which reuse the
 * orderId, money and notifyUrl fields set in startPayway, so a row must be tapped first; success
 * queues server packets and finishes with result 3002, while failure shows a toast and finishes.
 */
package com.i366.com.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.i366.com.R;
import com.i366.rechargejni.I366Recharge;
import com.i366.rechargejni.I366UPPayPluginEx;
import com.i366.rechargejni.RechargeData;
import com.i366.rechargejni.RechargeInterface;
import com.i366.rechargejni.YCPData;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.OUT_REQUEST_DATA;
import com.pay.applay.AlixPayClass;
import com.pay.applay.AlixPayListener;
import com.pay.applay.StartPay;
import com.pay.applay.UppayClass;
import com.fenrorix.pay.BaseHelper;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.i366.data.I366_Data;

public class Ipayway2 extends MyActivity implements View.OnClickListener
{	
	/**
	 * Intent extra keys: the first three are read from the launching intent, and the last two are
	 * read back from CardPayway's result.
	 */
	public static final String CHARGENAME_STRING = "chargeName";
	public static final String CHARGEMONEY_INT = "chargeMoney";
	public static final String VIP_STRING = "vip";
	public static final String PAYTYPE_STRING = "payType";
	public static final String DATA_STRING = "data";
	
	private I366Recharge i366Recharge;
	private I366_Data i366Data;
	
	private int buyVip;
	/**
	 * The amount in hundredths, sent as is on the type 100 path; money holds the same amount
	 * formatted with two decimals.
	 */
	private int moneyInt;
	
	/**
	 * The pay type of the last tapped row, one of the codes handled in startPayway.
	 */
	private int currentPay;
	
	private String money;
	private String orderId;
	private String productName;
	private String productDesc = "";
	private String notifyUrl;
	
	private I366_ProgressDialog sDialog;
	
	/**
	 * Request code that tells a CardPayway result apart from other results in onActivityResult.
	 */
	private final int CARD_REQUEST = 300;
	
	private I366UPPayPluginEx i366upPayPluginEx;
	
	/**
	 * Created with the activity on the main thread, so the runnables posted from the PayListener
	 * callbacks touch the dialog and start pay screens on that thread.
	 */
	private Handler handler = new Handler();
	
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		i366Data = (I366_Data) getApplication();
		setContentView(R.layout.ipayway2);
		init();		
	}
    
    private void init()
    {
    	PayListener payListener = new PayListener();
    	i366Recharge = new I366Recharge(payListener,this);
    	
    	i366upPayPluginEx = new I366UPPayPluginEx(this, payListener);
    	
    	ListView listView = (ListView)findViewById(R.id.ipayway2_listview);    	
    	Ipayway2Adapter adapter = new Ipayway2Adapter(this,i366Data.getRechargeData());
    	listView.setAdapter(adapter);
    	
    	// A colour value of 0 is fully transparent, so rows show no selector highlight; taps are
    	// handled by each row's own listener set in Ipayway2Adapter.
    	listView.setSelector(new ColorDrawable(0));
    	findViewById(R.id.back).setOnClickListener(this);
    	
    	buyVip = getIntent().getIntExtra(VIP_STRING,0);
    	moneyInt = getIntent().getIntExtra(CHARGEMONEY_INT,0);
    	money = getStringMoney(moneyInt);
    	
    	productName = getIntent().getStringExtra(CHARGENAME_STRING);
    	productDesc = getString(R.string.productdesc);
    	// A VIP purchase swaps in the second description, which later goes into the signed order
    	// string and the AlixPayClass call.
    	if(buyVip == 1)
    	{
    		 productDesc = getString(R.string.productdesc2);
    	}
    	
    	sDialog = new I366_ProgressDialog(this, R.string.loadingdialogpay, 3);
    	
    	// Sets the invite manager's media value to 8 only while it is 0; onDestroy puts 0 back
    	// only if it is still 8, so a value set elsewhere is left alone.
    	if(i366Data.getI366InviteManager().getMediaStarts() == 0)
    	{
    		i366Data.getI366InviteManager().setMediaStarts(8);
    	}
    }
    
	/**
	 * Called by Ipayway2Adapter's row listener with the tapped row's position.
	 */
	protected void onItemClick(int position) 
	{		
		startPayway(position);
	}
	
	private void startPayway(int position)
	{
		// Uses the same getPayListItem mapping as the adapter, so the code acted on matches the
		// row's label; a code outside the cases below does nothing.
		RechargeData mRechargeData = i366Data.getRechargeData();
		currentPay = mRechargeData.getPayListItem(position);
		orderId = mRechargeData.getOrderId();
		
		switch(currentPay)
		{
		case 100:		
			
			sDialog.startDialog();
			String xml = i366upPayPluginEx.getJson(100, orderId, moneyInt, productName);
			i366upPayPluginEx.postCupPayHttps(i366Data.getRechargeData().getCupUrlCupPay(), xml, "UTF-8");
			
			break;
			
		case 200:
			
			// The notify address is the Alix server's host and port as a plain http URL, with no
			// path.
			notifyUrl = "http://"+mRechargeData.getAlixNipAlixPay()+":"+mRechargeData.getAlixNportAlixPay();
			
			String alix_sign_source = AlixSign(orderId,money,notifyUrl);
			
			sDialog.startDialog();
			
			// The signature is expected back through PayListener.reqSignData with type 200, which
			// then starts the pay screen.
			i366Recharge.onSendReqSignSource(mRechargeData.getAlixMipAlixPay(),mRechargeData.getAlixMportAlixPay(),200,alix_sign_source);
			
			break;
			
		// Both card types open the same screen; the type is passed on so the result can choose the
		// server in onActivityResult.
		case 301:
		case 302:
						
			Intent cardIntent = new Intent(this, CardPayway.class);
			
			cardIntent.putExtra("money", money);
			
			cardIntent.putExtra("cardtype", currentPay);
			
			startActivityForResult(cardIntent, CARD_REQUEST);
			
			break;
			
		}
	}
	
	/**
	 * Divides by 100.0 and keeps exactly two decimals; for example, 1234 gives "12.34" and 5 gives
	 * "0.05", because the "#0.00" pattern keeps the leading zero.
	 */
	private String getStringMoney(int money)
	{
		double inMoney = money/100.0;
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(inMoney);
	}

    /**
     * Builds the unsigned order string as key="value" pairs joined by "&", using the productName
     * and productDesc fields set in init.
     */
    private String AlixSign(String orderId, String price, String serverUrl)
    {
        String orderInfo = "";
        //签约合作者身份ID
        orderInfo += "partner=" + "\"" + "PARTNER_ID_PLACEHOLDER" + "\"";
        //签约卖家支付宝账号
        orderInfo += "&";
        orderInfo += "seller=" + "\"" +  "PARTNER_ID_PLACEHOLDER" + "\"";
        //商户网站唯一订单号
        orderInfo += "&";
        orderInfo += "out_trade_no=" + "\"" + orderId + "\"";
        //商品名称
        orderInfo += "&";
        orderInfo += "subject=" + "\"" + productName + "\"";
        //商品详情
        orderInfo += "&";
        orderInfo += "body=" + "\"" + productDesc + "\"";      
        //商品金额
        orderInfo += "&";
        orderInfo += "total_fee=" + "\"" + price + "\"";
        //服务器异步通知页面路径
        orderInfo += "&";
        orderInfo += "notify_url=" + "\"" + serverUrl + "\"";
        BaseHelper.log("I366Pay", "orderIfo:" + orderInfo + " leng:" + orderId.length());
        return orderInfo;
    }
    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		if(requestCode == CARD_REQUEST)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				if(data != null)
				{
					// Only a YCPData payload is sent on; any other or missing payload ends as a
					// failure below.
					Serializable mSerializable = data.getSerializableExtra(DATA_STRING);
					if(mSerializable instanceof YCPData)
					{	
						sDialog.startDialog();
						RechargeData mRechargeData = i366Data.getRechargeData();
						// Defaults to 302 when the extra is absent; a type other than 301 or 302
						// leaves the host empty and the port 0.
						int payType = data.getIntExtra(PAYTYPE_STRING, 302);
						String dstName = "";
						int dstPort = 0;
						if(payType == 302)
						{
							dstName = mRechargeData.getYcpMipYcardPay();
							dstPort = mRechargeData.getYcpMportYcardPay();
						}
						else if(payType == 301)
						{
							dstName = mRechargeData.getYgpMipGameCardPay();
							dstPort = mRechargeData.getYgpMportGameCardPay();
						}				
						i366Recharge.onSendCardRechargeReqPacket(dstName, dstPort,(YCPData)mSerializable);						
					}
					else
					{
						i366Data.getI366_Toast().showToast(R.string.buyipeafailed);
						finish();
					}
				}
				else
				{
					i366Data.getI366_Toast().showToast(R.string.buyipeafailed);
					finish();
				}
			}
			else
			{
				i366Data.getI366_Toast().showToast(R.string.buyipeafailed);
				finish();
			}
		}
		else
		{
	        // Any other request code is read as the pay plugin's result, with its outcome in the
	        // "pay_result" string extra.
	        if( data != null )
	        {
	            String str = data.getExtras().getString("pay_result");
	            sDialog.startDialog();
	            if( str.equals("success") )//支付成功，通知游戏服务器
	            {
	            	RechargeData mRechargeData = i366Data.getRechargeData();
	            	// Unlike the first request, which uses code 100, success is reported with code
	            	// 101 to the same URL.
	            	String xml = i366upPayPluginEx.getJson(101, orderId, moneyInt, productName);
	    			i366upPayPluginEx.postCupPayHttps(mRechargeData.getCupUrlCupPay(), xml, "UTF-8");	
	            }
	            else if( str.equals("fail") || str.equals("cancel"))	
	            {
	                i366Data.getI366_Toast().showToast(R.string.buyipeafailed);
	                finish();
	            }
	            else
	            {
	            	i366Data.getI366_Toast().showToast(R.string.buyipeafailed);
	            	finish();
	            }
	        }
	        //3.结果为空
	        else
	        {
	        	i366Data.getI366_Toast().showToast(R.string.buyipeafailed);
	        	finish();
	        }
		}
    }

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() 
	{
		if(i366Data.getI366InviteManager().getMediaStarts() == 8)
		{
			i366Data.getI366InviteManager().setMediaStarts(0);
		}
		super.onDestroy();
	}

	/**
	 * Receives callbacks from both I366Recharge and I366UPPayPluginEx; dialog changes that may
	 * come off the main thread go through handler.
	 */
	private class PayListener implements AlixPayListener,RechargeInterface
	{

		@Override
		public void payException(int acode, String result) 
		{
			sDialog.stopDialog();
			i366Data.getI366_Toast().showToast(R.string.buyipeafailed);
			finish();
		}

		@Override
		public void payResult(int acode, String result) 
		{
			// Only code 9000 is treated as success, and it asks the Alix server for the final
			// result under type 200; any other code ends the purchase.
			if(acode == 9000)
			{
				sDialog.startDialog();
				RechargeData mRechargeData = i366Data.getRechargeData();
				
				i366Recharge.onSendResultReqPacket(mRechargeData.getAlixMipAlixPay(),
						mRechargeData.getAlixMportAlixPay(),200);
			}
			else
			{
				sDialog.stopDialog();
				i366Data.getI366_Toast().showToast(R.string.buyipeafailed);
				finish();
			}
		}

		/**
		 * Type 100 ignores the signature and posts the same JSON request again; type 200 builds
		 * the pay call from the signature plus the fields saved in startPayway.
		 */
		@Override
		public void reqSignData(int sign_iType, final String mSign) 
		{
			switch(sign_iType)
			{
			case 100:
				
				handler.post(new Runnable()
				{
					@Override
					public void run() 
					{
						sDialog.startDialog();
					}						
				});
				RechargeData mRechargeData = i366Data.getRechargeData();

		        String strReq = i366upPayPluginEx.getJson(100, orderId, moneyInt, productName);
		        i366upPayPluginEx.postCupPayHttps(mRechargeData.getCupUrlCupPay(), strReq, "UTF-8");                
				
				break;
			case 200:
								
				handler.post(new Runnable()
				{
					@Override
					public void run() 
					{
						AlixPayClass alixPay = new AlixPayClass(Ipayway2.this,PayListener.this,
								productName,productDesc,money,orderId,notifyUrl,mSign);
						new StartPay(alixPay);
					}					
				});
				
				break;
			}	
		}

		@Override
		public void reqRechargeSuccess() 
		{
			handler.post(new Runnable()
			{
				@Override
				public void run() 
				{
					sDialog.stopDialog();
				}						
			});
			
			OUT_REQUEST_DATA outData = i366Data.getPackage().reqOrderSuccess();
			i366Data.getTcpManager().addDataItem(outData);
			
			outData = i366Data.getPackage().user_info_by_id(
					i366Data.myData.getiUserID(), 1, 1, 1, 1);
			i366Data.getTcpManager().addDataItem(outData);
			
			i366Data.getI366_Toast().showToast(getString(R.string.buysuccessful,productName));
			
			setResult(3002);
			
			finish();
		}

		@Override
		public void reqRechargeFailure(boolean isRecharge)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run() 
				{
					sDialog.stopDialog();
				}						
			});
			i366Data.getI366_Toast().showToast(R.string.buyipeafailed);
			finish();	
		}

		@Override
		public void reqRechargeCodeSuccess(String code, int costMoney,
				int costType)
		{
			
		}

		@Override
		public void reqRechargeTransNumber(final String trans_number) 
		{			
			handler.post(new Runnable()
			{

				@Override
				public void run() 
				{
					final String mMode  = "00";
					UppayClass uppay = new UppayClass(Ipayway2.this,trans_number, mMode,null,null);
					new StartPay(uppay);	
					sDialog.stopDialog();
				}
				
			});
			
		}
	}
}
