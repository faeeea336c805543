/*
 * Runs the shopping cart screen and submits the purchase. onCreate registers an inner Handler with
 * a HandlerManager before the UI is built. init copies the selected gift ids from the shared shop
 * data into an I366Good_Cart_Data, sums price times quantity into its cost, and gives that object
 * to the list adapter. The adapter's row buttons call settlement with price deltas so the totals
 * stay current. Tapping settlement checks the balance, queues a buy request on the TCP manager,
 * and shows a progress dialog until the handler receives message 125.
 */
package com.i366.com.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.com.recharge.I366Recharge_Money;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.dialog.DialogTipsBinding;
import com.i366.ui.manager.HandlerManager;
import com.i366.ui.manager.MyActivity;
import com.i366.ui.prompts.I366_ProgressDialog;
import com.i366.unpackdata.GiftInfoData;
import com.i366.unpackdata.OUT_REQUEST_DATA;

import java.text.DecimalFormat;
import java.text.Format;

import org.i366.data.I366_Data;

public class I366Good_Cart extends MyActivity implements View.OnClickListener {
	
	private I366Good_Cart_Data i366Good_Cart_Data;
	public I366_ProgressDialog mProgressDialog;
	private I366_Data i366Data;
	private ListView listview;
	private I366Good_Cart_Adapter adapter;
	private LinearLayout settlement;
	private TextView costall,surplus;
	private AddDialog addDialog;
	
	private I366Good_Cart_Handler i366Good_Cart_Handler;
	private HandlerManager handlerManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		i366Good_Cart_Handler = new I366Good_Cart_Handler();
		handlerManager = new HandlerManager();
		// The handler is pushed here and popped in onDestroy, so push and pop stay paired over the
		// activity's life.
		handlerManager.pushHandler(i366Good_Cart_Handler);
		setContentView(R.layout.cart);
		this.init();
	}

	
	@Override
	protected void onRestart() {
		handlerManager.compareTopHandler(i366Good_Cart_Handler);
		// Rows are redrawn on return because onStop recycled the cached bitmaps, and quantities
		// live in shared shop data that other screens can change.
		adapter.notifyDataSetChanged();
		super.onRestart();
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Frees the cart's cached bitmaps while the screen is hidden. Rows redrawn in onRestart
		// load their images again through the adapter's loader.
		i366Good_Cart_Data.recycle();
	}
	
	
	
	@Override
	protected void onDestroy() {
		i366Good_Cart_Data.onStopI366FileDownload();
		handlerManager.popHandler(i366Good_Cart_Handler);
		super.onDestroy();
	}


	private void init(){
		i366Data = (I366_Data) getApplication();		
		listview = (ListView) findViewById(R.id.cart_listview);
		settlement = (LinearLayout) findViewById(R.id.settlement);
		costall = (TextView) findViewById(R.id.costall);
		surplus = (TextView) findViewById(R.id.surplus);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		i366Good_Cart_Data = new I366Good_Cart_Data();
		
		settlement.setOnClickListener(this);
		addDialog = new AddDialog(this);
		mProgressDialog = new I366_ProgressDialog(this, R.string.loadingdialog, 1);
		
		// addAll copies the ids into the cart's own list. Removing a row changes this copy, and
		// the adapter updates the shared list separately.
		i366Good_Cart_Data.addAllCartList(i366Data.getI366Shop_Gift_Data().getBuyGiftList());
		for(int i = 0;i < i366Good_Cart_Data.getCartListSize();i++) {
			int giftId = i366Good_Cart_Data.getCartListItem(i);
			int iNum = i366Data.getI366Shop_Gift_Data().getBuyGiftSize(giftId);
			GiftInfoData giftInfoData = i366Data.getI366Shop_Gift_Data().getGiftMap(giftId);
			// Cost is kept in hundredths. For example, gifts priced 500 with quantity 3 and 250
			// with quantity 2 give 1500 + 500 = 2000, shown as 20.00.
			i366Good_Cart_Data.setCostMoney(i366Good_Cart_Data.getCostMoney()+giftInfoData.getIgiftprice()*iNum);			
		}		
		adapter = new I366Good_Cart_Adapter(this,i366Good_Cart_Data,listview);
		listview.setAdapter(adapter);
		// A zero delta only renders the totals computed above.
		settlement(0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.settlement:
			// Experience accounts get the binding-tips dialog, and no request is sent.
			if(i366Data.myData.isExperience()){
				new DialogTipsBinding(this, null).showDialog();
				break;
			}
			// Balance and cost use the same hundredths unit. A difference of exactly 0 still
			// allows the purchase.
			if (i366Data.myData.getiMoney()-i366Good_Cart_Data.getCostMoney()>=0) {
				if(settlement.isClickable()) {
					int iCount = i366Data.getI366Shop_Gift_Data().getBuyGiftListSize();
					// An empty selection only shows a toast. The ids and quantities are read from
					// the shared shop data, not from the cart copy.
					if(iCount == 0) {
						i366Data.getI366_Toast().showToast(R.string.i366gift_shop_select_gift);
					} else {
						int[] iGiftId = new int[iCount];
						int[] iGiftNum = new int[iCount];
						for(int i = 0;i < iCount;i++) {
							iGiftId[i] = i366Data.getI366Shop_Gift_Data().getBuyGiftList(i);
							iGiftNum[i] = i366Data.getI366Shop_Gift_Data().getBuyGiftSize(iGiftId[i]);
						}
						OUT_REQUEST_DATA outData = i366Data.getPackage().buy_gift(iGiftId,iGiftNum,iCount);
						i366Data.getTcpManager().addDataItem(outData);
						mProgressDialog.startDialog();						
					}					
				}
			}else{
				// This activity is passed as the dialog's click listener, and the cancel_button_2
				// and ok_button_2 cases below handle its buttons.
				addDialog.showDialog_TwoButton_TwoText(0, R.string.Remaining_insufficient, R.string.i366gift_shop_recharge, R.string.cancel, this);
			}
			break;
		case R.id.cancel_button_2:
			addDialog.cancel();
			break;
		case R.id.ok_button_2:
			startActivity(new Intent(this, I366Recharge_Money.class));
			addDialog.cancel();
			break;

		default:
			break;
		}
	}

	
	/**
	 * Adds a price delta to the running cost (negative values subtract) and redraws both totals.
	 * For example, with balance 5000 and cost 2000, a delta of +500 shows 25.00 for the cost and
	 * 25.00 for the surplus.
	 */
	public void settlement(int i){
		i366Good_Cart_Data.setCostMoney(i366Good_Cart_Data.getCostMoney()+i);
		Format format = new DecimalFormat("#0.00");
		costall.setText(format.format(i366Good_Cart_Data.getCostMoney()/100f));
		// The surplus can show a negative value; onClick blocks the purchase in that case.
		String str=format.format((i366Data.myData.getiMoney()-i366Good_Cart_Data.getCostMoney())/100f);
		surplus.setText(str);
	}

	public int getLastVisiblePosition() {
		return listview.getLastVisiblePosition();
	}
	
	public int getFirstVisiblePosition() {
		return listview.getFirstVisiblePosition();
	}
	
	class I366Good_Cart_Handler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case 125:
				// arg1 of 0 clears the shared selection and closes the screen. Any other value
				// keeps the cart open. The progress dialog stops in both cases.
				if (msg.arg1==0) {
					i366Data.getI366_Toast().showToast(R.string.i366gift_shop_buy_success);
					i366Data.getI366Shop_Gift_Data().clearBuyGiftList();
					finish();
				} else {
					i366Data.getI366_Toast().showToast(R.string.i366gift_shop_buy_failure);
				}
				mProgressDialog.stopDialog();
				break;

			}
		}
	}
}
