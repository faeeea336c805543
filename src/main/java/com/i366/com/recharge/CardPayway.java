/*
 * First step of card payment: shows the amount, lets the user pick a card kind from a spinner, and
 * hands off to CardInfor. The incoming "cardtype" extra (302 when absent) chooses which name list
 * the spinner shows and is mapped to the 0/1 index CardInfor expects. The same intent, still
 * holding "money", is forwarded with the new indices. When CardInfor returns OK, its data is
 * passed back to this screen's caller with the original pay type added. Back, by key or button,
 * asks for confirmation before cancelling.
 */
package com.i366.com.recharge;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.ui.dialog.AddDialog;
import com.i366.ui.manager.MyActivity;

public class CardPayway extends MyActivity implements View.OnClickListener{
	
	private Intent cardIntent;
	
	/**
	 * Raw value of the incoming "cardtype" extra, returned to the caller unchanged as "payType".
	 */
	private int payType;
	
	/**
	 * selectedItem1 is 0 for the cardnames2 list and 1 for cardnames3, matching CardInfor's
	 * select1 test. selectedItem2 is the spinner position, 0 until a selection event fires.
	 */
	private int selectedItem1,selectedItem2;
	
	/**
	 * Request code for the CardInfor launch; onActivityResult acts on resultCode alone.
	 */
	private final int CARD_REQUEST = 300;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cardpayway);
		
		init();
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void init(){
		
		TextView moneyText = (TextView) findViewById(R.id.cardpayway_price);		
		Button card_nextBt = (Button)findViewById(R.id.cardpayway_next);
		ImageView backBt = (ImageView)findViewById(R.id.back);
		Spinner cardSpinner2 = (Spinner)findViewById(R.id.cardpayway_card2);
		
		Resources res = getResources();
		
		cardIntent = getIntent();
		payType = cardIntent.getIntExtra("cardtype", 302);
		
		String price = cardIntent.getStringExtra("money");
		String payMoney = String.format(res.getString(R.string.cardinfor_paycharge),price);
		SpannableString sp = new SpannableString(payMoney);  
		int start = payMoney.indexOf(price);       
		int end = start + price.length(); 
		sp.setSpan(new ForegroundColorSpan(0xfff08503), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);   
		moneyText.setText(sp); 
		
		//设置卡商卡种下拉框
		ArrayAdapter<String> spin2Adapter1 = new ArrayAdapter<String>(this,  
                android.R.layout.simple_spinner_item, res.getStringArray(R.array.cardnames2));  
        spin2Adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        ArrayAdapter<String> spin2Adapter2 = new ArrayAdapter<String>(this,  
                android.R.layout.simple_spinner_item, res.getStringArray(R.array.cardnames3));  
        spin2Adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        // 301 shows cardnames3; 302 and any other value show cardnames2.
        if(payType == 302){
        	cardSpinner2.setAdapter(spin2Adapter1);
        	selectedItem1 = 0;
        }else if(payType == 301){
        	cardSpinner2.setAdapter(spin2Adapter2); 
        	selectedItem1 = 1;
        }else{
        	cardSpinner2.setAdapter(spin2Adapter1);
        	selectedItem1 = 0;
        }
         
        cardSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {  
  
            @Override  
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,  
                    long arg3) {  
            	// CardInfor uses this position to index the same names array, so both screens must
            	// map a given selectedItem1 to the same array.
            	selectedItem2 = arg2;
            }
  
            @Override  
            public void onNothingSelected(AdapterView<?> arg0) { 
            } 
        });
		
		card_nextBt.setOnClickListener(this);
		backBt.setOnClickListener(this);
		
	}
	
	private void exitDialog() {
		// The dialog is cancelled on any button press; only ok_button_2 ends the flow with
		// RESULT_CANCELED.
		final AddDialog exitDialog = new AddDialog(this);
		exitDialog.showDialog_TwoButton_TwoText(0, R.string.cardinfor_interruptcharge,R.string.giveup,0, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialog.cancel();
				switch (v.getId()) {
				case R.id.ok_button_2://终止充值并退出
					setResult(RESULT_CANCELED, new Intent());
					finish();
					break;

				default:
					break;
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Non-OK results leave this screen open for another try. A null data finishes without
		// calling setResult here.
		if (resultCode == RESULT_OK) {
			if(data != null){
				data.putExtra("payType", payType);
				setResult(RESULT_OK, data);
			}
			finish();
		}
		
	}

	//手机键盘监听消息
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isCancel = false ;
		// Back is consumed and routed to the confirmation dialog; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			
			exitDialog();
			isCancel = true;
		}
		return isCancel;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cardpayway_next:
			
			// Reusing the incoming intent carries "money" through, while "cardtype" is overwritten
			// with the 0/1 index.
			cardIntent.setClass(CardPayway.this, CardInfor.class);
			cardIntent.putExtra("cardtype", selectedItem1);
			cardIntent.putExtra("card", selectedItem2);
			startActivityForResult(cardIntent, CARD_REQUEST);
			break;
			
		case R.id.back:
			
			exitDialog();
			break;
			
		default:
			break;
		}
	}

}
