/*
 * Collects up to three prepaid recharge cards (face value, card number and code) and returns them
 * to the calling activity as a YCPData result. init reads the card-type index, the card index and
 * the amount from the intent, and shows them. It also attaches one shared text watcher to all nine
 * fields. That watcher copies each edit into a String field, chosen by which view has focus, and
 * enforces length caps. On pay, checkCardInfor validates those String fields and appends the
 * complete cards to three parallel lists, then setYcpData copies the lists into YCPData and the
 * activity finishes with RESULT_OK. The add-card link reveals the second and third rows.
 */
package com.i366.com.recharge;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i366.com.R;
import com.i366.rechargejni.YCPData;
import com.i366.ui.manager.MyActivity;

import java.util.ArrayList;
import java.util.List;

import org.i366.data.I366_Data;

public class CardInfor extends MyActivity implements View.OnClickListener{

	private TextView moneyText,cardTypeText,addcardText;

	private Button payButton; 
	private ImageView backButton;

	private String money;

	private I366_Data i366Data;

	private Resources res;

	private LinearLayout cardLayout2,cardLayout3;

	private EditText cardinfor_cardprice1,cardinfor_card1,cardinfor_code1;

	private EditText cardinfor_cardprice2,cardinfor_card2,cardinfor_code2;

	private EditText cardinfor_cardprice3,cardinfor_card3,cardinfor_code3;

	/**
	 * Last accepted text of each field, kept in step by CardInfor_Listener; validation reads these
	 * rather than the EditTexts. init starts them as empty strings.
	 */
	private String cardprice1,card1,code1;
	private String cardprice2,card2,code2;
	private String cardprice3,card3,code3;

	/**
	 * Parallel lists of complete cards: entry i of each describes the same card, in row order 1 to
	 * 3 with incomplete rows skipped. checkCardInfor fills them, and they are cleared before each
	 * pay attempt.
	 */
	private List<String> cashes,numbers,codes;

	/**
	 * select1 picks the name/type array pair (0 gives the cardnames2/cardtypes2 pair, any other
	 * value the cardnames3/cardtypes3 pair). select2 indexes into that pair and gives the single
	 * type used for every card.
	 */
	private int select1,select2;

	/**
	 * Count of add-card presses: 1 shows the second row, 2 shows the third and hides the link.
	 */
	private int add_time;

	private String[] cards2,cards3;

	/**
	 * cardtypes is pointed at cardtypes2 or cardtypes3 by cardTypeText and read by setYcpData.
	 */
	private String[] cardtypes2,cardtypes3,cardtypes;

	private YCPData ycpData;

	/**
	 * Created during activity construction, so posted runnables run later on the main thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		i366Data = (I366_Data) getApplication();

		setContentView(R.layout.cardinfor);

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

		moneyText = (TextView) findViewById(R.id.cardinfor_price);
		cardTypeText = (TextView) findViewById(R.id.cardinfor_cardtype);
		payButton = (Button) findViewById(R.id.cardinfor_pay);
		backButton = (ImageView)findViewById(R.id.back);
		addcardText = (TextView) findViewById(R.id.cardinfor_addcard);

		cardinfor_cardprice1 = (EditText) findViewById(R.id.cardinfor_cardprice1);
		cardinfor_card1 = (EditText) findViewById(R.id.cardinfor_card1);
		cardinfor_code1 = (EditText) findViewById(R.id.cardinfor_code1);

		cardLayout2 = (LinearLayout) findViewById(R.id.cardinfor_cardlayout2);
		cardinfor_cardprice2 = (EditText) findViewById(R.id.cardinfor_cardprice2);
		cardinfor_card2 = (EditText) findViewById(R.id.cardinfor_card2);
		cardinfor_code2 = (EditText) findViewById(R.id.cardinfor_code2);

		cardLayout3 = (LinearLayout) findViewById(R.id.cardinfor_cardlayout3);
		cardinfor_cardprice3 = (EditText) findViewById(R.id.cardinfor_cardprice3);
		cardinfor_card3 = (EditText) findViewById(R.id.cardinfor_card3);
		cardinfor_code3 = (EditText) findViewById(R.id.cardinfor_code3);

		cardprice1 = ""; card1 = "" ;code1 = "";
		cardprice2 = ""; card2 = "" ;code2 = "";
		cardprice3 = ""; card3 = "" ;code3 = "";

		CardInfor_Listener textChangedlistener = new CardInfor_Listener();
		cardinfor_cardprice1.addTextChangedListener(textChangedlistener);
		cardinfor_card1.addTextChangedListener(textChangedlistener);
		cardinfor_code1.addTextChangedListener(textChangedlistener);

		cardinfor_cardprice2.addTextChangedListener(textChangedlistener);
		cardinfor_card2.addTextChangedListener(textChangedlistener);
		cardinfor_code2.addTextChangedListener(textChangedlistener);

		cardinfor_cardprice3.addTextChangedListener(textChangedlistener);
		cardinfor_card3.addTextChangedListener(textChangedlistener);
		cardinfor_code3.addTextChangedListener(textChangedlistener);

		cashes = new ArrayList<String>();
		numbers = new ArrayList<String>();
		codes = new ArrayList<String>();

		ycpData = new YCPData();
		payButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addcardText.setOnClickListener(this);

		res = getResources();

		cards2 = res.getStringArray(R.array.cardnames2);
		cards3 = res.getStringArray(R.array.cardnames3);
		cardtypes2 = res.getStringArray(R.array.cardtypes2);
		cardtypes3 = res.getStringArray(R.array.cardtypes3);

		Intent cardIntent = getIntent();

		select1 = cardIntent.getIntExtra("cardtype", 0);
		select2 = cardIntent.getIntExtra("card", 0);
		money = cardIntent.getStringExtra("money");

		String payMoney = String.format(res.getString(R.string.cardinfor_paycharge),money);
		SpannableString sp = new SpannableString(payMoney);  
		// Only the first occurrence of the amount in the formatted sentence is coloured. For
		// example, formatted text with money "50" starting at index 4 gives a span from 4 to 6.
		int start = payMoney.indexOf(money);       
		int end = start + money.length(); 
		sp.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);   
		moneyText.setText(sp); 		

		// Runs here so cardtypes is set before any pay press reaches setYcpData.
		cardTypeText(select1,select2);

	}

	/**
	 * A row counts as complete when the trimmed price parses to a positive integer, the trimmed
	 * number has at least 8 characters and the trimmed code at least 6. For example, (" 20 ",
	 * "12345678", "123456") gives true, while a price of "0" or a 7-character number gives false.
	 * A null or empty part gives false.
	 */
	private boolean fillAllEdit(String cardPrice,String card,String code) {

		boolean state = true;

		boolean cardPriceState = false,cardState = false,codeState = false;

		if(cardPrice != null){
			if(cardPrice.trim().length() != 0)
				if(Integer.valueOf(cardPrice.trim()) > 0)
					cardPriceState = true;
		}

		if(card != null)
			if(card.trim().length() > 7)
				cardState = true;

		if(code != null)
			if(code.trim().length() > 5)
				codeState = true;


		if(!cardPriceState || !cardState || !codeState)
			state = false;

		return state;
	}

	/**
	 * Validates the three rows and, as a side effect, appends each complete row to cashes, numbers
	 * and codes. It returns true only when at least one row is complete and no complete second or
	 * third row repeats an earlier number. Callers must clear the lists first, because nothing
	 * here removes entries.
	 */
	private boolean checkCardInfor() {

		boolean isSucess = false;

		boolean state1,state2,state3;

		state1 = fillAllEdit(cardprice1, card1, code1);
		state2 = fillAllEdit(cardprice2, card2, code2);
		state3 = fillAllEdit(cardprice3, card3, code3);

		// With no complete card, the hint comes from the first card alone. An empty or zero price
		// asks for the value, a trimmed number of more than 7 characters asks for the code, and anything
		// shorter asks for the number.
		if(!state1 && !state2 && !state3){//三张卡都没填好

			//根据第一张卡的输入提示缺少的信息
			if(!TextUtils.isEmpty(cardprice1)){

				if(Integer.valueOf(cardprice1.trim())!=0){

					if(card1 != null){

						if(card1.trim().length() > 7){
							i366Data.getI366_Toast().showToast(R.string.cardinfor_code);
						}else{
							i366Data.getI366_Toast().showToast(R.string.cardinfor_number);
						}

					}else{
						i366Data.getI366_Toast().showToast(R.string.cardinfor_number);
					}
				}else{
					i366Data.getI366_Toast().showToast(R.string.cardinfor_value);
				}
			}else{
				i366Data.getI366_Toast().showToast(R.string.cardinfor_value);
			}

			return isSucess;
		}

		// Rows are added in order 1, 2, 3, so list positions shift when a row is skipped: if rows
		// 1 and 3 are complete, the lists have size 2 with row 3 at index 1.
		if (state1 || state2 || state3) { // 有一张或两张或三张卡的信息填写完整

			if(state1){
				cashes.add(cardprice1);
				numbers.add(card1);
				codes.add(code1);
			}
			
			if(state2){

				// The comparison uses card1's stored text whether or not row 1 was complete. On a
				// match the method returns false with row 1's entries already in the lists.
				if(card2.equals(card1)){
					i366Data.getI366_Toast().showToast(R.string.cardinfor_renumber);
					return isSucess;
				}else{
					cashes.add(cardprice2);
					numbers.add(card2);
					codes.add(code2);
				}
				
			}

			if(state3){
				
				if(card3.equals(card1)||card3.equals(card2)){
					i366Data.getI366_Toast().showToast(R.string.cardinfor_renumber);
					return isSucess;
				}else{
					cashes.add(cardprice3);
					numbers.add(card3);
					codes.add(code3);
				}
			}

			isSucess = true;
		}

		return isSucess;
	}

	/**
	 * Writes number cards into ycpData. The cases have no break, so 3 fills slots 2, 1 and 0, and
	 * 2 fills slots 1 and 0. For example, number 2 copies list index 1 into Card1 and index 0 into
	 * Card0. Prices have already passed the positive-integer check in fillAllEdit. Every slot gets
	 * the same type, cardtypes[select2]. Values outside 1 to 3 only set the total.
	 */
	private void setYcpData(int number) {//设置充值卡信息

		ycpData.setCard_total(number);

		switch (number) {
		case 3:

			String cash3_2 = cashes.get(2);
			ycpData.setCard2_total_cash(Integer.valueOf(cash3_2));
			ycpData.setCard2_number(numbers.get(2));
			ycpData.setCard2_passwd(codes.get(2));
			ycpData.setCard2_type(cardtypes[select2]);

		case 2:

			String cash2_1 = cashes.get(1);
			ycpData.setCard1_total_cash(Integer.valueOf(cash2_1));
			ycpData.setCard1_number(numbers.get(1));
			ycpData.setCard1_passwd(codes.get(1));
			ycpData.setCard1_type(cardtypes[select2]);

		case 1:

			String cash1_0 = cashes.get(0);
			ycpData.setCard0_total_cash(Integer.valueOf(cash1_0));
			ycpData.setCard0_number(numbers.get(0));
			ycpData.setCard0_passwd(codes.get(0));
			ycpData.setCard0_type(cardtypes[select2]);

			// Reached for every count from 1 to 3 through the fall-through.
			ycpData.setiType(0);
			break;

		default:
			break;
		}
	}

	/**
	 * The parameters shadow the card1 and card2 fields; init passes select1 and select2. Sets the
	 * caption from the chosen names array and picks the matching types array. An index beyond the
	 * names array throws an ArrayIndexOutOfBoundsException.
	 */
	private void cardTypeText(int card1,int card2) throws IndexOutOfBoundsException{

		if(card1 == 0){
			cardTypeText.setText(String.format(res.getString(R.string.cardinfor_cardtype),cards2[card2]));
			cardtypes = cardtypes2;
		}else {
			cardTypeText.setText(String.format(res.getString(R.string.cardinfor_cardtype),cards3[card2]));
			cardtypes = cardtypes3;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.cardinfor_pay:

			// Cleared because checkCardInfor only appends, so entries from an earlier rejected
			// attempt would otherwise carry over.
			cashes.clear();
			numbers.clear();
			codes.clear();
			if(checkCardInfor()){
				setYcpData(cashes.size());
				// Disabled so a second tap before finish takes effect cannot build and send
				// another result.
				payButton.setClickable(false);
				payButton.setEnabled(false);

				Intent intent = new Intent();
				Bundle mBundle = new Bundle();  
				// The result goes back under key "data"; putSerializable needs YCPData to be
				// Serializable.
				mBundle.putSerializable("data", ycpData);  
				intent.putExtras(mBundle);  
				setResult(RESULT_OK, intent);  

				finish();
			}
			break;

		case R.id.cardinfor_addcard:

			add_time++;

			// After the second press the link is gone, so add_time does not pass 2 through this
			// path.
			if(add_time == 1){
				cardLayout2.setVisibility(View.VISIBLE);
			}else if(add_time == 2){
				cardLayout3.setVisibility(View.VISIBLE);
				addcardText.setVisibility(View.GONE);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * One instance watches all nine EditTexts. Because it only receives the new text, it tells
	 * fields apart by which view holds focus. Its onClick and before/after callbacks do nothing.
	 */
	class CardInfor_Listener implements android.view.View.OnClickListener,TextWatcher{

		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(final CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			// Posting moves the work to a later main-thread message, so setTextChangeContent's
			// setText does not run inside the watcher callback for the same edit.
			handler.post(new Runnable() {
				@Override
				public void run() {
					String str = s.toString();
					// Only the focused field is recorded; text set on a field without focus does
					// not reach the String fields here.
					if(cardinfor_cardprice1.hasFocus()){
						
						// Prices are capped at 5 characters, numbers and codes at 40. An over-long
						// edit is reverted to the last accepted value and a toast is shown. The
						// revert fires the watcher again, but that text is within the cap and is
						// simply stored again. For example, typing a sixth digit after "12345"
						// restores "12345".
						if(str.length()>5){
							setTextChangeContent(cardinfor_cardprice1, cardprice1);
							i366Data.getI366_Toast().showToast(R.string.inputLimit);
						}
						else {
							cardprice1 = str;
						}
					}else if(cardinfor_card1.hasFocus()){
						
						if(str.length()>40){
							setTextChangeContent(cardinfor_card1, card1);
							i366Data.getI366_Toast().showToast(R.string.inputLimit);
						}
						else {
							card1 = str;
						}
					}else if(cardinfor_code1.hasFocus()){
						
						if(str.length()>40){
							setTextChangeContent(cardinfor_code1, code1);
							i366Data.getI366_Toast().showToast(R.string.inputLimit);
						}
						else {
							code1 = str;
						}
					}else if(cardinfor_cardprice2.hasFocus()){
						
						if(str.length()>5){
							setTextChangeContent(cardinfor_cardprice2, cardprice2);
							i366Data.getI366_Toast().showToast(R.string.inputLimit);
						}
						else {
							cardprice2 = str;
						}
					}else if(cardinfor_card2.hasFocus()){
						
						if(str.length()>40){
							setTextChangeContent(cardinfor_card2, card2);
							i366Data.getI366_Toast().showToast(R.string.inputLimit);
						}
						else {
							card2 = str;
						}
					}else if(cardinfor_code2.hasFocus()){
						
						if(str.length()>40){
							setTextChangeContent(cardinfor_code2, code2);
							i366Data.getI366_Toast().showToast(R.string.inputLimit);
						}
						else {
							code2 = str;
						}
					}else if(cardinfor_cardprice3.hasFocus()){
						
						if(str.length()>5){
							setTextChangeContent(cardinfor_cardprice3, cardprice3);
							i366Data.getI366_Toast().showToast(R.string.inputLimit);
						}
						else {
							cardprice3 = str;
						}
					}else if(cardinfor_card3.hasFocus()){
						
						if(str.length()>40){
							setTextChangeContent(cardinfor_card3, card3);
							i366Data.getI366_Toast().showToast(R.string.inputLimit);
						}
						else {
							card3 = str;
						}
					}else if(cardinfor_code3.hasFocus()){
						
						if(str.length()>40){
							setTextChangeContent(cardinfor_code3, code3);
							i366Data.getI366_Toast().showToast(R.string.inputLimit);
						}
						else {
							code3 = str;
						}
					}
					
				}
			});
			
			
		}

		@Override
		public void onClick(View v) {
		}

	}

	
	/**
	 * Moves the cursor to the end so typing continues after the restored value.
	 */
	private void setTextChangeContent(EditText et,String str){
		et.setText(str);
		et.setSelection(et.getText().length());
	}
	

}
