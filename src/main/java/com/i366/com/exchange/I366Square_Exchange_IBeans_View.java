/*
 * Builds and holds the screens of an exchange flow: a submit form, a submitted summary, a
 * processing screen, a success screen and a failed screen. Each screen is inflated from a layout
 * in the constructor, and the caller's click listener is attached to their buttons. On the form,
 * text watchers filter each field as the user types. Every check is posted to a Handler, and
 * rejected input is replaced by the last accepted value kept in a string field. setData copies a
 * data object into both the summary labels and the form fields, and getData reads the form fields
 * back into a data object.
 */
package com.i366.com.exchange;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.i366.com.R;

import java.text.DecimalFormat;
import java.text.Format;

import org.i366.data.I366_Data;
import org.i366.logic.I366Logic_Text;

public class I366Square_Exchange_IBeans_View {
	
	/**
	 * Each amount is shown in two TextViews, a shadow and a main one, and both always receive the
	 * same string.
	 */
	private TextView my_money_text_shadow, my_money_text;
	private TextView convertible_text_shadow, convertible_text;
	
	private EditText exchange_money_edit, bank_name_edit, bank_number_edit, user_name_edit, phone_number_edit;
	/**
	 * Read-only labels on the submitted screen, filled only by setData.
	 */
	private TextView exchange_money_text, bank_name_text, bank_number_text, user_name_text, phone_number_text;
	
	private View mSubmitView;				//兑换申请View
	private View mSubmittedView;			//提交成功跳转View
	private View mProcessingView;			//审核中View
	private View mSuccessView;				//兑换成功View
	private View mFailedView;				//兑换失败View
	
	private I366Square_Exchange_IBeans iBeans;
	private I366_Data i366Data;
	

	private final int maxBankNameLen = 50;			//银行卡名字最大长度
	/**
	 * Last bank-name text that passed the watcher's checks. A rejected edit is overwritten with
	 * this value.
	 */
	private String bankName = "";
	
	private final int maxUserNameLen = 8;				//用户名字最大长度
	/**
	 * Last accepted user name, restored when an edit is rejected.
	 */
	private String userName = "";
	
	private final int maxBankNumLen = 19;				//银行卡号最大长度
	/**
	 * Last accepted bank number, either empty or all digits of at most 19 characters.
	 */
	private String bankNum = "";
	
	private final int maxPhoneLen = 17;					//电话号码最大长度
	/**
	 * Last accepted phone number, restored when an edit is rejected.
	 */
	private String phoneNum = "";
	
	private I366Logic_Text i366LogicText;				//调用文本类检测数据

	private I366Logic_Text i366Logic_Text;
	

	protected I366Square_Exchange_IBeans_View(I366Square_Exchange_IBeans iBeans
			, android.view.View.OnClickListener listener){
		this.iBeans = iBeans;
		i366LogicText = new I366Logic_Text();
		
		// The application object is cast to I366_Data, and every toast in this class goes through
		// it.
		i366Data = (I366_Data) iBeans.getApplication();
		i366Logic_Text = new I366Logic_Text();
		// All screens are built here, so every getter, setData and getData can rely on the views
		// existing once construction finishes.
		initSubmitView(listener);
		initSubmittedView(listener);
		initProcessingView(listener);
		initSuccessView(listener);
		initFailedView(listener);
	}
	
	private void initSubmitView(View.OnClickListener listener){
		mSubmitView = LayoutInflater.from(iBeans).inflate(R.layout.i366square_exchange_ibeans_submit, null);
		my_money_text_shadow = (TextView) mSubmitView.findViewById(R.id.i366square_exchange_ibeans_text_shadow);
		my_money_text = (TextView) mSubmitView.findViewById(R.id.i366square_exchange_ibeans_text);
		
		convertible_text_shadow = (TextView) mSubmitView.findViewById(R.id.i366square_convertible_ibeans_text_shadow);
		convertible_text = (TextView) mSubmitView.findViewById(R.id.i366square_convertible_ibeans_text);
		exchange_money_edit = (EditText) mSubmitView.findViewById(R.id.i366square_exchange_ibeans_money_edit);
		
		exchange_money_edit.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(final CharSequence s, int start,
					int before, int count) {
				// The check runs as a queued task rather than inside the callback, so the setText
				// calls below change the text after the current edit has finished.
				handler.post(new Runnable() {
					public void run() {
						String str = s.toString().trim();
						if(str.length() > 1) {
							// A leading zero is dropped, so "05" becomes "5"; that setText fires
							// the watcher again with the shorter text. A lone "0" is never checked
							// because the length must exceed 1.
							if(str.substring(0,1).trim().equals("0")){
								str = str.substring(1, str.length());
								exchange_money_edit.setText(str);
								exchange_money_edit.setSelection(exchange_money_edit.getText().length());
							} else {
								int exchagne;
								try {
									exchagne = Integer.valueOf(str.trim());
								} catch (NumberFormatException e) {
									// Text that cannot be parsed as an int, such as "99999999999"
									// (too large for int), is treated as over the limit.
									exchagne = Integer.MAX_VALUE;
								}
								// Amounts above 1000000 clear the field and show the limit toast;
								// 1000000 itself is kept.
								if(exchagne > 1000000) {
									exchange_money_edit.setText("");
									i366Data.getI366_Toast().showToast(R.string.inputLimit);
								}
							}
						}
					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
			
		});
		bank_name_edit = (EditText) mSubmitView.findViewById(R.id.i366square_exchange_ibeans_bank_name_edit);
		
		bank_name_edit.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(final CharSequence s, int start,
					int before, int count) 
			{
				handler.post(new Runnable() {
					public void run() {
						String str = s.toString();
						// Text made only of whitespace, such as "  ", resets the stored name and
						// empties the field.
						if(str.trim().length() == 0 && str.length() != str.trim().length()) 
						{
							bankName = "";
							bank_name_edit.setText(bankName);
							bank_name_edit.setSelection(bank_name_edit.getText().length());
						}else if(i366LogicText.isChineseAndSpace(str) == false && str.length() > 0){
							// The toast names the last character typed, which is usually the one
							// that failed the check.
							char enterChar = str.charAt (str.length () - 1);
							i366Data.getI366_Toast().showToast(iBeans.getString(R.string.i366register_notice_3, "\" " + enterChar + " \""));
							bank_name_edit.setText(bankName);
							bank_name_edit.setSelection(bank_name_edit.getText().length());
						}else if(str.length() > 50){
							showToast();
							bank_name_edit.setText(bankName);
							bank_name_edit.setSelection(bank_name_edit.getText().length());
						}else{
							bankName = str;
						}
					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
			
		});
		
		
		user_name_edit = (EditText) mSubmitView.findViewById(R.id.i366square_exchange_ibeans_user_name_edit);
		user_name_edit.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) 
			{
				handler.post(new Runnable() {
					public void run() {
						String str = s.toString();
						// Leading or trailing whitespace is stripped and written back, so "张 "
						// becomes "张". That write fires the watcher again to run the remaining
						// checks.
						if(str.length() != str.trim().length()){
							userName = str.trim();
							user_name_edit.setText(userName);
							user_name_edit.setSelection(user_name_edit.getText().length());
						}else if(i366LogicText.isAllChinese(str) == false && str.length() > 0){
							char enterChar = str.charAt (str.length () - 1);
							i366Data.getI366_Toast().showToast(iBeans.getString(R.string.i366register_notice_3, "\" " + enterChar + " \""));
							user_name_edit.setText(userName);
							user_name_edit.setSelection(user_name_edit.getText().length());
						}else if(str.length() > 8){
							showToast();
							user_name_edit.setText(userName);
							user_name_edit.setSelection(user_name_edit.getText().length());
						}else{
							userName = str;
						}
					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
			
		});
		
		bank_number_edit = (EditText) mSubmitView.findViewById(R.id.i366square_exchange_ibeans_bank_number_edit);
		bank_number_edit.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) 
			{
				handler.post(new Runnable() {
					public void run() {
						String str = s.toString().trim();
						// Digits up to 19 characters are stored as typed. Non-digits or longer
						// input roll back to the last stored number.
						if(str.length() <= 19 && (str.length() == 0 || i366LogicText.isNumeric(str)))
						{
							bankNum = str;
						}else if(i366LogicText.isNumeric(str) == false && str.length() > 0){
							char enterChar = str.charAt (str.length () - 1);
							i366Data.getI366_Toast().showToast(iBeans.getString(R.string.i366register_notice_3, "\" " + enterChar + " \""));
							bank_number_edit.setText(bankNum);
							bank_number_edit.setSelection(bank_number_edit.getText().length());
						}else{
							showToast();
							bank_number_edit.setText(bankNum);
							bank_number_edit.setSelection(bank_number_edit.getText().length());
						}
					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
			
		});
		
		phone_number_edit = (EditText) mSubmitView.findViewById(R.id.i366square_exchange_ibeans_phone_number_edit);
		phone_number_edit.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(final CharSequence s, int start, int before, int count) 
			{
				handler.post(new Runnable() {
					public void run() {
						// Unlike the other fields, the phone text is not trimmed before checking,
						// so a space counts toward the 17-character limit and is rejected as a
						// non-digit.
						String str = s.toString();
						if(str.length() <= 17)
						{
							if(i366Logic_Text.isNumeric(str)){
								phoneNum = str;
							}else if(str.length() > 0){
								char enterChar = str.charAt (str.length () - 1);
								i366Data.getI366_Toast().showToast(iBeans.getString(R.string.i366register_notice_3, "\" " + enterChar + " \""));
								phone_number_edit.setText(phoneNum);
								phone_number_edit.setSelection(phone_number_edit.getText().length());
							}
						}else{
							showToast();
							phone_number_edit.setText(phoneNum);
							phone_number_edit.setSelection(phone_number_edit.getText().length());
						}
					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
			
		});
		
		// The same listener is attached to the submit, resubmit, success and failed buttons, so it
		// receives clicks from all four.
		mSubmitView.findViewById(R.id.i366square_exchange_ibeans_submit_button).setOnClickListener(listener);
		
	}
	
	/**
	 * Field initializers run before the constructor body, so this Handler exists before any
	 * watcher that posts to it is registered.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Shared toast for values that exceed a length or amount limit.
	 */
	private void showToast()
	{
		i366Data.getI366_Toast().showToast(R.string.inputLimit);
	}
	
	private void initSubmittedView(View.OnClickListener listener){
		mSubmittedView = LayoutInflater.from(iBeans).inflate(R.layout.i366square_exchange_ibeans_submitted, null);
		exchange_money_text = (TextView) mSubmittedView.findViewById(R.id.i366square_exchange_ibeans_money_text);
		bank_name_text = (TextView) mSubmittedView.findViewById(R.id.i366square_exchange_ibeans_bank_name_text);
		bank_number_text = (TextView) mSubmittedView.findViewById(R.id.i366square_exchange_ibeans_bank_number_text);
		user_name_text = (TextView) mSubmittedView.findViewById(R.id.i366square_exchange_ibeans_user_name_text);
		phone_number_text = (TextView) mSubmittedView.findViewById(R.id.i366square_exchange_ibeans_phone_number_text);
		mSubmittedView.findViewById(R.id.i366square_exchange_ibeans_resubmit_button).setOnClickListener(listener);
	}
	
	private void initProcessingView(View.OnClickListener listener){
		// No click target is wired on this screen.
		mProcessingView = LayoutInflater.from(iBeans).inflate(R.layout.i366square_exchange_ibeans_processing, null);
	}
	
	private void initSuccessView(View.OnClickListener listener){
		mSuccessView = LayoutInflater.from(iBeans).inflate(R.layout.i366square_exchange_ibeans_success, null);
		mSuccessView.findViewById(R.id.i366square_exchange_ibeans_success_button).setOnClickListener(listener);
	}
	
	private void initFailedView(View.OnClickListener listener){
		mFailedView = LayoutInflater.from(iBeans).inflate(R.layout.i366square_exchange_ibeans_failed, null);
		mFailedView.findViewById(R.id.i366square_exchange_ibeans_failed_button).setOnClickListener(listener);
	}
	
	/*** 显示我的爱豆信息 * @param number 爱豆数量 */
	protected void showMyIBeans(float number){
		// The value is always shown with two decimals, for example 12.5f becomes "12.50" and 3f
		// becomes "3.00".
		Format mFormat=new DecimalFormat("#0.00");
		String str = mFormat.format(number);
		
		my_money_text_shadow.setText(str);
		my_money_text.setText(str);
	}
	/*** 显示可兑换的爱豆信息 * @param number 可兑换爱豆数量 */
	protected void showConvertibleIBeans(float number){
		// This uses plain float-to-string conversion, so 12.5f shows as "12.5" and 3f as "3.0",
		// unlike the two-decimal format above.
		convertible_text_shadow.setText(number + "");
		convertible_text.setText(number + "");
	}
	
	protected View getSubmitView(){
		return mSubmitView;
	}
	
	protected View getSubmittedView(){
		return mSubmittedView;
	}
	
	protected View getProcessingView(){
		return mProcessingView;
	}
	
	protected View getRemitSuccessView(){
		return mSuccessView;
	}
	
	protected View getRemitFailedView(){
		return mFailedView;
	}
	
	protected void setData(I366Square_Exchange_IBeans_Data i366Square_Exchange_IBeans_Data){
		// Summary labels and form fields receive the same trimmed values. Setting the form fields
		// fires their watchers, so the values then pass through the same filters and update the
		// stored last-accepted strings.
		exchange_money_text.setText((i366Square_Exchange_IBeans_Data.getExchange_money() + "").trim());
		bank_name_text.setText(i366Square_Exchange_IBeans_Data.getBank_card_name().trim());
		bank_number_text.setText(i366Square_Exchange_IBeans_Data.getBank_card_number().trim());
		user_name_text.setText(i366Square_Exchange_IBeans_Data.getUser_name().trim());
		phone_number_text.setText(i366Square_Exchange_IBeans_Data.getPhone_num().trim());
		exchange_money_edit.setText((i366Square_Exchange_IBeans_Data.getExchange_money() + "").trim());
		bank_name_edit.setText(i366Square_Exchange_IBeans_Data.getBank_card_name().trim());
		bank_number_edit.setText(i366Square_Exchange_IBeans_Data.getBank_card_number().trim());
		user_name_edit.setText(i366Square_Exchange_IBeans_Data.getUser_name().trim());
		phone_number_edit.setText(i366Square_Exchange_IBeans_Data.getPhone_num().trim());
	}
	
	protected void getData(I366Square_Exchange_IBeans_Data i366Square_Exchange_IBeans_Data){
		try {
			// An empty or non-numeric amount, for example "", throws NumberFormatException and is
			// stored as -1.
			i366Square_Exchange_IBeans_Data.setExchange_money(Integer.valueOf(exchange_money_edit.getText().toString().trim()));
		} catch (NumberFormatException e) {
			i366Square_Exchange_IBeans_Data.setExchange_money(-1);
		}
		i366Square_Exchange_IBeans_Data.setBank_card_name(bank_name_edit.getText().toString().trim());
		i366Square_Exchange_IBeans_Data.setBank_card_number(bank_number_edit.getText().toString().trim());
		i366Square_Exchange_IBeans_Data.setUser_name(user_name_edit.getText().toString().trim());
		i366Square_Exchange_IBeans_Data.setPhone_num(phone_number_edit.getText().toString().trim());
	}
	
	private boolean judgeInputLen(EditText editText){
		// Returns true when the field contains at least one non-whitespace character.
		String getStr = editText.getText().toString().trim();
		if(getStr.length()==0){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * True when at least one form field has content; evaluation stops at the first non-empty
	 * field.
	 */
	protected boolean judgeIsInput(){
		return judgeInputLen(exchange_money_edit)||judgeInputLen(bank_name_edit)||
				judgeInputLen(bank_number_edit)||judgeInputLen(user_name_edit)||judgeInputLen(phone_number_edit);
	}
	
	protected void hideKeyBorad(){        
        // The bank name field's window token serves for the whole form, because every field lives
        // in the same inflated view.
        InputMethodManager imm = (InputMethodManager) iBeans.getSystemService(iBeans.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(bank_name_edit.getWindowToken(), 0);
    }
	
	
}
